/*
 * Shows one teacher correction list in a two-column grid, loaded from the wait-correct endpoint
 * when the type argument is 0 and from the has-correct endpoint otherwise. sendRequest builds a
 * GET request and hands it to httpHandler2. The handler parses the body and passes it to
 * updataWorkView, which replaces or appends to the list shared with CorrectionAdapter and keeps
 * lastid as the paging cursor. Fragment creation, pull-to-refresh and a CorrectResultEvent with
 * result 1 all reload the first page, while load-more sends the stored lastid. For type 0, each
 * successful load posts the item count back to the hosting activity's tab title.
 */
package com.app.meiyuan.ui.personal.teacher_my_correct_list;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.CorrectListNumEvent;
import com.app.meiyuan.adapter.CorrectionAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.base.BaseRecyclerAdapter;
import com.app.meiyuan.bean.MyCorrectionListObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.mvp.framework.event.CorrectResultEvent;
import com.app.meiyuan.util.LToast;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TeacherCorrectListFragment extends BaseFragment {
    private XRecyclerView correct_list;
    /**
     * True while the latest request is a load-more; updataWorkView reads it to decide between
     * appending and replacing.
     */
    private boolean isOld;
    private CorrectionAdapter mAdapter;
    /**
     * 0 selects the waiting list with paging off; any other value selects the corrected list with
     * paging and the count header on.
     */
    private int type;
    private int delete_position;
    /**
     * Paging cursor: the correctid of the last loaded item for a non-zero type, and empty for type
     * 0 or right after a refresh.
     */
    private String lastid;
    private View headerView;
    private View empty;
    private TextView yipigai_num;
    private String content;
    /**
     * Backing list shared with CorrectionAdapter by reference; updataWorkView changes it and then
     * calls notifyDataSetChanged.
     */
    private List<MyCorrectionListObject.CorrectObject> list = new ArrayList<MyCorrectionListObject.CorrectObject>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // Requires an arguments bundle; the activity's pager adapter sets one with "type" for
        // these pages.
        type = getArguments().getInt("type");
        // The first page is requested before initview runs in onViewCreated; the response handler
        // uses correct_list and the header views, which initview assigns.
        sendRequest(false, "");
        View view = inflater.inflate(R.layout.teacher_correct_list_fragment, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initview(view);
    }

    private void initview(View view) {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.corrcet_teacher_correct_list_header, null);
        yipigai_num = (TextView) headerView.findViewById(R.id.yipigai_num);
        empty = view.findViewById(R.id.empty);
        correct_list = (XRecyclerView) view.findViewById(R.id.topics_pull_list_view);
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        correct_list.setLayoutManager(layoutManager);
        correct_list.setRefreshProgressStyle(ProgressStyle.BallBeat);
        correct_list.setPullRefreshEnabled(true);
        correct_list.addHeaderView(headerView);
        // Type 0 fetches its list in one request with no cursor, so load-more is turned off and
        // the corrected-count header is hidden.
        if (type == 0) {
            correct_list.setLoadingMoreEnabled(false);
            yipigai_num.setVisibility(View.GONE);
        } else {
            correct_list.setLoadingMoreEnabled(true);
            correct_list.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
            yipigai_num.setVisibility(View.VISIBLE);
        }

        mAdapter = new CorrectionAdapter(getActivity(), list,0);
        correct_list.setAdapter(mAdapter);
        correct_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendRequest(false, "");
            }

            @Override
            public void onLoadMore() {
                sendRequest(true, lastid);
            }
        });

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), TeacherCorrectDetailActivity.class);
                // Sends the tapped item's correctid to the detail screen.
                intent.putExtra("correctid", list.get(position).correctid);
                startActivity(intent);
            }
        });
    }

    @Subscribe
    public void onEvent(CorrectResultEvent event) {
        // Result 1 reloads from the first page, which drops any pages already appended.
        if (event.getResult() == 1) {
            sendRequest(false, "");
        }
    }

    private void sendRequest(boolean isold, String lastid) {
        // Stored here because the single shared handler has no other way to tell a refresh from a
        // load-more.
        isOld = isold;
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.example";
        if (type == 0) {
            builder.path = "/v1_2/correct/teacher_wait_correct_list";
        } else {
            builder.path = "/v1_2/correct/teacher_has_correct_list";
        }

        // An empty cursor leaves lastid out of the query, which asks for the first page.
        if (!TextUtils.isEmpty(lastid)) {
            builder.addGetParameter("lastid", lastid);
        }
        builder.addGetParameter("token", AccountManager.getInstance().getSession());
        // rn is fixed at 8 on every request.
        builder.addGetParameter("rn", "8");
        HttpUtil.get(builder, httpHandler2);
    }

    /**
     * One handler object answers every request this fragment sends.
     */
    private AsyncHttpResponseHandler httpHandler2 = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString,
                              Throwable throwable) {
            // On failure both spinners are stopped and the list is left as it was.
            correct_list.loadMoreComplete();
            correct_list.refreshComplete();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // An empty body is ignored; the spinners are stopped below in every case.
            if (!TextUtils.isEmpty(responseString)) {
                MyCorrectionListObject object = null;
                try {
                    object = JSONObject.parseObject(responseString,
                            MyCorrectionListObject.class);
                } catch (com.alibaba.fastjson.JSONException e) {
                }

                // A parse exception leaves object null, so it ends up in this toast branch.
                if (object == null) {
                    LToast.showToast("数据解析失败");
                } else if (object.errno == 0) {
                    updataWorkView(object);
                    if (type == 0) {
                        // Counts only the items in this response, not a server total. Example: 3
                        // items posts "3" and the activity shows 未批改(3); missing data or content
                        // posts "0".
                        int count = (object.data != null && object.data.content != null) ? object.data.content.size() : 0;
                        EventBus.getDefault().post(new CorrectListNumEvent("" + count, 0));
                    }
                } else {
                    LToast.showToast("获取数据失败 errno=" + object.errno);
                }
            }
            correct_list.loadMoreComplete();
            correct_list.refreshComplete();
        }
    };

    /**
     * A refresh (isOld false) clears the list and the cursor before adding; a load-more appends.
     */
    private void updataWorkView(MyCorrectionListObject object) {
        // With no data, nothing here runs; onSuccess still stops the spinners afterwards.
        if (object != null && object.data != null) {
            if (!isOld) {
                list.clear();
                lastid = "";
            }
            if (object.data != null && object.data.content != null && object.data.content.size() > 0) {
                list.addAll(object.data.content);
                if (type == 0) {
                    lastid = "";
                } else {
                    yipigai_num.setText("已批改" + "(" + object.data.getTotal_count() + ")");
                    // The cursor becomes the correctid of the last item in the whole list.
                    // Example: if the last item's correctid is c8 after appending, the next
                    // load-more sends lastid=c8.
                    lastid = list.get(list.size() - 1).correctid;
                }
                mAdapter.notifyDataSetChanged();
            } else {
                // A non-empty cursor means a load-more went past the end, so only a toast appears.
                // A refresh has just reset the cursor, so an empty first page shows the empty view
                // instead.
                if (lastid != null && !"".equals(lastid)) {
                    LToast.showToast("没有更多");
                } else {
                    correct_list.setEmptyView(empty);
                    mAdapter.notifyDataSetChanged();
                }
            }
            correct_list.loadMoreComplete();
            correct_list.refreshComplete();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
