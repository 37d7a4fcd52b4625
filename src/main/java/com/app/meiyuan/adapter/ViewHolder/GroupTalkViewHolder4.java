/*
 * Caches the views of one two-sided group chat row that carries a lesson card, plus one time view
 * shared by both sides. Each side has a container, an icon, a lesson layout, a cover image, a
 * fufei tag image and time, look-count and title texts. Every view is looked up once by id in the
 * constructor, so binding code can reuse the references across recycles.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meiyuan.R;

public class GroupTalkViewHolder4 extends RecyclerView.ViewHolder {
    public TextView tv_time;
    public View right_layout, left_layout;
    public ImageView left_icon, right_icon;
    public LinearLayout ly_lesson_left, ly_lesson_right;
    public ImageView video_img_left, video_img_right, fufei_tag_right;
    public ImageView fufei_tag_left;
    /**
     * There are six text fields, three per side, named video_<kind>_left or video_<kind>_right to
     * match their ids.
     */
    public TextView video_time_left, video_time_right, video_looknum_left, video_looknum_right, video_title_left, video_title_right;

    public GroupTalkViewHolder4(View itemView) {
        super(itemView);
        tv_time = (TextView) itemView.findViewById(R.id.chatting_time_tv);

        right_layout = itemView.findViewById(R.id.rl_talk_item_right);
        left_layout = itemView.findViewById(R.id.rl_talk_item_left);

        //左边直播
        ly_lesson_left = (LinearLayout) itemView.findViewById(R.id.ly_lesson_left);
        video_img_left = (ImageView) itemView.findViewById(R.id.video_img_left);
        // Both avatar icons are found in this left group, although right_icon belongs to the right
        // side.
        right_icon = (ImageView) itemView.findViewById(R.id.right_icon);
        left_icon = (ImageView) itemView.findViewById(R.id.left_icon);
        fufei_tag_left = (ImageView) itemView.findViewById(R.id.fufei_tag_left);
        video_time_left = (TextView) itemView.findViewById(R.id.video_time_left);
        video_looknum_left = (TextView) itemView.findViewById(R.id.video_looknum_left);
        video_title_left = (TextView) itemView.findViewById(R.id.video_title_left);

        //右边直播
        ly_lesson_right = (LinearLayout) itemView.findViewById(R.id.ly_lesson_right);
        video_img_right = (ImageView) itemView.findViewById(R.id.video_img_right);
        fufei_tag_right = (ImageView) itemView.findViewById(R.id.fufei_tag_right);
        video_time_right = (TextView) itemView.findViewById(R.id.video_time_right);
        video_looknum_right = (TextView) itemView.findViewById(R.id.video_looknum_right);
        video_title_right = (TextView) itemView.findViewById(R.id.video_title_right);
    }
}
