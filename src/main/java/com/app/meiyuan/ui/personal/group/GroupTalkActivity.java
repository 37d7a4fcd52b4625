/*
 * Shows a group's chat screen: it reads the group info passed in the intent, decides from its
 * isadmin value whether the user has joined, and then shows either a join prompt or the group's
 * messages in a pull-to-refresh list. Messages come from the comment API with subject type 2 and
 * are kept in msglist, sorted by ctime and shared with the list adapter. Text, audio, images and a
 * chosen course are all posted through the same new-comment endpoint, and each successful post
 * reloads the latest messages. A background thread ticks every five seconds and, through a
 * main-thread Handler, asks for messages after the newest cid until onDestroy stops it. Join, exit
 * and settings flows keep the views in step with membership, and exit events arrive through
 * EventBus.
 */
package com.app.meiyuan.ui.personal.group;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.GroupExitEvent;
import com.app.meiyuan.account.GroupJoinEvent;
import com.app.meiyuan.adapter.GroupTalkListAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.GroupInfoObject;
import com.app.meiyuan.bean.JoinTeamObject;
import com.app.meiyuan.bean.MessageObject;
import com.app.meiyuan.bean.PublicLessonListObject;
import com.app.meiyuan.bean.TweenNewObject;
import com.app.meiyuan.config.ErrorResponseHandler;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.image.ImageUtil;
import com.app.meiyuan.multi_image_selector.MultiImageSelector;
import com.app.meiyuan.ui.choosecourse.ChooseCourseActivity;
import com.app.meiyuan.ui.publish.WorkSubmitActivity;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.widgets.TalkBarLayout;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GroupTalkActivity extends BaseActivity implements View.OnClickListener, TalkBarLayout.OnSendMessageListener {

    private XRecyclerView lvfs_group;
    private LinearLayout empty;
    private TextView join_num, join_whos;
    private Button bt_join;
    private TalkBarLayout talk_bar;
    /**
     * Backing list handed to the adapter by reference, so every change here must be followed by
     * notifyDataSetChanged; after updateMSGlist it is in ascending ctime order, index 0 oldest.
     */
    private ArrayList<MessageObject.MSGContent> msglist = new ArrayList<MessageObject.MSGContent>();
    private GroupTalkListAdapter mAdapter;
    /**
     * Team id used by message, load-more and image requests; set from the passed object in
     * updateUserInfo and overwritten by the fetched info when that request succeeds.
     */
    private String teamid;
    /**
     * Group data passed in the intent under "infoObject"; its isadmin drives the join state and is
     * set to -1 locally when an exit event arrives.
     */
    private GroupInfoObject.Data infoObject = null;
    /**
     * Full response of the group info request; only filled when fromwhere is 0, and preferred over
     * infoObject when opening settings.
     */
    private GroupInfoObject infoObject2 = null;
    private LinearLayout btn_select_course;
    private ArrayList<String> mSelectPath;
    /**
     * Cid of the oldest loaded message, sent as last_cid when loading earlier messages.
     */
    private String lastcid;
    /**
     * Image paths from the last pick; also handed to the picker as its preselection, which
     * pickImage clears first.
     */
    private ArrayList<String> path = new ArrayList<String>();
    //选中的课程列表
    private ArrayList<PublicLessonListObject.DataBean> resultsLesson = new ArrayList<>();
    private int isAdmin;
    /**
     * True once isadmin shows membership (0, 1 or 2) or a join succeeds; pull-to-refresh and
     * load-more do nothing while it is false.
     */
    private boolean isJoin = false;
    private boolean isRequest = false;
    /**
     * Mode of the most recent message request: true appends older messages, false replaces the
     * list in updateMSGlist.
     */
    private boolean isOld = false;
    /**
     * True when the signed-in user id equals the group's uid; such a user never gets the join
     * prompt.
     */
    private boolean isMe = false;
    private TextView title;
    private TextView tv_titlebar_right;
    /**
     * Intent extra defaulting to 0; 0 triggers a fresh group info request, and 1 makes an exit
     * event update this screen instead of closing it.
     */
    private int fromwhere;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything else so a GroupExitEvent posted while the screen loads is not
        // missed; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_group_talk);
        // Must run before initView, which reads infoObject.teamname for the title; the info
        // request it may start answers asynchronously on the main thread, after the views exist.
        getIntentData();
        initView();
        initGroupData();
        // Starts the five-second polling loop; it only sends requests once msglist has at least
        // one message.
        thread.start();
    }

    /**
     * Maps isadmin to the join state: -1 leaves isJoin false, 0 sets it true, and 1 or 2 also
     * record that value in isAdmin. Any other value leaves the defaults and still reaches
     * updateUserInfo.
     */
    private void initGroupData() {
        if (infoObject == null) {

            LToast.showToast("暂无小组");
        } else if (infoObject != null) {

            if (infoObject.isadmin == 0) {
                isJoin = true;
            }
            if (infoObject.isadmin == -1) {
                isJoin = false;
            }
            if (infoObject.isadmin == 1) {
                isJoin = true;
                isAdmin = 1;
            }
            if (infoObject.isadmin == 2) {
                isJoin = true;
                isAdmin = 2;
            }
            updateUserInfo(infoObject);

        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        infoObject = (GroupInfoObject.Data) intent.getSerializableExtra("infoObject");
        // Compares against the group's uid, so the owner is treated as a member whatever isadmin
        // says.
        isMe = AccountManager.getInstance().getUserId().equals(infoObject.uid);
        fromwhere = intent.getIntExtra("fromwhere", 0);
        // With fromwhere 0 the passed object is refreshed from the server by the group's uid; any
        // other value trusts the passed data.
        if (fromwhere == 0) {
            sendGroupInfoRequest(infoObject.uid);
        }
    }

    private void initView() {
        title = (TextView) findViewById(R.id.tv_titlebar_title);
        title.setText(infoObject.teamname);
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_titlebar_right = (TextView) findViewById(R.id.tv_titlebar_right);
        tv_titlebar_right.setText("设置");
        tv_titlebar_right.setVisibility(View.VISIBLE);
        tv_titlebar_right.setOnClickListener(this);
        empty = (LinearLayout) findViewById(R.id.empty);
        join_num = (TextView) findViewById(R.id.join_num);
        join_whos = (TextView) findViewById(R.id.join_whos);
        bt_join = (Button) findViewById(R.id.bt_join);
        bt_join.setOnClickListener(this);
        talk_bar = (TalkBarLayout) findViewById(R.id.talk_bar);
        talk_bar.setOnSendMessageListener(this);
        findViewById(R.id.btn_select_pic).setOnClickListener(this);
        btn_select_course = (LinearLayout) findViewById(R.id.btn_select_course);
        /**
         * featureflag 第1位：是否显示课程入口
         */
        if ((AccountManager.getInstance().getUserData().featureflag & (1 << 0)) == (1 << 0)) {

            btn_select_course.setVisibility(View.VISIBLE);
            btn_select_course.setOnClickListener(this);
        }
        lvfs_group = (XRecyclerView) findViewById(R.id.lvfs_group);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        lvfs_group.setLayoutManager(layoutManager);
        //设置加载更多样式
        lvfs_group.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        //下拉刷新动画
        lvfs_group.setRefreshProgressStyle(ProgressStyle.BallBeat);

        mAdapter = new GroupTalkListAdapter(this, msglist);
        lvfs_group.setPullRefreshEnabled(true);
        lvfs_group.setLoadingMoreEnabled(true);
        lvfs_group.setAdapter(mAdapter);

        // Both callbacks must end with refreshComplete and loadMoreComplete on every path,
        // otherwise the list's spinners keep running; for members that happens in the message
        // response handler.
        lvfs_group.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                if (isJoin) {
                    // Refresh reloads the newest page: empty last and first cids with isold false,
                    // which replaces the whole list.
                    sendGroupMSGListRequest(false, "", "", infoObject.teamid);
                } else {
                    lvfs_group.refreshComplete();
                    lvfs_group.loadMoreComplete();
                }
            }

            @Override
            public void onLoadMore() {
                if (isJoin) {
                    // After sorting, index 0 holds the oldest message, so its cid asks the server
                    // for what came before it; with an empty list the previous lastcid (null at
                    // first) is sent.
                    if (msglist.size() > 0) {
                        lastcid = msglist.get(0).cid;
                    }
                    sendGroupMSGListRequest(true, lastcid, "", teamid);
                } else {
                    lvfs_group.refreshComplete();
                    lvfs_group.loadMoreComplete();
                }

            }
        });
    }

    @Subscribe
    public void onEvent(GroupExitEvent event) {

        // Opened with fromwhere 1, the screen stays and switches to the join prompt by marking the
        // local copy as not joined; otherwise it simply closes.
        if(fromwhere==1){
            infoObject.isadmin=-1;
            updateJoinView();
        }else{
            finish();
        }
    }

    private void updateUserInfo(GroupInfoObject.Data data) {
        teamid = data.teamid;
        updateJoinView();
    }

    /**
     * Non-members who are not the owner get an emptied list, the empty view with member count and
     * team name, and no talk bar or settings button; members get the talk bar and a fresh load. If
     * the user is the owner and isadmin is -1, neither branch runs and the views are left as they
     * are.
     */
    private void updateJoinView() {
        if (!isMe && infoObject.isadmin == -1) {
            msglist.clear();
            lvfs_group.setEmptyView(empty);
            talk_bar.setVisibility(View.GONE);
            String membernum = infoObject.membercount;
            // A reported count of "0" is shown as 1, so the text reads that one person has joined.
            if ("0".equals(membernum)) {
                membernum = "1";
            }
            join_num.setText("目前已有" + membernum + "人加入");
            join_whos.setText(infoObject.teamname);
            tv_titlebar_right.setVisibility(View.GONE);
        } else if (infoObject.isadmin == 0 || infoObject.isadmin == 1 || infoObject.isadmin == 2) {
            talk_bar.setVisibility(View.VISIBLE);
            sendGroupMSGListRequest(false, "", "", teamid);
        }
    }

    //群聊
    private void sendGroupMSGListRequest(boolean isold, String lastcid, String firstcid, String teamid) {
        // Stored in a field because the shared response handler reads it later to choose between
        // appending and replacing.
        isOld = isold;
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.sketchapp.example";
        builder.path = "v1_3/cmt/get";
        builder.addPostParameter("subjectid", teamid);
        // Subject type 2 is sent on every group message read and post in this class.
        builder.addPostParameter("subjecttype", "2");
        // Older pages send last_cid and the other fetches send first_id; the polling handler
        // passes the newest cid as first_id, while refresh passes an empty string.
        if(isOld){
            builder.addPostParameter("last_cid", lastcid);//取之前的消息
        }else{
            builder.addPostParameter("first_id", firstcid);//取之后的消息
        }
        builder.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(builder, httpGroupMSGListHandler);

    }

    /**
     * Shared by refresh, load-more, polling and post-send reloads. Unparseable JSON is dropped
     * silently, a non-zero errno goes to ErrorResponseHandler, and only errno 0 with data updates
     * the list; the spinners stop in every case, including failure.
     */
    private AsyncHttpResponseHandler httpGroupMSGListHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String paramString) {
            Log.e("onSuccess", paramString);
            if (!TextUtils.isEmpty(paramString)) {
                MessageObject msgObject = null;
                try {
                    msgObject = JSONObject.parseObject(paramString, MessageObject.class);
                } catch (JSONException e) {

                }
                if (msgObject != null) {
                    if (msgObject.errno != 0) {
                        ErrorResponseHandler.handleError(msgObject.errno);
                    } else {
                        if (msgObject.errno == 0 && msgObject.data != null) {
                            updateMSGlist(msgObject);
                        }
                    }
                }
            }
            lvfs_group.refreshComplete();
            lvfs_group.loadMoreComplete();
        }

        @Override
        public void onFailure(int paramInt, Header[] paramArrayOfHeader,
                              String paramString, Throwable paramThrowable) {

            lvfs_group.refreshComplete();
            lvfs_group.loadMoreComplete();
        }
    };

    /**
     * For a non-old fetch the list is cleared first, so the response alone becomes the list; for
     * an old fetch the older page is prepended. Either way the list is then re-sorted by ctime.
     */
    private void updateMSGlist(MessageObject msgObject) {
        if (!isOld) {
            msglist.clear();
        }

        msglist.addAll(0, msgObject.data.content);

        //按照时间来排序
        Comparator cp = new SortComparator();
        Collections.sort(msglist, cp);
        mAdapter.notifyDataSetChanged();
        // Scrolls to the end so the newest message, last after the ascending sort, is visible.
        lvfs_group.scrollToPosition(mAdapter.getItemCount());
        // Above five messages (for example six) the window pans over the keyboard and the talk bar
        // switches to its window mode; with five or fewer the layout resizes instead.
        if (msglist.size() > 5) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            talk_bar.setWindowMode();

        } else {
            getWindow()
                    .setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

    }

    /**
     * Orders messages oldest first by ctime, which must be an integer string, surrounding spaces
     * allowed; otherwise Integer.valueOf throws and the sort fails. Example: ctime " 900" against
     * "1500" gives 900 - 1500 = -600, so the 900 message sorts first.
     */
    public class SortComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {

            MessageObject.MSGContent l = (MessageObject.MSGContent) lhs;
            MessageObject.MSGContent r = (MessageObject.MSGContent) rhs;
            int left = Integer.valueOf(l.ctime.trim());
            int right = Integer.valueOf(r.ctime.trim());
            return left - right;
        }

    }


    /**
     * Single post path for text ("0"), audio ("2") and course ("4") messages; a file and its
     * duration are only added when a file is given, which only the audio path does.
     */
    private void sendCommentRequest(String content, File file, String duration, String ctype) {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.sketchapp.example";
        param.path = "v1_3/cmt/newcmt";
        param.addPostParameter("subjecttype", "2");
        param.addPostParameter("subjectid", infoObject.teamid);
        param.addPostParameter("ctype", ctype);
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        param.addPostParameter("uid", AccountManager.getInstance().getUserId());
        param.addPostParameter("content", content);
        if (file != null) {
            param.addPostParameter("file", file);
            param.addPostParameter("duration", duration);
        }
        HttpUtil.post(param, sendCommentHttpHandler);
    }

    /**
     * On success it hides the keyboard, clears the input and reloads the newest page, which
     * replaces the list; an empty body shows nothing, and a parse failure or non-zero errno shows
     * the failure toast, with the errno when it is known.
     */
    private AsyncHttpResponseHandler sendCommentHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String paramString) {
            if (!TextUtils.isEmpty(paramString)) {
                TweenNewObject object = null;
                try {
                    object = JSONObject.parseObject(paramString, TweenNewObject.class);
                } catch (JSONException e) {
                }
                if (object != null && object.errno == 0 && object.data != null) {
                    LToast.showToast("发送成功");
                    talk_bar.hideInputManager(GroupTalkActivity.this);
                    talk_bar.setEditText("");
                    sendGroupMSGListRequest(false, "", "", infoObject.teamid);
                } else {
                    LToast.showToast(object == null ? "评论失败" : "评论失败 errno=" + object.errno);
                }
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            LToast.showToast("评论失败");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each picked image is compressed and uploaded on a worker thread because compressPhoto
        // does file work per image before each request is sent.
        if (requestCode == MultiImageSelector.REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                mSelectPath = data.getStringArrayListExtra("select_result");
                path.clear();
                // The selected paths are copied into path, and the upload thread iterates its own
                // copy of it. The picker also receives path as its preselection.
                path.addAll(mSelectPath);
                final ArrayList<String> uploadPaths = new ArrayList<String>(path);
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        for (String result : uploadPaths) {
                            sendIMGHttpRequest(result);
                        }
                    }
                }).start();
            }
        } else if (requestCode == ChooseCourseActivity.REQUEST_COURSE) {
            // The chooser is opened with a limit of one, so only the first returned course is
            // sent, its course id going out as the message content with ctype 4.
            if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                ArrayList<PublicLessonListObject.DataBean> dataList = (ArrayList<PublicLessonListObject.DataBean>) data.getExtras().getSerializable("ex_course");
                if (dataList != null) {
                    resultsLesson.clear();
                    resultsLesson.addAll(dataList);
                    if (resultsLesson != null && resultsLesson.size() > 0)
                        sendCommentRequest(resultsLesson.get(0).getCourseid(), null, null, "4");
                }
            }
        }
    }

    /**
     * Called from the upload worker thread: compression and request building happen there, and
     * only the HTTP call is posted to the main thread. Each image becomes its own ctype 1 comment,
     * and every successful upload triggers a full reload of the newest page.
     */
    private void sendIMGHttpRequest(String result) {
        String path = compressPhoto(result);
        final HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.sketchapp.example";
        builder.path = "v1_3/cmt/newcmt";
        builder.addPostParameter("subjectid", teamid);
        builder.addPostParameter("subjecttype", "2");
        builder.addPostParameter("ctype", "1");
        builder.addPostParameter("file", new File(path));
        builder.addPostParameter("uid", AccountManager.getInstance().getUserId());
        builder.addPostParameter("token", AccountManager.getInstance().getSession());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HttpUtil.post(builder, new BaseTextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int paramInt,
                                          Header[] paramArrayOfHeader, String paramString) {
                        Log.e("paramString", paramString);
                        talk_bar.hideAddImageLayout();
                        sendGroupMSGListRequest(false, "", "", infoObject.teamid);
                    }

                    @Override
                    public void onFailure(int statusCode,
                                          Header[] paramArrayOfHeader, String paramString,
                                          Throwable paramThrowable) {
                        LToast.showToast(statusCode + "传图失败" + paramString);
                        talk_bar.hideAddImageLayout();
                    }
                });
            }
        });
    }

    /**
     * Join response handling: the toast shows only when there is no coin task or its count is zero
     * or less. A successful join then marks the user as a member, loads messages, reveals settings
     * and the talk bar, and tells other screens through a GroupJoinEvent. A failed request does
     * nothing.
     */
    private AsyncHttpResponseHandler httpGroupJoinHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String paramString) {
            if (!TextUtils.isEmpty(paramString)) {
                JoinTeamObject jionObject = null;
                try {
                    jionObject = JSONObject.parseObject(paramString, JoinTeamObject.class);
                } catch (JSONException e) {

                }
                if (jionObject != null) {
                    if (jionObject.errno != 0) {
                        ErrorResponseHandler.handleError(jionObject.errno);
                    } else {
                        if (jionObject.errno == 0 && jionObject.data != null) {
                            if (jionObject.data.cointask==null||Integer.parseInt(jionObject.data.cointask.cointcount)<=0){
                                LToast.showToast("加入小组成功");
                            }
                            isJoin = true;
                            sendGroupMSGListRequest(false, "", "", teamid);
                            tv_titlebar_right.setVisibility(View.VISIBLE);
                            talk_bar.setVisibility(View.VISIBLE);
                            EventBus.getDefault().post(new GroupJoinEvent());
                        }
                    }
                } 
            }
        }

        @Override
        public void onFailure(int paramInt, Header[] paramArrayOfHeader,
                              String paramString, Throwable paramThrowable) {

        }
    };

    private void sendGroupJoinRequest() {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.sketchapp.example";
        builder.path = "/v1_2/team/join";
        builder.addPostParameter("teamid", infoObject.teamid);
        builder.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(builder, httpGroupJoinHandler);
    }

    /**
     * Writes the compressed copy into the app's external "photo" directory under the source file
     * name, so two sources with the same name share one destination. The returned path is computed
     * before compression and the callback's result is ignored.
     */
    private String compressPhoto(String src) {
        File srcFile = new File(src);
        String name = srcFile.getName();
        File dstPath = getExternalFilesDir("photo");
        dstPath.mkdirs();
        File dstFile = new File(dstPath, name);
        int rotate = ImageUtil.readRotateDegree(srcFile);
        ImageUtil.compressImageFile(srcFile, dstFile, rotate, new WorkSubmitActivity.resultFile() {
            @Override
            public void onResult(String s) {
            }
        });
        return dstFile.getAbsolutePath();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_join:
                sendGroupJoinRequest();
                break;
            case R.id.btn_select_course:
                int maxNum = 1;
                Intent intent = new Intent();
                intent.setClass(this, ChooseCourseActivity.class);
                Bundle bundle = new Bundle();
                // Cleared so the chooser opens with no preselected course; the catalog ids and
                // level names below are fixed for this entry.
                resultsLesson.clear();
                bundle.putSerializable("ex_courses", resultsLesson);
                bundle.putInt("should_choose_num", maxNum);
                bundle.putString("f_catalog_id", "4");
                bundle.putString("s_catalog_id", "123");
                bundle.putString("mlevelname", "素描");
                bundle.putString("slevelname", "单体几何");
                bundle.putString("correct_info", "");
                intent.putExtras(bundle);
                startActivityForResult(intent, ChooseCourseActivity.REQUEST_COURSE);
                break;
            case R.id.btn_select_pic:
                pickImage();
                break;
            case R.id.tv_titlebar_right:
                if (infoObject != null) {
                    Intent intentSetting = new Intent(GroupTalkActivity.this, GroupDetailActivity.class);
                    Bundle bundleSetting = new Bundle();
                    bundleSetting.putInt("fromwhere", fromwhere);
                    // From fromwhere 1 the passed object goes to settings unchanged.
                    if (fromwhere == 1) {
                        bundleSetting.putSerializable("infoObject", infoObject);
                    } else {
                        // When fromwhere is not 1, the settings page gets the fetched group info.
                        // infoObject2 is only set after the info request returns, so until then
                        // the passed object is used.
                        bundleSetting.putSerializable("infoObject", infoObject2 != null && infoObject2.data != null ? infoObject2.data : infoObject);
                    }
                    intentSetting.putExtras(bundleSetting);
                    startActivity(intentSetting);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void sendText(String text) {
        sendCommentRequest(text, null, null, "0");
    }

    @Override
    public void sendAudio(String audioPath, String timeLenth) {
        sendCommentRequest(null, new File(audioPath), timeLenth, "2");
    }

    /**
     * Polling flag; onDestroy sets it false and interrupts the sleep so the loop ends.
     */
    boolean isON = true;
    Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (isON) {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(0);
            }
        }
    });
    /**
     * Created with the activity on the main thread, so each tick runs there; it asks for messages
     * after the newest loaded cid, which sits last after sorting, and skips empty lists.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msglist.size() > 0)
                sendGroupMSGListRequest(false, "", msglist.get(msglist.size() - 1).cid, teamid);
        }
    };

    /**
     * Applies the fetched group info: it copies the team id into both teamid and infoObject so
     * later requests agree, updates the title, then repeats the join or member layout from
     * updateJoinView using the fetched isadmin and member count. Unparseable responses are dropped
     * without a message; network failure shows a toast.
     */
    private AsyncHttpResponseHandler httpGroupInfoHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              String paramString) {
            if (!TextUtils.isEmpty(paramString)) {
                Log.e("onSuccess", paramString);
                try {
                    infoObject2 = JSONObject.parseObject(paramString, GroupInfoObject.class);
                } catch (JSONException e) {
                }
                if (infoObject2 != null) {
                    if (infoObject2.errno != 0) {
                        ErrorResponseHandler.handleError(infoObject2.errno);
                    } else {
                        if (infoObject2.errno == 0 && infoObject2.data != null) {
                            teamid = infoObject2.data.teamid;
                            infoObject.teamid=infoObject2.data.teamid;
                            title.setText(infoObject2.data.teamname);
                            if (!isMe && infoObject2.data.isadmin == -1) {
                                msglist.clear();
                                lvfs_group.setEmptyView(empty);
                                talk_bar.setVisibility(View.GONE);
                                String membernum = infoObject2.data.membercount;
                                if ("0".equals(membernum)) {
                                    membernum = "1";
                                }
                                join_num.setText("目前已有" + membernum + "人加入");
                                join_whos.setText(infoObject2.data.teamname);
                                tv_titlebar_right.setVisibility(View.GONE);
                            } else if (infoObject2.data.isadmin == 0 || infoObject2.data.isadmin == 1 || infoObject2.data.isadmin == 2) {
                                talk_bar.setVisibility(View.VISIBLE);
                                sendGroupMSGListRequest(false, "", "", teamid);
                            }

                        }
                    }
                }

            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              String paramString, Throwable paramThrowable) {

            LToast.showToast("小组数据获取失败");
        }
    };

    private void sendGroupInfoRequest(String Uid) {

        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.sketchapp.example";
        builder.path = "/v1_2/team/get_team_info";
        // Looks the team up by the owner's uid from the passed object.
        builder.addPostParameter("team_uid", Uid);
        builder.addPostParameter("rn", "6");
        builder.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(builder, httpGroupInfoHandler);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        isON = false;
        thread.interrupt();
        super.onDestroy();
    }

    private void pickImage() {
        // Storage, phone state and camera permissions are requested together; the picker only
        // opens once all are granted, otherwise a toast shows.
        Acp.getInstance(this).request(new AcpOptions.Builder()
                        .setPermissions(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.CAMERA
                        )
                        .setDeniedMessage("访问相册需要读取手机存储权限和拍照权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                        .build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        // 是否显示调用相机拍照
                        boolean showCamera = true;
                        // 最大图片选择数量
                        int maxNum = 9;
                        MultiImageSelector selector = MultiImageSelector.create(GroupTalkActivity.this);
                        selector.showCamera(showCamera);
                        selector.count(maxNum);
                        selector.multi();
                        // Cleared before being passed as the origin, so the picker opens with
                        // nothing preselected and the camera tile shown, allowing up to nine
                        // images.
                        path.clear();
                        selector.origin(path);
                        selector.start(GroupTalkActivity.this, MultiImageSelector.REQUEST_IMAGE);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        LToast.showToast("权限被拒绝");
                    }
                });
    }
}
