/*
 * Lists a user's video lessons and pages through the server's course list with a cursor. onCreate
 * reads the user id and name from the intent, sets the title, builds the list and adapter, shows
 * the progress dialog and asks for the first page with an empty cursor. Each successful page is
 * appended to the list, and the last course id becomes lastId, the cursor that the next load-more
 * sends. While lastId is empty, an incoming page replaces the list instead of extending it.
 * Tapping a row opens lesson details for that course id.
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
import com.app.meiyuan.adapter.PublishLessonListAdapter;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.PublicLessonListObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.ui.lesson.video.LessonDetailsActivity;
import com.app.meiyuan.util.LToast;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class UserHomeMoreLessonActivity extends BaseActivity {

    private XRecyclerView listView;
    /**
     * Paging cursor. While it is empty, no lastid is sent and the list is cleared when the page
     * arrives. Otherwise it holds the course id of the last row shown.
     */
    private String lastId = "";
    /**
     * This list is shared with the adapter, which learns of changes through notifyDataSetChanged.
     */
    private List<PublicLessonListObject.DataBean> list = new ArrayList<>();
    private PublishLessonListAdapter mAdapter;
    private String uId;
    private TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userhome_zhibo_list);

        uId = getIntent().getStringExtra("USER_ID");
        titleTv = (TextView) findViewById(R.id.tv_titlebar_title);
        // The title is the USER_NAME extra followed by a fixed suffix.
        titleTv.setText(getIntent().getStringExtra("USER_NAME") + "的视频课");

        initData();
        showProgressDialog();
        sendUserLessonRequest(uId, lastId);
    }

    private void initData() {
        listView = (XRecyclerView) findViewById(R.id.zhibo_list_listview);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(layoutManager);

        listView.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        listView.setRefreshProgressStyle(ProgressStyle.BallBeat);
        mAdapter = new PublishLessonListAdapter(this, list);
        // Pull-to-refresh is disabled, so the list grows only through load-more.
        listView.setPullRefreshEnabled(false);
        listView.setLoadingMoreEnabled(true);
        listView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new PublishLessonListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, PublicLessonListObject.DataBean entity) {
                Intent intent = new Intent(UserHomeMoreLessonActivity.this, LessonDetailsActivity.class);
                intent.putExtra("LESSON_ID", entity.getCourseid());
                startActivity(intent);
            }
        });
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting the cursor makes the next response replace the list.
                lastId = "";
                sendUserLessonRequest(uId, lastId);
            }

            @Override
            public void onLoadMore() {
                sendUserLessonRequest(uId, lastId);
            }
        });
    }

    /* 加载数据===begin */
    private void sendUserLessonRequest(String uid, String lasttid) {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artapp.example";
        builder.path = "/v3/user/course_list";
        builder.addPostParameter("uid", uid);
        // An empty cursor omits lastid, so the server returns the first page.
        if (!TextUtils.isEmpty(lasttid)) {
            builder.addPostParameter("lastid", lasttid);
        }
        HttpUtil.post(builder, httpLessonsHandler);
    }

    /**
     * One handler serves every page request and reads and updates both lastId and list.
     */
    private AsyncHttpResponseHandler httpLessonsHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseBody) {
            dismissProgressDialog();
            if (!TextUtils.isEmpty(responseBody)) {
                PublicLessonListObject object = null;
                try {
                    object = JSONObject.parseObject(responseBody, PublicLessonListObject.class);
                } catch (JSONException e) {
                }
                if (object == null) {
                    LToast.showToast("数据解析失败");
                } else {
                    if (object.getErrno() == 0) {
                        if (object.getData() != null && object.getData().size() > 0) {
                            // The list is cleared only while the cursor is empty, that is, for the
                            // first page or after onRefresh.
                            if (TextUtils.isEmpty(lastId)) {
                                list.removeAll(list);
                            }

                            list.addAll(object.getData());
                            // For example, if the page ends with course id "57", the next
                            // load-more sends lastid=57.
                            lastId = list.get(list.size() - 1).getCourseid();
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page shows the toast and turns load-more off for this
                            // screen. Nothing in this class turns it back on.
                            LToast.showToast("没有更多");
                            listView.setLoadingMoreEnabled(false);
                        }

                    } else {
                        // A nonzero errno shows a different toast depending on whether the first
                        // page or a later page was requested.
                        if (TextUtils.isEmpty(lastId)) {
                            LToast.showToast("无内容");
                        } else LToast.showToast("没有更多");

                    }
                }
            }
            // Reached for every response, so the load-more spinner always stops.
            listView.loadMoreComplete();
        }

        @Override
        public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
            dismissProgressDialog();
            // On a network failure the load-more spinner stops and lastId keeps its value, so the
            // next load-more retries the same page.
            listView.loadMoreComplete();
        }
    };
    /* 加载数据===end */
}
