/*
 * Shows the user's private-message conversations below two fixed header rows, one for system
 * notices and one for Q&A messages. onCreate builds the views and then sends two requests: a POST
 * whose reply fills the header rows with their newest entry and unread badges, and a GET for the
 * first page of conversations. Pull-to-refresh and load-more reuse that GET, and share the isOld
 * flag and the last_sixin_id cursor with its handler, which either replaces or appends to
 * contentList. Long-pressing a conversation records its index and offers a delete dialog; a
 * successful delete reply removes that index from the list.
 */
package com.app.meiyuan.ui.personal.msg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.LetterListAdapter;
import com.app.meiyuan.adapter.ViewHolder.RecyclerItemClickListener;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.MsgObject;
import com.app.meiyuan.bean.NewMsgObject;
import com.app.meiyuan.bean.PubCommObject;
import com.app.meiyuan.bean.RedNumObject;
import com.app.meiyuan.config.ErrorResponseHandler;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 私信列表页面
 */
public class LetterListActivity extends BaseActivity {

    private XRecyclerView letterRecycleViwe;
    private LetterListAdapter mAdapter;
    /**
     * Backing list for mAdapter; the response handlers change it in place and then call
     * notifyDataSetChanged, and the click listeners index into it.
     */
    private ArrayList<MsgObject.MsgContent> contentList = new ArrayList<>();
    private TextView titleText;
    /**
     * Written by each sendSiXinListRequest and read later by httpHandler when the reply arrives:
     * false means the reply replaces contentList, true means it is appended.
     */
    private boolean isOld = false;

    private RelativeLayout layout_sys_msg;
    private TextView tv_sys_item_text;
    private TextView tv_sys_item_create_at;
    private TextView iv_sys_item_header_red;

    private RelativeLayout layout_qa_msg;
    private TextView tv_qa_item_text;
    private TextView tv_qa_item_create_at;
    private TextView iv_qa_item_header_red;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter);
        // initView must run before the two requests, because both reply handlers write to the
        // header views and the recycler view that it creates; the progress dialog is dismissed
        // only by the conversation-list handlers, not by the header request.
        showProgressDialog();
        initView();
        sendMsgRequest("new");
        sendSiXinListRequest(false, "");
    }

    private void initView() {
        // Inflated without a parent and added as a list header further down, so both fixed rows
        // scroll with the conversations.
        View headerView = LayoutInflater.from(this).inflate(R.layout.letterlist_header, null);
        tv_qa_item_text = (TextView) headerView.findViewById(R.id.tv_qa_item_text);
        tv_qa_item_create_at = (TextView) headerView.findViewById(R.id.tv_qa_item_create_at);
        iv_qa_item_header_red = (TextView) headerView.findViewById(R.id.iv_qa_item_header_red);
        tv_sys_item_text = (TextView) headerView.findViewById(R.id.tv_sys_item_text);
        tv_sys_item_create_at = (TextView) headerView.findViewById(R.id.tv_sys_item_create_at);
        iv_sys_item_header_red = (TextView) headerView.findViewById(R.id.iv_sys_item_header_red);
        layout_sys_msg = (RelativeLayout) headerView.findViewById(R.id.layout_sys_msg);
        layout_sys_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The badge is hidden on screen only; the stored push count that getSysMsgCount
                // reads is not changed here, so a later header reply can show it again.
                iv_sys_item_header_red.setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.setClass(LetterListActivity.this, SystemMsgListActivity.class);
                startActivity(intent);
            }
        });

        layout_qa_msg = (RelativeLayout) headerView.findViewById(R.id.layout_qa_msg);
        layout_qa_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_qa_item_header_red.setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.setClass(LetterListActivity.this, QaMsgListActivity.class);
                startActivity(intent);
            }
        });

        titleText = (TextView) findViewById(R.id.tv_titlebar_title);
        titleText.setText("消息");
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        letterRecycleViwe = (XRecyclerView) findViewById(R.id.topics_pull_list_view);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        letterRecycleViwe.setLayoutManager(layoutManager);
        letterRecycleViwe.addHeaderView(headerView);//添加header
        letterRecycleViwe.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        letterRecycleViwe.setRefreshProgressStyle(ProgressStyle.BallBeat);
        letterRecycleViwe.setPullRefreshEnabled(true);  //是否启用下拉刷新功能
        letterRecycleViwe.setLoadingMoreEnabled(true);  //是否启用上拉加载功能

        mAdapter = new LetterListAdapter(this, contentList);
        letterRecycleViwe.setAdapter(mAdapter);

        letterRecycleViwe.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // An empty lastmid with isOld false asks for the first page again and makes the
                // handler clear the list before adding.
                sendSiXinListRequest(false, "");
            }

            @Override
            public void onLoadMore() {
                // The mid of the last loaded item is the cursor for the next page, and isOld true
                // makes the handler append.
                sendSiXinListRequest(true, last_sixin_id);
            }
        });
        letterRecycleViwe.addOnItemTouchListener(new RecyclerItemClickListener(this, letterRecycleViwe, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions 0 and 1 are treated as rows ahead of the data, so position p maps to
                // contentList index p - 2; tapping position 4, for example, opens
                // contentList.get(2).
                if (position > 1) {
                    String uid = AccountManager.getInstance().getUserId();
                    // The chat opens with the other party: to_uid when the current user sent the
                    // item, otherwise from_uid.
                    if (uid.equals(contentList.get(position - 2).from_uid)) {
                        NavigateUtil.gotoLetterTalkActivity(LetterListActivity.this, contentList.get(position - 2).to_uid, contentList.get(position - 2).sname);
                    } else {
                        NavigateUtil.gotoLetterTalkActivity(LetterListActivity.this, contentList.get(position - 2).from_uid, contentList.get(position - 2).sname);
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                if (position > 1) {
                    String uid = AccountManager.getInstance().getUserId();
                    if (null != contentList.get(position - 2)) {
                        // Saved now because the delete reply arrives asynchronously and
                        // httpDeleteHandler removes the item by this index.
                        delete_position = position - 2;
                        if (uid.equals(contentList.get(position - 2).from_uid)) {
                            // The partner's uid is passed on and ends up as the msg_uid parameter
                            // of the delete request.
                            showAlertDialog(contentList.get(position - 2).to_uid);
                        } else {
                            showAlertDialog(contentList.get(position - 2).from_uid);
                        }
                    }
                }
            }
        }));
    }

    /**
     * Holds the mid of the last item in contentList; it stays null until a non-empty page arrives
     * and is not reset by a refresh.
     */
    private String last_sixin_id;

    private void sendSiXinListRequest(boolean isGetOld, String lastId) {
        isOld = isGetOld;
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.sample-host.example";
        builder.path = "/v1_3/message/usermsg";
        builder.addGetParameter("uid", AccountManager.getInstance().getUserId());
        builder.addGetParameter("token", AccountManager.getInstance().getSession());
        // Empty for the first page, otherwise the mid of the last item already shown.
        builder.addGetParameter("lastmid", lastId);
        HttpUtil.get(builder, httpHandler);
    }

    private AsyncHttpResponseHandler httpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // With an empty body nothing below runs, so the progress dialog and the list
            // indicators are left as they are.
            if (!TextUtils.isEmpty(responseString)) {
                dismissProgressDialog();
                MsgObject msgObject = null;
                try {
                    // A parse exception is swallowed, so malformed JSON leaves msgObject null and
                    // falls through to the failure toast.
                    msgObject = JSONObject.parseObject(responseString, MsgObject.class);
                } catch (JSONException e) {
                }

                if (msgObject == null) {
                    LToast.showToast("获取数据失败");
                } else if (msgObject.errno != 0) {
                    ErrorResponseHandler.handleError(msgObject.errno);
                } else {
                    if (null != msgObject.data) {
                        if (null != msgObject.data.content) {
                            // Example: a refresh that returns 10 items replaces the list with
                            // those 10; a following load-more that returns 5 makes 15, and the
                            // cursor becomes the 15th item's mid.
                            if (!isOld) {
                                contentList.clear();
                            }
                            if (msgObject.data.content.size() > 0) {
                                contentList.addAll(msgObject.data.content);
                                last_sixin_id = contentList.get(contentList.size() - 1).mid;
                            } else if (!TextUtils.isEmpty(last_sixin_id)) {
                                LToast.showToast("没有更多");
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // One handler serves both pull-to-refresh and load-more, so both indicators are
                // stopped for every answer. The handler does not know which gesture started the
                // request.
                letterRecycleViwe.refreshComplete();
                letterRecycleViwe.loadMoreComplete();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Both list indicators are stopped here too, because this same failure path serves a
            // refresh as well as a load-more.
            dismissProgressDialog();

            LToast.showToast("获取数据失败");

            letterRecycleViwe.refreshComplete();
            letterRecycleViwe.loadMoreComplete();
        }
    };

    AlertDialog dialog;
    String[] item = {"删除"};
    private int delete_position;

    private void showAlertDialog(final String msgid) {
        // The dialog has a single item, so the listener ignores which and any choice sends the
        // delete request.
        dialog = new AlertDialog.Builder(this).setItems(item, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendDeleteSixinRequest(msgid);
            }
        }).create();
        dialog.show();
    }

    private void sendDeleteSixinRequest(String msgid) {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.sample-host.example";
        // Unlike the two list endpoints, this path carries no version prefix.
        builder.path = "/message/delmsg";
        builder.addGetParameter("token", AccountManager.getInstance().getSession());
        builder.addGetParameter("uid", AccountManager.getInstance().getUserId());
        builder.addGetParameter("msg_uid", msgid);

        HttpUtil.get(builder, httpDeleteHandler);
    }

    private AsyncHttpResponseHandler httpDeleteHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // An empty body is dropped without a toast and leaves the list unchanged.
            if (TextUtils.isEmpty(responseString)) {
                return;
            }
            PubCommObject object = null;
            try {
                object = JSONObject.parseObject(responseString, PubCommObject.class);
            } catch (JSONException e) {
            }

            if (object != null && object.errno == 0) {
                // success
                Toast.makeText(getApplicationContext(), "删除成功", android.widget.Toast.LENGTH_SHORT).show();
                // The bounds check skips removal when the list has shrunk since the long press,
                // e.g. delete_position 5 while only 3 items remain.
                if (delete_position < contentList.size())
                    contentList.remove(delete_position);
                // Called even when nothing was removed, so the view is redrawn from the current
                // list either way.
                mAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(getApplicationContext(), "删除失败", android.widget.Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            Toast.makeText(getApplicationContext(), "删除失败。", android.widget.Toast.LENGTH_SHORT).show();
        }
    };

    private AsyncHttpResponseHandler syshttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (!TextUtils.isEmpty(responseString)) {
                NewMsgObject newMsgObject = null;
                try {
                    newMsgObject = JSONObject.parseObject(responseString, NewMsgObject.class);
                } catch (JSONException e) {
                }
                // An unparsable or null reply returns quietly and leaves the header rows as they
                // are.
                if (newMsgObject == null) {
                    return;
                }
                if (newMsgObject.errno != 0) {
                    ErrorResponseHandler.handleError(newMsgObject.errno);
                } else {
                    if (null != newMsgObject.getData()) {
                        if (null != newMsgObject.getData().getMsg_list() && newMsgObject.getData().getMsg_list().size() > 0) {
                            // The badge number comes from the stored push data, not from this
                            // response; the response only supplies the text and time of the newest
                            // entry.
                            if (getSysMsgCount() > 0) {
                                iv_sys_item_header_red.setText(getSysMsgCount() + "");
                                iv_sys_item_header_red.setVisibility(View.VISIBLE);
                            } else {
                                iv_sys_item_header_red.setVisibility(View.GONE);
                            }
                            tv_sys_item_create_at.setText(newMsgObject.getData().getMsg_list().get(0).getCtime());
                            String text = "";
                            // When the first entry's action_type equals 18, its gift name is
                            // appended after the sender name and action content; every other type
                            // shows only sender name plus action content.
                            if (newMsgObject.getData().getMsg_list().get(0).getAction_type() == 18) {
                                text = newMsgObject.getData().getMsg_list().get(0).getFrom_user().getSname() + newMsgObject.getData().getMsg_list().get(0).getAction_content() + newMsgObject.getData().getMsg_list().get(0).getGift_name();
                            } else {
                                text = newMsgObject.getData().getMsg_list().get(0).getFrom_user().getSname() + newMsgObject.getData().getMsg_list().get(0).getAction_content();
                            }
                            tv_sys_item_text.setText(text);
                        } else {
                            // When the list is empty, only the placeholder text is set; the badge
                            // and time keep whatever they showed before.
                            tv_sys_item_text.setText("暂无通知");
                        }
                        if (null != newMsgObject.getData().getAnswer_list() && newMsgObject.getData().getAnswer_list().size() > 0) {
                            if (getQaMsgCount() > 0) {
                                iv_qa_item_header_red.setText(getQaMsgCount() + "");
                                iv_qa_item_header_red.setVisibility(View.VISIBLE);
                            } else {
                                iv_qa_item_header_red.setVisibility(View.GONE);
                            }
                            tv_qa_item_create_at.setText(newMsgObject.getData().getAnswer_list().get(0).getCtime());
                            // Only the first answer is shown, as its sender name followed by its
                            // action content.
                            tv_qa_item_text.setText(newMsgObject.getData().getAnswer_list().get(0).getFrom_user().getSname() + newMsgObject.getData().getAnswer_list().get(0).getAction_content());
                        } else {
                            tv_qa_item_text.setText("暂无问答");
                        }
                    }
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // A failed header request only redraws the list; the header rows keep their layout
            // defaults.
            mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * 请求系统通知和问答消息的最新一条
     */
    private void sendMsgRequest(String type) {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.sample-host.example";
        builder.path = "/v1_3/system_message/get";
        // onCreate passes "new" as the type.
        builder.addPostParameter("type", type);
        builder.addPostParameter("infotype", "1");
        builder.addPostParameter("uid", AccountManager.getInstance().getUserId());
        builder.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(builder, syshttpHandler);
    }

    /**
     * 获取消息小红点数量（系统消息）
     */
    private int getSysMsgCount() {
        // Parses the stored push JSON again on every call; the header handler calls this twice
        // when the count is positive, so the data is parsed twice.
        RedNumObject num = JSONObject.parseObject(BaseApplication.getInstance().getData("pushRedNumObject"), RedNumObject.class);
        int count = 0;
        if (null != num && null != num.data) {

            // Only positive counts are added: a stored 3 returns 3, while 0 or -2 returns 0.
            if (num.data.sys_msg.num > 0) {
                count = count + num.data.sys_msg.num;
            }
        }
        return count;
    }

    /**
     * 获取消息小红点数量（问答消息）
     */
    private int getQaMsgCount() {
        RedNumObject num = JSONObject.parseObject(BaseApplication.getInstance().getData("pushRedNumObject"), RedNumObject.class);
        int count = 0;
        if (null != num && null != num.data) {
            // Same rule as the system count, applied to answer_msg: for example 4 gives 4 and a
            // negative value gives 0.
            if (num.data.answer_msg.num > 0) {
                count = count + num.data.answer_msg.num;
            }
        }
        return count;
    }
}
