/*
 * When a screen opened from a web link finds no home Activity registered with AppManager, this
 * starts HomeActivity in a new task. It then finishes the calling Activity, link or not.
 */
package com.app.meiyuan.util;

import android.app.Activity;
import android.content.Intent;

import com.app.meiyuan.base.AppManager;
import com.app.meiyuan.ui.welcome.HomeActivity;

/**
 * 提供网页跳转打开其他界面时：当前程序没有开启的话、先开启首页
 */
public class SchemeOpenPager {

    /**
     * 判断home是否为空，为空则跳转home；无论是否已启动都finish自己
     *
     * @param isScheme 区分是否是网页跳转
     */
    public static void checkPager(Activity context, boolean isScheme) {
        if (AppManager.getInstance().getHomeActivity() == null && isScheme) {
            context.startActivity(new Intent(context, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        context.finish();
    }
}
