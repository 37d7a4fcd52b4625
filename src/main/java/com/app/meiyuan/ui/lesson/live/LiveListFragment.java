/*
 * Shows a paged list of live lessons for the catalog id passed in the fragment arguments, fetched
 * ten at a time from a remote list endpoint. onCreateView sets up the list, reads the catalog id,
 * shows a progress dialog and asks for the first page. Pull-to-refresh asks for the first page
 * again, and load-more asks for the page after the last loaded item's live id. sendRequest sets
 * the shared isOld flag before each request, and updataPalaceView reads it when the response
 * arrives to decide whether mData is replaced or appended to.
 */
package com.app.meiyuan.ui.lesson.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.PublishLiveListAdapter;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.bean.LiveListObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.util.CommonProgressDialog;
import com.app.meiyuan.util.LToast;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

public class LiveListFragment extends BaseFragment {
    private XRecyclerView live_listview;
    /**
     * Holds the kind of the most recently sent request, true for load-more, because the single
     * shared response handler cannot tell which call it is answering.
     */
    private boolean isOld = false;
    /**
     * The adapter is given this same list, so it is changed in place and then announced with
     * notifyDataSetChanged, never replaced.
     */
    private ArrayList<LiveListObject.DataBean> mData = new ArrayList<LiveListObject.DataBean>();
    private PublishLiveListAdapter publishLiveListAdapter;
    private String lastid;
    private String f_catalog_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zhibo_list, null);
        initView(view);
        // The fragment must be created with arguments, since getArguments() is dereferenced
        // directly; every request sends this value as f_catalog_id.
        f_catalog_id = getArguments().getString("f_catalog_id");
        // The dialog is shown only for the initial load; refresh and load-more rely on the list's
        // own indicators.
        showProgressDialog();
        sendRequest(false, "");
        return view;
    }


    private void initView(View view) {
        live_listview = (XRecyclerView) view.findViewById(R.id.zhibo_list_listview);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        live_listview.setLayoutManager(layoutManager);
        live_listview.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        live_listview.setRefreshProgressStyle(ProgressStyle.BallBeat);
        live_listview.setPullRefreshEnabled(true);
        live_listview.setLoadingMoreEnabled(true);

        live_listview.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                sendRequest(false, "");
            }

            @Override
            public void onLoadMore() {
                // An empty list has no last live id to page from, so load-more sends nothing.
                if (mData.size() != 0) {
                    // The cursor is the live id of the last item shown, so with ten items loaded
                    // the tenth item's id goes out as lastid.
                    sendRequest(true,mData.get(mData.size()-1).getLiveid());
                }
            }
        });
        publishLiveListAdapter = new PublishLiveListAdapter(getActivity(), mData);
        publishLiveListAdapter.setOnItemClickListener(new PublishLiveListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, LiveListObject.DataBean entity) {
                // Status 1 opens the detail screen with the id under "liveid" and the stream url;
                // any other status opens playback with the id under "live_id".
                if (entity.getLive_status() == 1) {
                    String webUrl = entity.getLive_url();
                    Intent intent = new Intent(getActivity(), LiveDetailActivity.class);
                    intent.putExtra("liveid", entity.getLiveid());
                    intent.putExtra("url", webUrl);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LiveWithPlaybackActivity.class);
                    intent.putExtra("live_id", entity.getLiveid());
                    startActivity(intent);
                }
            }
        });
        live_listview.setAdapter(publishLiveListAdapter);
    }

    private void sendRequest(boolean isGetOld,String lastId) {
        // Recorded before the request goes out so the asynchronous response can tell refresh from
        // load-more.
        isOld = isGetOld;
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.art-lessons.example";
        param.path = "/v3_0_4/live/list";
        param.addGetParameter("rn", "10");
        // An empty lastId leaves the parameter out, which is how refresh and the first load
        // request the first page.
        if (!TextUtils.isEmpty(lastId)){
            param.addGetParameter("lastid", lastId);
        }
        param.addGetParameter("f_catalog_id", f_catalog_id);
        HttpUtil.get(param, listnewHttpHandler);
    }

    private void updataPalaceView(LiveListObject object) {
        // A missing body or data array leaves the list untouched and shows a no-more toast.
        if (object == null || object.getData() == null) {
            LToast.showToast("没有更多");
        } else {
            // A refresh clears the list even when the new page turns out to be empty.
            if (!isOld){
                mData.clear();
            }
            if (object.getData().size() > 0) {
                mData.addAll(object.getData());
                lastid = mData.get(mData.size() - 1).getLiveid();
            }
        }
        // Both completion calls are made whatever the mode, so the refresh or load-more indicator
        // that is spinning stops.
        publishLiveListAdapter.notifyDataSetChanged();
        live_listview.refreshComplete();
        live_listview.loadMoreComplete();
    }


    /**
     * One handler instance serves every request from sendRequest.
     */
    private AsyncHttpResponseHandler listnewHttpHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString,
                              Throwable throwable) {
            LToast.showToast("获取数据失败");
            live_listview.refreshComplete();
            live_listview.loadMoreComplete();
            dismissProgressDialog();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (!TextUtils.isEmpty(responseString)) {
                // The dialog closes for any non-empty body, before it is parsed.
                dismissProgressDialog();
                LiveListObject object = null;
                // A parse error is swallowed, leaving object null, so the branch below reports it.
                try {
                    object = JSONObject.parseObject(responseString, LiveListObject.class);
                } catch (JSONException e) {

                }
                if (object == null) {
                    LToast.showToast("数据解析失败");
                    live_listview.refreshComplete();
                    live_listview.loadMoreComplete();
                } else if (object != null && object.getErrno() == 0) {
                    updataPalaceView(object);
                } else {
                    LToast.showToast("获取数据失败");
                    live_listview.refreshComplete();
                    live_listview.loadMoreComplete();
                }
            }
        }
    };


    CommonProgressDialog progressDialog = null;

    public CommonProgressDialog showProgressDialog() {
        // Cancelling any existing dialog first keeps only one tracked at a time.
        if (progressDialog != null) {
            progressDialog.cancel();
        }

        progressDialog = CommonProgressDialog
                .createDialog(getActivity());
        progressDialog.show();
        return progressDialog;
    }

    public void dismissProgressDialog() {
        // The isShowing check makes repeated dismiss calls harmless.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
