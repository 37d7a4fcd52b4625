/*
 * Caches one feed entry's poster avatar, entry picture, text views and tag strip, each found once
 * per holder.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meiyuan.R;

public class Dy_MaterialSubjectViewHolder extends RecyclerView.ViewHolder {

    public TextView tv_name, user_action, dynamic_title, publich_time, look_num;
    public ImageView iv_header_pic, dynamic_pic;
    public LinearLayout ll_user_tag;

    public Dy_MaterialSubjectViewHolder(View itemView) {
        super(itemView);
        // Uses the same ids as Dy_CorrectViewHolder, except scoreView and rl_layout, so both kinds
        // of row layout can share these view ids.
        iv_header_pic = (ImageView) itemView.findViewById(R.id.iv_header_pic);
        dynamic_pic = (ImageView) itemView.findViewById(R.id.dynamic_pic);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        user_action = (TextView) itemView.findViewById(R.id.user_action);
        dynamic_title = (TextView) itemView.findViewById(R.id.dynamic_title);
        publich_time = (TextView) itemView.findViewById(R.id.publich_time);
        look_num = (TextView) itemView.findViewById(R.id.look_num);
        // The tag strip is cast to LinearLayout, so the layout must declare it as one.
        ll_user_tag = (LinearLayout) itemView.findViewById(R.id.ll_user_tag);
    }
}
