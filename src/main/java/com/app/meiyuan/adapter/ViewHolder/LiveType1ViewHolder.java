/*
 * Caches the five image views and five text views of one RecyclerView row, each found by id once
 * when the holder is built. Every field is public and writable, so callers set and read them
 * directly.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;

public class LiveType1ViewHolder extends RecyclerView.ViewHolder {
    public ImageView zhibo_img;
    public ImageView fufei_tag;
    public ImageView yifu_tag;
    public ImageView zhibo_state;
    public ImageView img_icon;
    public TextView zhibo_title;
    public TextView zhibo_teacher_name;
    public TextView go_zhibo_detail;
    public TextView zhibo_time;
    public TextView zhibo_baoming_num;
    public LiveType1ViewHolder(View rootView) {
        super(rootView);
        // Each cast needs the view under that id to have the matching type, or a
        // ClassCastException is thrown here. A missing id leaves the field null.
        zhibo_img=(ImageView)rootView.findViewById(R.id.zhibo_img);
        fufei_tag=(ImageView)rootView.findViewById(R.id.fufei_tag);
        yifu_tag=(ImageView)rootView.findViewById(R.id.yifu_tag);
        zhibo_state=(ImageView)rootView.findViewById(R.id.zhibo_state);
        img_icon=(ImageView)rootView.findViewById(R.id.img_icon);
        zhibo_title=(TextView)rootView.findViewById(R.id.zhibo_title);
        zhibo_teacher_name=(TextView)rootView.findViewById(R.id.zhibo_teacher_name);
        go_zhibo_detail=(TextView)rootView.findViewById(R.id.go_zhibo_detail);
        zhibo_time=(TextView)rootView.findViewById(R.id.zhibo_time);
        zhibo_baoming_num=(TextView)rootView.findViewById(R.id.zhibo_baoming_num);
    }
}
