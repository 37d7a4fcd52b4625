/*
 * Holds the parts of a request URL plus two mutable parameter maps that HttpUtil reads: string
 * query values, and POST values that may be String, File or InputStream. Callers set scheme, host,
 * path and parameters, then pass the object to HttpUtil.get or HttpUtil.post. toString builds a
 * plain, unsigned URL from the raw fields.
 */
package com.app.meiyuan.http;

import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HttpRequestParam {
    public String scheme;
    public String host;
    public String path;
    /**
     * The getters return these live maps, so the fields HttpUtil adds (token, device values) are
     * written into this object and stay there if it is reused.
     */
    Map<String, String> getParams = new HashMap<>();
    Map<String, Object> postParams = new HashMap<>();
    public HttpRequestParam() {
    }

    public Map<String, String> getGetParams() {
        return getParams;
    }

    public Map<String, Object> getPostParams() {
        return postParams;
    }
    /**
     * putAll replaces existing entries that share a key.
     */
    public void addGetParams(Map<String, String> params){
        if(getParams == null){
            getParams = new HashMap<>();
        }
            getParams.putAll(params);
    }
    public void addPostParams(Map<String, Object> params){
        if(postParams == null){
            postParams = new HashMap<>();
        }
        postParams.putAll(params);
    }
    public void addGetParameter(String key,String val){
        if(getParams == null){
            getParams = new HashMap<>();
        }
        getParams.put(key,val);
    }
    public void addPostParameter(String key,String val){
        if(postParams == null){
            postParams = new HashMap<>();
        }
        postParams.put(key,val);
    }

    /**
     * HttpUtil.post tells File and InputStream values apart with instanceof and sends them as
     * multipart parts.
     */
    public void addPostParameter(String key, File val){
        if(postParams == null){
            postParams = new HashMap<>();
        }
        postParams.put(key,val);
    }
    public void addPostParameter(String key, InputStream val){
        if(postParams == null){
            postParams = new HashMap<>();
        }
        postParams.put(key,val);
    }
    @Override
    public String toString() {
        // Scheme and host are used as given, whereas HttpUtil maps them through Backend.scheme and
        // Backend.authority, so this string can differ from the URL actually requested.
        Uri.Builder b = new Uri.Builder();
        b.scheme(scheme);
        b.encodedAuthority(host);
        b.encodedPath(path);
        if (getParams != null) {
            Set<String> set = getParams.keySet();
            for (String k : set) {
                // appendQueryParameter percent-encodes each value, and HashMap iteration leaves
                // the parameter order unspecified.
                b.appendQueryParameter(k, getParams.get(k));
            }
        }
        Uri uri = b.build();
        return uri.toString();
    }
}
