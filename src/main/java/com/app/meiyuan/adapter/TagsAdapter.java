/*
 * Shows filter labels as text rows and colours the row whose position equals checkItem.
 * setCheckItem stores the position and repaints every row at once; any value outside the list,
 * such as the initial -1, leaves all rows in the normal colour.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.meiyuan.R;

import java.util.List;

/**
 * 改画列表筛选菜单，setCheckItem标出当前筛选项（文字变色）
 */
public class TagsAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    /**
     * -1 means nothing is chosen; the position is stored, not the label, so reordering the list
     * moves the highlight to whichever label lands at that index.
     */
    private int checkItem = -1;

    public TagsAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int position) {
        checkItem = position;
        // Without this call, rows already drawn would keep their old colours until they are
        // scrolled and rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_correct_tags, null);
            holder = new ViewHolder();
            holder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_tag.setText(list.get(position));
        // Both colours are set explicitly because a recycled row carries the colour of the row it
        // last showed.
        if (position == checkItem) {
            holder.tv_tag.setTextColor(context.getResources().getColor(R.color.drop_down_selected));
        } else {
            holder.tv_tag.setTextColor(context.getResources().getColor(R.color.color_black_333333));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tv_tag;
    }
}
