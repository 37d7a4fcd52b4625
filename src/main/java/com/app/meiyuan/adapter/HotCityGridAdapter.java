/*
 * Lists provinces read from the bundled city.json asset as single-line text items. The constructor
 * reads the whole asset into one string, parses it with Gson into a City object, and copies each
 * data entry, cast to CityInfo, into mCities. getView then shows the province name of the entry at
 * each position, reusing recycled rows through a stored holder.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.bean.City;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class HotCityGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<City.CityInfo> mCities;

    private City cities;

    public HotCityGridAdapter(Context context) {
        mContext = context;
        mCities = new ArrayList<City.CityInfo>();
        Gson gson = new Gson();
        // Parsing runs in the constructor, so the asset is read on whatever thread creates the
        // adapter.
        cities = gson.fromJson(readAssetsJson(), City.class);
        for(int i=0;i<cities.data.size();i++) {
            // Each data entry is cast to City.CityInfo as it is copied.
            mCities.add((City.CityInfo) cities.data.get(i));
        }
    }

    @Override
    public int getCount() {
        return mCities == null ? 0 : mCities.size();
    }

    @Override
    public City.CityInfo getItem(int position) {
        return mCities == null ? null : mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HotCityViewHolder viewHolder;
        if (convertView != null) {

            // A recycled row reuses the holder stored in its tag and skips the view lookup.
            viewHolder = (HotCityViewHolder) convertView.getTag();

        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cp_item_city_listview, parent, false);
            viewHolder = new HotCityViewHolder();
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_item_city_name);
            convertView.setTag(viewHolder);
        }
        // Shows the province name field, not a city name.
        viewHolder.name.setText(getItem(position).provincename);
        return convertView;
    }

    public static class HotCityViewHolder {
        TextView name;
    }

    private  String readAssetsJson(){
        InputStream is = null;
        BufferedReader reader=null;
        StringBuilder builder = new StringBuilder();
        try {
            AssetManager assert_f = mContext.getAssets();
            is = assert_f.open("city.json");
            reader = new BufferedReader(new InputStreamReader(is));

            String line = "";

            // readLine drops line ends, so the JSON is joined without newlines, which Gson accepts
            // because whitespace between tokens is optional.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            return builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
