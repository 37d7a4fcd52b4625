/*
 * Lists category entries as single text rows; an entry whose checked flag is set is drawn selected
 * and in the highlight colour, the rest in dark grey. The list passed to the constructor must not
 * be null, since getCount calls size on it directly.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.bean.FollowDrawStypeObject;

import java.util.ArrayList;

/**
 * 跟着画分类弹窗的列表，选中的分类高亮
 */
public class FollowDrawTypeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<FollowDrawStypeObject.DataBean> typeList;

    public FollowDrawTypeAdapter(Context context, ArrayList<FollowDrawStypeObject.DataBean> typeList) {
        this.context = context;
        this.typeList = typeList;
    }

    @Override
    public int getCount() {
        return typeList.size();
    }

    @Override
    public Object getItem(int position) {
        return typeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv_type;
        if (convertView == null) {
            // The row's TextView itself is stored as the tag, so a recycled row needs no holder
            // class; new rows are inflated with no parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_popup_type, null);
            tv_type = (TextView) convertView.findViewById(R.id.tv_type_name);
            convertView.setTag(tv_type);
        } else {
            tv_type = (TextView) convertView.getTag();
        }
        tv_type.setText(typeList.get(position).getSubtypename());
        // Selected state and text colour are both reset on every bind so a recycled row does not
        // keep a previous entry's highlight; the selected state also lets any state-list drawable
        // or colour in the row layout follow the checked flag.
        tv_type.setSelected(typeList.get(position).isChecked());
        tv_type.setTextColor(context.getResources().getColor(typeList.get(position).isChecked() ? R.color.color_ffca00 : R.color.black_333333));
        return convertView;
    }
}
