/*
 * Binds coin-earning tasks into list rows. convert sets the title, the daily gain with a plus
 * sign, a unit label and an optional description, hides the divider on the last row, then picks
 * the icon by task type. For most listed types, setStatus chooses between the day view and the
 * count view by comparing coins earned with the daily gain. Type 408 uses its own rule and changes
 * the unit label.
 */
package com.app.meiyuan.mvp.framework.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.BaseViewHolder;
import com.app.meiyuan.base.BaseRecyclerAdapter;
import com.app.meiyuan.mvp.pojo.MeCoinListData;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * <p>描述：我的金币列表</p>
 */

public class MeCoinListAdapter extends BaseRecyclerAdapter<MeCoinListData> {

    /**
     * Uses the default coin row layout.
     */
    public MeCoinListAdapter(Context context, List list) {
        this(context, list, R.layout.item_me_coin_list);
    }

    public MeCoinListAdapter(Context context, @Nullable List<MeCoinListData> list, int itemLayoutId) {
        super(context, list, itemLayoutId);
    }


    @Override
    protected void convert(BaseViewHolder holder, MeCoinListData dataBean, int position, List<Object> payloads) {
        TextView titleTv = holder.getView(R.id.coin_title_tv);
        titleTv.setText(dataBean.title);
        TextView everyTv = holder.getView(R.id.coin_every_tv);
        everyTv.setText("+" + dataBean.day_coin_gains);
        TextView everyUnitTv = holder.getView(R.id.coin_every_unit_tv);
        TextView descTv = holder.getView(R.id.coin_desc_tv);
        View dayView = holder.getView(R.id.coin_day_view);
        TextView dayNumTv = holder.getView(R.id.coin_day_num_tv);
        View dayNumView = holder.getView(R.id.coin_day_num_view);
        ImageView iconImv = holder.getView(R.id.coin_icon_imv);
        // Set before the switch so a recycled row that last showed type 408 gets the default unit
        // text back.
        everyUnitTv.setText("金币/日");
        // A null or empty description clears the text and hides the view with GONE, so the row
        // collapses.
        if (!TextUtils.isEmpty(dataBean.desc)) {
            descTv.setText(dataBean.desc);
            descTv.setVisibility(View.VISIBLE);
        } else {
            descTv.setText("");
            descTv.setVisibility(View.GONE);
        }
        // Only the last row hides its divider, and VISIBLE is set back for the others because rows
        // are recycled.
        if (position == dataList.size() - 1) {
            holder.getView(R.id.coin_divider_view).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.coin_divider_view).setVisibility(View.VISIBLE);
        }
        // A type not listed here leaves the icon and status views as they were last bound.
        switch (dataBean.type) {
            case 1:
                // 每日登录
                Glide.with(getContext()).load(R.drawable.coin_login_icon).into(iconImv);
                setStatus(dayView, dayNumView, dayNumTv, dataBean);
                break;
            case 401:
                // 每日分享
                Glide.with(getContext()).load(R.drawable.coin_share_icon).into(iconImv);
                setStatus(dayView, dayNumView, dayNumTv, dataBean);
                break;
            case 403:
                // 评论
                Glide.with(getContext()).load(R.drawable.coin_comments_icon).into(iconImv);
                setStatus(dayView, dayNumView, dayNumTv, dataBean);
                break;
            case 405:
                // 播放
                Glide.with(getContext()).load(R.drawable.coin_play_icon).into(iconImv);
                setStatus(dayView, dayNumView, dayNumTv, dataBean);
                break;
            case 406:
                // 阅读
                Glide.with(getContext()).load(R.drawable.coin_read_icon).into(iconImv);
                setStatus(dayView, dayNumView, dayNumTv, dataBean);
                break;
            case 407:
                // 关注
                Glide.with(getContext()).load(R.drawable.coin_follow_icon).into(iconImv);
                setStatus(dayView, dayNumView, dayNumTv, dataBean);
                break;
            case 408:
                // 支付
                Glide.with(getContext()).load(R.drawable.coin_pay_icon).into(iconImv);
                // Type 408 shows the day view only when coin_num is 0; any other count, such as 3,
                // shows the count view reading 3.
                if (dataBean.coin_num == 0) {
                    dayView.setVisibility(View.VISIBLE);
                    dayNumView.setVisibility(View.GONE);
                } else {
                    dayView.setVisibility(View.GONE);
                    dayNumView.setVisibility(View.VISIBLE);
                    dayNumTv.setText("" + dataBean.coin_num);
                }
                everyUnitTv.setText("金币/次");
                break;
        }
    }

    /**
     * Shows the day view while coin_num is below day_coin_gains, and otherwise the count view with
     * coin_num. With a daily gain of 10, a count of 4 shows the day view and a count of 10 shows
     * 10. Exactly one of the two views is visible afterwards.
     */
    private void setStatus(View dayView, View dayNumView, TextView dayNumTv, MeCoinListData dataBean) {
        if (dataBean.coin_num < dataBean.day_coin_gains) {
            dayView.setVisibility(View.VISIBLE);
            dayNumView.setVisibility(View.GONE);
        } else {
            dayView.setVisibility(View.GONE);
            dayNumView.setVisibility(View.VISIBLE);
            dayNumTv.setText("" + dataBean.coin_num);
        }
    }
}
