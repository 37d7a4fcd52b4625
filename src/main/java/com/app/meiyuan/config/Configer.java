/*
 * Holds a debug switch and the fixed file paths of five search-history text files in the "meiyuan"
 * folder at the root of external storage. Each path is built once when the class is first loaded,
 * from Environment.getExternalStorageDirectory().
 */
package com.app.meiyuan.config;

import android.os.Environment;

/**
 * 客户端全域变量配置类
 */
public class Configer {
    /**
     * This is a compile-time constant, so callers that test it have the value inlined and must be
     * recompiled after it changes.
     */
    public static final boolean DEBUG = true;

    /**
     * 首页关键词搜索历史
     */
    public static final String SEARCH_CONCISE_CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() +
            "/meiyuan/SearchConciseKeyCache.txt";
    /**
     * 新朋友搜索历史
     */
    public static final String SEARCH_USER_CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() +
            "/meiyuan/SearchUserKeyCache.txt";
    /**
     * 通讯录搜索历史
     */
    public static final String SEARCH_FRIEND_CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() +
            "/meiyuan/SearchFriendKeyCache.txt";
    /**
     * 图货架搜索历史
     */
    public static final String SEARCH_PHOTO_STORE_CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() +
            "/meiyuan/SearchPhotoKeyCache.txt";
    /**
     * 关注和画花搜索历史
     */
    public static final String SEARCH_FOLLOW_DRAW_CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() +
            "/meiyuan/SearchFollowKeyCache.txt";
}
