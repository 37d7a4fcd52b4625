/*
 * Shows the comment list for one subject and lets a logged-in user post a new comment or a reply
 * to a listed one. onCreate reads the subject type and id from the intent; every page load goes
 * through sendCommentListRequest, whose shared handler passes parsed results to updataCommentView.
 * Paging state lives in isOld and lastid: a refresh replaces mData, a load-more appends, and the
 * cid of the last received comment becomes the cursor for the next page. Tapping a row stores its
 * cid and uid in reply_cid and reply_uid, which sendCommentRequest sends so the post becomes a
 * reply. After a successful post the list is reloaded from the top, except on the campaign-dialog
 * path.
 */
package com.app.meiyuan.ui.gongyong;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ViewHolder.RecyclerItemClickListener;
import com.app.meiyuan.adapter.WithoutVoiceComListAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.ActiveTestObject;
import com.app.meiyuan.bean.CommentDetailObject;
import com.app.meiyuan.bean.TweenNewObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.ui.study.ActivityDetialActivity;
import com.app.meiyuan.util.Dialogs;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.MyPreferences;
import com.app.meiyuan.util.SoftKeyboardStateHelper;
import com.app.meiyuan.util.StringCheckUtil;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class WithoutVoiceCommentActivity extends BaseActivity implements View.OnClickListener {
    private static final int HEADER_VIEW_COUNT = 1;
    private XRecyclerView mPullToRefreshListView;
    private WithoutVoiceComListAdapter mAdapter;
    private LinearLayout my_content_view, layoutSendComment;
    private TextView titleText, tvCommentBtn;
    private ImageView ivLeft;
    private String subjectid;
    private EditText editComment;

    /**
     * requestType is the subjecttype sent with every list and post request; lastid is the cid of
     * the last comment loaded so far and is sent as last_cid on load-more.
     */
    private String requestType, lastid;
    /**
     * Backing list handed to the adapter and changed in place, so the adapter shows new contents
     * once notifyDataSetChanged is called.
     */
    private ArrayList<CommentDetailObject.CommentContent> mData = new ArrayList<CommentDetailObject.CommentContent>();

    private int from_where;
    /**
     * Reply target; both are null for a top-level comment and are set when a row is tapped.
     * Nothing after a successful post clears them, so later posts keep targeting the same comment
     * until another row is tapped.
     */
    private String reply_cid = null;
    private String reply_uid = null;
    /**
     * Campaign data, read from the intent only when subjecttype is 4; when non-null, a successful
     * top-level comment leads to the campaign dialog instead of a list reload.
     */
    private ActiveTestObject actdata;
    private String tid;
    /**
     * True while the pending list request is a load-more, telling updataCommentView to append
     * instead of clearing mData first.
     */
    private boolean isOld = false;
    private Dialog dialog;
    private String dialogtitle, activityid, activityurl;

    private int subjecttype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        initView();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, so an absent subjecttype becomes the
            // string "0".
            from_where = bundle.getInt("from_where");
            requestType = bundle.getInt("subjecttype") + "";
            subjectid = bundle.getString("subjectid");
        }
        if(requestType.equals("4")){
            actdata = (ActiveTestObject) intent.getSerializableExtra("actdata");
        }
        // Only from_where 1 loads the first page here; with any other value the list stays empty
        // until the user pulls to refresh.
        if (from_where == 1) {
            reply_cid = null;
            reply_uid = null;
            editComment.setHint("输入内容");
            showCommentView(true);
            showProgressDialog();
            sendCommentListRequest(false, requestType, null);
        }
        // Asks for the keyboard through openInputMethod, which waits 200 ms before calling
        // showSoftInput.
        openInputMethod(editComment);
    }

    protected void initView() {
        my_content_view = (LinearLayout) findViewById(R.id.my_content_view);
        my_content_view.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_titlebar_title);
        titleText.setText("评论");
        ivLeft = (ImageView) findViewById(R.id.iv_titlebar_back);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        layoutSendComment = (LinearLayout) findViewById(R.id.layout_send_comment);
        layoutSendComment.requestFocus();
        editComment = (EditText) findViewById(R.id.ed_comment);
        tvCommentBtn = (TextView) findViewById(R.id.tv_comment_btn);
        tvCommentBtn.setOnClickListener(this);
        mPullToRefreshListView = (XRecyclerView) findViewById(R.id.comment_listview);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mPullToRefreshListView.setLayoutManager(layoutManager);
        mPullToRefreshListView.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        mPullToRefreshListView.setRefreshProgressStyle(ProgressStyle.BallBeat);
        mAdapter = new WithoutVoiceComListAdapter(this, mData);
        mPullToRefreshListView.setPullRefreshEnabled(true);
        mPullToRefreshListView.setLoadingMoreEnabled(true);
        mPullToRefreshListView.setAdapter(mAdapter);
        // Pull-to-refresh requests the first page with no cursor; load-more passes lastid, which
        // becomes the last_cid parameter.
        mPullToRefreshListView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                sendCommentListRequest(false, requestType, null);
            }

            @Override
            public void onLoadMore() {
                sendCommentListRequest(true, requestType, lastid);
            }
        });
        mPullToRefreshListView.addOnItemTouchListener(new RecyclerItemClickListener(this, mPullToRefreshListView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The list reports positions that include one header row, so position 1
                        // maps to mData index 0; taps on the header or footer row are ignored.
                        if (position - HEADER_VIEW_COUNT < 0 || position - HEADER_VIEW_COUNT >= mData.size()) {
                            return;
                        }
                        // The tapped comment's sender name goes into the hint, and its cid and uid
                        // are kept for the next sendCommentRequest.
                        String hint = "回复 " + mData.get(position - HEADER_VIEW_COUNT).sname;
                        reply_cid = mData.get(position - HEADER_VIEW_COUNT).cid;
                        reply_uid = mData.get(position - HEADER_VIEW_COUNT).uid;
                        showCommentView(true);
                        editComment.setHint(hint);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                })
        );

    }

    /**
     * Called from updataCommentView whenever more than five comments are loaded, and each such
     * call builds a new SoftKeyboardStateHelper. Opening the keyboard gives the send bar a 20 px
     * bottom margin; closing it sets the margin back to 0.
     */
    private void setWindowMode() {
        //监听软键盘弹出的监听器
        final SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(editComment);
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                //键盘弹出
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutSendComment.getLayoutParams();
                lp.setMargins(0, 0, 0, 20);
                layoutSendComment.setLayoutParams(lp);

            }

            @Override
            public void onSoftKeyboardClosed() {
                //键盘隐藏
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutSendComment.getLayoutParams();
                lp.setMargins(0, 0, 0, 0);
                layoutSendComment.setLayoutParams(lp);
            }
        });

    }

    private void showCommentView(boolean isShow) {
        if (isShow) {
            layoutSendComment.setVisibility(View.VISIBLE);
        } else {
            layoutSendComment.setVisibility(View.GONE);
        }
    }

    /**
     * Requests one page with rn 20; last_cid is added only for a non-empty lastId, so a null
     * cursor asks for the first page. isOld and requestType are set before the GET so the shared
     * handler can tell, when the response arrives, whether to append.
     */
    private void sendCommentListRequest(boolean isgetold, String type, String lastId) {
        isOld = isgetold;
        requestType = type;
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.example";
        builder.path = "/v1_3/cmt/get";
        builder.addGetParameter("subjectid", subjectid);
        builder.addGetParameter("subjecttype", type);
        builder.addGetParameter("rn", "20");
        if (!TextUtils.isEmpty(lastId))
            builder.addGetParameter("last_cid", lastId);
        HttpUtil.get(builder, commentListHttpHandler);
    }

    /**
     * Shared by every list request. Failure stops both the refresh and load-more spinners and
     * closes the progress dialog; success with an empty body only closes the progress dialog.
     */
    private AsyncHttpResponseHandler commentListHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseBody,
                              Throwable error) {
            mPullToRefreshListView.refreshComplete();
            mPullToRefreshListView.loadMoreComplete();
            dismissProgressDialog();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseBody) {
            dismissProgressDialog();
            if (!TextUtils.isEmpty(responseBody)) {
                CommentDetailObject commentObject = null;
                try {
                    // A parse error is swallowed and leaves commentObject null, which falls
                    // through to the failure toast without an errno.
                    commentObject = JSONObject.parseObject(responseBody, CommentDetailObject.class);
                } catch (com.alibaba.fastjson.JSONException e) {
                }
                if (commentObject != null && commentObject.errno == 0) {
                    updataCommentView(commentObject);
                } else {
                    LToast.showToast(commentObject == null ? "评论列表数据获取失败"
                            : "评论列表数据获取失败 errno=" + commentObject.errno);
                }
            }
        }
    };

    /**
     * Merges one page into mData. Example: a load-more page whose last item has cid "31" is
     * appended and sets lastid to "31", so the next load-more sends last_cid=31; on refresh the
     * same page would replace mData instead.
     */
    private void updataCommentView(CommentDetailObject commentObject) {
        if (!isOld) {
            mData.clear();
        }
        if (commentObject.data != null && commentObject.data.content != null && commentObject.data.content.size() > 0) {
            mData.addAll(commentObject.data.content);
            lastid = commentObject.data.content.get(commentObject.data.content.size() - 1).cid;
        } else {
            // An empty page shows the no-more toast only when a cursor already exists; an empty
            // first load stays silent. lastid is kept across refreshes, so it counts as existing
            // after any earlier non-empty page.
            if (lastid == null || "".equals(lastid)) {
            } else {
                LToast.showToast("没有更多");
            }
        }
        // More than five comments switch the window to pan mode and add the keyboard margin
        // handling; five or fewer use resize mode.
        if (mData.size() > 5) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            setWindowMode();
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        mAdapter.notifyDataSetChanged();
        // Both spinners are completed whichever of refresh or load-more started the request.
        mPullToRefreshListView.refreshComplete();
        mPullToRefreshListView.loadMoreComplete();
    }

    /**
     * Tapping the content area hides the keyboard; the send button validates the trimmed text
     * before posting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_content_view:
                hideInputManager(this);
                break;
            case R.id.tv_comment_btn:
                String content = editComment.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    LToast.showToast("请输入评论内容");
                } else if (!StringCheckUtil.validateStrByLength(content, 280)) {
                    LToast.showToast("输入评论内容不能超过140个汉字");
                } else {
                    // The button stays disabled while the post is in flight; the not-logged-in
                    // branch, the post failure handler and the end of a non-empty post response
                    // turn it back on.
                    tvCommentBtn.setClickable(false);
                    sendCommentRequest(content, reply_cid, reply_uid);
                    hideSoftKeyboard(editComment);

                }
                break;

            default:
                break;
        }
    }

    /**
     * Sends the comment as GET parameters with the user's uid; reply_cid and reply_uid are sent
     * only when both are non-empty, otherwise the comment is top-level. Without a login it shows a
     * toast, re-enables the button and opens the login screen.
     */
    private void sendCommentRequest(String content, String reply_cid, String reply_uid) {
        if (AccountManager.getInstance().isLogin()) {
            HttpRequestParam builder = new HttpRequestParam();
            builder.scheme = "https";
            builder.host = "api.example";
            builder.path = "v1_3/cmt/newcmt";
            builder.addGetParameter("uid", AccountManager.getInstance().getUserId());
            if (!TextUtils.isEmpty(reply_cid) && !TextUtils.isEmpty(reply_uid)) {//此时为回复别人的评论
                builder.addGetParameter("reply_cid", reply_cid);
                builder.addGetParameter("reply_uid", reply_uid);
            }
            builder.addGetParameter("content", content);
            builder.addGetParameter("subjecttype", requestType);
            builder.addGetParameter("subjectid", subjectid);
            HttpUtil.get(builder, sendCommentHttpHandler);
        } else {
            LToast.showToast("请登录您的账号");
            tvCommentBtn.setClickable(true);
            AccountManager.getInstance().gotoLogin(this);
        }
    }

    private AsyncHttpResponseHandler sendCommentHttpHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseBody,
                              Throwable error) {
            tvCommentBtn.setClickable(true);
            LToast.showToast("评论失败");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseBody) {

            if (!TextUtils.isEmpty(responseBody)) {
                TweenNewObject sendCommentobject = null;
                try {
                    sendCommentobject = JSONObject.parseObject(responseBody, TweenNewObject.class);
                } catch (com.alibaba.fastjson.JSONException e) {
                }
                if (sendCommentobject != null && sendCommentobject.errno == 0) {
                    //判断评论是否参加活动
                    if (actdata != null && TextUtils.isEmpty(reply_cid)) {
                        int isshow = actdata.data.isavailable;
                        // When isavailable is 0 and MyPreferences.showDialog returns true for this
                        // class name, the handler returns at once: no dialog, no toast, and the
                        // typed text stays in the field.
                        if (isshow == 0 && MyPreferences.showDialog(WithoutVoiceCommentActivity.this, WithoutVoiceCommentActivity.this.getClass().getName())) {
                            return;
                        }
                        dialogtitle = actdata.data.sucprompt;
                        activityid = actdata.data.activityid;
                        activityurl = actdata.data.activityurl;
                        // Pressing dialog_Y records the choice through MyPreferences.setIsShow
                        // under this class name and opens ActivityDetialActivity with the activity
                        // id and URL.
                        dialog = Dialogs.showDialog(WithoutVoiceCommentActivity.this, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.dialog_Y:
                                        dialog.dismiss();
                                        MyPreferences.setIsShow(WithoutVoiceCommentActivity.this, WithoutVoiceCommentActivity.this.getClass().getName());
                                        Intent intent = new Intent(WithoutVoiceCommentActivity.this, ActivityDetialActivity.class);
                                        intent.putExtra("newsid", activityid);
                                        intent.putExtra("weburl", activityurl);
                                        startActivity(intent);
                                        break;
                                }
                            }
                        }, dialogtitle);
                    } else {
                        if (sendCommentobject.data != null) {
                            // A positive cointcount shows the coin toast with that amount; a
                            // missing cointask or a count of zero or less shows the plain success
                            // toast.
                            if (sendCommentobject.data.cointask != null && Integer.parseInt(sendCommentobject.data.cointask.cointcount) > 0) {
                                AppUtils.ToastUtil.showCoinToast(WithoutVoiceCommentActivity.this, "每日评论", "+" + sendCommentobject.data.cointask.cointcount);
                            } else {
                                LToast.showToast("评论成功");
                            }
                            editComment.setText("");
                        }
                        editComment.setText("");
                        // Reloads from the first page, replacing mData with the fresh list.
                        sendCommentListRequest(false, requestType, null);
                    }
                } else {
                    LToast.showToast(sendCommentobject == null ? "评论失败"
                            : "评论失败 errno=" + sendCommentobject.errno);
                }
                tvCommentBtn.setClickable(true);
            }
        }
    };


    /**
     * Hides the keyboard for whichever view has focus; any exception, such as no focused view or a
     * Context that is not an Activity, is swallowed.
     */
    public void hideInputManager(Context ct) {
        try {
            InputMethodManager imm = (InputMethodManager) ct
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(((Activity) ct).getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }


    /**
     * The task runs 200 ms later on the java.util.Timer's own background thread, not on the UI
     * thread.
     */
    public void openInputMethod(final EditText editText) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        }, 200);
    }
}
