/*
 * Fills each row of the shared list adapter with a city name and shows the location-select icon on
 * every row. The layoutId argument is ignored, and rows always use cp_item_city_listview.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.view.View;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseCommomAdapter;
import com.app.meiyuan.bean.CityObject;

import java.util.List;

public class CityAdapter extends BaseCommomAdapter<CityObject.DataBean> {

    public CityAdapter(Context context, List<CityObject.DataBean> list, int layoutId) {
        super(context, list, R.layout.cp_item_city_listview);
    }

    @Override
    public void convert(ViewHolder holder, CityObject.DataBean identity, int position) {
        holder.setText(R.id.tv_item_city_name, identity.city_name);
        holder.findViewById(R.id.iv_location_select).setVisibility(View.VISIBLE);
    }
}
