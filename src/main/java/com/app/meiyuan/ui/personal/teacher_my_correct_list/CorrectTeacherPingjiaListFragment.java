/*
 * Shows the evaluations a teacher received: a header with the score, stars and total count, above
 * a single-column list with refresh and load-more. The first request is sent in onCreateView,
 * before the views exist; onViewCreated then builds the header and the list. httpHandler2 parses
 * the response and passes it to updataWorkView, which fills the header and list. The uid comes
 * from the logged-in account rather than from arguments. isOld and lastid carry the paging state
 * between the request and the response.
 */
package com.app.meiyuan.ui.personal.teacher_my_correct_list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.CorrectTeacherPinglunListAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.bean.CorrectTeacherPingjiaObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.mvp.widgets.rating.RatingStarView;
import com.app.meiyuan.util.LToast;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 老师收到的评价列表
 */

public class CorrectTeacherPingjiaListFragment extends BaseFragment  {

    /**
     * The adapter is built with this list; the code mutates it and then calls
     * notifyDataSetChanged.
     */
    private List<CorrectTeacherPingjiaObject.DataBean.ContentBean> list = new ArrayList<>();
    private View empty;
    private XRecyclerView pingjia_list;
    private CorrectTeacherPinglunListAdapter mAdapter;
    private boolean isOld;
    /**
     * Holds the cid of the last loaded evaluation; it is used as the load-more cursor.
     */
    private String lastid;
    private View headerView;
    private TextView pingjia_num,tv_fenshu;
    private RatingStarView star;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The request goes out before the views are built. The handler uses pingjia_list and the
        // header views assigned in initview, so the response is expected to arrive after
        // onViewCreated has run.
        sendRequest(false,"");
        return inflater.inflate(R.layout.teacher_pingjia_list_fragment,null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initview(view);
    }

    private void initview(View view) {
        // The header is inflated on its own, with no parent, and is added to the list as an
        // XRecyclerView header.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.correct_teacher_pingjia_header,null);
        pingjia_num = (TextView) headerView.findViewById(R.id.pingjia_num);
        star = (RatingStarView) headerView.findViewById(R.id.star);
        tv_fenshu = (TextView) headerView.findViewById(R.id.tv_fenshu);
        empty = view.findViewById(R.id.empty);
        pingjia_list = (XRecyclerView) view.findViewById(R.id.topics_pull_list_view);
        // A staggered grid with one column, which acts as a plain vertical list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        pingjia_list.setLayoutManager(layoutManager);
        pingjia_list.setRefreshProgressStyle(ProgressStyle.BallBeat);
        pingjia_list.setPullRefreshEnabled(true);
        pingjia_list.setLoadingMoreEnabled(true);
        pingjia_list.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);

        mAdapter = new CorrectTeacherPinglunListAdapter(getActivity(), list);
        // The header is added before the adapter is set.
        pingjia_list.addHeaderView(headerView);
        pingjia_list.setAdapter(mAdapter);
        pingjia_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendRequest(false,"");
            }

            @Override
            public void onLoadMore() {
                // Load-more sends lastid as the cursor and sets isOld to true, so the new page is
                // appended.
                sendRequest(true,lastid);
            }
        });
    }

    private AsyncHttpResponseHandler httpHandler2 = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int i, Header[] headers, String str, Throwable throwable) {
            // A failure only stops both spinners; the list stays as it was and no toast is shown.
            pingjia_list.loadMoreComplete();
            pingjia_list.refreshComplete();
        }

        @Override
        public void onSuccess(int i, Header[] headers, String str) {
            // An empty body returns with the spinners still running.
            if (TextUtils.isEmpty(str)) {
                return;
            }
            CorrectTeacherPingjiaObject data = null;
            try {
                data = JSONObject.parseObject(str, CorrectTeacherPingjiaObject.class);
            } catch (JSONException e) {
            }
            // A null result means parsing failed, errno 0 updates the views, and any other errno
            // shows its number in a toast.
            if (data == null) {
                LToast.showToast("数据解析失败");
            } else if (data.getErrno() == 0) {
                updataWorkView(data);
            }else {
                LToast.showToast("获取数据失败 errno="+data.getErrno());
            }
        }
    };

    private void sendRequest(boolean isold, String lastid) {
        this.isOld = isold;
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.artclass.example";
        builder.path = "/v3_2_5/comment/teacher_comment_list";
        // The cursor is sent as a GET parameter only when it is non-empty.
        if (!TextUtils.isEmpty(lastid)) {
            builder.addGetParameter("lastid", lastid);
        }
        // The uid and token both come from AccountManager's current session, not from the
        // fragment's arguments.
        builder.addGetParameter("uid",AccountManager.getInstance().getUserData().uid);
        builder.addGetParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.get(builder, httpHandler2);
    }
    private void updataWorkView(CorrectTeacherPingjiaObject data) {

        // If data is missing, the method does nothing, not even the completion calls at the end.
        if (data != null && data.getData() != null) {
            // A refresh or the first load clears the list; load-more keeps the existing items.
            if (!isOld) {
                list.clear();
            }
            if (data.getData() != null && data.getData().getContent() != null && data.getData().getContent().size() > 0) {
                // The header is refreshed only when the page has items. The score string is parsed
                // as a float for the stars, so "4.5" gives a rating of 4.5, and a non-numeric
                // score throws NumberFormatException.
                tv_fenshu.setText(data.getData().getComment_evaluation_score());
                star.setRating(Float.parseFloat(data.getData().getComment_evaluation_score()));
                // For example, a total of 8 is shown as "8次评价".
                pingjia_num.setText(data.getData().getTeacher_comment_total()+"次评价");
                list.addAll(data.getData().getContent());
                lastid = list.get(list.size() - 1).getCid();
                mAdapter.notifyDataSetChanged();
            } else {
                // Once some page has set lastid, an empty page means "没有更多"; otherwise the empty
                // view is shown.
                if (lastid != null && !"".equals(lastid)) {
                    LToast.showToast("没有更多");
                } else {
                    pingjia_list.setEmptyView(empty);
                    mAdapter.notifyDataSetChanged();
                }
            }
            // Both spinners are completed, whichever state the list ended in.
            pingjia_list.loadMoreComplete();
            pingjia_list.refreshComplete();
        }
    }


}
