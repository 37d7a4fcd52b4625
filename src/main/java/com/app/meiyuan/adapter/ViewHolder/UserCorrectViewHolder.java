/*
 * Caches one user correction row: a variable-height picture, an icon, and score, time and content
 * text views, each looked up by id once in the constructor.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.etsy.android.grid.util.DynamicHeightImageView;

public class UserCorrectViewHolder extends RecyclerView.ViewHolder {

    public DynamicHeightImageView iv_correct_pic;
    public ImageView ic_pigai_img;
    public TextView scoreView;
    public TextView tv_correct_time;
    public TextView tv_correct_content;

    public UserCorrectViewHolder(View itemView) {
        super(itemView);
        iv_correct_pic = (DynamicHeightImageView) itemView.findViewById(R.id.iv_correct_pic);
        // Here ic_pigai_img is cast to ImageView, whereas the correction list holders cast that id
        // to TextView, so this holder needs its own layout.
        ic_pigai_img = (ImageView) itemView.findViewById(R.id.ic_pigai_img);
        scoreView = (TextView) itemView.findViewById(R.id.scoreView);
        tv_correct_time = (TextView) itemView.findViewById(R.id.tv_correct_time);
        tv_correct_content = (TextView) itemView.findViewById(R.id.tv_correct_content) ;
    }
}
