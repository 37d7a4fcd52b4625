/*
 * Shows a live lesson page in a web view and builds a native title bar around it from a live-info
 * request. onCreate reads the live id and page URL from either a deep-link URI or intent extras,
 * loads the page, then posts the id to the live-info endpoint; articleHttpHandler fills the share
 * fields, favourite state and contact button and styles the title bar from the response. When a
 * page finishes loading, the current network type is pushed into the page's JavaScript. A
 * bought-video event awards coins and then, through the "reload" string event, refreshes the
 * token, uid and network cookies before reloading the page.
 */
package com.app.meiyuan.ui.lesson.live;

import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.VideoPayEvent;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseWebViewActivity;
import com.app.meiyuan.bean.LiveInfoObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.http.network.NetworkUtils;
import com.app.meiyuan.mvp.network.api.ApiService;
import com.app.meiyuan.mvp.network.api.HttpManager;
import com.app.meiyuan.mvp.pojo.AddCoinEntity;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.mvp.utils.BottomDialogUtils;
import com.app.meiyuan.mvp.utils.collection.CollectionControllerUtils;
import com.app.meiyuan.social.ShareUtils;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.SchemeOpenPager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;

import java.net.URLDecoder;

import org.apache.http.Header;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 直播详情页
 */
public class LiveDetailActivity extends BaseWebViewActivity {

    /**
     * Share fields and liveid are overwritten by a successful live-info response, so the share
     * buttons always use the latest server values; urls is the page address read once from the
     * intent.
     */
    private String liveid, shareTitle, shareDecs, shareUrl, shareImage, urls;
    private ImageView iv_share, iv_collect, contactImv;
    private View titleTv;
    /**
     * Set only when the screen was started from a URI; it switches both the title-bar back button
     * and the system back key to SchemeOpenPager instead of the normal close.
     */
    private boolean isScheme = false;
    private RelativeLayout rl_title;
    private WebView mWebView;
    private TextView tv_titlebar_title;
    private ImageView iv_titlebar_back;
    /**
     * Favourite state from the response, kept in step by the collection controller's status
     * callback.
     */
    private int fav;
    private FrameLayout fullView;

    /**
     * Handles the live-info reply: an empty body is ignored, an unparsable one shows a toast, and
     * only errno 0 with a non-null data block updates the screen.
     */
    private AsyncHttpResponseHandler articleHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (TextUtils.isEmpty(responseString)) {
                return;
            }
            LiveInfoObject object = null;
            try {
                // A JSONException is swallowed here so that it falls through to the null check
                // below and shows the parse-failure toast.
                object = JSONObject.parseObject(responseString, LiveInfoObject.class);
            } catch (JSONException e) {
            }
            if (object == null) {
                LToast.showToast("数据解析失败");
                return;
            }
            if (object.getErrno() == 0 && object.getData() != null) {
                shareTitle = object.getData().getShare_title();
                shareDecs = object.getData().getShare_desc();
                shareUrl = object.getData().getLive_url();
                shareImage = object.getData().getShare_img();
                liveid = object.getData().getLiveid();
                fav = object.getData().getFav();
                // The contact button is hidden only when both the QQ number and the QQ group are
                // empty; one of them is enough to show it.
                if (TextUtils.isEmpty(object.getData().getCustomer_service().getQq()) &&
                        TextUtils.isEmpty(object.getData().getCustomer_service().getQq_qun())) {
                    contactImv.setVisibility(View.GONE);
                } else {
                    contactImv.setVisibility(View.VISIBLE);
                    // The response object is copied to a final local so the click listener can
                    // read the contact details when tapped.
                    final LiveInfoObject finalObject = object;
                    contactImv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BottomDialogUtils.showContactDialog(LiveDetailActivity.this,
                             finalObject.getData().getCustomer_service().getQq(), finalObject.getData().getCustomer_service().getQq_name(),
                             finalObject.getData().getCustomer_service().getQq_qun(), finalObject.getData().getCustomer_service().getQq_qun_name());
                        }
                    });
                }

                // Live status 2 or 3 gets a black bar with light icons and a visible collect
                // button; any other status gets a light bar with dark icons and the collect button
                // hidden, while sharing stays available in both.
                if (object.getData().getLive_status() == 2 || object.getData().getLive_status() == 3) {
                    rl_title.setBackgroundColor(Color.parseColor("#000000"));
                    iv_titlebar_back.setImageResource(R.drawable.zhibojian_fanhui);
                    tv_titlebar_title.setTextColor(Color.parseColor("#ffffff"));
                    tv_titlebar_title.setText(object.getData().getLive_title());
                    iv_collect.setVisibility(View.VISIBLE);
                    iv_share.setVisibility(View.VISIBLE);
                    iv_share.setImageResource(R.drawable.zhibojian_fenxiang);
                    iv_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener reads the share fields at click time, so it shares
                            // whatever the latest response stored.
                            ShareUtils.getInstance().share(LiveDetailActivity.this, shareTitle, shareDecs, "", shareUrl, shareImage, true, new ShareUtils.ShareCommonResultListener() {
                                @Override
                                public void onShareListener(String type) {

                                }
                            }, "10");
                        }
                    });
                } else {
                    rl_title.setBackgroundColor(Color.parseColor("#f9f9f9"));
                    iv_titlebar_back.setImageResource(R.drawable.back);
                    tv_titlebar_title.setTextColor(Color.parseColor("#000000"));
                    tv_titlebar_title.setText(object.getData().getLive_title());
                    iv_collect.setVisibility(View.GONE);
                    iv_share.setVisibility(View.VISIBLE);
                    iv_share.setImageResource(R.drawable.ic_zp_fenxiang_n);
                    iv_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShareUtils.getInstance().share(LiveDetailActivity.this, shareTitle, shareDecs, "", shareUrl, shareImage, true, new ShareUtils.ShareCommonResultListener() {
                                @Override
                                public void onShareListener(String type) {

                                }
                            }, "10");
                        }
                    });
                }

                // Binding happens after liveid and fav are set from the response, so the collect
                // icon starts from the server's favourite state; the callback writes later toggles
                // back into fav.
                new CollectionControllerUtils(LiveDetailActivity.this, iv_collect)
                        .addStatusIcon(R.drawable.ic_zp_shoucang_h, R.drawable.rm_ic_shoucang)
                        .bind(liveid, "6", fav, new CollectionControllerUtils.OnStatusChangeListener() {
                            @Override
                            public void onStatusChange(int status) {
                                fav = status;
                            }
                        });

            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhibo_detail);
        // Intent data must be read first, because initView loads urls and the request below sends
        // liveid.
        getIntentData();
        initView();
        LiveInfoRequest(liveid);
        // Returning false leaves each touch to the web view's own handling; the listener only
        // moves focus to the view on press and release when it lacks it.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * A URI launch takes liveid and url from its query parameters, decoding url before passing it
     * to ownPage; any other launch reads the same two values from intent extras.
     */
    private void getIntentData() {
        if (getIntent().getData() != null) {
            Uri intentUrl = getIntent().getData();
            liveid = intentUrl.getQueryParameter("liveid");
            urls = ownPage(java.net.URLDecoder.decode(intentUrl.getQueryParameter("url")));
            Log.e("Host", intentUrl.getHost());
            Log.e("path", intentUrl.getPath());
            isScheme = true;
        } else {
            urls = getIntent().getStringExtra("url");
            liveid = getIntent().getStringExtra("liveid");
        }
    }

    private void initView() {
        fullView = (FrameLayout) findViewById(R.id.web_view_all);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        titleTv = findViewById(R.id.zhibo_title);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        contactImv = (ImageView) findViewById(R.id.live_contact_imv);
        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        tv_titlebar_title = (TextView) findViewById(R.id.tv_titlebar_title);
        iv_titlebar_back = (ImageView) findViewById(R.id.iv_titlebar_back);
        mWebView = (WebView) findViewById(R.id.webshell_webview);
        iv_titlebar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches onBackPressed, so the on-screen back button and the system back key
                // behave the same way.
                if (isScheme) {
                    SchemeOpenPager.checkPager(LiveDetailActivity.this, isScheme);
                } else {
                    goback();
                }
            }
        });
        // The configured web view returned here replaces the one found in the layout; setCookie
        // runs before loadUrl so whatever cookies it sets are in place for the first request.
        mWebView = setWebViewparams(mWebView, urls);
        setCookie();
        mWebView.loadUrl(urls);
    }

    /**
     * Tells the page the connection type by calling its sendNetworkStatusCurrent function: 2G, 3G
     * or 4G sends '2', no connection sends '0', and any other type sends nothing.
     */
    private void pullNetworkStatus() {
        if (NetworkUtils.getNetworkType(this) == NetworkUtils.NetType.NETWORK_4_G
                || NetworkUtils.getNetworkType(this) == NetworkUtils.NetType.NETWORK_3_G
                || NetworkUtils.getNetworkType(this) == NetworkUtils.NetType.NETWORK_2_G) {
            // 移动网络
            webView.loadUrl("javascript:sendNetworkStatusCurrent('2')");
        } else if (NetworkUtils.getNetworkType(this) == NetworkUtils.NetType.NETWORK_NO_CONNECT) {
            // 无网络
            webView.loadUrl("javascript:sendNetworkStatusCurrent('0')");
        }
    }

    /**
     * Only the string "reload" is acted on; the 10 ms delayed runnable reads the current session
     * and user id, rewrites the three cookies for url, syncs them and reloads the page.
     */
    @Subscribe
    public void onEvent(String type) {
        if (type.equals("reload")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    token = AccountManager.getInstance().getSession();
                    uid = AccountManager.getInstance().getUserId();
                    cookieManager.setCookie(url, "token=" + token);
                    cookieManager.setCookie(url, "uid=" + uid);
                    cookieManager.setCookie(url, "network=" + network);
                    CookieSyncManager.getInstance().sync();
                    mWebView.reload();
                }
            }, 10);
        }
    }

    /**
     * Runs on the main thread; a purchase with isBuy true first requests the coin reward, then
     * reloads the page so it picks up the new cookies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayChanger(VideoPayEvent event) {
        if (event != null && event.isBuy()) {
            addCoin(event.getOrderId());
            onEvent("reload");
        }
    }

    /**
     * 购买成功增加积分
     *
     * @param orderId 订单id
     */
    public void addCoin(String orderId) {
        // The request runs on the io scheduler and delivers on the main thread, so onNext can show
        // a toast directly; errors and completion are ignored.
        HttpManager
                .getInstance()
                .create(ApiService.class)
                .postAddCoin(orderId).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddCoinEntity>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(AddCoinEntity coinEntity) {
                        // The toast appears only when the data, its coin task and a positive count
                        // are all present; for example a count of 5 shows "+5".
                        if (coinEntity.getData() != null &&
                                coinEntity.getData().getCointask() != null &&
                                coinEntity.getData().getCointask().getCointcount() > 0) {
                            AppUtils.ToastUtil.showCoinToast(LiveDetailActivity.this, "购买课程", "+" + coinEntity.getData().getCointask().getCointcount());
                        }
                    }
                });
    }

    /**
     * 直播详情页接口
     */
    private void LiveInfoRequest(String liveid) {
        // Sends the live id and the current session token as POST parameters; the reply is handled
        // by articleHttpHandler.
        HttpRequestParam httpRequestParam = new HttpRequestParam();
        httpRequestParam.scheme = "https";
        httpRequestParam.host = "api.lessons.example";
        httpRequestParam.path = "/v3/live/get_info";
        httpRequestParam.addPostParameter("liveid", liveid);
        httpRequestParam.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(httpRequestParam, articleHttpHandler);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 检查屏幕方向
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }

    @Override
    protected void pageFinish() {
        // The network status is pushed before the base class finishes its own page-finished
        // handling.
        pullNetworkStatus();
        super.pageFinish();
    }

    @Override
    public void onBackPressed() {
        // Scheme launches are handed to SchemeOpenPager instead of simply closing the screen.
        if (isScheme) {
            SchemeOpenPager.checkPager(LiveDetailActivity.this, isScheme);
        } else {
            finish();
        }
    }
}
