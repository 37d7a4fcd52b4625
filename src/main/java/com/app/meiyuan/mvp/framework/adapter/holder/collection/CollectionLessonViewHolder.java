/*
 * Row holder for lesson items; after the shared views, it finds a bottom container plus two text
 * views for the time and the view count.
 */
package com.app.meiyuan.mvp.framework.adapter.holder.collection;

import android.view.View;
import android.widget.TextView;

import com.app.meiyuan.R;

/**
 * Desc:课程
 */
public class CollectionLessonViewHolder extends BaseCollectionDetailViewHolder{
    public View bottomView;
    public TextView timeTv;
    public TextView lookNumTv;

    public CollectionLessonViewHolder(View itemView) {
        super(itemView);
        // If the row layout lacks any of these ids, the matching field stays null.
        bottomView = itemView.findViewById(R.id.collection_video_view);
        timeTv = (TextView) itemView.findViewById(R.id.collection_detail_video_time);
        lookNumTv = (TextView) itemView.findViewById(R.id.collection_detail_video_look_num);
    }
}
