/*
 * Handles a click on a home-screen ad. It records an analytics event, then uses the typeid string
 * to pick one of nine destination screens and starts it with the matching params as intent extras.
 * The constructor stores the values that onClick reads later.
 */
package com.app.meiyuan.ui.gongyong;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.mvp.framework.ui.answers.AnswersDetailMvpActivity;
import com.app.meiyuan.mvp.utils.UMEventActionUtils;
import com.app.meiyuan.ui.activitys.ActivityWebViewActivity;
import com.app.meiyuan.ui.lesson.article.ArticleDetailActivity;
import com.app.meiyuan.ui.lesson.followdraw.DrawDetailActivity;
import com.app.meiyuan.ui.lesson.live.LiveDetailActivity;
import com.app.meiyuan.ui.lesson.material.MaterialCollectionDetailActivity;
import com.app.meiyuan.ui.lesson.video.LessonDetailsActivity;
import com.app.meiyuan.ui.study.ActivityDetialActivity;
import com.app.meiyuan.util.NavigateUtil;

public class ADOnClickListener implements View.OnClickListener {

    private Context context;
    /**
     * typeid selects the destination. param1 to param5 are positional values whose meaning depends
     * on typeid; for example, param1 is a URL for type 1 but an id for type 2.
     */
    private String typeid,param1,param2,param3,param4,param5;

    public ADOnClickListener(Context context, String typeid, String param1, String param2, String param3, String
            param4, String param5) {
        this.context = context;
        this.typeid = typeid;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.param4 = param4;
        this.param5 = param5;
    }

    @Override
    public void onClick(View v) {
        // The event is sent on every click before the type is checked, so clicks that end up
        // opening nothing are still counted.
        UMEventActionUtils.uMEventAction(context, "click_home_ad");
        // typeid must not be null, since equals is called on it. A typeid other than "1" to "9"
        // makes the click do nothing beyond the event.
        if (typeid.equals("1")) {//跳转到外部网页
            String weburl = param1;
            String shareImage = param2;
            String shareTitle = param3;
            String shareDesc = param4;
            //WebView地址不为空.
            if(param1 != null && !"".equals(param1)) {
                Intent intent = new Intent(context, ActivityWebViewActivity.class);
                intent.putExtra("url", weburl);
                intent.putExtra("image", shareImage);
                intent.putExtra("title", shareTitle);
                intent.putExtra("desc", shareDesc);
                context.startActivity(intent);
            }
        }else if (typeid.equals("2")){//跳转到跟画详情页面
            String id = param1;
            DrawDetailActivity.startActivity(context, id);

        }else if (typeid.equals("3")){//跳转到研习社详情页面
            String weburl = param1;
            String id = param2;
            Intent intent = new Intent(context, ActivityDetialActivity.class);
            intent.putExtra("weburl", weburl);
            intent.putExtra("newsid", id);
            context.startActivity(intent);

        }else if (typeid.equals("4")){//跳转到讲座页面
            String weburl = param1;
            // weburl must not be null here, because both parse and contains are called on it.
            Uri u1 = Uri.parse(weburl);
            // Only URLs containing "lecture" open a screen. The article id comes from the id query
            // parameter, so a URL ending in lecture?id=42 gives newsid "42"; without an id
            // parameter the extra is null.
            if (weburl.contains("lecture")) {
                Intent intent = new Intent(context, ArticleDetailActivity.class);
                intent.putExtra("newsid", u1.getQueryParameter("id"));
                context.startActivity(intent);
            }
        }else if (typeid.equals("5")){//跳转到用户主页
            // A visitor who is not logged in is sent to login instead of the profile.
            if (!AccountManager.getInstance().isLogin()) {
                AccountManager.getInstance().gotoLogin(context);
            } else {
                String id = param1;
                NavigateUtil.gotoUserInfo(context, id);
            }
        }else if (typeid.equals("6")){//跳转到课程集详情
            String id = param1;
            Intent intent = new Intent(context, MaterialCollectionDetailActivity.class);
            intent.putExtra("SUBJECT_ID", id);
            context.startActivity(intent);
        }else if (typeid.equals("7")){//直播详情
            String id = param1;
            // Type 7 takes the id from param1 and the URL from param2, the reverse of type 3,
            // where param1 is the URL.
            String weburl = param2;
            Intent intent = new Intent(context, LiveDetailActivity.class);
            intent.putExtra("liveid", id);
            intent.putExtra("url", weburl);
            context.startActivity(intent);
        }else if (typeid.equals("8")){//视频课程详情
            String id = param1;
            Intent intent = new Intent(context, LessonDetailsActivity.class);
            intent.putExtra("LESSON_ID", id);
            context.startActivity(intent);
        }else if (typeid.equals("9")){//问答详情
            String id = param1;
            Intent intent = new Intent(context, AnswersDetailMvpActivity.class);
            intent.putExtra("newsid", id);
            context.startActivity(intent);
        }

    }
}
