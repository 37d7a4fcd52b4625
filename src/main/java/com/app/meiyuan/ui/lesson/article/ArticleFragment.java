/*
 * Shows the article section as a swipeable pager under a sliding tab strip: a fixed recommended
 * tab followed by one tab per article category fetched from the server. onCreateView binds the
 * views and the tab listener, then either shows an offline layout whose tap retries, or sends the
 * category request at once. The request runs off the main thread and delivers its result on the
 * main thread. A reply rebuilds the title list and installs a new pager adapter, whose getItem
 * builds a recommend fragment for tab 0 and a category list fragment for each later tab.
 */
package com.app.meiyuan.ui.lesson.article;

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
import com.app.meiyuan.bean.ArticleTypeObject;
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
 * 精讲文章
 */
public class ArticleFragment extends BaseFragment {
    private String[] mTitles;
    //viewpager
    private HackyViewPager vp_fragment_material;
    private SlidingSubTabLayout tab_fragment_material;
    private View tab_menu_right_more_imv;
    //adapter
    private MyPagerAdapter mAdapter;
    /**
     * Categories from the last reply; tab i + 1 shows typelist entry i, since tab 0 is the
     * recommend tab.
     */
    public List<ArticleTypeObject.DataBean> typelist;
    private LinearLayout content_latout, net_empty_layout;
    //精讲fragment
    private ArticleListFragment articleListFragment;
    //推荐
    private ArticleRecommendFragment articleRecommendFragment;
    private List<String> titleName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_material, null);
        typelist = new ArrayList<>();
        titleName = new ArrayList<>();
        typelist.clear();

        initView(view);
        setTab();

        // Checked once at creation; while offline, no request is sent until the empty layout is
        // tapped.
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
            content_latout.setVisibility(View.GONE);
            net_empty_layout.setVisibility(View.VISIBLE);
            net_empty_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击重试加载
                    sendListRequest();
                }
            });
        } else {
            content_latout.setVisibility(View.VISIBLE);
            net_empty_layout.setVisibility(View.GONE);
            sendListRequest();
        }
        return view;
    }

    private void initView(View View) {
        tab_fragment_material = (SlidingSubTabLayout) View.findViewById(R.id.tab_layout);
        vp_fragment_material = (HackyViewPager) View.findViewById(R.id.vp_fragment_material);
        tab_menu_right_more_imv = (View) View.findViewById(R.id.tab_menu_right_more_imv);
        tab_menu_right_more_imv.setVisibility(View.VISIBLE);
        content_latout = (LinearLayout) View.findViewById(R.id.content_latout);
        net_empty_layout = (LinearLayout) View.findViewById(R.id.net_empty_layout);
        // ViewPager raises any limit below 1 to 1, so each neighbour of the current page is still
        // created.
        vp_fragment_material.setOffscreenPageLimit(0);


    }

    private void setTab() {
        // Both callbacks just move the strip to the tapped tab, a reselect included.
        tab_fragment_material.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tab_fragment_material.setCurrentTab(position);
            }

            @Override
            public void onTabReselect(int position) {
                tab_fragment_material.setCurrentTab(position);
            }
        });
    }




    /**
     * Built on the child fragment manager; FragmentPagerAdapter only calls getItem when it holds
     * no fragment for that position, so the two fragment fields keep only the most recently
     * created instance.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        String[] mTitles;

        public MyPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.mTitles = titles;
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

            BaseFragment fragment;
            // Position 0 always gets maintypeid 0; every other position uses the category one slot
            // earlier, so with titles {"推荐", "A", "B"} position 2 reads typelist.get(1).
            if (position == 0) {
                    articleRecommendFragment = new ArticleRecommendFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("maintypeid", 0);
                    articleRecommendFragment.setArguments(bundle);
                fragment = articleRecommendFragment;
            } else {
                    articleListFragment = new ArticleListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("maintypeid", typelist.get(position - 1).getMaintypeid());
                    articleListFragment.setArguments(bundle);
                fragment = articleListFragment;
            }
            return fragment;
        }
    }

    //文章分类
    private void sendListRequest() {
        // A failure only shows a toast and leaves the layouts as they are.
        HttpManager.getInstance().apiService.getArticleType()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArticleTypeObject>() {
                    @Override
                    public void call(ArticleTypeObject articleTypeObject) {
                        // A null reply switches to the empty layout; a non-null reply shows the
                        // content.
                        if (articleTypeObject != null) {

                            net_empty_layout.setVisibility(View.GONE);
                            content_latout.setVisibility(View.VISIBLE);

                            // setData uses getChildFragmentManager, which needs the fragment to
                            // still be attached when the reply arrives.
                            if (isAdded()) {
                                setData(articleTypeObject);

                            }

                        } else {

                            net_empty_layout.setVisibility(View.VISIBLE);
                            content_latout.setVisibility(View.GONE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LToast.showToast("获取数据失败");

                    }
                });
    }

    private void setData(ArticleTypeObject articleTypeObject) {
        // Both typelist and titleName are replaced, so a second successful request does not add
        // its categories and another "推荐" on top of the earlier ones.
        typelist.clear();
        typelist.addAll(articleTypeObject.getData());
        titleName.clear();
        titleName.add("推荐");
        for (int j = 0; j < typelist.size(); j++) {
            titleName.add(typelist.get(j).getMaintypename());
        }
        // The titles array and the adapter are rebuilt on each reply, so after every reply the tab
        // strip and the pager share the new list.
        mTitles = titleName.toArray(new String[titleName.size()]);
        mAdapter = new MyPagerAdapter(getChildFragmentManager(), mTitles);
        vp_fragment_material.setAdapter(mAdapter);
        // The strip gets the same titles array as the adapter, so tab labels line up with the
        // pages.
        tab_fragment_material.setViewPager(vp_fragment_material, mTitles);
    }

}
