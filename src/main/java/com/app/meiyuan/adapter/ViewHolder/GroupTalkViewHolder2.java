/*
 * Caches the views of one two-sided group chat image row: an avatar and a picture for each side,
 * plus the sender name, tv_isadmin and time. All are found once by id in the constructor.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;

public class GroupTalkViewHolder2 extends RecyclerView.ViewHolder {
    public View right_layout;
    public View left_layout;
    public ImageView photo_left;
    public ImageView photo_right;
    public ImageView img_left,img_right;
    public TextView tv_time, tv_from_name;
    public TextView tv_isadmin;

    public GroupTalkViewHolder2(View itemView) {
        super(itemView);
        // The ids here do not follow the left/right naming. The left avatar is user_logo_iv and
        // the right one is headTitle, while the left picture is iv_from_img2 and the right one is
        // iv_from_img.
        photo_left = (ImageView) itemView.findViewById(R.id.user_logo_iv);
        img_left = (ImageView) itemView.findViewById(R.id.iv_from_img2);
        photo_right = (ImageView) itemView.findViewById(R.id.headTitle);
        img_right = (ImageView) itemView.findViewById(R.id.iv_from_img);
        tv_from_name = (TextView) itemView.findViewById(R.id.tv_from_name);
        tv_from_name.setVisibility(View.VISIBLE);
        tv_isadmin = (TextView) itemView.findViewById(R.id.tv_isadmin);
        tv_time = (TextView) itemView.findViewById(R.id.chatting_time_tv);
        right_layout = itemView.findViewById(R.id.rl_talk_item_right);
        left_layout = itemView.findViewById(R.id.rl_talk_item_left);
    }
}
