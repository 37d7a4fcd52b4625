/*
 * Hosts two tabs in a CommonTabLayout, index 0 for the correct list and index 1 for the dynamic
 * list, and swaps fragments into the fl_change container as the selection changes. showFragment
 * creates each fragment on first use and afterwards only hides and shows it, so both keep their
 * state while the activity lives. EventBus events from elsewhere can switch the tab or put a count
 * on the dynamic badge, and selecting tab 1 clears that badge and reloads the dynamic list. The
 * screen is kept on, and the base class's local wake lock is taken in onResume and released in
 * onDestroy.
 */
package com.app.meiyuan.ui.correct;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.account.DynamicRefreshEvent;
import com.app.meiyuan.account.RemarkTurnEvent;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.TabsEnity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RemarkActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tab index 0 always maps to correctListFragment and index 1 to dynamicListFragment, in
     * setTab, showFragment and the event handlers alike.
     */
    private CommonTabLayout tab_correct_work;
    /**
     * Badge with the count of new dynamic items; it is hidden and emptied by dismissDynamicNum.
     */
    private TextView dynamic_new_num;
    /**
     * Stays null until showFragment first adds it, unless restartFragment finds an existing
     * instance by its tag.
     */
    private CorrectListFragment correctListFragment;
    private DynamicListFragment dynamicListFragment;
    private ArrayList<CustomTabEntity> tabEntitys;
    private String[] mTitles = {"改画", "动态"};
    private RelativeLayout rl_title;
    /**
     * Tab that setTab selects and shows; it is 0 unless restartFragment has stored a restored
     * position.
     */
    private int initPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // tabEntitys must exist before setTab fills it, and initView must run before initEvent and
        // setTab because both use the views it looks up.
        setContentView(R.layout.activity_correct_work);
        tabEntitys = new ArrayList<>();
        initView();
        initEvent();
        setTab();
        // Registered last, so the event handlers, which use the tab layout and badge, never run
        // before they are set up.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(RemarkTurnEvent event) {
        // showFragment is called directly so that the fragment container follows the indicator.
        tab_correct_work.setCurrentTab(event.currentTab);
        showFragment(event.currentTab);
    }

    @Subscribe
    public void onEvent(DynamicRefreshEvent event) {
        // The count is shown only while another tab is selected; an event that arrives while tab 1
        // is open is dropped.
        if (tab_correct_work.getCurrentTab() != 1) {
            dynamic_new_num.setVisibility(View.VISIBLE);
            dynamic_new_num.setText(event.getDynamicNumber());
        }
    }

    private void initView() {
        dynamic_new_num = (TextView) findViewById(R.id.dynamic_new_num);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        tab_correct_work = (CommonTabLayout) findViewById(R.id.tab_correct_work);
    }

    private void initEvent() {
        rl_title.setOnClickListener(this);
        tab_correct_work.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showFragment(position);
                // The visibility check means the dynamic list reloads only when there was a
                // pending count, not on every selection of tab 1.
                if (position == 1 && dynamic_new_num.getVisibility() == View.VISIBLE) {
                    dismissDynamicNum();
                }
            }

            @Override
            public void onTabReselect(int position) {
                // Tapping the current tab 0 again toggles the list fragment's drop-down menu;
                // reselecting tab 1 does nothing.
                if (position == 0 && correctListFragment.mDropDownMenu != null) {
                    if (correctListFragment.mDropDownMenu.isShowing()) {
                        correctListFragment.mDropDownMenu.closeMenu();
                    } else {
                        correctListFragment.mDropDownMenu.show();
                    }
                }
            }
        });
    }

    /**
     * Hides every fragment that exists, then adds or shows the chosen one in a single transaction.
     * For example, starting on 0 adds the correct list; moving to 1 hides it and adds the dynamic
     * list; returning to 0 hides the dynamic list and shows the correct list again. A position
     * other than 0 or 1 leaves both hidden. The analytics event fires on every call, even for a
     * fragment that is already visible.
     */
    private void showFragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hideFragments(ft);
        switch (position) {
            case 0:
                MobclickAgent.onEvent(this, "into_correctList");
                if (correctListFragment == null) {
                    correctListFragment = new CorrectListFragment();
                    // This tag must match the one restartFragment looks up, or a restored instance
                    // is not found and a second copy would be added.
                    ft.add(R.id.fl_change, correctListFragment, "correctListFragment");
                } else {
                    ft.show(correctListFragment);
                }
                break;
            case 1:
                UMEventActionUtils.uMEventAction(this, "browse_dynamic_page");
                if (dynamicListFragment == null) {
                    dynamicListFragment = new DynamicListFragment();
                    ft.add(R.id.fl_change, dynamicListFragment, "dynamicListFragment");
                } else {
                    ft.show(dynamicListFragment);
                }
                break;
        }
        ft.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        // A fragment not yet created has nothing to hide, hence the null checks.
        if (correctListFragment != null) {
            transaction.hide(correctListFragment);
        }
        if (dynamicListFragment != null) {
            transaction.hide(dynamicListFragment);
        }
    }

    /**
     * Builds one tab entity per title. Only the first tab gets the selected and unselected arrow
     * drawables; the others pass 0 for both.
     */
    private void setTab() {
        for (int i = 0; i < mTitles.length; i++) {
            int tab_right_select = 0;
            int tab_right_unselect = 0;
            if (i == 0) {
                tab_right_select = R.drawable.ic_jiantou_h2;
                tab_right_unselect = R.drawable.ic_jiantou_n;
            }
            tabEntitys.add(new TabsEnity(mTitles[i], tab_right_select, tab_right_unselect));
        }
        tab_correct_work.setTabData(tabEntitys);
        tab_correct_work.setIconGravity(Gravity.RIGHT);
        tab_correct_work.setIconVisible(true);
        tab_correct_work.setTextSelectColor(getResources().getColor(R.color.color_black_333333));
        tab_correct_work.setTextUnselectColor(getResources().getColor(R.color.color_grey_999999));
        tab_correct_work.setTextSelectsize(17);
        tab_correct_work.setTextsize(15);
        tab_correct_work.setTextSelectsize(16);
        tab_correct_work.setTextBold(true);
        tab_correct_work.setIndicatorHeight(4.0F);
        tab_correct_work.setIndicatorWidth(54.0F);
        tab_correct_work.setIndicatorAnimEnable(false);
        tab_correct_work.setCurrentTab(initPosition);
        // The content for the initial tab is shown here, matching the indicator set just above.
        showFragment(initPosition);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title:
                // A tap on the title bar only closes an open drop-down; it never opens one.
                if (correctListFragment.mDropDownMenu != null && correctListFragment.mDropDownMenu.isShowing()) {
                    correctListFragment.mDropDownMenu.closeMenu();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super keeps events from reaching an activity that is being torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Releases the lock that onResume acquires.
        releaseLocalWakeLock();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the selected tab index under the key "position".
        outState.putInt("position", tab_correct_work.getCurrentTab());
    }

    @Override
    protected void restartFragment(int position) {
        super.restartFragment(position);
        // Reattaches the fields to the fragments the FragmentManager restored, using the tags set
        // in showFragment, so showFragment shows them instead of adding duplicates.
        correctListFragment = (CorrectListFragment) getSupportFragmentManager().findFragmentByTag("correctListFragment");
        dynamicListFragment = (DynamicListFragment) getSupportFragmentManager().findFragmentByTag("dynamicListFragment");
        // setTab later selects and shows this position.
        initPosition = position;
    }

    public void dismissDynamicNum() {
        dynamic_new_num.setText("");
        dynamic_new_num.setVisibility(View.GONE);
        if (dynamicListFragment != null) {
            // Asks the dynamic list to reload with false and an empty string; if that fragment was
            // never created, only the badge is cleared.
            dynamicListFragment.sendListRequest(false, "");
        }
    }

    public void checkTab(int id) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        getLocalWakeLock();
    }
}
