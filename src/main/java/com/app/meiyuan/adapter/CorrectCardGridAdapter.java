/*
 * Fills a grid of correction-card packages from a list of CardListBean. Each cell shows the count,
 * the original price struck through, the sale price and a hot badge. Views are recycled through a
 * Holder kept in each cell's tag. One cell can be highlighted: setSelectItemBg stores its position
 * in pos, and getView marks that cell's layout as selected when the positions match.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.bean.CardListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 改画卡套餐
 */
public class CorrectCardGridAdapter extends BaseAdapter {
    Context context;
    /**
     * Position of the highlighted cell; -1 matches no position, so nothing starts selected.
     */
    int pos = -1;
    private LayoutInflater inflater;
    List<CardListBean> mList = new ArrayList<>();

    public CorrectCardGridAdapter(Context context, List<CardListBean> mList) {
        this.context = context;
        this.mList = mList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // The cell is inflated without a parent, so the grid supplies its layout params. The
        // Holder is made once per cell and then reused through the tag.
        if (null == convertView) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.buy_grid_item_layout, null);
            holder.correctNumTv = (TextView) convertView.findViewById(R.id.correct_num_tv);
            holder.prePriceTv = (TextView) convertView.findViewById(R.id.pre_price_tv);
            holder.priceTv = (TextView) convertView.findViewById(R.id.price_tv);
            holder.hotImg = (ImageView) convertView.findViewById(R.id.hot_iv);
            holder.gridLayout = (LinearLayout) convertView.findViewById(R.id.grid_layout);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Set in both cases so a recycled cell does not keep another cell's highlight.
        if (position == pos) {
            holder.gridLayout.setSelected(true);
        } else {
            holder.gridLayout.setSelected(false);
        }
        holder.correctNumTv.setText(mList.get(position).getNum() + "次改画");
        holder.prePriceTv.setText(mList.get(position).getCard_price() + "元");
        holder.priceTv.setText(mList.get(position).getCard_sale_price() + "元");
        // Reapplied on every bind; setFlags replaces the paint's other flags with the
        // strike-through flag alone.
        holder.prePriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        int isHot = mList.get(position).getIs_hot();
        // Any is_hot value other than 0 shows the badge.
        if (isHot == 0) {
            holder.hotImg.setVisibility(View.GONE);
        } else {
            holder.hotImg.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Only stores the position; nothing redraws until the grid calls getView again.
     */
    public void setSelectItemBg(int postion) {
        pos = postion;
    }

    class Holder {

        TextView correctNumTv;
        TextView prePriceTv;
        TextView priceTv;
        ImageView hotImg;
        LinearLayout gridLayout;
    }
}
