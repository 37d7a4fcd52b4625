/*
 * Opens four screens from any Context with explicit Intents: a user's home page, a private chat, a
 * work detail and a correction detail. The first two check AccountManager's login state and send
 * the user to login instead when nobody is signed in. The last two start their screens with no
 * login check. Each method passes its ids as string extras under the keys the target screens read.
 */
package com.app.meiyuan.util;

import android.content.Context;
import android.content.Intent;

import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.ui.correct.CorrectWorkDetailActivity;
import com.app.meiyuan.ui.personal.msg.LetterTalkActivity;
import com.app.meiyuan.ui.study.WorkDetailActivity;
import com.app.meiyuan.ui.userhome.NewUserHomeActivity;

public class NavigateUtil {

    public static void gotoUserInfo(Context context, String other_uid) {
        // A null uid or the value "-1" means there is no user to show, so the method returns
        // without opening a screen or asking the user to log in.
        if (other_uid == null || other_uid.equals("-1")) {
            return;
        }
        if (AccountManager.getInstance().isLogin()) {
            Intent intent = new Intent();
            intent.putExtra("uid", other_uid);
            intent.setClass(context, NewUserHomeActivity.class);
            context.startActivity(intent);
        } else {
            AccountManager.getInstance().gotoLogin(context);
        }
    }

    /**
     * 跳转私信聊天界面
     */
    public static void gotoLetterTalkActivity(Context context, String uid, String sname) {
        if (AccountManager.getInstance().isLogin()) {
            Intent intent = new Intent();
            intent.setClass(context, LetterTalkActivity.class);
            intent.putExtra("his_uid", uid);
            intent.putExtra("sname", sname);
            context.startActivity(intent);
        } else {
            AccountManager.getInstance().gotoLogin(context);
        }
    }

    /**
     * 跳转作品详情
     */
    public static void gotoWorkDetailActivity(Context context, String uid, String tid, String from_where) {
        Intent intent = new Intent();
        intent.setClass(context, WorkDetailActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("tid", tid);
        // The caller's origin value is stored under the key from_square_activity, whatever the
        // value is.
        intent.putExtra("from_square_activity", from_where);
        context.startActivity(intent);
    }

    /**
     * 修图详情界面
     */
    public static void gotoCorrectWorkDetailActivity(Context context, String correctid) {
        Intent intent = new Intent();
        intent.setClass(context, CorrectWorkDetailActivity.class);
        intent.putExtra("correctid", correctid);
        context.startActivity(intent);
    }

}
