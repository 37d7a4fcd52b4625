package com.app.meiyuan.util;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the picture being corrected from one screen to the next: the list and detail screens add
 * the shown drawable and its url, the next screen reads them, and each screen clears them first.
 */
public class BitmapPersistence {
    private static BitmapPersistence instance;

    public List<Drawable> mDrawable = new ArrayList<>();
    public List<String> mDrawableUrl = new ArrayList<>();

    public static synchronized BitmapPersistence getInstance() {
        if (instance == null) {
            instance = new BitmapPersistence();
        }
        return instance;
    }
}
