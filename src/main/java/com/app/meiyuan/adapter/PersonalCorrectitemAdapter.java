/*
 * Shows a menu from parallel names and icons arrays, each row an icon loaded by Glide, a label and
 * a badge TextView. Only the row at position 0 can show a badge, holding the correction count from
 * the stored "pushRedNumObject" JSON when that count is positive and type equals 1. Every other
 * row hides its badge. The JSON is parsed again on each getView, and the row count follows names,
 * so icons must be at least as long.
 */
package com.app.meiyuan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.app.meiyuan.image.MyPlaceDrawable;
import com.bumptech.glide.Glide;

public class PersonalCorrectitemAdapter extends BaseAdapter {
    private Context context;
    private String[] names;
    private LayoutInflater inflater;

    private int[] icons;
    private int type = -1;

    public PersonalCorrectitemAdapter(Context context, String[] names, int[] icons) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        this.names = names;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        // A null names array yields an empty list.
        return names != null ? names.length : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the icon resource id at that position, boxed.
        return icons != null ? icons[i] : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // On first inflate the child views are cached in a holder kept in the view's tag, and
        // recycled views reuse that holder.
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_personal_classify, null);
            holder.iv_classify = (ImageView) view.findViewById(R.id.iv_classify);
            holder.tv_classify = (TextView) view.findViewById(R.id.tv_classify);
            holder.iv_mine_msg_red = (TextView) view.findViewById(R.id.iv_mine_msg_red);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // skipMemoryCache(true) keeps icons out of Glide's memory cache, so each bind loads the
        // icon again.
        Glide.with(context).load(icons[i]).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).skipMemoryCache(true).into(holder.iv_classify);

        holder.tv_classify.setText(names[i]);

        // The badge is tied to position 0, so reordering the arrays moves it; for example, a count
        // of 4 with type 1 shows "4" on the first row.
        if (i == 0) {
            if (getCorrectCount() > 0 && type == 1) {
                holder.iv_mine_msg_red.setText("" + getCorrectCount());
                holder.iv_mine_msg_red.setVisibility(View.VISIBLE);
            } else {
                holder.iv_mine_msg_red.setVisibility(View.GONE);
            }
        } else {
            // Hidden explicitly so a recycled view does not keep a badge from the first row.
            holder.iv_mine_msg_red.setVisibility(View.GONE);
        }


        return view;
    }

    /**
     * 批改任务红点
     */
    private int getCorrectCount() {
        // Returns correct_msg.num when it is positive and 0 otherwise, including when nothing is
        // stored. correct_msg must be non-null whenever data is.
        int correctMsg = 0;
        RedNumObject redNumObject = JSONObject
                .parseObject(
                        BaseApplication.getInstance().getData("pushRedNumObject"),
                        RedNumObject.class);
        if (redNumObject != null && redNumObject.data != null) {
            if (redNumObject.data.correct_msg.num > 0) {
                correctMsg = redNumObject.data.correct_msg.num;
                correctMsg = correctMsg > 0 ? correctMsg : 0;
            }
        }
        return correctMsg;
    }

    /**
     * Cached child views of one row, stored in the row view's tag.
     */
    public class ViewHolder {
        ImageView iv_classify;
        TextView tv_classify;
        TextView iv_mine_msg_red;
    }

    private int visible;
    private int msg_num;
    private int pos;

    public void updataMsg(int visible, int msg_num, int pos) {
        this.visible = visible;
        this.msg_num = msg_num;
        this.pos = pos;
    }

}
