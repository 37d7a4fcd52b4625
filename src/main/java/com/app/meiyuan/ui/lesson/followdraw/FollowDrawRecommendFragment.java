/*
 * Shows recommended follow-draw lessons in a two-column staggered grid. onCreateView shows the
 * progress dialog and loads the first page. Pull-to-refresh reloads that page, and load-more
 * passes the last item's lessonid as the cursor. sendNewRequest handles each reply in its own
 * ParsedHttpResponseHandler, which replaces or extends mData2 and closes the dialog. Tapping an
 * item logs an event and opens DrawDetailActivity for that lesson.
 */
package com.app.meiyuan.ui.lesson.followdraw;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.NewMoreDrawingAdapter;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.bean.FollowDrawRecommendObject;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.http.ParsedHttpResponseHandler;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.util.CommonProgressDialog;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.RecycleViewUtil;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

/**
 * 跟画推荐
 */
public class FollowDrawRecommendFragment extends BaseFragment implements View.OnClickListener {
    private XRecyclerView remmend_video_list;
    private ImageView iv_scroll_top;
    private NewMoreDrawingAdapter mAdapter;
    /**
     * Shared with the adapter, so every change is followed by notifyDataSetChanged.
     */
    private ArrayList<FollowDrawRecommendObject.DataBean> mData2 = new ArrayList<>();
    private String lastid;
    private boolean isold;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_followdraw_recommend, null);
        initView(view);
        showProgressDialog();
        sendNewRequest(false, "");
        return view;
    }

    private void initView(View view) {
        iv_scroll_top = (ImageView) view.findViewById(R.id.iv_scroll_top);
        iv_scroll_top.setOnClickListener(this);
        remmend_video_list = (XRecyclerView) view.findViewById(R.id.grid_view);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        remmend_video_list.setLayoutManager(layoutManager);
        remmend_video_list.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        remmend_video_list.setRefreshProgressStyle(ProgressStyle.BallBeat);
        mAdapter = new NewMoreDrawingAdapter(getActivity(), mData2);
        remmend_video_list.setPullRefreshEnabled(true);
        remmend_video_list.setLoadingMoreEnabled(true);
        remmend_video_list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new NewMoreDrawingAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, FollowDrawRecommendObject.DataBean data) {
                UMEventActionUtils.uMEventAction(getContext(), "click_follow_all_item_content");
                DrawDetailActivity.startActivity(getActivity(), data.getLessonid());
            }
        });
        remmend_video_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendNewRequest(false, "");
            }

            @Override
            public void onLoadMore() {
                // Uses the lessonid of the last loaded item as the cursor; with an empty list it
                // sends no lastid, which requests the first page.
                sendNewRequest(true, mData2.isEmpty() ? "" : mData2.get(mData2.size() - 1).getLessonid());
            }
        });
        RecycleViewUtil.GotoTop(iv_scroll_top, remmend_video_list);
        remmend_video_list.setFocusable(true);
    }

    /**
     * 数据请求
     */
    private void sendNewRequest(boolean isold, String lastid) {
        // Stored on the fragment, but the handler below reads the captured parameter instead, so
        // each reply keeps the mode of its own request.
        this.isold = isold;
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.example";
        param.path = "/v3_2_7/lesson/catalog_list_recommend";
        // rn is always sent as "10".
        param.addPostParameter("rn", "10");
        // TextUtils.isEmpty also treats null as empty, so both null and "" omit lastid.
        if (!TextUtils.isEmpty(lastid)) {
            param.addPostParameter("lastid", lastid);
        }
        HttpUtil.post(param, new ParsedHttpResponseHandler<FollowDrawRecommendObject>() {
            @Override
            public void success(FollowDrawRecommendObject draw) {
                // For a nonzero errno the list is left unchanged and only the dialog is closed.
                // The refresh and load-more indicators are not reset on this path.
                if (draw != null && draw.errno == 0) {
                    // In refresh mode an empty page still clears the list, leaving the grid empty.
                    if (!isold) {
                        mData2.clear();
                    }
                    if (draw.getData() != null && draw.getData().size() > 0) {
                        mData2.addAll(draw.getData());
                    }
                    mAdapter.notifyDataSetChanged();
                    remmend_video_list.refreshComplete();
                    remmend_video_list.loadMoreComplete();
                }
                dismissProgressDialog();
            }

            @Override
            public void failed(FollowDrawRecommendObject draw, String failedMessage, String response) {
                // The base handler's failure handling runs first; then the toast is shown and
                // every loading indicator is closed.
                super.failed(draw, failedMessage, response);
                LToast.showToast("获取数据失败");
                remmend_video_list.refreshComplete();
                remmend_video_list.loadMoreComplete();
                dismissProgressDialog();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_scroll_top:
                // A fresh LinearLayoutManager is passed to RecycleViewUtil to scroll the grid to
                // position 0, and the button is then hidden.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                RecycleViewUtil.MoveToPosition(linearLayoutManager, remmend_video_list, 0);
                iv_scroll_top.setVisibility(View.INVISIBLE);
                break;
        }
    }

    CommonProgressDialog progressDialog = null;

    /**
     * Cancels any earlier dialog before creating a new one, so at most one stays referenced and
     * shown.
     */
    public CommonProgressDialog showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        progressDialog = CommonProgressDialog.createDialog(getActivity());
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Does nothing if no dialog exists or it is already hidden, so repeated calls from several
     * reply paths are harmless.
     */
    public void dismissProgressDialog() {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
