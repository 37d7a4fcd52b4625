/*
 * Shows a group's detail screen built from the GroupInfoObject.Data passed as the "infoObject"
 * extra; without it, initView sets up nothing, not even click listeners. It fills in the name,
 * notice and member count and draws up to seven circular member avatars. It hides the exit button
 * for admins and leaders. Taps open the member list, or the name and notice editors for results
 * with request codes 1 and 2; the text those editors return replaces what is shown. Exit POSTs to
 * team/out, and when errno is 0 it posts a sticky GroupExitEvent and finishes.
 */
package com.app.meiyuan.ui.personal.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.GroupExitEvent;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.BaseObject;
import com.app.meiyuan.bean.ContactsObject;
import com.app.meiyuan.bean.GroupInfoObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.image.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.github.siyamed.shapeimageview.mask.PorterCircularImageView;

import java.util.ArrayList;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

/**
 * 群详情
 */
public class GroupDetailActivity extends BaseActivity implements View.OnClickListener {
	private String uid;
	private String teamnick;
	private String teamnoice;
	private TextView teamname;
	private TextView notice;
	private String team_id;
	private ArrayList<ContactsObject.Data> members_list;
	//群成员的信息
	private int SWIDTH = Constants.getScreenWidth();
	/**
	 * HWIDTH is in pixels; HNO is the number of avatars drawn, at most 7.
	 */
	private int  HWIDTH, HNO;             //头像的宽度 右侧群成员头像的数量
	private LinearLayout contacts_menber;
	private GroupInfoObject.Data info;
	private int isadmin;                              //用户的管理员等级  0：成员  1:管理员  2：组长

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_group);
		getIntentData();
		initView();
	}

	private TextView tv_group_contacts_num;//群成员数量

	private void getIntentData() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// A serializable of any other type under this key makes the cast throw
			// ClassCastException.
			info = (GroupInfoObject.Data) bundle.getSerializable("infoObject");
		}
	}

	private void initView() {
		if (info != null) {
			uid = info.uid;
			team_id = info.teamid;
			teamnick = info.teamname;
			teamnoice = info.notice;
			members_list = info.members_list;   //成员头像
			isadmin = info.isadmin;
			// Avatar size in px, taken from item_zan_head_size.
			HWIDTH = getResources().getDimensionPixelSize(R.dimen.item_zan_head_size);
			if (members_list == null) {
				HNO = 0;
			} else {
				// For example, 12 members draw 7 avatars, and 4 members draw 4.
				HNO = members_list.size() < 7 ? members_list.size() : 7;
			}
			TextView title = (TextView) findViewById(R.id.tv_titlebar_title);
			tv_group_contacts_num = (TextView) findViewById(R.id.tv_group_contacts_num);
			tv_group_contacts_num.setText(info.membercount);
			title.setText(TextUtils.isEmpty(info.teamname) ? "我的小组" : info.teamname);
			//群成员
			findViewById(R.id.rl_my_contacts).setOnClickListener(this);
			//小组名
			findViewById(R.id.rl_team_name).setOnClickListener(this);
			//退出小组
			findViewById(R.id.exit_group).setOnClickListener(this);
			//是不是组长或者管理员  是不显示退出小组
			if (info.isadmin == 1 || info.isadmin == 2 ) {
				findViewById(R.id.exit_group).setVisibility(View.GONE);
			} else {
				findViewById(R.id.exit_group).setVisibility(View.VISIBLE);
			}

			//小组公告
			findViewById(R.id.rl_team_notice).setOnClickListener(this);

			findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			contacts_menber = (LinearLayout) findViewById(R.id.contacts_menber);
			teamname = (TextView) findViewById(R.id.tv_group_name);
			notice = (TextView) findViewById(R.id.tv_group_notice);
			teamname.setText(teamnick);
			notice.setText(teamnoice);
			for (int i = 0; i < HNO; i++) {
				// Each pass inflates a fresh item so every avatar gets its own view; the loop runs
				// at most HNO times, so it never reads past members_list.
				View itemlayout = LayoutInflater.from(GroupDetailActivity.this).inflate(R.layout.item_group_contancts, null);
				RelativeLayout rl_item_group = (RelativeLayout) itemlayout.findViewById(R.id.rl_item_group);
				PorterCircularImageView iv = (PorterCircularImageView) itemlayout.findViewById(R.id.iv_item_group_contacts);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(HWIDTH, HWIDTH);
				// Margins are raw pixels, 10 on each side, not density-scaled.
				params.setMargins(10, 0, 10, 0);
				iv.setLayoutParams(params);
				// Glide is given the application context, so loads follow the app's lifecycle
				// rather than this activity's.
				Glide.with(getApplicationContext())
						.load(members_list.get(i).avatar)
						.override(HWIDTH, HWIDTH)
						.transform(new BitmapTransformation[]{new GlideCircleTransform(this)})
						.into(iv);
				//加入群成员头像
				contacts_menber.addView(rl_item_group);
			}
		}
	}

	//退出小组
	private void sendExitRequest() {
		HttpRequestParam param = new HttpRequestParam();
		param.scheme = "https";
		param.host = "api.sketchgroup.example";
		param.path = "/v1_2/team/out";
		param.addPostParameter("teamid", team_id);
		param.addPostParameter("token", AccountManager.getInstance().getSession());
		// A network failure is ignored; the user stays on the screen with no message.
		HttpUtil.post(param, new BaseTextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				BaseObject baseObject = null;
				try {
					baseObject = JSONObject.parseObject(responseString, BaseObject.class);
				} catch (JSONException e1) {
				}
				if (baseObject != null && baseObject.errno == 0) {
					// The event is sticky, so subscribers that register after this point still
					// receive it.
					EventBus.getDefault().postSticky(new GroupExitEvent());
					finish();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//退出小组
			case R.id.exit_group:
				sendExitRequest();
				break;

			//群成员
			case R.id.rl_my_contacts:
				Intent intent = new Intent(GroupDetailActivity.this, GroupContactsActivity.class);
				intent.putExtra("uid", uid);
				intent.putExtra("team_id", team_id);
				intent.putExtra("isadmin", isadmin);
				startActivity(intent);
				break;

			//小组名
			case R.id.rl_team_name:
				Intent intent1 = new Intent(GroupDetailActivity.this, GroupNameActivity.class);
				// The editor is seeded with the name currently shown, trimmed, which may already
				// reflect an earlier edit.
				intent1.putExtra("teamname", teamname.getText().toString().trim());
				intent1.putExtra("uid", uid);
				intent1.putExtra("teamid", team_id);
				intent1.putExtra("isadmin", isadmin);
				startActivityForResult(intent1, 1);
				break;

			//小组公告
			case R.id.rl_team_notice:
				Intent intent2 = new Intent(GroupDetailActivity.this, GroupNoticeActivity.class);
				intent2.putExtra("uid", uid);
				intent2.putExtra("teamid", team_id);
				intent2.putExtra("notice", notice.getText().toString().trim());
				intent2.putExtra("isadmin", isadmin);
				startActivityForResult(intent2, 2);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked: any returned Intent updates the text, and an Intent without
		// the extra sets it to null.
		if (requestCode == 1 && data != null) {
			teamname.setText(data.getStringExtra("team_name"));
		}
		if (requestCode == 2 && data != null) {
			notice.setText(data.getStringExtra("team_notice"));
		}
	}

}
