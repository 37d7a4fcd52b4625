/*
 * Resolves a local file for a remote audio clip. A saveAudio overload builds the expected cache
 * path from the clip's id, reports it at once if the file exists, and otherwise hands the URL to
 * downloadFile. downloadFile fetches the bytes through the shared HttpUtil client, writes them
 * under FileUtils.getAudioPath() as the id plus an extension, and reports the path or the failure
 * to the optional listener. Cache hits call back synchronously on the caller's thread; downloads
 * call back later from the HTTP response handler.
 */
package com.app.meiyuan.audio;

import android.util.Log;

import com.app.meiyuan.bean.FollowDrawDetailObject;
import com.app.meiyuan.bean.Pointcmt;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.util.FileUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.Header;

public class AudioDownloadHandler {

    /**
     * Comment audio is cached as talkid plus .amr, and a missing file triggers a download keyed by
     * the same talkid.
     */
    public static void saveAudio(Pointcmt.Data object,AudioDownloadHandler.OnAudioDownloadListener listener) throws Exception {
        File audio = new File(FileUtils.getAudioPath()+object.talkid+".amr");
        if (!audio.exists()){
            downloadFile(object.url.toString(),object.talkid, listener);
        }else {
            if (listener != null){
                listener.onSuccess(FileUtils.getAudioPath()+object.talkid+".amr");
            }
        }
    }

    /**
     * Lesson sounds are checked as the sound id plus .mp3, so the cache only finds files whose URL
     * led downloadFile to choose .mp3.
     */
    public static void saveAudio(FollowDrawDetailObject.DataBean.LessonDesc object, AudioDownloadHandler.OnAudioDownloadListener listener) throws Exception {
        File audio = new File(FileUtils.getAudioPath()+object.sound.getSoundid()+".mp3");
        if (!audio.exists()){
            downloadFile(object.sound.getSourceurl().toString(),object.sound.getSoundid(), listener);
        }else {
            if (listener != null){
                listener.onSuccess(FileUtils.getAudioPath()+object.sound.getSoundid()+".mp3");
            }
        }
    }

    public static void downloadFile(final String url, final String audioId, final OnAudioDownloadListener listener) throws Exception {
        Log.e("url", url);
        AsyncHttpClient client = new AsyncHttpClient();
        // BinaryHttpResponseHandler accepts only responses whose content type is in this list; any
        // other type arrives in onFailure.
        String[] allowedContentTypes = new String[] { "audio/amr", "audio/wav", "audio/mp1", "audio/mp3", "image/png", "image/jpeg" };
        HttpUtil.getClient().get(url, new BinaryHttpResponseHandler(allowedContentTypes) {

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] binaryData) {
                // The extension comes from the URL text. If the URL has neither ".amr" nor ".mp3",
                // the download is reported as a failure.
                String strName = null;
                // ".amr" is tested first, so a URL such as x.mp3?f=y.amr is saved with the .amr
                // extension.
                if (url.contains(".amr")){
                    strName = FileUtils.getAudioPath() + audioId + ".amr";
                }else if (url.contains(".mp3")){
                    strName = FileUtils.getAudioPath() + audioId + ".mp3";
                }else {
                    if (listener != null){
                        listener.onFailure(arg0, arg1, binaryData, new IOException("Unknown audio extension: " + url));
                    }
                    return;
                }
                File file = new File(strName);
                try {
                    // The existing file is deleted and recreated, so the new bytes replace it
                    // entirely.
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                    OutputStream stream = new FileOutputStream(file);
                    stream.write(binaryData);
                    stream.close();
                    if (listener != null){
                        listener.onSuccess(strName);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                Log.e("onFailure", "onFailure" + arg3.getMessage());
                if (listener != null){
                    listener.onFailure(arg0,arg1,arg2,arg3);
                }
            }
        });
    }

    public interface OnAudioDownloadListener{
        void onSuccess(String audioPath);
        void onFailure(int arg0,Header[] arg1,byte[] arg2, Throwable arg3);
    }
}
