/*
 * Holds the views of one lesson collection row: cover, title, tag, two time texts, three tag or
 * state images and the tuanggou_tag_ly layout. All are found once by id when the holder is
 * created.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.widgets.TopCropImageView;

public class LessonCollectionViewHolder extends RecyclerView.ViewHolder {
    public TopCropImageView iv_lesson_img;
    public TextView tv_lesson_title;
    public TextView tv_lesson_tag;
    public TextView tv_lesson_time, tv_shengyu_time;
    public ImageView fufei_tag, yifu_tag, zhibo_state;
    public LinearLayout tuanggou_tag_ly;

    public LessonCollectionViewHolder(View itemView) {
        super(itemView);
        // The four topic ids are the same ones the follow-draw and live collection holders read,
        // so these row layouts share those ids.
        iv_lesson_img = (TopCropImageView) itemView.findViewById(R.id.iv_topic_img);
        tv_lesson_title = (TextView) itemView.findViewById(R.id.tv_topic_title);
        tv_lesson_tag = (TextView) itemView.findViewById(R.id.tv_topic_tag);
        tv_lesson_time = (TextView) itemView.findViewById(R.id.tv_topic_time);
        // tv_shengyu_time is separate from tv_lesson_time, so each can be set or hidden on its
        // own.
        tv_shengyu_time = (TextView) itemView.findViewById(R.id.tv_shengyu_time);
        fufei_tag = (ImageView) itemView.findViewById(R.id.fufei_tag);
        yifu_tag = (ImageView) itemView.findViewById(R.id.yifu_tag);
        zhibo_state = (ImageView) itemView.findViewById(R.id.zhibo_state);
        tuanggou_tag_ly = (LinearLayout) itemView.findViewById(R.id.tuanggou_tag_ly);
    }
}
