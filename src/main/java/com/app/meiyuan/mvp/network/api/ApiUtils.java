/*
 * Builds the shared OkHttpClient: each request passes the logging, cookie-saving, cookie-appending
 * and common interceptors in that order, under fixed connect and read limits in seconds.
 */
package com.app.meiyuan.mvp.network.api;

import com.app.meiyuan.mvp.network.api.interceptor.AppendCookiesInterceptor;
import com.app.meiyuan.mvp.network.api.interceptor.CommonInterceptor;
import com.app.meiyuan.mvp.network.api.interceptor.SaveCookiesInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class ApiUtils {

    /**
     * Seconds allowed between reads of response data once connected.
     */
    private static final int READ_TIME_OUT = 20;
    /**
     * Seconds allowed to open the connection; the write timeout keeps OkHttp's default.
     */
    private static final int CONNECT_TIME_OUT = 15;

    public static OkHttpClient buildClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Bodies and headers carry passwords and cookies, so only request lines are logged
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Application interceptors see the request in the order added, so the logger records each
        // request before the cookie and common interceptors change it, and sees the response last,
        // after they have handled it.
        return new OkHttpClient.Builder().addInterceptor(httpLoggingInterceptor)
                                         .addInterceptor(new SaveCookiesInterceptor())
                                         .addInterceptor(new AppendCookiesInterceptor())
                                         .addInterceptor(new CommonInterceptor())
                                         .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
                                         .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
                                         .build();


    }

    public static OkHttpClient buildClientX() {
        return null;
    }
}
