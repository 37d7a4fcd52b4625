/*
 * Builds one Retrofit on first use and keeps it for the life of the process. Every API interface
 * made from it shares the base URL, the OkHttp client, Gson conversion and the RxJava call
 * adapter. Callers use the ready apiService or pass another interface to create().
 */
package com.app.meiyuan.mvp.network.api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 入口: one Retrofit on ServerURL.BASE_URL and the client from ApiUtils, answering
 * through Gson into RxJava Observables.
 */
public class HttpManager {
    /**
     * Null until the first getInstance call builds it.
     */
    private static HttpManager instance;

    private Retrofit retrofit;
    /**
     * Built once in the constructor from the same Retrofit as create() uses.
     */
    public ApiService apiService;

    private HttpManager() {
        retrofit = new Retrofit.Builder()
                .baseUrl(ServerURL.BASE_URL)
                .client(ApiUtils.buildClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * Synchronized so that two threads calling first at the same moment cannot build two Retrofit
     * instances.
     */
    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
