/*
 * Row holder for concise sub-items that adds nothing to the shared views the base holder finds.
 */
package com.app.meiyuan.mvp.framework.adapter.holder.collection;

import android.view.View;

/**
 * Desc:  速成的子内容
 */
public class CollectionConciseSubViewHolder extends BaseCollectionDetailViewHolder{

    public CollectionConciseSubViewHolder(View itemView) {
        super(itemView);
    }
}
