/*
 * Holds shared share state (share type, coin flag, result listener, last platform result) and
 * drives sharing in two stages. First, the share and shareDk overloads store that state and open a
 * share sheet activity with the content as extras. Second, the sheet calls one of the platform
 * methods, which build a web card and start a Umeng ShareAction whose callbacks all go to
 * mUMShareListener. On success that listener reports the platform to the stored listener, may post
 * a share-success request that can award coins, and finishes the top activity. Because the state
 * lives on the singleton, a share call must come before the platform call it should affect, and a
 * later share call replaces it.
 */
package com.app.meiyuan.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.AppManager;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.PubTweetObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.util.LToast;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.apache.http.Header;

public class ShareUtils {
    private Context mContext;
    /**
     * Created on the first getInstance call and then reused, so shareType, isAddGold and the
     * listener carry over from one share to the next until overwritten.
     */
    private static ShareUtils inst = null;
    /**
     * Holds the last platform name mapped in onResult. It keeps its earlier value when a platform
     * outside the switch reports success.
     */
    String result = "";
    /**
     * 0订正分享
     * 3话题分享
     * 4关注页分享
     * 5活动Tab分享
     * 8答疑室分享
     * */
    public static final String SHARE_TYPE_CORRECT = "0";
    public static final String SHARE_TYPE_ARTICLE = "3";
    public static final String SHARE_TYPE_ACTIVITY = "5";
    public static final String SHARE_TYPE_FOLLOW = "4";
    public static final String SHARE_TYPE_ANSWER = "8";
    public static final String SHARE_TYPE_LIVE = "10";
    public static final String SHARE_TYPE_VIDEO = "11";
    public static final String SHARE_TYPE_PICTURE = "12";
    /**
     * Set by every share overload. onResult posts the success request only when this is true and
     * shareType is non-empty.
     */
    private boolean isAddGold = false;
    /**
     * Cleared to an empty string after one success post, so a second success callback before the
     * next type is set posts nothing.
     */
    private String shareType;

    public static ShareUtils getInstance() {
        if (ShareUtils.inst == null) {
            ShareUtils.inst = new ShareUtils();
        }

        return ShareUtils.inst;
    }

    private ShareCommonResultListener mShareCommonResultListener;

    public interface ShareCommonResultListener {
        void onShareListener(String result);
    }

    private UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Both Weixin targets map to weixin and both QQ targets map to qq, so the listener
            // cannot tell a friend share from a circle or QZone share.
            switch (platform) {
                case WEIXIN:
                    result = SocialTools.SOCIAL_WEIXIN;
                    break;
                case QQ:
                    result = SocialTools.SOCIAL_QQ;
                    break;
                case SINA:
                    result = SocialTools.SOCIAL_SINA;
                    break;
                case WEIXIN_CIRCLE:
                    result = SocialTools.SOCIAL_WEIXIN;
                    break;
                case QZONE:
                    result = SocialTools.SOCIAL_QQ;
                    break;
            }
            if (mShareCommonResultListener != null)
                mShareCommonResultListener.onShareListener(result);

            // For example, share(..., true, listener, "3") followed by a successful QQ share posts
            // share_type 3 once and leaves shareType empty.
            if (isAddGold) {
                if (!TextUtils.isEmpty(shareType)){
                    SendShareSuccess(shareType);
                    shareType = "";
                }
            }
            // Finishes whichever activity AppManager reports on top at callback time.
            AppManager.getInstance().getTopActivity().finish();
        }

        // Errors and cancels only toast the platform name. The stored listener is not called and
        // no activity is finished.
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(AppManager.getInstance().getTopActivity(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(AppManager.getInstance().getTopActivity(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Posts the correct id with the session token. Its handler ignores both success and failure.
     */
    private void SendCompleteRequest(String correctId) {
        final HttpRequestParam httpParam = new HttpRequestParam();
        httpParam.scheme = "https";
        httpParam.host = "api.artapp.example";
        httpParam.path = "/v2_2_0/correct/sharesuccess";
        httpParam.addPostParameter("correctid", correctId);
        httpParam.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(httpParam, completeCorrectHttpHandler);
    }

    private AsyncHttpResponseHandler completeCorrectHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              String responseString) {
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              String responseString, Throwable throwable) {

        }
    };

    /**
     * Skipped entirely when the user is not logged in, so no coin or success toast can follow.
     */
    private void SendShareSuccess(String shareType) {
        if (AccountManager.getInstance().isLogin()){
            final HttpRequestParam httpParam = new HttpRequestParam();
            httpParam.scheme = "https";
            httpParam.host = "api.artapp.example";
            httpParam.path = "/v2_3_2/share/success";
            httpParam.addPostParameter("share_type", shareType);
            httpParam.addPostParameter("token", AccountManager.getInstance().getSession());
            HttpUtil.post(httpParam, completeAddGoldHttpHandler);
        }
    }

    private AsyncHttpResponseHandler completeAddGoldHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              String responseString) {
            // A toast appears only when the body parses, errno is 0 and data is present. A
            // JSONException is swallowed and leaves result null. A cointcount of 5 gives the coin
            // toast with +5, while a count of 0 or a missing cointask gives the plain success
            // toast.
            if (!TextUtils.isEmpty(responseString)) {
                PubTweetObject result = null;
                try {
                    result = JSONObject.parseObject(responseString, PubTweetObject.class);
                } catch (JSONException e) {
                }
                if (result != null) {
                    if (result.errno == 0) {
                        if (result.data != null) {

                            if (result.data.cointask != null && Integer.parseInt(result.data.cointask.cointcount) > 0) {
                                AppUtils.ToastUtil.showCoinToast(BaseApplication.getInstance().getApplicationContext(),"每日分享","+" + result.data.cointask.cointcount);
                            } else {
                                LToast.showToast("分享成功");
                            }

                        }
                    }
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              String responseString, Throwable throwable) {

        }
    };

    /**
     * Stores the type and coin flag, then opens ShareActivity; any listener stored by an earlier
     * call stays in place. A blank shareImg is replaced by the default logo, and a null url by an
     * empty string. When correctId is non-empty, the correct-id request is posted as soon as the
     * sheet launches, before any platform is picked.
     */
    public void share(Context context, String title, String content, String sname, String url, String shareImg, boolean isAddGold,String correctId,String shareType) {
        this.shareType = shareType;
        this.isAddGold = isAddGold;
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("username", sname);
        intent.putExtra("content", content);
        if (!TextUtils.isEmpty(shareImg)) {
            intent.putExtra("shareImg", shareImg);
        } else {
            intent.putExtra("shareImg", "http://img.artapp.example/statis/logo.png");
        }
        intent.putExtra("url", url == null ? "" : url);
        intent.setClass(context, ShareActivity.class);

        context.startActivity(intent);
        if (!TextUtils.isEmpty(correctId))
            SendCompleteRequest(correctId);
    }

    /**
     * Passes an empty shareType, so even with isAddGold true no share-success request is sent.
     */
    public void share(Context context, String title, String content, String sname, String url, String shareImg, boolean isAddGold,String correctId) {
        share(context, title, content, sname, url, shareImg, isAddGold, correctId,"");
    }

    /**
     * Works like the first overload but also stores the listener, and sends no correct-id request.
     */
    public void share(Activity context, String title, String content, String sname, String url, String shareImg, boolean isAddGold, ShareCommonResultListener mShareCommonResultListener, String shareType) {
        this.shareType = shareType;
        this.isAddGold = isAddGold;
        this.mShareCommonResultListener = mShareCommonResultListener;
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("username", sname);
        intent.putExtra("content", content);
        if (!TextUtils.isEmpty(shareImg)) {
            intent.putExtra("shareImg", shareImg);
        } else {
            intent.putExtra("shareImg", "http://img.artapp.example/statis/logo.png");
        }
        intent.putExtra("url", url == null ? "" : url);
        intent.setClass(context, ShareActivity.class);

        context.startActivity(intent);
    }

    /**
     * The empty shareType here also turns off the share-success post.
     */
    public void share(Activity context, String title, String content, String sname, String url, String shareImg, boolean isAddGold,ShareCommonResultListener mShareCommonResultListener) {
        share(context, title, content, sname, url, shareImg, isAddGold, mShareCommonResultListener,"");
    }

    /**
     * Fixes shareType to the activity type and adds sms_info, which ActivityShareActivity sends
     * through its SMS option. No other overload puts sms_info.
     */
    public void share(Activity context, String title, String content, String sname, String url, String shareImg, String sms_info, boolean isAddGold, ShareCommonResultListener mShareCommonResultListener) {//活动直接分享
        this.shareType = ShareUtils.SHARE_TYPE_ACTIVITY;
        this.isAddGold = isAddGold;
        this.mShareCommonResultListener = mShareCommonResultListener;
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("username", sname);
        intent.putExtra("content", content);
        intent.putExtra("sms_info", sms_info);
        if (!TextUtils.isEmpty(shareImg)) {
            intent.putExtra("shareImg", shareImg);
        } else {
            intent.putExtra("shareImg", "http://img.artapp.example/statis/logo.png");
        }
        intent.putExtra("url", url == null ? "" : url);
        intent.setClass(context, ActivityShareActivity.class);

        context.startActivity(intent);
    }


    /**
     * Stores the same state as the activity overload, including the activity type, but opens
     * DkShareActivity and carries no sms_info.
     */
    public void shareDk(Activity context, String title, String content, String sname, String url, String shareImg, boolean isAddGold, ShareCommonResultListener mShareCommonResultListener) {
        this.shareType = ShareUtils.SHARE_TYPE_ACTIVITY;
        this.isAddGold = isAddGold;
        this.mShareCommonResultListener = mShareCommonResultListener;
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("username", sname);
        intent.putExtra("content", content);
        if (!TextUtils.isEmpty(shareImg)) {
            intent.putExtra("shareImg", shareImg);
        } else {
            intent.putExtra("shareImg", "http://img.artapp.example/statis/logo.png");
        }
        intent.putExtra("url", url == null ? "" : url);
        intent.setClass(context, DkShareActivity.class);

        context.startActivity(intent);
    }

    /**
     * context is used only to load the thumbnail, while the ShareAction is built on the top
     * activity. content goes out both as plain text and as the card description. shareType is
     * overwritten here, so the type the sheet passes decides what onResult posts.
     */
    public void shareWeixin(final Context context, final String title, final String content, final String url, final String shareImg, String shareType) {
        this.shareType = shareType;
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(content);//描述
        web.setThumb(new UMImage(context, shareImg));
        new ShareAction(AppManager.getInstance().getTopActivity())
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(mUMShareListener)
                .withText(content)
                .withMedia(web)
                .share();
    }

    /**
     * Passes the stored shareType back in, so the assignment in the six-argument form leaves it
     * unchanged. The other five-argument overloads below work the same way.
     */
    public void shareWeixin(final Context context, final String title, final String content, final String url, final String shareImg) {
        shareWeixin(context, title, content, url, shareImg, shareType);
    }

    public void shareQQ(final Context context, final String title, final String content, final String url, final String shareImg, String shareType) {
        this.shareType = shareType;
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(content);//描述
        web.setThumb(new UMImage(context, shareImg));
        new ShareAction(AppManager.getInstance().getTopActivity())
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(mUMShareListener)
                .withText(content)
                .withMedia(web)
                .share();
    }

    public void shareQQ(final Context context, final String title, final String content, final String url, final String shareImg) {
        shareQQ(context, title, content, url, shareImg, shareType);
    }

    /**
     * A successful QZone share reaches the listener as qq, the same as a QQ friend share.
     */
    public void shareQZone(final Context context, final String title, final String content, final String url, final String shareImg, String shareType) {
        this.shareType = shareType;
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(content);//描述
        web.setThumb(new UMImage(context, shareImg));
        new ShareAction(AppManager.getInstance().getTopActivity())
                .setPlatform(SHARE_MEDIA.QZONE)
                .setCallback(mUMShareListener)
                .withText(content)
                .withMedia(web)
                .share();

    }

    public void shareQZone(final Context context, final String title, final String content, final String url, final String shareImg) {
        shareQZone(context, title, content, url, shareImg, shareType);
    }

    /**
     * A successful Sina share reaches the listener as weibo.
     */
    public void shareSina(final Context context, final String title, final String content, final String url, final String shareImg, String shareType) {
        this.shareType = shareType;
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(content);//描述
        web.setThumb(new UMImage(context, shareImg));
        new ShareAction(AppManager.getInstance().getTopActivity())
                .setPlatform(SHARE_MEDIA.SINA)
                .setCallback(mUMShareListener)
                .withText(content)
                .withMedia(web)
                .share();
    }

    public void shareSina(final Context context, final String title, final String content, final String url, final String shareImg) {
        shareSina(context, title, content, url, shareImg, shareType);
    }

    /**
     * Shares to the Weixin circle. Success reaches the listener as weixin.
     */
    public void shareCircle(final Context context, final String title, final String content, final String url, final String shareImg, String shareType) {
        this.shareType = shareType;
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(content);//描述
        web.setThumb(new UMImage(context, shareImg));
        new ShareAction(AppManager.getInstance().getTopActivity())
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(mUMShareListener)
                .withText(content)
                .withMedia(web)
                .share();
    }

    public void shareCircle(final Context context, final String title, final String content, final String url, final String shareImg) {
        shareCircle(context, title, content, url, shareImg, shareType);
    }

}
