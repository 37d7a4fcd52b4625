/*
 * Shows a paged staggered grid of works fetched from a search endpoint. onCreate reads the search
 * word and tags from the launching intent, sends the first request and then builds the grid. Each
 * successful response is parsed, appended to mData and shown through the adapter, and pageNum then
 * advances. Scrolling to the bottom asks for the next page unless a request is in flight or the
 * end was reached, and a tag choice coming back through onActivityResult restarts paging from page
 * zero. The flags isLoading, isFirstLoad, isNewSearch and hasLoadedAllData are shared between the
 * scroll listener, the response handler and onActivityResult.
 */
package com.app.meiyuan.ui.gongyong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.WaterFallListAdapter;
import com.app.meiyuan.base.AppManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.WorksListHotObject;
import com.app.meiyuan.bean.WorksListItemObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.ui.welcome.SplashActivity;
import com.app.meiyuan.util.DataTransModel;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.etsy.android.StaggeredGridView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

public class WaterFallActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener {

    /**
     * Page size, sent as "rn". A first page with fewer items than this is taken as the last one.
     */
    private static final int PAGE_COUNT = 10;
    /**
     * Request code checked in onActivityResult. The result intent carries a "tags" string list.
     */
    public static final int ACTION_CHOOSE_TAG = 102;

    /**
     * Chosen tags in "a>>b" form. Only the part after ">>" is sent to the server.
     */
    private ArrayList<String> mTags = new ArrayList<String>();
    private StaggeredGridView mStaggeredGridView;
    private WaterFallListAdapter mAdapter;
    /**
     * Backing list handed to the adapter in initView. It is changed in place and each change is
     * followed by notifyDataSetChanged.
     */
    private ArrayList<WorksListHotObject.Works> mData = new ArrayList<>();

    private String mWorkTypeFirst;
    private String mWorkTypeSecond;
    /**
     * Zero-based page index sent as "pn". It grows only after a response with errno 0, so a failed
     * request asks for the same page again.
     */
    private int pageNum = 0;
    /**
     * When true, the next successful response replaces mData instead of adding to it.
     */
    private boolean isNewSearch = false;

    /**
     * Set when a request is sent and cleared in both callbacks. onScroll checks it so requests
     * never overlap.
     */
    private boolean isLoading;
    private AsyncHttpResponseHandler listHttpHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Clearing the flag lets the next scroll to the bottom retry the same page.
            isLoading = false;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String json) {
            isLoading = false;
            // An empty body changes nothing: no toast and no page advance.
            if (TextUtils.isEmpty(json))
                return;

            WorksListItemObject result = null;
            // A parse failure is swallowed and leaves result null, so it falls through to the
            // failure toast.
            try {
                result = JSONObject.parseObject(json, WorksListItemObject.class);
            } catch (JSONException ignored) {
            }

            if (result != null && result.errno == 0) {
                pageNum++;
                updataView(result);
            } else {
                LToast.showToast("获取数据失败");
            }
        }

    };

    private void updataView(WorksListItemObject result) {
        if (result != null) {
            // On a first page, 7 items out of 10 means there is nothing more to load. Later pages
            // count as the end only when they come back empty, and in either case the load-more
            // footer is removed.
            if (isFirstLoad && result.data.content.size() < PAGE_COUNT) {
                hasLoadedAllData = true;
                mStaggeredGridView.removeFooterView(mFootView);
            } else {
                if (result.data.content.size() == 0) {
                    hasLoadedAllData = true;
                    mStaggeredGridView.removeFooterView(mFootView);
                } else {
                    hasLoadedAllData = false;
                }
            }

            isFirstLoad = false;

            // The old items are cleared only here, after the new page has arrived, so they stay
            // visible while the request runs.
            if (isNewSearch) {// 如果是新的搜索 清空数据
                mData.clear();
            }

            if (result.data.content != null && result.data.content.size() > 0) {
                mData.addAll(result.data.content);
            }

            mAdapter.notifyDataSetChanged();

        }
    }

    private String tags;
    private LayoutInflater mInflater;
    private String fromWhere;
    private String wd;
    private String type;
    private View mFootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_waterfall);
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Intent intent = getIntent();
        // A "flag" of "tuisong" means the screen was opened from a push, so the word, type, tags
        // and origin are read directly from the extras. Otherwise the word is the two category
        // names joined by one space.
        if (intent.getStringExtra("flag").equals("tuisong")) {
            wd = intent.getStringExtra("wd");
            type = intent.getStringExtra("type");
            tags = intent.getStringExtra("tags");
            fromWhere = intent.getStringExtra("isFromPush");
        } else {
            mWorkTypeFirst = intent.getStringExtra("works_type_first");
            mWorkTypeSecond = intent.getStringExtra("works_type_second");
            wd = mWorkTypeFirst + " " + mWorkTypeSecond;
        }
        // The first page is requested before initView builds the grid.
        sendListRequest();
        initView();
    }

    protected void initView() {

        mFootView = mInflater.inflate(R.layout.footview_load_more, null);
        TextView mTitleText = (TextView) findViewById(R.id.tv_titlebar_title);
        mTitleText.setText(mWorkTypeSecond);
        TextView button = (TextView) findViewById(R.id.tv_titlebar_right);
        // The filter button is hidden and its click does nothing.
        button.setVisibility(View.GONE);
        button.setText("筛选");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When opened from a push and no home activity exists, the splash screen is
                // started before finishing so the user is not left outside the app.
                if ("push".equals(fromWhere)) {
                    if (AppManager.getInstance().getHomeActivity() == null) {
                        openActivity(SplashActivity.class);
                    }
                    finish();
                } else {
                    finish();
                }
            }
        });

        mStaggeredGridView = (StaggeredGridView) findViewById(R.id.grid_view);
        mStaggeredGridView.setOnScrollListener(this);
        mStaggeredGridView.addFooterView(mFootView);
        // The adapter label is both category names joined by three spaces, and it shares mData.
        mAdapter = new WaterFallListAdapter(mWorkTypeFirst + "   " + mWorkTypeSecond, this, mData);
        mStaggeredGridView.setAdapter(mAdapter);
        mStaggeredGridView.setOnItemClickListener(this);
        mStaggeredGridView.setOnScrollListener(this);
    }

    /**
     * Stays true until the first successful update and is set again when a new tag choice arrives.
     * It selects which end-of-data rule updataView uses.
     */
    private boolean isFirstLoad = true;

    /**
     * 发起数据请求
     */
    private void sendListRequest() {
        isLoading = true;
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.service.example";
        param.path = "/material/search";

        param.addGetParameter("wd", wd);
        param.addGetParameter("pn", "" + pageNum);
        param.addGetParameter("rn", PAGE_COUNT + "");
        param.addGetParameter("type", "1");

        // Chosen tags take priority over tags from a push. For example, ["A>>x","B>>y"] becomes
        // "x,y" and is also saved in tags.
        if (mTags != null && mTags.size() > 0) {
            StringBuilder sbTags = new StringBuilder();

            for (int i = 0; i < mTags.size(); i++) {
                String[] split = mTags.get(i).split(">>");
                if (split.length == 2) {
                    sbTags.append(split[1]);
                    if (i != mTags.size() - 1) {
                        sbTags.append(",");
                    }
                }
            }
            tags = sbTags.toString();
            param.addGetParameter("tags", tags);
        } else if (!TextUtils.isEmpty(tags)) {
            param.addGetParameter("tags", tags);
        }
        HttpUtil.get(param, listHttpHandler);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside mData are ignored.
        if (position >= mData.size()) {
            return;
        }
        NavigateUtil.gotoWorkDetailActivity(this, "", mData.get(position).tid, "1");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    private boolean hasLoadedAllData = false;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // 当前屏幕看见的item的个数加上当前的第一个item属性之后超过了总的item个数，则表明最后的item可见了！！！！即滑动到底 。
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            // The guards mean a bottom-reached event during a load, or after the end, sends
            // nothing. The footer removal is simply repeated.
            if (!isLoading) {
                if (!hasLoadedAllData) {
                    // Scroll loading always appends.
                    isNewSearch = false;
                    sendListRequest();
                } else {
                    mStaggeredGridView.removeFooterView(mFootView);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a new tag choice the grid scrolls to the top and the tags are replaced. Paging and
        // flags are reset so the next response clears the list and uses the first-page end rule.
        if (requestCode == ACTION_CHOOSE_TAG && resultCode == RESULT_OK) {
            if (mStaggeredGridView != null) {
                mStaggeredGridView.setSelection(0);
            }
            mTags.clear();
            mTags.addAll(data.getStringArrayListExtra("tags"));
            pageNum = 0;
            isNewSearch = true;
            isFirstLoad = true;
            sendListRequest();
        }
    }

    @Override
    protected void onResume() {
        // Changes made on a detail screen are merged into the list before the base onResume runs.
        updateBackFromDetail();
        super.onResume();
    }

    private void updateBackFromDetail() {
        ArrayList<WorksListHotObject.Works> contentList = mData;
        BaseAdapter adapter = mAdapter;

        // mAdapter is null until initView has run.
        if (contentList == null || adapter == null) {
            return;
        }

        boolean ret = DataTransModel.updateBackFromDetail(contentList);
        // The grid is redrawn only when the merge reports true.
        if (ret) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key does the same as the title back arrow for push launches with no
        // home activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && "push".equals(fromWhere)
                && AppManager.getInstance().getHomeActivity() == null) {
            openActivity(SplashActivity.class);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
