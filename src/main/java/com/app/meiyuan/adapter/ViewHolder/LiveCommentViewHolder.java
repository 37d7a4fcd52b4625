/*
 * Holds the two text views of one comment list row, found once by id in the constructor so they
 * need no new search each time the row is rebound.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.meiyuan.R;

public class LiveCommentViewHolder extends RecyclerView.ViewHolder {
    public TextView commentContentTv;
    public TextView commentHintTv;
    public LiveCommentViewHolder(View itemView) {
        super(itemView);
        commentContentTv = (TextView)itemView.findViewById(R.id.item_comment_list_default_tv);
        commentHintTv = (TextView)itemView.findViewById(R.id.item_comment_list_hint_tv);
    }
}
