/*
 * Hosts two income list pages under a sliding tab bar and closes on the back icon. initFragment
 * builds two IncomeLessonListFragment instances, giving the first type 0 and the second type 1 so
 * each requests its own feed. It then hands both, with the tab titles, to the tab layout, which
 * pairs them with the view pager. Selecting or reselecting a tab just switches to that position.
 */
package com.app.meiyuan.mvp.framework.ui.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.meiyuan.R;
import com.app.meiyuan.mvp.framework.base.BaseActivity;
import com.app.meiyuan.widgets.HackyViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class IncomeListMvpActivity extends BaseActivity {
    @BindView(R.id.tv_titlebar_title)
    TextView titleTv;
    @BindView(R.id.income_tab_layout)
    SlidingTabLayout lessonTopTabView;
    @BindView(R.id.income_content_view_pager)
    HackyViewPager lessonContentViewPager;


    /**
     * Titles pair with tabContentFragments by index, so both must keep the same order and length.
     */
    private String[] tabTitle = {"课程提成", "礼物"};
    private ArrayList<Fragment> tabContentFragments = new ArrayList<Fragment>();

    @Override
    protected int setContentLayout() {
        return R.layout.activity_income_list_mvp;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        initFragment();
    }

    private void initFragment() {
        //内容页
        tabContentFragments.add(new IncomeLessonListFragment());
        tabContentFragments.add(new IncomeLessonListFragment());

        // Each fragment gets its own Bundle; reusing one object would let putInt("type", 1) change
        // the first fragment's type too.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        tabContentFragments.get(0).setArguments(bundle);
        bundle = new Bundle();
        bundle.putInt("type", 1);
        tabContentFragments.get(1).setArguments(bundle);
        // A limit of 3 exceeds the two pages, so neither page is torn down when swiped away and
        // each keeps its loaded rows and cursor.
        lessonContentViewPager.setOffscreenPageLimit(3);
        lessonTopTabView.setViewPager(lessonContentViewPager,
                tabTitle, this, tabContentFragments);
        lessonTopTabView.setTextSelectColor(getResources().getColor(R.color.color_black_333333));
        lessonTopTabView.setTextUnselectColor(getResources().getColor(R.color.color_grey_999999));
        lessonTopTabView.setTextsize(16);
        lessonTopTabView.setIndicatorHeight(3);
        lessonTopTabView.setIndicatorWidth(60);
        lessonTopTabView.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                lessonTopTabView.setCurrentTab(position);
            }

            @Override
            public void onTabReselect(int position) {
                lessonTopTabView.setCurrentTab(position);
            }
        });
    }

    @OnClick({R.id.iv_titlebar_back})
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.iv_titlebar_back:
                finish();
                break;
            default:
                break;
        }
    }

}
