/*
 * Lists the accounts followed by the user named in the "uid" intent extra, loading them ten at a
 * time. initView builds the title bar, the XRecyclerView and its adapter, then onCreate shows the
 * progress dialog and issues the first request. The load-more callback calls sendRequest again.
 * httpHandler appends each successful page to contentList and increments curPageNum, which is the
 * only paging state. Parse failures and server error codes leave both the list and the page number
 * unchanged.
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

import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;

public class MyFollowActivity extends BaseActivity {

    private TextView titleText;
    private XRecyclerView mPullRefreshListView;
    private MsgAdapter mAdapter;
    private String uid;
    /**
     * Page number sent as pn, starting at 0. It is incremented only after data is appended, so a
     * rejected page is requested again on the next load-more.
     */
    private int curPageNum = 0;
    private List<FollowObject.FollowContent> contentList = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        uid = getIntent().getStringExtra("uid");

        contentList.clear();
        // Must precede sendRequest, because the response handler uses the views and adapter
        // created in initView.
        initView();

        showProgressDialog();
        sendRequest();
    }

    private void initView() {
        titleText = (TextView) findViewById(R.id.tv_titlebar_title);
        // A match with the logged-in user id picks the own-list title. A different or null uid
        // picks the other-user title.
        if (AccountManager.getInstance().getUserId().equals(uid)) {
            titleText.setText("我的关注");
        } else {
            titleText.setText("TA的关注");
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
        // With refresh off and onRefresh empty, growing the list by load-more is the only way data
        // changes.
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
        mPullRefreshListView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // The row position is used as an index into contentList, so rows must stay in list
                // order.
                NavigateUtil.gotoUserInfo(MyFollowActivity.this, contentList.get(position).uid);
            }
        });
    }

    private AsyncHttpResponseHandler httpHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // An empty body skips parsing but still reaches the footer completion below.
            if (!TextUtils.isEmpty(responseString)) {
                dismissProgressDialog();
                FollowObject topicsObject = null;
                try {
                    // JSONException is swallowed, which leaves topicsObject null and leads to the
                    // toast.
                    topicsObject = JSONObject.parseObject(responseString, FollowObject.class);
                } catch (JSONException e) {
                }
                if (null == topicsObject) {
                    LToast.showToast("获取数据失败");
                } else if (topicsObject.errno != 0) {
                    // A non-zero errno goes to ErrorResponseHandler, and nothing is appended.
                    ErrorResponseHandler.handleError(topicsObject.errno);
                } else {
                    if (null != topicsObject.data) {
                        contentList.addAll(topicsObject.data);
                        mAdapter.notifyDataSetChanged();
                        // Example: after two pages of 10 rows, contentList holds 20 entries and
                        // curPageNum is 2.
                        curPageNum++;
                    }
                }
            }
            // Completing load-more on every success path lets the next scroll to the bottom fire
            // another request.
            mPullRefreshListView.setEmptyView(findViewById(R.id.empty));
            mPullRefreshListView.loadMoreComplete();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // The dialog is dismissed and the footer completed, but curPageNum is kept, so the
            // next load-more retries the same page.
            dismissProgressDialog();
            Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
            mPullRefreshListView.loadMoreComplete();
        }
    };

    private void sendRequest() {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.app.example";
        // This is the followee endpoint, which differs from the fans screen's follower endpoint.
        builder.path = "/relation/followee_list";

        builder.addGetParameter("uid", uid);
        // Page size of 10 rows per request.
        builder.addGetParameter("rn", "10");
        builder.addGetParameter("pn", Integer.toString(curPageNum));
        builder.addGetParameter("token", AccountManager.getInstance().getSession());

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
