/*
 * Lists the replies to one Q&A comment, chosen by the "cid" intent extra, and lets the user post
 * text or voice replies and delete their own. onCreate reads the extras, builds the views, sends
 * the list request and then creates the adapter over mData; the list handler calls listAdapter, so
 * it relies on the response arriving after setadapter has run. mData is shared with the adapter
 * and changed in place. isOld is set by each list request and tells the response handler whether
 * to clear mData first. A successful reply post reloads the whole list, while a successful delete
 * removes the matching entry locally without reloading.
 */
package com.app.meiyuan.ui.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.ActivityQaRefreshEvent;
import com.app.meiyuan.adapter.AnswersDetaiListAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.AnswersTalkObject;
import com.app.meiyuan.bean.ReplyBeanObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.widgets.TalkBarLayout;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

/**
 * 回答评论列表
 *
 */

public class AnswersTalkActivity extends BaseActivity implements TalkBarLayout.OnSendMessageListener, AnswersDetaiListAdapter.onAudioClickListener {
    /**
     * Sent as the subjectid of every new reply.
     */
    private String subjectid;
    /**
     * Sent as reply_uid of new replies, alongside cid as reply_cid.
     */
    private String uid;
    /**
     * Identifies the comment whose replies are listed; every list request sends it.
     */
    private String cid;
    /**
     * Holds the cid of the reply picked for deletion, not a list index; the delete handler matches
     * entries against it.
     */
    private String delete_position;
    private XRecyclerView answers_list;
    private AnswersDetaiListAdapter listAdapter;
    private ArrayList<ReplyBeanObject> mData = new ArrayList<>();
    /**
     * true makes the next list response replace mData, false makes it append; only the first load
     * in onCreate passes false, and then mData is still empty.
     */
    private Boolean isOld;
    private TalkBarLayout talk_bar;
    private int reply_uid;
    private int reply_cid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answers_talk);
        getIntentData();
        initView();
        sendQaListRequest(false, cid);
        setadapter();
    }


    private void getIntentData() {
        subjectid = getIntent().getStringExtra("subjectid");
        uid = getIntent().getStringExtra("uid");
        cid = getIntent().getStringExtra("cid");
    }


    private void initView() {
        talk_bar = (TalkBarLayout) findViewById(R.id.talk_bar);
        talk_bar.setEditHint("输入回答");
        talk_bar.setDuration(2000);
        talk_bar.setOnSendMessageListener(this);
        // Pictures are off, so replies go out only through sendText and sendAudio.
        talk_bar.setCanSendPic(false);

        answers_list = (XRecyclerView) findViewById(R.id.answers_list);
        RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        answers_list.setLayoutManager(layoutManager1);
        answers_list.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        answers_list.setRefreshProgressStyle(ProgressStyle.BallBeat);
        answers_list.setPullRefreshEnabled(true);
        answers_list.setLoadingMoreEnabled(true);
        // Both refresh and load-more pass true and send no page parameter, so each one fetches the
        // full list again and replaces mData.
        answers_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendQaListRequest(true, cid);
            }

            @Override
            public void onLoadMore() {
                sendQaListRequest(true, cid);
            }
        });

        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setadapter() {
        listAdapter = new AnswersDetaiListAdapter(mData, this);
        listAdapter.setOnAudioClickListener(this);
        listAdapter.setShare("2");
        listAdapter.notifyDataSetChanged();
        answers_list.setAdapter(listAdapter);

        // The delete dialog opens only when the user is logged in, owns the pressed reply (its uid
        // equals the current user's uid), and the reply's reply_uid differs from its reply_cid;
        // for example, reply_uid 12 with reply_cid 12 does nothing.
        listAdapter.setOnLongClickListener(new AnswersDetaiListAdapter.OnRecyclerViewLongClickListener() {
            @Override
            public void onLongClick(View view, ReplyBeanObject entity, int pos) {

                int reply_uid = entity.reply_uid;
                int reply_cid = entity.reply_cid;
                int has_answer = entity.has_answer;
                String uid = entity.uid;
                if (AccountManager.getInstance().isLogin()) {
                    if (AccountManager.getInstance().getUserData().uid.equals(uid)) {
                        if (reply_uid != reply_cid) {
                            delete_position = entity.cid;
                            showDialogs(entity.cid);
                        }
                    }
                }
            }
        });
    }


    /**
     * Posts cid and the session token; the handler reads isOld when the response comes back.
     */
    private void sendQaListRequest(boolean isold, String cid) {
        isOld = isold;
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.sketchapp.example";
        builder.path = "/v2_3_5/activity/qa_cmt_reply_list";
        builder.addPostParameter("cid", cid);
        builder.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(builder, httpGroupMSGListHandler);
    }


    private AsyncHttpResponseHandler httpGroupMSGListHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // 请求成功后继续
            try {
                // Parsed entries are added after the optional clear, and the adapter is told to
                // redraw the whole list.
                AnswersTalkObject object = JSONObject.parseObject(responseString, AnswersTalkObject.class);
                if (isOld) {
                    mData.clear();
                }
                mData.addAll(object.getData());
                listAdapter.notifyDataSetChanged();
                // Posted after each successful parse so that any subscriber to
                // ActivityQaRefreshEvent can refresh.
                EventBus.getDefault().post(new ActivityQaRefreshEvent());
            } catch (JSONException e) {

            }
            // Runs after a parse error as well as on success, and onFailure does the same, so the
            // pull and load-more indicators stop whatever the outcome.
            answers_list.refreshComplete();
            answers_list.loadMoreComplete();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            answers_list.refreshComplete();
            answers_list.loadMoreComplete();
        }
    };


    /**
     * The text and voice callers pass ctype "0" and "2"; file and duration are attached only when
     * accessory is non-null, so a text reply sends content alone. subjecttype "8" is sent
     * unchanged for both.
     */
    private void sendCommentRequest(String content, File accessory, String time, String ctype) {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.sketchapp.example";
        param.path = "v1_3/cmt/newcmt";
        param.addPostParameter("subjecttype", "8");
        param.addPostParameter("subjectid", subjectid);
        param.addPostParameter("ctype", ctype);
        param.addPostParameter("content", content);
        param.addPostParameter("reply_cid", cid);
        param.addPostParameter("reply_uid", uid);
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        if (accessory != null) {
            param.addPostParameter("file", accessory);
            param.addPostParameter("duration", time);
        }
        HttpUtil.post(param, sendCommentHttpHandler);
    }

    /**
     * 发布评论handler
     */
    private AsyncHttpResponseHandler sendCommentHttpHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (!TextUtils.isEmpty(responseString)) {
            }
            // The toast and the reload happen for any success response whatever its body, and the
            // reload replaces the list.
            LToast.showToast("回答成功");
            sendQaListRequest(true, cid);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Shows the server's response text as the toast.
            LToast.showToast(responseString);
        }
    };


    @Override
    public void sendText(String text) {
        // Text reply: content only, with no file or duration.
        sendCommentRequest(text, null, null, "0");
    }

    @Override
    public void sendAudio(String audioPath, String timeLenth) {
        // Voice reply: content is null, and the recorded file at audioPath is uploaded together
        // with its duration string.
        sendCommentRequest(null, new File(audioPath), timeLenth, "2");
    }


    /**
     * Confirming dismisses the dialog and sends the delete request for cid; cancelling only
     * dismisses it.
     */
    private void showDialogs(final String cid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认删除吗?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                delQa(cid);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    private void delQa(String cid) {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.sketchapp.example";
        param.path = "/comment/delcmt";
        param.addPostParameter("cid", cid);
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(param, delQaHttpHandler);
    }

    private AsyncHttpResponseHandler delQaHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            Log.e("delQaHttpHandler", s);
            try {
                // Removes the first entry whose cid equals delete_position, on any success
                // response and without checking its body; TextUtils.equals accepts null on either
                // side, and if nothing matches, the list stays unchanged.
                for (int j = 0; j < mData.size(); j++) {
                    if (TextUtils.equals(mData.get(j).cid, delete_position)) {
                        mData.remove(j);
                        break;
                    }
                }
                listAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            LToast.showToast("删除失败");
        }
    };

    @Override
    public void AudioClick() {
        // Sets share back to "2", the same value setadapter uses, and redraws every row.
        listAdapter.setShare("2");
        listAdapter.notifyDataSetChanged();
    }
}
