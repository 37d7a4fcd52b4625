/*
 * Shows a web page in a Tencent X5 WebView from the "url" intent extra, with optional share data
 * taken from the "image", "title" and "desc" extras. onCreate fills the fields from the intent
 * first, because initView reads them to load the page and set up the title-bar share button. When
 * the base class later reports the page's header data through onSyncHeader, the button is set up
 * again, and intent share data take precedence over the page's. Posting the string "reload" on the
 * event bus writes fresh session cookies and reloads the page.
 */
package com.app.meiyuan.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseWebActivity;
import com.app.meiyuan.social.ShareUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.Subscribe;

public class ActivityWebViewActivity extends BaseWebActivity {

    private WebView mWebView;
    private TextView mTitleText;
    /**
     * Assigned only in initView, after setCookie; onEvent checks it for null before writing any
     * cookie.
     */
    private CookieManager cookieManager;
    /**
     * Address loaded into the WebView, and also the link shared when the intent carried share
     * data.
     */
    private String urls;
    private String token;
    private String uid;
    /**
     * Intent share data; when all three are null or empty, the share button is hidden at start and
     * onSyncHeader lets the page decide.
     */
    private String shImage;
    private String shTitle;
    private String shDesc;
    private String activityid;
    private ImageView mTitleShare;


    /**
     * Puts only the "url" extra, so pages opened this way carry no intent share data and show the
     * share button only if the page's header data asks for it.
     */
    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, ActivityWebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        getIntentData();
        initView();
    }

    private void getIntentData() {
        urls = getIntent().getStringExtra("url");
        shImage = getIntent().getStringExtra("image");
        shTitle = getIntent().getStringExtra("title");
        shDesc = getIntent().getStringExtra("desc");
        activityid = getIntent().getStringExtra("activityid");
    }

    private void initView() {
        mTitleShare = (ImageView) findViewById(R.id.iv_share_right);
        mTitleText = (TextView) findViewById(R.id.tv_titlebar_title);
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goback();
            }
        });

        mWebView = (WebView) findViewById(R.id.webshell_webview);
        // The WebView returned by setWebViewparams replaces the one found in the layout, and
        // setCookie is called before loadUrl so the base class's cookie setup comes before the
        // first request.
        mWebView = setWebViewparams(mWebView, urls);
        setCookie();
        cookieManager = CookieManager.getInstance();
        mWebView.loadUrl(urls);
        // Example: an intent with only "title" set makes the button visible, and a tap shares that
        // title with a null description and image and with urls as the link.
        if (TextUtils.isEmpty(shDesc)
                && TextUtils.isEmpty(shTitle)
                && TextUtils.isEmpty(shImage)) {
            mTitleShare.setVisibility(View.GONE);
        } else {
            mTitleShare.setVisibility(View.VISIBLE);
            mTitleShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Arguments in order are title, description, an empty string, the link, the
                    // image, true, a listener that ignores the result, and "5"; onSyncHeader uses
                    // the same call shape.
                    ShareUtils.getInstance().share(ActivityWebViewActivity.this,
                            shTitle, shDesc, "",
                            urls, shImage, true, new ShareUtils.ShareCommonResultListener() {
                                @Override
                                public void onShareListener(String activityType) {

                                }
                            }, "5");
                }
            });
        }

    }


    /**
     * Receives every String posted to the bus; any value other than "reload" is ignored, and s
     * must be non-null because equals is called on it.
     */
    @Subscribe
    public void onEvent(String s) {
        if (s.equals("reload")) {
            // new Handler() binds to the looper of the thread delivering the event, and the 10 ms
            // delay defers the reload until the current event has returned. Session and user id
            // are read inside the runnable, so they reflect the account state at that moment.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (cookieManager != null) {
                        token = AccountManager.getInstance().getSession();
                        uid = AccountManager.getInstance().getUserId();
                        // url and network are inherited fields, so these cookies are set for the
                        // base class's url rather than for urls.
                        cookieManager.setCookie(url, "token=" + token);
                        cookieManager.setCookie(url, "uid=" + uid);
                        cookieManager.setCookie(url, "network=" + network);
                    }
                    // Syncing before the reload lets the reloaded request carry the new token, uid
                    // and network cookies.
                    CookieSyncManager.getInstance().sync();
                    mWebView.reload();
                }
            }, 10);
        }
    }


    @Override
    protected void onPageStart(WebView webView, String url) {
    }


    @Override
    protected void onPageFinish(WebView webView, String url) {
        mTitleText.setText(webView.getTitle());

    }


    @Override
    protected void onSyncHeader(String activityid, final String shareUrl, final String shareDecs, final String shareTitle, final String shareImage, boolean dkshare, boolean share, int fav, int status_type) {

        if (share) {
            mTitleShare.setVisibility(View.VISIBLE);
            mTitleShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareUtils.getInstance().share(ActivityWebViewActivity.this,
                            shareTitle, shareDecs, "",
                            shareUrl, shareImage, true, new ShareUtils.ShareCommonResultListener() {
                                @Override
                                public void onShareListener(String activityType) {

                                }
                            }, "5");
                }
            });
        } else {
            mTitleShare.setVisibility(View.GONE);
        }

        // This check runs after the page's choice: with any intent share extra the button shows
        // and shares the intent data, and with none the page's choice stands.
        if (TextUtils.isEmpty(shDesc)
                && TextUtils.isEmpty(shTitle)
                && TextUtils.isEmpty(shImage)) {
            mTitleShare.setVisibility(share ? View.VISIBLE : View.GONE);
        } else {
            mTitleShare.setVisibility(View.VISIBLE);
            mTitleShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareUtils.getInstance().share(ActivityWebViewActivity.this,
                            shTitle, shDesc, "",
                            urls, shImage, true, new ShareUtils.ShareCommonResultListener() {
                                @Override
                                public void onShareListener(String activityType) {

                                }
                            }, "5");
                }
            });
        }
    }


}
