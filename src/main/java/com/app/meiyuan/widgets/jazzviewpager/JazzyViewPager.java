/*
 * Keeps a map from page position to the page object an adapter registers for it, so that the
 * page's child view can be found again later. findViewFromObject looks up that object and asks the
 * current adapter's isViewFromObject about each attached child in turn. It only works if the
 * adapter calls setObjectForPosition for each page it creates. The transition effect is stored but
 * has a single value, Standard.
 */
package com.app.meiyuan.widgets.jazzviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * ViewPager that remembers the page object of each position (setObjectForPosition), so that
 * transition effects and the adapter's destroyItem can find a page's view again.
 */
public class JazzyViewPager extends ViewPager {

    public enum TransitionEffect {
        Standard
    }

    private TransitionEffect mEffect = TransitionEffect.Standard;
    /**
     * Keyed by position; registering the same position again overwrites the entry, and nothing
     * here removes entries.
     */
    private HashMap<Integer, Object> mObjs = new HashMap<Integer, Object>();

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        mEffect = effect;
    }

    public void setObjectForPosition(Object obj, int position) {
        mObjs.put(Integer.valueOf(position), obj);
    }

    /**
     * The child view showing the page object registered for this position, or null.
     */
    public View findViewFromObject(int position) {
        Object o = mObjs.get(Integer.valueOf(position));
        PagerAdapter a = getAdapter();
        if (o == null || a == null) {
            return null;
        }
        // Only attached children are searched, so a registered page whose view is not currently a
        // child gives null.
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (a.isViewFromObject(v, o)) {
                return v;
            }
        }
        return null;
    }
}
