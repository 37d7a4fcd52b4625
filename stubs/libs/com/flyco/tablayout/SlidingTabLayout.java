/*
 * Follows the pager it is given, after removing its listener from the previous one. Scrolling
 * slides the bar between tabs by the page offset, a selected page moves the highlight, and an idle
 * pager snaps the bar onto the current tab.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Replacement for FlycoTabLayout's SlidingTabLayout (not served): title tabs bound to a ViewPager.
 * The titles are the array given (read again on {@link #notifyDataSetChanged()}), or the pager
 * adapter's page titles; the selected tab and its bar follow the pager, and tapping a tab turns
 * the pager to it and tells the listener.
 */
public class SlidingTabLayout extends TabStrip implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private String[] mTitles;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Tabs titled by the pager adapter's page titles. */
    public void setViewPager(ViewPager vp) {
        setViewPager(vp, null);
    }

    /** Tabs with these titles, one for each page. */
    public void setViewPager(ViewPager vp, String[] titles) {
        // FlycoTabLayout throws when the titles are null, empty, or not one for each page; no
        // check is made here, and null titles fall back to the adapter's page titles.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = vp;
        mTitles = titles;
        vp.addOnPageChangeListener(this);
        mCurrentTab = vp.getCurrentItem();
        notifyDataSetChanged();
    }

    /** Gives the pager one page for each fragment, titled by titles, and tabs for them. */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, ArrayList<Fragment> fragments) {
        vp.setAdapter(new InnerPagerAdapter(fa.getSupportFragmentManager(), fragments, titles));
        setViewPager(vp, titles);
    }

    /** Builds the tabs again from the titles. */
    public void notifyDataSetChanged() {
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        CharSequence[] titles;
        if (mTitles != null) {
            titles = mTitles;
        } else {
            titles = new CharSequence[adapter == null ? 0 : adapter.getCount()];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = adapter.getPageTitle(i);
            }
        }
        setTabs(titles);
    }

    public TextView getTabTitleView(int tab) {
        return (TextView) mTabsContainer.getChildAt(tab);
    }

    @Override
    public void setCurrentTab(int currentTab) {
        super.setCurrentTab(currentTab);
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentTab);
        }
    }

    @Override
    protected void onTabClick(int position) {
        if (mViewPager != null && mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position);
            if (mListener != null) {
                mListener.onTabSelect(position);
            }
        } else if (mListener != null) {
            mListener.onTabReselect(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mIndicatorTab = position;
        mIndicatorOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        updateTabSelection();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            mIndicatorTab = mCurrentTab;
            mIndicatorOffset = 0;
            invalidate();
        }
    }

    private static class InnerPagerAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> fragments;
        private final String[] titles;

        InnerPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
