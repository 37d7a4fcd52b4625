/*
 * Supplies the WebViewClient, WebChromeClient and settings that a WebView is set up with.
 */
package com.app.meiyuan.ui.lesson.video.strategy;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public interface BaseWebStrategy {

	WebViewClient getWebViewClient(Activity activity);

	void getWebSetting(WebView wv);

	WebChromeClient getWebChromeClient();
}
