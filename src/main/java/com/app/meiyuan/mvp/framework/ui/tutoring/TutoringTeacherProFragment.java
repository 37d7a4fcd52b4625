/*
 * Shows HTML passed in the "URL" argument inside a WebView. The string is handed to
 * loadDataWithBaseURL as page content with base "about:blank", not fetched as an address. Nothing
 * loads if the fragment has no arguments.
 */
package com.app.meiyuan.mvp.framework.ui.tutoring;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseFragment;
import com.tencent.smtt.sdk.WebView;

public class TutoringTeacherProFragment extends BaseFragment {

    WebView content_web;

    String URL;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_pro, null);
        initView(view);
        return view;
    }

    protected void initView(View view) {
        content_web = (WebView) view.findViewById(R.id.content_web);
        Bundle b = getArguments();
        if (b != null) {
            URL = getArguments().getString("URL");
            initWeb();
            // initWeb runs first so its settings apply to this load.
            content_web.loadDataWithBaseURL("about:blank", URL, "text/html", "utf-8", null);
        }
    }


    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initWeb() {
        content_web.getSettings().setDefaultTextEncodingName("utf-8");//设置文本编码
        content_web.getSettings().setJavaScriptEnabled(true);// 设置允许执行JS脚本
        content_web.getSettings().setDomStorageEnabled(true); //设置适应HTML5的一些新特性
        // Network images are allowed, so remote image tags in the HTML can load.
        content_web.getSettings().setBlockNetworkImage(false);


    }
}
