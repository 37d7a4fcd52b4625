/*
 * First step of changing the bound phone number: it checks the account password before a new
 * number can be entered. The trimmed password is MD5-hashed and sent with the session token to the
 * change_mobile path. On success the unhashed password is passed as the "pass" extra to
 * ExChange2Activity, and this screen finishes. The look_pass checkbox switches the field between
 * shown and masked text.
 */
package com.app.meiyuan.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.UserInfoObject;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.http.ParsedHttpResponseHandler;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.MD5Util;
import com.app.meiyuan.widgets.ClearEditText;

public class ExChangeActivity extends BaseActivity implements View.OnClickListener {

	private TextView btnLogin;
	private TextView tv_titlebar_title;
	private ClearEditText etInputPass;
	private CheckBox iv_eye;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_phone);

		intiView();
	}

	private void intiView() {
		findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}});
		tv_titlebar_title = (TextView)findViewById(R.id.tv_titlebar_title);
		tv_titlebar_title.setText("换绑手机");
		etInputPass = (ClearEditText) findViewById(R.id.et_input_pass);
		btnLogin = (TextView) findViewById(R.id.btn_login);
		btnLogin.setOnClickListener(this);

		iv_eye = (CheckBox) findViewById(R.id.look_pass);
		// Changing the transformation method moves the cursor, so each branch puts it back at the
		// end of the text.
		iv_eye.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			// Trimmed, so input made only of spaces counts as empty and shows the toast.
			String password = etInputPass.getText().toString().trim();
			if (!TextUtils.isEmpty(password)) {
				sendPassRequest(password);
			} else {
				LToast.showToast("密码不能为空");
			}

			break;
		}
	}

	private void sendPassRequest(final String password) {
		HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.lessonhub.example";
		builder.path = "/v2_3_2/user/change_mobile";
        builder.addGetParameter("token", AccountManager.getInstance().getSession());
		builder.addGetParameter("password", MD5Util.encode(password));

		HttpUtil.get(builder, new ParsedHttpResponseHandler<UserInfoObject>() {
			@Override
			public void success(UserInfoObject obj) {
				Intent intent = new Intent(ExChangeActivity.this, ExChange2Activity.class);
				// The raw trimmed password is forwarded because ExChange2Activity hashes it itself
				// when it submits the change.
				intent.putExtra("pass", password);
				startActivity(intent);
				// Finished so that going back from the next step skips this password screen.
				finish();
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
				switch (obj.errno) {

					// Error 802 gets its own toast; every other code uses the base handler.
					case 802:
						LToast.showToast("密码错误，请重新输入");
						break;
					default:
						super.failed(obj, failedMessage, response);
						break;
				}
			}
		});
	}
}
