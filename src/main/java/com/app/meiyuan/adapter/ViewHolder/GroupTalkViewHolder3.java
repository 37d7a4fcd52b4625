/*
 * Caches the views of one two-sided group chat audio row: a container, icon and AudioItemLayout
 * for each side, plus the sender name, tv_isadmin and time. Each is found once by id when the
 * holder is created.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.widgets.AudioItemLayout;

public class GroupTalkViewHolder3 extends RecyclerView.ViewHolder {
    public View right_layout;
    public View left_layout;
    public ImageView left_icon;
    public ImageView right_icon;
    public AudioItemLayout left_audio;
    public AudioItemLayout right_audio;
    public TextView tv_time, tv_from_name;
    public TextView tv_isadmin;

    public GroupTalkViewHolder3(View itemView) {
        super(itemView);
        left_icon = (ImageView) itemView.findViewById(R.id.left_icon);
        left_audio = (AudioItemLayout) itemView.findViewById(R.id.left_audio);
        right_icon = (ImageView) itemView.findViewById(R.id.right_icon);
        right_audio = (AudioItemLayout) itemView.findViewById(R.id.right_audio);
        tv_from_name = (TextView) itemView.findViewById(R.id.tv_from_name);
        // As in the text and image chat holders, the sender name is set visible once at creation.
        // A layout without tv_from_name makes this call throw NullPointerException.
        tv_from_name.setVisibility(View.VISIBLE);
        tv_isadmin = (TextView) itemView.findViewById(R.id.tv_isadmin);
        tv_time = (TextView) itemView.findViewById(R.id.chatting_time_tv);
        right_layout = itemView.findViewById(R.id.rl_talk_item_right);
        left_layout = itemView.findViewById(R.id.rl_talk_item_left);
    }
}
