/*
 * Recorder contract that TalikRecordButton drives: ready and start on press, getAmplitude while
 * recording, stop on release, and deleteOldFile to discard a take.
 */
package com.app.meiyuan.audio;

import java.io.File;

/***
 * 本地存储录音
 *
 */
public interface RecordImp {

    public void deleteOldFile();

    public double getAmplitude();

    public void ready();

    public void start();

    public void stop();

    public File getCurrentAudio();

    public String getAudioPath();

    public void setCurrentAudioPath(String mCurrentAudioPath);
}
