/*
 * Shows a share sheet for an activity page. onCreate reads title, content, username, SMS text,
 * link and image from the launching intent, fills in defaults and hides platforms whose apps are
 * missing. onClick then hands the chosen target to the ShareUtils singleton, sends an SMS or
 * copies the link. Most choices close the sheet at once, but the Sina choice only clears isNewIn,
 * so the sheet stays until the user comes back and onResume closes it. Without extras the sheet
 * closes during onCreate.
 */
package com.app.meiyuan.social;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.util.LToast;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ActivityShareActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Becomes true once onCreate has found extras. onResume closes the sheet whenever it is false,
     * which covers both the missing-extras case and the return from a Sina share.
     */
    private boolean isNewIn = false;
    private String title,content,username,sms_info,url,shareImg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_activity);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        findViewById(R.id.tv_share_ciclre).setOnClickListener(this);
        findViewById(R.id.tv_share_weixin).setOnClickListener(this);
        findViewById(R.id.tv_share_sina).setOnClickListener(this);
        findViewById(R.id.tv_share_qq).setOnClickListener(this);
        findViewById(R.id.tv_share_qzone).setOnClickListener(this);
        findViewById(R.id.tv_share_msg).setOnClickListener(this);
        findViewById(R.id.tv_share_lianjie).setOnClickListener(this);
        findViewById(R.id.ll_empty).setOnClickListener(this);
        findViewById(R.id.btn_cancle).setOnClickListener(this);

        // The activity overload of ShareUtils.share puts every one of these keys, and it turns a
        // null url into an empty string.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            content = bundle.getString("content");
            username = bundle.getString("username");
            sms_info = bundle.getString("sms_info");
            url = bundle.getString("url");
            shareImg = bundle.getString("shareImg");

            // Builds a default from the username. With a null title and username A the result is
            // 来自A的高清美考素材. An empty but non-null title also appends the full-width brackets with
            // nothing inside.
            if (TextUtils.isEmpty(title))
                title = "来自" + username + "的高清美考素材" + (title == null ? "" : "（" + title + "）");

            // Content falls back to the title, which is non-empty by now, so content is never
            // empty past this point.
            if (TextUtils.isEmpty(content))
                content = title;

            isNewIn = true;
        } else {
            isNewIn = false;
            // finish does not end onCreate, so the install checks below still run on a sheet that
            // is already closing.
            finish();
            overridePendingTransition(R.anim.push_bottom_out, R.anim.push_bottom_out);
        }

        // The QQ and QZone buttons both depend on the single QQ install check. Likewise, Weixin
        // and its circle both hang on the Weixin check below.
        if(!UMShareAPI.get(this).isInstall(ActivityShareActivity.this, SHARE_MEDIA.QQ)){
            findViewById(R.id.tv_share_qq).setVisibility(View.GONE);
            findViewById(R.id.tv_share_qzone).setVisibility(View.GONE);
        }

        if(!UMShareAPI.get(this).isInstall(ActivityShareActivity.this,SHARE_MEDIA.SINA)){
            findViewById(R.id.tv_share_sina).setVisibility(View.GONE);
        }

        if(!UMShareAPI.get(this).isInstall(this,SHARE_MEDIA.WEIXIN)){
            findViewById(R.id.tv_share_ciclre).setVisibility(View.GONE);
            findViewById(R.id.tv_share_weixin).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so a freshly opened sheet survives only because
        // isNewIn was set to true there.
        if (!isNewIn)
            finish();
    }

        @Override
        protected void onSaveInstanceState(Bundle outState) {
                super.onSaveInstanceState(outState);
        }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_share_ciclre:
                // Each platform link gets a from tag naming the target. A url ending in ?id=1
                // becomes ?id=1&from=ciclre, and one without a query gets ?from=ciclre. The share
                // starts before finish, and ShareUtils finishes the top activity again on success.
                ShareUtils.getInstance().shareCircle(this,title, content,url + (url.contains("?") ? "&" : "?") + "from=ciclre",shareImg,ShareUtils.SHARE_TYPE_ACTIVITY);
                finish();
                break;
            case R.id.tv_share_weixin:
                ShareUtils.getInstance().shareWeixin(this,title, content,url + (url.contains("?") ? "&" : "?") + "from=weixin",shareImg,ShareUtils.SHARE_TYPE_ACTIVITY);
                finish();
                break;
            case R.id.tv_share_sina:
                ShareUtils.getInstance().shareSina(this,title, content,url + (url.contains("?") ? "&" : "?") + "from=sina",shareImg,ShareUtils.SHARE_TYPE_ACTIVITY);
                // The sheet is kept open here rather than finished, and onResume closes it once
                // the user returns from the Sina flow.
                isNewIn = false;
                break;
           case R.id.tv_share_msg:
                // Sends sms_info rather than the url. The sheet closes even when no SMS app took
                // the intent.
                sendSMS(sms_info);
               finish();
                break;
            case R.id.tv_share_qq:
                ShareUtils.getInstance().shareQQ(this,title, content,url + (url.contains("?") ? "&" : "?") + "from=qq",shareImg,ShareUtils.SHARE_TYPE_ACTIVITY);
                finish();
                break;
            case R.id.tv_share_qzone:
                ShareUtils.getInstance().shareQZone(this,title, content,url + (url.contains("?") ? "&" : "?") + "from=qzone",shareImg,ShareUtils.SHARE_TYPE_ACTIVITY);
                finish();
                break;
            case R.id.tv_share_lianjie:
                // Copies the bare url without a from tag and leaves the sheet open.
                copy(url, this);
                break;
            // The empty-area view and the cancel button close the sheet with the same slide-out
            // animation.
            case R.id.ll_empty:
                finish();
                overridePendingTransition(R.anim.push_bottom_out, R.anim.push_bottom_out);
                break;
            case R.id.btn_cancle:
                finish();
                overridePendingTransition(R.anim.push_bottom_out, R.anim.push_bottom_out);
                break;
        }

    }

    /**
     * Trims before copying, so spaces or newlines around the link are dropped. The success toast
     * follows every call.
     */
    public void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
        LToast.showToast("复制成功");
    }

    /**
     * An smsto: uri with no number opens the composer without a recipient, and the sms_body extra
     * fills in the message. If no app can take the intent, the exception is only printed.
     */
    private void sendSMS(String smsBody) {
        Uri smsToUri = Uri.parse("smsto:");
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        sendIntent.putExtra("sms_body", smsBody);
        try {
            startActivity(sendIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
