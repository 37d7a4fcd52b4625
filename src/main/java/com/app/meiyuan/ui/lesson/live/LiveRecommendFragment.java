/*
 * Shows recommended live lessons in a list with pull-to-refresh and load-more, fetched by POST
 * with the user's session token and paged by the live id of the last loaded item. loadData records
 * whether the call is a load-more, then sends the request with an anonymous handler that parses
 * the JSON. On errno 0 the handler passes the page to updataView; otherwise it shows a toast and
 * stops the indicators. updataView clears the list on refresh, appends new items, and marks the
 * list as having no more data when a page comes back empty.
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
import com.app.meiyuan.adapter.TuijianLiveListAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.bean.LiveListObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.util.LToast;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

import org.apache.http.Header;

public class LiveRecommendFragment extends BaseFragment {

    private XRecyclerView listView;
    /**
     * Set in loadData and handed to updataView by the response handler, so it reflects the last
     * request sent.
     */
    private boolean isOld;
    /**
     * Keeps the last item's live id across refreshes; updataView uses it to tell whether any page
     * has ever held items.
     */
    private String lastid;
    /**
     * The adapter shares this list and is told of changes with notifyDataSetChanged.
     */
    private ArrayList<LiveListObject.DataBean> contentList = new ArrayList<>();
    private TuijianLiveListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recommend_zhibo_list, null);
        initData(view);
        // No progress dialog here; the first page appears only once the response arrives.
        loadData(false, "");
        return view;
    }

    private void initData(View view) {
        listView = (XRecyclerView) view.findViewById(R.id.zhibo_list_listview);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(layoutManager);
        listView.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        listView.setRefreshProgressStyle(ProgressStyle.BallBeat);
        mAdapter = new TuijianLiveListAdapter(getActivity(), contentList);
        listView.setPullRefreshEnabled(true);
        listView.setLoadingMoreEnabled(true);
        listView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new TuijianLiveListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, LiveListObject.DataBean entity) {
                // The analytics event is logged on every tap, before either screen is chosen.
                UMEventActionUtils.uMEventAction(getContext(), "click_live_item_content");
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

        listView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // An empty cursor means the request carries no lastid and gets the first page.
                loadData(false, "");
            }

            @Override
            public void onLoadMore() {
                if (contentList.size() != 0) {
                    // Example: with five items loaded, the fifth item's live id is sent as the
                    // cursor.
                    loadData(true, contentList.get(contentList.size() - 1).getLiveid());
                }
            }
        });
    }

    /**
     * Sends no page size or catalog id; the session token from AccountManager goes with every
     * call.
     */
    public void loadData(boolean isgetold, String lastid) {
        isOld = isgetold;
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.art-lessons.example";
        param.path = "/v3/live/list";
        // Only the exact empty string leaves the cursor out; any other value is sent as text.
        if (!"".equals(lastid)) {
            param.addGetParameter("lastid", "" + lastid);
        }
        param.addGetParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(param, new BaseTextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                // A network failure shows no message; it only ends the indicators.
                listView.refreshComplete();
                listView.loadMoreComplete();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // An empty body shows no message, but both indicators still end.
                if (!TextUtils.isEmpty(responseString)) {

                    LiveListObject object = null;
                    try {
                        object = JSONObject.parseObject(responseString, LiveListObject.class);
                    } catch (JSONException e) {

                    }
                    if (object != null && object.getErrno() == 0) {

                        // Passes the field, not a local copy, so a later loadData call before this
                        // response arrives changes how the page is merged.
                        updataView(object, isOld);
                    } else if (object != null) {
                        // The server's error number is put in the toast, so errno 3 shows as
                        // "errno=3".
                        LToast.showToast("获取数据失败 errno=" + object.getErrno());
                        listView.refreshComplete();
                        listView.loadMoreComplete();
                    } else {
                        LToast.showToast("获取数据失败");
                        listView.refreshComplete();
                        listView.loadMoreComplete();
                    }
                } else {
                    listView.refreshComplete();
                    listView.loadMoreComplete();
                }
            }
        });
    }

    /**
     * The isOld parameter shadows the field, so callers decide between replace and append.
     */
    public void updataView(LiveListObject object, boolean isOld) {
        if (!isOld) {
            contentList.clear();
        }
        if (object.getData() != null && object.getData().size() > 0) {
            contentList.addAll(object.getData());
            lastid = contentList.get(contentList.size() - 1).getLiveid();
        } else {
            // An empty page always turns on no-more; the toast appears only when lastid was set by
            // an earlier non-empty page. An empty first load stays silent, while an empty
            // load-more after ten items shows it.
            if (lastid == null || "".equals(lastid)) {
                listView.setNoMore(true);
            } else {
                listView.setNoMore(true);
                LToast.showToast("没有更多");
            }
        }
        // Indicators are ended on every path, whether or not data arrived.
        mAdapter.notifyDataSetChanged();
        listView.refreshComplete();
        listView.loadMoreComplete();
    }
}
