/*
 * Shows favorites search results for one favorite type, read from the "type" argument, as a list
 * loaded ten rows at a time. The fragment registers on EventBus in onAttach. On each sticky
 * SearchCollectEvent it stores the keyword and requests the first page again only when the event's
 * type equals its own. sendFavRequest uses the last row's fid as the load-more cursor, and
 * httpHandler passes parsed results to updataPalaceView, which replaces or appends rows depending
 * on isOld. A long press offers deletion through favorite/cancel, and a successful reply removes
 * the pressed row.
 */
package com.app.meiyuan.ui.personal.collection;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.account.SearchCollectEvent;
import com.app.meiyuan.adapter.SearchCollectionListAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.bean.BaseObject;
import com.app.meiyuan.bean.MyCollectionObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.ui.lesson.article.ArticleDetailActivity;
import com.app.meiyuan.ui.lesson.article.ArticleSubjectDetailActivity;
import com.app.meiyuan.ui.lesson.followdraw.DrawDetailActivity;
import com.app.meiyuan.ui.lesson.live.LiveDetailActivity;
import com.app.meiyuan.ui.lesson.live.LiveWithPlaybackActivity;
import com.app.meiyuan.ui.lesson.material.MaterialCollectionDetailActivity;
import com.app.meiyuan.ui.lesson.video.LessonDetailsActivity;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchCollectionFragment extends BaseFragment {
    private XRecyclerView mPullRefreshListView;
    private SearchCollectionListAdapter mAdapter;
    /**
     * Rows shown by the list; the same instance is handed to SearchCollectionListAdapter, so
     * changes here appear after notifyDataSetChanged.
     */
    private ArrayList<MyCollectionObject.CollectionItemObject> contentList = new ArrayList<>();
    private String lastid;
    /**
     * True while the latest request is a load-more; it is read when the response arrives to choose
     * between replacing and appending rows.
     */
    private boolean isOld;
    /**
     * Row chosen by the last long press; deleteHttpHandler removes this row once the server
     * confirms.
     */
    private int delete_position;
    /**
     * Favorite type code of this page, compared with each event's type.
     */
    private int type;
    private String content;
    private View empty;

    String[] item = new String[]{
            "删除"
    };
    AlertDialog dialog;

    @Subscribe(sticky = true)
    public void onEvent(SearchCollectEvent event) {
        // The keyword is kept even when the type differs, so this page's later first-page and
        // load-more requests use it. Sticky delivery can happen inside register() in onAttach,
        // before onCreateView sets type, while type is still 0.
        content = event.keyword;
        if(type==event.type)
         sendFavRequest(false, "", type , content);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle =  getArguments();
        // The "type" argument is set by the pager adapter in SearchCollectionActivity.
        type = bundle.getInt("type");
        // The first request searches with the last delivered keyword, or an empty one, so without
        // a search the page initially lists all favorites of its type.
        this.sendFavRequest(false, "", type, content != null ? content : "");
        View view = inflater.inflate(R.layout.search_collection_fragment, null);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        empty = view.findViewById(R.id.empty);
        mPullRefreshListView = (XRecyclerView) view.findViewById(R.id.topics_pull_list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mPullRefreshListView.setLayoutManager(layoutManager);
        mPullRefreshListView.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        // Only load-more is enabled; pulling down does not refresh, so onRefresh has nothing to
        // do.
        mPullRefreshListView.setPullRefreshEnabled(false);
        mPullRefreshListView.setLoadingMoreEnabled(true);
        mAdapter = new SearchCollectionListAdapter(getActivity(), contentList);
        mPullRefreshListView.setAdapter(mAdapter);
        mPullRefreshListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Passes the fid of the last loaded row as the cursor, so the next rows after it
                // are fetched and appended.
                sendFavRequest(true, contentList.get(contentList.size()-1).fid, type,content);
            }
        });
        this.mAdapter.setItemListener(new SearchCollectionListAdapter.ItemListener() {
            @Override
            public void onClicks(View view, int position) {
                // View types use the same codes the activity assigns to pages; each case opens the
                // detail screen for that kind of favorite, using the row's nested info object.
                switch (mAdapter.getItemViewType(position)) {
                    // 跳转作品详情
                    case 0:
                        NavigateUtil.gotoWorkDetailActivity(getActivity(), contentList.get(position).uid, contentList.get(position).tid, "1");

                        break;
                    //跳转到素材合集详情
                    case 1:
                        Intent intent1 = new Intent(getContext(), MaterialCollectionDetailActivity.class);
                        intent1.putExtra("SUBJECT_ID", contentList.get(position).material_info.subjectid);
                        getActivity().startActivity(intent1);

                        break;
                    //跳转文章详情
                    case 2:
                        Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                        intent.putExtra("newsid", contentList.get(position).lecture_info.newsid);
                        startActivity(intent);

                        break;
                    //跳转改画详情
                    case 3:
                        NavigateUtil.gotoCorrectWorkDetailActivity(getActivity(), contentList.get(position).tweet_info.correctid);

                        break;
                    //跳转到直播详情
                    case 6:
                        //判断直播状态
                        if (contentList.get(position).live_info.live_status == 1) {
                            // A live_status of 1 opens the live screen with its stream URL; any
                            // other status opens the playback screen with only the live id.
                            Intent intent2 = new Intent(getActivity(), LiveDetailActivity.class);
                            intent2.putExtra("liveid", contentList.get(position).live_info.liveid);
                            intent2.putExtra("url", contentList.get(position).live_info.live_url);
                            startActivity(intent2);
                        } else {
                            Intent intent2 = new Intent(getActivity(), LiveWithPlaybackActivity.class);
                            intent2.putExtra("live_id", contentList.get(position).live_info.liveid);
                            startActivity(intent2);
                        }


                        break;
                    //跳转到影音课程详情
                    case 7:
                        Intent intent3 = new Intent(getActivity(), LessonDetailsActivity.class);
                        intent3.putExtra("LESSON_ID", contentList.get(position).course_info.courseid);
                        startActivity(intent3);

                        break;
                    //跳转到精讲专题详情
                    case 8:
                        Intent intent4 = new Intent(getActivity(), ArticleSubjectDetailActivity.class);
                        intent4.putExtra("newsid", contentList.get(position).lecture_subject_info.getNewsid());
                        startActivity(intent4);

                        break;
                    //跳转到跟着画详情
                    case 9:
                        DrawDetailActivity.startActivity(getActivity(), contentList.get(position).lesson_info.getLessonid());

                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onLongClicks(View view, int position) {
                delete_position = position;
                // The row's own tid and type go to the dialog, so deletion uses the type stored on
                // the row, not this page's type.
                if (delete_position >= 0)
                    showAlertDialog(contentList.get(delete_position).tid, contentList.get(delete_position).type);
            }

        });
    }

    /**
     * The dialog lists the single item 删除; choosing it sends the delete request, and dismissing
     * the dialog does nothing.
     */
    private void showAlertDialog(final String tid, final int type) {
        dialog = new AlertDialog.Builder(getActivity())
                .setItems(item, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendDeleteRequest(tid, type);
                    }
                })
                .create();
        dialog.show();
    }

    private void sendDeleteRequest(String tid, int type) {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.example";
        builder.path = "/v2_3_2/favorite/cancel";
        // The favorite to cancel is identified by type and tid, together with the session token of
        // the current account.
        builder.addGetParameter("type", type + "");
        builder.addGetParameter("tid", tid);
        builder.addGetParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.get(builder, deleteHttpHandler);
    }

    private AsyncHttpResponseHandler deleteHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
            LToast.showToast("删除失败");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            // An empty body shows nothing; a body that fails to parse leaves object null and is
            // reported as a failure.
            if (!TextUtils.isEmpty(response)) {
                BaseObject object = null;
                try {
                    object = JSONObject.parseObject(response, BaseObject.class);
                } catch (JSONException e) {
                }
                if (object != null && object.errno == 0) {
                    LToast.showToast("删除成功");
                    // Removes the row at the position recorded by the long press, so contentList
                    // must still hold the same rows as when the dialog opened.
                    contentList.remove(delete_position);
                    mAdapter.notifyDataSetChanged();
                } else {
                    LToast.showToast("删除失败");
                }
            }
        }
    };

    private void sendFavRequest(boolean isold, String lasttid, int type, String content) {
        isOld = isold;
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.example";
        builder.path = "/v2_3_2/favorite/search";
        // A null or empty cursor leaves out last_fid, which asks for the first page.
        if (!TextUtils.isEmpty(lasttid)) {
            builder.addGetParameter("last_fid", lasttid);
        }
         builder.addGetParameter("content",content);
        builder.addGetParameter("type", type + "");
        // rn sets a page size of ten rows; content is always sent, even when it is empty.
        builder.addGetParameter("rn", "10");
        builder.addGetParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.get(builder, httpHandler);
    }

    private AsyncHttpResponseHandler httpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
            LToast.showToast("获取数据失败");
            // Both loading indicators are reset so the list can request again after a failure.
            mPullRefreshListView.refreshComplete();
            mPullRefreshListView.loadMoreComplete();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            if (!TextUtils.isEmpty(response)) {
                MyCollectionObject object = null;
                try {
                    object = JSONObject.parseObject(response, MyCollectionObject.class);
                } catch (JSONException e) {
                }
                // On a parse failure the handler returns early, so setEmptyView is skipped and the
                // loading indicators are left as they were.
                if (object == null) {
                    LToast.showToast("数据解析失败");
                    return;
                }
                if (object != null && object.errno == 0) {
                    updataPalaceView(object);
                } else {
                    LToast.showToast("获取数据失败 errno=" + object.errno);
                }
            }
            // The empty view is set after each non-early return, so the list can show it when
            // contentList ends up empty.
            mPullRefreshListView.setEmptyView(empty);
        }
    };

    private void updataPalaceView(MyCollectionObject object) {
        // A first-page request replaces the current rows, while a load-more keeps them and
        // appends.
        if (!isOld) {
            contentList.clear();
        }
        if (object.data != null && object.data.content != null && object.data.content.size() > 0) {
            if (object.data.content != null)
                contentList.addAll(object.data.content);
            // Records the fid of the last row as the cursor; for example, after a first page of
            // ten rows, lastid is the tenth row's fid.
            lastid = contentList.get(contentList.size() - 1).fid;
        } else if (lastid != null && !"".equals(lastid)) {
            LToast.showToast("没有更多");
        }
        mAdapter.notifyDataSetChanged();
        mPullRefreshListView.refreshComplete();
        mPullRefreshListView.loadMoreComplete();
    }

    @Override
    public void onDestroy() {
        // Drops the retained event so subscribers that register later do not receive this keyword,
        // then unregisters so no further events reach this fragment.
        EventBus.getDefault().removeStickyEvent(SearchCollectEvent.class);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
