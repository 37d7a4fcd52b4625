/*
 * Row holder that adds one extra view, followView, found by its own id after the base holder has
 * found the shared views.
 */
package com.app.meiyuan.mvp.framework.adapter.holder.collection;

import android.view.View;

import com.app.meiyuan.R;

/**
 * Desc: 跟画
 */
public class CollectionFollowDrawViewHolder extends BaseCollectionDetailViewHolder{

    public View followView;

    public CollectionFollowDrawViewHolder(View itemView) {
        super(itemView);
        followView = itemView.findViewById(R.id.collection_follow_view);
    }
}
