/*
 * Hosts a three-page tab screen: pages 0 and 1 are TeacherCorrectListFragment instances built with
 * type 0 and type 1, and page 2 is a CorrectTeacherPingjiaListFragment. onCreate finds the views,
 * wires the tab and pager listeners, builds the pager adapter over the titleName list, and binds
 * the tabs to the pager. While it is alive, the activity listens on EventBus for
 * CorrectListNumEvent, which the type 0 fragment posts after each successful load. It then
 * rewrites the first tab title with the count that event carries. Registering in onCreate is
 * paired with unregistering in onDestroy.
 */
package com.app.meiyuan.ui.personal.teacher_my_correct_list;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.account.CorrectListNumEvent;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.base.BaseFragment;
import com.flyco.tablayout.SlidingSubTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TeacherCorrectListActivity extends BaseActivity {

    private SlidingSubTabLayout tabs_correct;
    private CorrectTeacherPingjiaListFragment teacherPingjiaListFragment;
    private TeacherCorrectListFragment teacherCorrectListFragment;
    private ImageView iv_titlebar_back;
    private TextView tv_titlebar_title;
    /**
     * Tab labels handed to the tab layout; onEvent rewrites index 0 in place, so this array is
     * mutable state rather than a constant.
     */
    private String[] mTitles = {"未批改", "已批改", "评价"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Same labels as a List, filled from mTitles in onCreate and passed to MyPagerAdapter by
     * reference, so edits here change the adapter's page titles and page count.
     */
    private List<String> titleName = new ArrayList<String>(mTitles.length);
    private ViewPager vp_correct;
    private int type;
    private MyPagerAdapter mAdapter;
    /**
     * Fragment type argument by page position, filled with 0 and 1 in initView; only positions 0
     * and 1 read it.
     */
    private ArrayList<Integer> typelist = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_correct_list);
        EventBus.getDefault().register(this);
        initView();
        setupTabs();
        // titleName must be filled before the adapter is built, because getCount returns its size;
        // with the list empty the pager would have no pages.
        Collections.addAll(titleName, mTitles);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager(), titleName);
        vp_correct.setAdapter(mAdapter);
        // This binding runs after setAdapter, so the tab strip sees a pager that already has its
        // three pages.
        tabs_correct.setViewPager(vp_correct, mTitles);

    }

    @Subscribe
    public void onEvent(CorrectListNumEvent event) {
        // Only type 0 changes anything; the type 1 branch is empty. Example: num "5" gives the
        // label 未批改(5), and a null or empty num gives 未批改(0).
        if (event.type == 0) {
            if (event.num != null && !"".equals(event.num)) {
                mTitles[0] = "未批改" + "(" + event.num + ")";
                // Removing and then inserting at index 0 replaces the first title and keeps the
                // list at three entries, so getCount stays 3; notifyDataSetChanged then redraws
                // the labels.
                titleName.remove(0);
                titleName.add(0, "未批改" + "(" + event.num + ")");
                tabs_correct.notifyDataSetChanged();
            } else {
                mTitles[0] = "未批改" + "(0)";
                titleName.remove(0);
                titleName.add(0, "未批改(0)");
                tabs_correct.notifyDataSetChanged();
            }

        } else if (event.type == 1) {

        }
    }

    public void initView() {
        tabs_correct = (SlidingSubTabLayout) findViewById(R.id.tab_layout);
        vp_correct = (ViewPager) findViewById(R.id.vp_correct);
        // The limit of 4 exceeds the three pages, so every page stays attached and keeps its
        // loaded list when the user switches tabs.
        vp_correct.setOffscreenPageLimit(4);
        iv_titlebar_back = (ImageView) findViewById(R.id.iv_titlebar_back);
        iv_titlebar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeacherCorrectListActivity.this.finish();
            }
        });

        // Position 0 maps to type 0 and position 1 to type 1; getItem never reads this list for
        // position 2, so two entries are enough.
        typelist.add(0);
        typelist.add(1);

    }

    private void setupTabs() {
        tabs_correct.setViewPager(vp_correct, mTitles, this, mFragments);
        tabs_correct.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabs_correct.setCurrentTab(position);
            }

            @Override
            public void onTabReselect(int position) {
                tabs_correct.setCurrentTab(position);
            }
        });
        // Forwards pager scrolling and selection to the tab strip so the indicator follows the
        // page.
        vp_correct.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Page 0 sets type to 3 and page 1 sets it to 0; page 2 leaves the previous value.
                if (position == 0) {
                    type = 3;
                }
                if (position == 1) {
                    type = 0;
                }
                tabs_correct.setCurrentTab(position);
                tabs_correct.onPageSelected(position);

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                tabs_correct.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                tabs_correct.onPageScrollStateChanged(state);
            }
        });
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public List<String> mTitles = new ArrayList<String>();                        //用于保存传递过来的标题

        public MyPagerAdapter(FragmentManager fm, List<String> mTitles) {        //通过构造传递过来标题
            super(fm);
            this.mTitles = mTitles;
        }

        @Override
        public int getCount() {
            return mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        /**
         * FragmentPagerAdapter calls this only when its fragment manager has no fragment for the
         * position yet. Positions 0 and 1 both store into teacherCorrectListFragment, so that
         * field holds whichever of the two was created last.
         */
        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment;
            if (position == 2) {
                teacherPingjiaListFragment = new CorrectTeacherPingjiaListFragment();
                fragment = teacherPingjiaListFragment;
            } else {
                teacherCorrectListFragment = new TeacherCorrectListFragment();
                Bundle bundle = new Bundle();
                // The fragment reads "type" in onCreateView to choose its endpoint and paging
                // mode.
                bundle.putInt("type", typelist.get(position));
                teacherCorrectListFragment.setArguments(bundle);
                fragment = teacherCorrectListFragment;
            }
            return fragment;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
