/*
 * Holds the video image and title views of one home material item, found once by id when the
 * holder is created.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.etsy.android.grid.util.DynamicHeightImageView;

public class HomeMaterialViewHolder extends RecyclerView.ViewHolder {
    /**
     * This is a DynamicHeightImageView rather than a plain ImageView, found under the
     * video_imageview id.
     */
    public DynamicHeightImageView video_img;
    public TextView video_title, teacher_name;

    public HomeMaterialViewHolder(View itemView) {
        super(itemView);
        video_img = (DynamicHeightImageView) itemView.findViewById(R.id.video_imageview);
        video_title = (TextView) itemView.findViewById(R.id.video_title);
    }
}
