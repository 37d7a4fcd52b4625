/*
 * Password recovery screen: the user types a phone number and asks for an SMS code, then enters
 * the code and a new password and submits them. A successful code request starts a 60-second
 * countdown that keeps the send button disabled. The Next button is styled and given its click
 * listener by text watchers that check that phone and code are filled in. A successful submit
 * posts a ForgotPassNeedCloseEvent on EventBus; this activity subscribes to that event and
 * finishes itself. Registration happens in onCreate and unregistration in onDestroy.
 */
package com.app.meiyuan.ui.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.account.ForgotPassNeedCloseEvent;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.BaseObject;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.http.ParsedHttpResponseHandler;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.MD5Util;
import com.app.meiyuan.util.RegularCheckUIDUtil;
import com.app.meiyuan.util.StringCheckUtil;
import com.app.meiyuan.widgets.ClearEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 忘记密码(找回密码)页面
 */

public class ForgotPassActivity extends BaseActivity {

    private TextView titleText; // 标题

    ClearEditText etInputPhone; //输入手机号
    Button btnSendCode; //发送验证码按钮
    ClearEditText etInputCode; //输入验证码
    ClearEditText etInputPass; //输入密码
    TextView btnNext; //下一步按钮
    ImageView ivClose;
    private CheckBox iv_eye;

    /**
     * Created anew on each successful code request; its callbacks drive the send button's text and
     * clickability.
     */
    private MyCountDownTimer mc;
    /**
     * Created per submit in sendVerifyRequest; onPause dismisses it so a spinner is not left
     * showing once the screen leaves the foreground.
     */
    ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pass);
        // Must be registered before the submit can post the close event, and is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onPause() {
        // Null until the first submit, because the dialog is only built in sendVerifyRequest.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    void initView(){
        titleText = (TextView) findViewById(R.id.tv_titlebar_title);
        titleText.setText("找回密码");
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
                onSendCodeClick();
            }
        });
        etInputCode = (ClearEditText) findViewById(R.id.et_input_code);
        btnNext = (TextView) findViewById(R.id.btn_next);
        etInputPass = (ClearEditText) findViewById(R.id.et_input_pass);

        // Re-evaluates the Next button's state on every edit of the code field.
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

        // Also re-evaluates the Next button, although initDefaultTextAndPass itself only looks at
        // phone and code.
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


        iv_eye = (CheckBox) findViewById(R.id.look_pass);
        iv_eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox toggles its checked state before onClick runs, so isChecked already
                // reflects the new choice.
                if(iv_eye.isChecked()) {
                    // 若为选中状态，则显示密码
                    etInputPass.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    // Places the cursor after the last character once the transformation method
                    // changes, in both branches.
                    Editable etable = etInputPass.getText();
                    Selection.setSelection(etable, etable.length());
                } else {
                    // 否则隐藏密码
                    etInputPass.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    Editable etable = etInputPass.getText();
                    Selection.setSelection(etable, etable.length());
                }
            }
        });
    }

    /**
     * Both values are trimmed, so a phone field holding only spaces counts as empty and keeps the
     * button in the white, unfocusable style. Only when both are non-empty does the button turn
     * yellow and get the listener that runs onNextClick.
     */
    private void initDefaultTextAndPass() {
        String phone = etInputPhone.getText().toString().trim();
        String code = etInputCode.getText().toString().trim();
        if ("".equals(phone) || "".equals(code)) {
            btnNext.setBackgroundResource(R.drawable.yuanjiao_shape_white);
            btnNext.setTextColor(getResources().getColor(R.color.white));
            btnNext.setFocusable(false);
        } else {
            btnNext.setBackgroundResource(R.drawable.yuanjiao_shape_yellow);
            btnNext.setTextColor(getResources().getColor(R.color.black_333333));
            btnNext.setFocusable(true);
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNextClick();
                }
            });
        }
    }

    /**
     * Fires for the event posted after a successful reset and closes this screen.
     */
    @Subscribe
    public void onEvent(ForgotPassNeedCloseEvent event){
        finish();
    }

    private void onSendCodeClick() {
        String phoneNumber = etInputPhone.getText().toString().trim();
        // Accepts exactly 11 digits; anything else shows a toast and sends no request.
        if (!checkPhoneNumber(phoneNumber)) {
            LToast.showToast("电话号码不符合格式要求");
        } else {
            sendCodeRequest(phoneNumber);
        }
    }

    private boolean checkPhoneNumber(String phoneNumber) {
        // matches() must cover the whole string, so "1380013800" (10 digits) and "+8613800138000"
        // (leading '+') both fail.
        String regular = "\\d{11}";
        Pattern p = Pattern.compile(regular);
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }

    private void sendCodeRequest(final String phone) {
        HttpRequestParam params = new HttpRequestParam();
        params.scheme = "https";
        params.host = "api.artschool.example";
        params.path = "/v3_2_5/sms/get_back";
        // The phone goes as the umobile query parameter of a GET request.
        params.addGetParameter("umobile", phone);
        HttpUtil.get(params, new ParsedHttpResponseHandler<BaseObject>() {
            @Override
            public void success(BaseObject result) {
                // The countdown and the disabling of the button happen only after the server
                // reports success.
                LToast.showToast("验证码已发送，请查收");
                // 60001 ms with 1000 ms ticks: the first tick reports about 60001 ms, which
                // integer division shows as 60 rather than 59.
                mc = new MyCountDownTimer(60001, 1000);
                mc.start();
                btnSendCode.setBackgroundResource(R.color.color_c9c9c9);
                // Stays unclickable until MyCountDownTimer.onFinish re-enables it.
                btnSendCode.setClickable(false);
            }
        });
    }

    private void onNextClick() {
        final String phone = etInputPhone.getText().toString().trim();
        // Uses RegularCheckUIDUtil.checkMobilePhone, a separate check from the 11-digit regex used
        // before sending the code.
        if (!RegularCheckUIDUtil.checkMobilePhone(phone)) {
            LToast.showToast("电话号码不符合格式要求");
        } else {
            final String code = etInputCode.getText().toString().trim();
            // Returns early so the password checks and the request are skipped.
            if (TextUtils.isEmpty(code)) {
                LToast.showToast("验证码不能为空");
                return;
            }

            final String pass = etInputPass.getText().toString().trim();
            if (TextUtils.isEmpty(pass)) {
                LToast.showToast("密码不能为空");
            } else if (StringCheckUtil.getLength(pass) < 8) {
                LToast.showToast("密码长度最小不能少于8个字符");
            } else if (StringCheckUtil.getLength(pass) > 16) {
                LToast.showToast("密码长度最多不能多于16个字符");
            } else {
                // Argument order follows the signature (phone, pass, code), not the order in which
                // the fields were read.
                sendVerifyRequest(phone, pass, code);
            }
        }
    }

    private void sendVerifyRequest(final String phone, final String pass, String code) {
        HttpRequestParam httpRequestParam = new HttpRequestParam();
        httpRequestParam.scheme = "https";
        httpRequestParam.host = "api.artschool.example";
        httpRequestParam.path = "/v3_2_5/sms/rewrite_pass";
        httpRequestParam.addPostParameter("umobile", phone);
        httpRequestParam.addPostParameter("captcha", code);
        // Only the MD5 digest of the password is sent; the plain value stays local for the close
        // event.
        httpRequestParam.addPostParameter("password", MD5Util.encode(pass));

        // Shown before the POST and dismissed in both the success and the failure callbacks.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("请稍候...");
        progressDialog.show();

        HttpUtil.post(httpRequestParam, new ParsedHttpResponseHandler<BaseObject>() {
            @Override
            public void success(BaseObject baseObject) {
                progressDialog.dismiss();
                // Carries the phone and the plain password to every subscriber; this activity's
                // own onEvent then finishes it.
                EventBus.getDefault().post(new ForgotPassNeedCloseEvent(phone, pass));
            }

            @Override
            public void failed(BaseObject baseObject, String message, String data) {
                progressDialog.dismiss();
                // Default failure handling runs first; errno 807 then adds its own toast, and
                // every other errno falls to the empty default.
                super.failed(baseObject, message, data);
                // The null check guards the errno read.
                if (baseObject != null) {
                    switch (baseObject.errno) {
                        case 807: //该手机未注册
                            LToast.showToast("该手机号未注册");
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * A non-static inner class, so it can reach btnSendCode of the enclosing activity.
     */
    public class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the dark background and the resend label, and makes the button clickable
            // again.
            btnSendCode.setBackgroundResource(R.color.color_black_333333);
            btnSendCode.setText("重新发送");
            btnSendCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: 45300 ms remaining shows as "重新发送(45)".
            btnSendCode.setText("重新发送" +
                    "(" + millisUntilFinished / 1000 + ")");
            // Keeps the button disabled on every tick while the countdown runs.
            btnSendCode.setClickable(false);
        }
    }
}
