/*
 * Wraps Umeng sign-in for Sina, QQ and Weixin behind one listener interface and reports each
 * platform as one of three short type strings. doOauth runs authorization, then getOauthInfo
 * fetches the profile and fills a SocialLoginInfo before ProxyOauthListener.onSuccess is called.
 * An error along either step becomes onError with the same type string. The single instance keeps
 * one UMShareAPI for every login.
 */
package com.app.meiyuan.social;

import android.content.Context;
import android.os.Bundle;

import com.app.meiyuan.base.AppManager;
import com.app.meiyuan.bean.SocialLoginInfo;
import com.app.meiyuan.util.LToast;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Set;

public class SocialTools {
    private static SocialTools inst = null;

    /**
     * These strings are what ProxyOauthListener and the ShareUtils listener receive. getSocialType
     * yields an empty string for any other platform.
     */
    public static final String SOCIAL_SINA = "weibo";
    public static final String SOCIAL_QQ = "qq";
    public static final String SOCIAL_WEIXIN = "weixin";

    public static SocialTools getInstance() {
        if (SocialTools.inst == null) {
            SocialTools.inst = new SocialTools();
        }
        return SocialTools.inst;
    }

    private SocialTools() {

    }

    /**
     * This initializer runs when the singleton is constructed, so the API object comes from
     * whichever activity was on top at the first getInstance call.
     */
    UMShareAPI mShareAPI = UMShareAPI.get(AppManager.getInstance().getTopActivity());

    public interface ProxyOauthListener {
        void onSuccess(SocialLoginInfo info, String type);

        void onError(Exception ex, String type);
    }

    public void doOauthWeibo(final Context context, final ProxyOauthListener listener) {
        final SHARE_MEDIA platform = SHARE_MEDIA.SINA;
        doOauth(context, platform, listener);
    }


    /**
     * When QQ is missing, only a toast appears and the listener is never called. The Weibo and
     * Weixin entries make no such check.
     */
    public void doOauthQQ(final Context context, final ProxyOauthListener listener) {

        if(mShareAPI.isInstall(AppManager.getInstance().getTopActivity(), SHARE_MEDIA.QQ)){
            final SHARE_MEDIA platform = SHARE_MEDIA.QQ;
            doOauth(context, platform, listener);
        }else {
            LToast.showToast("请安装");
        }
    }


    public void doOauthWeixin(final Context context, final ProxyOauthListener listener) {
        final SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
        doOauth(context, platform, listener);
    }


    /**
     * Two steps: authorization gives openid and unionid, then getOauthInfo fills in the profile
     * before the listener is called. A failed authorization goes to the listener's onError, and
     * onCancel does nothing.
     */
    public void doOauth(final Context context, final SHARE_MEDIA platform, final ProxyOauthListener listener) {
        mShareAPI.doOauthVerify(AppManager.getInstance().getTopActivity(), platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> data) {
                // A null map is the only path to the no-uid error. A map that lacks openid still
                // goes on to the profile step with a null id.
                if (data != null) {
                    LToast.showToast("授权成功");
                    SocialLoginInfo obj = new SocialLoginInfo();
                    obj.id = data.get("openid");
                    obj.oauth_type = getSocialType(platform);
                    obj.unionid = data.get("unionid");

                    getOauthInfo(context, platform, obj, listener);
                } else {
                    LToast.showToast("授权失败");
                    if (listener != null)
                        listener.onError(new Exception("oauth failed: no uid"), getSocialType(platform));
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                if (listener != null)
                    listener.onError(new Exception(t), getSocialType(platform));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    /**
     * Fills in obj from the profile map of the platform. Action 2 is the only action treated as
     * success. Cancels here do nothing, so the listener may never be called.
     */
    private void getOauthInfo(final Context context, final SHARE_MEDIA platform, final SocialLoginInfo obj, final ProxyOauthListener listener) {
        mShareAPI.getPlatformInfo(AppManager.getInstance().getTopActivity(), platform, new UMAuthListener() {

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> info) {
                if (action == 2 && info != null) {
                    Bundle bundle = new Bundle();
                    Set<String> keys = info.keySet();
                    for (String key : keys) {
                        bundle.putString(key, info.get(key));
                    }
                    // Sina replaces the openid with the profile id. An id absent from the map
                    // becomes the four-letter text null through the string concatenation.
                    if (platform == SHARE_MEDIA.SINA) {
                        obj.id = "" + info.get("id");
                        obj.location = info.get("location");
                        obj.description = info.get("description");
                        obj.screen_name = info.get("name");
                        obj.profile_image_url = info.get("iconurl");
                    } else if (platform == SHARE_MEDIA.QQ) {

                        obj.access_token = "";
                        // Province and city are joined with no separator, so Guangdong and
                        // Shenzhen give GuangdongShenzhen.
                        obj.location = info.get("province") + info.get("city");
                        obj.description = info.get("msg");
                        obj.screen_name = info.get("name");
                        obj.profile_image_url = info.get("iconurl");

                    } else if (platform == SHARE_MEDIA.WEIXIN) {

                        obj.access_token = "";
                        obj.screen_name = info.get("name");
                        obj.profile_image_url = info.get("iconurl");
                        // Weixin takes unionid from the profile map, replacing the value read
                        // during authorization.
                        obj.unionid = info.get("unionid");
                    }
                    if (listener != null)
                        listener.onSuccess(obj, getSocialType(platform));
                } else {
                    // For example, an action of 1 reports the message oauth failed: 1 under the
                    // platform's type string.
                    if (listener != null)
                        listener.onError(new Exception("oauth failed: " + action), getSocialType(platform));
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                if (listener != null)
                    listener.onError(new Exception(throwable), getSocialType(platform));

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }
        });

    }

    /**
     * QZone and the Weixin circle, like any platform not listed here, map to an empty string.
     */
    private String getSocialType(SHARE_MEDIA platform) {
        return platform == SHARE_MEDIA.SINA ? SocialTools.SOCIAL_SINA :
                platform == SHARE_MEDIA.QQ ? SocialTools.SOCIAL_QQ :
                        platform == SHARE_MEDIA.WEIXIN ? SocialTools.SOCIAL_WEIXIN : "";
    }
}
