/*
 * Adds the stored cookies to every outgoing request. It reads them from the same preferences file
 * and key that SaveCookiesInterceptor writes to.
 */
package com.app.meiyuan.mvp.network.api.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.config.PrefDefine;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the cookies kept by SaveCookiesInterceptor in one Cookie header.
 */
public class AppendCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Read again on every request instead of being cached, so a cookie saved from one response
        // goes out on the next call.
        Set<String> cookies = BaseApplication.getInstance()
                .getSharedPreferences(PrefDefine.PREF_FILE, Context.MODE_PRIVATE)
                .getStringSet(SaveCookiesInterceptor.COOKIES, new HashSet<String>());
        Request request = chain.request();
        if (!cookies.isEmpty()) {
            // A stored set {"sid=abc", "uid=7"} gives "sid=abc; uid=7", with the order following
            // the HashSet. header() replaces any Cookie header the request already had; with
            // nothing stored the request goes out unchanged.
            request = request.newBuilder().header("Cookie", TextUtils.join("; ", cookies)).build();
        }
        return chain.proceed(request);
    }
}
