package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for the Umeng share SDK (not served): a picture to share, by its URL. */
public class UMImage {
    private final String mUrl;

    public UMImage(Context context, String url) {
        mUrl = url;
    }
}
