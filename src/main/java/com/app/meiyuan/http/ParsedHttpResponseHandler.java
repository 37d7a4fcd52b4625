/*
 * Parses a JSON body straight into the subclass's BaseObject subtype T and reports through two
 * overridable hooks: success when errno is 0, and failed otherwise. By default failed runs
 * ErrorResponseHandler when it gets a parsed object with nonzero errno. For empty or malformed
 * bodies and transport failures it shows a toast with the message instead.
 */
package com.app.meiyuan.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.bean.BaseObject;
import com.app.meiyuan.config.ErrorResponseHandler;
import com.app.meiyuan.util.LToast;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;

import org.apache.http.Header;

/**
 * HTTP返回数据为Json格式时，根据其字段信息自动解析成对应的Java Model
 */
public abstract class ParsedHttpResponseHandler<T extends BaseObject> extends AsyncHttpResponseHandler {
    private Class<T> type;

    @SuppressWarnings("unchecked")
    public ParsedHttpResponseHandler() {
        super();
        setCharset("UTF-8");// 默认为UTF8
        // T is read from the runtime class's direct superclass, so it must be a concrete type
        // argument, as in an anonymous subclass of ParsedHttpResponseHandler<Foo>. A raw subclass
        // fails this cast at construction.
        ParameterizedType superType = (ParameterizedType) getClass().getGenericSuperclass();
        this.type = (Class<T>) superType.getActualTypeArguments()[0];
    }
    
    /**
     * 返回请求成功且可以直接解析的对象
     *
     * @param obj
     */
    public void success(T obj) {
    }
    
    /**
     * HTTP请求异常或者返回数据有异常时的回调方法
     *
     * @param obj
     * @param message
     * @param responseString
     */
    public void failed(T obj, String message, String responseString) {
        // An override that still wants the toast or error handling must call super.failed.
        if (obj != null) {
            ErrorResponseHandler.handleError(obj.errno);
        } else {
            LToast.showToast(message);
        }
    }
    
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
        // A null body becomes empty bytes, so it reaches the "empty" failure branch rather than
        // throwing.
        if (responseBytes == null) {
            responseBytes = new byte[] {};
        }
        String responseString = "";
        try {
            responseString = new String(responseBytes, getCharset());
            if (responseString.startsWith("?")) {
                responseString = responseString.substring(1);
            }
        } catch (UnsupportedEncodingException e) {
        }
        if (TextUtils.isEmpty(responseString)) {
            failed(null, "返回数据为空", responseString);
        } else {
            T object;
            try {
                object = JSONObject.parseObject(responseString, type);
            } catch (JSONException e) {
                failed(null, "返回数据格式错误", responseString);
                return;
            }
            if (object.errno == 0) {
                success(object);
            } else {
                failed(object, "返回数据错错误：" + object.errno, responseString);
            }
        }
    }
    
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
        // The status code, body and throwable are dropped, so failed always gets a null object and
        // an empty responseString here.
        failed(null, "获取数据失败", "");
    }
    
}
