/*
 * Shows a paged list of Q&A items fetched by POST. The first page comes from onCreate, the retry
 * layout or pull-to-refresh, and each load-more passes the last item's newsid as lastid. Results
 * land in contentList, the same list the adapter reads: a refresh replaces it and a load-more
 * appends to it. A red dot on the "my answers" entry follows the stored int "answer_red", which is
 * re-read in onStart and when a type-8 push event arrives over EventBus. Opening that entry resets
 * the value to 0. EventBus registration in onCreate is balanced by unregistering in onDestroy.
 */
package com.app.meiyuan.ui.study;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.QAListAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.base.BaseRecyclerAdapter;
import com.app.meiyuan.bean.QaListObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.mvp.framework.ui.answers.AnswersDetailMvpActivity;
import com.app.meiyuan.mvp.framework.ui.answers.MeAnswerActivity;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.push.PushEventObject;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NetworkUtils;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QAListActivity extends BaseActivity {
    private XRecyclerView listView;
    private TextView tv_titlebar_title;
    private View meQAView;
    private View newQAView;
    private QAListAdapter mAdaper;
    private LinearLayout noNetWork;
    /**
     * The adapter holds this same instance, so it is only changed in place (clear/addAll) and
     * never reassigned; otherwise notifyDataSetChanged would not show the new rows.
     */
    private ArrayList<QaListObject.DataBean> contentList = new ArrayList<QaListObject.DataBean>(); //主内容

    public static void startActivity(Context context) {
        Intent i = new Intent(context, QAListActivity.class);
        context.startActivity(i);
    }

    /**
     * Runs every time the screen becomes visible, so the dot is re-read after returning from other
     * screens, not only on first creation.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //设置红点
        loadNewRed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_list);
        // Registering here lets newRed receive push events for the whole lifetime; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);

        meQAView = findViewById(R.id.me_answers_right_view);
        newQAView = findViewById(R.id.me_new_answers_right);
        listView = (XRecyclerView) findViewById(R.id.activity_list_listview);
        noNetWork = (LinearLayout) findViewById(R.id.net_empty_layout);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(layoutManager);
        listView.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        listView.setRefreshProgressStyle(ProgressStyle.BallBeat);
        listView.setPullRefreshEnabled(true);
        listView.setLoadingMoreEnabled(true);
        mAdaper = new QAListAdapter(this, contentList, 0);
        listView.setAdapter(mAdaper);

        meQAView.setVisibility(View.VISIBLE);

        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A logged-out user is sent to login and the dot is left as is; a logged-in user opens the
        // answers screen and the dot value is reset through alreadyRed.
        meQAView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!AccountManager.getInstance().isLogin()) {
                    AccountManager.getInstance().gotoLogin(QAListActivity.this);
                } else {
                    startActivity(new Intent(QAListActivity.this, MeAnswerActivity.class));
                    alreadyRed();
                }
            }
        });
        // The retry layout is the only visible content when there was no network at start; the
        // progress dialog shown here is dismissed by either HTTP callback.
        noNetWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(QAListActivity.this)) {
                    showProgressDialog();
                    initData();
                } else {
                    LToast.showToast("没有网络");
                }
            }
        });
        tv_titlebar_title = (TextView) findViewById(R.id.tv_titlebar_title);
        tv_titlebar_title.setText("名师问答");
        // With no network at start, the list is hidden behind the retry layout; a later successful
        // response swaps them back.
        if (NetworkUtils.isNetworkAvailable(this)) {
            initData();
        } else {
            noNetWork.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        // Must run after the adapter is created above, because it attaches the item click listener
        // to mAdaper.
        initEvent();
    }

    private void initData() {
        loadData(false, "");
    }

    private void initEvent() {
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData(false, "");
            }

            @Override
            public void onLoadMore() {
                // Requires at least one loaded item: the cursor for the next page is the newsid of
                // the last entry in contentList.
                loadData(true, contentList.get(contentList.size() - 1).getNewsid());
            }
        });
        mAdaper.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                UMEventActionUtils.uMEventAction(QAListActivity.this, "click_QA_item_content");
                Intent toActivity = new Intent(QAListActivity.this, AnswersDetailMvpActivity.class);
                // position indexes contentList directly, so the adapter rows must map one-to-one
                // onto this list.
                toActivity.putExtra("newsid", contentList.get(position).getNewsid());
                toActivity.putExtra("url", contentList.get(position).getUrl());
                startActivity(toActivity);
            }
        });
    }

    /**
     * Mode of the most recent loadData call; onSuccess reads this field, not the captured isgetold
     * parameter, so it reflects the latest request.
     */
    boolean isOld;

    /**
     * Both branches use the same path; an older-page request differs only by the extra lastid
     * parameter. Each request also carries rn and the session token.
     */
    public void loadData(final boolean isgetold, String lastid) {
        this.isOld = isgetold;
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.service.example";
        if (isgetold) {
            param.path = "/v3_0_2/qa/list";
            param.addPostParameter("lastid", "" + lastid);
        } else {
            param.path = "/v3_0_2/qa/list";
        }
        param.addPostParameter("rn", "10");
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(param,
                new BaseTextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        // On failure no message is shown; both indicators are stopped so the user
                        // can pull or scroll again.
                        dismissProgressDialog();
                        listView.refreshComplete();
                        listView.loadMoreComplete();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        dismissProgressDialog();
                        noNetWork.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        // An empty body skips parsing and also skips the
                        // refreshComplete/loadMoreComplete calls further down.
                        if (!TextUtils.isEmpty(responseString)) {
                            QaListObject object = null;
                            try {
                                // A parse error is swallowed and leaves object null, which falls
                                // through to the error toast with an empty errno.
                                object = JSONObject.parseObject(responseString, QaListObject.class);
                            } catch (JSONException e) {
                            }
                            // errno 0 with rows updates the list. errno 0 with no rows shows "no
                            // more" only for load-more; a refresh then leaves the old rows in
                            // place.
                            if (object != null && object.errno == 0) {
                                if (object.data != null && object.data.size() > 0) {
                                    updataView(object, isOld);
                                } else {
                                    if (isOld) {
                                        LToast.showToast("没有更多");
                                    }
                                }
                            } else {
                                // For example, errno 3 shows "获取数据失败 errno=3", and a null object
                                // shows "获取数据失败 errno=".
                                LToast.showToast("获取数据失败 errno=" + (object != null ? String.valueOf(object.errno) : ""));
                            }
                            listView.refreshComplete();
                            listView.loadMoreComplete();
                        }
                    }
                });
    }

    /**
     * A refresh clears and refills the list, and a load-more appends to it. For example, with 10
     * rows a load-more of 10 gives 20, while a refresh returning 10 gives 10.
     */
    public void updataView(QaListObject object, boolean isOld) {
        if (object != null && object.data != null) {
            if (!isOld) {
                contentList.clear();
            }
            contentList.addAll(object.data);
            mAdaper.notifyDataSetChanged();
        }
    }

    /**
     * 设置是否有新的问答回复,答案受邀过来的红点 sharepeference
     * key: answer_red int 值  为0 不显示  大于0 显示
     */
    public void loadNewRed() {
        // A negative stored value matches neither branch and leaves the dot's visibility
        // unchanged.
        if (BaseApplication.getInstance().getIntData("answer_red") == 0) {
            newQAView.setVisibility(View.INVISIBLE);
        } else if (BaseApplication.getInstance().getIntData("answer_red") > 0) {
            newQAView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts a plain String event for other subscribers. newRed here only accepts PushEventObject,
     * so this activity does not receive the event itself.
     */
    public void alreadyRed() {
        BaseApplication.getInstance().setData("answer_red", 0);
        EventBus.getDefault().post("answer_red_update");
    }

    /**
     * Only pushes whose object.t is 8 re-read the stored value; this method does not change the
     * value. With the default thread mode it runs on the posting thread.
     */
    @Subscribe
    public void newRed(PushEventObject eventObject) {
        if (eventObject.object.t == 8)
            loadNewRed();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
