/*
 * Shows three ranking lists in a sliding tab pager. Each page is a CrunchiesListFragment that gets
 * the same correcttype from the launching intent, plus ranktype "1", "2" or "3" in the same order
 * as the three titles. Selecting or reselecting a tab moves to that page and logs an analytics
 * event for its index. The static startActivity helper is the way to launch it with the extra it
 * reads.
 */
package com.app.meiyuan.ui.correct.crunchies;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.widgets.HackyViewPager;
import com.flyco.tablayout.SlidingSubTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CrunchiesActivity extends BaseActivity {
    private SlidingSubTabLayout tab_crunchies;
    private HackyViewPager vp_crunchies;
    private String[] mTitles = {"日榜", "周榜", "月榜"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Read from the intent in onCreate and passed unchanged to all three fragments; it is null if
     * the intent has no such extra.
     */
    private String correcttype;
    private CrunchiesListFragment CrunchiesListFragment;
    private CrunchiesListFragment CrunchiesListFragment2;
    private CrunchiesListFragment CrunchiesListFragment3;

    /**
     * Puts correcttype into the intent under the same key that onCreate reads back.
     */
    public static void startActivity(Context context, String correcttype) {
        Intent intent = new Intent(context, CrunchiesActivity.class);
        intent.putExtra("correcttype", correcttype);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_crunchies);
        correcttype = getIntent().getStringExtra("correcttype");
        initView();
        setTab();
    }

    private void initView() {
        //标题
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tab_crunchies = (SlidingSubTabLayout) findViewById(R.id.tab_layout);
        vp_crunchies = (HackyViewPager) findViewById(R.id.vp_crunchies);
        vp_crunchies.setOffscreenPageLimit(0);
        CrunchiesListFragment = new com.app.meiyuan.ui.correct.crunchies.CrunchiesListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("correcttype", correcttype);
        // The rank types 1, 2 and 3 line up with title indexes 0, 1 and 2 because fragments are
        // added to mFragments in the same order as mTitles.
        bundle.putString("ranktype", "1");
        CrunchiesListFragment.setArguments(bundle);
        mFragments.add(CrunchiesListFragment);

        CrunchiesListFragment2 = new com.app.meiyuan.ui.correct.crunchies.CrunchiesListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("correcttype", correcttype);
        bundle2.putString("ranktype", "2");
        CrunchiesListFragment2.setArguments(bundle2);
        mFragments.add(CrunchiesListFragment2);

        CrunchiesListFragment3 = new com.app.meiyuan.ui.correct.crunchies.CrunchiesListFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("correcttype", correcttype);
        bundle3.putString("ranktype", "3");
        CrunchiesListFragment3.setArguments(bundle3);
        mFragments.add(CrunchiesListFragment3);
    }

    private void setTab() {
        // Runs after initView, so this limit of 4 replaces the 0 set there; with only three pages,
        // none is dropped when switching tabs.
        vp_crunchies.setOffscreenPageLimit(4);
        // Titles and fragments are paired by index, so the two lists must stay the same length and
        // in the same order.
        tab_crunchies.setViewPager(vp_crunchies, mTitles, this, mFragments);
        tab_crunchies.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Select and reselect share the same handling, so tapping the current tab again
                // logs its event again.
                tab_crunchies.setCurrentTab(position);
                uMSelector(position);
            }

            @Override
            public void onTabReselect(int position) {
                tab_crunchies.setCurrentTab(position);
                uMSelector(position);
            }

            // Maps page index to an analytics event key; any index outside 0 to 2 logs nothing.
            public void uMSelector(int position) {
                switch (position) {
                    case 0:
                        UMEventActionUtils.uMEventAction(CrunchiesActivity.this, "browse_bangdan_ribang");
                        break;
                    case 1:
                        UMEventActionUtils.uMEventAction(CrunchiesActivity.this, "browse_bangdan_zhoubang");
                        break;
                    case 2:
                        UMEventActionUtils.uMEventAction(CrunchiesActivity.this, "browse_bangdan_yuebang");
                        break;
                }
            }
        });
    }
}
