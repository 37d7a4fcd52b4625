/*
 * Runs the screen for one lesson. It fetches the lesson record over the network, builds tab pages
 * and a two-level list of section videos from it, and drives a video player whose start,
 * completion and pause callbacks move the current section and video indices. Whether each video
 * may play is decided by isPay from the course-wide or per-video price and buy status. A locked,
 * finished or data-costly video is covered by an overlay whose buttons pay, play a trial clip,
 * continue, replay or advance. Resume times and the lesson's last played URL live in two local
 * greenDAO databases, and EventBus events for network type, downloads, payment, VIP and login feed
 * back in, several of them by calling getNetWorkData again to rebuild the list and restart the
 * player.
 */
package com.app.meiyuan.ui.lesson.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.VideoDownloadEvent;
import com.app.meiyuan.account.VideoPayEvent;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseAppCompatActivity;
import com.app.meiyuan.bean.CouponInfo;
import com.app.meiyuan.bean.DaoMaster;
import com.app.meiyuan.bean.DaoSession;
import com.app.meiyuan.bean.LessonDetailObject;
import com.app.meiyuan.bean.OrderObject;
import com.app.meiyuan.bean.SectionRecordBean;
import com.app.meiyuan.bean.SectionRecordBeanDao;
import com.app.meiyuan.bean.VideoBean;
import com.app.meiyuan.bean.VideoBeanDao;
import com.app.meiyuan.bean.VideoInfo;
import com.app.meiyuan.bean.VideoInfoDao;
import com.app.meiyuan.dowload.DownloadManager;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.http.network.NetworkChangeEvent;
import com.app.meiyuan.http.network.NetworkUtils;
import com.app.meiyuan.mvp.framework.base.VipInfoManager;
import com.app.meiyuan.mvp.framework.event.LoginStateActionEvent;
import com.app.meiyuan.mvp.framework.event.VipInfoEvent;
import com.app.meiyuan.mvp.network.api.ApiService;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.pojo.AddCoinEntity;
import com.app.meiyuan.mvp.pojo.GiftShareInfoEntity;
import com.app.meiyuan.mvp.pojo.LessonShareGiftEntity;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.mvp.utils.BottomDialogUtils;
import com.app.meiyuan.mvp.utils.collection.CollectionControllerUtils;
import com.app.meiyuan.player.ControlPlayerListener;
import com.app.meiyuan.player.StepwiseGSYVideoPlayer;
import com.app.meiyuan.player.VideoMode;
import com.app.meiyuan.social.ShareUtils;
import com.app.meiyuan.ui.gongyong.PublicWebViewActivity;
import com.app.meiyuan.ui.gongyong.WithVoiceCommentActivity;
import com.app.meiyuan.ui.pay.PayActivity;
import com.app.meiyuan.util.CommonTools;
import com.app.meiyuan.util.DBHelper;
import com.app.meiyuan.util.FileUtils;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.SchemeOpenPager;
import com.app.meiyuan.util.TimeUtils;
import com.app.meiyuan.widgets.AppBarStateChangeListener;
import com.app.meiyuan.widgets.HackyViewPager;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * State is shared through fields rather than passed between methods. sectionPosition and position
 * index the current video in sections, while buyType, buyStatus and the prices come from the
 * latest lesson response. The flags isclick, isCheckVideo, isPlay and isShowWindow tell the player
 * callbacks and overlay buttons four things: whether a trial clip or a course video is loaded,
 * whether the data warning came from the trial path, whether a video was prepared, and whether the
 * overlay is up.
 */
public class LessonDetailsActivity extends BaseAppCompatActivity {

    private Toolbar toolbar;

    /**
     * Overlay kinds passed to showControllerView: mobile-data warning, section finished, course
     * finished and payment required. Each one selects its own hint text and button set.
     */
    public static final int VIDEO_4G = 0;
    public static final int VIDEO_SECTION = 1;
    public static final int VIDEO_END = 2;
    public static final int VIDEO_PAY = 3;
    /**
     * Opened by initDbHelp. videoDao holds one resume time per video load URL and
     * sectionRecordBeanDao holds the last played URL per lessonId. Both must exist before
     * setPlayerData or onDestroy run.
     */
    VideoBeanDao videoDao;
    SectionRecordBeanDao sectionRecordBeanDao;
    /**
     * Latest lesson response. It stays null until the first successful onNext in getNetWorkData
     * and is replaced on each refresh.
     */
    private LessonDetailObject.DataEntity lessonData = null;
    private HackyViewPager lessonContentViewPager;
    private SlidingTabLayout lessonTopTabView;
    /**
     * Hint and title lines of the overlay. The data-warning hint text also serves as the marker
     * that onEventMainThread checks when Wi-Fi returns.
     */
    TextView showHint;
    TextView showTitle;
    private String lessonId;
    private ImageView contactImv;

    private String teacherUid;

    private String recommendFrom;

    /**
     * Read by startPlayer to choose between starting playback at once and the first-play path,
     * which only checks the network type.
     */
    private boolean isFirst = true;
    /**
     * Set by setUIData when a customer service contact exists; the app bar listener shows
     * contactImv only while it is true.
     */
    private boolean isContact = false;

    private String[] tabTitles;
    /**
     * After initFragment, index 0 is the about fragment. With three tabs index 1 is the catalog,
     * which is why callers check size() > 2 before casting index 1.
     */
    private ArrayList<Fragment> tabContentFragments = new ArrayList<>();

    /**
     * Videos grouped by section and rebuilt by buildVideoUrl on every response. The outer index is
     * sectionPosition and the inner one is position. Every element buildVideoUrl adds is a
     * VideoMode, which the casts elsewhere rely on.
     */
    List<List<GSYVideoModel>> sections = new ArrayList<>();
    private ImageView ly_share;
    private ImageView iv_collect;
    private View isLoginView;
    private int fav;
    /**
     * Downloaded priced files that onClickStartIcon decrypted; onDestroy encrypts each one again.
     */
    List<VideoInfo> encrypts = new ArrayList<>();
    private ImageView barDownloadImv;
    StepwiseGSYVideoPlayer videoPlayer;

    private String courseId;
    private String buyType;
    /**
     * buyMoney is the course sale price, or the list price when the sale price is empty or "0.00".
     * oldBuyMoney is the list price and tuangouMoney the group-buy fee. The overlay shows a
     * struck-through old price only when oldBuyMoney is above buyMoney.
     */
    private BigDecimal buyMoney;
    private BigDecimal tuangouMoney;
    private BigDecimal oldBuyMoney;
    /**
     * Course-level buy_status. For a course sold whole (buyType "2"), the value "1" makes isPay
     * and isShowVip treat the course as locked.
     */
    private String buyStatus;
    private LinearLayout tuangou_layout;
    private TextView tuangou_price;
    private TextView yuanjia;
    private View topYuanjiaView;
    private TextView topYuanjia;
    private TextView tuangou_person_num;
    private ImageView btn_tuangou, btn_yituangou;
    private CountdownView cv_countdownView;
    /**
     * Set only when the response carries a group buy; createGroupOrder sends it.
     */
    private String groupBuyId;
    private String vipButtonContent;
    /**
     * Raw video_price string, read by isShowVip for lessons not sold whole.
     */
    private String videoPrice;

    /**
     * True when the lesson's is_vip is 1. Only then can VIP membership skip isPay's lock and the
     * VIP banner appear.
     */
    private boolean isVipShow;

    private View menuScrollView;
    private View tabMenuView;
    private ImageButton giftBtn;

    private TextView collectionNumberTv;
    private TextView titleTv;

    private AppBarLayout mAppBarLayout;
    private RelativeLayout allBarContentView;
    private LinearLayout toolBarContentView;
    RelativeLayout videoPlayerController;
    FrameLayout videoView;
    private boolean isPause;
    /**
     * Set once a video is prepared. The continue button and network handlers resume playback when
     * it is true instead of loading the trial clip.
     */
    private boolean isPlay;
    /**
     * Mirrors the collapsed app bar state from the offset listener; openToolBar and the compact
     * bar click act only while it is true.
     */
    private boolean isToolBarClose;
    private View controllerContentView;
    View videoPlayerFullController;
    Button payButton;
    Button nextButton;
    Button shixueButton;
    Button continueButton;
    Button restudyButton;
    private OrientationUtils orientationUtils;
    /**
     * Load URL of the video last set up by startPlayer(int, int). onAutoComplete reloads through
     * it after a trial clip ends.
     */
    private String palyUrl;

    /**
     * Whether the gift share flow is active. While true, the share and gift buttons require login
     * and report share results through addGiftResult.
     */
    private boolean isShowGift;

    private String giftId;

    @Override
    protected void commonTitleBackListener(View v) {
        super.commonTitleBackListener(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_details);
        // A deep link carries the lesson id in the courseid query parameter and marks the screen
        // as scheme-opened, which changes how back and home leave it. Otherwise the id comes from
        // the LESSON_ID extra.
        if (getIntent().getData() != null) {
            lessonId = getIntent().getData().getQueryParameter("courseid");
            isScheme = true;
        } else {
            lessonId = getIntent().getStringExtra("LESSON_ID");
        }
        teacherUid = getIntent().getStringExtra("TEACHERUID");
        recommendFrom = getIntent().getStringExtra("RECOMMEND_FROM");

        // Databases come first, then views, because initPlayer sizes views that initView looks up.
        // EventBus is registered before the request starts, so events that arrive while it runs
        // reach this screen.
        initDbHelp();
        initView();
        initActionBar();
        initPlayer();
        commonTitleBack();
        EventBus.getDefault().register(this);
        showProgressDialog();
        // Fills lessonData asynchronously. Tabs, overlay and player setup all wait on this
        // response.
        getNetWorkData();
    }



    /**
     * Clears both the action bar title and the toolbar title so no default title text is drawn.
     */
    private void initActionBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        toolbar.setTitle("");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        // Home behaves like back: a scheme-opened screen lets SchemeOpenPager decide where to go
        // instead of simply finishing.
        if (item.getItemId() == android.R.id.home) {
            if (isScheme) {
                SchemeOpenPager.checkPager(this, isScheme);
            }else {
                finish();
            }
            ret = true;
        }else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    private void initView() {

        // A mask over the player that onStart shows while logged out. Tapping it hides it once
        // logged in, or opens login otherwise.
        isLoginView = findViewById(R.id.lesson_video_is_login);

        videoPlayer = findViewById(R.id.lesson_video_flt);
        videoView = findViewById(R.id.lesson_video_view);
        allBarContentView = findViewById(R.id.tool_bar_all_content_rlt);
        controllerContentView = findViewById(R.id.coordinatorlayout);


        toolBarContentView = findViewById(R.id.tool_bar_content_llt);

        mAppBarLayout = findViewById(R.id.appbar_layout);
        videoPlayerController = findViewById(R.id.lesson_video_rlt);

        showHint = findViewById(R.id.lesson_hint_tv);
        showTitle = findViewById(R.id.lesson_title_tv);

        restudyButton = findViewById(R.id.lesson_button_restudy);
        nextButton = findViewById(R.id.lesson_button_next);
        continueButton = findViewById(R.id.lesson_button_continue);
        payButton = findViewById(R.id.lesson_button_pay);
        shixueButton = findViewById(R.id.lesson_button_shixue);
        titleTv = findViewById(R.id.tv_titlebar_title);
        collectionNumberTv = findViewById(R.id.collection_number_tv);
        lessonTopTabView = findViewById(R.id.lesson_tab_layout);
        lessonContentViewPager = findViewById(R.id.lesson_content_view_pager);
        contactImv = findViewById(R.id.lesson_desc_contact_imv);
        ly_share = findViewById(R.id.con_det_share);
        giftBtn = (ImageButton) findViewById(R.id.lesson_desc_gift_btn);

        iv_collect = findViewById(R.id.iv_collect);
        tuangou_layout = findViewById(R.id.tuangou_layout);

        tuangou_price = findViewById(R.id.tuangou_price);
        yuanjia = findViewById(R.id.yuanjia);
        yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        yuanjia.getPaint().setAntiAlias(true);//抗锯齿

        topYuanjiaView = findViewById(R.id.top_yuanjia_view);
        topYuanjia = findViewById(R.id.top_yuanjia);
        topYuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        topYuanjia.getPaint().setAntiAlias(true);//抗锯齿

        tuangou_person_num = findViewById(R.id.tuangou_person_num);
        btn_tuangou = findViewById(R.id.btn_tuangou);
        btn_yituangou = findViewById(R.id.btn_yituangou);
        cv_countdownView = findViewById(R.id.cv_countdownView);


        isLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountManager.getInstance().isLogin()) {
                    isLoginView.setVisibility(View.GONE);
                } else {
                    AccountManager.getInstance().gotoLogin(LessonDetailsActivity.this);
                }
            }
        });
        // Overlay buttons get their handlers here, before any data exists. They read lessonData
        // and sections only when tapped.
        setControllerViewListener();
        // Both comment entry points open the comment screen for this lesson through toMessage,
        // which requires login.
        findViewById(R.id.btn_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMessage(lessonId);
            }
        });


        findViewById(R.id.con_det_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMessage(lessonId);
            }
        });

        barDownloadImv = findViewById(R.id.iv_bottom_download_lesson);
        shareFaction();

        // When expanded, the screen shows the large back icon and hides the compact toolbar
        // content; when collapsed, it shows that content instead. The contact icon variant follows
        // the state, but only when setUIData found a contact.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.e("STATE", state.name());
                if (state == State.EXPANDED) {//展开状态
                    isToolBarClose = false;
                    toolbar.setNavigationIcon(R.drawable.follow_draw_detail_back);
                    if (isContact) {
                        contactImv.setVisibility(View.VISIBLE);
                        contactImv.setImageResource(R.mipmap.contact_lesson_default_icon);
                    }
                    toolBarContentView.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {//折叠状态
                    if (isContact) {
                        contactImv.setVisibility(View.VISIBLE);
                        contactImv.setImageResource(R.mipmap.contact_lesson_slide_icon);
                    }
                    toolBarContentView.setVisibility(View.VISIBLE);
                    isToolBarClose = true;
                    toolbar.setNavigationIcon(R.drawable.video_back_icon);
                }
            }
        });

        // Tapping the compact bar while collapsed expands the header. When no overlay is up, it
        // also presses the player's start button so playback begins. A logged-out user is sent to
        // login instead.
        toolBarContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isToolBarClose) {
                    if (isToLogin()) {
                        AccountManager.getInstance().gotoLogin(LessonDetailsActivity.this);
                    } else {
                        openToolBar();
                        if (videoPlayerController == null || videoPlayerController.getVisibility() != View.VISIBLE) {
                            videoPlayer.onClick(videoPlayer.getStartButton());
                        }
                    }
                }
            }
        });
    }

    /**
     * Expands only when collapsed, so startPlayer can call it on every start.
     */
    private void openToolBar() {
        if (isToolBarClose) {
            mAppBarLayout.setExpanded(true);
        }
    }

    /**
     * Rebuilds the tab list from scratch. A one-video lesson gets details and related tabs, and
     * any other lesson gets a catalog tab between them. The related fragment receives the lesson
     * id, category ids and teacher id as arguments, at index 1 in one layout and 2 in the other.
     * Requires lessonData to be set.
     */
    private void initFragment(boolean isShown) {
        tabContentFragments = new ArrayList<>();
        tabContentFragments.add(new LessonDetailsAboutFragment());
        if (!isShown) {
            tabContentFragments.add(new LessonAboutVideoFragment());
            tabTitles = new String[]{"详情", "相关课程"};
            Bundle b = new Bundle();
            b.putString("LESSON_ID", lessonId);
            b.putString("F_CATALOG_ID", lessonData.getF_catalog_id());
            b.putString("S_CATALOG_ID", lessonData.getS_catalog_id());
            b.putString("TEACHER_ID", lessonData.getTeacheruid());
            tabContentFragments.get(1).setArguments(b);
        } else {
            tabTitles = new String[]{"详情", "目录", "相关课程"};
            lessonTopTabView.setVisibility(View.VISIBLE);
            tabContentFragments.add(new LessonCatalogListFragment(lessonId, teacherUid, courseId, recommendFrom));
            tabContentFragments.add(new LessonAboutVideoFragment());
            Bundle b = new Bundle();
            b.putString("LESSON_ID", lessonId);
            b.putString("F_CATALOG_ID", lessonData.getF_catalog_id());
            b.putString("S_CATALOG_ID", lessonData.getS_catalog_id());
            b.putString("TEACHER_ID", lessonData.getTeacheruid());
            tabContentFragments.get(2).setArguments(b);
        }
        setTab();
    }

    /**
     * Asks the server whether the gift game is live for this lesson and shows or hides giftBtn to
     * match. On failure the button keeps its previous visibility.
     */
    private void getIsShowGift(){
        HttpManager.getInstance()
                .create(ApiService.class)
                .isShowLessonGift(lessonId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GiftShareInfoEntity>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LToast.showToast("网络错误");
                    }

                    @Override
                    public void onNext(GiftShareInfoEntity giftShareInfoEntity) {
                        if (giftShareInfoEntity!=null) {
                            isShowGift = giftShareInfoEntity.data.isGame_show();
                            if (isShowGift) {
                                giftBtn.setVisibility(View.VISIBLE);
                            }else {
                                giftBtn.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Entry point for every refresh: onCreate, countdown end, purchase, VIP change and login all
     * call it. An empty lessonId sends no request. Each successful response replaces prices and
     * flags, then runs setUIData and setPlayerData.
     */
    private void getNetWorkData() {
        if (!TextUtils.isEmpty(lessonId)) {
            HttpManager.getInstance()
                    .create(ApiService.class)
                    .getLessonData(lessonId, "")
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<LessonDetailObject>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request still closes the dialog shown before the call.
                            LToast.showToast("网络错误");
                            dismissProgressDialog();
                        }

                        @Override
                        public void onNext(LessonDetailObject lessonDetailObject) {
                            String price;
                            String oldPrice;
                            if (lessonDetailObject != null) {
                                dismissProgressDialog();
                                lessonData = lessonDetailObject.getData();
                                setCollectNumber(lessonData.getFav_count());
                                courseId = lessonData.getCourseid();
                                buyType = lessonData.buy_type;
                                buyStatus = lessonData.buy_status;
                                isVipShow = lessonData.is_vip == 1;
                                // Falls back to a fixed VIP prompt when the server sends no
                                // vip_buytitle.
                                vipButtonContent = TextUtils.isEmpty(lessonData.vip_buytitle) ? "开通VIP，学的更多进步更快" : lessonData.vip_buytitle;
                                if (lessonData.getGroupbuy() != null) {
                                    groupBuyId = lessonData.getGroupbuy().getGroupbuyid();
                                }
                                // The sale price wins unless it is empty or exactly "0.00". Sale
                                // "49.00" with list "99.00" gives buyMoney 49 and oldBuyMoney 99.
                                // Sale "0.00" with list "99.00" gives 99 for both. Both empty
                                // gives 0.00.
                                price = "0.00";
                                oldPrice = "0.00";
                                videoPrice = lessonData.getVideo_price();
                                if (!TextUtils.isEmpty(lessonData.course_sale_price) && !lessonData.course_sale_price.equals("0.00")) {
                                    price = lessonData.course_sale_price;
                                } else if (!TextUtils.isEmpty(lessonData.course_price)) {
                                    price = lessonData.course_price;
                                }
                                if (!TextUtils.isEmpty(lessonData.course_price)) {
                                    oldPrice = lessonData.course_price;
                                }

                                oldBuyMoney = new BigDecimal(oldPrice);
                                buyMoney = new BigDecimal(price);
                                // Tabs are built and the coin toast shown only for the first
                                // response. Later refreshes keep the existing fragments, which
                                // setUIData then refills.
                                if (!isRefush) {
                                    sendInitFragment();
                                    isRefush = true;
                                    if (lessonDetailObject.getData().cointask != null
                                            && Integer.parseInt(lessonDetailObject.getData().cointask.cointcount) > 0) {
                                        AppUtils.ToastUtil.showCoinToast(LessonDetailsActivity.this, "观看课程", "+" + lessonDetailObject.getData().cointask.cointcount);
                                    }
                                }

                                // With no gameid the gift button stays hidden. A logged-in user
                                // gets the server's answer from getIsShowGift. A logged-out user
                                // sees the button, so tapping it or share leads to login.
                                giftId = lessonDetailObject.getData().getGameid();
                                if (TextUtils.isEmpty(giftId)) {
                                    isShowGift = false;
                                    giftBtn.setVisibility(View.GONE);
                                } else {
                                    if (AccountManager.getInstance().isLogin()) {
                                        getIsShowGift();
                                    } else {
                                        isShowGift = true;
                                        giftBtn.setVisibility(View.VISIBLE);
                                    }
                                }

                                // setUIData fills the about tab and bottom bar. setPlayerData then
                                // rebuilds sections and restarts the player at the last recorded
                                // video.
                                setUIData();
                                setPlayerData();

                            }
                        }
                    });
        }
    }

    /**
     * A single section holding a single video gives two tabs. Anything else, including several
     * one-video sections, gives three tabs with the catalog.
     */
    private void sendInitFragment() {
        if (lessonData.getSectioin().size() == 1 &&
                lessonData.getSectioin().get(0).getVideos().size() == 1) {
            initFragment(false);
        } else {
            initFragment(true);
        }
    }


    /**
     * The about fragment may not be ready yet, so this re-posts itself every 300 ms until isLoad()
     * is true and only then pushes the lesson data. No retry limit is applied.
     */
    private void setUIData() {
        if (!((LessonDetailsAboutFragment) tabContentFragments.get(0)).isLoad()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setUIData();
                }
            }, 300);
        } else {
            if (lessonData != null) {
                Bundle bundle = new Bundle();
                bundle.putString("collection_num", lessonData.getFav_count());
                bundle.putInt("collection_fav", lessonData.getFav());
                bundle.putSerializable("collection_list", lessonData.getFav_users());
                bundle.putString("course_id", lessonData.getCourseid());
                bundle.putString("lesson_about_title", lessonData.getTitle());
                bundle.putString("lesson_about_teacher_id",lessonData.getUserinfo().getUid());
                bundle.putString("lesson_about_look_num", lessonData.getHits());
                bundle.putString("lesson_about_web_content", lessonData.getContent());
                bundle.putString("lesson_about_teacher_lesson", lessonData.getUserinfo().getCourse_num());
                bundle.putString("lesson_about_teacher_name", lessonData.getUserinfo().getSname());
                bundle.putString("lesson_about_teacher_fans", lessonData.getUserinfo().getFollower_num());
                bundle.putString("lesson_about_teacher_url", lessonData.getUserinfo().getAvatar());
                bundle.putString("lesson_about_teacher_about", lessonData.getTeacher_desc());

                bundle.putString("lesson_about_s_catalog", lessonData.getS_catalog_id());
                bundle.putString("lesson_about_f_catalog", lessonData.getF_catalog_id());

                ((LessonDetailsAboutFragment) tabContentFragments.get(0)).pullData(bundle);


                // fav holds the collect state. The collection helper updates it through
                // onStatusChange after a toggle, keyed by course id with subject type "7".
                fav = lessonData.getFav();
                final CollectionControllerUtils mCollectionControllerUtils = new CollectionControllerUtils(this, iv_collect);
                mCollectionControllerUtils.bind(lessonData.getCourseid(),"7",fav,new CollectionControllerUtils.OnStatusChangeListener() {
                    @Override
                    public void onStatusChange(int flag) {
                        fav = flag;

                    }
                });
                ((TextView) findViewById(R.id.con_det_comnum)).setText(lessonData.getCmtcount());
                // The comment count badge is hidden for an empty or "0" count.
                if (TextUtils.isEmpty(lessonData.getCmtcount()) || TextUtils.equals("0", lessonData.getCmtcount())) {
                    findViewById(R.id.con_det_comnum).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.con_det_comnum).setVisibility(View.VISIBLE);
                }

                // customer_service
                if (TextUtils.isEmpty(lessonData.getCustomer_service().getQq())
                        && TextUtils.isEmpty(lessonData.getCustomer_service().getQq_qun())) {
                    // No QQ number and no QQ group means no contact icon. Otherwise the icon opens
                    // a bottom dialog with both contacts and their names.
                    isContact = false;
                    contactImv.setVisibility(View.GONE);
                } else {
                    isContact = true;
                    contactImv.setVisibility(View.VISIBLE);
                    contactImv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BottomDialogUtils.showContactDialog(LessonDetailsActivity.this,
                                    lessonData.getCustomer_service().getQq(), lessonData.getCustomer_service().getQq_name(),
                                    lessonData.getCustomer_service().getQq_qun(), lessonData.getCustomer_service().getQq_qun_name());
                        }
                    });
                }

                // A group buy shows its panel. A joined group buy swaps in the already-joined
                // button, and an unjoined one shows the join button.
                if (lessonData.getGroupbuy() != null) {
                    tuangou_layout.setVisibility(View.VISIBLE);
                    if ("1".equals(lessonData.getGroupbuy().getIs_join())) {
                        btn_yituangou.setVisibility(View.VISIBLE);
                        btn_tuangou.setVisibility(View.GONE);
                    } else {
                        btn_yituangou.setVisibility(View.GONE);
                        btn_tuangou.setVisibility(View.VISIBLE);
                    }
                    tuangouMoney = new BigDecimal(lessonData.getGroupbuy().getCourse_group_fee());
                    // intValue drops the fraction: a fee of 39.90 shows as 39, and a struck price
                    // of 99.50 as ￥99.
                    tuangou_price.setText(tuangouMoney.intValue() + "");
                    yuanjia.setText("￥" + buyMoney.intValue());

                    // Once the shown count reaches the final count, the text says the offer is
                    // nearly sold out. Otherwise it shows how many buyers are still needed, total
                    // minus shown: a total of 10 with 7 shown gives 3.
                    if (lessonData.getGroupbuy().getPerson_count_show() >= lessonData.getGroupbuy().getPerson_count_final()) {
                        tuangou_person_num.setText(lessonData.getGroupbuy().getPerson_count_show() + "人已参团,即将售罄");
                    } else {
                        int shengyunum = lessonData.getGroupbuy().getPerson_count_total() - lessonData.getGroupbuy().getPerson_count_show();
                        tuangou_person_num.setText(lessonData.getGroupbuy().getPerson_count_show() + "人已参团,还差" + shengyunum + "人");
                    }

                    // Server times are in seconds, so the difference is scaled to milliseconds for
                    // the countdown; 3600 s gives 3,600,000 ms. When the countdown ends, the
                    // lesson is fetched again so the new group-buy state shows.
                    long time = (lessonData.getGroupbuy().getEnd_time() - lessonData.getGroupbuy().getCurrent_time()) * 1000;
                    cv_countdownView.start(time);
                    cv_countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                        @Override
                        public void onEnd(CountdownView cv) {
                            showProgressDialog();
                            getNetWorkData();
                        }
                    });


                    // Login is required before a group order is created.
                    btn_tuangou.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AccountManager.getInstance().isLogin()) {
                                createGroupOrder();
                            } else {
                                AccountManager.getInstance().gotoLogin(LessonDetailsActivity.this);
                            }
                        }
                    });
                } else {
                    tuangou_layout.setVisibility(View.GONE);
                }


                // A joined group buy disables the download button and swaps its icon. Otherwise
                // the button opens LessonDownloadActivity in mode 0 after a login check.
                if (lessonData.getGroupbuy() != null && "1".equals(lessonData.getGroupbuy().getIs_join())) {
                    barDownloadImv.setClickable(false);
                    barDownloadImv.setImageResource(R.mipmap.bukexiazai);
                } else {
                    barDownloadImv.setClickable(true);
                    barDownloadImv.setImageResource(R.mipmap.luboke_xiazai);
                    barDownloadImv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!AccountManager.getInstance().isLogin()) {
                                AccountManager.getInstance().gotoLogin(LessonDetailsActivity.this);
                            } else {
                                LessonDownloadActivity.startActivity(LessonDetailsActivity.this, 0, lessonId, teacherUid, recommendFrom, isVipShow);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * querySectionData returns this lesson's last played URL, and getPositionForUrl moves
     * sectionPosition and position onto it as a side effect. With no record or no match, the
     * indices keep their current values (0 on first load), and startPlayer checks them against the
     * new list.
     */
    private void setPlayerData() {
        buildVideoUrl(lessonData.getSectioin());
        String url = querySectionData();
        if (!TextUtils.isEmpty(url))
            getPositionForUrl(url);
        startPlayer(sectionPosition, position);
    }

    public void setVideoTitle(String title) {

    }

    /**
     * While a video plays, only EXIT_UNTIL_COLLAPSED is set, which keeps the header holding the
     * player from scrolling away. When playback is paused or covered by the overlay, the scroll,
     * collapse and snap flags return.
     */
    private void setScrollEnable(boolean isEnable) {
        //设置可折叠
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mAppBarLayout.getChildAt(0).getLayoutParams();
        if (isEnable) {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        } else {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        }
        mAppBarLayout.getChildAt(0).setLayoutParams(params);
    }

    /**
     * Sizes the player to 16:9 of the screen width: 1080 px wide gives 1080 * 9 / 16 = 607 px
     * after integer division. The content area gets the screen height minus 50 dp and the status
     * bar.
     */
    private void initPlayer() {
        int widthVideo = CommonTools.getScreenWidth(this);
        int heightVideo = widthVideo * 9 / 16;
        videoView.getLayoutParams().width = widthVideo;
        videoView.getLayoutParams().height = heightVideo;

        int screenHeight = CommonTools.getScreenHeight(this) - CommonUtil.dip2px(this, 50f) - CommonTools.getStatusBarHeight(this);
        controllerContentView.getLayoutParams().height = screenHeight;
        orientationUtils = new OrientationUtils(this, videoPlayer);

        // Auto-rotation stays off until a video is prepared. It is switched off again on
        // completion and whenever the overlay shows.
        orientationUtils.setEnable(false);
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.setRotateViewAuto(false);
        videoPlayer.setLockLand(false);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setNeedLockFull(true);
        videoPlayer.setEnlargeImageRes(R.drawable.player_controller_full_screen);
        videoPlayer.setShrinkImageRes(R.drawable.player_controller_small_screen);
        // Fullscreen toggles orientation and carries the current video's title into the fullscreen
        // player; onQuitFullscreen clears it again.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
                videoPlayer.getTitleTextView().setText(((VideoMode) sections.get(sectionPosition).get(position)).getVideoTitle());
                videoPlayer.startWindowFullscreen(LessonDetailsActivity.this, true, true);
            }
        });
        videoPlayer.setStandardVideoAllCallBack(new ControlPlayerListener() {


            // A resumed video must not let the header scroll away.
            @Override
            public void onClickResume(String url, Object... objects) {
                super.onClickResume(url, objects);
                Log.e("Clicks", "onClickResume");

                setScrollEnable(false);
            }

            // For a course video (not a trial clip), each finished download whose path equals the
            // URL and whose sale price is nonzero is decrypted before super starts playback. It is
            // kept in encrypts for onDestroy. After that, collapsing is turned off and the VIP tip
            // is scheduled.
            @Override
            public void onClickStartIcon(String url, Object... objects) {
                Log.e("Clicks", "onClickStartIcon");
                if (!isclick) {
                    List<VideoInfo> infos = DBHelper.getDBHelper().getVideoDao().loadAll();
                    for (VideoInfo info : infos) {
                        // download state 4: download finished
                        if (info.getDownloadState() == DownloadManager.STATE_DOWNLOADED
                                && info.getPath().equals(url)) {
                            if (!TextUtils.isEmpty(info.getSale_price()) && !info.getSale_price().equals("0.00")) {
                                FileUtils.decrypt(info);
                                encrypts.add(info);
                            }
                        }
                    }
                }
                super.onClickStartIcon(url, objects);

                setScrollEnable(false);
                showPlayVipTip();
            }

            // Stopping playback lets the header collapse again.
            @Override
            public void onClickStop(String url, Object... objects) {
                super.onClickStop(url, objects);
                Log.e("Clicks", "onClickStop");
                setScrollEnable(true);
            }

            // Rotation follows the overlay and is enabled only when no overlay shows. A course
            // video that isPay reports as locked is paused as soon as it is ready.
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                orientationUtils.setEnable(!isShowWindow);

                isPlay = true;

                Log.e("LESSON_VIDEO", position + "PAY_onVideoPause");
                if (!isclick) {
                    if (isPay(sectionPosition, position)) {
                        setScrollEnable(true);
                        videoPlayer.onVideoPause();
                    }
                    VideoMode videoMode = (VideoMode) sections.get(sectionPosition).get(position);
                    setVideoTitle(videoMode.getVideoTitle());
                }
            }

            // Saves the finished video's resume time, then advances. Take sections of sizes [2, 3,
            // 1]. Ending (0, 1) resets position to 0, moves sectionPosition to 1 and shows
            // VIDEO_SECTION. Ending (2, 0) shows VIDEO_END. Ending (1, 0) moves to (1, 1) and
            // either shows VIDEO_PAY or highlights that video in the catalog.
            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                orientationUtils.setEnable(false);

                if (!isclick) {
                    saveVideoStatus(sectionPosition, getPositionForUrl(url));

                    if ((sections.get(sectionPosition).size() - 1) == position) {
                        position = 0;
                        if ((sections.size() - 1) == sectionPosition) {
                            showControllerView(sectionPosition, position, VIDEO_END);
                        } else {
                            sectionPosition++;
                            showControllerView(sectionPosition, position, VIDEO_SECTION);
                        }
                    } else {
                        position++;
                        if (isPay(sectionPosition, position)) {
                            showControllerView(sectionPosition, position, VIDEO_PAY);
                        } else {
                            if (tabContentFragments.size() > 2) {
                                VideoMode videoMode = (VideoMode) sections.get(sectionPosition).get(position);
                                ((LessonCatalogListFragment) tabContentFragments.get(1)).selectPlayVideo(videoMode.getVideoId());
                            }
                        }
                    }
                }else{
                    // A trial clip ended: show the payment overlay and leave trial mode. After 200
                    // ms, set the course video up again through palyUrl.
                    showControllerView(sectionPosition,position,VIDEO_PAY);
                    isclick = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startPlayer(palyUrl);
                        }
                    },200);
                }
            }


            @Override
            public void onClickStartError(String url, Object... objects) {
                super.onClickStartError(url, objects);

            }

            // Leaving fullscreen clears the title and rotates back to portrait.
            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                if (orientationUtils != null) {
                    videoPlayer.getTitleTextView().setText("");
                    orientationUtils.backToProtVideo();
                }
            }
        });
        // Locking the screen freezes auto-rotation and unlocking enables it, working together with
        // onConfigurationChanged.
        videoPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        });
    }

    /**
     * Converts the server sections into VideoMode lists. A finished download replaces the stream
     * URL with its local path and marks the entry downloaded. Each entry's price follows the same
     * sale-price rule as the course, and buy_status 1 sets the isBuy flag that isPay reads.
     */
    private void buildVideoUrl(List<LessonDetailObject.DataEntity.SectioinEntity> videoInfo) {
        sections = new ArrayList<>();
        for (int i = 0; i < videoInfo.size(); i++) {
            List<GSYVideoModel> videos = new ArrayList<>();
            for (int j = 0; j < videoInfo.get(i).getVideos().size(); j++) {
                LessonDetailObject.DataEntity.SectioinEntity.VideosEntity entity = videoInfo.get(i).getVideos().get(j);
                // A video without video_info ends its section's list here, so later videos in that
                // section are left out.
                if (entity.getVideo_info() == null) break;
                String urlOrPath = entity.getVideo_info().getM3u8url();
                String path;
                boolean isDownload = false;
                path = getFile(urlOrPath);
                if (!TextUtils.isEmpty(path)) {
                    urlOrPath = path;
                    isDownload = true;
                }
                VideoMode videoMode = new VideoMode(urlOrPath, entity.getTitle(), entity.getVideo_info().getCoverpic());
                videoMode.setVideoId(entity.getCoursevideoid());
                videoMode.setDownload(isDownload);
                videoMode.setVideoLoadUrl(entity.getVideo_info().getSourceurl());
                videoMode.setVideoEndTime(entity.getVideo_info().getVideo_length());
                videoMode.setVideoSize(entity.getVideo_info().getVideo_size());
                // Copies the course buy type and status into the server entity as well.
                entity.setBuyStatus(buyStatus);
                entity.setBuyType(buyType);

                String price = "0.00";
                String oldPrice = "0.00";
                if (!TextUtils.isEmpty(entity.getSale_price()) && !entity.getSale_price().equals("0.00")) {
                    price = entity.getSale_price();
                } else if (!TextUtils.isEmpty(entity.getPrice())) {
                    price = entity.getPrice();
                }
                if (!TextUtils.isEmpty(entity.getPrice())) {
                    oldPrice = entity.getPrice();
                }
                videoMode.setPrice(new BigDecimal(price));
                videoMode.setOldPrice(new BigDecimal(oldPrice));
                if (entity.getBuy_status() == 1) {
                    videoMode.setBuy(true);
                } else {
                    videoMode.setBuy(false);
                }
                videos.add(videoMode);
            }
            sections.add(videos);
        }
    }

    /**
     * Indices of the current video in sections, kept in step by startPlayer, getPositionForUrl and
     * onAutoComplete.
     */
    private int sectionPosition = 0;
    private int position = 0;
    /**
     * Written only by findPositionCacheById.
     */
    private int cacheSectionPosition = 0;
    private int cachePosition = 0;
    /**
     * True while the overlay is up; onPrepared and onConfigurationChanged keep rotation off during
     * that time.
     */
    boolean isShowWindow = false;
    /**
     * Set after the first response so tabs are built only once.
     */
    private boolean isRefush = false;
    /**
     * True while a trial clip rather than a course video is loaded. Player callbacks then skip
     * index bookkeeping and decryption, and onAutoComplete switches back.
     */
    private boolean isclick = false;

    /**
     * Plays the video at the given indices. Out-of-range indices return after only expanding the
     * header and hiding the overlay. A locked video still gets its cover, title and resume point,
     * but stays paused behind VIDEO_PAY with the start button disabled.
     */
    public void startPlayer(int sectionPosition, int position) {
        openToolBar();
        dismissControllerView();
        if (sections == null || sections.size() == 0 || sections.size() <= sectionPosition
                || sections.get(sectionPosition) == null || sections.get(sectionPosition).size() == 0
                || sections.get(sectionPosition).size() <= position) {
            return;
        }
        this.position = position;
        this.sectionPosition = sectionPosition;
        videoPlayer.getStartButton().setEnabled(true);

        if (isPay(sectionPosition, position)) {
            videoPlayer.getStartButton().setEnabled(false);
            showControllerView(sectionPosition, position, VIDEO_PAY);
        }

        VideoMode videoMode = (VideoMode) sections.get(sectionPosition).get(position);

        palyUrl = videoMode.getVideoLoadUrl();

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this).load(videoMode.getCoverImg()).into(imageView);
        videoPlayer.setThumbImageView(imageView);

        // With three tabs, the catalog highlights the video being set up.
        if (tabContentFragments.size() > 2) {
            ((LessonCatalogListFragment) tabContentFragments.get(1)).selectPlayVideo(videoMode.getVideoId());
        }
        setVideoTitle(videoMode.getVideoTitle());
        // The seek position is set before setUp so the stored resume time applies to this video.
        startVideoStatus(sectionPosition, position);
        videoPlayer.setUp(sections.get(sectionPosition), false, position, "");
        if (isPay(sectionPosition, position)) {
            isPause = true;
            videoPlayer.onVideoPause();
        } else {
            // While isFirst is true, nothing starts automatically. Only a non-Wi-Fi connection
            // acts, showing the mobile-data overlay for a video that is not downloaded.
            if (!isFirst) {
                isFirst = false;
                isPause = false;
                videoPlayer.startPlayLogic();
                showPlayVipTip();
            } else {
                if (NetworkUtils.getNetworkType(this) != NetworkUtils.NetType.NETWORK_WIFI) {
                    localAnd4G(sectionPosition, position);
                } else if (NetworkUtils.getNetworkType(this) == NetworkUtils.NetType.NETWORK_WIFI) {
                }
            }
        }
        // Coupon and VIP banners are refreshed for the video just set up.
        setVipData(sectionPosition, position);
    }

    /**
     * Plays the video whose current URL matches, for example one picked from the catalog. The
     * outgoing video's resume time is saved first, while the indices still point at it.
     * getPositionForUrl updates both indices, or returns 0 and leaves sectionPosition unchanged
     * when nothing matches. Unlike the index overload, this one starts any unlocked video with no
     * Wi-Fi check.
     */
    public void startPlayer(String url) {
        openToolBar();
        dismissControllerView();
        if (sections == null || sections.size() == 0) {
            return;
        }
        saveVideoStatus(sectionPosition, position);
        this.position = getPositionForUrl(url);
        videoPlayer.getStartButton().setEnabled(true);
        if (isPay(sectionPosition, position)) {
            videoPlayer.getStartButton().setEnabled(false);
            showControllerView(sectionPosition, position, VIDEO_PAY);
        }

        VideoMode videoMode = (VideoMode) sections.get(sectionPosition).get(position);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this).load(videoMode.getCoverImg()).into(imageView);
        videoPlayer.setThumbImageView(imageView);
        if (tabContentFragments.size() > 2) {
            ((LessonCatalogListFragment) tabContentFragments.get(1)).selectPlayVideo(videoMode.getVideoId());
        }
        setVideoTitle(videoMode.getVideoTitle());
        startVideoStatus(sectionPosition, position);
        videoPlayer.setUp(sections.get(sectionPosition), false, position, "");
        if (isPay(sectionPosition, position)) {
            isPause = true;
            videoPlayer.onVideoPause();
            setScrollEnable(true);
        } else {
            isPause = false;
            videoPlayer.startPlayLogic();
            setScrollEnable(false);
        }
        showPlayVipTip();
        setVipData(sectionPosition, position);
    }

    /**
     * Lets fragments read the current lesson; it is null before the first response.
     */
    public LessonDetailObject.DataEntity getData() {
        return lessonData;
    }

    /**
     * An offscreen limit of 3 tells the ViewPager to retain up to three pages on either side of
     * the current one, so all tabs stay created.
     */
    private void setTab() {
        lessonContentViewPager.setOffscreenPageLimit(3);
        lessonTopTabView.setViewPager(lessonContentViewPager, tabTitles, this, tabContentFragments);
        lessonTopTabView.setTextSelectColor(getResources().getColor(R.color.color_black_333333));
        lessonTopTabView.setTextUnselectColor(getResources().getColor(R.color.color_black_333333));
        lessonTopTabView.setTextsize(16);
        lessonTopTabView.setIndicatorHeight(3);
        lessonTopTabView.setIndicatorWidth(60);
        lessonTopTabView.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                lessonTopTabView.setCurrentTab(position);
            }

            @Override
            public void onTabReselect(int position) {
                lessonTopTabView.setCurrentTab(position);
            }
        });
    }

    /**
     * The share and gift buttons run the same flow. In gift mode, a logged-out user is sent to
     * login. Otherwise the lesson's share data is shared with subject type "11", and a logged-in
     * gift-mode share reports its result to addGiftResult.
     */
    private void shareFaction() {
        ly_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowGift && !AccountManager.getInstance().isLogin()) {
                    AccountManager.getInstance().gotoLogin(LessonDetailsActivity.this);
                } else if (lessonData != null) {
                    ShareUtils.getInstance().share(LessonDetailsActivity.this, lessonData.getShare_title(), lessonData.getShare_desc(), ""
                            , lessonData.getShare_url(), lessonData.getShare_img(), true, new ShareUtils.ShareCommonResultListener() {
                                @Override
                                public void onShareListener(String result) {
                                    if (isShowGift && AccountManager.getInstance().isLogin()) {
                                        addGiftResult(lessonId, result);
                                    }
                                }
                            }, "11");
                }
            }
        });
        giftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowGift && !AccountManager.getInstance().isLogin()) {
                    AccountManager.getInstance().gotoLogin(LessonDetailsActivity.this);
                } else if (lessonData != null) {
                    ShareUtils.getInstance().share(LessonDetailsActivity.this, lessonData.getShare_title(), lessonData.getShare_desc(), ""
                            , lessonData.getShare_url(), lessonData.getShare_img(), true, new ShareUtils.ShareCommonResultListener() {
                                @Override
                                public void onShareListener(String result) {
                                    if (isShowGift && AccountManager.getInstance().isLogin()) {
                                        addGiftResult(lessonId, result);
                                    }
                                }
                            }, "11");
                }
            }
        });

    }

    /**
     * Reports a share result for the gift game. On errno 0, onNext either toasts the server
     * message or, with no data and a known giftId, opens the game page. onCompleted re-queries the
     * gift state; RxJava does not call it after onError, so a failure only toasts.
     */
    void addGiftResult(String courseId, String resultType) {
        HttpManager.getInstance()
                .create(ApiService.class)
                .addLessonShareGift(courseId, resultType)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LessonShareGiftEntity>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                        getIsShowGift();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LToast.showToast("网络错误");
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNext(LessonShareGiftEntity lessonShareGiftEntity) {
                        if (lessonShareGiftEntity != null && lessonShareGiftEntity.errno == 0) {
                            if (lessonShareGiftEntity.data!=null) {
                                LToast.showToast(lessonShareGiftEntity.data.getMessage());
                            } else {
                                if (!TextUtils.isEmpty(giftId)){
                                    Intent intent = new Intent(LessonDetailsActivity.this, PublicWebViewActivity.class);
                                    intent.putExtra("url", "https://m.artlesson.example/mactivity/turntable/luck_page?gameid=" + giftId);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Comments need login, and an empty id opens nothing.
     */
    private void toMessage(String materialid) {
        if (!AccountManager.getInstance().isLogin()) {
            AccountManager.getInstance().gotoLogin(this);
        } else if (!TextUtils.isEmpty(materialid)) {
            Intent intent = new Intent(this, WithVoiceCommentActivity.class);
            intent.putExtra("subjecttype", "11");
            intent.putExtra("materialid", materialid);
            startActivity(intent);
        }
    }

    /**
     * Pausing the activity always pauses the player.
     */
    @Override
    protected void onPause() {
        Log.e("Lesson", "onPause");
        isPause = true;
        videoPlayer.onVideoPause();
        super.onPause();
    }

    /**
     * Playback resumes only when no overlay is showing, so a payment or data warning keeps the
     * video paused.
     */
    @Override
    protected void onResume() {
        Log.e("Lesson", "onResume");
        if (videoPlayerController.getVisibility() != View.VISIBLE) {
            isPause = false;
            videoPlayer.onVideoResume();
        }
        super.onResume();
    }

    /**
     * Order matters here. The last-played record and resume time are saved while sections and
     * indexes are intact, before setUp clears the player. Then every decrypted file is
     * encrypted again.
     */
    @Override
    protected void onDestroy() {
        insertSectionData();
        saveVideoStatus(sectionPosition, position);
        videoPlayer.setUp("", false, "");
        EventBus.getDefault().unregister(this);
        // Every file decrypted in this session is encrypted again.
        if (getEncrypts() != null && getEncrypts().size() > 0) {
            for (VideoInfo info : getEncrypts()) {
                FileUtils.encrypt(
                        info.getId(),
                        info.getPath());
            }
        }
        super.onDestroy();
    }

    /**
     * Landscape enters fullscreen unless the player is already in it. Portrait leaves fullscreen
     * and re-enables auto-rotation unless the overlay is up.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!videoPlayer.isIfCurrentIsFullscreen()) {
                videoPlayer.startWindowFullscreen(this, true, true);
            }
        } else {
            if (videoPlayer.isIfCurrentIsFullscreen()) {
                StandardGSYVideoPlayer.backFromWindowFull(this);
            }
            if (orientationUtils != null)
                orientationUtils.setEnable(!isShowWindow);
        }
    }

    /**
     * Stores a resume point a little before where playback stopped, on the VideoMode and in
     * videoDao. Out-of-range indices store nothing.
     */
    private void saveVideoStatus(int sectionPosition, int position) {
        if (sections.size() == 0 || sections.size() <= sectionPosition
                || sections.get(sectionPosition).size() == 0
                || sections.get(sectionPosition).size() <= position) {
            return;
        }
        // The position comes from the shared GSYVideoManager player, so it reflects whatever that
        // player last loaded.
        long currntTime = GSYVideoManager.instance().getMediaPlayer().getCurrentPosition();
        long endTime = 0;
        if (videoPlayer != null) {
            endTime = videoPlayer.getDuration();
        }
        // With a 120 s video: stopped at 3 s stores 0. At 118 s, 118 + 3 ≥ 120, so it stores 0 and
        // a nearly finished video restarts. At 60 s it stores 55 s.
        if (currntTime - 5000 < 0) {
            currntTime = 0;
        } else if (currntTime + 3000 >= endTime) {
            currntTime = 0;
        } else {
            currntTime = currntTime - 5000;
        }
        ((VideoMode) sections.get(sectionPosition).get(position)).setCurrentTime(currntTime);
        insertData((VideoMode) sections.get(sectionPosition).get(position));
    }

    /**
     * Looks up the stored time by load URL. With no record, the player's seek setting is left as
     * it was.
     */
    private void startVideoStatus(int sectionPosition, int position) {
        VideoMode videoMode = queryData((VideoMode) sections.get(sectionPosition).get(position));
        if (videoMode != null && videoPlayer != null) {
            videoPlayer.setSeekOnStart(videoMode.getCurrentTime());
        }
    }

    /**
     * Returns the inner index of the first video whose URL equals url and, as a side effect, moves
     * both current indices to it. With no match it returns 0 and changes neither field.
     */
    private int getPositionForUrl(String url) {
        for (int i = 0; i < sections.size(); i++) {
            for (int j = 0; j < sections.get(i).size(); j++) {
                if (url.equals(sections.get(i).get(j).getUrl())) {
                    this.sectionPosition = i;
                    this.position = j;
                    return j;
                }
            }
        }

        return 0;
    }

    /**
     * Same search by video id, but it writes only the cache indices and reports whether a match
     * was found.
     */
    private boolean findPositionCacheById(String videoId) {
        for (int i = 0; i < sections.size(); i++) {
            for (int j = 0; j < sections.get(i).size(); j++) {
                if (TextUtils.equals(videoId, ((VideoMode) sections.get(i).get(j)).getVideoId())) {
                    cacheSectionPosition = i;
                    cachePosition = j;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Two separate database files, one for resume times and one for last played section records,
     * each with its own greenDAO session.
     */
    private void initDbHelp() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "video-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        videoDao = daoSession.getVideoBeanDao();

        DaoMaster.DevOpenHelper helperSection = new DaoMaster.DevOpenHelper(this, "section-db", null);
        SQLiteDatabase dbSection = helperSection.getWritableDatabase();
        DaoMaster daoMasterSection = new DaoMaster(dbSection);
        DaoSession daoSessionSection = daoMasterSection.newSession();
        sectionRecordBeanDao = daoSessionSection.getSectionRecordBeanDao();
    }

    /**
     * Reads the first row keyed by the video's load URL into a fresh VideoMode carrying only URL,
     * title, cover and time. Returns null when there is no row.
     */
    private VideoMode queryData(VideoMode videoMode) {
        QueryBuilder qb = videoDao.queryBuilder();
        VideoMode qbMode = null;
        ArrayList<VideoBean> list = (ArrayList<VideoBean>) qb
                .where(VideoBeanDao.Properties.Url.eq(videoMode.getVideoLoadUrl()))
                .list();
        if (list != null && list.size() > 0) {
            qbMode = new VideoMode(list.get(0).getUrl(), list.get(0).getTitle(), list.get(0).getCoverImg());
            qbMode.setVideoLoadUrl(list.get(0).getUrl());
            qbMode.setCurrentTime(list.get(0).getCurrentTime());
        }
        return qbMode;
    }

    /**
     * Removes one matching row per call and always returns true, which insertData relies on to
     * recurse.
     */
    private boolean deletedData(VideoMode videoMode) {
        QueryBuilder qb = videoDao.queryBuilder();
        ArrayList<VideoBean> list = (ArrayList<VideoBean>) qb
                .where(VideoBeanDao.Properties.Url.eq(videoMode.getVideoLoadUrl()))
                .list();
        if (list.size() >= 1) {
            videoDao.delete(list.get(0));
        }
        return true;
    }

    /**
     * Upsert by delete and reinsert. While a row for this load URL exists, one is deleted and the
     * method calls itself. Once none is left, the new row is inserted.
     */
    private void insertData(VideoMode videoMode) {
        VideoMode qbMode = queryData(videoMode);
        if (qbMode == null) {
            VideoBean bean = new VideoBean();
            bean.setUrl(videoMode.getVideoLoadUrl());
            bean.setCoverImg(videoMode.getCoverImg());
            bean.setTitle(videoMode.getTitle());
            bean.setCurrentTime(videoMode.getCurrentTime());
            videoDao.insert(bean);
        } else {
            if (deletedData(videoMode)) {
                insertData(videoMode);
            }
        }
    }

    /**
     * Same pattern for the lesson's last played record. Existing rows are deleted one per
     * recursion, then the current video's URL (a local path if downloaded) is stored.
     * setPlayerData later matches it with getPositionForUrl.
     */
    private void insertSectionData() {
        String url = querySectionData();
        if (TextUtils.isEmpty(url)) {
            if (sections.size() > sectionPosition && sections.get(sectionPosition).size() > position) {
                SectionRecordBean bean = new SectionRecordBean();
                bean.setLessonId(lessonId);
                bean.setUrl(sections.get(sectionPosition).get(position).getUrl());
                sectionRecordBeanDao.insert(bean);
            }
        } else {
            if (deletedSectionData())
                insertSectionData();
        }
    }

    /**
     * Returns the first stored URL for lessonId, or an empty string when there is none.
     */
    private String querySectionData() {
        QueryBuilder qb = sectionRecordBeanDao.queryBuilder();
        String url = "";
        ArrayList<SectionRecordBean> list = (ArrayList<SectionRecordBean>) qb
                .where(SectionRecordBeanDao.Properties.LessonId.eq(lessonId))
                .list();
        if (list != null && list.size() > 0) {
            url = list.get(0).getUrl();
        }
        return url;
    }

    private boolean deletedSectionData() {
        QueryBuilder qb = sectionRecordBeanDao.queryBuilder();
        ArrayList<SectionRecordBean> list = (ArrayList<SectionRecordBean>) qb
                .where(SectionRecordBeanDao.Properties.LessonId.eq(lessonId))
                .list();
        if (list.size() >= 1) {
            sectionRecordBeanDao.delete(list.get(0));
        }
        return true;
    }

    /**
     * Maps a stream URL to a finished download's local path. Returns the path of the last matching
     * record, or null.
     */
    public String getFile(String url) {
        String urlPath = null;
        VideoInfoDao videoDao = DBHelper.getDBHelper().getVideoDao();
        if (videoDao != null) {
            List<VideoInfo> videoList = videoDao.loadAll();
            if (videoList != null && videoList.size() > 0) {
                for (VideoInfo video : videoList) {
                    // download state 4: download finished
                    if (video.getDownloadState() == DownloadManager.STATE_DOWNLOADED) {
                        if (video.getMuUrl().equals(url))
                            urlPath = video.getPath();
                    }
                }
            }
        }
        return urlPath;
    }


    /**
     * Points the first matching entry at its new local file and marks it downloaded, so later
     * setUp calls play it from disk.
     */
    public void changLoadStatus(boolean isExist, String url, String path) {

        for (int i = 0; i < sections.size(); i++) {
            for (int j = 0; j < sections.get(i).size(); j++) {
                if (url.equals(sections.get(i).get(j).getUrl())) {
                    VideoMode videoMode = (VideoMode) sections.get(i).get(j);
                    videoMode.setUrl(path);
                    videoMode.setDownload(true);
                    return;
                }
            }
        }

    }

    private void setControllerViewListener() {
        // The empty listener makes the overlay clickable, so taps on it stay there instead of
        // reaching the player beneath.
        videoPlayerController.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        this.restudyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissControllerView();
                // After VIDEO_END, restudy replays the current section. Otherwise it goes to the
                // start of the previous section, clamped at 0. After VIDEO_SECTION has advanced
                // sectionPosition, this returns to the chapter just finished.
                int sectionPosition = TextUtils.equals("结束学习", nextButton.getText()) ? LessonDetailsActivity.this.sectionPosition
                        : (LessonDetailsActivity.this.sectionPosition - 1) >= 0 ? LessonDetailsActivity.this.sectionPosition - 1 : 0;
                startPlayer(sectionPosition, 0);
            }
        });
        // The label showControllerView put on the button picks the action. After VIDEO_SECTION,
        // sectionPosition already points at the new section, so that section starts at 0. After
        // VIDEO_END, the indices reset and the screen closes.
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissControllerView();
                if (((Button) v).getText().equals("学习下章节")) {
                    startPlayer(LessonDetailsActivity.this.sectionPosition, 0);
                } else if ("结束学习".equals(((Button) v).getText())) {
                    LessonDetailsActivity.this.sectionPosition = 0;
                    LessonDetailsActivity.this.position = 0;
                    LessonDetailsActivity.this.finish();
                }
            }
        });
        // isCheckVideo means the data warning came from the trial path: a prepared video just
        // resumes, otherwise the trial clip is loaded and started. For a course video the lock is
        // checked again; locked shows the payment overlay and unlocked resumes.
        this.continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCheckVideo) {
                    if (isPlay) {
                        dismissControllerView();
                        videoPlayer.onVideoResume();
                        setScrollEnable(false);
                        isclick = true;
                    } else {
                        isclick = false;
                        dismissControllerView();
                        videoPlayer.getStartButton().setEnabled(true);
                        videoPlayer.setUp(lessonData.getLearn_video().getM3u8url(), false);
                        videoPlayer.startPlayLogic();
                    }
                } else {
                    if (isPay(sectionPosition, position)) {
                        showControllerView(sectionPosition, position, VIDEO_PAY);
                    } else {
                        dismissControllerView();
                        videoPlayer.onVideoResume();
                        setScrollEnable(false);
                    }
                }
            }
        });
        this.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String videoId = ((VideoMode) sections.get(sectionPosition).get(position)).getVideoId();
                // A course sold whole (buy_type "2") creates an order here. Per-video purchase
                // opens LessonDownloadActivity in mode 1 with the current indices.
                if (!TextUtils.isEmpty(lessonData.buy_type) && lessonData.buy_type.equals("2")) {
                    createOrder();
                } else {
                    LessonDownloadActivity.startActivity(LessonDetailsActivity.this, 1,
                            sectionPosition, position, lessonId, teacherUid, recommendFrom);
                }
            }
        });
        // On Wi-Fi the trial clip plays at once, with isclick set so player callbacks treat it as
        // a trial. On any other network the data warning shows first, and isCheckVideo routes
        // continue to the trial.
        this.shixueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.getNetworkType(LessonDetailsActivity.this) != NetworkUtils.NetType.NETWORK_WIFI) {
                    showControllerView(0, 0, VIDEO_4G);
                    isCheckVideo = true;
                } else if (NetworkUtils.getNetworkType(LessonDetailsActivity.this) == NetworkUtils.NetType.NETWORK_WIFI) {
                    isclick = true;
                    isCheckVideo = false;
                    dismissControllerView();
                    videoPlayer.getStartButton().setEnabled(true);
                    videoPlayer.setUp(lessonData.getLearn_video().getM3u8url(), false);
                    videoPlayer.startPlayLogic();
                }
            }
        });
    }

    /**
     * Shows the data warning for a streamed video and returns false. A downloaded video returns
     * true with no overlay.
     */
    private boolean localAnd4G(int sectionPosition, int position) {
        boolean isDownloaded = false;
        VideoMode videoMode = (VideoMode) sections.get(sectionPosition).get(position);
        if (!videoMode.isDownload()) {
            showControllerView(sectionPosition, position, VIDEO_4G);
            isDownloaded = false;
        } else {
            isDownloaded = true;
        }
        return isDownloaded;
    }

    /**
     * Resets every overlay element and fills the set for type. It then pauses the player and
     * allows collapsing before making the overlay visible. showJudge first rotates back to
     * portrait and turns rotation off.
     */
    private void showControllerView(int sectionPosition, int position, int type) {
        showJudge();
        showHint.setVisibility(View.GONE);
        showTitle.setVisibility(View.GONE);
        restudyButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        continueButton.setVisibility(View.GONE);
        payButton.setVisibility(View.GONE);
        topYuanjiaView.setVisibility(View.GONE);
        shixueButton.setVisibility(View.GONE);
        switch (type) {
            // Duration and size come from the video at the given indices. Long.parseLong needs the
            // stored end time to be numeric.
            case VIDEO_4G:
                showHint.setText("正在使用移动网络，播放将产生流量费用");
                showTitle.setText("视频时长 "
                        + TimeUtils.getCalculateTime(Long.parseLong(((VideoMode) sections.get(sectionPosition).get(position)).getVideoEndTime()), true)
                        + " | 流量 约" + ((VideoMode) sections.get(sectionPosition).get(position)).getVideoSize() + "M");
                continueButton.setVisibility(View.VISIBLE);
                break;
            // Numbers are 1-based: sectionPosition 1 with position 0 shows 2-1 before the title.
            case VIDEO_SECTION:
                showHint.setText("本章节学习结束，下一章节为");
                showTitle.setText((sectionPosition + 1) + "-" + (position + 1) + ((VideoMode) sections.get(sectionPosition).get(position)).getVideoTitle());
                nextButton.setText("学习下章节");
                restudyButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                break;
            case VIDEO_END:
                showHint.setText("恭喜您！本课程所有章节都已学完");
                showTitle.setText("");
                nextButton.setText("结束学习");
                restudyButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                break;
            // A course sold whole shows the course title, video count, total length and buyMoney,
            // plus the trial button when buy_status is "1" and a trial video id exists. Per-video
            // purchase shows that video's title, length and price.
            case VIDEO_PAY:
                if ("2".equals(buyType)) {
                    showHint.setText(lessonData.getTitle());
                    String titleText = TimeUtils.getCalculateTime2(Long.parseLong(lessonData.getVideo_legth()), true);
                    showTitle.setText("共计" + lessonData.video_count + "个视频 合计:" + titleText);
                    payButton.setText("￥" + buyMoney.doubleValue() + "  购买");
                    if ("1".equals(lessonData.buy_status) && !TextUtils.isEmpty(lessonData.getLearn_videoid())) {
                        shixueButton.setVisibility(View.VISIBLE);
                    } else {
                        shixueButton.setVisibility(View.GONE);
                    }
                } else {
                    VideoMode videoMode = (VideoMode) sections.get(sectionPosition).get(position);
                    showHint.setText(videoMode.getVideoTitle());
                    String titleText = TimeUtils.getCalculateTime2(Long.parseLong(videoMode.getVideoEndTime()), true);
                    showTitle.setText(titleText);
                    payButton.setText("￥" + videoMode.getPrice().doubleValue() + "  购买");
                    if (videoMode.getOldPrice().doubleValue() > videoMode.getPrice().doubleValue()) {
                        topYuanjia.setText("¥" + videoMode.getOldPrice().doubleValue());
                    }
                }
                // A joined group buy hides the pay button. Any group buy hides the struck-through
                // price and skips the comparison below.
                if (lessonData.getGroupbuy() != null && "1".equals(lessonData.getGroupbuy().getIs_join())) {
                    payButton.setVisibility(View.GONE);
                    topYuanjiaView.setVisibility(View.GONE);

                } else {
                    payButton.setVisibility(View.VISIBLE);
                }
                if (lessonData.getGroupbuy() != null) {
                    topYuanjiaView.setVisibility(View.GONE);
                    break;
                }
                // The old price shows struck through only when it is above the current one, as
                // with 99.0 over 49.0; equal prices hide it.
                if ("2".equals(buyType)) {
                    if (oldBuyMoney.doubleValue() > buyMoney.doubleValue()) {
                        topYuanjia.setText("¥" + oldBuyMoney.doubleValue());
                        topYuanjiaView.setVisibility(View.VISIBLE);
                    } else {
                        topYuanjiaView.setVisibility(View.GONE);
                    }
                } else {
                    VideoMode videoMode = (VideoMode) sections.get(sectionPosition).get(position);
                    if (videoMode.getOldPrice().doubleValue() > videoMode.getPrice().doubleValue()) {
                        topYuanjia.setText("¥" + videoMode.getOldPrice().doubleValue());
                        topYuanjiaView.setVisibility(View.VISIBLE);
                    } else {
                        topYuanjiaView.setVisibility(View.GONE);
                    }
                }
                break;
        }
        if (videoPlayer != null) {
            isPause = true;
            videoPlayer.onVideoPause();
            setScrollEnable(true);
        }
        showHint.setVisibility(View.VISIBLE);
        showTitle.setVisibility(View.VISIBLE);
        videoPlayerController.setVisibility(View.VISIBLE);
    }

    /**
     * Clearing isShowWindow lets onPrepared and rotation changes re-enable auto-rotation.
     */
    private void dismissControllerView() {
        isShowWindow = false;
        videoPlayerController.setVisibility(View.GONE);
    }

    /**
     * In landscape, resolveByClick turns the screen back to portrait so the overlay shows upright.
     */
    private void showJudge() {
        isShowWindow = true;
        orientationUtils.setEnable(false);
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            orientationUtils.resolveByClick();
        }
    }

    private boolean isCheckVideo = false;

    /**
     * On switching to 4G with valid indices, a downloaded current video needs no warning, so the
     * overlay is cleared. A prepared video then resumes; otherwise the trial clip is loaded. A
     * streamed video gets the data warning and isCheckVideo is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkChangeEvent event) {
        if (event.getNetType() == NetworkUtils.NetType.NETWORK_4_G && sections.size() > sectionPosition
                && sections.get(sectionPosition).size() > position) {
            if (localAnd4G(sectionPosition, position)) {
                if (isPlay) {
                    dismissControllerView();
                    videoPlayer.onVideoResume();
                    setScrollEnable(false);
                    isclick = true;
                    isCheckVideo = true;
                } else {
                    isCheckVideo = false;
                    isclick = true;
                    dismissControllerView();
                    videoPlayer.getStartButton().setEnabled(true);
                    videoPlayer.setUp(lessonData.getLearn_video().getM3u8url(), false);
                    videoPlayer.startPlayLogic();
                }
            } else {
                isCheckVideo = true;
            }
        } else if (event.getNetType() == NetworkUtils.NetType.NETWORK_WIFI) {
            // Back on Wi-Fi, the overlay is cleared only when it is the data warning, recognised
            // by its hint text.
            if (TextUtils.equals("正在使用移动网络，播放将产生流量费用", showHint.getText())) {
                if (isPlay) {
                    dismissControllerView();
                    videoPlayer.onVideoResume();
                    setScrollEnable(false);
                    isclick = true;
                    isCheckVideo = true;
                } else {
                    isCheckVideo = false;
                    isclick = true;
                    dismissControllerView();
                    videoPlayer.getStartButton().setEnabled(true);
                    videoPlayer.setUp(lessonData.getLearn_video().getM3u8url(), false);
                    videoPlayer.startPlayLogic();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadChanger(VideoDownloadEvent videoDownloadEvent) {
        // A finished download swaps that video's URL to the local file.
        if (videoDownloadEvent.isDownload()) {
            changLoadStatus(true, videoDownloadEvent.getVideoM3U8Url(),
                    videoDownloadEvent.getVideoFilePath());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayChanger(VideoPayEvent videoPayEvent) {
        // After a purchase, the coin reward for the order is claimed and the lesson fetched again,
        // which rebuilds prices and lock state.
        if (videoPayEvent != null && videoPayEvent.isBuy()) {
            addCoin(videoPayEvent.getOrderId());
            getNetWorkData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayChanger(VipInfoEvent vipInfoEvent) {
        // Any VIP change refetches the lesson so isPay and the banner reflect it.
        getNetWorkData();
    }

    /**
     * Posts the order id and shows a coin toast only for a positive count. Errors are ignored.
     */
    public void addCoin(String orderId) {
        HttpManager.getInstance()
                .create(ApiService.class)
                .postAddCoin(orderId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddCoinEntity>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(AddCoinEntity coinEntity) {
                        if (coinEntity.getData() != null
                                && coinEntity.getData().getCointask() != null
                                && coinEntity.getData().getCointask().getCointcount() > 0)
                            AppUtils.ToastUtil.showCoinToast(LessonDetailsActivity.this, "购买课程", "+" + coinEntity.getData().getCointask().getCointcount());
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStateAction(LoginStateActionEvent event) {
        // Login state 0 triggers a refetch of the lesson.
        if (event.getLoginState() == 0) {
            getNetWorkData();
        }
    }

    private boolean isScheme;

    @Override
    public void onBackPressed() {
        // A scheme-opened screen defers to SchemeOpenPager. Otherwise back first leaves fullscreen
        // by rotating, and only finishes from the normal view.
        if (isScheme) {
            SchemeOpenPager.checkPager(this,isScheme);
        } else {
            if (videoPlayer != null) {
                if (videoPlayer.isIfCurrentIsFullscreen()) {
                    orientationUtils.resolveByClick();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }

    }

    public List<VideoInfo> getEncrypts() {
        return encrypts;
    }

    /**
     * Creates a course order with the session token, teacher, course and recommendation source.
     * Success with errno 0 and no message opens PayActivity with the order id and type 1. A
     * response carrying a message, or any failure, leaves the screen as it is.
     */
    private void createOrder() {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artlesson.example";
        param.path = "/v3/order/create";

        param.addPostParameter("token", AccountManager.getInstance().getSession());
        param.addPostParameter("subjecttype", "2");
        param.addPostParameter("teacheruid", teacherUid);
        param.addPostParameter("courseid", courseId);
        param.addPostParameter("recommend_from", recommendFrom);

        HttpUtil.post(param, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                OrderObject obj = JSONObject.parseObject(s, OrderObject.class);
                if (obj != null && obj.errno == 0) {
                    if (TextUtils.isEmpty(obj.getData().getMessage())) {
                        PayActivity.startActivity(LessonDetailsActivity.this, null, obj.getData().getOrderid() + "", null,1,"");
                    }
                }
            }
        });
    }

    /**
     * Same endpoint with groupbuyid and subjectid added; PayActivity gets tuangouMoney and type 2.
     * Both callbacks make the group-buy button clickable again, as does onRestart.
     */
    private void createGroupOrder() {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artlesson.example";
        param.path = "/v3/order/create";

        param.addPostParameter("token", AccountManager.getInstance().getSession());
        param.addPostParameter("teacheruid", teacherUid);
        param.addPostParameter("recommend_from", recommendFrom);

        param.addPostParameter("subjecttype", "2");
        param.addPostParameter("courseid", courseId);
        param.addPostParameter("subjectid", courseId);
        param.addPostParameter("groupbuyid", groupBuyId);
        HttpUtil.post(param, new BaseTextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                btn_tuangou.setClickable(true);

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                btn_tuangou.setClickable(true);
                OrderObject obj = JSONObject.parseObject(s, OrderObject.class);
                if (obj != null && obj.errno == 0) {
                    if (TextUtils.isEmpty(obj.getData().getMessage())) {
                        PayActivity.startActivity(LessonDetailsActivity.this, tuangouMoney, obj.getData().getOrderid() + "", null, 2, "");
                    }
                }
            }
        });
    }

    /**
     * True means the video at the indices is locked, and callers pause it behind VIDEO_PAY. A VIP
     * on a VIP-eligible lesson is never locked. A course sold whole is locked while buyStatus is
     * "1". Otherwise a video is locked only when its price is above 0 and its buy flag is set, so
     * price 9.90 with the flag is locked and price 0.00 never is.
     */
    public boolean isPay(int sectionPosition, int position) {
        if (isVipShow && VipInfoManager.getInstance().isVip()) {//会员不需要支付
            return false;
        }
        if ("2".equals(buyType)) {
            if ("1".equals(buyStatus)) {
                return true;
            } else {
                return false;
            }
        } else {
            if (((VideoMode) sections.get(sectionPosition).get(position)).getPrice().doubleValue() > 0) {
                if (((VideoMode) sections.get(sectionPosition).get(position)).isBuy()) {
                    return true;
                }
                return false;
            } else {
                return false;//免费
            }
        }
    }


    /**
     * Decides whether the about tab offers VIP. It never does for a VIP on a VIP-eligible lesson.
     * For a course sold whole it does when buyStatus is "1". Otherwise it does when video_price is
     * set and nonzero and buyStatus is "1". Double.parseDouble needs videoPrice to be numeric.
     */
    public boolean isShowVip() {
        boolean isShow = false;
        if (isVipShow && VipInfoManager.getInstance().isVip()) {
            return false;
        } else {
            if ("2".equals(buyType)) {
                if ("1".equals(buyStatus)) {

                    isShow = true;
                }
            } else {
                if (!TextUtils.isEmpty(videoPrice) &&  (Double.parseDouble(videoPrice)) != 0.00) {
                    if ("1".equals(buyStatus))
                        isShow = true;
                }
            }
        }
        return isShow;
    }

    /**
     * A course sold whole is never free; otherwise a video is free when its price is 0 or less.
     * Unlike isPay, this ignores buy status and VIP.
     */
    public boolean isFree(int sectionPosition, int position) {
        if ("2".equals(buyType)) {
            return false;
        } else {
            if (((VideoMode) sections.get(sectionPosition).get(position)).getPrice().doubleValue() > 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    public boolean isToLogin() {
        return !AccountManager.getInstance().isLogin();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Checked on every start, so returning from login removes the mask.
        if (isToLogin()) {
            isLoginView.setVisibility(View.VISIBLE);
        } else {
            isLoginView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen makes the group-buy button clickable again.
        btn_tuangou.setClickable(true);
    }

    /**
     * Caps the badge: "150" shows 99+, "12" shows 12, and "0", negative or empty shows nothing.
     * Integer.parseInt requires a whole number.
     */
    private void setCollectNumber(String collectNumber) {
        if (TextUtils.isEmpty(collectNumber)) {
            collectionNumberTv.setText("");
        } else {
            int number = Integer.parseInt(collectNumber);
            if (number > 99) {
                collectionNumberTv.setText("99+");
            } else if (number > 0) {
                collectionNumberTv.setText(collectNumber);
            } else {
                collectionNumberTv.setText("");
            }
        }
    }

    /**
     * Last coupon message pushed to the about fragment; empty when there are no coupons.
     */
    String couponContent = "";

    /**
     * Waits for the about fragment the same way setUIData does. For a locked video it fetches
     * coupons for this lesson; with 2 coupons the fragment gets a message naming 2. The VIP banner
     * shows only on a VIP-eligible lesson where isShowVip is true, and is hidden otherwise.
     */
    private void setVipData(final int sectionPosition, final int position) {
        if (!((LessonDetailsAboutFragment) tabContentFragments.get(0)).isLoad()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setVipData(sectionPosition, position);
                }
            }, 300);
        } else {
            if (isPay(sectionPosition, position)) {
                HttpManager.getInstance()
                        .create(ApiService.class)
                        .getCouponMessage("1", lessonId)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<CouponInfo>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(CouponInfo couponInfo) {
                                if (couponInfo != null && couponInfo.getErrno() == 0
                                        && couponInfo.getData() != null
                                        && couponInfo.getData().size() > 0) {
                                    int couponCount = couponInfo.getData().size();
                                    couponContent = "您有" + couponCount + "张优惠券可以用于购买本课程";
                                } else {
                                    couponContent = "";
                                }
                                ((LessonDetailsAboutFragment) tabContentFragments.get(0)).setCouponInfo(couponContent);
                            }
                        });
            }
            if (isVipShow) {
                if (isShowVip()) {
                    ((LessonDetailsAboutFragment) tabContentFragments.get(0)).setVipInfo(true, vipButtonContent);
                } else {
                    ((LessonDetailsAboutFragment) tabContentFragments.get(0)).setVipInfo(false, vipButtonContent);
                }
            } else {
                ((LessonDetailsAboutFragment) tabContentFragments.get(0)).setVipInfo(false, vipButtonContent);
            }
        }
    }

    /**
     * For a VIP watching a priced video of a VIP-eligible lesson, shows the VIP tip 4 s after the
     * call and hides it at 7 s, so it stays up for 3 s. Each call schedules a new pair of timers.
     */
    public void showPlayVipTip() {
        if (isVipShow && isFree(sectionPosition, position) == false && VipInfoManager.getInstance().isVip()) {//开通VIP 并且当前视频需要收费 并且会员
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
                    });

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
                    });
        }
    }
}
