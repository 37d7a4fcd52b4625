/*
 * Shows a message conversation between the signed-in user and the user id passed as his_uid, and
 * lets the user send new messages to that id. onCreate loads the latest page. Each pull-to-refresh
 * asks for messages before the oldest loaded mid, and httpHandler prepends every returned page to
 * contentList, which the adapter displays. Sending goes through sendTalkRequest, which queues the
 * text in pendingContents. sendMsgHttpHandler then takes queued texts off the front in order and,
 * on success, appends a locally built message to the end of the same list.
 */
package com.app.meiyuan.ui.personal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.FeedBackListAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.FeedBackObject;
import com.app.meiyuan.bean.TalkObject;
import com.app.meiyuan.bean.UserInfoObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.SoftKeyboardStateHelper;
import com.app.meiyuan.util.StringCheckUtil;
import com.app.meiyuan.util.TextsUtil;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

public class FeedBackActivity extends BaseActivity {

    /**
     * Sent as the type parameter together with last_mid when asking for messages older than a
     * given one.
     */
    public final static String TYPE_NEXT = "next";
    private TextView titleText;

    /**
     * Pages are inserted at index 0 and sent messages are appended at the end; the adapter renders
     * this same list, so it must be notified after each change.
     */
    private ArrayList<TalkObject.TalkContent> contentList = new ArrayList<TalkObject.TalkContent>();
    private FeedBackListAdapter mAdapter;

    private XRecyclerView feed_list;

    /**
     * Stays empty when the intent has no extras; if extras exist without his_uid, Bundle.getString
     * makes it null.
     */
    private String hisUid = "";

    private LinearLayout layout_send_comment;
    /**
     * Last text taken from the input box; it becomes the message text only when the send queue is
     * empty on success.
     */
    private String curContent;
    /**
     * Queue of texts whose send request is still open: sendTalkRequest adds to the end and each
     * send response removes from the front, so texts pair with responses in the order the
     * responses arrive.
     */
    private final ArrayList<String> pendingContents = new ArrayList<String>();

    private EditText ed_comment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk);
        getIntentData();
        initView();
        // A null mid adds no type or last_mid parameter, so the first load requests the latest
        // page.
        sendRequest(null);
    }

    private void getIntentData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            hisUid = extras.getString("his_uid");
        }
    }

    private void initView() {
        titleText = (TextView) findViewById(R.id.tv_titlebar_title);
        titleText.setText("帮妞小美");
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        feed_list = (XRecyclerView) this.findViewById(R.id.topics_pull_list_view);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        feed_list.setLayoutManager(layoutManager);
        feed_list.setRefreshProgressStyle(ProgressStyle.BallBeat);
        feed_list.setPullRefreshEnabled(true);
        // Only pull-down refresh is used and older messages come in through it, which is why
        // onLoadMore does nothing.
        feed_list.setLoadingMoreEnabled(false);

        mAdapter = new FeedBackListAdapter(this, contentList);
        feed_list.setAdapter(mAdapter);
        feed_list.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // With an empty list there is no oldest mid, so the pull loads the latest page.
                if (contentList.size() > 0) {
                    // Index 0 holds the oldest loaded message, so its mid marks where the next
                    // older page starts.
                    sendRequest(contentList.get(0).mid);
                } else {
                    sendRequest(null);
                }
            }

            @Override
            public void onLoadMore() {
            }
        });

        layout_send_comment = (LinearLayout) findViewById(R.id.layout_send_comment);
        layout_send_comment.setVisibility(View.VISIBLE);
        ed_comment = (EditText) findViewById(R.id.ed_comment);
        TextView btn_send = (TextView) findViewById(R.id.tv_comment_btn);
        btn_send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trimmed first, so input of only spaces counts as empty.
                curContent = ed_comment.getText().toString().trim();
                if (TextUtils.isEmpty(curContent)) {
                    LToast.showToast("内容不能为空");
                } else if (!StringCheckUtil.validateStrByLength(curContent, 400)) {
                    LToast.showToast("内容长度不能超过400个字符");
                } else {
                    // This one exact input is not sent; instead a toast shows the channel value
                    // from the app's manifest meta-data, and the box is still cleared below.
                    if (curContent.equals("!@#qd#@!")) {
                        LToast.showToast(TextsUtil.getAppMetaData(getApplicationContext(), "UMENG_CHANNEL"));
                    } else {
                        sendTalkRequest(curContent);
                    }
                    // Cleared before the reply arrives; the appended message uses the text queued
                    // when it was sent.
                    ed_comment.setText("");
                }
            }
        });
    }

    /**
     * Used once the list holds more than five messages and the window pans for the keyboard; it
     * watches the keyboard through ed_comment and toggles the send bar's bottom margin.
     */
    private void setWindowMode() {
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(ed_comment);
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                // The cast requires the send bar's parent to be a LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout_send_comment.getLayoutParams();
                // While the keyboard is open the send bar gets a 20 pixel bottom margin; closing
                // the keyboard restores 0.
                params.setMargins(0, 0, 0, 20);
                layout_send_comment.setLayoutParams(params);
            }

            @Override
            public void onSoftKeyboardClosed() {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout_send_comment.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                layout_send_comment.setLayoutParams(params);
            }
        });
    }

    private AsyncHttpResponseHandler httpHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            Toast.makeText(getApplicationContext(), "获取数据失败。", Toast.LENGTH_SHORT).show();
            // Both calls stop the list's progress indicator whichever kind of load was running.
            feed_list.refreshComplete();
            feed_list.loadMoreComplete();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // An empty body skips parsing and shows no toast, but still falls through to the
            // completion calls below.
            if (!TextUtils.isEmpty(responseString)) {
                TalkObject talkObject = null;
                try {
                    // Malformed JSON is caught and leaves talkObject null, which leads to the same
                    // failure toast as a body without data or content.
                    talkObject = JSONObject.parseObject(responseString, TalkObject.class);
                } catch (JSONException e) {
                }
                if (talkObject != null && talkObject.data != null && talkObject.data.content != null) {
                    if (contentList.size() > 0) {
                        TalkObject.TalkContent temp = contentList.get(0);// 如果页面数据中已有数据引导文，则替换。
                        // An entry with an empty mid is taken as the guide text, and the whole
                        // list is cleared so the first real page replaces it; for example, [guide]
                        // plus a page of 3 messages gives a list of 3, not 4.
                        if (TextUtils.isEmpty(temp.mid)) {
                            contentList.clear();
                        }
                    }
                    // Inserting at index 0 keeps the already loaded, newer messages below the
                    // older page.
                    contentList.addAll(0, talkObject.data.content);
                    mAdapter.notifyDataSetChanged();
                    feed_list.smoothScrollToPosition(mAdapter.getItemCount());

                    // Above five messages the window pans for the keyboard and setWindowMode
                    // adjusts the send bar; at five or fewer it resizes. For example, 6 messages
                    // after a load choose pan.
                    if (contentList.size() > 5) {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                        setWindowMode();
                    } else {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "获取数据失败。", Toast.LENGTH_SHORT).show();
                }
            }
            feed_list.refreshComplete();
            feed_list.loadMoreComplete();
        }

    };

    private void sendRequest(String mid) {
        HttpRequestParam httpRequestParam = new HttpRequestParam();
        httpRequestParam.scheme = "https";
        httpRequestParam.host = "api.paintapp.example";
        httpRequestParam.path = "/message/talk";
        httpRequestParam.addGetParameter("uid", AccountManager.getInstance().getUserId());
        httpRequestParam.addGetParameter("msg_uid", hisUid);
        // A null or empty mid fetches the latest page; otherwise type=next and last_mid ask for
        // the page before that message.
        if (!TextUtils.isEmpty(mid)) {
            httpRequestParam.addGetParameter("type", TYPE_NEXT);
            httpRequestParam.addGetParameter("last_mid", mid);
        }
        httpRequestParam.addGetParameter("token", AccountManager.getInstance().getSession());
        // Every load, initial or refresh, ends in httpHandler.
        HttpUtil.get(httpRequestParam, httpHandler);
    }

    private void sendTalkRequest(String content) {
        HttpRequestParam httpRequestParam = new HttpRequestParam();
        httpRequestParam.scheme = "https";
        httpRequestParam.host = "api.paintapp.example";
        httpRequestParam.path = "/message/newmsg";
        httpRequestParam.addGetParameter("uid", AccountManager.getInstance().getUserId());
        httpRequestParam.addGetParameter("to_uid", hisUid);
        httpRequestParam.addGetParameter("content", content);
        httpRequestParam.addGetParameter("token", AccountManager.getInstance().getSession());
        // Queued before the request starts, so the text is already waiting when either handler
        // runs.
        pendingContents.add(content);
        HttpUtil.get(httpRequestParam, sendMsgHttpHandler);
    }

    private AsyncHttpResponseHandler sendMsgHttpHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // The guard stops a failure from throwing on an empty queue; dropping the front text
            // keeps later responses paired with later texts.
            if (!pendingContents.isEmpty()) {
                pendingContents.remove(0);
            }
            Toast.makeText(getApplicationContext(), "发送失败。", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // Falls back to curContent when nothing is queued.
            String sentContent = pendingContents.isEmpty() ? curContent : pendingContents.remove(0);
            if (!TextUtils.isEmpty(responseString)) {
                FeedBackObject talkObject = null;
                try {
                    talkObject = JSONObject.parseObject(responseString, FeedBackObject.class);
                } catch (JSONException e) {
                }
                // Only errno 0 counts as success. Any other value, or an unparsable body, shows
                // the failure toast, and the queued text has already been consumed.
                if (talkObject != null && talkObject.errno == 0) {
                    // The message is built locally from account data instead of reloading the
                    // conversation; the avatar stays blank when no user data is loaded.
                    TalkObject.TalkContent content = new TalkObject.TalkContent();
                    UserInfoObject.UserInfoContent data = AccountManager.getInstance().getUserData();
                    content.avatar = data != null ? data.avatar : "";
                    content.content = sentContent;
                    content.from_uid = AccountManager.getInstance().getUserId();
                    content.to_uid = hisUid;
                    // ctime holds a display label for "just now", not a time value.
                    content.ctime = "刚刚";
                    // Appended at the end, which is the newest position in the list.
                    contentList.add(content);
                    mAdapter.notifyDataSetChanged();
                    // With no data in the response, the message is still shown but no success
                    // toast appears.
                    if (talkObject.data != null) {
                        // cointcount is parsed as an integer, and a positive count shows the coin
                        // toast with "+" and the count, so "5" gives "+5"; zero or a negative
                        // count shows the plain success toast.
                        if (talkObject.data.cointask != null && Integer.parseInt(talkObject.data.cointask.cointcount) > 0) {
                            AppUtils.ToastUtil.showCoinToast(FeedBackActivity.this, "反馈成功", "+"+talkObject.data.cointask.cointcount);
                        } else {
                            LToast.showToast("反馈成功");
                        }
                    }
                } else {
                    LToast.showToast("反馈失败");
                }
            }
        }

    };

}
