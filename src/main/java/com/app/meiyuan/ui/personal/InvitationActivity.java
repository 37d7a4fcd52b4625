/*
 * Shows an invitation page in a WebView loaded from the url extra, with two actions. Share passes
 * a fixed title, a fixed description and an invite link built from the user's uid to ShareUtils.
 * Save takes the web view's current drawing cache as a bitmap and passes it to OnDownloadClick.
 * setWebViewparams, setCookie, goback and the webView field come from BaseWebViewActivity.
 */
package com.app.meiyuan.ui.personal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseWebViewActivity;
import com.app.meiyuan.image.OnDownloadClick;
import com.app.meiyuan.social.ShareUtils;
import com.tencent.smtt.sdk.WebView;

import vi.com.gdi.bgl.android.java.EnvDrawText;

/**
 * 邀请好友
 */
public class InvitationActivity extends BaseWebViewActivity {
    private TextView mTitleText;//标题
    private String url;
    private TextView btn_share;
    private TextView btn_save;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        url = getIntent().getStringExtra("url");
        initView();
    }

    private void initView() {
        mTitleText = (TextView) findViewById(R.id.tv_titlebar_title);
        btn_share = (TextView) findViewById(R.id.btn_share);
        btn_save = (TextView) findViewById(R.id.btn_save);
        mTitleText.setText("邀请好友");
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goback();
            }
        });

        mWebView = (WebView) findViewById(R.id.webshell_webview);
        // The view returned by setWebViewparams replaces the looked-up one, and the url is loaded
        // only after setCookie runs.
        mWebView = setWebViewparams(mWebView, url);

        setCookie();
        // Enabling the drawing cache on webView is what lets captureWebViewVisibleSize return a
        // bitmap later.
        webView.setDrawingCacheEnabled(true);
        mWebView.loadUrl(url);

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The invite link carries the current user's uid, read from AccountManager at
                // click time.
                String share_url = "https://m.paintapp.example/mactivity/invite/entry?uid=" + AccountManager.getInstance().getUserData().uid;
                String share_title = "美术生联考校考必备神器";
                String share_desc = "你是美术生吗？再不使用这个利器，你就out了！";
                String share_img = "";
                ShareUtils.getInstance().share(InvitationActivity.this, share_title, share_desc, "", share_url, share_img, false, new ShareUtils.ShareCommonResultListener() {
                    @Override
                    public void onShareListener(String result) {
                    }
                }, "5");
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap is stored in the static field EnvDrawText.bmp before use; when the
                // cache is null, nothing is handed on to be saved.
                EnvDrawText.bmp = captureWebViewVisibleSize(webView);
                if (EnvDrawText.bmp != null) {
                    new OnDownloadClick(InvitationActivity.this, EnvDrawText.bmp).onClick(btn_save);
                }
            }
        });

    }

    /**
     * Draws the whole page picture, not only the visible part, into a new ARGB_8888 bitmap sized
     * to that picture.
     */
    private Bitmap captureWebView(WebView webView) {
        Picture snapShot = webView.capturePicture();
        Bitmap bmp = Bitmap.createBitmap(snapShot.getWidth(), snapShot.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        snapShot.draw(canvas);
        return bmp;
    }

    private Bitmap captureWebViewVisibleSize(WebView webView) {
        // Returns only what is currently drawn on screen, or null when no cache is available.
        Bitmap bmp = webView.getDrawingCache();
        return bmp;
    }

}
