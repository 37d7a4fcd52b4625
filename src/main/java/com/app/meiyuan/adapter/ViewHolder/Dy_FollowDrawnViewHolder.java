/*
 * Caches a followed user's drawing entry in the feed. It holds a variable-height image inside a
 * container, plus the poster avatar, name, action, title, time, view count and tag strip, each
 * found once per holder.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.etsy.android.grid.util.DynamicHeightImageView;

/**
 * 动态_美缘画的viewHolder
 */

public class Dy_FollowDrawnViewHolder extends RecyclerView.ViewHolder{
    public DynamicHeightImageView img_drawing;
    public TextView tv_name, user_action, dynamic_title, publich_time, look_num;
    public ImageView iv_header_pic;
    public LinearLayout ll_user_tag;
    public View img_content_layout;
    public Dy_FollowDrawnViewHolder(View itemView) {
        super(itemView);
        img_drawing=(DynamicHeightImageView)itemView.findViewById(R.id.img_drawing);
        // Kept as a plain View, so the container at img_ly can be any layout type. Only View
        // methods, such as visibility, are reachable without a cast.
        img_content_layout = itemView.findViewById(R.id.img_ly);
        iv_header_pic = (ImageView)itemView.findViewById(R.id.iv_header_pic);
        tv_name = (TextView)itemView.findViewById(R.id.tv_name);
        user_action = (TextView)itemView.findViewById(R.id.user_action);
        dynamic_title = (TextView)itemView.findViewById(R.id.dynamic_title);
        publich_time = (TextView)itemView.findViewById(R.id.publich_time);
        look_num = (TextView)itemView.findViewById(R.id.look_num);
        ll_user_tag = (LinearLayout) itemView.findViewById(R.id.ll_user_tag);
    }

}
