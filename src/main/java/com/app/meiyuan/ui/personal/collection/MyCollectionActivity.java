/*
 * Lists the signed-in user's favorites in a one-column staggered grid, pages by the fid of the
 * last item, and routes each tap to the detail screen that matches the item's view type.
 * sendFavRequest stores in isOld whether the page appends, and httpHandler passes a parsed page to
 * updataPalaceView, which replaces or extends contentList, the list the adapter holds. A long
 * press remembers the item's index in delete_position and shows a one-entry dialog whose choice
 * sends a cancel request; deleteHttpHandler then removes the row at that remembered index. The
 * search box only opens SearchCollectionActivity.
 */
package com.app.meiyuan.ui.personal.collection;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.MyCollectionListAdapter;
import com.app.meiyuan.adapter.ViewHolder.RecyclerItemClickListener;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseActivity;
import com.app.meiyuan.bean.BaseObject;
import com.app.meiyuan.bean.MyCollectionObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.mvp.framework.ui.answers.AnswersDetailMvpActivity;
import com.app.meiyuan.ui.activitys.ActivityArticleDetailActivity;
import com.app.meiyuan.ui.lesson.article.ArticleDetailActivity;
import com.app.meiyuan.ui.lesson.article.ArticleSubjectDetailActivity;
import com.app.meiyuan.ui.lesson.followdraw.DrawDetailActivity;
import com.app.meiyuan.ui.lesson.live.LiveDetailActivity;
import com.app.meiyuan.ui.lesson.live.LiveWithPlaybackActivity;
import com.app.meiyuan.ui.lesson.material.MaterialCollectionDetailActivity;
import com.app.meiyuan.ui.lesson.video.LessonDetailsActivity;
import com.app.meiyuan.ui.personal.student_my_correct_list.AbilityMaterialDetailActivity;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.app.meiyuan.util.RecycleDecoration;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

public class MyCollectionActivity extends BaseActivity {
    private MyCollectionListAdapter mAdapter;
    private XRecyclerView mPullRefreshListView;
    /**
     * Backing list shared with the adapter; every change to it is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<MyCollectionObject.CollectionItemObject> contentList = new ArrayList<MyCollectionObject.CollectionItemObject>();
    /**
     * fid of the last appended item; only updataPalaceView reads it, to decide whether an empty
     * page means "no more".
     */
    private String lastid;
    private TextView edit_search;
    AlertDialog dialog;
    /**
     * The contentList index chosen by the last long press, read later when the delete reply
     * arrives.
     */
    private int delete_position;
    String[] item = {"删除"};
    private boolean isOld;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        // httpHandler dismisses this dialog on failure or on a success with a non-empty body.
        showProgressDialog();
        initView();
        sendFavRequest(false, "");
    }

    private void initView() {
        findViewById(R.id.iv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edit_search = (TextView) findViewById(R.id.edit_search);
        edit_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(SearchCollectionActivity.class);
            }
        });
        ((TextView) findViewById(R.id.tv_titlebar_title)).setText("我的收藏");
        mPullRefreshListView = (XRecyclerView) findViewById(R.id.topics_pull_list_view);
        // A single span gives a plain vertical list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mPullRefreshListView.setLayoutManager(layoutManager);
        mPullRefreshListView.addItemDecoration(new RecycleDecoration(this, 1));
        mPullRefreshListView.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        mPullRefreshListView.setRefreshProgressStyle(ProgressStyle.BallBeat);

        mAdapter = new MyCollectionListAdapter(this, contentList);
        mPullRefreshListView.setPullRefreshEnabled(true);
        mPullRefreshListView.setLoadingMoreEnabled(true);
        mPullRefreshListView.setAdapter(mAdapter);

        mPullRefreshListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                sendFavRequest(false, "");
            }

            @Override
            public void onLoadMore() {
                // The paging cursor is the fid of the last item; with an empty list it is "",
                // which is left out, so the first page is fetched and appended.
                sendFavRequest(true, contentList.isEmpty() ? "" : contentList.get(contentList.size() - 1).fid);
            }
        });

        mPullRefreshListView.addOnItemTouchListener(new RecyclerItemClickListener(this, mPullRefreshListView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Touch positions are one past contentList indexes, so position - 1 is used for
                // the view type and for every list read below; for example, touch position 3 reads
                // contentList.get(2). A view type outside 0 to 9 matches no case and does nothing.
                switch (mAdapter.getItemViewType(position - 1)) {


                    case 0:
                        //类型3、4跳转批改作品详情
                        if(contentList.get(position - 1).tweet_info.type == 3 || contentList.get(position - 1).tweet_info.type == 4){
                            NavigateUtil.gotoCorrectWorkDetailActivity(MyCollectionActivity.this, contentList.get(position - 1).tweet_info.correctid);
                        }else{
                            NavigateUtil.gotoWorkDetailActivity(MyCollectionActivity.this, contentList.get(position - 1).uid, contentList.get(position - 1).tid, "1");
                        }
                        break;
                    case 1:
                        // Material collections are opened by the subject id under the SUBJECT_ID
                        // extra.
                        String sid = contentList.get(position - 1).material_info.subjectid;
                        Intent intent = new Intent(MyCollectionActivity.this, MaterialCollectionDetailActivity.class);
                        intent.putExtra("SUBJECT_ID", sid);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(MyCollectionActivity.this, ArticleDetailActivity.class);
                        intent.putExtra("newsid", contentList.get(position - 1).lecture_info.newsid);
                        startActivity(intent);
                        break;
                    case 3:
                        // Activity articles pass both newsid and url; the Q&A case below passes
                        // the same two extras through getters.
                        intent = new Intent(MyCollectionActivity.this, ActivityArticleDetailActivity.class);
                        intent.putExtra("newsid", contentList.get(position - 1).activity_article_info.newsid);
                        intent.putExtra("url", contentList.get(position - 1).activity_article_info.url);
                        startActivity(intent);
                        break;
                    case 4:
                        intent = new Intent(MyCollectionActivity.this, AnswersDetailMvpActivity.class);
                        intent.putExtra("newsid", contentList.get(position - 1).activity_qa_info.getNewsid());
                        intent.putExtra("url", contentList.get(position - 1).activity_qa_info.getUrl());
                        startActivity(intent);
                        break;
                    case 5:
                        //跳转职业能力
                        intent = new Intent(MyCollectionActivity.this, AbilityMaterialDetailActivity.class);
                        // Ability materials open by materialid.
                        intent.putExtra("materialid", contentList.get(position - 1).capacity_material_info.materialid);
                        startActivity(intent);
                        break;
                    case 6:
                        /*
                        * 等于1的时候跳转直播详情
                        * 其他时候跳转回放详情
                        * */
                        if (contentList.get(position - 1).live_info.live_status == 1) {
                            // live_status 1 opens the live screen with id and url; any other
                            // status opens playback, which takes the id under "live_id" rather
                            // than "liveid".
                            intent = new Intent(MyCollectionActivity.this, LiveDetailActivity.class);
                            intent.putExtra("liveid", contentList.get(position - 1).live_info.liveid);
                            intent.putExtra("url", contentList.get(position - 1).live_info.live_url);
                            startActivity(intent);
                        } else {
                            intent = new Intent(MyCollectionActivity.this, LiveWithPlaybackActivity.class);
                            intent.putExtra("live_id", contentList.get(position - 1).live_info.liveid);
                            startActivity(intent);
                        }
                        break;
                    case 7:
                        //视频
                        intent = new Intent(MyCollectionActivity.this, LessonDetailsActivity.class);
                        // Courses open by courseid under the LESSON_ID extra.
                        intent.putExtra("LESSON_ID", contentList.get(position - 1).course_info.courseid);
                        startActivity(intent);
                        break;
                    case 8:
                        intent = new Intent(MyCollectionActivity.this, ArticleSubjectDetailActivity.class);
                        // Subject articles open by newsid, read through a getter.
                        intent.putExtra("newsid",contentList.get(position - 1).lecture_subject_info.getNewsid());
                        startActivity(intent);
                        break;
                    case 9:
                        //跟画
                        DrawDetailActivity.startActivity(MyCollectionActivity.this,contentList.get(position - 1).lesson_info.getLessonid());
                        break;
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // The index is saved before the dialog opens so that the delete reply knows which
                // row to drop.
                delete_position = position - 1;
                // The cancel request is keyed by the item's tid and type.
                showAlertDialog(contentList.get(position - 1).tid, contentList.get(position - 1).type);
            }
        }));
    }


    private void showAlertDialog(final String tid, final int type) {
        // The listener ignores which entry was picked; since there is only one entry, tapping it
        // sends the delete.
        dialog = new AlertDialog.Builder(this).setItems(item, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                sendDeleteRequest(tid, type);
            }
        }).create();
        dialog.show();
    }

    private void sendDeleteRequest(String tid, int type) {
        HttpRequestParam par = new HttpRequestParam();
        par.scheme = "https";
        par.host = "api.app.example";
        par.path = "/v2_3_2/favorite/cancel";
        // The type goes out as its decimal string, so 2 becomes "2".
        par.addGetParameter("type", type + "");
        par.addGetParameter("tid", tid);
        par.addGetParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.get(par, deleteHttpHandler);
    }

    private AsyncHttpResponseHandler deleteHttpHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString,
                              Throwable throwable) {
            // A network failure leaves the list unchanged.
            LToast.showToast("删除失败");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            BaseObject object = null;
            // An empty body shows no toast and changes nothing.
            if (!TextUtils.isEmpty(responseString)) {
                try {
                    object = JSONObject.parseObject(responseString, BaseObject.class);
                } catch (JSONException e) {

                }
                // Only errno 0 counts as success; a parse failure leaves object null and falls to
                // the failure toast.
                if (object != null && object.errno == 0) {
                    LToast.showToast("删除成功");
                    // Removes by the index saved at the long press, which assumes contentList has
                    // not been reloaded since.
                    contentList.remove(delete_position);
                    mAdapter.notifyDataSetChanged();
                } else {
                    LToast.showToast("删除失败");
                }
            }
        }
    };

    private void sendFavRequest(boolean isold, String lasttid) {
        // Stored for updataPalaceView, which runs when the reply arrives; a newer request
        // overwrites it.
        this.isOld = isold;
        HttpRequestParam par = new HttpRequestParam();
        par.scheme = "https";
        par.host = "api.app.example";
        par.path = "/v2_3_2/favorite/get_user_favorite";
        if (!TextUtils.isEmpty(lasttid)) {
            par.addGetParameter("last_fid", lasttid);
        }
        // Every page request sends rn as 10.
        par.addGetParameter("rn", "10");
        par.addGetParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.get(par, httpHandler);
    }

    private AsyncHttpResponseHandler httpHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString,
                              Throwable throwable) {
            // On failure the progress dialog and both spinners stop, whether the call was a
            // refresh or a load-more.
            dismissProgressDialog();
            Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
            mPullRefreshListView.refreshComplete();
            mPullRefreshListView.loadMoreComplete();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            MyCollectionObject collectionObject = null;
            if (!TextUtils.isEmpty(responseString)) {
                // The progress dialog closes only when a body arrived; an empty body skips this.
                dismissProgressDialog();
                // Both catches swallow the error, so any parse problem ends as a null object.
                try {
                    collectionObject = JSONObject.parseObject(responseString, MyCollectionObject.class);
                } catch (JSONException e) {

                } catch (Exception e) {

                }
                // Returning here skips the empty-view setup at the end of this method.
                if (collectionObject == null) {
                    LToast.showToast("数据解析失败");
                    return;
                }
                if (collectionObject != null && collectionObject.errno == 0) {
                    updataPalaceView(collectionObject);
                } else {
                    // A nonzero errno shows its value, leaves the list untouched and stops the
                    // spinners.
                    LToast.showToast("获取数据失败" + " errno=" +collectionObject.errno);
                    mPullRefreshListView.refreshComplete();
                    mPullRefreshListView.loadMoreComplete();
                }
            }
            // Runs after each success that gets this far, including an empty body.
            mPullRefreshListView.setEmptyView(findViewById(R.id.empty));
        }
    };

    private void updataPalaceView(MyCollectionObject collectionObject) {
        // A refresh replaces the rows, while a load-more appends to them.
        if (!isOld) {
            contentList.clear();
        }
        // A non-empty page is appended and its last fid becomes lastid; an empty page after
        // earlier data shows "no more", while an empty page with lastid still null or "" stays
        // silent.
        if (collectionObject.data != null && collectionObject.data.content != null && collectionObject.data.content.size() > 0) {
            contentList.addAll(collectionObject.data.content);
            lastid = contentList.get(contentList.size() - 1).fid;
        } else if (lastid == null || "".equals(lastid)) {

        } else {
            LToast.showToast("没有更多");
        }
        // Redrawing after a clear means a refresh that returns an empty page also empties the
        // screen.
        mAdapter.notifyDataSetChanged();

        // The success path stops the spinners here, while the errno path stops them inside the
        // handler.
        mPullRefreshListView.refreshComplete();
        mPullRefreshListView.loadMoreComplete();

    }


}
