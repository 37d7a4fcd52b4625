/*
 * Caches the views of one two-sided chat row for a RecyclerView adapter. Each view is looked up
 * once by id when the holder is created, so binding code can reuse the references every time the
 * row is recycled.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;

public class FeedBackViewHolder extends RecyclerView.ViewHolder {
    /**
     * These are the containers found under the rl_talk_item_right and rl_talk_item_left ids. The
     * photo_ and text_ fields below come in matching left and right pairs.
     */
    public View right_layout;
    public View left_layout;
    public ImageView photo_left;
    public ImageView photo_right;
    public TextView text_left;
    public TextView text_right;
    public TextView tv_time;

    public FeedBackViewHolder(View itemView) {
        super(itemView);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        photo_left = (ImageView) itemView.findViewById(R.id.iv_talk_item_header_left);
        text_left = (TextView) itemView.findViewById(R.id.tv_talk_item_text_left);
        photo_right = (ImageView) itemView.findViewById(R.id.iv_talk_item_header_right);
        text_right = (TextView) itemView.findViewById(R.id.tv_talk_item_text_right);
        right_layout = itemView.findViewById(R.id.rl_talk_item_right);
        left_layout = itemView.findViewById(R.id.rl_talk_item_left);
    }
}
