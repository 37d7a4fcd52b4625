/*
 * Links a third-party login to a phone account by posting the entered phone number and password to
 * the server. The third-party data (oauth_type, oauth_key, unionid, nickname and avatar) comes
 * from the launching Intent. getIntentData must run before initView, because initView reads phone
 * and oauth_type to prefill the user field and to pick the hint text. One shared TextWatcher
 * restyles the login button and attaches its click handler once both fields are non-blank; that
 * handler checks the input again and calls BindMobile. On success the session is stored through
 * AccountManager, and both this screen and UniteLoginActivity are closed.
 */
package com.app.meiyuan.ui.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.AppManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.UserInfoObject;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.http.ParsedHttpResponseHandler;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.MD5Util;
import com.app.meiyuan.widgets.ClearEditText;

public class RelevanceAccountActivity extends BaseActivity implements View.OnClickListener {

    private ClearEditText etInputUser;//手机号
    private ClearEditText etInputPass;
    private TextView tv_forgot_pass;
    private TextView btn_login;
    private ImageView iv_left_btn;
    private TextView tv_title;
    private TextView tv_tishi;//提示语
    private String sname, avater;
    private String oauth_key;
    private String oauth_type;
    private String unionid; //微信统一id
    private CheckBox iv_eye;//控制是否可以看见密码
    private LayoutInflater inflater;
    /**
     * Static, so every instance shares one value that outlives this Activity; getIntentData
     * overwrites it whenever extras exist, setting it to null when the extras carry no phone key.
     */
    protected static String phone;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relevance_account);
        getIntentData();
        initView();

    }

    /**
     * When the Intent has no extras, nothing is assigned: the instance fields stay null and phone
     * keeps whatever an earlier instance stored.
     */
    public void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            phone = bundle.getString("phone");
            sname = bundle.getString("sname");
            avater = bundle.getString("avater");
            oauth_type = bundle.getString("oauth_type");
            oauth_key = bundle.getString("oauth_key");
            unionid = bundle.getString("unionid");
        }
    }

    public void initView() {
        inflater = LayoutInflater.from(this);
        iv_left_btn = (ImageView) findViewById(R.id.iv_titlebar_back);
        iv_left_btn.setOnClickListener(this);
        //用户名输入框
        etInputUser = (ClearEditText) findViewById(R.id.et_input_user);
        //传入了手机号时预先填入
        if (!TextUtils.isEmpty(phone)) {
            etInputUser.setText(phone);
        }

        //密码输入框
        etInputPass = (ClearEditText) findViewById(R.id.et_input_pass);
        // The same watcher is also added to the user field below, so editing either field
        // re-evaluates the button.
        etInputPass.addTextChangedListener(textWatcher);

        tv_title = (TextView) findViewById(R.id.tv_titlebar_title);
        tv_title.setText("关联帐号");
        btn_login = (TextView) findViewById(R.id.btn_login);
        etInputUser.addTextChangedListener(textWatcher);
        tv_tishi = (TextView) findViewById(R.id.tv_tishi);
        // Any oauth_type other than these three leaves tv_tishi with the text from its layout.
        if ("weixin".equals(oauth_type)) {
            tv_tishi.setText("关联认证后，您的微信账号和手机号码都可以登陆");
        } else if ("weibo".equals(oauth_type)) {
            tv_tishi.setText("关联认证后，您的微博账号和手机号码都可以登陆");
        } else if ("qq".equals(oauth_type)) {
            tv_tishi.setText("关联认证后，您的QQ账号和手机号码都可以登陆");
        }

        tv_forgot_pass = (TextView) findViewById(R.id.tv_forgot_pass);
        tv_forgot_pass.setOnClickListener(this);

        iv_eye = (CheckBox) findViewById(R.id.look_pass);

        iv_eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox flips its checked state before onClick runs, so isChecked already
                // reflects the new choice: checked shows the password as plain text, unchecked
                // masks it; either way the cursor is put back after the last character.
                if (iv_eye.isChecked()) {
                    //设置显示密码
                    etInputPass.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    //获取输入框内容
                    Editable etable = etInputPass.getText();
                    //设置光标位置
                    Selection.setSelection(etable, etable.length());
                } else {
                    //隐藏密码
                    etInputPass.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    //获取输入框内容
                    Editable etable = etInputPass.getText();
                    //设置光标位置
                    Selection.setSelection(etable, etable.length());
                }
            }
        });
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every keystroke in either field, so the button's look always follows the
            // current contents of both.
            initDefaultTextAndPass();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Both values are trimmed, so a field holding only spaces counts as empty and keeps the white,
     * non-focusable look. For example, with a phone number already typed, entering a single
     * password character turns the button yellow with dark text and sets a listener that calls
     * onLoginClick.
     */
    private void initDefaultTextAndPass() {
        String nameStr = etInputUser.getText().toString().trim();
        String passStr = etInputPass.getText().toString().trim();
        if (!"".equals(nameStr) && !"".equals(passStr)) {
            btn_login.setBackgroundResource(R.drawable.yuanjiao_shape_yellow);
            btn_login.setTextColor(getResources().getColor(R.color.color_black_333333));
            btn_login.setFocusable(true);
            btn_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLoginClick();
                }
            });
        } else {
            btn_login.setBackgroundResource(R.drawable.yuanjiao_shape_white);
            btn_login.setTextColor(getResources().getColor(R.color.white));
            btn_login.setFocusable(false);
        }
    }

    /**
     * Checks the trimmed fields again at click time and shows a toast instead of sending a request
     * when either is blank.
     */
    private void onLoginClick() {
        String userName = etInputUser.getText().toString().trim();
        String password = etInputPass.getText().toString().trim();
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            LToast.showToast("用户名或者密码不能为空");
            return;
        }
        // The trimmed phone number goes in as the first argument and the password as the second.
        BindMobile(userName, password);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_back:
                finish();
                break;
            case R.id.tv_forgot_pass:
                openActivity(ForgotPassActivity.class);
                break;
            default:
                break;
        }

    }

    /**
     * Builds a POST to the bind_mobile endpoint. The first parameter is sent as umobile, and the
     * second only as its MD5Util digest. The channel read from the UMENG_CHANNEL metadata and the
     * third-party fields taken from the Intent are added, with unionid only for weixin logins.
     */
    private void BindMobile(String password, String passWord) {

        HttpRequestParam requestParams = new HttpRequestParam();
        requestParams.scheme = "https";
        requestParams.host = "api.paintclub.example";
        requestParams.path = "/v2_3_2/user/bind_mobile";
        requestParams.addPostParameter("umobile", password);
        requestParams.addPostParameter("qd", AppManager.getInstance().getAppMetaData(getApplicationContext(), "UMENG_CHANNEL"));
        requestParams.addPostParameter("password", MD5Util.encode(passWord));
        requestParams.addPostParameter("sname", sname);
        requestParams.addPostParameter("avatar", avater);
        requestParams.addPostParameter("oauth_key", oauth_key);
        requestParams.addPostParameter("oauth_type", oauth_type);
        if ("weixin".equals(oauth_type)) {
            requestParams.addPostParameter("unionid", unionid);
        }
        HttpUtil.post(requestParams, new ParsedHttpResponseHandler<UserInfoObject>() {

            @Override
            public void success(UserInfoObject obj) {
                // Only a response that carries data logs the user in; the two closing steps after
                // this block run either way.
                if (obj.data != null) {
                    AccountManager.getInstance().login(RelevanceAccountActivity.this, obj.data.token, obj.data.uid);
                    // A positive cointcount shows the daily-login coin toast; for example "5"
                    // shows "+5". A count of 0 or less, or a missing cointask, shows the plain
                    // success toast.
                    if (obj.data.cointask != null && Integer.parseInt(obj.data.cointask.cointcount) > 0) {
                        AppUtils.ToastUtil.showCoinToast(RelevanceAccountActivity.this, "每日登录", "+" + obj.data.cointask.cointcount);
                    } else {
                        LToast.showToast("登录成功");
                    }
                }
                // UniteLoginActivity is the screen that opened this one, so removing it as well
                // returns the user past both login steps.
                AppManager.getInstance().killActivity(UniteLoginActivity.class);
                RelevanceAccountActivity.this.finish();
            }

            @Override
            public void failed(UserInfoObject obj, String failedMessage, String responseString) {
                super.failed(obj, failedMessage, responseString);
                // With no parsed body, handling is left to the base handler. Otherwise errno
                // selects a message, and codes other than 802, 103, 807, 810 and 811 add no toast
                // here.
                if (obj == null) {
                    super.failed(obj, failedMessage, responseString);
                } else {
                    switch (obj.errno) {
                        case 802:
                            LToast.showToast("密码错误");
                            break;
                        case 103:
                            LToast.showToast("数据错误");
                            break;
                        case 807:
                            LToast.showToast("该手机号未注册");
                            break;
                        case 810:
                            LToast.showToast("该手机号已被绑定过，请换其他手机号重试");
                            break;
                        case 811:
                            LToast.showToast("第三方账号已绑定");
                            break;
                    }
                }
            }
        });
    }

}
