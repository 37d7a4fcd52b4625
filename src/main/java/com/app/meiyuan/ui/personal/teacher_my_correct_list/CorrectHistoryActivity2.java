/*
 * Hosts two CorrectHistoryFragment tabs in a ViewPager driven by a sliding tab strip. onCreate
 * creates both fragments up front. It gives each one the uid from the intent and a type, "1" for
 * the first tab and "4" for the second, and then binds the pager and the tabs. The fragments call
 * setTitle back with their totals; this rewrites titleName, which the pager adapter serves as page
 * titles, and then refreshes the tab strip.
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
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.mvp.framework.base.BaseMVPFragment;
import com.flyco.tablayout.SlidingSubTabLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class CorrectHistoryActivity2 extends BaseActivity {
    private ImageView iv_titlebar_back;
    private TextView tv_titlebar_title;
    private XRecyclerView lv_correct_work;
    private String uid;
    private SlidingSubTabLayout mSlidingSubTabLayout;
    private ViewPager mViewPager;
    /**
     * The pager adapter returns these exact instances, indexed the same way as titleName.
     */
    private ArrayList<BaseMVPFragment> mFragments = new ArrayList<>();
    /**
     * Index 0 and index 1 match both the fragment order and the pos argument of setTitle.
     */
    private String[] titleName = new String[]{"全部", "我批改的"};
    private MyPagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_correct_history);
        uid = getIntent().getStringExtra("uid");
        mSlidingSubTabLayout = (SlidingSubTabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.correct_viewpager);
        // The loop bound is titleName.length, so there is exactly one fragment per title.
        for (int i = 0; i < titleName.length; i++) {
            CorrectHistoryFragment correctHistoryFragment = CorrectHistoryFragment.newIntance();
            Bundle bundle = new Bundle();
            // The second tab (index 1) gets type "4"; every other index gets type "1".
            if (i == 1) {
                bundle.putString("type", "4");
            } else {
                bundle.putString("type", "1");
            }
            bundle.putString("uid", uid);
            correctHistoryFragment.setArguments(bundle);
            mFragments.add(correctHistoryFragment);
        }
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // The adapter is attached before setViewPager, so the strip can read the titles and the
        // count.
        mSlidingSubTabLayout.setViewPager(mViewPager);
        initView();
    }

    private void initView() {
        iv_titlebar_back = (ImageView) findViewById(R.id.iv_titlebar_back);
        iv_titlebar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_titlebar_title = (TextView) findViewById(R.id.tv_titlebar_title);
        tv_titlebar_title.setText("批改记录");

    }


    /**
     * For pos 0, a count of "0" gives "全部  " with no brackets, and "12" gives "全部  (12)". Any
     * other pos always shows the count, so "3" gives "我批改的  (3)". str must not be null, because
     * equals is called on it, and pos must be 0 or 1.
     */
    public void setTitle(int pos, String str) {
        if (pos == 0) {
            titleName[pos] = "全部  " + (str.equals("0")?"":("(" + str + ")"));
        } else {
            titleName[pos] = "我批改的  (" + str + ")";
        }
        // The strip is refreshed so it picks up the rewritten title text.
        mSlidingSubTabLayout.notifyDataSetChanged();
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleName[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
