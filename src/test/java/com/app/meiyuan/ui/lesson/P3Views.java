package com.app.meiyuan.ui.lesson;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.testsupport.AppTest;

import org.robolectric.RuntimeEnvironment;

/**
 * What part 3's screens show: lays the window out at phone size (so lists make their rows) and
 * finds shown text in it.
 */
public final class P3Views {

    public static View layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** the shown TextView whose text is text, or null */
    public static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean shows(Activity activity, String text) {
        return find(layout(activity), text) != null;
    }

    /** the shown TextView with text on the page a ViewPager shows now (its neighbours are laid out too) */
    public static TextView onPage(Activity activity, int pagerId, String text) {
        layout(activity);
        ViewGroup pager = activity.findViewById(pagerId);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return find(pager.getChildAt(i), text);
            }
        }
        return null;
    }

    /** taps the list row that shows text */
    public static void clickRow(Activity activity, String text) {
        View v = find(layout(activity), text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** the session of a data-file user, or none */
    public static void loginAs(String phone) {
        Context app = RuntimeEnvironment.getApplication();
        if (phone == null) {
            if (AccountManager.getInstance().isLogin()) {
                AccountManager.getInstance().logout(app);
            }
            return;
        }
        AppTest.loginAs(phone);
        AccountManager.getInstance().init(app);
    }
}
