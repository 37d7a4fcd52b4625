/*
 * Sends signed requests through one shared AsyncHttpClient. get and post both resolve scheme and
 * host through Backend, add the session token and device fields to the caller's maps, compute a
 * sign and append it as the "sign" query parameter. They then either dispatch the request or, when
 * no network is available, show a toast and call the handler's onFailure with status 404. Signing
 * sorts the keys, joins URL-decoded values as k=v&k=v, and hashes the result with SHA1Util and
 * then MD5Util. makeSignUrl and URLRequest apply the same signing to a URL that is already a
 * string.
 */
package com.app.meiyuan.http;

import android.net.Uri;
import android.util.Log;

import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.config.Backend;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.MD5Util;
import com.app.meiyuan.util.NetworkUtils;
import com.app.meiyuan.util.SHA1Util;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HttpUtil {
    /**
     * A single client serves every request, so cancel stops requests started anywhere; the timeout
     * below is in milliseconds.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    static {
        client.setTimeout(30000);
    }

    public static AsyncHttpClient getClient() {
        return client;
    }

    public static void get(HttpRequestParam param, AsyncHttpResponseHandler responseHandler) {
        if (param != null) {
            Map<String, String> getparam = param.getGetParams();
            Uri.Builder b = new Uri.Builder();
            b.scheme(Backend.scheme(param.scheme));
            b.encodedAuthority(Backend.authority(param.host));
            b.encodedPath(param.path);
            if (getparam == null) {
                getparam = new HashMap<String, String>();
            }
            // A token or xg_device_token the caller supplied is kept, while com_version and
            // devicetype are always overwritten.
            if (!getparam.containsKey("token")) {
                getparam.put("token", AccountManager.getInstance().getSession());
            }
            if (!getparam.containsKey("xg_device_token")) {
                getparam.put("xg_device_token", BaseApplication.getInstance().getData("xg_device_token"));
            }
            // The version name loses its dots, e.g. "2.1.0" becomes "210".
            getparam.put("com_version", BaseApplication.getInstance().getVersionName().replace(".", ""));
            getparam.put("devicetype", "android");
            Set<String> set = getparam.keySet();
            for (String k : set) {
                b.appendQueryParameter(k, getparam.get(k));
            }
            // The sign covers exactly the query map just appended, including token and device
            // fields but not "sign" itself.
            String sign = getSign(getparam);
            b.appendQueryParameter("sign", sign);
            // 查询参数中含有会话token，不写入日志
            Log.e("tag", "http url=" + b.build().buildUpon().clearQuery().build());
            // Offline, the handler still gets a callback: onFailure with 404 and a null body, run
            // on the calling thread before this method returns.
            if(NetworkUtils.isNetworkAvailable(BaseApplication.getInstance().getApplicationContext())) {
                client.get(b.build().toString(), responseHandler);
            }else{
                LToast.showToast("网络不给力");
                responseHandler.onFailure(404,null ,null,new Throwable("网络不给力"));
            }
        }
    }

    public static void post(HttpRequestParam param, AsyncHttpResponseHandler responseHandler) {
        if (param != null) {
            Map<String, String> getparam = param.getGetParams();
            Map<String, Object> postparam = param.getPostParams();
            Map<String, Object> allparam = new HashMap<String, Object>();
            // On duplicate keys the post value replaces the query value in the merged map used for
            // signing.
            allparam.putAll(getparam);
            allparam.putAll(postparam);
            if (!allparam.containsKey("token")) {
                allparam.put("token", AccountManager.getInstance().getSession());
            }
            // The sign covers the query and post values plus token as they stand here.
            // xg_device_token, com_version and devicetype are added to postparam afterwards, so
            // they are sent but are not part of the signed map.
            String sign = getByteSign(allparam);
            Uri.Builder b = new Uri.Builder();
            b.scheme(Backend.scheme(param.scheme));
            b.encodedAuthority(Backend.authority(param.host));
            b.encodedPath(param.path);
            if (getparam != null) {
                Set<String> set = getparam.keySet();
                for (String k : set) {
                    b.appendQueryParameter(k, getparam.get(k));
                }
            }
            b.appendQueryParameter("sign", sign);
            RequestParams rp = new RequestParams();
            if (!postparam.containsKey("token")) {
                postparam.put("token", AccountManager.getInstance().getSession());
            }
            if (!postparam.containsKey("xg_device_token")) {
                postparam.put("xg_device_token", BaseApplication.getInstance().getData("xg_device_token"));
            }
            postparam.put("com_version", BaseApplication.getInstance().getVersionName().replace(".", ""));
            postparam.put("devicetype", "android");

            if (postparam != null && postparam.size() > 0) {
                Set<String> putkeys = postparam.keySet();
                for (String s : putkeys) {
                    Object o2 = postparam.get(s);
                    if(o2 instanceof File){
                        try {
                            // If the file cannot be opened, the trace is printed, that part is
                            // left out, and the request is still sent.
                            rp.put(s, (File)o2);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }else if(o2 instanceof InputStream){
                        rp.put(s, (InputStream)o2);
                    }else {
                        rp.put(s, o2);
                    }
                    // Logs every body field, with the token value replaced by "***".
                    Log.e(s, "token".equals(s) ? "***" : o2 + "");
                }
            }
            Log.e("url", b.build().buildUpon().clearQuery().build().toString());
            if(NetworkUtils.isNetworkAvailable(BaseApplication.getInstance().getApplicationContext())) {
                client.post(b.build().toString(), rp, responseHandler);
            }else{
                LToast.showToast("网络不给力");
                responseHandler.onFailure(404,null ,null,new Throwable("网络不给力"));
            }
        }

    }

    /**
     * Parses the query of orignurl and, if token is absent, appends it to the URL and adds it to
     * kvs, so the sign covers it. Then "&sign=" is appended. For example, query "a=1" with session
     * T is signed over "a=1&token=T".
     */
    public static String makeSignUrl(String orignurl) {
        String url = orignurl;
        Map<String, String> kvs = URLRequest(url);
        if (!kvs.containsKey("token")) {
            if (kvs.size() > 0) {
                url = url + "&";
            } else {
                url = url + "?";
            }
            url = url + "&token=" + AccountManager.getInstance().getSession();
            kvs.put("token", AccountManager.getInstance().getSession());
        }
        String finalurl = url;
        // After the block above kvs always contains token, so this is always true.
        if (kvs.size() > 0) {
            String sign = getSign(kvs);
            finalurl = url + "&sign=" + sign;
        }
        return finalurl;
    }

    /**
     * Sorts the keys and joins the URL-decoded values. For example {b="x%20y", a="1"} gives
     * "a=1&b=x y", which is SHA1-hashed and then MD5-hashed. Null values count as "". Decoding
     * throws IllegalArgumentException on input such as a stray "%"; in that case the raw value is
     * used, because orinval was set before the decode.
     */
    public static String getSign(Map<String, String> kvs) {
        Set<String> keyset = kvs.keySet();
        String[] sortKeys = new String[keyset.size()];
        keyset.toArray(sortKeys);
        Arrays.sort(sortKeys);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < sortKeys.length; i++) {
            String orinval = "";
            try {
                String val = kvs.get(sortKeys[i]);
                if (val == null) {
                    val = "";
                }
                orinval = val;
                orinval = URLDecoder.decode(val, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            sb.append(sortKeys[i]).append("=").append(orinval);
            if (i != (sortKeys.length - 1)) {
                sb.append("&");
            }

        }
        String s = sb.toString();
        String bytes = SHA1Util.encode(s);
        // Returns null when SHA1Util.encode returns null.
        String sign = null;
        if (bytes != null) {
            sign = MD5Util.encode(bytes);
        }
        return sign;
    }

    /**
     * Works the same as getSign, except that non-String values (File, InputStream, null) add
     * "key=" with an empty value, so file contents never affect the sign.
     */
    public static String getByteSign(Map<String, Object> kvs) {
        Set<String> keyset = kvs.keySet();
        String[] sortKeys = new String[keyset.size()];
        keyset.toArray(sortKeys);
        Arrays.sort(sortKeys);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < sortKeys.length; i++) {
            String orinval = "";
            try {
                Object o = kvs.get(sortKeys[i]);
                if (o instanceof String) {
                    orinval = (String) o;
                    orinval = URLDecoder.decode((String) kvs.get(sortKeys[i]), "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            sb.append(sortKeys[i]).append("=").append(orinval);
            if (i != (sortKeys.length - 1)) {
                sb.append("&");
            }

        }
        String s = sb.toString();
        String bytes = SHA1Util.encode(s);
        String sign = null;
        if (bytes != null) {
            sign = MD5Util.encode(bytes);
        }
        return sign;
    }

    /**
     * Returns the text between the first and second "?", e.g. "a?x=1?y" gives "x=1". Returns null
     * when there is no "?" or the trimmed URL has at most one character.
     */
    private static String TruncateUrlPage(String strURL) {
        String strAllParam = null;
        String[] arrSplit = null;
        strURL = strURL.trim();
        arrSplit = strURL.split("[?]");
        if (strURL.length() > 1) {
            if (arrSplit.length > 1) {
                if (arrSplit[1] != null) {
                    strAllParam = arrSplit[1];
                }
            }
        }
        return strAllParam;
    }

    /**
     * Splits the query on "&" and each pair on "=", keeping the first two pieces. "k=v=w" gives
     * k→v, and "flag" gives flag→"". A later duplicate key replaces an earlier one, and values
     * stay percent-encoded for getSign to decode.
     */
    public static Map<String, String> URLRequest(String URL) {
        Map<String, String> mapRequest = new HashMap<String, String>();
        String[] arrSplit = null;
        String strUrlParam = TruncateUrlPage(URL);
        if (strUrlParam == null) {
            return mapRequest;
        }
        //每个键值为一组
        arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = null;
            arrSplitEqual = strSplit.split("[=]");
            //解析出键值
            if (arrSplitEqual.length > 1) {
                //正确解析
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
            } else {
                if (arrSplitEqual[0] != "") {
                    //只有参数没有值，值记为空串
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;
    }

    public static void cancel(){
        if(client!=null){
            // Passing true asks running requests to be interrupted as well as dropping queued
            // ones.
            client.cancelAllRequests(true);
        }
    }
}
