/*
 * Caches the top-cropped image and three text views of one material row, each looked up by id once
 * at construction.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.widgets.TopCropImageView;

public class MaterialCollectionViewHolder extends RecyclerView.ViewHolder {

    public TopCropImageView iv_material_img;
    public TextView tv_material_title;
    public TextView tv_material_tag;
    public TextView tv_material_time;

    public MaterialCollectionViewHolder(View itemView) {
        super(itemView);
        // Reads the same four topic ids as TopicCollectionViewHolder, so any layout that carries
        // those ids fits either holder; only the field names differ.
        iv_material_img = (TopCropImageView) itemView.findViewById(R.id.iv_topic_img);
        tv_material_title = (TextView) itemView.findViewById(R.id.tv_topic_title);
        tv_material_tag = (TextView) itemView.findViewById(R.id.tv_topic_tag);
        tv_material_time = (TextView) itemView.findViewById(R.id.tv_topic_time);
    }
}
