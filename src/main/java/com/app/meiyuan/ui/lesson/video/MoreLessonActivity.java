/*
 * Shows a two-column grid of courses for the first- and second-level catalog passed in the Intent,
 * loading pages from the course list endpoint. The first load and pull-to-refresh ask for the
 * first page with no cursor. Load-more sends the course id of the last shown item as lastid. Every
 * request shares one response handler, so the isOld flag set by sendListRequest tells updataView
 * whether to replace mData or append to it. Tapping a course opens LessonDetailsActivity with its
 * id.
 */
package com.app.meiyuan.ui.lesson.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.NewMoreLessonListAdapter;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.PublicLessonListObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.util.LToast;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

public class MoreLessonActivity extends BaseActivity {

    /**
     * Course id of the last item in mData, updated after each non-empty page; it is read only to
     * decide whether an empty page should show the end-of-list toast.
     */
    private String lastid;
    private TextView tv_titlebar_title;
    private XRecyclerView more_grideview;
    private String f_catalog;
    private String s_catalog;
    private String f_catalog_id;
    private String s_catalog_id;
    /**
     * Written by each sendListRequest call and read when the reply arrives: false means the reply
     * replaces the list, true means it is appended.
     */
    private boolean isOld = false;
    /**
     * Backing list handed to mAdapter, so it is changed in place and never reassigned.
     */
    private ArrayList<PublicLessonListObject.DataBean> mData = new ArrayList<>();
    private NewMoreLessonListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_list);

        f_catalog = getIntent().getStringExtra("f_catalog");
        s_catalog = getIntent().getStringExtra("s_catalog");
        f_catalog_id = getIntent().getStringExtra("f_catalog_id");
        s_catalog_id = getIntent().getStringExtra("s_catalog_id");
        initNewGridView();
        // Initial load: no cursor and replace mode, the same call a pull-to-refresh makes.
        sendListRequest(false, "");
    }

    private void initNewGridView() {
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_titlebar_title = (TextView) findViewById(R.id.tv_titlebar_title);
        // Joins the two catalog names from the Intent, e.g. "A" and "B" give the title "A/B".
        tv_titlebar_title.setText(f_catalog+"/"+s_catalog);
        more_grideview = (XRecyclerView) findViewById(R.id.more_lesson_grideview);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        more_grideview.setLayoutManager(layoutManager);

        more_grideview.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        more_grideview.setRefreshProgressStyle(ProgressStyle.BallBeat);
        mAdapter = new NewMoreLessonListAdapter(this, mData);
        more_grideview.setPullRefreshEnabled(true);
        more_grideview.setLoadingMoreEnabled(true);
        more_grideview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new NewMoreLessonListAdapter.OnRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(View view, PublicLessonListObject.DataBean entity) {
                Intent intent = new Intent(MoreLessonActivity.this, LessonDetailsActivity.class);
                intent.putExtra("LESSON_ID", entity.getCourseid());
                startActivity(intent);
            }
        });

        more_grideview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendListRequest(false, "");
            }

            @Override
            public void onLoadMore() {
                // The cursor is the last shown item's course id; an empty list falls back to "",
                // which leaves lastid out, so the first page is fetched in append mode.
                sendListRequest(true, mData.isEmpty() ? "" : mData.get(mData.size() - 1).getCourseid());
            }
        });
    }


    /**
     * Only one mode is stored, so when requests overlap, the mode of the latest call applies to
     * every reply that arrives after it.
     */
    private void sendListRequest(final boolean isgetold, String lastid) {
        isOld = isgetold;
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.lessonhub.example";
        param.path = "/v3/course/list";
        // An empty cursor means a first-page request, so lastid is left out of the POST body.
        if (!"".equals(lastid)) {
            param.addPostParameter("lastid", lastid);
        }
        param.addPostParameter("f_catalog_id", f_catalog_id);
        // An empty second-level id is left out, so only f_catalog_id is sent.
        if (!"".equals(s_catalog_id)) {
            param.addPostParameter("s_catalog_id", s_catalog_id);
        }
        HttpUtil.post(param, listHttpHandler);
    }


    private AsyncHttpResponseHandler listHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers,
                              String responseString, Throwable throwable) {
            // Both spinners are stopped because the shared handler cannot tell whether a refresh
            // or a load-more failed.
            more_grideview.refreshComplete();
            more_grideview.loadMoreComplete();
            LToast.showToast("获取数据失败");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              String responseString) {
            if (!TextUtils.isEmpty(responseString)) {
                PublicLessonListObject object = null;
                try {
                    // Malformed JSON leaves object null; that and a non-zero errno both end in the
                    // failure toast below.
                    object = JSONObject.parseObject(responseString, PublicLessonListObject.class);
                } catch (JSONException ignored) {
                }
                if (object != null && object.getErrno() == 0) {
                    updataView(object);
                } else {
                    LToast.showToast("获取数据失败");
                }
            }
        }
    };

    private void updataView(PublicLessonListObject object) {
        // A refresh replaces the list, so it is cleared first; load-more keeps the existing items.
        if (!isOld) {
            mData.clear();
        }
        if (object.getData() != null && !object.getData().isEmpty()) {
            mData.addAll(object.getData());
            // Moves the cursor forward, e.g. a page ending with course id "57" sets lastid to
            // "57".
            lastid = mData.get(mData.size() - 1).getCourseid();
        } else {
            // An empty page after at least one loaded page means the end was reached; an empty
            // very first load shows no toast.
            if (lastid != null && !"".equals(lastid)) {
                LToast.showToast("没有更多");
            }
        }
        mAdapter.notifyDataSetChanged();
        more_grideview.refreshComplete();
        more_grideview.loadMoreComplete();
    }

}
