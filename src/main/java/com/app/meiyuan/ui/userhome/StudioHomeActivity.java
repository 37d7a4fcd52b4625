/*
 * Shows a studio's home page in a scroll-observing web view, building the page address from the
 * intent's "uid" extra. onCreate opens a progress dialog, loads the page with cookies set, and
 * posts a user-info request for the same uid. That response fills the share title, description,
 * link and image, and only then attaches the share click listener. Scrolling switches the title
 * bar between a transparent look and a white look, each with its own icons. The dialog closes in
 * pageFinish when the page finishes, not when the HTTP response arrives.
 */
package com.app.meiyuan.ui.userhome;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseWebViewActivity;
import com.app.meiyuan.bean.UserInfoObject;
import com.app.meiyuan.config.ErrorResponseHandler;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.social.ShareUtils;
import com.app.meiyuan.util.CommonProgressDialog;
import com.app.meiyuan.util.UIUtils;
import com.app.meiyuan.widgets.ObservableWebView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class StudioHomeActivity extends BaseWebViewActivity {
    private RelativeLayout rl_title;
    private ImageView iv_titlebar_back;
    private ImageView iv_share_right;
    private ObservableWebView mWebView;
    /**
     * Here uid is the studio id from the intent. It is used both in the page address and in the
     * user-info request.
     */
    private String url, uid, shareTitle, shareDesc, shareImg, shareUrl;
    CommonProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studio_home);
        getIntentData();
        showProgressDialog();
        initView();
        // The request runs alongside page loading, and its result affects only sharing.
        sendUserInfoRequest(uid);
    }

    private void getIntentData() {
        uid = getIntent().getStringExtra("uid");
        // The id becomes the studioid query value; for example, uid "42" ends the address with
        // studioid=42.
        url = "https://m.artapp.example/studio/drawing/index?studioid=" + uid;
    }


    private void initView() {
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        iv_share_right = (ImageView) findViewById(R.id.iv_share_right);

        // The share icon gets no click listener here. One is attached only after the user-info
        // response supplies share data.
        iv_titlebar_back = (ImageView) findViewById(R.id.iv_titlebar_back);
        iv_titlebar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goback();
            }
        });

        mWebView = (ObservableWebView) findViewById(R.id.webview);
        mWebView = (ObservableWebView) setWebViewparams(mWebView, url);

        // Cookies are set before loadUrl so the first page request carries them.
        setCookie();
        mWebView.loadUrl(url);

        // Title bar turns transparent when scrolling back towards the top, white when scrolling further
        mWebView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {

            @Override
            public void scrollLimit(int top, int oldTop) {
                // Compares the two positions from one callback. A move of more than 30 toward the
                // top (oldTop 100, top 60) makes the bar transparent with the overlay icons. A
                // move of more than 30 away from the top (oldTop 60, top 100) makes it white with
                // the regular icons. A move of 30 or less changes nothing.
                if (oldTop > top && oldTop - top > 30) {
                    rl_title.setBackgroundColor(UIUtils.getColor(R.color.transparent));
                    iv_titlebar_back.setImageResource(R.drawable.follow_draw_detail_back);
                    iv_share_right.setImageResource(R.drawable.follow_draw_detail_share);

                } else if (oldTop < top && top - oldTop > 30) {
                    rl_title.setBackgroundColor(Color.parseColor("#ffffff"));
                    iv_titlebar_back.setImageResource(R.drawable.back);
                    iv_share_right.setImageResource(R.drawable.ic_zp_fenxiang_n);
                }

            }
        });
    }

    private void sendUserInfoRequest(String uid) {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artapp.example";
        builder.path = "/v2_3_7/user/get_info";
        builder.addPostParameter("uid", uid);
        // Sends the studio uid together with the current session token.
        builder.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(builder, userinfoHttpHandler);
    }

    private AsyncHttpResponseHandler userinfoHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseBody) {

            if (!TextUtils.isEmpty(responseBody)) {
                UserInfoObject obj = null;
                try {
                    // A parse failure leaves obj null, so the response is dropped without any
                    // message.
                    obj = JSONObject.parseObject(responseBody, UserInfoObject.class);
                } catch (JSONException e) {
                }
                if (obj != null) {
                    // A nonzero errno goes to the shared error handler, and the share data stays
                    // unset.
                    if (obj.errno != 0) {
                        ErrorResponseHandler.handleError(obj.errno);
                    } else {
                        if (obj.data != null) {
                            // The listener reads these fields when clicked, so it uses whatever
                            // the latest successful response stored.
                            shareTitle = obj.data.share.title;
                            shareDesc = obj.data.share.desc;
                            shareUrl = obj.data.share.url;
                            shareImg = obj.data.share.img;
                            iv_share_right.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ShareUtils.getInstance().share(StudioHomeActivity.this, shareTitle, shareDesc,
                                            "", shareUrl, shareImg, true,
                                            new ShareUtils.ShareCommonResultListener() {
                                                @Override
                                                public void onShareListener(String result) {
                                                }
                                            });
                                }
                            });
                        }

                    }
                }
            }
        }

        // Failures are ignored, which leaves the share icon without a listener.
        @Override
        public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
        }
    };

    @Override
    protected void pageFinish() {
        // The dialog closes when the page finishes, whether or not the user-info request has
        // returned.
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
