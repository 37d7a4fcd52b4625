/*
 * Holds one collection row's top-cropped image and its title, tag and time views, each found once
 * by its topic id.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.widgets.TopCropImageView;

public class CorrectCollectionViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_topic_title, tv_topic_tag, tv_topic_time;
    public TopCropImageView iv_topic_img;

    public CorrectCollectionViewHolder(View v) {
        super(v);
        // Each lookup happens once, and every rebind reuses these references.
        iv_topic_img = (TopCropImageView) v.findViewById(R.id.iv_topic_img);
        tv_topic_title = (TextView) v.findViewById(R.id.tv_topic_title);
        tv_topic_tag = (TextView) v.findViewById(R.id.tv_topic_tag);
        tv_topic_time = (TextView) v.findViewById(R.id.tv_topic_time);
    }
}
