/*
 * Row holder for concise items that adds nothing to the shared views the base holder finds.
 */
package com.app.meiyuan.mvp.framework.adapter.holder.collection;

import android.view.View;

/**
 * Desc:速成
 */
public class CollectionConciseViewHolder extends BaseCollectionDetailViewHolder{

    public CollectionConciseViewHolder(View itemView) {
        super(itemView);
    }
}
