/*
 * Shows the page given by the "url" intent extra in a WebView set up by BaseWebViewActivity. A
 * progress dialog is opened in onCreate and closed when the base class reports that the page has
 * finished loading. The back icon calls the base class's goback.
 */
package com.app.meiyuan.ui.gongyong;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseWebViewActivity;
import com.app.meiyuan.util.CommonProgressDialog;
import com.tencent.smtt.sdk.WebView;

/**
 * 公共纯文本性质view
 */

public class PublicWebViewActivity extends BaseWebViewActivity {

    private String url;
    private WebView mWebView;

    private ImageView iv_share_right,iv_titlebar_back;

    CommonProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_public);
        // The URL has to be read before initView loads it, and the dialog is shown before loading
        // so that pageFinish has a dialog to dismiss.
        getIntentData();
        showProgressDialog();
        initView();
    }

    private void getIntentData() {
        url = getIntent().getStringExtra("url");
    }

    private void initView() {

        iv_share_right = (ImageView) findViewById(R.id.iv_share_right);
        iv_titlebar_back = (ImageView) findViewById(R.id.iv_titlebar_back);

        iv_titlebar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PublicWebViewActivity.this.goback();
            }
        });

        mWebView = (WebView) findViewById(R.id.webview);
        // setWebViewparams returns the configured WebView, which replaces the field. setCookie
        // runs before loadUrl, so whatever it sets is in place for the first load.
        mWebView = setWebViewparams(mWebView,url);
        setCookie();
        mWebView.loadUrl(url);

    }

    /**
     * 页面加载完成后关闭加载框
     */
    @Override
    protected void pageFinish() {
        dismissProgressDialog();
        super.pageFinish();
    }

    @Override
    public CommonProgressDialog showProgressDialog() {
        // Any earlier dialog is cancelled first, so only one is held at a time.
        if (progressDialog != null) progressDialog.cancel();
        progressDialog = CommonProgressDialog.createDialog(this);
        progressDialog.show();
        return progressDialog;
    }

    @Override
    public void dismissProgressDialog() {
        // Dismisses only while the dialog is showing, so repeated pageFinish calls do nothing
        // more.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();

        }
    }
}
