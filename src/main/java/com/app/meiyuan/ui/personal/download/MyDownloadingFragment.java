/*
 * Shows the list of videos that are still downloading, or queued to download, and lets the user
 * pause or resume them all, select them and delete them. onCreateView reads the storage sizes,
 * builds the views and adapter in initView, and then fills mData in initData; initData relies on
 * the adapter already existing. mData is built from two sources: database records that are not
 * finished, and the videos passed in the arguments or later through an EventBus event that have no
 * database record yet. The adapter reports progress through mOnUpdataCallback, which reloads mData
 * from the database, and reports stops through mOnStopCallback, which re-syncs the pause-all
 * button. The hosting activity turns delete mode on and off through showDelete.
 */
package com.app.meiyuan.ui.personal.download;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.adapter.DownloadAdapter;
import com.app.meiyuan.base.BaseFragment;
import com.app.meiyuan.bean.LessonDetailObject;
import com.app.meiyuan.bean.VideoInfo;
import com.app.meiyuan.dowload.DownloadManager;
import com.app.meiyuan.util.DBHelper;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.SDCardPressUtils;
import com.app.meiyuan.util.UIUtils;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyDownloadingFragment extends BaseFragment {

    private ListView mListView;
    private TextView mEmptyImage;
    private TextView mLeftSelect, mRightDelete;
    private LinearLayout mContentLayout;
    private RelativeLayout mProgressbarLayout;
    /**
     * Backing list handed to the adapter; it is always cleared and refilled in place, so the
     * adapter keeps seeing the same list object.
     */
    private ArrayList<VideoInfo> mData = new ArrayList<VideoInfo>();
    /**
     * Videos from the fragment arguments or the latest EventBus event; those without a database
     * record become new list rows in initData.
     */
    private ArrayList<LessonDetailObject.DataEntity.SectioinEntity.VideosEntity> mVideoInfo;
    private ArrayList<LessonDetailObject.DataEntity.SectioinEntity.VideosEntity.VideoInfoEntity> mloadurl = new ArrayList<LessonDetailObject.DataEntity.SectioinEntity.VideosEntity.VideoInfoEntity>();
    private TextView tv_start, tv_pause, tv_count, tv_use;
    private DownloadAdapter mAdapter;
    private String total, ava;
    private ProgressBar mProgressbar;
    /**
     * Root directory from SDCardPressUtils whose entries initFile collects into list and files.
     */
    private File currentFile;
    private ArrayList<File> list = new ArrayList<File>();
    private File[] files;
    /**
     * True when the start button offers "全部开启" (resume all), false when it offers "全部暂停" (pause
     * all).
     */
    boolean isPause = false;
    private LinearLayout mBottomLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView; each created view registers once.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_download_list, null);
        // total and ava must be set before initView, because initView shows ava and passes both to
        // getProgress.
        total = SDCardPressUtils.getTotalSize(getActivity());
        ava = SDCardPressUtils.getAvailableSize(getActivity());

        initView(view);

        // Expects the arguments to carry a serializable ArrayList under "VIDEO_INFO"; a missing
        // key leaves mVideoInfo null, and initData then uses only database records.
        mVideoInfo = (ArrayList<LessonDetailObject.DataEntity.SectioinEntity.VideosEntity>) getArguments().getSerializable("VIDEO_INFO");
        mData.clear();
        initData();
        return view;
    }

    /**
     * ********************加载数据****************************
     */
    private void initData() {
        // Rebuilds mData from scratch; the adapter was created in initView, so this must run after
        // it.
        mData.clear();
        ArrayList<VideoInfo> infoList = (ArrayList<VideoInfo>) DBHelper.getDBHelper().getVideoDao().loadAll();
                if (infoList != null) {
            for (VideoInfo list : infoList) {
                // Keeps only records that are not finished and have a download URL, and resets
                // their select and show flags so no row starts checked or in delete mode.
                if (list.downloadState != DownloadManager.STATE_DOWNLOADED && !TextUtils.isEmpty(list.getDownloadUrl())) {
                    list.setIsSelect("0");
                    list.setIsShow("0");
                    mData.add(list);
                }
            }
        }
        if (mVideoInfo != null && mVideoInfo.size() > 0) {
            for (int i = 0; i < mVideoInfo.size(); i++) {
                // Looks up the database record by the video id; only videos with no record and a
                // non-empty source URL are added below, so a video that already has a record is
                // not listed twice.
                VideoInfo video = DBHelper.getDBHelper().getVideoDao().load(Long.parseLong(mVideoInfo.get(i).getCoursevideoid()));
                if (video == null && mVideoInfo.get(i)
                        .getVideo_info().getSourceurl() != null && !mVideoInfo.get(i)
                        .getVideo_info().getSourceurl().equals("")) {
                    // These rows exist only in mData; nothing here saves them to the database.
                    VideoInfo v = new VideoInfo();
                    v.setDownloadUrl(mVideoInfo.get(i).getVideo_info().getSourceurl());
                    v.setMuUrl(mVideoInfo.get(i).getVideo_info().getM3u8url());
                    v.setId(Long.parseLong(mVideoInfo.get(i).getCoursevideoid()));
                    v.setName(mVideoInfo.get(i).getVideo_info().getFilename());
                    v.setIconLessonUrl(mVideoInfo.get(i).getIconLessonUrl());
                    v.setLessonid(mVideoInfo.get(i).getLessonid());
                    v.setLessontitle(mVideoInfo.get(i).getLessontitle());
                    v.setTeacherName(mVideoInfo.get(i).getTeacherName());
                    v.setTeachericon(mVideoInfo.get(i).getTeachericon());
                    v.setEdittitle(mVideoInfo.get(i).getEditTitle());
                    v.setPrice(mVideoInfo.get(i).getPrice());
                    v.setUid(mVideoInfo.get(i).getTeacherUid());
                    v.setSale_price(mVideoInfo.get(i).getSale_price());
                    v.setMsize(mVideoInfo.get(i).getVideo_info().getVideo_size());
                    v.setDate(mVideoInfo.get(i).getVideo_info().getVideo_length());
                    v.setIsSelect("0");
                    v.setIsShow("0");
                    // Buy type "2" reads the string buyStatus, where "1" means a purchase is
                    // needed; any other buy type reads the integer buy_status, where 1 means the
                    // same.
                    if (TextUtils.equals("2", mVideoInfo.get(i).getBuyType())) {
                        //为2是新的单节购买
                        if (TextUtils.equals("1", mVideoInfo.get(i).getBuyStatus()))
                            v.setNeedBuy(true);
                        else
                            v.setNeedBuy(false);
                    } else {//显示老的
                        if (mVideoInfo.get(i).getBuy_status() == 1)
                            v.setNeedBuy(true);
                        else
                            v.setNeedBuy(false);
                    }
                    mData.add(v);
                }
            }
        }
        // Shows the empty text instead of the list when neither source yielded a row.
        if (mData.size() == 0) {
            mEmptyImage.setVisibility(View.VISIBLE);
            mContentLayout.setVisibility(View.GONE);
        } else {
            mEmptyImage.setVisibility(View.GONE);
            mContentLayout.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
    }

    /*****************************初始化控件*************************************/
    private void initView(View view) {
        mContentLayout = (LinearLayout) view.findViewById(R.id.rl_layout);
        mProgressbarLayout = (RelativeLayout) view.findViewById(R.id.rl_pb);
        mProgressbarLayout.setVisibility(View.VISIBLE);
        tv_pause = (TextView) view.findViewById(R.id.tv_pause);
        tv_start = (TextView) view.findViewById(R.id.tv_start);
        mEmptyImage = (TextView) view.findViewById(R.id.emty_image);
        tv_start.setVisibility(View.VISIBLE);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        // Drops every "B" from the available-size string, so a value such as "8.00GB" is shown as
        // "8.00G".
        tv_count.setText("剩余:" + ava.replace("B", ""));
        mProgressbar = (ProgressBar) view.findViewById(R.id.progressbar);
        mProgressbar.setMax(100);
        currentFile = SDCardPressUtils.getSdFile();

        // Runs after mProgressbar is set, because initFile starts the thread that fills the bar.
        initFile(currentFile);

        mBottomLayout = (LinearLayout) view.findViewById(R.id.ll_bottom_layout);
        mLeftSelect = (TextView) view.findViewById(R.id.tv_left_select);
        mRightDelete = (TextView) view.findViewById(R.id.tv_right_delet);
        mListView = (ListView) view.findViewById(R.id.courses_listview);
        // The adapter holds mData and both callbacks; startObserver here is paired with
        // stopObserver in onDestroyView.
        mAdapter = new DownloadAdapter(mData, getActivity(), mOnUpdataCallback, mOnStopCallback);
        mAdapter.startObserver();
        mListView.setAdapter(mAdapter);
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resume branch: startAllDownload(1) restarts the rows. The pause branch first
                // pauses all downloads in DownloadManager and then calls startAllDownload(2).
                if (isPause) {
                    tv_start.setText("全部暂停");
                    isPause = false;
                    mAdapter.startAllDownload(1);
                    mAdapter.notifyDataSetChanged();
                    tv_start.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.icon_down), null, null, null);
                } else {
                    DownloadManager.getInstance().pasueAllDownload();
                    tv_start.setText("全部开启");
                    isPause = true;
                    mAdapter.startAllDownload(2);
                    tv_start.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.pause_image), null, null, null);
                }
            }
        });
        tv_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        mRightDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first pass cancels each selected download, deletes its database row and
                // deletes its file when it has a path; rows are removed only in the second pass.
                int len = mData.size();
                boolean isHas = false;
                for (int i = 0; i < len; i++) {
                    if (mData.get(i).getIsSelect().equals("1")) {
                        isHas = true;
                        DownloadManager.getInstance().cancel(mData.get(i));
                        DBHelper.getDBHelper().getVideoDao().deleteByKey(mData.get(i).getId());
                        if (!TextUtils.isEmpty(mData.get(i).getPath()))
                            CommonUtil.deleteFile(mData.get(i).getPath());
                    }
                }
                // Removing through the iterator avoids the skipped items and bad indexes that
                // removing inside the indexed loop above would cause.
                for (Iterator<VideoInfo> list = mData.iterator(); list.hasNext(); ) {
                    VideoInfo info = list.next();
                    if (info.getIsSelect().equals("1")) list.remove();
                }
                // The sticky "delete" event and the toast are sent only when at least one row was
                // selected.
                if (isHas) {
                    LToast.showToast("删除成功");
                    EventBus.getDefault().postSticky("delete");
                }
                mAdapter.notifyDataSetChanged();
                if (mData.size() <= 0) {
                    mEmptyImage.setVisibility(View.VISIBLE);
                    mContentLayout.setVisibility(View.GONE);
                    mProgressbarLayout.setVisibility(View.GONE);
                    // Assumes the host activity is a MyDownloadActivity; it is told to update its
                    // delete icon once the list is empty.
                    MyDownloadActivity activity = (MyDownloadActivity) getActivity();
                    activity.updateDeleteIcon();
                }
            }
        });
        mLeftSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The button's own text holds the state: "全选" means nothing is selected yet, so a
               // click selects every row and changes the text to "取消全选".
               if (mLeftSelect.getText().equals("全选")) {
                   mLeftSelect.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.select_image), null, null, null);
                   mLeftSelect.setText("取消全选");
                   getAllSelect(true);
               } else {
                   mLeftSelect.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.no_select), null, null, null);
                   mLeftSelect.setText("全选");
                   getAllSelect(false);
               }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initFile(File currentFile) {
        if (currentFile != null) {
            files = currentFile.listFiles();
            // Both directories and plain files end up in list, so it holds every entry of the
            // directory, and it stays empty when listFiles returns null.
            if (list != null) list.clear();
            if (files != null) {
                for (File f : files) {
                    if (f.isDirectory()) {
                        list.add(f);
                    } else {
                        list.add(f);
                    }
                }
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The bar shows the used share of storage; for example, total "32G" with ava "8G"
                // gives 75.
                mProgressbar.setProgress(getProgress(total, ava));
            }
        }).start();
    }

    /**
     * Parses the number before "G" in total and reads used in gigabytes, dividing "M" values by
     * 1024, then returns 100 minus the percent it makes of total. For example, "512M" against
     * "32G" gives 0.5/32*100 = 1.56, cast to 1, so the result is 99. A value with neither unit
     * counts as 0, so the result is 100.
     */
    private int getProgress(String total, String used) {
        String arr[] = total.split("G");
        double totals, tmpused;
        String tmpArr[];

        if (used.contains("G")) {
            tmpArr = used.split("G");
            tmpused = Double.parseDouble(tmpArr[0]);
        } else if (used.contains("M")) {
            tmpArr = used.split("M");
            tmpused = Double.parseDouble(tmpArr[0]) / 1024;
        } else {
            tmpused = 0;
        }
        totals = Double.parseDouble(arr[0]);
        return 100 - (int) (tmpused / totals * 100);
    }

    /**
     * Turns delete mode on or off. Every row's isShow flag is set to "1" or "0" and the bottom bar
     * is shown or hidden. Turning it on pauses every download, and turning it off restarts them
     * all. With no rows, only the bottom bar changes.
     */
    public void showDelete(boolean state) {
        if (mData != null && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                if (state) {
                    mBottomLayout.setVisibility(View.VISIBLE);
                    mData.get(i).setIsShow("1");
                } else {
                    mBottomLayout.setVisibility(View.GONE);
                    mData.get(i).setIsShow("0");
                }
            }
            if (state) {
                DownloadManager.getInstance().pasueAllDownload();
                tv_start.setText("全部开启");
                isPause = true;
                mAdapter.startAllDownload(2);
                tv_start.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.pause_image), null, null, null);
            } else {
                tv_start.setText("全部暂停");
                isPause = false;
                mAdapter.startAllDownload(1);
                mAdapter.notifyDataSetChanged();
                tv_start.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.icon_down), null, null, null);
            }

            mAdapter.notifyDataSetChanged();
        } else {
            if (state) {
                mBottomLayout.setVisibility(View.VISIBLE);
            } else {
                mBottomLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Marks every row selected ("1") or not ("0"); with no rows nothing changes, and the adapter
     * is not refreshed.
     */
    private void getAllSelect(boolean isSelect) {
        if (mData != null && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                if (isSelect) {
                    mData.get(i).setIsSelect("1");
                } else {
                    mData.get(i).setIsSelect("0");
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * isPauseAll is overwritten for each record, so the button follows the state of the last
     * record loadAll returns. With a null result the button is left as it was.
     */
    public void getAllDownState() {
        ArrayList<VideoInfo> infoList = (ArrayList<VideoInfo>) DBHelper.getDBHelper().getVideoDao().loadAll();
        boolean isPauseAll = false;
        if (infoList != null) {
            for (VideoInfo list : infoList) {
                if (list.downloadState == DownloadManager.STATE_PAUSED) {
                    isPauseAll = true;
                } else {
                    isPauseAll = false;
                }
            }
            if (isPauseAll) {
                tv_start.setText("全部开启");
                isPause = true;
                tv_start.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.pause_image), null, null, null);
            } else {
                tv_start.setText("全部暂停");
                isPause = false;
                tv_start.setCompoundDrawables(UIUtils.getDrawableLeft(R.drawable.icon_down), null, null, null);
            }
        }
    }

    /**
     * Called by the adapter when a download stops, so the pause-all button matches the stored
     * states.
     */
    public DownloadAdapter.onStopCallback mOnStopCallback = new DownloadAdapter.onStopCallback() {
        @Override
        public void Stop(VideoInfo info) {
            getAllDownState();
        }
    };

    /**
     * Reloads mData from the database with the same filter as initData. It does not reset the
     * select or show flags, and it does not re-add rows built from mVideoInfo that have no record.
     * Afterwards it posts a non-sticky "Download" event.
     */
    public DownloadAdapter.onUpdataCallback mOnUpdataCallback = new DownloadAdapter.onUpdataCallback() {
        @Override
        public void Updata(VideoInfo info) {
            mData.clear();
            ArrayList<VideoInfo> infoList = (ArrayList<VideoInfo>) DBHelper.getDBHelper().getVideoDao().loadAll();
            if (infoList != null) {
                for (VideoInfo list : infoList) {
                    if (list.downloadState != DownloadManager.STATE_DOWNLOADED && !TextUtils.isEmpty(list.getDownloadUrl())) {
                        mData.add(list);
                    }
                }
            }
            if (mData.size() == 0) {
                mEmptyImage.setVisibility(View.VISIBLE);
                mContentLayout.setVisibility(View.GONE);
                MyDownloadActivity activity = (MyDownloadActivity) getActivity();
                // getActivity can be null if the callback arrives after the fragment is detached,
                // hence the check.
                if (activity != null) activity.updateDeleteIcon();
            }
            mAdapter.notifyDataSetChanged();
            EventBus.getDefault().post("Download");
        }
    };

    /**
     * Receives a new list of videos to download through EventBus, replaces mVideoInfo and rebuilds
     * the rows.
     */
    @Subscribe
    public void onEvent(ArrayList<LessonDetailObject.DataEntity.SectioinEntity.VideosEntity> VideosDownLoadList) {
        mVideoInfo = VideosDownLoadList;
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, the next onCreateView would register the same object again, which EventBus
        // rejects with an exception.
        EventBus.getDefault().unregister(this);
        // The adapter stops watching the download manager with the view it fills.
        mAdapter.stopObserver();
    }

}
