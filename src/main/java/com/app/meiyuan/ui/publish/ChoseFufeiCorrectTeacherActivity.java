/*
 * Same flow as the red-pen picker, but for paid correction teachers. onCreate reads the "type"
 * extra, initView sets up the title bar and a pageable XRecyclerView, and the first request loads
 * page one. Refresh and load-more both call sendRequest, which stores in isOld whether the reply
 * replaces or extends list. httpHandler parses the reply into a FufeiTeacherListObject whose data
 * is a flat teacher list. Picking a teacher returns its details, including correct_fee, to the
 * caller with result code 234.
 */
package com.app.meiyuan.ui.publish;

import android.content.Intent;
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
import com.app.meiyuan.adapter.FufeiTeacherListAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.FufeiTeacherListObject;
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

public class ChoseFufeiCorrectTeacherActivity extends BaseActivity {
    private FufeiTeacherListAdapter mAdapter;
    private XRecyclerView mPullRefreshListView;
    private TextView titleText;
    private TextView btn_right;
    public static final int CHOOSE_TEACHER = 5;
    /**
     * Rows shown by the adapter. A fresh load clears them and load-more appends to them before the
     * adapter is notified.
     */
    private List<FufeiTeacherListObject.TeacherObject> list = new ArrayList<FufeiTeacherListObject.TeacherObject>();
    /**
     * True while the pending reply belongs to a load-more request. It is set in sendRequest and
     * read in updataTeacherView, so it reflects the most recent call.
     */
    private boolean isOld = false;
    private String type;
    /**
     * uid of the last row after the latest non-empty page. It only decides whether an empty page
     * shows the no-more toast.
     */
    private String lastid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redteacher_chose);
        type = getIntent().getStringExtra("type");
        initView();
        sendRequest(false, "", type);
    }


    private void initView() {
        titleText = (TextView) findViewById(R.id.tv_titlebar_title);
        titleText.setText("金牌老师");
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_right = (TextView) findViewById(R.id.tv_titlebar_right);
        btn_right.setVisibility(View.GONE);
        // No header view is added here, so the rows start directly under the title bar.
        mPullRefreshListView = (XRecyclerView) findViewById(R.id.teacher_pull_list_view);

        // 设置布局管理器
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mPullRefreshListView.setLayoutManager(layoutManager);
        mPullRefreshListView.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        mPullRefreshListView.setRefreshProgressStyle(ProgressStyle.BallBeat);
        mPullRefreshListView.setPullRefreshEnabled(true);
        mPullRefreshListView.setLoadingMoreEnabled(true);
        mAdapter = new FufeiTeacherListAdapter(ChoseFufeiCorrectTeacherActivity.this, list);
        mAdapter.setOnItemClickListener(new FufeiTeacherListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, FufeiTeacherListObject.TeacherObject info) {
                // Teachers with pay_teacher_status 1 or 2 can't be chosen, so the tap is ignored
                // and nothing is returned.
                if (info.pay_teacher_status == 1 || info.pay_teacher_status == 2) {
                    return;
                }
                Intent intent = new Intent(ChoseFufeiCorrectTeacherActivity.this, WorkSubmitActivity.class);
                intent.putExtra("teacherid", info.uid);
                intent.putExtra("teachername", info.sname);
                intent.putExtra("teacher_v", info.ukind);
                intent.putExtra("teacher_red", info.featureflag);
                intent.putExtra("teacher_avater", info.avatar);
                intent.putExtra("issketch", info.issketch);
                intent.putExtra("isdrawing", info.isdrawing);
                intent.putExtra("iscolor", info.iscolor);
                intent.putExtra("isdesign", info.isdesign);
                // correct_fee is the one extra this screen returns on top of the red-pen picker's
                // result.
                intent.putExtra("correct_fee", info.correct_fee);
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
                // With 10 rows, for example, load-more sends the 10th teacher's uid as lastid.
                // With no rows the spinner is stopped without a request.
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
            // A failed request stops both spinners, because the handler doesn't know whether a
            // refresh or a load-more started it.
            Toast.makeText(getApplicationContext(), "获取数据失败。", Toast.LENGTH_SHORT).show();
            mPullRefreshListView.refreshComplete();
            mPullRefreshListView.loadMoreComplete();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (!TextUtils.isEmpty(responseString)) {
                FufeiTeacherListObject topicsObject = null;
                try {
                    topicsObject = JSONObject.parseObject(responseString, FufeiTeacherListObject.class);
                } catch (JSONException e) {
                    topicsObject = null;
                }
                // Unlike the red-pen list, this needs errno == 0 before showing anything. Any
                // other errno, or JSON that doesn't parse, shows a toast and stops the
                // spinners.
                if (topicsObject != null && topicsObject.errno == 0) {
                    updataTeacherView(topicsObject);
                }else {
                    LToast.showToast("数据请求失败");
                    mPullRefreshListView.refreshComplete();
                    mPullRefreshListView.loadMoreComplete();
                }
            }
        }

        // A fresh load clears list before checking data, so an empty first page leaves the screen
        // empty. A null or empty data list on load-more keeps the existing rows and, once lastid
        // is set, shows the no-more toast. Otherwise the rows are appended and lastid moves to the
        // new last uid.
        public void updataTeacherView(FufeiTeacherListObject topicsObject) {
            if (!isOld) {
                list.clear();
            }
            if (null != topicsObject.data && topicsObject.data.size() > 0) {
                list.addAll(topicsObject.data);
                lastid = list.get(list.size() - 1).uid;
            } else if(lastid != null && !"".equals(lastid)) {
                LToast.showToast("没有更多");
            }

            mAdapter.notifyDataSetChanged();
            mPullRefreshListView.refreshComplete();
            mPullRefreshListView.loadMoreComplete();
        }
    };

    /**
     * Requests the paid-teacher endpoint with the session token and type. lastid is added only
     * when it is non-empty, so the first and refresh calls get page one, while load-more passes
     * the last shown uid.
     */
    private void sendRequest(boolean isOld, String lastid, String type) {
        this.isOld = isOld;
        //HttpRequestParam半成品参数 -- 网络请求时用
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.example";
        builder.path = "/v3_2_3/correct/pay_correct_teacher";
        builder.addGetParameter("token", AccountManager.getInstance().getSession());
        if (!TextUtils.isEmpty(lastid)) {
            builder.addGetParameter("lastid", lastid);
        }
        builder.addGetParameter("type", type);
        builder.addGetParameter("rn", "");
        HttpUtil.get(builder, httpHandler);

    }


}
