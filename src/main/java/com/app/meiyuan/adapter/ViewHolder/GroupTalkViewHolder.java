/*
 * Caches the views of one two-sided group chat text row: a container, avatar and text for each
 * side, plus the time, sender name, tv_isadmin and one copy image per side. Each is looked up once
 * when the holder is created.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;

public class GroupTalkViewHolder extends RecyclerView.ViewHolder {
    public View right_layout;
    public View left_layout;
    public ImageView photo_left;
    public ImageView photo_right;
    public TextView text_left;
    public TextView text_right;
    public TextView tv_time;
    public TextView tv_from_name;
    public TextView tv_isadmin;//是否群主
    public ImageView btn_copy_left,btn_copy_right;

    public GroupTalkViewHolder(View itemView) {
        super(itemView);
        tv_time = (TextView) itemView.findViewById(R.id.chatting_time_tv);
        photo_left = (ImageView) itemView.findViewById(R.id.iv_talk_item_header_left);
        text_left = (TextView) itemView.findViewById(R.id.tv_talk_item_text_left);
        photo_right = (ImageView) itemView.findViewById(R.id.iv_talk_item_header_right);
        text_right = (TextView) itemView.findViewById(R.id.tv_talk_item_text_right);
        tv_from_name = (TextView) itemView.findViewById(R.id.tv_from_name);
        // The sender name is made visible only at creation, and a recycled holder keeps whatever
        // visibility binding code last set. The layout must contain tv_from_name, or this call
        // throws NullPointerException.
        tv_from_name.setVisibility(View.VISIBLE);
        tv_isadmin = (TextView) itemView.findViewById(R.id.tv_isadmin);
        right_layout = itemView.findViewById(R.id.rl_talk_item_right);
        left_layout = itemView.findViewById(R.id.rl_talk_item_left);
        btn_copy_left=(ImageView)itemView.findViewById(R.id.btn_copy_left) ;
        btn_copy_right=(ImageView) itemView.findViewById(R.id.btn_copy_right) ;
    }
}
