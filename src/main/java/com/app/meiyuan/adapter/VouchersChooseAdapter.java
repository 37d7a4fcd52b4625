/*
 * Fills a voucher choice list built on BaseRecyclerAdapter: the row layout is fixed to
 * item_vouchers_choose_layout, and convert puts one VouchersItem's price, requirement, validity
 * and scope strings into four text views.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.BaseViewHolder;
import com.app.meiyuan.base.BaseRecyclerAdapter;
import com.app.meiyuan.bean.VouchersItem;

import java.util.List;

/**
 * VouchersChooseAdapter
 * <p>
 * 优惠券选择列表
 */
public class VouchersChooseAdapter extends BaseRecyclerAdapter<VouchersItem> {

    public VouchersChooseAdapter(Context context, @Nullable List<VouchersItem> data, int layoutId) {
        super(context, data, R.layout.item_vouchers_choose_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, VouchersItem vouchersItem, int position, List list) {

        // Variable names do not match their contents: each view is filled from the field that
        // matches its view id (price, require, validity, scope), not from the one its variable
        // name suggests.
        TextView titleTv = (TextView) holder.getView(R.id.item_vouchers_price_tv);
        TextView timeTv = (TextView) holder.getView(R.id.item_vouchers_if_tv);
        TextView ifTv = (TextView) holder.getView(R.id.item_vouchers_validity_tv);
        TextView infoTv = (TextView) holder.getView(R.id.item_vouchers_scope_tv);

        titleTv.setText(vouchersItem.price);
        timeTv.setText(vouchersItem.require);
        ifTv.setText(vouchersItem.validity);
        infoTv.setText(vouchersItem.scope);

    }

}
