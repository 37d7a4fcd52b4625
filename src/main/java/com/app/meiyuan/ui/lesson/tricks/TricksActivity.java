/*
 * Shows a tabbed pager of tricks lists whose tabs come from a category request to the server.
 * onCreate finds the views and sets the tab listener, then either shows the tap-to-retry empty
 * layout or sends the request. The response arrives on the main thread, and setData fills typelist
 * and titleName and attaches a new MyPagerAdapter. The adapter reads the same titleName list for
 * its page count, and it uses typelist, offset by two fixed leading pages, to build each category
 * page. The held subscription is released in onDestroy.
 */
package com.app.meiyuan.ui.lesson.tricks;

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
import com.app.meiyuan.bean.TricksTypeObject;
import com.app.meiyuan.http.network.NetworkUtils;
import com.app.meiyuan.mvp.network.api.ApiService;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.widgets.HackyViewPager;
import com.flyco.tablayout.SlidingSubTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 一招
 */

public class TricksActivity extends BaseActivity {

    private SlidingSubTabLayout tab_more_live;
    private HackyViewPager vp_more_live;
    private String[] mtv_titles;//标题
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;//viewpager适配器
    private TextView tv_title;//头部标题
    private ImageView btn_back;//返回
    private ImageView btn_share;
    /**
     * Categories are kept in response order, and the adapter reads them at index position minus
     * two, so the tab at position 2 shows typelist entry 0.
     */
    public ArrayList<TricksTypeObject.DataBean> typelist = new ArrayList<>();//存放获取到的服务器分类数据
    /**
     * This one list object is handed to the adapter by reference, so the adapter's page count and
     * titles always follow its current contents.
     */
    private List<String> titleName = new ArrayList<>();
    private LinearLayout content_latout;
    private LinearLayout net_empty_layout;
    /**
     * Each call to sendListTypeRequest overwrites this, so only the latest request is held for
     * onDestroy to cancel.
     */
    private Subscription mTypeSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_list);
        // The list starts empty on each create, and setData refills it.
        typelist.clear();

        initView();
        setTab();
        // With no network the empty layout is shown, and tapping it retries the category request.
        // The listener is also set when a request fails. Once a request succeeds, onNext switches the
        // layout back to the content.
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
        // This stays null when the network was down at creation and no retry was tapped.
        if (mTypeSubscription != null) {
            // Unsubscribing stops onNext or onError from touching views after the activity is
            // gone.
            mTypeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void initView() {
        tab_more_live = (SlidingSubTabLayout) findViewById(R.id.tab_layout);
        vp_more_live = (HackyViewPager) findViewById(R.id.vp_more_live);

        tv_title = (TextView) findViewById(R.id.tv_titlebar_title);
        tv_title.setText("一招");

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
        // Tab 0 is recorded once at setup. The listener below builds the event name from the
        // position, so selecting position 3 records browse_one_tricks_tab_3.
        UMEventActionUtils.uMEventAction(this, "browse_one_tricks_tab_0");
        tab_more_live.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                UMEventActionUtils.uMEventAction(TricksActivity.this, "browse_one_tricks_tab_" + position);
                tab_more_live.setCurrentTab(position);

            }

            @Override
            public void onTabReselect(int position) {
                // Tapping the tab that is already selected just sets it as current again, with no
                // event recorded.
                tab_more_live.setCurrentTab(position);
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

    //获取栏目
    private void sendListTypeRequest() {

        // The request runs on the io scheduler, and results are observed on the main thread, so
        // onNext and onError can change view visibility directly.
        mTypeSubscription = HttpManager.getInstance().create(ApiService.class)
                .getTricksType()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TricksTypeObject>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, including no connection, falls back to the retry layout.
                        showNetEmpty();
                    }

                    @Override
                    public void onNext(TricksTypeObject tricksTypeObject) {
                        // A non-null response switches from the empty view to the content. A null
                        // response shows the empty view again. onError also shows the empty view,
                        // and tapping it retries the request.
                        if (tricksTypeObject != null) {
                            net_empty_layout.setVisibility(View.GONE);
                            content_latout.setVisibility(View.VISIBLE);
                            setData(tricksTypeObject);
                        } else {
                            net_empty_layout.setVisibility(View.VISIBLE);
                            content_latout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void setData(TricksTypeObject object) {
        // Titles and the category list are replaced, not appended to. If setData runs again, such
        // as on a retry tap, the tabs are rebuilt from the new response, so positions line up.
        typelist.clear();
        titleName.clear();
        typelist.addAll(object.getData());

        // These two fixed titles take positions 0 and 1, so with 3 categories the pager has 5 tabs
        // and the category names sit at positions 2 to 4.
        titleName.add("最新");
        titleName.add("最热");

        //分类名称加入标题列表
        for (int j = 0; j < typelist.size(); j++) {
            titleName.add(typelist.get(j).getName());
        }

        // The tab layout takes an array, so the titles are copied out of the list in the same
        // order the adapter reports them.
        mtv_titles = titleName.toArray(new String[titleName.size()]);
        // A new adapter is built on every setData, so a repeated response replaces the whole page
        // set rather than extending it.
        mAdapter = new MyPagerAdapter(getSupportFragmentManager(), titleName);
        vp_more_live.setAdapter(mAdapter);//主要配置fragment
        tab_more_live.setViewPager(vp_more_live, mtv_titles);//多个tabfragment切换
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public List<String> mTitles = new ArrayList<>();
        //配置内容
        public MyPagerAdapter(FragmentManager fm, List<String> mTitles) {
            super(fm);
            this.mTitles = mTitles;
        }

        @Override
        public int getCount() {
            // With two fixed titles plus the categories, an empty category list still gives 2
            // pages.
            return mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Both fixed pages use the same fragment type, and the position argument is what tells
            // them apart.
            if(position == 0 || position == 1){
                hotAndNewTricksListFragment = new HotAndNewTricksListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                hotAndNewTricksListFragment.setArguments(bundle);
                return hotAndNewTricksListFragment;
            }else {
                tricksListFragment = new PublishTricksListFragment();
                Bundle bundle = new Bundle();
                // The category id is passed as a string, and position is offset by the two fixed
                // pages; position 4 reads typelist index 2.
                bundle.putString("subject_type",""+ typelist.get(position-2).getId());
                bundle.putInt("position", position);
                tricksListFragment.setArguments(bundle);
                return tricksListFragment;
            }
        }
    }

    /**
     * These hold only the fragment most recently created by getItem, since each call overwrites
     * them.
     */
    private HotAndNewTricksListFragment hotAndNewTricksListFragment;
    private PublishTricksListFragment tricksListFragment;
}
