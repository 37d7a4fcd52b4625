/*
 * Caches the avatar, name, rank and tv_isadmin views of one group member row, found once by id
 * when the holder is created.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;

public class GroupContansViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_contacts_name, tv_contacts_rank, tv_isadmin;
    public ImageView iv_avatar;

    public GroupContansViewHolder(View itemView) {
        super(itemView);
        iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        tv_contacts_name = (TextView) itemView.findViewById(R.id.tv_contacts_name);
        tv_contacts_rank = (TextView) itemView.findViewById(R.id.tv_contacts_rank);

        // The cast requires the layout's tv_isadmin view to be a TextView, or construction throws
        // ClassCastException.
        tv_isadmin = (TextView) itemView.findViewById(R.id.tv_isadmin);
    }
}
