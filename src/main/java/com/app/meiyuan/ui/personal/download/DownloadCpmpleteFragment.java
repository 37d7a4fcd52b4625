/*
 * Lists downloaded lessons from the local video database, one row per lesson, and lets the user
 * select rows and delete their downloaded files and records. initData rebuilds mData from the
 * database and switches between the list and the empty view. mData is also the list held by
 * DownloadCompleteBaseAdapter, so each change to it is followed by notifyDataSetChanged. The host
 * MyDownloadActivity enters delete mode through showDelete, is told to refresh its delete icon,
 * and its isUpdate flag gates reloads triggered by String events on the default EventBus.
 */
package com.app.meiyuan.ui.personal.download;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.DownloadCompleteBaseAdapter;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.bean.LessonDetailObject;
import com.app.meiyuan.bean.VideoInfo;
import com.app.meiyuan.dowload.DownloadManager;
import com.app.meiyuan.util.CommonProgressDialog;
import com.app.meiyuan.util.DBHelper;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.RecycleDecoration;
import com.app.meiyuan.util.UIUtils;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description:已下载
 */
public class DownloadCpmpleteFragment extends BaseFragment {

    /**
     * String event tags handled in onEvent; either one triggers a reload.
     */
    public static final String TEG_DOWNLOAD = "Download";
    public static final String TEG_DELETE = "delete";
    private XRecyclerView courses_listview;
    private DownloadCompleteBaseAdapter adapter;
    private ArrayList<String> lessonList = new ArrayList<>();
    /**
     * Keyed by lesson id, so a lesson with several downloaded videos keeps only the last one
     * loaded as its row.
     */
    private Map<String, VideoInfo> courseMap = new HashMap<>();
    private ArrayList<VideoInfo> mData = new ArrayList<>();
    private ArrayList<LessonDetailObject.DataEntity.SectioinEntity.VideosEntity.VideoInfoEntity> mloadurl = new ArrayList<>();
    private LinearLayout ll_bottom_layout;
    private TextView tv_left_select;
    private TextView tv_right_delet;
    private TextView emty_image;
    private LinearLayout rl_layout;
    private ArrayList<LessonDetailObject.DataEntity.SectioinEntity.VideosEntity> mVideoInfo;
    CommonProgressDialog progressDialog = null;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download_complete, null);
        EventBus.getDefault().register(this);
        // initView must come before initData, because initData sets visibility on emty_image and
        // rl_layout, and the adapter notified next is created in initView.
        initView(view);
        initData(false);
        adapter.notifyDataSetChanged();
        return view;
    }

    private void initData(boolean b) {
        mData.clear();
        courseMap.clear();
        // Only rows in STATE_DOWNLOADED are kept; a null result from loadAll leaves mData empty
        // and shows the empty view.
        ArrayList<VideoInfo> infoList = (ArrayList<VideoInfo>) DBHelper.getDBHelper().getVideoDao().loadAll();
        if (infoList != null) {
            for (VideoInfo list : infoList) {
                if (list.downloadState == DownloadManager.STATE_DOWNLOADED) {
                    courseMap.put(list.getLessonid(), list);
                }
            }
        }
        // Row order follows HashMap key order, not database order. Each row is reset to unselected
        // and not in delete mode, so any reload also leaves delete mode.
        for (String in: courseMap.keySet()) {
            VideoInfo mVideoInfo = courseMap.get(in);
            mVideoInfo.setIsSelect("0");
            mVideoInfo.setIsShow("0");
            mData.add(mVideoInfo);
        }
        if(mData.size() == 0){
            emty_image.setVisibility(View.VISIBLE);
            rl_layout.setVisibility(View.GONE);
        }else{
            emty_image.setVisibility(View.GONE);
            rl_layout.setVisibility(View.VISIBLE);
        }
        // b is true only for pull-to-refresh; the refresh spinner is stopped one second later
        // through a Handler on the calling thread's looper.
        if (b) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    courses_listview.refreshComplete();
                }
            }, 1000);
        }

    }


    private void initView(View view) {
        courses_listview = (XRecyclerView) view.findViewById(R.id.courses_listview);
        RecyclerView.LayoutManager layoutManger = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        courses_listview.setLayoutManager(layoutManger);
        courses_listview.addItemDecoration(new RecycleDecoration(getActivity(), 1));
        courses_listview.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        courses_listview.setRefreshProgressStyle(ProgressStyle.BallBeat);
        courses_listview.setPullRefreshEnabled(true);
        courses_listview.setLoadingMoreEnabled(false);
        rl_layout = (LinearLayout) view.findViewById(R.id.rl_layout);
        ll_bottom_layout = (LinearLayout) view.findViewById(R.id.ll_bottom_layout);
        emty_image = (TextView) view.findViewById(R.id.emty_image);
        tv_left_select = (TextView) view.findViewById(R.id.tv_left_select);
        tv_right_delet = (TextView) view.findViewById(R.id.tv_right_delet);
        courses_listview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Reloads with b set to true so the spinner gets closed, asks the host to refresh
                // its delete icon, and hides the bottom delete bar to match the rows initData just
                // reset.
                initData(true);
                adapter.notifyDataSetChanged();
                MyDownloadActivity activity = (MyDownloadActivity) getActivity();
                activity.updateDeleteIcon();
                //刷新时重新加载界面
                ll_bottom_layout.setVisibility(View.GONE);

            }

            @Override
            public void onLoadMore() {

            }
        });
        adapter = new DownloadCompleteBaseAdapter(getActivity(), mData);
        adapter.setOnItemClickListener(new DownloadCompleteBaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, VideoInfo entity) {
                // Opens the per-lesson screen, passing the row's id converted with Long.valueOf.
                MyDownloadMoreActivity.startActivity(getActivity(), Long.valueOf(entity.getId()));
            }
        });
        courses_listview.setAdapter(adapter);
        tv_right_delet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For each selected row, every database record with the same lesson id and
                // download state 4 is deleted along with its file. For example, a lesson with
                // three such videos loses all three, not only the one shown as its row.
                boolean isHas = false;
                for (int i = 0; i < mData.size(); i++) {
                    if(mData.get(i).getIsSelect().equals("1")){
                        isHas = true;
                        String lessonid = mData.get(i).getLessonid();
                        lessonList.add(lessonid);//删除数据库中的文件
                        List<VideoInfo> videoInfo = DBHelper.getDBHelper().getVideoDao().loadAll();
                        for (VideoInfo list : videoInfo) {
                            if(list.getLessonid().equals(lessonid) && 4 == list.getDownloadState()) {
                                DBHelper.getDBHelper().getVideoDao().delete(list);
                                //删除下载后的文件
                                File file = new File(list.getPath());
                                file.delete();
                            }
                        }
                    }
                }
                //删除界面集合中的数据
                for (Iterator<VideoInfo> list = mData.iterator(); list.hasNext(); ) {
                    VideoInfo info = list.next();
                    if (info.getIsSelect().equals("1")) {
                        list.remove();
                    }
                }
                // When no row was selected, nothing is refreshed or announced.
                if(isHas){
                    adapter.notifyDataSetChanged();
                    LToast.showToast("删除成功");
                    if(mData.size() == 0){
                        emty_image.setVisibility(View.VISIBLE);
                        rl_layout.setVisibility(View.GONE);
                        MyDownloadActivity activity = (MyDownloadActivity) getActivity();
                        activity.updateDeleteIcon();
                    }
                }
            }
        });

        tv_left_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's text is its state: while it reads 全选, a tap selects every row and
                // flips the text and icon, and the next tap undoes that.
                if(tv_left_select.getText().equals("全选")){
                    tv_left_select.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.select_image),null,null,null);
                    tv_left_select.setText("取消全选");
                    getAllSelect(true);
                }else{
                    tv_left_select.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.no_select_image),null,null,null);
                    tv_left_select.setText("全选");
                    getAllSelect(false);
                }
            }
        });
    }

    /**
     * 更换全选
     */
    private void getAllSelect(boolean isAll) {
        // Selection is stored as the String flags "1" and "0" on each VideoInfo, which the delete
        // handler reads.
        for (int i = 0; i < mData.size(); i++) {
            if(isAll){
                mData.get(i).setIsSelect("1");
            }else{
                mData.get(i).setIsSelect("0");
            }
        }
        adapter.notifyDataSetChanged();
    }


    public void showDelete(boolean isDelete) {
        // The bottom bar's visibility is set inside the loop, so when mData is empty it stays as
        // it was; every row's isShow flag follows isDelete.
        for (int i = 0; i < mData.size(); i++) {
            if(isDelete){
                ll_bottom_layout.setVisibility(View.VISIBLE);
                mData.get(i).setIsShow("1");
            }else {
                ll_bottom_layout.setVisibility(View.GONE);
                mData.get(i).setIsShow("0");
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public CommonProgressDialog showProgressDialog() {
        // Cancels any earlier dialog first, so at most one dialog is referenced at a time.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        progressDialog = CommonProgressDialog.createDialog(getActivity());
        progressDialog.show();
        return progressDialog;
    }

    public void dismissProgressDialog() {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    @Subscribe
    public void onEvent(String tag) {
        // getActivity returns null once the fragment is detached, so events are then ignored;
        // while the host's isUpdate is true, reloads are also skipped.
        MyDownloadActivity activity = (MyDownloadActivity) getActivity();
        if (activity != null) {
            //更新已下载
            if (tag.equals(TEG_DELETE)&& !activity.isUpdate) {
                initData(false);
                adapter.notifyDataSetChanged();
            }
            if (tag.equals(TEG_DOWNLOAD)&& !activity.isUpdate) {
                initData(false);
                adapter.notifyDataSetChanged();
            }
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so each created view registers once and
        // stops receiving events when it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
