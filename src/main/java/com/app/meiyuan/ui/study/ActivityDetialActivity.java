/*
 * Shows an activity detail page: a WebView loads the page's web address, while a POST request
 * fetches the activity's details to fill the comment count, the share data and an optional action
 * button. The activity is opened either through startActivity with extras or through a URI
 * carrying newsid and url query parameters. getIntentData must run before initView, because
 * initView loads the url it sets. The response handler stores fields that the click handlers read
 * later, so comment, share and button actions depend on that response having arrived.
 */
package com.app.meiyuan.ui.study;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseWebViewActivity;
import com.app.meiyuan.bean.ActivityDetialObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.social.ShareUtils;
import com.app.meiyuan.ui.activitys.ActivityWebViewActivity;
import com.app.meiyuan.ui.gongyong.WaterFallActivity;
import com.app.meiyuan.ui.gongyong.WithoutVoiceCommentActivity;
import com.app.meiyuan.ui.lesson.article.ArticleDetailActivity;
import com.app.meiyuan.ui.lesson.followdraw.DrawDetailActivity;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.app.meiyuan.util.SchemeOpenPager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.smtt.sdk.WebView;

import org.apache.http.Header;

/**
 * description: 活动详情
 */

public class ActivityDetialActivity extends BaseWebViewActivity implements View.OnClickListener {
    /**
     * Built in code with the application context instead of inflated, then added to weblayout by
     * initView.
     */
    private WebView web;
    private TextView titleText;
    private LinearLayout ly_comment;
    private TextView tv_comment;
    private LinearLayout ly_share;
    private String comnum;
    private FrameLayout weblayout;
    private String url;
    private String newsid;
    private String id;
    /**
     * Replaced by the response content when the detail request succeeds.
     */
    private ActivityDetialObject.ActContent actobject = new ActivityDetialObject.ActContent();
    private String sharetitle;
    private String sharedesc;
    private String sharethumb;
    private String shareurl;
    /**
     * Set only on the URI launch path; both back paths read it to choose how to leave the page.
     */
    private boolean isScheme = false;//是否从Scheme页面过来
    private TextView btn_apply;
    private String btntext;//按钮文本
    private String btntype;//按钮类型：1链接，2用户页，3 文章详情，4作品详情，5临摹详情，6作品集
    /*按钮类型参数 */
    private String param1;
    private String param2;
    private String applyurl;
    /**
     * Filled from param1 for button type 3; if param1 lacks "lecture/detail", it keeps its earlier
     * value, which starts as null.
     */
    private String Newsid;
    private String title;

    /**
     * weburl becomes the page loaded into the WebView, and newsid is the key sent with the detail
     * request.
     */
    public static void startActivity(Context context, String weburl,
                                     String newsid) {
        Intent intent = new Intent(context, ActivityDetialActivity.class);
        intent.putExtra("weburl", weburl);
        intent.putExtra("newsid", newsid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_detial);
        getIntentData();
        initView();
        // Sent once per creation; the result arrives asynchronously in getdataHttpHandler.
        sendConciseRequest(newsid);
    }

    /**
     * 获取上个界面传过来的参数
     */
    private void getIntentData() {
        // A URI means a scheme launch: the id and address come from its query parameters, and the
        // address is passed through ownPage before use.
        if (getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            newsid = uri.getQueryParameter("newsid");
            url = ownPage(uri.getQueryParameter("url"));
            Log.e("Host", uri.getHost());
            Log.e("path", uri.getPath());
            isScheme = true;
        } else {
            Intent intent = getIntent();
            url = intent.getStringExtra("weburl");
            newsid = intent.getStringExtra("newsid");
        }
    }

    /**
     * 初始化一些共用的部件
     */
    private void initView() {
        titleText = (TextView) findViewById(R.id.tv_titlebar_title);
        titleText.setText("");
        // 返回按钮
        findViewById(R.id.iv_titlebar_back).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // When opened from a scheme, leaving goes through SchemeOpenPager instead
                        // of plain goback.
                        if (isScheme) {
                            SchemeOpenPager.checkPager(ActivityDetialActivity.this, isScheme);
                        } else {
                            goback();
                        }
                    }
                });
        ly_comment = (LinearLayout) findViewById(R.id.ly_com);
        ly_comment.setOnClickListener(this);
        tv_comment = (TextView) findViewById(R.id.act_commentnum);
        ly_share = (LinearLayout) findViewById(R.id.ly_share);
        // Until the response arrives this listener is the activity, whose onClick has no case for
        // ly_share, so tapping share does nothing yet.
        ly_share.setOnClickListener(this);

        btn_apply = (TextView) findViewById(R.id.act_btn_apply);
        btn_apply.setOnClickListener(this);

        weblayout = (FrameLayout) findViewById(R.id.webview_layout);
        web = new WebView(getApplicationContext());
        // setWebViewparams returns the configured view, which replaces the reference created
        // above.
        web = setWebViewparams(web, url);
        web.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        weblayout.addView(web);
        web.loadUrl(url);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause reloads the page, for example when the comment or share screen is opened.
        web.reload();
    }

    /**
     * 获取详细数据
     */
    private AsyncHttpResponseHandler getdataHttpHandler = new BaseTextHttpResponseHandler() {

        public void onSuccess(int statusCode, Header[] headers,
                              String responseString) {
            // An empty body is ignored without any message.
            if (!TextUtils.isEmpty(responseString)) {
                ActivityDetialObject ido = null;
                // A parse error is swallowed here; ido then stays null and the toast below reports
                // the failure.
                try {
                    ido = (ActivityDetialObject) JSONObject
                            .parseObject(responseString, ActivityDetialObject.class);
                } catch (JSONException e) {

                }
                if (ido == null) {
                    LToast.showToast("数据解析失败");
                } else if (ido.errno == 0 && ido.data != null) {
                    actobject = ido.data.content;
                    id = actobject.newsid;
                    comnum = actobject.cmtcount;
                    sharedesc = actobject.desc;
                    sharethumb = actobject.thumb;
                    sharetitle = actobject.title;
                    shareurl = actobject.activity_url;
                    applyurl = actobject.signup_url;
                    btntext = actobject.click_button_text;
                    btntype = actobject.click_type;
                    param1 = actobject.param1;
                    param2 = actobject.param2;
                    // The button is shown only with non-empty text, so a missing or empty
                    // click_button_text hides it.
                    if (!TextUtils.isEmpty(btntext)) {
                        btn_apply.setVisibility(View.VISIBLE);
                        btn_apply.setText(btntext);
                    } else {
                        btn_apply.setVisibility(View.GONE);
                    }
                    tv_comment.setText(comnum);
                    // Replaces the earlier listener so sharing uses the title, description,
                    // thumbnail, address and id just stored.
                    ly_share.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ShareUtils.getInstance().share(
                                    ActivityDetialActivity.this, sharetitle, sharedesc,
                                    "", shareurl, sharethumb, true, id, "3");
                        }
                    });
                } else {
                    LToast.showToast("获取数据失败 errno=" + (ido.errno));
                }
            }
        }

        public void onFailure(int statusCode, Header[] headers,
                              String responseString, Throwable throwable) {
            LToast.showToast("获取数据失败");
        }
    };

    /**
     * Posts the session token and newsid; the response is handled by getdataHttpHandler.
     */
    private void sendConciseRequest(String newsid) {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.example";
        param.path = "/found/get_activity_detail";
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        param.addPostParameter("newsid", newsid);
        HttpUtil.post(param, getdataHttpHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // btntype is compared as a string, so a null type (before the response) or an unlisted
            // type does nothing.
            case R.id.act_btn_apply://按钮
                if ("1".equals(btntype)) {//链接
                    Intent intent = new Intent(this, ActivityWebViewActivity.class);
                    intent.putExtra("url", applyurl);
                    startActivity(intent);

                } else if ("2".equals(btntype)) {//用户页
                    NavigateUtil.gotoUserInfo(this, param1);

                } else if ("3".equals(btntype)) {//文章详情
                    Uri paramUri = Uri.parse(param1);
                    if (param1.contains("lecture/detail")) {
                        Newsid = paramUri.getQueryParameter("newsid");
                    }
                    Intent intent = new Intent(this, ArticleDetailActivity.class);
                    intent.putExtra("newsid", Newsid);
                    startActivity(intent);

                } else if ("4".equals(btntype)) {//作品详情
                    // Passes param2 before param1, with "1" as the last argument.
                    NavigateUtil.gotoWorkDetailActivity(this, param2, param1, "1");

                } else if ("5".equals(btntype)) {//临摹详情
                    DrawDetailActivity.startActivity(this, param1);

                } else if ("6".equals(btntype)) {//作品集
                    Intent intent = new Intent(this, WaterFallActivity.class);
                    intent.putExtra("wd", param1);
                    // The same param1 value fills both the wd and tags extras.
                    intent.putExtra("tags", param1);
                    intent.putExtra("type", "1");
                    intent.putExtra("flag", "tuisong");
                    startActivity(intent);
                }

                break;
            case R.id.ly_com:
                // Commenting requires login; without it the login flow starts instead.
                if (!AccountManager.getInstance().isLogin()) {
                    AccountManager.getInstance().gotoLogin(this);
                } else {
                    Intent gotoCommentIntent = new Intent(this,
                            WithoutVoiceCommentActivity.class);
                    Bundle bun = new Bundle();
                    bun.putInt("subjecttype", 5);
                    bun.putInt("from_where", 1);
                    // id comes from the detail response, so it is null if the response has not
                    // arrived.
                    bun.putString("subjectid", id);
                    gotoCommentIntent.putExtras(bun);
                    startActivity(gotoCommentIntent);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key always goes through SchemeOpenPager, while the title bar back button
        // calls goback when not opened from a scheme.
        SchemeOpenPager.checkPager(this, isScheme);
    }
}
