/*
 * Lets a group admin or owner rename a group, and shows the name read-only to everyone else.
 * onCreate fills the field from the teamname extra and uses the isadmin extra to choose between an
 * editable field with a save button and a disabled field with no button. Saving trims and
 * length-checks the name, then posts it to the team edit endpoint. On errno 0 it broadcasts a
 * sticky GroupExitEvent and returns the new name to the caller with result code 234.
 */
package com.app.meiyuan.ui.personal.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.GroupExitEvent;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.BaseObject;
import com.app.meiyuan.config.ErrorResponseHandler;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.StringCheckUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

public class GroupNameActivity extends BaseActivity{
    private String teamid;
    private String uid;
    private int isadmin;
    private EditText et_group_name;
    private TextView mSubmit;
    private String teamname;
    /**
     * The launching intent, kept so the new name can be returned on it as the result data.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_name);
        intent=getIntent();
        teamid=getIntent().getStringExtra("teamid");
        uid=getIntent().getStringExtra("uid");
        teamname=getIntent().getStringExtra("teamname");
        isadmin = getIntent().getIntExtra("isadmin", 0);
        TextView title = (TextView) findViewById(R.id.tv_titlebar_title);
        mSubmit = (TextView) findViewById(R.id.tv_titlebar_right);
        et_group_name = (EditText) findViewById(R.id.et_group_name);
        et_group_name.setText(teamname);
        title.setHint("小组名称");
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only roles 1 and 2 may edit; any other value, including the default 0 when the extra is
        // absent, disables the field and hides the save button.
        if(isadmin==1||isadmin==2){
            mSubmit.setVisibility(View.VISIBLE);
            mSubmit.setText("保存");
        }else{
            et_group_name.setFocusable(false);
            et_group_name.setEnabled(false);
            mSubmit.setVisibility(View.GONE);
        }
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is stored in the teamname field before sending, because the
                // success handler reads that field to build the result.
                teamname=et_group_name.getText().toString().trim();
                // Names rejected by StringCheckUtil.validateStrByLength against 32 only show a
                // toast and are not sent.
                if(!StringCheckUtil.validateStrByLength(teamname, 32)){
                    LToast.showToast("小组名称不能超过32个字符");

                }else{
                    sendEditName(teamname);

                }

            }
        });

    }


    /**
     * The parameter shadows the teamname field, so only the POST body uses it directly; teamid and
     * the session token are sent with it.
     */
    private void sendEditName(String teamname) {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artapp.example";
        builder.path ="/v1_2/team/team_edit";
        builder.addPostParameter("teamid", teamid);
        builder.addPostParameter("teamname", teamname);
        builder.addPostParameter("token", AccountManager.getInstance().getSession());

        HttpUtil.post(builder, httpGroupeditHandler);
    }
    private AsyncHttpResponseHandler httpGroupeditHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
            Toast.makeText(GroupNameActivity.this, "获取数据失败。", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            if (!TextUtils.isEmpty(response)) {
                BaseObject editObject = null;
                try {
                    editObject = JSONObject.parseObject(response, BaseObject.class);
                } catch (JSONException e) {

                }
                // Three outcomes: an unparseable reply shows a toast, a nonzero errno goes to
                // ErrorResponseHandler, and errno 0 completes the rename; an empty body does
                // nothing.
                if (editObject == null) {
                    LToast.showToast("获取数据失败");
                } else if (editObject.errno != 0) {
                    ErrorResponseHandler.handleError(editObject.errno);
                } else if(editObject.errno== 0){
                    // Posted sticky, so a subscriber that registers later still receives it.
                    EventBus.getDefault().postSticky(new GroupExitEvent());
                    LToast.showToast("保存成功");
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("team_name", teamname);
                    intent.putExtras(bundle);
                    // The caller receives the name under team_name with result code 234, and must
                    // match that code to read it.
                    setResult(234, intent);
                    finish();
                }
            }
        }
    };



}
