/*
 * Shows a student's home page: a two-column staggered list of the user's works, with a header that
 * holds the collection strip and an empty-state view, filled page by page from a POST request.
 * loadView must run before loadData, because the request and its response handler use the list,
 * adapter and header views that loadView finds. loadData asks for the first page with no last tid
 * and starts the collection load. Each scroll to the end calls sendUserWorksRequest again with the
 * tid of the last work received, and httpWorksHandler appends the results to worksData. The
 * handler closes the progress dialog that loadData opened on every outcome.
 */
package com.app.meiyuan.ui.userhome.controller;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.adapter.UserWorkListAdapter;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.bean.UserInfoObject;
import com.app.meiyuan.bean.WorksListHotObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.util.CommonProgressDialog;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NavigateUtil;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

public class StudentController extends UserStateController {
    private XRecyclerView worklist;
    private UserWorkListAdapter workRecyclerViewAdapter;
    /**
     * The adapter is given this same list, so appending to it and calling notifyDataSetChanged is
     * how new pages appear.
     */
    private ArrayList<WorksListHotObject.Works> worksData = new ArrayList<>();
    private LinearLayout str_work;
    private TextView tv_foll_empty;
    private TextView titleCorrectWorkTv;
    /**
     * The tid of the last work received. It is null until the first non-empty page arrives, and it
     * also marks whether any works have loaded yet.
     */
    private String lastid;
    private RelativeLayout empty;
    private View studentView;

    public StudentController(AppCompatActivity mContext, View rootView) {
        super(mContext, rootView);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void loadView() {
        // Both layouts sit in the same root, so showing the student one and hiding the teacher one
        // selects this user's layout.
        rootView.findViewById(R.id.layout_student_userhome).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.layout_teacher_userhome).setVisibility(View.GONE);
        studentView = rootView.findViewById(R.id.layout_student_userhome);
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.user_home_worklist_header,null);
        empty = (RelativeLayout) headerView.findViewById(R.id.empty);
        titleCorrectWorkTv = (TextView) headerView.findViewById(R.id.title_correct_work_tv);
        titleCorrectWorkTv.setText("改画与作品");
        // This is the field that loadCollection in the base class checks, so it has to be set
        // here, before loadData runs.
        collectionView = headerView.findViewById(R.id.ly_collect);
        str_work = (LinearLayout) headerView.findViewById(R.id.str_work);
        worklist = (XRecyclerView) studentView.findViewById(R.id.worklist);
        tv_foll_empty = (TextView) headerView.findViewById(R.id.tv_foll_empty);
        tv_foll_empty.setText("暂无动态");

        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        worklist.setLayoutManager(layoutManager);
        workRecyclerViewAdapter = new UserWorkListAdapter(mContext, worksData);
        workRecyclerViewAdapter.setOnItemClickListener(new UserWorkListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, WorksListHotObject.Works entity) {
                // Types 3 and 4 open the corrected-work detail by correctid. Every other type
                // opens the work detail with the entity's uid and tid.
                if (entity.type == 3 || entity.type == 4){//改画作品
                    NavigateUtil.gotoCorrectWorkDetailActivity(mContext, entity.correctid);
                }else {
                    NavigateUtil.gotoWorkDetailActivity(mContext, entity.uid, entity.tid, "1");
                }

            }
        });

        worklist.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        // The header scrolls with the list. Pull-to-refresh is turned off, so only load-more
        // fetches further pages.
        worklist.addHeaderView(headerView);
        worklist.setPullRefreshEnabled(false);
        worklist.setLoadingMoreEnabled(true);
        worklist.setAdapter(workRecyclerViewAdapter);
        worklist.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Continues from the last received tid, using the Uid that loadData stored.
                sendUserWorksRequest(Uid, lastid);
            }
        });
    }

    @Override
    public void loadData(UserInfoObject infoObject, String uid) {
        // Uid is stored before the request because the load-more listener and the base class's
        // collection request both read it.
        Uid = uid;
        showProgressDialog();
        sendUserWorksRequest(uid, "");
        loadCollection(infoObject.data.sname);
    }

    /**
     * Posts the session token and user id and asks for 5 works per page (rn). last_tid is added
     * only when it is non-empty, so the first call, made with "", fetches from the start.
     */
    private void sendUserWorksRequest(String uid, String lasttid) {

        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.sketchhub.example";
        builder.path = "v1_2/thread/usertweet";
        builder.addPostParameter("token", AccountManager.getInstance().getSession());
        builder.addPostParameter("uid", uid);
        if (!TextUtils.isEmpty(lasttid)) builder.addPostParameter("last_tid", lasttid);
        builder.addPostParameter("rn", "5");
        builder.addPostParameter("type", "0");

        HttpUtil.post(builder, httpWorksHandler);

    }

    private AsyncHttpResponseHandler httpWorksHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            dismissProgressDialog();
            worklist.loadMoreComplete();
            LToast.showToast("获取用户作品数据失败");
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // A response that arrives while no tid is recorded belongs to the first page, so the
            // has-works flag is reset to 0 here and set to 1 below if works came back.
            if (lastid == null || "".equals(lastid)) {
                isWork = 0;
            }
            if (!TextUtils.isEmpty(responseString)) {
                WorksListHotObject workObj = null;
                try {

                    workObj = JSONObject.parseObject(responseString, WorksListHotObject.class);

                } catch (JSONException ex) {
                }
                // Covers both a parse exception and a parse that returns null. The progress dialog
                // is dismissed on this path too.
                if (workObj == null) {
                    LToast.showToast("数据解析失败");
                    dismissProgressDialog();
                    worklist.loadMoreComplete();
                    return;
                }
                if (workObj.errno == 0) {
                    if (workObj.data != null) {
                        // Example: a page of 5 works is appended, and lastid becomes the tid of
                        // the fifth; the next onLoadMore sends it as last_tid. An empty content
                        // list leaves lastid unchanged.
                        if (workObj.data.content.size() > 0) {
                            isWork = 1;
                            str_work.setVisibility(View.VISIBLE);
                            worksData.addAll(workObj.data.content);
                            lastid = worksData.get(worksData.size() - 1).tid;
                        }
                    } else {

                        // A null data block after at least one page has loaded marks the list as
                        // exhausted and stops further load-more. On the first page it just leaves
                        // the list empty.
                        if (lastid != null && !"".equals(lastid)) {
                            worklist.setNoMore(true);
                            LToast.showToast("没有更多");
                        }
                    }
                    workRecyclerViewAdapter.notifyDataSetChanged();
                    worklist.loadMoreComplete();

                }
            }


            // The empty-state decision is made only while lastid is still unset, that is, when no
            // works have been received. In that case isWork stays 0 and the header's empty view is
            // shown. After a non-empty first page, lastid is set and this step is skipped.
            if (lastid == null || "".equals(lastid)) {
                setIsWork(isWork);
                isShowEmpty(empty);//判断有无作品
            }


            dismissProgressDialog();
        }

    };
    CommonProgressDialog progressDialog = null;

    /**
     * Cancels any dialog still referenced before creating a new one, so this field tracks at most
     * one dialog.
     */
    public CommonProgressDialog showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        progressDialog = CommonProgressDialog.createDialog(mContext);
        progressDialog.show();
        return progressDialog;
    }
    /**
     * Does nothing when no dialog exists or it is already closed. This lets the handler call it
     * after load-more requests that never opened a dialog.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
