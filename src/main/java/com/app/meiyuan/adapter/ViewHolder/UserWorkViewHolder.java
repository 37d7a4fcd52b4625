/*
 * Caches the variable-height picture and the content and time text views of one user work row,
 * each looked up by id once when the holder is built.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.etsy.android.grid.util.DynamicHeightImageView;

public class UserWorkViewHolder extends RecyclerView.ViewHolder {

    public DynamicHeightImageView iv_work_pic;
    public TextView tv_work_content;
    public TextView tv_work_time;

    public UserWorkViewHolder(View itemView) {
        super(itemView);
        iv_work_pic = (DynamicHeightImageView) itemView.findViewById(R.id.iv_work_pic);
        tv_work_content = (TextView) itemView.findViewById(R.id.tv_work_content);
        tv_work_time = (TextView) itemView.findViewById(R.id.tv_work_time);
    }
}
