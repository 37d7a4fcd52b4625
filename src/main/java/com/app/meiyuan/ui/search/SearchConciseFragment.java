/*
 * Runs the lecture search page. Before a search it shows a scroll view with hot words from the
 * server and history keywords from a local cache file; after a search it shows article results in
 * a one-column list. onCreateView reads the cache, builds the views, registers with EventBus and
 * requests the hot words. Tapping a hot word or a history keyword posts sticky GetSearchKWEvent
 * and SearchCCEvent. Because this fragment is registered, its own SearchCCEvent subscriber then
 * clears the old results and sends the search request, whose handler appends the new results or
 * shows the empty layout. SearchHidEvent switches back to the word lists, and onDestroy removes
 * the subscription.
 */
package com.app.meiyuan.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.app.meiyuan.account.SearchCCEvent;
import com.app.meiyuan.account.SearchHidEvent;
import com.app.meiyuan.adapter.ArticleListAdapter;
import com.app.meiyuan.adapter.HistoryWordsAdapter;
import com.app.meiyuan.adapter.HotWordsAdapter;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.bean.ArticleObject;
import com.app.meiyuan.bean.HotWordsObject;
import com.app.meiyuan.bean.SearchCacheObject;
import com.app.meiyuan.config.Configer;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.ui.lesson.article.ArticleDetailActivity;
import com.app.meiyuan.ui.lesson.article.ArticleSubjectDetailActivity;
import com.app.meiyuan.util.FileUtils;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.RecycleDecoration;
import com.app.meiyuan.util.SetListViewHeight;
import com.app.meiyuan.widgets.MyScrollView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchConciseFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    /**
     * Starts as an empty cache object, so initView and onItemClick have an object when the cached
     * text is empty. getSearchKeyWord replaces it with the parsed file contents.
     */
    private SearchCacheObject mSearchCacheObject = new SearchCacheObject();
    private MyScrollView scrv_search_concise;
    private ListView lv_search_hot;
    private ListView lv_search_history;
    private XRecyclerView ptrlv_search_concise;
    private View mFooterView;
    private RelativeLayout empty;


    private ArticleListAdapter mAdapter;
    /**
     * Backing list shared with mAdapter. It is cleared on every SearchCCEvent and SearchHidEvent
     * and appended to in updataView, each time followed by notifyDataSetChanged.
     */
    private ArrayList<ArticleObject.DataBean.ListBean> contentList = new ArrayList<ArticleObject.DataBean.ListBean>();
    private HotWordsAdapter hotAdapter;
    /**
     * Hot words shared by reference with hotAdapter. onItemClick indexes it with the clicked row
     * position, so its order must match the displayed rows.
     */
    private ArrayList<HotWordsObject.Word> words = new ArrayList<>();
    private HistoryWordsAdapter mHistoryAdapter;
    /**
     * Keywords displayed by mHistoryAdapter, filled from mSearchCacheObject.keywords. History
     * clicks look up the word in mSearchCacheObject.keywords, not in this list.
     */
    private ArrayList<String> hiskeywords = new ArrayList<>();

    /**
     * Keyword of the current search. It is set from SearchCCEvent and sent as the keyword query
     * parameter.
     */
    private String mKeyWord = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_search_concise,null);


        // The cache must be read before initView, which uses the cached keywords to decide whether
        // to add the clear footer and to fill the history list.
        getSearchKeyWord();
        initView(convertView);
        // Registering after initView ensures that both event subscribers find the views and
        // adapters already built.
        EventBus.getDefault().register(this);

        sedHotWordsRequest();
        return convertView;
    }

    private void initView(View convertView) {

        scrv_search_concise = (MyScrollView) convertView.findViewById(R.id.scrv_search_concise);
        lv_search_hot = (ListView) convertView.findViewById(R.id.lv_search_hot);
        hotAdapter = new HotWordsAdapter(getActivity(),words);
        lv_search_hot.setAdapter(hotAdapter);

        lv_search_history = (ListView) convertView.findViewById(R.id.lv_search_history);
        // The clear footer is added only when cached keywords exist. It then takes the row at
        // position keywords.size(), which onItemClick treats as the clear action.
        if(mSearchCacheObject != null && mSearchCacheObject.keywords != null && mSearchCacheObject.keywords.size() > 0 ) {
            mFooterView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_search_keyword_clear,null);
            lv_search_history.addFooterView(mFooterView);
        }
        mHistoryAdapter = new HistoryWordsAdapter(getActivity(),hiskeywords);
        lv_search_history.setAdapter(mHistoryAdapter);
        hiskeywords.clear();
        hiskeywords.addAll(mSearchCacheObject.keywords);
        mHistoryAdapter.notifyDataSetChanged();
        // On most devices SetListViewHeight sizes the history list from its rows. On models whose
        // name starts with HTC, the height is fixed at 50 px per keyword plus 100; for example, 4
        // keywords give 300 px.
        if (!Build.MODEL.startsWith("HTC")) {
            SetListViewHeight.setListViewHeightBasedOnChildren(lv_search_history);
        } else {
            LinearLayout.LayoutParams parames = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int hight = mHistoryAdapter.getCount() * 50;
            parames.height = hight + 100;
            lv_search_history.setLayoutParams(parames);
        }

        lv_search_hot.setOnItemClickListener(this);
        lv_search_history.setOnItemClickListener(this);
        empty = (RelativeLayout) convertView.findViewById(R.id.empty);
        ptrlv_search_concise = (XRecyclerView) convertView.findViewById(R.id.ptrlv_search_concise);
        ptrlv_search_concise.setVisibility(View.GONE);
        // A one-column StaggeredGridLayoutManager lays out the results as a plain vertical list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        ptrlv_search_concise.setLayoutManager(layoutManager);
        ptrlv_search_concise.addItemDecoration(new RecycleDecoration(getActivity(), LinearLayout.VERTICAL));
        mAdapter = new ArticleListAdapter(getActivity(),contentList);
        // Pull-to-refresh and load-more are both disabled, so the loading listener below does
        // nothing. Each search is a single request with no paging.
        ptrlv_search_concise.setPullRefreshEnabled(false);
        ptrlv_search_concise.setLoadingMoreEnabled(false);
        ptrlv_search_concise.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ArticleListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, ArticleObject.DataBean.ListBean entity) {
                gotoDetailPage(Integer.valueOf(entity.getNewstype()),entity.getNewsid());
            }
        });

        ptrlv_search_concise.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });

        // Starts in word-list mode: results stay hidden until a SearchCCEvent arrives.
        ptrlv_search_concise.setVisibility(View.GONE);
        scrv_search_concise.setVisibility(View.VISIBLE);

    }

    /**
     * 读取搜索历史缓存
     */
    private void getSearchKeyWord(){
        // If the cached text is empty, the default SearchCacheObject stays; otherwise fastjson
        // maps the stored JSON onto a new one.
        String cache = FileUtils.readTxtFile(Configer.SEARCH_CONCISE_CACHE_PATH);
        if(!TextUtils.isEmpty(cache)) {
            mSearchCacheObject = JSONObject.parseObject(cache,SearchCacheObject.class);
        }
    }

    /**
     * Called once per view creation. On success it appends the hot words, refreshes the adapter
     * and resizes the hot list from its rows. A parse error, a nonzero errno or missing data
     * leaves the list unchanged.
     */
    private void sedHotWordsRequest(){
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.search-service.example";
        param.path = "/lecture/hotword";

        HttpUtil.post(param, new BaseTextHttpResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {

                HotWordsObject object = null;
                // Parse errors are swallowed, so object stays null and the guard below skips the
                // update.
                try {
                    object = JSONObject.parseObject(response,HotWordsObject.class);
                } catch (JSONException e) {

                }

                if (object != null && object.errno == 0 && object.data != null) {
                    words.addAll(object.data.words);
                    hotAdapter.notifyDataSetChanged();
                    SetListViewHeight.setListViewHeightBasedOnChildren(lv_search_hot);
                }

            }

            // A failed hot-word request leaves the hot list empty and shows no message.
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Balances the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Sends the keyword search as a GET and shows a progress dialog, which listHttpHandler
     * dismisses on both success and failure.
     */
    private void sendListRequest(){
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.search-service.example";
        param.path = "/v3_0_2/lecture/search";

        param.addGetParameter("keyword", mKeyWord);


        HttpUtil.get(param,listHttpHandler);
        ((BaseActivity)getActivity()).showProgressDialog();
    }
    /**
     * One handler serves every search request. Each callback returns early when the fragment has
     * no activity, so no dialog or view is touched after it detaches.
     */
    private AsyncHttpResponseHandler listHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
            if (getActivity() == null) return;
            ((BaseActivity)getActivity()).dismissProgressDialog();
            LToast.showToast("获取数据失败");

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            if (getActivity() == null) return;
            ((BaseActivity)getActivity()).dismissProgressDialog();
            // An empty body only dismisses the dialog: no toast is shown and the list does not
            // change.
            if(!TextUtils.isEmpty(response)) {
                ArticleObject object = null;
                try {
                    object = JSONObject.parseObject(response, ArticleObject.class);
                } catch (JSONException e) {
                }

                // A null object after parsing means the body could not be mapped. The user sees a
                // parse-failure toast and the list is left as it was.
                if(object == null) {
                    LToast.showToast("数据解析失败");
                    return;
                }

                if (object.errno == 0 && object != null) {
                    updataView(object);
                } else {
                    LToast.showToast("获取数据失败"+" errno="+object.errno);
                }
            }
        }
    };

    /**
     * Appends a non-empty result list. A missing or empty list instead sets the empty layout as
     * the recycler's empty view.
     */
    private void updataView(ArticleObject upobject ){
        if(upobject != null && upobject.getData() != null  && upobject.getData().getList() != null && upobject.getData().getList().size() > 0) {
            contentList.addAll(upobject.getData().getList());
            mAdapter.notifyDataSetChanged();
        } else {
            ptrlv_search_concise.setEmptyView(empty);
        }
        ptrlv_search_concise.loadMoreComplete();
    }


    private void gotoDetailPage(int newstype,String newsid){
        // A newstype of 2 opens ArticleSubjectDetailActivity and any other value opens
        // ArticleDetailActivity. Both receive the id under the newsid extra.
        if (newstype == 2) {
            Intent intent = new Intent(getActivity(), ArticleSubjectDetailActivity.class);
            intent.putExtra("newsid", newsid);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
            intent.putExtra("newsid", newsid);
            startActivity(intent);
        }
    }
    @Subscribe
    public void onEvent(SearchCCEvent event) {
        // Switches to results mode and clears the previous results before sending the request, so
        // the new keyword's results are not appended to the old ones.
        ptrlv_search_concise.setVisibility(View.VISIBLE);
        scrv_search_concise.setVisibility(View.GONE);
        contentList.clear();
        mAdapter.notifyDataSetChanged();
        mKeyWord = event.keyword;
        sendListRequest();
    }

    @Subscribe
    public void onEvent(SearchHidEvent event) {
        // Returns to word-list mode and drops the shown results; mKeyWord keeps its last value.
        contentList.clear();
        mAdapter.notifyDataSetChanged();
        ptrlv_search_concise.setVisibility(View.GONE);
        scrv_search_concise.setVisibility(View.VISIBLE);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists share this listener, so the id of the clicked list selects the branch.
        switch (parent.getId()) {
            case R.id.lv_search_hot:
                // The SearchCCEvent posted next also reaches this fragment's own subscriber, which
                // starts the search. Sticky posting keeps the last event of each type for
                // subscribers that register later.
                EventBus.getDefault().postSticky(new GetSearchKWEvent(words.get(position).word));
                EventBus.getDefault().postSticky(new SearchCCEvent(words.get(position).word));
                break;

            case R.id.lv_search_history:
                // the footer sits after the keywords and clears the history
                if(position != mSearchCacheObject.keywords.size()) {
                    // For example, with 3 cached keywords, positions 0 to 2 search that keyword
                    // and position 3 is the footer.
                    EventBus.getDefault().postSticky(new GetSearchKWEvent(mSearchCacheObject.keywords.get(position)));
                    EventBus.getDefault().postSticky(new SearchCCEvent(mSearchCacheObject.keywords.get(position)));
                } else {
                    // Clearing empties the displayed keywords, deletes the cache file and removes
                    // the footer, so the next view creation starts with no history.
                    hiskeywords.clear();
                    mHistoryAdapter.notifyDataSetChanged();
                    FileUtils.deleteFile(Configer.SEARCH_CONCISE_CACHE_PATH);
                    lv_search_history.removeFooterView(mFooterView);
                }

                break;

        }
    }
}
