/*
 * Lists activities in an XRecyclerView that supports pull-to-refresh and load-more.
 * ActivityListPresenter fetches the pages and reports back through the ActivityListContract.View
 * callbacks. A refresh asks for the first page with an empty cursor, while load-more passes the
 * newsid of the last loaded item. updataView replaces or appends to contentList, which the adapter
 * reads directly. Tapping a row opens ActivityDetialActivity with that row's url and newsid.
 */
package com.app.meiyuan.ui.study;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.ActivityListAdapter;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.base.BaseRecyclerAdapter;
import com.app.meiyuan.bean.ActivityListObject;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.ui.study.contract.ActivityListContract;
import com.app.meiyuan.ui.study.presenter.ActivityListPresenter;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NetworkUtils;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * description: 活动列表
 */
public class ActivityListActivity extends BaseActivity implements ActivityListContract.View {
    private XRecyclerView listView;
    private ActivityListAdapter mAdaper;
    private LinearLayout noNetWork;
    private TextView tv_titlebar_title;
    /**
     * The adapter receives this same list object, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private ArrayList<ActivityListObject.DataBean> contentList = new ArrayList<>();

    /**
     * Recreated on every initData call. The loading listener always uses whichever instance was
     * created last.
     */
    private ActivityListPresenter presenter;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ActivityListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_list);

        listView = (XRecyclerView) findViewById(R.id.activity_list_listview);
        noNetWork = (LinearLayout) findViewById(R.id.net_empty_layout);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(layoutManager);
        listView.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        listView.setRefreshProgressStyle(ProgressStyle.BallBeat);

        listView.setPullRefreshEnabled(true);
        listView.setLoadingMoreEnabled(true);

        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // When the no-network layout is tapped, it retries the load only if the network is now
        // available.
        noNetWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(ActivityListActivity.this)) {
                    initData();
                } else {
                    LToast.showToast("没有网络");
                }
            }
        });
        tv_titlebar_title = (TextView) findViewById(R.id.tv_titlebar_title);
        tv_titlebar_title.setText("活动");
        initData();
        if (NetworkUtils.isNetworkAvailable(this)) {
            initData();
        } else {
            noNetWork.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        // Must come after initData, because it attaches the click listener to mAdaper, which
        // initData creates.
        initEvent();
    }

    /**
     * 加载数据
     */
    private void initData() {
        // The dialog is dismissed by loadSuccess or loadFailure.
        showProgressDialog();
        presenter = new ActivityListPresenter(this);
        presenter.loadData(false, "");
        // The adapter is created and bound only once. Later calls reuse it, along with the same
        // contentList.
        if (mAdaper == null) {
            mAdaper = new ActivityListAdapter(this, contentList, 0);
            listView.setAdapter(mAdaper);
        }
    }

    private void initEvent() {
        /**
         * 点击列表
         */
        mAdaper.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                UMEventActionUtils.uMEventAction(ActivityListActivity.this, "click_activity_item_content");
                Intent intent = new Intent(ActivityListActivity.this, ActivityDetialActivity.class);
                intent.putExtra("weburl", contentList.get(position).getUrl());
                intent.putExtra("newsid", contentList.get(position).getNewsid());
                startActivity(intent);
            }
        });
        /**
         * 加载
         */
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.loadData(false, "");
            }

            @Override
            public void onLoadMore() {
                // The last item's newsid is the paging cursor. Example: if the list holds items a,
                // b and c, this calls loadData(true, c's newsid).
                presenter.loadData(true, contentList.get(contentList.size() - 1).getNewsid());
            }
        });
    }

    /**
     * Left empty. Progress is shown with showProgressDialog in initData and hidden in loadSuccess
     * or loadFailure.
     */
    @Override
    public void showDialog() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void updataView(ActivityListObject model, boolean isLoadMore) {
        if (model != null && model.getData() != null) {
            // A refresh clears the list before adding the new page, while load-more appends to it.
            if (!isLoadMore) {
                contentList.clear();
            }
            contentList.addAll(model.getData());
            mAdaper.notifyDataSetChanged();
        }

        // The "no more" toast appears only for a load-more that returns an empty or null page.
        if ((model.getData() == null || model.getData().size() == 0) && isLoadMore) {
            LToast.showToast("没有更多");
        }

        // Both indicators are stopped because only one of them is running, and this method does
        // not know which.
        listView.refreshComplete();
        listView.loadMoreComplete();
    }

    @Override
    public void loadFailure() {
        dismissProgressDialog();
        LToast.showToast("获取数据失败");
        listView.refreshComplete();
        listView.loadMoreComplete();

    }

    @Override
    public void loadSuccess() {
        dismissProgressDialog();
        listView.refreshComplete();
        listView.loadMoreComplete();
        // A successful load hides the no-network layout again, so the list comes back after a
        // retry.
        noNetWork.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }


}
