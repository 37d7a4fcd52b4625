/*
 * Caches the views of a lesson feed row once, at construction: the header with avatar, name,
 * action, title, time and view count; the image area with cover and duration; the group-buy
 * countdown; and the paid and bought badges. The fields are public so the adapter fills them
 * directly.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meiyuan.R;

/**
 * 动态_课程的viewHolder; img_ly is sized by the adapter through LinearLayout params.
 */
public class Dy_LessonViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_name, user_action, dynamic_title, publich_time, look_num;
    public TextView video_time, tv_shengyu_time;
    public ImageView iv_header_pic;
    public LinearLayout ll_user_tag, tuanggou_tag_ly;
    public View img_content_layout;
    public ImageView video_img, fufei_tag, yifu_tag;

    public Dy_LessonViewHolder(View itemView) {
        super(itemView);
        iv_header_pic = (ImageView) itemView.findViewById(R.id.iv_header_pic);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        user_action = (TextView) itemView.findViewById(R.id.user_action);
        dynamic_title = (TextView) itemView.findViewById(R.id.dynamic_title);
        publich_time = (TextView) itemView.findViewById(R.id.publich_time);
        look_num = (TextView) itemView.findViewById(R.id.look_num);
        ll_user_tag = (LinearLayout) itemView.findViewById(R.id.ll_user_tag);
        // The field name differs from its id img_ly; any layout params set on it must be of its
        // parent's type.
        img_content_layout = itemView.findViewById(R.id.img_ly);
        video_img = (ImageView) itemView.findViewById(R.id.video_img);
        video_time = (TextView) itemView.findViewById(R.id.video_time);
        // The group-buy strip and its countdown text are looked up together; a layout without them
        // leaves both fields null.
        tuanggou_tag_ly = (LinearLayout) itemView.findViewById(R.id.tuanggou_tag_ly);
        tv_shengyu_time = (TextView) itemView.findViewById(R.id.tv_shengyu_time);
        fufei_tag = (ImageView) itemView.findViewById(R.id.fufei_tag);
        yifu_tag = (ImageView) itemView.findViewById(R.id.yifu_tag);
    }
}
