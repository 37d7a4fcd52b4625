/*
 * Row holder for article items that adds nothing to the shared views the base holder looks up.
 */
package com.app.meiyuan.mvp.framework.adapter.holder.collection;

import android.view.View;

/**
 * Desc: 文章
 */
public class CollectionArticleViewHolder extends BaseCollectionDetailViewHolder{

    public CollectionArticleViewHolder(View itemView) {
        super(itemView);
    }
}
