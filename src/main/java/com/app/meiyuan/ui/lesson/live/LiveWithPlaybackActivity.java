/*
 * Hosts one lesson screen that plays either a live stream or a recorded replay, depending on the
 * live status in the detail response, next to a comment feed and a viewer counter. onCreate wires
 * the views and starts two polling threads that post messages to a main-thread Handler. It then
 * sets up the player and requests the detail data; setData uses that response to decide liveType
 * and payPlay, fill the title bar, author header and ads, and pass the chosen URL to startLive.
 * Playback only begins through startPlayer or onResume, and startPlayer needs both networkPlay and
 * payPlay to be true. Network events, payment events and lifecycle callbacks change those flags,
 * while commentList, isLoadFinish and isRefulsh keep first-page loading, older-page paging and
 * polling for newer comments apart.
 */
package com.app.meiyuan.ui.lesson.live;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.VideoPayEvent;
import com.app.meiyuan.adapter.LiveCommentListAdapter;
import com.app.meiyuan.adapter.PublicViewPagerAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseAppCompatActivity;
import com.app.meiyuan.bean.FollowResultObject;
import com.app.meiyuan.bean.HeadAdList;
import com.app.meiyuan.bean.LiveCommentListBean;
import com.app.meiyuan.bean.LiveCommentLooksBean;
import com.app.meiyuan.bean.LiveCommentSendBean;
import com.app.meiyuan.bean.LiveDetailsBean;
import com.app.meiyuan.bean.OrderObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.http.ParsedHttpResponseHandler;
import com.app.meiyuan.http.network.NetworkChangeEvent;
import com.app.meiyuan.http.network.NetworkUtils;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.mvp.framework.base.VipInfoManager;
import com.app.meiyuan.mvp.network.api.ApiService;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.mvp.utils.BottomDialogUtils;
import com.app.meiyuan.mvp.utils.collection.CollectionControllerUtils;
import com.app.meiyuan.player.ControlPlayerListener;
import com.app.meiyuan.player.LivePlayer;
import com.app.meiyuan.social.ShareUtils;
import com.app.meiyuan.ui.activitys.ExamOpenActivity;
import com.app.meiyuan.ui.gongyong.ADOnClickListener;
import com.app.meiyuan.ui.pay.PayActivity;
import com.app.meiyuan.util.CommonTools;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.app.meiyuan.util.SoftKeyboardStateHelper;
import com.app.meiyuan.util.TimeUtils;
import com.app.meiyuan.widgets.AutoScrollViewPager;
import com.app.meiyuan.widgets.viewpager.CirclePageIndicator;
import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.shuyu.gsyvideoplayer.GSYPreViewManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 直播带回放的Activity
 * 此类为改造后的直播+回放的类
 */
public class LiveWithPlaybackActivity extends BaseAppCompatActivity {

    //root布局---当点击里面的控件的时候，可以做一些view的变化
    View rootView;

    //顶部view，在键盘弹起的时候消失
    View careView;
    private TranslateAnimation animationTranslate;

    //视频控件
    FrameLayout videoView;
    /**
     * Playback is started by startPlayer or, for a replay, by onResume; startLive only prepares
     * the URL, the thumbnail and the live/replay flags.
     */
    LivePlayer videoPlayer;
    /**
     * Overlay shown when the connection is not Wi-Fi; it holds continueButton and continueHitTv
     * and stays up until the user continues or Wi-Fi returns.
     */
    RelativeLayout videoPlayerController;
    /**
     * Set by startLive from the URL that setData picked; startPlayer passes it to setUp again
     * before every live start.
     */
    String videoUrl;
    /**
     * Shown in the player title only after the fullscreen button is pressed; onQuitFullscreen
     * clears it again.
     */
    String playerTitle = "";
    /**
     * Kept disabled until onPrepared, disabled again on completion, and switched off while the
     * player's lock is on, so rotation only follows the device while something is playing.
     */
    private OrientationUtils orientationUtils;

    //控制Controller上显示
    Button continueButton;
    /**
     * Filled only for replays on a non-Wi-Fi connection, with the video length and its size in
     * megabytes.
     */
    TextView continueHitTv;

    //这里字面意思，真实做的事播放
    ImageView firstPlayImv;

    //点进去跳到教务的"联系客服"
    ImageView contactImv;

    //直播结束显示页
    View liveEndView;
    /**
     * Views of the end/notice panel; showPlayerEnd, showLiveEnd and networkNot each set their own
     * texts and choose whether the refresh link is shown.
     */
    TextView null_hint_tv, null_refresh_tv, null_hint_bottom_tv;

    //标题栏参数
    TextView titleTv;
    private ImageView iv_share, iv_collect, iv_titlebar_back;

    //头部界面的参数
    ImageView liveUserIconImv;
    TextView liveUserNameTv, liveUserCareTv;

    //头部广告栏
    private RelativeLayout rl_vp_ad;
    private AutoScrollViewPager mViewPager;
    private CirclePageIndicator mIndicator;
    private PublicViewPagerAdapter viewPagerAdapter;
    //这个集合只控制上面的广告和点点
    private ArrayList<ImageView> pagers = new ArrayList<ImageView>();

    //数据
    //LiveID
    String liveId = "0";
    //是否为直播
    boolean liveType;
    /**
     * Null until the first detail response with errno 0; the network event handler checks it for
     * null before reading video info.
     */
    LiveDetailsBean liveData = null;

    //网络变化
    private boolean networkPlay = true;//是否继续播放
    /**
     * Computed in setData from the price, the buy status and VIP status; while it is false
     * startPlayer does nothing.
     */
    private boolean payPlay = true;//是否付费播放
    private boolean isCache = false;

    //顶部广告的参数
    private int ScreenWidth = Constants.getScreenWidth();

    //---------------------------------视频部分-----------------
    //回放点击操作重建的时候使用
    private long position = 0;
    /**
     * Set in onPrepared.
     */
    private boolean isPlay;
    /**
     * Set by onPause, onStop, a lost connection and a 4G event; cleared by onResume.
     */
    private boolean isPause;

    //---------------------------------评论部分-----------------
    //评论的布局
    private View commentDefaultView, commentInputView, commentManageView, inputShadeView;
    private XRecyclerView commentListView;

    //操作下面View的
    private TextView lookNumberTv;
    /**
     * initView adds exactly five views, and updateLooks indexes them from 0 to 4.
     */
    private ArrayList<ImageView> userIcons = new ArrayList<>();//此处应使用5个头像控件

    //输入框的操作
    private View commentInView, commentSendView;
    private EditText commentInputEdt;

    /**
     * Starts from the detail data in setTopView and follows each change reported by the collect
     * control.
     */
    private int fav;
    /**
     * Admin uid from the detail data; the adapter receives it, and the manage button is shown only
     * when it matches the current user id.
     */
    private String manageId = "";//管理员id
    /**
     * A new dialog is built by each showPayDialog call; getNetWorkData dismisses it before
     * reloading, because the reload recomputes payPlay.
     */
    Dialog payDialog;
    /**
     * Order id from the last successful order creation, passed on to PayActivity.
     */
    String orderId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_with_playback);
        // Registration receives network, payment and "reload" events; onDestroy unregisters.
        EventBus.getDefault().register(this);

        liveId = getIntent().getStringExtra("live_id");
        animationTranslate = new TranslateAnimation(-CommonTools.getScreenWidth(this), 0, 0, 0);
        animationTranslate.setDuration(300);

        // initView must run first: it creates commentAdapter, which setComment and the polling
        // Handler use, and it looks up videoView, which initPlayer sizes.
        initView();
        // The polling starts before the first data load. Comment refresh does nothing until the
        // first comment request has finished, because getNewCommentData waits for it.
        startThread();
        initPlayer();
        getNetWorkData();
        // The first comment page is requested with last_id "0". manageId is still empty here; the
        // adapter gets the admin id once the detail data has arrived (setData).
        setComment();
    }

    /**
     * Set in onDestroy. Each polling loop checks it once per cycle, so a thread can still post one
     * more message up to one sleep interval after the screen is destroyed.
     */
    private boolean isExit = false;

    /**
     * 控制评论区称刷新的线程,其中有一个为10秒更新一次
     */
    private boolean isRecord = true;//只记录一次，第二次就为false
    /**
     * Cleared while a refresh request is in flight and set again on success or failure, so polls
     * and pull-to-refresh never run two refresh requests at once.
     */
    private boolean isRefulsh = true;//控制是否在刷新过程中，防止点击更新按钮多次刷新

    private static final int COMMENT_MSG = 1;
    private static final int LOOKS_MSG = 0;

    //在主线程中处理查看人数和新评论的刷新
    private Handler commentControl = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOOKS_MSG:
                    // Passes the current isRecord value; the field is true only for the first
                    // viewer request.
                    getLookNumberData(isRecord);
                    break;
                case COMMENT_MSG:
                    getNewCommentData();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each thread posts its message before sleeping, so the first viewer request and the first
     * comment poll fire at once. Viewer counts then repeat every 10 seconds and comment polls
     * every 4 seconds until isExit is set.
     */
    private void startThread() {
        //控制查看人数的线程
        new Thread() {
            @Override
            public void run() {
                while (!isExit) {
                    commentControl.sendEmptyMessage(LOOKS_MSG);
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        // An interrupt only ends the current sleep early; the loop keeps running,
                        // because isExit is the only exit condition.
                        e.printStackTrace();
                    }
                }
                super.run();
            }
        }.start();
        //控制评论刷新的线程
        new Thread() {
            @Override
            public void run() {
                while (!isExit) {
                    commentControl.sendEmptyMessage(COMMENT_MSG);
                    try {
                        Thread.sleep(4000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                super.run();
            }
        }.start();
    }

    /**
     * Finds every view, connects the keyboard, input and admin listeners, and creates the comment
     * adapter around commentList, so later changes to that list only need notifyDataSetChanged.
     */
    private void initView() {
        rootView = findViewById(R.id.live_root_view);

        careView = findViewById(R.id.live_about_care_view);

        videoView = (FrameLayout) findViewById(R.id.lesson_video_view);
        videoPlayer = (LivePlayer) findViewById(R.id.lesson_video_flt);
        videoPlayerController = (RelativeLayout) findViewById(R.id.lesson_video_rlt);
        continueButton = (Button) findViewById(R.id.lesson_button_continue);
        continueHitTv = (TextView) findViewById(R.id.lesson_hint_tv);

        firstPlayImv = (ImageView) findViewById(R.id.first_player_play_imv);

        contactImv = (ImageView) findViewById(R.id.live_contact_imv);

        liveEndView = findViewById(R.id.live_end_llt);
        null_hint_tv = (TextView) findViewById(R.id.null_hint_tv);
        null_refresh_tv = (TextView) findViewById(R.id.null_refresh_tv);
        null_hint_bottom_tv = (TextView) findViewById(R.id.null_hint_bottom_tv);

        titleTv = (TextView) findViewById(R.id.tv_actionbar_title);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        iv_titlebar_back = (ImageView) findViewById(R.id.iv_titlebar_back);
        iv_titlebar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The empty listener makes the end panel clickable, so taps on it are consumed and do not
        // reach the player controls underneath.
        liveEndView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        liveUserIconImv = (ImageView) findViewById(R.id.live_user_icon);
        liveUserNameTv = (TextView) findViewById(R.id.live_user_name);
        liveUserCareTv = (TextView) findViewById(R.id.live_user_care);

        initAdView();

        // While the keyboard is open, the ad bar and the header are hidden and a shade covers the
        // content; tapping the shade collapses the input.
        SoftKeyboardStateHelper soft = new SoftKeyboardStateHelper(rootView);
        soft.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                rl_vp_ad.setVisibility(View.GONE);
                careView.setVisibility(View.GONE);
                inputShadeView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSoftKeyboardClosed() {
                inputShadeView.setVisibility(View.GONE);
                careView.setVisibility(View.VISIBLE);
                // The ad bar comes back only when initAdPage produced at least one ad image; with
                // no ads it stays hidden, as initAdPage left it.
                if (pagers != null && pagers.size() > 0) {
                    rl_vp_ad.setVisibility(View.VISIBLE);
                }
            }
        });

        commentListView = (XRecyclerView) findViewById(R.id.live_comment_list_view);
        commentDefaultView = findViewById(R.id.live_comment_default_view);
        commentInputView = findViewById(R.id.live_comment_input_view);
        commentManageView = findViewById(R.id.live_comment_manage_imv);

        //默认评论布局的控件
        userIcons.add((ImageView) findViewById(R.id.live_look_user_icon1_imv));
        userIcons.add((ImageView) findViewById(R.id.live_look_user_icon2_imv));
        userIcons.add((ImageView) findViewById(R.id.live_look_user_icon3_imv));
        userIcons.add((ImageView) findViewById(R.id.live_look_user_icon4_imv));
        userIcons.add((ImageView) findViewById(R.id.live_look_user_icon5_imv));
        lookNumberTv = (TextView) findViewById(R.id.live_comment_look_number_tv);
        commentInView = findViewById(R.id.live_comment_in_view);
        commentSendView = findViewById(R.id.live_comment_input_send_btn);
        commentInputEdt = (EditText) findViewById(R.id.live_comment_input_edt);


        inputShadeView = findViewById(R.id.input_shade_view);
        // Tapping outside the input area collapses it back to the default bar and hides the
        // keyboard.
        inputShadeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchBottomInput(false);
            }
        });

        commentManageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//进入管理员
                // The page receives the live id and the current user's id as admin id and is
                // opened in ExamOpenActivity through the "url" extra; the button is only visible
                // when that user is the admin.
                String lkUrl = "https://m.artclass.example/video/live/blacklist?liveid=" + liveId
                        + "&adminid=" + AccountManager.getInstance().getUserId();
                Intent toActivity = new Intent(LiveWithPlaybackActivity.this, ExamOpenActivity.class);
                toActivity.putExtra("url", lkUrl);
                startActivity(toActivity);
            }
        });

        commentInView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchBottomInput(true);
            }
        });

        commentSendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击发送按钮的方法
                // Checks run in order: empty text, then login, then send. In all three cases the
                // keyboard is hidden and the bar collapses afterwards.
                if (TextUtils.isEmpty(commentInputEdt.getText().toString())) {
                    LToast.showToast("评论不能为空");
                } else if (!AccountManager.getInstance().isLogin()) {
                    AccountManager.getInstance().gotoLogin(LiveWithPlaybackActivity.this);
                } else {
                    postCommentData(commentInputEdt.getText().toString());
                    // The box is cleared as soon as the request is sent. The sent comment is never
                    // added locally; it only reaches the list through a later refresh poll.
                    commentInputEdt.setText("");
                }
                hideOrShowSoftInput(false, commentInputEdt);
                switchBottomInput(false);
            }
        });

        commentAdapter = new LiveCommentListAdapter(this, commentList);
        commentListView.setAdapter(commentAdapter);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        commentListView.setLayoutManager(layoutManager);
        // A pull-to-refresh goes through the same guarded refresh as the 4-second poll, so a pull
        // made while a poll is in flight just ends the pull animation.
        commentListView.setPullRefreshEnabled(true);
        commentListView.setLoadingMoreEnabled(true);
        commentListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getNewCommentData();
            }

            @Override
            public void onLoadMore() {
                // isLast is set once a page comes back with no data and is never reset, so paging
                // stops for the rest of the screen's life.
                if (!isLast && commentList.size() > 0) {
                    // Paging continues from the cid of the last comment held. With an empty list
                    // there is no cid to continue from, so nothing is requested.
                    getCommentData(commentList.get(commentList.size() - 1).getCid());
                } else {
                    commentListView.loadMoreComplete();
                    LToast.showToast("没有更多评论了");
                }
            }
        });
    }

    /**
     * Sets up the auto-scrolling ad pager and its dot indicator; the ads themselves are added
     * later by initAdPage once the detail data has arrived.
     */
    private void initAdView() {
        //设置广告栏目的参数
        rl_vp_ad = (RelativeLayout) findViewById(R.id.rl_vp_ad);
        mViewPager = (AutoScrollViewPager) findViewById(R.id.vp_adv);
        mIndicator = (CirclePageIndicator) findViewById(R.id.mindicator);
        mViewPager.setInterval(5000);//设置轮播
        mViewPager.startAutoScroll();

        int w = Constants.getScreenWidth();
        // The height is a fixed share of the screen width, e.g. 1080 px wide gives (int)(1080 ×
        // 0.21008403) = 226 px.
        int h = (int) (ScreenWidth * 0.21008403361344539f);
        mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
        rl_vp_ad.setLayoutParams(new LinearLayout.LayoutParams(w, h));

        mIndicator.setCentered(true);

        //设置点的颜色
        mIndicator.setStrokeColor(getResources().getColor(R.color.white));//要设置绘制的未选中颜色，需先设置strokeWidth
        mIndicator.setFillColor(getResources().getColor(R.color.color_ffca00));//设置绘制的已选中颜色
        mIndicator.setPageColor(getResources().getColor(R.color.white));//未选中颜色
        mIndicator.setRadius(getResources().getDimension(R.dimen.indicator_radius));
        mIndicator.setPadding(getResources().getDimension(R.dimen.indicator_padding));
    }

    /**
     * The player frame is sized to 16:9 of the screen width, e.g. 1080 px gives 1080 × 9 / 16 =
     * 607 px under integer division.
     */
    private void initPlayer() {
        //视频
        int widthVideo = CommonTools.getScreenWidth(this);
        int heightVideo = widthVideo * 9 / 16;
        videoView.getLayoutParams().width = widthVideo;
        videoView.getLayoutParams().height = heightVideo;

        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, videoPlayer);
        // Rotation stays off until onPrepared, so turning the device before playback begins does
        // not switch to fullscreen.
        orientationUtils.setEnable(false);

        // Touch gestures start disabled; startLive turns them on only for replays.
        videoPlayer.setIsTouchWiget(false);
        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setLockLand(false);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setNeedLockFull(false);
        videoPlayer.getTitleTextView().setText("");//修改title

        //设置按钮的图片
        videoPlayer.setEnlargeImageRes(R.drawable.player_controller_full_screen);
        videoPlayer.setShrinkImageRes(R.drawable.player_controller_small_screen);

        //设置旋转
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
                videoPlayer.getTitleTextView().setText(playerTitle);//旋转显示一下名字
            }
        });

        videoPlayer.setStandardVideoAllCallBack(new ControlPlayerListener() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                //开始播放了才能旋转和全屏
                orientationUtils.setEnable(true);
                isPlay = true;
            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {
                // Only live playback restarts here, through startPlayer and only after the login
                // check.
                super.onClickResumeFullscreen(url, objects);
                //进入全屏
                if (liveType) {
                    if (!isToLogin()) {
                        startPlayer();//直播进入全屏的时候做了操作，回放进入全屏的时候没做操作
                    }
                }
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                // For a live stream, resuming calls startPlayer, which sets the stream URL up
                // again and starts it fresh instead of continuing from a paused position.
                super.onClickResume(url, objects);
                if (liveType) {
                    if (!isToLogin()) {
                        startPlayer();
                    }
                }
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                //设置为没法旋转
                orientationUtils.setEnable(false);
                if (liveType) {
                    showLiveEnd();
                } else {
                    showPlayerEnd();
                }
                //播放完之后如果是在全屏界面需要退出
                if (videoPlayer.isIfCurrentIsFullscreen()) {
                    videoPlayer.onBackFullscreen();
                }
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                super.onClickStartError(url, objects);
            }


            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                //返回小屏
                if (orientationUtils != null) {
                    videoPlayer.getTitleTextView().setText("");
                    orientationUtils.backToProtVideo();
                }
            }

            @Override
            public void onPlayError(String url, Object... objects) {
                super.onPlayError(url, objects);
                if (NetworkUtils.getNetworkType(LiveWithPlaybackActivity.this) != NetworkUtils.NetType.NETWORK_NO_CONNECT) {
                    if (liveType) {
                        showLiveEnd();
                    } else {
                        showPlayerEnd();
                    }
                }
            }
        });
        videoPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                // Locking the player controls also switches rotation off, and unlocking switches
                // it back on.
                if (orientationUtils != null) {
                    orientationUtils.setEnable(!lock);
                }
            }
        });
    }

    /**
     * 判断返回过来的直播课程的数据
     */
    private void setData() {
        //点击上面信息
        if (TextUtils.isEmpty(liveData.getData().getCustomer_service().getQq())
                && TextUtils.isEmpty(liveData.getData().getCustomer_service().getQq_qun())) {
            // The contact button is hidden only when both the QQ number and the QQ group are
            // empty; otherwise the dialog receives all four contact fields.
            contactImv.setVisibility(View.GONE);
        } else {
            contactImv.setVisibility(View.VISIBLE);
            contactImv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BottomDialogUtils.showContactDialog(LiveWithPlaybackActivity.this
                            , liveData.getData().getCustomer_service().getQq()
                            , liveData.getData().getCustomer_service().getQq_name()
                            , liveData.getData().getCustomer_service().getQq_qun()
                            , liveData.getData().getCustomer_service().getQq_qun_name());
                }
            });
        }

        // Hides an end or no-signal panel left from an earlier load, e.g. after the user taps
        // refresh in showLiveEnd.
        if (liveEndView != null && liveEndView.getVisibility() == View.VISIBLE) {
            liveEndView.setVisibility(View.GONE);
        }


        if (liveData != null) {
            playerTitle = liveData.getData().getLive_title();
            //----------------------直播部分
            liveType = liveData.getData().getLive_status() == 2;

            //引入VIP默认直播免费，回放，如果是免费直播，免费回放，则走会员无需付费判断是否为会员，
            //非会员用户观看直播，则弹出付费框
            if (liveType) {
                //如果直播价格为0 或 已购买则可继续播放，否则看是否为会员
                if (Double.parseDouble(liveData.getData().getLive_price()) == 0 || TextUtils.equals(liveData.getData().getBuy_status(), "2")) {
                    payPlay = true;
                } else {
                    payPlay = VipInfoManager.getInstance().isVip();
                }
            } else {
                if (Double.parseDouble(liveData.getData().getRecording_price()) == 0 || TextUtils.equals(liveData.getData().getBuy_status(), "2")) {
                    payPlay = true;
                } else {
                    payPlay = VipInfoManager.getInstance().isVip();
                }
            }

            // Title bar and controller listeners are set before startLive, which may open the pay
            // dialog or show the network overlay right away.
            setTopView();//设置上面标题栏
            setControllerViewListener();

            String url = "";
            // For live: an empty playtype or "2" picks rtmp_url and "1" picks live_display_url;
            // any other value leaves the URL empty. Replays always use the m3u8 URL from the video
            // info.
            if (liveType) {
                if (TextUtils.isEmpty(liveData.getData().getPlaytype()) || TextUtils.equals("2",
                        liveData.getData().getPlaytype())) {
                    url = liveData.getData().getRtmp_url();
                } else if (TextUtils.equals("1",
                        liveData.getData().getPlaytype())) {
                    url = liveData.getData().getLive_display_url();
                }
            } else {
                url = liveData.getData().getVideoinfo().getM3u8url();
            }
            startLive(url);

            setAdData();

            manageId = liveData.getData().getAdminuid();
            // The adapter is refreshed with the admin id from the response; setComment had only
            // given it the empty initial value.
            commentAdapter.setManageId(manageId);
            commentAdapter.notifyDataSetChanged();
            if (TextUtils.equals(manageId, AccountManager.getInstance().getUserId())) {
                commentManageView.setVisibility(View.VISIBLE);
            } else {
                commentManageView.setVisibility(View.GONE);
            }
        }

    }


    private LiveCommentListAdapter commentAdapter;

    /**
     * Runs once from onCreate with an empty commentList, so the first page is requested from the
     * start.
     */
    private void setComment() {
        commentAdapter.setManageId(manageId);
        //第一次传入0
        getCommentData("0");
    }

    /**
     * Fills the author header first and then the ad pager; both read from liveData, so this runs
     * only after a successful detail load.
     */
    private void setAdData() {
        //设置头像，姓名，关注
        Glide.with(this)
                .load(liveData.getData().getUserinfo().getAvatar())
                .transform(new GlideCircleTransform(this))
                .placeholder(R.drawable.user_default)
                .into(liveUserIconImv);
        liveUserIconImv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toUserHome(liveData.getData().getUserinfo().getUid());
            }
        });

        liveUserNameTv.setText(liveData.getData().getUserinfo().getSname());

        // A follow_type of "0" means not followed; any other value, null included, shows the
        // followed state.
        setAboutCare(!TextUtils.equals("0", liveData.getData().getFollow_type()));
        liveUserCareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AccountManager.getInstance().isLogin()) {
                    AccountManager.getInstance().gotoLogin(LiveWithPlaybackActivity.this);
                } else {
                    sendAttentionRequest(liveData.getData().getUserinfo().getUid());
                }
            }
        });

        initAdPage();
    }

    /**
     * In the followed state the button is disabled, so a second follow request cannot be sent from
     * it.
     */
    private void setAboutCare(boolean isCare) {
        if (!isCare) {
            liveUserCareTv.setEnabled(true);
            liveUserCareTv.setText("关注");
        } else {
            liveUserCareTv.setEnabled(false);
            liveUserCareTv.setText("已关注");
        }
    }

    /**
     * pagers is cleared and rebuilt from adv_info on every load. The adapter is created only on
     * the first load that has ads; later loads only notify the adapter and the indicator.
     */
    private void initAdPage() {
        final List<HeadAdList.Content> list = liveData.getData().getAdv_info();
        pagers.clear();
        if (list != null && list.size() > 0) {
            rl_vp_ad.setVisibility(View.VISIBLE);

            for (int i = 0; i < list.size(); i++) {
                ImageView iv_adv = (ImageView) LayoutInflater.from(this).inflate(R.layout.item_adv, null).findViewById(R.id.iv_adv);
                // Both branches load the same image into the newly inflated view; the first one
                // also stores the image URL under the viewpager_icon_id tag.
                if (!TextUtils.equals(list.get(i).topimage2, (String) iv_adv.getTag(R.id.viewpager_icon_id))) {
                    Glide.with(this)
                            .load(list.get(i).topimage2)
                            .centerCrop()
                            .into(iv_adv);
                    iv_adv.setTag(R.id.viewpager_icon_id, list.get(i).topimage2);
                } else {
                    Glide.with(this)
                            .load(list.get(i).topimage2)
                            .centerCrop()
                            .into(iv_adv);
                }

                pagers.add(iv_adv);

                // Final copies of typeid and param1 to param5 for the ad click listener of this
                // item.
                final String their_live_id;
                final String type_live_id;
                final String other_param_live1;
                final String other_param_live2;
                final String other_param_live3;
                final String share_image_live_url;

                their_live_id = list.get(i).typeid;
                type_live_id = list.get(i).param1;
                other_param_live1 = list.get(i).param2;
                other_param_live2 = list.get(i).param3;
                other_param_live3 = list.get(i).param4;
                share_image_live_url = list.get(i).param5;

                iv_adv.setOnClickListener(new ADOnClickListener(
                        this,
                        their_live_id,
                        type_live_id,
                        other_param_live1,
                        other_param_live2,
                        other_param_live3,
                        share_image_live_url));
            }

            if (viewPagerAdapter == null) {
                viewPagerAdapter = new PublicViewPagerAdapter(pagers);
                mViewPager.removeAllViews();
                mViewPager.setAdapter(viewPagerAdapter);
                mIndicator.setViewPager(mViewPager);
                viewPagerAdapter.notifyDataSetChanged();
                mIndicator.notifyDataSetChanged();
            } else {
                viewPagerAdapter.notifyDataSetChanged();
                mIndicator.notifyDataSetChanged();
            }

            //是否点点显示
            if (list.size() > 1) {
                mIndicator.setVisibility(View.VISIBLE);
            } else {
                mIndicator.setVisibility(View.GONE);
            }
        } else {
            rl_vp_ad.setVisibility(View.GONE);
        }
    }

    /**
     * One handler serves every follow request. A JSON parse error leaves object null and shows the
     * failure toast; an empty body changes nothing and shows no toast.
     */
    private AsyncHttpResponseHandler attentionHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            LToast.showToast("关注失败");
        }

        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            if (!TextUtils.isEmpty(s)) {
                FollowResultObject object = null;
                try {
                    object = JSONObject.parseObject(s, FollowResultObject.class);
                } catch (JSONException e) {
                }
                if (object != null && object.errno == 0) {
                    setAboutCare(true);
                } else {
                    LToast.showToast("关注失败");
                }
            }

        }
    };

    /**
     * 用户关注
     */
    private void sendAttentionRequest(String otherUid) {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artclass.example";
        builder.path = "/relation/follow";

        builder.addGetParameter("followee_uid", otherUid);
        builder.addGetParameter("follower_uid", AccountManager.getInstance().getUserId());
        builder.addGetParameter("token", AccountManager.getInstance().getSession());

        HttpUtil.get(builder, attentionHttpHandler);
    }

    /**
     * 加载数据之后,设置上面View--标题栏
     */
    private void setTopView() {
        titleTv.setText(playerTitle);

        //分享
        iv_share.setImageResource(R.drawable.zhibojian_fenxiang);
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.getInstance().share(LiveWithPlaybackActivity.this, liveData.getData().getShare_title(), liveData.getData().getShare_desc(), "", liveData.getData().getLive_url(), liveData.getData().getShare_img(), true, new ShareUtils.ShareCommonResultListener() {
                    @Override
                    public void onShareListener(String result) {
                    }
                }, "10");
            }
        });

        //收藏
        fav = liveData.getData().getFav();
        // Icons are the collected and not-collected images, in that order; the bound change
        // listener keeps fav in step with the control.
        new CollectionControllerUtils(LiveWithPlaybackActivity.this, iv_collect)
                .addStatusIcon(R.drawable.ic_zp_shoucang_h, R.drawable.rm_ic_shoucang)
                .bind(liveId, "6", fav, new CollectionControllerUtils.OnStatusChangeListener() {
                    @Override
                    public void onStatusChange(int currentStatus) {
                        fav = currentStatus;
                    }
                });

    }

    /**
     * 是哪种播放
     * 直播
     * 回放
     */
    private void startLive(String url) {
        videoUrl = url;

        //增加封面
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this.getApplicationContext())
                .load(liveType ? liveData.getData().getLive_thumb_url() : liveData.getData().getRecording_thumb_url())
                .into(imageView);
        videoPlayer.setThumbImageView(imageView);
        //设置加载内容
        videoPlayer.setUp(url, isCache);
        videoPlayer.setIsLive(liveType);//打开开始按钮
        // Drag and seek gestures are enabled only for replays, since a live stream has no timeline
        // to seek.
        videoPlayer.setIsTouchWiget(!liveType);//打开拖动
        if (!liveType && TextUtils.isEmpty(videoUrl)) {
            showPlayerEnd();
            return;
        }
        // The pay dialog appears as soon as the data is applied when the user may not watch,
        // without waiting for a tap on play.
        if (!payPlay) {
            //播放框弹出
            payPlay = false;
            showPayDialog();
        }

        //对网络的处理--进行弹框
        if (NetworkUtils.getNetworkType(this) != NetworkUtils.NetType.NETWORK_WIFI) {//不是wifi--不播放
            networkPlay = false;
            videoPlayerController.setVisibility(View.VISIBLE);
            if (liveType) {//直播不写
                continueHitTv.setVisibility(View.GONE);
            } else {
                // The duration line is skipped when the length is "0" or the size is 0. Otherwise,
                // e.g. a size of 30, the text ends with " | 流量 约30M"; an empty length is parsed as
                // "0".
                if (TextUtils.equals(liveData.getData().getVideoinfo().getVideo_length(), "0") || liveData.getData().getVideoinfo().getVideo_size() == 0) {
                    //当时长为0，流量为0时，则不显示时间
                } else {
                    continueHitTv.setVisibility(View.VISIBLE);
                    continueHitTv.setText("视频时长 " + TimeUtils.getCalculateTime(Long.parseLong(TextUtils.isEmpty(liveData.getData().getVideoinfo().getVideo_length()) ? "0" : liveData.getData().getVideoinfo().getVideo_length()), true) + " | 流量 约" + liveData.getData().getVideoinfo().getVideo_size() + "M");
                }
            }
        } else if (NetworkUtils.getNetworkType(this) == NetworkUtils.NetType.NETWORK_WIFI) {
            networkPlay = true;
        }

        //点击播放
        firstPlayImv.setVisibility(View.VISIBLE);
        firstPlayImv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isToLogin()) {
                    if (!payPlay) {//播放框弹出
                        payPlay = false;
                        showPayDialog();
                    } else {
                        //提示开通会员
                        showPlayVipTip();
                    }
                    startPlayer();
                }
            }
        });
    }

    /**
     * 当到达媒体末端
     */
    private void showPlayerEnd() {
        liveEndView.setVisibility(View.VISIBLE);
        null_hint_tv.setText("直播已结束，正在生成回放");
        null_hint_bottom_tv.setText("请稍后收看");
        null_hint_bottom_tv.setVisibility(View.VISIBLE);
        null_refresh_tv.setVisibility(View.GONE);
        if (videoPlayer.isIfCurrentIsFullscreen()) {
            LivePlayer.backFromWindowFull(this);
        }
    }

    /**
     * 当直播的时候直播结束，显示界面
     */
    private void showLiveEnd() {
        videoPlayer.hiddenLoadingProgress();
        liveEndView.setVisibility(View.VISIBLE);
        firstPlayImv.setVisibility(View.GONE);
        if (Long.parseLong(liveData.getData().getEnd_time()) >= TimeUtils.getTimeLong()) {
            //结束时间还未到，视为无信号，正在请求连接
            videoPlayer.clearThumbImageView();
            null_hint_tv.setText("无信号，正在请求连接");
            null_refresh_tv.setVisibility(View.VISIBLE);
            null_hint_bottom_tv.setVisibility(View.GONE);
            null_refresh_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getNetWorkData();
                }
            });
        } else {
            null_hint_tv.setText("直播已结束，正在生成回放");
            null_hint_bottom_tv.setText("请稍后收看");
            null_hint_bottom_tv.setVisibility(View.VISIBLE);
            null_refresh_tv.setVisibility(View.GONE);
        }
        // Fullscreen is left in both cases, so the panel can be seen in the normal layout.
        videoPlayer.onBackFullscreen();
    }

    /**
     * 当断网的情况下
     */
    private void networkNot() {
        isPause = true;
        networkPlay = false;
        videoPlayer.onVideoPause();
        liveEndView.setVisibility(View.VISIBLE);
        null_hint_tv.setText("网络不给力，请检查网络");
        null_hint_bottom_tv.setText("");
        null_hint_bottom_tv.setVisibility(View.VISIBLE);
        null_refresh_tv.setVisibility(View.GONE);
        if (videoPlayer.isIfCurrentIsFullscreen()) {
            LivePlayer.backFromWindowFull(this);
        }
    }

    /**
     * Builds a new dialog on each call from liveData. The cover and price come from the live or
     * the replay fields according to liveType, and paying requires login.
     */
    private void showPayDialog() {
        //实例化Dialog 设置宽度
        payDialog = new Dialog(this, R.style.DialogPayLive);
        View contentView = LayoutInflater.from(this).inflate(R.layout.player_pay_dialog_layout, null);
        //设置关闭按钮
        contentView.findViewById(R.id.pay_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
            }
        });

        Glide.with(this).load(liveType ? liveData.getData().getLive_thumb_url() : liveData.getData().getRecording_thumb_url()).into((ImageView) contentView.findViewById(R.id.pay_dialog_top_imv));
        Glide.with(this).load(liveData.getData().getUserinfo().getAvatar())
                .transform(new GlideCircleTransform(this))
                .placeholder(R.drawable.user_default)
                .into((ImageView) contentView.findViewById(R.id.pay_dialog_teacher_icon_imv));
        ((TextView) contentView.findViewById(R.id.pay_dialog_teacher_name_tv)).setText(liveData.getData().getUserinfo().getSname());
        ((TextView) contentView.findViewById(R.id.pay_dialog_price_tv)).setText("￥" + (liveType ? liveData.getData().getLive_price() : liveData.getData().getRecording_price()));
        ((TextView) contentView.findViewById(R.id.pay_dialog_top_desc_tv)).setText(liveData.getData().getLive_title());

        contentView.findViewById(R.id.pay_dialog_pay_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AccountManager.getInstance().isLogin()) {
                    AccountManager.getInstance().gotoLogin(LiveWithPlaybackActivity.this);
                } else {
                    //去支付逻辑--跟主界面一样
                    sendPay();
                }
            }
        });

        //设置关于登录
        if (!AccountManager.getInstance().isLogin()) {
            contentView.findViewById(R.id.pay_dialog_login_view).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.pay_dialog_login_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AccountManager.getInstance().gotoLogin(LiveWithPlaybackActivity.this);
                }
            });
        } else {
            contentView.findViewById(R.id.pay_dialog_login_view).setVisibility(View.INVISIBLE);
        }

        //设置几项参数
        payDialog.setContentView(contentView);
        WindowManager.LayoutParams lp = payDialog.getWindow().getAttributes();
        // The dialog is 80% of the screen width, e.g. 1080 px gives 864 px, with its height
        // wrapping the content.
        lp.width = (int) (Constants.getScreenWidth() * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        payDialog.getWindow().setAttributes(lp);
        //点击空白处不消失
        payDialog.setCanceledOnTouchOutside(false);
        //在显示界面之前--退出全屏
        if (videoPlayer.isIfCurrentIsFullscreen()) {
            LivePlayer.backFromWindowFull(this);
        }
        payDialog.show();
    }

    /**
     * Leaves fullscreen, saves the replay position and pauses; live streams keep no position,
     * because onResume restarts them.
     */
    @Override
    protected void onPause() {
        Log.e("Live", "onPause");
        if (videoPlayer.isIfCurrentIsFullscreen()) {
            orientationUtils.resolveByClick();
        }
        isPause = true;
        if (!liveType) {//回放的
            position = videoPlayer.getCurrentPositionWhenPlaying();
        }
        videoPlayer.onVideoPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.e("Live", "onResume");
        isPause = false;
        // A live stream restarts only for a logged-in user, and startPlayer still checks
        // networkPlay and payPlay.
        if (liveType) {
            if (AccountManager.getInstance().isLogin()) {
                startPlayer();
            }
        } else {
            // A replay resumes only if the play button is already gone, that is, playback was
            // started before; it restarts and seeks to the saved position.
            if (firstPlayImv.getVisibility() == View.GONE) {
                videoPlayer.startPlayLogic();
                videoPlayer.setSeekOnStart(position);
            }
        }
        super.onResume();
    }

    /**
     * isExit is set first so the polling loops stop; the player is then reset and released before
     * EventBus is unregistered.
     */
    @Override
    protected void onDestroy() {
        Log.e("Live", "onDestroy");
        isExit = true;
        videoPlayer.setUp("", isCache, "");
        GSYVideoPlayer.releaseAllVideos();
        GSYPreViewManager.instance().releaseMediaPlayer();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Saves the replay position and pauses, as onPause does, for the case where the screen becomes
     * hidden.
     */
    @Override
    protected void onStop() {
        Log.e("Live", "onStop");
        isPause = true;
        if (!liveType) {//回放的
            position = videoPlayer.getCurrentPositionWhenPlaying();
        }
        videoPlayer.onVideoPause();
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape enters window fullscreen unless already there, and portrait leaves it.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!videoPlayer.isIfCurrentIsFullscreen()) {
                videoPlayer.startWindowFullscreen(this, true, true);
            }
        } else {
            if (videoPlayer.isIfCurrentIsFullscreen()) {
                LivePlayer.backFromWindowFull(this);
            }
        }
    }

    /**
     * 获取需要加载的数据
     * 并加载view---刷新
     */
    private void getNetWorkData() {
        //如果在刷新的时候付费对话框还再显示，则先关闭付费对话框，因为收费或者免费是刷新的起始数据之一
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }

        if (!TextUtils.isEmpty(liveId)) {
            HttpManager.getInstance().create(ApiService.class)
                    .getLiveData(liveId)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<LiveDetailsBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(LiveDetailsBean liveDetailsBean) {
                            if (liveDetailsBean != null) {
                                if (liveDetailsBean.errno == 0) {
                                    liveData = liveDetailsBean;
                                    setData();
                                    // cointcount is parsed with Integer.parseInt, so only a count
                                    // such as "5" greater than zero shows "+5".
                                    if (liveDetailsBean.getData().cointask != null && Integer.parseInt(liveDetailsBean.getData().cointask.cointcount) > 0) {
                                        AppUtils.ToastUtil.showCoinToast(LiveWithPlaybackActivity.this, "观看课程", "+" + liveDetailsBean.getData().cointask.cointcount);
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 各种点击事件
     */
    private void setControllerViewListener() {
        videoPlayerController.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        //当点击继续播放的时候
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continuing requires login and payPlay; if the user has not paid, nothing happens
                // and the overlay stays up.
                if (!isToLogin()) {
                    if (payPlay) {
                        networkPlay = true;
                        videoPlayerController.setVisibility(View.GONE);
                        startPlayer();
                    }
                }
            }
        });
    }

    /**
     * 点击返回键时的操作
     */
    @Override
    public void onBackPressed() {
        // In fullscreen, back rotates back to the small player instead of closing the screen.
        if (videoPlayer != null) {
            if (videoPlayer.isIfCurrentIsFullscreen()) {
                //如果是全屏状态
                orientationUtils.resolveByClick();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * 网络变化的时候
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final NetworkChangeEvent event) {
        if (event.getNetType() == NetworkUtils.NetType.NETWORK_4_G) {
            videoPlayerController.setVisibility(View.VISIBLE);

            if (videoPlayer != null) {
                // The duration line is skipped for live streams and before the first detail load.
                if (liveType || liveData == null) {
                    continueHitTv.setVisibility(View.GONE);
                } else {
                    if (TextUtils.equals(liveData.getData().getVideoinfo().getVideo_length(), "0") || liveData.getData().getVideoinfo().getVideo_size() == 0) {
                        //当时长为0，流量为0时，则不显示时间
                    } else {
                        continueHitTv.setVisibility(View.VISIBLE);
                        // As in startLive, an empty length string is replaced with "0" before
                        // Long.parseLong.
                        continueHitTv.setText("视频时长 " + TimeUtils.getCalculateTime(Long.parseLong(TextUtils.isEmpty(liveData.getData().getVideoinfo().getVideo_length()) ? "0" : liveData.getData().getVideoinfo().getVideo_length()), true) + " | 流量 约" + liveData.getData().getVideoinfo().getVideo_size() + "M");
                    }
                }

                isPause = true;
                networkPlay = false;
                videoPlayer.onVideoPause();
                if (videoPlayer.isIfCurrentIsFullscreen()) {
                    LivePlayer.backFromWindowFull(this);
                }
            }
        } else if (event.getNetType() == NetworkUtils.NetType.NETWORK_WIFI) {
            networkPlay = true;
            videoPlayerController.setVisibility(View.GONE);
            if (videoPlayer.getCurrentState() != 2) {
                startPlayer();
            }
        } else if (event.getNetType() == NetworkUtils.NetType.NETWORK_NO_CONNECT) {
            networkNot();
        }
        // Any event other than no-connection hides the end panel, whether it showed a network,
        // no-signal or ended message.
        if (event.getNetType() != NetworkUtils.NetType.NETWORK_NO_CONNECT && liveEndView.getVisibility() == View.VISIBLE) {
            liveEndView.setVisibility(View.GONE);
        }
    }

    /**
     * 当购买视频完成后-更新数据
     *
     * @param payEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayChanger(VideoPayEvent payEvent) {
        if (payEvent != null) {
            if (payEvent.isBuy()) {
                getNetWorkData();
            }
        }
    }

    @Subscribe
    public void onEvent(String type) {
        if (type.equals("reload")) {
            getNetWorkData();
        }
    }

    /**
     * 开始播放
     */
    private void startPlayer() {
        if (networkPlay && payPlay) {
            firstPlayImv.setVisibility(View.GONE);
            if (liveType) {
                //直播
                videoPlayer.setUp(videoUrl, isCache);
                videoPlayer.startPlayLogic();
                // After a restart the player is put back into window fullscreen if it was in
                // fullscreen before.
                if (videoPlayer.isIfCurrentIsFullscreen()) {
                    videoPlayer.startWindowFullscreen(this, true, false);
                }
            } else {
                //回放
                if (videoPlayer.getCurrentPositionWhenPlaying() > 0) {
                    videoPlayer.onVideoResume();
                } else {//只要没有播放过都需要走这个
                    videoPlayer.startPlayLogic();
                }
            }
        }
    }

    /**
     * 发起支付请求，创建订单
     */
    private void sendPay() {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artclass.example";
        param.path = "/v3/order/create";
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        param.addPostParameter("subjecttype", "1");
        param.addPostParameter("subjectid", liveId);

        HttpUtil.post(param, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int paramInt, Header[] paramArrayOfHeader, String paramString,
                                  Throwable paramThrowable) {

            }

            @Override
            public void onSuccess(int paramInt, Header[] paramArrayOfHeader, String paramString) {
                Log.e("ORDER_CREATE", paramString);
                OrderObject obj = JSONObject.parseObject(paramString,
                        OrderObject.class);
                if (obj != null && obj.errno == 0 && obj.getData().getMessage().equals("")) {
                    orderId = obj.getData().getOrderid();
                    PayActivity.startActivity(LiveWithPlaybackActivity.this, null, orderId, null, 1, "");
                } else if (obj != null && obj.getData() != null) {
                    LToast.showToast(obj.getData().getMessage());
                }
            }
        });
    }

    /**
     * 点击图标时
     */
    private void toUserHome(String uid) {
        // Viewing a profile requires login; an empty uid leads nowhere.
        if (!AccountManager.getInstance().isLogin()) {
            AccountManager.getInstance().gotoLogin(LiveWithPlaybackActivity.this);
            return;
        }
        if (!TextUtils.isEmpty(uid)) {
            NavigateUtil.gotoUserInfo(LiveWithPlaybackActivity.this, uid);
        }
    }

    //显示底部view的部分

    /**
     * 显示隐藏软键盘
     *
     * @param isShow
     */
    private void switchBottomInput(boolean isShow) {
        if (isShow) {
            commentDefaultView.setVisibility(View.GONE);
            commentInputView.setVisibility(View.VISIBLE);
            commentInputEdt.requestFocus();
            //弹出键盘
            hideOrShowSoftInput(true, commentInputEdt);
        } else {
            commentDefaultView.setVisibility(View.VISIBLE);
            commentInputView.setVisibility(View.GONE);
            //隐藏键盘
            hideOrShowSoftInput(false, commentInputEdt);
        }
    }

    private void updateLooks(final LiveCommentLooksBean.DataBeanX data) {
        // Shows hits, not count, as the viewer number.
        lookNumberTv.setText("" + data.getHits());//hits是当前介入人数，count是累计人数
        // Shows as many avatars as the data has, up to five, e.g. three viewers make icons 0–2
        // visible and hide icons 3 and 4.
        for (int i = 0; i < 5; i++) {
            if (data.getData() != null && data.getData().size() > i) {
                userIcons.get(i).setVisibility(View.VISIBLE);
                // A response that arrives after onDestroy stops here, before Glide is asked to
                // load into a destroyed screen.
                if (isExit) {
                    return;
                }
                Glide.with(this)
                        .load(data.getData().get(i).getImg())
                        .transform(new GlideCircleTransform(this))
                        .placeholder(R.drawable.user_default)
                        .into(userIcons.get(i));
            } else {
                userIcons.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Newer comments from polling are added at the front and older pages at the end, so index 0
     * holds the newest comment and the last index the oldest.
     */
    private List<LiveCommentListBean.DataBean> commentList = new ArrayList<>();
    /**
     * Set when a page returns no data; it stops any further load-more requests.
     */
    private boolean isLast = false;
    /**
     * Set once the first page request finishes, whether it succeeded or failed; getNewCommentData
     * does nothing until then.
     */
    private boolean isLoadFinish = false;

    /**
     * Requests 20 comments older than last_id, with "0" for the first page, and appends them; a
     * page with null data marks the end.
     */
    private void getCommentData(String oldUid) {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artclass.example";
        builder.path = "/v3_0_2/live/get_live_list";
        builder.addPostParameter("rn", "20");
        builder.addPostParameter("liveid", liveId);
        builder.addPostParameter("subjecttype", "10");
        builder.addPostParameter("last_id", oldUid);

        HttpUtil.post(builder, new ParsedHttpResponseHandler<LiveCommentListBean>() {
            @Override
            public void success(LiveCommentListBean obj) {
                commentListView.loadMoreComplete();//不进行主动刷新
                if (obj.getData() != null) {
                    commentList.addAll(obj.getData());
                    commentAdapter.notifyDataSetChanged();
                } else {
                    isLast = true;
                }
                isLoadFinish = true;
            }

            @Override
            public void failed(LiveCommentListBean obj, String failedMessage, String response) {
                super.failed(obj, failedMessage, response);
                commentListView.loadMoreComplete();
                isLoadFinish = true;
            }
        });
    }

    private void getNewCommentData() {
        // Before the first page has loaded, a pull-to-refresh is not ended here.
        if (isLoadFinish) {
            if (isRefulsh) {
                isRefulsh = false;
                HttpRequestParam builder = new HttpRequestParam();
                builder.scheme = "https";
                builder.host = "api.artclass.example";
                builder.path = "/v3_0_2/live/get_refresh_info";
                builder.addPostParameter("liveid", liveId);
                builder.addPostParameter("subjecttype", "10");
                // first_id is the cid of the newest comment held, e.g. "512", or "0" when the list
                // is empty or that cid is empty.
                builder.addPostParameter("first_id", commentList.size() == 0 ? "0" : (TextUtils.isEmpty(commentList.get(0).getCid()) ? "0" : commentList.get(0).getCid()));

                HttpUtil.post(builder, new ParsedHttpResponseHandler<LiveCommentListBean>() {
                    @Override
                    public void success(LiveCommentListBean obj) {
                        isRefulsh = true;
                        if (obj.getData() != null && obj.getData().size() != 0) {//主要是控制评论区，当没有数据的时候，不增加空数据
                            // Both branches put the new comments in front of the existing ones,
                            // keeping the newest comment at index 0.
                            if (commentList.size() == 0) {
                                commentList.addAll(obj.getData());
                            } else {
                                commentList.addAll(0, obj.getData());
                            }
                            commentAdapter.notifyDataSetChanged();
                        }
                        commentListView.refreshComplete();
                    }

                    @Override
                    public void failed(LiveCommentListBean obj, String failedMessage, String response) {
                        super.failed(obj, failedMessage, response);
                        isRefulsh = true;
                        commentListView.refreshComplete();
                    }
                });

            } else {
                // A refresh is already running, so only the pull animation is ended.
                commentListView.refreshComplete();
            }
        }
    }

    /**
     * The parameter holds the value from the Handler and decides whether record=1 is sent; the
     * field of the same name is cleared after that.
     */
    private void getLookNumberData(boolean isRecord) {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artclass.example";
        builder.path = "/v3_0_2/live/get_live_record";
        builder.addPostParameter("liveid", liveId);
        builder.addPostParameter("subjecttype", "10");
        builder.addPostParameter("uid", AccountManager.getInstance().getUserId());
        if (isRecord) {
            builder.addPostParameter("record", "1");
            this.isRecord = false;
        } else {
            builder.addPostParameter("record", "0");
        }

        HttpUtil.post(builder, new ParsedHttpResponseHandler<LiveCommentLooksBean>() {
            @Override
            public void success(LiveCommentLooksBean obj) {
                // Every successful poll replaces the viewer number and the avatars.
                updateLooks(obj.getData());
            }

            @Override
            public void failed(LiveCommentLooksBean obj, String failedMessage, String response) {
                super.failed(obj, failedMessage, response);
            }
        });
    }

    /**
     * 发送评论
     */
    private void postCommentData(String commentContent) {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artclass.example";
        builder.path = "v1_3/cmt/newcmt";
        builder.addPostParameter("token", AccountManager.getInstance().getSession());
        builder.addPostParameter("subjectid", liveId);
        builder.addPostParameter("content", commentContent);
        builder.addPostParameter("subjecttype", "10");
        builder.addPostParameter("ctype", "0");
        builder.addPostParameter("uid", AccountManager.getInstance().getUserId());
        HttpUtil.post(builder, new ParsedHttpResponseHandler<LiveCommentSendBean>() {
            @Override
            public void success(LiveCommentSendBean obj) {
                String toast = "";
                // Result codes 0 to 3 each map to their own toast; any other code leaves the toast
                // text empty.
                switch (obj.getData().getData()) {
                    case 0:
                        toast = "发送失败";
                        break;
                    case 1:
                        toast = "发送成功";
                        break;
                    case 2:
                        toast = "你已经被禁言";
                        break;
                    case 3:
                        toast = "你已经被暂时禁言";
                        break;
                }
                LToast.showToast(toast);
            }

            @Override
            public void failed(LiveCommentSendBean obj, String failedMessage, String response) {
                super.failed(obj, failedMessage, response);
            }
        });
    }

    //------------------------------消息事件处理------------------

    public boolean isToLogin() {
        if (AccountManager.getInstance().isLogin()) {
            return false;
        }

        AccountManager.getInstance().gotoLogin(this);

        return true;

    }

    //------------------------------会员播放提示------------------
    public void showPlayVipTip() {
            if(Double.parseDouble(liveData.getData().getLive_price()) != 0
                    && (TextUtils.equals(liveData.getData().getBuy_status(),"2")
                    || VipInfoManager.getInstance().isVip())){//付费课程且已购买或为会员
                if(VipInfoManager.getInstance().isVip()){//会员则显示会员提示
                    // Two independent timers show the tip after 4 seconds and hide it after 7, so
                    // it stays up for 3 seconds.
                    Observable.timer(4000, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Long>() {
                                       @Override
                                       public void onCompleted() {
                                       }

                                       @Override
                                       public void onError(Throwable e) {
                                           onCompleted();
                                       }

                                       @Override
                                       public void onNext(Long aLong) {
                                           findViewById(R.id.lesson_video_vip_tip_view).setVisibility(View.VISIBLE);
                                       }
                                   }
                            );
                    Observable.timer(7000, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Long>() {
                                       @Override
                                       public void onCompleted() {
                                       }

                                       @Override
                                       public void onError(Throwable e) {
                                           onCompleted();
                                       }

                                       @Override
                                       public void onNext(Long aLong) {
                                           findViewById(R.id.lesson_video_vip_tip_view).setVisibility(View.GONE);
                                       }
                                   }
                            );
                }
        }
    }
}
