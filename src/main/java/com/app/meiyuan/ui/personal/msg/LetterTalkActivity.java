/*
 * Runs a one-to-one private message conversation with one other user, whose id and display name
 * come from the launching intent. Conversation pages are fetched over HTTP into one shared list,
 * sorted by creation time and shown in a pull-to-refresh recycler view. Text, audio, image and
 * course messages go to the same send endpoint with different message types. After a successful
 * send, a sticky MessageEvent is posted on EventBus and this screen's own subscriber reloads the
 * newest page. The activity must stay registered on EventBus from onCreate to onDestroy for that
 * reload to happen.
 */
package com.app.meiyuan.ui.personal.msg;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.MessageEvent;
import com.app.meiyuan.adapter.LetterTalkAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.AppManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.PublicLessonListObject;
import com.app.meiyuan.bean.TalkObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.image.ImageUtil;
import com.app.meiyuan.multi_image_selector.MultiImageSelector;
import com.app.meiyuan.mvp.pojo.CorrectNumInfoEntity;
import com.app.meiyuan.mvp.utils.collection.ConcernControllerUtils;
import com.app.meiyuan.ui.choosecourse.ChooseCourseActivity;
import com.app.meiyuan.ui.gongyong.IdentityController;
import com.app.meiyuan.ui.publish.WorkSubmitActivity;
import com.app.meiyuan.ui.welcome.SplashActivity;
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
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Receives text and audio from the talk bar through OnSendMessageListener, and receives picked
 * images and chosen courses through onActivityResult.
 */
public class LetterTalkActivity extends BaseActivity implements TalkBarLayout.OnSendMessageListener {
    private XRecyclerView mPullRefreshListView;
    private LetterTalkAdapter mAdapter;
    /**
     * Kept in ascending ctime order after every load, so index 0 is the oldest loaded message; the
     * adapter renders this same list instance.
     */
    private List<TalkObject.TalkContent> contentList = new LinkedList<>();
    private TalkBarLayout talk_bar;
    /**
     * hisUid starts as an empty string, so request parameters still have a value when the activity
     * is started without extras.
     */
    private String hisUid = "", from_name, correct_info, audiourl;
    private TextView titleText;
    private LinearLayout btn_select_course;
    private ImageView right_img;
    private ArrayList<String> mSelectPath;
    private int audiotime;
    private ArrayList<PublicLessonListObject.DataBean> resultsLesson = new ArrayList<>();
    /**
     * Set by sendRequest before each call and read by httpHandler to choose between replacing and
     * extending contentList; with several requests in flight, the latest call decides.
     */
    private boolean isold;
    private String fromWhere;
    private int is_official_icon;
    private ImageView guanfang_tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter_talk);
        EventBus.getDefault().register(this);
        // A missing bundle leaves hisUid empty and the title at its default text.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            hisUid = bundle.getString("his_uid");
            from_name = bundle.getString("sname");
            fromWhere = bundle.getString("isFromPush");  //fromWhere 是为了push进来的时候  直接打开这个Activity
        }
        contentList.clear();
        initview();
        // The first load passes no last message id and isOld false, so it fetches the newest page
        // and replaces the list.
        sendRequest("", false);
    }

    private void initview() {
        titleText = (TextView) findViewById(R.id.tv_titlebar_title);
        titleText.setText("私信");
        if (!TextUtils.isEmpty(from_name)) {
            titleText.setText(from_name);
        }
        right_img = (ImageView) findViewById(R.id.right_img);
        guanfang_tag = (ImageView) findViewById(R.id.guanfang_tag);
        talk_bar = (TalkBarLayout) findViewById(R.id.talk_bar);
        talk_bar.setOnSendMessageListener(this);
        findViewById(R.id.btn_select_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });
        btn_select_course = (LinearLayout) findViewById(R.id.btn_select_course);
        // The course button and the spending summary request are enabled only when the lowest bit
        // of the current user's featureflag is set; for example, a flag of 3 enables them and a
        // flag of 2 does not.
        if ((AccountManager.getInstance().getUserData().featureflag & 1) == 1) {
            sendUserinfoRequest();
            btn_select_course.setVisibility(View.VISIBLE);
            btn_select_course.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(LetterTalkActivity.this, ChooseCourseActivity.class);
                    Bundle bundle = new Bundle();
                    // The list of previously chosen courses is emptied before it is passed, so the
                    // chooser always opens with no course already selected.
                    resultsLesson.clear();
                    bundle.putSerializable("ex_courses", resultsLesson);
                    bundle.putInt("should_choose_num", 1);
                    bundle.putString("f_catalog_id", "4");
                    bundle.putString("s_catalog_id", "123");
                    bundle.putString("mlevelname", "素描");
                    bundle.putString("slevelname", "单体几何");
                    // correct_info is filled asynchronously by listHttpHandler, so it is still
                    // null if the button is tapped before that response arrives.
                    bundle.putString("correct_info", correct_info);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, ChooseCourseActivity.REQUEST_COURSE);
                }
            });
        }

        // 返回
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // When the screen was opened from a push and no home activity exists,
                // SplashActivity is opened before this activity finishes; onKeyDown applies the
                // same rule to the hardware back key.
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
        //下拉刷新
        mPullRefreshListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-down sends the id of the oldest loaded message with isOld true, so the
                // older page is added to the current list instead of replacing it.
                if (contentList.size() > 0) {
                    final String lastMid = contentList.get(0).mid;
                    sendRequest(lastMid, true);
                } else {
                    // With nothing loaded there is no anchor id, so the refresh spinner is just
                    // stopped.
                    mPullRefreshListView.refreshComplete();
                }
            }

            @Override
            public void onLoadMore() {
                // Load-more requests the newest page again with isOld false, which replaces the
                // whole list rather than adding to it.
                sendRequest("", false);
            }
        });

        mAdapter = new LetterTalkAdapter(LetterTalkActivity.this, contentList);
        mPullRefreshListView.setAdapter(mAdapter);
    }

    /**
     * Triggered by the sticky MessageEvent posted after each successful send, which refreshes the
     * conversation so the new message appears.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        sendRequest("", false);
    }


    /**
     * Shared by every sendRequest call; it parses the reply as a TalkObject and treats a parse
     * error the same as a missing data or content field.
     */
    private AsyncHttpResponseHandler httpHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            if (!TextUtils.isEmpty(response)) {
                TalkObject obj = null;
                try {
                    obj = JSONObject.parseObject(response, TalkObject.class);
                } catch (JSONException e) {

                }
                if (obj == null || obj.data == null || obj.data.content == null) {
                    Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
                } else {
                    // The follow icon in the title bar is rebound on every successful load, using
                    // the follow_type from the latest reply.
                    ConcernControllerUtils controllerUtils = new ConcernControllerUtils(LetterTalkActivity.this, right_img);
                    controllerUtils.addStatusIcon(R.mipmap.collection_concern_yes_icon, R.mipmap.collection_concern_no_icon)
                            .bind(hisUid, obj.data.follow_type);

                    is_official_icon = obj.data.is_official_icon;
                    IdentityController.setGuanfangImage(guanfang_tag, is_official_icon);
                    // Older-page loads keep the existing items; other loads clear them first.
                    // Items from overlapping pages are not removed as duplicates.
                    if (!isold) {
                        contentList.clear();
                    }
                    contentList.addAll(obj.data.content);
                    Comparator cp = new SortComparator();
                    // The reply can come in any order, so the merged list is sorted again; for
                    // example, ctime values 300, 120 and 250 end up in the order 120, 250, 300.
                    Collections.sort(contentList, cp);
                    mAdapter.notifyDataSetChanged();
                    // Scrolls toward the end of the list, where the newest message is after the
                    // ascending sort.
                    mPullRefreshListView.smoothScrollToPosition(mAdapter.getItemCount());

                    // With more than five messages the window pans when the keyboard opens and the
                    // talk bar is switched to window mode; with five or fewer the window resizes.
                    // For example, 6 messages selects pan and 5 selects resize.
                    if (contentList.size() > 5) {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                        talk_bar.setWindowMode();
                    } else {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    }
                }
            }
            // Both loading indicators are stopped on every success path, including an empty or
            // unparsable reply, so neither spinner is left running.
            mPullRefreshListView.refreshComplete();
            mPullRefreshListView.loadMoreComplete();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
            Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
            mPullRefreshListView.refreshComplete();
            mPullRefreshListView.loadMoreComplete();
        }
    };

    /**
     * Orders TalkContent items by their ctime strings, trimmed and parsed as integers, with the
     * smaller value first.
     */
    public class SortComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            TalkObject.TalkContent item0 = (TalkObject.TalkContent) lhs;
            TalkObject.TalkContent item1 = (TalkObject.TalkContent) rhs;
            Integer value0 = Integer.valueOf(item0.ctime.trim());
            Integer value1 = Integer.valueOf(item1.ctime.trim());
            return value0 - value1;
        }
    }


    /**
     * Posts the session token and the other user's id; lastmid is added only when an anchor id is
     * given, and the page that comes back is handled by httpHandler.
     */
    private void sendRequest(String lastMid, boolean isOld) {
        isold = isOld;
        HttpRequestParam params = new HttpRequestParam();
        params.scheme = "https";
        params.host = "api.artboard.example";
        params.path = "/v1_3/message/talk";
        params.addPostParameter("token", AccountManager.getInstance().getSession());
        params.addPostParameter("msg_uid", hisUid);
        if (!TextUtils.isEmpty(lastMid)) {
            params.addPostParameter("lastmid", lastMid);
        }
        HttpUtil.post(params, httpHandler);
    }


    /**
     * Sends one message to hisUid. The mtype values used in this class are "0" for text, "1" for
     * images, "2" for audio and "3" for a course id; unused arguments are passed as null.
     */
    private void sendContentHttpRequest(String content, File file, String duration, String mtype) {
        HttpRequestParam params = new HttpRequestParam();
        params.scheme = "https";
        params.host = "api.artboard.example";
        params.path = "/message/newmsg";
        params.addPostParameter("token", AccountManager.getInstance().getSession());
        params.addPostParameter("to_uid", hisUid);
        params.addPostParameter("mtype", mtype);
        params.addPostParameter("file", file);
        params.addPostParameter("duration", duration);
        params.addPostParameter("content", content);
        HttpUtil.post(params, new BaseTextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // Posting this event makes onEvent reload the newest page; the talk bar keyboard
                // and text are cleared only on success, so a failed message stays in the input
                // field.
                EventBus.getDefault().postSticky(new MessageEvent(null));
                talk_bar.hideInputManager(LetterTalkActivity.this);
                talk_bar.setEditText("");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                LToast.showToast("私信发送失败");
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image picks and course choices come back through here; any other request code is
        // ignored.
        if (requestCode == MultiImageSelector.REQUEST_IMAGE) {
            // 处理选择照片的返回值
            if (resultCode == RESULT_OK) {
                // select_result holds the list of paths chosen in MultiImageSelector.
                mSelectPath = data.getStringArrayListExtra("select_result");
                // The selected paths are copied into the shared path list, and the background
                // thread iterates over its own copy of them.
                path.clear();
                path.addAll(mSelectPath);
                // The background thread works on this copy, so pickImage can clear path later
                // without affecting uploads that are still running.
                final ArrayList<String> batch = new ArrayList<String>(path);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (String result : batch) {
                            // Each image is compressed and uploaded on its own, one after another,
                            // so every picture becomes a separate message with its own success or
                            // failure.
                            sendIMGHttpRequest(result);
                        }
                    }
                }).start();
            }
        } else if (requestCode == ChooseCourseActivity.REQUEST_COURSE) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.getExtras() != null) {
                    // The chooser returns its list under ex_course, singular, while it was given
                    // ex_courses; a null list is ignored.
                    ArrayList<PublicLessonListObject.DataBean> dataList = (ArrayList<PublicLessonListObject.DataBean>) data.getExtras().getSerializable("ex_course");
                    if (dataList != null) {
                        resultsLesson.clear();
                        resultsLesson.addAll(dataList);
                        if (resultsLesson != null && resultsLesson.size() > 0) {
                            // The course was requested with should_choose_num set to 1, so only
                            // the first entry's course id is sent as the content of an mtype "3"
                            // message.
                            String courseJson = resultsLesson.get(0).getCourseid();
                            sendContentHttpRequest(courseJson, null, null, "3");
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared between pickImage, which passes it as the initial selection, and onActivityResult,
     * which refills it with the new choice.
     */
    private ArrayList<String> path = new ArrayList<String>();
    /**
     * Called on the picker's worker thread; image compression happens here, off the UI thread, and
     * only the HTTP post is moved back with runOnUiThread.
     */
    private void sendIMGHttpRequest(String result) {
        HttpRequestParam mParams = new HttpRequestParam();
        mParams.scheme = "https";
        mParams.host = "api.artboard.example";
        mParams.path = "/message/newmsg";
        mParams.addPostParameter("mtype", "1");
        if (!TextUtils.isEmpty(result)) {
            // The upload is given the path of the compressed copy that compressPhoto returns, not
            // the original file's path.
            String path = compressPhoto(result);
            mParams.addPostParameter("file", new File(path));
        }
        mParams.addPostParameter("uid", AccountManager.getInstance().getUserId());
        mParams.addPostParameter("content", "");
        mParams.addPostParameter("to_uid", hisUid);
        mParams.addPostParameter("token", AccountManager.getInstance().getSession());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HttpUtil.post(mParams, new BaseTextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String response) {
                        EventBus.getDefault().postSticky(new MessageEvent(null));
                        // On both success and failure, the add-image panel of the talk bar is
                        // closed; a success also triggers the conversation reload.
                        talk_bar.hideAddImageLayout();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                        LToast.showToast("传图失败");
                        talk_bar.hideAddImageLayout();
                    }

                });
            }
        });
    }

    /**
     * 压缩图片
     */
    private String compressPhoto(final String src) {
        // The compressed copy is written to the app's external "photo" files directory under the
        // source file's name, so picking a file with the same name again overwrites the earlier
        // copy.
        File srcFile = new File(src);
        String fileName = srcFile.getName();
        File storeDir = getExternalFilesDir("photo");
        storeDir.mkdirs();
        File distFile = new File(storeDir, fileName);
        // The rotation degree read from the source file is passed to the compressor together with
        // the source and target files.
        int degree = ImageUtil.readRotateDegree(srcFile);
        ImageUtil.compressImageFile(srcFile, distFile, degree, new WorkSubmitActivity.resultFile() {

            @Override
            public void onResult(String path) {
            }
        });
        return distFile.getAbsolutePath();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the back key in the push case that has no home activity; every other key
        // goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && "push".equals(fromWhere) && AppManager.getInstance().getHomeActivity() == null) {
            openActivity(SplashActivity.class);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void sendText(final String msg) {
        // Empty text is ignored; any other text is sent as mtype "0" with no file or duration.
        if (!TextUtils.isEmpty(msg)) {
            sendContentHttpRequest(msg, null, null, "0");
        }
    }

    @Override
    public void sendAudio(String filePath, String audioLenth) {
        if (!TextUtils.isEmpty(filePath)) {
            // Sent as mtype "2" with the recorded file and its length as the duration; a recording
            // with an empty path is dropped.
            sendContentHttpRequest(null, new File(filePath), "" + audioLenth, "2");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here ends the EventBus delivery started in onCreate, so no reload reaches
        // a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 选择图片
     */
    private void pickImage() {
        // Storage, phone-state and camera permissions are requested together; the picker opens
        // only if all are granted, and a denial only shows a toast.
        Acp.getInstance(this).
                request(new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA)
                                .setDeniedMessage("访问相册需要读取手机存储权限和拍照权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                                .build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                // 使用MultiImageSelector的工具类
                                MultiImageSelector selector = MultiImageSelector.create(LetterTalkActivity.this);
                                // 显示照相机
                                boolean isShowCamera = true;
                                selector.showCamera(isShowCamera);
                                // 设置选择图片的最大数量
                                int selectCount = 9;
                                selector.count(selectCount);

                                selector.multi();

                                // Clearing path before it is passed as the origin list makes the
                                // picker open with nothing preselected.
                                path.clear();
                                // 设置最初始的选择列表
                                selector.origin(path);
                                selector.start(LetterTalkActivity.this, MultiImageSelector.REQUEST_IMAGE);
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                LToast.showToast("权限被拒绝");
                            }
                        });
    }


    /**
     * Requests spending and correction counts for the other user; the result only sets
     * correct_info for the course chooser.
     */
    private void sendUserinfoRequest() {
        HttpRequestParam params = new HttpRequestParam();
        params.scheme = "https";
        params.host = "api.artboard.example";
        params.addPostParameter("uid", hisUid);
        params.path = "/v3_1_1/correct/get_correct_spend";
        HttpUtil.post(params, listHttpHandler);
    }

    private AsyncHttpResponseHandler listHttpHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            if (!TextUtils.isEmpty(response)) {
                CorrectNumInfoEntity obj = null;
                try {
                    obj = JSONObject.parseObject(response, CorrectNumInfoEntity.class);
                } catch (JSONException e1) {

                }
                // Any failure leaves correct_info unchanged: an empty reply, a parse error, or a
                // non-zero errno.
                if (obj != null && obj.getErrno() == 0) {
                    // Builds a one-line summary from the spend count, spend amount and correction
                    // count, for example 3, 45 and 2 give the three numbers in that order inside
                    // the Chinese text.
                    correct_info = "共消费" + obj.getData().getContent().getSpend_num()
                            + "次 (共￥" + obj.getData().getContent().getSpend_money() + "元)"
                            + " , 你为他改画" + obj.getData().getContent().getCorrect_num() + "次";

                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {

        }
    };
}
