/*
 * Shows a fixed rules page in a WebView. startAction sets the title, sets UTF-8 as the default
 * text encoding, enables JavaScript and loads RULES_URL. onClicks just closes the screen.
 */
package com.app.meiyuan.mvp.framework.ui.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.mvp.framework.base.BaseActivity;

/**
 * 简单网页：课程推荐规则说明（收入页面打开）
 */
public class SimpleWebViewActivity extends BaseActivity {
    private static final String RULES_URL = "https://m.app.example/mapp/help/income_rule.html";

    /**
     * startAction uses these package-private fields directly, so both must be assigned before it
     * runs, or it throws a NullPointerException.
     */
    TextView titleTv;
    WebView webView;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_simple_web_view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void startAction(Bundle savedInstanceState) {
        titleTv.setText("课程推荐规则说明");
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(RULES_URL);
    }

    void onClicks() {
        finish();
    }
}
