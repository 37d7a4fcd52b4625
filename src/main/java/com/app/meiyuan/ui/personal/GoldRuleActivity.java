/*
 * Marked deprecated by its own Javadoc. It shows a fixed web page in a WebView under the
 * gold-level rules title and passes the user's session token and user id in the page's query
 * string. All setup happens in onCreate, and the back icon only finishes the activity.
 */
package com.app.meiyuan.ui.personal;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;

/**
 * <p>
 *     已弃用
 * </p>
 */
@Deprecated
public class GoldRuleActivity extends BaseActivity {
    private String token2;
    private String se_id2;

    private WebView wv_setting_comman;
    private WebSettings websetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comman_setting);

        TextView tv_title = (TextView) findViewById(R.id.tv_titlebar_title);
        tv_title.setText("金币等级规则");
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        wv_setting_comman = (WebView) findViewById(R.id.wv_setting_comman);

        WebSettings webSettings = wv_setting_comman.getSettings();
        // Wide viewport plus overview mode scale the page to fit the view's width.
        webSettings.setUseWideViewPort(true); //充满wed容器
        webSettings.setLoadWithOverviewMode(true);

        websetting = wv_setting_comman.getSettings();
        websetting.setJavaScriptEnabled(true);

        wv_setting_comman.setWebChromeClient(new WebChromeClient());
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // another app.
        wv_setting_comman.setWebViewClient(new WebViewClient());
        token2 = AccountManager.getInstance().getSession();
        se_id2 = AccountManager.getInstance().getUserId();
        // The values are concatenated as they are, so the page receives whatever AccountManager
        // holds when the activity starts.
        wv_setting_comman.loadUrl("https://m.paintapp.example/mapp/index.html?token=" + token2 + "&se_id=" + se_id2);
    }
}
