/*
 * Decodes a response body to text, parses it as a BaseObject envelope, and passes the text to the
 * subclass's String-based onSuccess only when errno is 0. Every other outcome ends in the
 * String-based onFailure with the decoded body: an empty body, a parse exception or a null parse
 * first shows a toast, and a nonzero errno first runs ErrorResponseHandler. Transport failures
 * arriving at the byte-level onFailure are decoded and forwarded the same way. Subclasses
 * therefore implement only the two String callbacks.
 */
package com.app.meiyuan.http;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.bean.BaseObject;
import com.app.meiyuan.config.ErrorResponseHandler;
import com.app.meiyuan.util.LToast;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

public abstract class BaseTextHttpResponseHandler extends AsyncHttpResponseHandler {
    private static final String LOG_TAG = "BaseTextHttpResponseHandler";

    public BaseTextHttpResponseHandler() {
        // The default charset is UTF-8; getResponseString uses it for both success and failure
        // bodies.
        this("UTF-8");
    }

    public BaseTextHttpResponseHandler(String encoding) {
        setCharset(encoding);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
        // Decoding strips one leading "?". A null body gives null, which TextUtils.isEmpty treats
        // as empty, so it takes the final else branch.
        String s = getResponseString(responseBytes, getCharset());
        if (!TextUtils.isEmpty(s)) {
            BaseObject user = null;
            try {
                // Only errno is read from the parsed envelope; the subclass receives the full
                // string s, not this object.
                user = JSONObject.parseObject(s, BaseObject.class);
            } catch (JSONException e) {
                //数据解析不正确
                LToast.showToast("数据解析异常");
                onFailure(statusCode, headers, getResponseString(responseBytes, getCharset()), new Throwable("数据解析异常"));
                // The return is needed: user is still null after the catch and would otherwise
                // also hit the null branch and call onFailure a second time.
                return;
            }
            if (user == null) {
                //数据解析失败
                LToast.showToast("数据解析失败");
                onFailure(statusCode, headers, getResponseString(responseBytes, getCharset()), new Throwable("数据解析失败"));
            } else if (user.errno == 0) {
                //数据正确的
                onSuccess(statusCode, headers, s);
            } else {
                //数据存在问题
                ErrorResponseHandler.handleError(user.errno);
                // The Throwable message is the errno as text, e.g. errno 3 gives "3", so a
                // subclass can recover the code from the message.
                onFailure(statusCode, headers, getResponseString(responseBytes, getCharset()), new Throwable("" + user.errno));
            }
        } else {
            //数据解析失败
            LToast.showToast("数据解析失败");
            onFailure(statusCode, headers, getResponseString(responseBytes, getCharset()), new Throwable("数据解析失败"));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
        // Lets subclasses handle transport errors and envelope errors in one String-based
        // callback.
        onFailure(statusCode, headers, getResponseString(responseBytes, getCharset()), throwable);
    }

    public abstract void onSuccess(int statusCode, Header[] headers, String responseString);

    public abstract void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);

    /**
     * Returns null for null bytes or an unsupported charset name, otherwise the decoded text
     * without one leading "?". For example "?{...}" becomes "{...}", and only the first "?" is
     * removed.
     */
    public static String getResponseString(byte[] stringBytes, String charset) {
        try {
            String toReturn = (stringBytes == null) ? null : new String(stringBytes, charset);
            if (toReturn != null && toReturn.startsWith("?")) {
                return toReturn.substring(1);
            }

            return toReturn;
        } catch (UnsupportedEncodingException e) {
            Log.e(LOG_TAG, "Encoding response into string failed", e);
            return null;
        }
    }

}
