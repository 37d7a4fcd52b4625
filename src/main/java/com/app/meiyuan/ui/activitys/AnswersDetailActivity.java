/*
 * Shows a question-and-answer page for one activity: a web page loaded into a list header,
 * followed by a pull-to-refresh, load-more list of comments, plus a talk bar for posting new
 * questions. onCreate reads the target from a deep-link URI or from intent extras and posts the
 * activity-data request, then initView builds the views and posts the first comment page.
 * QaDataHttpHandler fills the title and share fields and only then attaches the comment, like,
 * collect and share listeners. The comment handler merges answered and unanswered items into
 * mData, the list shared with the adapter. The paging cursor comes from mNoreply, and the isOld
 * field tells the handler whether to append or replace. Handlers touch views bound in initView, so
 * they rely on their responses arriving after onCreate has finished.
 */
package com.app.meiyuan.ui.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.ActivityQaRefreshEvent;
import com.app.meiyuan.adapter.AnswersDetaiListAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseWebViewActivity;
import com.app.meiyuan.bean.AnswersDetailObject;
import com.app.meiyuan.bean.QaDataObject;
import com.app.meiyuan.bean.ReplyBeanObject;
import com.app.meiyuan.bean.TweenNewObject;
import com.app.meiyuan.bean.ZanObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.mvp.utils.collection.CollectionControllerUtils;
import com.app.meiyuan.social.ShareUtils;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NetworkUtils;
import com.app.meiyuan.util.SchemeOpenPager;
import com.app.meiyuan.util.SoftKeyboardStateHelper;
import com.app.meiyuan.widgets.TalkBarLayout;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.apache.http.Header;
import org.greenrobot.eventbus.Subscribe;

/**
 * 答题活动详情(作废)
 */
@Deprecated
public class AnswersDetailActivity extends BaseWebViewActivity implements TalkBarLayout.OnSendMessageListener, AnswersDetaiListAdapter.onAudioClickListener {
    private ImageView ly_share;
    private ImageView iv_zan_pic;
    private TextView titlename;
    private TextView tvWenda;
    private TextView btn_comment;

    private ImageView iv_collect;
    private LinearLayout ly_love;
    /**
     * Activity id read from the intent; it is posted with the data, comment-list, like and
     * new-comment requests.
     */
    private String newsid;
    /**
     * Page address loaded into the header web view.
     */
    private String url;
    private String fromWhere;

    private RelativeLayout mRootView;
    private LinearLayout header;
    private WebView webView;
    private LinearLayout noNetWork;
    private XRecyclerView listview;
    private View headerView;

    private TalkBarLayout talk_bar;
    private LinearLayout bottomBar;

    private AnswersDetaiListAdapter listAdapter;
    /**
     * Backing list handed to the adapter in setadapter. Each page adds its answered items first
     * and then its unanswered ones; it is cleared on a first-page load and trimmed by the delete
     * handler.
     */
    private ArrayList<ReplyBeanObject> mData = new ArrayList<ReplyBeanObject>();
    /**
     * Answered items collected across pages, kept so each can be stamped has_answer = 1.
     */
    private ArrayList<ReplyBeanObject> reply_Data = new ArrayList<ReplyBeanObject>();
    /**
     * Unanswered items collected across pages, kept so each can be stamped has_answer = 0.
     */
    private ArrayList<ReplyBeanObject> noreply_mData = new ArrayList<ReplyBeanObject>();
    /**
     * Unanswered items seen so far; the cid of its last element is the load-more cursor.
     */
    private ArrayList<ReplyBeanObject> mNoreply = new ArrayList<ReplyBeanObject>();


    /**
     * Parsed activity data set by QaDataHttpHandler; the share callbacks read its qaid, so they
     * need it loaded first.
     */
    private QaDataObject mQaDataObject;
    private AnswersDetailObject object;

    /**
     * Mode of the comment request in flight: true appends a page, false replaces the list. It
     * lives in a field because the asynchronous handler reads it later, so the most recent call
     * decides the mode.
     */
    private boolean isOld;
    /**
     * Comma-separated user ids from the activity data; arrayStr holds the split, e.g. "12,34"
     * gives ["12","34"].
     */
    private String answer_uids;
    /**
     * Holds the cid of the item awaiting deletion; the delete handler removes mData entries with
     * this cid.
     */
    private String delete_position;
    /**
     * Share state string taken from the server's is_share field; the value "2" makes the share
     * button use the variant that passes newsid.
     */
    private String isShare = "1";

    private String shareUrl;
    private String shareContent;
    private String shareTitle;
    private String shareImage;
    /**
     * Empty until the activity data arrives, so item clicks open nothing before then.
     */
    private String[] arrayStr = new String[]{};

    /**
     * Latest flag reported by the collection controller's status listener.
     */
    private int fav;

    /**
     * True when the page was opened from a URI; the back button and the back key then both go
     * through SchemeOpenPager.
     */
    private boolean isScheme = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answers_detail);
        // Reports an analytics event each time the page is created.
        MobclickAgent.onEvent(this, "into_articleDetail");
        getIntentData();
        initView();
    }


    /**
     * Accepts two launch forms: a data URI carrying newsid and url query parameters, or plain
     * string extras.
     */
    private void getIntentData() {
        // The comment-request handlers dismiss this dialog, so it normally stays until the first
        // comment page returns or fails.
        showProgressDialog(false);
        if (getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            newsid = uri.getQueryParameter("newsid");
            // Only the URI path passes the url through the inherited ownPage; the extras path uses
            // the url as given.
            url = ownPage(uri.getQueryParameter("url"));
            Log.e("Host", uri.getHost());
            Log.e("path", uri.getPath());
            isScheme = true;
        } else {
            Intent i = getIntent();
            newsid = i.getStringExtra("newsid");
            url = i.getStringExtra("url");
            fromWhere = i.getStringExtra("isFromPush");
        }
        // Posts the activity-data request in both launch paths; its handler runs after initView
        // has bound the views it uses.
        QaDataRequest(newsid);

    }

    @Subscribe
    public void onEvent(ActivityQaRefreshEvent event) {
        sendCorrectDetailRequest(false, "");
    }

    private void initView() {
        mRootView = ((RelativeLayout) findViewById(R.id.rl_rootView));
        noNetWork = (LinearLayout) findViewById(R.id.net_empty_layout);

        // Inflating the web view into the list header makes the page content scroll together with
        // the comments.
        headerView = LayoutInflater.from(this).inflate(R.layout.answers_header, null);
        webView = (WebView) headerView.findViewById(R.id.webView);
        webView = setWebViewparams(webView, url);
        webView.loadUrl(url);


        listview = (XRecyclerView) findViewById(R.id.listview);
        android.support.v7.widget.RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listview.setLayoutManager(layoutManager);
        listview.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        listview.setRefreshProgressStyle(ProgressStyle.BallBeat);
        listview.setPullRefreshEnabled(true);
        listview.setLoadingMoreEnabled(true);
        // A pull-down reloads the first page; load-more continues from the last unanswered item.
        listview.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                sendCorrectDetailRequest(false, "");
            }

            @Override
            public void onLoadMore() {
                // If unanswered items have cids 101, 102 and 103, the next request sends last_cid
                // "103". With none loaded, the indicator stops at once because there is no cursor.
                if (mNoreply != null && mNoreply.size() > 0) {
                    sendCorrectDetailRequest(true, mNoreply.get(mNoreply.size() - 1).cid);
                } else {
                    listview.loadMoreComplete();
                }
            }
        });
        listview.addHeaderView(headerView);

        titlename = (TextView) findViewById(R.id.tv_titlebar_title);
        tvWenda = (TextView) findViewById(R.id.tv_wenda);
        talk_bar = (TalkBarLayout) findViewById(R.id.talk_bar);
        // The voice button is hidden, which matches the empty sendAudio.
        talk_bar.hideYuyinBtn();
        titlename.setText("");

        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        iv_zan_pic = (ImageView) findViewById(R.id.iv_zan_pic);

        bottomBar = (LinearLayout) findViewById(R.id.layout);
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isScheme) {
                    SchemeOpenPager.checkPager(AnswersDetailActivity.this, isScheme);
                } else {
                    goback();
                }
            }
        });

        ly_love = (LinearLayout) findViewById(R.id.con_det_love);
        btn_comment = (TextView) findViewById(R.id.btn_comment);
        ly_share = (ImageView) findViewById(R.id.con_det_share);

        // Needs listview already assigned, because setadapter attaches the adapter to it.
        setadapter();

        talk_bar.setEditHint("输入问题");
        talk_bar.setOnSendMessageListener(this);
        talk_bar.setCanSendPic(false);

        // Without a network the empty layout replaces the list and no comment request is sent;
        // tapping that layout retries.
        if (NetworkUtils.isNetworkAvailable(this)) {
            sendCorrectDetailRequest(false, "");
        } else {
            noNetWork.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        }
        noNetWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isNetworkAvailable(AnswersDetailActivity.this)) {

                    // Retrying reloads the header page and the first comment page together, since
                    // both could have failed offline.
                    webView.reload();
                    sendCorrectDetailRequest(false, "");
                } else {
                    LToast.showToast("没有网络");
                    noNetWork.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                }
            }
        });

        // Keyboard state swaps the two bars: the talk bar shows only while the keyboard is open,
        // and the normal bottom bar shows otherwise.
        SoftKeyboardStateHelper soft = new SoftKeyboardStateHelper(mRootView);
        soft.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                bottomBar.setVisibility(View.GONE);
                talk_bar.setVisibility(View.VISIBLE);
                talk_bar.findViewById(R.id.txtMessage).setFocusable(true);
            }

            @Override
            public void onSoftKeyboardClosed() {
                bottomBar.setVisibility(View.VISIBLE);
                talk_bar.setVisibility(View.GONE);

            }
        });
    }


    /**
     * 展示参数的请求
     */
    private void QaDataRequest(String newsid) {
        // Posts the activity id with the session token; the result goes to QaDataHttpHandler.
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.example";
        param.path = "/v2_3_5/activity/qa";

        param.addPostParameter("newsid", newsid);
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(param, QaDataHttpHandler);
    }

    /**
     * 分享接口
     */
    private void ShareRequest(String qaid, String type) {
        // Type "get" is sent when the page loads, and an empty type after a share completes.
        // ShareHttpHandler then stores the returned is_share.
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.example";
        param.path = "/v2_3_5/activity/qa_share";

        param.addPostParameter("qaid", qaid);
        param.addPostParameter("type", type);
        param.addPostParameter("token", AccountManager.getInstance().getSession());

        HttpUtil.post(param, ShareHttpHandler);
    }

    /**
     * 删除
     */
    private void delQa(String cid) {
        // Sends the cid to delete; delQaHttpHandler removes the item locally using
        // delete_position.
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.example";
        param.path = "/comment/delcmt";

        param.addPostParameter("cid", cid);
        param.addPostParameter("token", AccountManager.getInstance().getSession());

        HttpUtil.post(param, delQaHttpHandler);
    }


    /**
     * isold false fetches the first page and replaces the lists; true appends the page after
     * lascid. Unlike the other requests, no token is sent.
     */
    private void sendCorrectDetailRequest(boolean isold, String lascid) {
        isOld = isold;
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.example";
        param.path = "/v2_3_5/activity/qa_cmt";

        param.addPostParameter("newsid", newsid);
        // An empty cursor means the first page, so last_cid is left out.
        if (!TextUtils.isEmpty(lascid)) {
            param.addPostParameter("last_cid", lascid);
            Log.e("last_cid", lascid);
        }


        HttpUtil.post(param, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int paramInt, Header[] paramArrayOfHeader,
                                  String paramString, Throwable paramThrowable) {
                dismissProgressDialog();
                LToast.showToast("数据请求失败");
            }

            @Override
            public void onSuccess(int paramInt, Header[] paramArrayOfHeader,
                                  String s) {
                dismissProgressDialog();
                try {
                    object = JSONObject.parseObject(s, AnswersDetailObject.class);
                    noNetWork.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                    if (object.getData() != null) {
                        // A first-page load clears all four lists, so stale items and the paging
                        // cursor both reset.
                        if (!isOld) {
                            mData.clear();
                            mNoreply.clear();

                            reply_Data.clear();
                            noreply_mData.clear();
                        }
                        // Answered items are stamped has_answer = 1; the long-click handler reads
                        // this to decide whether deletion is allowed.
                        if (object.getData().getReply().size() > 0) {
                            reply_Data.addAll(object.getData().getReply());
                            // The loop runs over every answered item collected so far, so items
                            // from earlier pages are stamped again with the same value.
                            for (ReplyBeanObject b : reply_Data) {
                                b.has_answer = 1;
                            }
                            mData.addAll(object.getData().getReply());
                        }

                        // Unanswered items are stamped 0 and follow the answered ones in mData.
                        if (object.getData().getNoreply().size() > 0) {
                            noreply_mData.addAll(object.getData().getNoreply());
                            for (ReplyBeanObject b : noreply_mData) {
                                b.has_answer = 0;
                            }
                            mData.addAll(object.getData().getNoreply());
                            // The current page's items end noreply_mData, so the last element of
                            // mNoreply, the next cursor, moves forward to this page.
                            mNoreply.addAll(noreply_mData);

                        } else {
                            // An appended page with no unanswered items shows a toast that there
                            // is nothing more.
                            if (isOld) {
                                LToast.showToast("没有更多");
                            }
                        }

                        // Both indicators are stopped, whichever of them started this request.
                        listAdapter.notifyDataSetChanged();
                        listview.refreshComplete();
                        listview.loadMoreComplete();
                    }


                } catch (JSONException e) {
                }
            }
        });
    }


    /**
     * Handles the activity data. A failure closes the page, because the title, share data and the
     * buttons that need them come only from this response.
     */
    private AsyncHttpResponseHandler QaDataHttpHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onFailure(int paramInt, Header[] paramArrayOfHeader, String paramString, Throwable paramThrowable) {
            dismissProgressDialog();
            LToast.showToast("数据请求失败");
            finish();
        }

        @Override
        public void onSuccess(int paramInt, Header[] paramArrayOfHeader, String s) {
            Log.e("QaDataHttpHandler", s);
            // Reads getData() without a null check, so it expects the data object to be present.
            mQaDataObject = JSONObject.parseObject(s, QaDataObject.class);

            titlename.setText(mQaDataObject.getData().getTitle());

            shareContent = mQaDataObject.getData().getDesc();
            shareTitle = mQaDataObject.getData().getTitle();
            shareUrl = mQaDataObject.getData().getShare_url();

            // The first image becomes the share image; with no images, shareImage stays null.
            if (mQaDataObject.getData().getImgs() != null && mQaDataObject.getData().getImgs().size() > 0) {
                shareImage = mQaDataObject.getData().getImgs().get(0).getImg();
            }
            // The share state is fetched only for a logged-in user, so otherwise isShare keeps its
            // default "1".
            if (AccountManager.getInstance().isLogin()) {
                ShareRequest(mQaDataObject.getData().getQaid(), "get");
            }


            answer_uids = mQaDataObject.getData().getAnswer_uids();
            arrayStr = answer_uids.split(",");

            // These listeners are attached only here, so the comment, like and share buttons do
            // nothing until this response arrives.
            btn_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isNetworkAvailable(AnswersDetailActivity.this)) {
                        showkeyboard(talk_bar.findViewById(R.id.txtMessage));
                        bottomBar.setVisibility(View.GONE);
                        talk_bar.setVisibility(View.VISIBLE);
                        talk_bar.findViewById(R.id.txtMessage).setFocusable(true);
                    } else {
                        LToast.showToast("没有网络");
                    }
                }
            });


            // Logged-out users are sent to login; otherwise the like is sent and the button is
            // disabled, and nothing here enables it again.
            ly_love.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isNetworkAvailable(AnswersDetailActivity.this)) {
                        if (!AccountManager.getInstance().isLogin()) {
                            AccountManager.getInstance().gotoLogin(AnswersDetailActivity.this);
                        } else {
                            SendZanRequest(newsid);
                            ly_love.setClickable(false);
                        }
                    } else {
                        LToast.showToast("没有网络");
                    }
                }
            });


            // Binds the collect icon to this newsid with type "4" and the server's initial fav
            // flag; later changes come back through onStatusChange.
            CollectionControllerUtils collectionControllerUtils =
                    new CollectionControllerUtils(AnswersDetailActivity.this, iv_collect);
            collectionControllerUtils.bind(mQaDataObject.getData().getNewsid(),
                    "4",
                    mQaDataObject.getData().getFav(), new CollectionControllerUtils.OnStatusChangeListener() {
                        @Override
                        public void onStatusChange(int flag) {
                            fav = flag;
                        }
                    });

            //分享
            ly_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isNetworkAvailable(AnswersDetailActivity.this)) {
                        // With state "2" the share call passes newsid. Otherwise a callback runs
                        // after the share: it sets the adapter's share state to "2" and, for a
                        // logged-in user, posts ShareRequest so isShare is refreshed from the
                        // server.
                        if ("2".equals(isShare)) {
                            ShareUtils.getInstance().share(AnswersDetailActivity.this, shareTitle,
                                    shareContent, "", shareUrl, shareImage, true, newsid, "8");
                        } else {
                            ShareUtils.getInstance().share(AnswersDetailActivity.this, shareTitle,
                                    shareContent, "", shareUrl, shareImage, true, new ShareUtils.ShareCommonResultListener() {
                                @Override
                                public void onShareListener(String result) {
                                    listAdapter.setShare("2");
                                    listAdapter.notifyDataSetChanged();
                                    if (AccountManager.getInstance().isLogin()) {
                                        ShareRequest(mQaDataObject.getData().getQaid(), "");
                                    }

                                }
                            }, "8");
                        }


                    } else {
                        LToast.showToast("没有网络");
                    }
                }
            });

        }
    };


    /**
     * Stores the server's share state and passes it to the adapter. A failure here also closes the
     * page.
     */
    private AsyncHttpResponseHandler ShareHttpHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onFailure(int paramInt, Header[] paramArrayOfHeader, String paramString, Throwable paramThrowable) {
            dismissProgressDialog();
            LToast.showToast("数据请求失败");
            finish();
        }

        @Override
        public void onSuccess(int paramInt, Header[] paramArrayOfHeader, String s) {
            Log.e("ShareHttpHandler", s);
            if (!TextUtils.isEmpty(s)) {
                // Reads data.is_share from the response; an empty body leaves isShare unchanged.
                isShare = JSONObject.parseObject(s).getJSONObject("data").getString("is_share");
                listAdapter.setShare(isShare);
                listAdapter.notifyDataSetChanged();

            }
        }
    };

    /**
     * After a successful delete, matching items are removed from mData only; the other three lists
     * keep them.
     */
    private AsyncHttpResponseHandler delQaHttpHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onFailure(int paramInt, Header[] paramArrayOfHeader, String paramString, Throwable paramThrowable) {
            LToast.showToast("删除失败");
        }

        @Override
        public void onSuccess(int paramInt, Header[] paramArrayOfHeader, String s) {
            Log.e("delQaHttpHandler", s);
            try {
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).cid.equals(delete_position)) {
                        mData.remove(i);
                    }
                }
                listAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
            }
        }
    };


    /**
     * The adapter shares mData, so every list change above only needs notifyDataSetChanged.
     */
    private void setadapter() {
        listAdapter = new AnswersDetaiListAdapter(mData, this);
        listAdapter.setOnAudioClickListener(this);
        listview.setAdapter(listAdapter);

        // Opens AnswersTalkActivity for a top-level item (reply_uid and reply_cid both 0), and
        // only when the logged-in user's id appears in arrayStr. It passes the item's cid and uid
        // and this activity's id as subjectid.
        listAdapter.setOnItemClickListener(new AnswersDetaiListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, ReplyBeanObject entity) {
                int reply_uid = entity.reply_uid;
                int reply_cid = entity.reply_cid;
                String cid = entity.cid;
                String uid = entity.uid;
                if (AccountManager.getInstance().isLogin()) {
                    String self_uid = AccountManager.getInstance().getUserData().uid;
                    for (String ss : arrayStr) {
                        if (ss.equals(self_uid) && reply_uid == 0 && reply_cid == 0) {
                            Intent intent = new Intent(AnswersDetailActivity.this, AnswersTalkActivity.class);
                            intent.putExtra("cid", cid);
                            intent.putExtra("uid", uid);
                            intent.putExtra("subjectid", newsid);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        // Offers deletion only for the user's own items. A top-level item qualifies only while
        // has_answer is 0, while a reply (non-zero reply ids) always does. For example, an own
        // top-level item with has_answer 1 shows no dialog.
        listAdapter.setOnLongClickListener(new AnswersDetaiListAdapter.OnRecyclerViewLongClickListener() {
            @Override
            public void onLongClick(View view, ReplyBeanObject entity, int pos) {
                int reply_uid = entity.reply_uid;
                int reply_cid = entity.reply_cid;
                int has_answers = entity.has_answer;


                String uid = entity.uid;

                if (AccountManager.getInstance().isLogin()) {
                    String self_uid = AccountManager.getInstance().getUserData().uid;
                    if (self_uid.equals(uid)) {
                        if (reply_uid == 0 && reply_cid == 0) {
                            if (has_answers == 0) {
                                delete_position = entity.cid;
                                showDialogs(entity.cid);
                            }
                        } else {
                            delete_position = entity.cid;
                            showDialogs(entity.cid);
                        }
                    }
                }
            }
        });

    }


    @Override
    public void sendText(String text) {
        sendCommentRequest(text, "8", newsid);
        talk_bar.setVisibility(View.GONE);
        bottomBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void sendAudio(String audioPath, String timeLenth) {
    }

    /**
     * A logged-out user gets a toast and the login page, and nothing is posted.
     */
    private void sendCommentRequest(String content, String subjecttype, String newsid) {
        if (AccountManager.getInstance().isLogin()) {
            HttpRequestParam param = new HttpRequestParam();
            param.scheme = "https";
            param.host = "api.example";
            param.path = "v1_3/cmt/newcmt";

            param.addPostParameter("content", content);
            param.addPostParameter("subjecttype", subjecttype);
            param.addPostParameter("subjectid", newsid);
            param.addPostParameter("token", AccountManager.getInstance().getSession());
            HttpUtil.post(param, sendCommentHttpHandler);
        } else {
            LToast.showToast("请登录您的账号");
            AccountManager.getInstance().gotoLogin(this);
        }
    }

    /**
     * On errno 0, a non-empty server message is shown as-is. Otherwise the success toast and a
     * first-page reload happen only when there is no coin task or its count is 0 or less; with a
     * count of "5", neither happens, but the input is still cleared.
     */
    private AsyncHttpResponseHandler sendCommentHttpHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
            LToast.showToast("提交问题失败");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String s) {
            if (!TextUtils.isEmpty(s)) {
                TweenNewObject object = null;
                try {
                    object = JSONObject.parseObject(s, TweenNewObject.class);
                } catch (JSONException e) {
                }
                if (object != null) {
                    if (object.errno == 0) {
                        if (object.data != null) {
                            if (object.data.message != null && !"".equals(object.data.message)) {
                                LToast.showToast(object.data.message);
                            } else {
                                if (object.data.cointask == null || Integer.parseInt(object.data.cointask.cointcount) <= 0) {
                                    LToast.showToast("提交问题成功");
                                    sendCorrectDetailRequest(false, "");
                                }
                                talk_bar.setEditText("");
                            }
                        }
                    }
                }
            }
        }
    };


    @Override
    public void AudioClick() {
        ShareUtils.getInstance().shareDk(this, shareTitle, shareContent, "", shareUrl, shareImage, true,
                new ShareUtils.ShareCommonResultListener() {
                    @Override
                    public void onShareListener(String result) {
                        listAdapter.setShare("2");
                        listAdapter.notifyDataSetChanged();
                        if (AccountManager.getInstance().isLogin()) {
                            ShareRequest(mQaDataObject.getData().getQaid(), "");
                        }

                    }
                });
    }

    /**
     * 发送点赞
     */
    private void SendZanRequest(String newsid) {
        // Posts the like with news_type "2" for this activity id; zanHttpHandler handles the
        // result.
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.example";
        param.path = "/v2_3_5/activity/article_zan";
        param.addPostParameter("news_type", "2");
        param.addPostParameter("newsid", newsid);
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(param, zanHttpHandler);
    }

    /**
     * Failures are ignored. A body that fails to parse shows a toast, errno 0 switches the icon to
     * the liked image, and any other errno is shown in a toast.
     */
    private AsyncHttpResponseHandler zanHttpHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String s) {
            if (!TextUtils.isEmpty(s)) {
                ZanObject object = null;
                try {
                    object = JSONObject.parseObject(s, ZanObject.class);
                } catch (JSONException e) {
                }
                if (object == null) {
                    LToast.showToast("数据解析失败");
                } else if (object.errno == 0) {//0代表成功
                    iv_zan_pic.setBackgroundResource(R.drawable.xq_yidianzan);
                } else {
                    LToast.showToast("获取数据失败 errno=" + object.errno);
                }
            }
        }
    };

    /**
     * Deletion runs only after the user confirms; cancel just closes the dialog.
     */
    private void showDialogs(final String cid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认删除吗?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                delQa(cid);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        SchemeOpenPager.checkPager(this, isScheme);
    }


}
