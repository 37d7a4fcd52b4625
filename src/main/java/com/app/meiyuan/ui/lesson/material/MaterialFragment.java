/*
 * Shows the material library as a tab strip over a view pager whose pages are built from a
 * category list fetched from the server. onCreateView wires the views, then either shows the
 * network-error layout or sends the request. The reply arrives on the main thread and feeds
 * setData, which rebuilds the titles and a fresh adapter. The titles array and typelist are shared
 * with the adapter: page 0 is a fixed first tab and page n reads typelist at n minus one, so both
 * must be replaced together.
 */
package com.app.meiyuan.ui.lesson.material;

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
import com.app.meiyuan.bean.FindMaterialInfo;
import com.app.meiyuan.http.network.NetworkUtils;
import com.app.meiyuan.mvp.network.api.ApiService;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.widgets.HackyViewPager;
import com.flyco.tablayout.SlidingSubTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MaterialFragment extends BaseFragment {
    private SlidingSubTabLayout tab_fragment_material;
    private HackyViewPager vp_fragment_material;

    //资料库动态分类
    public List<FindMaterialInfo.TypelistEntity> typelist;
    private List<String>  titleName ;//tab标题集合
    private MyPagerAdapter mAdapter;
    /**
     * Array form of titleName, passed to both the adapter and the tab layout; null until the first
     * reply is applied.
     */
    private String[] mTitles;
    private LinearLayout content_latout;
    private View tab_menu_right_more_imv;
    /**
     * This field and materialRecommendFragment hold only the most recently created page of each
     * kind; the pager's child fragment manager keeps the pages themselves.
     */
    private MaterialListFragment matlFragment;
    private MaterialRecommendFragment materialRecommendFragment;
    private LinearLayout net_empty_layout;//网络错误view


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_material,null);
        // New lists on every view creation, so categories from an earlier view of this fragment
        // are not reused.
        typelist = new ArrayList<>();
        titleName = new ArrayList<>();
        typelist.clear();
        initView(view);
        // Only registers the listener; no tabs exist until setData attaches the pager.
        setTab();
        // When offline no request is sent; the error layout's tap handler sends it later.
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
            showNetEmpty();
        } else {
            content_latout.setVisibility(View.VISIBLE);
            net_empty_layout.setVisibility(View.GONE);
            sendListRequest();
        }
        return view;
    }

    private void initView(View view) {
        tab_fragment_material = (SlidingSubTabLayout)view.findViewById(R.id.tab_layout);
        vp_fragment_material = (HackyViewPager)view.findViewById(R.id.vp_fragment_material);
        content_latout = (LinearLayout)view.findViewById(R.id.content_latout);
        tab_menu_right_more_imv = view.findViewById(R.id.tab_menu_right_more_imv);
        tab_menu_right_more_imv.setVisibility(View.VISIBLE);
        net_empty_layout = (LinearLayout)view.findViewById(R.id.net_empty_layout);
        //OffscreenPageLimit 为要保存的页面实例个数
        vp_fragment_material.setOffscreenPageLimit(0);
    }

    private void setTab() {
        tab_fragment_material.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A title that matches one of the known category names logs its own analytics
                // event; any other title logs nothing, and the tab still moves.
                if (mTitles[position].equals("推荐")) {
                    MobclickAgent.onEvent(getContext(),"into_materialRecommend");//进入推荐列表
                }
                if (mTitles[position].equals("素描")) {
                    MobclickAgent.onEvent(getContext(),"into_materialSumiao");//进入素描列表
                }
                if (mTitles[position].equals("速写")) {
                    MobclickAgent.onEvent(getContext(),"into_materialSuxie");//进入速写列表
                }
                if (mTitles[position].equals("色彩")) {
                    MobclickAgent.onEvent(getContext(),"into_materialSecai");//进入色彩列表
                }
                if (mTitles[position].equals("设计")) {
                    MobclickAgent.onEvent(getContext(),"into_materialSheji");//进入设计列表
                }
                if (mTitles[position].equals("创作")) {
                    MobclickAgent.onEvent(getContext(),"into_materialChuangzuo");//进入创作列表
                }
                if (mTitles[position].equals("照片")) {
                    MobclickAgent.onEvent(getContext(),"into_materialZhaopian");//进入照片列表
                }
                tab_fragment_material.setCurrentTab(position);
            }
            @Override
            public void onTabReselect(int position) {
                // Reselecting the current tab just sets it again.
                tab_fragment_material.setCurrentTab(position);
            }
        });
    }

    /** Shows the empty layout, where a tap sends the request again. */
    private void showNetEmpty() {
        content_latout.setVisibility(View.GONE);
        net_empty_layout.setVisibility(View.VISIBLE);
        net_empty_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendListRequest();
            }
        });
    }

    //资料库分类列表接口
    private void sendListRequest() {
        // The request runs on the io scheduler and results arrive on the main thread, so onNext
        // may touch views directly. A failed request shows the error view, which retries on tap.
        HttpManager.getInstance().create(ApiService.class)
                .getMaterialInfo()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FindMaterialInfo>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, including a network error, swaps the content for the error
                        // layout, whose tap retries.
                        showNetEmpty();
                    }

                    @Override
                    public void onNext(FindMaterialInfo findMaterialInfo) {
                        if (findMaterialInfo != null) {
                            net_empty_layout.setVisibility(View.GONE);
                            content_latout.setVisibility(View.VISIBLE);
                            // setData needs the child fragment manager, which needs the fragment
                            // attached; a reply that arrives after detaching only toggles
                            // visibility.
                            if (isAdded()) {
                                setData(findMaterialInfo.data);
                            }
                        } else {
                            net_empty_layout.setVisibility(View.VISIBLE);
                            content_latout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void setData(FindMaterialInfo.DataEntity data) {

        // This replaces the earlier categories and titles, so a second successful request on the
        // same view does not add them again.
        typelist.clear();
        typelist.addAll(data.typelist);

        //动态添加Tab数据
        titleName.clear();
        // Tab 0 has no category entry, which is why getItem subtracts one. Example: categories A
        // and B give titles [专题, A, B] and three pages.
        titleName.add("专题");//默认第一个tab为专题
        for (int j = 0; j < typelist.size(); j++) {
            titleName.add(typelist.get(j).name);
        }

        mTitles = titleName.toArray(new String[titleName.size()]);

        // A new adapter on every reply, so getCount matches the new titles.
        mAdapter = new MyPagerAdapter(getChildFragmentManager(),mTitles);
        vp_fragment_material.setAdapter(mAdapter);//添加viewpager
        // The tab layout gets the same titles array as the adapter, so tab and page indices stay
        // aligned.
        tab_fragment_material.setViewPager(vp_fragment_material,mTitles);//添加tab
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Set in setData to the same array instance as the outer mTitles.
         */
        String[] mTitles;

        public MyPagerAdapter(FragmentManager fm,String[] mTitles) {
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
            // Position 0 is always the recommend page; any other position maps to typelist at
            // position minus one, so for titles [专题, A, B] position 2 uses B.
            if (position == 0) {
                materialRecommendFragment = new MaterialRecommendFragment();
                return materialRecommendFragment;
            }else {
                matlFragment = new MaterialListFragment();
                Bundle bundle = new Bundle();
                // subid arrives as a string and is parsed here, so a non-numeric value throws
                // NumberFormatException. MaterialListFragment reads it back under the key mlevel.
                bundle.putInt("mlevel", Integer.parseInt(typelist.get(position-1).subid));
                matlFragment.setArguments(bundle);
                return matlFragment;
            }
        }
    }


}
