/*
 * Drives a follow/unfollow toggle on either an ImageView or a TextView for one other user. The
 * constructor picks the widget kind and attaches the click listener; addStatusIcon optionally sets
 * two drawables, and bind stores the user id and current status and paints the widget. A click by
 * a logged-in user sends a follow or unfollow GET with the current user's id and session token;
 * the response handlers set concernStatus, repaint, call the listener and, on success, post a
 * ConcernEvent. A successful follow also posts a coin-task request whose handler only shows a
 * toast.
 */
package com.app.meiyuan.mvp.utils.collection;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.bean.BaseObject;
import com.app.meiyuan.bean.FollowResultObject;
import com.app.meiyuan.bean.PubTweetObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.mvp.framework.event.ConcernEvent;
import com.app.meiyuan.mvp.utils.AppUtils;
import com.app.meiyuan.util.LToast;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

public class ConcernControllerUtils {

    private ImageView concernImv;
    private TextView concernTv;
    private Context context;
    /**
     * Widget kinds stored in concernType; updateUI paints only the widget that matches it.
     */
    public final static int TEXT_TYPE = 0 ;
    public final static int IMAGE_TYPE = 1;
    private int concernType = 0;
    private String otherUid ;
    /**
     * 0 means not following; on click 1 and 2 lead to unfollow and 0 and 3 to follow, while
     * updateUI shows any nonzero value, 3 included, with the followed label.
     */
    private int concernStatus = 0;
    /**
     * -1 means no drawable was given, and updateUI then leaves the widget's background or image as
     * it is.
     */
    private int completeIcon = -1;
    private int undoIcon = -1;
    private  OnConcernStatusChangeListener onConcernStatusChangeListener;

    private ConcernControllerUtils(){}

    public ConcernControllerUtils(Context context, ImageView concernImv) {
        this.concernImv = concernImv;
        this.context = context;
        this.concernType = IMAGE_TYPE;
        concernImv.setOnClickListener(textButtonListener);
    }

    public ConcernControllerUtils(Context context, TextView concernTv) {
        this.concernTv = concernTv;
        this.context = context;
        this.concernType = TEXT_TYPE;
        concernTv.setOnClickListener(textButtonListener);
    }

    /**
     * Returns this for chaining; call it before bind, since bind is what first paints with these
     * ids.
     */
    public ConcernControllerUtils addStatusIcon(int completeIcon,int undoIcon){
        this.completeIcon = completeIcon;
        this.undoIcon = undoIcon;
        return this;
    }

    /**
     * Binds without a listener, so status changes are not reported back.
     */
    public void bind(String otherUid,int concernStatus){
        bind(otherUid,concernStatus,null);
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void bind(String otherUid,int concernStatus,OnConcernStatusChangeListener listener){
        this.otherUid = otherUid;
        this.concernStatus = concernStatus;
        this.onConcernStatusChangeListener = listener;
        updateUI();
    }

    private void updateUI(){
        // For TEXT_TYPE both label text and background change with status; for IMAGE_TYPE only the
        // image resource is swapped.
        if (concernType == TEXT_TYPE){
            if (concernTv != null){
                if (concernStatus != 0){
                    concernTv.setText("已关注");
                    if (completeIcon != -1){
                        concernTv.setBackgroundResource(completeIcon);
                    }

                } else {
                    concernTv.setText("关注");
                    if (undoIcon != -1){
                        concernTv.setBackgroundResource(undoIcon);
                    }

                }
            }
        } else if (concernType == IMAGE_TYPE){
            if (concernImv != null){
                if (concernStatus != 0){
                    if (completeIcon != -1){
                        concernImv.setImageResource(completeIcon);
                    }

                } else {
                    if (undoIcon != -1){
                        concernImv.setImageResource(undoIcon);
                    }
                }
            }

        }
    }

    private View.OnClickListener textButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Logged-out users are sent to login and no request is made.
            if(AccountManager.getInstance().isLogin()) {
                // Status is left unchanged until a response arrives; values other than 0 to 3 do
                // nothing.
                if (concernStatus == 0 || 3 == concernStatus) {
                    sendAttentionRequest(otherUid);
                } else if (1 == concernStatus) {
                    sendCancelAttentionRequest(otherUid);

                } else if (2 == concernStatus) {
                    sendCancelAttentionRequest(otherUid);
                }
            } else {
                AccountManager.getInstance().gotoLogin(context);
            }
        }
    };

    /**
     * 关注请求信息
     *
     * @param otherUid
     */
    private void sendAttentionRequest(String otherUid) {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.art-service.example";
        param.path = "/relation/follow";
        // The other user is the followee and the logged-in user the follower, with the session
        // token as credential; all three go in the query string.
        param.addGetParameter("followee_uid", otherUid);
        param.addGetParameter("follower_uid", AccountManager.getInstance().getUserId());
        param.addGetParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.get(param, attentionHttpHandler);
    }

    private AsyncHttpResponseHandler attentionHttpHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            LToast.showToast("关注失败");
            // A network or HTTP failure resets to not following and still notifies the listener,
            // but posts no ConcernEvent.
            concernStatus = 0;
            updateUI();
            notifyListener();
        }

        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            // An empty body changes nothing: no status update, repaint or listener call.
            if (!TextUtils.isEmpty(s)) {
                FollowResultObject result = null;
                try {
                    // A body that fails to parse leaves result null and is handled like a nonzero
                    // errno.
                    result = JSONObject.parseObject(s, FollowResultObject.class);
                } catch (JSONException e) {
                }

                if (result != null && result.errno == 0) {
                    // The coin-task request is sent before the status changes; its outcome never
                    // affects concernStatus.
                    FollowSuccess();
                    concernStatus = 1;
                    // Broadcasts otherUid with status 1 on the default EventBus; a failed follow
                    // posts nothing.
                    EventBus.getDefault().post(new ConcernEvent(otherUid,concernStatus));
                } else {
                    LToast.showToast("关注失败");
                    concernStatus = 0;
                }
                updateUI();
                notifyListener();
            }
        }
    };

    /**
     * 取消关注发送内容
     *
     * @param otherUid
     */
    private void sendCancelAttentionRequest(String otherUid) {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.art-service.example";
        param.path = "/relation/unfollow";
        param.addGetParameter("followee_uid", otherUid);
        param.addGetParameter("follower_uid", AccountManager.getInstance().getUserId());
        param.addGetParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.get(param, cancelAttentionHttpHandler);
    }

    private AsyncHttpResponseHandler cancelAttentionHttpHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            LToast.showToast("取消关注失败");
            // A failed unfollow restores status 1 even when the click started from status 2.
            concernStatus = 1;
            updateUI();
            notifyListener();
        }

        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            if (!TextUtils.isEmpty(s)) {
                BaseObject result = null;
                try {
                    result = JSONObject.parseObject(s, BaseObject.class);
                } catch (JSONException e) {
                }

                if (result != null && result.errno == 0) {
                    LToast.showToast("取消关注成功");
                    concernStatus = 0;
                    // Broadcasts otherUid with status 0.
                    EventBus.getDefault().post(new ConcernEvent(otherUid,concernStatus));
                } else {
                    LToast.showToast("取消关注失败");
                    concernStatus = 1;
                }
                updateUI();
                notifyListener();
            }
        }
    };

    /**
     * 通知监听者关注状态已变化
     */
    private void notifyListener() {
        // Runs after every failure and every non-empty response, with concernStatus already set.
        if (onConcernStatusChangeListener != null) {
            onConcernStatusChangeListener.onConcernStatus(concernStatus);
        }
    }

    /**
     * Receives 1 after a follow success or unfollow failure and 0 after a follow failure or
     * unfollow success.
     */
    public interface OnConcernStatusChangeListener {
        void onConcernStatus(int concernStatus);
    }

    private void FollowSuccess() {
        HttpRequestParam params = new HttpRequestParam();
        params.scheme = "https";
        params.host = "api.art-service.example";
        params.path = "/v2_3_2/relation/cointask";
        // Sends only the session token, as a POST parameter.
        params.addPostParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.post(params, completeHttpHandler);
    }

    private AsyncHttpResponseHandler completeHttpHandler = new BaseTextHttpResponseHandler() {
        // Failures are ignored; the follow itself has already succeeded.
        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

        }

        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            if (!TextUtils.isEmpty(s)) {
                PubTweetObject result = null;
                try {
                    result = JSONObject.parseObject(s, PubTweetObject.class);
                } catch (JSONException e) {
                }

                // A nonzero errno or an unparseable body shows nothing.
                if (result != null && result.errno == 0) {
                    if (result.data == null) {
                        LToast.showToast("关注成功");
                    } else {
                        // A cointcount that is not an integer string shows no toast; a count of zero
                        // or less shows no toast at all, and the plain "关注成功" toast appears only
                        // when data is null.
                        int coinCount = 0;
                        try {
                            // Without a cointask object coinCount stays 0 and no toast appears;
                            // for example cointcount "5" gives coinCount 5 and a coin toast
                            // reading "+5".
                            if (result.data.cointask != null) {
                                coinCount = Integer.parseInt(result.data.cointask.cointcount);
                            }
                        } catch (NumberFormatException e) {
                        }
                        if (coinCount > 0) {
                            AppUtils.ToastUtil.showCoinToast(context, "关注成功", "+" + result.data.cointask.cointcount);
                        }
                    }
                }
            }
        }
    };
}
