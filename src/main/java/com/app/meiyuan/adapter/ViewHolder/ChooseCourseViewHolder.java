/*
 * Caches one course-choice row's images, text fields and layouts, each found once per holder.
 * Unlike the plainer holders, it also changes view state at creation by making the check mark
 * visible.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meiyuan.R;

/**
 * 选课的viewHolder
 */

public class ChooseCourseViewHolder extends RecyclerView.ViewHolder {
    public ImageView video_img, teacher_icon, check_course;
    public TextView video_time, video_looknum, video_title, course_price, recommend_num, bounty_fee;
    public RelativeLayout course_layout;
    public LinearLayout item_choose_course_layout, price_layout;

    public ChooseCourseViewHolder(View itemView) {
        super(itemView);
        video_img = (ImageView) itemView.findViewById(R.id.video_img);
        check_course = (ImageView) itemView.findViewById(R.id.check_course);
        // The check mark is set visible only here, once per holder. Binding code that hides it for
        // one item must show it again when the recycled holder binds another item.
        check_course.setVisibility(View.VISIBLE);
        teacher_icon = (ImageView) itemView.findViewById(R.id.teacher_icon);
        video_time = (TextView) itemView.findViewById(R.id.video_time);
        video_looknum = (TextView) itemView.findViewById(R.id.video_looknum);
        video_title = (TextView) itemView.findViewById(R.id.video_title);
        course_price = (TextView) itemView.findViewById(R.id.course_price);
        recommend_num = (TextView) itemView.findViewById(R.id.recommend_num);
        bounty_fee = (TextView) itemView.findViewById(R.id.bounty_fee);
        // These lookups cast to concrete container types, so the layout must declare these ids as
        // LinearLayout and RelativeLayout.
        item_choose_course_layout = (LinearLayout) itemView.findViewById(R.id.item_choose_course_layout);
        price_layout = (LinearLayout) itemView.findViewById(R.id.price_layout);
        course_layout = (RelativeLayout) itemView.findViewById(R.id.course_layout);
    }
}
