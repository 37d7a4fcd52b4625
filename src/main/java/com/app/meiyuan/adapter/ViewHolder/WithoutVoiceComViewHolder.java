/*
 * Holds the child views of a text-only comment row, each found once in the constructor so binding
 * code can reach them without repeated lookups.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;

/**
 * Caches the views of a text-only comment row (item_comment without its audio views).
 */
public class WithoutVoiceComViewHolder extends RecyclerView.ViewHolder {

    public ImageView iv_avatar;
    public ImageView iv_v;
    public ImageView iv_red;
    public ImageView iv_press;
    public TextView tv_comment;
    public TextView tv_name;
    public TextView tv_time;

    /**
     * Any id absent from the inflated layout leaves its field null.
     */
    public WithoutVoiceComViewHolder(View itemView) {
        super(itemView);
        iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        iv_v = (ImageView) itemView.findViewById(R.id.iv_v);
        // The field is named iv_red but is found under the id iv_redpen, so layout edits must keep
        // that id.
        iv_red = (ImageView) itemView.findViewById(R.id.iv_redpen);
        iv_press = (ImageView) itemView.findViewById(R.id.iv_press);
        tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
    }
}
