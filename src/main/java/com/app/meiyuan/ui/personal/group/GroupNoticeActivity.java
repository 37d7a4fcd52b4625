/*
 * Shows a group's notice and lets an admin or owner (isadmin 1 or 2) edit and save it. onCreate
 * reads the team id, the current notice and the role from the intent. It disables the text field
 * for other roles and turns the title bar's right text into a 完成 button for editors. Tapping it
 * trims and length-checks the text, then posts it to the team edit endpoint. On errno 0 it posts a
 * sticky GroupExitEvent and hands the notice back with result code 235.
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

public class GroupNoticeActivity extends BaseActivity{
    /**
     * Launching intent, reused as the result data that carries the saved notice.
     */
    private Intent intent;
    private EditText et_group_notic;
    private String teamid,notice,uid;
    private int isadmin;
    TextView mSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_notice);
        intent=getIntent();
        uid=getIntent().getStringExtra("uid");
        teamid=getIntent().getStringExtra("teamid");
        notice=getIntent().getStringExtra("notice");
        isadmin = getIntent().getIntExtra("isadmin", 0);
        TextView title = (TextView) findViewById(R.id.tv_titlebar_title);
        et_group_notic= (EditText) findViewById(R.id.et_group_notic);
        // The current notice starts as the field's text, so saving without typing keeps it.
        if (!TextUtils.isEmpty(notice)) {
            et_group_notic.setText(notice);
        }
        // Roles other than 1 and 2 get a disabled, unfocusable field, so the shown notice cannot
        // be changed.
        if(isadmin!=1&&isadmin!=2){
            et_group_notic.setFocusable(false);
            et_group_notic.setEnabled(false);
        }
        title.setText("小组公告");
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSubmit=(TextView)findViewById(R.id.tv_titlebar_right);
        // The save button is made visible, coloured and labelled only for editors; for other roles
        // its visibility stays as the layout sets it.
        if(isadmin==1||isadmin==2){
            mSubmit.setVisibility(View.VISIBLE);
            mSubmit.setTextColor(getResources().getColor(R.color.black));
            mSubmit.setText("完成");
        }
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in the notice field because the success handler returns that field, not
                // the argument passed to sendEditNotice.
                notice=et_group_notic.getText().toString().trim();

             // A notice rejected by StringCheckUtil.validateStrByLength against 160 is not sent;
             // only a toast appears.
             if(!StringCheckUtil.validateStrByLength(notice, 160)) {
                LToast.showToast("小组公告不能超过160个字符~");
            }else{
                    sendEditNotice(notice);
                }

            }
        });


    }

    /**
     * Uses the same team_edit endpoint as the rename screen, but sends only the notice parameter
     * besides teamid and the token.
     */
    private void sendEditNotice(String notice) {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artapp.example";
        builder.path ="/v1_2/team/team_edit";
        builder.addPostParameter("teamid", teamid);
        builder.addPostParameter("notice", notice);
        builder.addPostParameter("token", AccountManager.getInstance().getSession());

        HttpUtil.post(builder, httpGroupeditHandler);
    }
    private AsyncHttpResponseHandler httpGroupeditHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
            Toast.makeText(GroupNoticeActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            if (!TextUtils.isEmpty(response)) {
                BaseObject editObject = null;
                try {
                    editObject = JSONObject.parseObject(response, BaseObject.class);
                } catch (JSONException e) {

                }
                // A null parse result shows a failure toast, a nonzero errno is passed to
                // ErrorResponseHandler, and errno 0 saves; an empty reply body is ignored.
                if (editObject == null) {
                    LToast.showToast("修改失败");
                } else if (editObject.errno != 0) {
                    ErrorResponseHandler.handleError(editObject.errno);
                } else if(editObject.errno== 0){
                    EventBus.getDefault().postSticky(new GroupExitEvent());
                    LToast.showToast("保存成功");
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("team_notice", notice);
                    intent.putExtras(bundle);
                    // Result code 235 carries the trimmed notice under team_notice; the sticky
                    // event is posted first, so subscribers that register after this screen closes
                    // still get it.
                    setResult(235, intent);
                    finish();
                }
            }
        }
    };


}
