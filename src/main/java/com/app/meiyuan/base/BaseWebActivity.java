/*
 * Hosts an in-app web page in a WebView. It configures the view, puts the session token, user id
 * and network type into cookies for the page URL, and turns custom-scheme links clicked in the
 * page into native screens. A subclass calls setWebViewparams with its WebView and start URL. That
 * call stores both in fields, installs the clients and writes the cookies, and the lifecycle
 * methods, event handlers and back handling all rely on those fields afterwards. Each time an http
 * or https page finishes loading, MyAsyncTask requests the same URL again in the background,
 * copies share and activity values from the response headers into fields, and hands them to
 * onSyncHeader on the main thread. EventBus delivers cookie-clearing and network-change events
 * between onCreate and onDestroy.
 */
package com.app.meiyuan.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.account.clearCookiesEvent;
import com.app.meiyuan.bean.GroupInfoObject;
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

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Subclasses supply the three abstract hooks and must call setWebViewparams before the activity
 * pauses or is destroyed, because onPause, onRestart, onDestroy and the event handlers read
 * webView, url and cookieManager.
 */
public abstract class BaseWebActivity extends BaseActivity {
    /**
     * Set to true only when a dkcorrect/submit link is intercepted, and never reset in this class.
     */
    public boolean isStart = false;
    /**
     * Assigned in setCookie; onPause checks only webView for null, so setWebViewparams is what
     * keeps these two fields set together.
     */
    public CookieManager cookieManager;
    public WebView webView;
    /**
     * Holds the last finished http or https page address and is read by MyAsyncTask when it runs,
     * unlike url below, which stays the address given to setWebViewparams and is used as the
     * cookie target.
     */
    public String URL = null;
    public String url = null;
    public String token, uid, network;
    /**
     * A new task is created for every finished page; earlier tasks are not cancelled and keep
     * running.
     */
    public MyAsyncTask myAsyncTask;
    /**
     * These share fields are filled from response headers by MyAsyncTask; a header missing from a
     * later page leaves the value from an earlier page in place.
     */
    public boolean share = false;
    public boolean dkshare = false;
    public int fav, status_type;
    public String activityid;
    public String shareUrl, shareDecs, shareTitle, shareImage;
    /**
     * When false, the back key closes the screen at once instead of stepping back through the
     * WebView history.
     */
    public boolean isGoback = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Must stay paired with the unregister in onDestroy; without it the two @Subscribe
        // handlers below never receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        // webView is null until the subclass calls setWebViewparams, so a resume before that only
        // resumes the activity.
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
        super.onResume();

    }

    @Override
    protected void onPause() {
        if (webView != null) {
            // Passing true also clears cached files on disk, so every return to this screen
            // fetches page resources from the network again.
            webView.clearCache(true);
            webView.onPause();
            webView.pauseTimers();
            // The cookies are rewritten with the stored token and uid, while the network type is
            // read fresh, so a network change during the visit is reflected on the next request.
            cookieManager.setCookie(url, "token=" + token);
            cookieManager.setCookie(url, "uid=" + uid);
            cookieManager.setCookie(url, "network=" + NetworkUtils.getNetworkType(this));
            CookieSyncManager.getInstance().sync();
        }
        super.onPause();

    }

    @Override
    protected void onRestart() {
        // The runnable is posted with a 10 ms delay, so it runs after onRestart returns; it reads
        // the session again so that a login made on another screen, such as the one opened by a
        // user/login link, reaches the page cookies without reloading the page.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                token = AccountManager.getInstance().getSession();
                uid = AccountManager.getInstance().getUserId();
                cookieManager.setCookie(url, "token=" + token);
                cookieManager.setCookie(url, "uid=" + uid);
                cookieManager.setCookie(url, "network=" + NetworkUtils.getNetworkType(BaseWebActivity.this));
                // sync pushes the new cookie values to the WebView store so that the next request
                // carries them.
                CookieSyncManager.getInstance().sync();
            }
        }, 10);
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops event handlers from calling into the WebView while it is being
        // torn down.
        EventBus.getDefault().unregister(this);
        webView.stopLoading();
        HttpUtil.cancel();
        super.onDestroy();
    }

    /**
     * 处理 shouldOverrideUrlLoading(View view, String
     * url)这个方法根据通过对url的解析，如果符合就拦截这个url，自定义处理， 如果不符合就交给示例程序，就直接把url交给webview，通过load(url)加载
     * ，
     */
    class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view,
                                       final SslErrorHandler handler,
                                       SslError error) {
            // Any certificate error cancels the load instead of continuing it, so a page with an
            // invalid certificate stays blank.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // The return value tells the WebView whether the app handled the URL; true means the
            // WebView does not navigate on its own. Only the catch at the end sets it to false.
            boolean loadView = true;
            Uri u = Uri.parse(url);
            String path = u.getPath();
            String host = u.getHost();
            String hostandPath = host + path;
            // Matching uses contains on the whole string, query included, and the first branch
            // that matches wins. For example, a scheme link whose query carries the text
            // page/close is taken by the first branch. A scheme link that matches no branch is
            // ignored and still returns true.
            if (url.contains("meiyuanbang://")) {
                // Closes this web screen.
                if (url.contains("page/close")) {
                    finish();
                } else if (url.contains("dkcorrect/submit")) {
                    isStart = true;
                    // Branches that need a signed-in user open the login flow instead; in both
                    // cases the page load is stopped and the link is consumed.
                    if (AccountManager.getInstance().isLogin()) {
                            activityid = u.getQueryParameter("activityid");
                            String teacheruid = u.getQueryParameter("teacheruid");
                            // The target is resolved by action string through the manifest rather
                            // than by class, so the receiving activity must declare this action.
                            Intent toDkcorrectSubmit = new Intent("android.intent.action.worksubmit");//线下辅导提交作业
                            toDkcorrectSubmit.putExtra("activityid", activityid);
                            toDkcorrectSubmit.putExtra("teacheruid", teacheruid);
                            startActivity(toDkcorrectSubmit);
                    } else {
                        AccountManager.getInstance().gotoLogin(BaseWebActivity.this);
                    }
                    loadView = true;
                    // Besides returning true, stopLoading halts whatever the WebView was still
                    // loading when the link fired.
                    view.stopLoading();

                } else if (url.contains("dkcorrect/share")) {
                    if (AccountManager.getInstance().isLogin()) {
                        String urls, shareTitle, shareDesc;
                            // Storing activityid in the field lets toLotteryDraw, called from the
                            // share callback, send it with the request.
                            activityid = u.getQueryParameter("activityid");
                            urls = u.getQueryParameter("share_url");
                            shareTitle = u.getQueryParameter("share_title");
                            String shareImg = u.getQueryParameter("share_img");
                            shareDesc = u.getQueryParameter("share_desc");
                            // Passing true together with a listener ties this share to the reward
                            // request: the share result string becomes oauth_type in
                            // toLotteryDraw. The local shareTitle shadows the field of the same
                            // name.
                            ShareUtils.getInstance().share(BaseWebActivity.this, shareTitle, shareDesc, "", urls, shareImg,
                                    true, new ShareUtils.ShareCommonResultListener() {
                                        @Override
                                        public void onShareListener(String result) {
                                            toLotteryDraw(result);
                                        }
                                    });
                    } else {
                        AccountManager.getInstance().gotoLogin(BaseWebActivity.this);
                    }
                    loadView = true;
                    view.stopLoading();
                }
                else if (url.contains("team/detail")) {
                    if (AccountManager.getInstance().isLogin()) {
                            // The team id is taken from the teacheruid query parameter and carried
                            // to the detail screen in the uid field of a GroupInfoObject.Data.
                            String teamid = u.getQueryParameter("teacheruid");

                            Intent toTeamDetail = new Intent("android.intent.action.grouplist");//创建班组成功后进入班组详情
                            Bundle bundle = new Bundle();
                            // fromwhere 0 is read by the receiving screen, which is resolved by
                            // the action string below.
                            bundle.putInt("fromwhere", 0);
                            GroupInfoObject.Data infoObject = new GroupInfoObject.Data();
                            infoObject.uid = teamid;
                            bundle.putSerializable("infoObject", infoObject);
                            toTeamDetail.putExtras(bundle);
                            startActivity(toTeamDetail);
                    } else {
                        AccountManager.getInstance().gotoLogin(BaseWebActivity.this);
                    }
                    loadView = true;
                    view.stopLoading();
                } else if (url.contains("correct/detail")) {
                        // Unlike the branches above, the correction, lecture, qa, link, user and
                        // pay branches open their screens without a login check.
                        String correctid = u.getQueryParameter("correctid");
                        Intent toCorrectDetail = new Intent("android.intent.action.correctiondetail");//选中某一个点评试卷
                        Bundle bundle = new Bundle();
                        bundle.putCharSequence("correctid", correctid);
                        toCorrectDetail.putExtras(bundle);
                        startActivity(toCorrectDetail);
                    loadView = true;
                    view.stopLoading();
                }else if (url.contains("lecture/detail")) {
                        String newsid = u.getQueryParameter("newsid");
                        Intent intent = new Intent(BaseWebActivity.this, ArticleDetailActivity.class);
                        intent.putExtra("newsid", newsid);
                        startActivity(intent);
                    loadView = true;
                    view.stopLoading();
                }
                else if (url.contains("mactivity/dk")) {
                        // The whole scheme URL is passed on to ActivityWebViewActivity. This
                        // branch does not call stopLoading, and loadView keeps its initial true.
                        Intent intent = new Intent(BaseWebActivity.this, ActivityWebViewActivity.class);
                        intent.putExtra("url", url);
                        Log.e("url", url);
                        startActivity(intent);
                }
                else if (url.contains("activity/article")) {
                        String newsid = u.getQueryParameter("newsid");
                        String rawUrl = u.getQueryParameter("url");
                        // Uri.getQueryParameter already decodes once, so URLDecoder decodes a
                        // second time. For example, a raw %2520 becomes %20 and then a space, and
                        // any plus sign becomes a space. A missing url parameter is passed on as a
                        // null extra.
                        String Url = rawUrl == null ? null : URLDecoder.decode(rawUrl);
                        Intent toActivity = new Intent(BaseWebActivity.this, ActivityArticleDetailActivity.class);
                        toActivity.putExtra("newsid", newsid);
                        toActivity.putExtra("url", Url);
                        startActivity(toActivity);
                    loadView = true;
                    view.stopLoading();
                }
                else if (url.contains("activity/qa")) {
                        // For a qa link the question id is read from the newsid parameter.
                        String qaid = u.getQueryParameter("newsid");
                        String qaUrl = URLDecoder.decode(u.getQueryParameter("url"));
                        Intent toActivity = new Intent(BaseWebActivity.this, AnswersDetailMvpActivity.class);
                        toActivity.putExtra("newsid", qaid);
                        toActivity.putExtra("url", qaUrl);
                        startActivity(toActivity);
                    loadView = true;
                    view.stopLoading();
                }
                else if (url.contains("open/link")) {
                        String lkUrl = URLDecoder.decode(u.getQueryParameter("url"));
                        Intent toActivity = new Intent(BaseWebActivity.this, ExamOpenActivity.class);
                        toActivity.putExtra("url", lkUrl);
                        startActivity(toActivity);
                    loadView = true;
                    view.stopLoading();
                }
                else if (url.contains("user/detail")) {
                        // This local uid shadows the field holding the signed-in user's id; it is
                        // the profile to open.
                        String uid = u.getQueryParameter("uid");
                        NavigateUtil.gotoUserInfo(BaseWebActivity.this,uid);
                    loadView = true;
                    view.stopLoading();
                }
                else if (url.contains("user/login")) {
                        Intent intent = new Intent(BaseWebActivity.this, LoginActivity.class);
                        startActivity(intent);
                    loadView = true;
                    view.stopLoading();
                }
                else if (url.contains("order/pay")) {
                        // The order id arrives in the parameter named order and is passed on as
                        // the second argument to PayActivity.startActivity.
                        String orderid = URLDecoder.decode(u.getQueryParameter("order"));
                        PayActivity.startActivity(BaseWebActivity.this, null, orderid, null, 1, "");
                    loadView = true;
                    view.stopLoading();
                }
                else if (url.contains("lk/pager")) {
                        String pagerUrl = URLDecoder.decode(u.getQueryParameter("url"));
                        // lkid and url are decoded twice, like the other values, before being
                        // handed to PracticeTestActivity.
                        String pagerId = URLDecoder.decode(u.getQueryParameter("lkid"));
                        Intent toActivity = new Intent(BaseWebActivity.this, PracticeTestActivity.class);
                        toActivity.putExtra("url", pagerUrl);
                        toActivity.putExtra("lkid", pagerId);
                        startActivity(toActivity);
                    loadView = true;
                    view.stopLoading();

                }
                else if (url.contains("live/link")) {
                        String LiveId = URLDecoder.decode(u.getQueryParameter("liveid"));
                        Intent toActivity = new Intent(BaseWebActivity.this, LiveWithPlaybackActivity.class);
                        toActivity.putExtra("live_id", LiveId);
                        startActivity(toActivity);
                        // This web screen closes after the live screen starts, so going back from
                        // the live screen skips it.
                        finish();
                    loadView = true;
                    view.stopLoading();
                }
                else if (url.contains("studio/link")) {
                        String lkUrl = URLDecoder.decode(u.getQueryParameter("url"));
                        // The share texts are decoded here and passed to StudioClassActivity as
                        // extras.
                        String shareTitle = URLDecoder.decode(u.getQueryParameter("shareTitle"));
                        String shareDesc = URLDecoder.decode(u.getQueryParameter("shareDesc"));
                        String shareImg = URLDecoder.decode(u.getQueryParameter("shareImg"));
                        Intent toActivity = new Intent(BaseWebActivity.this, StudioClassActivity.class);
                        toActivity.putExtra("url", lkUrl);
                        toActivity.putExtra("shareTitle", shareTitle);
                        toActivity.putExtra("shareDesc", shareDesc);
                        toActivity.putExtra("shareImg", shareImg);
                        startActivity(toActivity);
                    loadView = true;
                    view.stopLoading();
                }
                else if (url.contains("studio/live")) {
                        String LiveId = URLDecoder.decode(u.getQueryParameter("liveid"));
                        String Url = URLDecoder.decode(u.getQueryParameter("url"));

                        Intent toActivity = new Intent(BaseWebActivity.this, LiveDetailActivity.class);
                        toActivity.putExtra("liveid", LiveId);
                        toActivity.putExtra("url", Url);
                        startActivity(toActivity);
                    loadView = true;
                    view.stopLoading();
                }
                else if (url.contains("studio/course")) {
                        // The course id is passed under the key LESSON_ID, which
                        // LessonDetailsActivity reads.
                        String CourseId = URLDecoder.decode(u.getQueryParameter("courseid"));
                        Intent toActivity = new Intent(BaseWebActivity.this, LessonDetailsActivity.class);
                        toActivity.putExtra("LESSON_ID", CourseId);
                        startActivity(toActivity);
                    loadView = true;
                    view.stopLoading();
                }
                else if (url.contains("studio/line")) {
                        String UId = URLDecoder.decode(u.getQueryParameter("uid"));
                        String Sname = URLDecoder.decode(u.getQueryParameter("sname"));
                        // Opens a conversation with the user named by the uid and sname
                        // parameters.
                        NavigateUtil.gotoLetterTalkActivity(BaseWebActivity.this, UId, Sname);
                    loadView =true;
                    view.stopLoading();
                }
                else if (url.contains("lecture/fav_folder")) {
                        String tID = URLDecoder.decode(u.getQueryParameter("newsid"));
                        Intent intent = new Intent(BaseWebActivity.this, CollectionPersonListMvpActivity.class);
                        // The type is passed as the string "2", not as an int extra.
                        intent.putExtra("type", "2");
                        intent.putExtra("tid", tID);
                        startActivity(intent);
                    loadView = true;
                    view.stopLoading();
                }
                else if (url.contains("studio/tel")) {
                        // Tel is final so that the permission callback can capture it.
                        final String Tel = URLDecoder.decode(u.getQueryParameter("tel"));
                        // Acp asks for CALL_PHONE first. onGranted checks the permission again
                        // before starting the dialer, and onDenied only shows a toast.
                        Acp.getInstance(BaseWebActivity.this).request(new AcpOptions.Builder()
                                        .setPermissions(Manifest.permission.CALL_PHONE)
                                        .setDeniedMessage("访问电话需要拨打电话权限，如果您拒绝权限申请，将不能拨打，您可以去设置页面重新授权")
                                        .build(),
                                new AcpListener() {
                                    @Override
                                    public void onGranted() {

                                        // ACTION_DIAL opens the dialer with the number filled in
                                        // and does not place the call.
                                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                                Uri.parse("tel:" + Tel));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        if (ActivityCompat.checkSelfPermission(BaseWebActivity.this,
                                                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                            startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions) {
                                        LToast.showToast("权限被拒绝");
                                    }
                                });
                    loadView = true;
                    view.stopLoading();
                } else if (url.contains("invitation/share")) {
                        // This share passes sms_info and false with an empty listener, so unlike
                        // dkcorrect/share it never triggers the reward request.
                        String share_url = URLDecoder.decode(u.getQueryParameter("share_url"));
                        String share_title = URLDecoder.decode(u.getQueryParameter("share_title"));
                        String share_desc = URLDecoder.decode(u.getQueryParameter("share_desc"));
                        String share_img = URLDecoder.decode(u.getQueryParameter("share_img"));
                        String sms_info = URLDecoder.decode(u.getQueryParameter("sms_info"));
                        ShareUtils.getInstance().share(BaseWebActivity.this, share_title, share_desc, "", share_url, share_img,
                                sms_info, false, new ShareUtils.ShareCommonResultListener() {
                                    @Override
                                    public void onShareListener(String result) {

                                    }
                                });
                    loadView = true;
                    view.stopLoading();
                }else if (url.contains("coach/teacher_list")) {
                        Intent intent = new Intent(BaseWebActivity.this, TutoringTeacherListActivity.class);
                        startActivity(intent);
                    loadView = true;
                    view.stopLoading();
                } else if (url.contains("coach/teacher_detail")) {
                        String teacheruid = URLDecoder.decode(u.getQueryParameter("teacheruid"));
                        Intent intent = new Intent(BaseWebActivity.this, TutoringTeacherDetailActivity.class);
                        intent.putExtra("teacheruid",teacheruid);
                        startActivity(intent);
                    loadView = true;
                    view.stopLoading();
                } else if (url.contains("correct/buy_card")) {
                        Intent intent = new Intent(BaseWebActivity.this, BuyCorrectCardActivity.class);
                        startActivity(intent);
                    loadView = true;
                    view.stopLoading();
                }
                else if (url.contains("open/imgs")) {
                        // urls is a comma-separated list of image addresses. For example,
                        // urls=a.jpg,b.jpg with selected_num=1 opens the pager on b.jpg at index
                        // 1.
                        String urls = URLDecoder.decode(u.getQueryParameter("urls"));
                        String selected_num = URLDecoder.decode(u.getQueryParameter("selected_num"));
                        // JavaScript may send the text undefined when no index was set; it is
                        // treated as the first image.
                        if (TextUtils.equals(selected_num, "undefined")) {
                            selected_num = "0";
                        }
                        ArrayList<String> imglist = new ArrayList<>();
                        Collections.addAll(imglist, convertStrToArray(urls));
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("data_s_image", imglist);
                        int selectedIndex;
                        // Any other non-numeric value, for example abc, also falls back to index
                        // 0.
                        try {
                            selectedIndex = Integer.valueOf(selected_num);
                        } catch (NumberFormatException e) {
                            selectedIndex = 0;
                        }
                        bundle1.putInt("index_image", selectedIndex);

                        Intent intent = new Intent(BaseWebActivity.this, FindImagePagerActivity.class);
                        intent.putExtras(bundle1);
                        startActivity(intent);
                    loadView = true;
                    view.stopLoading();
                }
            } else if(url.contains("course/bangshu")){
                  // The next two checks apply to every URL, http and https included, and come
                  // before the http branch, so a normal web link containing course/bangshu or
                  // vip/buy opens BuyVipActivity instead of loading.
                  Intent  intent=new Intent(BaseWebActivity.this, BuyVipActivity.class);
                startActivity(intent);
                loadView = true;
                view.stopLoading();
            } else if(url.contains("vip/buy")){
                Intent  intent=new Intent(BaseWebActivity.this, BuyVipActivity.class);
                startActivity(intent);
                loadView = true;
                view.stopLoading();
            } else if (url.startsWith("http:") || url.startsWith("https:")) {
                view.loadUrl(url);
                loadView = true;
            } else {
                try {
                    // Any other scheme is handed to the system. If no app handles it,
                    // startActivity throws, and false lets the WebView try the URL itself.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) { // 防止手机上没有安装处理该scheme的APP时崩溃
                    loadView = false;
                }
            }
            return loadView;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);
            // The subclass hook runs for every started URL, not only for http and https.
            onPageStart(view, url);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Only web pages trigger the header fetch. URL is set before the task starts, but the
            // task reads the field when it runs, so a page that finishes later can replace the
            // address an earlier queued task fetches.
            if (url.startsWith("https:") || url.startsWith("http:")) {
                Log.e("url----", url);
                URL = url;
                myAsyncTask = new MyAsyncTask();
                myAsyncTask.execute("");
            }
            super.onPageFinished(view, url);
            // The subclass hook runs after the WebView's own handling, whatever the scheme.
            onPageFinish(view, url);
        }

    }

    /**
     * 收到清除Cookies事件
     *
     * @param event 事件内容
     */
    @Subscribe
    public void onEvent(clearCookiesEvent event) {
        // With the default EventBus thread mode, this runs on the thread that posted the event.
        clearCookies();
    }

    /**
     * 在主线程接收网络变化事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkChangeEvent event) {
        // The page must define send4G and sendWIFI. Any other network type, or a null event,
        // leaves the page untouched.
        if (event != null && event.getNetType() == NetworkUtils.NetType.NETWORK_4_G) {
            webView.loadUrl("javascript:send4G('您现在是4G状态下,确定要继续？')");

        } else if (event != null && event.getNetType() == NetworkUtils.NetType.NETWORK_WIFI) {
            webView.loadUrl("javascript:sendWIFI()");
        }
    }

    /**
     * 销毁Cookies信息
     */
    public void clearCookies() {
        // Removes every cookie in the store, not only those for url. The next onPause, onRestart
        // or setCookie writes token, uid and network again.
        cookieManager.removeAllCookie();
    }

    /**
     * Must run after this.webView is set, because third-party cookie acceptance is enabled per
     * WebView on Lollipop and later; below that, only global cookie acceptance is turned on.
     */
    public void setCookie() {
        CookieSyncManager.createInstance(this);
        cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        } else {
            cookieManager.setAcceptCookie(true);
        }
        token = AccountManager.getInstance().getSession();
        uid = AccountManager.getInstance().getUserId();

        // Concatenation writes the text null when there is no session, for example token=null.
        cookieManager.setCookie(url, "token=" + token);
        cookieManager.setCookie(url, "uid=" + uid);
        // The network type is stored as its toString() form; onPause and onRestart produce the
        // same text through string concatenation.
        String status = NetworkUtils.getNetworkType(BaseWebActivity.this).toString();
        cookieManager.setCookie(url, "network=" + status);
        CookieSyncManager.getInstance().sync();
    }


    /**
     * Applies the settings the hosted pages rely on, installs the alert and link clients, then
     * stores the view and URL and writes the cookies, in that order.
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR_MR1)
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    protected WebView setWebViewparams(final WebView webView, String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        // The app tag and getAppInfo() are appended to the WebView's default user agent, not put
        // in its place.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + ";meiyuanbang/" + getAppInfo());// User-Agent追加APP信息
        webView.getSettings().setSaveFormData(true);//保存表单数据
        webView.getSettings().setDomStorageEnabled(true);
        //启用数据库
        webView.getSettings().setDatabaseEnabled(true);
        //缓冲
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//允许js自动打开窗口
        // Together with overview mode, this fits the page width to the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//单列布局
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The platform's compatibility mode allows some plain-http subresources on https pages
            // while blocking others.
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        // 用原生对话框显示js的alert
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Page alerts are shown as a native dialog that cannot be dismissed, so
                // result.confirm() is always reached through OK and the page's alert() stays
                // blocked until then.
                AlertDialog.Builder builder = new AlertDialog.Builder(BaseWebActivity.this);
                builder.setTitle("Alert");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok,
                        new AlertDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                builder.setCancelable(false);
                builder.create().show();
                // Returning true tells the WebView the alert was handled, so it shows no dialog of
                // its own.
                return true;
            }

        });

        // 拦截并处理自定义scheme的链接
        webView.setWebViewClient(new MyWebViewClient());

        // The fields are assigned before setCookie because setCookie reads this.webView and
        // this.url.
        this.webView = webView;
        this.url = url;
        setCookie();
        return webView;
    }


    /**
     * Called from onPageStarted after the WebView's own handling, for every URL.
     */
    protected abstract void onPageStart(WebView view, String url);


    /**
     * Called at the end of onPageFinished, after the header task for web pages has been started.
     */
    protected abstract void onPageFinish(WebView view, String url);


    /**
     * Receives the header values on the main thread after each web page's background fetch. Values
     * missing from the latest response keep their earlier ones.
     */
    protected abstract void onSyncHeader(String activityid, String shareUrl, String shareDecs, String shareTitle, String shareImage, boolean dkshare, boolean share, int fav, int status_type);


    /**
     * Sends the share result to the server as oauth_type, along with the current session token and
     * activityid when one is known. activityid comes from whichever was last, a dkcorrect/share
     * link or the header task. The reply goes to mHttpHandler.
     */
    public void toLotteryDraw(String result) {

        HttpRequestParam requestParam = new HttpRequestParam();

        requestParam.scheme = "https";
        requestParam.host = "api.service.example";

        //请求参数拼接
        requestParam.path = "/v2_3_3/dk/share";

        requestParam.addGetParameter("token", AccountManager.getInstance().getSession());//当前用户的授权码

        // Without a known activity the parameter is left out rather than sent empty.
        if (activityid != null) {
            requestParam.addGetParameter("activityid", activityid);
        }
        requestParam.addGetParameter("oauth_type", result);//分享类型

        HttpUtil.get(requestParam, mHttpHandler);
    }

    /**
     * A single handler shared by every toLotteryDraw call.
     */
    public AsyncHttpResponseHandler mHttpHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Failures are only logged, together with the user's is_activity_teacher flag; the
            // page is not told.
            Log.e("onSuccess", responseString + "---------" + AccountManager.getInstance().getUserData().is_activity_teacher);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            JSONObject json = JSONObject.parseObject(responseString);
            Object errno = json.get("errno");
            // Comparing the text form matches both a numeric 0 and a string "0" in the JSON.
            if (errno.toString().equals("0")) {
                // After a 100 ms delay the page's showPirze function is called to show the reward.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:showPirze()");
                    }
                }, 100);

            } else {
                // Any non-zero errno is reported with a fixed toast message.
                Toast.makeText(BaseWebActivity.this, "已经参加过分享有礼活动", Toast.LENGTH_SHORT).show();
            }

        }
    };


    /**
     * Runs in the background and returns null; the work is copying response headers into the
     * activity's share fields.
     */
    public class MyAsyncTask extends AsyncTask<String, Void, byte[]> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected byte[] doInBackground(String... params) {
            Document doc;
            try {
                doc = Jsoup.connect(URL).get();
                doc.title();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // A separate GET to the same address is made, and its headers are read only when the
            // status is 200.
            HttpGet httpRequest = new HttpGet(URL);

            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpResponse httpResponse = (HttpResponse) httpClient.execute(httpRequest);

                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    Header headers[] = httpResponse.getAllHeaders();
                    for (Header header : headers) {
                        // Header names are compared exactly, case included, and each name found
                        // overwrites its field.
                        if ("activityid".equals(header.getName())) {
                            // The value goes through an int and back, so 0042 is stored as 42.
                            activityid = "" + Integer.parseInt(header.getValue());
                        }
                        if ("share_url".equals(header.getName())) {
                            // Header values are URL-decoded once, so a%20b becomes a b.
                            shareUrl = URLDecoder.decode(header.getValue());
                        }
                        if ("share_desc".equals(header.getName())) {
                            shareDecs = URLDecoder.decode(header.getValue());
                        }
                        if ("share_title".equals(header.getName())) {
                            shareTitle = URLDecoder.decode(header.getValue());
                        }
                        if ("share_img".equals(header.getName())) {
                            shareImage = URLDecoder.decode(header.getValue());
                        }
                        if ("dkshare".equals(header.getName())) {
                            // parseBoolean is true only for the text true in any case; 1 or yes
                            // gives false.
                            dkshare = Boolean.parseBoolean(header.getValue());
                        }
                        if ("share".equals(header.getName())) {
                            share = Boolean.parseBoolean(header.getValue());

                        }
                        if ("fav".equals(header.getName())) {
                            // fav and status_type are parsed as plain integers.
                            fav = Integer.parseInt(header.getValue());
                        }
                        if ("status_type".equals(header.getName())) {
                            status_type = Integer.parseInt(header.getValue());
                        }
                    }
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            // Runs on the main thread and passes the current field values, including any left from
            // earlier pages.
            onSyncHeader(activityid, shareUrl, shareDecs, shareTitle, shareImage, dkshare, share, fav, status_type);
        }
    }

    /**
     * 将字符串 转为 字符串数组
     *
     * @param urls 返回的字符串
     * @return 转换后的字符串数组
     */
    public static String[] convertStrToArray(String urls) {
        // Splits on the ASCII comma only, so a,b,c gives three entries; trailing empty entries are
        // dropped, so a,b, gives two.
        String[] urlArray;
        //按照“，”号进行分割
        urlArray = urls.split(",");
        return urlArray;
    }

    @Override
    public void onBackPressed() {
        // The back key goes through goback instead of the default activity behaviour.
        goback();
    }


    /**
     * While webView is still null, the back key does nothing.
     */
    public void goback() {
        if (webView!=null){
            if (isGoback) {
                // With history enabled, each back press steps back one page, and the screen closes
                // only once the WebView has no earlier page.
                if (webView.canGoBack()) {
                    webView.goBack(); // goBack()表示返回WebView的上一页面
                } else {
                    // The progress dialog is dismissed before finishing, so it does not outlive
                    // the screen.
                    dismissProgressDialog();
                    finish();
                }
            } else {
                finish();
            }
        }

    }
}
