/*
 * Tracks one audio upload: result holds one of four status codes, and talkid holds the uploaded
 * clip's id.
 */
package com.app.meiyuan.bean;

public class AudioUploadResult {
    public final static int AUDIO_STATUS_NONE = 7; //无音频
    public final static int AUDIO_STATUS_UPLOADED = 9; //音频已上传
    public final static int AUDIO_STATUS_UPLOADING = 8; //音频上传中
    public final static int AUDIO_STATUS_FAILED = 10; //音频上传失败

    /**
     * A new result starts at 7, meaning no audio, with talkid null.
     */
    public int result = AUDIO_STATUS_NONE;
    public String talkid = null;
}
