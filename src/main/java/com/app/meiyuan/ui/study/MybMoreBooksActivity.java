/*
 * Builds the recommended-book screen: it fetches the list of book catalogs, turns each catalog
 * into a tab backed by its own MoreBookListFragment, and binds those tabs to the view pager.
 * onCreate checks the network first; without it the no-network layout is shown, and tapping it
 * retries setTab and sendListRequest. A successful reply is also kept in bobject, and the share
 * button is wired to its share fields. titleName and mFragments are filled in the same loop, one
 * entry per catalog, so titles and pages line up by index.
 */
package com.app.meiyuan.ui.study;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.BookClassObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.social.ShareUtils;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NetworkUtils;
import com.app.meiyuan.util.SchemeOpenPager;
import com.app.meiyuan.widgets.HackyViewPager;
import com.flyco.tablayout.SlidingSubTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 描述：更多图书
 */
public class MybMoreBooksActivity extends BaseActivity {
    private LinearLayout noNetWork;
    private LinearLayout layoutContent;

    private SlidingSubTabLayout tab_more_book;
    private View tab_menu_right_more_imv;
    private HackyViewPager vp_more_book;

    /**
     * Holds only the most recently created tab fragment; every fragment is kept in mFragments.
     */
    private MoreBookListFragment matlFragment;

    private String[] mtv_titles;
    /**
     * Page fragments in tab order; index j here matches index j in titleName.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private List<String> titleName;
    /**
     * Stays false in this class and is passed to SchemeOpenPager.checkPager on back press.
     */
    private boolean isScheme = false;

    private TextView tv_title;
    /**
     * Latest successful catalog reply; the share button reads its share fields when tapped.
     */
    private BookClassObject bobject;
    private ImageView btn_share;
    private ImageView btn_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_books);

        titleName = new ArrayList<>();

        initView();
        tv_title.setText("图书推荐");

        // Retry path: the no-network layout is clickable and repeats the startup steps once a
        // network is available.
        noNetWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isNetworkAvailable(MybMoreBooksActivity.this)) {
                    setTab();
                    sendListRequest();
                } else {
                    LToast.showToast("没有网络");
                }
            }
        });

        // The request is started only when a network is available; otherwise the content area
        // stays hidden until a retry succeeds.
        if (NetworkUtils.isNetworkAvailable(MybMoreBooksActivity.this)) {
            setTab();
            sendListRequest();
        } else {
            noNetWork.setVisibility(View.VISIBLE);
            layoutContent.setVisibility(View.GONE);
        }
    }

    private void initView() {
        noNetWork = (LinearLayout) findViewById(R.id.net_empty_layout);
        layoutContent = (LinearLayout) findViewById(R.id.ll_content);
        tab_more_book = (SlidingSubTabLayout) findViewById(R.id.tab_layout);
        tab_menu_right_more_imv = findViewById(R.id.tab_menu_right_more_imv);
        tab_menu_right_more_imv.setVisibility(View.VISIBLE);
        vp_more_book = (HackyViewPager) findViewById(R.id.vp_more_book);
        tv_title = (TextView) findViewById(R.id.tv_titlebar_title);
        btn_share = (ImageView) findViewById(R.id.iv_share_right);
        // Shown at once, though its click listener is attached only after a successful catalog
        // reply.
        btn_share.setVisibility(View.VISIBLE);
        btn_back = (ImageView) findViewById(R.id.iv_titlebar_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setTab() {
        tab_more_book.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting and reselecting a tab both switch to that position.
                tab_more_book.setCurrentTab(position);
            }

            @Override
            public void onTabReselect(int position) {
                tab_more_book.setCurrentTab(position);
            }
        });
    }

    private void sendListRequest() {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artstudy.example";
        // The catalog request carries no parameters; its reply decides the set of tabs.
        param.path = "/v2_3_7/publishing/myb_recommend_book_class";

        HttpUtil.get(param, listHttpHandler);
    }

    private AsyncHttpResponseHandler listHttpHandler = new BaseTextHttpResponseHandler() {

        // A failure changes nothing, so whichever layout is visible stays as it is.
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (!TextUtils.isEmpty(responseString)) {
                // Any non-empty body swaps the no-network layout for the content before the reply
                // is checked.
                noNetWork.setVisibility(View.GONE);
                layoutContent.setVisibility(View.VISIBLE);
                BookClassObject object = null;
                try {
                    object = JSONObject.parseObject(responseString, BookClassObject.class);
                } catch (JSONException e) {
                }
                // Parse errors leave object null and, like a nonzero errno, end in the failure
                // toast.
                if (null != object && object.errno == 0) {
                    if (object.data != null) {
                        bobject = object;
                        btn_share.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ShareUtils.getInstance().share(
                                        MybMoreBooksActivity.this,
                                        bobject.data.share.title,
                                        bobject.data.share.desc,
                                        "",
                                        bobject.data.share.url,
                                        bobject.data.share.img,
                                        true,
                                        new ShareUtils.ShareCommonResultListener() {
                                            @Override
                                            public void onShareListener(String str) {
                                            }
                                        });
                            }
                        });
                        if (object.data.f_catalog != null) {
                            // titleName and mFragments are not cleared here, so each successful
                            // reply appends its catalogs after any existing entries.
                            for (int j = 0; j < object.data.f_catalog.size(); j++) {
                                titleName.add(object.data.f_catalog.get(j).f_catalog_name);
                                matlFragment = new MoreBookListFragment();
                                Bundle bundle = new Bundle();
                                // The id goes through Integer.parseInt and back to a string, so
                                // "012" becomes "12", while a non-numeric id throws
                                // NumberFormatException.
                                bundle.putString("f_catalog_id", "" + Integer.parseInt(object.data.f_catalog.get(j).f_catalog_id));
                                matlFragment.setArguments(bundle);
                                mFragments.add(matlFragment);
                            }
                            // The titles become an array because setViewPager takes String[]; its
                            // length equals mFragments.size() because both lists grow together in
                            // the loop above.
                            mtv_titles = titleName.toArray(new String[titleName.size()]);
                            tab_more_book.setViewPager(vp_more_book, mtv_titles, MybMoreBooksActivity.this, mFragments);
                        }
                    }
                } else {
                    LToast.showToast("获取数据失败");
                }
            }
        }

    };

    @Override
    public void onBackPressed() {
        // Back handling is delegated to SchemeOpenPager with isScheme instead of calling super.
        SchemeOpenPager.checkPager(this, isScheme);
    }

}
