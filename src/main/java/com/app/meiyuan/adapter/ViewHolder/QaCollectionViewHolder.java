/*
 * Caches the top-cropped image with tag, title and time text views for one qa row, each found once
 * by id at construction.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.widgets.TopCropImageView;

public class QaCollectionViewHolder extends RecyclerView.ViewHolder {

    public TopCropImageView iv_qa_img;
    public TextView tv_qa_tag;
    public TextView tv_qa_title;
    public TextView tv_qa_time;

    public QaCollectionViewHolder(View itemView) {
        super(itemView);
        // Reads the shared topic ids that the material, subject and topic collection holders also
        // use, so one layout with those ids serves each of them.
        iv_qa_img = (TopCropImageView) itemView.findViewById(R.id.iv_topic_img);
        tv_qa_tag = (TextView) itemView.findViewById(R.id.tv_topic_tag);
        tv_qa_title = (TextView) itemView.findViewById(R.id.tv_topic_title);
        tv_qa_time = (TextView) itemView.findViewById(R.id.tv_topic_time);
    }
}
