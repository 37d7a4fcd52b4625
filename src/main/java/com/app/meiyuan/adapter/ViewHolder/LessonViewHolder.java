/*
 * Caches the views of one lesson card: cover, tag images, teacher icon and name, video time, look
 * count, title, shengyu time, the card and tuanggou layouts, the image container, and a status
 * layout with two price texts. All are looked up once by id when the holder is created.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meiyuan.R;

public class LessonViewHolder extends RecyclerView.ViewHolder {
    public ImageView video_img, fufei_tag, yifu_tag, teacher_icon;
    public TextView video_time, video_looknum, video_title, teacher_name, tv_shengyu_time;
    public LinearLayout ly_lesson, tuanggou_tag_ly;
    public RelativeLayout img_ly;

    /**
     * These three fields take ids with a video_new_ or video_price_ prefix under different field
     * names. status_llt comes from video_new_status_llt, priceTv from video_price_tv and
     * priceDeleteTv from video_price_delete_tv.
     */
    public LinearLayout status_llt;
    public TextView priceTv;
    public TextView priceDeleteTv;

    public LessonViewHolder(View itemView) {
        super(itemView);
        video_img = (ImageView) itemView.findViewById(R.id.video_img);
        fufei_tag = (ImageView) itemView.findViewById(R.id.fufei_tag);
        yifu_tag = (ImageView) itemView.findViewById(R.id.yifu_tag);
        teacher_icon = (ImageView) itemView.findViewById(R.id.teacher_icon);
        video_time = (TextView) itemView.findViewById(R.id.video_time);
        video_looknum = (TextView) itemView.findViewById(R.id.video_looknum);
        video_title = (TextView) itemView.findViewById(R.id.video_title);
        teacher_name = (TextView) itemView.findViewById(R.id.teacher_name);
        tv_shengyu_time = (TextView) itemView.findViewById(R.id.tv_shengyu_time);
        ly_lesson = (LinearLayout) itemView.findViewById(R.id.ly_lesson);
        tuanggou_tag_ly = (LinearLayout) itemView.findViewById(R.id.tuanggou_tag_ly);
        img_ly = (RelativeLayout) itemView.findViewById(R.id.img_ly);

        status_llt = (LinearLayout) itemView.findViewById(R.id.video_new_status_llt);
        priceTv = (TextView) itemView.findViewById(R.id.video_price_tv);
        priceDeleteTv = (TextView) itemView.findViewById(R.id.video_price_delete_tv);
    }
}
