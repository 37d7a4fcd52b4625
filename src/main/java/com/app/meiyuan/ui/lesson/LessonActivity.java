/*
 * Hosts the lesson screen: a single-tab CommonTabLayout over a container that holds one
 * LessonFragment. onCreate registers with EventBus, builds the titles (which also shows the first
 * fragment), binds views, fills the tab strip and then styles it. initEvent needs mTitles from
 * setTitles and the tab view from initView, so that order matters. Tab selection and
 * CheckLessonTagEvent both go through showFragment, which hides, adds or shows the fragment in one
 * transaction and passes any pending page index on to it. The registration made in onCreate is
 * released in onDestroy.
 */
package com.app.meiyuan.ui.lesson;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.app.meiyuan.R;
import com.app.meiyuan.account.CheckLessonTagEvent;
import com.app.meiyuan.base.BaseAppCompatActivity;
import com.app.meiyuan.ui.lesson.video.LessonFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.TabsEnity;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LessonActivity extends BaseAppCompatActivity {
    //标题
    private String[] mTitles;
    //自定义标题
    private ArrayList<CustomTabEntity> tabEntitys;
    private CommonTabLayout tab_correct_work;
    //fragment
    private LessonFragment videoFragment;
    private AppBarLayout appBarLayout;
    private int initPosition = 0;
    /**
     * Pending page index kept as text between onEvent and showFragment; null or empty means there
     * is nothing to forward.
     */
    private String eventTag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson);
        EventBus.getDefault().register(this);
        tabEntitys = new ArrayList<>();
        setTitles();
        setupToolbar();
        initView();
        initEvent();
        setTab();
    }

    private void setupToolbar() {
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setTitle("");
    }

    @Subscribe
    public void onEvent(CheckLessonTagEvent event) {
        // The event's value is stored as text and position 0 is reshown; showFragment then parses
        // it back into an int and hands it to the fragment's checkPager.
        eventTag = event.i + "";
        showFragment(0);

    }

    private void initEvent() {
        tabEntitys.clear();
        //初始化TabLayout数据
        for (int i = 0; i < mTitles.length; i++) {
            tabEntitys.add(new TabsEnity(mTitles[i], 0, 0));
        }
        tab_correct_work.setTabData(tabEntitys);
        tab_correct_work.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchFragment(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @TargetApi(23)
    private void initView() {
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        tab_correct_work=(CommonTabLayout)findViewById(R.id.tab_fragment_material);
    }

    private void setTab() {
        tab_correct_work.setTextSelectColor(getResources().getColor(R.color.color_black_333333));
        tab_correct_work.setTextUnselectColor(getResources().getColor(R.color.color_grey_999999));
        tab_correct_work.setTextSelectsize(17);
        tab_correct_work.setTextsize(15f);
        tab_correct_work.setTextBold(false);
        // A zero indicator height keeps the indicator hidden, so only the 17 versus 15 text size
        // and the dark versus grey colour mark the selected tab.
        tab_correct_work.setIndicatorHeight(0);
        tab_correct_work.setIndicatorWidth(60f);
        tab_correct_work.setIndicatorAnimEnable(false);
        tab_correct_work.setCurrentTab(initPosition);

    }

    public void setTitles() {
        mTitles = new String[]{"课程"};
        showFragment(initPosition);
    }

    private void switchFragment(int position) {
        showFragment(position);
    }

    private void showFragment(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hideFragments(ft);
        switch (position) {
            case 0:
                // A null field means nothing has been added yet, so the fragment is added under
                // the tag "videoFragment", which restartFragment later looks up. Otherwise the
                // existing fragment is only shown, which avoids a second copy in the container.
                if (videoFragment == null) {
                    videoFragment = new LessonFragment();
                    ft.add(R.id.material_content, videoFragment, "videoFragment");
                } else {
                    ft.show(videoFragment);
                }
                if (!TextUtils.isEmpty(eventTag)) {
                    videoFragment.checkPager(Integer.parseInt(eventTag));
                    // Cleared after use so each event moves the pager only once and later tab taps
                    // don't repeat it.
                    eventTag = null;
                }
                break;
        }
        // Unlike commit, this does not throw when called after the state has been saved, for
        // example if an event arrives while the activity is stopped. The change may then be lost
        // on restore.
        ft.commitAllowingStateLoss();
        if (position == 3) {
            appBarLayout.setExpanded(true);
        }
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (videoFragment != null) {
            transaction.hide(videoFragment);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", tab_correct_work.getCurrentTab());

    }

    @Override
    protected void restartFragment(int position) {
        super.restartFragment(position);
        videoFragment = (LessonFragment) getSupportFragmentManager().findFragmentByTag("videoFragment");
        initPosition = position;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
