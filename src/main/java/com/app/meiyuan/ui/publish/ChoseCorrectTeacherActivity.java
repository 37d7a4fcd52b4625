/*
 * Lets the user pick a red-pen correction teacher from a pageable list and returns the choice to
 * the calling screen. onCreate reads the "type" extra, initView builds the title bar and
 * XRecyclerView, and then the first request is sent. Pull-to-refresh repeats that request, and
 * load-more passes the last shown teacher's uid as lastid. Both go through sendRequest, which
 * records in isOld whether the reply should replace or extend the shared list. httpHandler then
 * parses the reply, updates list and the adapter, and stops the spinners. Tapping an eligible
 * teacher returns its details in an Intent with result code 234 and closes the screen.
 */
package com.app.meiyuan.ui.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.CorrectTeacherListAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.RedTeacherObject;
import com.app.meiyuan.config.ErrorResponseHandler;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.util.LToast;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ChoseCorrectTeacherActivity extends BaseActivity {
    private CorrectTeacherListAdapter mAdapter;
    private XRecyclerView mPullRefreshListView;
    private TextView titleText;
    private TextView btn_right;
    public static final int CHOOSE_TEACHER = 5;
    /**
     * Rows shown by the adapter. A fresh load clears them and load-more appends to them, and the
     * adapter is then told the data changed.
     */
    private List<RedTeacherObject.TeacherObject> list = new ArrayList<RedTeacherObject.TeacherObject>();
    /**
     * True when the pending reply belongs to a load-more request. sendRequest sets it and
     * updataTeacherView reads it when the reply arrives, so it follows the most recent call.
     */
    private boolean isOld = false;
    private String type;
    /**
     * uid of the last teacher after the latest non-empty page. It only decides whether an empty
     * page shows the no-more toast, since the next request takes its lastid from list instead.
     */
    private String lastid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redteacher_chose);
        type = getIntent().getStringExtra("type");
        initView();
        // Initial load: isOld is false and lastid is empty, so no lastid parameter is sent and the
        // reply replaces list.
        sendRequest(false, "", type);
    }


    private void initView() {
        titleText = (TextView) findViewById(R.id.tv_titlebar_title);
        titleText.setText("红笔老师");
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_right = (TextView) findViewById(R.id.tv_titlebar_right);
        btn_right.setVisibility(View.GONE);

        /******列表区域*****/
        final View headerView = LayoutInflater.from(this).inflate(R.layout.layout_parent, null);
        mPullRefreshListView = (XRecyclerView) findViewById(R.id.teacher_pull_list_view);

        // 设置布局管理器
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mPullRefreshListView.setLayoutManager(layoutManager);
        mPullRefreshListView.addHeaderView(headerView);
        mPullRefreshListView.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        mPullRefreshListView.setRefreshProgressStyle(ProgressStyle.BallBeat);
        mPullRefreshListView.setPullRefreshEnabled(true);
        mPullRefreshListView.setLoadingMoreEnabled(true);
        mAdapter = new CorrectTeacherListAdapter(ChoseCorrectTeacherActivity.this, list);
        mAdapter.setOnItemClickListener(new CorrectTeacherListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, RedTeacherObject.TeacherObject info) {
                // Teachers whose status is "2" or "3" can't be picked, so the tap is ignored and
                // the screen stays open.
                if ("2".equals(info.status)||"3".equals(info.status)) {
                    return;
                }
                Intent intent = new Intent(ChoseCorrectTeacherActivity.this, WorkSubmitActivity.class);
                intent.putExtra("teacherid", info.uid);
                intent.putExtra("teachername", info.sname);
                intent.putExtra("teacher_v", info.ukind);
                intent.putExtra("teacher_red", info.featureflag);
                intent.putExtra("teacher_avater", info.avatar);
                intent.putExtra("issketch", info.issketch);
                intent.putExtra("isdrawing", info.isdrawing);
                intent.putExtra("iscolor", info.iscolor);
                intent.putExtra("isdesign", info.isdesign);
                // The caller gets these extras back under result code 234, and the screen finishes
                // right after setting the result.
                setResult(234, intent);
                finish();
            }
        });
        mPullRefreshListView.setAdapter(mAdapter);
        mPullRefreshListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendRequest(false, "", type);
            }

            @Override
            public void onLoadMore() {
                // The paging key is the uid of the last row; for example, with 20 rows the request
                // carries the 20th teacher's uid. With no rows there is nothing to page from, so
                // the load-more spinner is stopped at once without a request.
                if (list.size() > 0) {
                    sendRequest(true, list.get(list.size() - 1).uid, type);
                } else {
                    mPullRefreshListView.loadMoreComplete();
                }
            }
        });

    }

    private AsyncHttpResponseHandler httpHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // A failed request stops both the refresh and the load-more spinner, because the
            // handler doesn't track which of the two started it.
            Toast.makeText(getApplicationContext(), "获取数据失败。", Toast.LENGTH_SHORT).show();
            mPullRefreshListView.refreshComplete();
            mPullRefreshListView.loadMoreComplete();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // An empty body shows nothing, but the pull or load-more spinner is still stopped.
            if (!TextUtils.isEmpty(responseString)) {
                RedTeacherObject topicsObject = null;
                try {
                    // Unparseable JSON becomes null, so it takes the same toast branch as any
                    // other failed parse.
                    topicsObject = JSONObject.parseObject(responseString, RedTeacherObject.class);
                } catch (JSONException e) {
                    topicsObject = null;
                }
                // Order matters: a non-null data block is shown even if errno is nonzero. errno is
                // only reported when data is missing. If data is null and errno is 0, nothing
                // is shown, but the spinners are still stopped.
                if (null == topicsObject) {
                    LToast.showToast("获取数据失败");
                } else if (null != topicsObject.data) {
                    updataTeacherView(topicsObject);
                } else if (topicsObject.errno != 0) {
                    ErrorResponseHandler.handleError(topicsObject.errno);
                }
            }
            mPullRefreshListView.refreshComplete();
            mPullRefreshListView.loadMoreComplete();
        }

        // A fresh load (isOld false) clears list first, and load-more appends. An empty
        // default_correct block leaves list as it is. Once an earlier page has set lastid it shows
        // the no-more toast, but on a first empty load lastid is still null, so nothing is shown.
        public void updataTeacherView(RedTeacherObject topicsObject) {
            if (!isOld) {
                list.clear();
            }
            if (null != topicsObject.data.default_correct && topicsObject.data.default_correct.size() > 0) {
                list.addAll(topicsObject.data.default_correct);
                lastid = list.get(list.size() - 1).uid;
            } else if (lastid != null && !"".equals(lastid)) {
                LToast.showToast("没有更多");
            }

            mAdapter.notifyDataSetChanged();
            mPullRefreshListView.refreshComplete();
            mPullRefreshListView.loadMoreComplete();
        }
    };

    /**
     * Builds a GET request to the teacher list endpoint with the session token, the given type and
     * fixed filter flags. lastid is added only when it is non-empty, which is how the initial and
     * refresh calls ask for the first page.
     */
    private void sendRequest(boolean isOld, String lastid, String type) {
        this.isOld = isOld;
        //HttpRequestParam半成品参数 -- 网络请求时用
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.example";
        builder.path = "/v1_2/correct/teacher_list";
        builder.addGetParameter("token", AccountManager.getInstance().getSession());
        builder.addGetParameter("type", type);
        builder.addGetParameter("has_correct", "1");
        builder.addGetParameter("listtype", "0");
        builder.addGetParameter("system_recommend", "1");
        if (!TextUtils.isEmpty(lastid)) {
            builder.addGetParameter("lastid", lastid);
        }
        builder.addGetParameter("rn", "");
        HttpUtil.get(builder, httpHandler);

    }


}
