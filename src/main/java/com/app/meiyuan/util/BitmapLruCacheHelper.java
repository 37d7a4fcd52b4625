package com.app.meiyuan.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * 图片内存缓存，按文件路径存取；文件被重写后调用removeBitmapFromMemCache让旧图失效
 */
public class BitmapLruCacheHelper {
    private static BitmapLruCacheHelper instance;
    private LruCache<String, Bitmap> mMemoryCache;

    private BitmapLruCacheHelper() {
        // 取可用内存的1/8作为缓存
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public static synchronized BitmapLruCacheHelper getInstance() {
        if (instance == null) {
            instance = new BitmapLruCacheHelper();
        }
        return instance;
    }

    public void removeBitmapFromMemCache(String key) {
        if (key != null) {
            mMemoryCache.remove(key);
        }
    }
}
