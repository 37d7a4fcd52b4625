/*
 * Drives a favourite toggle icon inside a clickable layout, keeping one controller per layout by
 * storing it as the layout's view tag so that a rebound layout reuses its controller. bind copies
 * the item's id, type, current flag and listener onto that controller, redraws the icon and
 * attaches the click handler. A click that passes the network and login checks flips flag at once,
 * redraws and notifies the listener, then sends the add or cancel request. The response handler
 * keeps the new flag on success and puts the old one back on failure, then redraws and notifies
 * again.
 */
package com.app.meiyuan.ui.gongyong;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.bean.BaseObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.NetworkUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 收藏按钮控制
 */
public class FavButtonController {
    private ImageView icon;
    private View layout;
    public Context context;
    /**
     * Value 1 means favourited; updateUI and sendRequest treat any other value as not favourited.
     */
    private int flag = 0;
    private String tid;//收藏的id
    private String type;//帖子类型
    private OnStatusChangeListener favChangeListener;
    protected boolean detailIcon;// 作品详情收藏按钮
    /**
     * Same as the shorter bind but also sets tag, which makes updateUI use the detail-screen
     * images when tag is "DrawDetailActivity". Each listed field is overwritten on every call, so
     * a reused controller shows the new item, not the one it showed before.
     */
    public static void bind(Context context, View layout, ImageView icon, String tid, String type, int flag, boolean detailIcon, OnStatusChangeListener listener, String tag) {
        FavButtonController controller;
        Object tagObject = layout.getTag();
        // The instanceof test alone already excludes null; a layout whose tag holds some other
        // object gets a new controller that replaces that tag.
        if (tagObject != null && tagObject instanceof FavButtonController) {
            controller = (FavButtonController) tagObject;
        } else {
            controller = new FavButtonController();
            layout.setTag(controller);
        }
        controller.context = context;
        controller.flag = flag;
        controller.layout = layout;
        controller.icon = icon;
        controller.tid = tid;
        controller.type = type;
        controller.detailIcon = detailIcon;
        controller.favChangeListener = listener;
        controller.tag = tag;
        controller.updateUI();
        layout.setOnClickListener(controller.onClickListener);
    }

    /**
     * Only the longer bind writes this field; the shorter bind leaves it as it is on a reused
     * controller.
     */
    public String tag;
    public static void bind(Context context, View layout, ImageView icon, String tid, String type, int flag,boolean detailIcon, OnStatusChangeListener listener) {
        FavButtonController controller;
        Object tagObject = layout.getTag();
        if (tagObject != null && tagObject instanceof FavButtonController) {
            controller = (FavButtonController) tagObject;
        } else {
            controller = new FavButtonController();
            layout.setTag(controller);
        }
        controller.context = context;
        controller.flag = flag;
        controller.layout = layout;
        controller.icon = icon;
        controller.tid = tid;
        controller.type = type;
        controller.detailIcon = detailIcon;
        controller.favChangeListener = listener;
        controller.updateUI();
        layout.setOnClickListener(controller.onClickListener);
    }

    /**
     * With a non-empty tag, only "DrawDetailActivity" changes the image, and any other non-empty
     * tag leaves the icon untouched. With no tag, flag 1 shows the selected image and otherwise
     * detailIcon picks one of two unselected images. A null icon is skipped in both branches.
     */
    public void updateUI() {
        if (!TextUtils.isEmpty(tag)) {
            if (icon != null && tag.equals("DrawDetailActivity")) {
                if (flag == 1) {
                    icon.setImageResource(R.drawable.follow_draw_detail_collect_select);
                } else {
                    icon.setImageResource(R.drawable.follow_draw_deatil_collect);
                }
            }
        } else {
            if (icon != null) {
                if (flag == 1) {
                    icon.setImageResource(R.drawable.ic_zp_shoucang_h);
                } else {
                    icon.setImageResource(detailIcon ? R.drawable.rm_ic_shoucang : R.drawable.ic_zp_shoucang_n);
                }
            }
        }
    }

    /**
     * The controller is read back from the clicked view's tag; bind registers this listener on the
     * same layout it tagged, so this normally finds the controller that was bound there.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                // Without login the user is sent to the login screen and the flag is left
                // unchanged.
                if (!AccountManager.getInstance().isLogin()) {
                    AccountManager.getInstance().gotoLogin(context);
                } else {
                    Object tagObject = v.getTag();
                    if (tagObject != null && tagObject instanceof FavButtonController) {
                        FavButtonController controller = (FavButtonController) tagObject;
                        controller.sendRequest();
                    }
                }
            } else {
                LToast.showToast("没有网络");
            }
        }
    };

    /**
     * The state, the icon and the listener change before the request goes out. Example: flag 0,
     * click, flag becomes 1, the icon shows as selected and the listener gets 1, then the add
     * request runs; if it fails, the handler sets flag back to 0.
     */
    private void sendRequest() {
        if (flag == 1) {
            changeFavStatus(false);
            updateUI();
            notifyListener();
            sendUnFavRequest(tid, type);
        } else {
            changeFavStatus(true);
            updateUI();
            notifyListener();
            sendFavRequest(tid, type);
        }
    }

    private void changeFavStatus(boolean isFav) {
        flag = isFav ? 1 : 0;
    }

    /**
     * 调取收藏接口
     *
     * @param pid  收藏的帖子id
     * @param type 收藏的帖子类型
     */
    private void sendFavRequest(String pid, String type) {
        // Sent as a GET whose query carries the user id, the item id, its type and the session
        // token from AccountManager.
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.drawing-app.example";
        param.path = "/v2_3_2/favorite/add";
        param.addGetParameter("uid", AccountManager.getInstance().getUserId());
        param.addGetParameter("tid", pid);
        param.addGetParameter("type", type);
        param.addGetParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.get(param, zanHttpHandler);
    }

    /**
     * 调取取消收藏接口
     *
     * @param pid  收藏的帖子id
     * @param type 收藏的帖子类型
     */
    private void sendUnFavRequest(String pid, String type) {
        HttpRequestParam param = new HttpRequestParam();
        param.scheme = "https";
        param.host = "api.drawing-app.example";
        param.path = "/v2_3_2/favorite/cancel";//取消收藏接口
        param.addGetParameter("uid", AccountManager.getInstance().getUserId());
        param.addGetParameter("tid", pid);
        param.addGetParameter("type", type);
        param.addGetParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.get(param, zancancelHttpHandler);
    }

    /**
     * Handler for the add request; on failure the flag 1 set in sendRequest is rolled back to 0.
     */
    private AsyncHttpResponseHandler zanHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
            LToast.showToast("收藏失败");
            changeFavStatus(false);
            updateUI();
            notifyListener();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String s) {
            // The body is parsed into BaseObject; a parse error leaves object null, which is
            // handled like a non-zero errno and rolls the flag back.
            if (!TextUtils.isEmpty(s)) {
                BaseObject object = null;
                try {
                    object = JSONObject.parseObject(s, BaseObject.class);
                } catch (JSONException e) {
                }
                if (object != null && object.errno == 0) {
                    LToast.showToast("收藏成功");
                } else {
                    LToast.showToast("收藏失败");
                    changeFavStatus(false);
                }
                updateUI();
                notifyListener();
            }
        }
    };

    /**
     * Mirrors zanHttpHandler for cancel: a failure restores flag 1, because the item is still
     * favourited.
     */
    private AsyncHttpResponseHandler zancancelHttpHandler = new BaseTextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
            LToast.showToast("取消失败");
            changeFavStatus(true);
            updateUI();
            notifyListener();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String s) {
            if (!TextUtils.isEmpty(s)) {
                BaseObject object = null;
                try {
                    object = JSONObject.parseObject(s, BaseObject.class);
                } catch (JSONException e) {
                }
                if (object != null && object.errno == 0) {
                    LToast.showToast("取消成功");
                } else {
                    LToast.showToast("取消失败");
                    changeFavStatus(true);
                }
                updateUI();
                notifyListener();
            }
        }
    };

    /**
     * Passes the current flag, so the listener receives a value after the change in sendRequest
     * and again after the server answers.
     */
    private void notifyListener() {
        if (favChangeListener != null)
            favChangeListener.onStatusChange(flag);
    }

    public interface OnStatusChangeListener {
        /**
         * 收藏状态改变的监听
         */
        void onStatusChange(int flag);
    }

}
