/*
 * Titles come from each entity. After every selection update, the selected or unselected icon is
 * drawn on the chosen side of each title, or no icon when icons are hidden. Tapping a new tab
 * selects it before onTabSelect is called.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

/**
 * Replacement for FlycoTabLayout's CommonTabLayout (not served): tabs from entities (a title and
 * icons), no pager. Tapping a tab selects it and tells the listener; setCurrentTab only selects.
 */
public class CommonTabLayout extends TabStrip {
    private ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();
    private boolean mIconVisible = true;
    private int mIconGravity = Gravity.TOP;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        mTabEntitys = tabEntitys;
        CharSequence[] titles = new CharSequence[tabEntitys.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = tabEntitys.get(i).getTabTitle();
        }
        setTabs(titles);
    }

    public void setIconVisible(boolean iconVisible) {
        mIconVisible = iconVisible;
        updateTabSelection();
    }

    /** Side of the title the icon goes: Gravity.LEFT, TOP, RIGHT or BOTTOM. */
    public void setIconGravity(int iconGravity) {
        mIconGravity = iconGravity;
        updateTabSelection();
    }

    /** The bar moves without animation here, so this changes nothing. */
    public void setIndicatorAnimEnable(boolean indicatorAnimEnable) {
    }

    @Override
    protected void updateTabSelection() {
        super.updateTabSelection();
        for (int i = 0; i < mTabsContainer.getChildCount() && i < mTabEntitys.size(); i++) {
            CustomTabEntity entity = mTabEntitys.get(i);
            int icon = !mIconVisible ? 0 : i == mCurrentTab ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setCompoundDrawablesWithIntrinsicBounds(mIconGravity == Gravity.LEFT ? icon : 0,
                    mIconGravity == Gravity.TOP ? icon : 0, mIconGravity == Gravity.RIGHT ? icon : 0,
                    mIconGravity == Gravity.BOTTOM ? icon : 0);
        }
    }

    @Override
    protected void onTabClick(int position) {
        if (position != mCurrentTab) {
            setCurrentTab(position);
            if (mListener != null) {
                mListener.onTabSelect(position);
            }
        } else if (mListener != null) {
            mListener.onTabReselect(position);
        }
    }
}
