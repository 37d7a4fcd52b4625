/*
 * Shows the page given by the "url" intent extra in a Tencent X5 WebView and puts the page title
 * in the title bar once loading finishes. The share button is shown only when the page's header
 * data, which the base class passes to onSyncHeader, sets the share flag.
 */
package com.app.meiyuan.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseWebActivity;
import com.app.meiyuan.social.ShareUtils;
import com.tencent.smtt.sdk.WebView;

public class ExamOpenActivity extends BaseWebActivity {

    private WebView mWebView;
    private TextView mTitleText;
    private String url;
    private ImageView mTitleShare;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // The only intent data read here; no share extras are used.
        url=getIntent().getStringExtra("url");
        initView();

    }
    private void initView() {
        mTitleText = (TextView) findViewById(R.id.tv_titlebar_title);
        mTitleShare = (ImageView) findViewById(R.id.iv_share_right);

        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goback();
            }
        });

        mWebView = (WebView) findViewById(R.id.webshell_webview);
        mWebView=setWebViewparams(mWebView,url);
        // The base class's cookie setup runs before loadUrl, so it comes before the first request.
        setCookie();

        mWebView.loadUrl(url);

    }



    @Override
    protected void onPageStart(WebView webView, String url) {
    }

    @Override
    protected void onPageFinish(WebView webView, String url) {
        mTitleText.setText(webView.getTitle());

    }


    /**
     * Until this runs, the share button keeps its layout visibility; each call rebinds the click
     * to the latest share strings.
     */
    @Override
    protected void onSyncHeader(String activityid, final String shareUrl, final String shareDecs, final String shareTitle, final String shareImage, boolean dkshare, boolean share, int fav, int status_type) {

        if (share) {
            mTitleShare.setVisibility(View.VISIBLE);
            mTitleShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same share call shape as in ActivityWebViewActivity: title, description, an
                    // empty string, the link, the image, true, a listener that ignores the result,
                    // and "5".
                    ShareUtils.getInstance().share(ExamOpenActivity.this,
                            shareTitle, shareDecs, "",
                            shareUrl, shareImage, true, new ShareUtils.ShareCommonResultListener() {
                                @Override
                                public void onShareListener(String activityType) {

                                }
                            },"5");
                }
            });
        } else {
            mTitleShare.setVisibility(View.GONE);
        }
    }
}
