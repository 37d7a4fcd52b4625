/*
 * Row holder for live items; besides the shared views from the base holder, its constructor looks
 * up one image view that shows the live status.
 */
package com.app.meiyuan.mvp.framework.adapter.holder.collection;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;

/**
 * Desc: 直播
 */
public class CollectionLiveViewHolder extends BaseCollectionDetailViewHolder{

    public TextView timeTv;
    public TextView lookNumTv;
    public ImageView liveStatusImv;

    public CollectionLiveViewHolder(View itemView) {
        super(itemView);
        liveStatusImv = (ImageView) itemView.findViewById(R.id.collection_detail_live_status_imv);
    }
}
