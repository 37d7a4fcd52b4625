/*
 * Shows a teacher the detail of one correction request and lets them act on it. onCreate reads the
 * correction id from the intent, binds the views and posts a detail request.
 * CorrectDetailHttpHandler stores the parsed response in correctDetailObject, which every click
 * handler reads, and then calls updataView to fill the page: the student's info, the work image
 * with point-comment tags, the main audio comment, example images and recommended courses. The
 * reject button opens a chooser with two paths. Each path loads a reason list, shows a reason
 * dialog, posts the chosen action, broadcasts a CorrectResultEvent and finishes. The correct
 * button launches the correcting screen for a result, and the page reloads when that screen
 * reports success.
 */
package com.app.meiyuan.ui.personal.teacher_my_correct_list;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.CorrectListRefreshEvent;
import com.app.meiyuan.account.RefreshHomeEvent;
import com.app.meiyuan.adapter.CorrectBackResultAdapter;
import com.app.meiyuan.adapter.FanLiTuAdapter;
import com.app.meiyuan.adapter.LessonAdapter;
import com.app.meiyuan.audio.AudioAnimationConfig;
import com.app.meiyuan.audio.AudioDownloadHandler;
import com.app.meiyuan.audio.AudioPlayer;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.base.BaseGestureDetectorActivity;
import com.app.meiyuan.bean.AbilityObject;
import com.app.meiyuan.bean.BaseObject;
import com.app.meiyuan.bean.CorrectDetailObject;
import com.app.meiyuan.bean.CorrectRecommentObject;
import com.app.meiyuan.bean.LessonRemObject;
import com.app.meiyuan.bean.MyCorrectionObject;
import com.app.meiyuan.bean.Pointcmt;
import com.app.meiyuan.bean.RefusereasonObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.image.MyPlaceDrawable;
import com.app.meiyuan.mvp.framework.event.CorrectResultEvent;
import com.app.meiyuan.mvp.framework.ui.correct.CorrectingMvpActivity;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.mvp.utils.collection.CollectionControllerUtils;
import com.app.meiyuan.mvp.widgets.rating.RatingStarView;
import com.app.meiyuan.social.ShareUtils;
import com.app.meiyuan.ui.correct.CorrectionDetailActivity;
import com.app.meiyuan.ui.gongyong.FindImagePagerActivity;
import com.app.meiyuan.ui.gongyong.IdentityController;
import com.app.meiyuan.ui.lesson.video.LessonDetailsActivity;
import com.app.meiyuan.util.BitmapPersistence;
import com.app.meiyuan.util.FileUtils;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.app.meiyuan.util.NetworkUtils;
import com.app.meiyuan.util.TimeUtils;
import com.app.meiyuan.widgets.AutoLinefeedLayout;
import com.app.meiyuan.widgets.GrapeGridView;
import com.app.meiyuan.widgets.meiyuanuiemoji.EmojiParser;
import com.app.meiyuan.widgets.meiyuanuiemoji.ParseEmojiMsgUtil;
import com.app.meiyuan.widgets.tagview.AudioDetailTagView;
import com.bumptech.glide.Glide;
import com.etsy.android.grid.util.DynamicHeightImageView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A detail page with swipe navigation from the gesture base class; it is also the click listener
 * for the three action buttons in the bottom bar.
 */
@SuppressLint("NewApi")
public class TeacherCorrectDetailActivity extends BaseGestureDetectorActivity implements OnClickListener {
    /**
     * Id of the correction on this page. It is posted with the detail, refuse, change and
     * recommend requests and is put into the result events.
     */
    private String correctid;
    private TextView tv_name;//用户名字
    private ImageView iv_icon, iv_collect,iv_red,iv_v;//头像，收藏，身份标识
    private TextView tv_time;//校正时间
    private DynamicHeightImageView iv_pic;//校正图
    private TextView tv_return_info, ic_pigai_img,scoreView,correct_teacher_name;//校正退回信息，校正图标
    private TextView tv_work_detail;//作品描述
    private LinearLayout tag_ly,ll_fanli_list,ll_fanlitu;
    private LinearLayout audio_main;
    private TextView work_tags,corrected_num;

    private ImageView iv_avatar_correct;//校正信息头像
    private ImageView iv_follow, iv_letter, rightimg;//关注，发私信，分享
    private LinearLayout btn_bar;
    private LinearLayout btn_sixin_student, btn_reject, btn_correct;
    private ImageView img_voice;
    private TextView audio_time;
    private GridView fanlitu_gride;
    /**
     * Index of this item within worksList. Both come from the intent so that a swipe can open the
     * item at position + 1 with the same list.
     */
    private int position;
    private ArrayList<AbilityObject.DataBean.CorrectObject> worksList;
    /**
     * Taken from the detail response. A non-empty value enables the collect button binding.
     */
    private String tid;
    private TextView tv_zanshang;
    private View closeView;
    /**
     * Animated voice icon of the main audio comment. It is started and stopped together with
     * playback.
     */
    private AnimationDrawable anim;
    /**
     * Toggle for the main audio: false means the next tap starts playback, true means it stops it.
     * Completion and taps on point tags reset it to false.
     */
    private boolean isPlay;
    private LinearLayout ll_user_tag;
    // 推荐课程
    private GrapeGridView gridview;
    private RelativeLayout lesson_more;
    private LinearLayout ll_lesson;
    //课程
    private TextView videoName, item_video_more;

    private View collectDismissView;
    private RelativeLayout rl_correct_content;
    /**
     * Point tag the user tapped last. Its isShow is cleared when the main audio starts, so only
     * one source is treated as playing.
     */
    public AudioDetailTagView mAudioDetailTagView;

    /**
     * On-screen size of the correction image. addItem uses it to map tag coordinates. Both values
     * are set in updataView before any tag is added.
     */
    private int imagelayoutWidth, imagelayoutHight;
    /**
     * Pixel sizes read from dimension resources. addItem uses them to line up a tag's dot with its
     * point.
     */
    private int TAG_WIDTH, TAG_DOT_SIZE;
    private RecyclerView lv_dialog;
    private CorrectBackResultAdapter dialogAdapter;
    /**
     * Reason list for the "转作品" path, filled by ChangereasonHandler and shown by showTurnDialog.
     * refusereasonObject below holds the list for the refuse path.
     */
    private RefusereasonObject mChangereason;
    private RefusereasonObject refusereasonObject = null;
    /**
     * Starts as an empty object rather than null, so click handlers can test data == null before
     * the response arrives. A successful detail response replaces it.
     */
    private CorrectDetailObject correctDetailObject = new CorrectDetailObject();
    /**
     * Id picked in either reason dialog. It is cleared whenever a path is chosen in the reject
     * chooser, so an earlier pick is not reused, and it is posted with the refuse request.
     */
    private String reasonid;
    private FanLiTuAdapter fanLiTuAdapter;

    private RatingStarView evaluateRatingView;
    private TextView evaluateContentTv;
    private AutoLinefeedLayout evaluateTagLayout;
    private TextView evaluateRatingTv;
    private View evaluateContentView;
    private View toEvaluateTv;
    private View evaluateEmptyView;
    private View toChangeEvaluateView;

    /**
     * The order matters here. The EventBus registration and the detail-stack entry are made first.
     * getIntentData must run before the request because the request posts correctid. initview must
     * run before the request because the response handler writes into the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_correct_detail);
        EventBus.getDefault().register(this);
        BaseApplication.getInstance().addDetailActivity(this);
        getIntentData();
        initview();
        sendCorrectDetailRequest(false);

    }

    @Override
    protected void finishCourrentPager() {
        finish();
    }

    /**
     * Result 1 is what RefuseHandler and ReturnHandler post after a successful refuse or move.
     * Every registered detail page, including this one, closes on it.
     */
    @Subscribe
    public void onEvent(CorrectResultEvent event) {
        if (event.getResult() == 1) {
            finish();
        }
    }

    /**
     * Opens the next item of the list passed in the intent. With position 2 and five items, item 3
     * opens. At position 4 nothing happens. This page is not finished here.
     */
    @Override
    public void toNextPager() {
        if (worksList != null && worksList.size() > 0) {
            if (worksList.size() > position + 1) {
                TeacherCorrectDetailActivity.startActivity(
                        this, worksList.get(position + 1).correctid,
                        position + 1, worksList);
            }
        }
    }

    /**
     * Entry point for this screen. The whole list travels as a Serializable extra, so every page
     * opened by a swipe gets it again together with its own index.
     */
    public static void startActivity(Context context, String correctid, int position, ArrayList<AbilityObject.DataBean.CorrectObject> list) {
        Intent intent = new Intent();
        intent.setClass(context, TeacherCorrectDetailActivity.class);
        intent.putExtra("correctid", correctid);
        intent.putExtra("position", position);
        intent.putExtra("worksList", list);
        context.startActivity(intent);
    }

    /**
     * With no extras, correctid stays null and position stays 0.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            correctid = bundle.getString("correctid");
            position = bundle.getInt("position");
            worksList = (ArrayList<AbilityObject.DataBean.CorrectObject>) bundle.getSerializable("worksList");
        }
    }

    /**
     * 221 is the request code used when CorrectingMvpActivity is launched. Result 332 from that
     * screen triggers a reload, so the status, images and buttons reflect the finished correction.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 221 && resultCode == 332) {
            sendCorrectDetailRequest(true);
        }
    }

    /**
     * Binds every view once and installs the listeners that do not depend on response data. The
     * evaluation views start hidden.
     */
    private void initview() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_titlebar_title);
        tvTitle.setText("");
        closeView = findViewById(R.id.iv_titlebar_close);
        collectDismissView = findViewById(R.id.lesson_about_collection_content_view);
        collectDismissView.setVisibility(View.GONE);

        evaluateEmptyView = findViewById(R.id.evaluate_not_content_view);
        evaluateContentView = findViewById(R.id.evaluate_yes_content_view);
        evaluateRatingTv = (TextView) findViewById(R.id.evaluate_rating_tv);
        evaluateContentTv = (TextView) findViewById(R.id.evaluate_content_tv);
        evaluateRatingView = (RatingStarView) findViewById(R.id.correction_evaluate_rating_view);
        evaluateTagLayout = (AutoLinefeedLayout) findViewById(R.id.evaluate_tag_layout);
        toEvaluateTv = findViewById(R.id.to_evaluate_tv);
        toChangeEvaluateView = findViewById(R.id.evaluate_change_view);
        toEvaluateTv.setVisibility(View.GONE);
        evaluateEmptyView.setVisibility(View.GONE);
        toChangeEvaluateView.setVisibility(View.GONE);

        // The close button is shown only while the application reports its detail stack as
        // showing. Tapping it asks the application to close all detail activities at once.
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

        View backLessonView = findViewById(R.id.iv_titlebar_back);
        backLessonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the shared audio player before leaving so playback does not outlive the
                // page, and returns result 520 to the caller.
                AudioPlayer.mediaOnstop();
                setResult(520);
                finish();
            }
        });
        rightimg = (ImageView) findViewById(R.id.iv_share);
        rightimg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the loaded detail. It passes the title, content, teacher name,
                // share URL and the thumbnail (t) URL of the first tweet image.
                if (correctDetailObject.data == null) {
                    return;
                }
                // Reads index 0 of tweet_info.imgs directly.
                ShareUtils.getInstance().share(TeacherCorrectDetailActivity.this, correctDetailObject.data.title, correctDetailObject.data.content, correctDetailObject.data.teacher_info
                        .sname, correctDetailObject.data.share_url, correctDetailObject.data.tweet_info.imgs.get(0).t.url, true, correctid, "0");
            }
        });

        correct_teacher_name = (TextView) findViewById(R.id.teacher_name);
        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        btn_bar = (LinearLayout) findViewById(R.id.btn_bar);

        // The message, reject and correct buttons all go to onClick below. updataView later sets
        // which of them are visible, depending on the status.
        btn_sixin_student = (LinearLayout) findViewById(R.id.btn_sixin_student);
        btn_sixin_student.setOnClickListener(this);
        btn_reject = (LinearLayout) findViewById(R.id.btn_reject);
        btn_reject.setOnClickListener(this);
        btn_correct = (LinearLayout) findViewById(R.id.btn_correct);
        btn_correct.setOnClickListener(this);

        tv_zanshang = (TextView) findViewById(R.id.tv_zanshang);
        tag_ly = (LinearLayout) findViewById(R.id.tag_ly);
        work_tags = (TextView) findViewById(R.id.work_tags);
        corrected_num = (TextView) findViewById(R.id.corrected_num);
        btn_correct.setOnClickListener(this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        rl_correct_content = (RelativeLayout) findViewById(R.id.rl_correct_content);
        ll_user_tag = (LinearLayout) findViewById(R.id.ll_user_tag);
        tv_time = (TextView) findViewById(R.id.tv_time);
        iv_pic = (DynamicHeightImageView) findViewById(R.id.iv_pic);
        tv_return_info = (TextView) findViewById(R.id.tv_return_info);
        ic_pigai_img = (TextView) findViewById(R.id.ic_pigai_img);
        scoreView = (TextView) findViewById(R.id.scoreView);

        tv_work_detail = (TextView) findViewById(R.id.tv_work_info);
        ll_fanli_list = (LinearLayout) findViewById(R.id.ll_fanli_list);
        fanlitu_gride = (GridView) findViewById(R.id.fanlitu_gride);
        ll_fanlitu = (LinearLayout) findViewById(R.id.ll_fanlitu);
        gridview = (GrapeGridView) findViewById(R.id.video_gridview);
        videoName = (TextView) findViewById(R.id.item_video_name);
        item_video_more = (TextView) findViewById(R.id.item_video_more);
        ll_lesson = (LinearLayout) findViewById(R.id.ll_lesson);
        lesson_more = (RelativeLayout) findViewById(R.id.lesson_more);

        audio_main = (LinearLayout) findViewById(R.id.audio_main);
        img_voice = (ImageView) findViewById(R.id.img_voice);
        audio_time = (TextView) findViewById(R.id.audio_time);
        iv_v = (ImageView) findViewById(R.id.iv_v);
        iv_red = (ImageView) findViewById(R.id.iv_redpen);
        iv_icon = (ImageView) findViewById(R.id.iv_header_pic);
        // A logged-in user goes to the submitting student's profile, found by tweet_info.uid;
        // anyone else is sent to the login screen.
        iv_icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountManager.getInstance().isLogin()) {
                    NavigateUtil.gotoUserInfo(TeacherCorrectDetailActivity.this, correctDetailObject.data.tweet_info.uid);

                } else {
                    AccountManager.getInstance().gotoLogin(TeacherCorrectDetailActivity.this);
                }
            }
        });

        iv_avatar_correct = (ImageView) findViewById(R.id.iv_avatar_correct);
        // This listener checks login first. updataView replaces it with one that opens the teacher
        // profile directly.
        iv_avatar_correct.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountManager.getInstance().isLogin()) {
                    NavigateUtil.gotoUserInfo(TeacherCorrectDetailActivity.this, correctDetailObject.data.teacheruid);
                } else {
                    AccountManager.getInstance().gotoLogin(TeacherCorrectDetailActivity.this);
                }
            }
        });

        iv_follow = (ImageView) findViewById(R.id.iv_attention);
        // The follow and private-letter icons are always hidden on this page; messaging goes
        // through btn_sixin_student instead.
        iv_follow.setVisibility(View.GONE);
        iv_letter = (ImageView) findViewById(R.id.iv_letter);
        iv_letter.setVisibility(View.GONE);

        // Makes tag_ly focusable and gives it focus, so the initial focus lands on this layout.
        tag_ly.setFocusable(true);
        tag_ly.setFocusableInTouchMode(true);
        tag_ly.requestFocus();

    }

    @Override
    public void onClick(View v) {
        // The message and correct cases need loaded detail data and do nothing until it exists.
        // The reject case does not read it.
        switch (v.getId()) {
            case R.id.btn_sixin_student://发私信
                if (correctDetailObject.data == null) {
                    break;
                }

                // Opens a chat with the student, using the student's uid and display name from
                // tweet_info.
                NavigateUtil.gotoLetterTalkActivity(this,correctDetailObject.data.tweet_info.uid,correctDetailObject.data.tweet_info.sname);
                break;
            case R.id.btn_reject://拒批
                // The reject chooser has two paths. ll_return loads refuse reasons
                // (sendDialogRequest → showBackDialog → refuse). ll_move loads change reasons
                // (sendChangereasonRequest → showTurnDialog → change). The chooser closes right
                // after the request is sent.
                final Dialog d = new Dialog(this, R.style.DialogLoginTip);
                View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_jupi, null);
                dialogView.findViewById(R.id.ll_return).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reasonid = null;
                        sendDialogRequest();
                        d.dismiss();
                    }
                });
                dialogView.findViewById(R.id.ll_move).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reasonid = null;
                        sendChangereasonRequest();
                        d.dismiss();
                    }
                });
                d.setContentView(dialogView);
                WindowManager.LayoutParams lp = d.getWindow().getAttributes();
                // The chooser is 80% of the screen width, for example 864 px on a 1080 px screen;
                // its height wraps the content.
                lp.width = (int) (Constants.getScreenWidth() * 0.8);
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                d.getWindow().setAttributes(lp);
                d.setCanceledOnTouchOutside(true);
                d.show();
                break;
            case R.id.btn_correct://批改
                if (correctDetailObject.data == null) {
                    break;
                }
                // Passes the normal-size source image info, both catalog ids and names, the
                // correction text and the student uid. It starts the screen for result with code
                // 221, which onActivityResult checks before reloading.
                Intent intent2 = new Intent(this, CorrectingMvpActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("correctid", correctid);
                bundle2.putSerializable("imageinfo", correctDetailObject.data.source_pic.img.n);
                bundle2.putString("maintypeid", correctDetailObject.data.tweet_info.f_catalog_id);
                bundle2.putString("subtypeid", correctDetailObject.data.tweet_info.s_catalog_id);
                bundle2.putString("mainTypeName", correctDetailObject.data.tweet_info.f_catalog);
                bundle2.putString("subTypeName", correctDetailObject.data.tweet_info.s_catalog);
                bundle2.putString("correctInfo", correctDetailObject.data.correct_info);
                bundle2.putString("studentId", correctDetailObject.data.submit_info.uid);
                intent2.putExtras(bundle2);
                startActivityForResult(intent2, 221);
                break;
            default:
                break;
        }
    }
    //校正退回选择退回理由
    public void sendChangereasonRequest() {
        showProgressDialog();
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artapp.example";
        param.path = "/v2_2_0/correct/changereason";
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(param, new ChangereasonHandler());
    }
    /**
     * Called from the confirm button of showTurnDialog only when a reason is checked. It posts
     * only correctid and the token, and ReturnHandler handles the reply.
     */
    public void sendReturnRequest() {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artapp.example";
        param.path = "/v2_2_0/correct/change";
        param.addPostParameter("correctid", correctid);
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(param, new ReturnHandler());
    }

    //校正详情内容
    private  void  sendCorrectDetailRequest(boolean isforresault)
    {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artapp.example";
        param.path = "/v1_2/correct/get_correct_detail";
        param.addPostParameter("correctid", correctid);
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(param, CorrectDetailHttpHandler);
    }
    /**
     * On failure the page has nothing to show, so it toasts and closes.
     */
    private AsyncHttpResponseHandler CorrectDetailHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
            LToast.showToast("数据请求失败");
            finish();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String s) {
            // A parse error is swallowed and leaves object null, so an invalid reply changes
            // nothing on screen.
            CorrectDetailObject object = null;
            try {
                object = JSONObject.parseObject(s, CorrectDetailObject.class);
            } catch (JSONException e) {
            }
            if (object != null && object.errno == 0 && object.data != null) {
                // For a corrected item (status 1) whose correct_pic has no image, the source image
                // is reused. Later code that reads correct_pic.img then finds the dimensions and
                // URLs of the original.
                if (object.data.status == 1 && object.data.correct_pic != null && object.data.correct_pic.img == null) {
                    object.data.correct_pic.img = object.data.source_pic.img;
                }
                    // Replacing correctDetailObject here is what makes the button handlers stop
                    // returning early.
                    correctDetailObject = object;
                    tid = object.data.tid;
                String search_mlevelname = correctDetailObject.data.tweet_info.f_catalog;
                String search_slevelname = correctDetailObject.data.tweet_info.s_catalog;
                // The category row is hidden only when both names are empty. Otherwise it shows
                // "main sub", so a single empty name leaves a leading or trailing space.
                if (TextUtils.isEmpty(search_mlevelname) && TextUtils.isEmpty(search_slevelname)) {
                    tag_ly.setVisibility(View.GONE);
                } else {
                    tag_ly.setVisibility(View.VISIBLE);
                    work_tags.setText(search_mlevelname + " " + search_slevelname);
                }
                corrected_num.setVisibility(View.VISIBLE);
                corrected_num.setText("已批改了" + correctDetailObject.data.teacher_correct_pic_num + "次");
                // Tapping the count opens CorrectHistoryActivity keyed by source_pic_rid.
                corrected_num.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TeacherCorrectDetailActivity.this, CorrectHistoryActivity.class);
                        intent.putExtra("source_pic_rid", correctDetailObject.data.source_pic_rid);
                        startActivity(intent);
                    }
                });
                // The score typeface is loaded from assets on every successful response, including
                // reloads.
                Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/MYB-Number-Hand-Normal.otf");
                scoreView.setTypeface(tf);
                if (!TextUtils.isEmpty(correctDetailObject.data.score)) {
                    scoreView.setVisibility(View.VISIBLE);
                    scoreView.setText(correctDetailObject.data.score);
                } else {
                    scoreView.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(tid)) {
                    // The collect toggle is bound only when tid is non-empty. The listener writes
                    // each new state back into data.fav, so the in-memory detail matches the icon.
                    new CollectionControllerUtils(TeacherCorrectDetailActivity.this, iv_collect).bind(tid, "0", object.data.fav, new CollectionControllerUtils.OnStatusChangeListener() {
                        @Override
                        public void onStatusChange(int flag) {
                            correctDetailObject.data.fav = flag;
                        }
                    });
                }
                updataView(object);
            }
        }
    };
    @SuppressLint("NewApi")
    private void updataView(final CorrectDetailObject object) {
        // The student avatar is loaded, as a circle, only when the URL is not exactly the empty
        // string.
        if (!"".equals(object.data.tweet_info.avatar)) {
            Glide.with(getApplicationContext())
                    .load(object.data.tweet_info.avatar)
                    .transform(new GlideCircleTransform(this))
                    .into(iv_icon);
        }
        correct_teacher_name.setText(object.data.teacher_info.sname);
        tv_name.setText(object.data.tweet_info.sname);
        // Old tags are cleared first, so a reload after correcting does not duplicate them. A
        // province or profession is skipped when it is empty or the literal text "false".
        ll_user_tag.removeAllViews();
        if (!TextUtils.isEmpty(object.data.tweet_info.province) && !"false".equals(object.data.tweet_info.province)) {
            View view = initTag(object.data.tweet_info.province);
            ll_user_tag.addView(view);
        }
        if (!TextUtils.isEmpty(object.data.tweet_info.profession) && !"false".equals(object.data.tweet_info.profession)) {
            View view = initTag(object.data.tweet_info.profession);
            ll_user_tag.addView(view);
        }
        // Formats tweet_info.utime with TimeUtils.getStandardDate for the time label.
        tv_time.setText(TimeUtils.getStandardDate(object.data.tweet_info.utime));//校正时间
        MyCorrectionObject.PicObject correct_img = null;
        // Corrected: correct_pic is preferred and source_pic is the fallback when it is absent.
        // The reject and correct buttons are hidden, since the work is done.
        if (object.data.status == 1)
        {
            // 已校正
            if(object.data.correct_pic == null)
            {
                correct_img = object.data.source_pic;
            }
            else{
                correct_img = object.data.correct_pic;
            }
            btn_sixin_student.setVisibility(View.VISIBLE);
            btn_reject.setVisibility(View.GONE);
            btn_correct.setVisibility(View.GONE);
        }
        else if(object.data.status ==0){
            correct_img = object.data.source_pic;
            ic_pigai_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.jiaobiao_weipigai));
            btn_sixin_student.setVisibility(View.VISIBLE);
            // Reject is offered only when the fee truncates to zero. For example "0" or "0.5"
            // gives intValue 0 and shows the button, while "12.00" gives 12 and hides it.
            BigDecimal correctMoney = new BigDecimal(object.data.correct_fee);
            if(correctMoney.intValue() >0){
                btn_reject.setVisibility(View.GONE);
            }else{
                btn_reject.setVisibility(View.VISIBLE);
            }
            btn_correct.setVisibility(View.VISIBLE);
        }
        // The height keeps the image's aspect ratio at full screen width, using integer division.
        // For example a 1080 px screen and an 800×600 image give 1080*600/800 = 810 px.
        int hightc = (Constants.getScreenWidth() * correct_img.img.n.h) / correct_img.img.n.w;
        final RelativeLayout.LayoutParams cparams = new RelativeLayout.LayoutParams(Constants.getScreenWidth(), hightc);
        iv_pic.setLayoutParams(cparams);
        // Loads the small (s) URL at exactly the computed size, with the shared default
        // placeholder until it arrives.
        Glide.with(getApplicationContext()).load(correct_img.img.s.url)
                .placeholder(MyPlaceDrawable.getinstens().getDefultDrawableId())
                .override(Constants.getScreenWidth(), hightc)
                .into(iv_pic);
        iv_pic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared BitmapPersistence lists are cleared and then given the current
                // drawable, so the next screen receives only this image to show.
                BitmapPersistence.getInstance().mDrawable.clear();
                BitmapPersistence.getInstance().mDrawableUrl.clear();
                BitmapPersistence.getInstance().mDrawable.add(iv_pic.getDrawable());
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // A corrected item opens CorrectionDetailActivity with its id and the corrected
                // image's normal URL. Otherwise a new intent opens FindImagePagerActivity on a
                // one-item list of the source image at index 0, and the bundle is attached to that
                // new intent.
                if(object.data.status == 1 ){
                    intent.putExtra("correctid",object.data.correctid);
                    BitmapPersistence.getInstance().mDrawableUrl.add(object.data.correct_pic.img.n.url);
                    intent.setClass(TeacherCorrectDetailActivity.this,CorrectionDetailActivity.class);
                }
                else{
                    ArrayList<String> imglist = new ArrayList<>();
                    imglist.add(object.data.source_pic.img.n.url);
                    bundle.putSerializable("data_s_image", imglist);
                    bundle.putInt("index_image",0);
                    intent = new Intent(TeacherCorrectDetailActivity.this, FindImagePagerActivity.class);
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Tags are placed over the corrected image, so its small-size dimensions set the layout
        // height. For example a 1080 px width and a 600×800 image give 1440 px. The two dimension
        // resources are read once before the loop.
        if (object.data.pointcmt.size() > 0) {
            imagelayoutWidth = Constants.getScreenWidth();
            imagelayoutHight = Constants.getScreenWidth() * object.data.correct_pic.img.s.h / object.data.correct_pic.img.s.w;
            TAG_WIDTH = getResources().getDimensionPixelSize(R.dimen.detail_tag_width);
            TAG_DOT_SIZE = getResources().getDimensionPixelSize(R.dimen.detil_tag_dot_size);
            for (Pointcmt.Data pointData : object.data.pointcmt) {
                addItem(pointData);
            }
        }
        // Emoji codes in the student's description are turned into text and then into a
        // SpannableString with the expression images inline.
        String unicode1 = EmojiParser.getInstance(TeacherCorrectDetailActivity.this).parseEmoji(object.data.tweet_info.content);
        SpannableString spannableString1 = ParseEmojiMsgUtil.getExpressionString(TeacherCorrectDetailActivity.this, unicode1);
        tv_work_detail.setText(spannableString1);

        // The example-image section exists only for corrected items. Inside it, the image row is
        // hidden when there are no examples, but the adapter is still set with the list as it
        // came.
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
        // Recommended courses are requested only when recommend_courseids is neither null nor
        // empty.
        if (object.data.recommend_courseids!=null && !"".equals(object.data.recommend_courseids))
            sendRecommend();
        // Sets the teacher identity badges on iv_v and iv_red from the kind, verification, feature
        // flag and role fields.
        IdentityController.setIdentityImage(iv_v, iv_red, null, object.data.teacher_info.ukind, object.data.teacher_info.ukind_verify,
                object.data.teacher_info.featureflag, object.data.teacher_info.role_type);

        // The audio block appears only when the main comment has a duration. The icon's animation
        // resumes if majorcmt.isplay is set and stays still otherwise.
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
            // The duration is shown with a seconds mark, for example "12″".
            audio_time.setText(object.data.majorcmt.duration + "″");
            audio_main.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap first requests the storage and phone-state permissions. All
                    // playback logic sits in onGranted, so nothing plays unless they are granted,
                    // and onDenied does nothing.
                    Acp.getInstance(TeacherCorrectDetailActivity.this).request(new AcpOptions.Builder()
                                    .setPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                                            "android.permission.READ_PHONE_STATE")
                                    .setDeniedMessage("需要读取手机存储权限，如果您拒绝权限申请，此功能将不能正常使用，您可以去设置页面重新授权")
                                    .build(),
                            new AcpListener() {
                                @Override
                                public void onGranted() {
                                    // The shared player is stopped first and the last tapped point
                                    // tag is marked as not showing, so a tag's audio and the main
                                    // comment never play together.
                                    AudioPlayer.mediaOnstop();
                                    if (mAudioDetailTagView != null)
                                        mAudioDetailTagView.isShow = false;
                                    if (!isPlay) {
                                        isPlay = true;
                                        // A cached file named talkid + ".amr" in the audio
                                        // directory plays directly. Otherwise the audio is
                                        // downloaded: on success the temporary path plays; on
                                        // failure the remote URL is streamed if the network is up,
                                        // and a toast is shown if it is not.
                                        if (new File(FileUtils.getAudioPath() + object.data.majorcmt.talkid + ".amr").exists()) {
                                            try {
                                                AudioPlayer.getMedia().setDataSource(FileUtils.getAudioPath() + object.data.majorcmt.talkid + ".amr");
                                                AudioPlayer.getMedia().prepare();
                                                startaudio();
                                            } catch (IllegalArgumentException | SecurityException | IllegalStateException | IOException e1) {
                                                e1.printStackTrace();
                                            }
                                        } else {
                                            try {
                                                AudioDownloadHandler.saveAudio(object.data.majorcmt, new AudioDownloadHandler.OnAudioDownloadListener() {
                                                    @Override
                                                    public void onSuccess(String tempPath) {
                                                        try {
                                                            // Plays the file the downloader reports, using the
                                                            // same prepare-then-start sequence as the cached
                                                            // case.
                                                            AudioPlayer.getMedia().setDataSource(tempPath);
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
                                                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                                        if (NetworkUtils.isNetworkAvailable(TeacherCorrectDetailActivity.this)) {
                                                            try {
                                                                // Streams from majorcmt.url when the download failed
                                                                // but the network is available.
                                                                AudioPlayer.getMedia().setDataSource(object.data.majorcmt.url);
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
                                        // A tap while playing stops both the animation and the
                                        // player and clears isPlay, so the next tap starts again.
                                        AudioAnimationConfig.getinstance().stopAudioAnim();
                                        AudioPlayer.mediaOnstop();
                                        isPlay = false;
                                    }
                                }

                                @Override
                                public void onDenied(List<String> permissions) {

                                }

                                // Starts the icon animation and the player, then installs a
                                // completion listener. When playback ends it stops the animation,
                                // releases the player through mediaOnstop and clears isPlay.
                                private void startaudio() {
                                    AudioAnimationConfig.getinstance().startAudioAnim(anim);
                                    AudioPlayer.getMedia().start();
                                    AudioPlayer.getMedia().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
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
            });
        }
        // Teacher avatar, drawn as a circle, with the default user image until it loads.
        Glide.with(getApplicationContext())
                .load(object.data.teacher_info.avatar)
                .transform(new GlideCircleTransform(this))
                .placeholder(R.drawable.user_default)
                .into(iv_avatar_correct);

        // Replaces the listener installed in initview; from now on the teacher avatar opens the
        // teacher profile without a login check.
        iv_avatar_correct.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigateUtil.gotoUserInfo(TeacherCorrectDetailActivity.this, object.data.teacheruid);
            }
        });
        // The refuse reason is shown, behind a label prefix, only when the response carries one.
        if (TextUtils.isEmpty(object.data.refuse_reason)) {
            tv_return_info.setVisibility(View.GONE);
        } else {
            tv_return_info.setVisibility(View.VISIBLE);
            tv_return_info.setText("退回理由：" + object.data.refuse_reason);
        }
    }
    /**
     * Inflates one user-tag chip with no parent; the caller adds it to ll_user_tag.
     */
    private View initTag(String name) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_user_tag, null);
        TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
        tv_tag.setText(name);
        return view;
    }
    /**
     * Places one point comment over the image. The server coordinates are relative to
     * totalw×totalh and are scaled to the layout size. For example tagx 400 with totalw 600 on a
     * 1080 px layout gives 720. Points right of the middle (over 540 here) get a right-facing tag
     * whose body extends to the left; the others get a left-facing tag starting at the point.
     */
    public View addItem(final Pointcmt.Data pointData) {
        int tagx = (int) ((Float.valueOf(pointData.location.tagx) * imagelayoutWidth) / Float.valueOf(pointData.location.totalw));
        int tagy = (int) ((Float.valueOf(pointData.location.tagy) * imagelayoutHight) / Float.valueOf(pointData.location.totalh));
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        AudioDetailTagView view;
        if (tagx > imagelayoutWidth * 0.5) {
            // Shifts the tag left by its width minus half a dot, so its dot end sits on the point.
            params.leftMargin = tagx - TAG_WIDTH + TAG_DOT_SIZE / 2;
            view = new AudioDetailTagView(this, AudioDetailTagView.Directions.Right, false);
        } else {
            // Shifts left by half a dot, so the dot is centred on the point.
            params.leftMargin = tagx - TAG_DOT_SIZE / 2;
            view = new AudioDetailTagView(this, AudioDetailTagView.Directions.Left, false);
        }
        params.topMargin = tagy;
        // A negative vertical offset is clamped to 0, keeping the tag inside the content layout.
        if (params.topMargin < 0) {
            params.topMargin = 0;
        }
        view.setAudioUploadObject(pointData);
        // Each tag is added into rl_correct_content, the same parent as the image, so the margins
        // are measured from the image's top-left corner.
        rl_correct_content.addView(view, params);

        // A tag tap records that tag and clears isPlay, so the next tap on the main audio starts
        // it instead of trying to stop it.
        view.setOnViewClickListener(new AudioDetailTagView.OnTagViewClickListener() {
            @Override
            public void onTagViewClick(AudioDetailTagView v) {
                mAudioDetailTagView = v;
                isPlay = false;
            }
        });
        return view;
    }
   //退回弹出框
    public void sendDialogRequest() {
        showProgressDialog();
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artapp.example";
        param.path = "/v2_2_0/correct/refusereason";
        HttpUtil.post(param, new DialogHandler());
    }
    // 退回选择
    private void showBackDialog() {
        final Dialog d = new Dialog(this, R.style.DialogLoginTip);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.return_vialog_layout, null);
        lv_dialog = (RecyclerView) dialogView.findViewById(R.id.lv_dialog);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
        lv_dialog.setLayoutManager(gridLayoutManager);
        dialogAdapter = new CorrectBackResultAdapter(this, refusereasonObject, true, new CorrectBackResultAdapter.AdapterItemClick() {
            @Override
            public void onItemClick(int position) {
               // The loop marks only the tapped index and copies its id. For example tapping 2 of
               // 4 leaves index 2 checked, indexes 0, 1 and 3 unchecked, and reasonid set to item
               // 2's id.
               int length = refusereasonObject.data.size();
                for(int i = 0; i< length; i++){
                    if (i == position){
                        refusereasonObject.data.get(i).ischecked = true;
                        reasonid = refusereasonObject.data.get(i).reasonid;
                    }
                    else{
                        refusereasonObject.data.get(i).ischecked = false;
                    }
                }
                dialogAdapter.notifyDataSetChanged();
            }
        });
        lv_dialog.setAdapter(dialogAdapter);
        dialogView.findViewById(R.id.dialog_confirm_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks for any selected reason rather than reasonid, so a reply with an empty
                // list can only dismiss.
                for (int i = 0; i < refusereasonObject.data.size(); i++) {
                    if (refusereasonObject.data.get(i).ischecked) {
                        sendRefuseRequest();
                        return;
                    }
                }

                d.dismiss();

            }
        });
        dialogView.findViewById(R.id.dialog_cancel_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        d.setContentView(dialogView);
        WindowManager.LayoutParams lp = d.getWindow().getAttributes();
        // The refuse dialog is wider than the others, at 90% of the screen width (972 px on a 1080
        // px screen).
        lp.width = (int) (Constants.getScreenWidth() * 0.9);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        d.getWindow().setAttributes(lp);
        d.setCanceledOnTouchOutside(true);
        d.show();
    }
    /**
     * One-column variant for the move path. It is backed by mChangereason, passes false to the
     * adapter, and on confirm with a selection calls sendReturnRequest; the width is 80%.
     */
    private void showTurnDialog() {
        final Dialog d = new Dialog(this, R.style.DialogLoginTip);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.return_vialog_layout, null);
        lv_dialog = (RecyclerView) dialogView.findViewById(R.id.lv_dialog);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, LinearLayoutManager.VERTICAL, false);
        lv_dialog.setLayoutManager(gridLayoutManager);
        dialogAdapter = new CorrectBackResultAdapter(this, mChangereason, false, new CorrectBackResultAdapter.AdapterItemClick() {
            @Override
            public void onItemClick(int position) {
                // The same single-selection rule as the refuse dialog, applied to mChangereason.
                int length = mChangereason.data.size();
                for(int i = 0; i< length; i++){
                    if (i == position){
                        mChangereason.data.get(i).ischecked = true;
                        reasonid = mChangereason.data.get(i).reasonid;
                    }
                    else{
                        mChangereason.data.get(i).ischecked = false;
                    }
                }
                dialogAdapter.notifyDataSetChanged();
            }
        });
        lv_dialog.setAdapter(dialogAdapter);
        dialogView.findViewById(R.id.dialog_confirm_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < mChangereason.data.size(); i++) {
                    if (mChangereason.data.get(i).ischecked) {
                        sendReturnRequest();
                        return;
                    }
                }

                d.dismiss();

            }
        });
        dialogView.findViewById(R.id.dialog_cancel_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        d.setContentView(dialogView);
        WindowManager.LayoutParams lp = d.getWindow().getAttributes();
        lp.width = (int) (Constants.getScreenWidth() * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        d.getWindow().setAttributes(lp);
        d.setCanceledOnTouchOutside(true);
        d.show();
    }
    /**
     * Loads the refuse reasons and opens showBackDialog only when the reply parses and errno is 0.
     * A failure toasts only when the server sent no body.
     */
    private class DialogHandler extends BaseTextHttpResponseHandler {
        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
            dismissProgressDialog();
            if (TextUtils.isEmpty(response)) {
                LToast.showToast("获取数据失败");
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            dismissProgressDialog();
            if (!TextUtils.isEmpty(response)) {
                try {
                    // The result is stored in the field that showBackDialog and its listeners
                    // read.
                    refusereasonObject = JSONObject.parseObject(response, RefusereasonObject.class);
                } catch (com.alibaba.fastjson.JSONException e) {
                }

                if (refusereasonObject != null && refusereasonObject.errno == 0) {
                    showBackDialog();
                }
            }
        }
    }
    //拒绝批改接口
    public void sendRefuseRequest() {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artapp.example";
        param.path = "/v2_2_0/correct/refuse";
        param.addPostParameter("correctid", correctid);
        param.addPostParameter("reasonid", reasonid);
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(param, new RefuseHandler());
    }
    /**
     * Handles the refuse reply. A failure toasts only when the response body is empty.
     */
    private class RefuseHandler extends BaseTextHttpResponseHandler {
        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
            if (TextUtils.isEmpty(response)) {
                LToast.showToast("拒批失败");
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            BaseObject object = null;
            if (!TextUtils.isEmpty(response)) {
                try {
                    object = JSONObject.parseObject(response, BaseObject.class);
                } catch (JSONException e) {
                }
                // On success it posts a sticky RefreshHomeEvent, which EventBus keeps for
                // subscribers that register later, and a CorrectResultEvent with result 1 and this
                // id. That event closes every registered detail page, including this one, before
                // the explicit finish.
                if (object != null && object.errno == 0) {
                    LToast.showToast("拒批成功");
                    EventBus.getDefault().postSticky(new RefreshHomeEvent(true));
                    CorrectResultEvent event = new CorrectResultEvent();
                    event.setCorrectId(correctid);
                    event.setResult(1);
                    EventBus.getDefault().post(event);
                    finish();

                } else {
                    LToast.showToast("据批失败");
                }
            }
        }
    }
    //转作品
    private class ReturnHandler extends BaseTextHttpResponseHandler {
        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
            if (TextUtils.isEmpty(response)) {
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            BaseObject object = null;
            if (!TextUtils.isEmpty(response)) {
                try {
                    object = JSONObject.parseObject(response, BaseObject.class);
                } catch (JSONException e) {
                }
                if (object != null && object.errno == 0) {
                    LToast.showToast("转作品成功");
                    EventBus.getDefault().postSticky(new RefreshHomeEvent(true));
                    CorrectResultEvent event = new CorrectResultEvent();
                    event.setCorrectId(correctid);
                    event.setResult(1);
                    EventBus.getDefault().post(event);
                    finish();
                } else {
                    LToast.showToast("转作品失败");
                }
            }
        }
    }
    //退回的提交理由
    private class ChangereasonHandler extends BaseTextHttpResponseHandler {
        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
            dismissProgressDialog();
            if (TextUtils.isEmpty(response)) {
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            dismissProgressDialog();
            RefusereasonObject mRefusereasonObject = null;
            if (!TextUtils.isEmpty(response)) {
                try {
                    mRefusereasonObject = JSONObject.parseObject(response, RefusereasonObject.class);
                } catch (JSONException e) {
                }
                if (mRefusereasonObject != null && mRefusereasonObject.errno == 0) {
                    mChangereason = mRefusereasonObject;
                    showTurnDialog();
                }
            }
        }
    }

    // 获取推荐课程的服务器结果
    private class DelHandler2 extends BaseTextHttpResponseHandler {
        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
            if (TextUtils.isEmpty(response)) {
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            CorrectRecommentObject object = null;
            if (!TextUtils.isEmpty(response)) {
                try {
                    object = JSONObject.parseObject(response, CorrectRecommentObject.class);
                } catch (JSONException e) {
                }
                if (object != null && object.errno == 0) {
                    if (object.data != null && object.data.content != null && object.data.course != null) {
                        if (object.data.content.size() == 0) {
                        }
                        setCourseData(object.data.course);
                    }
                } else {
                    LToast.showToast("请求失败");
                }
            }
        }
    }
    /**
     * Posts the correction id, the token and "rn" set to "6"; DelHandler2 handles the reply.
     */
    private void sendRecommend() {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artapp.example";
        param.path = "/v2_3_3/correct/correctrecommend";
        param.addPostParameter("correctid", correctid);
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        param.addPostParameter("rn", "6");
        HttpUtil.post(param, new DelHandler2());
    }
    /**
     * A non-empty list shows the lesson section titled "范例课程", hides the "more" text and makes
     * each item open LessonDetailsActivity with its courseid. An empty list hides the grid, the
     * header row and the whole section.
     */
    private void setCourseData(final List<LessonRemObject.CourseListBean> course) {

        if (course.size() > 0) {

            ll_lesson.setVisibility(View.VISIBLE);
            LessonAdapter lessonAdapter = new LessonAdapter(this, course);
            gridview.setAdapter(lessonAdapter);
            lessonAdapter.notifyDataSetChanged();
            item_video_more.setVisibility(View.GONE);
            videoName.setText("范例课程");
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The listener captures the list passed to this call, so positions refer to
                    // that list.
                    Intent intent = new Intent(TeacherCorrectDetailActivity.this, LessonDetailsActivity.class);
                    intent.putExtra("LESSON_ID", course.get(position).courseid);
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
     * Any refresh of the correction list closes this page, whatever the event carries.
     */
    @Subscribe
    public void onEvent(CorrectListRefreshEvent event) {
        finish();
    }


    /**
     * The page leaves the application's detail stack and unregisters from EventBus before the
     * super call, so no later event reaches a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        BaseApplication.getInstance().closeThisDetailActivity(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * An empty grade_status shows the empty view. Otherwise grade_status is parsed as an integer
     * for both the label and the stars, the comment text is shown, and grade_tags is split on
     * commas into chips, with the old chips cleared first. For example "4" with "细致,耐心" gives
     * "满意:", four stars and two chips.
     */
    private void setEvaluateView() {
        if (TextUtils.isEmpty(correctDetailObject.data.grade_status)) {
            evaluateEmptyView.setVisibility(View.VISIBLE);
            evaluateContentView.setVisibility(View.GONE);
        } else {
            evaluateContentView.setVisibility(View.VISIBLE);
            evaluateEmptyView.setVisibility(View.GONE);
            evaluateRatingTv.setText(getRatingText(Integer.parseInt(correctDetailObject.data.grade_status)) + ":");
            evaluateContentTv.setText(correctDetailObject.data.correct_comment_info.content);
            evaluateRatingView.setRating(Integer.parseInt(correctDetailObject.data.grade_status));

            String[] tags = correctDetailObject.data.grade_tags.split(",");
            evaluateTagLayout.removeAllViews();
            for (int i = 0; i < tags.length; i++) {
                TextView tagTv = createdTagText();
                tagTv.setText(tags[i]);
                evaluateTagLayout.addView(tagTv);
            }
        }
    }

    /**
     * Maps a 1–5 rating to its label, for example 2 → "不满意". Any other value keeps the default
     * "未知等级".
     */
    private String getRatingText(int rating) {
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
     * Builds one evaluation-tag chip: grey 12 sp text on the small tag background, padded by the
     * space_8 and space_2 dimensions, with 3 dp margins above and to the right so wrapped chips
     * stay apart.
     */
    private TextView createdTagText() {
        TextView textView = new TextView(this);
        textView.setBackgroundResource(R.drawable.evaluate_tag_background_small_shape);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setTextSize(12);
        textView.setPadding(getResources().getDimensionPixelSize(R.dimen.space_8), getResources().getDimensionPixelSize(R.dimen.space_2), getResources().getDimensionPixelSize(R.dimen.space_8), getResources().getDimensionPixelSize(R.dimen.space_2));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, AppUtils.ScreenUtil.dp2px(3), AppUtils.ScreenUtil.dp2px(3), 0);
        textView.setLayoutParams(params);
        return textView;
    }
}
