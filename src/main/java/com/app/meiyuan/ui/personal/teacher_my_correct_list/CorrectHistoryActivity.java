/*
 * Shows the correction records of one source picture in a two-column staggered grid, filled by a
 * single POST that sends the picture id and session token. onCreate shows a progress dialog,
 * builds the list, reads source_pic_rid from the intent and sends the first request, and
 * pull-to-refresh repeats that same request. DelHandler2 writes the parsed works into worksList,
 * which the adapter was built with, and then notifies the adapter. sendRequest stores isold for
 * the handler to read, and every caller here passes false, so each successful response replaces
 * the list.
 */
package com.app.meiyuan.ui.personal.teacher_my_correct_list;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.NewCorrectListAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.WorksListHotObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 老师的批改记录
 */
public class CorrectHistoryActivity extends BaseActivity {
    private NewCorrectListAdapter mAdapter;
    /**
     * Holds the correctid of the last loaded item. No request sends it; it only lets the handler
     * tell "no more" apart from "nothing at all".
     */
    private String lastid;
    private View empty;
    private String source_pic_rid;

    private ImageView iv_titlebar_back;
    private TextView tv_titlebar_title;
    private XRecyclerView lv_correct_work;
    private ArrayList<WorksListHotObject.Works> worksList = new ArrayList<>();
    /**
     * Written by sendRequest and read in onSuccess. It is one shared flag, so if requests overlap,
     * a response sees the value set by the latest call.
     */
    private boolean isold;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ability);
        showProgressDialog();
        initView();
        // Kept in a field because onRefresh reads it again later. It is null if the intent carried
        // no such extra.
        source_pic_rid = getIntent().getStringExtra("source_pic_rid");
        sendRequest(false, source_pic_rid);
    }

    private void initView() {
        empty = findViewById(R.id.empty);
        iv_titlebar_back = (ImageView) findViewById(R.id.iv_titlebar_back);
        iv_titlebar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_titlebar_title = (TextView) findViewById(R.id.tv_titlebar_title);
        tv_titlebar_title.setText("批改记录");
        lv_correct_work = (XRecyclerView) findViewById(R.id.lv_correct_work);
        // Two columns, scrolling vertically.
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        lv_correct_work.setLayoutManager(layoutManager);
        lv_correct_work.setRefreshProgressStyle(ProgressStyle.BallBeat);
        lv_correct_work.setPullRefreshEnabled(true);
        // Load-more is off, so this screen only ever fetches the single, unpaged list.
        lv_correct_work.setLoadingMoreEnabled(false);
        // Both playback callbacks are left empty here.
        mAdapter = new NewCorrectListAdapter(this, worksList, new NewCorrectListAdapter.PreparedListener() {
            @Override
            public void onPrepares() {

            }

            @Override
            public void onCompletions() {

            }
        });
        lv_correct_work.setAdapter(mAdapter);


        mAdapter.setOnItemClickListener(new NewCorrectListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, WorksListHotObject.Works entity) {
                // Opens the detail screen by correctid, not by tid.
                NavigateUtil.gotoCorrectWorkDetailActivity(CorrectHistoryActivity.this,entity.correctid);
            }
        });

        lv_correct_work.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh sends the same request with isOld false, so a successful response
                // clears the list before refilling it.
                sendRequest(false, source_pic_rid);
            }
            @Override
            public void onLoadMore() {
            }
        });

    }

    /**
     * 获取某张原图的批改记录
     *
     * @param isOld          是否是分页
     * @param source_pic_rid 原图的资源 id
     */
    public void sendRequest(boolean isOld, String source_pic_rid) {
        // Stored before the request because the response handler reads it asynchronously.
        this.isold = isOld;
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artclass.example";
        param.path = "/v3_1_1/correct/complete_correct";
        param.addPostParameter("source_pic_rid",source_pic_rid);
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        // A new handler instance is made for each request.
        HttpUtil.post(param, new DelHandler2());
    }

    private class DelHandler2 extends BaseTextHttpResponseHandler {

        @Override
        public void onFailure(int i, Header[] headers, String str, Throwable throwable) {
            dismissProgressDialog();
            // The failure path dismisses the dialog and settles the refresh spinner.
            lv_correct_work.refreshComplete();
            if (TextUtils.isEmpty(str)) {
                return;
            }
        }

        @Override
        public void onSuccess(int i, Header[] headers, String str) {
            // The dialog is dismissed before the empty-body check, but an empty body returns
            // before refreshComplete below.
            dismissProgressDialog();
            if (TextUtils.isEmpty(str)) {
                return;
            }
            WorksListHotObject response = null;
            try {
                // A parse error is swallowed and leaves response null, which falls through to the
                // "请求失败" toast.
                response = JSONObject.parseObject(str, WorksListHotObject.class);
            } catch (JSONException e) {
            }
            if (response != null && response.errno == 0) {
                if (response.data != null) {
                    // The list is cleared only when errno is 0 and data is present; on any other
                    // response the old items stay.
                    if (!isold){
                        worksList.clear();
                    }
                    if (response.data.content != null && response.data.content.size() > 0) {
                        worksList.addAll(response.data.content);
                        // The last item's correctid becomes the new lastid.
                        lastid = worksList.get(worksList.size() - 1).correctid;
                    } else {
                        // lastid is never reset on refresh. For example, after a first load of 3
                        // items sets lastid, a later refresh that returns no items clears the list
                        // and shows "没有更多" instead of the empty view.
                        if (lastid != null && !"".equals(lastid)) {
                            LToast.showToast("没有更多");
                        } else {
                            lv_correct_work.setEmptyView(empty);
                        }
                    }
                }
            } else {
                LToast.showToast("请求失败");
            }
            // This runs on every path that got past the empty-body check, including a failed
            // errno, so the grid and spinners are always settled.
            mAdapter.notifyDataSetChanged();
            lv_correct_work.refreshComplete();
            lv_correct_work.loadMoreComplete();
        }
    }

}
