/*
 * Shows one student's submitted work together with the teacher's correction: the work image with
 * positioned comment tags, the main voice comment, score, the student's evaluation of the
 * correction, favourites and teacher actions, followed by recommended lessons, live sessions,
 * ability material and ads. onCreate reads the correction id, list position and work list from the
 * intent, binds the views, then posts the detail request. CorrectDetailHttpHandler stores the
 * parsed response in correctDetailObject and renders it, and most click handlers read that field
 * afterwards. DelHandler2 fills the recommendation sections, and only users who pass the account
 * checks in onCreate request them. EventBus events either close the page after a delete or
 * convert, or redraw the evaluation block in place after the student rates the correction.
 */
package com.app.meiyuan.ui.personal.student_my_correct_list;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.CorrectListRefreshEvent;
import com.app.meiyuan.adapter.DialogAdapter;
import com.app.meiyuan.adapter.FanLiTuAdapter;
import com.app.meiyuan.adapter.IntensifyListAdapter;
import com.app.meiyuan.adapter.PublicViewPagerAdapter;
import com.app.meiyuan.adapter.StudentLessonAdapter;
import com.app.meiyuan.audio.AudioAnimationConfig;
import com.app.meiyuan.audio.AudioDownloadHandler;
import com.app.meiyuan.audio.AudioPlayer;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.base.BaseGestureDetectorActivity;
import com.app.meiyuan.bean.AbilityModelObject;
import com.app.meiyuan.bean.AbilityObject;
import com.app.meiyuan.bean.BaseObject;
import com.app.meiyuan.bean.CorrectDetailObject;
import com.app.meiyuan.bean.CorrectObject;
import com.app.meiyuan.bean.CorrectRecommentObject;
import com.app.meiyuan.bean.HeadAdList;
import com.app.meiyuan.bean.LessonRemObject;
import com.app.meiyuan.bean.MyCorrectionObject;
import com.app.meiyuan.bean.Pointcmt;
import com.app.meiyuan.bean.RefusereasonObject;
import com.app.meiyuan.bean.StepDiagramObject;
import com.app.meiyuan.bean.StudyObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.image.GlideRoundTransform;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.mvp.framework.event.CorrectEvaluateEvent;
import com.app.meiyuan.mvp.framework.ui.correct.CorrectionEvaluateMvpActivity;
import com.app.meiyuan.mvp.pojo.UserInfoData;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.mvp.utils.collection.CollectionControllerUtils;
import com.app.meiyuan.mvp.utils.collection.CollectionItemUtils;
import com.app.meiyuan.mvp.widgets.rating.RatingStarView;
import com.app.meiyuan.social.ShareUtils;
import com.app.meiyuan.ui.correct.CorrectionDetailActivity;
import com.app.meiyuan.ui.gongyong.ADOnClickListener;
import com.app.meiyuan.ui.gongyong.FindImagePagerActivity;
import com.app.meiyuan.ui.gongyong.FufeiTagController;
import com.app.meiyuan.ui.gongyong.IdentityController;
import com.app.meiyuan.ui.lesson.followdraw.DrawDetailActivity;
import com.app.meiyuan.ui.lesson.live.LiveDetailActivity;
import com.app.meiyuan.ui.lesson.live.LiveWithPlaybackActivity;
import com.app.meiyuan.ui.lesson.video.LessonDetailsActivity;
import com.app.meiyuan.util.BitmapPersistence;
import com.app.meiyuan.util.FileUtils;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.app.meiyuan.util.NetworkUtils;
import com.app.meiyuan.util.RequestAdDataUtils;
import com.app.meiyuan.util.TimeUtils;
import com.app.meiyuan.widgets.AutoLinefeedLayout;
import com.app.meiyuan.widgets.AutoScrollViewPager;
import com.app.meiyuan.widgets.GrapeGridView;
import com.app.meiyuan.widgets.ListViewForScrollView;
import com.app.meiyuan.widgets.TopCropImageView;
import com.app.meiyuan.widgets.meiyuanuiemoji.EmojiParser;
import com.app.meiyuan.widgets.meiyuanuiemoji.ParseEmojiMsgUtil;
import com.app.meiyuan.widgets.tagview.AudioDetailTagView;
import com.app.meiyuan.widgets.viewpager.CirclePageIndicator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.etsy.android.grid.util.DynamicHeightImageView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 学生中心--我的作业--点评详情
 */

@SuppressLint("NewApi")
public class StudentCorrectDetailActivity extends BaseGestureDetectorActivity implements
        OnClickListener {
    private ScrollView contentScroll;
    private LinearLayout lyLeft, lyRight;
    private RelativeLayout header_list;
    private ImageView zhibo_state, zhibo_img, fufei_tag1, zhibo_state2, zhibo_img2, fufei_tag2,
            an_gift;
    private TextView videoPriceTv, videoPrice2Tv;
    private ImageView img_icon, img_icon2, iv_collect;
    private TextView video_info, zhibo_name, video_info2, zhibo_name2, correct_teacher_name,
            teacher_name, teacher_name2;
    private TopCropImageView ab_follow_img2;
    private TopCropImageView ab_follow_img1;
    private ListView lv_dialog;
    private LinearLayout rl_ability_intensify, item_followdraw;
    private LinearLayout ll_lesson;
    private RelativeLayout lesson_more;
    private IntensifyListAdapter mAdapter;
    private ListViewForScrollView listView;
    private AnimationDrawable animationDrawable;
    private GrapeGridView gridview;
    private LinearLayout lyZhiBo;
    private TextView btn_tutoring, item_video_more;
    private TextView ab_follow_title1, ab_follow_title2, follow_look_num1, follow_look_num2,
            videoName;

    private LinearLayout btn_sixin_teacher, btn_bar, btn_zanshang, btn_zhuanzuopin, btn_delete,
            ll_user_tag, ll_fanli_list, ll_fanlitu;
    private TextView tv_zanshang;
    private TextView tv_name, tv_time, tv_return_info, ic_pigai_img, tv_work_detail, scoreView;
    private DynamicHeightImageView iv_pic;
    private ImageView iv_icon, iv_red, iv_v, iv_avatar_correct;
    private RelativeLayout rl_correct_content;
    //AB跟示范课
    private ArrayList<StepDiagramObject> mlesson = new ArrayList<StepDiagramObject>();
    private GridView fanlitu_gride;
    private FanLiTuAdapter fanLiTuAdapter;
    private AutoScrollViewPager mViewPager;
    private CirclePageIndicator mIndicator;
    /**
     * Image views for the ad carousel; updateAd clears and rebuilds this list on every call before
     * handing it to a new PublicViewPagerAdapter.
     */
    private ArrayList<ImageView> pagers = new ArrayList<ImageView>();
    private RefusereasonObject mChangereason;
    private PublicViewPagerAdapter viewPagerAdapter;
    private LinearLayout ad_layout;
    /**
     * Screen width captured when the activity object is created; initview sizes the ad pager to
     * this width times a fixed ratio, e.g. 1080 px gives (int)(1080 * 0.21008404) = 226 px of
     * height.
     */
    private int adWidth = Constants.getScreenWidth();
    private LinearLayout audio_main;
    private ImageView img_voice;
    private TextView audio_time;
    private AnimationDrawable anim;
    /**
     * Toggle state of the main voice comment. It becomes true when a tap starts playback and false
     * on a second tap, on playback completion, or when any correction tag view is clicked, so the
     * next tap on the main audio starts playing again.
     */
    private boolean isPlay;
    /**
     * Backing list shared with mAdapter; setAbilityData clears and refills this same instance and
     * then notifies the adapter, so the reference must never be replaced.
     */
    private ArrayList<AbilityModelObject.AbilityMaterial> list = new ArrayList<AbilityModelObject.AbilityMaterial>();
    /**
     * Last correction tag view the user clicked; the main audio handler sets its isShow to false
     * before it plays or stops, so the tag and the main comment are not both marked as showing.
     */
    public AudioDetailTagView mAudioDetailTagView;
    /**
     * Null until the first successful detail response; click listeners bound in initview
     * dereference it, so they depend on that response having arrived.
     */
    private CorrectDetailObject correctDetailObject;
    private String tid;
    private RefusereasonObject refusereasonObject = null;
    private String correctid, reasonid;
    private ImageView rightimg;

    //tag显示数据
    private int imagelayoutWidth;
    private int imagelayoutHight;
    /**
     * Pixel sizes read from dimension resources; addItem uses them to shift each tag so its dot,
     * not its left edge, sits on the marked point.
     */
    private int TAG_WIDTH;
    private int TAG_DOT_SIZE;
    private DialogAdapter dialogAdapter;
    private LinearLayout collectionGroup;
    private TextView collectionNumberTv;
    /**
     * Index of this work inside worksList; toNextPager opens the entry at position + 1.
     */
    private int position;
    /**
     * Work list passed in through the intent and forwarded unchanged to the next page, so every
     * page in a swipe chain shares the same list contents.
     */
    private ArrayList<AbilityObject.DataBean.CorrectObject> worksList;
    private View closeView, evaluateEmptyView, evaluateContentView, anonymousView
            , toEvaluateTv, toChangeEvaluateView;
    private TextView evaluateRatingTv, evaluateContentTv;
    private RatingStarView evaluateRatingView;
    private AutoLinefeedLayout evaluateTagLayout;

    /**
     * *
     * 批改详情返回封装在参数里2
     */
    private AsyncHttpResponseHandler CorrectDetailHttpHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String content,
                              Throwable error) {
            // Closes the page on any transport failure, so the page is never left open with an
            // empty layout.
            LToast.showToast("数据请求失败");
            finish();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String content) {
            CorrectDetailObject object = null;
            // A body that does not parse leaves object null, and the success branch below then
            // does nothing, without any message.
            try {
                object = JSONObject.parseObject(content, CorrectDetailObject.class);
            } catch (JSONException e) {
            }
            if (object != null && object.errno == 0 && object.data != null) {
                // For a corrected item (status 1) whose correction picture has no image, the
                // source image is copied in. Later steps read correct_pic.img for sizing, tag
                // layout and the full-screen view, so they get an image either way.
                if (object.data.status == 1 && object.data.correct_pic != null && object.data.correct_pic.img == null) {
                    object.data.correct_pic.img = object.data.source_pic.img;
                }
                // Stored before setEvaluateView because that method reads the field rather than
                // taking the object as a parameter.
                correctDetailObject = object;
                tid = correctDetailObject.data.tid;
                setEvaluateView();

                // The handwritten-number font comes from the app assets and is applied on each
                // response before the score text is set; an empty score hides the view.
                Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/MYB-Number-Hand-Normal.otf");
                scoreView.setTypeface(tf);
                if (!TextUtils.isEmpty(correctDetailObject.data.score)) {
                    scoreView.setVisibility(View.VISIBLE);
                    scoreView.setText(correctDetailObject.data.score);
                } else {
                    scoreView.setVisibility(View.GONE);
                }
                // Favourite state is only bound when the work has a tid. The listener writes each
                // toggle back into correctDetailObject.data.fav, so the cached object matches the
                // icon.
                if (!TextUtils.isEmpty(tid)) {
                    new CollectionControllerUtils(StudentCorrectDetailActivity.this, iv_collect).bind(tid, "0",
                            object.data.fav, new CollectionControllerUtils.OnStatusChangeListener() {
                                @Override
                                public void onStatusChange(int flag) {
                                    correctDetailObject.data.fav = flag;
                                }
                            });
                    setCollectNumber(object.data.fav_count);
                    setCollectItemData(StudentCorrectDetailActivity.this, object.data.fav_users, object.data.fav_count,
                            "0", tid, object.data.fav);
                }
                // Renders the rest of the detail last, after the score, evaluation and favourite
                // areas.
                updataView(object);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because every findViewById in initview depends on it.
        setContentView(R.layout.activity_student_correct_detail);
        //注册EventBus
        EventBus.getDefault().register(this);
        // Registers this page in the application's detail-page stack; initview reads that stack to
        // decide whether to show the close button, and onDestroy removes the page again.
        BaseApplication.getInstance().addDetailActivity(this);
        // Must run before initview and the request, because both the request parameters and the
        // evaluation click handlers use correctid.
        getIntentData();
        initview();
        //批改详情请求
        sendCorrectDetailRequest(false);
        // Users with feature flag bit 1 set, a non-zero ukind, or role_type 2 get the lesson
        // section hidden. The early return also skips the recommendation request and the ad
        // request for them.
        if ((AccountManager.getInstance().getUserData().featureflag & 1) != 0
                || AccountManager.getInstance().getUserData().ukind != 0
                || AccountManager.getInstance().getUserData().role_type == 2) {
            ll_lesson.setVisibility(View.GONE);
            return;
        }
        //获取得到推荐课程
        sendRecommend();
        // Ad request with fixed arguments; results go to updateAd, while a failure leaves the ad
        // area as the layout defines it.
        RequestAdDataUtils.requestData("2", "3", "4", "123", new RequestAdDataUtils.ResultCallBack() {
            @Override
            public void resultSuccess(List<HeadAdList.Content> list) {
                updateAd(list);
            }

            @Override
            public void resultFailure(String msg) {
            }
        });

    }

    @Override
    protected void finishCourrentPager() {
        finish();
    }

    @Override
    public void toNextPager() {
        if (worksList != null && worksList.size() > 0) {
            if (worksList.size() > position + 1) {
                //下一个
                startActivity(StudentCorrectDetailActivity.this, worksList.get(position + 1).correctid,
                        position + 1, worksList);
            }
        }
    }

    /**
     * Builds the intent that getIntentData reads back. The key names here must match those read
     * there, and the ArrayList travels as a Serializable extra.
     */
    public static void startActivity(Context correctingPreviewActivity, String correctid, int position, ArrayList<AbilityObject.DataBean.CorrectObject> worksList) {
        Intent intent = new Intent();
        intent.setClass(correctingPreviewActivity, StudentCorrectDetailActivity.class);
        intent.putExtra("correctid", correctid);
        intent.putExtra("position", position);
        intent.putExtra("worksList", worksList);
        correctingPreviewActivity.startActivity(intent);
    }

    /**
     * With no extras at all, correctid stays null, position stays 0 and worksList stays null, so
     * toNextPager does nothing.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            correctid = bundle.getString("correctid");
            position = bundle.getInt("position");
            // Unchecked cast of the Serializable extra written by startActivity.
            worksList = (ArrayList<AbilityObject.DataBean.CorrectObject>) bundle.getSerializable("worksList");
        }

    }

    /**
     * 推荐内容请求
     */
    private void sendRecommend() {
        // Posts the correction id and session token; DelHandler2 fills the live, ability, course
        // and follow-draw sections from the reply.
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artclass.example";
        param.path = "/v2_3_3/correct/correctrecommend";
        param.addPostParameter("correctid", correctid);
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        param.addPostParameter("rn", "6");
        HttpUtil.post(param, new DelHandler2());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code 221 paired with result code 332 triggers a fresh detail load; any
        // other result is ignored.
        if (requestCode == 221 && resultCode == 332) {
            sendCorrectDetailRequest(true);
        }
    }

    /**
     * 初始化布局
     */
    private void initview() {
        // The title text is cleared here and not set anywhere else on this page.
        TextView tvTitlebarTitle = (TextView) findViewById(R.id.tv_titlebar_title);
        tvTitlebarTitle.setText("");
        closeView = findViewById(R.id.iv_titlebar_close);
        contentScroll = (ScrollView) findViewById(R.id.correcting_content_scroll_view);
        collectionNumberTv = (TextView) findViewById(R.id.collection_number_tv);
        collectionGroup = (LinearLayout) findViewById(R.id.collection_item_content_group);
        evaluateEmptyView = findViewById(R.id.evaluate_not_content_view);
        evaluateContentView = findViewById(R.id.evaluate_yes_content_view);
        anonymousView = findViewById(R.id.evaluate_anonymous_view);
        evaluateRatingTv = (TextView) findViewById(R.id.evaluate_rating_tv);
        evaluateContentTv = (TextView) findViewById(R.id.evaluate_content_tv);
        evaluateRatingView = (RatingStarView) findViewById(R.id.correction_evaluate_rating_view);
        evaluateTagLayout = (AutoLinefeedLayout) findViewById(R.id.evaluate_tag_layout);
        toEvaluateTv = findViewById(R.id.to_evaluate_tv);
        toChangeEvaluateView = findViewById(R.id.evaluate_change_view);
        findViewById(R.id.live_new_status_llt).setVisibility(View.VISIBLE);
        findViewById(R.id.live_new_status2_llt).setVisibility(View.VISIBLE);
        // Opens the evaluation screen with only the correction id, for a first rating. The page
        // reflects a new rating when a CorrectEvaluateEvent with this id reaches
        // correctEvaluateEvent.
        toEvaluateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("correction_id", correctid);
                intent.setClass(StudentCorrectDetailActivity.this, CorrectionEvaluateMvpActivity.class);
                startActivity(intent);
            }
        });
        // Opens the same evaluation screen prefilled with the current anonymity flag, rating,
        // comment text, comment id and tags, all taken from the loaded detail.
        toChangeEvaluateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("correction_anonymous", correctDetailObject.data.is_anonymity);
                intent.putExtra("correction_id", correctid);
                intent.putExtra("correction_rating", Integer.parseInt(correctDetailObject.data.grade_status));
                intent.putExtra("correction_evaluate_content", correctDetailObject.data.correct_comment_info.content);
                intent.putExtra("correction_evaluate_content_id", correctDetailObject.data.correct_comment_info.cid + "");
                intent.putExtra("correction_evaluate_tag", correctDetailObject.data.grade_tags_name);
                intent.setClass(StudentCorrectDetailActivity.this, CorrectionEvaluateMvpActivity.class);
                startActivity(intent);
            }
        });
        //详情页堆叠显示时才显示关闭按钮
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
                // Stops the shared player before leaving so the voice comment does not keep
                // playing, and sets result code 520 for the caller before finishing.
                AudioPlayer.mediaOnstop();
                setResult(520);
                finish();
            }
        });
        rightimg = (ImageView) findViewById(R.id.iv_share);
        rightimg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the title, content, teacher name, share link and the thumbnail URL of the
                // first tweet image, passing correctid and type "0".
                ShareUtils.getInstance().share(StudentCorrectDetailActivity.this,
                        correctDetailObject.data.title, correctDetailObject.data.content,
                        correctDetailObject.data.teacher_info.sname, correctDetailObject.data.share_url,
                        correctDetailObject.data.tweet_info.imgs.get(0).t.url, true,
                        correctid, "0");

            }
        });
        ad_layout = (LinearLayout) findViewById(R.id.ad_layout);
        mViewPager = (AutoScrollViewPager) findViewById(R.id.vp_adv);
        mIndicator = (CirclePageIndicator) findViewById(R.id.mindicator);
        // The carousel advances every 5000 ms and starts scrolling at once, even before any ad
        // pages exist.
        mViewPager.setInterval(5000);//设置轮播间隔
        mViewPager.startAutoScroll();//开始轮播
        mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(Constants.getScreenWidth(),
                (int) (adWidth * 0.21008404F)));
        mIndicator.setCentered(true);
        mIndicator.setStrokeColor(getResources().getColor(R.color.white));
        mIndicator.setFillColor(getResources().getColor(R.color.color_ffca00));
        mIndicator.setPageColor(getResources().getColor(R.color.white));
        mIndicator.setRadius(getResources().getDimension(R.dimen.indicator_radius));
        mIndicator.setPadding(getResources().getDimension(R.dimen.indicator_padding));

        listView = (ListViewForScrollView) findViewById(R.id.listView);
        // Not focusable, so the nested list does not take focus and make the enclosing scroll view
        // jump to it.
        listView.setFocusable(false);
        // The adapter is built over the list field, which setAbilityData later fills in place.
        mAdapter = new IntensifyListAdapter(list, this);
        listView.setAdapter(mAdapter);

        lyZhiBo = (LinearLayout) findViewById(R.id.layout_zhibo);
        lyLeft = (LinearLayout) findViewById(R.id.tuijian_zhibo_1);
        lyRight = (LinearLayout) findViewById(R.id.tuijian_zhibo_2);
        zhibo_state = (ImageView) findViewById(R.id.zhibo_state);
        zhibo_img = (ImageView) findViewById(R.id.zhibo_img);
        videoPriceTv = (TextView) findViewById(R.id.live_price_tv);
        videoPrice2Tv = (TextView) findViewById(R.id.live_price2_tv);
        img_icon = (ImageView) findViewById(R.id.img_icon);
        fufei_tag1 = (ImageView) findViewById(R.id.fufei_tag);
        zhibo_state2 = (ImageView) findViewById(R.id.zhibo_state2);
        zhibo_img2 = (ImageView) findViewById(R.id.zhibo_img2);
        fufei_tag2 = (ImageView) findViewById(R.id.fufei_tag2);
        img_icon2 = (ImageView) findViewById(R.id.img_icon2);

        video_info = (TextView) findViewById(R.id.video_info);
        zhibo_name = (TextView) findViewById(R.id.zhibo_name);
        video_info2 = (TextView) findViewById(R.id.video_info2);
        zhibo_name2 = (TextView) findViewById(R.id.zhibo_name2);
        correct_teacher_name = (TextView) findViewById(R.id.teacher_name);
        teacher_name = (TextView) findViewById(R.id.tv_teacher_name);
        teacher_name2 = (TextView) findViewById(R.id.teacher_name2);
        ll_lesson = (LinearLayout) findViewById(R.id.ll_lesson);
        lesson_more = (RelativeLayout) findViewById(R.id.lesson_more);
        gridview = (GrapeGridView) findViewById(R.id.video_gridview);
        videoName = (TextView) findViewById(R.id.item_video_name);
        item_video_more = (TextView) findViewById(R.id.item_video_more);
        ab_follow_img1 = (TopCropImageView) findViewById(R.id.ab_follow_img1);
        ab_follow_title2 = (TextView) findViewById(R.id.ab_follow_title2);
        ab_follow_title1 = (TextView) findViewById(R.id.ab_follow_title1);
        follow_look_num1 = (TextView) findViewById(R.id.tv_look_num);
        follow_look_num2 = (TextView) findViewById(R.id.tv_look_num2);
        ab_follow_img2 = (TopCropImageView) findViewById(R.id.ab_follow_img2);
        item_followdraw = (LinearLayout) findViewById(R.id.item_followdraw);
        ab_follow_img1.setOnClickListener(this);
        ab_follow_img2.setOnClickListener(this);
        rl_ability_intensify = (LinearLayout) findViewById(R.id.rl_ability_intensify);
        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        btn_bar = (LinearLayout) findViewById(R.id.btn_bar);
        btn_sixin_teacher = (LinearLayout) findViewById(R.id.btn_sixin_teacher);
        btn_sixin_teacher.setOnClickListener(this);
        an_gift = (ImageView) findViewById(R.id.an_gift);
        // The gift animation on the reward button starts as soon as the view is bound and keeps
        // running.
        an_gift.setImageResource(R.drawable.animation_gift);
        animationDrawable = (AnimationDrawable) an_gift.getDrawable();
        animationDrawable.start();
        btn_zanshang = (LinearLayout) findViewById(R.id.btn_zanshang);
        btn_zanshang.setOnClickListener(this);
        btn_zhuanzuopin = (LinearLayout) findViewById(R.id.btn_zhuanzuopin);
        btn_zhuanzuopin.setOnClickListener(this);
        btn_delete = (LinearLayout) findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(this);
        tv_zanshang = (TextView) findViewById(R.id.tv_zanshang);
        btn_tutoring = (TextView) findViewById(R.id.btn_tutoring);

        tv_name = (TextView) findViewById(R.id.tv_name);
        rl_correct_content = (RelativeLayout) findViewById(R.id.rl_correct_content);
        ll_user_tag = (LinearLayout) findViewById(R.id.ll_user_tag);
        tv_time = (TextView) findViewById(R.id.tv_time);
        iv_pic = (DynamicHeightImageView) findViewById(R.id.iv_pic);
        tv_return_info = (TextView) findViewById(R.id.tv_return_info);
        ic_pigai_img = (TextView) findViewById(R.id.ic_pigai_img);
        scoreView = (TextView) findViewById(R.id.scoreView);
        tv_work_detail = (TextView) findViewById(R.id.tv_work_info);
        ll_fanli_list = (LinearLayout) findViewById(R.id.ll_fanli_list);//正确批改列表
        fanlitu_gride = (GridView) findViewById(R.id.fanlitu_gride);
        ll_fanlitu = (LinearLayout) findViewById(R.id.ll_fanlitu);
        audio_main = (LinearLayout) findViewById(R.id.audio_main);
        img_voice = (ImageView) findViewById(R.id.img_voice);
        audio_time = (TextView) findViewById(R.id.audio_time);
        iv_v = (ImageView) findViewById(R.id.iv_v);
        iv_red = (ImageView) findViewById(R.id.iv_redpen);
        iv_icon = (ImageView) findViewById(R.id.iv_header_pic);
        // Tapping the author avatar opens the author's profile when logged in and the login screen
        // otherwise. It reads tweet_info from the loaded detail.
        iv_icon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AccountManager.getInstance().isLogin()) {
                    NavigateUtil.gotoUserInfo(StudentCorrectDetailActivity.this, correctDetailObject.data.tweet_info.uid);
                } else {
                    AccountManager.getInstance().gotoLogin(StudentCorrectDetailActivity.this);
                }
            }
        });
        header_list = (RelativeLayout) findViewById(R.id.header_list);
        iv_avatar_correct = (ImageView) findViewById(R.id.iv_avatar_correct);
        // This login-checking listener is replaced in updataView by one that opens the teacher's
        // profile directly, because setting a listener overrides the previous one.
        iv_avatar_correct.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AccountManager.getInstance().isLogin()) {
                    NavigateUtil.gotoUserInfo(StudentCorrectDetailActivity.this,
                            correctDetailObject.data.teacheruid);
                } else {
                    AccountManager.getInstance().gotoLogin(StudentCorrectDetailActivity.this);
                }
            }
        });

    }

    /**
     * 功能描述: 匿名对话框
     */
    private void toAnonymousDialog() {
        // Shows the anonymous-evaluation guide at most once. It returns at once when the stored
        // flag is already "1" or when the app's version name differs from the single value checked
        // here.
        String guide = BaseApplication.getInstance().getData("app_evaluation_guide");
        final String version = AppUtils.AppInfoUtils.getVersionName(this);
        if (TextUtils.equals("1", guide) || !TextUtils.equals("3.2.5", version)) {
            return;
        }
        // An 800 ms timer on the io scheduler, observed on the main thread, so the dialog appears
        // after the page has settled. onNext shows it and stores "1" so it is not shown again, and
        // errors only reach the empty onCompleted.
        Observable.timer(800, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                onCompleted();
            }

            @Override
            public void onNext(Long aLong) {
                showAnonymousDialog();
                BaseApplication.getInstance().setData("app_evaluation_guide", "1");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches the buttons that registered this activity as their listener in initview; the
        // other views use their own anonymous listeners.
        switch (v.getId()) {
            case R.id.btn_delete:
                sendDeleteRequest();
                break;
            case R.id.btn_zanshang:
                // Opens the reward screen with the correcting teacher's uid, name, avatar and
                // ukind taken from the loaded detail.
                Intent intent = new Intent(StudentCorrectDetailActivity.this, DaShangActivity.class);
                intent.putExtra("teacher_uid", correctDetailObject.data.teacher_info.uid);
                intent.putExtra("teacher_name", correctDetailObject.data.teacher_info.sname);
                intent.putExtra("teacher_icon", correctDetailObject.data.teacher_info.avatar);
                intent.putExtra("teacher_ukind", correctDetailObject.data.teacher_info.ukind);
                startActivity(intent);
                break;
            case R.id.ab_follow_img1:
                // Both follow-draw cards log the same analytics event and open the lesson at their
                // own index in mlesson.
                MobclickAgent.onEvent(StudentCorrectDetailActivity.this, "click_correctdel_step");
                if (mlesson.size() > 0) {
                    DrawDetailActivity.startActivity(StudentCorrectDetailActivity.this, mlesson.get(0).lessonid);
                }
                break;
            case R.id.ab_follow_img2:
                MobclickAgent.onEvent(StudentCorrectDetailActivity.this, "click_correctdel_step");
                if (mlesson.size() > 0) {
                    DrawDetailActivity.startActivity(StudentCorrectDetailActivity.this, mlesson.get(1).lessonid);
                }
                break;
            case R.id.btn_zhuanzuopin:
                // Asks the server to turn the returned item into a regular work; ReturnHandler
                // closes the page on success.
                sendReturnRequest();
                break;
            case R.id.btn_sixin_teacher:
                // Opens a private chat with the correcting teacher using uid and name from the
                // loaded detail.
                NavigateUtil.gotoLetterTalkActivity(this,
                        correctDetailObject.data.teacher_info.uid, correctDetailObject.data.teacher_info.sname);
                break;
            default:
                break;
        }
    }

    /**
     * 广告数据
     */
    private void updateAd(List<HeadAdList.Content> contentList) {
        // Old pages are dropped first, so a null or empty result leaves an empty adapter and a
        // hidden ad area.
        pagers.clear();
        if (contentList != null && contentList.size() != 0) {
            ad_layout.setVisibility(View.VISIBLE);
            // One image page per ad entry, loaded with a placeholder and centre crop. Each click
            // listener captures that entry's type id and five parameters, so each page opens its
            // own target.
            for (int i = 0; i < contentList.size(); i++) {
                ImageView iv_adv = (ImageView) LayoutInflater.from(this).inflate(R.layout.item_adv, null).findViewById(R.id.iv_adv);
                // 这个可自己选择加载框架 快就随便造
                Glide.with(this.getApplicationContext()).load(contentList.get(i).topimage2)
                        .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                        .centerCrop()
                        .into(iv_adv);
                pagers.add(iv_adv);
                final String typeid = contentList.get(i).typeid;
                final String param1 = contentList.get(i).param1;
                final String param2 = contentList.get(i).param2;
                final String param3 = contentList.get(i).param3;
                final String param4 = contentList.get(i).param4;
                final String param5 = contentList.get(i).param5;
                iv_adv.setOnClickListener(new ADOnClickListener(this, typeid, param1, param2, param3, param4, param5));
            }
            // The dot indicator only appears with more than one ad; e.g. three ads give three
            // pages and visible dots, one ad gives a single page with no dots.
            if (contentList.size() > 1) {
                mIndicator.setVisibility(View.VISIBLE);
            } else {
                mIndicator.setVisibility(View.GONE);
            }
        } else {
            ad_layout.setVisibility(View.GONE);
        }
        viewPagerAdapter = new PublicViewPagerAdapter(pagers);
        // Clears the pager's child views before the new adapter is set, so pages from an earlier
        // call do not stay attached.
        mViewPager.removeAllViews();
        mViewPager.setAdapter(viewPagerAdapter);
        mIndicator.setViewPager(mViewPager);
    }

    /**
     * 转作品请求
     */
    public void sendReturnRequest() {
        // Posts the correction id and session token; ReturnHandler reacts to the reply.
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artclass.example";
        param.path = "/v2_2_0/correct/change";
        param.addPostParameter("correctid", correctid);
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(param, new ReturnHandler());
    }

    /**
     * 删除请求
     */
    public void sendDeleteRequest() {
        // Posts the correction id and session token; DelHandler reports the result and closes the
        // page on success.
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artclass.example";
        param.path = "/v2_2_0/correct/del";
        param.addPostParameter("correctid", correctid);
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(param, new DelHandler());
    }

    /**
     * 批改详情请求
     */
    private void sendCorrectDetailRequest(boolean isforresault) {
        // Both the first load and the reload go through the same shared handler, so a reload
        // re-renders every section from the new response.
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artclass.example";
        param.path = "/v1_2/correct/get_correct_detail";
        param.addPostParameter("correctid", correctid);
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(param, CorrectDetailHttpHandler);
    }

    /**
     * 课程
     *
     * @param list
     */
    private void setCourseData(final List<LessonRemObject.CourseListBean> list) {
        // A missing or empty course list hides the whole lesson section along with its grid and
        // "more" row.
        if (list != null && list.size() > 0) {
            ll_lesson.setVisibility(View.VISIBLE);
            // A new adapter is built for each call, and item clicks read the course id from the
            // captured list at the clicked index.
            final StudentLessonAdapter studentLessonAdapter = new StudentLessonAdapter(StudentCorrectDetailActivity.this, list);
            gridview.setAdapter(studentLessonAdapter);
            studentLessonAdapter.notifyDataSetChanged();
            // The "more" text is hidden and the section header is set to the video-course label.
            item_video_more.setVisibility(View.GONE);
            videoName.setText("视频课程");
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(StudentCorrectDetailActivity.this, LessonDetailsActivity.class);
                    intent.putExtra("LESSON_ID", list.get(position).courseid);
                    // When the loaded correction carries recommended course ids, the lesson screen
                    // also gets the teacher uid and recommend-source flag "1"; otherwise only the
                    // lesson id is passed.
                    if (correctDetailObject.data.recommend_courseids != null && !"".equals(correctDetailObject.data.recommend_courseids)) {
                        intent.putExtra("TEACHERUID", correctDetailObject.data.teacheruid);
                        intent.putExtra("RECOMMEND_FROM", "1");
                    }
                    startActivity(intent);
                }
            });
            gridview.setVisibility(View.VISIBLE);
            lesson_more.setVisibility(View.VISIBLE);
        } else {
            gridview.setVisibility(View.GONE);
            lesson_more.setVisibility(View.GONE);
            ll_lesson.setVisibility(View.GONE);
        }
    }

    /**
     * 设置直播真实数据并且初始化监听
     *
     * @param live
     */
    private void setLiveData(final List<StudyObject.DataBean.LiveRecommendBean> live) {
        // Half the screen width after a 10 dp gap, in pixels. For example, 1080 px at density 3
        // gives (1080 - 30) / 2 = 525, and each thumbnail is then 525 x (int)(525 * 0.56) = 525 x
        // 294.
        int commonwidth = (int) (((float) (Constants.getScreenWidth() - 10 * Constants.getScreenDensity())) / 2);
        if (live != null && live.size() > 0) {
            lyZhiBo.setVisibility(View.VISIBLE);
            if (live.size() >= 1) {
                lyLeft.setVisibility(View.VISIBLE);
                // The left card shows the first live entry. Its status picks the badge, the
                // counter text and the price: status 1 shows sign-ups and the live price, status 2
                // shows viewers and the live price, status 3 shows past viewers and the recording
                // price.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(commonwidth, (int) (commonwidth * 0.56));
                zhibo_img.setLayoutParams(params);
                zhibo_img.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(getApplicationContext()).load(live.get(0).live_thumb_url).into(zhibo_img);
                Glide.with(getApplicationContext()).load(live.get(0).userinfo.avatar).transform(
                        new GlideCircleTransform(getApplicationContext())).into(img_icon);
                img_icon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigateUtil.gotoUserInfo(StudentCorrectDetailActivity.this,
                                live.get(0).userinfo.uid);
                    }
                });
                zhibo_name.setText(live.get(0).live_title);
                teacher_name.setText(live.get(0).userinfo.sname);
                if (live.get(0).live_status == 1) {
                    zhibo_state.setBackgroundResource(R.drawable.biaoqian_yugao);
                    video_info.setText(live.get(0).live_sign_count + "人已报名");
                    FufeiTagController.setLivePriceTag(videoPriceTv, live.get(0).live_price, live.get(0).buy_status);
                }

                if (live.get(0).live_status == 2) {
                    zhibo_state.setBackgroundResource(R.drawable.biaoqian_zhibo);
                    video_info.setText(live.get(0).hits + "人在围观");
                    FufeiTagController.setLivePriceTag(videoPriceTv, live.get(0).live_price, live.get(0).buy_status);
                }
                if (live.get(0).live_status == 3) {
                    zhibo_state.setBackgroundResource(R.drawable.biaoqian_huifang);
                    video_info.setText(live.get(0).hits + "人已看过");
                    FufeiTagController.setLivePriceTag(videoPriceTv,
                            live.get(0).recording_price, live.get(0).buy_status);
                }
                // A status-1 entry opens the live detail screen with its URL and id; any other
                // status opens the live/playback screen with the id only.
                lyLeft.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (live.get(0).live_status == 1) {
                            Intent intent = new Intent(StudentCorrectDetailActivity.this,
                                    LiveDetailActivity.class);
                            intent.putExtra("url", live.get(0).live_url);
                            intent.putExtra("liveid", live.get(0).liveid);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(StudentCorrectDetailActivity.this,
                                    LiveWithPlaybackActivity.class);
                            intent.putExtra("live_id", live.get(0).liveid);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                lyLeft.setVisibility(View.INVISIBLE);
            }
            // The right card shows the second entry when there is one. Otherwise it is made
            // INVISIBLE rather than GONE, so the left card keeps its half-width slot.
            if (live.size() >= 2) {
                lyRight.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(commonwidth, (int) (commonwidth * 0.56));
                zhibo_img2.setLayoutParams(params);
                zhibo_img2.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(getApplicationContext()).load(live.get(1).live_thumb_url).into(zhibo_img2);
                Glide.with(getApplicationContext()).load(live.get(1).userinfo.avatar).transform(
                        new GlideCircleTransform(getApplicationContext())).into(img_icon2);
                img_icon2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigateUtil.gotoUserInfo(StudentCorrectDetailActivity.this,
                                live.get(1).userinfo.uid);
                    }
                });
                zhibo_name2.setText(live.get(1).live_title);
                teacher_name2.setText(live.get(1).userinfo.sname);
                if (live.get(1).live_status == 1) {
                    zhibo_state2.setBackgroundResource(R.drawable.biaoqian_yugao);
                    video_info2.setText(live.get(1).live_sign_count + "人已报名");
                    FufeiTagController.setLivePriceTag(videoPrice2Tv, live.get(1).live_price, live.get(1).buy_status);
                }

                if (live.get(1).live_status == 2) {
                    zhibo_state2.setBackgroundResource(R.drawable.biaoqian_zhibo);
                    video_info2.setText(live.get(1).hits + "人在围观");

                    // Only for a status-2 second entry, the paid tag shows when the live price
                    // parses to a non-zero number, e.g. "0" hides it and "9.9" shows it.
                    if (Double.parseDouble(live.get(1).live_price) == 0) {
                        fufei_tag2.setVisibility(View.GONE);
                    } else {
                        fufei_tag2.setVisibility(View.VISIBLE);
                    }
                    FufeiTagController.setLivePriceTag(videoPrice2Tv, live.get(1).live_price, live.get(1).buy_status);
                }
                if (live.get(1).live_status == 3) {
                    zhibo_state2.setBackgroundResource(R.drawable.biaoqian_huifang);
                    video_info2.setText(live.get(1).hits + "人已看过");
                    FufeiTagController.setLivePriceTag(videoPrice2Tv, live.get(1).recording_price,
                            live.get(1).buy_status);
                }
                lyRight.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (live.get(1).live_status == 1) {
                            Intent intent = new Intent(StudentCorrectDetailActivity.this,
                                    LiveDetailActivity.class);
                            intent.putExtra("url", live.get(1).live_url);
                            intent.putExtra("liveid", live.get(1).liveid);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(StudentCorrectDetailActivity.this,
                                    LiveWithPlaybackActivity.class);
                            intent.putExtra("live_id", live.get(1).liveid);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                lyRight.setVisibility(View.INVISIBLE);
            }

        } else {
            lyZhiBo.setVisibility(View.GONE);
        }
    }

    /**
     * 能力强化数据
     *
     * @param capacitymodels
     */
    private void setAbilityData(ArrayList<AbilityModelObject.AbilityMaterial> capacitymodels) {
        // Keeps only models with at most six materials, e.g. inputs holding 4, 8 and 6 materials
        // leave two rows. When nothing survives the filter, the section is hidden. A null or empty
        // input hides the section without clearing the previous rows.
        if (capacitymodels != null && capacitymodels.size() > 0) {
            list.clear();
            for (int i = 0; i < capacitymodels.size(); i++) {
                if (capacitymodels.get(i).material.size() <= 6) {
                    list.add(capacitymodels.get(i));
                }
            }
            if (list.size() > 0) {
                rl_ability_intensify.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
            } else {
                rl_ability_intensify.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            }
        } else {
            rl_ability_intensify.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
    }

    /***
     * 数据解析
     *
     * @param object
     */
    @SuppressLint("NewApi")
    private void updataView(final CorrectDetailObject object) {
        // An empty avatar URL skips the load and leaves the image view as it was.
        if (!"".equals(object.data.tweet_info.avatar)) {
            Glide.with(this.getApplicationContext()).load(object.data.tweet_info.avatar).transform(
                    new GlideCircleTransform(StudentCorrectDetailActivity.this)).into(iv_icon);
        }
        correct_teacher_name.setText(object.data.teacher_info.sname);
        tv_name.setText(object.data.tweet_info.sname);
        // The tag row is rebuilt on each render. Province and profession are added only when they
        // are non-empty and not the literal string "false".
        ll_user_tag.removeAllViews();
        if (!TextUtils.isEmpty(object.data.tweet_info.province) && !"false".equals(object.data.tweet_info.province)) {
            View view = initTag(object.data.tweet_info.province);
            ll_user_tag.addView(view);
        }
        if (!TextUtils.isEmpty(object.data.tweet_info.profession) && !"false".equals(object.data.tweet_info.profession)) {
            View view = initTag(object.data.tweet_info.profession);
            ll_user_tag.addView(view);

        }
        tv_time.setText(TimeUtils.getStandardDate(object.data.tweet_info.utime));
        // For a logged-in viewer, the header block is hidden when the viewer is the work's author
        // and shown otherwise. Logged-out viewers keep the layout default.
        if (AccountManager.getInstance().isLogin()) {
            if (AccountManager.getInstance().getUserId().equals(object.data.tweet_info.uid)) {
                header_list.setVisibility(View.GONE);
            } else {
                header_list.setVisibility(View.VISIBLE);
            }

        }

        // Status picks the image and the buttons. Status 1 uses the correction picture, or the
        // source picture when it is absent, and shows chat and reward. Status 0 uses the source
        // with the "not corrected" corner and chat only. Status 3 uses the source with the
        // "returned" corner plus delete and convert.
        MyCorrectionObject.PicObject correct_img = null;
        if (object.data.status == 1) {
            if (object.data.correct_pic == null) {
                correct_img = object.data.source_pic;
            } else {
                correct_img = object.data.correct_pic;
            }
            btn_sixin_teacher.setVisibility(View.VISIBLE);
            btn_zanshang.setVisibility(View.VISIBLE);
            btn_delete.setVisibility(View.GONE);
            btn_zhuanzuopin.setVisibility(View.GONE);
        } else if (object.data.status == 0) {
            correct_img = object.data.source_pic;
            ic_pigai_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.jiaobiao_weipigai));
            btn_sixin_teacher.setVisibility(View.VISIBLE);
            btn_zanshang.setVisibility(View.GONE);
            btn_delete.setVisibility(View.GONE);
            btn_zhuanzuopin.setVisibility(View.GONE);
        } else if (object.data.status == 3) {
            correct_img = object.data.source_pic;
            ic_pigai_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.return_image));
            btn_sixin_teacher.setVisibility(View.GONE);
            btn_zanshang.setVisibility(View.GONE);
            btn_delete.setVisibility(View.VISIBLE);
            btn_zhuanzuopin.setVisibility(View.VISIBLE);
        }
        // Image height keeps the aspect ratio of the n-size image, using integer math with the
        // product taken first. For example, width 1080 with an 800x600 image gives 1080 * 600 /
        // 800 = 810 px.
        int hightc = Constants.getScreenWidth() * correct_img.img.n.h / correct_img.img.n.w;
        RelativeLayout.LayoutParams cparams = new RelativeLayout.LayoutParams(Constants.getScreenWidth(), hightc);
        iv_pic.setLayoutParams(cparams);
        // Loads the s-size URL but overrides the decode size to the computed box, so the picture
        // fills the view sized above.
        Glide.with(this.getApplicationContext()).load(correct_img.img.s.url)
                .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                .override(Constants.getScreenWidth(), hightc).into(iv_pic);
        iv_pic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped drawable is handed over through the shared BitmapPersistence holder
                // after it is cleared. A status-1 item opens the correction viewer with the
                // correction id and the n-size correction URL. Other statuses open the image pager
                // on the single n-size source URL at index 0.
                BitmapPersistence.getInstance().mDrawable.clear();
                BitmapPersistence.getInstance().mDrawableUrl.clear();
                BitmapPersistence.getInstance().mDrawable.add(iv_pic.getDrawable());
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                if (object.data.status == 1) {
                    intent.putExtra("correctid", object.data.correctid);
                    BitmapPersistence.getInstance().mDrawableUrl.add(object.data.correct_pic.img.n.url);
                    intent.setClass(StudentCorrectDetailActivity.this, CorrectionDetailActivity.class);
                } else {
                    ArrayList<String> imglist = new ArrayList<>();
                    imglist.add(object.data.source_pic.img.n.url);
                    bundle.putSerializable("data_s_image", imglist);
                    bundle.putInt("index_image", 0);
                    intent = new Intent(StudentCorrectDetailActivity.this, FindImagePagerActivity.class);
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        //批改详情数据
        if (object.data.pointcmt.size() > 0) {
            // Tag positions are mapped onto the correction image's s-size aspect ratio at full
            // screen width. For example, 1080 width with a 1200x1600 s image gives a height of
            // 1440. These fields must be set before the addItem loop runs.
            imagelayoutWidth = Constants.getScreenWidth();
            imagelayoutHight = imagelayoutWidth * object.data.correct_pic.img.s.h / object.data.correct_pic.img.s.w;
            TAG_WIDTH = getResources().getDimensionPixelSize(R.dimen.detail_tag_width);
            TAG_DOT_SIZE = getResources().getDimensionPixelSize(R.dimen.detil_tag_dot_size);
            for (Pointcmt.Data pointData : object.data.pointcmt) {
                addItem(pointData);
            }
        }
        // Emoji codes in the work description are parsed first and then turned into a spannable
        // with the emoji images.
        String unicode1 = EmojiParser.getInstance(this).parseEmoji(object.data.tweet_info.content);
        SpannableString spannableString1 = ParseEmojiMsgUtil.getExpressionString(StudentCorrectDetailActivity.this, unicode1);
        tv_work_detail.setText(spannableString1);

        // Example images only appear for corrected items. Within that case, the grid block hides
        // when the list is null or empty, but the adapter is still set.
        if (object.data.status != 1) {
            ll_fanli_list.setVisibility(View.GONE);
        } else {
            ll_fanli_list.setVisibility(View.VISIBLE);
            if (object.data.example_pic == null || object.data.example_pic.size() == 0) {
                ll_fanlitu.setVisibility(View.GONE);
            } else {
                ll_fanlitu.setVisibility(View.VISIBLE);
            }
            fanLiTuAdapter = new FanLiTuAdapter(this, object.data.example_pic);
            fanlitu_gride.setAdapter(fanLiTuAdapter);
        }
        // Sets the verification and red-pen badges from the teacher's kind, verification state,
        // feature flags and role.
        IdentityController.setIdentityImage(iv_v, iv_red, null, object.data.teacher_info.ukind,
                object.data.teacher_info.ukind_verify, object.data.teacher_info.featureflag, object.data.teacher_info.role_type);
        // A null duration hides the main voice comment. Otherwise the waveform animation starts in
        // the state given by the item's isplay flag, and the duration text gets a seconds mark.
        if (object.data.majorcmt.duration == null) {
            audio_main.setVisibility(View.GONE);
        } else {
            audio_main.setVisibility(View.VISIBLE);
            img_voice.setImageResource(R.drawable.audio_zong_anim);
            anim = (AnimationDrawable) img_voice.getDrawable();
            if (!object.data.majorcmt.isplay) {
                anim.stop();
            } else {
                AudioAnimationConfig.getinstance().startAudioAnim(anim);
            }
            audio_time.setText(object.data.majorcmt.duration + "″");
            audio_main.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each tap first asks for storage and phone-state permissions. Nothing happens
                    // when they are denied. When they are granted, the shared player is stopped
                    // and the clicked tag's flag is cleared before playback is toggled.
                    Acp.getInstance(StudentCorrectDetailActivity.this).request(new AcpOptions.Builder()
                                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                                    .setDeniedMessage("需要读取手机存储权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                                    .build(),
                            new AcpListener() {
                                @Override
                                public void onGranted() {
                                    AudioPlayer.mediaOnstop();
                                    if (mAudioDetailTagView != null) {
                                        mAudioDetailTagView.isShow = false;
                                    }
                                    if (!isPlay) {
                                        // The flag flips before the file is prepared or
                                        // downloaded, so a second tap during a download takes the
                                        // stop branch instead of starting a second playback.
                                        isPlay = true;
                                        // A cached copy named after the talk id with the .amr
                                        // extension in the audio folder is played directly.
                                        if (new File(FileUtils.getAudioPath() + object.data.majorcmt.talkid + ".amr").exists()) {
                                            try {
                                                AudioPlayer.getMedia().setDataSource(
                                                        FileUtils.getAudioPath() + object.data.majorcmt.talkid + ".amr");
                                                AudioPlayer.getMedia().prepare();
                                                startaudio();
                                            } catch (IllegalArgumentException | SecurityException | IllegalStateException
                                                    | IOException e1) {
                                                e1.printStackTrace();
                                            }
                                        } else {
                                            try {
                                                // With no cached copy, the audio is downloaded and
                                                // played from the saved path. If the download fails,
                                                // it streams from the remote URL when the network is
                                                // up, and otherwise shows a connection toast.
                                                AudioDownloadHandler.saveAudio(object.data.majorcmt, new AudioDownloadHandler.OnAudioDownloadListener() {
                                                    @Override
                                                    public void onSuccess(String filepath) {
                                                        try {
                                                            AudioPlayer.getMedia().setDataSource(filepath);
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
                                                                          byte[] responseBody, Throwable error) {
                                                        if (NetworkUtils.isNetworkAvailable(StudentCorrectDetailActivity.this)) {
                                                            try {
                                                                AudioPlayer.getMedia().setDataSource(object.data.majorcmt.url);// 根据音频文件的地址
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
                                        // Second tap: stops the animation and the shared player
                                        // and resets the toggle, so the next tap plays from the
                                        // start.
                                        AudioAnimationConfig.getinstance().stopAudioAnim();
                                        AudioPlayer.mediaOnstop();
                                        isPlay = false;
                                    }
                                }

                                @Override
                                public void onDenied(List<String> permissions) {

                                }
                            });
                }

                // Starts the animation together with the player. The completion listener stops
                // both and clears the toggle, so the icon returns to idle when the clip ends.
                private void startaudio() {
                    AudioAnimationConfig.getinstance().startAudioAnim(anim);
                    AudioPlayer.getMedia().start();
                    AudioPlayer.getMedia().setOnCompletionListener(new OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            AudioAnimationConfig.getinstance().stopAudioAnim();
                            AudioPlayer.mediaOnstop();
                            isPlay = false;
                        }
                    });
                }

            });
        }
        // Teacher avatar, shown in a circle with a default placeholder. The listener below
        // replaces the login-checking one from initview.
        Glide.with(getApplicationContext()).load(object.data.teacher_info.avatar).transform(
                        new GlideCircleTransform(StudentCorrectDetailActivity.this)).placeholder(R.drawable.user_default)
                .into(iv_avatar_correct);
        iv_avatar_correct.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NavigateUtil.gotoUserInfo(StudentCorrectDetailActivity.this,
                        object.data.teacheruid);
            }
        });
        // Visibility depends on refuse_reason being non-empty, while the text shown after the
        // label comes from student_reasondesc.
        if (TextUtils.isEmpty(object.data.refuse_reason)) {
            tv_return_info.setVisibility(View.GONE);
        } else {
            tv_return_info.setVisibility(View.VISIBLE);
            tv_return_info.setText("退回理由：" + object.data.student_reasondesc);
        }

    }

    /**
     * 用户资料标示
     *
     * @param text
     * @return
     */
    private View initTag(String text) {
        // Inflates one profile tag chip with no parent; the caller adds it to the tag row.
        View view = LayoutInflater.from(this).inflate(R.layout.item_user_tag, null);
        TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
        tv_tag.setText(text);
        return view;
    }

    /**
     * 设置tag位置
     */
    public View addItem(Pointcmt.Data pointData) {
        // Scales stored tag coordinates into the displayed image. For example, tagx 300 of totalw
        // 1200 at width 1080 gives 270, and tagy 400 of totalh 1600 at height 1440 gives 360. The
        // coordinate strings are parsed as floats.
        int tagx = (int) ((Float.valueOf(pointData.location.tagx) * imagelayoutWidth) / Float.valueOf(pointData.location.totalw));
        int tagy = (int) ((Float.valueOf(pointData.location.tagy) * imagelayoutHight) / Float.valueOf(pointData.location.totalh));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        final AudioDetailTagView view;

        // Tags in the right half face right and shift left by their width minus half a dot, so the
        // dot end lands on the point. For example, 810 > 540 gives 810 - TAG_WIDTH + TAG_DOT_SIZE
        // / 2. Left-half tags start half a dot before the point, e.g. 270 - TAG_DOT_SIZE / 2.
        if (tagx > imagelayoutWidth * 0.5) {
            params.leftMargin = tagx - TAG_WIDTH + TAG_DOT_SIZE / 2;
            view = new AudioDetailTagView(this, AudioDetailTagView.Directions.Right, false);
        } else {
            params.leftMargin = tagx - TAG_DOT_SIZE / 2;
            view = new AudioDetailTagView(this, AudioDetailTagView.Directions.Left, false);
        }
        params.topMargin = tagy;
        // Only the top edge is clamped to 0; horizontal margins are left unchanged.
        if (params.topMargin < 0) {
            params.topMargin = 0;
        }
        view.setAudioUploadObject(pointData);
        rl_correct_content.addView(view, params);
        // A click on a tag records it for the main audio handler and resets the main audio toggle,
        // so the next main-comment tap starts playback instead of stopping it.
        view.setOnViewClickListener(new AudioDetailTagView.OnTagViewClickListener() {
            @Override
            public void onTagViewClick(AudioDetailTagView v) {
                //用来判断当前TagView是否被点击
                mAudioDetailTagView = v;
                isPlay = false;
            }
        });

        return view;
    }

    @Subscribe
    public void onEvent(CorrectListRefreshEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes this page from the application's detail stack and unregisters from EventBus
        // before the base teardown.
        BaseApplication.getInstance().closeThisDetailActivity(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 注释：头像区
     */
    private void setCollectItemData(Context context, List<UserInfoData> data, String collectionNum,
                                    String type, String TID, int isFav) {
        //为了占位
        View view = new CollectionItemUtils(context).loadView(data, collectionNum, type, TID, isFav);
        collectionGroup.removeAllViews();
        collectionGroup.addView(view);
    }

    /**
     * 注释：收藏数字控制
     */
    private void setCollectNumber(String collectNum) {
        // Empty text clears the label, counts above 99 show "99+", counts of 1 to 99 show as
        // given, and 0 or less shows nothing. For example, "150" becomes "99+" and "0" becomes "".
        if (TextUtils.isEmpty(collectNum)) {
            collectionNumberTv.setText("");
        } else {
            int number = Integer.parseInt(collectNum);
            if (number > 99) {
                collectionNumberTv.setText("99+");
            } else if (number > 0) {
                collectionNumberTv.setText(collectNum);
            } else {
                collectionNumberTv.setText("");
            }
        }
    }

    /**
     * Reply to the delete request. Transport failures are dropped without a message.
     */
    private class DelHandler extends BaseTextHttpResponseHandler {

        @Override
        public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
            if (TextUtils.isEmpty(content))
                return;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String content) {
            BaseObject object = null;
            if (TextUtils.isEmpty(content))
                return;
            try {
                object = JSONObject.parseObject(content, BaseObject.class);
            } catch (JSONException e) {
            }

            // On errno 0 it confirms the delete, posts a sticky list-refresh event so list screens
            // reload, and finishes. Any other reply, including one that does not parse, shows a
            // delete-failed toast.
            if (object != null && object.errno == 0) {
                LToast.showToast("删除成功");
                EventBus.getDefault().postSticky(new CorrectListRefreshEvent());
                finish();
            } else {
                LToast.showToast("删除失败");
            }
        }
    }

    /**
     * Reply to the convert-to-work request, following the same pattern as the delete reply.
     */
    private class ReturnHandler extends BaseTextHttpResponseHandler {

        @Override
        public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
            if (TextUtils.isEmpty(content))
                return;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String content) {
            BaseObject object = null;
            if (TextUtils.isEmpty(content))
                return;
            try {
                object = JSONObject.parseObject(content, BaseObject.class);
            } catch (JSONException e) {
            }

            // On errno 0 it confirms the convert, posts the sticky list-refresh event and
            // finishes; otherwise it shows a convert-failed toast.
            if (object != null && object.errno == 0) {
                LToast.showToast("转作品成功");
                EventBus.getDefault().postSticky(new CorrectListRefreshEvent());
                finish();
            } else {
                LToast.showToast("转作品失败");
            }
        }
    }

    /**
     * Reply to the recommendation request. A missing data or content object stops all section
     * updates, including the follow-draw block.
     */
    private class DelHandler2 extends BaseTextHttpResponseHandler {

        @Override
        public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
            if (TextUtils.isEmpty(content))
                return;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String content) {
            CorrectRecommentObject object = null;
            if (TextUtils.isEmpty(content))
                return;
            try {
                object = JSONObject.parseObject(content, CorrectRecommentObject.class);
            } catch (JSONException e) {
            }

            if (object != null && object.errno == 0) {
                if (object.data == null || object.data.content == null) {
                    return;
                }
                if (object.data.content.size() == 0) {
                }
                // Lessons are appended before the other sections are filled; the live, ability and
                // course sections each hide themselves when their list is empty.
                mlesson.addAll(object.data.lesson);
                setLiveData(object.data.live);
                setAbilityData(object.data.capacitymodels);
                setCourseData(object.data.course);
                // Two or more lessons fill both follow-draw cards, and fewer hide the whole block.
                // The setup is posted to this thread's looper, so it runs after the current
                // callback returns.
                if (mlesson.size() >= 2) {
                    Handler mHandler = new Handler();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) ab_follow_img1.getLayoutParams();
                            int commonwidth = (int) (((float) (Constants.getScreenWidth() - 10 * Constants.getScreenDensity())) / 2);
                            ab_follow_title1.setText(mlesson.get(0).getTitle());
                            ab_follow_title2.setText(mlesson.get(1).getTitle());
                            follow_look_num1.setText(mlesson.get(0).getHits() + "人看过");
                            follow_look_num2.setText(mlesson.get(1).getHits() + "人看过");
                            // Both cards share one layout-params object, so they get the same
                            // height. Card height is 0.882 of the half-screen width, e.g.
                            // (int)(525 * 0.882) = 463 px.
                            linearParams.height = (int) (commonwidth * 0.882);
                            ab_follow_img1.setLayoutParams(linearParams);
                            ab_follow_img2.setLayoutParams(linearParams);
                            Glide.with(StudentCorrectDetailActivity.this.getApplicationContext())
                                    .load(mlesson.get(0).getImgs().getL().getUrl())
                                    .placeholder(MyPlaceDrawable.getinstens().getDefultRoundDrawableId())
                                    .transform(new GlideRoundTransform(StudentCorrectDetailActivity.this, 4))
                                    .into(ab_follow_img1);
                            Glide.with(StudentCorrectDetailActivity.this.getApplicationContext())
                                    .load(mlesson.get(1).getImgs().getL().getUrl())
                                    .placeholder(MyPlaceDrawable.getinstens().getDefultRoundDrawableId())
                                    .transform(new GlideRoundTransform(StudentCorrectDetailActivity.this, 4))
                                    .into(ab_follow_img2);
                        }
                    });
                    item_followdraw.setVisibility(View.VISIBLE);
                } else {
                    item_followdraw.setVisibility(View.GONE);
                }
            } else {
                // An error code shows a request-failed toast and hides the follow-draw block; the
                // other sections keep their layout state.
                LToast.showToast("请求失败");
                item_followdraw.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 功能描述:设置评价数据视图
     */
    private void setEvaluateView() {
        // No rating yet shows the empty prompt. For a corrected item it also schedules the
        // one-time anonymous-evaluation guide.
        if (TextUtils.isEmpty(correctDetailObject.data.grade_status)) {
            if (correctDetailObject.data.status == 1) {
                toAnonymousDialog();
            }
            evaluateEmptyView.setVisibility(View.VISIBLE);
            evaluateContentView.setVisibility(View.GONE);
            return;
        }
        evaluateContentView.setVisibility(View.VISIBLE);
        evaluateEmptyView.setVisibility(View.GONE);
        // The rating string is parsed as an integer and turned into a label, e.g. "4" shows the
        // satisfied label followed by a colon.
        evaluateRatingTv.setText(getRatingText(Integer.parseInt(correctDetailObject.data.grade_status)) + ":");
        evaluateContentTv.setText(correctDetailObject.data.correct_comment_info.content);
        // The anonymous badge shows only when is_anonymity is exactly "1".
        if (TextUtils.equals("1", correctDetailObject.data.is_anonymity)) {
            anonymousView.setVisibility(View.VISIBLE);
        } else {
            anonymousView.setVisibility(View.GONE);
        }
        // Ratings of 4 or 5 hide the change-evaluation button; 1 to 3 keep it visible so the
        // student can revise a low rating.
        if (Integer.parseInt(correctDetailObject.data.grade_status) >= 4) {
            toChangeEvaluateView.setVisibility(View.GONE);
        } else {
            toChangeEvaluateView.setVisibility(View.VISIBLE);
        }

        evaluateRatingView.setRating(Integer.parseInt(correctDetailObject.data.grade_status));
        String tagAll = correctDetailObject.data.grade_tags_name;
        // Splitting an empty string yields one empty element, which is why chips are only added
        // when the whole tag string is non-empty. For example, "A,B" adds two chips.
        String[] tags = tagAll.split(",");
        evaluateTagLayout.removeAllViews();
        if (!TextUtils.isEmpty(tagAll)) {
            for (int i = 0; i < tags.length; i++) {
                TextView tagTv = createdTagText();
                tagTv.setText(tags[i]);
                evaluateTagLayout.addView(tagTv);
            }
        }
    }

    /**
     * 功能描述:设置匿名讨论的弹窗
     */
    private void showAnonymousDialog() {
        // Touching outside does not close the guide; its button dismisses it.
        final Dialog d = new Dialog(this, R.style.DialogAnonymousHint);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_anonymous_guide_layout, null);
        v.findViewById(R.id.anonymous_dialog_guide_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        d.setContentView(v);
        d.setCanceledOnTouchOutside(false);
        d.show();
    }

    /**
     * 功能描述:获取评价等级文字
     */
    private String getRatingText(int rating) {
        // Ratings 1 to 5 map to labels from very dissatisfied to very satisfied; any other value
        // gives the unknown-level label.
        String text = "未知等级";
        switch (rating) {
            case 1:
                text = "很不满意";
                break;
            case 2:
                text = "不满意";
                break;
            case 3:
                text = "一般";
                break;
            case 4:
                text = "满意";
                break;
            case 5:
                text = "非常满意";
                break;
            default:
                break;
        }
        return text;
    }

    /**
     * @return 功能描述:TagView
     */
    private TextView createdTagText() {
        // Builds one evaluation tag chip with grey 12sp text, 8 and 2 dimension padding, and 3 dp
        // top and right margins so the chips wrap with gaps in the auto-linefeed layout.
        TextView textView = new TextView(this);
        textView.setBackgroundResource(R.drawable.evaluate_tag_background_small_shape);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setTextSize(12);
        textView.setPadding(
                getResources().getDimensionPixelSize(R.dimen.space_8),
                getResources().getDimensionPixelSize(R.dimen.space_2),
                getResources().getDimensionPixelSize(R.dimen.space_8),
                getResources().getDimensionPixelSize(R.dimen.space_2));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, AppUtils.ScreenUtil.dp2px(3), AppUtils.ScreenUtil.dp2px(3), 0);
        textView.setLayoutParams(params);
        return textView;
    }

    @Subscribe
    public void correctEvaluateEvent(CorrectEvaluateEvent evaluateEvent) {
        // Events for another correction, or events that arrive before the detail has loaded, are
        // ignored.
        if (!TextUtils.equals(evaluateEvent.getCorrectId(), correctid) || correctDetailObject == null || correctDetailObject.data == null) {
            return;
        }
        // Writes the new rating, anonymity ("1" or "0"), comment and tags into the cached detail,
        // creating the comment object when it was absent. The block is then redrawn from the
        // cached detail without a network call, e.g. rating 5 hides the change button.
        correctDetailObject.data.grade_status = "" + evaluateEvent.getRating();
        correctDetailObject.data.is_anonymity = evaluateEvent.isAnonymous() ? "1" : "0";
        if (correctDetailObject.data.correct_comment_info == null) {
            CorrectObject.EvaluateContent contentObj = new CorrectObject.EvaluateContent();
            contentObj.content = evaluateEvent.getContent();
            contentObj.cid = evaluateEvent.getContentId();
            correctDetailObject.data.correct_comment_info = contentObj;
        } else {
            correctDetailObject.data.correct_comment_info.content = evaluateEvent.getContent();
            correctDetailObject.data.correct_comment_info.cid = evaluateEvent.getContentId();
        }
        correctDetailObject.data.grade_tags_name = evaluateEvent.getTags();
        setEvaluateView();
    }
}
