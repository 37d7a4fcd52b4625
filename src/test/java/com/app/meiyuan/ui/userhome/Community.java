package com.app.meiyuan.ui.userhome;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.meiyuan.base.AccountManager;
import com.app.meiyuan.bean.UserInfoObject;
import com.app.meiyuan.stub.Json;
import com.app.meiyuan.testsupport.AppTest;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** What part 6's tests share: a signed-in user with its profile, and the texts a screen shows. */
public final class Community {
    private Community() {
    }

    /** resets the stand-in server and signs in as the data file's user with this phone, profile included */
    public static void login(String phone) {
        AppTest.start();
        AppTest.loginAs(phone);
        AccountManager.getInstance().init(RuntimeEnvironment.getApplication());
        AccountManager.getInstance().setUserData(JSONObject.parseObject(Json.write(AppTest.store().userByPhone(phone)),
                UserInfoObject.UserInfoContent.class));
    }

    /** the texts of the shown TextViews under v, in layout order */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
