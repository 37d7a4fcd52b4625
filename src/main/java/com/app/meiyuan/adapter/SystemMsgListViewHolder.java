/*
 * Holds the header image, red badge text, creation time, message text and divider image of one
 * system-message row. Each view is looked up once from the item view in the constructor, so
 * binding code can reach the views through the public fields without repeated findViewById calls.
 */
package com.app.meiyuan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;

public class SystemMsgListViewHolder extends RecyclerView.ViewHolder {
    public ImageView iv_sys_item_header;
    public TextView iv_sys_item_header_red;
    public TextView tv_sys_item_create_at;
    public TextView tv_sys_item_text;
    public ImageView split;

    public SystemMsgListViewHolder(View itemView) {
        super(itemView);

        iv_sys_item_header = (ImageView) itemView.findViewById(R.id.iv_sys_item_header);
        iv_sys_item_header_red = (TextView) itemView.findViewById(R.id.iv_sys_item_header_red);
        tv_sys_item_create_at = (TextView) itemView.findViewById(R.id.tv_sys_item_create_at);
        tv_sys_item_text = (TextView) itemView.findViewById(R.id.tv_sys_item_text);
        split = (ImageView) itemView.findViewById(R.id.iv_sys_item_split);
    }
}
