/*
 * Shows catalogue entries as text rows; a checked entry is drawn selected with white text and the
 * others unselected with dark grey text. The constructor's list must be non-null, because getCount
 * calls size on it. Both fields are public, so other classes may read or replace the list, and
 * must then call notifyDataSetChanged.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.bean.LessonTypeObject;

import java.util.ArrayList;

/**
 * 课程二级分类的下拉列表,选中的一项以选中状态和白字显示
 */
public class LessonTypeAdapter extends BaseAdapter {
	public Context context;
	public ArrayList<LessonTypeObject.DataBean.SCatalogBean> typeList;

	public LessonTypeAdapter(Context context, ArrayList<LessonTypeObject.DataBean.SCatalogBean> typeList) {
		this.typeList = typeList;
		this.context = context;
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
		final ViewHolder holder;
		// A recycled row keeps its holder in the tag; new rows are inflated without a parent.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_profession, null);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_professtion);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_type.setText(typeList.get(position).getName());
		// Each branch sets both the selected state and the colour, so a recycled row drops the
		// state of the entry it showed before.
		if (typeList.get(position).isChecked()) {
			holder.tv_type.setSelected(true);
			holder.tv_type.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			holder.tv_type.setSelected(false);
			holder.tv_type.setTextColor(context.getResources().getColor(R.color.black_333333));
		}
		return convertView;
	}

	/**
	 * A non-static inner class, so each holder keeps a reference to its enclosing adapter.
	 */
	class ViewHolder {
		TextView tv_type;
	}
}
