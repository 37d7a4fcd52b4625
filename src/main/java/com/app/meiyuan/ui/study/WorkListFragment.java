/*
 * Shows a pull-to-refresh, load-more list of works, with an auto-scrolling ad banner as the list
 * header. onCreateView builds the views in initView and then starts both the banner request and
 * the first list request; pull-to-refresh and RefreshEvent repeat both requests. Load-more sends
 * the last loaded work's tid and utime as a cursor for older items. The shared listhotHttpHandler
 * parses each reply and hands it to updateView, which replaces worksList or appends to it
 * depending on the isOld flag set when the request was sent. Login and logout events only redraw
 * the list.
 */
package com.app.meiyuan.ui.study;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.AccountObtainEvent;
import com.app.meiyuan.account.LoginOutEvent;
import com.app.meiyuan.account.RefreshEvent;
import com.app.meiyuan.adapter.PublicViewPagerAdapter;
import com.app.meiyuan.adapter.WorkListAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.bean.HeadAdList;
import com.app.meiyuan.bean.WorksListHotObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.ui.gongyong.ADOnClickListener;
import com.app.meiyuan.util.CommonProgressDialog;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.app.meiyuan.util.RecycleViewUtil;
import com.app.meiyuan.util.RequestAdDataUtils;
import com.app.meiyuan.widgets.AutoScrollViewPager;
import com.app.meiyuan.widgets.viewpager.CirclePageIndicator;
import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 初改作业
 */
public class WorkListFragment extends BaseFragment implements View.OnClickListener {


    private PublicViewPagerAdapter viewPagerAdapter;//广告
    /**
     * Backing list shared with mAdapter; only updateView changes its contents.
     */
    private ArrayList<WorksListHotObject.Works> worksList = new ArrayList<WorksListHotObject.Works>();
    private WorkListAdapter mAdapter;
    private XRecyclerView lv_correct_work;

    private AutoScrollViewPager mViewPager;
    private CirclePageIndicator mIndicator;
    private ArrayList<ImageView> pagers;
    private ImageView iv_scroll_top;
    private View view;
    private RelativeLayout rl_vp_ad;

    /**
     * Tid of the last loaded work, written only when a page brings items; an empty reply uses it
     * to decide whether to show the end-of-list toast.
     */
    private String lastid;
    /**
     * Set by sendListRequest and read by updateView when the reply arrives, to choose between
     * appending (true) and replacing (false).
     */
    private boolean isOld;
    /**
     * Read once, when the fragment is constructed; it sizes the banner height in initView.
     */
    private int ScreenWidth = Constants.getScreenWidth();
    private LinearLayout fragment_fix_list_crunchies;
    private View headerView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pagers = new ArrayList<ImageView>();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout_ attributes are not applied.
        view = inflater.inflate(R.layout.fragment_correct_work, null);
        // Registered here and unregistered in onDestroy, not onDestroyView. If the view is
        // recreated, the fragment is still registered, so it registers only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(view);
        // listhotHttpHandler closes this dialog after the list request; the banner request does
        // not touch it.
        showProgressDialog();

        sendHeaderImageRequest();
        sendListRequest(false, "", "");
        return view;
    }

    @Subscribe
    public void onEvent(AccountObtainEvent event) {
        // Account changes only redraw the existing rows; no new request is sent.
        mAdapter.notifyDataSetChanged();
    }


    @Subscribe
    public void onEvent(LoginOutEvent event) {
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(RefreshEvent event) {
        // Reloads the first page of works and the banner, just as pull-to-refresh does.
        sendListRequest(false, "", "");
        sendHeaderImageRequest();
    }

    /**
     * 初始化view
     */
    private void initView(View view) {
        //头部view
        headerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_adv_pager, null);
        rl_vp_ad = (RelativeLayout) headerView.findViewById(R.id.rl_vp_ad);
        fragment_fix_list_crunchies = (LinearLayout) headerView.findViewById(R.id.fragment_fix_list_crunchies);
        fragment_fix_list_crunchies.setVisibility(View.GONE);
        mViewPager = (AutoScrollViewPager) headerView.findViewById(R.id.vp_adv);
        mIndicator = (CirclePageIndicator) headerView.findViewById(R.id.mindicator);
        // The banner advances every 5000 ms. Its height is 0.312 of the screen width: for example,
        // a width of 1080 px gives (int) 336.96 = 336 px.
        mViewPager.setInterval(5000);
        mViewPager.startAutoScroll();
        mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(
                Constants.getScreenWidth(), (int) (ScreenWidth * 0.312F)));
        mIndicator.setCentered(true);
        mIndicator.setStrokeColor(getResources().getColor(R.color.white));
        mIndicator.setFillColor(getResources().getColor(R.color.color_ffca00));
        mIndicator.setPageColor(getResources().getColor(R.color.white));
        mIndicator.setRadius(getResources().getDimension(R.dimen.indicator_radius));
        mIndicator.setPadding(getResources().getDimension(R.dimen.indicator_padding));

        //回到顶部图片
        iv_scroll_top = (ImageView) view.findViewById(R.id.iv_scroll_top);
        iv_scroll_top.setOnClickListener(this);

        lv_correct_work = (XRecyclerView) view.findViewById(R.id.lv_correct_work);
        // A single-column staggered grid, so the rows stack as a vertical list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        lv_correct_work.setLayoutManager(layoutManager);
        lv_correct_work.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        lv_correct_work.setRefreshProgressStyle(ProgressStyle.BallBeat);

        mAdapter = new WorkListAdapter(getActivity(), worksList, 0);
        // The ad banner becomes the list header above the work rows.
        lv_correct_work.addHeaderView(headerView);
        lv_correct_work.setPullRefreshEnabled(true);
        lv_correct_work.setLoadingMoreEnabled(true);
        lv_correct_work.setAdapter(mAdapter);


        mAdapter.setOnItemClickListener(new WorkListAdapter.OnRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(View view, WorksListHotObject.Works entity) {
                NavigateUtil.gotoWorkDetailActivity(getActivity(), entity.uid, entity.tid, "1");
            }
        });

        lv_correct_work.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendHeaderImageRequest();
                sendListRequest(false, "", "");

            }

            @Override
            public void onLoadMore() {
                // The cursor is the last loaded work. If load-more fires while worksList is empty,
                // there is no cursor, so load-more just completes.
                if (worksList.isEmpty()) {
                    lv_correct_work.loadMoreComplete();
                    return;
                }
                sendListRequest(true, worksList.get(worksList.size() - 1).tid,
                        worksList.get(worksList.size() - 1).utime);
            }
        });


        RecycleViewUtil.GotoTop(iv_scroll_top, lv_correct_work);

    }

    /**
     * 发送请求
     */
    private void sendListRequest(boolean isgetold, String lastid, String utime) {

        // Records the mode for updateView, then chooses the endpoint. Older items go to
        // tweetgetold with the last_id and utime cursor. A fresh page goes to tweetgetnew with no
        // cursor. Both ask for rn=10 items and reply to listhotHttpHandler. The lastid parameter
        // shadows the field of the same name, and only updateView writes the field.
        isOld = isgetold;
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.service.example";
        if (isgetold) {
            param.path = "/v2_0_1/thread/tweetgetold";
            param.addPostParameter("last_id", lastid);
            param.addPostParameter("utime", utime);

        } else {
            param.path = "/v2_0_1/thread/tweetgetnew";
        }
        param.addPostParameter("token",
                AccountManager.getInstance().getSession());
        param.addPostParameter("rn", "10");

        HttpUtil.post(param, listhotHttpHandler);
    }

    /**
     * 解析json
     */
    private AsyncHttpResponseHandler listhotHttpHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            if (!TextUtils.isEmpty(s)) {

                WorksListHotObject obj = null;
                try {
                    // A JSONException leaves obj null, which the check below reports with a toast.
                    obj = JSONObject.parseObject(s, WorksListHotObject.class);
                } catch (JSONException e) {
                }
                if (obj == null) {
                    LToast.showToast("数据解析失败");
                    return;
                }
                // Only errno 0 counts as success; any other value is shown in the failure toast.
                if (obj.errno == 0 && obj != null) {
                    updateView(obj);
                } else {
                    LToast.showToast("获取数据失败 errno=" + obj.errno);
                }
            }
            dismissProgressDialog();
        }


        @Override
        public void onFailure(int i, Header[] headers, String s,
                              Throwable throwable) {
            // Stops both the refresh and the load-more spinners, so the list can be pulled again
            // after a network failure.
            LToast.showToast("获取数据失败");
            lv_correct_work.refreshComplete();
            lv_correct_work.loadMoreComplete();
            dismissProgressDialog();
        }
    };

    /**
     * 刷新界面
     */
    private void updateView(WorksListHotObject obj) {

        // A fresh load replaces the list, and a load-more appends to it. For example, a first page
        // of 10 followed by an older page of 10 gives 20 works, and lastid becomes the tid of the
        // twentieth.
        if (!isOld)
            worksList.clear();
        if (obj.data != null && obj.data.content != null && obj.data.content.size() > 0) {
            worksList.addAll(obj.data.content);
            lastid = worksList.get(worksList.size() - 1).tid;
        } else {
            // An empty page turns load-more off with setNoMore. The end-of-list toast appears only
            // when an earlier page has already set lastid.
            if (null != lastid && !"".equals(lastid)) {
                lv_correct_work.setNoMore(true);
                LToast.showToast("没有更多");
            } else {
                lv_correct_work.setNoMore(true);
            }
        }

        mAdapter.notifyDataSetChanged();
        lv_correct_work.refreshComplete();
        lv_correct_work.loadMoreComplete();
    }

    /**
     * 发送头部图片请求
     */
    private void sendHeaderImageRequest() {
        // Requests the banner ads. An empty result hides the banner container, and a failure
        // leaves the current banner as it was.
        RequestAdDataUtils.requestData("1", "2", "106", "", new RequestAdDataUtils.ResultCallBack() {
            @Override
            public void resultSuccess(List<HeadAdList.Content> mList) {
                //广告为空隐藏
                if (mList.size() == 0) {
                    rl_vp_ad.setVisibility(View.GONE);
                } else {
                    rl_vp_ad.setVisibility(View.VISIBLE);
                    updateHeader(mList);
                }
            }

            @Override
            public void resultFailure(String errorMsg) {
            }

        });

    }

    /**
     * 修改header
     */
    private void updateHeader(List<HeadAdList.Content> headadvList) {
        // Rebuilds one ImageView per ad into pagers. The first call creates the pager adapter over
        // pagers; later calls refill that same list and only notify the existing adapter and
        // indicator.
        pagers.clear();
        if (headadvList.size() != 0) {
            for (int i = 0; i < headadvList.size(); i++) {

                ImageView iv_adv = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.item_adv, null).findViewById(R.id.iv_adv);
                // Images load only while the fragment is visible; a view created while it is
                // hidden is still added, but with no image requested.
                if (isVisible()) {
                    Glide.with(getActivity()).load(headadvList.get(i).topimage1)
                            .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId()).centerCrop().into(iv_adv);
                }
                pagers.add(iv_adv);
                String typeid = headadvList.get(i).typeid;
                String param1 = headadvList.get(i).param1;
                String param2 = headadvList.get(i).param2;
                String param3 = headadvList.get(i).param3;
                String param4 = headadvList.get(i).param4;
                String param5 = headadvList.get(i).param5;
                // Each banner view carries its own ad's typeid and five parameters to its click
                // handler.
                iv_adv.setOnClickListener(new ADOnClickListener(getActivity(), typeid, param1, param2, param3, param4, param5));
            }
            // The page indicator shows only when there are at least two ads.
            if (headadvList.size() > 1) {
                mIndicator.setVisibility(View.VISIBLE);
            } else {
                mIndicator.setVisibility(View.GONE);
            }
        } else {
            headerView.setVisibility(View.GONE);
        }


        if (viewPagerAdapter == null) {

            viewPagerAdapter = new PublicViewPagerAdapter(pagers);
            mViewPager.removeAllViews();
            mViewPager.setAdapter(viewPagerAdapter);
            mIndicator.setViewPager(mViewPager);
            viewPagerAdapter.notifyDataSetChanged();
            mIndicator.notifyDataSetChanged();
        } else {
            viewPagerAdapter.notifyDataSetChanged();
            mIndicator.notifyDataSetChanged();
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_scroll_top://返回顶部
                // Jumps the list back to position 0 and hides the button until RecycleViewUtil's
                // scroll handling shows it again.
                RecycleViewUtil.MoveToPosition(new LinearLayoutManager(getActivity()), lv_correct_work, 0);
                iv_scroll_top.setVisibility(View.INVISIBLE);
                break;
        }
    }


    @Override
    public void onDestroy() {
        // Pairs with the one-time registration in onCreateView, so events stop once the fragment
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    CommonProgressDialog progressDialog = null;

    /**
     * Cancels any dialog still open before creating a new one, so repeated calls leave a single
     * visible dialog.
     */
    public CommonProgressDialog showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        progressDialog = CommonProgressDialog.createDialog(getActivity());
        progressDialog.show();

        return progressDialog;
    }

    public void dismissProgressDialog() {
        // Only dismisses a dialog that is showing, so calls from both list handler paths, or after
        // a cancel, do nothing extra.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
