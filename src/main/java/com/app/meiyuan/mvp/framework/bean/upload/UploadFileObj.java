/*
 * A plain mutable record: nothing here checks the type or state codes, so callers keep them
 * consistent. For example, an upload that failed twice would have state 3 and uploadTimes 2, and
 * only state 2 comes with an uploadId.
 */
package com.app.meiyuan.mvp.framework.bean.upload;

/**
 * A file of the correction waiting for upload. uploadType 0 is a picture (PictureObj), 1 a voice
 * (VoiceObj); state 0 not uploaded, 1 uploading, 2 uploaded (uploadId holds the server's id),
 * 3 failed, uploadTimes counting the failures.
 */
public class UploadFileObj {

    private String filePath;
    private int uploadType;
    private int state;
    /**
     * Starts at 0 and changes only through setUploadTimes.
     */
    private int uploadTimes;
    private String uploadId;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getUploadTimes() {
        return uploadTimes;
    }

    public void setUploadTimes(int uploadTimes) {
        this.uploadTimes = uploadTimes;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }
}
