/*
 * Caches one work entry in the feed. It holds the same poster and text views as the other feed
 * holders, plus an embedded grid at work_gride.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.widgets.GridViewForScrollView;

public class Dy_WorkViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_name, user_action, dynamic_title, publich_time, look_num;
    public ImageView iv_header_pic;
    public ImageView dynamic_pic;
    public LinearLayout ll_user_tag;
    public GridViewForScrollView work_gride;

    public Dy_WorkViewHolder(View view) {
        super(view);
        iv_header_pic = (ImageView) view.findViewById(R.id.iv_header_pic);
        dynamic_pic = (ImageView) view.findViewById(R.id.dynamic_pic);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        user_action = (TextView) view.findViewById(R.id.user_action);
        dynamic_title = (TextView) view.findViewById(R.id.dynamic_title);
        publich_time = (TextView) view.findViewById(R.id.publich_time);
        look_num = (TextView) view.findViewById(R.id.look_num);
        ll_user_tag = (LinearLayout) view.findViewById(R.id.ll_user_tag);
        // The layout must declare this id as a GridViewForScrollView, or the cast fails. The grid
        // shows nothing until binding code gives it an adapter.
        work_gride = (GridViewForScrollView) view.findViewById(R.id.work_gride);
    }
}
