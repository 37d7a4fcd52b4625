/*
 * Holds one voice recording to upload: UploadFileObj plus a category, an upload URL, a playback
 * url and duration, and the spot it is tagged to. That spot is kept both as strings (total width
 * and height, tag x and y) and as a Pointcmt.Location. The fields from url onward are public, so
 * callers can bypass the accessors, and both routes reach the same storage.
 */
package com.app.meiyuan.mvp.framework.bean.upload;

import com.app.meiyuan.bean.Pointcmt;

public class VoiceObj extends UploadFileObj {

    /**
     * The two category values for voiceType; setVoiceType stores any string.
     */
    public static final String VOICE_MAIN_TYPE ="main_voice";
    public static final String VOICE_PART_TYPE ="part_voice";

    private String uploadUrl;
    private String voiceType;
    /**
     * These fields are public while uploadUrl and voiceType are private, so only the last two
     * require the accessors.
     */
    public String url;
    public String duration;
    /**
     * Sizes and tag coordinates are held as strings, so any caller doing arithmetic on them must
     * parse them, and nothing here checks that they are numbers.
     */
    public String totalW;
    public String totalH;
    public String tagX;
    public String tagY;
    public Pointcmt.Location location;

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getVoiceType() {
        return voiceType;
    }

    public void setVoiceType(String voiceType) {
        this.voiceType = voiceType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public Pointcmt.Location getLocation() {
        return location;
    }

    public void setLocation(Pointcmt.Location location) {
        this.location = location;
    }

    public String getTotalH() {
        return totalH;
    }

    public void setTotalH(String totalH) {
        this.totalH = totalH;
    }

    public String getTotalW() {
        return totalW;
    }

    public void setTotalW(String totalW) {
        this.totalW = totalW;
    }

    public String getTagY() {
        return tagY;
    }

    public void setTagY(String tagY) {
        this.tagY = tagY;
    }

    public String getTagX() {
        return tagX;
    }

    public void setTagX(String tagX) {
        this.tagX = tagX;
    }
}
