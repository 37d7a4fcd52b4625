/*
 * Pages a fixed list of prebuilt views, with each view as its own page key: instantiateItem adds
 * it to the pager and returns it, isViewFromObject tests identity, and destroyItem removes it. A
 * null list gives zero pages, and a view must not still have a parent when it is added again.
 */
package com.app.meiyuan.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 作品图片的PagerAdapter：每页一个事先填好的图片布局（点击事件由调用方设置）。
 */
public class TopViewPagerAdapter extends PagerAdapter {
    private List<View> pagers;

    public TopViewPagerAdapter(List<View> pagers) {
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
        View view = pagers.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
