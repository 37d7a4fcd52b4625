/*
 * Shows each map of a shared list as a grid cell with its "name" and "score" strings, and colours
 * the cell red when the score parses to zero. Each cell's view holder is cached in the view's tag,
 * so recycled cells skip the lookups. The list is kept by reference, so edits the owner makes to
 * the maps appear after notifyDataSetChanged.
 */
package com.app.meiyuan.widgets.markview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meiyuan.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MarkGridAdapter extends BaseAdapter {
    private  ArrayList<HashMap<String, Object>>  markList;
    private Context context;
    public MarkGridAdapter(Context context,ArrayList<HashMap<String, Object>> markLists) {
        this.markList = markLists;
        this.context = context;
    }

    @Override
    public int getCount() {
        return markList.size();
    }

    @Override
    public Object getItem(int position) {
        return markList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no cell can be recycled, so a new one is inflated and its three
        // child views are looked up once and stored in a holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mark_grid_item, null);
            holder = new ViewHolder();
            holder.ll_mark_item = convertView.findViewById(R.id.ll_mark_item);
            holder.tv_mark_item_result = convertView.findViewById(R.id.tv_mark_item_result);
            holder.tv_mark_item_name = convertView.findViewById(R.id.tv_mark_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both entries are cast to String, so each map must hold "name" and "score" as strings.
        holder.tv_mark_item_name.setText((String) markList.get(position).get("name"));
        holder.tv_mark_item_result.setText((String) markList.get(position).get("score"));
        // "00" and "0" parse to 0 and take the red style, while "05" parses to 5 and takes the
        // normal style. Both branches set all three styles because a recycled cell still carries
        // the colours of its last item.
        if(Integer.valueOf((String) markList.get(position).get("score"))==0){
            holder.tv_mark_item_name.setTextColor(context.getResources().getColor(R.color.mark_red));
            holder.tv_mark_item_result.setTextColor(context.getResources().getColor(R.color.mark_red));
            holder.ll_mark_item.setBackgroundResource(R.drawable.mark_item_red_shape);
        }else{
            holder.tv_mark_item_name.setTextColor(context.getResources().getColor(R.color.color_black_333333));
            holder.tv_mark_item_result.setTextColor(context.getResources().getColor(R.color.color_grey_999999));
            holder.ll_mark_item.setBackgroundResource(R.drawable.yuanjiao_shape_mark);
        }

        return convertView;
    }

    /**
     * 封装时需要private 防止外部访问
     */
    private class ViewHolder {
        TextView tv_mark_item_result;
        TextView tv_mark_item_name;
        LinearLayout ll_mark_item;
    }
}
