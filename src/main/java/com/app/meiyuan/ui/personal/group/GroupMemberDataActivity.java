/*
 * Shows one group member's profile, passed in through the launching intent, and lets the viewer
 * remove that member or toggle their admin role on the server. onCreate reads the team id, a
 * boolean flag and the member object. initView binds the views and wires removal, then setData
 * fills them and picks which controls appear from the member's isadmin role (0, 1 or 2). Removal
 * posts to the team delete endpoint and finishes with RESULT_OK on errno 0. Toggling the switch
 * posts an add-admin or remove-admin request, and the reply updates the badge and the set-admin
 * text.
 */
package com.app.meiyuan.ui.personal.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.BaseObject;
import com.app.meiyuan.bean.ContactsObject;
import com.app.meiyuan.bean.SetAdminObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.image.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sybera.widget.CheckSwitchButton;

import org.apache.http.Header;

public class GroupMemberDataActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{
    private String teamid;
    /**
     * Intent flag; for a plain member (isadmin 0) it chooses between showing tv_has_admin (true)
     * and the admin switch (false).
     */
    private boolean hasAdmin;
    /**
     * Member shown on this screen; its uid is the target of both the delete and the admin
     * requests, and isadmin takes the values 0, 1 or 2 in the branches below.
     */
    private ContactsObject.Data userinfo;
    private ImageView iv_member_data_header,iv_v;
    private TextView tv_member_name,tv_admin,tv_member_intro,tv_has_admin,tv_set_m;
    private TextView tv_remove;
    private CheckSwitchButton csb_notif_comm;
    private LinearLayout ll_member_intro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_data);

        // The caller must supply all three extras; userinfo is dereferenced directly by both
        // initView and setData, so it has to be read before they run.
        teamid = getIntent().getStringExtra("teamid");
        hasAdmin = getIntent().getBooleanExtra("hasAdmin", false);
        userinfo = (ContactsObject.Data) getIntent().getSerializableExtra("userinfo");
        initView();
        setData();
    }

    private void initView() {
        ((TextView)findViewById(R.id.tv_titlebar_title)).setText("成员资料");
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_member_data_header = (ImageView) findViewById(R.id.iv_member_data_header);
        tv_member_name = (TextView) findViewById(R.id.tv_member_name);
        tv_admin = (TextView) findViewById(R.id.tv_admin);
        tv_member_intro = (TextView) findViewById(R.id.tv_member_intro);
        tv_has_admin = (TextView) findViewById(R.id.tv_has_admin);
        tv_remove = (TextView) findViewById(R.id.tv_remove);
        tv_set_m = (TextView) findViewById(R.id.tv_set_m);
        iv_v = (ImageView) findViewById(R.id.iv_v);
        csb_notif_comm = (CheckSwitchButton) findViewById(R.id.csb_notif_comm);
        ll_member_intro = (LinearLayout) findViewById(R.id.ll_member_intro);



        // The remove action is only wired when the member has a non-empty uid; otherwise tapping
        // it does nothing.
        if(!"".equals(userinfo.uid)){
            tv_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendDeleteRequest(userinfo.uid);
                }
            });
        }
    }


    private void setData(){
        tv_member_name.setText(userinfo.sname);
        Glide.with(getApplicationContext()).load(userinfo.avatar)
                .transform(new GlideCircleTransform(getApplicationContext())).into(iv_member_data_header);
        tv_member_intro.setText(userinfo.intro);//////////**********个性签名////////
        // For a plain member (isadmin 0), exactly one of tv_has_admin or the admin switch becomes
        // visible, chosen by hasAdmin.
        if (hasAdmin && userinfo.isadmin == 0) {
            tv_has_admin.setVisibility(View.VISIBLE);
        }
        if (!hasAdmin && userinfo.isadmin == 0) {
            csb_notif_comm.setVisibility(View.VISIBLE);
            csb_notif_comm.setOnCheckedChangeListener(this);
        }
        // An existing admin gets the switch pre-checked; setChecked runs before the listener is
        // attached, so restoring the state does not fire an add-admin request.
        if(userinfo.isadmin==1){
            csb_notif_comm.setVisibility(View.VISIBLE);
            csb_notif_comm.setChecked(true);
            csb_notif_comm.setOnCheckedChangeListener(this);
        }
        // The owner (isadmin 2) cannot be removed or have admin toggled from here, so both actions
        // are hidden.
        if(userinfo.isadmin==2){
            tv_remove.setVisibility(View.GONE);
            tv_set_m.setVisibility(View.GONE);
        }
        // Badge per role: 0 hides it, 1 shows 管理员 on green, 2 shows 群主 on yellow; any other value
        // keeps the layout's default.
        switch (userinfo.isadmin) {
            case 0:
                tv_admin.setVisibility(View.GONE);
                break;
            case 1:
                tv_admin.setVisibility(View.VISIBLE);
                tv_admin.setText("管理员");
                tv_admin.setBackgroundResource(R.drawable.yuanjiao_shape_green);
                break;
            case 2:
                tv_admin.setVisibility(View.VISIBLE);
                tv_admin.setText("群主");
                tv_admin.setBackgroundResource(R.drawable.yuanjiao_shape_yellow);
                break;
        }

        // ukind 1 shows the iv_v marker and 0 hides it; other values keep whatever the layout
        // declares.
        switch (userinfo.ukind) {
            case 0: // 普通用户
                iv_v.setVisibility(View.GONE);
                break;
            case 1: // 大V用户
                iv_v.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Posts teamid, the member's uid as del_uid and the session token; the outcome arrives on
     * httpDeleteHandler.
     */
    private void sendDeleteRequest(String deleteUid) {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artapp.example";
        builder.path = "/team/del";
        builder.addPostParameter("teamid", teamid);
        builder.addPostParameter("del_uid", deleteUid);
        builder.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(builder, httpDeleteHandler);
    }

    /**
     * true posts to add_admin_member and false to del_admin_member, both with teamid, the member
     * uid as a_uid and the token; httpSetAdminHandler applies the reply.
     */
    private void sendSetAdminRequest(boolean isAddAdmin) {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artapp.example";
        if (isAddAdmin) {
            builder.path = "/v1_2/team/add_admin_member";
        } else {
            builder.path = "/v1_2/team/del_admin_member";
        }

        builder.addPostParameter("teamid", teamid);
        builder.addPostParameter("a_uid", userinfo.uid);
        builder.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(builder, httpSetAdminHandler);
    }
    /**
     * Only a parsed reply with errno 0 reports RESULT_OK and closes the screen; an empty body,
     * unparseable JSON or a nonzero errno leaves the screen open with no message.
     */
    private AsyncHttpResponseHandler httpDeleteHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
            Toast.makeText(GroupMemberDataActivity.this, "获取数据失败。", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            if (!TextUtils.isEmpty(response)) {
                BaseObject delObject = null;
                try {
                    // A JSONException leaves delObject null, which the check below treats the same
                    // as a rejected request.
                    delObject = JSONObject.parseObject(response, BaseObject.class);
                } catch (JSONException e) {

                }
                if (delObject != null && delObject.errno == 0) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }
    };

    private AsyncHttpResponseHandler httpSetAdminHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
            Toast.makeText(GroupMemberDataActivity.this, "获取数据失败。", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            if (!TextUtils.isEmpty(response)) {

                SetAdminObject object = null;
                try {
                    object = JSONObject.parseObject(response, SetAdminObject.class);
                } catch (JSONException e) {

                }

                // The labels follow the role the server reports back, not the switch position: 0
                // hides the badge and offers 设为管理员, anything else shows it and offers 取消管理员.
                if (object != null && object.errno == 0) {
                    if (object.data.isadmin == 0) {
                        tv_admin.setVisibility(View.GONE);
                        tv_set_m.setText("设为管理员");
                    } else {
                        tv_admin.setVisibility(View.VISIBLE);
                        tv_set_m.setText("取消管理员");
                    }
                }
            }
        }
    };

    /**
     * Each toggle of the admin switch sends one request: checked adds admin rights, unchecked
     * removes them.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        sendSetAdminRequest(isChecked);
    }


}
