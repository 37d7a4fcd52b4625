/*
 * Holds the topic image and the title, tag and time text views of one list item, so a RecyclerView
 * adapter can bind rows through public fields. The constructor looks each view up once by id in
 * the inflated item layout.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.widgets.TopCropImageView;

public class WorkCollectionViewHolder extends RecyclerView.ViewHolder {
    public TopCropImageView iv_topic_img;

    public TextView tv_topic_title;
    public TextView tv_topic_tag;
    public TextView tv_topic_time;

    public WorkCollectionViewHolder(View itemView) {
        super(itemView);
        iv_topic_img = (com.app.meiyuan.widgets.TopCropImageView)itemView.findViewById(R.id.iv_topic_img);
        tv_topic_title = (TextView) itemView.findViewById(R.id.tv_topic_title);
        tv_topic_tag = (TextView) itemView.findViewById(R.id.tv_topic_tag);
        tv_topic_time = (TextView) itemView.findViewById(R.id.tv_topic_time);
    }
}
