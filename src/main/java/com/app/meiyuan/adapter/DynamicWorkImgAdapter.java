/*
 * Backs a grid of image URLs: each cell's root view is itself an ImageView, and Glide loads the
 * URL into it with a placeholder and centre crop. The URL list is held by reference, so changes
 * need notifyDataSetChanged.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.meiyuan.R;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 动态中多图作品的九宫格：每格一张缩略图。
 */
public class DynamicWorkImgAdapter extends BaseAdapter {
    private ArrayList<String> imgs;
    private Context context;

    public DynamicWorkImgAdapter(ArrayList<String> imgs, Context context) {
        this.imgs = imgs;
        this.context = context;
    }

    @Override
    public int getCount() {
        return imgs != null ? imgs.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return imgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent without attaching, so the grid's layout parameters from
            // the XML apply; the cast below requires the layout's root to be an ImageView.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dynamic_work_img, parent, false);
        }
        // Loading into a recycled cell replaces that cell's pending request, so an older URL does
        // not land in it after scrolling.
        Glide.with(context).load(imgs.get(position))
                .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                .centerCrop()
                .into((ImageView) convertView);
        return convertView;
    }
}
