/*
 * Keeps the signed-in session token, user id and user profile in one process-wide instance, and
 * mirrors them into the private "the_pref" preferences so init can restore a login on the next
 * start. A login sets the fields in memory, binds push and starts a two-step fetch: the profile
 * request, then, on a successful reply, a teacher-status request. Every outcome of that second
 * request passes the profile to setUserData, which stores it and posts AccountObtainEvent. Session
 * and uid are written to preferences only after a profile reply with errno 0 and data. logout and
 * timeOut both clear memory and the stored keys, but only logout posts events and refreshes VIP
 * info.
 */
package com.app.meiyuan.base;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.account.AccountObtainEvent;
import com.app.meiyuan.account.LoginOutEvent;
import com.app.meiyuan.account.RefreshHomeEvent;
import com.app.meiyuan.account.clearCookiesEvent;
import com.app.meiyuan.bean.UserInfoObject;
import com.app.meiyuan.bean.UserInfoObject.UserInfoContent;
import com.app.meiyuan.config.ErrorResponseHandler;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.mvp.framework.base.VipInfoManager;
import com.app.meiyuan.push.PushManager;
import com.app.meiyuan.push.PushRedDotObject;
import com.app.meiyuan.ui.login.LoginActivity;
import com.app.meiyuan.util.LToast;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

/**
 * Account Manager
 */
public class AccountManager {
    private static final String UID = "uid";
    private static final String SESSION = "session";
    private String session;
    private String userid = "";
    /**
     * Gates getUserId, getSession and getUserData, so stale field values stay hidden while logged
     * out.
     */
    private boolean isLogin = false;
    private UserInfoContent userdata;
    private static final String USERDATA = "userdata";

    public String getUserId() {
        return isLogin ? userid : "";
    }

    /**
     * The profile is saved as a Java-serialized object, Base64-encoded with DEFAULT flags, under
     * USERDATA using a synchronous commit. A null profile clears the in-memory copy but leaves the
     * stored copy in place; the event is still posted, carrying null.
     */
    public void setUserData(UserInfoContent userInfoContent) {
        userdata = userInfoContent;
        if (userdata != null) {
            ByteArrayOutputStream bOut = null;
            ObjectOutputStream objOut = null;
            try {
                bOut = new ByteArrayOutputStream();
                objOut = new ObjectOutputStream(bOut);
                objOut.writeObject(userdata);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (objOut != null) {
                SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("the_pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(USERDATA, Base64.encodeToString(bOut.toByteArray(), Base64.DEFAULT));
                editor.commit();
            }
        }
        EventBus.getDefault().post(new AccountObtainEvent(userInfoContent));
    }

    /**
     * Looks in memory first, then in preferences. If both are empty it starts a profile request
     * and returns null for this call, and the profile arrives later through AccountObtainEvent.
     * While logged out it returns null and sends nothing.
     */
    public UserInfoContent getUserData() {
        if (isLogin) {
            if (userdata == null) {
                readUserDataFromPref();
            }
            if (userdata != null) {
                return userdata;
            } else {
                updateUserInfo(session, userid);
            }
        }
        return null;
    }

    /**
     * Reverses the encoding in setUserData. Decode or class errors are only printed, and anything
     * that is not a UserInfoContent is ignored, so userdata stays null in those cases.
     */
    private void readUserDataFromPref() {
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("the_pref", Context.MODE_PRIVATE);
        String userdataString = sp.getString(USERDATA, null);
        if (userdataString != null) {
            Object object = null;
            try {
                ByteArrayInputStream bIn = new ByteArrayInputStream(Base64.decode(userdataString, Base64.DEFAULT));
                ObjectInputStream objIn = new ObjectInputStream(bIn);
                object = objIn.readObject();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            if (object != null && object instanceof UserInfoContent) {
                userdata = (UserInfoContent) object;
            }
        }
    }

    public String getSession() {
        return isLogin ? session : "";
    }

    /**
     * The Holder idiom creates the instance lazily, on first use, through class initialization.
     */
    public static AccountManager getInstance() {
        return Holder.inst;
    }

    /**
     * A login is restored only when both session and uid are non-empty. The profile is not read
     * here; getUserData loads it from preferences on first request.
     */
    public void init(Context context) {
        SharedPreferences sp = context.getSharedPreferences("the_pref", Context.MODE_PRIVATE);
        String se = sp.getString(SESSION, "");
        String uid = sp.getString(UID, "");
        if (!TextUtils.isEmpty(se) && !TextUtils.isEmpty(uid)) {
            session = se;
            userid = uid;
            isLogin = true;
        }
    }

    /**
     * The fields are set before the requests start. sendUserInfoRequest reads the userid field,
     * and requestTeacherStatus reads getSession(), which returns "" unless isLogin is already
     * true. Nothing is persisted here; the profile reply handler does that.
     */
    public void login(Context context, String session, String uid) {
        isLogin = true;
        this.session = session;
        userid = uid;
        PushManager.getInstance().sendBindRequest(session, userid);
        updateUserInfo(session, userid);
        // 提醒更新VIP Info
        VipInfoManager.getInstance().updateVipInfo();
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void logout(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
        // This must run before the fields are cleared, because logOutAction reads the profile
        // through getUserData, which returns null once isLogin is false.
        logOutAction();
        isLogin = false;
        session = null;
        userid = null;
        userdata = null;

        SharedPreferences sp = context.getSharedPreferences("the_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(SESSION);
        editor.remove(UID);
        editor.remove(USERDATA);
        editor.apply();

        // Sticky posts also reach subscribers that register after logout, such as screens created
        // later.
        EventBus.getDefault().postSticky(new LoginOutEvent());
        EventBus.getDefault().postSticky(new clearCookiesEvent("clear"));
        EventBus.getDefault().postSticky(new RefreshHomeEvent(true));

        VipInfoManager.getInstance().updateVipInfo();
    }


    /**
     * Clears the same state and keys as logout, but posts no events and does not refresh VIP info.
     */
    public void timeOut(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
        logOutAction();
        isLogin = false;
        session = null;
        userid = null;
        userdata = null;


        SharedPreferences sp = context.getSharedPreferences("the_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(SESSION);
        editor.remove(UID);
        editor.remove(USERDATA);
        editor.apply();
    }

    /**
     * The push red-dot data is cleared, and PushRedDotObject posted, only when a profile is
     * available in memory or in preferences. Otherwise getUserData starts a profile request and
     * nothing is cleared.
     */
    public void logOutAction() {
        if (AccountManager.getInstance().getUserData() != null) {
            if ((AccountManager.getInstance().getUserData().featureflag & 1) == 1 && AccountManager.getInstance().getUserData().role_type != 2) {
                //老师
            } else {
                if (AccountManager.getInstance().getUserData().role_type == 2) {
                    //助教
                } else if (AccountManager.getInstance().getUserData().ukind == 1) {
                } else {
                    if (AccountManager.getInstance().getUserData().ukind_verify == 1) {

                    } else {
                    }
                }
            }

            BaseApplication.getInstance().setData("pushRedNumObject", null);
            EventBus.getDefault().post(new PushRedDotObject(true));
        }
    }

    public void gotoLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    private AccountManager() {
    }

    /**
     * This is the only path into the profile fetch; the reply goes to userInfoHttpHandler.
     */
    public void updateUserInfo(String session, String uid) {
        sendUserInfoRequest(session, userid);
    }

    /**
     * One handler instance is shared by every profile request. An empty body or unparseable JSON
     * is ignored, and a non-zero errno goes to ErrorResponseHandler.
     */
    private AsyncHttpResponseHandler userInfoHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (!TextUtils.isEmpty(responseString)) {


                UserInfoObject simpleStatusObject = null;
                try {
                    simpleStatusObject = JSONObject.parseObject(responseString, UserInfoObject.class);
                } catch (JSONException e) {
                }
                if (simpleStatusObject != null) {
                    if (simpleStatusObject.errno != 0) {
                        ErrorResponseHandler.handleError(simpleStatusObject.errno);
                    } else {
                        if (simpleStatusObject.data != null) {
                            // Preferences are taken from the current top activity, so an activity
                            // must be on top when the reply arrives. The values stored are the
                            // session and userid fields at reply time, which confirms the login on
                            // disk.
                            SharedPreferences sp = AppManager.getInstance().getTopActivity().getSharedPreferences("the_pref", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString(SESSION, session);
                            editor.putString(UID, userid);
                            editor.apply();
                            // The raw reply is cached in application data under "correct_count"
                            // for readers elsewhere.
                            BaseApplication.getInstance().setData("correct_count", responseString);
                            // The profile is not stored yet; the teacher-status step decides
                            // featureflag first and then calls setUserData.
                            requestTeacherStatus(simpleStatusObject.data);
                        } else {
                            LToast.showDebugToast("获取用户信息失败。");
                        }
                    }
                }
            }
        }
    };

    private static class Holder {
        public static final AccountManager inst = new AccountManager();
    }

    /**
     * Sends a GET to the user info path with its query parameters. The reply is handled
     * asynchronously by the shared userInfoHttpHandler.
     */
    private void sendUserInfoRequest(String se_id, String uid) {
        HttpRequestParam httpRequestParam = new HttpRequestParam();
        httpRequestParam.scheme = "https";
        httpRequestParam.host = "api.service.example";
        httpRequestParam.path = "/v2_3_7/user/get_info";
        httpRequestParam.addGetParameter("uid", uid);
        httpRequestParam.addGetParameter("se_id", uid);
        httpRequestParam.addGetParameter("token", se_id);
        HttpUtil.get(httpRequestParam, userInfoHttpHandler);
    }

    /**
     * The request carries only the session token. Whether it fails or succeeds, the given profile
     * always ends up in setUserData, so AccountObtainEvent fires exactly once per completed
     * profile fetch.
     */
    public void requestTeacherStatus(final UserInfoContent userInfoContent) {
        HttpRequestParam httpRequestParam = new HttpRequestParam();
        httpRequestParam.scheme = "https";
        httpRequestParam.host = "api.service.example";
        httpRequestParam.path = "/v2_3_3/dk/is_teacher";
        httpRequestParam.addGetParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.get(httpRequestParam, new BaseTextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                AccountManager.getInstance().setUserData(userInfoContent);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                JSONObject statusJson = null;
                try {
                    statusJson = JSONObject.parseObject(responseString);
                } catch (JSONException e) {
                }

                // String.valueOf lets both a numeric 0 and the string "0" match. A missing errno
                // becomes "null", and so does a body that fails to parse, so both fall to the else
                // branch.
                if (statusJson != null && "0".equals(String.valueOf(statusJson.get("errno")))) {
                    UserInfoContent userInfoContent1 = new UserInfoContent();
                    userInfoContent1.featureflag = 1;
                    // The whole field is replaced, not OR-ed: a featureflag of 2 becomes 1. That
                    // sets bit 0, which logOutAction tests with "& 1".
                    userInfoContent.featureflag = 1;
                    AccountManager.getInstance().setUserData(userInfoContent);
                } else {
                    // A non-zero errno keeps the profile's featureflag exactly as the server sent
                    // it.
                    AccountManager.getInstance().setUserData(userInfoContent);

                }
            }
        });

    }

}
