/*
 * Handles the app's push-related server calls and link opening through one lazily created
 * instance. sendBindRequest posts the token and uid to the bind path and ignores the reply.
 * sendRedRequest, for a logged-in account only, fetches the counters, caches the raw JSON in the
 * application and posts a PushRedDotObject on EventBus. executePushJump opens a link as a VIEW
 * intent limited to this app's package.
 */
package com.app.meiyuan.push;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.RedNumObject;
import com.app.meiyuan.config.URLDefine;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.util.MsgNumUtil;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

/**
 * Binds the logged-in account to this device for push messages, fetches the unread counters
 * behind the red dots, and opens the page a message links to.
 */
public class PushManager {
    private static PushManager instance;

    private PushManager() {
    }

    public static PushManager getInstance() {
        // The instance is created on first use, and later calls return the same object.
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /**
     * The device token itself travels as xg_device_token with every request.
     */
    public void sendBindRequest(String token, String uid) {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = URLDefine.SCHEME;
        param.host = URLDefine.HOST;
        param.path = URLDefine.PUSH_BIND_PATH;
        param.addPostParameter("token", token);
        param.addPostParameter("uid", uid);
        // Both outcomes are ignored, so a failed bind is not retried here.
        HttpUtil.post(param, new BaseTextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    /**
     * Stores the counters as "pushRedNumObject", where the personal screens read them, and shows
     * the red dot while any counter is above 0.
     */
    public void sendRedRequest() {
        // Without a login no request is sent and no event is posted, so the red dot keeps its
        // current state.
        if (!AccountManager.getInstance().isLogin()) {
            return;
        }
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = URLDefine.SCHEME;
        param.host = URLDefine.HOST;
        param.path = URLDefine.RED_INFO_PATH;
        HttpUtil.get(param, new BaseTextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                RedNumObject object = JSONObject.parseObject(responseString, RedNumObject.class);
                // The cached value and the event change only when parsing gives an object with
                // errno 0 and non-null data; any other reply leaves the previous counters in
                // place.
                if (object != null && object.errno == 0 && object.data != null) {
                    BaseApplication.getInstance().setData("pushRedNumObject", responseString);
                    // isHide is true when the total from MsgNumUtil.getMsgCount is 0 or less; for
                    // example, a total of 3 posts false and the dot is shown.
                    EventBus.getDefault().post(new PushRedDotObject(MsgNumUtil.getMsgCount(object) <= 0));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    /**
     * Opens the app link (or web page) of a message.
     */
    public void executePushJump(Context context, String jump) {
        if (TextUtils.isEmpty(jump)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jump));
        // Limiting the intent to this package means only this app's own activities can handle the
        // link. If none matches, the exception is printed and nothing opens.
        intent.setPackage(context.getPackageName());
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
