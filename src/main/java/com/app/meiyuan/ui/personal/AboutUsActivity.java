/*
 * Shows one of three help web pages, chosen by the int extra set_comman_type, under a matching
 * title. onCreate reads the type, sets the title from getTitle, and loads getUrl's page in a
 * WebView with JavaScript and wide-viewport scaling turned on. The back arrow finishes the
 * activity.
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
import com.app.meiyuan.base.BaseActivity;

public class AboutUsActivity extends BaseActivity {

    private WebView wv_setting_comman;
    private WebSettings websetting;

    int type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() must return a bundle, so callers have to pass extras; a missing key reads as
        // 0.
        type = getIntent().getExtras().getInt("set_comman_type");
        setContentView(R.layout.activity_comman_setting);
        TextView titleview= (TextView) findViewById(R.id.tv_titlebar_title);
        titleview.setText(getTitle(type));
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AboutUsActivity.this.finish();
            }
        });
        wv_setting_comman= (WebView) findViewById(R.id.wv_setting_comman);
        WebSettings settings = wv_setting_comman.getSettings();
        settings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。大视图模式
        settings.setLoadWithOverviewMode(true);//和setUseWideViewPort(true)一起解决网页自适应问题
        websetting = wv_setting_comman.getSettings();
        websetting.setJavaScriptEnabled(true); //支持JS
        wv_setting_comman.setWebChromeClient(new WebChromeClient());
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        wv_setting_comman.setWebViewClient(new WebViewClient());

        wv_setting_comman.loadUrl(getUrl(type));
    }


    /**
     * 1 gives the disclaimer title and 2 the about-us title; any other value, including 0, gives
     * the coupon usage notes.
     */
    private String getTitle(int type) {
        return  type==1?
                "免责声明":
                type==2?
                        "关于我们":"优惠券使用说明";
    }


    /**
     * Uses the same mapping as getTitle so the title and page always match; for example, type 0 or
     * 3 loads course_voucher.html.
     */
    private String getUrl(int type) {
        return  type == 1 ?
                "https://m.app.example/mapp/help/disclaimer.html" :
                type == 2 ?
                        "https://m.app.example/mapp/help/about.html" :
                        "https://m.app.example/mapp/help/course_voucher.html";
    }
}
