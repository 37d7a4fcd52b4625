/*
 * Shows a pageable list of users returned for a tweet id or, when no tweet id is passed, for a
 * material id; both ids come from the launching intent. Refresh and load-more both go through
 * zanListRequest, which stores in isold whether the page should append and then sends a GET whose
 * reply lands in the single shared httpzanListHandler. The handler reads isold to either replace
 * or extend userlist, the same list object the adapter was built on, so notifyDataSetChanged is
 * enough to redraw. Tapping a row opens that user's profile by uid.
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
import com.app.meiyuan.adapter.ZanListAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.UserInfoObject;
import com.app.meiyuan.bean.UserListObject;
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

import org.apache.http.Header;

public class ZanActivity extends BaseActivity {

    /**
     * A non-empty tid selects the tweet endpoint; otherwise materialid is sent to the material
     * endpoint.
     */
    private String tid;
    private String materialid;
    private ZanListAdapter mAdapter;
    private XRecyclerView ptr_zan;
    private ArrayList<UserInfoObject.UserInfoContent> userlist = new ArrayList<>();
    /**
     * Uid of the last user appended; it is only read to decide whether an empty page earns a "no
     * more" toast.
     */
    private String lastid;
    //是否为上拉加载更多
    private boolean isold;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zan);
        tid = getIntent().getStringExtra("tid");
        materialid = getIntent().getStringExtra("materialid");
        initView();
        // The first load replaces the list and sends no cursor.
        zanListRequest(false,"");

    }

    private void initView() {
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_titlebar_title)).setText("赞过的人");

        ptr_zan = (XRecyclerView) findViewById(R.id.ptr_zan);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        ptr_zan.setLayoutManager(layoutManager);
        ptr_zan.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        ptr_zan.setRefreshProgressStyle(ProgressStyle.BallBeat);
        ptr_zan.setPullRefreshEnabled(true);
        ptr_zan.setLoadingMoreEnabled(true);
        // The adapter holds userlist itself, so every later clear or addAll must be followed by
        // notifyDataSetChanged.
        mAdapter = new ZanListAdapter(this, userlist);
        ptr_zan.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ZanListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, UserInfoObject.UserInfoContent item) {
                NavigateUtil.gotoUserInfo(ZanActivity.this,item.uid);
            }
        });

        ptr_zan.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                zanListRequest(false,"");
            }

            @Override
            public void onLoadMore() {
                // The cursor is the uid of the last loaded user; with an empty list "" is passed,
                // which zanListRequest leaves out, so the first page is fetched and appended.
                zanListRequest(true,userlist.isEmpty() ? "" : userlist.get(userlist.size() - 1).uid);
            }
        });
    }

    private AsyncHttpResponseHandler httpzanListHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Both spinners are stopped because the same handler serves refresh and load-more.
            ptr_zan.refreshComplete();
            ptr_zan.loadMoreComplete();
            Toast.makeText(ZanActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            UserListObject tweetListObject = null;
            if (!TextUtils.isEmpty(responseString)) {
                try {
                    tweetListObject = JSONObject.parseObject(responseString, UserListObject.class);
                } catch (JSONException e) {

                }
                // A swallowed parse exception leaves the object null and ends up here.
                if (tweetListObject == null) {
                    LToast.showToast("获取数据失败");
                } else if (tweetListObject.errno != 0) {
                    ErrorResponseHandler.handleError(tweetListObject.errno);
                } else {
                    if (tweetListObject.data != null) {
                        // A refresh clears the old rows first, while a load-more keeps them.
                        if (!isold) {
                            userlist.clear();
                        }
                        // An empty page after earlier data shows "no more"; an empty page while
                        // lastid is still null or "" stays silent.
                        if (tweetListObject.data.content != null && tweetListObject.data.content.size()>0) {
                            userlist.addAll(tweetListObject.data.content);
                            lastid = userlist.get(userlist.size() - 1).uid;
                        }else if (lastid == null ||  "".equals(lastid)){

                        }else {
                            LToast.showToast("没有更多");
                        }

                        mAdapter.notifyDataSetChanged();

                    }
                }
            }
            // Reached on every success path, including an empty body, so the spinners stop after
            // any reply.
            ptr_zan.refreshComplete();
            ptr_zan.loadMoreComplete();

        }
    };

    private void zanListRequest(boolean isold, String last_id) {
        // This must be set before sending because the handler reads it when the reply arrives; a
        // second request before the first reply overwrites it.
        this.isold = isold ;
        HttpRequestParam par = new HttpRequestParam();
        par.scheme = "https";
        par.host = "api.app.example";

        if(!TextUtils.isEmpty(tid)){
            par.path = "/tweet/get_praise_user_by_tid";
            par.addGetParameter("tid",tid);
        }else{
            par.path = "/v2_3_7/capacity/zan_list";
            par.addGetParameter("materialid",materialid);
        }

        // An empty cursor is not sent at all.
        if(!TextUtils.isEmpty(last_id)){
            par.addGetParameter("last_id",last_id);
        }

        // The session token is attached to every request.
        par.addGetParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.get(par, httpzanListHandler);
    }

}
