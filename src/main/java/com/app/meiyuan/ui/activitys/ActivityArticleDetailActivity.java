/*
 * Shows an activity article in a WebView loaded from the intent's url, and fetches the article's
 * details by newsid. A successful detail response stores the favorite flag, title and share data.
 * It then wires the collect, comment, like and share controls, so those controls do nothing until
 * such a response arrives. Liking posts a separate request with the session token, and on success
 * it swaps the like icon.
 */
package com.app.meiyuan.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseWebViewActivity;
import com.app.meiyuan.bean.ActivityArticleObject;
import com.app.meiyuan.bean.ZanObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.mvp.utils.collection.CollectionControllerUtils;
import com.app.meiyuan.social.ShareUtils;
import com.app.meiyuan.ui.gongyong.WithoutVoiceCommentActivity;
import com.app.meiyuan.util.LToast;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

public class ActivityArticleDetailActivity extends BaseWebViewActivity {
    private WebView webView;
    private String url;
    private TextView titlename;
    private ImageView ly_share,iv_collect;
    private ImageView iv_zan_pic;
    /**
     * Favorite flag; it is first set from the detail response and then updated by the collection
     * control's listener.
     */
    private int fav;
    private String newsid;
    private RelativeLayout ly_comment; // 评论
    private LinearLayout ly_love;
    private TextView btn_comment;//评论
    private String title;
    private String sharedesc;
    /**
     * Stays null when the response carries no images.
     */
    private String sharethumb;
    private String shareurl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        MobclickAgent.onEvent(this, "into_articleDetail");
        getIntentData();
        initView();
        ArticledetailRequest(newsid);
    }
    /**
     * Either field is null when its extra is missing from the intent.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        newsid = intent.getStringExtra("newsid");
        url = intent.getStringExtra("url");
    }

    private void initView() {
        titlename = findViewById(R.id.tv_titlebar_title);
        titlename.setText("");
        iv_collect = findViewById(R.id.iv_collect);
        iv_zan_pic = findViewById(R.id.iv_zan_pic);
        ly_comment = findViewById(R.id.con_det_comment);
        ly_love = findViewById(R.id.con_det_love);
        btn_comment = findViewById(R.id.btn_comment);
        ly_share = findViewById(R.id.con_det_share);
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityArticleDetailActivity.this.goback();
            }
        });
        webView = findViewById(R.id.webView);
        // The WebView returned by setWebViewparams replaces the one found in the layout and is the
        // one that loads the page.
        webView = setWebViewparams(webView, url);
        // Runs before loadUrl, so the cookie step comes before the first page request.
        setCookie();
        webView.loadUrl(url);
    }

    @Override
    protected void pageFinish() {
        dismissProgressDialog();
        super.pageFinish();
    }

    /**
     * 文章详情接口
     */
    private void ArticledetailRequest(String newsid) {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artapp.example";
        param.path = "/v2_3_5/activity/article";
        param.addPostParameter("newsid", newsid);

        HttpUtil.post(param, articleHttpHandler);
    }

    //http请求文章详情
    private AsyncHttpResponseHandler articleHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // An empty body is dropped without a toast, and the action controls stay unwired.
            if (TextUtils.isEmpty(responseString))
                return;
            Log.e("as", responseString);
            // Stays null if parsing throws JSONException, which leads to the parse-failure toast.
            ActivityArticleObject obj = null;
            try {
                obj = JSONObject.parseObject(responseString, ActivityArticleObject.class);
            } catch (JSONException ignored) {

            }

            if (obj == null) {
                LToast.showToast("数据解析失败");
            } else {
                // Both conditions are needed. A reply with errno 0 but no data goes to the else
                // branch and shows "errno=0".
                if (obj.errno == 0 && obj.data != null) {
                    fav = obj.data.fav;
                    title = obj.data.title;
                    sharedesc = obj.data.desc;
                    // Only the first image becomes the share thumbnail.
                    if(obj.data.imgs!=null&&obj.data.imgs.size()!=0){
                        sharethumb = obj.data.imgs.get(0).img;
                    }
                    shareurl = obj.data.share_url;
                    //收藏
                    new CollectionControllerUtils(ActivityArticleDetailActivity.this, iv_collect)
                            .bind(newsid, "3", fav, new CollectionControllerUtils.OnStatusChangeListener() {
                                @Override
                                public void onStatusChange(int flag) {
                                    // Keeps fav in step with toggles made through the collect
                                    // icon.
                                    fav = flag;
                                }
                            });
                    //评论
                    ly_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Logged-out users are sent to login. Others open the comment screen
                            // with subjecttype 7 and from_where 1.
                            if (!AccountManager.getInstance().isLogin()) {
                                AccountManager.getInstance().gotoLogin(ActivityArticleDetailActivity.this);
                            } else {
                                Intent intent5 = new Intent(ActivityArticleDetailActivity.this, WithoutVoiceCommentActivity.class);
                                Bundle data5 = new Bundle();
                                data5.putInt("subjecttype", 7);
                                data5.putInt("from_where", 1);
                                // Only an id of "" is skipped; a null newsid passes this check and
                                // is put as null.
                                if (!"".equals(newsid)) {
                                    data5.putString("subjectid", newsid);
                                }
                                intent5.putExtras(data5);
                                startActivity(intent5);
                            }
                        }
                    });
                    // The comment button repeats the comment area's behaviour and extras.
                    btn_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!AccountManager.getInstance().isLogin()) {
                                AccountManager.getInstance().gotoLogin(ActivityArticleDetailActivity.this);
                            } else {
                                Intent intent5 = new Intent(ActivityArticleDetailActivity.this, WithoutVoiceCommentActivity.class);
                                Bundle data5 = new Bundle();
                                data5.putInt("subjecttype", 7);
                                data5.putInt("from_where", 1);
                                if (!"".equals(newsid)) {
                                    data5.putString("subjectid", newsid);
                                }
                                intent5.putExtras(data5);
                                startActivity(intent5);
                            }
                        }
                    });
                    //赞
                    ly_love.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!AccountManager.getInstance().isLogin()) {
                                AccountManager.getInstance().gotoLogin(ActivityArticleDetailActivity.this);
                            } else {
                                // The like area becomes unclickable right after sending, and
                                // nothing in this class turns it back on.
                                SendZanRequest(newsid);
                                ly_love.setClickable(false);
                            }
                        }
                    });
                    //分享
                    ly_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the title, description, link and thumbnail taken from the last
                            // successful detail response.
                            ShareUtils.getInstance().share(ActivityArticleDetailActivity.this, title, sharedesc, "", shareurl, sharethumb, true,newsid,"5");
                        }
                    });
                } else {
                    // Reached when errno is nonzero or data is missing.
                    LToast.showToast("获取数据失败 errno=" + obj.errno);
                }
            }
        }

        // Network failures show nothing, and the controls stay unwired.
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

        }
    };
    /**
     * 请求赞数据
     */
    private void SendZanRequest(String newsid) {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artapp.example";
        param.path = "/v2_3_5/activity/article_zan";
        param.addPostParameter("newsid", newsid);
        param.addPostParameter("news_type", "1");
        param.addPostParameter("token", AccountManager.getInstance().getSession());

        HttpUtil.post(param, zanHttpHandler);
    }

    //http赞
    private AsyncHttpResponseHandler zanHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (TextUtils.isEmpty(responseString))
                return;
            ZanObject obj = null;
            try {
                obj = JSONObject.parseObject(responseString, ZanObject.class);
            } catch (JSONException ignored) {

            }

            if (obj == null) {
                LToast.showToast("数据解析失败");
            } else {
                // Success only shows a toast and switches the like icon to the liked drawable; no
                // count is changed here.
                if (obj.errno  == 0) {
                    LToast.showToast("点赞成功");
                    iv_zan_pic.setBackgroundResource(R.drawable.xq_yidianzan);
                } else {
                    // A nonzero errno is shown to the user.
                    LToast.showToast("获取数据失败 errno=" + obj.errno);
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

        }
    };
}
