/*
 * Lists the user's submitted works for one maintypeid in a two-column staggered grid. There are
 * two tabs: waiting for correction (type 0) and corrected (type 1). Every load goes through
 * sendRequest, which picks the endpoint by type, pages with the last item's correctid as lastid at
 * 10 items per page, and records in isOld whether the reply appends to or replaces the list.
 * updateList applies the reply. Loads start on create, on a tab change, on pull-to-refresh, on
 * load-more and on a CorrectListRefreshEvent. EventBus registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.app.meiyuan.ui.personal.student_my_correct_list;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.CorrectListRefreshEvent;
import com.app.meiyuan.adapter.AbilityCorrectListAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.AbilityObject;
import com.app.meiyuan.config.ErrorResponseHandler;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.util.LToast;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 学生中心--我的作业：某一分类（maintypeid）下我提交的作品，分待批改和已批改两页
 */
public class StudentCorrectListActivity extends BaseActivity implements View.OnClickListener {
    private String maintypeid;
    private TextView tv_tab_wait, tv_tab_has;
    private XRecyclerView correct_list;
    private View empty;
    private AbilityCorrectListAdapter mAdapter;
    /**
     * The adapter shows this list, and the detail screen receives it together with the tapped
     * position.
     */
    private ArrayList<AbilityObject.DataBean.CorrectObject> list = new ArrayList<>();
    /**
     * 0待批改 1已批改
     */
    private int type = 0;
    /**
     * Holds the flag from the most recent sendRequest call; updateList reads it when a reply
     * arrives to decide between replacing and appending.
     */
    private boolean isOld;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_correct_list);
        // Registration comes before the first request so that a refresh event is received for the
        // whole life of the screen.
        EventBus.getDefault().register(this);
        maintypeid = getIntent().getStringExtra("maintypeid");
        initView();
        showProgressDialog();
        sendRequest(false, "");
    }

    private void initView() {
        findViewById(R.id.iv_titlebar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_titlebar_title)).setText("我的" + getIntent().getStringExtra("name"));
        tv_tab_wait = (TextView) findViewById(R.id.tv_tab_wait);
        tv_tab_has = (TextView) findViewById(R.id.tv_tab_has);
        tv_tab_wait.setOnClickListener(this);
        tv_tab_has.setOnClickListener(this);
        // The wait tab starts selected to match the initial type of 0.
        tv_tab_wait.setSelected(true);
        empty = findViewById(R.id.empty);
        correct_list = (XRecyclerView) findViewById(R.id.correct_list);
        // Two columns laid out vertically; the staggered layout lets items of different heights
        // pack tightly.
        correct_list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        correct_list.setRefreshProgressStyle(ProgressStyle.BallBeat);
        correct_list.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        correct_list.setPullRefreshEnabled(true);
        correct_list.setLoadingMoreEnabled(true);
        mAdapter = new AbilityCorrectListAdapter(this, list);
        correct_list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new AbilityCorrectListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, AbilityObject.DataBean.CorrectObject data, int position) {
                // The whole list and the tapped position are passed, not just the item, so the
                // detail screen has the neighbouring works too.
                StudentCorrectDetailActivity.startActivity(StudentCorrectListActivity.this, data.correctid, position, list);
            }
        });
        correct_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendRequest(false, "");
            }

            @Override
            public void onLoadMore() {
                // The next page is requested after the last item's correctid. With an empty list
                // there is nothing to page after, so the loading footer is stopped at once instead
                // of sending a request.
                if (list.size() > 0) {
                    sendRequest(true, list.get(list.size() - 1).correctid);
                } else {
                    correct_list.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_back:
                finish();
                break;
            case R.id.tv_tab_wait:
                changeTab(0);
                break;
            case R.id.tv_tab_has:
                changeTab(1);
                break;
        }
    }

    private void changeTab(int newType) {
        // Tapping the tab that is already active does nothing, so no duplicate request is sent.
        if (type == newType) {
            return;
        }
        type = newType;
        tv_tab_wait.setSelected(type == 0);
        tv_tab_has.setSelected(type == 1);
        showProgressDialog();
        sendRequest(false, "");
    }

    /**
     * 删除或转作品后刷新
     */
    @Subscribe
    public void onEvent(CorrectListRefreshEvent event) {
        // The refresh reloads the first page of the current tab without showing the progress
        // dialog.
        sendRequest(false, "");
    }

    private void sendRequest(boolean isold, String lastid) {
        isOld = isold;
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.example";
        if (type == 0) {
            builder.path = "/v1_2/correct/user_wait_correct_list";
        } else {
            builder.path = "/v1_2/correct/user_has_correct_list";
        }
        // An empty lastid means the first page, and the parameter is left out entirely.
        if (!TextUtils.isEmpty(lastid)) {
            builder.addGetParameter("lastid", lastid);
        }
        builder.addGetParameter("maintypeid", maintypeid);
        builder.addGetParameter("token", AccountManager.getInstance().getSession());
        builder.addGetParameter("rn", "10");
        // 请求时的分页，回来的结果属于哪一页
        final int requestType = type;
        HttpUtil.get(builder, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dismissProgressDialog();
                // Both the refresh and the load-more indicators are stopped, because the callback
                // does not know which gesture started the request.
                correct_list.refreshComplete();
                correct_list.loadMoreComplete();
                LToast.showToast("获取数据失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                dismissProgressDialog();
                correct_list.refreshComplete();
                correct_list.loadMoreComplete();
                // A reply for a tab the user has since left is dropped. For example, a request
                // sent on tab 0 that returns after a switch to tab 1 has requestType 0 against
                // type 1, so it is ignored.
                if (requestType != type) {
                    return;
                }
                AbilityObject object = null;
                try {
                    object = JSONObject.parseObject(responseString, AbilityObject.class);
                } catch (JSONException e) {
                }
                if (object == null) {
                    LToast.showToast("数据解析失败");
                } else if (object.errno != 0) {
                    ErrorResponseHandler.handleError(object.errno);
                } else {
                    updateList(object);
                }
            }
        });
    }

    private void updateList(AbilityObject object) {
        // A first-page reply replaces the list; a later page adds to what is there.
        if (!isOld) {
            list.clear();
        }
        // An empty or missing page leaves a refreshed list empty. During load-more it instead
        // shows the "no more" toast and keeps the existing items.
        if (object.data != null && object.data.correct_list != null && object.data.correct_list.size() > 0) {
            list.addAll(object.data.correct_list);
        } else if (isOld) {
            LToast.showToast("没有更多");
        }
        mAdapter.notifyDataSetChanged();
        correct_list.setEmptyView(empty);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops refresh events from reaching a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
