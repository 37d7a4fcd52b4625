/*
 * Shows a card-detail web page inside the base web-view activity and covers it with a progress
 * dialog from creation until the base class reports that the page has finished. onCreate shows the
 * dialog before initView. initView stores the fixed address in the inherited url field, configures
 * the WebView, sets cookies and then loads the page. pageFinish closes the dialog before handing
 * on to the base handler. The dialog methods override the base ones, so only the dialog held in
 * progressDialog is shown and closed.
 */
package com.app.meiyuan.ui.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseWebViewActivity;
import com.app.meiyuan.util.CommonProgressDialog;
import com.tencent.smtt.sdk.WebView;

/**
 * 我的改画卡--明细（H5页面，登录信息由cookie带上）
 */
public class CommendWebViewActivity extends BaseWebViewActivity {
    private static final String CARD_DETAIL_URL = "https://m.app.example/mapp/correctcard/detail.html";

    private WebView mWebView;
    CommonProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_public);
        showProgressDialog();
        initView();
    }

    private void initView() {
        ImageView iv_titlebar_back = (ImageView) findViewById(R.id.iv_titlebar_back);
        iv_titlebar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goback();
            }
        });
        url = CARD_DETAIL_URL;
        mWebView = (WebView) findViewById(R.id.webview);
        // setWebViewparams returns a WebView, and that returned instance replaces the one found by
        // id; setCookie and loadUrl both run after this step.
        mWebView = setWebViewparams(mWebView, url);
        setCookie();
        mWebView.loadUrl(url);
    }

    @Override
    protected void pageFinish() {
        dismissProgressDialog();
        super.pageFinish();
    }

    @Override
    public CommonProgressDialog showProgressDialog() {
        // Any earlier dialog is cancelled first because the field only remembers the latest one;
        // without this a second call would leave an unreachable dialog on screen.
        if (progressDialog != null) progressDialog.cancel();
        progressDialog = CommonProgressDialog.createDialog(this);
        progressDialog.show();
        return progressDialog;
    }

    @Override
    public void dismissProgressDialog() {
        // The isShowing check means a second pageFinish, or a dismiss after the dialog has already
        // closed, does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
