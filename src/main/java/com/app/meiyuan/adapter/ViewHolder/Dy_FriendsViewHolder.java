/*
 * Caches a friend-suggestion feed block: a nested RecyclerView, a text view at btn_huanyipi and
 * the enclosing layout.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meiyuan.R;

/**
 * 动态_推荐好友的viewholder
 */

public class Dy_FriendsViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView tuijian_friends;
        public TextView btn_huanyipi;
        public LinearLayout friends_remmend_layout;

        public Dy_FriendsViewHolder(View itemView) {
            super(itemView);
            btn_huanyipi = (TextView)itemView.findViewById(R.id.btn_huanyipi);
            // A nested RecyclerView shows nothing until a layout manager and an adapter are set on
            // it.
            tuijian_friends = (RecyclerView) itemView.findViewById(R.id.tuijian_friends);
            friends_remmend_layout = (LinearLayout) itemView.findViewById(R.id.friends_remmend_layout);
        }
    }
