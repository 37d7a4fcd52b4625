/*
 * Shows purchase orders as rows built from item_order. onBindViewHolder picks a branch from the
 * order's subjecttype string ("1" to "8"). Each branch loads a cover image from that type's info
 * object and fills in the order time, a bracketed type label with the title, and the paid amount.
 * Most branches do nothing when their info object is null. Because holders are recycled, each
 * branch sets or clears the price's compound drawable itself. The adapter listens for row clicks
 * and passes the order stored in the row's tag to the listener given to setOnItemClickListener.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.OrderViewHolder;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.BuyListObject;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.util.StringUtils;
import com.app.meiyuan.util.TimeUtils;
import com.app.meiyuan.util.UIUtils;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class NewOrderListAdapter extends RecyclerView.Adapter<OrderViewHolder> implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The adapter keeps and reads the list it was given; adding or removing entries changes what
     * it shows.
     */
    private ArrayList<BuyListObject.DataBean> data;

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public NewOrderListAdapter(Context context, ArrayList<BuyListObject.DataBean> contentList) {
        data = contentList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_order, parent, false);
        OrderViewHolder holder = new OrderViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        BuyListObject.DataBean dataBean = data.get(position);

        // A null entry returns before any view or the tag is set, so the row shows whatever it
        // held before.
        if (dataBean == null)
            return;

        // Subject types are matched as strings. Any value outside "1" to "8" leaves every view as
        // it was, and only the tag is set.
        if (dataBean.getSubjecttype().equals("1")) {//直播课
            if (dataBean.getLive_info() != null) {
                Glide.with(BaseApplication.getInstance().getApplicationContext())
                        .load(dataBean.getLive_info().getLive_thumb_url())
                        .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                        .into(holder.order_img);

                // ctime is a string of seconds. Parsing it and multiplying by 1000 gives the
                // milliseconds that TimeUtils.getFormatTime receives, formatted as "MM-dd HH:mm".
                holder.order_time.setText(TimeUtils.getFormatTime(Long.valueOf(dataBean.getCtime()) * 1000, "MM-dd HH:mm"));
                holder.order_desc.setText("[直播课] " + dataBean.getLive_info().getLive_title());
                // When a coupon is recorded, the live price is shown together with the coupon
                // amount. Otherwise the raw fee is shown.
                if (!TextUtils.isEmpty(dataBean.usercouponid)){
                    holder.order_purchase_price.setText("实付: ￥"+ (dataBean.getLive_info().getLive_price()) + "(优惠－" + dataBean.coupon_price + ")");
                }else {
                    holder.order_purchase_price.setText("实付: ￥"+dataBean.getFee());
                }
                holder.order_purchase_price.setVisibility(View.VISIBLE);
                // This clears any group-buy icon that a recycled row may still carry from a
                // video-course bind.
                holder.order_purchase_price.setCompoundDrawables(null, null, null, null);
            }
        } else if (dataBean.getSubjecttype().equals("2")) {//录播课
            if (dataBean.getCourse_info() != null)
                holder.order_desc.setText("[视频课程] " + dataBean.getCourse_info().getTitle());
            // The time is set even when course_info is null, but the image, description and price
            // are then left as they were.
            holder.order_time.setText(TimeUtils.getFormatTime(Long.valueOf(dataBean.getCtime()) * 1000, "MM-dd HH:mm"));
            // A group-buy course order shows the sale price and a discount equal to sale price
            // minus fee, e.g. 99 - 79.5 = "19.50". This branch is taken only when getCourse_info()
            // is present.
            if (!TextUtils.isEmpty(dataBean.groupbuyid) && dataBean.getCourse_info() != null){
                holder.order_purchase_price.setText(String.format("实付:￥" + StringUtils.subZeroAndDot(dataBean.getCourse_info().course_sale_price)
                        + "(优惠－" + new DecimalFormat("######0.00").format((Double.parseDouble(dataBean.getCourse_info().course_sale_price)) - (Double.parseDouble(dataBean.getFee()))) + ")"));
                holder.order_purchase_price.setVisibility(View.VISIBLE);
                // In this branch only, the tuangou drawable is shown to the left of the price.
                holder.order_purchase_price.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.tuangou), null, null, null);
                holder.order_purchase_price.setGravity(Gravity.CENTER_VERTICAL);
                Glide.with(BaseApplication.getInstance().getApplicationContext())
                        .load(dataBean.getCourse_info().getThumb_url())
                        .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                        .into(holder.order_img);
                // The padding between the group-buy icon and the text is 12 pixels.
                holder.order_purchase_price.setCompoundDrawablePadding(12);
            }else if (dataBean.getCourse_info() != null) {
                Glide.with(BaseApplication.getInstance().getApplicationContext())
                        .load(dataBean.getCourse_info().getThumb_url())
                        .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                        .into(holder.order_img);

                if (!TextUtils.isEmpty(dataBean.usercouponid)){
                    // With a coupon, the amount shown is coupon_price plus fee as a double. For
                    // example, coupon "10" and fee "89" give "99.0", followed by the discount
                    // "10".
                    holder.order_purchase_price.setText("实付: ￥"+ (Double.parseDouble(dataBean.coupon_price) + Double.parseDouble(dataBean.getFee()))
                            + "(优惠－" + dataBean.coupon_price + ")");
                }else {
                    holder.order_purchase_price.setText("实付: ￥"+dataBean.getFee());
                }
                holder.order_purchase_price.setVisibility(View.VISIBLE);
                // This removes a group-buy icon left over from an earlier bind of this row.
                holder.order_purchase_price.setCompoundDrawables(null, null, null, null);
            }
        } else if (dataBean.getSubjecttype().equals("3")) {//线下班型
            if (dataBean.getStudio_info() != null) {
                Glide.with(BaseApplication.getInstance().getApplicationContext())
                        .load(dataBean.getStudio_info().getLive_thumb_url())
                        .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                        .into(holder.order_img);
                holder.order_time.setText(TimeUtils.getFormatTime(Long.valueOf(dataBean.getCtime()) * 1000, "MM-dd HH:mm"));
                holder.order_desc.setText("[线下班型] " + dataBean.getStudio_info().getTitle());
                holder.order_purchase_price.setText("实付: ￥"+dataBean.getFee());
                holder.order_purchase_price.setVisibility(View.VISIBLE);
                holder.order_purchase_price.setCompoundDrawables(null, null, null, null);
            }
        } else if (dataBean.getSubjecttype().equals("4")) {//礼物
            // Unlike the other types, this branch reads correct_reward_info with no null check.
            // centerCrop fills the image view.
            Glide.with(BaseApplication.getInstance().getApplicationContext())
                    .load(dataBean.correct_reward_info.thumb_url)
                    .centerCrop()
                    .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                    .into(holder.order_img);
            holder.order_time.setText(TimeUtils.getFormatTime(Long.valueOf(dataBean.getCtime()) * 1000, "MM-dd HH:mm"));
            holder.order_desc.setText("[礼物] " + dataBean.getOrdertitle());
            // Parsing the fee to a double changes how it prints. For example, fee "79" is shown as
            // "79.0".
            holder.order_purchase_price.setText("实付: ￥"+Double.parseDouble(dataBean.getFee()));
            holder.order_purchase_price.setVisibility(View.VISIBLE);
            holder.order_purchase_price.setCompoundDrawables(null, null, null, null);
        } else if (dataBean.getSubjecttype().equals("5")) {//批改
            if (dataBean.correct_info != null) {
                Glide.with(BaseApplication.getInstance().getApplicationContext())
                        .load(dataBean.correct_info.source_pic.img.l.url)
                        .centerCrop()
                        .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                        .into(holder.order_img);
                holder.order_time.setText(TimeUtils.getFormatTime(Long.valueOf(dataBean.getCtime()) * 1000, "MM-dd HH:mm"));
                // The fee is parsed to a double here too, so an integer fee is shown with ".0".
                holder.order_purchase_price.setText("实付: ￥"+Double.parseDouble(dataBean.getFee()));
                holder.order_purchase_price.setVisibility(View.VISIBLE);
                holder.order_desc.setText("[批改服务] " + dataBean.getOrdertitle());
                holder.order_purchase_price.setCompoundDrawables(null, null, null, null);
            }
        } else if (dataBean.getSubjecttype().equals("6")) {//偷师
            // The image comes from coach_info.teacher, so both are checked.
            if (dataBean.coach_info != null && dataBean.coach_info.teacher != null) {
                Glide.with(BaseApplication.getInstance().getApplicationContext())
                        .load(dataBean.coach_info.teacher.top_img)
                        .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                        .into(holder.order_img);
                holder.order_time.setText(TimeUtils.getFormatTime(Long.valueOf(dataBean.getCtime()) * 1000, "MM-dd HH:mm"));
                holder.order_desc.setText("[偷师] " + dataBean.ordertitle);
                holder.order_purchase_price.setText("实付: ￥"+dataBean.getFee());
                holder.order_purchase_price.setVisibility(View.VISIBLE);
                holder.order_purchase_price.setCompoundDrawables(null, null, null, null);
            }
        } else if (TextUtils.equals(dataBean.getSubjecttype(), "7")) {//改画卡
            if (dataBean.correct_card_info != null) {
                Glide.with(BaseApplication.getInstance().getApplicationContext())
                        .load(dataBean.correct_card_info.getCoverpic())
                        .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                        .into(holder.order_img);
                holder.order_time.setText(TimeUtils.getFormatTime(Long.valueOf(dataBean.getCtime()) * 1000, "MM-dd HH:mm"));
                holder.order_desc.setText("[改画卡] " + dataBean.ordertitle);
                holder.order_purchase_price.setText("实付: ￥"+dataBean.getFee());
                holder.order_purchase_price.setVisibility(View.VISIBLE);
                holder.order_purchase_price.setCompoundDrawables(null, null, null, null);
            }
        }else if (TextUtils.equals(dataBean.getSubjecttype(), "8")) {//会员
            // Membership orders show the vip_info cover and the order title.
            if (dataBean.vip_info != null) {
                Glide.with(BaseApplication.getInstance().getApplicationContext())
                        .load(dataBean.vip_info.getCoverpic())
                        .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                        .into(holder.order_img);
                holder.order_time.setText(TimeUtils.getFormatTime(Long.valueOf(dataBean.getCtime()) * 1000, "MM-dd HH:mm"));
                holder.order_desc.setText("[会员] " + dataBean.ordertitle);
                holder.order_purchase_price.setText("实付: ￥"+dataBean.getFee());
                holder.order_purchase_price.setVisibility(View.VISIBLE);
                holder.order_purchase_price.setCompoundDrawables(null, null, null, null);
            }
        }

        // onClick reads this tag back. It is set for every non-null entry, whether or not a branch
        // matched.
        holder.itemView.setTag(dataBean);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return data != null ? data.size() : 0;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The listener receives the order stored in the tag as the bind left it.
            mOnItemClickListener.onItemClick(v, (BuyListObject.DataBean) v.getTag());
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, BuyListObject.DataBean info);
    }
}
