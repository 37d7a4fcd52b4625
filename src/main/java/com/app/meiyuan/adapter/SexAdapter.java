/*
 * Shows gender choices as text rows, one per entry. A row is marked selected with white text when
 * its entry's isChecked flag is set, and gets black text otherwise. Rows are recycled through a
 * holder kept in the view's tag.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.bean.SexObject;

import java.util.ArrayList;

public class SexAdapter extends BaseAdapter{
	public Context context;
	public ArrayList<SexObject.Data> genderList;

	public SexAdapter(Context context,ArrayList<SexObject.Data> genderList) {
		this.genderList=genderList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return genderList.size();
	}

	@Override
	public Object getItem(int position) {
		return genderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_profession, null);
			holder.tv_sex = (TextView)convertView.findViewById(R.id.tv_professtion);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches set selection and colour, so a recycled row never keeps the state of the
		// entry it showed before.
		holder.tv_sex.setText(genderList.get(position).gender_name);
		if(genderList.get(position).isChecked){
			holder.tv_sex.setSelected(true);
			holder.tv_sex.setTextColor(context.getResources().getColor(R.color.white));
		}else{
			holder.tv_sex.setSelected(false);
			holder.tv_sex.setTextColor(context.getResources().getColor(R.color.black_333333));
		}
		return convertView;
	}
	class ViewHolder{
		TextView tv_sex;
	}

}
