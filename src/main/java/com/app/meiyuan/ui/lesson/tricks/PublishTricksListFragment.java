/*
 * Shows a vertical, pull-to-refresh list of video subjects of one subject type, asking the subject
 * list endpoint for ten at a time. onCreateView reads subject_type and position from the arguments
 * and loads the first page. Refresh resets the cursor lastId and reloads; load-more sends the
 * current cursor, the subject id of the last subject held. Tapping a subject opens
 * PublishTricksListDetailActivity with that subject's id and title.
 */
package com.app.meiyuan.ui.lesson.tricks;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.TricksListAdapter;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.bean.TricksListObject;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.http.ParsedHttpResponseHandler;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.util.LToast;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PublishTricksListFragment extends BaseFragment {


    private XRecyclerView tricksRlv;
    private TricksListAdapter adapter;
    private List<TricksListObject.DataBean> list;
    /**
     * Subject type read from the arguments and sent with every request; null if the argument is
     * missing.
     */
    private String subject_type;
    /**
     * Paging cursor: empty asks for the first page, otherwise it holds the subject id of the last
     * subject in list.
     */
    private String lastId = "";
    /**
     * Tab index used only in the analytics event name; -1 when the arguments lack "position".
     */
    private int pager_index;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_tricks_list, null);
        subject_type = getArguments().getString("subject_type");
        pager_index = getArguments().getInt("position", -1);
        // Cursor and list are reset on each view creation, so a recreated view starts again from
        // the first page.
        lastId = "";
        list = new ArrayList<>();
        initView(view);
        getNetworkData(true, subject_type);
        return view;
    }


    private void initView(View view) {
        tricksRlv = (XRecyclerView) view.findViewById(R.id.tricks_list_rlv);


        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        tricksRlv.setLayoutManager(layoutManager);
        adapter = new TricksListAdapter(getActivity(), list, new TricksListAdapter.OnItemClicks() {
            @Override
            public void onClicks(View view, int position) {
                // The event name carries the tab index, e.g. "click_one_tricks_tab_content_2" for
                // position 2.
                UMEventActionUtils.uMEventAction(getContext(), "click_one_tricks_tab_content_" + pager_index);
                Intent intent = new Intent(getActivity(), PublishTricksListDetailActivity.class);
                // The adapter's position indexes list directly to pick the subject whose id and
                // title are passed on.
                intent.putExtra(PublishTricksListDetailActivity.SUBJECT_ID, list.get(position).getSubjectid());
                intent.putExtra(PublishTricksListDetailActivity.SUBJECT_TITLE, list.get(position).getSubject_title());
                getActivity().startActivity(intent);
            }

        });

        tricksRlv.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        tricksRlv.setRefreshProgressStyle(ProgressStyle.BallBeat);
        tricksRlv.setPullRefreshEnabled(true);
        tricksRlv.setLoadingMoreEnabled(true);
        tricksRlv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clearing the cursor makes the server return the first page, which then replaces
                // the list.
                lastId = "";
                getNetworkData(true, subject_type);
            }

            @Override
            public void onLoadMore() {
                getNetworkData(false, subject_type);
            }
        });
        tricksRlv.setAdapter(adapter);

    }

    /**
     * The subject_type parameter shadows the field; both callers here pass the field.
     */
    public void getNetworkData(final boolean isRefresh, String subject_type) {

        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.meiyuanbang.com";
        param.path = "/v3_2_1/videosubject/list";

        param.addPostParameter("subject_type", subject_type);
        param.addPostParameter("lastid", lastId);
        // Ten subjects are asked for per page.
        param.addPostParameter("rn", "10");
        HttpUtil.post(param, new ParsedHttpResponseHandler<TricksListObject>() {
            @Override
            public void success(TricksListObject object) {
                // A non-zero errno goes to failed(), which leaves the list unchanged and stops
                // both indicators.
                if (object != null && object.errno == 0) {
                    if (isRefresh) {
                        // The list is emptied only once the refreshed page has arrived, so old
                        // items stay visible while the request is in flight.
                        list.clear();
                        tricksRlv.refreshComplete();
                    } else {
                        tricksRlv.loadMoreComplete();
                    }
                    // The adapter is notified even for null data, so a refresh that has just
                    // cleared the list shows it empty.
                    if (object.getData() != null) {
                        list.addAll(object.getData());
                        if (list != null && list.size() > 0) {
                            // The cursor advances to the last subject held, e.g. after a first
                            // page of 10 it is the 10th subject's id; a null page leaves it
                            // unchanged.
                            lastId = list.get(list.size() - 1).getSubjectid();
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failed(TricksListObject obj, String failedMessage, String response) {
                super.failed(obj, failedMessage, response);
                LToast.showToast("获取数据失败");
                // The handler does not know which gesture started the request, so both indicators
                // are stopped.
                tricksRlv.refreshComplete();
                tricksRlv.loadMoreComplete();
            }

        });
    }
}
