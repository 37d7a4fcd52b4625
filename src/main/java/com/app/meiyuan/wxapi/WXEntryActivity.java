package com.app.meiyuan.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

// 微信登录返回；
public class WXEntryActivity extends WXCallbackActivity {
	
}
