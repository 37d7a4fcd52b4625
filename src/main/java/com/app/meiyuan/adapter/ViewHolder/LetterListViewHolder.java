/*
 * Holds the avatar, name, time, text and red views of one letter list row, each found once by id
 * in the constructor.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;

public class LetterListViewHolder extends RecyclerView.ViewHolder {
    public ImageView photo;
    public TextView nick, crateTime, text;
    public TextView red;

    public LetterListViewHolder(View itemView) {
        super(itemView);
        photo = (ImageView) itemView.findViewById(R.id.iv_msg_item_header);
        // red is a TextView despite the iv_ prefix of its id, so the layout's view under that id
        // must be a TextView or the cast throws ClassCastException.
        red = (TextView) itemView.findViewById(R.id.iv_msg_item_header_red);
        nick = (TextView) itemView.findViewById(R.id.tv_msg_item_name);
        crateTime = (TextView) itemView.findViewById(R.id.tv_msg_item_create_at);
        text = (TextView) itemView.findViewById(R.id.tv_msg_item_text);

    }
}
