/*
 * Shows one catalog's recommended books in a pull-to-refresh list that pages ten items at a time.
 * onCreateView reads the f_catalog_id argument, opens a progress dialog and asks for the first
 * page. Pull-to-refresh and load-more call sendRequest again, and every reply passes through
 * listnewHttpHandler into updataPalaceView. sendRequest stores whether the call appends in isOld,
 * and updataPalaceView reads that flag when the reply arrives, so the most recent request decides
 * whether the list is replaced or extended. mData is shared with the adapter and is changed in
 * place before notifyDataSetChanged.
 */
package com.app.meiyuan.ui.study;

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
import com.app.meiyuan.adapter.MoreBookAdapter;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.base.BaseRecyclerAdapter;
import com.app.meiyuan.bean.AbilityModelObject;
import com.app.meiyuan.bean.BookListObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.util.CommonProgressDialog;
import com.app.meiyuan.util.LToast;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 描述：更多图书列表
 */
public class MoreBookListFragment extends BaseFragment {
    private XRecyclerView book_listview;

    private MoreBookAdapter mAdapter;
    /**
     * True while the pending request fetches a following page, so updataPalaceView appends to
     * mData instead of clearing it.
     */
    private boolean isOld = false;
    /**
     * Backing list handed to MoreBookAdapter by reference; it is mutated in place and never
     * reassigned, so the adapter keeps seeing the same list.
     */
    private ArrayList<AbilityModelObject.BookAd> mData = new ArrayList<>();
    /**
     * bookid of the last loaded item, set after each non-empty page; it is not reset on refresh
     * and here only gates the "no more" toast.
     */
    private String lastid;
    private String f_catalog_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_book, null);
        initNewGridView(view);
        Bundle arguments = getArguments();
        // getArguments() must carry a bundle with f_catalog_id, which MybMoreBooksActivity
        // supplies for each tab; it is read before the first request because sendRequest adds it
        // as a query parameter.
        f_catalog_id = arguments.getString("f_catalog_id");
        showProgressDialog();
        sendRequest(false, "");
        return view;
    }

    /**
     * 初始化
     */
    private void initNewGridView(View view) {
        book_listview = (XRecyclerView) view.findViewById(R.id.book_listview);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        book_listview.setLayoutManager(layoutManager);
        book_listview.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        book_listview.setRefreshProgressStyle(ProgressStyle.BallBeat);
        book_listview.setPullRefreshEnabled(true);
        book_listview.setLoadingMoreEnabled(true);
        book_listview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendRequest(false, "");
            }

            @Override
            public void onLoadMore() {
                // Paging is keyed by the bookid of the last loaded item; an empty list loads the
                // first page instead.
                if (mData.isEmpty()) {
                    sendRequest(false, "");
                    return;
                }
                sendRequest(true, mData.get(mData.size() - 1).bookid);
            }
        });
        mAdapter = new MoreBookAdapter(getActivity(), mData, 0);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                UMEventActionUtils.uMEventAction(getContext(), "click_books_item_content");
                Intent intent = new Intent(getActivity(), BookDetailActivity.class);
                // The size check only guards the bookid extra; position indexes mData directly,
                // and with an empty list the detail screen opens without a bookid.
                if (mData.size() > 0) {
                    intent.putExtra("bookid", mData.get(position).bookid);
                }
                startActivity(intent);
            }
        });
        book_listview.setAdapter(mAdapter);
    }

    private void sendRequest(boolean isGetOld, String lastId) {
        // Recorded before the asynchronous call so the response handler can tell a follow-up page
        // from a fresh load.
        isOld = isGetOld;
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artstudy.example";
        param.path = "/v2_3_7/publishing/myb_recommend_books";

        // last_id is sent only for follow-up pages; e.g. when the last loaded item has bookid 57,
        // load-more sends rn=10, last_id=57 and the catalog id, while a refresh sends just rn and
        // the catalog id.
        param.addGetParameter("rn", "10");
        if (!TextUtils.isEmpty(lastId)) {
            param.addGetParameter("last_id", lastId);
        }
        param.addGetParameter("f_catalog_id", f_catalog_id);

        HttpUtil.get(param, listnewHttpHandler);
    }

    private AsyncHttpResponseHandler listnewHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            LToast.showToast("获取数据失败");
            book_listview.refreshComplete();
            book_listview.loadMoreComplete();
            dismissProgressDialog();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (!TextUtils.isEmpty(responseString)) {
                dismissProgressDialog();
                BookListObject object = null;
                try {
                    // Parse errors are swallowed and leave object null, which the next check
                    // reports as a parse failure.
                    object = JSONObject.parseObject(responseString, BookListObject.class);
                } catch (JSONException e) {
                }
                if (null == object) {
                    LToast.showToast("数据解析失败");
                    book_listview.refreshComplete();
                    book_listview.loadMoreComplete();
                } else if (null != object && object.errno == 0) {
                    updataPalaceView(object);
                } else {
                    // A nonzero errno only shows a toast; the list keeps its current contents.
                    LToast.showToast("获取数据失败");
                }
            }
        }

    };

    private void updataPalaceView(BookListObject object) {
        if (null != object && null != object.data) {
            // A refresh or first load replaces the list; a load-more page is appended to it.
            if (!isOld) {
                mData.clear();
            }
            if (object.data.content.size() > 0) {
                mData.addAll(object.data.content);
                lastid = mData.get(mData.size() - 1).bookid;
            } else {
                // The "no more" toast appears only after some earlier page has set lastid, so an
                // empty first page shows no toast.
                if (lastid != null && !"".equals(lastid)) {
                    LToast.showToast("没有更多");
                }
            }
            mAdapter.notifyDataSetChanged();
            book_listview.refreshComplete();
            book_listview.loadMoreComplete();
        }
    }

    CommonProgressDialog progressDialog = null;

    /**
     * 显示进度条
     */
    public CommonProgressDialog showProgressDialog() {
        // Any earlier dialog is cancelled first, so progressDialog references at most one dialog
        // at a time.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        progressDialog = CommonProgressDialog.createDialog(getActivity());
        progressDialog.show();
        return progressDialog;
    }

    /**
     * 关闭进度条
     */
    public void dismissProgressDialog() {
        // Does nothing when no dialog exists or it is already hidden, so both the failure and the
        // success paths can call it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
