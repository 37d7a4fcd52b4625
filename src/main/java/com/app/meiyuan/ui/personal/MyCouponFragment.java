/*
 * Shows one tab of the user's coupons for the status string in its arguments, with pull-to-refresh
 * and load-more paging. initView reads the status, builds the list views and calls lazyLoad, which
 * runs the first fetch only when the views are ready and the fragment is visible. initData posts
 * to the coupon list endpoint with the session token, that status and a page size of 10. When
 * loading more it also sends the last shown usercouponid. Its callback replaces or extends list,
 * which the adapter shares, and switches between the list, the empty view and the no-network view.
 */
package com.app.meiyuan.ui.personal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.MyCouponAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseRecyclerAdapter;
import com.app.meiyuan.bean.CouponInfo;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.mvp.framework.base.BaseMVPFragment;
import com.app.meiyuan.util.CommonProgressDialog;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NetworkUtils;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MyCouponFragment extends BaseMVPFragment {
    /**
     * True once views exist and the first load has not yet run; lazyLoad clears it so that load
     * happens once.
     */
    private boolean isPrepared;
    private LinearLayout mNetEmptyLayout;
    private View emptyView;
    private String status;
    private Context mContext;
    private XRecyclerView mListView;
    private MyCouponAdapter adapter;
    /**
     * Shared with MyCouponAdapter; filled and emptied in place so the adapter keeps reading the
     * same list.
     */
    private List<CouponInfo.DataBean> list = new ArrayList<>();

    public static MyCouponFragment newIntance(){
        return new MyCouponFragment();
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_coupon;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, status stays null.
            status = bundle.getString("status");
        }

        mContext = getActivity();
        initView(view);
        // Set before lazyLoad so the call can proceed if the fragment is already visible;
        // otherwise lazyLoad returns and loading waits for a later lazyLoad call.
        isPrepared = true;
        lazyLoad();
    }



    @Override
    protected void lazyLoad() {
        // isVisible is inherited from the base fragment; both flags must hold before anything
        // loads.
        if (!isPrepared || !isVisible) {
            return;
        }
        // Cleared before the request, so a later lazyLoad, such as when the tab becomes visible
        // again, does not reload.
        isPrepared = false;

        showProgressDialog();
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            initData(false);
        } else {
            mNetEmptyLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            // When there is no network, the progress dialog opened above is dismissed here,
            // since no HTTP callback will run.
            dismissProgressDialog();
            emptyView.setVisibility(View.GONE);
        }
    }

    private void initView(View view) {
        // Empties any rows kept from an earlier view of the same fragment instance, so the new
        // adapter starts empty.
        list.clear();
        mNetEmptyLayout = (LinearLayout) view.findViewById(R.id.net_empty_layout);
        emptyView = view.findViewById(R.id.empty_layout);
        mListView = (XRecyclerView) view.findViewById(R.id.listview);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mListView.setLayoutManager(layoutManager);
        mListView.setPullRefreshEnabled(true);
        mListView.setLoadingMoreEnabled(true);
        mListView.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        mListView.setRefreshProgressStyle(ProgressStyle.BallBeat);
        adapter = new MyCouponAdapter(getActivity(), list, 0);
        mListView.setAdapter(adapter);
        emptyView.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);

        mListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //下啦刷新调用该方法,加载第一页的数据
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    initData(false);
                } else {
                    mNetEmptyLayout.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadMore() {
                // Paging starts only once a full page of 10 is held: with 7 coupons loaded no
                // request is made and the footer is closed. The check also ensures list is not
                // empty when initData(true) reads its last item.
                if (list.size() >= 10) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        initData(true);
                    } else {
                        mNetEmptyLayout.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                    }
                } else {
                    LToast.showToast("没有更多");
                    mListView.loadMoreComplete();
                }
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {

            }
        });
        mNetEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    showProgressDialog();
                    initData(false);
                } else {
                    LToast.showToast("没有网络");
                }
            }
        });


    }
    /**
     * With loadMore false it fetches the first page and replaces list; with true it fetches the
     * page after the last coupon held and appends.
     */
    private void initData(final boolean loadMore) {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.app.example";
        param.path = "/v3_1_1/coupon/list";
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        if (loadMore) {
            // Needs a non-empty list, or get(size - 1) throws; onLoadMore only calls this with at
            // least 10 items.
            param.addPostParameter("lastid", list.get(list.size() - 1).usercouponid);
        }
        param.addPostParameter("rn", "10");
        param.addPostParameter("status", status);
        HttpUtil.post(param, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dismissProgressDialog();
                mListView.refreshComplete();
                mListView.loadMoreComplete();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                CouponInfo couponInfo = null;
                couponInfo = JSONObject.parseObject(responseString, CouponInfo.class);
                dismissProgressDialog();
                // Any successful response hides the no-network view, even when the list then turns
                // out empty.
                mNetEmptyLayout.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                if (couponInfo != null && couponInfo.getData() != null) {
                    if (loadMore) {
                        // An empty further page keeps the existing rows and only tells the user
                        // there is no more.
                        if (couponInfo.getData().size() > 0) {
                            list.addAll(couponInfo.data);
                            adapter.setStatus(status);
                            adapter.notifyDataSetChanged();
                            emptyView.setVisibility(View.GONE);
                        } else {
                            LToast.showToast("没有更多");
                            emptyView.setVisibility(View.GONE);
                        }
                        // Both the refresh and load-more indicators are closed in every branch,
                        // since either gesture may have started the request.
                        mListView.refreshComplete();
                        mListView.loadMoreComplete();
                    } else {
                        // Cleared even when the new page is empty, so the empty view replaces old
                        // rows instead of showing them.
                        list.clear();
                        if (couponInfo.getData().size() > 0) {
                            list.addAll(couponInfo.data);
                            adapter.setStatus(status);
                            adapter.notifyDataSetChanged();
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                        }
                        mListView.refreshComplete();
                        mListView.loadMoreComplete();
                    }
                } else {
                    // A response with no data is handled like an empty page: a toast when paging,
                    // the empty view on a first-page load.
                    if (loadMore) {
                        LToast.showToast("没有更多");
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }
                    mListView.refreshComplete();
                    mListView.loadMoreComplete();
                }

            }
        });
    }

    /**
     * Bounds are set from the minimum size because a Drawable with empty bounds draws nothing;
     * mContext must already have been set in initView.
     */
    private Drawable getDrawable(int id) {
        Drawable drawable = mContext.getResources().getDrawable(id);
        drawable.setBounds(0, 0,
                drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }
    CommonProgressDialog progressDialog = null;
    public CommonProgressDialog showProgressDialog() {
        // An earlier dialog is cancelled first, so only one is referenced and a later dismiss
        // reaches the current one.
        if (progressDialog != null) progressDialog.cancel();
        progressDialog = CommonProgressDialog.createDialog(getActivity());
        progressDialog.show();
        return progressDialog;
    }

    public void dismissProgressDialog() {
        // Does nothing when no dialog was created or it is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


}
