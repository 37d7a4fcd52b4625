/*
 * Backs a ListView with one header row for the current location, followed by one row per entry of
 * mCities. Position 0 always gets view type 0 and reads province, city and district from
 * application data, while each later position p shows mCities.get(p - 1). Tapping the header
 * passes its displayed text to the location listener, and tapping a city name passes the entry and
 * its index in mCities to the city listener. Both listeners are called without null checks, so
 * they must be set before rows are tapped.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.City;
import com.app.meiyuan.util.LToast;

import java.util.HashMap;
import java.util.List;

public class CityListAdapter extends BaseAdapter{
    // 普通城市和当前定位城市
    private static final int VIEW_TYPE_COUNT = 2;
    private LayoutInflater inflater;
    private Context mContext;
    private String[] sections;
    private List<City.CityInfo> mCities;
    private HashMap<String,Integer> letterIndexes;
    private OnCityClickListener onCityClickListener;
    private OnCityLocationClickListener onCityLocationClickListener;
    private City cities;
    private String locatedCity;

    public CityListAdapter(Context context,List<City.CityInfo> cities){
        this.mContext = context;
        this.mCities = cities;
        inflater =LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, which is why getCount adds one and city rows read index
        // position - 1.
        return (position == 0) ? 0 : 1;
    }

    @Override
    public int getCount() {
        // The extra slot is the header row; mCities must not be null.
        return mCities.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CityViewHolder holder;
        int viewType = getItemViewType(position);
        switch(viewType) {
            case 0:
                //带定位功能的ViewHolder
                convertView = inflater.inflate(R.layout.cp_view_locate_city, parent, false);
                final LinearLayout selcetCityLayout = (LinearLayout) convertView.findViewById(R.id.ll_located_city);
                final TextView selcetCity = (TextView) convertView.findViewById(R.id.tv_located_city);
                // The location counts as known only when province, city and district are all
                // non-empty; with province and city set but district empty, the locating text
                // still shows.
                boolean isLocationed = false;
                if(!TextUtils.isEmpty(BaseApplication.getInstance().getData("province")) && !TextUtils.isEmpty(BaseApplication.getInstance().getData("city"))
                        && !TextUtils.isEmpty(BaseApplication.getInstance().getData("district"))){
                    isLocationed = true;
                }
                // A known location is shown as province/city/district after the prefix.
                selcetCity.setText(!isLocationed ?"正在定位中...":"当前定位："+BaseApplication.getInstance().getData("province")+"/"+BaseApplication.getInstance().getData("city")+"/"+BaseApplication.getInstance().getData("district"));
                selcetCityLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!TextUtils.isEmpty(selcetCity.getText())) {
                            // The listener receives the full displayed text, prefix included.
                            onCityLocationClickListener.onCityLocationClick(selcetCity.getText()+"");
                        }else{
                            LToast.showToast("正在定位中...");
                        }
                    }
                });
                break;
            case 1:
                //普通的ViewHolder
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.cp_item_city_listview, parent, false);
                    holder = new CityViewHolder();
                    holder.cityName = (TextView) convertView.findViewById(R.id.tv_item_city_name);
                    holder.selectImage = (ImageView) convertView.findViewById(R.id.iv_location_select);
                    holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item_layout);
                    convertView.setTag(holder);
                }else{
                    holder = (CityViewHolder)convertView.getTag();
                }
                holder.cityName.setText(mCities.get(position-1).provincename);
                // setPaintFlags replaces all paint flags, so selected rows get fake-bold text and
                // unselected rows are reset to DITHER_FLAG alone.
                if(mCities.get(position-1).isSelect){
                    holder.selectImage.setVisibility(View.VISIBLE);
                    holder.cityName.setPaintFlags(Paint.FAKE_BOLD_TEXT_FLAG);
                }else {
                    holder.selectImage.setVisibility(View.VISIBLE);
                    holder.cityName.setPaintFlags(Paint.DITHER_FLAG);
                }
                holder.cityName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the index into mCities, which is one less than the list
                        // position.
                        onCityClickListener.onCityClick(mCities.get(position-1),position-1);
                    }
                });
                break;

            default:
                break;
        }
        return convertView;
    }

    public void setOnLocationCityClickListener(OnCityLocationClickListener listener) {
        this.onCityLocationClickListener = listener;
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.onCityClickListener = listener;
    }

    public interface OnCityClickListener {
        void onCityClick(City.CityInfo cityInfo,int position);
    }
    public interface OnCityLocationClickListener {
        void onCityLocationClick(String cityName);
    }

    /**
     * Caches a city row's views in the convertView tag, so findViewById runs only once for each
     * inflated row.
     */
    public static class CityViewHolder{
        TextView cityName;
        ImageView selectImage;
        RelativeLayout itemLayout;
    }
}
