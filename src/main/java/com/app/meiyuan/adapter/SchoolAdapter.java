/*
 * Fills rows of a shared city-list layout with school names and marks selected rows with a check
 * icon on the right. The location icon that the layout also holds is hidden for every row.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseCommomAdapter;
import com.app.meiyuan.bean.SchoolObject;
import com.app.meiyuan.util.UIUtils;

import java.util.List;

//选择院校
public class SchoolAdapter extends BaseCommomAdapter<SchoolObject.DataBean> {
    public SchoolAdapter(Context context, List<SchoolObject.DataBean> list, int layoutId) {
        // The layoutId argument is ignored. The row layout is always cp_item_city_listview.
        super(context, list, R.layout.cp_item_city_listview);
    }

    @Override
    public void convert(BaseCommomAdapter.ViewHolder holder, SchoolObject.DataBean identity, int position) {
        holder.setText(R.id.tv_item_city_name, identity.school);
        // Hidden on every bind, because school rows reuse the city row.
        holder.findViewById(R.id.iv_location_select).setVisibility(View.GONE);
        // The icon goes in the right-hand drawable slot. An unselected row clears all drawables,
        // so a recycled row does not keep the icon.
        if (identity.isSelect){
            ((TextView) holder.findViewById(R.id.tv_item_city_name)).setCompoundDrawables(null,null, UIUtils.getDrawableLeft(R.drawable.select_icon),null);
        }else {
            ((TextView) holder.findViewById(R.id.tv_item_city_name)).setCompoundDrawables(null,null, null,null);
        }
    }
}
