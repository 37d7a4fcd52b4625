/*
 * Holds the single text view btn_tongbutongxulun of one row, found by id once when the holder is
 * constructed.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.meiyuan.R;

public class TongbuAnniuViewHolder extends RecyclerView.ViewHolder {
    public TextView btn_tongbutongxulun;
    public TongbuAnniuViewHolder(View itemView) {
        super(itemView);
        btn_tongbutongxulun=(TextView) itemView.findViewById(R.id.btn_tongbutongxulun);;
    }
}
