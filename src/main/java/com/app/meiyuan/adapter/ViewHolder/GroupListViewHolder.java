/*
 * Caches the avatar, three text views and the iv_group_new image of one group list row, found once
 * by id in the constructor.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;

public class GroupListViewHolder extends RecyclerView.ViewHolder{
    public ImageView avader;
    public TextView tv_group_name,tv_group_mine,tv_group_num;
    public ImageView iv_group_new;
    public GroupListViewHolder(View itemView) {
        super(itemView);
        avader=(ImageView)itemView.findViewById(R.id.avader);
        tv_group_name=(TextView)itemView.findViewById(R.id.tv_group_name);
        tv_group_mine=(TextView)itemView.findViewById(R.id.tv_group_mine);
        tv_group_num=(TextView)itemView.findViewById(R.id.tv_group_num);
        // iv_group_new is a separate ImageView, so it can be shown or hidden without touching the
        // text views.
        iv_group_new=(ImageView)itemView.findViewById(R.id.iv_group_new);
    }
}
