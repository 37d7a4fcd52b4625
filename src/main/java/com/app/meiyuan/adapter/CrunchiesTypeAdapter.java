/*
 * Feeds a ListView from a list of category objects, one text row per entry, drawn in the highlight
 * colour when the entry's checked flag is set and in dark grey otherwise. The adapter keeps the
 * caller's list reference without copying it, so a caller that toggles checked flags must call
 * notifyDataSetChanged for the rows to repaint.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.bean.CrunchiesTypeObject;

import java.util.ArrayList;

/**
 * 榜单分类弹框的列表，选中项文字变色
 */
public class CrunchiesTypeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CrunchiesTypeObject> list;

    public CrunchiesTypeAdapter(Context context, ArrayList<CrunchiesTypeObject> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing; getItem and getView still index the list
        // directly, which works because the list view asks only for positions below this count.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row brings its holder in the tag, which avoids repeated findViewById calls; a
        // fresh row is inflated with no parent, so the root layout parameters from its XML are not
        // applied.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_crunchies_type, null);
            holder = new ViewHolder();
            holder.tv_type_name = (TextView) convertView.findViewById(R.id.tv_type_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CrunchiesTypeObject data = list.get(position);
        holder.tv_type_name.setText(data.getName());
        // Both branches set a colour because a recycled row may still carry the highlight of the
        // entry it showed before.
        if (data.isChecked()) {
            holder.tv_type_name.setTextColor(context.getResources().getColor(R.color.text_f97b23));
        } else {
            holder.tv_type_name.setTextColor(context.getResources().getColor(R.color.color_black_333333));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tv_type_name;
    }
}
