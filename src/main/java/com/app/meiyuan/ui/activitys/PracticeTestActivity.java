/*
 * Shows a practice-test web page and wires its sign-up and share buttons from an info request
 * keyed by lkid. The url and lkid arrive as intent extras; onCreate reads them and builds the
 * views, and the info request is posted from initView and again on every onResume. The response
 * handler stores the share title, text, image and link, reloads the page with the session token
 * appended, and records is_submit, which onPageFinish reads to show or disable the join button.
 * The join button shares first, and only in the share callback checks the sign-up window, the
 * quota and login before opening UploadWorkActivity.
 */
package com.app.meiyuan.ui.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseWebActivity;
import com.app.meiyuan.bean.ExamObject;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.social.ShareUtils;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.TimeUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

public class PracticeTestActivity extends BaseWebActivity {

    private String url;
    private WebView webView;
    private TextView titlename;
    /**
     * Submission state from the latest info response; it stays null until a response arrives, so
     * any page load that finishes before then leaves the join button hidden.
     */
    private String is_submit;
    private LinearLayout btn_join;
    private TextView btn_join_text;
    private ImageView iv_share_right;
    private String title;
    //分享文案
    private String sharedesc;
    //分享图片
    private String sharethumb;
    //分享链接地址
    private String shareurl;
    /**
     * Sent as the only post parameter of the info request and forwarded unchanged to
     * UploadWorkActivity.
     */
    private String lkid;
    private String uid;
    private String correctid;
    private String newsid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        MobclickAgent.onEvent(this, "into_articleDetail");
        getIntentData();
        initView();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, for example after the login or
        // upload screens close, so counts, limits and is_submit are refreshed.
        PracticeTestRequest(lkid);//数据

    }

    /**
     * With no extras bundle, url and lkid both stay null.
     */
    public void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
            lkid = bundle.getString("lkid");
        }
    }

    private void initView() {

        btn_join = (LinearLayout) findViewById(R.id.btn_join);
        btn_join_text = (TextView) findViewById(R.id.btn_join_text);
        titlename = (TextView) findViewById(R.id.tv_titlebar_title);

        iv_share_right = (ImageView) findViewById(R.id.iv_share_right);
        iv_share_right.setVisibility(View.VISIBLE);
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Posted only for a non-empty lkid here; the response arrives asynchronously, after the
        // first page load below has already started.
        if (!TextUtils.isEmpty(lkid))
            PracticeTestRequest(lkid);//数据
        webView = (WebView) findViewById(R.id.webshell_webview);
        // setCookie runs before loadUrl so that the first load can use the cookies it sets.
        webView = setWebViewparams(webView, url);
        setCookie();
        webView.loadUrl(url);

    }

    @Override
    protected void onPageStart(WebView view, String url) {

    }

    @Override
    protected void onPageFinish(WebView view, String url) {
        // The title bar follows the page's own title after every finished load.
        titlename.setText(view.getTitle());
        // Example: is_submit "2" greys the button, makes it unclickable and sets the signed-up
        // label; any other non-empty value leaves it clickable with its layout label.
        if (!TextUtils.isEmpty(is_submit)) {
            btn_join.setVisibility(View.VISIBLE);
            if ("2".equals(is_submit)) {
                btn_join.setBackgroundResource(R.drawable.yuanjiao_shape_enclick);
                btn_join.setClickable(false);
                btn_join_text.setText("已报名");
            } else {
                btn_join.setClickable(true);
            }
        }
    }
    @Override
    protected void onSyncHeader(String activityid, String shareUrl, String shareDecs, String shareTitle, String shareImage, boolean dkshare, boolean share, int fav, int status_type) {

    }

    /**
     * The response goes to the single shared articleHttpHandler, so each reply overwrites the
     * share fields and replaces both click listeners.
     */
    private void PracticeTestRequest(String lkid) {

        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.sketchapp.example";
        param.path = "/v2_3_5/lk/get_info";
        param.addPostParameter("lkid", lkid);
        HttpUtil.post(param, articleHttpHandler);

    }


    private AsyncHttpResponseHandler articleHttpHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // An empty body is ignored; a parse error is swallowed and leaves object null, which
            // shows the parse-failure toast, while a non-zero errno or missing data shows the
            // errno instead. The reload appends "&token=", which assumes url already has a query
            // string.
            if (!TextUtils.isEmpty(responseString)) {
                Log.e("as", responseString);
                ExamObject object = null;
                try {
                    object = JSONObject.parseObject(responseString, ExamObject.class);
                } catch (JSONException e) {
                }
                if (object == null) {
                    LToast.showToast("数据解析失败");
                } else if (object.errno == 0 && object.data != null) {

                    //网页加载
                    webView.loadUrl(url + "&token=" + AccountManager.getInstance().getSession());
                    //分享内容title
                    title = object.data.title;
                    //分享文案
                    sharedesc = object.data.desc;
                    //分享图片
                    if (object.data.share_img != null)
                        sharethumb = object.data.share_img;
                    //分享链接地址
                    shareurl = object.data.paper_share_url;
                    // start_time and end_time must be numeric strings of Unix seconds, since they
                    // are compared with System.currentTimeMillis() / 1000. They are captured as
                    // finals, so the click callback uses this response's values.
                    final long start_time = Long.parseLong(object.data.start_time);//报名开始时间
                    final String starttime = object.data.start_time;//报名开始时间
                    final long end_time = Long.parseLong(object.data.end_time);//报名结束时间
                    final int submit_count = object.data.submit_count;//报名人数
                    final int signup_limit = object.data.signup_limit;//报名限制
                    // Assigned after the reload call above but before that load can finish, so the
                    // onPageFinish for the reload sees the new value and shows the button.
                    is_submit = object.data.is_submit;
                    // Sign-up checks run only from the share result callback, after the user has
                    // shared.
                    btn_join.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            ShareUtils.getInstance().share(PracticeTestActivity.this, title, sharedesc, "", shareurl, sharethumb, true, new ShareUtils.ShareCommonResultListener() {
                                        @Override
                                        public void onShareListener(String result) {
                                            // Checks run in order: not yet open, closed (end_time
                                            // itself counts as closed), quota full, then login.
                                            // Example: start 1700 with now 1600 shows the
                                            // formatted start time; submit_count 50 with
                                            // signup_limit 50 reports the quota full.
                                            if (start_time > System.currentTimeMillis() / 1000) {

                                                showDialog(TimeUtils.getStrTime2(starttime) + "开始报名快去准备作品~");

                                            } else if (System.currentTimeMillis() / 1000 >= end_time) {
                                                showDialog("来晚啦，报名已截止");

                                            } else if (submit_count >= signup_limit) {
                                                showDialog("来晚啦，参与名额已满");

                                            } else {
                                                // Login is checked last, only once sign-up is open;
                                                // a logged-out user is sent to login, and onResume
                                                // refreshes the data on return.
                                                if (AccountManager.getInstance().isLogin()) {
                                                    Intent intent = new Intent();
                                                    intent.setClass(PracticeTestActivity.this, UploadWorkActivity.class);
                                                    intent.putExtra("lkid", lkid);
                                                    startActivity(intent);

                                                } else {
                                                    AccountManager.getInstance().gotoLogin(PracticeTestActivity.this);
                                                }

                                            }
                                        }
                                    }

                                    , "5");
                        }
                    });

                    // Uses the same share content as the join button but only toasts success in
                    // its callback.
                    iv_share_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShareUtils.getInstance().share(PracticeTestActivity.this, title, sharedesc, "", shareurl, sharethumb, true, new ShareUtils.ShareCommonResultListener() {
                                        @Override
                                        public void onShareListener(String result) {
                                            LToast.showToast("分享成功");
                                        }
                                    }

                                    , "5");
                        }
                    });


                } else {
                    LToast.showToast("获取数据失败 errno=" + object.errno);
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

        }
    };

    /**
     * Sized at 60% of screen width and 40% of screen height, e.g. 1080x1920 gives 648x768; the
     * close icon or a touch outside dismisses it.
     */
    private void showDialog(String showtext) {
        final Dialog d = new Dialog(this, R.style.DialogLoginTip);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_activity_state, null);
        TextView dialog_text = (TextView) v.findViewById(R.id.dialog_text);
        dialog_text.setText(showtext);
        ImageView btn_close = (ImageView) v.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        d.setContentView(v);
        // The size is set after setContentView and before show, so the dialog opens at that size.
        WindowManager.LayoutParams lp = d.getWindow().getAttributes();
        lp.width = (int) (Constants.getScreenWidth() * 0.6);
        lp.height = (int) (Constants.getScreenHeight() * 0.4);
        d.getWindow().setAttributes(lp);
        d.show();
        d.setCanceledOnTouchOutside(true);
    }

}
