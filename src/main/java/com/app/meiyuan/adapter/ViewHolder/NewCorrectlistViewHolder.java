/*
 * Caches every view of one correction list row. These are the variable-height image inside its
 * resizable layout, the title, score, teacher name and icons, the correct button and time, and an
 * audio block with a voice icon and duration. All sixteen lookups run once in the constructor.
 * TuijianCorrectViewHolder repeats them with the same ids and field names before it adds its
 * rating views.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.etsy.android.grid.util.DynamicHeightImageView;
import com.etsy.android.grid.util.DynamicHeightRelativeLayout;

public class NewCorrectlistViewHolder extends RecyclerView.ViewHolder {
    public DynamicHeightImageView iv_dynamic;
    public TextView tv_title;
    public TextView scoreView;
    public TextView ic_pigai_img;
    public DynamicHeightRelativeLayout dynamic_layout;
    public TextView teacher_name;
    public TextView btn_correct;
    public TextView tv_correct_time;
    public ImageView img_icon;
    public ImageView red_pen;
    public ImageView ic_v;;
    public RelativeLayout rl_fragment_correct;
    public RelativeLayout rl_bottum;
    public LinearLayout audio_main;
    public ImageView img_voice;
    public TextView audio_time;

    public NewCorrectlistViewHolder(View itemView) {
        super(itemView);
        iv_dynamic = (DynamicHeightImageView) itemView.findViewById(R.id.iv_dynamic);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        scoreView =  (TextView) itemView.findViewById(R.id.scoreView);
        // ic_pigai_img is cast to TextView here, while UserCorrectViewHolder casts the view under
        // the same id to ImageView. Each holder therefore needs a layout where that id has the
        // matching type.
        ic_pigai_img=(TextView) itemView.findViewById(R.id.ic_pigai_img);
        dynamic_layout=(DynamicHeightRelativeLayout) itemView.findViewById(R.id.dynamic_layout);
        teacher_name=(TextView) itemView.findViewById(R.id.teacher_name);
        btn_correct=(TextView) itemView.findViewById(R.id.btn_correct);
        tv_correct_time =(TextView) itemView.findViewById(R.id.tv_correct_time);
        img_icon=(ImageView)itemView.findViewById(R.id.img_icon);
        red_pen=(ImageView)itemView.findViewById(R.id.red_pen);
        ic_v=(ImageView)itemView.findViewById(R.id.ic_v);;
        // The field name drops the item_ part of its id, rl_item_correct_fragment_correct.
        rl_fragment_correct=(RelativeLayout) itemView.findViewById(R.id.rl_item_correct_fragment_correct);
        rl_bottum=(RelativeLayout) itemView.findViewById(R.id.rl_bottum);
        audio_main=(LinearLayout) itemView.findViewById(R.id.audio_main);
        img_voice=(ImageView) itemView.findViewById(R.id.img_voice);
        audio_time=(TextView) itemView.findViewById(R.id.audio_time);

    }
}
