/*
 * Provides a username and password login screen, along with entry points for QQ, Weibo and WeChat
 * authorization and links to the forgot-password and registration pages. startAction wires every
 * view once. A shared text watcher then restyles the login button and sets its click handler
 * whenever both fields contain non-blank text. A click hides the keyboard and passes the trimmed
 * credentials to the presenter. The presenter reports back through onSuccess, which stores the
 * session, shows a coin or success toast, sends a push binding request, broadcasts "reload" over
 * EventBus and closes the screen two seconds later.
 */
package com.app.meiyuan.mvp.framework.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.bean.SocialLoginInfo;
import com.app.meiyuan.bean.UserInfoObject;
import com.app.meiyuan.mvp.framework.base.BaseMVPActivity;
import com.app.meiyuan.mvp.framework.contract.LoginContract;
import com.app.meiyuan.mvp.framework.model.LoginModel;
import com.app.meiyuan.mvp.framework.presenter.LoginPresenter;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.push.PushManager;
import com.app.meiyuan.social.SocialTools;
import com.app.meiyuan.ui.login.ForgotPassActivity;
import com.app.meiyuan.ui.login.RegisterActivity;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.widgets.ClearEditText;

import org.greenrobot.eventbus.EventBus;

public class LoginMvpActivity extends BaseMVPActivity<LoginPresenter, LoginModel>
        implements LoginContract.View, View.OnClickListener {

    TextView tvForgotPass;
    TextView tvRegister;
    ClearEditText etInputUser;
    ClearEditText etInputPass;
    TextView btnLogin;
    /**
     * 标题
     */
    private TextView titleText;
    /**
     * 查看密码
     */
    private CheckBox iv_eye;

    /**
     * All view fields are assigned inside intiView, so nothing may read them before startAction
     * runs.
     */
    @Override protected void startAction(Bundle savedInstanceState) {
        intiView();
    }

    @Override protected int setContentLayout() {
        return R.layout.activity_login;
    }

    /**
     * Both values are trimmed, so input consisting only of spaces reaches the presenter as an
     * empty string, and leading or trailing spaces in a password are removed.
     */
    private void onLoginClick() {
        String user = etInputUser.getText().toString().trim();
        String pass = etInputPass.getText().toString().trim();
        mPresenter.login(user, pass);
    }

    /**
     * 初始化ui
     */
    private void intiView() {
        titleText = (TextView) findViewById(R.id.tv_titlebar_title);
        titleText.setText("登录");
        // The back arrow in the title bar simply finishes this activity.
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        tvForgotPass = (TextView) findViewById(R.id.tv_forgot_pass);
        tvForgotPass.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onForgotPassClick();
            }
        });
        tvRegister = (TextView) findViewById(R.id.tv_register);
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onRegisterClick();
            }
        });
        // These three rows use the activity itself as their listener; onClick below tells them
        // apart by view id.
        findViewById(R.id.ll_login_qq).setOnClickListener(this);
        findViewById(R.id.ll_login_weibo).setOnClickListener(this);
        findViewById(R.id.ll_login_weixin).setOnClickListener(this);
        etInputUser = (ClearEditText) findViewById(R.id.et_input_user);
        etInputPass = (ClearEditText) findViewById(R.id.et_input_pass);
        btnLogin = (TextView) findViewById(R.id.btn_login);
        // Both fields share one watcher, so an edit to either one re-checks whether both are
        // filled.
        etInputUser.addTextChangedListener(textWatcher);
        etInputPass.addTextChangedListener(textWatcher);
        iv_eye = (CheckBox) findViewById(R.id.look_pass);
        iv_eye.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Checked means the password is shown in plain text, and unchecked masks it again.
                // In both branches the cursor is then placed at the end of the text.
                if (iv_eye.isChecked()) {
                    etInputPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    Editable etable = etInputPass.getText();
                    Selection.setSelection(etable, etable.length());  //设置光标的位置
                } else {
                    etInputPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    Editable etable = etInputPass.getText();
                    Selection.setSelection(etable, etable.length());
                }
            }
        });
    }

    //监听文本框
    private TextWatcher textWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Runs on every character change in either field, so the button state follows the current
        // contents of both fields.
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            initDefaultTextAndPass();
        }

        @Override public void afterTextChanged(Editable s) {
        }
    };

    //控制按钮和键盘显示与否
    private void initDefaultTextAndPass() {
        // Both fields must be non-empty after trimming. For example, user "abc" with password " "
        // gives "" for the password, so the else branch runs.
        if (!"".equals(etInputUser.getText().toString().trim()) &&
                !"".equals(etInputPass.getText().toString().trim())) {
            btnLogin.setBackgroundResource(R.drawable.yuanjiao_shape_yellow);
            btnLogin.setTextColor(getResources().getColor(R.color.color_black_333333));
            btnLogin.setFocusable(true);
            // A new listener replaces the previous one on each qualifying keystroke, so only one
            // login handler is attached at a time.
            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    InputMethodManager imm =
                            (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Closes the soft keyboard using the password field's window token before the
                    // login request starts.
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
     * 忘记密码页面
     */
    private void onForgotPassClick() {
        Intent intent = new Intent(this, ForgotPassActivity.class);
        startActivity(intent);
    }

    /**
     * 注册页面
     */
    private void onRegisterClick() {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }


    /**
     * The presenter's loading start and end are shown as short toasts, "开始加载" and "加载完成", rather
     * than as a dialog.
     */
    @Override public void showDialog() {
        LToast.showToast("开始加载");
    }

    @Override public void hideDialog() {
        LToast.showToast("加载完成");
    }

    @Override public void showHintToast(String msg) {
        LToast.showToast(msg);
    }

    /**
     * Assumes obj.data is non-null. The session token and uid are saved before anything else, and
     * the same pair is reused for the push binding below.
     */
    @Override public void onSuccess(UserInfoObject obj) {
        AccountManager.getInstance().login(this, obj.data.token, obj.data.uid);
        // Integer.parseInt throws NumberFormatException if addcoincount is null or not a number. A
        // positive count such as "5" shows the daily login coin toast with "+" plus cointcount,
        // and the generic success toast is skipped.
        if (Integer.parseInt(obj.data.addcoincount) > 0) {
            AppUtils.ToastUtil.showCoinToast(LoginMvpActivity.this, "每日登录",
                    "+" + obj.data.cointask.cointcount);
        } else {
            LToast.showToast("登录成功");
            // Only bit 0 of featureflag is tested, so for example featureflag 3 gives 3 & 1 = 1.
            // The branches are checked in order and have empty bodies, so none of them changes
            // behaviour.
            if ((obj.data.featureflag & 0x01) == 1 && obj.data.role_type != 2) {
                //您的个人信息未完成，为了保障您的权益，请先完善信息。
            } else if (obj.data.role_type == 2) {
                //您的资料信息已提交，工作人员正在认证，请耐心等待认证结果。
            } else if (obj.data.ukind == 1) {
                //您的企业信息已提交，工作人员正在认证，请耐心等待认证结果。
            } else if (obj.data.ukind_verify != 1) {
                //您的个人信息未完善，请填写信息，完善个人简历。
            }
        }
        // The Handler is created on the UI thread, so finish runs on it two seconds later; the
        // push bind and the "reload" event below are sent immediately, before the screen closes.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                LoginMvpActivity.this.finish();
            }
        }, 2000);
        PushManager.getInstance().sendBindRequest(obj.data.token, obj.data.uid);
        // Any EventBus subscriber listening for String events receives "reload" once per
        // successful login.
        EventBus.getDefault().post("reload");
    }

    @Override public void onFail(String err) {

    }

    //点击加载第三方登录
    @Override public void onClick(View v) {
        // Each social option starts its own authorization flow. Every failure shows "授权失败", while
        // the success callbacks are empty, so a successful authorization triggers no login here.
        switch (v.getId()) {
            case R.id.ll_login_qq:
                SocialTools.getInstance()
                        .doOauthQQ(LoginMvpActivity.this, new SocialTools.ProxyOauthListener() {
                            @Override public void onSuccess(SocialLoginInfo value, String socialType) {
                            }

                            @Override public void onError(Exception e, String socialType) {
                                LToast.showToast("授权失败");
                            }
                        });
                break;
            case R.id.ll_login_weibo:
                SocialTools.getInstance().doOauthWeibo(LoginMvpActivity.this,
                        new SocialTools.ProxyOauthListener() {
                            @Override public void onSuccess(SocialLoginInfo value, String socialType) {

                            }

                            @Override public void onError(Exception e, String socialType) {
                                LToast.showToast("授权失败");
                            }
                        });
                break;
            case R.id.ll_login_weixin:
                SocialTools.getInstance()
                        .doOauthWeixin(LoginMvpActivity.this, new SocialTools.ProxyOauthListener() {
                            @Override public void onSuccess(SocialLoginInfo value, String socialType) {
                            }

                            @Override public void onError(Exception e, String socialType) {
                                LToast.showToast("授权失败");
                            }
                        });
                break;
        }

    }
}
