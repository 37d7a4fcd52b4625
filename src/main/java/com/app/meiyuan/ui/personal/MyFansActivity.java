/*
 * Shows a paged list of the users who follow the account named by the "uid" intent extra. onCreate
 * builds the views and adapter through initView, then calls sendRequest for page 0. Later pages
 * are requested from the load-more callback. Every reply goes to httpHandler, which appends
 * entries to contentList and advances curPageNum, so those two fields are the state shared by the
 * request and response paths. Pull-to-refresh is off, so the list only grows while the activity
 * lives.
 */
package com.app.meiyuan.ui.personal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.MsgAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.base.BaseRecyclerAdapter;
import com.app.meiyuan.bean.FollowObject;
import com.app.meiyuan.config.ErrorResponseHandler;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MyFansActivity extends BaseActivity {

    private TextView titleText;
    private XRecyclerView mPullRefreshListView;
    private MsgAdapter mAdapter;

    private String uid;
    /**
     * Zero-based page index sent as pn. It advances only after a page is appended, so a failed or
     * rejected page is requested again with the same value on the next load-more.
     */
    private int curPageNum = 0;
    private List<FollowObject.FollowContent> contentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fans);

        uid = getIntent().getStringExtra("uid");
        showProgressDialog();
        contentList.clear();
        initView();
        // initView must run first, because httpHandler uses mAdapter and mPullRefreshListView, and
        // both are assigned there.
        sendRequest();
    }

    private void initView() {
        titleText = (TextView) findViewById(R.id.tv_titlebar_title);

        // Compares the logged-in user id with uid to pick the own-list title or the other-user
        // title. A null uid makes equals return false, which gives the other-user title.
        if (AccountManager.getInstance().getUserId().equals(uid)) {
            titleText.setText("我的粉丝");
        } else {
            titleText.setText("TA的粉丝");
        }

        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mPullRefreshListView = (XRecyclerView) findViewById(R.id.follow_pull_list_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mPullRefreshListView.setLayoutManager(layoutManager);
        mPullRefreshListView.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        mPullRefreshListView.setRefreshProgressStyle(ProgressStyle.BallBeat);
        // Refresh is disabled and onRefresh is empty, so new rows arrive only through load-more,
        // which fetches the page after the last one appended.
        mPullRefreshListView.setPullRefreshEnabled(false);
        mPullRefreshListView.setLoadingMoreEnabled(true);
        mPullRefreshListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                sendRequest();
            }
        });
        registerForContextMenu(mPullRefreshListView);

        mAdapter = new MsgAdapter(this, contentList, 0);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // position indexes contentList directly, so this relies on the adapter rows
                // keeping contentList order.
                NavigateUtil.gotoUserInfo(MyFansActivity.this, contentList.get(position).uid);
            }
        });
        mPullRefreshListView.setAdapter(mAdapter);
    }

    private AsyncHttpResponseHandler httpHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // An empty body skips parsing and leaves the list and page counter untouched, but the
            // footer is still completed below.
            if (!TextUtils.isEmpty(responseString)) {
                dismissProgressDialog();
                FollowObject topicsObject = null;
                try {
                    // Malformed JSON throws JSONException, which is swallowed. topicsObject then
                    // stays null and the failure toast is shown.
                    topicsObject = JSONObject.parseObject(responseString, FollowObject.class);
                } catch (JSONException e) {
                }
                if (null == topicsObject) {
                    LToast.showToast("获取数据失败");
                } else if (topicsObject.errno != 0) {
                    ErrorResponseHandler.handleError(topicsObject.errno);
                } else {
                    if (null != topicsObject.data) {
                        // Example: after pages 0 and 1 with 20 entries each, contentList holds 40
                        // rows and curPageNum is 2, so the next load-more asks for pn=2.
                        contentList.addAll(topicsObject.data);
                        mAdapter.notifyDataSetChanged();
                        curPageNum++;
                    }
                }
            }
            // Runs for every success outcome. This stops the load-more footer so another scroll
            // can trigger the next request.
            mPullRefreshListView.setEmptyView(findViewById(R.id.empty));
            mPullRefreshListView.loadMoreComplete();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            Toast.makeText(getApplicationContext(), "获取数据失败。", Toast.LENGTH_SHORT).show();
            mPullRefreshListView.loadMoreComplete();
            dismissProgressDialog();
        }
    };

    private void sendRequest() {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.app.example";
        builder.path = "/relation/follower_list";

        builder.addGetParameter("uid", uid);
        // rn is the page size, 20 rows per request here.
        builder.addGetParameter("rn", "20");
        builder.addGetParameter("pn", Integer.toString(curPageNum));
        builder.addGetParameter("token", AccountManager.getInstance().getSession());

        // The call is asynchronous, and its result arrives in httpHandler above.
        HttpUtil.get(builder, httpHandler);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
