/*
 * Row holder for material items that adds nothing to the shared views the base holder finds.
 */
package com.app.meiyuan.mvp.framework.adapter.holder.collection;

import android.view.View;

/**
 * desc: 素材
 */
public class CollectionMaterialViewHolder extends BaseCollectionDetailViewHolder{

    public CollectionMaterialViewHolder(View itemView) {
        super(itemView);
    }
}
