/*
 * Shows the comment thread of one item in a pull-to-refresh list, loads it page by page, and posts
 * text or voice comments, replies and deletions. Each network choice is split by subjecttype.
 * "11", "9" and "12" use the subject endpoints, keyed by subjecttype and materialid and sent with
 * the session token. Any other value, including null, uses the tweet endpoints keyed by tid. List
 * loads set isOld and then feed updataCommentView, which clears or appends to mData, the list the
 * adapter draws. Tapping a row stores reply ids that later sends attach, and a successful send
 * reloads the first page.
 */
package com.app.meiyuan.ui.gongyong;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.CorrectDetailRefreshEvent;
import com.app.meiyuan.adapter.ViewHolder.RecyclerItemClickListener;
import com.app.meiyuan.adapter.WithVoiceComListAdapter;
import com.app.meiyuan.audio.AudioPlayer;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.CommentObject;
import com.app.meiyuan.bean.PubCommObject;
import com.app.meiyuan.bean.TweenNewObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.mvp.utils.AppUtils;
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
 * 有语音的评论
 */

public class WithVoiceCommentActivity extends BaseActivity implements TalkBarLayout.OnSendMessageListener {
    /**
     * The item listeners subtract one from each row position and ignore position 0, so row
     * positions sit one above mData indexes.
     */
    private XRecyclerView comment_listview;
    private static final String REQUEST_TYPE_NEW = "new";
    private static final String REQUEST_TYPE_NEXT = "next";
    /**
     * Tweet id read from the extras; it keys the tweet list load and the tweet comment post.
     */
    private String tid;
    /**
     * Target of a reply, set when a row is tapped and reset to null only in onCreate.
     */
    private String reply_uid, reply_cid;
    private TalkBarLayout talk_bar;
    /**
     * Backing list shared with mAdapter by reference. updataCommentView clears or appends to it
     * and a delete shrinks it; each change is followed by notifyDataSetChanged.
     */
    private ArrayList<CommentObject.CommentContent> mData = new ArrayList<CommentObject.CommentContent>();
    private WithVoiceComListAdapter mAdapter;
    /**
     * lastid holds the cid of the last row loaded so far. It is not cleared when a refresh empties
     * mData.
     */
    private String requestType, lastid;
    /**
     * Set by whichever list request was sent last and read when its response arrives: false makes
     * updataCommentView clear mData first, true makes it append.
     */
    private boolean isOld;
    private LayoutInflater inflater;
    AlertDialog dialog;
    /**
     * Read from the extras; "11", "9" or "12" pick the subject endpoints in every branch below,
     * and anything else picks the tweet endpoints.
     */
    private String subjecttype;
    private TextView tv_titlebar_title;
    /**
     * Sent as subjectid to the subject endpoints.
     */
    private String materialid;
    /**
     * Passed only to the adapter.
     */
    private String teacheruid;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correct_comment);
        // Extras must be read before initview, because the adapter is built there with teacheruid.
        getIntentData();
        initview();
        // The dialog stays up until a list response or failure dismisses it.
        showProgressDialog();
        reply_cid = null;
        reply_uid = null;
        // First load: no last_cid is sent, and isOld is false, so the result replaces mData.
        if (TextUtils.equals("11", subjecttype) || TextUtils.equals("9", subjecttype) || TextUtils.equals("12", subjecttype)) {
            requestCommentListRequest(false, "");
        } else {
            sendCommentListRequest(false, REQUEST_TYPE_NEW, "");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Without extras every field stays null, so the requests take the tweet branch with tid left
     * null.
     */
    public void getIntentData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            subjecttype = bundle.getString("subjecttype");
            materialid = bundle.getString("materialid");
            tid = bundle.getString("tid");
            teacheruid = bundle.getString("teacheruid");
        }

    }

    /**
     * Wires the title, input bar, back button and list. It must run before any request, since the
     * handlers use comment_listview and mAdapter.
     */
    public void initview() {
        inflater = LayoutInflater.from(this);
        tv_titlebar_title = (TextView) findViewById(R.id.tv_titlebar_title);
        tv_titlebar_title.setText("评论");
        talk_bar = (TalkBarLayout) findViewById(R.id.talk_bar);
        talk_bar.setEditHint("编写评论");
        talk_bar.setOnSendMessageListener(this);
        talk_bar.setCanSendPic(false);
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unsent text in the input bar brings up a confirmation. Confirming takes the same
                // exit as the empty case: post the refresh event, stop audio playback, finish.
                if (!TextUtils.isEmpty(talk_bar.getEditText())) {
                    View dialogView = inflater.inflate(R.layout.iscorrect_dialog_layout, null);
                    TextView tv_msg = (TextView) dialogView.findViewById(R.id.lv_dialog);
                    tv_msg.setText("是否放弃评论？");
                    AlertDialog.Builder builder = new AlertDialog.Builder(WithVoiceCommentActivity.this);
                    builder.setView(dialogView);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //跟新评论列表页
                            EventBus.getDefault().post(new CorrectDetailRefreshEvent());
                            AudioPlayer.mediaOnstop();
                            WithVoiceCommentActivity.this.finish();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                } else {
                    //跟新评论列表页
                    EventBus.getDefault().post(new CorrectDetailRefreshEvent());
                    AudioPlayer.mediaOnstop();
                    WithVoiceCommentActivity.this.finish();
                }
            }
        });
        comment_listview = (XRecyclerView) findViewById(R.id.comment_listview);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(WithVoiceCommentActivity.this, LinearLayoutManager.VERTICAL, false);
        comment_listview.setLayoutManager(layoutManager);
        comment_listview.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        comment_listview.setRefreshProgressStyle(ProgressStyle.BallBeat);
        // The adapter holds mData itself, so later edits to mData need only notifyDataSetChanged.
        mAdapter = new WithVoiceComListAdapter(teacheruid, WithVoiceCommentActivity.this, mData);
        comment_listview.setPullRefreshEnabled(true);
        comment_listview.setLoadingMoreEnabled(true);
        comment_listview.setAdapter(mAdapter);
        comment_listview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-down reloads the first page and replaces mData.
                if (TextUtils.equals("11", subjecttype) || TextUtils.equals("9", subjecttype) || TextUtils.equals("12", subjecttype)) {
                    requestCommentListRequest(false, "");
                } else {
                    sendCommentListRequest(false, REQUEST_TYPE_NEW, "");
                }
            }

            @Override
            public void onLoadMore() {
                // With nothing loaded there is no last cid to page from, so the spinner is just
                // stopped.
                if (mData.isEmpty()) {
                    comment_listview.loadMoreComplete();
                    return;
                }
                // The cid of the last row is the paging cursor. With 10 rows it is
                // mData.get(9).cid, sent as last_cid, and the response is appended.
                if (TextUtils.equals("11", subjecttype) || TextUtils.equals("9", subjecttype) || TextUtils.equals("12", subjecttype)) {
                    requestCommentListRequest(true, mData.get(mData.size() - 1).cid);
                } else {
                    sendCommentListRequest(true, REQUEST_TYPE_NEXT, mData.get(mData.size() - 1).cid);
                }
            }
        });
        comment_listview.addOnItemTouchListener(new RecyclerItemClickListener(WithVoiceCommentActivity.this, comment_listview, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is ignored, and a tap on position 3 reads mData index 2. The size
                // check skips positions beyond the data.
                if (position > 0 && mData.size() > position - 1) {
                    talk_bar.setEditHint("回复" + mData.get(position - 1).sname);
                    // These ids stay set and are attached to every later send until another row is
                    // tapped.
                    reply_cid = mData.get(position - 1).cid;
                    reply_uid = mData.get(position - 1).uid;

                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // When logged out a long press does nothing. Otherwise only a comment whose uid
                // matches the user's offers deletion, and the index passed on is the mData index.
                if (AccountManager.getInstance().isLogin()) {
                    if (position > 0 && mData.size() > position - 1) {
                        if (AccountManager.getInstance().getUserData().uid.equals(mData.get(position - 1).uid)) {
                            showAlertDialog(position - 1, mData.get(position - 1).cid);
                        } else {
                            LToast.showToast("只能删除自己的评论");
                        }
                    }
                }
            }
        }));

    }

    /**
     * 获取评论列表
     *
     * @param isgetold    是否追加到已有列表
     * @param requestType new 或 next
     * @param cid         最后一条评论的id
     */
    private void sendCommentListRequest(boolean isgetold, String requestType, String cid) {
        // isOld is set before sending because the shared handler reads it when the response
        // arrives. An empty cid leaves last_cid out of the query.
        this.isOld = isgetold;
        this.requestType = requestType;
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.example";
        param.path = "/v1_3/comment/tweetcmt";
        param.addGetParameter("tid", tid);
        param.addGetParameter("rn", "10");
        param.addGetParameter("type", requestType);
        if (!TextUtils.isEmpty(cid)) {
            param.addGetParameter("last_cid", cid);
        }
        // First-page and next-page tweet loads both go through commentListHttpHandler.
        HttpUtil.get(param, commentListHttpHandler);
    }


    /**
     * 按 subjecttype 和 subjectid 获取评论列表
     *
     * @param isgetold 是否追加到已有列表
     * @param cid      最后一条评论的id
     */

    private void requestCommentListRequest(boolean isgetold, String cid) {
        // Sets isOld like the tweet loader but sends no type parameter; paging rests on last_cid
        // alone.
        this.isOld = isgetold;
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.example";
        builder.path = "v1_3/cmt/get";
        builder.addGetParameter("token", AccountManager.getInstance().getSession());
        builder.addGetParameter("subjecttype", subjecttype);
        builder.addGetParameter("subjectid", materialid);
        if (!TextUtils.isEmpty(cid)) {
            builder.addGetParameter("last_cid", cid);
        }
        // Unlike the tweet handler, this failure path shows no toast. Both paths still dismiss the
        // progress dialog and stop both spinners.
        HttpUtil.post(builder, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int paramInt, Header[] paramArrayOfHeader, String paramString, Throwable paramThrowable) {
                comment_listview.refreshComplete();
                comment_listview.loadMoreComplete();
                dismissProgressDialog();

            }

            @Override
            public void onSuccess(int paramInt, Header[] paramArrayOfHeader, String paramString) {
                dismissProgressDialog();
                comment_listview.refreshComplete();
                comment_listview.loadMoreComplete();
                // The refresh and load-more indicators are completed here for every response,
                // including an empty body.
                if (!TextUtils.isEmpty(paramString)) {
                    CommentObject object = null;

                    try {
                        // A body that fails to parse leaves object null and is reported like a
                        // server error. A parsed body with errno 0 but no content changes nothing.
                        object = JSONObject.parseObject(paramString, CommentObject.class);
                    } catch (JSONException e) {
                    }
                    if (object == null || object.errno != 0) {
                        LToast.showToast("评论列表数据获取失败" + (object != null ? " errno=" + object.errno : ""));
                    } else {
                        if (object.data != null && object.data.content != null) {
                            updataCommentView(object);
                            // Posted after each applied load so EventBus subscribers of
                            // CorrectDetailRefreshEvent can reload.
                            EventBus.getDefault().post(new CorrectDetailRefreshEvent ());
                        }
                    }
                }
            }
        });
    }

    /**
     * Shared by every tweet list load. It cannot tell a first page from a later one, so it relies
     * on isOld set by the sender.
     */
    private AsyncHttpResponseHandler commentListHttpHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onFailure(int paramInt, Header[] paramArrayOfHeader, String paramString,
                              Throwable paramThrowable) {
            comment_listview.refreshComplete();
            comment_listview.loadMoreComplete();
            LToast.showToast("评论列表数据获取失败");
            dismissProgressDialog();
        }

        @Override
        public void onSuccess(int paramInt, Header[] paramArrayOfHeader, String paramString) {
            dismissProgressDialog();
            comment_listview.refreshComplete();
            comment_listview.loadMoreComplete();

            if (!TextUtils.isEmpty(paramString)) {
                CommentObject object = null;
                try {
                    object = JSONObject.parseObject(paramString, CommentObject.class);
                } catch (JSONException e) {
                }
                if (object == null || object.errno != 0) {
                    // errno is appended to the toast only when the body parsed.
                    LToast.showToast("评论列表数据获取失败" + (object != null ? " errno=" + object.errno : ""));
                } else {
                    if (object.data != null && object.data.content != null) {
                        updataCommentView(object);
                        EventBus.getDefault().post(new CorrectDetailRefreshEvent ());
                    }
                }
            }
        }
    };

    /**
     * 更新评论视图
     *
     * @param object 评论列表数据
     */
    private void updataCommentView(CommentObject object) {
        // A refresh clears the list even when the new page is empty, so a refresh returning
        // nothing leaves the list empty.
        if (!isOld) {
            mData.clear();
        }
        if (object.data.content.size() > 0) {
            mData.addAll(object.data.content);
            // Appending 10 rows onto 10 makes lastid the cid at mData index 19.
            lastid = mData.get(mData.size() - 1).cid;
        } else {
            // An empty page shows the no-more toast only if some row has been loaded since the
            // activity started, since lastid is never reset.
            if (lastid != null && !"".equals(lastid)) {
                LToast.showToast("没有更多");
            }
        }
        // Above 5 rows the window pans for the keyboard and the input bar switches to its window
        // mode. With 5 or fewer the window resizes.
        if (mData.size() > 5) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            talk_bar.setWindowMode();
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // The list views are completed here as well as in the handlers. Completing them
        // more than once is harmless.
        mAdapter.notifyDataSetChanged();
        comment_listview.refreshComplete();
        comment_listview.loadMoreComplete();
    }

    /**
     * 发送评论 两种
     *
     * @param content
     *            发送文字
     * @param audiopath
     *            音频文件
     * @param audiotime
     *            音频时长
     * @param ctype
     *            0代表文字，2代表语音
     * @param reply_cid
     *            回复评论的id
     * @param reply_uid
     *            回复人的uid
     */
    private void sendCommentRequest(String content, File audiopath, String audiotime, String ctype, String reply_cid, String reply_uid) {
        // Tweet comment post; the user is identified by uid rather than the session token.
        // sendText calls it with ctype "0" and no file, sendAudio with ctype "2" and a file.
        if (AccountManager.getInstance().isLogin()) {
            HttpRequestParam param = new HttpRequestParam();
            param.scheme = "https";
            param.host = "api.example";
            param.path = "/v1_3/comment/newcmt";
            param.addPostParameter("tid", tid);
            param.addPostParameter("ctype", ctype);
            param.addPostParameter("uid", AccountManager.getInstance().getUserId());
            // Reply ids are attached only when both are non-empty; if either is missing, a plain
            // comment is sent.
            if (!TextUtils.isEmpty(reply_cid) && !TextUtils.isEmpty(reply_uid)) {
                param.addPostParameter("reply_cid", reply_cid);
                param.addPostParameter("reply_uid", reply_uid);
            }
            param.addPostParameter("content", content);
            // Text sends pass a null file, so file and duration are added only for voice.
            if (audiopath != null) {
                param.addPostParameter("file", audiopath);
                param.addPostParameter("duration", audiotime);
            }
            HttpUtil.post(param, sendCommentHttpHandler);
        } else {
            // When logged out nothing is sent and the login screen opens. The typed text stays in
            // the bar.
            LToast.showToast("请登录您的账号");
            AccountManager.getInstance().gotoLogin(WithVoiceCommentActivity.this);
        }
    }

    /**
     * Shared by all three send paths. A failure only shows a toast and keeps the typed text.
     */
    private AsyncHttpResponseHandler sendCommentHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int paramInt, Header[] paramArrayOfHeader, String paramString,
                              Throwable paramThrowable) {
            LToast.showToast("评论失败");
        }

        @Override
        public void onSuccess(int paramInt, Header[] paramArrayOfHeader, String paramString) {
            if (!TextUtils.isEmpty(paramString)) {
                TweenNewObject object = null;
                try {
                    object = JSONObject.parseObject(paramString, TweenNewObject.class);
                } catch (JSONException e) {
                }
                // A missing data object counts as failure here, unlike in the list handlers.
                if (object == null || object.errno != 0 || object.data == null) {
                    LToast.showToast("评论失败" + (object != null ? " errno=" + object.errno : ""));
                } else {
                    // A coin count above zero replaces the plain success toast with the coin
                    // toast.
                    if (object.data.cointask != null && Integer.parseInt(object.data.cointask.cointcount) > 0) {
                        AppUtils.ToastUtil.showCoinToast(WithVoiceCommentActivity.this, "每日评论", "+" + object.data.cointask.cointcount);
                    }else{
                        LToast.showToast("评论成功");
                    }
                    // The input is cleared only after a confirmed success. Then the first page is
                    // reloaded through the loader that matches subjecttype.
                    talk_bar.setEditText("");
                    if (TextUtils.equals("11", subjecttype) || TextUtils.equals("9", subjecttype) || TextUtils.equals("12", subjecttype)) {
                        requestCommentListRequest(false, "");
                    } else {
                        sendCommentListRequest(false, REQUEST_TYPE_NEW, "");
                    }
                }
            }
        }
    };

    /**
     * Single-entry menu for the long-press dialog.
     */
    String item[] = {"删除"};

    /**
     * Index and cid are fixed when the menu opens; picking the entry sends the delete for them.
     */
    private void showAlertDialog(final int index, final String commid) {
        dialog = new AlertDialog.Builder(WithVoiceCommentActivity.this).setItems(item, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendDeleteRequest(index, commid);
            }
        }).create();
        dialog.show();
    }

    /**
     * One delete endpoint serves both subject and tweet comments, authenticated by the session
     * token. On success the row at delIndex is removed locally instead of reloading, so the index
     * must still point at the same comment when the response arrives.
     */
    private void sendDeleteRequest(final int delIndex, String commid) {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.example";
        builder.path = "/comment/delcmt";
        builder.addGetParameter("token", AccountManager.getInstance().getSession());
        builder.addGetParameter("cid", commid);
        HttpUtil.get(builder, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int paramInt, Header[] paramArrayOfHeader, String paramString, Throwable paramThrowable) {
                Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int paramInt, Header[] paramArrayOfHeader, String paramString) {
                if (!TextUtils.isEmpty(paramString)) {
                    PubCommObject object = null;
                    try {
                        object = JSONObject.parseObject(paramString, PubCommObject.class);
                    } catch (JSONException e) {
                    }
                    if (object == null || object.errno != 0) {
                        Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
                        // The list is not reloaded, so lastid and the paging cursor still reflect
                        // rows loaded earlier.
                        mData.remove(delIndex);
                        mAdapter.notifyDataSetChanged();

                    }
                }
            }
        });
    }

    /**
     * Subject text comment: content, subjecttype and subjectid plus the session token. Reply ids
     * come from the fields, not from parameters.
     */
    private void sendCommentRequest(final String content, final String subjecttype, final String newsid) {
        if (AccountManager.getInstance().isLogin()) {
            HttpRequestParam param = new HttpRequestParam();
            param.scheme = "https";
            param.host = "api.example";
            param.path = "v1_3/cmt/newcmt";
            param.addPostParameter("content", content);
            param.addPostParameter("subjecttype", subjecttype);
            param.addPostParameter("subjectid", newsid);
            if (!TextUtils.isEmpty(reply_cid) && !TextUtils.isEmpty(reply_uid)) {
                param.addPostParameter("reply_cid", reply_cid);
                param.addPostParameter("reply_uid", reply_uid);
            }
            param.addPostParameter("token", AccountManager.getInstance().getSession());
            HttpUtil.post(param, sendCommentHttpHandler);
        } else {
            LToast.showToast("请登录您的账号");
            AccountManager.getInstance().gotoLogin(WithVoiceCommentActivity.this);
        }
    }

    /**
     * Subject voice comment: content is sent empty and the recording goes as file with its
     * duration. ctype arrives as "2" from sendAudio.
     */
    private void sendCommentRequest(File audiopath, String audiotime, String subjecttype, String newsid, String ctype) {
        if (AccountManager.getInstance().isLogin()) {
            HttpRequestParam param = new HttpRequestParam();
            param.scheme = "https";
            param.host = "api.example";
            param.path = "v1_3/cmt/newcmt";
            param.addPostParameter("subjecttype", subjecttype);
            param.addPostParameter("token", AccountManager.getInstance().getSession());
            param.addPostParameter("subjectid", newsid);
            param.addPostParameter("ctype",ctype);
            param.addPostParameter("content", "");
            if (audiopath != null) {
                param.addPostParameter("file", audiopath);
                param.addPostParameter("duration", audiotime);
            }
            if (!TextUtils.isEmpty(reply_cid) && !TextUtils.isEmpty(reply_uid)) {
                param.addPostParameter("reply_cid", reply_cid);
                param.addPostParameter("reply_uid", reply_uid);
            }
            HttpUtil.post(param, sendCommentHttpHandler);
        } else {
            LToast.showToast("请登录您的账号");
            AccountManager.getInstance().gotoLogin(WithVoiceCommentActivity.this);
        }
    }

    /**
     * Called by TalkBarLayout with the typed message. The subject branch sends materialid as
     * subjectid; the other branch sends ctype "0" with no audio.
     */
    @Override
    public void sendText(String message) {
        if (TextUtils.equals(subjecttype, "11") || TextUtils.equals("9", subjecttype) || TextUtils.equals("12", subjecttype)) {
            sendCommentRequest(message, subjecttype, materialid);
        } else {
            sendCommentRequest(message, null, null, "0", reply_cid, reply_uid);
        }
    }

    @Override
    public void sendAudio(String path, String time) {
        if (TextUtils.equals(subjecttype, "11") || TextUtils.equals("9", subjecttype) || TextUtils.equals("12", subjecttype)) {
            sendCommentRequest(new File(path), time, subjecttype, materialid, "2");
        } else {
            sendCommentRequest(null, new File(path), time, "2", reply_cid, reply_uid);
        }
    }

}
