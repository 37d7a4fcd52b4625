/*
 * Caches the views of one user row: an avatar, an attention icon and text, the iv_v, iv_red and
 * iv_press images and a name text. Each is found once by id at construction.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;

public class UserViewHolder extends RecyclerView.ViewHolder {

    public ImageView iv_attention;
    public TextView tv_attention;
    public ImageView iv_head;
    public ImageView iv_v;
    public ImageView iv_red;
    public ImageView iv_press;
    public TextView tv_name;

    public UserViewHolder(View itemView) {
        super(itemView);
        // Six of the seven ids carry a zan part that the field names drop, as iv_zan_attention
        // feeds iv_attention. Only iv_press is read under its own name.
        iv_attention = (ImageView) itemView.findViewById(R.id.iv_zan_attention);
        tv_attention = (TextView) itemView.findViewById(R.id.tv_zan_attention);
        iv_head = (ImageView) itemView.findViewById(R.id.iv_zan_head);
        iv_v = (ImageView) itemView.findViewById(R.id.iv_zan_v);
        iv_red = (ImageView) itemView.findViewById(R.id.iv_zan_red);
        iv_press = (ImageView) itemView.findViewById(R.id.iv_press);
        tv_name = (TextView) itemView.findViewById(R.id.tv_zan_name);
    }
}
