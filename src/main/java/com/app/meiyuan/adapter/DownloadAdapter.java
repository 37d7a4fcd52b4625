/*
 * Drives the list of video download rows and keeps each row in step with the download manager.
 * getView binds a row through a ViewHolder. Its setData reads the stored state and progress from
 * the video database, asks the manager to download the item with the current id list and type, and
 * then paints the row. After startObserver registers the adapter, state and progress callbacks go
 * to refreshHolder, which repaints every recorded holder showing the same video id. Tapping a row
 * pauses or resumes that download, and a row reaching state 4 reports to the update callback and
 * posts an event.
 */
package com.app.meiyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.meiyuan.R;
import com.app.meiyuan.account.VideoDownloadEvent;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.VideoInfo;
import com.app.meiyuan.dowload.DownloadManager;
import com.app.meiyuan.util.DBHelper;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NetworkUtils;
import com.app.meiyuan.util.StringUtils;
import com.app.meiyuan.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements DownloadObserver so the manager can push changes into the visible rows. Every holder
 * handed out by getView is appended to mDisplayedHolders, so a recycled row's holder can be listed
 * more than once; refreshHolder repaints each matching entry.
 */
public class DownloadAdapter extends BaseAdapter implements
        DownloadManager.DownloadObserver {
    Context context;
    /**
     * The list actually shown: getCount and getItem read les, while mListInfo is only stored and
     * returned through its getter and setter.
     */
    ArrayList<VideoInfo> les;
    public LayoutInflater inflater;
    public List<VideoInfo> mListInfo = new ArrayList<VideoInfo>();
    private int position;
    private List<ViewHolder> mDisplayedHolders;
    /**
     * Ids of videos paused by a row tap. The list is passed to DownloadManager.download on every
     * bind and emptied by startAllDownload.
     */
    private List<Long> ids;
    private DownloadManager mDownloadManager;
    /**
     * Download type handed to DownloadManager.download on every bind; it stays 0 until
     * startAllDownload sets it.
     */
    private int TYPE = 0;
    private long start = 0;
    private long currt = 0;
    private boolean isStart = true;

    public DownloadAdapter(ArrayList<VideoInfo> mData, Context context, onUpdataCallback mOnUpdataCallback, onStopCallback mOnStopCallback) {
        les = mData;
        this.context = context;
        mDisplayedHolders = new ArrayList<ViewHolder>();
        ids = new ArrayList<Long>();
        this.mOnUpdataCallback = mOnUpdataCallback;
        this.mOnStopCallback = mOnStopCallback;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Stores the type for later binds and empties ids, so videos paused earlier are no longer in
     * the list given to the manager on the next setData.
     */
    public void startAllDownload(int type) {
        this.TYPE = type;
        //开始下载的时候就清空ids
        ids.clear();
    }

    public List<VideoInfo> getmListInfo() {
        return mListInfo;
    }

    public void setmListInfo(List<VideoInfo> mListInfo) {
        this.mListInfo = mListInfo;
    }


    /**
     * Pair with stopObserver: progress and state callbacks reach refreshHolder only while the
     * adapter is registered.
     */
    public void startObserver() {
        //注册下载观察者
        DownloadManager.getInstance().registerObserver(this);
    }

    public void stopObserver() {
        //反注册下载观察者
        DownloadManager.getInstance().unRegisterObserver(this);
    }


    @Override
    public int getCount() {
        return les.size();
    }

    @Override
    public Object getItem(int position) {
        return les.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * The holder of a recycled view comes back from the view's tag, which the ViewHolder
     * constructor sets. Every call rebinds the holder and records it for later refreshes.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        this.position = position;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(context);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setData(les.get(position));
        mDisplayedHolders.add(holder);
        return holder.getRootView();
    }

    @Override
    public void onDownloadStateChanged(VideoInfo info) {
        // A state change carries no speed, so 0 is passed as the speed.
        refreshHolder(info, 0);
    }

    @Override
    public void onDownloadProgressed(VideoInfo info, int spee) {
        refreshHolder(info, spee);
    }


    /**
     * Copies the list while holding its monitor, so refreshHolder loops over a fixed snapshot even
     * if more holders are added meanwhile.
     */
    public List<ViewHolder> getDisplayedHolders() {
        synchronized (mDisplayedHolders) {
            return new ArrayList<ViewHolder>(mDisplayedHolders);
        }
    }

    /**
     * Matches holders by video id. The new state is copied into the holder's data at once on the
     * calling thread, while the view repaint is handed to UIUtils.post. Example: a progress
     * callback for id 7 updates only the rows whose data has id 7.
     */
    public void refreshHolder(final VideoInfo info, final int spee) {
        List<ViewHolder> displays = getDisplayedHolders();
        for (int i = 0; i < displays.size(); i++) {
            final ViewHolder holder = displays.get(i);
            VideoInfo data = holder.getData();
            if (data != null && data.getId() == info.getId()) {
                data.setDownloadState(info.getDownloadState());
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        holder.refreshState(info, info.getDownloadState(), info.getProgress(), spee);
                    }
                });
            }
        }
    }

    /**
     * Updata is called from refreshState whenever a row is painted in state 4. Stop is called
     * after each tap that resumes or pauses a download.
     */
    public interface onUpdataCallback {
        public void Updata(VideoInfo info);
    }

    public onUpdataCallback mOnUpdataCallback;
    public onStopCallback mOnStopCallback;

    public interface onStopCallback {
        public void Stop(VideoInfo info);
    }

    /**
     * Owns one inflated row, the VideoInfo bound to it and the last state and progress it painted.
     * mState decides what a tap does.
     */
    public class ViewHolder {

        protected View mRootView;

        private ImageView check_lesson;//选中按钮
        private LinearLayout select_layout;//选中layout
        private RelativeLayout item_action;
        private TextView tv_catalog_download_size;//已下载大小
        private TextView action_txt;
        private ProgressBar progressbar;//进度条
        private TextView tv_catalog_title;//标题
        private TextView tv_catalog_size;//课程大小
        private TextView tv_catalog_state;//下载状态

        private VideoInfo mData;
        private LinearLayout ll_download_item;
        /**
         * Progress as a fraction: it is multiplied by 100 for the progress bar, whose maximum is
         * 100.
         */
        private float mProgress;
        private int mState;
        private Context context;

        /**
         * Instantiates a new view holder.
         */
        public ViewHolder(Context context) {
            // The tag lets getView recover this holder from a recycled convertView.
            mRootView = initView();
            mRootView.setTag(this);
            this.context = context;
        }

        public View initView() {
            View convertView = inflater.inflate(R.layout.item_download, null);
            ll_download_item = (LinearLayout) convertView.findViewById(R.id.ll_download_item);
            ll_download_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps act only when a network is available. Otherwise a toast is shown and
                    // the state is left unchanged.
                    if (NetworkUtils.isNetworkAvailable(BaseApplication.getInstance().getApplicationContext())) {
                        /** 点击时：暂停->继续下载，等待/下载中->暂停 */
                        if (mState == 3) {
                            // State 3 (paused): the download restarts with a null id list and type
                            // 0, and then the stop callback is told.
                            mDownloadManager.download(getData(), null, 0);
                            mOnStopCallback.Stop(getData());
                        } else if (mState == 1
                                || mState == 2) {
                            // States 1 and 2: the download is paused and its id is added to ids,
                            // so later binds pass it to the manager. Then the stop callback is
                            // told.
                            mDownloadManager.pause(getData());
                            ids.add(mData.getId());
                            mOnStopCallback.Stop(getData());
                        } else if (mState == 4) {

                        }
                    } else {
                        LToast.showToast("网络不给力");
                    }

                }
            });
            tv_catalog_title = (TextView) convertView.findViewById(R.id.tv_catalog_title);
            check_lesson = (ImageView) convertView.findViewById(R.id.check_lesson);
            select_layout = (LinearLayout) convertView.findViewById(R.id.select_layout);
            tv_catalog_size = (TextView) convertView.findViewById(R.id.tv_catalog_size);
            tv_catalog_download_size = (TextView) convertView.findViewById(R.id.tv_catalog_download_size);
            tv_catalog_state = (TextView) convertView.findViewById(R.id.tv_catalog_state);
            progressbar = (ProgressBar) convertView.findViewById(R.id.progressbars);
            // The maximum of 100 means the bar takes whole percentages, e.g. progress 0.37 is set
            // as 37.
            progressbar.setMax(100);
            return convertView;
        }

        public View getRootView() {
            return mRootView;
        }


        public VideoInfo getData() {
            return mData;
        }

        public void setData(VideoInfo data) {

            if (mDownloadManager == null) {
                mDownloadManager = DownloadManager.getInstance();
            }


            // 数据库中的数据
            VideoInfo downloadDb = DBHelper.getDBHelper().getVideoDao().load(data.getId());
            if (downloadDb != null) {
                // 从数据库中获取该下载的状态信息
                mState = downloadDb.getDownloadState();
                mProgress = downloadDb.getProgress();
            } else {
                // 不在数据库中时按等待处理
                mState = 1;
                mProgress = 0;
            }

            mData = data;

            // For example, a stored progress of 0.5 fills the bar to 50.
            progressbar.setProgress((int) (mProgress * 100));
            //设置标题
            tv_catalog_title.setText(mData.getEdittitle());
            //设置课程总大信息
            tv_catalog_size.setText("/ " + mData.getMsize() + "M");
            // The downloaded size starts as 0M. refreshState overwrites it once the info reports a
            // nonzero current size.
            tv_catalog_download_size.setText("0M" + "  /  " + mData.getMsize() + "M");

            // Only an isShow of exactly "1" shows the selection box. A null or any other value
            // hides it.
            if (mData.getIsShow() != null && mData.getIsShow().equals("1")) {
                select_layout.setVisibility(View.VISIBLE);
            } else {
                select_layout.setVisibility(View.GONE);
            }

            // Flips isSelect between "1" and "0". notifyDataSetChanged rebinds every row, which
            // redraws the check images and runs setData, and so the download call, again.
            select_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mData.getIsShow() != null) {
                        if (mData.getIsSelect().equals("1")) {

                            mData.setIsSelect("0");

                        } else {
                            mData.setIsSelect("1");
                        }
                    } else {
                        mData.setIsSelect("1");

                    }
                    notifyDataSetChanged();
                }
            });

            if (mData.getIsSelect().equals("1")) {
                check_lesson.setImageResource(R.drawable.select_image);
            } else {
                check_lesson.setImageResource(R.drawable.no_select);
            }


            // Every bind asks the manager to download this item with the current id list and type,
            // then paints the row from the state read above.
            mDownloadManager.download(mData, ids, TYPE);
            refreshState(mData, mState, mProgress, 0);
        }


        /**
         * Records the state and progress shown, so later taps act on them. The size label changes
         * only when the info reports a nonzero current size.
         */
        public void refreshState(final VideoInfo info, int state, float progress, final int spee) {

            mState = state;
            mProgress = progress;

            if (info.getCurrentSize() != 0) {
                //更新文件大小的size
                tv_catalog_download_size.setText(StringUtils.formatFileSize(info.getCurrentSize()).replace("MB", "M") + "" + "  /  " + mData.getMsize() + "M");
            }

            // 0/3：暂停，1：等待，2：下载中，4：下载完成
            switch (mState) {
                // In the paused and waiting states the progress bar is not touched and keeps the
                // value set in setData.
                case 0:
                case 3: {
                    tv_catalog_state.setText("暂停");
                    break;
                }
                // A finished download calls the update callback and posts a VideoDownloadEvent
                // with the file path and both stream URLs. It runs on every repaint in this state,
                // including each rebind, and leaves the state label unchanged.
                case 4: {
                    if (info != null) {
                        mOnUpdataCallback.Updata(info);
                        VideoDownloadEvent mDownloadMsg = new VideoDownloadEvent();
                        mDownloadMsg.setDownload(true);
                        mDownloadMsg.setVideoFilePath(info.getPath());
                        mDownloadMsg.setVideoMp4Url(info.getDownloadUrl());
                        mDownloadMsg.setVideoM3U8Url(info.getMuUrl());
                        EventBus.getDefault().post(mDownloadMsg);

                    }
                    break;
                }
                case 2: {
                    // For example, progress 0.42 gives 42 on the bar, and the label shows the
                    // speed formatted as a file size followed by "/s".
                    int percent = (int) (mProgress * 100);
                    progressbar.setProgress(percent);
                    tv_catalog_state.setText(StringUtils.formatFileSize(spee) + "/s");
                    break;
                }
                case 1: {
                    tv_catalog_state.setText("等待");
                    break;
                }
            }
        }
    }
}
