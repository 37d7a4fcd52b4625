/*
 * Shows finished downloads grouped so that each lesson id appears once, read from the video table
 * and filtered to records whose file still exists. initData rebuilds mData from the database on
 * creation, on pull-to-refresh and on "delete" or "Download" events from EventBus, unless the host
 * activity is in delete mode. In delete mode the host calls showDelete, rows carry an isShow flag,
 * and the bottom bar offers select-all and delete. Deleting a selected lesson removes every
 * downloaded record and file sharing that lesson id, then drops the selected rows from mData.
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

public class MyDownloadFragment extends BaseFragment {
    /**
     * Event payloads matched in onEvent; both trigger the same reload.
     */
    public static final String TEG_DELETE = "delete";
    public static final String TEG_DOWNLOAD = "Download";
    private XRecyclerView mListView;
    private DownloadCompleteBaseAdapter mAdapter;
    private TextView mEmptyImage;
    private ArrayList<LessonDetailObject.DataEntity.SectioinEntity.VideosEntity> mVideoInfo;
    private ArrayList<String> lessonList = new ArrayList<>();
    /**
     * Keyed by lesson id, so only one record per lesson survives a load: the last one returned by
     * loadAll.
     */
    private Map<String, VideoInfo> courseMap = new HashMap<>();
    private ArrayList<VideoInfo> mData = new ArrayList<>();
    private TextView mLeftSelect;
    private TextView mRightDelete;
    private LinearLayout mBottomLayout;
    private LinearLayout mContentLayout;
    private ArrayList<LessonDetailObject.DataEntity.SectioinEntity.VideosEntity.VideoInfoEntity> mloadurl = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download_complete, null);
        // Registration here is paired with unregister in onDestroyView, so events are handled only
        // while the view exists.
        EventBus.getDefault().register(this);
        initView(view);
        // Must follow initView, which creates mAdapter and the empty and content views that
        // initData touches.
        initData(false);
        mAdapter.notifyDataSetChanged();
        return view;
    }

    /**
     * Example: records A1 and A2 with lesson id A, both downloaded, and B1 with lesson B whose
     * file is missing give a courseMap of {A: A2} and one row. With refresh true it also ends the
     * pull-refresh animation.
     */
    private void initData(boolean refresh) {

        mData.clear();
        courseMap.clear();

        ArrayList<VideoInfo> infoList = (ArrayList<VideoInfo>) DBHelper.getDBHelper().getVideoDao().loadAll();
        if (infoList != null) {
            for (VideoInfo list : infoList) {
                if (list.downloadState == DownloadManager.STATE_DOWNLOADED) {
                    if (new File(list.getPath()).exists()) {
                        courseMap.put(list.getLessonid(), list);
                    }

                }
            }
        }

        // HashMap iteration order is unspecified, so row order is not guaranteed to follow the
        // database order.
        for (String in : courseMap.keySet()) {
            VideoInfo mVideoInfo = courseMap.get(in);
            // Resetting both flags means every reload leaves rows unselected and hides their
            // delete controls.
            mVideoInfo.setIsSelect("0");
            mVideoInfo.setIsShow("0");
            mData.add(mVideoInfo);
        }

        if (mData.size() == 0) {
            mEmptyImage.setVisibility(View.VISIBLE);
            mContentLayout.setVisibility(View.GONE);
        } else {
            mEmptyImage.setVisibility(View.GONE);
            mContentLayout.setVisibility(View.VISIBLE);
        }
        if (refresh) {
            // The Handler is created on the UI thread, so refreshComplete runs there one second
            // later, keeping the spinner visible for at least that long.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListView.refreshComplete();
                }
            }, 1000);

        }
    }

    private void initView(View view) {
        mListView = (XRecyclerView) view.findViewById(R.id.courses_listview);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mListView.setLayoutManager(layoutManager);
        mListView.addItemDecoration(new RecycleDecoration(getActivity(), 1));
        // 设置刷新样式
        mListView.setLoadingMoreProgressStyle(ProgressStyle.BallBeat);
        mListView.setRefreshProgressStyle(ProgressStyle.BallBeat);
        mListView.setPullRefreshEnabled(true);
        // Only pull-to-refresh is active; onLoadMore is left empty because the whole table is
        // loaded at once.
        mListView.setLoadingMoreEnabled(false);
        mContentLayout = (LinearLayout) view.findViewById(R.id.rl_layout);
        mBottomLayout = (LinearLayout) view.findViewById(R.id.ll_bottom_layout);
        mEmptyImage = (TextView) view.findViewById(R.id.emty_image);
        mLeftSelect = (TextView) view.findViewById(R.id.tv_left_select);
        mRightDelete = (TextView) view.findViewById(R.id.tv_right_delet);

        mListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Besides reloading, a refresh resets the activity's button to normal appearance
                // and hides the bottom bar, since the reload cleared every isShow flag.
                initData(true);
                mAdapter.notifyDataSetChanged();
                MyDownloadActivity activity = (MyDownloadActivity) getActivity();
                activity.updateDeleteIcon();
                mBottomLayout.setVisibility(View.GONE);
            }

            @Override
            public void onLoadMore() {

            }
        });

        mAdapter = new DownloadCompleteBaseAdapter(getActivity(), mData);
        mAdapter.setOnItemClickListener(new DownloadCompleteBaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, VideoInfo entity) {
                // Opens MyDownloadMoreActivity with the tapped row's record id converted to a
                // Long.
                MyDownloadMoreActivity.startActivity(getActivity(), Long.valueOf(entity.getId()));
            }
        });
        mListView.setAdapter(mAdapter);

        mRightDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isHas = false;
                // A selected row stands for its whole lesson, so each selected lesson id triggers
                // a full table scan that deletes every downloaded record and file with that id,
                // not only the row's own record.
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).getIsSelect().equals("1")) {
                        isHas = true;
                        String lessonid = mData.get(i).getLessonid();
                        lessonList.add(lessonid);
                        List<VideoInfo> videoInfo = DBHelper.getDBHelper().getVideoDao().loadAll();
                        for (VideoInfo list : videoInfo) {
                            if (list.getLessonid().equals(lessonid)) {
                                if (list.getDownloadState() == DownloadManager.STATE_DOWNLOADED) {
                                    DBHelper.getDBHelper().getVideoDao().delete(list);
                                    new File(list.getPath()).delete();
                                }

                            }
                        }
                    }
                }
                // Rows are removed in a second pass through an Iterator because removing inside
                // the index loop above would shift later entries and skip some.
                Iterator<VideoInfo> list = mData.iterator();
                while (list.hasNext()) {
                    VideoInfo info = list.next();
                    if (info.getIsSelect().equals("1")) {
                        list.remove();
                    }
                }
                // The toast and list refresh appear only if at least one row was selected; with
                // nothing selected the click has no effect.
                if (isHas) {
                    mAdapter.notifyDataSetChanged();
                    LToast.showToast("删除成功");
                    if (mData.size() == 0) {
                        mEmptyImage.setVisibility(View.VISIBLE);
                        mContentLayout.setVisibility(View.GONE);
                        MyDownloadActivity activity = (MyDownloadActivity) getActivity();
                        // An empty list leaves nothing to delete, so the host button returns to
                        // normal appearance.
                        activity.updateDeleteIcon();
                    }

                }

            }
        });

        mLeftSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label text tracks the toggle state: "全选" selects all rows, and any other
                // text clears the selection.
                if (mLeftSelect.getText().equals("全选")) {
                    mLeftSelect.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.select_image), null, null, null);
                    mLeftSelect.setText("取消全选");
                    getAllSelect(true);
                } else {
                    mLeftSelect.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.no_select_image), null, null, null);
                    mLeftSelect.setText("全选");
                    getAllSelect(false);
                }
            }
        });
    }

    /**
     * Sets isSelect to "1" or "0" on every row, the same flag the delete handler tests.
     */
    private void getAllSelect(boolean select) {
        for (int i = 0; i < mData.size(); i++) {
            if (select) {
                mData.get(i).setIsSelect("1");
            } else {
                mData.get(i).setIsSelect("0");
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Visibility of the bottom bar is set inside the loop, so with an empty list it is left as it
     * was.
     */
    public void showDelete(boolean show) {
        for (int i = 0; i < mData.size(); i++) {
            if (show) {
                mBottomLayout.setVisibility(View.VISIBLE);
                mData.get(i).setIsShow("1");
            } else {
                mBottomLayout.setVisibility(View.GONE);
                mData.get(i).setIsShow("0");
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    CommonProgressDialog progressDialog = null;

    @Override
    public void onResume() {
        super.onResume();
    }

    public CommonProgressDialog showProgressDialog() {
        // Any dialog already held is cancelled first, so at most one dialog is tracked by
        // progressDialog.
        if (progressDialog != null)
            progressDialog.cancel();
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
        MyDownloadActivity activity = (MyDownloadActivity) getActivity();
        if (activity != null) {
            // Reloads are skipped while the activity reports delete mode, which keeps the user's
            // current selection intact.
            if (tag.equals(TEG_DELETE) && !activity.isUpdate) {
                initData(false);
                mAdapter.notifyDataSetChanged();
            }
            if (tag.equals(TEG_DOWNLOAD) && !activity.isUpdate) {
                initData(false);
                mAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);

    }
}
