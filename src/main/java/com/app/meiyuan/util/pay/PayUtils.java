/*
 * Runs an in-app payment end to end: toPay stores the calling activity, asks the server for a
 * signed order, and hands it to the Alipay SDK or the WeChat app depending on which signature
 * block comes back. Alipay results come back on a worker thread and are relayed through mHandler,
 * while WeChat results arrive as WXResultEvent on the EventBus. Both paths end in
 * OnPayResultListener with a PAY_STATUS code. The instance is shared, so the activity and
 * listeners set by the latest caller are the ones that every later result reaches.
 */
package com.app.meiyuan.util.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.app.meiyuan.account.WXResultEvent;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.bean.PayMessageBean;
import com.app.meiyuan.http.HttpRequestParam;
import com.app.meiyuan.http.HttpUtil;
import com.app.meiyuan.http.ParsedHttpResponseHandler;
import com.app.meiyuan.util.LToast;
import com.app.meiyuan.util.pay.alipay.PayResult;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付的工具类
 */

public class PayUtils {


    //支付方式 微信
    public static final int PAY_TYPE_WX = 100;
    //支付方式 支付宝
    public static final int PAY_TYPE_ALIPAY = 101;
    // 支付状态
    public static final int PAY_STATUS_FAILE = 404;
    public static final int PAY_STATUS_SUCCESS = 200;
    public static final int PAY_STATUS_CANCEL = 500;
    //支付模块
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * These values match the WeChat result codes handled by the literal cases in
     * onEventMainThread.
     */
    private static final int WX_SUCCESS = 0;
    private static final int WX_ERR = -1;
    private static final int WX_CANCEL = -2;
    private Activity mContext;
    //微信主APP
    private IWXAPI msgApi;
    //支付结果的监听
    private OnPayResultListener onPayResultListener;
    //支付时随便关闭的处理
    private OnDialogCloseListener onDialogCloseListener;


    /**
     * 单例模式
     */
    public static PayUtils getInstance() {
        // The holder class is loaded only on the first call here, so the instance and its EventBus
        // registration are created lazily and once.
        return SinglePayUtilsHolder.instance;
    }

    //注册EventBus
    private PayUtils() {
        // Nothing in this class unregisters it, so the singleton stays subscribed to
        // WXResultEvent.
        EventBus.getDefault().register(this);
    }

    //单例
    private static class SinglePayUtilsHolder {
        private static final PayUtils instance = new PayUtils();
    }

    private void setContext(Activity context) {
        this.mContext = context;
    }

    /**
     * Setters return this so calls can be chained before toPay; each call replaces the listener
     * left by the previous caller.
     */
    public PayUtils setOnPayResultListener(OnPayResultListener onPayResultListener) {
        this.onPayResultListener = onPayResultListener;
        return this;
    }

    public PayUtils setOnDialogCloseListener(OnDialogCloseListener onDialogCloseListener) {
        this.onDialogCloseListener = onDialogCloseListener;
        return this;
    }

    /**
     * 微信支付的回调 监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WXResultEvent event) {
        if (event != null) {
            // -2 maps to cancel, -1 to failure and 0 to success; any other status reaches no
            // listener.
            switch (event.getStatus()) {
                case -2:
                    if (onPayResultListener != null) {
                        onPayResultListener.onPayResult(PAY_STATUS_CANCEL, event.getMsg());
                        Log.e("WX_RESULT_1", "200" + "CANCEL");
                    }
                    break;
                case -1:
                    if (onPayResultListener != null) {
                        onPayResultListener.onPayResult(PAY_STATUS_FAILE, event.getMsg());
                    }
                    break;
                case 0:
                    if (onPayResultListener != null) {
                        onPayResultListener.onPayResult(PAY_STATUS_SUCCESS, event.getMsg());
                        Log.e("WX_RESULT_1", "200" + "SUCCESS");
                    }
                    break;
                default:
                    break;

            }

            // The toast appears for every non-null event, whether or not a listener is set.
            LToast.showToast(event.getMsg());


        }
    }

    /**
     * 处理支付宝的消息
     */
    private void sendAliPay(final String orderOfSign) {
        // A null or empty order string does nothing: no thread starts and no listener is called.
        if (!TextUtils.isEmpty(orderOfSign)) {
            // payV2 blocks until the Alipay flow ends, so it runs on a new thread and the result
            // map is posted to mHandler for the listener and toasts.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask aliPay = new PayTask(mContext);
                    // 调用支付接口，获取支付结果
                    Map<String, String> result = aliPay.payV2(orderOfSign, true);
                    //将处理的结果放到消息队列中
                    Message mPayMessage = new Message();
                    mPayMessage.what = SDK_PAY_FLAG;
                    mPayMessage.obj = result;
                    mHandler.sendMessage(mPayMessage);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    public void toPay(Activity context, String mOrderID, int mPayType) {
        setContext(context);
        // The int pay type is sent to the server as its decimal string.
        getNetworkSignOrder(mOrderID, "" + mPayType);


    }


    /*======================获取订单的标签===================================*/

    /**
     * 获取网络支付订单
     */
    private void getNetworkSignOrder(String orderID, String payType) {
        // Only a pay type of "1" triggers the WeChat install check, and that check is also the
        // only place msgApi is created, which the WeChat branch below needs.
        if ((TextUtils.equals(payType, "1")) && !isWXAppInstalledAndSupported()) {
            LToast.showToast("没有安装微信");
            if (onDialogCloseListener != null) {
                onDialogCloseListener.onClose();
            }
            return;
        }

        // The request carries the session token, pay type and order id; the reply holds either an
        // Alipay or a WeChat signature block.
        HttpRequestParam builder = new HttpRequestParam();
        builder.scheme = "https";
        builder.host = "api.app.example";
        builder.path = "/v3/order/paysign";
        builder.addPostParameter("token", AccountManager.getInstance().getSession());
        builder.addPostParameter("paytype", payType);
        builder.addPostParameter("orderid", orderID);
        HttpUtil.post(builder, new ParsedHttpResponseHandler<PayMessageBean>() {

            @Override
            public void success(PayMessageBean obj) {

                // The dialog is closed before the reply is inspected, so it closes even when the
                // server reports an error.
                if (onDialogCloseListener != null) {
                    onDialogCloseListener.onClose();
                }
                // errno 0 means a signature was produced. When both blocks are present Alipay
                // wins, and a WeChat block is skipped if msgApi was never created.
                if (obj != null && obj.getErrno() == 0) {
                    if (obj.getData().getAlisign() != null) {
                        String order = OrderUtils.getAliPayOrder(obj.getData().getAlisign());
                        sendAliPay(order);
                    } else if (obj.getData().getWxsign() != null && msgApi != null) {
                        String wxId = obj.getData().getWxsign().getAppid();
                        // The app id from the server is stored under WX_APP_ID and registered with
                        // the API before the request is sent, since the API was created without
                        // one.
                        BaseApplication.getInstance().setData("WX_APP_ID", wxId);
                        msgApi.registerApp(wxId);
                        BaseReq req = OrderUtils.geWXPayOrder(obj.getData().getWxsign());
                        Log.e("save_ID", wxId);
                        msgApi.sendReq(req);
                    }
                } else if (onPayResultListener != null) {
                    // A null reply or non-zero errno reports failure to the listener without a
                    // toast.
                    onPayResultListener.onPayResult(PAY_STATUS_FAILE, "订单出错");
                }


            }

            @Override
            public void failed(PayMessageBean element, String errorMessage,
                               String responseString) {
                // Transport or parse failures close the dialog and show a toast but never call
                // OnPayResultListener.
                super.failed(element, errorMessage, responseString);
                if (onDialogCloseListener != null) {
                    onDialogCloseListener.onClose();
                }
                LToast.showToast("支付失败");
            }

        });

    }

    /**
     * 判断微信是否安装
     */
    private boolean isWXAppInstalledAndSupported() {
        // A new API object with no app id is created on each check; PAY_SUPPORTED_SDK_INT is the
        // lowest WeChat API level that supports payment.
        msgApi = WXAPIFactory.createWXAPI(mContext, null);
        return msgApi.isWXAppInstalled() && msgApi.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
    }


    /**
     * 回调监听
     */
    public interface OnPayResultListener {
        void onPayResult(int resultCode, String resultMessage);
    }

    public interface OnDialogCloseListener {
        void onClose();
    }

    /**
     * Built with the no-argument Handler constructor, so messages are handled on the looper of the
     * thread that first creates the singleton.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only status "9000" counts as success; every other status, including a user
                    // cancel, is reported as PAY_STATUS_FAILE, so this path never yields
                    // PAY_STATUS_CANCEL.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        if (onPayResultListener != null) {
                            onPayResultListener.onPayResult(PAY_STATUS_SUCCESS, resultInfo);
                        }
                        // The toast uses mContext, the activity passed to the most recent toPay.
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (onPayResultListener != null) {
                            onPayResultListener.onPayResult(PAY_STATUS_FAILE, resultInfo);
                        }
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
                default:
                    break;
            }
        }
    };
}
