/*
 * Groups small static helpers in nested classes that share no state: package queries, an edit-text
 * filter, app-store rating links, screen and density arithmetic, time formatting and toasts. The
 * store helpers chain together: getInstallAppMarkets lists installed handlers of market links for
 * this package, getFilterInstallMarkets keeps the known stores from that list in preference order,
 * and launchAppDetail opens one. The pixel helpers round to the nearest whole number by adding 0.5
 * before truncating.
 */
package com.app.meiyuan.mvp.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.meiyuan.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * MVP 部分共用的小工具，按用途分组
 */
public class AppUtils {

    public static class AppInfoUtils {

        public static String getVersionName(Context context) {
            try {
                // Flag 0 asks for no extra package details, since only versionName is read; the
                // catch covers the case where this app's own package is not found.
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                return info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
        }

        /**
         * 某个客户端是否已安装
         */
        public static boolean isClientAvailable(Context context, String packageName) {
            try {
                // The lookup throws NameNotFoundException when no such package is installed, so
                // reaching the next line means it exists.
                context.getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }

    public static class InputFilterUtils {

        /**
         * 禁止输入空格
         */
        public static void setEditTextInhibitInputSpace(EditText editText) {
            InputFilter filter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // Only an insertion that is exactly one space is dropped by returning ""; null
                    // keeps the typed text, so text with spaces among other characters passes
                    // unchanged.
                    return " ".equals(source.toString()) ? "" : null;
                }
            };
            // setFilters replaces the view's whole filter array, so any filter set earlier, such
            // as a length limit, is removed.
            editText.setFilters(new InputFilter[]{filter});
        }
    }

    /**
     * 应用市场评分
     */
    public static class ScoreUtils {
        /**
         * The app stores a rating is asked for in, most wanted first.
         */
        private static final List<String> MARKETS = Arrays.asList("com.tencent.android.qqdownloader",
                "com.xiaomi.market", "com.huawei.appmarket", "com.oppo.market", "com.bbk.appstore",
                "com.qihoo.appstore", "com.baidu.appsearch", "com.wandoujia.phoenix2");

        /**
         * Packages of the installed apps that open market:// links.
         */
        public static ArrayList<String> getInstallAppMarkets(Context context) {
            ArrayList<String> pkgs = new ArrayList<>();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
            List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
            if (infos != null) {
                for (ResolveInfo info : infos) {
                    pkgs.add(info.activityInfo.packageName);
                }
            }
            return pkgs;
        }

        /**
         * The known stores among the installed ones, in MARKETS order.
         */
        public static ArrayList<String> getFilterInstallMarkets(Context context, ArrayList<String> installed) {
            ArrayList<String> pkgs = new ArrayList<>();
            if (installed == null) {
                return pkgs;
            }
            // Iterating MARKETS rather than installed makes the result follow the preference order
            // and drops stores that are not listed, e.g. installed [B, A, X] with MARKETS [A, B]
            // gives [A, B].
            for (String market : MARKETS) {
                if (installed.contains(market)) {
                    pkgs.add(market);
                }
            }
            return pkgs;
        }

        /**
         * Opens the app's page in the given store, or in any store when marketPkg is empty.
         */
        public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
                // With a store package the intent is pinned to that app; without one the system
                // picks a handler or shows a chooser.
                if (!TextUtils.isEmpty(marketPkg)) {
                    intent.setPackage(marketPkg);
                }
                // NEW_TASK lets the call start an activity from a context that is not an Activity,
                // such as the application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                // A failure, such as no app handling the link, is only printed, and the caller is
                // not told that nothing opened.
                e.printStackTrace();
            }
        }
    }

    public static class ScreenUtil {

        public static int dp2px(int dp) {
            // Uses the system resources, so no Context is needed; e.g. 10 dp at density 2.75 gives
            // 27.5 + 0.5 = 28 px.
            return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        }

        public static int dp2px(Context context, float dp) {
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }

        public static int getScreenWidth(Context context) {
            return context.getResources().getDisplayMetrics().widthPixels;
        }

        public static int getScreenHeight(Context context) {
            return context.getResources().getDisplayMetrics().heightPixels;
        }

        public static int getStatusBarHeight(Context context) {
            // Looks up the platform's own status_bar_height dimension by name; 0 is returned when
            // the platform has none.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
        }

        /**
         * The status bar height in px, or in dp when isPx is false.
         */
        public static int getStatusBarHeight(boolean isPx, Context context) {
            int px = getStatusBarHeight(context);
            // Divides back by density with the same rounding, e.g. 72 px at density 3 gives 24 +
            // 0.5, truncated to 24 dp.
            return isPx ? px : (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
        }

        /**
         * 标题栏加状态栏的高度(px)
         */
        public static int getAppBarAndStatusBarHeight(Context context) {
            // Reads actionBarSize from the context's theme, so the result depends on the theme the
            // context carries; the app bar counts as 0 when the theme does not set it.
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            int appBar = a.getDimensionPixelSize(0, 0);
            // TypedArray instances are pooled and must be recycled once read, and not used
            // afterwards.
            a.recycle();
            return appBar + getStatusBarHeight(context);
        }
    }

    public static class TimeUtil {

        public static String timeFormat(long timeMillis, String pattern) {
            // A fresh SimpleDateFormat on each call, so no formatter is shared between threads;
            // the device's default time zone and locale apply.
            return new SimpleDateFormat(pattern).format(new Date(timeMillis));
        }

        /**
         * Formats a Unix time in seconds, e.g. "1700000000" with "yyyy.MM.dd"; "" when the text
         * is empty or not a number. Names (weekdays) follow the device's locale.
         */
        public static String timeStampFormat(String seconds, String pattern) {
            try {
                // Seconds are scaled to milliseconds for Date; a null argument throws on trim and
                // is caught like bad text, giving "".
                return timeFormat(Long.parseLong(seconds.trim()) * 1000, pattern);
            } catch (Exception e) {
                return "";
            }
        }

        /**
         * Video length in seconds as "mm:ss" (minutes not wrapped, 3725 -> "62:05"), or as
         * "hh:mm:ss" when showHour is true. Text that is not a number is returned as it is.
         */
        public static String videoTimeFormat(String seconds, boolean showHour) {
            long total;
            try {
                total = Long.parseLong(seconds.trim());
            } catch (Exception e) {
                // Null input also lands here, because trim throws, and is returned as null.
                return seconds;
            }
            long sec = total % 60;
            if (showHour) {
                // e.g. 3725 gives 3725 / 3600 = 1 hour, 3725 % 3600 / 60 = 2 minutes and 5
                // seconds, so "01:02:05".
                return String.format("%02d:%02d:%02d", total / 3600, total % 3600 / 60, sec);
            }
            return String.format("%02d:%02d", total / 60, sec);
        }
    }

    public static class ToastUtil {

        public static void showToast(Context context, String msg) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }

        /**
         * A toast with an icon above the text, in the middle of the screen.
         */
        public static void showToast(Context context, String msg, int iconRes) {
            View view = LayoutInflater.from(context).inflate(R.layout.toast_icon, null);
            ((ImageView) view.findViewById(R.id.toast_icon_iv)).setImageResource(iconRes);
            ((TextView) view.findViewById(R.id.toast_icon_tv)).setText(msg);
            // msg is passed on, but only the inflated view, which already shows it, is displayed.
            showToast(context, msg, view, Gravity.CENTER);
        }

        /**
         * Shows the caller's own view as the toast, placed by gravity; msg is not shown.
         */
        public static void showToast(Context context, String msg, View view, int gravity) {
            Toast toast = new Toast(context);
            toast.setView(view);
            toast.setGravity(gravity, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }

        /**
         * 金币任务完成提示, e.g. "每日登录" and "+5".
         */
        public static void showCoinToast(Context context, String task, String coins) {
            View view = LayoutInflater.from(context).inflate(R.layout.toast_coin, null);
            ((TextView) view.findViewById(R.id.toast_coin_task_tv)).setText(task);
            ((TextView) view.findViewById(R.id.toast_coin_count_tv)).setText(coins);
            Toast toast = new Toast(context);
            toast.setView(view);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
