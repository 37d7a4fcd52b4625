/*
 * Pages a fixed list of prepared LinearLayouts, with each view serving as its own page key:
 * instantiateItem adds it to the container and returns it, isViewFromObject compares by identity,
 * and destroyItem removes it. The same view objects are reused, so each must have no parent when
 * its page is instantiated, or addView throws.
 */
package com.app.meiyuan.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 正在直播的轮播PagerAdapter：每页一个事先填好的直播卡片（LinearLayout，点击事件由调用方设置）。
 */
public class LiveViewPagerAdapter extends PagerAdapter {
    private List<LinearLayout> pagers;

    public LiveViewPagerAdapter(List<LinearLayout> pagers) {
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
        LinearLayout view = pagers.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
