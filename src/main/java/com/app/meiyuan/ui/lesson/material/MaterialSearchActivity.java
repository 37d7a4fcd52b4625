/*
 * Shows a two-column staggered grid of materials filtered by the level IDs and names plus a
 * space-separated tag string passed in the launching intent. onCreate reads the extras, wires the
 * grid, then builds one removable chip per tag, and building the chips always triggers a fresh
 * request. Pull-to-refresh and each tag removal call the getnew endpoint and replace the list;
 * scrolling to the end calls getold with the tid of the last item shown and appends that page. The
 * isOld flag and lastId are shared between the request builder and the single response handler,
 * which reads isOld to decide whether to clear the list and which loading indicator to close.
 */
package com.app.meiyuan.ui.lesson.material;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.NewMaterialListAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseAppCompatActivity;
import com.app.meiyuan.bean.FindMaterialListObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.app.meiyuan.widgets.AutoLinefeedLayout;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;

public class MaterialSearchActivity extends BaseAppCompatActivity {
    private View backView;
    /**
     * Extras forwarded unchanged as the mlevel, mlevelname, slevel and slevelname POST parameters
     * of every list request.
     */
    private String sLevelID, sLevelName, mLevelID, mLevelName;
    /**
     * Working tag list shown as chips; selectTag first holds the raw intent string, then the
     * comma-joined form sent as the tag parameter.
     */
    private List<String> selectTags;
    private String selectTag;
    private AutoLinefeedLayout tagContentAFL;
    private XRecyclerView grid_view;
    /**
     * isOld is set by each sendListRequest call and read later by the response handler, so it
     * describes the most recent request.
     */
    private boolean isOld, hasLoadedAllData;
    /**
     * tid of the last item of the latest non-empty page, sent as lasttid when loading more; an
     * empty page leaves it unchanged.
     */
    private String lastId = "";
    /**
     * Backing list handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private ArrayList<FindMaterialListObject.DataEntity.ContentEntity> mData = new ArrayList<>();
    private NewMaterialListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_search);

        // Order matters: setTagUI iterates selectTags from the extras, uses views found in
        // initView, and its request finishes on grid_view.
        getIntentData();
        initView();
        setTagUI();
    }

    private void initView() {
        backView = findViewById(R.id.iv_titlebar_back);
        tagContentAFL = (AutoLinefeedLayout) findViewById(R.id.tag_content_llt);

        grid_view = (XRecyclerView) findViewById(R.id.grid_view);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(
                2, StaggeredGridLayoutManager.VERTICAL);

        grid_view.setLayoutManager(layoutManager);
        grid_view.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        grid_view.setRefreshProgressStyle(ProgressStyle.BallBeat);

        mAdapter = new NewMaterialListAdapter(this, mData);
        mAdapter.setOnItemClickListener(new NewMaterialListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, FindMaterialListObject.DataEntity.ContentEntity model) {
                NavigateUtil.gotoWorkDetailActivity(MaterialSearchActivity.this, model.uid, model.tid, "1");
            }
        });
        grid_view.setPullRefreshEnabled(true);
        grid_view.setLoadingMoreEnabled(true);
        grid_view.setAdapter(mAdapter);
        // Pull-down replaces the list with the newest page; reaching the end appends the page
        // older than lastId.
        grid_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendListRequest(false);
            }

            @Override
            public void onLoadMore() {
                sendListRequest(true);
            }
        });
    }

    private void setTagUI() {
        // Chips are rebuilt from scratch on every call, including after a removal.
        tagContentAFL.removeAllViews();
        for (int i = 0; i < selectTags.size(); i++) {
            String tagName = selectTags.get(i);
            TextView textView = createdText();
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal only happens while two or more tags remain, so the last tag cannot
                    // be removed; removing by text drops the first equal entry, then the chips are
                    // rebuilt and the list refetched.
                    if (selectTags.size() >= 2) {
                        String selectTag = ((TextView) v).getText().toString();
                        selectTags.remove(selectTag);
                        setTagUI();
                    }
                }
            });
            textView.setText(tagName);
            tagContentAFL.addView(textView);
        }
        getNetworkData();
    }

    private TextView createdText() {
        TextView textView = new TextView(this);
        textView.setBackgroundResource(R.drawable.material_search_tag_shape);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setTextSize(12);
        textView.setPadding(getResources().getDimensionPixelSize(R.dimen.space_6), getResources().getDimensionPixelSize(R.dimen.space_4),
                getResources().getDimensionPixelSize(R.dimen.space_6), getResources().getDimensionPixelSize(R.dimen.space_4));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.space_4), getResources().getDimensionPixelSize(R.dimen.space_6),
                getResources().getDimensionPixelSize(R.dimen.space_4), getResources().getDimensionPixelSize(R.dimen.space_6));
        textView.setLayoutParams(layoutParams);
        Drawable dClose = getResources().getDrawable(R.drawable.material_tag_close);
        // The close icon is drawn 4 px smaller than its minimum size in each dimension and placed
        // to the right of the text using these explicit bounds.
        dClose.setBounds(0, 0, dClose.getMinimumWidth() - 4, dClose.getMinimumHeight() - 4);
        textView.setCompoundDrawables(null, null, dClose, null);
        textView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.space_6));
        return textView;
    }

    private void getIntentData() {
        sLevelID = getIntent().getStringExtra("sLevelID");
        sLevelName = getIntent().getStringExtra("sLevelName");
        mLevelID = getIntent().getStringExtra("mLevelID");
        mLevelName = getIntent().getStringExtra("mLevelName");
        selectTag = getIntent().getStringExtra("selectTags");
        // Splits on single spaces into a mutable copy so chips can be removed; for example "A B"
        // gives ["A", "B"].
        selectTags = new ArrayList<>(Arrays.asList(selectTag.split(" ")));
    }

    private void getNetworkData() {
        // Joins trimmed tags with a comma after each one, e.g. ["A", " B"] becomes "A,B,".
        selectTag = "";
        for (int i = 0; i < selectTags.size(); i++) {
            selectTag = selectTag + selectTags.get(i).trim() + ",";
        }
        // A rebuilt tag set always starts a fresh list rather than continuing from lastId.
        sendListRequest(false);
    }

    private void sendListRequest(boolean isgetold) {
        isOld = isgetold;
        HttpRequestParam params = new HttpRequestParam();
        params.scheme = "https";
        params.host = "api.sample-host.example";
        // getold pages backward from lastId; getnew sends no lasttid.
        if (isOld) {
            params.path = "/v1_3/material/getold";
            params.addPostParameter("lasttid", lastId);
        } else {
            params.path = "/v1_3/material/getnew";
        }
        params.addPostParameter("token", AccountManager.getInstance().getSession());
        params.addPostParameter("mlevel", mLevelID);
        params.addPostParameter("mlevelname", mLevelName);
        params.addPostParameter("slevel", sLevelID);
        params.addPostParameter("slevelname", sLevelName);
        params.addPostParameter("tag", selectTag);
        // Only refreshes show the blocking progress dialog; load-more relies on the grid's footer
        // indicator.
        if (!isOld)
            showProgressDialog();
        HttpUtil.post(params, listHttpHandler);
    }

    private AsyncHttpResponseHandler listHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Failure leaves the list untouched but ends the list's loading indicator.
            if (!isOld) {
                dismissProgressDialog();
                grid_view.refreshComplete();
            } else {
                grid_view.loadMoreComplete();
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (!isOld)
                dismissProgressDialog();

            // An empty body is ignored without touching the list; a body that fails to parse or
            // carries a nonzero errno shows a failure toast.
            if (!TextUtils.isEmpty(responseString)) {
                FindMaterialListObject findMaterialListObject = null;
                try {
                    // Parse errors are swallowed here and leave the object null, which falls into
                    // the toast branch below.
                    findMaterialListObject = JSONObject.parseObject(responseString, FindMaterialListObject.class);

                } catch (JSONException e) {
                }
                if (findMaterialListObject != null && findMaterialListObject.getErrno() == 0) {
                    updataView(findMaterialListObject);
                } else {
                    LToast.showToast("获取数据失败");
                }
            }
        }
    };

    private void updataView(FindMaterialListObject listObject) {
        if (listObject != null) {
            //如果当前拉刷新的动作
            if (!isOld) {
                // A refresh drops the old items before the new page is added, so an empty refresh
                // leaves the grid empty.
                mData.clear();
            }

            //如果没有加载的数据
            if (listObject.getData().getContent() == null || listObject.getData().getContent().size() <= 0) {
                hasLoadedAllData = true;
                LToast.showToast("没有更多");
            } else {
                hasLoadedAllData = false;
                mData.addAll(listObject.getData().getContent());
                // e.g. a page whose items have tids "90", "85", "80" sets lastId to "80" for the
                // next getold.
                lastId = listObject.getData().getContent().get(listObject.getData().getContent().size() - 1).tid;
            }
            //如果不带参数了说明数据有所改变
            mAdapter.notifyDataSetChanged();
            //如果是加载更多动作的时候
            if (isOld) {
                grid_view.loadMoreComplete();
            } else {
                grid_view.refreshComplete();
            }
        } else {
            hasLoadedAllData = true;
        }
    }
}
