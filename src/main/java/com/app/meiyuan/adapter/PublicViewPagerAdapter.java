/*
 * Pages a fixed list of prebuilt ImageViews, with each view as its own page key: instantiateItem
 * attaches the list's view and returns it, isViewFromObject checks identity, and destroyItem
 * detaches it. A view must be detached before it is instantiated again, or addView fails because
 * it already has a parent.
 */
package com.app.meiyuan.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 广告轮播图的PagerAdapter：每页一个事先建好的ImageView（点击事件由调用方设置）。
 */
public class PublicViewPagerAdapter extends PagerAdapter {
    private List<ImageView> pagers;

    public PublicViewPagerAdapter(List<ImageView> pagers) {
        this.pagers = pagers;
    }

    @Override
    public int getCount() {
        return pagers != null ? pagers.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = pagers.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
