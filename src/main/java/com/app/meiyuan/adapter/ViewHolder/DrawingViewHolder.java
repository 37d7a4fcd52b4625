/*
 * Caches a drawing tile's variable-height image, its title and its view-count text.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.etsy.android.grid.util.DynamicHeightImageView;

/**
 * 画画的viewholder
 */

public class DrawingViewHolder extends RecyclerView.ViewHolder {
    public DynamicHeightImageView img_drawing;
    public LinearLayout ly_item_drawing;
    public TextView title_drawing,lookNumTv;

    public DrawingViewHolder(View itemView) {
        super(itemView);
        // The image is a DynamicHeightImageView, whose height can follow a ratio set by binding
        // code, so tiles in a staggered grid can differ in height.
        img_drawing = (DynamicHeightImageView) itemView.findViewById(R.id.img_drawing);
        title_drawing = (TextView) itemView.findViewById(R.id.title_drawing);
        lookNumTv = (TextView)itemView.findViewById(R.id.look_num_tv);
    }
}
