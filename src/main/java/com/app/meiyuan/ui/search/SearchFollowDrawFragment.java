/*
 * Runs the follow-drawing lesson search page. Before a search it shows history keywords from a
 * local cache file in a scroll view; after a search it shows lessons in a two-column grid that
 * loads page by page. onCreateView reads the cache, builds the views, registers with EventBus and
 * attaches the history click listener. A SearchFDEvent resets the results and the paging cursor
 * and requests the first page; each later load-more sends the last lesson's id as lastid.
 * SearchHidEvent clears the results and the cursor and returns to the history list. Tapping a
 * history row posts sticky GetSearchKWEvent and SearchFDEvent, and tapping the footer row clears
 * the history.
 */
package com.app.meiyuan.ui.search;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.GetSearchKWEvent;
import com.app.meiyuan.account.SearchFDEvent;
import com.app.meiyuan.account.SearchHidEvent;
import com.app.meiyuan.adapter.HistoryWordsAdapter;
import com.app.meiyuan.adapter.SearchFollowDrawAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.bean.FollowDrawingObject;
import com.app.meiyuan.bean.SearchCacheObject;
import com.app.meiyuan.bean.SearchFollowDrawObject;
import com.app.meiyuan.config.Configer;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.ui.lesson.followdraw.DrawDetailActivity;
import com.app.meiyuan.util.FileUtils;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.SetListViewHeight;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchFollowDrawFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    private ListView lv_search_history;
    private XRecyclerView follow_draw_search_list;
    private HistoryWordsAdapter mHistoryAdapter;
    /**
     * Starts as an empty cache object and is replaced by getSearchKeyWord only when the cached
     * text is not empty.
     */
    private SearchCacheObject mSearchCacheObject = new SearchCacheObject();
    private ArrayList<String> hiskeywords = new ArrayList<>();
    private SearchFollowDrawAdapter mAdapter ;

    private ScrollView scrv_search_photo;
    /**
     * Lessons accumulated across pages. The list is cleared only on a new SearchFDEvent or a
     * SearchHidEvent.
     */
    private ArrayList<FollowDrawingObject.Lesson> mData = new ArrayList<>();
    /**
     * Paging cursor: the lessonid of the last lesson received. When it is null or empty, the next
     * request is treated as the first page and omits lastid.
     */
    private String lasttid ;
    private View mFooterView;
    private RelativeLayout empty;

    private String mKeyWord = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_search_follow_draw,null);

        // The cache must be read before initView, which builds the history list and footer from
        // it.
        getSearchKeyWord();
        empty = (RelativeLayout)convertView.findViewById(R.id.empty);

        initView(convertView);

        EventBus.getDefault().register(this);

        // Attached after initView has created the list. Only history rows use this listener.
        lv_search_history.setOnItemClickListener(this);

        return convertView;
    }

    private void initView(View convertView) {
        scrv_search_photo = (ScrollView) convertView.findViewById(R.id.scrv_search_photo);
        lv_search_history = (ListView) convertView.findViewById(R.id.lv_search_history);
        // The clear footer is added only when cached keywords exist. Its position,
        // keywords.size(), is the clear action in onItemClick.
        if(mSearchCacheObject != null && mSearchCacheObject.keywords != null && mSearchCacheObject.keywords.size() > 0) {
            mFooterView = ((LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_search_keyword_clear,null);
            lv_search_history.addFooterView(mFooterView);
        }

        mHistoryAdapter = new HistoryWordsAdapter(getActivity(),hiskeywords);
        lv_search_history.setAdapter(mHistoryAdapter);
        hiskeywords.clear();
        hiskeywords.addAll(mSearchCacheObject.keywords);
        mHistoryAdapter.notifyDataSetChanged();

        // On models whose name starts with HTC, the height is fixed at 50 px per keyword plus 100;
        // otherwise SetListViewHeight sizes the list from its rows.
        if (!Build.MODEL.startsWith("HTC")) {
            SetListViewHeight.setListViewHeightBasedOnChildren(lv_search_history);
        } else {
            LinearLayout.LayoutParams parames = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int hight = mHistoryAdapter.getCount() * 50;
            parames.height = hight + 100;
            lv_search_history.setLayoutParams(parames);
        }

        follow_draw_search_list = (XRecyclerView) convertView.findViewById(R.id.follow_draw_search_list);
        // Two vertical columns arrange the lessons in a staggered grid.
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        follow_draw_search_list.setLayoutManager(layoutManager);
        follow_draw_search_list.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);

        mAdapter = new SearchFollowDrawAdapter(getActivity(),mData);

        follow_draw_search_list.setPullRefreshEnabled(false);
        // Load-more is enabled: reaching the end calls onLoadMore, which requests the next page
        // using the current lasttid.
        follow_draw_search_list.setLoadingMoreEnabled(true);
        follow_draw_search_list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new SearchFollowDrawAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, FollowDrawingObject.Lesson entity) {
                DrawDetailActivity.startActivity(getActivity(), entity.lessonid);
            }
        });

        follow_draw_search_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                sendListRequest();
            }
        });

        // Starts in history mode until a SearchFDEvent switches to results.
        follow_draw_search_list.setVisibility(View.GONE);
        scrv_search_photo.setVisibility(View.VISIBLE);
    }

    /**
     * 读取搜索历史缓存
     */
    private void getSearchKeyWord(){
        // The same loading rule as getSearchKeyWord in the concise search, but reading this page's
        // own cache path.
        String cache = FileUtils.readTxtFile(Configer.SEARCH_FOLLOW_DRAW_CACHE_PATH);
        if(!TextUtils.isEmpty(cache)) {
            mSearchCacheObject = JSONObject.parseObject(cache,SearchCacheObject.class);
        }
    }

    /**
     * Sends the session token, kw, a page size rn of 10 and, after the first page, lastid. For
     * example, once a page ends with lessonid X, the next call sends lastid=X.
     */
    private void sendListRequest(){
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.search-service.example";
        param.path = "/v1_3/lesson/search";

        param.addGetParameter("token", AccountManager.getInstance().getSession());
        param.addGetParameter("kw", mKeyWord);
        param.addGetParameter("rn", "10");
        if(!TextUtils.isEmpty(lasttid)) {
            param.addGetParameter("lastid", lasttid);
        }
        ((BaseActivity)getActivity()).showProgressDialog();
        HttpUtil.post(param,listHttpHandler);
    }

    /**
     * One handler serves every page request. Both callbacks skip all work once the fragment has no
     * activity.
     */
    private AsyncHttpResponseHandler listHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
            if (getActivity() == null) return;
            ((BaseActivity)getActivity()).dismissProgressDialog();
            LToast.showToast("获取数据失败");
            // Ending the load-more on failure lets the user scroll to the end again to retry.
            follow_draw_search_list.loadMoreComplete();

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            if (getActivity() == null) return;
            ((BaseActivity)getActivity()).dismissProgressDialog();
            // Load-more is ended before parsing, so its state resets even when the body is empty,
            // unparsable or reports a nonzero errno.
            follow_draw_search_list.loadMoreComplete();
            if(!TextUtils.isEmpty(response)) {
                SearchFollowDrawObject object = null;
                try {
                    object = JSONObject.parseObject(response, SearchFollowDrawObject.class);
                } catch (JSONException e) {
                }

                // A null object means the body could not be mapped. A toast is shown and the
                // current results stay.
                if (object == null) {
                    LToast.showToast("数据解析失败");
                    return;
                }

                if (object.errno == 0 && object != null) {
                    updataView(object);
                } else {
                    LToast.showToast("获取数据失败" + " errno=" + object.errno);
                }
            }
        }
    };

    private void updataView(SearchFollowDrawObject object){
        // With null data only onSuccess ends the load-more.
        if(object.data != null ) {
            // A non-empty page is appended, and its last lessonid becomes the cursor for the next
            // request.
            if(object.data.lessonlist.size() > 0) {
                mData.addAll(object.data.lessonlist);
                lasttid = object.data.lessonlist.get(object.data.lessonlist.size() -1).lessonid;
                mAdapter.notifyDataSetChanged();
            } else {
                // An empty page after at least one earlier page means the results ran out, so a
                // "no more" toast appears. An empty first page shows the empty layout instead.
                if(lasttid  != null && !"".equals(lasttid)) {
                    LToast.showToast("没有更多");
                } else {
                    follow_draw_search_list.setEmptyView(empty);
                }
            }
            follow_draw_search_list.loadMoreComplete();
        }
    }


    @Subscribe
    public void onEvent(SearchFDEvent event) {
        // Setting lasttid to empty before sendListRequest makes the request fetch the first page.
        // Clearing mData removes the previous keyword's lessons.
        follow_draw_search_list.setVisibility(View.VISIBLE);
        scrv_search_photo.setVisibility(View.GONE);
        mKeyWord = event.keyword;
        lasttid = "";
        mData.clear();
        mAdapter.notifyDataSetChanged();
        sendListRequest();
    }

    @Subscribe
    public void onEvent(SearchHidEvent event) {
        // Drops the results and the cursor so that a later search starts again from the first
        // page.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        lasttid = "";
        follow_draw_search_list.setVisibility(View.GONE);
        scrv_search_photo.setVisibility(View.VISIBLE);

    }

    @Override
    public void onDestroy() {
        // Balances the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list id selects the branch; only the history list is handled.
        switch (parent.getId()) {
            case R.id.lv_search_history:
                // the footer sits after the keywords and clears the history
                if(position != mSearchCacheObject.keywords.size()) {
                    // For example, with 2 cached keywords, positions 0 and 1 search that keyword
                    // and position 2 is the footer.
                    EventBus.getDefault().postSticky(new GetSearchKWEvent(mSearchCacheObject.keywords.get(position)));
                    EventBus.getDefault().postSticky(new SearchFDEvent(mSearchCacheObject.keywords.get(position)));
                } else {
                    // Clearing empties the keyword data, detaches the adapter, deletes this page's
                    // cache file and removes the footer.
                    hiskeywords.clear();
                    lv_search_history.setAdapter(null);
                    FileUtils.deleteFile(Configer.SEARCH_FOLLOW_DRAW_CACHE_PATH);
                    lv_search_history.removeFooterView(mFooterView);
                }

                break;

        }
    }
}
