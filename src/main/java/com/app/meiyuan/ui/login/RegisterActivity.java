/*
 * Registers a new account by phone number, optionally tied to a third-party sign-in whose details
 * arrive as intent extras. The send-code button checks the phone format and opens an image-code
 * dialog. That dialog's result drives sendCodeRequest, and only a successful reply starts the
 * 60-second countdown that locks the button. Watchers on the code and password fields re-run
 * initDefaultTextAndPass, which styles the register button and attaches its click handler. A click
 * validates the form, shows a spinner and posts the registration; success logs in and opens
 * profile completion, while error 803 can offer account linking. The EventBus registration in
 * onCreate is paired with unregistering in onDestroy, and either account event closes the screen.
 */
package com.app.meiyuan.ui.login;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.account.AccountObtainEvent;
import com.app.meiyuan.account.RegisterSucceedEvent;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.AppManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.BaseObject;
import com.app.meiyuan.bean.RegisterObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.config.ErrorResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.http.ParsedHttpResponseHandler;
import com.app.meiyuan.mvp.framework.event.NewUserWelfareEvent;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.ui.personal.AboutUsActivity;
import com.app.meiyuan.util.ImageCodeDialog;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.MD5Util;
import com.app.meiyuan.util.RegularCheckUIDUtil;
import com.app.meiyuan.util.StringCheckUtil;
import com.app.meiyuan.widgets.ClearEditText;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity {


    /**
     * Created anew for each submission in onRegisterClick and dismissed by both register callbacks
     * and by onPause; it stays null until the first submission, which is why onPause checks it.
     */
    private ProgressDialog progressDialog;

    /**
     * 手机号
     */
    private ClearEditText etInputPhone;
    /**
     * 密码
     */
    private EditText etInputPass;
    //验证码
    private ClearEditText etInputCode;
    /**
     * 注册
     */
    private TextView btnRegister;
    /**
     * 发送验证码
     */
    private Button btnSendCode;

    /**
     * 看密码
     */
    private CheckBox iv_eye;
    /**
     * 同意协议
     */
    private CheckBox btn_agree;
    /**
     * 标题栏标题
     */
    private TextView titleText;
    /**
     * 倒计时
     */
    private MyCountDownTimer countDownTimer;
    private LayoutInflater inflater;
    //注册的名字
    private String sname, avater, genderid;
    /**
     * Hint line shown in initView when the screen is reached from a third-party sign-in, with
     * wording picked from oauth_type.
     */
    private TextView tv_tishi;
    /**
     * 第三方登录类型
     */
    private String oauth_type;
    /**
     * 第三方登陆产生的key值
     */
    private String oauth_key, unionid;

    /**
     * Static, so every instance of this class shares these; onRegisterClick overwrites them with
     * the raw field text on each submit, before validation runs.
     */
    protected static String phone, pass;
    /**
     * Holds the most recently shown image-code dialog so the send-code callbacks can close it;
     * showCodeDialog replaces it every time.
     */
    private ImageCodeDialog editCodeDialog;
    private String imgCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UMEventActionUtils.uMEventAction(this, "browse_register_page");
        setContentView(R.layout.activity_register);
        // Must run before initView, because initView reads oauth_type to decide whether and how
        // the hint line is shown.
        getIntentData();
        initView();
        // Registration here is undone in onDestroy; while registered, either onEvent handler can
        // finish this screen.
        EventBus.getDefault().register(this);
    }

    /**
     * Copies the third-party sign-in details from the extras; without extras all six fields stay
     * null, and they are later sent as registration parameters and passed on to
     * RelevanceAccountActivity.
     */
    public void getIntentData() {
        //接收传过来的值
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            avater = bundle.getString("avater");
            sname = bundle.getString("sname");
            genderid = bundle.getString("genderid");
            oauth_type = bundle.getString("oauth_type");
            oauth_key = bundle.getString("oauth_key");
            unionid = bundle.getString("unionid");
        }
    }

    @Override
    protected void onPause() {
        // Closes the spinner whenever the screen leaves the foreground, for example when profile
        // completion is opened after a successful registration.
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(AccountObtainEvent event) {
        // Finishes this screen when the app reports that an account was obtained, so the
        // registration form is not left behind it.
        finish();
    }

    @Subscribe
    public void onEvent(RegisterSucceedEvent event) {
        finish();
    }

    /**
     * Binds every view and wires the listeners; the register button gets no click handler here,
     * only once initDefaultTextAndPass first sees all three fields filled.
     */
    private void initView() {
        inflater = LayoutInflater.from(this);
        //跳转到注册协议
        findViewById(R.id.goto_xieyi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转到关于我们
                Intent intent = new Intent(RegisterActivity.this, AboutUsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("set_comman_type", 1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        titleText = (TextView) findViewById(R.id.tv_titlebar_title);
        titleText.setText("注册");
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etInputPhone = (ClearEditText) findViewById(R.id.et_input_phone);
        btnSendCode = (Button) findViewById(R.id.btn_send_code);
        btnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed number is used both for the format check and for the request, so
                // surrounding spaces never reach the server.
                String phoneNum = etInputPhone.getText().toString().trim();

                if (!RegularCheckUIDUtil.checkMobilePhone(phoneNum)) {

                    LToast.showToast("电话号码不符合格式要求");
                } else {
                    // The dialog collects an image code; onResult forwards that code with the
                    // phone number to sendCodeRequest, and onDismiss closes the dialog held in
                    // editCodeDialog.
                    showCodeDialog(phoneNum, new ImageCodeDialog.OnDialogListener() {
                        @Override
                        public void onResult(String mContent) {
                            sendCodeRequest(phoneNum, mContent);
                        }

                        @Override
                        public void onDismiss() {
                            dismissCodeDialog();
                        }
                    });
                }
            }
        });
        etInputCode = (ClearEditText) findViewById(R.id.et_input_code);
        etInputPass = (EditText) findViewById(R.id.et_input_pass);
        btnRegister = (TextView) findViewById(R.id.btn_register);
        // Each change to the code text re-runs initDefaultTextAndPass, which reads all three
        // inputs together.
        etInputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                initDefaultTextAndPass();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etInputPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                initDefaultTextAndPass();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        btn_agree = (CheckBox) findViewById(R.id.btn_agree);

        // 看密码
        iv_eye = (CheckBox) findViewById(R.id.look_pass);
        iv_eye.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // After switching between plain and masked display, the cursor is moved to the end
                // of the text; for example, with "abc12345" the selection is set to index 8.
                if (iv_eye.isChecked()) {
                    etInputPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    Editable etable = etInputPass.getText();
                    Selection.setSelection(etable, etable.length());

                } else {
                    etInputPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    Editable etable = etInputPass.getText();
                    Selection.setSelection(etable, etable.length());
                }
            }
        });
        tv_tishi = (TextView) findViewById(R.id.tv_tishi);
        // The three known types each set their own wording; any other value that is not the empty
        // string makes the hint visible and keeps the text from the layout.
        if (!"".equals(oauth_type)) {
            tv_tishi.setVisibility(View.VISIBLE);
            if ("weixin".equals(oauth_type)) {
                tv_tishi.setText("关联认证后，您的微信账号和手机号码都可以登陆");
            } else if ("weibo".equals(oauth_type)) {
                tv_tishi.setText("关联认证后，您的微博账号和手机号码都可以登陆");
            } else if ("qq".equals(oauth_type)) {
                tv_tishi.setText("关联认证后，您的QQ账号和手机号码都可以登陆");
            }
        } else {
            tv_tishi.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new dialog on each call and shows it through the support fragment manager under the
     * tag "ImageCodeDialog".
     */
    public void showCodeDialog(String phoneNum, ImageCodeDialog.OnDialogListener onDialogListener) {
        editCodeDialog = new ImageCodeDialog(phoneNum, onDialogListener);
        editCodeDialog.show(getSupportFragmentManager(), "ImageCodeDialog");
    }

    /**
     * Does nothing if no dialog has been shown yet.
     */
    public void dismissCodeDialog() {
        if (editCodeDialog != null) {
            editCodeDialog.dismiss();
        }
    }

    /**
     * Switches the register button between an inactive look (white background, white text, not
     * focusable) and an active look (yellow background, dark text, focusable). The fields are
     * trimmed, so a field holding only spaces counts as empty: phone "13800000000", password "   "
     * and code "1234" give the inactive look.
     */
    private void initDefaultTextAndPass() {
        if ("".equals(etInputPhone.getText().toString().trim()) ||
                "".equals(etInputPass.getText().toString().trim()) ||
                "".equals(etInputCode.getText().toString().trim())) {
            btnRegister.setBackgroundResource(R.drawable.yuanjiao_shape_white);
            btnRegister.setTextColor(getResources().getColor(R.color.white));
            btnRegister.setFocusable(false);

        } else {
            btnRegister.setBackgroundResource(R.drawable.yuanjiao_shape_yellow);
            btnRegister.setTextColor(getResources().getColor(R.color.color_black_333333));
            btnRegister.setFocusable(true);
            // A fresh listener replaces the previous one on every qualifying change; a click logs
            // the analytics event first and then runs onRegisterClick.
            btnRegister.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMEventActionUtils.uMEventAction(RegisterActivity.this, "click_register_action");
                    onRegisterClick();
                }
            });
        }
    }

    /**
     * 发送验证码成功后开始倒计时
     */
    private void onSendCodeClick() {
        // With 60001 ms in total and ticks every 1000 ms, the first onTick sees just over 60000 ms
        // left, so the integer division in the label starts at 60 rather than 59.
        countDownTimer = new MyCountDownTimer(60001, 1000);//构造CountDownTimer对象
        countDownTimer.start();//开始计时
        // Greys out the button and blocks clicks; MyCountDownTimer.onFinish restores both.
        btnSendCode.setBackgroundResource(R.color.color_a9a9a9);
        btnSendCode.setClickable(false);

    }


    /**
     * 发送验证码
     */
    private void sendCodeRequest(String phone, String imageCode) {
        final HttpRequestParam requestParam = new HttpRequestParam();
        requestParam.scheme = "https";
        requestParam.host = "api.artapp.example";
        requestParam.path = "/v3_2_5/sms/send";
        requestParam.addGetParameter("umobile", phone);
        requestParam.addGetParameter("img_code", imageCode);
        requestParam.addGetParameter("type", "reg");
        // The toast, closing the dialog and starting the countdown happen only after the server
        // accepts the request. On failure the dialog is closed too, but no countdown starts, so
        // the send button stays clickable.
        HttpUtil.get(requestParam, new ParsedHttpResponseHandler<BaseObject>() {
            @Override
            public void success(BaseObject obj) {
                LToast.showToast("验证码已发送，请查收");
                dismissCodeDialog();
                onSendCodeClick();
            }

            @Override
            public void failed(BaseObject obj, String failedMessage, String response) {
                // With no parsed object, the base handler's default failure path is used;
                // otherwise the server's errno is passed to ErrorResponseHandler.
                if (obj == null) {
                    super.failed(obj, failedMessage, response);
                } else {
                    //发送失败后逻辑
                    ErrorResponseHandler.handleError(obj.errno);
                }
                dismissCodeDialog();
            }
        });

    }

    /**
     * 注册
     */
    private void onRegisterClick() {

        // Unlike the send-code path, these values are not trimmed. The checks run in order (too
        // short, too long, agreement unticked) and only the first failing one shows its toast,
        // with nothing sent; a 7-character password gets the length toast even if the box is
        // unticked.
        phone = etInputPhone.getText().toString();
        String code = etInputCode.getText().toString();
        pass = etInputPass.getText().toString();

        // Length is measured by StringCheckUtil.getLength, and the password must fall in the range
        // 8 to 16 inclusive.
        if (StringCheckUtil.getLength(pass) < 8) {
            LToast.showToast("密码长度最小不能少于8个字符");

        } else if (StringCheckUtil.getLength(pass) > 16) {
            LToast.showToast("密码长度最多不能多于16个字符");

        } else if (!btn_agree.isChecked()) {
            LToast.showToast("请阅读注册协议，并同意");

        } else {
            // A new spinner is created for each submission; it is dismissed by both request
            // callbacks and by onPause.
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("请稍候...");
            progressDialog.show();
            //注册服务
            sendRegisterRequest(phone, code, pass);
        }

    }

    /**
     * Posts the registration form. The password goes out only as MD5Util.encode(pass), and the
     * third-party fields read in getIntentData are sent alongside the phone number and captcha.
     */
    private void sendRegisterRequest(String phone, String code, String pass) {
        HttpRequestParam requestParam = new HttpRequestParam();
        requestParam.scheme = "https";
        requestParam.host = "api.artapp.example";
        requestParam.path = "/v2_3_2/user/register";
        requestParam.addPostParameter("umobile", phone);
        requestParam.addPostParameter("password", MD5Util.encode(pass));
        requestParam.addPostParameter("captcha", code);
        requestParam.addPostParameter("oauth_type", oauth_type);
        requestParam.addPostParameter("oauth_key", oauth_key);
        requestParam.addPostParameter("unionid", unionid);
        requestParam.addPostParameter("sname", sname);
        // qd carries the install channel read from the application's manifest meta-data under the
        // key UMENG_CHANNEL.
        requestParam.addPostParameter("qd", AppManager.getInstance().getAppMetaData(getApplicationContext(), "UMENG_CHANNEL"));
        requestParam.addPostParameter("avatar", avater);
        requestParam.addPostParameter("genderid", genderid);
        HttpUtil.post(requestParam, new ParsedHttpResponseHandler<RegisterObject>() {
            @Override
            public void success(final RegisterObject obj) {
                progressDialog.dismiss();
                //登录通用方法
                AccountManager.getInstance().login(RegisterActivity.this, obj.data.token, obj.data.uid + "");
                if (obj.data != null) {
                    // A plain success toast is shown when there is no coin task or its count is 0
                    // or less; otherwise the coin toast shows the count with a plus sign, so a
                    // count of "20" is shown as "+20".
                    if (obj.data.cointask == null || Integer.parseInt(obj.data.cointask.cointcount) <= 0) {
                        LToast.showToast("注册成功");
                    } else {
                        AppUtils.ToastUtil.showCoinToast(RegisterActivity.this, "注册成功", "+" + obj.data.cointask.cointcount);
                    }

                }
                //注册成功后，跳转到完善个人资料
                Bundle bundle = new Bundle();
                // Profile completion always receives uid and phone, while sname and avater are
                // added only when they are non-empty.
                bundle.putLong("uid", obj.data.uid);
                if (!TextUtils.isEmpty(sname)) {
                    bundle.putString("sname", sname);
                }
                bundle.putString("phone", phone);
                if (!TextUtils.isEmpty(avater))
                    bundle.putString("avater", avater);
                openActivity(PersonInformationActivity.class, bundle);

                // Posted as sticky, so a subscriber that registers after this screen finishes
                // still receives it.
                NewUserWelfareEvent welfareEvent = new NewUserWelfareEvent();
                EventBus.getDefault().postSticky(welfareEvent);
                finish();
            }

            @Override
            public void failed(final RegisterObject obj, String failedMessage, String response) {
                progressDialog.dismiss();
                if (obj == null) {
                    super.failed(obj, failedMessage, response);
                } else {
                    //注册失败后逻辑
                    switch (obj.errno) {
                        // With a third-party type, the user gets a dialog offering a phone call,
                        // closing, or linking the existing account; without one, a plain toast
                        // reports that the number is already registered.
                        case 803:
                            if (!TextUtils.isEmpty(oauth_type)) {
                                final Dialog dialog = new Dialog(RegisterActivity.this, R.style.DialogLoginTip);
                                View v = LayoutInflater.from(RegisterActivity.this).inflate(
                                        R.layout.go_relevance, null);
                                TextView tell_phone = (TextView) v.findViewById(R.id.tell_phone);
                                tell_phone.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Acp asks for CALL_PHONE first; onGranted checks the
                                        // permission again through ActivityCompat before starting
                                        // the dial intent, and a refusal only shows a toast.
                                        Acp.getInstance(RegisterActivity.this).request(new AcpOptions.Builder()
                                                        .setPermissions(Manifest.permission.CALL_PHONE)
                                                        .setDeniedMessage("访问电话需要拨打电话权限，如果您拒绝权限申请，将不能拨打，您可以去设置页面重新授权")
                                                        .build(),
                                                new AcpListener() {
                                                    @Override
                                                    public void onGranted() {
                                                        Intent intent = new
                                                                Intent(Intent.ACTION_DIAL, Uri.parse("tel:01000000000"));
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        if (ActivityCompat.checkSelfPermission(RegisterActivity.this,
                                                                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                                            startActivity(intent);
                                                        }
                                                    }

                                                    @Override
                                                    public void onDenied(List<String> permissions) {
                                                        LToast.showToast("权限被拒绝");
                                                    }
                                                });
                                    }
                                });
                                TextView yView = (TextView) v.findViewById(R.id.dialog_Y);
                                yView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                TextView tView = (TextView) v.findViewById(R.id.dialog_T);
                                tView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 跳转界面
                                        Bundle bundle = new Bundle();
                                        // Passes the trimmed phone number and all third-party
                                        // fields to the linking screen, then finishes this one.
                                        Intent intent = new Intent(RegisterActivity.this,
                                                RelevanceAccountActivity.class);
                                        bundle.putString("phone", etInputPhone.getText().toString().trim());
                                        bundle.putString("sname", sname);
                                        bundle.putString("avater", avater);
                                        bundle.putString("oauth_type", oauth_type);
                                        bundle.putString("oauth_key", oauth_key);
                                        bundle.putString("unionid", unionid);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                dialog.setContentView(v);
                                WindowManager.LayoutParams params = dialog
                                        .getWindow().getAttributes();
                                // The dialog is sized to 80% of the screen width and 60% of its
                                // height; on a 1080×1920 screen that is 864×1152 pixels.
                                params.width = (int) (Constants
                                        .getScreenWidth() * 0.8);
                                params.height = (int) (Constants
                                        .getScreenHeight() * 0.6);
                                dialog.getWindow().setAttributes(params);
                                dialog.show();
                                dialog.setCanceledOnTouchOutside(true);
                            } else {
                                LToast.showToast("该手机号已经注册");
                            }
                            break;
                        // 811 gets its own toast, and every other errno falls through to the base
                        // handler's default failure handling.
                        case 811:
                            LToast.showToast("第三方账号已绑定");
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
     * 发送验证码后的等待倒计时
     */
    public class MyCountDownTimer extends CountDownTimer {

        /**
         * An inner class so that it can reach btnSendCode. Each tick relabels the button and keeps
         * it unclickable until onFinish re-enables it.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the dark background, a plain resend label and clickability, so another code
            // can be requested through the same image-code flow.
            btnSendCode.setBackgroundResource(R.color.color_black_333333);
            btnSendCode.setText("重新发送");
            btnSendCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left are shown, rounded down; with 42500 ms remaining the label reads
            // "重新发送(42)".
            btnSendCode.setText("重新发送" + "(" + millisUntilFinished / 1000 + ")");
            btnSendCode.setClickable(false);
        }
    }


}
