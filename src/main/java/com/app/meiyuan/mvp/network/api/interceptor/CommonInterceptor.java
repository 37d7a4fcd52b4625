/*
 * Rewrites each request it intercepts. For form bodies it signs the decoded, key-sorted fields
 * plus the session token. It then points the URL at the configured backend and appends version,
 * device type, push device token, sign and, when logged in, token query parameters. Method and
 * body pass through unchanged, and getByteSign is public static so other code can compute the same
 * signature.
 */
package com.app.meiyuan.mvp.network.api.interceptor;

import android.text.TextUtils;

import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.config.Backend;
import com.app.meiyuan.util.MD5Util;
import com.app.meiyuan.util.SHA1Util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request oldRequest = chain.request();

        String token = AccountManager.getInstance().getSession();

        // Stays empty for any body that is not a FormBody, such as a GET or multipart request, yet
        // the sign parameter is still appended.
        String sign = "";

        if (oldRequest.body() instanceof FormBody) {
            FormBody oldFormBody = (FormBody) oldRequest.body();
            Map<String, Object> paramsMap = new HashMap<>();

            for (int i = 0; i < oldFormBody.size(); i++) {
                // Names and values are read still percent-encoded. A repeated name keeps only its
                // last value, and a form field called token is replaced by the session token below
                // when one exists.
                paramsMap.put(oldFormBody.encodedName(i), oldFormBody.encodedValue(i));
            }

            if (!TextUtils.isEmpty(token)) {
                paramsMap.put("token", token);
            }
            sign = getByteSign(paramsMap);
        }

        // The scheme, host and port stay as given unless the backend setting points them at another server.
        HttpUrl.Builder authorizedUrlBuilder = oldRequest.url().newBuilder().scheme(Backend.scheme(oldRequest.url().scheme()))
                .host(Backend.host(oldRequest.url().host())).port(Backend.port(oldRequest.url().port()))
                .addQueryParameter("com_version", BaseApplication.getInstance().getVersionName().replace(".", ""))//App 版本号
                .addQueryParameter("devicetype", "android")//手机系统
                .addQueryParameter("xg_device_token", BaseApplication.getInstance().getData("xg_device_token"))//信鸽id
                .addQueryParameter("sign", sign);

        if (!TextUtils.isEmpty(token)) {
            authorizedUrlBuilder.addQueryParameter("token", token);//存在token就添加
        }

        Request newRequest = oldRequest.newBuilder()
                .method(oldRequest.method(), oldRequest.body())
                .url(authorizedUrlBuilder.build())
                .build();
        // 发送一个请求，等待请求的返回值
        return chain.proceed(newRequest);
    }

    /**
     * 返回表单签名
     */
    public static String getByteSign(Map<String, Object> kvs) {

        Set<String> keyset = kvs.keySet();
        String[] sortKeys = new String[keyset.size()];
        keyset.toArray(sortKeys);
        // Sorting makes the signature independent of form order and of HashMap iteration. For
        // example, fields b=2 and a=1 with token t give a=1&b=2&token=t.
        Arrays.sort(sortKeys);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < sortKeys.length; i++) {
            String orinval = "";
            try {
                Object o = kvs.get(sortKeys[i]);
                // Only String values are decoded and signed; any other value contributes an empty
                // string after its key.
                if (o instanceof String) {
                    orinval = URLDecoder.decode((String) kvs.get(sortKeys[i]), "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            sb.append(sortKeys[i]).append("=").append(orinval);
            if (i != sortKeys.length - 1) {
                sb.append("&");
            }
        }
        String s = sb.toString();
        String bytes = SHA1Util.encode(s);
        // The SHA1Util result is fed into MD5Util, and a null from SHA1Util yields a null sign.
        return bytes == null ? null : MD5Util.encode(bytes);
    }
}
