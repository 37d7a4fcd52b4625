/*
 * Holds the one image view of a tricks list row, looked up once by id in the constructor.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.app.meiyuan.R;

public class TricksListViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TricksListViewHolder(View itemView) {
        super(itemView);
        imageView = (ImageView)itemView.findViewById(R.id.item_tricks_list_imv);

    }
}
