/*
 * Shows a web page whose address comes from the intent's "url" extra, with a back button and a
 * visible share button in the title bar. The share button uses the title, description and image
 * extras, and the page address itself as the link. onCreate reads the extras, then opens a
 * progress dialog, then loads the page with cookies set; pageFinish closes the dialog. A "reload"
 * string event, or a VideoPayEvent that reports a purchase, rewrites the token, uid and network
 * cookies from the current session and reloads the page.
 */
package com.app.meiyuan.ui.userhome;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.meiyuan.R;
import com.app.meiyuan.account.VideoPayEvent;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseWebViewActivity;
import com.app.meiyuan.social.ShareUtils;
import com.app.meiyuan.util.CommonProgressDialog;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudioClassActivity extends BaseWebViewActivity {
    private RelativeLayout rl_title;
    private ImageView iv_titlebar_back;
    private ImageView iv_share_right;
    private WebView mWebView;
    private String url, shareTitle, shareDesc, shareImg, shareUrl;
    /**
     * Holds the one dialog shown while the page loads. showProgressDialog replaces it and
     * dismissProgressDialog closes it.
     */
    CommonProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_public);
        // Must run before initView, because initView loads url and the share listener reads these
        // fields.
        getIntentData();
        showProgressDialog();
        initView();
    }

    private void getIntentData() {
        url = getIntent().getStringExtra("url");
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareDesc = getIntent().getStringExtra("shareDesc");
        shareImg = getIntent().getStringExtra("shareImg");
        // The shared link is the page address itself, not a separate extra.
        shareUrl = url;
    }


    private void initView() {
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        iv_share_right = (ImageView) findViewById(R.id.iv_share_right);
        iv_share_right.setVisibility(View.VISIBLE);
        iv_titlebar_back = (ImageView) findViewById(R.id.iv_titlebar_back);
        iv_titlebar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goback();
            }
        });
        iv_share_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.getInstance().share(StudioClassActivity.this, shareTitle, shareDesc,
                        "", shareUrl, shareImg, false,
                        new ShareUtils.ShareCommonResultListener() {
                            @Override
                            public void onShareListener(String result) {

                            }
                        });
            }
        });

        mWebView = (WebView) findViewById(R.id.webview);
        // The configured view returned by setWebViewparams replaces the field. Cookies are set
        // before loadUrl so the first request carries them.
        mWebView = setWebViewparams(mWebView, url);

        setCookie();
        mWebView.loadUrl(url);
    }

    @Subscribe
    public void onEvent(final String event) {
        // Any other string is ignored. The cookie refresh and reload run 10 ms later on the thread
        // whose Looper the new Handler binds to.
        if (event.equals("reload")) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    token = AccountManager.getInstance().getSession();
                    uid = AccountManager.getInstance().getUserId();
                    // The cookies are rewritten from the current session before the reload, so the
                    // page sees a login or purchase that changed the session.
                    cookieManager.setCookie(url, "token=" + token);
                    cookieManager.setCookie(url, "uid=" + uid);
                    cookieManager.setCookie(url, "network=" + network);
                    CookieSyncManager.getInstance().sync();
                    mWebView.reload();
                }
            }, 10);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayChanger(VideoPayEvent event) {
        if (event != null && event.isBuy()) {
            // This subscriber runs on the main thread, so the Handler created in onEvent posts to
            // the main looper. Events without a purchase are ignored.
            onEvent("reload");
        }
    }

    @Override
    protected void pageFinish() {
        // The dialog closes before the base class handles the finished page.
        dismissProgressDialog();
        super.pageFinish();
    }

    @Override
    public CommonProgressDialog showProgressDialog() {
        // An earlier dialog is cancelled first, so at most one is open at a time.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        progressDialog = CommonProgressDialog.createDialog(this);
        progressDialog.show();
        return progressDialog;
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
