/*
 * Shows one lecture article: it resolves the article id, posts it with the session token to fetch
 * the article info, then loads the returned page URL into a WebView and wires up the comment,
 * like, collect and share controls. The id comes either from the "newsid" extra set by
 * startActivity or from the "newsid" query parameter of a data URI, and the URI case switches both
 * back paths to SchemeOpenPager. A progress dialog shown in onCreate is dismissed by the failure
 * branches or by pageFinish. The activity joins the application's detail stack in onCreate and
 * leaves it in onDestroy.
 */
package com.app.meiyuan.ui.lesson.article;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.base.BaseWebViewActivity;
import com.app.meiyuan.bean.ConciseListObject;
import com.app.meiyuan.bean.ZanObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.mvp.utils.AppEvaluationDialog;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.mvp.utils.collection.CollectionControllerUtils;
import com.app.meiyuan.social.ShareUtils;
import com.app.meiyuan.ui.gongyong.WithoutVoiceCommentActivity;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.SchemeOpenPager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

/**
 * 精讲文章详情页
 */
public class ArticleDetailActivity extends BaseWebViewActivity {

    /**
     * Article id sent with both the info request and the like request; it is null when the URI
     * lacks the parameter or the extra is absent.
     */
    private String newsid;
    private ImageView iv_collect;
    private WebView webView;
    private LinearLayout bottomBar;
    private RelativeLayout ly_comment;
    private TextView tv_comment;
    private LinearLayout ly_love;
    private ImageView iv_zan_pic;
    private TextView btn_comment;
    private ImageView ly_share;
    /**
     * Collect state: set from the server reply and then kept current by the collection
     * controller's callback.
     */
    private int fav;
    private String url;
    //评论数量
    private int comnum;
    private TextView titlename;
    private String title;
    private String sharedesc;
    private String sharethumb;
    private String shareurl;

    private View closeView;
    /**
     * True only when the activity was started from a data URI; it decides how both back paths
     * leave the page.
     */
    private boolean isScheme = false;

    /**
     * Entry for the extra path; getIntentData reads the id back from this extra because such an
     * intent carries no data URI.
     */
    public static void startActivity(Context context, String newsid) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("newsid", newsid);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concise_detail);
        // Paired with closeThisDetailActivity in onDestroy; the close button set up in initView
        // asks the application to close that whole stack.
        BaseApplication.getInstance().addDetailActivity(this);
        MobclickAgent.onEvent(this, "into_articleDetail");
        showProgressDialog();
        getIntentData();
        initView();
        ArticledetailRequest(newsid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().closeThisDetailActivity(this);
    }

    private void getIntentData() {
        // A data URI takes priority over the extra, so a URI launch that also carries the extra
        // uses the query parameter.
        if (getIntent().getData() != null) {
            Uri data = getIntent().getData();
            newsid = data.getQueryParameter("newsid");
            Log.e("Host", data.getHost());
            Log.e("path", data.getPath());
            isScheme = true;

        } else {
            newsid = getIntent().getStringExtra("newsid");
        }

    }

    private void initView() {
        titlename = (TextView) findViewById(R.id.tv_titlebar_title);
        titlename.setText("");
        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        iv_zan_pic = (ImageView) findViewById(R.id.iv_zan_pic);
        bottomBar = (LinearLayout) findViewById(R.id.layout);

        closeView = (View) findViewById(R.id.iv_titlebar_close);
        // The close button appears only when the application reports that the detail stack should
        // be shown.
        if (BaseApplication.getInstance().isDetailStackShow()) {
            closeView.setVisibility(View.VISIBLE);
        } else {
            closeView.setVisibility(View.GONE);
        }
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.getInstance().closeDetailActivity();
            }
        });

        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors onBackPressed, so the toolbar arrow and the system back key leave the
                // page the same way.
                if (isScheme) {
                    SchemeOpenPager.checkPager(ArticleDetailActivity.this, isScheme);
                } else {
                    goback();
                }
            }
        });
        ly_comment = (RelativeLayout) findViewById(R.id.con_det_comment);
        tv_comment = (TextView) findViewById(R.id.con_det_comnum);
        ly_love = (LinearLayout) findViewById(R.id.con_det_love);
        btn_comment = (TextView) findViewById(R.id.btn_comment);
        ly_share = (ImageView) findViewById(R.id.con_det_share);
        webView = (WebView) findViewById(R.id.webView);
    }

    /**
     * Posts the id with the current session token; the reply goes to articleHttpHandler.
     */
    private void ArticledetailRequest(String newsid) {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artboard.example";
        param.path = "/v3_0_2/lecture/get_info";
        param.addPostParameter("newsid", newsid);
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(param, articleHttpHandler);
    }

    private AsyncHttpResponseHandler articleHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            dismissProgressDialog();
            LToast.showToast("获取数据失败");
        }

        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            // An empty body is ignored here: no toast is shown and nothing is dismissed.
            if (!TextUtils.isEmpty(s)) {
                Log.e("as", s);
                ConciseListObject conciseListObject = null;
                try {
                    // A parse error is swallowed and leaves the object null, which the next check
                    // reports as a parse failure.
                    conciseListObject = JSONObject.parseObject(s, ConciseListObject.class);
                } catch (JSONException e) {

                }
                if (conciseListObject == null) {
                    dismissProgressDialog();
                    LToast.showToast("数据解析失败");
                } else if (conciseListObject.errno == 0&&conciseListObject.data!=null) {
                    url = conciseListObject.data.url;
                    // The token is appended with "&", so the returned URL is expected to carry a
                    // query already; for example "page?id=7" becomes "page?id=7&token=" followed
                    // by the session. The WebView returned by setWebViewparams replaces the field.
                    webView.loadUrl( url+"&token=" + AccountManager.getInstance().getSession());
                    webView=setWebViewparams(webView ,url + "&token=" + AccountManager.getInstance().getSession());
                    setCookie();
                    comnum = conciseListObject.data.cmtcount;
                    fav = conciseListObject.data.fav;
                    title = conciseListObject.data.title;
                    sharedesc = conciseListObject.data.desc;
                    if (conciseListObject.data.img!=null && !conciseListObject.data.img.isEmpty()){
                        // Only the first image is used as the share thumbnail. An empty list
                        // leaves it unset.
                        sharethumb = conciseListObject.data.img.get(0).url;
                    }

                    // The coin toast needs both a cointask and a non-zero count; a count of 5
                    // shows "+5".
                    if (conciseListObject.data.cointask != null && conciseListObject.data.cointask.cointcount != 0) {
                        AppUtils.ToastUtil.showCoinToast(ArticleDetailActivity.this, "阅读精讲文章", "+" + conciseListObject.data.cointask.cointcount);

                    }

                    // The shared link is the raw URL, without the token suffix used for loading.
                    shareurl = conciseListObject.data.url;
                    // Concatenating with "" passes a string; setText with a bare int would be
                    // taken as a resource id.
                    tv_comment.setText("" + comnum);
                    // The collection controller takes over the collect icon, given the id, type
                    // "2" and the initial fav; its callback keeps the fav field in step.
                    new CollectionControllerUtils(ArticleDetailActivity.this, iv_collect).bind(newsid, "2", fav, new CollectionControllerUtils.OnStatusChangeListener() {
                        @Override
                        public void onStatusChange(int fav) {
                            ArticleDetailActivity.this.fav = fav;
                        }
                    });

                    // Listeners are attached only after a successful reply, so these controls do
                    // nothing before then. Both comment controls require login and open the same
                    // comment screen with the same extras.
                    ly_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!AccountManager.getInstance().isLogin()) {
                                AccountManager.getInstance().gotoLogin(ArticleDetailActivity.this);
                            } else {
                                Intent intent = new Intent(ArticleDetailActivity.this, WithoutVoiceCommentActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("subjecttype", 3);
                                bundle.putInt("from_where", 1);
                                // Only an empty string is skipped; a null id still passes this
                                // check and is put into the bundle.
                                if (!"".equals(newsid)) {
                                    bundle.putString("subjectid", newsid);
                                }
                                intent.putExtras(bundle);
                                startActivity(intent);

                            }
                        }
                    });
                    btn_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (!AccountManager.getInstance().isLogin()) {
                                AccountManager.getInstance().gotoLogin(ArticleDetailActivity.this);
                            } else {
                                Intent intent = new Intent(ArticleDetailActivity.this, WithoutVoiceCommentActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("subjecttype", 3);
                                bundle.putInt("from_where", 1);
                                if (!"".equals(newsid)) {
                                    bundle.putString("subjectid", newsid);
                                }
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }

                        }
                    });

                    //精讲点赞
                    ly_love.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!AccountManager.getInstance().isLogin()) {
                                AccountManager.getInstance().gotoLogin(ArticleDetailActivity.this);
                            } else {
                                SendZanRequest(newsid);
                                // Disabled right after sending; nothing in this class re-enables
                                // it, so there is one like request per visit to the page.
                                ly_love.setClickable(false);
                            }
                        }
                    });
                    ly_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Shares the title, description, raw URL and first-image thumbnail;
                            // sharethumb stays null when the reply had no images.
                            ShareUtils.getInstance().share(ArticleDetailActivity.this, title, sharedesc,
                                    "", shareurl, sharethumb, true, newsid, "3");
                        }
                    });


                } else {
                    dismissProgressDialog();
                    LToast.showToast("获取数据失败 errno=" + conciseListObject.errno);
                }
            }
        }
    };


    /**
     * Same id and token as the info request, but sent to the like endpoint; the reply goes to
     * zanHttpHandler.
     */
    private void SendZanRequest(String newsid) {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artboard.example";
        param.path = "/lecture/zan";
        param.addPostParameter("newsid", newsid);
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(param, zanHttpHandler);
    }

    private AsyncHttpResponseHandler zanHttpHandler = new BaseTextHttpResponseHandler() {
        // Network failures produce no message, and the like button stays disabled.
        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

        }

        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            if (!TextUtils.isEmpty(s)) {

                ZanObject zanObject = null;
                try {
                    zanObject = JSONObject.parseObject(s, ZanObject.class);
                } catch (JSONException e) {

                }
                if (zanObject == null) {
                    LToast.showToast("数据解析失败");
                } else if (zanObject.errno == 0) {
                    LToast.showToast("点赞成功");
                    // Only errno 0 switches the icon to the liked drawable; a parse failure or any
                    // other errno just shows a toast.
                    iv_zan_pic.setBackgroundResource(R.drawable.xq_yidianzan);

                } else {
                    LToast.showToast("获取数据失败 errno=" + zanObject.errno);
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        if (isScheme) {
            SchemeOpenPager.checkPager(this, isScheme);

        }  else {
            goback();
        }
    }

    @Override
    protected void pageFinish() {
        // Prompts for an app evaluation and dismisses the progress dialog before the base handling
        // runs.
        AppEvaluationDialog.appEvaluation(this);
        dismissProgressDialog();
        super.pageFinish();
    }
}
