/*
 * Tracks video downloads as VideoInfo records stored through the DBHelper video DAO, and runs each
 * download as a DownloadTask on ThreadManager's single pool. mTaskMap maps record ids to their
 * tasks so that pause, cancel and the bulk stop methods can cancel them. DownloadTask chooses
 * between a full and a ranged HttpHelper request by comparing the file on disk with the stored
 * sizes. It then appends to the file at currentSize and saves progress after each chunk. State
 * changes and once-a-second speed reports go out to the registered DownloadObserver list.
 */
package com.app.meiyuan.dowload;

import android.text.TextUtils;
import android.util.Log;

import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.DownloadInfo;
import com.app.meiyuan.bean.VideoInfo;
import com.app.meiyuan.util.DBHelper;
import com.app.meiyuan.util.FileUtils;
import com.app.meiyuan.util.LogUtils;
import com.app.meiyuan.util.NetworkUtils;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载管理类
 */

public class DownloadManager {


    /**
     * The state codes are written into VideoInfo and saved by the DAO, so changing a value changes
     * the meaning of records already stored.
     */
    public static final int STATE_NONE = 0;// 未下载
    public static final int STATE_WAITING = 1;// 等待下载
    public static final int STATE_DOWNLOADING = 2;// 下载中
    public static final int STATE_PAUSED = 3;// 暂停下载
    public static final int STATE_DOWNLOADED = 4;// 下载完成
    public static final int STATE_ERROR = 5;// 下载错误


    private static DownloadManager instance;

    /**
     * Lazily creates one manager; the method is synchronized so that concurrent first calls still
     * create a single instance.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }

        return instance;
    }


    //下载信息的Map
    private Map<Long, DownloadInfo> mDownloadMap = new ConcurrentHashMap<Long, DownloadInfo>();

    //下载信息的监听者
    private List<DownloadObserver> mObservers = new ArrayList<DownloadObserver>();

    //task的Map
    private Map<Long, DownloadTask> mTaskMap = new ConcurrentHashMap<Long, DownloadTask>();




    /**
     * 注册观察者
     *
     * @param observer
     */

    public void registerObserver(DownloadObserver observer) {

        // The list is a plain ArrayList, so every access locks on it; the contains check keeps one
        // observer from being notified twice.
        synchronized (mObservers) {
            if (!mObservers.contains(observer)) {
                mObservers.add(observer);
            }
        }

    }

    /**
     * 取消注册
     *
     * @param observer
     */
    public void unRegisterObserver(DownloadObserver observer) {

        synchronized (mObservers) {
            if (mObservers.contains(observer)) {
                mObservers.remove(observer);
            }
        }

    }


    /**
     * 通知下载状况改变
     *
     * @param downloadInfo 文件的下载状况
     */

    public void notifyDownloadStateChanged(VideoInfo downloadInfo) {

        // Callbacks run on the caller's thread, often a download worker, while this lock is held.
        // Observers must not register or unregister from inside a callback, because the list would
        // change during this loop.
        synchronized (mObservers) {
            for (DownloadObserver observer : mObservers) {
                observer.onDownloadStateChanged(downloadInfo);
            }
        }

    }

    /**
     * 通知下载进度
     *
     * @param downloadInfo
     */
    public void notifyDownloadProgressed(VideoInfo downloadInfo, int speed) {

        // Progress calls come from the Timer thread that DownloadTask schedules, about once a
        // second.
        synchronized (mObservers) {
            for (DownloadObserver observer : mObservers) {
                observer.onDownloadProgressed(downloadInfo, speed);
            }
        }

    }

    /**
     * 下载
     *
     * @param videoInfo
     */
    public synchronized void download(VideoInfo videoInfo , List<Long> selectList,int from) {




        // Whether a stored record exists for this id decides between creating a new download and
        // resuming an old one.
        VideoInfo info = DBHelper.getDBHelper().getVideoDao().load(videoInfo.getId());

        //在数据库无下载信息则创建下载信息
        if (info == null) {
            // A new record is inserted as WAITING and reloaded, so the task works on the copy the
            // DAO returns.
            videoInfo.setDownloadState(STATE_WAITING);

            DBHelper.getDBHelper().getVideoDao().insert(videoInfo);

            info = DBHelper.getDBHelper().getVideoDao().load(videoInfo.getId());

            notifyDownloadStateChanged(info);

            DownloadTask task = new DownloadTask(info);

            mTaskMap.put(info.getId(), task);

            // The task stays in mTaskMap so that stopDownload can find and cancel it by id.
            ThreadManager.getSinglePool().execute(task);
        }

        //存在下载信息 则进行下载（如果没有下载完成）
        else {

            Log.e("i-----",""+from);
            // Only PAUSED records are started again. A waiting, running or finished record is left
            // alone, so a repeated call queues no second task.
            if (info.getDownloadState() == STATE_PAUSED) {
                if (selectList != null && selectList.size()>0) {
                    for (Long id:selectList) {
                        if (info.getId()==id) {
                        }
                    }
                }else {
                    // With no selection list, a paused record is queued again unless from is 2.
                    if (from!=2) {
                        info.setDownloadState(STATE_WAITING);

                        notifyDownloadStateChanged(info);


                        DownloadTask task = new DownloadTask(info);

                        mTaskMap.put(info.getId(), task);

                        ThreadManager.getSinglePool().execute(task);
                    }

                }

            }
        }
    }

    /**
     * 暂停下载
     *
     * @param info
     */
    public synchronized void pause(VideoInfo info) {

        // The task is cancelled first. The record is then reloaded and saved as PAUSED, so it
        // resumes from its stored size later; an id with no record is neither notified nor saved.
        stopDownload(info);

        info = DBHelper.getDBHelper().getVideoDao().load(info.getId());

        if (info != null) {
            info.setDownloadState(STATE_PAUSED);

            notifyDownloadStateChanged(info);

            DBHelper.getDBHelper().getVideoDao().update(info);
        }

    }

    /**
     * 取消下载
     *
     * @param info
     */
    public synchronized void cancel(VideoInfo info) {

        // Takes the same steps as pause: the record and the partial file are kept and the state
        // becomes PAUSED.
        stopDownload(info);
        info = DBHelper.getDBHelper().getVideoDao().load(info.getId());
        if (info != null) {
            info.setDownloadState(STATE_PAUSED);

            notifyDownloadStateChanged(info);

            DBHelper.getDBHelper().getVideoDao().update(info);
        }
    }

    /**
     * 打开文件
     *
     */
    public synchronized void open(VideoInfo appInfo) {

    }


    /**
     * The map entry is removed before cancelling; an id with no queued or running task does
     * nothing.
     */
    private void stopDownload(VideoInfo info) {

        DownloadTask task = mTaskMap.remove(info.getId());

        if (task != null) {
            ThreadManager.getSinglePool().cancel(task);
        }

    }

    /**
     * 停止下载所有任务
     */
    public void stopAllDownload() {
        //暂停所用的任务
        Set<Long> keySet = mTaskMap.keySet();
        // Tasks are cancelled through the pool but stay in mTaskMap; each task removes its own
        // entry when its run ends.
        for (Long aLong : keySet) {
            DownloadTask downloadTask = mTaskMap.get(aLong);
            ThreadManager.getSinglePool().cancel(downloadTask);

        }

        // Every record, finished ones included, is set to PAUSED and reported, but only in memory:
        // nothing is written back to the DAO.
        List<VideoInfo> videoInfoList = DBHelper.getDBHelper().getVideoDao().loadAll();
        for (int i=0;i<videoInfoList.size();i++) {
            videoInfoList.get(i).setDownloadState(STATE_PAUSED);
            notifyDownloadStateChanged(videoInfoList.get(i));
        }
    }



    /**
     * Only cancels tasks; no state is changed, reported or saved.
     */
    public void remAllDownload(){
        Set<Long> keySet = mTaskMap.keySet();
        for (Long aLong : keySet) {
            DownloadTask downloadTask = mTaskMap.get(aLong);
            ThreadManager.getSinglePool().cancel(downloadTask);

        }
    }
    public void pasueAllDownload(){
        Set<Long> keySet = mTaskMap.keySet();
        for (Long aLong : keySet) {
            DownloadTask downloadTask = mTaskMap.get(aLong);
            ThreadManager.getSinglePool().cancel(downloadTask);

        }

        List<VideoInfo> videoInfoList = DBHelper.getDBHelper().getVideoDao().loadAll();
        for (int i=0;i<videoInfoList.size();i++) {
            // Finished records keep DOWNLOADED; all others are set to PAUSED, reported and saved.
            if (videoInfoList.get(i).getDownloadState()!=STATE_DOWNLOADED) {
                videoInfoList.get(i).setDownloadState(STATE_PAUSED);
                notifyDownloadStateChanged(videoInfoList.get(i));
                DBHelper.getDBHelper().getVideoDao().update(videoInfoList.get(i));
            }

        }
    }
    /**
     * 获取下载信息
     *
     * @param appId
     * @return
     */
    public synchronized VideoInfo getDownloadInfo(long appId) {
        // Reads from the database on each call and returns null when no record has this id.
        return DBHelper.getDBHelper().getVideoDao().load(appId);
    }





    public interface DownloadObserver {


        void onDownloadStateChanged(VideoInfo info);

        /**
         * @param info  下载状态的info
         * @param speed 下载的速度
         */
        void onDownloadProgressed(VideoInfo info, int speed);
    }


    public static Timer timer = null;
    /**
     * One timer and task pair serves the whole manager; any task that starts or finishes cancels
     * whichever timer is current.
     */
    Timer mTimer;
    TimerTask mTimerTask;

    /**
     * A cancelled TimerTask cannot be scheduled again, so both fields are cleared and new ones are
     * built on the next start.
     */
    private void stopTimer() {
        // 停止计时器, 退出线程
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /*
     * 下载任务
     */
    public class DownloadTask implements Runnable {

        /**
         * The record this task changes, reports and saves after each chunk.
         */
        private VideoInfo info;

        public DownloadTask(VideoInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            // With no network the task is marked paused and removes itself from the task map.
            if (NetworkUtils.isNetworkAvailable(BaseApplication.getInstance().getApplicationContext())) {

                // The read loop runs only while this state stays DOWNLOADING, so another thread
                // can stop it by changing the state.
                info.setDownloadState(STATE_DOWNLOADING);
                notifyDownloadStateChanged(info);
                HttpHelper.HttpResult httpResult = null;
                // The path is stored on the record so that later encryption and DAO updates use
                // the same file.
                String path = FileUtils.getDownloadDir(info.getLessonid()) + info.getName() + ".mp4";
                info.setPath(path);

                File file = new File(path);
                // No file and no known size means a fresh full request, and the total size is
                // taken from the response length.
                if (!file.exists() && info.getVideoSize() == 0) {
                    info.setCurrentSize(0);
                    httpResult = HttpHelper.download(info.getDownloadUrl());
                    if (httpResult != null && httpResult.getFileLength() > 0) {
                        info.setVideoSize(httpResult.getFileLength());
                    }

                } else if (file.length() > info.getCurrentSize() && file.length() < info.getVideoSize()) {
                    // The file holds more than the record says, so the download resumes from the
                    // file length. For example, with file 6000, current 4096 and size 10000, it
                    // requests bytes 6000-9999 and sets current to 6000.
                    httpResult = HttpHelper.download(info.getDownloadUrl(), file.length(), info.getVideoSize() - 1);
                    info.setCurrentSize(file.length());

                } else if (file.length() == info.getCurrentSize() && file.length() < info.getVideoSize()) {
                    // The file matches the saved progress, so only the bytes from currentSize to
                    // the last byte are requested.
                    httpResult = HttpHelper.download(info.getDownloadUrl(), info.getCurrentSize(), info.getVideoSize() - 1);
                } else {
                    // In any other case the file is deleted and the download starts over. That
                    // covers a file shorter than currentSize, one already at or past videoSize, or
                    // an unknown size.
                    info.setCurrentSize(0);
                    file.delete();
                    httpResult = HttpHelper.download(info.getDownloadUrl());
                    if (httpResult != null && httpResult.getFileLength() > 0) {
                        info.setVideoSize(httpResult.getFileLength());
                    }

                }

                InputStream inputStream = null;

                if (httpResult != null && (inputStream = httpResult.getInputStream()) != null) {

                    RandomAccessFile fos = null;
                    try {
                        // Mode "rw" keeps existing bytes; seeking to currentSize appends at the
                        // resume point, or at offset 0 after a restart.
                        fos = new RandomAccessFile(new File(path), "rw");
                        fos.seek(info.getCurrentSize());
                        // The start size and start time let the timer work out the average speed
                        // of this run.
                        final long lastSize = info.getCurrentSize();
                        byte buffer[] = new byte[1024 * 4];
                        final long startTime = System.currentTimeMillis();
                        // A one-element array lets the anonymous TimerTask write the value from
                        // inside its body.
                        final int[] downloadSpeed = new int[1];

                        if (info.getDownloadState() == STATE_DOWNLOADING) {
                            // Any earlier timer is cancelled before a new one is made.
                            stopTimer();
                            if (mTimer == null) {
                                mTimer = new Timer();
                            }

                            if (mTimerTask == null) {
                                mTimerTask = new TimerTask() {

                                    @Override
                                    public void run() {

                                        // Here speed holds the elapsed whole seconds, raised to at
                                        // least 1 so the division is safe. For example, 20480
                                        // bytes in 4 s gives 5120 bytes per second.
                                        int speed = (int) ((System.currentTimeMillis() - startTime) / 1000);
                                        if (speed == 0)
                                            speed = 1;
                                        downloadSpeed[0] = ((int) info.getCurrentSize() - (int) lastSize) / speed;
                                        notifyDownloadProgressed(info, downloadSpeed[0]);
                                    }

                                };

                            }
                            if (mTimer != null && mTimerTask != null) {
                                // The first report runs at once, and later ones every 1000 ms on
                                // the Timer's own thread.
                                mTimer.schedule(mTimerTask, 0, 1000);
                            }

                        } else {
                            stopTimer();

                        }


                        int len = 0;
                        while ((len = inputStream.read(buffer)) != -1) {
                            // Stops early once another thread moves the state away from
                            // DOWNLOADING.
                            if (info.getDownloadState() != STATE_DOWNLOADING) {
                                break;
                            }
                            fos.write(buffer, 0, len);

                            // Progress is saved after every 4 KB chunk, so a restart resumes at
                            // the last written chunk.
                            info.setCurrentSize(info.getCurrentSize() + len);

                            DBHelper.getDBHelper().getVideoDao().update(info);
                        }
                    } catch (Exception e) {
                        LogUtils.e(e);

                        // A failed read or write leaves the download PAUSED. The completion check
                        // below still runs and reports again.
                        info.setDownloadState(STATE_PAUSED);

                        notifyDownloadStateChanged(info);

                    } finally {
                        // The timer is stopped and each stream is closed in its own try, so a
                        // failed close still lets the other one close.
                        stopTimer();
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                        try {
                            inputStream.close();
                        } catch (Exception e) {
                            LogUtils.e(e);
                        }
                    }

                    // The download is complete only when the written size equals the expected
                    // total.
                    if (info.getCurrentSize() == info.getVideoSize()) {

                        info.setDownloadState(STATE_DOWNLOADED);

                        notifyDownloadStateChanged(info);
                        // A record with a sale price that is neither empty nor "0.00" has its
                        // finished file passed to FileUtils.encrypt along with its id.
                        if (!TextUtils.isEmpty(info.getSale_price())&&!info.getSale_price().equals("0.00")) {
                            FileUtils.encrypt(info.getId(),info.getPath());
                        }
                    } else {
                        // A paused record stays paused. Otherwise the stream ended early, and the
                        // record is set to WAITING but is not queued again here.
                        if (info.getDownloadState() == STATE_PAUSED) {
                            notifyDownloadStateChanged(info);
                        } else {
                            info.setDownloadState(STATE_WAITING);
                            notifyDownloadStateChanged(info);
                        }
                    }

                    // The final state is saved for every outcome of the read.
                    DBHelper.getDBHelper().getVideoDao().update(info);

                } else {
                    // With no response or no stream, the state becomes PAUSED and is reported but
                    // not saved.
                    info.setDownloadState(STATE_PAUSED);

                    notifyDownloadStateChanged(info);
                }

                // The task removes its own map entry, so a later stopDownload for this id finds
                // nothing to cancel.
                mTaskMap.remove(info.getId());
            } else {
                // With no network the record is saved as PAUSED, so a later download call can
                // start it again.
                info.setDownloadState(STATE_PAUSED);

                notifyDownloadStateChanged(info);

                DBHelper.getDBHelper().getVideoDao().update(info);

                mTaskMap.remove(info.getId());
            }
        }
    }


}
