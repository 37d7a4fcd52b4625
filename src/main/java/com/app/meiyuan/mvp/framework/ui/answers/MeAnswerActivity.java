/*
 * Lists the current user's questions, each followed by its answers, and lets the user delete them.
 * startAction registers on the EventBus, sets up the list with pull-to-refresh and wires the
 * adapter's delete callback to deleteQuestion. It then starts loadData under a progress dialog.
 * loadData rebuilds list from the pinned, answered and unanswered groups, in that order, through
 * addItems. deleteQuestion posts a delete request and changes the local list only when it
 * succeeds. Pull-to-refresh and the "Answer_flush" event both reload everything, and the
 * registration lasts until onDestroy.
 */
package com.app.meiyuan.mvp.framework.ui.answers;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.bean.AnswersDetailObject;
import com.app.meiyuan.bean.ReplyBeanObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.mvp.framework.adapter.answers.AnswersMeListAdapter;
import com.app.meiyuan.mvp.framework.base.BaseActivity;
import com.app.meiyuan.mvp.network.api.ApiService;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.pojo.AnswersItemData;
import com.app.meiyuan.util.LToast;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的问答：我提的问题（老师为我回答过的问题），已回答的带回答，未回答的可以删除
 */
public class MeAnswerActivity extends BaseActivity {

    private XRecyclerView recyclerView;
    private View emptyView;
    private AnswersMeListAdapter adapter;
    /**
     * Shared with AnswersMeListAdapter and changed in place by loadData and deleteQuestion. Each
     * change is followed by notifyDataSetChanged so the adapter stays in step.
     */
    private ArrayList<AnswersItemData> list = new ArrayList<>();

    @Override
    protected int setContentLayout() {
        return R.layout.activity_me_answer;
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.app_bar_menu_title)).setText("我的问答");
        findViewById(R.id.app_bar_menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyBack();
            }
        });
        emptyView = findViewById(R.id.content_empty_layout);
        recyclerView = (XRecyclerView) findViewById(R.id.answers_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Refresh is on and load-more is off, so the whole list always comes from one request.
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {
            }
        });
        adapter = new AnswersMeListAdapter(this, list);
        // 自己的问题，回答的语音可以直接收听
        adapter.setShare(true);
        // Only bit 0 of featureflag decides teacher mode. For example, 5 (binary 101) gives true
        // and 4 (binary 100) gives false.
        adapter.setTeacher((AccountManager.getInstance().getUserData().featureflag & 1) == 1);
        // A delete tap goes to deleteQuestion, which asks the server before anything is removed
        // locally.
        adapter.setOnDeleteListener(new AnswersMeListAdapter.OnDeleteListener() {
            @Override
            public void onDelete(AnswersItemData item) {
                deleteQuestion(item);
            }
        });
        recyclerView.setAdapter(adapter);
        // The dialog is dismissed only in loadData's onNext or onError, so this first load has to
        // end in one of them.
        showProgressDialog();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadData() {
        HttpManager.getInstance()
                .create(ApiService.class)
                .answerMeList("", "")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AnswersDetailObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both outcomes end the refresh animation and dismiss the dialog, so a
                        // pull-to-refresh never keeps spinning.
                        dismissProgressDialog();
                        recyclerView.refreshComplete();
                        LToast.showToast("数据请求失败");
                    }

                    @Override
                    public void onNext(AnswersDetailObject object) {
                        dismissProgressDialog();
                        recyclerView.refreshComplete();
                        // The groups are added in the order pinned, answered, then unanswered.
                        // Only the first group is marked isTop.
                        list.clear();
                        if (object.getData() != null) {
                            addItems(object.getData().zd_question, true);
                            addItems(object.getData().getReply(), false);
                            addItems(object.getData().getNoreply(), false);
                        }
                        emptyView.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 没有reply_cid、reply_uid、reply_sname的是问题，其后的是它的回答；问题的subjectid是问答的newsid
     */
    private void addItems(List<ReplyBeanObject> rawData, boolean isTop) {
        // Uses the same grouping as the teacher fragment: a question row opens an item, and the
        // rows after it are its answers until the next question. Rows before the first question
        // are dropped.
        AnswersItemData itemData = null;
        for (int i = 0; rawData != null && i < rawData.size(); i++) {
            ReplyBeanObject rawObj = rawData.get(i);
            if (rawObj.reply_cid == 0 && rawObj.reply_uid == 0 && TextUtils.isEmpty(rawObj.reply_sname)) {
                itemData = new AnswersItemData();
                // Questions here can come from different threads, so each item takes its thread id
                // from the question row's subjectid rather than from one shared id.
                itemData.newsID = rawObj.subjectid;
                itemData.question = rawObj;
                itemData.isTop = isTop;
                list.add(itemData);
            } else if (itemData != null) {
                itemData.answers.add(rawObj);
            }
        }
    }

    private void deleteQuestion(final AnswersItemData item) {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.sketchapp.example";
        param.path = "/comment/delcmt";
        // The question's cid names the comment to delete and is sent together with the session
        // token.
        param.addPostParameter("cid", item.question.cid);
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(param, new BaseTextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Only the local list changes. Nothing is fetched again, so the rest of the list
                // keeps its current state.
                list.remove(item);
                emptyView.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure the list is left untouched and only a toast is shown.
                LToast.showToast("删除失败");
            }
        });
    }

    @Subscribe
    public void onFlush(String type) {
        // This event name is the same one the teacher fragment listens for, so one post reloads
        // both screens.
        if (TextUtils.equals("Answer_flush", type)) {
            loadData();
        }
    }
}
