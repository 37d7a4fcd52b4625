/*
 * Runs a two-state user search screen: a custom scroll view of hot and history keywords shown
 * first, and a vertical XRecyclerView of matching users shown after a search. History keywords
 * come from a JSON cache file, and hot words are fetched once each time the view is created.
 * Tapping a keyword posts GetSearchKWEvent and SearchUserEvent as sticky events, and this fragment
 * receives SearchUserEvent, clears old results and requests the first page. Paging uses a cursor:
 * the uid of the last loaded user is sent as lastuid, and updataView appends each page and moves
 * that cursor forward.
 */
package com.app.meiyuan.ui.search;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.GetSearchKWEvent;
import com.app.meiyuan.account.SearchHidEvent;
import com.app.meiyuan.account.SearchUserEvent;
import com.app.meiyuan.adapter.HistoryWordsAdapter;
import com.app.meiyuan.adapter.HotWordsAdapter;
import com.app.meiyuan.adapter.NewUserListAdapter;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.bean.HotWordsObject;
import com.app.meiyuan.bean.SearchCacheObject;
import com.app.meiyuan.bean.SearchUserObject;
import com.app.meiyuan.bean.UserInfoObject;
import com.app.meiyuan.config.Configer;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.util.FileUtils;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.app.meiyuan.util.SetListViewHeight;
import com.app.meiyuan.widgets.MyScrollView;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchUserFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private MyScrollView scrv_search_user;
    private ListView lv_search_hot;
    private ListView lv_search_history;
    private View mFooterView;
    private XRecyclerView ptrlv_search_user;
    private RelativeLayout empty;

    private NewUserListAdapter adapter;
    private HotWordsAdapter hotAdapter;
    private HistoryWordsAdapter mHistoryAdapter;
    /**
     * Starts as an empty default and is replaced by getSearchKeyWord only when the cache file has
     * text.
     */
    private SearchCacheObject mSearchCacheObject = new SearchCacheObject();

    /**
     * Backing list of the history adapter, copied from the cached keywords; footer detection in
     * onItemClick compares positions against the cached list.
     */
    private ArrayList<String> hiskeywords = new ArrayList<String>();
    /**
     * Backing list of the hot-word adapter, appended on each successful hot-word response and
     * indexed by click position.
     */
    private ArrayList<HotWordsObject.Word> words = new ArrayList<HotWordsObject.Word>();
    /**
     * Backing list of the user results adapter; cleared by both event handlers and appended per
     * page.
     */
    private ArrayList<UserInfoObject.UserInfoContent> contentList = new ArrayList<UserInfoObject.UserInfoContent>();
    /**
     * Paging cursor holding the uid of the last loaded user; "" or null means no page has arrived
     * for the current search.
     */
    private String lasttid;
    private String mKeyWord = "";
    /**
     * Number of users requested per page, sent as "rn".
     */
    private int PAGE_COUNT = 20;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cache is read before initView so the history list and footer see saved keywords;
        // EventBus registration follows initView so handlers find bound views.
        View mView = inflater.inflate(R.layout.fragment_search_user, null);
        getSearchKeyWord();
        initView(mView);
        EventBus.getDefault().register(this);
        sedHotWordsRequest();
        return mView;
    }

    private void initView(View mView) {
        scrv_search_user = (MyScrollView) mView.findViewById(R.id.scrv_search_user);

        lv_search_hot = (ListView) mView.findViewById(R.id.lv_search_hot);
        lv_search_hot.setOnItemClickListener(this);
        hotAdapter = new HotWordsAdapter(getActivity(), words);
        lv_search_hot.setAdapter(hotAdapter);

        lv_search_history = (ListView) mView.findViewById(R.id.lv_search_history);
        lv_search_history.setOnItemClickListener(this);
        // The clear-history footer is added only when cached keywords exist, and before
        // setAdapter, which older ListView versions require for footers.
        if (mSearchCacheObject != null && mSearchCacheObject.keywords != null && mSearchCacheObject.keywords.size() > 0) {
            mFooterView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_search_keyword_clear, null);
            lv_search_history.addFooterView(mFooterView);
        }
        mHistoryAdapter = new HistoryWordsAdapter(getActivity(), hiskeywords);
        lv_search_history.setAdapter(mHistoryAdapter);

        // The list is cleared first so a repeated initView does not duplicate entries.
        hiskeywords.clear();
        hiskeywords.addAll(mSearchCacheObject.keywords);
        mHistoryAdapter.notifyDataSetChanged();

        if (!Build.MODEL.startsWith("HTC")) {
            SetListViewHeight.setListViewHeightBasedOnChildren(lv_search_history);
        } else {
            // HTC devices: size the history list from its item count
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // With an adapter count of 3 the list gets 3 * 50 + 100 = 250 pixels of height.
            int hight = mHistoryAdapter.getCount() * 50;
            params.height = hight + 100;
            lv_search_history.setLayoutParams(params);
        }

        empty = (RelativeLayout) mView.findViewById(R.id.empty);
        ptrlv_search_user = (XRecyclerView) mView.findViewById(R.id.ptrlv_search_user);
        // A single vertical column, not reversed.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        ptrlv_search_user.setLayoutManager(layoutManager);

        ptrlv_search_user.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);

        // Only load-more paging is offered; onRefresh stays empty because pull-to-refresh is off.
        ptrlv_search_user.setPullRefreshEnabled(false);
        ptrlv_search_user.setLoadingMoreEnabled(true);
        adapter = new NewUserListAdapter(getActivity(), contentList);
        ptrlv_search_user.setAdapter(adapter);
        adapter.setOnItemClickListener(new NewUserListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, UserInfoObject.UserInfoContent data) {
                NavigateUtil.gotoUserInfo(getActivity(), data.uid);
            }
        });

        ptrlv_search_user.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Takes the cursor from the last shown user, so after users with uids 5, 9 and 12
                // the next request sends lastuid=12.
                lasttid = contentList.get(contentList.size() - 1).uid;
                sendListRequest(lasttid);
            }
        });

        ptrlv_search_user.setVisibility(View.GONE);
        scrv_search_user.setVisibility(View.VISIBLE);
    }

    /**
     * When the file is missing or empty, the current mSearchCacheObject is kept.
     */
    private void getSearchKeyWord() {
        String cache = FileUtils.readTxtFile(Configer.SEARCH_USER_CACHE_PATH);
        if (!TextUtils.isEmpty(cache)) {
            mSearchCacheObject = JSONObject.parseObject(cache, SearchCacheObject.class);
        }
    }

    /**
     * POSTs with no parameters; a parse error, a nonzero errno or a failure leaves the hot list
     * unchanged with no toast.
     */
    private void sedHotWordsRequest() {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.sketchbook.example";
        param.path = "/v1_3/user/hotword";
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
                    words.addAll(object.data.words);
                    hotAdapter.notifyDataSetChanged();

                    // The hot list's height is measured again after its rows change.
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
     * POST body: sname is the keyword, lastuid is sent only when the cursor is non-empty so the
     * first page omits it, rn is PAGE_COUNT. The progress dialog opened here is closed by
     * listHttpHandler on both paths.
     */
    private void sendListRequest(String lid) {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.sketchbook.example";
        param.path = "/v1_3/user/friendsearch";
        param.addPostParameter("sname", mKeyWord);
        if (!TextUtils.isEmpty(lid)) {
            param.addPostParameter("lastuid", lid);
        }
        param.addPostParameter("rn", "" + PAGE_COUNT);
        ((BaseActivity) getActivity()).showProgressDialog();
        HttpUtil.post(param, listHttpHandler);
    }

    /**
     * Single handler for the first page and every load-more page.
     */
    private AsyncHttpResponseHandler listHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // A detached fragment has no activity, so the handler returns before touching the
            // dialog or views.
            if (getActivity() == null) return;
            ((BaseActivity) getActivity()).dismissProgressDialog();
            ptrlv_search_user.loadMoreComplete();
            // An empty body is ignored with no toast; the load-more is ended above.
            if (!TextUtils.isEmpty(responseString)) {
                SearchUserObject object = null;
                try {
                    object = JSONObject.parseObject(responseString, SearchUserObject.class);
                } catch (JSONException e) {
                }

                // Null after parsing means a parse-failure toast; errno 0 goes to updataView;
                // anything else shows a toast with the errno.
                if (object == null) {
                    LToast.showToast("数据解析失败");
                } else if (object != null && object.errno == 0) {
                    updataView(object);
                } else {
                    LToast.showToast("获取数据失败 errno=" + object.errno);
                }

            }
        }

        @Override
        public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
            if (getActivity() == null) return;
            ((BaseActivity) getActivity()).dismissProgressDialog();
            LToast.showToast("获取数据失败");
            ptrlv_search_user.loadMoreComplete();
        }
    };

    /**
     * The cursor tells the two empty cases apart: a set lastuid means a page was already loaded,
     * so an empty page only shows a toast; an empty lastuid means the first page was empty, so the
     * empty layout is shown.
     */
    private void updataView(SearchUserObject upobject) {
        if (null != upobject.data && upobject.data.size() > 0) {
            contentList.addAll(upobject.data);
            lasttid = contentList.get(contentList.size() - 1).uid;
        } else {
            if (lasttid != null && !"".equals(lasttid)) {
                LToast.showToast("没有更多");
            } else {
                ptrlv_search_user.setEmptyView(empty);
            }
        }

        // Refreshes the adapter and ends loading in every branch, so the spinner stops even when
        // nothing was added.
        adapter.notifyDataSetChanged();
        ptrlv_search_user.loadMoreComplete();
    }

    @Subscribe
    public void onEvent(SearchUserEvent event) {
        // Shows the results list and clears the previous search's users before the request, so
        // results of different keywords do not mix.
        ptrlv_search_user.setVisibility(View.VISIBLE);
        scrv_search_user.setVisibility(View.GONE);
        contentList.clear();
        adapter.notifyDataSetChanged();
        mKeyWord = event.keyword;
        // An empty cursor makes sendListRequest omit lastuid and request the first page.
        lasttid = "";
        sendListRequest(lasttid);
    }

    @Subscribe
    public void onEvent(SearchHidEvent event) {
        // Empties the results and resets the cursor before switching back to the keyword view.
        contentList.clear();
        adapter.notifyDataSetChanged();
        lasttid = "";
        ptrlv_search_user.setVisibility(View.GONE);
        scrv_search_user.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
        // Both keyword lists share this listener, so the list's view id decides which source the
        // position indexes.
        switch (adapterView.getId()) {
            case R.id.lv_search_history:
                // the footer sits after the last keyword and clears the history
                if (position != mSearchCacheObject.keywords.size()) {
                    // GetSearchKWEvent is posted before SearchUserEvent; the second one reaches
                    // this fragment's own onEvent and starts the search.
                    EventBus.getDefault().postSticky(new GetSearchKWEvent(
                            mSearchCacheObject.keywords.get(position)));
                    EventBus.getDefault().postSticky(new SearchUserEvent(mSearchCacheObject.keywords.get(position)));
                } else {
                    // Unlike the adapter swap in the other search screen, the adapter stays
                    // attached and is told its backing list is now empty; the cache file and
                    // footer are removed so the next onCreateView adds no footer.
                    hiskeywords.clear();
                    mHistoryAdapter.notifyDataSetChanged();
                    FileUtils.deleteFile(Configer.SEARCH_USER_CACHE_PATH);
                    lv_search_history.removeFooterView(mFooterView);
                }
                break;
            case R.id.lv_search_hot:
                // The hot list has no footer, so the click position indexes words directly.
                EventBus.getDefault().postSticky(new GetSearchKWEvent(words.get(position).word));
                EventBus.getDefault().postSticky(new SearchUserEvent(words.get(position).word));
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreateView so EventBus releases the fragment when it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
