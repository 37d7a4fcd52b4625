/*
 * Second step of changing the bound phone number: the user enters a new number, requests an SMS
 * code, then submits the number, the code and the password carried over from the previous screen.
 * A successfully sent code starts a 60-second MyCountDownTimer that locks the send button and
 * shows the seconds left. A successful change posts ModifySuccessEvent on the default EventBus.
 * This activity subscribes to that event, so its own post is what closes it. Registering in
 * onCreate is paired with unregistering in onDestroy.
 */
package com.app.meiyuan.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.account.ModifySuccessEvent;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.BaseObject;
import com.app.meiyuan.bean.UserInfoObject;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.http.ParsedHttpResponseHandler;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.MD5Util;
import com.app.meiyuan.util.RegularCheckUIDUtil;
import com.app.meiyuan.widgets.ClearEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExChange2Activity extends BaseActivity implements View.OnClickListener {

	private TextView btnLogin;
	private TextView tv_titlebar_title;
	private Button btnSendCode;
	private ClearEditText etInputPhone;
	private ClearEditText etInputCode;
	/**
	 * Created only after a code is sent successfully, so it stays null until then.
	 */
	private MyCountDownTimer mc;
	/**
	 * Password typed on the previous screen, received as the "pass" extra and hashed only when the
	 * change request is built.
	 */
	private String pass;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_phone2);
		// Registered so onEvent can close this screen after the success event this activity posts
		// itself.
		EventBus.getDefault().register(this);
		pass = getIntent().getStringExtra("pass");
		intiView();
	}
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscribe
	public void onEvent(ModifySuccessEvent event) {
		finish();
	}

	private void intiView() {
		findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}});
		tv_titlebar_title = (TextView)findViewById(R.id.tv_titlebar_title);
		tv_titlebar_title.setText("换绑手机");
		etInputPhone = (ClearEditText) findViewById(R.id.et_input_phone);
		etInputCode = (ClearEditText) findViewById(R.id.et_input_code);
		btnLogin = (TextView) findViewById(R.id.btn_login);
		btnLogin.setOnClickListener(this);
		btnSendCode = (Button) findViewById(R.id.btn_send_code);
		btnSendCode.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			// The phone is trimmed but the code is not; both must be non-empty before the request
			// is sent.
			String phone = etInputPhone.getText().toString().trim();
			String code = etInputCode.getText().toString();
			if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
				sendExchangeRequest(phone, code);
			} else {
				LToast.showToast("手机号码或验证码不能为空");
			}
			break;
		case R.id.btn_send_code:
			onSendCodeClick();
			break;
		}
	}

	private void onSendCodeClick() {
		// Not trimmed here, unlike the submit path, so surrounding spaces reach the format check.
		String phone = etInputPhone.getText().toString();
		if (!RegularCheckUIDUtil.checkMobilePhone(phone)) {
			LToast.showToast("电话号码不符合格式要求");
		} else {
			sendCodeRequest(phone);
		}

	}

	private void sendCodeRequest(String phone) {
		HttpRequestParam builder = new HttpRequestParam();
		builder.scheme = "https";
		builder.host = "api.lessonhub.example";
		builder.path = "/v3_2_5/sms/modify_phone";
		// The session token, the new number and the fixed type "changemobile" all go as query
		// parameters.
		builder.addGetParameter("token", AccountManager.getInstance().getSession());
		builder.addGetParameter("umobile", phone);
		builder.addGetParameter("type", "changemobile");

		HttpUtil.get(builder, new ParsedHttpResponseHandler<BaseObject>() {

			@Override
			public void success(BaseObject obj) {
				LToast.showToast("验证码已发送，请查收");
				// 60001 ms with 1000 ms ticks: the first tick comes with just under 60001 ms left,
				// so integer division shows 60; with 60000 it would show 59.
				mc = new MyCountDownTimer(60 * 1000 + 1, 1000);
				mc.start();
				// The button turns grey and unclickable until onFinish restores it; onTick also
				// keeps it unclickable every second.
				btnSendCode.setBackgroundResource(R.color.color_a9a9a9);
				btnSendCode.setClickable(false);
			}
		});
	}


	private void sendExchangeRequest(final String phone, String code) {
		HttpRequestParam builder = new HttpRequestParam();
		builder.scheme = "https";
		builder.host = "api.lessonhub.example";
		builder.path = "/v2_3_2/user/change_mobile";
		// Same path the previous screen used to check the password, here with the new number and
		// captcha added.
		builder.addGetParameter("token", AccountManager.getInstance().getSession());
		builder.addGetParameter("umobile", phone);
		builder.addGetParameter("captcha", code);
		// The password is sent MD5-hashed, the same way the previous screen sent it.
		builder.addGetParameter("password", MD5Util.encode(pass));

		HttpUtil.get(builder, new ParsedHttpResponseHandler<UserInfoObject>() {
			@Override
			public void success(UserInfoObject obj) {
				LToast.showToast("绑定成功");
				// Received by onEvent in this activity, which finishes it.
				EventBus.getDefault().post(new ModifySuccessEvent(phone));
			}


			@Override
			public void failed(UserInfoObject obj, String failedMessage,
					String response) {

				// A reply that could not be parsed has no errno, so it goes straight to the base
				// failure handling.
				if (obj == null) {
					super.failed(obj, failedMessage, response);
					return;
				}
				// The listed error codes each get their own toast; any other code falls back to
				// the base handler.
				switch (obj.errno) {
					case 10013:
						LToast.showToast("验证码错误");
						break;
					case 10014:
						LToast.showToast("验证码超时");
						break;
					case 803:
						LToast.showToast("用户已注册");
						break;
					default:
						super.failed(obj, failedMessage, response);
						break;
				}
			}
		});
	}

	/**
	 * Inner, not static, so the callbacks can reach btnSendCode.
	 */
	public class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			btnSendCode.setBackgroundResource(R.color.color_black_333333);
			btnSendCode.setText("重新发送");
			btnSendCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds left, e.g. 42300 ms shows "(42)".
			btnSendCode.setText("重新发送(" + millisUntilFinished / 1000 + ")");
			btnSendCode.setClickable(false);
		}

	}

}
