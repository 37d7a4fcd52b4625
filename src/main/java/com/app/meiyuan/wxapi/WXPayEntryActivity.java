/*
 * Receives WeChat SDK callbacks in an activity that exists only to handle them. onCreate builds an
 * IWXAPI from the app id stored in BaseApplication and passes the launching intent to
 * handleIntent, which calls back onReq or onResp. onResp saves the error code, sends an event for
 * type 5 responses, and then closes the activity.
 */
package com.app.meiyuan.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.app.meiyuan.account.WXResultEvent;
import com.app.meiyuan.base.BaseApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付页面回调接口
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	public static final int  SUCCESS=0;//支付成功
	public static final int  ERR=-1;//支付失败
	public static final int  CANCEL=-2;//取消支付
	/**
	 * Holds 1 until the first response arrives; after that it holds the errCode of the latest
	 * response of any type.
	 */
	public static int responseType=1;
	private static final String TAG = "WX--PAY---";

    private IWXAPI api;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

        String APP_ID =BaseApplication.getInstance().getData("WX_APP_ID");
        Log.e("APP_ID",APP_ID);
		api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp baseResp) {
		String result = "";
		responseType=baseResp.errCode;
		WXResultEvent event = new WXResultEvent();
		// Only responses whose getType() is 5 produce a WXResultEvent; all others only update
		// responseType.
		if (baseResp.getType()==5){

			// An errCode other than 0, -1 or -2 leaves result empty, and the event is still posted
			// with that code as its status.
			switch (baseResp.errCode){
				case SUCCESS:
					result = "支付成功";
					break;
				case ERR:
					result = "支付失败";
					break;
				case CANCEL:
					result = "支付取消";
					break;
			}
			event.setMsg(result);
			event.setStatus(baseResp.errCode);
			EventBus.getDefault().post(event);
		}

        // finish runs for every response, so the activity closes once the callback is handled.
        finish();
	}
	
}
