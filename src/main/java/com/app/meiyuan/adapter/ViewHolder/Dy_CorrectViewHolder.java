/*
 * Caches one feed entry about a correction: poster avatar, entry picture, several text views
 * including a score, the tag strip and the outer layout. Each is looked up once per holder.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meiyuan.R;

public class Dy_CorrectViewHolder extends RecyclerView.ViewHolder {

    public TextView tv_name, user_action, dynamic_title, publich_time, look_num, scoreView;
    public ImageView iv_header_pic,dynamic_pic;

    public LinearLayout ll_user_tag;
    public RelativeLayout rl_layout;

    public Dy_CorrectViewHolder(View itemView) {
        super(itemView);
        iv_header_pic = (ImageView) itemView.findViewById(R.id.iv_header_pic);
        dynamic_pic = (ImageView)itemView.findViewById(R.id.dynamic_pic);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        user_action = (TextView) itemView.findViewById(R.id.user_action);
        dynamic_title = (TextView) itemView.findViewById(R.id.dynamic_title);
        publich_time = (TextView) itemView.findViewById(R.id.publich_time);
        look_num = (TextView) itemView.findViewById(R.id.look_num);
        // The score text is extra compared with the other feed holders, which share the remaining
        // text ids.
        scoreView = (TextView) itemView.findViewById(R.id.scoreView);

        // ll_user_tag is a LinearLayout container rather than a text view.
        ll_user_tag = (LinearLayout) itemView.findViewById(R.id.ll_user_tag);
        rl_layout = (RelativeLayout) itemView.findViewById(R.id.rl_layout);
    }
}
