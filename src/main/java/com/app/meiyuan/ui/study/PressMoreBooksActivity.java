/*
 * Lists the books recommended by one publisher, given by the uid intent extra, in a
 * pull-to-refresh list that pages ten items at a time over POST. onCreate builds the list and asks
 * for the first page. Refresh and load-more call sendRequest again, and each reply passes through
 * listnewHttpHandler to updataPalaceView. isOld is set by sendRequest and read when the reply
 * arrives, and it chooses between replacing mData and appending to it; the adapter shares that
 * list. A successful reply is also stored as bookListObject, whose share fields the share button
 * reads.
 */
package com.app.meiyuan.ui.study;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.MoreBookAdapter;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.base.BaseRecyclerAdapter;
import com.app.meiyuan.bean.AbilityModelObject;
import com.app.meiyuan.bean.BookListObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.social.ShareUtils;
import com.app.meiyuan.util.LToast;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 描述：出版社图书推荐
 */
public class PressMoreBooksActivity extends BaseActivity {
    private XRecyclerView book_listview;
    private MoreBookAdapter mAdapter;
    /**
     * True while the pending request fetches a following page, so updataPalaceView appends instead
     * of clearing mData.
     */
    private boolean isOld = false;
    /**
     * Backing list shared by reference with MoreBookAdapter; it is mutated in place and never
     * reassigned.
     */
    private ArrayList<AbilityModelObject.BookAd> mData = new ArrayList<>();
    /**
     * Publisher id from the launching intent, posted with every page request.
     */
    private String uid;
    private TextView tv_title;
    private BookListObject bookListObject;
    private ImageView iv_share_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_press_more_books);
        // Read before the first request because sendRequest posts it.
        uid = getIntent().getStringExtra("uid");
        initView();
        sendRequest(false, "");
    }

    private void initView() {
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_titlebar_title);
        tv_title.setText("推荐图书");
        iv_share_right = (ImageView) findViewById(R.id.iv_share_right);
        // Shown at once; its click listener is attached only after a successful reply.
        iv_share_right.setVisibility(View.VISIBLE);
        book_listview = (XRecyclerView) findViewById(R.id.book_listview);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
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
                // The next page starts after the bookid of the last item shown; an empty list
                // loads the first page instead.
                if (mData.isEmpty()) {
                    sendRequest(false, "");
                    return;
                }
                sendRequest(true, mData.get(mData.size() - 1).bookid);
            }
        });
        mAdapter = new MoreBookAdapter(this, mData, 0);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                Intent intent = new Intent(PressMoreBooksActivity.this, BookDetailActivity.class);
                // The size check only guards the bookid extra; position indexes mData directly.
                if (mData.size() > 0) {
                    intent.putExtra("bookid", mData.get(position).bookid);
                }
                startActivity(intent);
            }
        });
        book_listview.setAdapter(mAdapter);
    }

    private void sendRequest(boolean isGetOld, String lastId) {
        // Recorded before the asynchronous post so updataPalaceView knows whether to append.
        isOld = isGetOld;
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.artstudy.example";
        param.addPostParameter("uid", uid);
        param.path = "/v2_3_7/publishing/publishing_books";

        // For example, load-more after a page ending in bookid 57 posts uid, last_id=57 and rn=10;
        // a refresh leaves out last_id.
        if (!TextUtils.isEmpty(lastId)) {
            param.addPostParameter("last_id", lastId);
        }
        param.addPostParameter("rn", "10");
        HttpUtil.post(param, listnewHttpHandler);
    }

    private AsyncHttpResponseHandler listnewHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Only the list indicators are stopped; the items already shown remain.
            LToast.showToast("获取数据失败");
            book_listview.refreshComplete();
            book_listview.loadMoreComplete();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (!TextUtils.isEmpty(responseString)) {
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
                    bookListObject = object;
                    // The listener is replaced on each successful reply and reads bookListObject
                    // when tapped, so it always uses the latest reply.
                    iv_share_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ShareUtils.getInstance().share(
                                    PressMoreBooksActivity.this,
                                    bookListObject.data.share.title,
                                    bookListObject.data.share.desc,
                                    "",
                                    bookListObject.data.share.url,
                                    bookListObject.data.share.img,
                                    true,
                                    new ShareUtils.ShareCommonResultListener() {
                                        @Override
                                        public void onShareListener(String str) {
                                        }
                                    });
                        }
                    });
                    updataPalaceView(object);
                } else {
                    LToast.showToast("获取数据失败");
                }
            }
        }

    };

    private void updataPalaceView(BookListObject object) {
        if (null != object && null != object.data) {
            // A refresh or first load replaces the list; load-more appends to it.
            if (!isOld) {
                mData.clear();
            }
            // An empty page, even on a first load or a refresh, shows the "no more" toast and
            // marks the list with setNoMore(true).
            if (object.data.content.size() == 0) {
                LToast.showToast("没有更多");
                book_listview.setNoMore(true);
            }
            // Adding an empty page changes nothing, and the indicators below are still stopped in
            // that case.
            mData.addAll(object.data.content);
            mAdapter.notifyDataSetChanged();
            book_listview.refreshComplete();
            book_listview.loadMoreComplete();
        }
    }
}
