/*
 * Shows a paged list of a user's works in a two-column grid, filtered by a type argument. initView
 * reads type and uid from the fragment arguments, sets up the grid and requests the first page. A
 * refresh starts again from the beginning, while load-more sends the last item's tid as last_tid
 * with a page size of 10. The single httpWorksHandler instance merges each response into worksList
 * and reports total_count to the hosting CorrectHistoryActivity2 so it can update the tab title.
 * isold and lastid are shared between the request side and the handler.
 */
package com.app.meiyuan.ui.personal.teacher_my_correct_list;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.NewCorrectListAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.bean.WorksListHotObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.mvp.framework.base.BaseMVPFragment;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

public class CorrectHistoryFragment extends BaseMVPFragment {
    private NewCorrectListAdapter mAdapter;
    /**
     * Holds the tid of the last loaded item; it is the load-more cursor and also tells "no more"
     * apart from "empty".
     */
    private String lastid;
    private View empty;
    private XRecyclerView mXRecyclerView;
    private ArrayList<WorksListHotObject.Works> worksList = new ArrayList<>();
    private String type;
    /**
     * Set by sendRequest; when it is true, the handler appends instead of clearing.
     */
    private boolean isold;
    private String uid;
    /**
     * Returns a fragment with no arguments; the caller must call setArguments, or type and uid
     * stay null.
     */
    public static CorrectHistoryFragment newIntance() {
        CorrectHistoryFragment fragment = new CorrectHistoryFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.correct_history_fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // type must be supplied, because onSuccess calls type.equals whenever a page has items.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            uid = bundle.getString("uid");
        }
        initView(view);
        // An empty cursor means no last_tid is sent, so the first page is fetched.
        sendRequest(false,"");
    }

    private void initView(View view) {
        empty = view.findViewById(R.id.empty);
        mXRecyclerView = (XRecyclerView) view.findViewById(R.id.recyclerview);
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mXRecyclerView.setLayoutManager(layoutManager);
        mXRecyclerView.setRefreshProgressStyle(ProgressStyle.BallBeat);//刷新数据时样式
        mXRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);//加载更多时样式
        mXRecyclerView.setPullRefreshEnabled(true);
        mXRecyclerView.setLoadingMoreEnabled(true);
        mAdapter = new NewCorrectListAdapter(getActivity(), worksList, new NewCorrectListAdapter.PreparedListener() {
            @Override
            public void onPrepares() {

            }

            @Override
            public void onCompletions() {

            }
        });
        mXRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new NewCorrectListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, WorksListHotObject.Works entity) {
                NavigateUtil.gotoCorrectWorkDetailActivity(getActivity(),entity.correctid);
            }
        });

        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh sends no cursor and sets isold to false, so a successful response
                // replaces the list.
                sendRequest(false,"");
            }
            @Override
            public void onLoadMore() {
                // If nothing has loaded yet, lastid is null and no last_tid is sent, but isold is
                // still true, so the first page is appended instead of replacing the list.
                sendRequest(true,lastid);
            }
        });
    }
    /**
     * 按 type 请求列表（1 全部，4 自己批改的），lastid 非空时分页
     * @param isold  是否是分页
     * @param lastid 上一页最后一个 tid
     */
    public void sendRequest(boolean isold, String lastid) {
        this.isold = isold;
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artclass.example";
        param.path = "v1_2/thread/usertweet";
        param.addPostParameter("token", AccountManager.getInstance().getSession());
        param.addPostParameter("uid", uid);
        // TextUtils.isEmpty treats both null and "" as empty.
        if (!TextUtils.isEmpty(lastid)) {
            param.addPostParameter("last_tid", lastid);
        }
        param.addPostParameter("rn", "10");
        // The type is "1" for all works or "4" for the user's own corrections, as set by the host
        // activity.
        param.addPostParameter("type", type);
        // One handler instance is shared by every request from this fragment.
        HttpUtil.post(param,httpWorksHandler);
    }
    private AsyncHttpResponseHandler httpWorksHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onFailure(int i, Header[] headers, String str, Throwable throwable) {
            LToast.showToast("获取用户作品数据失败");
            mXRecyclerView.refreshComplete();
            mXRecyclerView.loadMoreComplete();
        }

        @Override
        public void onSuccess(int i, Header[] headers, String str) {
            // An empty body returns here without calling refreshComplete or loadMoreComplete.
            if (TextUtils.isEmpty(str)) {
                return;
            }
            WorksListHotObject data = null;
            try {
                data = JSONObject.parseObject(str, WorksListHotObject.class);// 解析用户作品JSON数据成Bean实体类
            } catch (JSONException e1) {
            }
            // A parse failure swaps the grid for the empty view and returns before the spinners
            // are completed.
            if (data == null) {
                LToast.showToast("数据解析失败");
                mXRecyclerView.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
                return;
            }
            // A nonzero errno changes nothing and shows no toast, but it still reaches the notify
            // and completion calls below.
            if (data.errno == 0) {
                if (data.data != null) {
                    if (!isold) {
                        worksList.clear();
                    }
                    if (data.data.content != null && data.data.content.size() > 0) {
                        worksList.addAll(data.data.content);
                        // The cursor is taken from tid, while item clicks navigate by correctid.
                        lastid = worksList.get(worksList.size() - 1).tid;
                        Log.e("total_count"+type,""+data.data.total_count);
                        // The cast requires the host to be CorrectHistoryActivity2; the null check
                        // covers a fragment that is already detached.
                        CorrectHistoryActivity2 activity = (CorrectHistoryActivity2) getActivity();
                        if (activity!=null){
                            // Type "1" updates tab 0 and any other type updates tab 1. For
                            // example, a total_count of 12 is passed as "12".
                            activity.setTitle(type.equals("1")?0:1,data.data.total_count+"");
                        }
                        empty.setVisibility(View.GONE);
                        mXRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        // lastid is not reset on refresh, so an empty refresh after an earlier
                        // load shows the toast instead of the empty view.
                        if (lastid != null && !"".equals(lastid)) {
                            LToast.showToast("没有更多");
                        } else {
                            empty.setVisibility(View.VISIBLE);
                            mXRecyclerView.setVisibility(View.GONE);
                        }
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
            mXRecyclerView.refreshComplete();
            mXRecyclerView.loadMoreComplete();
        }
    };

}
