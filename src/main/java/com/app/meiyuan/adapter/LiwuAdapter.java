/*
 * Fills a grid of gift cells from a list of gift beans, each showing the image loaded through
 * Glide, the name and the price as a whole number. The cell border comes from each item's
 * isChecked flag, which this adapter only reads, so a changed selection shows once the items are
 * updated and the grid is redrawn. Cells are recycled, with their views cached in a ViewHold kept
 * in the view tag.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.bean.DashangLiwuObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 礼物适配器
 */

public class LiwuAdapter extends BaseAdapter{
    private Context context;
    /**
     * Scratch value overwritten on every bind; it only ever holds the price of the row being
     * drawn.
     */
    private BigDecimal liwuMoney;
    private ArrayList<DashangLiwuObject.DataBean.ContentBean> list;
    /**
     * Half the screen width after a 12dp gap, e.g. 1080px at density 3 gives (1080 - 36) / 2 =
     * 522.
     */
    int commonwidth = (int) ((Constants.getScreenWidth()- 12*Constants.getScreenDensity())/2);

    public LiwuAdapter(Context  context,ArrayList<DashangLiwuObject.DataBean.ContentBean> list){
        this.context=context;
        this.list=list;
    }

    @Override
    public int getCount() {
        return list!=null?list.size():0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when there is no list, matching getCount reporting zero.
        return list!=null?list.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        if(convertView==null){
            // Inflated without a parent, so layout params on the root of item_liwu are not
            // applied.
            convertView= LayoutInflater.from(context).inflate(R.layout.item_liwu,null);
            viewHold=new ViewHold();
            viewHold.ly_liwu = (LinearLayout) convertView.findViewById(R.id.ly_liwu);
            viewHold.liwu_img = (ImageView) convertView.findViewById(R.id.liwu_img);
            viewHold.liwu_name = (TextView) convertView.findViewById(R.id.liwu_name);
            viewHold.liwu_price = (TextView) convertView.findViewById(R.id.liwu_price);

            convertView.setTag(viewHold);
        }else {
            viewHold=(ViewHold) convertView.getTag();
        }
        // skipMemoryCache makes each bind fetch again from Glide's disk cache or the network
        // rather than from memory.
        Glide.with(context).load(list.get(position).getGift_img()).centerCrop()
                .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                .skipMemoryCache(true)
                .into(viewHold.liwu_img);
        viewHold.liwu_name.setText(list.get(position).getGift_name());

        // intValue drops the fraction without rounding, so a price of 9.9 is shown as 9.
        liwuMoney = new BigDecimal(list.get(position).getGift_price());
        viewHold.liwu_price.setText(""+liwuMoney.intValue());

        // The orange bordered background marks the selected gift; every other cell gets the grey
        // one, which also resets recycled cells.
        if (list.get(position).isChecked) {
            viewHold.ly_liwu.setBackgroundResource(R.drawable.yuanjiao_shape_chengse_bor);
        }else {
            viewHold.ly_liwu.setBackgroundResource(R.drawable.yuanjiao_shape_gray_bor);
        }

        return convertView;
    }
    static class ViewHold{
        LinearLayout ly_liwu;
        ImageView liwu_img;
        TextView liwu_name;//礼物描述
        TextView liwu_price;//礼物价格
    }
}
