/*
 * Binds income records into list rows showing a name, the order title, the bounty fee in green
 * with a plus sign, and the creation time. convert fills one row from one record.
 */
package com.app.meiyuan.mvp.framework.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.BaseViewHolder;
import com.app.meiyuan.base.BaseRecyclerAdapter;
import com.app.meiyuan.mvp.pojo.IncomeContentData;
import com.app.meiyuan.mvp.utils.AppUtils;

import java.util.List;

public class IncomeListAdapter extends BaseRecyclerAdapter<IncomeContentData> {

    Context context;

    public IncomeListAdapter(Context context, @Nullable List<IncomeContentData> list) {
        // Uses the default income row layout.
        this(context, list, R.layout.item_income_list_layout);
    }

    public IncomeListAdapter(Context context, @Nullable List<IncomeContentData> list, int itemLayoutId) {
        super(context, list, itemLayoutId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, IncomeContentData listBean, int position, List<Object> payloads) {
        TextView goldTv = holder.getView(R.id.item_income_gold_tv);
        TextView nickNameTv = holder.getView(R.id.item_income_title_tv);
        TextView descTv = holder.getView(R.id.item_income_desc_tv);
        TextView timeTv = holder.getView(R.id.item_income_time_tv);
        // The nested user info's sname takes precedence; the plain username is used when user info
        // is absent.
        if (listBean.getUserinfo() != null) {
            nickNameTv.setText(listBean.getUserinfo().getSname());
        } else {
            nickNameTv.setText(listBean.getUsername());
        }
        descTv.setText(listBean.getOrdertitle());
        goldTv.setTextColor(Color.parseColor("#009100"));
        // Shown as a gain, so a fee of 50 reads +50.
        goldTv.setText("+" + listBean.getBounty_fee());
        // When ctime is null or empty, the time view is left unchanged.
        if (!TextUtils.isEmpty(listBean.getCtime())) {
            // In the pattern "HH" is the 24-hour clock, so 14:05 prints as 14:05.
            timeTv.setText(AppUtils.TimeUtil.timeStampFormat(listBean.getCtime(), "yyyy-MM-dd HH:mm"));
        }

    }
}
