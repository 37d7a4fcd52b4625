/*
 * Wraps a MediaRecorder in a ready, start, stop cycle: ready builds a fresh recorder and output
 * path, and start prepares and starts it. Stop, or any failure in start, releases the recorder and
 * clears the recording flag. The path of the latest file outlives the release, so getCurrentAudio,
 * getAudioPath and deleteOldFile still refer to it after stop.
 */
package com.app.meiyuan.audio;

import android.media.MediaRecorder;

import com.app.meiyuan.util.FileUtils;

import java.io.File;

/**
 * 录音: each ready() starts a new AMR file in the audio folder, start() records into it and
 * stop() ends it. The record buttons of the correction screens share one recorder.
 */
public class AudioRecorder implements RecordImp {
    private MediaRecorder mRecorder;
    private String mCurrentAudioPath;
    private boolean isRecording = false;

    @Override
    public void ready() {
        // The file name is the current time in milliseconds, so each ready() gets a new file, for
        // example 1500000000000.amr under the audio folder.
        mCurrentAudioPath = FileUtils.getAudioPath() + System.currentTimeMillis() + ".amr";
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setOutputFile(mCurrentAudioPath);
    }

    @Override
    public void start() {
        // start() before ready(), or after a failed start or a stop, does nothing, because the
        // recorder has already been released and set to null.
        if (mRecorder == null) {
            return;
        }
        try {
            mRecorder.prepare();
            mRecorder.start();
            isRecording = true;
        } catch (Exception e) {
            // no microphone or no permission: nothing is recorded
            e.printStackTrace();
            release();
        }
    }

    @Override
    public void stop() {
        // isRecording keeps MediaRecorder.stop from being called on a recorder that never started.
        // release still runs in every case.
        if (mRecorder != null && isRecording) {
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                // stopped right after start: the file holds no audio
                e.printStackTrace();
            }
        }
        release();
    }

    private void release() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        isRecording = false;
    }

    @Override
    public void deleteOldFile() {
        if (mCurrentAudioPath != null) {
            new File(mCurrentAudioPath).delete();
        }
    }

    /**
     * The loudest level since the last call, 0 when not recording.
     */
    @Override
    public double getAmplitude() {
        if (mRecorder != null && isRecording) {
            return mRecorder.getMaxAmplitude();
        }
        return 0;
    }

    @Override
    public File getCurrentAudio() {
        // Null until ready() or setCurrentAudioPath has given a path.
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
