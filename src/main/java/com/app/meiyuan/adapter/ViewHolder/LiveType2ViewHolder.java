/*
 * Looks up each card view once, so the adapter binds through public fields. Because one holder
 * class serves both card layouts, binding code must check for null before touching a view that a
 * layout lacks.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meiyuan.R;

/**
 * Views of one card in the live and public-lesson lists (layouts living_type2 and
 * item_public_lesson_layout): cover, title, hits, teacher or price line, live badge and paid
 * tags. A view that a layout lacks stays null.
 */
public class LiveType2ViewHolder extends RecyclerView.ViewHolder {
    public ImageView iv_live_img;
    public ImageView iv_live_usericon;
    public ImageView zhibo_state;
    public ImageView fufei_tag;
    public ImageView yifu_tag;
    public TextView tv_live_title;
    public TextView tv_live_hits;
    public TextView tv_live_username;
    public TextView tv_shengyu_time;
    public LinearLayout tuangou;

    public LiveType2ViewHolder(View itemView) {
        super(itemView);
        // Each lookup searches only this card's view tree, so the ids must be unique within one
        // card layout.
        iv_live_img = (ImageView) itemView.findViewById(R.id.iv_live_img);
        iv_live_usericon = (ImageView) itemView.findViewById(R.id.iv_live_usericon);
        zhibo_state = (ImageView) itemView.findViewById(R.id.zhibo_state);
        fufei_tag = (ImageView) itemView.findViewById(R.id.fufei_tag);
        yifu_tag = (ImageView) itemView.findViewById(R.id.yifu_tag);
        tv_live_title = (TextView) itemView.findViewById(R.id.tv_live_title);
        tv_live_hits = (TextView) itemView.findViewById(R.id.tv_live_hits);
        tv_live_username = (TextView) itemView.findViewById(R.id.tv_live_username);
        tv_shengyu_time = (TextView) itemView.findViewById(R.id.tv_shengyu_time);
        // The field name tuangou differs from its id tuanggou_tag_ly, and the cast requires that
        // view to be a LinearLayout in every layout that has it.
        tuangou = (LinearLayout) itemView.findViewById(R.id.tuanggou_tag_ly);
    }
}
