/*
 * Row holder for Q&A items; it adds nothing to the base holder's views.
 */
package com.app.meiyuan.mvp.framework.adapter.holder.collection;

import android.view.View;

/**
 * Desc: 问答
 */
public class CollectionQAViewHolder extends BaseCollectionDetailViewHolder{

    public CollectionQAViewHolder(View itemView) {
        super(itemView);
    }
}
