/*
 * Lists the groups returned for the current session token in a pull-to-refresh, load-more list,
 * and opens GroupTalkActivity with the tapped entry. Every load goes through sendRequest, which
 * records in isOld whether the page should be appended and sends a GET whose response lands in the
 * single shared httpHandler. That handler parses the page, replaces or extends list, notifies the
 * adapter and stops both list spinners. A GroupExitEvent posted on the default EventBus clears the
 * list and reloads the first page, so the activity stays registered from onCreate until onDestroy.
 */
package com.app.meiyuan.ui.personal.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.GroupExitEvent;
import com.app.meiyuan.adapter.MyGroupListAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.GroupInfoObject;
import com.app.meiyuan.bean.GroupListObject;
import com.app.meiyuan.config.ErrorResponseHandler;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.util.LToast;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyGroupActivity extends BaseActivity {

    /**
     * Rows shown by the adapter; the handler clears or extends this same instance and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<GroupInfoObject.Data> list = new ArrayList<GroupInfoObject.Data>();

    private XRecyclerView ptr_lv_group;

    private LinearLayout empty;

    private MyGroupListAdapter mAdapter;

    /**
     * Addtime of the last loaded item. When a page comes back without data, it decides between a
     * "no more" toast (non-empty cursor) and the empty view (null or empty cursor).
     */
    private String lastid;
    private GroupListObject topicsObject;
    /**
     * Append mode of the most recent request: sendRequest writes it and the response handler reads
     * it. True keeps the existing rows and false clears them first.
     */
    private boolean isOld;


    private AsyncHttpResponseHandler httpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers,
                              String responseString, Throwable throwable) {
            dismissProgressDialog();
            Toast.makeText(MyGroupActivity.this.getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT)
                    .show();
            ptr_lv_group.refreshComplete();
            ptr_lv_group.loadMoreComplete();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (!TextUtils.isEmpty(responseString)) {
                dismissProgressDialog();
                topicsObject = null;
                try {
                    // A JSONException is swallowed, which leaves topicsObject null so the failure
                    // toast below is shown.
                    topicsObject = JSONObject.parseObject(responseString, GroupListObject.class);
                } catch (JSONException e) {

                }
                if (topicsObject == null) {
                    LToast.showToast("获取数据失败");
                } else {
                    // A non-zero errno goes to ErrorResponseHandler and leaves the list as it was.
                    if (topicsObject.errno != 0) {
                        ErrorResponseHandler.handleError(topicsObject.errno);

                    } else {
                        if (topicsObject.data != null) {
                            // A refresh or first load replaces the rows, while load-more appends
                            // them. Example: with 10 rows, a load-more page of 5 gives 15 rows,
                            // and lastid becomes the addtime of row 15.
                            if (!isOld) {
                                list.clear();
                            }
                            list.addAll(topicsObject.data);
                            // Remembers the cursor for the next page; an empty list leaves an
                            // empty cursor.
                            lastid = list.isEmpty() ? "" : list.get(list.size() - 1).addtime;
                        } else {
                            // Null data after rows were loaded marks the end of paging. With no
                            // cursor it means there are no groups, so the empty view is attached
                            // instead.
                            if (lastid != null && !"".equals(lastid)) {
                                LToast.showToast("没有更多");
                            } else {

                                ptr_lv_group.setEmptyView(findViewById(R.id.empty));
                            }
                        }
                    }

                }
                // Reached for every parsed outcome, including errno errors and parse failures, so
                // the adapter is refreshed and both spinners are stopped.
                mAdapter.notifyDataSetChanged();
                ptr_lv_group.refreshComplete();
                ptr_lv_group.loadMoreComplete();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the bus holds this activity only while it
        // exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_group_list);
        showProgressDialog();
        initView();
        // The initial load uses isOld false and no addtime, so the first page fills the empty
        // list.
        sendRequest(false, "");

    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyGroupActivity.this.finish();
            }
        });
        ((TextView) findViewById(R.id.tv_titlebar_title)).setText("小组");
        ptr_lv_group = (XRecyclerView) findViewById(R.id.ptr_lv_group);
        empty = (LinearLayout) findViewById(R.id.empty);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ptr_lv_group.setLayoutManager(layoutManager);
        ptr_lv_group.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        ptr_lv_group.setRefreshProgressStyle(ProgressStyle.BallBeat);
        ptr_lv_group.setPullRefreshEnabled(true);
        ptr_lv_group.setLoadingMoreEnabled(true);
        mAdapter = new MyGroupListAdapter(this,list);
        ptr_lv_group.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MyGroupListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, GroupInfoObject.Data entity) {
                Intent intent = new Intent(MyGroupActivity.this, GroupTalkActivity.class);
                Bundle mBundle = new Bundle();
                // The whole tapped entry goes to the next screen as a Serializable extra under
                // "infoObject".
                mBundle.putSerializable("infoObject", entity);
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });
        ptr_lv_group.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendRequest(false, "");
            }

            @Override
            public void onLoadMore() {
                // the addtime of the last loaded item is the paging cursor; with an empty list it
                // falls back to an empty cursor, which requests the first page
                sendRequest(true, list.isEmpty() ? "" : list.get(list.size() - 1).addtime);

            }
        });
    }

    @Subscribe
    public void onEvent(GroupExitEvent event) {
        // The rows vanish at once. Because isOld is false, the response clears the list again
        // before refilling it.
        list.clear();
        sendRequest(false, "");
    }



    private void sendRequest(boolean isOld, String addtime) {
        // The mode is kept in a field rather than given to the handler, because one handler
        // instance serves every request.
        this.isOld = isOld;
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "backend.example";
        builder.path = "/v1_2/team/user_team_list";
        builder.addGetParameter("token", AccountManager.getInstance().getSession());
        // An empty cursor sends no addtime parameter at all.
        if (!"".equals(addtime)) {
            builder.addGetParameter("addtime", addtime);
        }
        HttpUtil.get(builder, httpHandler);
    }
}
