/*
 * Shows a user's profile page, identified by a uid taken from an opening URI's query or from the
 * "uid" intent extra. The uid is fetched as an Rx observable on the IO scheduler, and the result
 * is delivered on the main thread to loadUserView. loadUserView either forwards studio accounts to
 * StudioHomeActivity, or picks a role controller and fills the shared header with name, tags,
 * icons, avatars, intro, and follow and fan counts. The loaded userInfoObject is shared state read
 * later by the share menu, the name-width calculation and the teacher-info handler. The
 * request-correction button starts a second POST whose reply chooses a paid or a free submission
 * screen.
 */
package com.app.meiyuan.ui.userhome;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseAppCompatActivity;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.GetTeacherInfoObject;
import com.app.meiyuan.bean.UserInfoObject;
import com.app.meiyuan.config.ErrorResponseHandler;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.image.BlurTransformation;
import com.app.meiyuan.image.GlideCircleTransform;
import com.app.meiyuan.mvp.network.api.ApiService;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.social.ShareUtils;
import com.app.meiyuan.ui.gongyong.FollowButtonController;
import com.app.meiyuan.ui.gongyong.IdentityController;
import com.app.meiyuan.ui.personal.MyFansActivity;
import com.app.meiyuan.ui.personal.MyFollowActivity;
import com.app.meiyuan.ui.publish.FufeiWorkSubmitActivity;
import com.app.meiyuan.ui.publish.WorkSubmitActivity;
import com.app.meiyuan.ui.userhome.controller.PublisherController;
import com.app.meiyuan.ui.userhome.controller.StudentController;
import com.app.meiyuan.ui.userhome.controller.TeacherController;
import com.app.meiyuan.ui.userhome.controller.UserStateController;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.app.meiyuan.util.SchemeOpenPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * View fields are bound once in initView and are only read and updated from loadUserView and its
 * click listeners after the user info arrives.
 */
public class NewUserHomeActivity extends BaseAppCompatActivity {

    private LinearLayout jiaohu_layout;
    private LinearLayout btn_guanzhu;
    private LinearLayout btn_sixin;
    private LinearLayout ll_user_tag;

    private View sixin_line;
    private View topBackgroundView;
    private View gaihua_line;
    private View topVacantView;

    private ImageView topBackground;
    private ImageView guanzhu_img;
    private ImageView circleimageview_icon_head;//头像
    private ImageView iv_v;
    private ImageView iv_sex;
    private ImageView iv_redpan;
    private ImageView iv_guanfang;
    private ImageView iv_book;
    private ImageView backdrop;//背景

    private TextView tv_inpro;//个人介绍
    private TextView tv_mine_follow_num;//关注多少人
    private TextView tv_mine_fans_num;//多少粉丝
    private TextView tv_username;//用户姓名
    private TextView tv_follow;

    private LinearLayout btn_qiugaihua;//求改画

    /**
     * Null when the intent has neither a URI "uid" query parameter nor a "uid" extra. Compared
     * with the signed-in user's id to decide whether the follow, message and correction buttons
     * appear.
     */
    private String uid;//用户id

    /**
     * Stays null until the first onNext, so the share menu checks it. setNameTvWidth and the
     * teacher handler run only after it is set.
     */
    private UserInfoObject userInfoObject;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private CoordinatorLayout coordinatorLayout;

    /**
     * True only when the activity was opened with URI data. It decides whether the up button goes
     * through SchemeOpenPager or simply finishes.
     */
    private boolean isScheme = false;

    /**
     * Holds the publisher, teacher or student controller chosen in loadUserView. It stays null on
     * the studio branch, which onDestroy tolerates.
     */
    public UserStateController userStateController;

    /**
     * Kept so onDestroy can cancel a pending user-info request.
     */
    private Subscription userInfoSubscription;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView, otherwise the window rejects it.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        /* 沉浸式状态栏代码start */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, content is laid out behind a transparent status bar so the header
            // image can reach the top edge.
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            WindowManager.LayoutParams params = window.getAttributes();
            // These attribute flags also ask the window to hide navigation in immersive mode, on
            // top of the layout flags set on the decor view.
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
            window.setAttributes(params);
        }
        /* 沉浸式状态栏代码end */
        setContentView(R.layout.activity_new_userhome);

        // A deep link supplies the uid as a query parameter. Host and path are only logged.
        if (getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            uid = uri.getQueryParameter("uid");
            Log.e("Host", uri.getHost());
            Log.e("path", uri.getPath());
            isScheme = true;

        } else {
            // A normal in-app launch passes the uid as a string extra.
            uid = getIntent().getStringExtra("uid");
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        // Toolbar menu clicks (share) go to onMenuItemClick; the items themselves come from
        // onCreateOptionsMenu.
        toolbar.setOnMenuItemClickListener(onMenuItemClick);

        // Views must be bound before the request, because loadUserView writes to them as soon as
        // data arrives.
        initView();

        sendUserInfoRequest(uid);
    }

    private void initView() {
        backdrop = (ImageView) findViewById(R.id.backdrop);
        topBackgroundView = findViewById(R.id.user_home_background_view);
        topBackground = (ImageView) findViewById(R.id.user_top_background_imv);
        topVacantView = findViewById(R.id.top_vacant_view);

        circleimageview_icon_head = (ImageView) findViewById(R.id.circleimageview_icon_head);
        iv_v = (ImageView) findViewById(R.id.iv_v);
        iv_sex = (ImageView) findViewById(R.id.iv_six);
        iv_redpan = (ImageView) findViewById(R.id.iv_redpan);
        iv_guanfang = (ImageView) findViewById(R.id.iv_guanfang);
        iv_book = (ImageView) findViewById(R.id.iv_book);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorlayout);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_inpro = (TextView) findViewById(R.id.tv_inpro);
        tv_mine_follow_num = (TextView) findViewById(R.id.tv_mine_follow_num);
        tv_mine_fans_num = (TextView) findViewById(R.id.tv_mine_fans_num);

        jiaohu_layout = (LinearLayout) findViewById(R.id.jiaohu_layout);
        btn_guanzhu = (LinearLayout) findViewById(R.id.btn_guanzhu);
        btn_sixin = (LinearLayout) findViewById(R.id.btn_sixin);
        btn_qiugaihua = (LinearLayout) findViewById(R.id.btn_qiugaihua);
        gaihua_line = findViewById(R.id.gaihua_line);
        sixin_line = findViewById(R.id.sixin_line);
        guanzhu_img = (ImageView) findViewById(R.id.guanzhu_img);
        tv_follow = (TextView) findViewById(R.id.tv_follow);

        ll_user_tag = (LinearLayout) findViewById(R.id.ll_user_tag);
    }

    private void sendUserInfoRequest(String uid) {
        // Work runs on the IO scheduler and results are observed on the main thread, so onNext can
        // touch views directly. The returned subscription is stored for onDestroy.
        userInfoSubscription = HttpManager.getInstance().create(ApiService.class).createUserInfo(uid).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserInfoObject>() {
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
            public void onNext(UserInfoObject userInfoObject) {
                // Each emitted object fully redraws the header.
                loadUserView(userInfoObject);
            }
        });
    }

    /**
     * Branches on the loaded role. role_type 2 uses the publisher controller; role_type 3 forwards
     * to the studio page. Any other role is a teacher or a student depending on ukind,
     * ukind_verify and bit 0 of featureflag. Each non-studio branch sets the interaction buttons
     * before calling loadView and then loadData on its controller.
     */
    public void loadUserView(final UserInfoObject userInfoObject) {
        this.userInfoObject = userInfoObject;
        if (userInfoObject.data.role_type == 2) {
            //发布者
            userStateController = new PublisherController(this, findViewById(R.id.coordinatorlayout), getVersionName());
            // On someone else's publisher page, private messaging is offered and
            // request-correction is hidden. On your own page the whole interaction row is hidden.
            if (!AccountManager.getInstance().getUserId().equals(uid)) {
                jiaohu_layout.setVisibility(View.VISIBLE);
                btn_sixin.setVisibility(View.VISIBLE);
                sixin_line.setVisibility(View.VISIBLE);
                btn_qiugaihua.setVisibility(View.GONE);
                gaihua_line.setVisibility(View.GONE);
            } else {
                jiaohu_layout.setVisibility(View.GONE);
            }
            userStateController.loadView();
            userStateController.loadData(userInfoObject, uid);
        } else if (userInfoObject.data.role_type == 3) {
            // Studio accounts get their own screen. The uid is forwarded and this activity
            // finishes without a transition animation, so the switch is not visible. Execution
            // continues to the role_type 3 check below, which only hides the toolbar.
            Intent intent = new Intent(this, StudioHomeActivity.class);
            intent.putExtra("uid", uid);
            startActivity(intent);
            finish();
            overridePendingTransition(0, 0);

        } else {
            // Any one of the three conditions marks a teacher. For example, featureflag 5 gives 5
            // & 1 = 1 (teacher), while featureflag 4 gives 0 and, with ukind and ukind_verify not
            // 1, falls to the student branch.
            if (userInfoObject.data.ukind == 1 || userInfoObject.data.ukind_verify == 1 || (userInfoObject.data.featureflag & 1) == 1) {
                //老师
                userStateController = new TeacherController(this, findViewById(R.id.coordinatorlayout));
                if (!AccountManager.getInstance().getUserId().equals(uid)) {
                    jiaohu_layout.setVisibility(View.VISIBLE);
                    btn_sixin.setVisibility(View.GONE);
                    sixin_line.setVisibility(View.GONE);
                    // Request-correction appears only when the viewer has ukind 0, has bit 0 of
                    // featureflag clear and is not role_type 2, and the viewed user has bit 0 set.
                    // A user who counts as a teacher only through ukind 1 therefore shows no
                    // correction button.
                    if (AccountManager.getInstance().getUserData().ukind == 0
                            && (AccountManager.getInstance().getUserData().featureflag & 1) == 0
                            && AccountManager.getInstance().getUserData().role_type != 2
                            && (userInfoObject.data.featureflag & 1) == 1) {//如果我是学生这是老师的时候
                        btn_qiugaihua.setVisibility(View.VISIBLE);
                        gaihua_line.setVisibility(View.VISIBLE);
                    } else {
                        btn_qiugaihua.setVisibility(View.GONE);
                        gaihua_line.setVisibility(View.GONE);
                    }
                } else {
                    jiaohu_layout.setVisibility(View.GONE);
                }
                userStateController.loadView();
                userStateController.loadData(userInfoObject, uid);
            } else {
                //学生
                userStateController = new StudentController(this, findViewById(R.id.coordinatorlayout));
                if (!AccountManager.getInstance().getUserId().equals(uid)) {
                    jiaohu_layout.setVisibility(View.VISIBLE);

                    // Private messaging is hidden only when neither the viewer nor the viewed user
                    // is teacher-like (ukind 1, ukind_verify 1 or featureflag bit 0) and the
                    // viewed user is not role_type 2. If either side qualifies, the button shows.
                    if (AccountManager.getInstance().getUserData().ukind != 1 && AccountManager.getInstance().getUserData().ukind_verify != 1 && (AccountManager.getInstance().getUserData().featureflag & 1) != 1 && userInfoObject.data.ukind != 1 && userInfoObject.data.ukind_verify != 1 && (userInfoObject.data.featureflag & 1) != 1 && userInfoObject.data.role_type != 2) {
                        btn_sixin.setVisibility(View.GONE);
                        sixin_line.setVisibility(View.GONE);
                    } else {
                        btn_sixin.setVisibility(View.VISIBLE);
                        sixin_line.setVisibility(View.VISIBLE);
                    }
                    btn_qiugaihua.setVisibility(View.GONE);
                    gaihua_line.setVisibility(View.GONE);
                } else {
                    jiaohu_layout.setVisibility(View.GONE);
                }
                userStateController.loadView();
                userStateController.loadData(userInfoObject, uid);
            }
        }

        // The shared header fill runs for every non-studio role, after the controller has been set
        // up.
        if (userInfoObject.data.role_type != 3) {
            topBackgroundView.setVisibility(View.GONE);
            btn_sixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(NewUserHomeActivity.this, "click_userhome_sixinbtn");
                    // The message screen receives the uid and the display name from the loaded
                    // object.
                    NavigateUtil.gotoLetterTalkActivity(NewUserHomeActivity.this, uid, userInfoObject.data.sname);
                }
            });

            btn_qiugaihua.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(NewUserHomeActivity.this, "click_userhome_corbtn");
                    // The correction flow first checks the teacher's availability. The result
                    // arrives asynchronously in httpTeacherInfoHandler.
                    sendTeacherInfoRequest(uid);
                }
            });

            if (!AccountManager.getInstance().getUserId().equals(uid)) {
                jiaohu_layout.setVisibility(View.VISIBLE);
                btn_guanzhu.setVisibility(View.VISIBLE);
                // The callback writes the new follow_type back into the cached object, so later
                // reads of it match the button.
                FollowButtonController.bind(NewUserHomeActivity.this, guanzhu_img, tv_follow, uid, userInfoObject.data.follow_type, new FollowButtonController.OnFollowChangeListener() {
                    @Override
                    public void onFollowChange(int type) {
                        userInfoObject.data.follow_type = type;
                    }
                }, true);

            } else {
                jiaohu_layout.setVisibility(View.GONE);
            }
            collapsingToolbarLayout.setTitle(userInfoObject.data.sname);
            // A transparent expanded title means the name appears in the toolbar only once the
            // header has collapsed.
            collapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);
            collapsingToolbarLayout.setCollapsedTitleTextColor(Color.BLACK);

            tv_username.setText(userInfoObject.data.sname);

            // Cleared first so a repeated load does not stack duplicate tags.
            ll_user_tag.removeAllViews();
            // The province tag is skipped when it is empty or holds the literal string "false".
            if (!TextUtils.isEmpty(userInfoObject.data.province) && !"false".equals(userInfoObject.data.province)) {
                View view = initTag(userInfoObject.data.province);
                ll_user_tag.addView(view);
            }
            if (!TextUtils.isEmpty(userInfoObject.data.profession)) {
                View view = initTag(userInfoObject.data.profession);
                ll_user_tag.addView(view);
            }
            // The returned count of identity icons feeds the width limit of the name.
            int iden_num = IdentityController.setIdentityImage(iv_v, iv_redpan, iv_book, userInfoObject.data.ukind, userInfoObject.data.ukind_verify, userInfoObject.data.featureflag, userInfoObject.data.role_type);
            setNameTvWidth(iden_num);
            // An empty genderid shows the man icon, the same as "0". Any other value shows the
            // woman icon.
            if (TextUtils.isEmpty(userInfoObject.data.genderid)) {
                iv_sex.setVisibility(View.VISIBLE);
                iv_sex.setImageResource(R.mipmap.user_six_man_icon);
            } else {
                if (TextUtils.equals(userInfoObject.data.genderid, "0")) {
                    iv_sex.setVisibility(View.VISIBLE);
                    iv_sex.setImageResource(R.mipmap.user_six_man_icon);
                } else {
                    iv_sex.setVisibility(View.VISIBLE);
                    iv_sex.setImageResource(R.mipmap.user_six_woman_icon);
                }
            }

            // The avatar is blurred into the header background. Glide is given the application
            // context here rather than the activity.
            Glide.with(getApplicationContext())
                    .load(userInfoObject.data.avatar)
                    .asBitmap()
                    .transform(new BlurTransformation(BaseApplication.getInstance()))
                    .into(topBackground);

            // The circular avatar bypasses the memory cache but caches on disk. The default
            // picture is used while loading and on failure.
            Glide.with(this).load(userInfoObject.data.avatar).centerCrop().skipMemoryCache(true)
                    .placeholder(R.drawable.user_default).error(R.drawable.user_default).transform(new GlideCircleTransform(this)).diskCacheStrategy(DiskCacheStrategy.ALL).into(circleimageview_icon_head);

            // Only an exact empty string hides the intro.
            if (!"".equals(userInfoObject.data.intro)) {//个人介绍
                tv_inpro.setVisibility(View.VISIBLE);
                tv_inpro.setText(userInfoObject.data.intro);
            } else {
                tv_inpro.setVisibility(View.GONE);
            }

            tv_mine_follow_num.setText("关注 " + userInfoObject.data.followee_num);
            tv_mine_fans_num.setText("粉丝 " + userInfoObject.data.follower_num);

            /*粉丝按钮的点击方法*/
            tv_mine_fans_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both lists open for the profile's uid, not for the signed-in user.
                    Intent intent = new Intent();
                    intent.setClass(NewUserHomeActivity.this, MyFansActivity.class);
                    intent.putExtra("uid", uid);
                    startActivity(intent);
                }
            });
            /*关注按钮的跳转方法*/
            tv_mine_follow_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(NewUserHomeActivity.this, MyFollowActivity.class);
                    intent.putExtra("uid", uid);
                    startActivity(intent);
                }
            });
        } else {
            // Reached only on the studio branch, which is already finishing.
            toolbar.setVisibility(View.GONE);
        }

    }

    private View initTag(String str) {
        View view;
        // Inflating with a null parent means the tag's root layout params are not applied. addView
        // then gives it default LinearLayout params.
        view = LayoutInflater.from(this).inflate(R.layout.userhome_user_tag, null);
        TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
        // Tag text is opaque white regardless of the layout's own color.
        tv_tag.setTextColor(Color.parseColor("#ffffffff"));
        tv_tag.setText(str);
        return view;
    }

    private void sendTeacherInfoRequest(String Uid) {
        // POSTs the viewed uid together with the current session token. The reply is handled by
        // httpTeacherInfoHandler.
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.example";
        builder.path = "/v1_2/correct/get_correct_teacher_info";
        builder.addPostParameter("uid", Uid);
        builder.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(builder, httpTeacherInfoHandler);
    }

    private AsyncHttpResponseHandler httpTeacherInfoHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // An empty body, or a body fastjson cannot parse (teainfoObject stays null), ends the
            // flow with no feedback.
            if (!TextUtils.isEmpty(responseString)) {
                Log.e("------------->", responseString);
                GetTeacherInfoObject teainfoObject = null;
                try {
                    teainfoObject = JSONObject.parseObject(responseString, GetTeacherInfoObject.class);
                } catch (JSONException ignored) {
                }
                if (teainfoObject != null) {
                    // A nonzero errno is passed to the shared error handler instead of opening a
                    // screen.
                    if (teainfoObject.errno != 0) {
                        ErrorResponseHandler.handleError(teainfoObject.errno);
                    } else if (teainfoObject.data != null) {
                        // Status "2" and "3" block the request with a toast. Any other status,
                        // including null, continues to submission.
                        if ("2".equals(teainfoObject.data.status)) {
                            LToast.showToast("老师休息中");
                        } else if ("3".equals(teainfoObject.data.status)) {
                            LToast.showToast("老师繁忙中");
                        } else {
                            // The fee comes from the profile, not from this reply. For example,
                            // correct_fee 30 opens the paid screen with the fee extra, while 0
                            // opens the free one. Both screens receive the teacher's identity
                            // fields and the four category flags from the reply.
                            if (userInfoObject.data.correct_fee > 0) {
                                Intent intent = new Intent(NewUserHomeActivity.this, FufeiWorkSubmitActivity.class);
                                Bundle bundle = new Bundle();
                                intent.putExtra("teacher_id", userInfoObject.data.uid);
                                intent.putExtra("teacher_name", userInfoObject.data.sname);
                                intent.putExtra("teacher_v", userInfoObject.data.ukind);
                                intent.putExtra("teacher_red", userInfoObject.data.featureflag);
                                intent.putExtra("teacher_avater", userInfoObject.data.avatar);
                                intent.putExtra("correct_fee", userInfoObject.data.correct_fee);
                                intent.putExtra("issketch", teainfoObject.data.issketch);
                                intent.putExtra("isdrawing", teainfoObject.data.isdrawing);
                                intent.putExtra("iscolor", teainfoObject.data.iscolor);
                                intent.putExtra("isdesign", teainfoObject.data.isdesign);
                                intent.putExtra("fromwhere", 5);
                                intent.putExtras(bundle);
                                startActivity(intent);

                            } else {
                                Intent intent = new Intent(NewUserHomeActivity.this, WorkSubmitActivity.class);
                                Bundle bundle = new Bundle();
                                intent.putExtra("teacher_id", userInfoObject.data.uid);
                                intent.putExtra("teacher_name", userInfoObject.data.sname);
                                intent.putExtra("teacher_v", userInfoObject.data.ukind);
                                intent.putExtra("teacher_red", userInfoObject.data.featureflag);
                                intent.putExtra("teacher_avater", userInfoObject.data.avatar);
                                intent.putExtra("issketch", teainfoObject.data.issketch);
                                intent.putExtra("isdrawing", teainfoObject.data.isdrawing);
                                intent.putExtra("iscolor", teainfoObject.data.iscolor);
                                intent.putExtra("isdesign", teainfoObject.data.isdesign);
                                intent.putExtra("fromwhere", 5);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    }
                }
            }
        }
    };


    /**
     * Share works only after the profile has loaded; before that the tap does nothing. Every item
     * is reported as handled.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            int id = menuItem.getItemId();

            switch (id) {
                case R.id.action_share:
                    //分享
                    if (userInfoObject != null) {
                        ShareUtils.getInstance().share(NewUserHomeActivity.this, userInfoObject.data.share.title, userInfoObject.data.share.desc, "", userInfoObject.data.share.url, userInfoObject.data.share.img, true, new ShareUtils.ShareCommonResultListener() {
                            @Override
                            public void onShareListener(String msg) {

                            }
                        });
                    }
                    break;
            }
            return true;
        }
    };

    /**
     * Items other than home return false without being passed to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        // A deep-link launch lets SchemeOpenPager decide where to go; an in-app launch just
        // closes.
        if (item.getItemId() == android.R.id.home) {
            //返回首页
            if (isScheme) {
                SchemeOpenPager.checkPager(this, isScheme);
            } else {
                finish();
            }

            ret = true;
        }

        return ret;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the share action that onMenuItemClick handles.
        getMenuInflater().inflate(R.menu.toolbar_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops a late onNext from running loadUserView on a destroyed activity.
        if (userInfoSubscription != null) {
            userInfoSubscription.unsubscribe();
        }
        // The role controller gets a chance to release its own resources.
        if (userStateController != null) {
            userStateController.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back always goes through SchemeOpenPager and never calls super, unlike up, which
        // finishes directly for in-app launches.
        SchemeOpenPager.checkPager(this, isScheme);
    }

    /**
     * //用户名根据图标显示数量来判断最大宽度
     * */
    private void setNameTvWidth(int image_num) {
        // The screen width is in pixels; the dp constants below are converted with dp2px before
        // subtracting.
        int screenWidth = AppUtils.ScreenUtil.getScreenWidth(this);
        int num_left_right = 148;//左右边距
        int size = 21;//iv_图标的宽度   包括前面的间距
        int guan_fang_size = 37;//官方图标的宽度  包括前面的间距

        // Also shows or hides the official icon. Its return value multiplies the 37 dp official
        // width.
        int guanfang_p = IdentityController.setGuanfangImage(iv_guanfang, userInfoObject.data.is_official_icon);

        //最大的宽度
        int max_width = screenWidth - AppUtils.ScreenUtil.dp2px(this, num_left_right + image_num * size + guan_fang_size * guanfang_p);
        tv_username.setMaxWidth(max_width);
    }


}
