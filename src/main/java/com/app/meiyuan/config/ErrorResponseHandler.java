/*
 * Turns a numeric server error code into a client reaction: a toast message, a logout followed by
 * the login screen, or an EventBus event. For a logout, the account is cleared with the
 * application context, and the login screen is then opened from the current top activity. Codes
 * not listed match no case, so nothing happens for them.
 */
package com.app.meiyuan.config;

import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.AppManager;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.util.LToast;

import org.greenrobot.eventbus.EventBus;

/**
 * 错误码统一管理处理
 */

public class ErrorResponseHandler {
    public static void handleError(int errorCode) {
        switch (errorCode) {
            case 10020:
                LToast.showToast("手机号码格式错误");
                break;
            case 803://用户已存在或已绑定
                LToast.showToast("用户已存在或已绑定");
                break;
            // 806 and 807 fall through to the same "user does not exist" message.
            case 806:
            case 807:
                LToast.showToast("用户不存在");
                break;
            // 10003 and 10004 both log out and open login without any message; 10005 does the same
            // after first showing an expiry toast.
            case 10003:
                AccountManager.getInstance().logout(BaseApplication.getInstance().getApplicationContext());
                AccountManager.getInstance().gotoLogin(AppManager.getInstance().getTopActivity());
                break;
            case 10004:
                AccountManager.getInstance().logout(BaseApplication.getInstance().getApplicationContext());
                AccountManager.getInstance().gotoLogin(AppManager.getInstance().getTopActivity());
                break;
            case 10005:
                LToast.showToast("用户登陆过期，请重新登陆");
                AccountManager.getInstance().logout(BaseApplication.getInstance().getApplicationContext());
                AccountManager.getInstance().gotoLogin(AppManager.getInstance().getTopActivity());
                break;
            case 10006:
                // Posts a plain String rather than showing anything itself, so every EventBus
                // subscriber to String events receives "overtime" and must check its content.
                EventBus.getDefault().post("overtime");
                break;
            case 10007:
                LToast.showToast("用户未通过验证，请先提交验证");
                break;
            case 10010:
                LToast.showToast("超过用户一天最大发送短信次数");
                break;
            case 10011:
                LToast.showToast("短信发送间隔时间太短，请稍后重试");
                break;
            case 10013:
                LToast.showToast("验证码错误，请稍后重试");
                break;
            case 10014:
                LToast.showToast("验证码已过期，请重新获取");
                break;
            case 10030:
                LToast.showToast("图片验证码错误");
                break;

        }
    }
}
