/*
 * Shows the signed-in user's system notifications as a pageable list, fetched 10 at a time.
 * onCreate shows a progress dialog and asks for the newest page with empty ids. Refresh sends
 * "new" and load-more sends "next", each carrying the sys_msg_id of the first and last items held.
 * httpHandler handles every list reply, replacing or appending according to the type echoed in the
 * response. A long press stores the item and offers a one-item menu whose choice sends a delete;
 * httpDeleteHandler removes the item locally when errno is 0.
 */
package com.app.meiyuan.ui.personal.msg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.SysMsgAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.AppManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.NewMsgObject;
import com.app.meiyuan.bean.PubCommObject;
import com.app.meiyuan.config.ErrorResponseHandler;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.push.PushManager;
import com.app.meiyuan.ui.welcome.SplashActivity;
import com.app.meiyuan.util.LToast;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;

/**
 * @Description 系统通知
 */
public class SystemMsgListActivity extends BaseActivity {
    /**
     * TYPE_NEW requests the newest page and, when echoed back, replaces the list; TYPE_NEXT
     * requests the following page, which is appended.
     */
    public static final String TYPE_NEW = "new";
    public static final String TYPE_NEXT = "next";

    private TextView titleText;
    /**
     * Given to the adapter when it is built; handlers change this list and then call
     * notifyDataSetChanged, and its first and last items provide the paging ids.
     */
    private List<NewMsgObject.DataBean.MsgListBean> contentList = new LinkedList<>();
    private XRecyclerView mPullRefreshListView;
    private SysMsgAdapter mAdapter;
    /**
     * Stores the "isFromPush" extra; back navigation changes only when it equals "push".
     */
    private String fromWhere;
    /**
     * Shared by the initial load, refresh and load-more, so the reply's own type, not the caller,
     * decides how the list changes.
     */
    private AsyncHttpResponseHandler httpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            // Closing the dialog and both spinners on failure leaves the list ready for another
            // pull or scroll.
            dismissProgressDialog();
            Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
            mPullRefreshListView.refreshComplete();
            mPullRefreshListView.loadMoreComplete();
        }

        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            // With an empty body, parsing is skipped and only the completion calls at the end run.
            if (!TextUtils.isEmpty(s)) {
                dismissProgressDialog();
                NewMsgObject topicsObject = null;
                // Parse errors are swallowed; topicsObject stays null and is reported as a failed
                // fetch.
                try {
                    topicsObject = JSONObject.parseObject(s, NewMsgObject.class);
                } catch (JSONException e) {
                }
                if (topicsObject == null) {
                    LToast.showToast("获取数据失败");
                } else {
                    // A non-zero errno is handed to the shared error handler while the list stays
                    // as it was.
                    if (topicsObject.errno != 0) {
                        ErrorResponseHandler.handleError(topicsObject.errno);
                    } else {
                        if (topicsObject.getData() != null && topicsObject.getData().getMsg_list() != null) {
                            // Example: a "new" reply with 4 messages turns a 15-item list into
                            // those 4; a "next" reply with 10 grows a 10-item list to 20.
                            if (topicsObject.getData().getType().equals(TYPE_NEW)) {
                                contentList.clear();
                                contentList.addAll(topicsObject.getData().getMsg_list());
                            } else {
                                // An empty "next" page shows the no-more message; the following
                                // addAll leaves the list unchanged.
                                if (topicsObject.getData().getMsg_list().size() == 0) {
                                    LToast.showToast("没有更多");
                                    mPullRefreshListView.refreshComplete();
                                    mPullRefreshListView.loadMoreComplete();
                                }
                                contentList.addAll(topicsObject.getData().getMsg_list());
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            LToast.showToast("暂时没有通知");
                        }
                    }
                }
            }
            // Re-attaching the placeholder on each handled reply makes an empty contentList show
            // it.
            mPullRefreshListView.setEmptyView(findViewById(R.id.empty));
            // Both spinners are stopped because the handler cannot tell whether refresh or
            // load-more is pending.
            mPullRefreshListView.refreshComplete();
            mPullRefreshListView.loadMoreComplete();
        }
    };

    /**
     * Views must be inflated before initView, and initView must create the list view and adapter
     * before the first request, since httpHandler uses both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sysmsg);
        showProgressDialog();
        fromWhere = getIntent().getStringExtra("isFromPush");
        contentList.clear();
        initView();
        // The first load sends empty first and last ids.
        sendRequest(TYPE_NEW, "", "");
    }

    private void initView() {
        titleText = (TextView) findViewById(R.id.tv_titlebar_title);
        titleText.setText("系统通知");
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A screen opened from a push with no home activity starts the splash screen
                // before it finishes.
                if ("push".equals(fromWhere) && AppManager.getInstance().getHomeActivity() == null) {
                    openActivity(SplashActivity.class);
                }
                finish();
            }
        });
        mPullRefreshListView = (XRecyclerView) findViewById(R.id.topics_pull_list_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mPullRefreshListView.setLayoutManager(layoutManager);
        mPullRefreshListView.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        mPullRefreshListView.setRefreshProgressStyle(ProgressStyle.BallBeat);
        mPullRefreshListView.setPullRefreshEnabled(true);
        mPullRefreshListView.setLoadingMoreEnabled(true);
        mPullRefreshListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                String fmid = "";
                String lmid = "";
                // An empty list keeps both ids as "", matching the first load. Example: ids 30
                // down to 21 send first_id "30" and last_id "21".
                if (contentList.size() > 0) {
                    fmid = contentList.get(0).getSys_msg_id() + "";
                    lmid = contentList.get(contentList.size() - 1).getSys_msg_id() + "";
                }
                sendRequest(TYPE_NEW, fmid, lmid);
            }

            @Override
            public void onLoadMore() {
                // Same id pair as refresh; only the type sent differs.
                String fmid = "";
                String lmid = "";
                if (contentList.size() > 0) {
                    fmid = contentList.get(0).getSys_msg_id() + "";
                    lmid = contentList.get(contentList.size() - 1).getSys_msg_id() + "";
                }
                sendRequest(TYPE_NEXT, fmid, lmid);
            }
        });
        registerForContextMenu(mPullRefreshListView);
        mAdapter = new SysMsgAdapter(this, contentList);
        mPullRefreshListView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new SysMsgAdapter.OnRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(View view, NewMsgObject.DataBean.MsgListBean entity) {
                // Taps on items without a jump target are ignored; others go through the push
                // manager's jump handling.
                if (entity != null && entity.getJump() != null) {
                    PushManager.getInstance().executePushJump(SystemMsgListActivity.this, entity.getJump());
                }
            }
        });
        mAdapter.setOnLongClickListener(new SysMsgAdapter.OnRecyclerViewLongClickListener() {

            @Override
            public void onLongClick(View view, NewMsgObject.DataBean.MsgListBean entity, int pos) {
                if (entity != null) {
                    // A single remembered item: a second long press before the delete reply
                    // arrives replaces it.
                    deletingEntity = entity;
                    showAlertDialog(entity.getSys_msg_id() + "");
                }
            }
        });
    }

    /**
     * Page size (rn) is fixed at 10 and infotype selects system notifications; uid and the session
     * token come from AccountManager.
     */
    private void sendRequest(String type, String firstid, String lastid) {
        final HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.msgservice.example";
        builder.path = "/v1_3/system_message/get";
        builder.addPostParameter("type", type);
        builder.addPostParameter("uid", AccountManager.getInstance().getUserId());
        builder.addPostParameter("first_id", firstid + "");
        builder.addPostParameter("infotype", "2");  //2系统通知，3问答通知
        builder.addPostParameter("last_id", lastid + "");
        builder.addPostParameter("rn", "10");
        builder.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(builder, httpHandler);
    }

    AlertDialog dialog;
    /**
     * The menu's sole option; tapping it sends the delete.
     */
    String[] item = new String[]{"删除"};
    // message chosen for deletion by long press
    private NewMsgObject.DataBean.MsgListBean deletingEntity;

    /**
     * msgid is fixed at long-press time, so the request targets that message whatever happens to
     * the list meanwhile.
     */
    private void showAlertDialog(final String msgid) {
        dialog = new AlertDialog.Builder(this).setItems(item, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendDeleteRequest(msgid);
            }
        }).create();
        dialog.show();
    }

    /**
     * Deletion is sent as a GET with token and sys_msg_id in the query, answered by
     * httpDeleteHandler.
     */
    private void sendDeleteRequest(String msgid) {
        final HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.msgservice.example";
        builder.path = "/v1_3/system_message/del";
        builder.addGetParameter("token", AccountManager.getInstance().getSession());
        builder.addGetParameter("sys_msg_id", msgid);
        HttpUtil.get(builder, httpDeleteHandler);
    }

    /**
     * The list changes only when errno is 0; an empty body shows no message at all.
     */
    private AsyncHttpResponseHandler httpDeleteHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            if (!TextUtils.isEmpty(s)) {
                PubCommObject object = null;
                try {
                    object = JSONObject.parseObject(s, PubCommObject.class);
                } catch (JSONException e) {
                }
                if (object != null) {
                    if (object.errno == 0) {
                        Toast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
                        // Drops the first element equal to deletingEntity without a reload; the
                        // remaining items keep their order and later paging ids come from them.
                        contentList.remove(deletingEntity);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Hardware back mirrors the title-bar button: from a push with no home activity it opens
        // the splash screen, finishes and returns true to consume the key; otherwise the default
        // handling decides.
        if (KeyEvent.KEYCODE_BACK == keyCode && "push".equals(fromWhere) && AppManager.getInstance().getHomeActivity() == null) {
            openActivity(SplashActivity.class);
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }
}
