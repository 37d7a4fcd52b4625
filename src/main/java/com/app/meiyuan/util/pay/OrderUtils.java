/*
 * Turns the signed payment data returned by the server into the forms each payment SDK takes: a
 * query string for Alipay and a PayReq for WeChat. Both methods copy fields one to one and compute
 * nothing.
 */
package com.app.meiyuan.util.pay;

import com.app.meiyuan.bean.PayMessageBean;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class OrderUtils {
	/**
	 * 获取支付宝的支付订单
	 */
	public static String getAliPayOrder(PayMessageBean.DataEntity.AlisignEntity mAlisignEntity){
		// Fields are joined in this fixed key order with no URL encoding, so every value,
		// signature included, reaches the Alipay SDK exactly as the server sent it.
		String orderParam = "app_id=" + mAlisignEntity.getApp_id() + "&biz_content=" + mAlisignEntity.getBiz_content()
				 + "&charset="
                + mAlisignEntity.getCharset()  + "&method="
                +mAlisignEntity.getMethod()   + "&notify_url="
                + mAlisignEntity.getNotify_url()   + "&sign_type="
                +mAlisignEntity.getSign_type()   + "&timestamp="
                + mAlisignEntity.getTimestamp()   + "&version="
                + mAlisignEntity.getVersion()  + "&sign="
                + mAlisignEntity.getSign();
		return  orderParam;
	}
	
	public static PayReq geWXPayOrder(PayMessageBean.DataEntity.WxsignEntity mWxsignEntity){
		PayReq request = new PayReq();
		request.appId = mWxsignEntity.getAppid();		
		request.partnerId =mWxsignEntity.getPartnerid();
		request.prepayId = mWxsignEntity.getPrepayid();	
		request.packageValue = mWxsignEntity.getPackage_wx();
		request.nonceStr = mWxsignEntity.getNoncestr();
		request.timeStamp = mWxsignEntity.getTimestamp();
		request.sign = mWxsignEntity.getSign();
		
		return request;
	}

	/**
	 * If UTF-8 is rejected, the raw content is returned unchanged.
	 */
	private static String encode(String content) {
		try {
			return URLEncoder.encode(content, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			 return content;
		}
	}
}
