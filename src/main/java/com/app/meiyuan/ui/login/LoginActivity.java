/*
 * Drives the sign-in screen: phone-and-password login, QQ, Weibo and WeChat authorization, and
 * routing after a successful login. intiView binds the views, and a watcher on the password field
 * restyles and re-arms the login button through initDefaultTextAndPass. A successful password
 * login stores the token and user data in AccountManager, may sync the home profession, and posts
 * EventBus events. toMainPager then opens IdentityActivity or HomeActivity, or just closes the
 * screen. The activity stays registered on EventBus from onCreate to onDestroy, so it also closes
 * on account or registration events and logs in again after a password reset.
 */
package com.app.meiyuan.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.account.AccountObtainEvent;
import com.app.meiyuan.account.ForgotPassNeedCloseEvent;
import com.app.meiyuan.account.RefreshHomeEvent;
import com.app.meiyuan.account.RegisterSucceedEvent;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.SocialLoginInfo;
import com.app.meiyuan.bean.UserInfoObject;
import com.app.meiyuan.config.Backend;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.http.ParsedHttpResponseHandler;
import com.app.meiyuan.mvp.framework.event.LoginStateActionEvent;
import com.app.meiyuan.mvp.framework.service.CheckLoginTokenService;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.network.api.schedulers.RxSchedulers;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.push.PushManager;
import com.app.meiyuan.social.SocialTools;
import com.app.meiyuan.ui.study.IdentityActivity;
import com.app.meiyuan.ui.welcome.HomeActivity;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.MD5Util;
import com.app.meiyuan.widgets.ClearEditText;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * All seven views are bound in intiView, so listeners and the watcher can use them only after
     * onCreate has called it.
     */
    private TextView titleText;
    ClearEditText etInputUser;
    ClearEditText etInputPass;
    TextView btnLogin;
    TextView tvForgotPass;
    TextView tvRegister;
    /**
     * Checkbox whose checked state chooses between showing and masking the password.
     */
    private CheckBox iv_eye;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Logs the page-view analytics event, binds the views, then registers with EventBus. The
        // matching unregister is in onDestroy, so events keep arriving while the screen is in the
        // background.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        UMEventActionUtils.uMEventAction(this, "browse_login_page");
        intiView();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Calls release on the UMShareAPI instance for this activity and unregisters from
        // EventBus, balancing the registration in onCreate.
        super.onDestroy();
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(AccountObtainEvent event) {
        // An account was obtained elsewhere, so this screen closes without logging in itself.
        finish();
    }

    @Subscribe
    public void onEvent(RegisterSucceedEvent event) {
        // Registration finished elsewhere, so the login screen closes.
        finish();
    }

    /**
     * 忘记密码修改成功后，用新密码登录
     */
    @Subscribe
    public void onEvent(ForgotPassNeedCloseEvent event) {
        // Logs in with the phone and new password carried by the event. This path bypasses
        // onLoginClick, so it skips that method's trimming and empty-field check.
        sendLoginRequest(event.phone, event.pass);
    }

    /**
     * The back arrow only finishes. Both the register text and the top-right image open
     * RegisterActivity through onRegisterClick. The three social rows share this activity's
     * onClick, which dispatches by view id. The register image's Glide request uses the current
     * time as its signature, so the cache key differs on every load.
     */
    private void intiView() {
        titleText = (TextView) findViewById(R.id.tv_titlebar_title);
        titleText.setText("登录");
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //忘记密码
        tvForgotPass = (TextView) findViewById(R.id.tv_forgot_pass);
        tvForgotPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onForgotPassClick();
            }
        });

        //注册
        tvRegister = (TextView) findViewById(R.id.tv_register);
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRegisterClick();
            }
        });

        //右上角注册按钮
        ImageView toRegisterImv = (ImageView) findViewById(R.id.to_register_imv);
        toRegisterImv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRegisterClick();
            }
        });
        //设置右上角注册图片
        Glide.with(this)
                .load(Backend.url("https://img.artapp.example/cms/icons/zhuce.png"))
                .signature(new StringSignature(System.currentTimeMillis() + ""))//每次都重新加载, 不使用缓存
                .into(toRegisterImv);

        //qq登录
        findViewById(R.id.ll_login_qq).setOnClickListener(this);
        //微博登录
        findViewById(R.id.ll_login_weibo).setOnClickListener(this);
        //微信登录
        findViewById(R.id.ll_login_weixin).setOnClickListener(this);
        //用户名
        etInputUser = (ClearEditText) findViewById(R.id.et_input_user);
        //密码
        etInputPass = (ClearEditText) findViewById(R.id.et_input_pass);
        btnLogin = (TextView) findViewById(R.id.btn_login);
        // Only the password field gets the watcher, so the button state is recomputed on password
        // edits alone.
        etInputPass.addTextChangedListener(textWatcher);

        iv_eye = (CheckBox) findViewById(R.id.look_pass);
        iv_eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches put the cursor at the end of the text after swapping the
                // transformation, so typing continues where it stopped.
                if (iv_eye.isChecked()) {
                    etInputPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 显示密码
                    Editable etable = etInputPass.getText();
                    Selection.setSelection(etable, etable.length());
                } else {
                    etInputPass.setTransformationMethod(PasswordTransformationMethod.getInstance());// 隐藏密码
                    Editable etable = etInputPass.getText();
                    Selection.setSelection(etable, etable.length());
                }
            }
        });

    }

    /**
     * Enables the login button only when both trimmed fields are non-empty: yellow background,
     * dark text, focusable, and a new click listener that logs analytics, hides the keyboard and
     * calls onLoginClick. For example, a user field of "  " trims to "" and leaves the button in
     * its white, unfocusable state. onLoginClick repeats the empty check before any request is
     * sent.
     */
    private void initDefaultTextAndPass() {
        String user = etInputUser.getText().toString().trim();
        String pass = etInputPass.getText().toString().trim();
        if (!"".equals(user) && !"".equals(pass)) {
            btnLogin.setBackgroundResource(R.drawable.yuanjiao_shape_yellow);
            btnLogin.setTextColor(getResources().getColor(R.color.color_black_333333));
            btnLogin.setFocusable(true);
            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMEventActionUtils.uMEventAction(LoginActivity.this, "click_login_action");
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etInputPass.getWindowToken(), 0);
                    onLoginClick();
                }
            });
        } else {
            btnLogin.setBackgroundResource(R.drawable.yuanjiao_shape_white);
            btnLogin.setTextColor(getResources().getColor(R.color.white));
            btnLogin.setFocusable(false);
        }
    }

    /**
     * Created as a field initializer, which runs before onCreate, so it is non-null when intiView
     * attaches it.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        // Runs on every change to the password text. The other two callbacks are empty.
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            initDefaultTextAndPass();
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Reads and trims both fields again. If either is empty it shows a toast; otherwise it sends
     * the password login.
     */
    private void onLoginClick() {
        String user = etInputUser.getText().toString().trim();
        String pass = etInputPass.getText().toString().trim();
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(pass)) {
            LToast.showToast("用户名或者密码不能为空");
        } else {
            sendLoginRequest(user, pass);
        }
    }

    /**
     * 登陆请求
     */
    private void sendLoginRequest(String user, String pass) {
        // Builds a GET to /user/normal_login with the phone as umobile and the MD5 of the
        // password, so the plain password is not sent as a query parameter. The response is parsed
        // into UserInfoObject and routed to success or failed.
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artapp.example";
        builder.path = "/user/normal_login";
        builder.addGetParameter("umobile", user);
        builder.addGetParameter("password", MD5Util.encode(pass));
        HttpUtil.get(builder, new ParsedHttpResponseHandler<UserInfoObject>() {

            @Override
            public void success(UserInfoObject obj) {
                // Token and uid are stored first. sendUserStatue reads the session back from
                // AccountManager, so it has to run after this call.
                AccountManager manager = AccountManager.getInstance();
                manager.login(LoginActivity.this, obj.data.token, obj.data.uid);//保存账号登陆信息
                // The coin toast appears only when cointask exists and cointcount parses to a
                // positive number. For example, "5" shows "+5", while "0" falls back to the plain
                // success toast.
                if (obj.data.cointask != null && !TextUtils.isEmpty(obj.data.cointask.cointcount) && Integer.parseInt(obj.data.cointask.cointcount) > 0) {
                    AppUtils.ToastUtil.showCoinToast(LoginActivity.this, "每日登录", "+" + obj.data.cointask.cointcount);//金币
                } else {
                    LToast.showToast("登录成功");
                }
                // Has to come before setUserProfession and toMainPager, which both read these
                // details back through getUserData.
                AccountManager.getInstance().setUserData(obj.data);//保存用户数据
                //features标志位判断; &:按位与, 两个都为1, 则置1
                if (((obj.data.featureflag & 1) != 1 || obj.data.role_type == 2) && obj.data.role_type != 2 && obj.data.ukind != 1 && obj.data.ukind_verify != 1) {
                    sendUserStatue();
                    setUserProfession();
                }
                // Posted as sticky, so a subscriber that registers later still receives the latest
                // RefreshHomeEvent.
                EventBus.getDefault().postSticky(new RefreshHomeEvent(true));//广播,更新自己界面数据

                LoginStateActionEvent event = new LoginStateActionEvent();
                event.setLoginState(0);
                EventBus.getDefault().post(event);
                dismissProgressDialog();
                // Only an account that AccountManager reports as logged in, with stored user data,
                // is routed. Otherwise the screen just closes.
                if (AccountManager.getInstance().isLogin()) {
                    UserInfoObject.UserInfoContent mUser = AccountManager.getInstance().getUserData();
                    if (mUser != null) {
                        toMainPager(mUser);
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                // finish() only schedules the close, so these lines still run after routing. They
                // start the token-check service, bind push with the new token and uid, and post a
                // plain "reload" string on EventBus.
                LoginActivity.this.startService(new Intent(LoginActivity.this, CheckLoginTokenService.class));
                PushManager.getInstance().sendBindRequest(obj.data.token, obj.data.uid);//绑定别名和uid
                EventBus.getDefault().post("reload");

            }

            @Override
            public void failed(UserInfoObject obj, String failedMessage, String response) {
                // With no parsed body, the base handler deals with the failure. errno 802 and 807
                // get their own toasts for a wrong password and an unknown phone. Any other code
                // falls back to the base handler.
                if (obj == null) {
                    super.failed(obj, failedMessage, response);
                } else {
                    switch (obj.errno) {
                        case 802:
                            LToast.showToast("密码错误，请重新输入");
                            break;
                        case 807:
                            LToast.showToast("手机号不存在");
                            break;
                        default:
                            super.failed(obj, failedMessage, response);
                            break;
                    }
                }
            }
        });
    }

    /**
     * 根据用户信息跳转首页或完善信息界面
     */
    private void toMainPager(UserInfoObject.UserInfoContent mUser) {
        // Picks the next screen from bit 0 of featureflag, ukind and role_type. Branches are
        // tested in order, so each later branch sees only accounts the earlier ones rejected. A
        // location counts as missing when provinceid, city_id or area_id is empty or "0". This
        // first branch covers bit 0 clear, ukind 0 and role_type not 2.
        if ((AccountManager.getInstance().getUserData().featureflag & 1) == 0 && AccountManager.getInstance().getUserData().ukind == 0 && AccountManager.getInstance().getUserData().role_type != 2) {
            //如果学习信息为空, 跳转完善学习信息界面
            if (TextUtils.isEmpty(mUser.provinceid) || TextUtils.isEmpty(mUser.city_id) || TextUtils.isEmpty(mUser.area_id) || TextUtils.isEmpty(mUser.professionid) || "0".equals(mUser.provinceid) || "0".equals(mUser.city_id) || "0".equals(mUser.area_id)) {
                // A missing location or an empty professionid sends the user to IdentityActivity.
                // The "SplashActivity" extra goes with the intent.
                Intent intent1 = new Intent(this, IdentityActivity.class);
                intent1.putExtra("from_pager", "SplashActivity");
                startActivity(intent1);
                finish();
            } else {
                //专业id为5、6、7时直接进入首页, 其余需要学校信息
                if (mUser.professionid.equals("7") || mUser.professionid.equals("5") || mUser.professionid.equals("6")) {
                    startActivity(new Intent(this, HomeActivity.class));
                    finish();
                } else {
                    // && binds tighter than ||, so this reads as (school_id set and not "0") or
                    // school set. For example, school_id "0" with school "X" still opens
                    // HomeActivity, while both empty opens IdentityActivity.
                    if (!TextUtils.isEmpty(mUser.school_id) && !"0".equals(mUser.school_id) || !TextUtils.isEmpty(mUser.school)) {
                        startActivity(new Intent(this, HomeActivity.class));
                        finish();
                    } else {
                        Intent intent1 = new Intent(this, IdentityActivity.class);
                        intent1.putExtra("from_pager", "SplashActivity");
                        startActivity(intent1);
                        finish();
                    }
                }
            }
        } else if ((AccountManager.getInstance().getUserData().featureflag & 1) == 1 && AccountManager.getInstance().getUserData().role_type != 2) {
            if (TextUtils.isEmpty(mUser.provinceid) || TextUtils.isEmpty(mUser.city_id) || TextUtils.isEmpty(mUser.area_id) || "0".equals(mUser.provinceid) || "0".equals(mUser.city_id) || "0".equals(mUser.area_id)) {
                Intent intent1 = new Intent(this, IdentityActivity.class);
                intent1.putExtra("from_pager", "SplashActivity");
                startActivity(intent1);
                finish();
            } else {
                finish();
            }
        } else if (AccountManager.getInstance().getUserData().role_type == 2) {
            if (TextUtils.isEmpty(mUser.provinceid) || TextUtils.isEmpty(mUser.city_id) || TextUtils.isEmpty(mUser.area_id) || "0".equals(mUser.provinceid) || "0".equals(mUser.city_id) || "0".equals(mUser.area_id)) {
                Intent intent1 = new Intent(this, IdentityActivity.class);
                intent1.putExtra("from_pager", "SplashActivity");
                startActivity(intent1);
                finish();
            } else {
                finish();
            }
        } else if (mUser.role_type == 3) {
            if (TextUtils.isEmpty(mUser.provinceid) || TextUtils.isEmpty(mUser.city_id) || TextUtils.isEmpty(mUser.area_id) || "0".equals(mUser.provinceid) || "0".equals(mUser.city_id) || "0".equals(mUser.area_id)) {
                Intent intent1 = new Intent(this, IdentityActivity.class);
                intent1.putExtra("from_pager", "SplashActivity");
                startActivity(intent1);
                finish();
            } else {
                finish();
            }
        } else {
            // Remaining accounts have bit 0 clear, role_type neither 2 nor 3, and ukind not 0.
            // When ukind or ukind_verify is 1, a complete location just closes the screen.
            // Otherwise the first branch's profession and school rules apply.
            if (AccountManager.getInstance().getUserData().ukind == 1 || AccountManager.getInstance().getUserData().ukind_verify == 1) {
                if (!TextUtils.isEmpty(mUser.provinceid) && !"0".equals(mUser.provinceid) && !TextUtils.isEmpty(mUser.city_id) && !"0".equals(mUser.city_id) && !TextUtils.isEmpty(mUser.area_id) && !"0".equals(mUser.area_id)) {
                    finish();
                } else {
                    Intent intent1 = new Intent(this, IdentityActivity.class);
                    intent1.putExtra("from_pager", "SplashActivity");
                    startActivity(intent1);
                    finish();
                }

            } else {
                if (TextUtils.isEmpty(mUser.provinceid) || "0".equals(mUser.provinceid) || TextUtils.isEmpty(mUser.city_id) || "0".equals(mUser.city_id) || TextUtils.isEmpty(mUser.area_id) || "0".equals(mUser.area_id) || TextUtils.isEmpty(mUser.professionid)) {
                    Intent intent1 = new Intent(this, IdentityActivity.class);
                    intent1.putExtra("from_pager", "SplashActivity");
                    startActivity(intent1);
                    finish();
                } else {
                    //专业id为5、6、7时直接进入首页, 其余需要学校信息
                    if (mUser.professionid.equals("7") || mUser.professionid.equals("5") || mUser.professionid.equals("6")) {
                        startActivity(new Intent(this, HomeActivity.class));
                        finish();
                    } else {
                        // Same precedence as the first branch: a non-"0" school_id or any school
                        // name is enough for HomeActivity.
                        if (!TextUtils.isEmpty(mUser.school_id) && !mUser.school_id.equals("0") || !TextUtils.isEmpty(mUser.school)) {
                            startActivity(new Intent(this, HomeActivity.class));
                            finish();
                        } else {
                            Intent intent1 = new Intent(this, IdentityActivity.class);
                            intent1.putExtra("from_pager", "SplashActivity");
                            startActivity(intent1);
                            finish();
                        }
                    }
                }
            }
        }
    }

    /**
     * 忘记密码按钮点击
     */
    private void onForgotPassClick() {
        openActivity(ForgotPassActivity.class);
    }

    /**
     * 注册按钮点击
     */
    private void onRegisterClick() {
        openActivity(RegisterActivity.class);
    }

    @Override
    public void onClick(View view) {
        // Each social row authorizes through SocialTools. On success it hands the returned
        // SocialLoginInfo to sendThirdLoginRequest; on error it shows only an authorization-failed
        // toast. Ids not listed fall through with no action.
        switch (view.getId()) {
            case R.id.ll_login_qq:
                SocialTools.getInstance().doOauthQQ(this, new SocialTools.ProxyOauthListener() {
                    @Override
                    public void onSuccess(SocialLoginInfo value, String socialType) {
                        sendThirdLoginRequest(value);
                    }

                    @Override
                    public void onError(Exception e, String socialType) {
                        LToast.showToast("授权失败");
                    }
                });
                break;
            case R.id.ll_login_weibo:
                SocialTools.getInstance().doOauthWeibo(this, new SocialTools.ProxyOauthListener() {
                    @Override
                    public void onSuccess(SocialLoginInfo value, String socialType) {
                        sendThirdLoginRequest(value);
                    }

                    @Override
                    public void onError(Exception e, String socialType) {
                        LToast.showToast("授权失败");
                    }
                });
                break;
            case R.id.ll_login_weixin:
                // Only the WeChat path sets a UMShareConfig, which asks for authorization when
                // fetching user info, before it starts its OAuth.
                UMShareConfig config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);
                config.setSinaAuthType(1);
                UMShareAPI.get(this).setShareConfig(config);
                SocialTools.getInstance().doOauthWeixin(this, new SocialTools.ProxyOauthListener() {
                    @Override
                    public void onSuccess(SocialLoginInfo value, String socialType) {
                        sendThirdLoginRequest(value);
                    }

                    @Override
                    public void onError(Exception e, String socialType) {
                        LToast.showToast("授权失败");
                    }
                });
                break;
        }
    }

    /**
     * Posts the social profile to the third-party login endpoint: avatar URL, screen name, the
     * provider id as oauth_key, and oauth_type. unionid is added only when oauth_type is "weixin".
     * Success stores the session like the password login but skips the user data, the home sync
     * and routing.
     */
    private void sendThirdLoginRequest(final SocialLoginInfo info) {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artapp.example";
        builder.path = "/v2_3_2/user/third_part_login";
        builder.addPostParameter("avatar", info.profile_image_url);
        builder.addPostParameter("sname", info.screen_name);
        builder.addPostParameter("oauth_key", info.id);
        builder.addPostParameter("oauth_type", info.oauth_type);
        //微信登录时附带unionid
        if ("weixin".equals(info.oauth_type)) {
            builder.addPostParameter("unionid", info.unionid);
        }
        HttpUtil.post(builder, new ParsedHttpResponseHandler<UserInfoObject>() {
            @Override
            public void success(UserInfoObject obj) {
                AccountManager manager = AccountManager.getInstance();
                manager.login(LoginActivity.this, obj.data.token, obj.data.uid);//保存账号登陆信息
                // Unlike the password login, any nonzero parsed count shows the coin toast here.
                if (obj.data.cointask != null && !TextUtils.isEmpty(obj.data.cointask.cointcount) && Integer.parseInt(obj.data.cointask.cointcount) != 0) {
                    AppUtils.ToastUtil.showCoinToast(LoginActivity.this, "每日登录", "+" + obj.data.cointask.cointcount);//金币
                } else {
                    LToast.showToast("登录成功");
                }
                LoginStateActionEvent event = new LoginStateActionEvent();
                event.setLoginState(0);
                EventBus.getDefault().post(event);
                // Closes the screen 2000 ms after success instead of routing through toMainPager.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);
            }

            @Override
            public void failed(UserInfoObject obj, String failedMessage, String response) {
                super.failed(obj, failedMessage, response);
                if (obj == null) {
                    super.failed(obj, failedMessage, response);
                } else if (obj.errno == 809) {
                    // errno 809 opens UniteLoginActivity with the same social fields in a bundle,
                    // using the keys as written, including "avater", and then closes this screen.
                    // Other error codes get only the base handling.
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(LoginActivity.this, UniteLoginActivity.class);
                    bundle.putString("avater", info.profile_image_url);
                    bundle.putString("sname", info.screen_name);
                    bundle.putString("oauth_type", info.oauth_type);
                    bundle.putString("oauth_key", info.id);
                    bundle.putString("unionid", info.unionid);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }

            }
        });
    }

    /**
     * 用户登录后设置首页专业
     */
    private void sendUserStatue() {
        // Posts the profession id stored in BaseApplication under "home_id", together with the
        // current session token. The success callback does nothing, and failures go to the base
        // handler.
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artapp.example";
        builder.path = "/v3_0_2/home/set_homeprofession";
        builder.addPostParameter("professionid", BaseApplication.getInstance().getData("home_id"));
        builder.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(builder, new ParsedHttpResponseHandler<UserInfoObject>() {

            @Override
            public void success(UserInfoObject obj) {

            }

            @Override
            public void failed(UserInfoObject obj, String failedMessage, String response) {
                super.failed(obj, failedMessage, response);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to UMShareAPI after the base class has handled it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets UMShareAPI write its own state into the same bundle.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    /**
     * 设置用户专业信息
     */
    private void setUserProfession() {
        // Calls apiService.setUserProfession with the uid only when the user is logged in and both
        // professionid and provinceid are non-empty. switchThread applies the schedulers. All
        // three subscriber callbacks are empty, so the result and any error are ignored.
        if (AccountManager.getInstance().isLogin()) {
            UserInfoObject.UserInfoContent mUserInfo = AccountManager.getInstance().getUserData();
            String mProfessionId = mUserInfo.professionid;
            String mProvinceId = mUserInfo.provinceid;
            if (!TextUtils.isEmpty(mProfessionId) && !TextUtils.isEmpty(mProvinceId) && AccountManager.getInstance().isLogin()) {
                HttpManager.getInstance().apiService.setUserProfession(mProfessionId, AccountManager.getInstance().getUserId(), mProvinceId)
                        .compose(RxSchedulers.<UserInfoObject>switchThread())
                        .subscribe(new Subscriber<UserInfoObject>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onNext(UserInfoObject userInfoObject) {

                            }
                        });
            }
        }
    }
}
