/*
 * Shows a paged, single-column list of a user's works, whose uid arrives in the launching intent.
 * onCreate and pull-to-refresh request the first page, while load-more asks for the page after the
 * tid of the last shown item. Both go through sendUserWorksRequest, which records in isOld whether
 * the response should append or replace. The shared httpHandler parses each response with fastjson
 * and, on errno 0, hands it to updataPalaceView, which edits contentList, tracks lastid and ends
 * the list's loading state. onResume lets DataTransModel sync the list with changes made on a
 * detail screen.
 */
package com.app.meiyuan.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.WorkListAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.WorksListHotObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.ui.publish.PublishWorkActivity;
import com.app.meiyuan.util.DataTransModel;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

public class MyWorkActivity extends BaseActivity implements View.OnClickListener {
    private XRecyclerView myWorkList;
    private RelativeLayout empty;
    private ImageView iv_foll_empty;
    private TextView tv_foll_empty;
    /**
     * Set by sendUserWorksRequest and read back in updataPalaceView when a response arrives, so it
     * reflects the most recently sent request: true appends, false replaces.
     */
    private boolean isOld;
    /**
     * Holds the tid of the last item from the latest non-empty page. When a page comes back empty,
     * it is reported as "no more" if this is set, and shown as the empty view if it is null or
     * empty.
     */
    private String lastid;

    /**
     * Static, so it is shared by every instance of this activity and replaced by each onCreate.
     */
    private static String uid;


    private WorkListAdapter mAdapter;
    /**
     * Handed to the adapter; updataPalaceView clears and appends to this list and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<WorksListHotObject.Works> contentList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_public_list);
        // The dialog is dismissed by the handler once a non-empty response or a failure comes
        // back.
        showProgressDialog();
        uid = getIntent().getStringExtra("uid");
        contentList.clear();
        initView();
        // 发送请求
        sendUserWorksRequest(false, "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateBackFromDetail();
    }


    private void initView() {
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleText = (TextView) findViewById(R.id.tv_titlebar_title);
        titleText.setText("我的作品");
        empty = (RelativeLayout) findViewById(R.id.empty);
        tv_foll_empty = (TextView) findViewById(R.id.tv_foll_empty);
        tv_foll_empty.setText("暂无作品");
        iv_foll_empty = (ImageView) findViewById(R.id.iv_foll_empty);
        iv_foll_empty.setOnClickListener(this);


        myWorkList = (XRecyclerView) findViewById(R.id.topics_pull_list_view);
        // With one span, the staggered grid lays items out as a single vertical column.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

        myWorkList.setLayoutManager(layoutManager);

        myWorkList.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        myWorkList.setRefreshProgressStyle(ProgressStyle.BallBeat);
        mAdapter = new WorkListAdapter(this, contentList, 1);
        myWorkList.setPullRefreshEnabled(true);
        myWorkList.setLoadingMoreEnabled(true);
        myWorkList.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new WorkListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, WorksListHotObject.Works entity) {
                NavigateUtil.gotoWorkDetailActivity(MyWorkActivity.this, entity.uid, entity.tid, "1");
            }
        });
        myWorkList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendUserWorksRequest(false, "");
            }

            @Override
            public void onLoadMore() {
                // The last shown item's tid becomes last_tid, so the server returns the page after
                // it.
                sendUserWorksRequest(true, contentList.get(contentList.size() - 1).tid);
            }
        });


    }

    /**
     * 发送请求
     */
    private void sendUserWorksRequest(boolean isold, String lasttid) {
        isOld = isold;
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artcommunity.example";
        builder.path = "v1_2/thread/usertweet";
        builder.addPostParameter("token", AccountManager.getInstance().getSession());
        builder.addPostParameter("type", "2");
        builder.addPostParameter("uid", uid);
        // An empty last tid, as sent on first load and on refresh, omits last_tid so the first
        // page is returned.
        if (!TextUtils.isEmpty(lasttid)) { // 不是第一页则传last_tid
            builder.addPostParameter("last_tid", lasttid);
        }
        builder.addPostParameter("rn", "10");
        HttpUtil.post(builder, httpHandler);
    }

    /**
     * Shared by every request. onFailure and the nonzero-errno branch of onSuccess both end the
     * refresh and load-more indicators so the list can be pulled again.
     */
    private AsyncHttpResponseHandler httpHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            dismissProgressDialog();
            Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
            myWorkList.refreshComplete();
            myWorkList.loadMoreComplete();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (!TextUtils.isEmpty(responseString)) {
                dismissProgressDialog();
                WorksListHotObject palaceNewList = null;
                // A JSONException leaves palaceNewList null, which the next check reports as a
                // parse failure.
                try {
                    palaceNewList = JSONObject.parseObject(responseString, WorksListHotObject.class);
                } catch (JSONException e) {
                }
                if (palaceNewList == null) {
                    LToast.showToast("数据解析失败");
                } else if (palaceNewList != null && palaceNewList.errno == 0) {
                    updataPalaceView(palaceNewList);
                } else {
                    // The nonzero errno is shown in the toast and the indicators are ended without
                    // touching the list.
                    LToast.showToast("获取数据失败 errno=" + palaceNewList.errno);
                    myWorkList.refreshComplete();
                    myWorkList.loadMoreComplete();
                }
            }
        }
    };

    /**
     * 更新界面
     */
    private void updataPalaceView(WorksListHotObject palaceNewList) {
        // A first-page or refresh response replaces the list; a load-more response appends to it.
        if (!isOld) {
            contentList.clear();
        }
        if (palaceNewList.data != null && palaceNewList.data.content != null && palaceNewList.data.content.size() > 0) {// 有数据
            contentList.addAll(palaceNewList.data.content);
            // Example: a page of ten works sets lastid to the tenth work's tid.
            lastid = palaceNewList.data.content.get(palaceNewList.data.content.size() - 1).tid;
        } else {
            // Example: after a full first page, a load-more that returns no content lands here,
            // turns off further loading and shows the "no more" toast.
            if (lastid != null && !"".equals(lastid)) { //没数据了
                myWorkList.setNoMore(true);
                LToast.showToast("没有更多");

            } else {
                // No content and no earlier page means the user has no works, so the empty layout
                // is shown.
                myWorkList.setEmptyView(empty);
                myWorkList.setNoMore(true);
            }
        }
        mAdapter.notifyDataSetChanged();
        myWorkList.refreshComplete();
        myWorkList.loadMoreComplete();


    }


    private void updateBackFromDetail() {
        if (contentList != null && mAdapter != null) {
            // The list redraws only when this call reports that it changed something.
            boolean ret = DataTransModel.updateBackFromDetail(contentList);
            if (ret) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_foll_empty:
                // Tapping the empty-state image opens the publish screen and closes this list.
                Intent intent = new Intent(MyWorkActivity.this, PublishWorkActivity.class);
                startActivity(intent);
                finish();
                break;
        }

    }


}
