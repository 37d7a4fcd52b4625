/*
 * Renders personal-center category entries from two parallel arrays, one label and one icon
 * resource per position, and overlays a numeric badge on some of them. getView reuses rows through
 * a ViewHolder kept in the view tag. It then picks the badge source by comparing the label text:
 * "消息" sums the system and private-message counts, "小组" uses the group-buy count, "优惠券" uses the
 * coupon count, and every other label hides the badge. Each count is read on each bind by parsing
 * the JSON stored under "pushRedNumObject" in the application, so a badge changes only when its
 * row is bound again after that stored JSON changes.
 */
package com.app.meiyuan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.RedNumObject;
import com.bumptech.glide.Glide;

/**
 * 个人中心的分类管理
 */
public class UserClassifyAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Labels drive both the row count and the badge choice, and tvIcons is indexed with the same
     * position, so it must be at least as long as this array.
     */
    private String[]  tvNames;

    private int[] tvIcons;

    private int visible,msg_num;
    private int pos;

    public UserClassifyAdapter(Context context, String[] tvNames,int[] tvIcons) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        this.tvNames = tvNames;
        this.tvIcons = tvIcons;
    }

    @Override
    public int getCount() {
        // A null label array gives an empty list rather than an exception.
        return  tvNames != null ? tvNames.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return tvNames != null ? tvNames[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only when a new row is inflated; recycled rows get their
        // holder back from the tag set below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_personal_classify, null);
            holder.iv_classify = (ImageView) convertView.findViewById(R.id.iv_classify);
            holder.tv_classify = (TextView) convertView.findViewById(R.id.tv_classify);
            holder.iv_mine_msg_red = (TextView) convertView.findViewById(R.id.iv_mine_msg_red);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The icon is a drawable resource id loaded through Glide, with Glide's memory cache
        // skipped.
        Glide.with(context).load(tvIcons[position]).skipMemoryCache(true).into(holder.iv_classify);
        holder.tv_classify.setText(tvNames[position]);

        // Badges are keyed on the exact label text, so a label spelled differently in the caller's
        // array gets no badge. Because rows are recycled, every branch sets the badge visibility
        // explicitly; otherwise a badge shown for an earlier label would stay on this row.
        if(TextUtils.equals(tvNames[position], "消息")) {
            if (getMsgCount() > 0){
                // The +"" turns the count into text, because setText(int) would treat the number
                // as a string resource id.
                holder.iv_mine_msg_red.setText(getMsgCount()+"");
                holder.iv_mine_msg_red.setVisibility(View.VISIBLE);
            }else{
                holder.iv_mine_msg_red.setVisibility(View.GONE);
            }
        } else if(TextUtils.equals(tvNames[position], "小组")) {
            if (getGroupMsgCount() > 0){
                holder.iv_mine_msg_red.setText(getGroupMsgCount()+"");
                holder.iv_mine_msg_red.setVisibility(View.VISIBLE);
            }else{
                holder.iv_mine_msg_red.setVisibility(View.GONE);
            }
        }  else if(TextUtils.equals(tvNames[position], "优惠券")) {
            if (getCouponMsgCount() > 0){
                holder.iv_mine_msg_red.setText(getCouponMsgCount()+"");
                holder.iv_mine_msg_red.setText("");
                holder.iv_mine_msg_red.setVisibility(View.VISIBLE);
            }else{
                holder.iv_mine_msg_red.setVisibility(View.GONE);
            }
        } else {
            holder.iv_mine_msg_red.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Parses the stored push JSON and returns the group-buy count. It returns 0 when parsing
     * yields no object or no data, and a count of 0 or less also gives 0; when data is present,
     * groupbuy_msg is dereferenced without a null check.
     */
    private int getGroupMsgCount() {

        int msg_num=0;

        String jsonData =  BaseApplication.getInstance().getData("pushRedNumObject");
        RedNumObject redNumObject = JSONObject.parseObject(jsonData , RedNumObject.class);

        if (redNumObject!=null && redNumObject.data!=null){
            // 小组消息
            if (redNumObject.data.groupbuy_msg.num > 0) {
                msg_num += redNumObject.data.groupbuy_msg.num;
            }
        }
        return msg_num;
    }

    /**
     * Works like getGroupMsgCount but reads coupon_msg, again counting only a positive value.
     */
    private int getCouponMsgCount() {

        int msg_num=0;
        String jsonData =  BaseApplication.getInstance().getData("pushRedNumObject");
        RedNumObject redNumObject = JSONObject.parseObject(jsonData , RedNumObject.class);

        if (redNumObject!=null && redNumObject.data!=null){
            // 优惠券消息
            if (redNumObject.data.coupon_msg.num > 0) {
                msg_num += redNumObject.data.coupon_msg.num;
            }
        }
        return msg_num;
    }

    public void updataMsg(int visible, int msg_num, int position){
        this.visible = visible;
        this.msg_num = msg_num;
        this.pos = position;
    }

    /**
     * Adds the system and private counts, each only when positive. For example, sys 3 and private
     * -1 gives 3, and sys 2 and private 5 gives 7.
     */
    public int getMsgCount() {

        int msg_num=0;

        String jsonData =  BaseApplication.getInstance().getData("pushRedNumObject");
        RedNumObject redNumObject = JSONObject.parseObject(jsonData , RedNumObject.class);

        if (redNumObject!=null && redNumObject.data!=null){
            // 系统消息
            if (redNumObject.data.sys_msg.num > 0) {
                msg_num += redNumObject.data.sys_msg.num;
            }
            // 私信消息
            if (redNumObject.data.private_msg.num > 0) {
                msg_num += redNumObject.data.private_msg.num;
            }

        }
        return msg_num;
    }

    /**
     * Caches the icon, label and badge views of one row so a recycled row needs no repeated
     * findViewById.
     */
    public class ViewHolder {
        ImageView iv_classify;
        TextView tv_classify;
        TextView iv_mine_msg_red;
    }


}
