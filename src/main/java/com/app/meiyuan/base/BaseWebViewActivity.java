package com.app.meiyuan.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.account.clearCookiesEvent;
import com.app.meiyuan.bean.GroupInfoObject;
import com.app.meiyuan.config.Backend;
import com.app.meiyuan.config.URLDefine;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.http.network.NetworkChangeEvent;
import com.app.meiyuan.http.network.NetworkUtils;
import com.app.meiyuan.mvp.framework.ui.answers.AnswersDetailMvpActivity;
import com.app.meiyuan.mvp.framework.ui.personal.CollectionPersonListMvpActivity;
import com.app.meiyuan.mvp.framework.ui.personal.vip.BuyVipActivity;
import com.app.meiyuan.mvp.framework.ui.tutoring.TutoringTeacherDetailActivity;
import com.app.meiyuan.mvp.framework.ui.tutoring.TutoringTeacherListActivity;
import com.app.meiyuan.social.ShareUtils;
import com.app.meiyuan.ui.activitys.ActivityArticleDetailActivity;
import com.app.meiyuan.ui.activitys.ActivityWebViewActivity;
import com.app.meiyuan.ui.activitys.ExamOpenActivity;
import com.app.meiyuan.ui.activitys.PracticeTestActivity;
import com.app.meiyuan.ui.gongyong.FindImagePagerActivity;
import com.app.meiyuan.ui.lesson.article.ArticleDetailActivity;
import com.app.meiyuan.ui.lesson.live.LiveDetailActivity;
import com.app.meiyuan.ui.lesson.live.LiveWithPlaybackActivity;
import com.app.meiyuan.ui.lesson.video.LessonDetailsActivity;
import com.app.meiyuan.ui.login.LoginActivity;
import com.app.meiyuan.ui.pay.PayActivity;
import com.app.meiyuan.ui.personal.BuyCorrectCardActivity;
import com.app.meiyuan.ui.userhome.StudioClassActivity;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.pragma.DebugLog;

/**
 * Title WebView封装
 */

public abstract class BaseWebViewActivity extends BaseActivity {
    /**
     * Assigned in setWebViewparams and set to null in onDestroy. onDestroy and the network-event
     * handler use it without a null check, so a subclass must call setWebViewparams before either
     * can run.
     */
    public WebView webView;
    /**
     * Stays null until setCookie runs. The null checks in onPause, onRestart and clearCookies
     * depend on this, so no cookie work happens before setWebViewparams.
     */
    public CookieManager cookieManager;

    /**
     * Set to true whenever a dkcorrect/submit link is intercepted, before the login check, so it
     * is true even when the user is sent to log in.
     */
    public boolean isStart = false;
    /**
     * Page URL given to setWebViewparams. Every setCookie call in this class uses it as the cookie
     * URL, so the cookies belong to this page's host.
     */
    public String url = null;
    /**
     * Defaults to false, which makes back close the activity. When true, back first walks the
     * WebView history; see goback.
     */
    public boolean isGoback = false;
    public String token;//java本地的session.
    public String uid;//用户的信息;
    public String network;//网络类型;
    /**
     * Read from the dkcorrect submit and share links, and sent by toLotteryDraw only when
     * non-null. It keeps the value from the last such link.
     */
    public String activityid;
    /**
     * Non-null only between onPause and the next onResume. onResume uses it to abandon the focus
     * and then clears it, so the focus is released only once.
     */
    AudioManager audioManager;
    AudioManager.OnAudioFocusChangeListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);//Fix webview 遮挡 popwindow
        // Registers the clearCookiesEvent and NetworkChangeEvent subscribers below. The matching
        // unregister is the first step of onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The audio-focus API arrived in API 8, the first level above ECLAIR_MR1 (API 7), so older
        // devices skip this block.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            // Releases the transient focus requested in onPause with the same listener instance.
            // Without this, the app would keep the focus while in the foreground.
            if (audioManager != null) {
                audioManager.abandonAudioFocus(listener);
                audioManager = null;
            }
        }
    }

    @Override
    protected void onPause() {
        //手动同步cookie
        if (webView != null && cookieManager != null) {
            // Writes the cached token and uid before super.onPause(). The network type is read
            // again each time. sync() flushes the cookie store so the values survive while the
            // activity is in the background.
            cookieManager.setCookie(url, "token=" + token);
            cookieManager.setCookie(url, "uid=" + uid);
            cookieManager.setCookie(url, "network=" + NetworkUtils.getNetworkType(this));
            CookieSyncManager.getInstance().sync();
        }
        super.onPause();

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            // A new listener is created on each pause, and onResume abandons with that same
            // instance. The listener only logs focus changes.
            audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
            listener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    DebugLog.d(TAG, "onAudioFocusChange: " + focusChange);
                }
            };
            // Tries at most 10 requests and stops at the first grant. If all 10 are refused, i
            // goes from 0 to 10 and the loop ends without focus. audioManager stays set, so
            // onResume still calls abandon.
            int i = 0;
            do {
                // 请求得到音频焦点
                int result = audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    DebugLog.d(TAG, "I get Audio right: ");
                    break;
                }
                i ++;

            }
            while (i < 10);
        }
    }

    @Override
    protected void onRestart() {
        // Waits 10 ms, then reads the session and user id from AccountManager again, because they
        // may change while the activity is stopped, for example after a login. They are rewritten
        // only if setCookie has already created cookieManager.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (cookieManager != null) {
                    token = AccountManager.getInstance().getSession();
                    uid = AccountManager.getInstance().getUserId();
                    cookieManager.setCookie(url, "token=" + token);
                    cookieManager.setCookie(url, "uid=" + uid);
                    cookieManager.setCookie(url, "network=" + NetworkUtils.getNetworkType(BaseWebViewActivity.this));
                    CookieSyncManager.getInstance().sync();
                }
            }
        }, 10);
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first means no NetworkChangeEvent reaches webView after it is destroyed
        // and set to null below.
        EventBus.getDefault().unregister(this);
        webView.stopLoading();
        webView.destroy();
        webView = null;
        HttpUtil.cancel();
        super.onDestroy();
    }

    //webView参数集中设置
    @JavascriptInterface
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @TargetApi(Build.VERSION_CODES.ECLAIR_MR1)
    protected WebView setWebViewparams(WebView webView, String url) {
        // Network images stay blocked until onPageFinished lifts the block, so text and layout
        // render first.
        webView.getSettings().setBlockNetworkImage(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setJavaScriptEnabled(true);
        // Appends ";meiyuanbang/" plus the value of getAppInfo() to the default user agent, which
        // lets pages tell they are inside the app.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + ";meiyuanbang/" + getAppInfo());
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);//开启缓存
        //LOLLIPOP适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, this compatibility mode lets an https page load some http
            // sub-resources that the default mode would block.
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Replaces the JS alert with a native dialog that cannot be cancelled, so result.confirm()
        // runs only through OK. Returning true tells the WebView the alert was handled, and the
        // page stays paused until then.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(BaseWebViewActivity.this);
                b.setTitle("提示");
                b.setMessage(message);
                b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
                b.setCancelable(false);
                b.create().show();
                return true;
            }
        });
        webView.setWebViewClient(new MyWebViewClient());
        // Both fields must be set before setCookie, which reads this.webView for third-party
        // cookies and this.url as the cookie URL.
        this.webView = webView;
        this.url = url;
        setCookie();
        return webView;
    }

    //外部链接带来的网址: 只打开本站的网页, 其余打开空白页
    protected String ownPage(String url) {
        if (url == null) {
            return null;
        }
        Uri u = Uri.parse(url);
        boolean web = "http".equals(u.getScheme()) || "https".equals(u.getScheme());
        return web && Backend.host(URLDefine.HOST_M).equals(u.getHost()) ? url : "about:blank";
    }

    //监听全局接受事件
    @Subscribe
    public void onEvent(clearCookiesEvent event) {
        // Uses the default thread mode, so it runs on the thread that posted the event.
        clearCookies();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkChangeEvent event) {

        // Runs on the main thread because loadUrl must be called there. 2G, 3G and 4G send '2',
        // Wi-Fi sends '1' and no connection sends '0'. Other network types send nothing. The page
        // must define sendNetworkStatusChange.
        if (event != null && (event.getNetType() == NetworkUtils.NetType.NETWORK_4_G || event.getNetType() == NetworkUtils.NetType.NETWORK_3_G || event.getNetType() == NetworkUtils.NetType.NETWORK_2_G)) {
            webView.loadUrl("javascript:sendNetworkStatusChange('2')");
        } else if (event != null && event.getNetType() == NetworkUtils.NetType.NETWORK_WIFI) {
            webView.loadUrl("javascript:sendNetworkStatusChange('1')");
        } else if (event != null && event.getNetType() == NetworkUtils.NetType.NETWORK_NO_CONNECT) {
            webView.loadUrl("javascript:sendNetworkStatusChange('0')");
        }

    }

    //WebView设置cookie
    public void setCookie() {
        // createInstance must run before CookieSyncManager.getInstance() is used. onPause and
        // onRestart call sync() only when cookieManager is non-null, and that is set only here,
        // just after this call.
        CookieSyncManager.createInstance(this);
        cookieManager = CookieManager.getInstance();
        // On API 21 and later, third-party cookies are allowed for this one WebView. Earlier
        // versions only have the process-wide accept switch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        } else {
            cookieManager.setAcceptCookie(true);
        }
        // Caches token and uid in the fields, which onPause writes back later. Each setCookie call
        // stores a single name=value pair, so the three cookies are written separately.
        token = AccountManager.getInstance().getSession();
        uid = AccountManager.getInstance().getUserId();
        cookieManager.setCookie(url, "token=" + token);
        cookieManager.setCookie(url, "uid=" + uid);
        String status = NetworkUtils.getNetworkType(this).toString();
        cookieManager.setCookie(url, "network=" + status);
        CookieSyncManager.getInstance().sync();
    }

    //清空cookies
    public void clearCookies() {
        // Removes every cookie in the store, not only the three written here. Before setCookie has
        // run, this does nothing.
        if (cookieManager != null) {
            cookieManager.removeAllCookie();
        }

    }

    /**
     * Handles SSL errors, routes URLs, and lifts the image block and calls the pageFinish hook
     * when a load completes.
     */
    class MyWebViewClient extends WebViewClient {
        @Override

        //SSL证书错误时不继续加载
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Calling cancel() stops the load on any certificate error, so the page never shows
            // content over an invalid certificate.
            sslErrorHandler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // True means this client has handled the URL and the WebView will not load it itself.
            // It becomes false only when the system cannot open a non-http scheme.
            boolean ret = true;
            Uri u = Uri.parse(url);
            String localpath = u.getPath();
            String path = u.getHost() + localpath;
            // 应用内协议
            if (url.contains("meiyuanbang://")) {
                if (url.contains("page/close")) {
                    //关闭当前页面
                    finish();
                } else if (url.contains("dkcorrect/submit")) {
                    //作业提交
                    isStart = true;
                    // Without a login, only the login screen opens. stopLoading runs in both
                    // cases.
                    if (AccountManager.getInstance().isLogin()) {
                        activityid = u.getQueryParameter("activityid");
                        String teacheruid = u.getQueryParameter("teacheruid");
                        // An implicit action string, so the target is whatever activity declares
                        // this action.
                        Intent toDkcorrectSubmit = new Intent("android.intent.action.worksubmit");
                        toDkcorrectSubmit.putExtra("activityid", activityid);
                        toDkcorrectSubmit.putExtra("teacheruid", teacheruid);
                        startActivity(toDkcorrectSubmit);
                    } else {
                        AccountManager.getInstance().gotoLogin(BaseWebViewActivity.this);//登录
                    }
                    view.stopLoading();

                } else if (url.contains("dkcorrect/share")) {
                    //课程分享
                    if (AccountManager.getInstance().isLogin()) {
                        activityid = u.getQueryParameter("activityid");
                        String urls = u.getQueryParameter("share_url");
                        String shareTitle = u.getQueryParameter("share_title");
                        String shareImg = u.getQueryParameter("share_img");
                        String shareDesc = u.getQueryParameter("share_desc");
                        // The share callback's result string becomes the oauth_type parameter of
                        // the lottery request in toLotteryDraw.
                        ShareUtils.getInstance().share(BaseWebViewActivity.this, shareTitle, shareDesc, "", urls, shareImg, true, new ShareUtils.ShareCommonResultListener() {
                            @Override
                            public void onShareListener(String result) {
                                toLotteryDraw(result);
                            }
                        });
                    } else {
                        AccountManager.getInstance().gotoLogin(BaseWebViewActivity.this);//登录
                    }
                    view.stopLoading();
                } else if (url.contains("team/detail")) {
                    //小组详情
                    if (AccountManager.getInstance().isLogin()) {
                        // The group id comes from the teacheruid parameter and is placed in a
                        // GroupInfoObject.Data as its uid, with fromwhere 0.
                        String teamid = u.getQueryParameter("teacheruid");
                        Intent toTeamDetail = new Intent("android.intent.action.grouplist");
                        Bundle bundle = new Bundle();
                        bundle.putInt("fromwhere", 0);
                        GroupInfoObject.Data mGroupInfo = new GroupInfoObject.Data();
                        mGroupInfo.uid = teamid;
                        bundle.putSerializable("infoObject", mGroupInfo);
                        toTeamDetail.putExtras(bundle);
                        startActivity(toTeamDetail);
                    } else {
                        AccountManager.getInstance().gotoLogin(BaseWebViewActivity.this);//登录
                    }
                    view.stopLoading();

                } else if (url.contains("correct/detail")) {
                    //批注
                    String correctid = u.getQueryParameter("correctid");
                    Intent toCorrectDetail = new Intent("android.intent.action.correctiondetail");
                    Bundle bundle = new Bundle();
                    bundle.putCharSequence("correctid", correctid);
                    toCorrectDetail.putExtras(bundle);
                    startActivity(toCorrectDetail);
                    view.stopLoading();
                } else if (url.contains("lecture/detail")) {
                    //文章
                    String newsid = u.getQueryParameter("newsid");
                    Intent intent = new Intent(BaseWebViewActivity.this, ArticleDetailActivity.class);
                    intent.putExtra("newsid", newsid);
                    startActivity(intent);
                    view.stopLoading();
                } else if (url.contains("mactivity/dk")) {
                    //活动
                    Intent i = new Intent(BaseWebViewActivity.this, ActivityWebViewActivity.class);
                    i.putExtra("url", url);
                    Log.e("url", url);
                    startActivity(i);
                    view.stopLoading();
                } else if (url.contains("activity/article")) {
                    //活动文章
                    String newsid = u.getQueryParameter("newsid");
                    String rawUrl = u.getQueryParameter("url");
                    // getQueryParameter has already decoded once, so this is a second decode. For
                    // example, "%2520" becomes "%20" and then " ". A missing url parameter passes
                    // null as the extra.
                    String strUrl = rawUrl == null ? null : URLDecoder.decode(rawUrl);
                    Intent toActivity = new Intent(BaseWebViewActivity.this, ActivityArticleDetailActivity.class);
                    toActivity.putExtra("newsid", newsid);
                    toActivity.putExtra("url", strUrl);
                    startActivity(toActivity);
                    view.stopLoading();
                } else if (url.contains("activity/qa")) {
                    //问答
                    String qaid = u.getQueryParameter("newsid");
                    // Both values come from the query, and the newsid parameter is sent under the
                    // same key to the answers screen.
                    String qaUrl = URLDecoder.decode(u.getQueryParameter("url"));
                    Intent toActivity = new Intent(BaseWebViewActivity.this, AnswersDetailMvpActivity.class);
                    toActivity.putExtra("newsid", qaid);
                    toActivity.putExtra("url", qaUrl);
                    startActivity(toActivity);
                    view.stopLoading();
                } else if (url.contains("open/link")) {
                    //info
                    String lkUrl = URLDecoder.decode(u.getQueryParameter("url"));
                    Intent toActivity = new Intent(BaseWebViewActivity.this, ExamOpenActivity.class);
                    toActivity.putExtra("url", lkUrl);
                    startActivity(toActivity);
                    view.stopLoading();
                } else if (url.contains("user/detail")) {
                    //info
                    String uid = u.getQueryParameter("uid");
                    NavigateUtil.gotoUserInfo(BaseWebViewActivity.this, uid);
                    view.stopLoading();
                } else if (url.contains("user/login")) {

                    Intent intent = new Intent(BaseWebViewActivity.this, LoginActivity.class);
                    startActivity(intent);
                    view.stopLoading();
                } else if (url.contains("order/pay")) {
                    //支付
                    String orderid = URLDecoder.decode(u.getQueryParameter("order"));
                    // The order parameter is decoded and passed as the order id with a constant 1.
                    // The meaning of the other arguments lies in PayActivity.
                    PayActivity.startActivity(BaseWebViewActivity.this, null, orderid, null, 1, "");
                    view.stopLoading();

                } else if (url.contains("lk/pager")) {
                    //中间件
                    String pagerUrl = URLDecoder.decode(u.getQueryParameter("url"));
                    String pagerId = URLDecoder.decode(u.getQueryParameter("lkid"));
                    Intent toActivity = new Intent(BaseWebViewActivity.this, PracticeTestActivity.class);
                    toActivity.putExtra("url", pagerUrl);
                    toActivity.putExtra("lkid", pagerId);
                    startActivity(toActivity);
                    view.stopLoading();

                } else if (url.contains("live/link")) {
                    //直播详情页
                    String LiveId = URLDecoder.decode(u.getQueryParameter("liveid"));
                    Intent toActivity = new Intent(BaseWebViewActivity.this, LiveWithPlaybackActivity.class);
                    toActivity.putExtra("live_id", LiveId);
                    startActivity(toActivity);
                    // This branch also finishes the current page after opening the live screen, so
                    // back does not return here.
                    finish();
                    view.stopLoading();

                } else if (url.contains("studio/link")) {
                    //工作室页
                    String lkUrl = URLDecoder.decode(u.getQueryParameter("url"));
                    String shareTitle = URLDecoder.decode(u.getQueryParameter("shareTitle"));
                    String shareDesc = URLDecoder.decode(u.getQueryParameter("shareDesc"));
                    String shareImg = URLDecoder.decode(u.getQueryParameter("shareImg"));
                    Intent toActivity = new Intent(BaseWebViewActivity.this, StudioClassActivity.class);
                    toActivity.putExtra("url", lkUrl);
                    toActivity.putExtra("shareTitle", shareTitle);
                    toActivity.putExtra("shareDesc", shareDesc);
                    toActivity.putExtra("shareImg", shareImg);
                    startActivity(toActivity);
                    view.stopLoading();
                } else if (url.contains("studio/live")) {
                    //直播详情页
                    String LiveId = URLDecoder.decode(u.getQueryParameter("liveid"));
                    String Url = URLDecoder.decode(u.getQueryParameter("url"));
                    Intent toActivity = new Intent(BaseWebViewActivity.this, LiveDetailActivity.class);
                    toActivity.putExtra("liveid", LiveId);
                    toActivity.putExtra("url", Url);
                    startActivity(toActivity);
                    view.stopLoading();
                } else if (url.contains("studio/course")) {
                    //课程详情页
                    String CourseId = URLDecoder.decode(u.getQueryParameter("courseid"));
                    Intent toActivity = new Intent(BaseWebViewActivity.this, LessonDetailsActivity.class);
                    toActivity.putExtra("LESSON_ID", CourseId);
                    startActivity(toActivity);
                    view.stopLoading();
                } else if (url.contains("studio/line")) {
                    //私聊
                    String UId = URLDecoder.decode(u.getQueryParameter("uid"));
                    String Sname = URLDecoder.decode(u.getQueryParameter("sname"));
                    NavigateUtil.gotoLetterTalkActivity(BaseWebViewActivity.this, UId, Sname);
                    view.stopLoading();

                } else if (url.contains("lecture/fav_folder")) {
                    //收藏
                    String tID = URLDecoder.decode(u.getQueryParameter("newsid"));
                    Intent intent = new Intent(BaseWebViewActivity.this, CollectionPersonListMvpActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("tid", tID);
                    startActivity(intent);
                    view.stopLoading();

                } else if (url.contains("studio/tel")) {
                    //打电话
                    final String Tel = URLDecoder.decode(u.getQueryParameter("tel"));
                    // The permission request is asynchronous, and stopLoading below runs at once
                    // rather than waiting for it. When permission is granted, the dial intent
                    // starts only if a second check confirms it.
                    Acp.getInstance(BaseWebViewActivity.this).request(new AcpOptions.Builder().setPermissions(Manifest.permission.CALL_PHONE).setDeniedMessage("访问电话需要拨打电话权限，如果您拒绝权限申请，将不能拨打，您可以去设置页面重新授权").build(), new AcpListener() {
                        @Override
                        public void onGranted() {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Tel));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (ActivityCompat.checkSelfPermission(BaseWebViewActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            LToast.showToast("权限被拒绝");
                        }
                    });
                    view.stopLoading();

                } else if (url.contains("invitation/share")) {
                    //邀请好友分享
                    String share_url = URLDecoder.decode(u.getQueryParameter("share_url"));
                    String share_title = URLDecoder.decode(u.getQueryParameter("share_title"));
                    String share_desc = URLDecoder.decode(u.getQueryParameter("share_desc"));
                    String share_img = URLDecoder.decode(u.getQueryParameter("share_img"));
                    String sms_info = URLDecoder.decode(u.getQueryParameter("sms_info"));
                    // This overload also passes sms_info and false. The result callback is empty,
                    // so this share does not trigger the lottery request.
                    ShareUtils.getInstance().share(BaseWebViewActivity.this, share_title, share_desc, "", share_url, share_img,sms_info,false, new ShareUtils.ShareCommonResultListener() {
                        @Override
                        public void onShareListener(String result) {
                        }
                    });
                    view.stopLoading();

                } else if (url.contains("coach/teacher_list")) {
                    //老师列表
                    Intent intent = new Intent(BaseWebViewActivity.this, TutoringTeacherListActivity.class);
                    startActivity(intent);
                    view.stopLoading();

                } else if (url.contains("coach/teacher_detail")) {
                    //老师详情
                    String teacheruid = URLDecoder.decode(u.getQueryParameter("teacheruid"));
                    Intent intent = new Intent(BaseWebViewActivity.this, TutoringTeacherDetailActivity.class);
                    intent.putExtra("teacheruid", teacheruid);
                    startActivity(intent);
                    view.stopLoading();

                } else if (url.contains("correct/buy_card")) {
                    Intent intent = new Intent(BaseWebViewActivity.this, BuyCorrectCardActivity.class);
                    startActivity(intent);
                    view.stopLoading();
                } else if (url.contains("open/imgs")) {
                    //图片预览，selected_num为当前选中的图片下标
                    String urls = URLDecoder.decode(u.getQueryParameter("urls"));
                    String selected_num = URLDecoder.decode(u.getQueryParameter("selected_num"));
                    if (TextUtils.equals(selected_num, "undefined")) {
                        selected_num = "0";
                    }
                    List<String> imglist = new ArrayList<>();
                    Collections.addAll(imglist, convertStrToArray(urls));
                    Bundle bundleNew = new Bundle();
                    // The cast works because imglist was created as an ArrayList.
                    bundleNew.putSerializable("data_s_image", (ArrayList<String>) imglist);
                    int selectedIndex;
                    try {
                        selectedIndex = Integer.valueOf(selected_num);
                    } catch (NumberFormatException e) {
                        selectedIndex = 0;
                    }
                    bundleNew.putInt("index_image", selectedIndex);
                    Intent intent = new Intent(BaseWebViewActivity.this, FindImagePagerActivity.class);
                    intent.putExtras(bundleNew);
                    startActivity(intent);
                    view.stopLoading();
                }
            } else if (url.contains("course/bangshu")) {
                //帮枢卡
                Intent intent = new Intent(BaseWebViewActivity.this, BuyVipActivity.class);
                startActivity(intent);
                view.stopLoading();
            } else if (url.contains("vip/buy")) {
                //购买VIP
                Intent intent = new Intent(BaseWebViewActivity.this, BuyVipActivity.class);
                startActivity(intent);
                view.stopLoading();
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                // Loads http(s) pages in this same view rather than letting the WebView navigate
                // on its own. ret stays true.
                view.loadUrl(url);
            } else {
                // Any other scheme, such as tel: or mailto:, goes to the system. If no activity
                // can open it, the exception sets ret to false so the WebView handles the URL
                // itself.
                try {
                    //其他协议交给系统处理
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    ret = false;
                }
            }

            return ret;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Lifts the image block set in setWebViewparams and runs the subclass hook before the
            // superclass callback.
            view.getSettings().setBlockNetworkImage(false);
            pageFinish();
            super.onPageFinished(view, url);
        }
    }

    /**
     * A hook for subclasses that runs after every finished page load. It does nothing by default.
     */
    protected void pageFinish() {

    }

    //分享成功返回后台抽奖
    public void toLotteryDraw(String result) {
        // Builds an https GET request with the current session token, the last activityid if one
        // is known, and the share result as oauth_type. The response goes to mHttpHandler.
        HttpRequestParam params = new HttpRequestParam();
        params.scheme = "https";
        params.host = "api.artapp.example";
        params.path = "/v2_3_3/dk/share";
        params.addGetParameter("token", AccountManager.getInstance().getSession());
        if (activityid != null) {
            params.addGetParameter("activityid", activityid);
        }
        params.addGetParameter("oauth_type", result);
        HttpUtil.get(params, mHttpHandler);
    }

    /**
     * When errno is "0", showPirze() is called in the page after 100 ms. Any other errno shows an
     * "already joined" toast. Failures are ignored.
     */
    public AsyncHttpResponseHandler mHttpHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            com.alibaba.fastjson.JSONObject data = JSONObject.parseObject(responseString);
            if (data.get("errno").toString().equals("0")) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        webView.loadUrl("javascript:showPirze()");

                    }
                }, 100);

            } else {
                //分享成功但是活动已经参加过
                Toast.makeText(BaseWebViewActivity.this, "已经参加过分享有礼活动", Toast.LENGTH_SHORT).show();

            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

        }
    };

    @Override
    public void onBackPressed() {
        // Never calls super, so goback alone decides what back does.
        goback();
    }

    //拦截返回
    public void goback() {
        // When webView is null, back does nothing and the activity stays open.
        if (webView != null) {
            if (isGoback) {
                if (webView.canGoBack() ) {
                    webView.goBack();
                } else {
                    // When the history is empty, any progress dialog is dismissed before the
                    // activity finishes.
                    dismissProgressDialog();
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    /**
     * Splits on commas, and String.split drops trailing empty strings: "a,b," gives ["a","b"] and
     * "" gives [""]. The input must not be null.
     */
    public static String[] convertStrToArray(String str) {
        return str.split(",");//用,分割
    }

}
