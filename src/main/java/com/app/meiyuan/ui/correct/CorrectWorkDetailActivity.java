/*
 * Shows one corrected artwork. It reads correctid from a scheme URI or an intent extra and posts a
 * detail request; the detail handler then fills a header view that sits above a two-column
 * recommendation list. The header holds the author and teacher info, the corrected or source image
 * with point-comment tags, the main voice comment, example images, tags, score, and the like and
 * collection controls. When the detail response carries a tweet id it triggers the first
 * recommendation page, which also fills the course grid and follow-draw cards; later pages come
 * from load-more, keyed on the last item. correctDetailObject, tuijianData, isold and isPlay are
 * shared across these callbacks, and initview must run before any request because every handler
 * writes into views it binds.
 */
package com.app.meiyuan.ui.correct;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.CorrectDetailRefreshEvent;
import com.app.meiyuan.adapter.CorrectRemLessonAdapter;
import com.app.meiyuan.adapter.FanLiTuAdapter;
import com.app.meiyuan.adapter.PublicViewPagerAdapter;
import com.app.meiyuan.adapter.TuijianCorrectListAdapter;
import com.app.meiyuan.audio.AudioAnimationConfig;
import com.app.meiyuan.audio.AudioDownloadHandler;
import com.app.meiyuan.audio.AudioPlayer;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.base.BaseGestureDetectorActivity;
import com.app.meiyuan.bean.CorrectDetailObject;
import com.app.meiyuan.bean.CorrectObject;
import com.app.meiyuan.bean.CorrectRecommentObject;
import com.app.meiyuan.bean.FollowResultObject;
import com.app.meiyuan.bean.HeadAdList;
import com.app.meiyuan.bean.LessonRemObject;
import com.app.meiyuan.bean.MyCorrectionObject;
import com.app.meiyuan.bean.Pointcmt;
import com.app.meiyuan.bean.PubTweetObject;
import com.app.meiyuan.bean.StepDiagramObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.image.GlideRoundTransform;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.mvp.framework.adapter.manage.FullyGridLayoutManager;
import com.app.meiyuan.mvp.pojo.UserInfoData;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.mvp.utils.collection.CollectionControllerUtils;
import com.app.meiyuan.mvp.utils.collection.CollectionItemUtils;
import com.app.meiyuan.social.ShareUtils;
import com.app.meiyuan.ui.gongyong.ADOnClickListener;
import com.app.meiyuan.ui.gongyong.FindImagePagerActivity;
import com.app.meiyuan.ui.gongyong.FollowButtonController;
import com.app.meiyuan.ui.gongyong.IdentityController;
import com.app.meiyuan.ui.gongyong.WithVoiceCommentActivity;
import com.app.meiyuan.ui.gongyong.ZanButtonController;
import com.app.meiyuan.ui.lesson.followdraw.DrawDetailActivity;
import com.app.meiyuan.util.BitmapPersistence;
import com.app.meiyuan.util.FileUtils;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.app.meiyuan.util.NetworkUtils;
import com.app.meiyuan.util.RequestAdDataUtils;
import com.app.meiyuan.util.SchemeOpenPager;
import com.app.meiyuan.util.TimeUtils;
import com.app.meiyuan.widgets.AutoScrollViewPager;
import com.app.meiyuan.widgets.TopCropImageView;
import com.app.meiyuan.widgets.meiyuanuiemoji.EmojiParser;
import com.app.meiyuan.widgets.meiyuanuiemoji.ParseEmojiMsgUtil;
import com.app.meiyuan.widgets.tagview.AudioDetailTagView;
import com.app.meiyuan.widgets.viewpager.CirclePageIndicator;
import com.bumptech.glide.Glide;
import com.etsy.android.grid.util.DynamicHeightImageView;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 作业详情
 */

@SuppressLint("NewApi")
public class CorrectWorkDetailActivity extends BaseGestureDetectorActivity implements OnClickListener {

    /**
     * 用户信息
     */
    private ImageView iv_icon, iv_v, iv_red;
    /**
     * Header views for the correcting teacher's name and the two follow-draw card titles; all are
     * looked up in initview on the inflated header and filled later by updataView or
     * setFollowDrawData.
     */
    private TextView teacherName,
            ab_follow_title2, ab_follow_title1;
    /**
     * tag
     */
    private TextView work_tags;
    /**
     * Row holding work_tags; the detail handler hides it only when both catalog names in the
     * response are empty.
     */
    private LinearLayout tag_ly;

    /**
     * Adapter for the example-image grid, rebuilt by updataView on every detail load for a work
     * with status 1.
     */
    private FanLiTuAdapter fanLiTuAdapter;
    private GridView fanlitu_gride;
    private LinearLayout ll_fanli_list, ll_fanlitu;
    /**
     * 分数
     */
    private TextView scoreView;
    /**
     * 我的点评
     */
    private RelativeLayout rl_detail_user, lesson_more;
    private LinearLayout ll_user_tag, ll_lesson;
    private TextView tv_name, tv_time, tv_work_detail;
    private DynamicHeightImageView iv_pic;
    private RelativeLayout rl_correct_content;
    private ImageView correct_teacher_pic, iv_zan;
    private TextView iv_zan_conut, correct_teacher_name;
    private TextView iv_comment_count, ic_pigai_img;

    /**
     * videoName titles the course section and gridview shows its courses in two columns; both are
     * filled by setCourseData from the first recommendation page.
     */
    private TextView videoName, tv_lesson_more;
    private RecyclerView gridview;

    /**
     * 语音
     */
    private ImageView img_voice, iv_avatar_correct, iv_follow, iv_letter;
    private LinearLayout audio_main;
    private TextView audio_time;
    private AnimationDrawable anim;
    /**
     * Width of one follow-draw card: half the screen width after subtracting the space_30
     * dimension, computed once in onCreate. With a 1080 px screen and space_30 resolving to 30 px
     * it is (1080 - 30) / 2 = 525, and setFollowDrawData then makes each card (int)(525 * 0.882) =
     * 463 px high.
     */
    private int commonwidth;
    private TopCropImageView ab_follow_img1, ab_follow_img2;
    /**
     * The point-comment tag view clicked most recently; set by the tag click listener in addItem
     * and null until a tag is clicked. Starting the main voice comment clears its isShow flag.
     */
    public AudioDetailTagView mAudioDetailTagView;
    /**
     * Created during field initialisation, so it belongs to the thread constructing the activity,
     * the UI thread. The like listener sends the new like count through it. msg.obj must hold an
     * Integer, because handleMessage unboxes it with a cast before writing it into iv_zan_conut.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The cast unboxes msg.obj, so any message sent here must carry an Integer; a null obj
            // would throw.
            int num = (int) msg.obj;
            iv_zan_conut.setText(num + "");
        }
    };

    private XRecyclerView tuijian_list;
    /**
     * Recommended corrections behind mAdapter. The adapter is built over this same list object, so
     * DelHandler2 edits it in place and then notifies. The last element's correctid is the paging
     * key for load-more, and the first element is the target of toNextPager.
     */
    private ArrayList<CorrectObject> tuijianData = new ArrayList<>();
    private TuijianCorrectListAdapter mAdapter;
    /**
     * Follow-draw lessons from the recommendation response. setFollowDrawData appends to this list
     * and reads positions 0 and 1 for the two cards, and the card click handlers in onClick read
     * the same positions.
     */
    private ArrayList<StepDiagramObject> mlesson = new ArrayList<>();

    /**
     * item_followdraw wraps the two follow-draw cards; layout_jingcaicorrect wraps the
     * recommendation section and is shown once recommendations arrive.
     */
    private LinearLayout item_followdraw, layout_jingcaicorrect;
    private TextView collectionNumberTv;
    private View closeView, line_bottom;
    /**
     * Tweet id of the work, copied from the detail response. The like control, the collection
     * control, the comment screen and the first recommendation request all depend on it and are
     * skipped while it is empty.
     */
    private String tid;
    private LinearLayout collectionGroup;

    /**
     * The last detail response parsed with errno 0; null until then, which is why onClick ignores
     * every click before the first successful load. The like and collection listeners change its
     * fields in place instead of refetching.
     */
    private CorrectDetailObject correctDetailObject;
    /**
     * Id of the correction shown on this page, read once by getIntentData; it is posted with every
     * detail request, with the first recommendation request and with shares.
     */
    private String correctid;
    /**
     * correctid of the last recommendation received; only used to decide whether an empty page
     * shows the no-more toast.
     */
    private String last_correctid;
    private ImageView rightimg;
    private ImageView iv_collect;
    private ImageView iv_comment;
    /**
     * Toggle for the main voice comment: true while it plays from this page. Playback completion,
     * a second tap on the voice bar, or a click on any point-comment tag sets it back to false.
     */
    private boolean isPlay;
    // 图片点评点间距
    private int TAG_WIDTH;
    /**
     * TAG_WIDTH and TAG_DOT_SIZE are read from dimension resources in updataView before any
     * addItem call; addItem uses them to shift each tag so its dot sits over the marked point.
     */
    private int TAG_DOT_SIZE;
    /**
     * Size of the correction image box as laid out: the screen width, and that width scaled by the
     * correct_pic s-size height/width ratio. addItem maps each point comment's coordinates into
     * this box.
     */
    private int imagelayoutWidth;
    private int imagelayoutHight;
    private LinearLayout ad_layout;
    /**
     * Screen width in pixels, used only to derive the ad pager height in initview.
     */
    private int adWidth = (int) (float) Constants.getScreenWidth();
    // 广告数据源
    private ArrayList<HeadAdList.Content> adlist = new ArrayList<HeadAdList.Content>();
    // 广告列表
    private AutoScrollViewPager mViewPager;
    private CirclePageIndicator mIndicator;
    private PublicViewPagerAdapter viewPagerAdapter;
    /**
     * Image views for the current ad pages; updateAd clears and refills this list on every call
     * and hands it to a new PublicViewPagerAdapter.
     */
    private ArrayList<ImageView> pagers = new ArrayList<ImageView>();

    /**
     * 是否是scheme跳转过来的
     */
    private boolean isScheme = false;
    /**
     * Set by sendCorrectRecommend just before each request and read by DelHandler2 when a response
     * arrives. false marks a first page, which clears the list and fills the courses and
     * follow-draw cards; true marks a load-more page, which only appends. Overlapping requests
     * share this one field.
     */
    private boolean isold;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correct_work_detail);
        // Registration pairs with the unregister in onDestroy; while registered, onEvent refetches
        // the detail whenever a CorrectDetailRefreshEvent is posted.
        EventBus.getDefault().register(this);
        commonwidth = (int) (((float) Constants.getScreenWidth() - getBaseContext().getResources().getDimensionPixelSize
                (R.dimen.space_30)) / 2);
        // Registers this page with BaseApplication's detail-page bookkeeping; the close button in
        // initview consults the same object, and onDestroy removes this page again through
        // closeThisDetailActivity.
        BaseApplication.getInstance().addDetailActivity(CorrectWorkDetailActivity.this);
        // The progress dialog is dismissed by the recommendation handler, or by the detail
        // handler when no recommendations are requested.
        showProgressDialog();
        // Order matters: getIntentData sets correctid before the detail request posts it, and
        // initview binds every view the response handlers write into.
        getIntentData();
        initview();
        UMEventActionUtils.uMEventAction(CorrectWorkDetailActivity.this, "browse_remark_detail_page");
        sendCorrectDetailRequest(false);
        // The ad request runs alongside the detail request; updateAd touches only the banner
        // views, so the two responses can arrive in either order.
        getAdData();
    }

    /**
     * Gesture hook from BaseGestureDetectorActivity: it simply finishes, without the audio stop or
     * result code used by the title-bar back button.
     */
    @Override
    protected void finishCourrentPager() {
        CorrectWorkDetailActivity.this.finish();
    }

    /**
     * Gesture hook that opens the first recommended correction as a new detail page; before the
     * first recommendation page arrives, or if it was empty, it does nothing.
     */
    @Override
    public void toNextPager() {
        if (tuijianData != null && tuijianData.size() > 0) {
            NavigateUtil.gotoCorrectWorkDetailActivity(CorrectWorkDetailActivity.this, tuijianData.get(0).correctid);
        }
    }

    /**
     * Requests the banner ads with fixed arguments; only a success updates the banner, so on
     * failure the banner stays as initview left it.
     */
    private void getAdData() {
        RequestAdDataUtils.requestData("2", "3", "4", "123", new RequestAdDataUtils.ResultCallBack() {

            @Override
            public void resultSuccess(List<HeadAdList.Content> list) {
                updateAd(list);
            }

            @Override
            public void resultFailure(String resultMsg) {
            }
        });

    }

    /**
     * 更新广告栏
     */
    private void updateAd(List<HeadAdList.Content> list) {
        // Clearing first keeps pages from an earlier call from piling up; a new adapter is built
        // below even when the list is empty.
        pagers.clear();

        // A null or empty list hides the whole banner. A single ad hides the dot indicator, since
        // there is nothing to page through; two or more show it.
        if (list != null && list.size() != 0) {
            ad_layout.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                // Only the inner ImageView of the inflated item layout is stored as a page.
                View view = LayoutInflater.from(CorrectWorkDetailActivity.this).inflate(R.layout.item_adv, null);
                ImageView iv_adv = (ImageView) view.findViewById(R.id.iv_adv);
                Glide.with(getApplicationContext())
                        .load(list.get(i).topimage2).placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                        .into(iv_adv);
                pagers.add(iv_adv);
                // Each ad's type id and five parameters are captured in its own ADOnClickListener,
                // so a tap on a page dispatches on that ad's own data.
                String typeid = list.get(i).typeid;
                String param1 = list.get(i).param1;
                String param2 = list.get(i).param2;
                String param3 = list.get(i).param3;
                String param4 = list.get(i).param4;
                String param5 = list.get(i).param5;
                iv_adv.setOnClickListener(new ADOnClickListener(CorrectWorkDetailActivity.this, typeid, param1, param2,
                        param3, param4, param5));
            }

            if (list.size() > 1) {
                mIndicator.setVisibility(View.VISIBLE);
            } else {
                mIndicator.setVisibility(View.GONE);
            }
        } else {
            ad_layout.setVisibility(View.GONE);
        }
        // Views from a previous adapter are removed before the new adapter is attached, and the
        // indicator is bound again so its dot count follows the new page count.
        viewPagerAdapter = new PublicViewPagerAdapter(pagers);
        mViewPager.removeAllViews();
        mViewPager.setAdapter(viewPagerAdapter);
        mIndicator.setViewPager(mViewPager);

    }

    private void getIntentData() {
        // A data URI means the page was opened through a scheme link. correctid then comes from
        // the query string and isScheme is set, which sends back navigation through
        // SchemeOpenPager. Otherwise correctid comes from the extras; with no extras it stays
        // null.
        if (getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            correctid = uri.getQueryParameter("correctid");
            Log.e("Host", uri.getHost());
            Log.e("path", uri.getPath());
            isScheme = true;
        } else {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                correctid = getIntent().getStringExtra("correctid");
            }
        }
    }

    /**
     * 初始化页面
     */
    private void initview() {
        ((TextView) findViewById(R.id.tv_titlebar_title)).setText("");

        collectionNumberTv = (TextView) findViewById(R.id.collection_number_tv);
        closeView = findViewById(R.id.iv_titlebar_close);
        // The close button is shown only when the application reports a detail stack to show;
        // tapping it calls closeDetailActivity on the application.
        if (BaseApplication.getInstance().isDetailStackShow()) {
            closeView.setVisibility(View.VISIBLE);
        } else {
            closeView.setVisibility(View.GONE);
        }
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.getInstance().closeDetailActivity();
            }
        });

        findViewById(R.id.iv_titlebar_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scheme-opened pages hand back navigation to SchemeOpenPager. Other pages stop
                // the shared audio player, set result code 520 for the caller and finish.
                if (isScheme) {
                    SchemeOpenPager.checkPager(CorrectWorkDetailActivity.this, isScheme);
                } else {
                    AudioPlayer.mediaOnstop();
                    setResult(520);
                    finish();
                }
            }
        });
        // Share, collect and comment icons live in the activity layout, not the header; the
        // collect icon gets its click handling from CollectionControllerUtils in the detail
        // handler.
        rightimg = (ImageView) findViewById(R.id.iv_share);
        rightimg.setOnClickListener(this);
        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        iv_comment = (ImageView) findViewById(R.id.iv_comment);
        iv_comment.setOnClickListener(this);

        // Everything above the recommendation grid lives in this header, inflated once and added
        // to tuijian_list. The like icon, like count and comment count are looked up on the
        // activity layout instead.
        View headerView = LayoutInflater.from(this).inflate(R.layout.correctlist_detail_header, null);
        collectionGroup = (LinearLayout) headerView.findViewById(R.id.collection_item_content_group);

        rl_detail_user = (RelativeLayout) headerView.findViewById(R.id.rl_detail_user);
        lesson_more = (RelativeLayout) headerView.findViewById(R.id.lesson_more);
        ll_lesson = (LinearLayout) headerView.findViewById(R.id.ll_lesson);
        gridview = (RecyclerView) headerView.findViewById(R.id.video_gridview);
        videoName = (TextView) headerView.findViewById(R.id.item_video_name);
        tv_lesson_more = (TextView) headerView.findViewById(R.id.item_video_more);
        tv_lesson_more.setVisibility(View.GONE);

        tag_ly = (LinearLayout) headerView.findViewById(R.id.tag_ly);
        work_tags = (TextView) headerView.findViewById(R.id.work_tags);
        iv_zan_conut = (TextView) findViewById(R.id.iv_zan_conut);
        iv_comment_count = (TextView) findViewById(R.id.iv_comment_count);

        tv_name = (TextView) headerView.findViewById(R.id.tv_name);
        rl_correct_content = (RelativeLayout) headerView.findViewById(R.id.rl_correct_content);
        ll_user_tag = (LinearLayout) headerView.findViewById(R.id.ll_user_tag);
        tv_time = (TextView) headerView.findViewById(R.id.tv_time);
        iv_pic = (DynamicHeightImageView) headerView.findViewById(R.id.iv_pic);
        ic_pigai_img = (TextView) headerView.findViewById(R.id.ic_pigai_img);
        scoreView = (TextView) headerView.findViewById(R.id.scoreView);
        tv_work_detail = (TextView) headerView.findViewById(R.id.tv_work_info);
        correct_teacher_name = (TextView) headerView.findViewById(R.id.correct_teacher_name);
        correct_teacher_pic = (ImageView) headerView.findViewById(R.id.correct_teacher_pic);
        ll_fanli_list = (LinearLayout) headerView.findViewById(R.id.ll_fanli_list);
        ll_fanlitu = (LinearLayout) headerView.findViewById(R.id.ll_fanlitu);
        fanlitu_gride = (GridView) headerView.findViewById(R.id.fanlitu_gride);
        audio_main = (LinearLayout) headerView.findViewById(R.id.audio_main);
        img_voice = (ImageView) headerView.findViewById(R.id.img_voice);
        audio_time = (TextView) headerView.findViewById(R.id.audio_time);
        iv_avatar_correct = (ImageView) headerView.findViewById(R.id.iv_avatar_correct);
        iv_zan = (ImageView) findViewById(R.id.iv_zan);
        iv_icon = (ImageView) headerView.findViewById(R.id.iv_header_pic);
        iv_v = (ImageView) headerView.findViewById(R.id.iv_v);
        iv_red = (ImageView) headerView.findViewById(R.id.iv_redpen);
        teacherName = (TextView) headerView.findViewById(R.id.teacher_name);
        iv_follow = (ImageView) headerView.findViewById(R.id.iv_attention);
        iv_letter = (ImageView) headerView.findViewById(R.id.iv_letter);
        ab_follow_img1 = (TopCropImageView) headerView.findViewById(R.id.ab_follow_img1);
        ab_follow_title2 = (TextView) headerView.findViewById(R.id.ab_follow_title2);
        ab_follow_title1 = (TextView) headerView.findViewById(R.id.ab_follow_title1);
        ab_follow_img2 = (TopCropImageView) headerView.findViewById(R.id.ab_follow_img2);
        item_followdraw = (LinearLayout) headerView.findViewById(R.id.item_followdraw);
        layout_jingcaicorrect = (LinearLayout) headerView.findViewById(R.id.layout_jingcaicorrect);
        ab_follow_img1.setOnClickListener(this);
        ab_follow_img2.setOnClickListener(this);
        tuijian_list = (XRecyclerView) findViewById(R.id.tuijian_list);
        tuijian_list.addHeaderView(headerView);
        // Two-column vertical staggered grid for recommendations; pull-to-refresh is off and only
        // load-more is enabled.
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        tuijian_list.setLayoutManager(layoutManager);
        tuijian_list.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        // The adapter holds tuijianData itself, so later pages are added to that list rather than
        // replacing it.
        mAdapter = new TuijianCorrectListAdapter(this, tuijianData);
        tuijian_list.setPullRefreshEnabled(false);
        tuijian_list.setLoadingMoreEnabled(true);
        tuijian_list.setAdapter(mAdapter);
        // 推荐点击后打开对应的详情页
        mAdapter.setOnItemClickListener(new TuijianCorrectListAdapter.OnRecyclerViewItemClickListener() {

            // Tapping a recommendation logs an event and opens that correction in a new detail
            // page, keyed by its correctid.
            @Override
            public void onItemClick(View view, CorrectObject entity) {
                UMEventActionUtils.uMEventAction(CorrectWorkDetailActivity.this, "click_remark_detail_jingcaipigai");
                NavigateUtil.gotoCorrectWorkDetailActivity(CorrectWorkDetailActivity.this, entity.correctid);
            }
        });
        tuijian_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Load-more pages are keyed on the last loaded item's correctid. With nothing
                // loaded there is no key, and no request is sent.
                if (tuijianData.size() != 0) {
                    sendCorrectRecommend(true, tuijianData.get(tuijianData.size() - 1).correctid);
                }
            }
        });
        ad_layout = (LinearLayout) headerView.findViewById(R.id.ad_layout);
        mViewPager = (AutoScrollViewPager) headerView.findViewById(R.id.vp_adv);
        mIndicator = (CirclePageIndicator) headerView.findViewById(R.id.mindicator);

        // Auto-scrolls the banner every 5000 ms.
        mViewPager.setInterval(5000);
        mViewPager.startAutoScroll();
        // Banner height is the screen width times a fixed ratio; on a 1080 px screen that is
        // (int)(1080 * 0.21008404) = 226 px.
        mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(Constants.getScreenWidth(), (int) (adWidth * 0.21008404f)));
        // 设置指示器
        mIndicator.setCentered(true);
        mIndicator.setStrokeColor(getResources().getColor(R.color.white));
        mIndicator.setFillColor(getResources().getColor(R.color.color_ffca00));
        mIndicator.setPageColor(getResources().getColor(R.color.white));
        mIndicator.setRadius(getResources().getDimension(R.dimen.indicator_radius));
        mIndicator.setPadding(getResources().getDimension(R.dimen.indicator_padding));

    }

    /**
     * 请求详情
     */
    private void sendCorrectDetailRequest(boolean isforresault) {

        // Every detail load posts correctid and the session token to the same endpoint and is
        // handled by the shared CorrectDetailHttpHandler. It runs from onCreate, from onEvent and
        // from a matching onActivityResult.
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artapp.example";
        param.path = "/v1_2/correct/get_correct_detail";

        param.addPostParameter("correctid", correctid);
        param.addPostParameter("token",  AccountManager.getInstance().getSession());

        HttpUtil.post(param, CorrectDetailHttpHandler);
    }

    /**
     * 请求详情
     */
    private AsyncHttpResponseHandler CorrectDetailHttpHandler = new BaseTextHttpResponseHandler() {

        // A failed request shows a toast and closes the page.
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            LToast.showToast("数据请求失败");
            finish();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            CorrectDetailObject object = null;
            try {
                // A response that does not parse shows a toast and dismisses the progress dialog,
                // but leaves the page open.
                object = JSONObject.parseObject(response, CorrectDetailObject.class);
            } catch (JSONException e) {
                LToast.showToast("数据解析失败");
                dismissProgressDialog();
                return;
            }
            // Only errno 0 with a data block fills the page; any other response just dismisses the
            // dialog.
            if (object.errno == 0 && object.data != null) {
                correctDetailObject = new CorrectDetailObject();
                correctDetailObject = object;
                // For a corrected work (status 1) whose correct_pic has no image, the source image
                // is copied in, so updataView, the image click and the point-comment layout can
                // read correct_pic.img.
                if(object.data.status == 1 && object.data.correct_pic != null && object.data.correct_pic.img == null){
                    object.data.correct_pic.img = object.data.source_pic.img;
                }
                updataView(object);
                tid = object.data.tid;
                // A new Handler here posts to the looper of the thread running this callback, so
                // the like count text is set on a later message. With zero likes the text is left
                // as it was.
                if (object.data.tweet_info.praise.num > 0) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            iv_zan_conut.setText(correctDetailObject.data.tweet_info.praise.num + "");
                        }
                    });
                }

                // The comment count is shown only when positive; zero hides it.
                if (object.data.tweet_info.comment.num > 0) {
                    iv_comment_count.setText(object.data.tweet_info.comment.num + "");
                    iv_comment_count.setVisibility(View.VISIBLE);
                } else {
                    iv_comment_count.setVisibility(View.GONE);
                }
                iv_zan_conut.setVisibility(View.VISIBLE);
                iv_comment.setVisibility(View.VISIBLE);
                iv_zan.setVisibility(View.VISIBLE);
                tuijian_list.setVisibility(View.VISIBLE);
                // If the viewer has already liked the work, the like icon stops taking clicks;
                // ZanButtonController.bind receives the same flag.
                if (object.data.tweet_info.praise.flag) {
                    iv_zan.setClickable(false);
                }

                if (!TextUtils.isEmpty(tid)) {
                    ZanButtonController.bind(CorrectWorkDetailActivity.this, iv_zan, iv_zan, null, tid, 0, object.data
                                    .tweet_info.praise.flag,
                            new ZanButtonController.OnStatusChangeListener() {
                                @Override
                                public void onStatusChange(boolean isZan, int zanCount) {
                                    // Keeps correctDetailObject in step with the like control
                                    // without refetching: flag, count and user_list are updated
                                    // locally. For example a count of 3 plus a new like becomes 4
                                    // and is shown, while unliking at 1 gives 0 and hides the
                                    // count.
                                    correctDetailObject.data.tweet_info.praise.flag = isZan;
                                    if (isZan) {
                                        correctDetailObject.data.tweet_info.praise.num++;
                                        correctDetailObject.data.tweet_info.praise.user_list.add(AccountManager
                                                .getInstance().getUserData());
                                    } else {
                                        correctDetailObject.data.tweet_info.praise.num--;
                                        correctDetailObject.data.tweet_info.praise.user_list.remove(AccountManager
                                                .getInstance().getUserData());
                                    }

                                    if (correctDetailObject.data.tweet_info.praise.num > 0) {
                                        iv_zan_conut.setVisibility(View.VISIBLE);
                                        // The count goes through the handler field, so the text is
                                        // written in handleMessage on the UI looper.
                                        Message msg = new Message();
                                        msg.obj = correctDetailObject.data.tweet_info.praise.num;
                                        handler.sendMessage(msg);
                                    } else {
                                        iv_zan_conut.setVisibility(View.GONE);
                                    }

                                }
                            }, true, false, true);
                }
                /**tag*/
                final String search_mlevelname = object.data.tweet_info.f_catalog;
                final String search_slevelname = object.data.tweet_info.s_catalog;
                // The tag row is hidden only when both catalog names are empty. Otherwise it ends
                // up visible for every viewer, showing the two names joined by one space.
                if (TextUtils.isEmpty(search_mlevelname) && TextUtils.isEmpty(search_slevelname)) {
                    tag_ly.setVisibility(View.GONE);
                } else {
                    if (TextUtils.equals(object.data.tweet_info.uid, AccountManager.getInstance().getUserId())) {
                        tag_ly.setVisibility(View.GONE);
                    } else {
                        tag_ly.setVisibility(View.VISIBLE);
                        work_tags.setText(search_mlevelname + " " + search_slevelname);
                    }
                    tag_ly.setVisibility(View.VISIBLE);
                    work_tags.setText(search_mlevelname + " " + search_slevelname);
                }
                /**score*/
                Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/MYB-Number-Hand-Normal.otf");
                scoreView.setTypeface(tf);
                // The score is shown in the bundled number font only when the response carries a
                // non-empty score; otherwise it is hidden.
                if (!(TextUtils.isEmpty(object.data.score))) {
                    scoreView.setVisibility(View.VISIBLE);
                    scoreView.setText(object.data.score);
                } else {
                    scoreView.setVisibility(View.GONE);
                }

                /**收藏*/
                if (!TextUtils.isEmpty(tid)) {
                    // The collection control, collect count, collector avatars and first
                    // recommendation page all need a tweet id. Without one the recommendation
                    // request is skipped, so the dialog is dismissed in the else branch instead.
                    new CollectionControllerUtils(CorrectWorkDetailActivity.this, iv_collect).bind(tid, "0", object
                            .data.fav, new CollectionControllerUtils.OnStatusChangeListener() {
                        @Override
                        public void onStatusChange(int isFav) {
                            UMEventActionUtils.uMEventAction(CorrectWorkDetailActivity.this,
                                    "click_remark_detail_shoucang");
                            correctDetailObject.data.fav = isFav;
                            MobclickAgent.onEvent(CorrectWorkDetailActivity.this, "click_correctdel_collect");
                        }
                    });
                    setCollectNumber(object.data.fav_count);
                    setCollectItemData(CorrectWorkDetailActivity.this, object.data.fav_users, object.data.fav_count, "0",
                            tid, object.data.fav);
                    // First page (isold false), keyed on this page's own correctid; its handler
                    // dismisses the progress dialog.
                    sendCorrectRecommend(false, correctid);
                } else {
                    dismissProgressDialog();
                }
            } else {
                dismissProgressDialog();
            }
        }
    };

    /**
     * UI赋值
     */
    @SuppressLint("NewApi")
    private void updataView(final CorrectDetailObject object) {
        // Fills the header from one detail response. The post avatar and the correction image load
        // only on the main thread; the other image loads are not guarded this way.
        if (!TextUtils.equals("", object.data.tweet_info.avatar) && isInMainThread())
            Glide.with(getApplicationContext()).load(object.data.tweet_info.avatar).transform(new
                    GlideCircleTransform(this)).into(iv_icon);
        // 点评老师数据
        teacherName.setText(object.data.teacher_info.sname);
        // 用户上传作品信息详情
        tv_name.setText(object.data.tweet_info.sname);
        // When the viewer is the author, the author block, like icon and comment icon are hidden.
        if (TextUtils.equals(object.data.tweet_info.uid, AccountManager.getInstance().getUserId())) {
            rl_detail_user.setVisibility(View.GONE);
            iv_zan.setVisibility(View.GONE);
            iv_comment.setVisibility(View.GONE);
        } else {
            rl_detail_user.setVisibility(View.VISIBLE);
            iv_zan.setVisibility(View.VISIBLE);
            iv_comment.setVisibility(View.VISIBLE);
        }
        // Clearing first keeps a refetch from adding the province and profession tags a second
        // time.
        ll_user_tag.removeAllViews();
        // Province and profession tags are added only when non-empty and not the literal string
        // "false".
        if (!TextUtils.isEmpty(object.data.tweet_info.province) && !TextUtils.equals("false", object.data.tweet_info.province)) {
            View view = initTag(object.data.tweet_info.province);
            ll_user_tag.addView(view);
        }
        if (!TextUtils.isEmpty(object.data.tweet_info.profession) && !TextUtils.equals("false", object.data.tweet_info
                .profession)) {
            View view = initTag(object.data.tweet_info.profession);
            ll_user_tag.addView(view);
        }
        // The post time is formatted by TimeUtils.getStandardDate from utime.
        tv_time.setText(TimeUtils.getStandardDate(object.data.tweet_info.utime));
        // If the viewer or the author has ukind 1 or ukind_verify 1, or the viewer's featureflag
        // has its low bit set, this page wires its own follow and letter buttons. follow_type 0
        // shows follow, and any other value shows letter. Otherwise FollowButtonController takes
        // over iv_follow.
        if (AccountManager.getInstance().getUserData() != null && (AccountManager.getInstance()
                .getUserData().ukind == 1 || AccountManager.getInstance().getUserData().ukind_verify == 1 ||
                (AccountManager.getInstance().getUserData().featureflag & 0X1) == 1 || object.data.tweet_info.ukind
                == 1
                || object.data.tweet_info.ukind_verify == 1)) {
            // 有关注按钮
            if (object.data.tweet_info.follow_type == 0) {
                iv_letter.setVisibility(View.GONE);
                iv_follow.setVisibility(View.VISIBLE);
            } else {
                iv_letter.setVisibility(View.VISIBLE);
                iv_follow.setVisibility(View.GONE);
            }
            iv_follow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Following needs login. sendAttentionRequest chains to FollowSuccess, whose
                    // handler swaps the follow button for the letter button.
                    if (AccountManager.getInstance().isLogin()) {
                        sendAttentionRequest(object.data.tweet_info.uid);
                    } else {
                        AccountManager.getInstance().gotoLogin(CorrectWorkDetailActivity.this);
                    }
                }
            });

            iv_letter.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    NavigateUtil.gotoLetterTalkActivity(CorrectWorkDetailActivity.this, object.data.tweet_info.uid,
                            object.data.tweet_info.sname);
                }
            });
        } else {
            // The controller owns the follow button in this branch and writes each new follow type
            // back into the response object.
            FollowButtonController.bind(this, iv_follow, null, object.data.tweet_info.uid,
                    object.data.tweet_info.follow_type, new FollowButtonController.OnFollowChangeListener() {
                        @Override
                        public void onFollowChange(int followType) {
                            object.data.tweet_info.follow_type = followType;
                        }
                    }, true);
        }

        // A logged-in viewer looking at their own work never sees a follow button, whichever
        // branch ran above.
        if (AccountManager.getInstance().isLogin()) {
            if (TextUtils.equals(AccountManager.getInstance().getUserId(), object.data.tweet_info.uid)) {
                iv_follow.setVisibility(View.GONE);
            }
        }
        // Picks the image to show. Status 1 uses the correction image when one exists and the
        // source image otherwise. Any other status uses the source image and sets the corner badge
        // to its not-corrected drawable.
        MyCorrectionObject.PicObject correct_img;
        /**status为1时优先显示批改图*/
        if(object.data.status == 1) {
            if (object.data.correct_pic == null) {
                correct_img = object.data.source_pic;
            } else {
                correct_img = object.data.correct_pic;
            }
        }else {
            correct_img = object.data.source_pic;
            ic_pigai_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.jiaobiao_weipigai));
        }

        // Height keeps the n-size aspect ratio at full screen width: a 1080 px screen and an 800 x
        // 1200 image give 1080 * 1200 / 800 = 1620 px. The multiplication runs before the integer
        // division, and a zero width throws ArithmeticException.
        int hightc = Constants.getScreenWidth() * correct_img.img.n.h / correct_img.img.n.w;
        RelativeLayout.LayoutParams cparams = new RelativeLayout.LayoutParams(Constants.getScreenWidth(), hightc);
        iv_pic.setLayoutParams(cparams);

        // The s-size URL is loaded into the box sized from the n-size ratio, overriding the
        // decoded size to match the layout.
        if (isInMainThread())
            Glide.with(getApplicationContext()).load(correct_img.img.s.url).placeholder(MyPlaceDrawable
                    .getinstens().getDefultDrawableId()).override(Constants.getScreenWidth(), hightc).into(iv_pic);

        iv_pic.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The shared BitmapPersistence lists are reset and seeded with the drawable now
                // shown in iv_pic; for status 1 the correction image URL is added too.
                BitmapPersistence.getInstance().mDrawable.clear();
                BitmapPersistence.getInstance().mDrawableUrl.clear();
                BitmapPersistence.getInstance().mDrawable.add(iv_pic.getDrawable());
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                /**status为1时打开批改详情，否则查看原图*/
                if (object.data.status == 1) {
                    // Status 1 opens CorrectionDetailActivity with the correctid and reads
                    // correct_pic.img.s.url.
                    intent.putExtra("correctid", object.data.correctid);
                    BitmapPersistence.getInstance().mDrawableUrl.add(object.data.correct_pic.img.s.url);
                    intent.setClass(CorrectWorkDetailActivity.this, CorrectionDetailActivity.class);
                } else {
                    // Other statuses open the source image in FindImagePagerActivity as a
                    // one-image list at index 0. This new Intent replaces the earlier one, and the
                    // bundle is attached to whichever intent is used.
                    ArrayList<String> imglist = new ArrayList<String>();
                    imglist.add(object.data.source_pic.img.s.url);
                    bundle.putSerializable("data_s_image", imglist);
                    bundle.putInt("index_image", 0);
                    intent = new Intent(CorrectWorkDetailActivity.this, FindImagePagerActivity.class);
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }

        });
        // Point comments are drawn over the correction image. The box size and tag dimensions must
        // be set before the loop, because addItem reads them for every point.
        if (object.data.pointcmt.size() > 0) {
            imagelayoutWidth = Constants.getScreenWidth();
            imagelayoutHight = imagelayoutWidth * object.data.correct_pic.img.s.h / object.data.correct_pic.img.s.w;
            TAG_WIDTH = getResources().getDimensionPixelSize(R.dimen.detail_tag_width);
            TAG_DOT_SIZE = getResources().getDimensionPixelSize(R.dimen.detil_tag_dot_size);
            for (Pointcmt.Data pointData : object.data.pointcmt) {
                addItem(pointData);
            }
        }

        Glide.with(getApplicationContext()).load(object.data.teacher_info.avatar)
                .placeholder(R.drawable.user_default).transform(new GlideCircleTransform(this)).into
                (correct_teacher_pic);

        // Tapping the correcting teacher's avatar opens that teacher's profile by teacheruid, with
        // no login check.
        correct_teacher_pic.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NavigateUtil.gotoUserInfo(CorrectWorkDetailActivity.this, object.data.teacheruid);
            }
        });
        /**老师名称表情*/
        String unicode3 = EmojiParser.getInstance(CorrectWorkDetailActivity.this).parseEmoji(object.data
                .teacher_info.sname);
        // Emoji codes in the teacher name are parsed and then turned into a SpannableString with
        // expression images; the post content below goes through the same two steps.
        SpannableString spannableString3 = ParseEmojiMsgUtil.getExpressionString(CorrectWorkDetailActivity.this, unicode3);
        correct_teacher_name.setText(spannableString3);
        /**用户作品内容表情*/
        String unicode1 = EmojiParser.getInstance(CorrectWorkDetailActivity.this).parseEmoji(object.data.tweet_info
                .content);
        SpannableString spannableString1 = ParseEmojiMsgUtil.getExpressionString(CorrectWorkDetailActivity.this, unicode1);
        tv_work_detail.setText(spannableString1);
        // Example images appear only for works with status 1. The grid row is hidden when the list
        // is null or empty, but an adapter is still attached.
        if (object.data.status != 1) {
            ll_fanli_list.setVisibility(View.GONE);
        } else {
            ll_fanli_list.setVisibility(View.VISIBLE);
            if (object.data.example_pic == null || object.data.example_pic.size() == 0) {
                ll_fanlitu.setVisibility(View.GONE);
            } else ll_fanlitu.setVisibility(View.VISIBLE);
            fanLiTuAdapter = new FanLiTuAdapter(CorrectWorkDetailActivity.this, object.data.example_pic);
            fanlitu_gride.setAdapter(fanLiTuAdapter);
        }
        // Badge icons for the correcting teacher come from the teacher's ukind, ukind_verify,
        // featureflag and role_type.
        IdentityController.setIdentityImage(iv_v, iv_red, null, object.data.teacher_info.ukind, object.data
                .teacher_info.ukind_verify, object.data.teacher_info.featureflag, object.data
                .teacher_info.role_type);
        // A null duration means there is no main voice comment, so the audio bar is hidden.
        if (object.data.majorcmt.duration == null) {
            audio_main.setVisibility(View.GONE);
        } else {
            audio_main.setVisibility(View.VISIBLE);
            img_voice.setImageResource(R.drawable.audio_zong_anim);
            // The AnimationDrawable is kept in anim so startaudio and AudioAnimationConfig start
            // and stop the same instance. A refetch shows it running if majorcmt.isplay is set.
            anim = (AnimationDrawable) img_voice.getDrawable();
            if (!object.data.majorcmt.isplay) {
                anim.stop();
            } else {
                AudioAnimationConfig.getinstance().startAudioAnim(anim);
            }
            // The duration is followed by a double-prime mark, so a duration of 12 shows as 12″.
            audio_time.setText(object.data.majorcmt.duration + "″");

            audio_main.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Playback runs only after storage and phone-state permissions are granted;
                    // the denied callback does nothing.
                    Acp.getInstance(CorrectWorkDetailActivity.this).request(new AcpOptions.Builder()
                                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                                            .READ_PHONE_STATE)
                                    .setDeniedMessage("需要读取手机存储权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                                    .build(),
                            new AcpListener() {
                                @Override
                                public void onGranted() {
                                    // Audio already playing through the shared AudioPlayer is
                                    // stopped first, and the last clicked tag view has its isShow
                                    // flag cleared.
                                    AudioPlayer.mediaOnstop();
                                    if (mAudioDetailTagView != null) {
                                        mAudioDetailTagView.isShow = false;
                                    }
                                    // isPlay decides between start and stop: a tap while playing
                                    // stops the animation and the audio and clears the flag.
                                    if (isPlay == false) {
                                        UMEventActionUtils.uMEventAction(CorrectWorkDetailActivity.this,
                                                "click_remark_detail_all_voice");
                                        isPlay = true;
                                        // Audio cached under the audio path as talkid plus ".amr"
                                        // is played directly; otherwise it is downloaded first.
                                        if (new File(FileUtils.getAudioPath() + object.data.majorcmt.talkid + ".amr")
                                                .exists()) {
                                            try {
                                                AudioPlayer.getMedia().setDataSource(FileUtils.getAudioPath() + object
                                                        .data.majorcmt.talkid + ".amr");
                                                AudioPlayer.getMedia().prepare();
                                                startaudio();
                                            } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e1) {
                                                e1.printStackTrace();
                                            }
                                        } else {// 下载资源
                                            try {
                                                // On download success the saved file is prepared and
                                                // played; any error from the player is only printed.
                                                AudioDownloadHandler.saveAudio(object.data.majorcmt,
                                                        new AudioDownloadHandler.OnAudioDownloadListener() {
                                                            @Override
                                                            public void onSuccess(String filePath) {
                                                                try {
                                                                    AudioPlayer.getMedia().setDataSource(filePath);
                                                                    AudioPlayer.getMedia().prepare();
                                                                    startaudio();
                                                                } catch (IllegalArgumentException e) {
                                                                    e.printStackTrace();
                                                                } catch (SecurityException e) {
                                                                    e.printStackTrace();
                                                                } catch (IllegalStateException e) {
                                                                    e.printStackTrace();
                                                                } catch (IOException e) {
                                                                    e.printStackTrace();
                                                                }

                                                            }

                                                            @Override
                                                            public void onFailure(int statusCode, Header[] headers,
                                                                                  byte[]
                                                                                          responseBody, Throwable
                                                                                          error) {
                                                                // If the download fails but a network is available,
                                                                // the player streams majorcmt.url instead; without a
                                                                // network only a toast is shown.
                                                                if (NetworkUtils.isNetworkAvailable
                                                                        (CorrectWorkDetailActivity.this)) {
                                                                    try {
                                                                        AudioPlayer.getMedia()
                                                                                .setDataSource(object.data.majorcmt
                                                                                        .url);
                                                                        AudioPlayer.getMedia().prepare();
                                                                        startaudio();
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                } else {
                                                                    LToast.showToast("网络不通畅，请检查网络连接");
                                                                }
                                                            }
                                                        });
                                            } catch (Exception e1) {
                                                e1.printStackTrace();
                                            }
                                        }
                                    } else {
                                        AudioAnimationConfig.getinstance().stopAudioAnim();
                                        AudioPlayer.mediaOnstop();
                                        isPlay = false;
                                    }
                                }

                                // Starts the animation and the player, then sets a completion
                                // listener that stops both and clears isPlay, so the next tap
                                // plays again.
                                private void startaudio() {
                                    /**开始动画*/
                                    AudioAnimationConfig.getinstance().startAudioAnim(anim);
                                    AudioPlayer.getMedia().start();
                                    AudioPlayer.getMedia().setOnCompletionListener(new OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            /**停止动画*/
                                            AudioAnimationConfig.getinstance().stopAudioAnim();
                                            AudioPlayer.mediaOnstop();
                                            isPlay = false;
                                        }
                                    });
                                }

                                @Override
                                public void onDenied(List<String> permissions) {

                                }
                            });
                }
            });
        }
        // The same teacher avatar is loaded into the voice comment row.
        Glide.with(getApplicationContext()).load(object.data.teacher_info.avatar).transform(new
                GlideCircleTransform(this)).placeholder(R.drawable.user_default).into(iv_avatar_correct);
        iv_avatar_correct.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigateUtil.gotoUserInfo(CorrectWorkDetailActivity.this, object.data.teacheruid);
            }
        });
        // From the voice row the teacher profile opens only for logged-in viewers; others are sent
        // to login.
        iv_avatar_correct.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountManager.getInstance().isLogin()) {
                    NavigateUtil.gotoUserInfo(CorrectWorkDetailActivity.this, object.data.teacheruid);
                } else {
                    AccountManager.getInstance().gotoLogin(CorrectWorkDetailActivity.this);
                }
            }
        });
        // The author's avatar opens the author profile only for logged-in viewers; others are sent
        // to login.
        iv_icon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AccountManager.getInstance().isLogin()) {
                    NavigateUtil.gotoUserInfo(CorrectWorkDetailActivity.this, object.data.tweet_info.uid);
                } else {
                    AccountManager.getInstance().gotoLogin(CorrectWorkDetailActivity.this);
                }
            }
        });
    }

    /**
     * 用户标签
     */
    private View initTag(String tagStr) {
        // Builds one detached tag view holding the given text; updataView adds it to ll_user_tag.
        View view = LayoutInflater.from(CorrectWorkDetailActivity.this).inflate(R.layout.item_user_tag, null);
        TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
        tv_tag.setText(tagStr);
        return view;
    }

    /**
     * Places one point-comment tag over the correction image and returns it. It needs
     * imagelayoutWidth, imagelayoutHight, TAG_WIDTH and TAG_DOT_SIZE to be set first.
     */
    public View addItem(final Pointcmt.Data pointData) {

        // The point was recorded against a totalw x totalh canvas and is rescaled to the laid-out
        // box. For example, tagx 400 on a totalw of 800 with a 1080 px box gives 540.
        int tagx = (int) (Float.valueOf(pointData.location.tagx) * imagelayoutWidth / Float.valueOf(pointData
                .location.totalw));
        int tagy = (int) (Float.valueOf(pointData.location.tagy) * imagelayoutHight / Float.valueOf(pointData
                .location.totalh));

        AudioDetailTagView view;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Points right of centre get a right-facing tag shifted left by TAG_WIDTH, so it extends
        // toward the centre; other points get a left-facing tag. Half a dot size keeps the dot
        // over the point. With TAG_WIDTH 200 and dot 20, tagx 700 gives 700 - 200 + 10 = 510, and
        // tagx 300 gives 290.
        if (tagx > imagelayoutWidth * 0.5) {
            params.leftMargin = tagx - TAG_WIDTH + TAG_DOT_SIZE / 2;
            view = new AudioDetailTagView(CorrectWorkDetailActivity.this, AudioDetailTagView.Directions.Right, false);
        } else {
            params.leftMargin = tagx - TAG_DOT_SIZE / 2;
            view = new AudioDetailTagView(CorrectWorkDetailActivity.this, AudioDetailTagView.Directions.Left, false);
        }
        // A point above the top of the image is held at the top edge.
        params.topMargin = tagy;
        if (params.topMargin < 0)
            params.topMargin = 0;

        // The tag receives the whole point comment and is added to rl_correct_content at the
        // computed margins.
        view.setAudioUploadObject(pointData);
        rl_correct_content.addView(view, params);
        // Clicking a tag records it as the current tag and clears isPlay, so the next tap on the
        // main voice bar starts playback instead of stopping it.
        view.setOnViewClickListener(new AudioDetailTagView.OnTagViewClickListener() {
            @Override
            public void onTagViewClick(AudioDetailTagView view) {
                UMEventActionUtils.uMEventAction(CorrectWorkDetailActivity.this, "click_remark_detail_item_voice");
                mAudioDetailTagView = view;
                isPlay = false;
            }
        });
        return view;
    }

    /**
     * Also stores isold for the response handler. The page is keyed on last_correctid, while the
     * correctid field keeps this page's correction for detail requests and shares. rn requests 6
     * items per page.
     */
    public void sendCorrectRecommend(boolean isold, String last_correctid) {
        this.isold = isold;
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artapp.example";
        param.path = "/v2_3_3/correct/correctrecommend";

        param.addPostParameter("correctid", last_correctid);
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        param.addPostParameter("rn", "6");
        // Each request gets a new DelHandler2, but those handlers keep no state of their own; they
        // all read this.isold when they complete.
        HttpUtil.post(param, new DelHandler2());
    }

    /**
     * Fills the two-column course grid from the first recommendation page. It reads
     * correctDetailObject, which is already set, because only a successful detail response sends
     * that first page. A null or empty course list hides the whole course section.
     */
    private void setCourseData(List<LessonRemObject.CourseListBean> course) {
        if (course != null && course.size() > 0) {
            ll_lesson.setVisibility(View.VISIBLE);
            FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 2);
            gridview.setLayoutManager(manager);
            CorrectRemLessonAdapter adapter = new CorrectRemLessonAdapter(this, course, correctDetailObject.data
                    .submit_info.uid, correctDetailObject.data.recommend_courseids);
            gridview.setAdapter(adapter);
            videoName.setText("视频课程");
            gridview.setVisibility(View.VISIBLE);
            lesson_more.setVisibility(View.VISIBLE);
        } else {
            gridview.setVisibility(View.GONE);
            lesson_more.setVisibility(View.GONE);
            ll_lesson.setVisibility(View.GONE);
        }
    }

    /**
     * Handles every recommendation response, for first and load-more pages alike, and ends the
     * list's loading state.
     */
    private class DelHandler2 extends BaseTextHttpResponseHandler {
        public DelHandler2() {
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            dismissProgressDialog();
            // A failure dismisses the progress dialog and ends the load-more, so the list can
            // request the page again.
            tuijian_list.loadMoreComplete();
            if (TextUtils.isEmpty(responseString)) {
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            dismissProgressDialog();
            CorrectRecommentObject object = null;
            if (!TextUtils.isEmpty(responseString)) {
                try {
                    object = JSONObject.parseObject(responseString, CorrectRecommentObject.class);
                } catch (JSONException e) {
                }
                // If the body fails to parse, object stays null and is handled as a failed request.
                if (object != null && object.errno == 0) {
                    // A successful response without data or content adds nothing, but the
                    // completion calls below still run.
                    if (object.data == null || object.data.content == null) {
                    } else {
                        if (object.data.content.size() > 0) {
                            // A first page clears the list and fills the course grid and
                            // follow-draw cards; load-more pages only append.
                            if (!isold) {
                                tuijianData.clear();
                                setCourseData(object.data.course);
                                setFollowDrawData(object.data.lesson);
                            }
                            tuijian_list.setVisibility(View.VISIBLE);
                            tuijianData.addAll(object.data.content);
                            // layout_jingcaicorrect is shown whenever the list holds items.
                            if (tuijianData.size() <= 0) {
                                layout_jingcaicorrect.setVisibility(View.GONE);
                            } else {
                                layout_jingcaicorrect.setVisibility(View.VISIBLE);
                            }
                            // Remembers the last id of the newest page; a later empty page then
                            // shows the no-more toast.
                            last_correctid = tuijianData.get(tuijianData.size() - 1).correctid;
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page shows the no-more toast only after an earlier page has
                            // set last_correctid.
                            if (last_correctid != null && !("").equals(last_correctid)) {
                                LToast.showToast("没有更多");
                            }
                        }
                    }

                } else {
                    LToast.showToast("请求失败");
                }
                // Both completion calls run for every non-empty body, whether it parsed or not,
                // ending whichever indicator is active.
                tuijian_list.refreshComplete();
                tuijian_list.loadMoreComplete();
            }
        }
    }

    private void setFollowDrawData(List<StepDiagramObject> lesson) {


        // Lessons are appended to mlesson rather than replacing it. The two cards need at least
        // two entries; with fewer the whole block is hidden.
        if (lesson != null) {
            mlesson.addAll(lesson);
        }
        if (mlesson.size() >= 2) {
            // The layout and image changes are posted to run on a later pass of this thread's
            // looper, while the block is made visible at once.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) ab_follow_img1
                            .getLayoutParams(); // 取控件当前的布局参数

                    ab_follow_title1.setText(mlesson.get(0).getTitle());
                    ab_follow_title2.setText(mlesson.get(1).getTitle());
                    // Both cards share one LayoutParams object, so they get the same height, e.g.
                    // commonwidth 525 gives (int)(525 * 0.882) = 463 px.
                    linearParams.height = (int) (commonwidth * 0.882); // 按宽度比例设置图片高度
                    ab_follow_img1.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件
                    ab_follow_img2.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件
                    Glide.with(getApplicationContext()).load(mlesson.get(0).getImgs().getL().getUrl())
                            .placeholder(MyPlaceDrawable.getinstens().getDefultRoundDrawableId()).transform(new GlideRoundTransform
                            (CorrectWorkDetailActivity.this, 4)).into(ab_follow_img1);
                    Glide.with(getApplicationContext()).load(mlesson.get(1).getImgs().getL().getUrl())
                            .placeholder(MyPlaceDrawable.getinstens().getDefultRoundDrawableId()).transform(new
                            GlideRoundTransform(CorrectWorkDetailActivity.this, 4)).into(ab_follow_img2);
                }
            });
            item_followdraw.setVisibility(View.VISIBLE);
        } else {
            item_followdraw.setVisibility(View.GONE);
        }
    }

    /**
     * 更换关注状态
     */
    private void sendAttentionRequest(String otherUid) {
        // Sends the follow request as a GET with the followee, the current user as follower and
        // the session token; attentionHttpHandler handles the reply.
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artapp.example";
        builder.path = "/relation/follow";
        builder.addGetParameter("followee_uid", otherUid);
        builder.addGetParameter("follower_uid", AccountManager.getInstance().getUserId());
        builder.addGetParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.get(builder, attentionHttpHandler);
    }

    /**
     * 关注
     */
    private AsyncHttpResponseHandler attentionHttpHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            LToast.showToast("关注失败");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            if (!TextUtils.isEmpty(response)) {
                FollowResultObject object = null;
                try {
                    object = JSONObject.parseObject(response, FollowResultObject.class);
                } catch (JSONException e) {
                }
                // On errno 0 a second request for the follow coin task is sent. The follow buttons
                // switch only after that second request succeeds.
                if (object != null && object.errno == 0) {
                    FollowSuccess();
                } else {
                    LToast.showToast("关注失败");
                }
            }
        }
    };

    /**
     * Posts only the session token to the coin-task endpoint; completeHttpHandler updates the
     * buttons and toasts.
     */
    private void FollowSuccess() {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artapp.example";
        param.path = "/v2_3_2/relation/cointask";

        param.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(param, completeHttpHandler);
    }

    private AsyncHttpResponseHandler completeHttpHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            if (!TextUtils.isEmpty(response)) {
                PubTweetObject object = null;
                try {
                    object = JSONObject.parseObject(response, PubTweetObject.class);
                } catch (JSONException e) {
                }
                // errno 0 switches follow to letter. A cointask with a positive count shows the
                // coin toast as "+count". A data block without a cointask, or with zero coins,
                // shows no toast. Missing data shows the plain success toast. Integer.parseInt
                // throws on a non-numeric cointcount.
                if (object != null) {
                    if (object.errno == 0) {
                        iv_letter.setVisibility(View.VISIBLE);
                        iv_follow.setVisibility(View.GONE);
                        if (object.data != null) {
                            if (object.data.cointask != null && Integer.parseInt(object.data.cointask.cointcount) > 0) {
                                AppUtils.ToastUtil.showCoinToast(CorrectWorkDetailActivity.this, "关注成功", "+" +
                                        object.data.cointask.cointcount);
                            }
                        } else {
                            LToast.showToast("关注成功");
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Every click is ignored until the first successful detail response has set
        // correctDetailObject.
        if (correctDetailObject != null) {
            switch (v.getId()) {
                case R.id.iv_share:
                    //分享接口
                    MobclickAgent.onEvent(CorrectWorkDetailActivity.this, "click_correctdel_share");
                    // Shares the title, content, teacher name, share URL and the t-size URL of the
                    // post's first image, along with this page's correctid.
                    ShareUtils.getInstance().share(CorrectWorkDetailActivity.this, correctDetailObject.data.title,
                            correctDetailObject.data.content, correctDetailObject.data.teacher_info.sname,
                            correctDetailObject.data.share_url, correctDetailObject.data.tweet_info.imgs.get(0).t
                                    .url, true, correctid, "0");
                    break;
                case R.id.ab_follow_img1:
                    UMEventActionUtils.uMEventAction(CorrectWorkDetailActivity.this, "click_remark_detail_follow");
                    MobclickAgent.onEvent(CorrectWorkDetailActivity.this, "click_correctdel_step");
                    // Each follow-draw card opens its lesson by lessonid taken from mlesson.
                    if (mlesson.size() > 0) {
                        DrawDetailActivity.startActivity(CorrectWorkDetailActivity.this, mlesson.get(0).lessonid);
                    }
                    break;
                case R.id.ab_follow_img2:
                    UMEventActionUtils.uMEventAction(CorrectWorkDetailActivity.this, "click_remark_detail_follow");
                    MobclickAgent.onEvent(CorrectWorkDetailActivity.this, "click_correctdel_step");
                    if (mlesson.size() > 0) {
                        DrawDetailActivity.startActivity(CorrectWorkDetailActivity.this, mlesson.get(1).lessonid);
                    }
                    break;

                case R.id.iv_comment:
                    // Commenting needs login and a tweet id; the comment screen receives tid and
                    // the teacher's uid.
                    if (AccountManager.getInstance().isLogin()) {
                        if (!TextUtils.isEmpty(tid)) {
                            Intent intent2 = new Intent(this, WithVoiceCommentActivity.class);
                            intent2.putExtra("tid", tid);
                            intent2.putExtra("teacheruid", correctDetailObject.data.teacheruid);
                            startActivity(intent2);
                        }
                    } else {
                        AccountManager.getInstance().gotoLogin(CorrectWorkDetailActivity.this);
                    }
                    break;
                // Opens the lesson linked to the post, passing its lessonid as a string.
                case R.id.tv_follow_draw:
                    DrawDetailActivity.startActivity(CorrectWorkDetailActivity.this, correctDetailObject.data
                            .tweet_info.lessonid + "");
                    break;
            }

        }
    }

    /**
     * True when the calling thread's looper is the main looper; a thread with no looper gets null
     * and so false.
     */
    public static boolean isInMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 221 together with result code 332 triggers a detail refetch.
        if (requestCode == 221 && resultCode == 332) {
            sendCorrectDetailRequest(true);
        }
    }

    /**
     * 刷新详情
     */
    @Subscribe
    public void onEvent(CorrectDetailRefreshEvent eventPubComment) {
        // A CorrectDetailRefreshEvent posted anywhere in the app refetches this page's detail, as
        // long as the page is still registered.
        sendCorrectDetailRequest(false);
    }

    @Override
    protected void onDestroy() {
        BaseApplication.getInstance().closeThisDetailActivity(this);
        // Unregistered before super.onDestroy so no refresh event reaches a destroyed page;
        // Glide's memory cache is cleared only on the main thread.
        EventBus.getDefault().unregister(this);
        if (isInMainThread()) {
            Glide.get(this).clearMemory();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // System back always goes through SchemeOpenPager, for scheme-opened and ordinary pages
        // alike; only the title-bar back button finishes ordinary pages directly.
        SchemeOpenPager.checkPager(this, isScheme);
    }

    private void setCollectItemData(Context context, List<UserInfoData> list, String collectionNum, String type, String
            tID, int isfav) {

        // Replaces the collectors block with a freshly built view, so a refetch does not stack
        // copies.
        View collectionView = new CollectionItemUtils(context).loadView(list, collectionNum, type, tID, isfav);
        collectionGroup.removeAllViews();
        collectionGroup.addView(collectionView);
    }

    /**
     * Counts above 99 show "99+", counts from 1 to 99 show as given, and empty, zero or negative
     * counts show nothing. For example "150" becomes "99+" and "7" stays "7". A non-numeric string
     * makes Integer.parseInt throw.
     */
    private void setCollectNumber(String collectNumber) {
        if (TextUtils.isEmpty(collectNumber)) {
            collectionNumberTv.setText("");
        } else {
            int number = Integer.parseInt(collectNumber);
            if (number > 99) {
                collectionNumberTv.setText("99+");
            } else {
                if (number > 0)
                    collectionNumberTv.setText(collectNumber);
                else
                    collectionNumberTv.setText("");
            }
        }
    }
}
