/*
 * Holds the image, title, tag and time views of one collection row, looked up once from the row
 * view when the holder is created.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.widgets.TopCropImageView;

public class FollowdrawCollectionViewHolder extends RecyclerView.ViewHolder {
    public TopCropImageView iv_follow_img;
    public TextView tv_follow_title;
    public TextView tv_follow_tag;
    public TextView tv_follow_time;

    public FollowdrawCollectionViewHolder(View itemView) {
        super(itemView);
        // The ids are the iv_topic_ and tv_topic_ ones that the lesson and live collection holders
        // also read, so the field names here differ from the ids.
        iv_follow_img = (TopCropImageView) itemView.findViewById(R.id.iv_topic_img);
        tv_follow_title = (TextView) itemView.findViewById(R.id.tv_topic_title);
        tv_follow_tag = (TextView) itemView.findViewById(R.id.tv_topic_tag);
        tv_follow_time = (TextView) itemView.findViewById(R.id.tv_topic_time);
    }
}
