/*
 * Hosts the copy-drawing contest as a sliding tab strip over a pager. The first page is a
 * recommendation fragment and each later page is a list fragment for one type fetched from the
 * server. On creation the fragment checks connectivity: offline, it shows an empty layout that
 * resends the request when tapped; online, it requests the type list on an IO thread and handles
 * the reply on the main thread. A reply fills typelist and the titles and installs a new pager
 * adapter, and MyPagerAdapter reads typelist at position minus one, so the titles and typelist
 * must stay in step.
 */
package com.app.meiyuan.ui.lesson.followdraw;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.bean.FollowDrawFtypeObject;
import com.app.meiyuan.http.network.NetworkUtils;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.widgets.HackyViewPager;
import com.flyco.tablayout.SlidingSubTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 临摹大赛
 */

public class FollowDrawFragment extends BaseFragment {

    private SlidingSubTabLayout tab_fragment_followdraw;
    private HackyViewPager vp_fragment_followdraw;
    private MyPagerAdapter mAdapter;
    private String[] mTitles;
    private View tab_menu_right_more_imv;
    private FollowDrawRecommendFragment followDrawRecommendFragment;
    private FollowDrawListFragment matlFragment;
    private LinearLayout content_latout;
    private LinearLayout net_empty_layout;
    /**
     * Types in server order; entry i backs pager page i + 1, because page 0 is the recommendation
     * page.
     */
    public List<FollowDrawFtypeObject.DataBean> typelist;
    private List<String> titleName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_followdraw, null);
        typelist = new ArrayList<>();
        titleName = new ArrayList<>();
        typelist.clear();
        initView(view);
        setTab();
        // Offline at creation, the request is never sent, and only a tap on the empty layout
        // starts it.
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
            showNetEmpty();
        } else {
            content_latout.setVisibility(View.VISIBLE);
            net_empty_layout.setVisibility(View.GONE);
         sendListRequest();
        }

        return view;
    }


    /**
     * 初始化view
     */
    private void initView(View view) {
        tab_fragment_followdraw = (SlidingSubTabLayout) view.findViewById(R.id.tab_layout);
        vp_fragment_followdraw = (HackyViewPager) view.findViewById(R.id.vp_fragment_followdraw);
        tab_menu_right_more_imv = view.findViewById(R.id.tab_menu_right_more_imv);
        tab_menu_right_more_imv.setVisibility(View.VISIBLE);
        content_latout= (LinearLayout) view.findViewById(R.id.content_latout);
        net_empty_layout= (LinearLayout) view.findViewById(R.id.net_empty_layout);
        vp_fragment_followdraw.setOffscreenPageLimit(0);

    }

    /**
     * tablayout
     */
    private void setTab() {
        tab_fragment_followdraw.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting a tab sets it as current again; a plain selection needs no extra
                // handling here.
                tab_fragment_followdraw.setCurrentTab(position);
            }
        });
    }

    /** Shows the empty layout, where a tap sends the request again. */
    private void showNetEmpty() {
        content_latout.setVisibility(View.GONE);
        net_empty_layout.setVisibility(View.VISIBLE);
        // Each call installs a fresh listener that replaces the previous one, so a tap always
        // sends exactly one request.
        net_empty_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry does not check connectivity first; if the request fails, the error
                // handler shows this layout again.
                sendListRequest();
            }
        });
    }

    private void sendListRequest() {
        // The request runs on the IO scheduler and both callbacks run on the main thread, which is
        // why they can touch views directly.
        HttpManager.getInstance().apiService.getFollowDrawType()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FollowDrawFtypeObject>() {
                               @Override
                               public void call(FollowDrawFtypeObject followDrawFtypeObject) {

                                // A null response shows the empty-state layout; a request error
                                // shows a toast and the empty-state layout, which retries on tap.
                                if(followDrawFtypeObject!=null){
                                    net_empty_layout.setVisibility(View.GONE);
                                    content_latout.setVisibility(View.VISIBLE);
                                    // getChildFragmentManager needs an attached fragment, so a
                                    // reply that arrives after detach is dropped here.
                                    if (isAdded()) {
                                        // typelist and titleName are only recreated in
                                        // onCreateView, so each successful reply appends to them.
                                        typelist.addAll(followDrawFtypeObject.getData());
                                        // This fixed first title matches position 0 in getItem,
                                        // which always returns the recommendation fragment.
                                        titleName.add("推荐");
                                        for(int j=0;j<typelist.size();j++){
                                            titleName.add(typelist.get(j).getMaintypename());
                                        }
                                        // With types A, B and C, the titles become recommend, A,
                                        // B, C, which gives four pages.
                                        mTitles=titleName.toArray(new String[titleName.size()]);
                                        mAdapter = new MyPagerAdapter(getChildFragmentManager(), mTitles);
                                        vp_fragment_followdraw.setAdapter(mAdapter);
                                        tab_fragment_followdraw.setViewPager(vp_fragment_followdraw, mTitles);
                                    }
                                }else {
                                    net_empty_layout.setVisibility(View.VISIBLE);
                                    content_latout.setVisibility(View.GONE);
                                }

                               }
                           }

                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On a failed request the user gets a toast and then the empty
                                // layout, which retries when tapped.
                                LToast.showToast("获取数据失败");
                                showNetEmpty();
                            }
                        });
    }

    /**
     * The page count equals the title count, so there is one page per type plus the recommendation
     * page.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        String[] mTitles;

        public MyPagerAdapter(FragmentManager fm, String[] mTitles) {
            super(fm);
            this.mTitles = mTitles;
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the manager has no fragment yet for a
            // position, so these two fields hold the most recently created instances.
            if (position == 0) {
                followDrawRecommendFragment = new FollowDrawRecommendFragment();
                return followDrawRecommendFragment;
            } else {
                matlFragment = new FollowDrawListFragment();
                Bundle bundle = new Bundle();
                // Page 2, for example, reads typelist.get(1), and its id is turned into a String
                // by concatenation with "" and sent as "mlevel".
                bundle.putString("mlevel", typelist.get(position-1).getMaintypeid() + "");
                matlFragment.setArguments(bundle);
                return matlFragment;
            }
        }
    }
}
