/*
 * Hosts the user's course pages in a ViewPager whose tab strip is hidden, with a title-bar button
 * that toggles delete mode on the first page's MyLessonFragment. initView binds the views and the
 * page-change listener. initData then sets the title, wires the toggle, adds the single fragment
 * and attaches MyPagerAdapter. The adapter reads its pages from mFragments and its labels from
 * titleName. Public methods let callers reset the delete button and rewrite labels with counts,
 * and the button's text serves as the delete-mode flag.
 */
package com.app.meiyuan.ui.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.util.UIUtils;
import com.flyco.tablayout.SlidingSubTabLayout;

import java.util.ArrayList;

/**
 * 我的课程
 */

public class MyLessonActivity extends BaseActivity {

    private TextView tv_title;

    private LinearLayout rootTabLayout;
    private SlidingSubTabLayout mTabLayout;
    private ViewPager viewpager;

    /**
     * Tab labels by pager position. setTitle and setTitles overwrite them with a count suffix; for
     * example, setTitle("3") makes the first entry 最近学习(3).
     */
    private String[] titleName = new String[]{"最近学习", "我的购买"};
    /**
     * Pages in pager order. instantiateItem overwrites entries with the live fragment instances.
     */
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    private MyPagerAdapter adapter;
    private ImageView tv_back;
    private TextView tv_title_right;

    /**
     * Launches this screen and stores count under the "viewpager" extra.
     */
    public static void startActivity(Context context, int count) {
        Intent intent = new Intent(context, MyLessonActivity.class);
        intent.putExtra("viewpager", count);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courses);
        initView();
        initData();
    }

    private void initData() {
        tv_title.setText("最近学习");
        tv_title_right.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.icon_delet), null, null, null);
        tv_title_right.setText("");
        tv_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentFragment = viewpager.getCurrentItem();
                if (currentFragment == 0) {
                    // Only page 0 reacts. The label text is the state: any text other than 取消
                    // means delete mode is off, so a click turns it on, shows 取消 and drops the
                    // icon. A click while 取消 shows turns it off and restores the icon with empty
                    // text.
                    if (!tv_title_right.getText().toString().equals("取消")) {
                        tv_title_right.setText("取消");
                        ((MyLessonFragment) mFragments.get(currentFragment)).showDelete(true);
                        tv_title_right.setCompoundDrawables(null, null, null, null);

                    } else {
                        ((MyLessonFragment) mFragments.get(currentFragment)).showDelete(false);
                        tv_title_right.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.icon_delet), null, null, null);
                        tv_title_right.setText("");
                    }
                }

            }
        });
        // Reads the start page from the VIEWPAGER_COUNT extra, defaulting to 0.
        int mCurrentItem = getIntent().getIntExtra("VIEWPAGER_COUNT", 0);
        viewpager.setCurrentItem(mCurrentItem);

        MyLessonFragment coursesListFragment = new MyLessonFragment(this);
        // mFragments holds one page, so getCount returns 1 and the adapter asks only for
        // titleName[0].
        mFragments.add(coursesListFragment);
        adapter = new MyPagerAdapter(getSupportFragmentManager());

        viewpager.setAdapter(adapter);
        mTabLayout.setViewPager(viewpager);
    }

    private void initView() {
        rootTabLayout = (LinearLayout) findViewById(R.id.root_tablayout);
        mTabLayout = (SlidingSubTabLayout) findViewById(R.id.tab_layout);
        // The tab row and strip are hidden, so titleName labels show only if this visibility
        // changes.
        rootTabLayout.setVisibility(View.GONE);
        mTabLayout.setVisibility(View.GONE);
        viewpager = (ViewPager) findViewById(R.id.viewpager);

        tv_back = (ImageView) findViewById(R.id.iv_titlebar_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLessonActivity.this.finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_titlebar_title);
        tv_title_right = (TextView) findViewById(R.id.tv_titlebar_right);
        tv_title_right.setVisibility(View.VISIBLE);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The right button is visible only on page 0, matching the click handler, which
                // acts only there.
                if (position == 0) {
                    tv_title_right.setVisibility(View.VISIBLE);
                } else {
                    tv_title_right.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Restores the toggle's idle look, an icon with empty text, so the next click enters delete
     * mode again. It does not call showDelete, so the fragment's own delete state is left to the
     * caller.
     */
    public void updateDeleteIcon() {
        tv_title_right.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.icon_delet), null, null, null);
        tv_title_right.setText("");
    }

    public void setTitle(String count) {
        titleName[0] = "最近学习" + "(" + count + ")";
        // Makes the tab strip redraw its labels from getPageTitle. setTitles skips this, so its
        // change shows only on a later redraw.
        mTabLayout.notifyDataSetChanged();
    }

    public void setTitles(String count) {
        titleName[1] = "我的购买" + "(" + count + ")";
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Page count follows mFragments, not titleName.
            return mFragments.size();
        }

        //重写此方法 以显示顶部滚动条标题
        @Override
        public CharSequence getPageTitle(int position) {
            return titleName[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment the FragmentManager already holds when one exists, for
            // example after recreation, and that may not be the one created in initData. Writing
            // it back keeps mFragments pointing at the displayed instance.
            BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
            mFragments.set(position, fragment);
            return fragment;
        }
    }

}
