/*
 * Row holder for storage items that adds nothing to the shared views the base holder finds.
 */
package com.app.meiyuan.mvp.framework.adapter.holder.collection;

import android.view.View;

/**
 * Desc:收纳
 */
public class CollectionStorageViewHolder extends BaseCollectionDetailViewHolder{

    public CollectionStorageViewHolder(View itemView) {
        super(itemView);
    }
}
