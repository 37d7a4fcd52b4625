/*
 * Fills region list rows with each entry's area name, in one of two modes chosen by fromPager.
 * When fromPager is empty, the location icon is hidden and selected entries show a check icon to
 * the right of the name. When it is set, the location icon is shown and the name has no drawable.
 * Changing the mode with setFromPager affects only rows bound afterwards.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseCommomAdapter;
import com.app.meiyuan.bean.RegionObject;
import com.app.meiyuan.util.UIUtils;

import java.util.List;

public class RegionAdapter extends BaseCommomAdapter<RegionObject.DataBean> {
    /**
     * Null or empty means selection mode; any non-empty value means location mode.
     */
    private String fromPager;

    public RegionAdapter(Context context, List<RegionObject.DataBean> list, int layoutId) {
        super(context, list, R.layout.cp_item_city_listview);
    }

    @Override
    public void convert(ViewHolder holder, RegionObject.DataBean identity, int position) {
        holder.setText(R.id.tv_item_city_name, identity.area_name);
        if(TextUtils.isEmpty(fromPager)){
            holder.findViewById(R.id.iv_location_select).setVisibility(View.GONE);
            // The drawable is set in both branches, so each bind alone decides whether the check
            // icon shows.
            if( identity.isSelect){
                ((TextView)holder.findViewById(R.id.tv_item_city_name)).setCompoundDrawables(null,null, UIUtils.getDrawableLeft(R.drawable.select_icon),null);
            }else {
                ((TextView)holder.findViewById(R.id.tv_item_city_name)).setCompoundDrawables(null,null, null,null);

            }
        }else {
            // In this mode the isSelect flag is ignored and the name's drawables are always
            // cleared.
            holder.findViewById(R.id.iv_location_select).setVisibility(View.VISIBLE);
            ((TextView)holder.findViewById(R.id.tv_item_city_name)).setCompoundDrawables(null,null, null,null);

        }

    }
    /**
     * Only stores the value, so the caller must refresh the list to redraw rows already shown.
     */
    public void setFromPager(String fromPager){
        this.fromPager=fromPager;
    }
}
