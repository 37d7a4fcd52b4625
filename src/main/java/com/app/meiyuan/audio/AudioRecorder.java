package com.app.meiyuan.audio;

import android.media.MediaRecorder;
import android.util.Log;

import com.app.meiyuan.util.FileUtils;

import java.io.File;

/**
 * 录音到本地文件（AMR格式，和FileUtils.mergeAllAmrFiles合并的片段一致）。stop可能同时来自计时线程和界面线程，故加锁。
 * 每次ready()在FileUtils.getAudioPath()下新建一个以时间命名的.amr文件，start()开始录，stop()结束并释放。
 */
public class AudioRecorder implements RecordImp {

    private MediaRecorder mRecorder;
    private String mCurrentAudioPath;
    private boolean isRecording = false;

    @Override
    public void ready() {
        File dir = new File(FileUtils.getAudioPath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mCurrentAudioPath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setOutputFile(mCurrentAudioPath);
    }

    @Override
    public void start() {
        if (mRecorder == null) {
            return;
        }
        try {
            mRecorder.prepare();
            mRecorder.start();
            isRecording = true;
        } catch (Exception e) {
            Log.e("AudioRecorder", "start failed", e);
        }
    }

    @Override
    public synchronized void stop() {
        if (mRecorder == null) {
            return;
        }
        try {
            if (isRecording) {
                mRecorder.stop();
            }
        } catch (RuntimeException e) {
            // 录得太短时stop会抛异常，文件无效
            Log.e("AudioRecorder", "stop failed", e);
        }
        mRecorder.release();
        mRecorder = null;
        isRecording = false;
    }

    @Override
    public void deleteOldFile() {
        if (mCurrentAudioPath != null) {
            new File(mCurrentAudioPath).delete();
        }
    }

    @Override
    public synchronized double getAmplitude() {
        if (mRecorder == null || !isRecording) {
            return 0;
        }
        return mRecorder.getMaxAmplitude();
    }

    @Override
    public File getCurrentAudio() {
        return mCurrentAudioPath == null ? null : new File(mCurrentAudioPath);
    }

    @Override
    public String getAudioPath() {
        return mCurrentAudioPath;
    }

    @Override
    public void setCurrentAudioPath(String mCurrentAudioPath) {
        this.mCurrentAudioPath = mCurrentAudioPath;
    }
}
