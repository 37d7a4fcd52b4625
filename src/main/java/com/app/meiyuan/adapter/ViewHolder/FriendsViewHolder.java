/*
 * Caches the views of one friend item: the avatar, three text lines, the btn_guanbi image, the
 * btn_guanzhu text and the whole-row layout. Each is looked up once when the holder is created.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meiyuan.R;

public class FriendsViewHolder extends RecyclerView.ViewHolder {
    /**
     * Several fields share one declaration per type, and each is assigned in the constructor from
     * an id with the same name.
     */
    public ImageView friends_icon, btn_guanbi;
    public TextView friends_name, friends_place, friends_shenfen, btn_guanzhu;
    public RelativeLayout layout_item_friends;

    public FriendsViewHolder(View itemView) {
        super(itemView);
        btn_guanbi = (ImageView) itemView.findViewById(R.id.btn_guanbi);
        friends_icon = (ImageView) itemView.findViewById(R.id.friends_icon);
        friends_name = (TextView) itemView.findViewById(R.id.friends_name);
        friends_shenfen = (TextView) itemView.findViewById(R.id.friends_shenfen);
        friends_place = (TextView) itemView.findViewById(R.id.friends_place);
        btn_guanzhu = (TextView) itemView.findViewById(R.id.btn_guanzhu);
        layout_item_friends = (RelativeLayout) itemView.findViewById(R.id.layout_item_friends);
    }
}
