/*
 * Caches one recommendation block: a title, a nested RecyclerView of videos and two look-more
 * views, each looked up once when the holder is created.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meiyuan.R;

public class LessonRecommendViewHolder extends RecyclerView.ViewHolder {
    public TextView rem_video_name;
    /**
     * This is a RecyclerView inside a row. It shows no items until the code that binds this holder
     * gives it its own adapter and layout manager.
     */
    public RecyclerView video_gridview;
    public LinearLayout look_more_lesson;
    public RelativeLayout look_more_lesson_btn;

    public LessonRecommendViewHolder(View itemView) {
        super(itemView);
        video_gridview = (RecyclerView) itemView.findViewById(R.id.video_gridview);
        rem_video_name = (TextView) itemView.findViewById(R.id.rem_video_name);
        look_more_lesson = (LinearLayout) itemView.findViewById(R.id.look_more_lesson);
        look_more_lesson_btn = (RelativeLayout) itemView.findViewById(R.id.look_more_lesson_btn);
    }
}
