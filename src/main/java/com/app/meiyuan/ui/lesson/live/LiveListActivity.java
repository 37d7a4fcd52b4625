/*
 * Shows live lessons as tabs, one per catalog fetched from the server. onCreate checks
 * connectivity once: with no network it shows the empty layout, otherwise it requests the catalog
 * list through Rx on an IO thread. A reply builds the tab titles and a pager adapter. The first
 * tab always shows the recommend fragment, and every other tab shows a list fragment for that
 * catalog's id. The request's Subscription is kept so onDestroy can cancel it.
 */
package com.app.meiyuan.ui.lesson.live;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.bean.LivingTypeObject;
import com.app.meiyuan.http.network.NetworkUtils;
import com.app.meiyuan.mvp.network.api.ApiService;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.widgets.HackyViewPager;
import com.flyco.tablayout.SlidingSubTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveListActivity extends BaseActivity {
    private SlidingSubTabLayout tab_more_live;// tab
    private HackyViewPager vp_more_live;

    private View tab_menu_right_more_imv;
    private LiveListFragment livingListFragment;
    private LiveRecommendFragment recommendLivingListFragment;

    private MyPagerAdapter mAdapter;
    private TextView tv_title;
    private ImageView btn_back,btn_share;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mtv_titles;
    private List<String> titleName = new ArrayList<>();
    /**
     * Catalogs in tab order. getItem reads it by position, so it must stay aligned with titleName.
     */
    public ArrayList<LivingTypeObject.DataBean.SCatalogBean> typelist = new ArrayList<>();

    private LinearLayout content_latout;
    private LinearLayout net_empty_layout;
    /**
     * Holds only the latest request: each retry replaces it, and onDestroy unsubscribes whichever
     * one is current.
     */
    private Subscription mTypeSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_list);
        typelist.clear();
        initView();
        setTab();


        // Connectivity is checked only here; losing the connection later shows up only through
        // onError.
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
            showNetEmpty();
        } else {
            content_latout.setVisibility(View.VISIBLE);
            net_empty_layout.setVisibility(View.GONE);
            sendListTypeRequest();
        }

    }

    @Override
    protected void onDestroy() {
        if (mTypeSubscription != null) {
            mTypeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void initView() {
        tab_more_live = (SlidingSubTabLayout) findViewById(R.id.tab_layout);
        vp_more_live = (HackyViewPager) findViewById(R.id.vp_more_live);
        tv_title = (TextView) findViewById(R.id.tv_titlebar_title);
        tv_title.setText("直播课");
        tab_menu_right_more_imv = findViewById(R.id.tab_menu_right_more_imv);
        tab_menu_right_more_imv.setVisibility(View.VISIBLE);

        btn_back = (ImageView) findViewById(R.id.iv_titlebar_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        content_latout = (LinearLayout) findViewById(R.id.content_latout);
        net_empty_layout = (LinearLayout) findViewById(R.id.net_empty_layout);

    }

    private void setTab() {
        // Both selecting and reselecting just move the layout to the tapped tab.
        tab_more_live.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int pos) {
                tab_more_live.setCurrentTab(pos);
            }

            @Override
            public void onTabReselect(int pos) {
                tab_more_live.setCurrentTab(pos);
            }
        });
    }

    /** Shows the empty layout, where a tap sends the request again. */
    private void showNetEmpty() {
        content_latout.setVisibility(View.GONE);
        net_empty_layout.setVisibility(View.VISIBLE);
        net_empty_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendListTypeRequest();
            }
        });
    }

    /**
     * 获取栏目列表
     */
    private void sendListTypeRequest() {
        mTypeSubscription = HttpManager
                .getInstance()
                .create(ApiService.class)
                .getLiveType()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LivingTypeObject>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error shows the empty layout, so a tap on it sends the request
                        // again.
                        showNetEmpty();
                    }

                    @Override
                    public void onNext(LivingTypeObject livingTypeObject) {
                        // A null object hides the content but sets no tap listener itself, unlike
                        // the onError path.
                        if (livingTypeObject != null) {
                            net_empty_layout.setVisibility(View.GONE);
                            content_latout.setVisibility(View.VISIBLE);
                            setData(livingTypeObject);
                        } else {
                            net_empty_layout.setVisibility(View.VISIBLE);
                            content_latout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void setData(LivingTypeObject livingTypeObject) {
        // Both lists are rebuilt from scratch, so a second reply replaces the tabs instead of
        // appending to them. For example, catalogs A, B, C give titles A, B, C and three pages.
        typelist.clear();
        titleName.clear();
        typelist.addAll(livingTypeObject.getData().getS_catalog());
        for (int i = 0; i < typelist.size(); i++) {
            titleName.add(typelist.get(i).getName());
        }
        mtv_titles = titleName.toArray(new String[titleName.size()]);
        // The adapter keeps a reference to titleName, not a copy, so its page count follows any
        // later change to that list.
        mAdapter = new MyPagerAdapter(getSupportFragmentManager(), titleName);
        vp_more_live.setAdapter(mAdapter);
        tab_more_live.setViewPager(vp_more_live, mtv_titles);
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public List<String> mTitles = new ArrayList<>();

        public MyPagerAdapter(FragmentManager fm, List<String> mTitles) {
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
         * FragmentPagerAdapter calls this only for pages the fragment manager does not already
         * hold. The two fields keep only the most recently created fragment of each kind.
         */
        @Override
        public Fragment getItem(int pos) {
            BaseFragment fragment = null;
            // Position 0 ignores its catalog entry and always shows the recommend fragment. In the
            // A, B, C example, page 2 gets f_catalog_id set to C's id as a string.
            if (pos == 0) {
                recommendLivingListFragment = new LiveRecommendFragment();
                fragment = recommendLivingListFragment;
            } else {
                livingListFragment = new LiveListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("f_catalog_id", "" + typelist.get(pos).getId());
                livingListFragment.setArguments(bundle);
                fragment = livingListFragment;
            }
            return fragment;
        }
    }
}
