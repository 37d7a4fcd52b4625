/*
 * Lets the request run first, then merges the response's Set-Cookie headers into a string set in
 * preferences. The set is keyed by cookie name, so the latest value for each name wins.
 */
package com.app.meiyuan.mvp.network.api.interceptor;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.config.PrefDefine;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Keeps the cookies a response sets, so AppendCookiesInterceptor can send them back. Only the
 * name=value part of each Set-Cookie is kept; a response setting no cookie changes nothing.
 */
public class SaveCookiesInterceptor implements Interceptor {
    /**
     * Preference key shared with AppendCookiesInterceptor; changing it on one side only means
     * saved cookies are never sent.
     */
    static final String COOKIES = "cookies";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> headers = response.headers("Set-Cookie");
        if (!headers.isEmpty()) {
            SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences(PrefDefine.PREF_FILE, Context.MODE_PRIVATE);
            // Copied into a new HashSet so the edits below never touch the set instance that the
            // preferences returned.
            Set<String> cookies = new HashSet<>(sp.getStringSet(COOKIES, new HashSet<String>()));
            for (String header : headers) {
                // "sid=abc; Path=/; HttpOnly" gives cookie "sid=abc" and name "sid"; the
                // attributes after the first ';' are dropped.
                String cookie = header.split(";")[0].trim();
                String name = cookie.split("=")[0];
                // A new value for a name replaces the old one.
                for (String old : new HashSet<>(cookies)) {
                    // The loop walks a copy, since removing from a set while iterating it throws
                    // ConcurrentModificationException. A stored "sid=old" is dropped here before
                    // "sid=abc" is added.
                    if (old.split("=")[0].equals(name)) {
                        cookies.remove(old);
                    }
                }
                cookies.add(cookie);
            }
            // apply() writes in the background, and the response is returned without waiting for
            // it.
            sp.edit().putStringSet(COOKIES, cookies).apply();
        }
        return response;
    }
}
