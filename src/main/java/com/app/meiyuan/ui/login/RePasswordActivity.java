/*
 * Lets a signed-in user change their password. `onClick` checks the fields in a fixed order and
 * stops at the first failure with a toast. Only when every check passes does `sendHttpRequest`
 * send MD5 digests of the old and new passwords along with the session token. `httpHandler` parses
 * the JSON reply: errno 0 logs the user out and returns to home tab 0, and a failure reply with
 * errno 802 reports a wrong old password.
 */
package com.app.meiyuan.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.BaseObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.ui.welcome.HomeActivity;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.MD5Util;
import com.app.meiyuan.util.StringCheckUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class RePasswordActivity extends BaseActivity implements View.OnClickListener{
	private Button btn_ok;
	private EditText et_new_password;
	private EditText et_renew_password;
	private EditText et_old_password;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repassword);
		et_new_password=(EditText)findViewById(R.id.et_new_password);
		et_renew_password=(EditText)findViewById(R.id.et_renew_password);
		et_old_password =(EditText)findViewById(R.id.et_old_password);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		((TextView)findViewById(R.id.tv_titlebar_title)).setText("修改密码");
		findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View view) {
				switch (view.getId()){
					case R.id.btn_ok:
						// All three fields are trimmed, so leading and trailing spaces never count
						// as part of a password.
						String oldpwd =et_old_password.getText().toString().trim();
						if (TextUtils.isEmpty(oldpwd)){
							LToast.showToast("请输入原密码");
							return;
						}
						String newpwd=et_new_password.getText().toString().trim();
						if (TextUtils.isEmpty(newpwd)){
							LToast.showToast("请输入新密码");
							return;
						}
						// Checked before the length rules, so identical old and new passwords
						// report sameness even when they are too short.
						if (oldpwd.equals(newpwd)){
							LToast.showToast("新密码与原密码不能相同");
							return;
						}
						// The new password must measure 8 to 16 inclusive by
						// `StringCheckUtil.getLength`; for example 7 is rejected here and 17 by
						// the next check.
						if (StringCheckUtil.getLength(newpwd)<8){
							LToast.showToast("密码长度最小不能少于8个字符");
							return;
						}
						if (StringCheckUtil.getLength(newpwd)>16){
							LToast.showToast("密码长度最多不能多于16个字符");
							return;
						}
						// The confirmation is read only after the new password passes, and it must
						// match exactly.
						String renewpwd=et_renew_password.getText().toString().trim();
						if (TextUtils.isEmpty(renewpwd)){
							LToast.showToast("请再次输入新密码");
							return;
						}
						if (!newpwd.equals(renewpwd)){
							LToast.showToast("两次输入密码不同");
							return;
						}
						sendHttpRequest(oldpwd,newpwd);
						break;
			}
		}

	private void sendHttpRequest(String oldpwd,String newpwd) {
		HttpRequestParam builder = new HttpRequestParam();
		builder.scheme = "https";
		builder.host = "api.artapp.example";
		builder.path = "/user/reset_pass";
		builder.addGetParameter("token", AccountManager.getInstance().getSession());
		// Only `MD5Util.encode` output is sent for the passwords, as GET parameters next to the
		// session token.
		builder.addGetParameter("oldpwd", MD5Util.encode(oldpwd));
		builder.addGetParameter("newpwd",MD5Util.encode(newpwd));
		HttpUtil.post(builder, httpHandler);
	}

	private AsyncHttpResponseHandler httpHandler=new BaseTextHttpResponseHandler() {

		@Override
		public void onSuccess(int paramInt, Header[] paramArrayOfHeader, String paramString) {
			BaseObject baseOject= JSONObject.parseObject(paramString, BaseObject.class);
			// A success reply with a nonzero errno shows nothing and leaves the screen open.
			if (baseOject.errno==0){
				LToast.showToast("密码修改成功");
				AccountManager.getInstance().logout(RePasswordActivity.this);//密码修改成功之后不自动登录
				HomeActivity.setChecked(0);
				RePasswordActivity.this.finish();
			}

		}
		
		@Override
		public void onFailure(int paramInt, Header[] paramArrayOfHeader,String paramString, Throwable paramThrowable) {
			// The null check covers a failure body that parses to null. Failures other than errno
			// 802 show no message.
			BaseObject baseOject= JSONObject.parseObject(paramString, BaseObject.class);
			if (baseOject != null && baseOject.errno==802){
				LToast.showToast("原密码输入错误");
			}
		}
	};
}
