/*
 * Binds coupon entries into the item_coupon_new_list row layout through the project's
 * BaseRecyclerAdapter, which hands convert each row's holder and coupon. Each row shows the
 * validity range, the discount, an order-amount condition built from min_price and max_price, and
 * a scope label chosen by coupon_type. A single status string set through setStatus applies to
 * every row and picks the top background, and the next bind uses whatever value was set last.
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

public class MyCouponAdapter extends BaseRecyclerAdapter<CouponInfo.DataBean> {
    /**
     * One status for all rows, not per coupon; 1, 2 and 4 are the values convert recognises.
     */
    private String status="";
    public MyCouponAdapter(Context context, @Nullable List<CouponInfo.DataBean> data, int layoutResId) {
        super(context, data, R.layout.item_coupon_new_list);
    }

    public void setStatus(String status){
        this.status=status;
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponInfo.DataBean dataBean, int position, List payloads) {
        ImageView img_select = (ImageView) holder.getView(R.id.imag_select);
        View top = (View) holder.getView(R.id.coupon_item_top_view);
        TextView price = (TextView) holder.getView(R.id.coupon_item_price_tv);
        TextView maxPrice = (TextView) holder.getView(R.id.coupon_item_if_tv);
        TextView expiredTime = (TextView) holder.getView(R.id.coupon_item_time_tv);
        TextView couponCategoryTv = (TextView) holder.getView(R.id.coupon_item_use_tv);
        // btime and etime are timestamps, each formatted as yyyy.MM.dd and joined into one
        // start-end range after the prefix.
        expiredTime.setText("有效期："+AppUtils.TimeUtil.timeStampFormat(dataBean.btime,"yyyy.MM.dd")+"-"+AppUtils.TimeUtil.timeStampFormat(dataBean.etime,"yyyy.MM.dd"));
        price.setText(dataBean.discount);
        String maxPriceStr = "";
        // Both prices are strings parsed with Double.parseDouble, so they must hold numbers, and a
        // max_price of 1000000 or more counts as no upper bound. For example, min 0 with max
        // 1000000 gives the no-limit text, min 100 with max 1000000 gives 满100元可用, and min 100
        // with max 500 gives 100-500元可用.
        if (Double.parseDouble(dataBean.min_price)==0&&Double.parseDouble(dataBean.max_price)>=1000000){
            maxPriceStr = "无订单金额限制";
        }else if (Double.parseDouble(dataBean.max_price)>=1000000){
            maxPriceStr="满"+dataBean.min_price+"元可用";
        }else {
            maxPriceStr = dataBean.min_price+"-"+dataBean.max_price+"元可用";
        }
        maxPrice.setText(maxPriceStr);
        // coupon_type values 1 to 6 each set a scope label; any other value leaves the label text
        // the recycled row last showed.
        if (TextUtils.equals("1",dataBean.coupon_type)){
            couponCategoryTv.setText("适用范围：视频课");
        }else if (TextUtils.equals("2",dataBean.coupon_type)){
            couponCategoryTv.setText("适用范围：直播课");
        }else if (TextUtils.equals("3",dataBean.coupon_type)){
            couponCategoryTv.setText("适用范围：全品类");
        }else if (TextUtils.equals("4",dataBean.coupon_type)){
            couponCategoryTv.setText("适用范围：偷师");
        }else if (TextUtils.equals("5",dataBean.coupon_type)){
            couponCategoryTv.setText("适用范围：改画");
        }else if (TextUtils.equals("6",dataBean.coupon_type)){
            couponCategoryTv.setText("适用范围：会员");
        }

        // Any status other than 1, 2 or 4 leaves the top background as the recycled row last had
        // it.
        if (TextUtils.equals(status,"1")) { //1-未使用
           top.setBackgroundResource(R.mipmap.coupon_top_background_icon);
        } else if (TextUtils.equals(status,"2")) { //2-已使用
            top.setBackgroundResource(R.mipmap.coupon_top_background_use_icon);
        }else if (TextUtils.equals(status,"4")) { //4-过期
            top.setBackgroundResource(R.mipmap.coupon_top_background_expire_icon);
        }
    }
}
