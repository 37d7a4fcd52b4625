/*
 * Every child view of the row is looked up once here in the constructor, so binding code reads the
 * public fields directly instead of searching the layout on each bind.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meiyuan.R;

/**
 * Views of one subscribed-lesson row on the user home page (layout item_user_lesson).
 */
public class UserLessonViewHolder extends RecyclerView.ViewHolder {
    public ImageView iv_lesson_img;
    public ImageView fufei_tag;
    public ImageView yifu_tag;
    public TextView tv_lesson_title;
    public TextView tv_lesson_price;
    public TextView tv_lesson_hits;
    public TextView tv_shengyu_time;
    public LinearLayout tuanggou_tag_ly;

    /**
     * itemView must come from the item_user_lesson layout. Any id missing from it makes
     * findViewById return null, and that field stays null until binding code touches it and fails.
     */
    public UserLessonViewHolder(View itemView) {
        super(itemView);
        iv_lesson_img = (ImageView) itemView.findViewById(R.id.iv_lesson_img);
        fufei_tag = (ImageView) itemView.findViewById(R.id.fufei_tag);
        yifu_tag = (ImageView) itemView.findViewById(R.id.yifu_tag);
        tv_lesson_title = (TextView) itemView.findViewById(R.id.tv_lesson_title);
        tv_lesson_price = (TextView) itemView.findViewById(R.id.tv_lesson_price);
        tv_lesson_hits = (TextView) itemView.findViewById(R.id.tv_lesson_hits);
        tv_shengyu_time = (TextView) itemView.findViewById(R.id.tv_shengyu_time);
        tuanggou_tag_ly = (LinearLayout) itemView.findViewById(R.id.tuanggou_tag_ly);
    }
}
