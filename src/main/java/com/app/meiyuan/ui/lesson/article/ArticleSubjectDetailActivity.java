/*
 * Shows a subject made of tagged groups of articles, identified by the "newsid" intent extra.
 * onCreate builds the views and a ListView header for tag chips, then posts the session token and
 * newsid to the subject_detail endpoint. On a successful response with errno 0 and subject_info
 * present, the handler sets the title, stores the share fields, binds the collect button and fills
 * tagListBeen. It then builds the tag chips and the list adapter from tagListBeen. Tapping a chip
 * scrolls the list to that tag's row, offset by one for the header.
 */
package com.app.meiyuan.ui.lesson.article;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ArticltSubjectListAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.ArticleSubjectObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.mvp.utils.collection.CollectionControllerUtils;
import com.app.meiyuan.social.ShareUtils;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.widgets.AutoLinefeedLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

public class ArticleSubjectDetailActivity extends BaseActivity {

    private ListView subject_list;
    private ArticltSubjectListAdapter articltSubjectListAdapter;
    /**
     * Feeds both the tag chips in the header and the list adapter, so chip index i matches adapter
     * row i.
     */
    private ArrayList<ArticleSubjectObject.DataBean.TagListBean> tagListBeen = new ArrayList<>();
    private TextView tv_titlebar_title;
    private AutoLinefeedLayout gride_tag;
    /**
     * Holds the tag titles that loadTagData turns into chips. It is appended to and not cleared.
     */
    private ArrayList<String> tagstr = new ArrayList<>();
    private ImageView iv_titlebar_back;
    private String newsid;
    private ImageView iv_share, iv_collect;
    /**
     * Collect state from the server, which the collection listener then updates after the user
     * toggles it.
     */
    private int fav;
    /**
     * Filled by a successful response and read when the share icon is tapped, so they hold the
     * latest values.
     */
    private String shareTitle,shareImage,shareUrl,shareDecs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_article_subject_detail);
        // getStringExtra returns null if the extra is absent, and that null is then posted as the
        // newsid parameter.
        newsid = getIntent().getStringExtra("newsid");
        initView();
        sendListRequest(newsid);
    }


    private void initView() {
        tv_titlebar_title = (TextView) findViewById(R.id.tv_titlebar_title);
        iv_titlebar_back = (ImageView) findViewById(R.id.iv_titlebar_back);
        iv_titlebar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        subject_list = (ListView) findViewById(R.id.subject_list);

        // The header is added here, before the response handler calls setAdapter; older Android
        // versions require addHeaderView to come before setAdapter.
        View headerView = LayoutInflater.from(this).inflate(R.layout.article_subject_header, null);
        gride_tag = (AutoLinefeedLayout) headerView.findViewById(R.id.gride_tag);
        // The header takes list position 0, which is why tag chips scroll to k+1.
        subject_list.addHeaderView(headerView);
    }

    private void sendListRequest(String newsid) {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artlessons.example";
        param.path = "/v3_0_2/lecture/subject_detail";
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        param.addPostParameter("newsid",newsid);
        HttpUtil.post(param, listhotHttpHandler);
    }

    /**
     * This field is initialized with the activity instance, before onCreate, so sendListRequest
     * can pass it directly.
     */
    private AsyncHttpResponseHandler listhotHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            // A failure only shows a toast; the title, share and collect controls stay unbound.
            LToast.showToast("获取数据失败");
        }

        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            // An empty body is ignored with no message.
            if (!TextUtils.isEmpty(s)) {
                ArticleSubjectObject object = null;
                try {
                    object = JSONObject.parseObject(s, ArticleSubjectObject.class);
                } catch (JSONException e) {
                    // 解析失败时 object 仍为 null，下面统一提示
                }
                // object is null only when parsing threw, so this reports a parse failure rather
                // than a server error.
                if (object == null) {
                    LToast.showToast("数据解析失败");
                } else {
                    // errno 0 means success. A missing subject_info is reported as a failure, and an
                    // empty image list leaves the share image unset.
                    if (object.errno == 0 && object != null && object.getData() != null && object.getData().getSubject_info() != null) {
                        tv_titlebar_title.setText(object.getData().getSubject_info().getTitle());
                        fav = object.getData().getSubject_info().getFav();
                        shareTitle = object.getData().getSubject_info().getTitle();
                        shareDecs = object.getData().getSubject_info().getDesc();
                        shareUrl = object.getData().getSubject_info().getUrl();
                        // Uses the first image entry if there is one. For example, with two images
                        // the first one's img is shared; with none, shareImage stays null.
                        shareImage = (object.getData().getSubject_info().getImg() != null && !object.getData().getSubject_info().getImg().isEmpty())
                                ? object.getData().getSubject_info().getImg().get(0).getImg() : null;
                        iv_share.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ShareUtils.getInstance().share(ArticleSubjectDetailActivity.this, shareTitle, shareDecs, "", shareUrl, shareImage, true, new ShareUtils.ShareCommonResultListener() {
                                    @Override
                                    public void onShareListener(String response) {

                                    }
                                }, "3");
                            }
                        });
                        CollectionControllerUtils cc = new CollectionControllerUtils(ArticleSubjectDetailActivity.this, iv_collect);
                        // Passes the server's fav as the initial state, and the listener copies
                        // each new status back into fav.
                        cc.bind(newsid, "8", fav, new CollectionControllerUtils.OnStatusChangeListener() {
                            @Override
                            public void onStatusChange(int status) {
                                fav = status;
                            }
                        });
                        // Appends the server's tags to the shared list, then builds the chips and
                        // the adapter from that same list.
                        tagListBeen.addAll(object.getData().getTag_list());
                        loadTagData(tagListBeen);
                        articltSubjectListAdapter = new ArticltSubjectListAdapter(ArticleSubjectDetailActivity.this, tagListBeen);
                        subject_list.setAdapter(articltSubjectListAdapter);
                    } else {
                        LToast.showToast("获取数据失败 errno=" + object.errno);
                    }
                }
            }
        }
    };

    /**
     * 动态添加话题
     */

    public void loadTagData(ArrayList<ArticleSubjectObject.DataBean.TagListBean> tagListBeen) {
        // Collects the titles first, then builds one chip per title in tagstr.
        for (int j = 0; j < tagListBeen.size(); j++) {
            tagstr.add(tagListBeen.get(j).getTag_title());
        }
        for (int i = 0; i < tagstr.size(); i++) {
            final String tagname = tagstr.get(i);
            final int k = i;
            // 动态生成标签
            TextView textView = createdDialogText();
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, the third chip (k = 2) scrolls to list position 3, because
                    // position 0 is the header.
                    subject_list.setSelectionFromTop(k+1, 0);
                }
            });
            textView.setText(tagname);
            gride_tag.addView(textView);
        }
    }

    /**
     * Builds one tag chip with a selector background, 12sp text, horizontal padding of space_8 and
     * vertical padding of space_3. It gets wrap-content LinearLayout params with a space_10 margin
     * on every side.
     */
    private TextView createdDialogText() {
        TextView textView = new TextView(this);
        textView.setBackgroundResource(R.drawable.articlie_subject_tag_selector);
        textView.setTextColor(getResources().getColor(R.color.black_333333));
        textView.setTextSize(12f);
        textView.setPadding(getResources().getDimensionPixelSize(R.dimen.space_8), getResources().getDimensionPixelSize(R.dimen.space_3), getResources().getDimensionPixelSize(R.dimen.space_8), getResources().getDimensionPixelSize(R.dimen.space_3));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(getResources().getDimensionPixelSize(R.dimen.space_10), getResources().getDimensionPixelSize(R.dimen.space_10), getResources().getDimensionPixelSize(R.dimen.space_10), getResources().getDimensionPixelSize(R.dimen.space_10));
        textView.setLayoutParams(lp);
        return textView;
    }

}
