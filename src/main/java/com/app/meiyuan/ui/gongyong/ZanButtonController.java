/*
 * Binds a like button to one item and keeps its icon, count and listener in step with like and
 * cancel calls to the server. bind keeps one controller in the layout's tag, reusing it when the
 * same view is bound again, overwrites its state and attaches the click listener. A click by a
 * logged-in user flips flag and zanNum at once, redraws, notifies the listener and sends the
 * matching request; the response handler undoes the change on failure or a non-zero errno. When
 * needNetCallback is true the listener is called again with the final state after a failed request
 * or a non-empty response.
 */
package com.app.meiyuan.ui.gongyong;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.R;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.bean.BaseObject;
import com.app.meiyuan.http.BaseTextHttpResponseHandler;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.util.LToast;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class ZanButtonController {

    private static String zanFroma;
    private Context context;
    protected View layout;
    protected ImageView icon;
    protected TextView text;
    protected String tid;
    /**
     * detailIcon and isCorrectDetail choose the icon set; needNetCallback decides whether the
     * listener also hears the state after the server answers.
     */
    protected boolean detailIcon, needNetCallback;
    protected ImageView tab_zan;
    /**
     * flag is the liked state and zanNum the shown count; both change before the server answers
     * and are rolled back by the handlers.
     */
    protected boolean flag = false;
    protected int zanNum;
    protected OnStatusChangeListener followChangeListener;


    private boolean isCorrectDetail;

    public interface OnStatusChangeListener {
        /**
         * 点击有效后执行，每次都执行
         *
         * @param isZan    当前是否已赞
         * @param zanCount 赞的总数
         */
        void onStatusChange(boolean isZan, int zanCount);
    }

    /**
     * Finds the controller through the clicked view's tag, which bind sets, so a view that never
     * went through bind does nothing. A user who is not logged in is sent to login and no state
     * changes.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!AccountManager.getInstance().isLogin()) {
                AccountManager.getInstance().gotoLogin(context);
            } else {
                Object object = v.getTag();
                if (object == null) {
                    return;
                }
                if (object instanceof ZanButtonController) {
                    ZanButtonController controller = (ZanButtonController) object;
                    controller.sendRequest();


                }
            }
        }
    };

    /**
     * 绑定赞的点击事件，以及流程处理
     *
     * @param context          上下文
     * @param type             赞的来源
     * @param layout           赞的控件根布局
     * @param icon             指定赞的ImageView
     * @param text             指定赞的总数值，使用Integer.toString()转换
     * @param tid              指定赞的tid
     * @param num              赞的总数
     * @param isZan            当前状态
     * @param followChangeListener 当赞状态改变时的回调函数
     */
    public static void bind(Context context, String type, View layout, ImageView icon,
                            TextView text, String tid, int num, boolean isZan,
                            ZanButtonController.OnStatusChangeListener followChangeListener) {
        // zanFroma is static, so the type from the latest call is shared by every controller.
        zanFroma = type;
        // Passes detailIcon false; the next overload then adds needNetCallback true and
        // isCorrectDetail false.
        bind(context, layout, icon, text, tid, num, isZan, followChangeListener, false);
    }

    /**
     * 绑定赞的点击事件，以及流程处理
     *
     * @param context          上下文
     * @param layout           赞的控件根布局
     * @param icon             指定赞的ImageView
     * @param text             指定赞的总数值，使用Integer.toString()转换
     * @param tid              指定赞的tid
     * @param num              赞的总数
     * @param isZan            当前状态
     * @param followChangeListener 当赞状态改变时的回调函数
     * @param detailIcon       是否在作品详情页面，用不用的图片展示
     */
    public static void bind(Context context, View layout, ImageView icon,
                            TextView text, String tid, int num, boolean isZan,
                            ZanButtonController.OnStatusChangeListener followChangeListener, boolean detailIcon) {
        bind(context, layout, icon, text, tid, num, isZan, followChangeListener, detailIcon, true, false);
    }


    /**
     * 绑定赞的点击事件，以及流程处理
     *
     * @param context             上下文
     * @param layout              赞的控件根布局
     * @param icon                指定赞的ImageView
     * @param text                指定赞的总数值，使用Integer.toString()转换
     * @param tid                 指定赞的tid
     * @param num                 赞的总数
     * @param isZan               当前状态
     * @param followChangeListener    当赞状态改变时的回调函数
     * @param detailIcon          是否在作品详情页面，用不用的图片展示
     * @param needNetCallback     是否需要网络回调函数
     * @param isCorrectDetail     是否用新的详情页
     */
    public static void bind(Context context, View layout, ImageView icon,
                            TextView text, String tid, int num, boolean isZan,
                            ZanButtonController.OnStatusChangeListener followChangeListener, boolean detailIcon, boolean needNetCallback, boolean isCorrectDetail) {
        // Reuses a controller already stored in the tag, so binding the same view again replaces
        // its state instead of adding a second controller; a tag of any other type is overwritten.
        Object object = layout.getTag();
        ZanButtonController controller = null;
        if (object != null && object instanceof ZanButtonController) {
            controller = (ZanButtonController) object;
        } else {
            controller = new ZanButtonController();
            layout.setTag(controller);
        }

        controller.context = context;
        controller.needNetCallback = needNetCallback;
        controller.flag = isZan;
        controller.zanNum = num;
        controller.layout = layout;
        controller.icon = icon;
        controller.text = text;
        controller.tid = tid;
        controller.detailIcon = detailIcon;
        controller.isCorrectDetail = isCorrectDetail;
        controller.followChangeListener = followChangeListener;
        // Draws the given state before the click listener is attached.
        controller.updateUI();
        layout.setOnClickListener(controller.onClickListener);

    }

    /**
     * 根据flag和zanNum更新图标和赞数的显示
     */
    public void updateUI() {
        // isCorrectDetail takes precedence over detailIcon in choosing the drawable; a null icon
        // or text is skipped.
        if (icon != null) {
            // 已经处于被赞状态
            if (flag) {
                if (isCorrectDetail) {
                    icon.setImageResource(R.drawable.xq_yidianzan);
                } else {
                    icon.setImageResource(detailIcon ? R.drawable.works_detail_zan_selected : R.drawable.bt_zan_h);
                }
            } else {
                if (isCorrectDetail) {
                    icon.setImageResource(R.drawable.xq_dianzan);
                } else {
                    icon.setImageResource(detailIcon ? R.drawable.icon_square_list_zan : R.drawable.bt_zan_n);
                }
            }
        }

        if (text != null) {
            text.setText(Integer.toString(zanNum));
        }
    }

    /**
     * Optimistic toggle. Example: flag false and zanNum 7 become flag true and 8, which are shown
     * and reported at once before /zan/add is sent; if that call fails, the handler counts back
     * down to 7.
     */
    private void sendRequest() {
        if (flag) {
            countDownZanStatus();
            updateUI();
            notifyListener();
            sendUnLikeRequest(this.tid);
        } else {
            countUpZanStatus();
            updateUI();
            notifyListener();
            sendLikeRequest(this.tid);
        }
    }

    private void countUpZanStatus() {
        flag = true;
        zanNum++;
    }

    private void countDownZanStatus() {
        flag = false;
        zanNum--;
    }

    /**
     * The uid and session token from AccountManager are sent in the query string together with
     * tid.
     */
    public void sendLikeRequest(String tid) {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.example";
        builder.path = "/zan/add";
        builder.addGetParameter("uid", AccountManager.getInstance().getUserId());
        builder.addGetParameter("tid", tid);
        builder.addGetParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.get(builder, zanHttpHandler);
    }

    public void sendUnLikeRequest(String tid) {
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.example";
        builder.path = "/zan/cancel";
        builder.addGetParameter("uid", AccountManager.getInstance().getUserId());
        builder.addGetParameter("tid", tid);
        builder.addGetParameter("token", AccountManager.getInstance().getSession());
        HttpUtil.get(builder, zancancelHttpHandler);
    }

    /**
     * A network failure, an unparseable body or a non-zero errno reverts the optimistic like by
     * counting down; an empty body leaves the optimistic state in place.
     */
    private AsyncHttpResponseHandler zanHttpHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              String responseBody, Throwable error) {
            LToast.showToast("点赞失败");
            // 如果失败就会，就会取反
            countDownZanStatus();
            updateUI();
            if (needNetCallback) {
                notifyListener();
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              String responseBody) {
            if (!TextUtils.isEmpty(responseBody)) {
                BaseObject object = null;
                try {
                    object = JSONObject.parseObject(responseBody,
                            BaseObject.class);
                } catch (com.alibaba.fastjson.JSONException e) {
                }
                if (object != null && object.errno == 0) {

                } else {
                    //点赞不成功
                    countDownZanStatus();
                }
                updateUI();
                if (needNetCallback) {
                    notifyListener();
                }
            }
        }
    };

    /**
     * Mirror of the like handler: a failed cancel is reverted by counting back up.
     */
    private AsyncHttpResponseHandler zancancelHttpHandler = new BaseTextHttpResponseHandler() {

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              String responseBody, Throwable error) {
            LToast.showToast("取消失败");
            // 如果失败就会，就会取反
            countUpZanStatus();
            updateUI();
            if (needNetCallback) {
                notifyListener();
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              String responseBody) {
            if (!TextUtils.isEmpty(responseBody)) {
                BaseObject object = null;
                try {
                    object = JSONObject.parseObject(responseBody,
                            BaseObject.class);
                } catch (com.alibaba.fastjson.JSONException e) {
                }
                if (object != null && object.errno == 0) {

                } else {
                    //取消不成功
                    countUpZanStatus();
                }
                updateUI();
                if (needNetCallback) {
                    notifyListener();
                }
            }
        }
    };

    /**
     * Reports the current flag and zanNum; having no listener is allowed.
     */
    private void notifyListener() {
        if (followChangeListener != null) {
            followChangeListener.onStatusChange(flag, zanNum);
        }
    }
}
