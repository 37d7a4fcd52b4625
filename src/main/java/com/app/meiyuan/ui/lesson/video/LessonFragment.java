/*
 * Builds the lesson screen's tab strip and its pager. onCreateView checks connectivity, then
 * either shows the empty layout or fetches the lesson types through the Rx API service. When the
 * list arrives, setData puts a fixed first title ahead of one title per type, hands the titles to
 * MyPagerAdapter and binds the tab layout to the pager. Page 0 is a LessonRecommendFragment, and
 * each later page is a LessonListFragment built from the type at its index minus one. typelist and
 * titleName are filled only by setData and read by the adapter, so their orders must stay aligned.
 */
package com.app.meiyuan.ui.lesson.video;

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
import com.app.meiyuan.bean.LessonTypeObject;
import com.app.meiyuan.http.network.NetworkUtils;
import com.app.meiyuan.mvp.network.api.ApiService;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.widgets.HackyViewPager;
import com.flyco.tablayout.SlidingSubTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LessonFragment extends BaseFragment {
    private SlidingSubTabLayout tab_fragment_lesson;
    private HackyViewPager vp_fragment_lesson;

    private String[] mTitles;
    private MyPagerAdapter mAdapter;
    private View tab_menu_right_more_imv;
    /**
     * Lesson types in server order; the type at index i backs pager page i + 1.
     */
    public List<LessonTypeObject.DataBean> typelist;
    private LessonListFragment matlFragment;
    private LessonRecommendFragment lessonRecommendFragment;
    /**
     * Pager titles: the fixed first title followed by each type name, so its size is
     * typelist.size() + 1 after one setData.
     */
    private List<String> titleName;
    private LinearLayout content_latout;
    private LinearLayout net_empty_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lesson, null);
        typelist = new ArrayList<>();
        titleName = new ArrayList<>();
        typelist.clear();
        initView(view);
        // The tab listener is attached before any data exists, so it is already in place when
        // setData binds the pager.
        setTab();
        // Connectivity is checked with the application context, so the check does not depend on
        // the fragment being attached yet.
        if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
            showNetEmpty();
        }else {
            content_latout.setVisibility(View.VISIBLE);
            net_empty_layout.setVisibility(View.GONE);
            sendListRequest();
        }
        return view;
    }
    private void initView(View view) {
        tab_fragment_lesson = (SlidingSubTabLayout) view.findViewById(R.id.tab_layout);
        vp_fragment_lesson = (HackyViewPager) view.findViewById(R.id.vp_fragment_lesson);
        tab_menu_right_more_imv = view.findViewById(R.id.tab_menu_right_more_imv);
        tab_menu_right_more_imv.setVisibility(View.VISIBLE);
        content_latout = (LinearLayout) view.findViewById(R.id.content_latout);
        net_empty_layout = (LinearLayout) view.findViewById(R.id.net_empty_layout);
        vp_fragment_lesson.setOffscreenPageLimit(0);
    }

    private void setTab() {
        // Records the browse event for tab 0, the tab shown first; later selections go through
        // onTabSelect, where position 2, for example, sends the event ending in _2.
        UMEventActionUtils.uMEventAction(getContext(), "browse_lesson_page_index_0");
        tab_fragment_lesson.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                UMEventActionUtils.uMEventAction(getContext(), "browse_lesson_page_index_" + position);
            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting a tab sets the same tab as current again.
                tab_fragment_lesson.setCurrentTab(position);
            }
        });
    }

    /** Shows the empty layout; a tap sends the request again once the network is back. */
    private void showNetEmpty() {
        content_latout.setVisibility(View.GONE);
        net_empty_layout.setVisibility(View.VISIBLE);
        net_empty_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    net_empty_layout.setVisibility(View.GONE);
                    content_latout.setVisibility(View.VISIBLE);
                    sendListRequest();
                } else {
                    LToast.showToast("没有网络");
                }
            }
        });
    }

    //*-----------------------------------------------网络请求------------------------------------------------------------*//
    private void sendListRequest(){
        // Runs on the io scheduler and delivers on the main thread, since setData touches views.
        // Errors show the empty layout, where a tap sends the request again.
        HttpManager.getInstance().create(ApiService.class)
                .getLessonType()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LessonTypeObject>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isAdded()) {
                            return;
                        }
                        showNetEmpty();
                    }

                    @Override
                    public void onNext(LessonTypeObject lessonTypeObject) {
                        // A null body is ignored, and isAdded guards setData, which needs the
                        // child fragment manager and the views of an attached fragment.
                        if (lessonTypeObject != null && isAdded()) {
                            setData(lessonTypeObject);
                        }
                    }
                });
    }
    private void setData(LessonTypeObject lessonTypeObject) {
        // Example: three types returned give titles [fixed, t0, t1, t2], four pages, and page 2 is
        // built from typelist.get(1).
        typelist.addAll(lessonTypeObject.getData());
        titleName.add("推荐");
        for (int j = 0; j < typelist.size(); j++) {
            titleName.add(typelist.get(j).getName());
        }
        mTitles = titleName.toArray(new String[titleName.size()]);
        // The child fragment manager is used because the pages are fragments nested inside this
        // fragment.
        mAdapter = new MyPagerAdapter(getChildFragmentManager(), mTitles);
        vp_fragment_lesson.setAdapter(mAdapter);
        // Called after setAdapter so the tab layout is bound to a pager that already has its pages
        // and titles.
        tab_fragment_lesson.setViewPager(vp_fragment_lesson, mTitles);
    }
    private class MyPagerAdapter extends FragmentPagerAdapter {

        String[] mTitles = null;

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
            // Only position 0 is the recommend page; every other position shifts back by one to
            // reach its type.
            if (position == 0){
                lessonRecommendFragment = new LessonRecommendFragment();
                return lessonRecommendFragment;
            }else {
                matlFragment = new LessonListFragment();
                Bundle bundle = new Bundle();
                // The keys mlevel and s_catalog are the ones LessonListFragment.onCreateView
                // reads. It casts s_catalog back to an ArrayList, so the list from getS_catalog
                // must be that type.
                bundle.putString("mlevel", typelist.get(position - 1).getId());
                bundle.putSerializable("s_catalog",(Serializable) typelist.get(position - 1).getS_catalog());
                matlFragment.setArguments(bundle);
                return matlFragment;
            }
        }
    }

    /**
     * Selects a tab by index among the titles bound by setData.
     */
    public void checkPager(int position){
        tab_fragment_lesson.setCurrentTab(position);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
