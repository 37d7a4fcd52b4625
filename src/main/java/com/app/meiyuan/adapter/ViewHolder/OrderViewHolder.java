/*
 * Looks up the order image and its time, description and purchase price text views once by id when
 * the holder is built.
 */
package com.app.meiyuan.adapter.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;

public class OrderViewHolder extends RecyclerView.ViewHolder {


    public ImageView order_img;
    /**
     * These fields are public and non-final, so callers read these references directly after
     * construction.
     */
    public TextView order_price,order_desc,order_time,order_purchase_price;

    public OrderViewHolder(View itemView) {
        super(itemView);
        order_img = (ImageView) itemView.findViewById(R.id.order_img);
        order_time= (TextView) itemView.findViewById(R.id.order_time);
        order_desc=(TextView) itemView.findViewById(R.id.order_desc);
        order_purchase_price=(TextView) itemView.findViewById(R.id.order_purchase_price);
    }
}
