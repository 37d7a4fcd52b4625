/*
 * Groups items with their upload results: AudioStatus pairs a Pointcmt list with a map from each
 * Pointcmt to its result, and PhtotoStatus does the same for photos.
 */
package com.app.meiyuan.bean;

import java.util.ArrayList;
import java.util.HashMap;

public class CorrectElementStatus
{
    public static class AudioStatus
    {
        public ArrayList<Pointcmt> audios = new ArrayList<Pointcmt>();
        public HashMap<Pointcmt, AudioUploadResult> audioResults = new HashMap<Pointcmt, AudioUploadResult>();
    }

    public static class PhtotoStatus
    {
        public ArrayList<CorrectPhotoObject> photos = new ArrayList<CorrectPhotoObject>();
        /**
         * CorrectPhotoObject declares no equals or hashCode, so this map finds a result only for
         * the same photo instance; a new object with equal paths finds nothing.
         */
        public HashMap<CorrectPhotoObject, PhotoUploadResult> photoResults = new HashMap<CorrectPhotoObject, PhotoUploadResult>();
    }


}
