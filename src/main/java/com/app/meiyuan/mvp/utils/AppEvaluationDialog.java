/*
 * Decides when to ask the user to rate the app and shows the rating prompt. appEvaluation reads
 * three stored values from the application's data store: the last-answer time, the answer type and
 * the version name. It resets them when any value is missing or the version has changed; otherwise
 * it returns early while the cool-down for the stored answer type is still running. When it goes
 * on, it passes the first filtered installed market to showDialog. Each of the dialog's four
 * buttons records the current time and an answer type: 1 for close or refuse, 2 for rate, 3 for
 * feedback.
 */
package com.app.meiyuan.mvp.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.app.meiyuan.R;
import com.app.meiyuan.base.BaseApplication;
import com.app.meiyuan.config.Constants;
import com.app.meiyuan.ui.personal.FeedBackActivity;

import java.util.ArrayList;

public class AppEvaluationDialog {
    /**
     * @param context 上下文
     * @param pack    应用市场包名
     */
    public static Dialog showDialog(final Context context, final String pack) {
        // Every click listener captures this dialog, so each button can dismiss it before
        // recording its answer.
        final Dialog dialog = new Dialog(context, R.style.DialogOpenNotifyTip);
        View view = LayoutInflater.from(context).inflate(R.layout.app_evaluation_dialog, null);
        view.findViewById(R.id.app_evaluation_close_imv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMEventActionUtils.uMEventAction(context, "click_evaluation_close");

                dialog.dismiss();

                // With type 1, appEvaluation waits more than two days from this timestamp before
                // asking again.
                BaseApplication.getInstance().setData("app_evaluation_time", "" + System.currentTimeMillis());
                BaseApplication.getInstance().setData("app_evaluation_type", "1");
            }
        });
        view.findViewById(R.id.app_refused_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMEventActionUtils.uMEventAction(context, "click_evaluation_refused");

                dialog.dismiss();

                BaseApplication.getInstance().setData("app_evaluation_time", "" + System.currentTimeMillis());
                BaseApplication.getInstance().setData("app_evaluation_type", "1");
            }
        });
        view.findViewById(R.id.app_good_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMEventActionUtils.uMEventAction(context, "click_evaluation_good");

                dialog.dismiss();

                BaseApplication.getInstance().setData("app_evaluation_time", "" + System.currentTimeMillis());
                // With type 2, appEvaluation returns without asking until the stored values are
                // reset, for example after the version name changes.
                BaseApplication.getInstance().setData("app_evaluation_type", "2");

                // Passes this app's package name and the chosen market package to launchAppDetail.
                AppUtils.ScoreUtils.launchAppDetail(context, "com.app.meiyuan", pack);
            }
        });
        view.findViewById(R.id.app_feedback_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMEventActionUtils.uMEventAction(context, "click_evaluation_feedback");
                dialog.dismiss();
                BaseApplication.getInstance().setData("app_evaluation_time", "" + System.currentTimeMillis());
                // With type 3, appEvaluation waits seven days before asking again.
                BaseApplication.getInstance().setData("app_evaluation_type", "3");

                Intent intent = new Intent(context, FeedBackActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("his_uid", "3");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        dialog.setContentView(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is 80% of the screen width, for example 864 px on a 1080 px screen, and the
        // height follows the content.
        lp.width = (int) (Constants.getScreenWidth() * 0.8); // 设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        // Touches outside do not dismiss the dialog, but the back key can. setCloseKeyback, called
        // right after showing, has already stored type 3, so that case still gets a seven-day
        // wait.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    //开启app评价
    public static void appEvaluation(Context context) {
        String oldTime = BaseApplication.getInstance().getData("app_evaluation_time");
        String clicksType = BaseApplication.getInstance().getData("app_evaluation_type");
        String oldVersion = BaseApplication.getInstance().getData("app_evaluation_version");
        // On the first run, with any missing value, or with a new version name, this clears the
        // time and type, stores the current version, then falls through to show the prompt.
        if (TextUtils.isEmpty(oldTime) || TextUtils.isEmpty(clicksType) || TextUtils.isEmpty(oldVersion) || !oldVersion.equals(AppUtils.AppInfoUtils.getVersionName(context))) {
            BaseApplication.getInstance().setData("app_evaluation_time", "");
            BaseApplication.getInstance().setData("app_evaluation_type", "");
            BaseApplication.getInstance().setData("app_evaluation_version", AppUtils.AppInfoUtils.getVersionName(context));
        } else {
            if (!TextUtils.isEmpty(clicksType)) {
                if (TextUtils.equals(clicksType, "2")) {
                    return;
                } else if (TextUtils.equals(clicksType, "1")) {
                    if (!TextUtils.isEmpty(oldTime)) {
                        // The stored time is a millisecond string written by the click handlers or
                        // by setCloseKeyback.
                        long oldMim = Long.parseLong(oldTime);
                        long currentMin = System.currentTimeMillis();
                        // Two days is 172,800,000 ms, which fits in an int, so the int product is
                        // exact before it widens to long.
                        if ((currentMin - oldMim) <= (24 * 60 * 60 * 1000 * 2)) {
                            return;
                        }
                    }
                } else if (TextUtils.equals(clicksType, "3")) {
                    if (!TextUtils.isEmpty(oldTime)) {
                        long oldMim = Long.parseLong(oldTime);
                        long currentMin = System.currentTimeMillis();
                        // Seven days is 604,800,000 ms, still below Integer.MAX_VALUE.
                        if ((currentMin - oldMim) <= (24 * 60 * 60 * 1000 * 7)) {
                            return;
                        }
                    }
                }
            }
        }
        ArrayList<String> list = AppUtils.ScoreUtils.getInstallAppMarkets(context);
        ArrayList<String> pkgList = AppUtils.ScoreUtils.getFilterInstallMarkets(context, list);
        // Only the first filtered market is used. With none, no prompt is shown and nothing is
        // recorded.
        if (pkgList != null && pkgList.size() > 0) {
            showDialog(context, pkgList.get(0));
            setCloseKeyback();
        }
    }

    /**
     * Stores type 3 with the current time, the same values the feedback button writes.
     */
    public static void setCloseKeyback() {
        BaseApplication.getInstance().setData("app_evaluation_time", "" + System.currentTimeMillis());
        BaseApplication.getInstance().setData("app_evaluation_type", "3");
    }
}
