/*
 * Binds coupon records to list cards: the validity range, the discount amount, a spend-condition
 * text built from min_price and max_price, a scope label chosen by coupon_type, and a selected or
 * unselected icon driven by the bean's isSelect flag.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.BaseViewHolder;
import com.app.meiyuan.base.BaseRecyclerAdapter;
import com.app.meiyuan.bean.CouponInfo;
import com.app.meiyuan.mvp.utils.AppUtils;

import java.util.List;

public class CouponAdapter extends BaseRecyclerAdapter<CouponInfo.DataBean> {
    /**
     * Always inflates item_coupon_new_list; the layoutResId argument is not used.
     */
    public CouponAdapter(Context contex, @Nullable List<CouponInfo.DataBean> data, int layoutResId) {
        super(contex, data, R.layout.item_coupon_new_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponInfo.DataBean item, int position, List payloads) {
        ImageView imagSelect = helper.getView(R.id.imag_select);
        View topView = helper.getView(R.id.coupon_item_top_view);//顶部折叠背景
        TextView priceTv = helper.getView(R.id.coupon_item_price_tv);//金额
        TextView ifTv = helper.getView(R.id.coupon_item_if_tv);//使用条件
        TextView timeTv = helper.getView(R.id.coupon_item_time_tv);//有效期
        TextView useTv = helper.getView(R.id.coupon_item_use_tv);//适用范围

        // Both timestamps are formatted as yyyy.MM.dd and joined with a dash.
        timeTv.setText("有效期：" + AppUtils.TimeUtil.timeStampFormat(item.btime, "yyyy.MM.dd")
                + "-" + AppUtils.TimeUtil.timeStampFormat(item.etime, "yyyy.MM.dd"));
        priceTv.setText(item.discount);
        String ifTip;
        // A max_price of 1000000 or more counts as no upper bound: min "0" with max "1000000"
        // gives the no-limit text, min "100" with max "1000000" gives usable from 100 yuan, and
        // min "100" with max "500" gives "100-500元可用". Both strings must parse as doubles.
        if (Double.parseDouble(item.min_price) == 0 && Double.parseDouble(item.max_price) >= 1000000) {
            ifTip = "无订单金额限制";
        } else {
            if (Double.parseDouble(item.max_price) >= 1000000) {
                ifTip = "满" + item.min_price + "元可用";
            } else {
                ifTip = item.min_price + "-" + item.max_price + "元可用";
            }
        }

        ifTv.setText(ifTip);

        // Types "1" to "6" each set a scope label; any other value leaves useTv with whatever text
        // the reused view last held.
        if (TextUtils.equals("1", item.coupon_type)) {
            useTv.setText("适用范围：视频课");
        } else if (TextUtils.equals("2", item.coupon_type)) {
            useTv.setText("适用范围：直播课");
        } else if (TextUtils.equals("3", item.coupon_type)) {
            useTv.setText("适用范围：全品类");
        } else if (TextUtils.equals("4", item.coupon_type)) {
            useTv.setText("适用范围：偷师");
        } else if (TextUtils.equals("5", item.coupon_type)) {
            useTv.setText("适用范围：改画");
        } else if (TextUtils.equals("6", item.coupon_type)) {
            useTv.setText("适用范围：会员");
        }

        // The select icon is always visible, and its image is reset from isSelect on every bind so
        // recycled rows do not keep a stale state.
        imagSelect.setVisibility(View.VISIBLE);
        topView.setBackgroundResource(R.mipmap.coupon_top_background_icon);
        if (item.isSelect) { //选中优惠券
            imagSelect.setImageResource(R.mipmap.coupon_item_selected_icon);
        } else {
            imagSelect.setImageResource(R.mipmap.coupon_item_default_icon);
        }
    }
}
