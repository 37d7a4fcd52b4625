/*
 * Runs a two-state search screen: a scroll view of hot and history keywords shown first, and a
 * two-column staggered XRecyclerView of material results shown after a search. The keyword history
 * is read as JSON from a cache file into mSearchCacheObject, and hot words are fetched once each
 * time the view is created. Tapping a keyword posts GetSearchKWEvent and SearchPKEvent as sticky
 * events, and this fragment receives SearchPKEvent itself, switches to the results list and
 * requests page 0. Each results page goes through listHttpHandler into updataView, which appends
 * to mData1, while SearchHidEvent empties the list and switches back to the keywords.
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
import com.app.meiyuan.account.SearchHidEvent;
import com.app.meiyuan.account.SearchPKEvent;
import com.app.meiyuan.adapter.HistoryWordsAdapter;
import com.app.meiyuan.adapter.HotWordsAdapter;
import com.app.meiyuan.adapter.NewMaterialListAdapter;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.bean.FindMaterialListObject;
import com.app.meiyuan.bean.HotWordsObject;
import com.app.meiyuan.bean.SearchCacheObject;
import com.app.meiyuan.config.Configer;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.util.FileUtils;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.app.meiyuan.util.SetListViewHeight;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchPhotoStoreFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private ScrollView scrv_search_photo;

    private ListView lv_search_hot;
    private ListView lv_search_history;
    private View mFooterView;
    private HotWordsAdapter mhotAdapter;
    private HistoryWordsAdapter mHistoryAdapter;
    private XRecyclerView materialr_search_list;
    private RelativeLayout empty;

    /**
     * Starts as an empty default and is replaced by getSearchKeyWord only when the cache file has
     * text.
     */
    private SearchCacheObject mSearchCacheObject = new SearchCacheObject();
    /**
     * Backing list of the history adapter, copied from mSearchCacheObject.keywords in initView;
     * the footer check in onItemClick compares positions against the cached list, so the two must
     * hold the same entries.
     */
    private ArrayList<String> hiskeywords = new ArrayList<String>();
    /**
     * Backing list of the hot-word adapter; grows by addAll on each successful hot-word response
     * and is indexed directly by click position.
     */
    private ArrayList<HotWordsObject.Word> hotarray = new ArrayList<HotWordsObject.Word>();
    /**
     * Backing list of mAdapter; each successful page is appended and SearchHidEvent empties it.
     */
    private ArrayList<FindMaterialListObject.DataEntity.ContentEntity> mData1 = new ArrayList<>();
    private String mKeyWord = "";
    /**
     * Zero-based page index sent as "pn": SearchPKEvent and SearchHidEvent reset it to 0 and each
     * load-more adds one, so the third page of a search is requested with pn=2.
     */
    private int pageNum;
    /**
     * Sent as the "type" query parameter of every results request; set to 1 here and again on each
     * search.
     */
    private int choose_type;
    private NewMaterialListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cache is read before initView so the footer decision and history list see the saved
        // keywords, and EventBus registration comes after initView so a delivered event finds the
        // views already bound.
        View mView = inflater.inflate(R.layout.fragment_search_photo, null);
        getSearchKeyWord();
        initView(mView);
        EventBus.getDefault().register(this);
        choose_type = 1;
        sedHotWordsRequest();
        return mView;
    }

    /**
     * Leaves the keyword scroll view visible and the results list hidden until a SearchPKEvent
     * arrives.
     */
    private void initView(View mView) {
        getSearchKeyWord();
        scrv_search_photo = (ScrollView) mView.findViewById(R.id.scrv_search_photo);
        lv_search_hot = (ListView) mView.findViewById(R.id.lv_search_hot);
        lv_search_history = (ListView) mView.findViewById(R.id.lv_search_history);
        lv_search_history.setOnItemClickListener(this);
        lv_search_hot.setOnItemClickListener(this);

        // The clear-history footer exists only when cached keywords exist, and it is added before
        // setAdapter, which older ListView versions require for footers.
        if (mSearchCacheObject != null && mSearchCacheObject.keywords != null && mSearchCacheObject.keywords.size() > 0) {
            mFooterView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_search_keyword_clear, null);
            lv_search_history.addFooterView(mFooterView);
        }
        mHistoryAdapter = new HistoryWordsAdapter(getActivity(), hiskeywords);
        mhotAdapter = new HotWordsAdapter(getActivity(), hotarray);
        lv_search_history.setAdapter(mHistoryAdapter);
        lv_search_hot.setAdapter(mhotAdapter);

        // The list is cleared first so a repeated initView does not duplicate entries.
        hiskeywords.clear();
        hiskeywords.addAll(mSearchCacheObject.keywords);
        mHistoryAdapter.notifyDataSetChanged();

        // Resizes the history list to fit its rows once its data is in place.
        if (!Build.MODEL.startsWith("HTC")) {
            SetListViewHeight.setListViewHeightBasedOnChildren(lv_search_history);
        } else {
            // HTC devices: size the history list from its item count
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // With an adapter count of 4 the list gets 4 * 50 + 100 = 300 pixels of height.
            int hight = mHistoryAdapter.getCount() * 50;
            params.height = hight + 100;
            lv_search_history.setLayoutParams(params);
        }

        empty = (RelativeLayout) mView.findViewById(R.id.empty);
        materialr_search_list = (XRecyclerView) mView.findViewById(R.id.materialr_search_list);
        // Two columns laid out vertically, each item keeping its own height.
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        materialr_search_list.setLayoutManager(layoutManager);

        materialr_search_list.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);

        mAdapter = new NewMaterialListAdapter(getActivity(), mData1);
        // Only load-more paging is offered; onRefresh is left empty because pull-to-refresh is
        // off.
        materialr_search_list.setPullRefreshEnabled(false);
        materialr_search_list.setLoadingMoreEnabled(true);
        materialr_search_list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((new NewMaterialListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, FindMaterialListObject.DataEntity.ContentEntity data) {
                // Opens the work detail page with the tapped item's uid and tid and the fixed
                // value "1".
                NavigateUtil.gotoWorkDetailActivity(getActivity(), data.uid, data.tid, "1");
            }
        }));
        materialr_search_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The page index is raised before the request so it names the page being fetched.
                pageNum++;
                sendListRequest();
            }
        });
        materialr_search_list.setVisibility(View.GONE);
        scrv_search_photo.setVisibility(View.VISIBLE);
    }

    /**
     * When the file is missing or empty, the current mSearchCacheObject is kept unchanged.
     */
    private void getSearchKeyWord() {
        String cache = FileUtils.readTxtFile(Configer.SEARCH_PHOTO_STORE_CACHE_PATH);
        if (!TextUtils.isEmpty(cache)) {
            mSearchCacheObject = JSONObject.parseObject(cache, SearchCacheObject.class);
        }
    }

    /**
     * POSTs with no parameters; a parse error, a nonzero errno or a network failure leaves the hot
     * list as it was, without a toast.
     */
    private void sedHotWordsRequest() {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.sketchbook.example";
        param.path = "/material/hotword";
        HttpUtil.post(param, new BaseTextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode,
                                  Header[] headers, String responseString) {
                HotWordsObject object = null;
                try {
                    object = JSONObject.parseObject(responseString, HotWordsObject.class);
                } catch (JSONException e) {
                }
                if (object != null && object.errno == 0 && null != object.data) {
                    hotarray.addAll(object.data.words);
                    mhotAdapter.notifyDataSetChanged();

                    // The hot list's height is measured again because its row count has just
                    // changed.
                    SetListViewHeight.setListViewHeightBasedOnChildren(lv_search_hot);
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2,
                                  Throwable arg3) {
            }
        });
    }

    /**
     * Query: wd is the keyword, pn the page, rn fixes 10 items per page, type comes from
     * choose_type. The progress dialog opened here is dismissed by listHttpHandler on success and
     * on failure.
     */
    private void sendListRequest() {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.sketchbook.example";
        param.path = "/material/search";
        param.addGetParameter("wd", mKeyWord);
        param.addGetParameter("pn", pageNum + "");
        param.addGetParameter("rn", "10");
        param.addGetParameter("type", choose_type + "");
        ((BaseActivity) getActivity()).showProgressDialog();
        HttpUtil.get(param, listHttpHandler);
    }

    /**
     * Single handler for every results page, for the first request and each load-more alike.
     */
    private AsyncHttpResponseHandler listHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // A detached fragment has no activity, so the handler returns before touching the
            // dialog or views.
            if (getActivity() == null) return;
            ((BaseActivity) getActivity()).dismissProgressDialog();
            // Ends the list's loading-more state at once, so later scrolls can start another
            // load-more whatever the response holds.
            materialr_search_list.loadMoreComplete();
            // An empty body is dropped silently, with no toast, but the dialog is still dismissed
            // and the load-more ended above.
            if (!TextUtils.isEmpty(responseString)) {
                FindMaterialListObject object = null;
                try {
                    object = JSONObject.parseObject(responseString, FindMaterialListObject.class);
                } catch (JSONException e) {
                }
                // A parse error yields null and a parse-failure toast; errno 0 with data goes to
                // updataView; anything else shows a toast with the errno.
                if (object == null) {
                    LToast.showToast("数据解析失败");
                } else if (object.data != null && object.errno == 0) {
                    updataView(object);
                } else {
                    LToast.showToast("获取数据失败 errno=" + object.errno);
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            if (getActivity() == null) return;
            ((BaseActivity) getActivity()).dismissProgressDialog();
            LToast.showToast("获取数据失败");
            materialr_search_list.loadMoreComplete();
        }
    };

    /**
     * An empty page on pn=0 means the search found nothing and the empty layout is shown; an empty
     * page later means paging has reached the end and only a toast is shown.
     */
    private void updataView(FindMaterialListObject object) {
        if (object.data.content != null && object.data.content.size() > 0) {
            mData1.addAll(object.data.content);
        } else {
            if (pageNum > 0) {
                LToast.showToast("没有更多");
            } else {
                materialr_search_list.setEmptyView(empty);
            }
        }

        // Refreshes the adapter and ends loading in both branches, so the footer spinner stops
        // even when nothing was added.
        mAdapter.notifyDataSetChanged();
        materialr_search_list.loadMoreComplete();
    }


    /**
     * Switches from keywords to results and starts the search at page 0 with the event's keyword.
     */
    @Subscribe
    public void onEvent(SearchPKEvent event) {
        materialr_search_list.setVisibility(View.VISIBLE);
        scrv_search_photo.setVisibility(View.GONE);
        choose_type = 1;
        mKeyWord = event.keyword;
        pageNum = 0;
        sendListRequest();
    }

    /**
     * Empties the results and resets paging before switching back to the keyword view, so the next
     * search starts from page 0.
     */
    @Subscribe
    public void onEvent(SearchHidEvent event) {
        mData1.clear();
        if (null != mAdapter)
            mAdapter.notifyDataSetChanged();
        else {
            mAdapter = new NewMaterialListAdapter(getActivity(), mData1);
            mAdapter.notifyDataSetChanged();
        }
        pageNum = 0;
        materialr_search_list.setVisibility(View.GONE);
        scrv_search_photo.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
        // Both keyword lists share this listener, so the list's view id decides which source the
        // position indexes.
        switch (adapterView.getId()) {
            case R.id.lv_search_history:
                // the footer sits after the last keyword and clears the history
                if (position != mSearchCacheObject.keywords.size()) {
                    // GetSearchKWEvent is posted before SearchPKEvent; the second one reaches this
                    // fragment's own onEvent and starts the search.
                    EventBus.getDefault().postSticky(new GetSearchKWEvent(mSearchCacheObject.keywords.get(position)));
                    EventBus.getDefault().postSticky(new SearchPKEvent(mSearchCacheObject.keywords.get(position)));
                } else {
                    // Clears memory, detaches the adapter, deletes the cache file and removes the
                    // footer; the next onCreateView then finds no cache and adds no footer.
                    hiskeywords.clear();
                    lv_search_history.setAdapter(null);
                    FileUtils.deleteFile(Configer.SEARCH_PHOTO_STORE_CACHE_PATH);
                    lv_search_history.removeFooterView(mFooterView);
                }
                break;
            case R.id.lv_search_hot:
                // The hot list has no header or footer, so the click position indexes hotarray
                // directly.
                EventBus.getDefault().postSticky(new GetSearchKWEvent(hotarray.get(position).word));
                EventBus.getDefault().postSticky(new SearchPKEvent(hotarray.get(position).word));
                break;
        }

    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreateView so EventBus holds no reference to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
