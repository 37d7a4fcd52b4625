package com.app.meiyuan.ui.lesson.uncle;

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
import com.app.meiyuan.widgets.HackyViewPager;
import com.flyco.tablayout.SlidingSubTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HelpUncleActivity extends BaseActivity {

    private SlidingSubTabLayout tab_more_live;
    private HackyViewPager vp_more_live;
    private String[] mtv_titles;//标题
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;//viewpager适配器
    private TextView tv_title;//头部标题
    private ImageView btn_back;//返回
    private ImageView btn_share;
    public ArrayList<TricksTypeObject.DataBean> typelist = new ArrayList<>();//存放获取到的服务器分类数据
    private List<String> titleName = new ArrayList<>();
    private LinearLayout content_layout;
    private LinearLayout net_empty_layout;
    private Subscription mTypeSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_class_list);
        // The category list starts empty on each create, and setData only appends to it.
        typelist.clear();

        initView();
        setTab();


        // The tap-to-retry listener is attached when the network is down at creation or a request fails.
        // Otherwise the request is sent once right away.
        if(!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())){
            showNetEmpty();
        }else {
            content_layout.setVisibility(View.VISIBLE);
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
        tv_title.setText("帮叔课堂");
        btn_back = (ImageView) findViewById(R.id.iv_titlebar_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        content_layout = (LinearLayout) findViewById(R.id.content_layout);
        net_empty_layout = (LinearLayout) findViewById(R.id.net_empty_layout);

    }

    private void setTab() {
        tab_more_live.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                tab_more_live.setCurrentTab(position);
            }

            @Override
            public void onTabReselect(int position) {
                tab_more_live.setCurrentTab(position);
            }
        });

    }

    /** Shows the empty layout, where a tap sends the request again. */
    private void showNetEmpty() {
        content_layout.setVisibility(View.GONE);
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
                        showNetEmpty();
                    }

                    @Override
                    public void onNext(TricksTypeObject tricksTypeObject) {
                        // A non-null response shows the content. A null response brings back the
                        // empty view. Errors also bring back the empty view, which retries on tap.
                        if (tricksTypeObject != null) {
                            net_empty_layout.setVisibility(View.GONE);
                            content_layout.setVisibility(View.VISIBLE);
                            setData(tricksTypeObject);
                        } else {
                            net_empty_layout.setVisibility(View.VISIBLE);
                            content_layout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void setData(TricksTypeObject object) {
        // The fetched categories are stored but not used for pages here. The pager always has
        // exactly the one fixed title added below, on every run. A repeat call replaces the
        // title and the categories.
        typelist.clear();
        typelist.addAll(object.getData());
        // This makes the pager a single tab named the same as the activity title. getCount follows
        // titleName.size(), which is cleared first, so an extra call to setData adds no page.
        titleName.clear();
        titleName.add("帮叔课堂");
        mtv_titles = titleName.toArray(new String[titleName.size()]);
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
            return mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Every page is the same fragment type, told apart only by its "position" argument.
            // There is a single title, so only position 0 is ever requested. The field holds just
            // the last instance created.
            listFragment = new HelpUncleListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            listFragment.setArguments(bundle);
            return listFragment;
        }
    }

    private HelpUncleListFragment listFragment;
}
