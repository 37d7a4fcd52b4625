/*
 * Shows a full-screen share panel and passes the title, content, url and image from the launch
 * extras to the ShareUtils method of the tapped platform. Buttons for QQ, QZone, Sina and the two
 * WeChat targets are hidden when that app is not installed. Most targets close the panel right
 * after sharing. Sina instead clears isNewIn so that onResume closes the panel when the user comes
 * back. Copying the link keeps the panel open.
 */
package com.app.meiyuan.social;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.util.LToast;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享面板。由ShareUtils.share(...)打开，分享类型和结果监听保存在ShareUtils里，
 * 这里只选平台；没有短信分享。
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to true once onCreate has read the extras; onResume closes the panel whenever it is
     * false.
     */
    private boolean isNewIn = false;
    private String title, content, url, shareImg;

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
        findViewById(R.id.tv_share_lianjie).setOnClickListener(this);
        findViewById(R.id.ll_empty).setOnClickListener(this);
        findViewById(R.id.btn_cancle).setOnClickListener(this);
        findViewById(R.id.tv_share_msg).setVisibility(View.GONE);

        Bundle bundle = getIntent().getExtras();
        // With no extras there is nothing to share, so the panel closes before any field is read.
        if (bundle == null) {
            finish();
            return;
        }
        title = bundle.getString("title");
        content = bundle.getString("content");
        url = bundle.getString("url");
        shareImg = bundle.getString("shareImg");
        // An empty title becomes 来自 + username + 的分享, and an empty content then reuses that title.
        if (TextUtils.isEmpty(title))
            title = "来自" + bundle.getString("username") + "的分享";
        if (TextUtils.isEmpty(content))
            content = title;
        isNewIn = true;

        // Each installed-app check hides only its own buttons; the copy-link and cancel buttons
        // are never hidden.
        if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
            findViewById(R.id.tv_share_qq).setVisibility(View.GONE);
            findViewById(R.id.tv_share_qzone).setVisibility(View.GONE);
        }
        if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.SINA)) {
            findViewById(R.id.tv_share_sina).setVisibility(View.GONE);
        }
        if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
            findViewById(R.id.tv_share_ciclre).setVisibility(View.GONE);
            findViewById(R.id.tv_share_weixin).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从新浪分享返回后关闭面板
        if (!isNewIn)
            finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share_ciclre:
                ShareUtils.getInstance().shareCircle(this, title, content, url, shareImg);
                finish();
                break;
            case R.id.tv_share_weixin:
                ShareUtils.getInstance().shareWeixin(this, title, content, url, shareImg);
                finish();
                break;
            case R.id.tv_share_sina:
                ShareUtils.getInstance().shareSina(this, title, content, url, shareImg);
                // The panel stays open here; when the activity resumes after the share, isNewIn is
                // false and onResume finishes it.
                isNewIn = false;
                break;
            case R.id.tv_share_qq:
                ShareUtils.getInstance().shareQQ(this, title, content, url, shareImg);
                finish();
                break;
            case R.id.tv_share_qzone:
                ShareUtils.getInstance().shareQZone(this, title, content, url, shareImg);
                finish();
                break;
            case R.id.tv_share_lianjie:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The url is trimmed before it is copied, and the panel stays open after the
                // toast.
                cmb.setText(url.trim());
                LToast.showToast("复制成功");
                break;
            case R.id.ll_empty:
            case R.id.btn_cancle:
                // Tapping outside the panel or tapping cancel closes it with the slide-down
                // animation.
                finish();
                overridePendingTransition(R.anim.push_bottom_out, R.anim.push_bottom_out);
                break;
        }
    }
}
