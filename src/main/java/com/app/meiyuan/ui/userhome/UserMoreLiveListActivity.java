/*
 * Lists a user's live classes with pull-to-refresh and load-more. loadData sends the user id, the
 * session token and an optional lastid cursor. On success, updataView replaces the list for a
 * refresh (isOld false) or appends to it for a load-more (isOld true), then notifies the adapter.
 * The isOld field is set when a request is sent and read when its response arrives. Tapping a row
 * opens the live page when live_status is 1 and the playback page otherwise.
 */
package com.app.meiyuan.ui.userhome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.PublishLiveListAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.LiveListObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.ui.lesson.live.LiveDetailActivity;
import com.app.meiyuan.ui.lesson.live.LiveWithPlaybackActivity;
import com.app.meiyuan.util.LToast;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

import org.apache.http.Header;

public class UserMoreLiveListActivity extends BaseActivity {
    private XRecyclerView listView;
    /**
     * Set by each loadData call and read by its response handler to choose between appending and
     * replacing.
     */
    private boolean isOld;
    /**
     * After a non-empty page, lastid holds the id of the last row. updataView checks it to decide
     * whether to show the no-more toast.
     */
    private String lastid, uid;
    private PublishLiveListAdapter mAdapter;
    private ArrayList<LiveListObject.DataBean> contentList = new ArrayList<>();
    private TextView tv_titlebar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userhome_zhibo_list);
        initData();
        // initData does not read uid, so reading it afterwards still works. loadData and the later
        // list callbacks do read it.
        uid = getIntent().getStringExtra("uid");
        showProgressDialog();
        loadData(false, "");
    }

    private void initData() {
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_titlebar_title = (TextView) findViewById(R.id.tv_titlebar_title);
        tv_titlebar_title.setText("直播课");
        listView = (XRecyclerView) findViewById(R.id.zhibo_list_listview);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(layoutManager);

        listView.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        listView.setRefreshProgressStyle(ProgressStyle.BallBeat);

        // contentList is shared with the adapter, so changes made here appear after
        // notifyDataSetChanged.
        mAdapter = new PublishLiveListAdapter(this, contentList, "userhome");
        listView.setPullRefreshEnabled(true);
        listView.setLoadingMoreEnabled(true);
        listView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener2(new PublishLiveListAdapter.OnRecyclerViewItemClickListener2() {
            @Override
            public void onItemClick2(View view, LiveListObject.DataBean entity) {
                // A live row passes both its live id and its live URL to the live page. Any other
                // status passes only the id, under the different key live_id.
                if (entity.getLive_status() == 1) {//正在直播
                    String webUrl = entity.getLive_url();
                    Intent intent = new Intent(UserMoreLiveListActivity.this, LiveDetailActivity.class);
                    intent.putExtra("liveid", entity.getLiveid());
                    intent.putExtra("url", webUrl);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(UserMoreLiveListActivity.this, LiveWithPlaybackActivity.class);
                    intent.putExtra("live_id", entity.getLiveid());
                    startActivity(intent);
                }
            }
        });
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh sends no cursor, so updataView clears the list first.
                loadData(false, "");
            }

            @Override
            public void onLoadMore() {
                // The cursor comes from the last shown row rather than the lastid field; with the
                // list empty no lastid is sent, so the first page loads.
                loadData(true, contentList.isEmpty() ? "" : contentList.get(contentList.size() - 1).getLiveid());
            }
        });
    }

    public void loadData(boolean isgetold, String lastid) {
        isOld = isgetold;
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artapp.example";
        param.path = "/v3/user/live_list";
        param.addGetParameter("uid", uid);
        // The parameter shadows the lastid field. An empty string leaves lastid out, so the first
        // page comes back.
        if (!"".equals(lastid)) {
            param.addGetParameter("lastid", "" + lastid);
        }
        param.addGetParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(param, new BaseTextHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] headers, String arg2) {
                if (!TextUtils.isEmpty(arg2)) {
                    LiveListObject object = null;
                    try {
                        object = JSONObject.parseObject(arg2, LiveListObject.class);
                    } catch (JSONException e) {
                    }
                    // A failed parse and a nonzero errno both show the failure toast. For a failed
                    // parse, the errno part of the message is empty.
                    if (object != null && object.getErrno() == 0) {
                        updataView(object, isOld);
                    } else {
                        LToast.showToast("获取数据失败 errno=" + (object != null ? object.getErrno() : ""));
                    }
                }
                // The list spinners are stopped here as well, so a body that does not parse as a
                // live list does not leave them running.
                listView.refreshComplete();
                listView.loadMoreComplete();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                listView.refreshComplete();
                listView.loadMoreComplete();
                dismissProgressDialog();
            }
        });
    }


    public void updataView(LiveListObject object, boolean isOld) {
        if (!isOld) {
            // A refresh clears the list even when the new page turns out to be empty.
            contentList.clear();
        }
        if (object.getData() != null && object.getData().size() > 0) {
            contentList.addAll(object.getData());
            // For example, rows ending with live id "88" set lastid to 88 for the next load-more.
            lastid = contentList.get(contentList.size() - 1).getLiveid();
        } else {
            // An empty page marks the list as having no more in both branches. The toast shows
            // only if an earlier non-empty page set the lastid field.
            if (lastid != null && !"".equals(lastid)) {
                listView.setNoMore(true);
                LToast.showToast("没有更多");
            } else {
                listView.setNoMore(true);
            }
        }
        mAdapter.notifyDataSetChanged();
        // onSuccess calls both completion methods again after this method returns.
        listView.refreshComplete();
        listView.loadMoreComplete();
    }
}
