package com.app.meiyuan.stub.routes;

import com.app.meiyuan.stub.BackendServer;
import com.app.meiyuan.stub.Fail;
import com.app.meiyuan.stub.Json;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.app.meiyuan.stub.Json.str;

/** Start-up and account: start page, login, user info, token check, push bind, red dots. */
public class StartRoutes {
    public static void register(BackendServer s) {
        // SplashAdObject.Data: the start-page ad and the holiday icons
        s.on("startpage/get", r -> r.store.map("startpage"));

        // LoginActivity (GET query) and ApiService.login (form): umobile and MD5 password
        s.on("/user/normal_login", r -> {
            Map<String, Object> u = r.store.userByPhone(r.p("umobile", ""));
            if (u == null) throw new Fail(807, "手机号不存在");
            if (!String.valueOf(u.get("_password")).equalsIgnoreCase(r.p("password", ""))) throw new Fail(802, "密码错误");
            Map<String, Object> data = Json.copy(u);
            data.put("token", r.store.login(u));
            // the daily login coins (coin task 1), as MeCoinActivity lists them
            data.put("cointask", Json.obj("tasktype", "login", "cointcount", String.valueOf(PersonalRoutes.earn(r, u.get("uid"), 1))));
            return data;
        });

        // AccountManager.sendUserInfoRequest, ApiService.createUserInfo (NewUserHomeActivity: the
        // follow button and the share menu) and StudioHomeActivity (share): a user's profile
        s.on("/v2_3_7/user/get_info", r -> {
            Map<String, Object> u = r.p("uid", "").isEmpty() ? r.needUser() : r.store.user(r.p("uid"));
            if (u == null) throw new Fail(806, "用户不存在");
            Map<String, Object> info = Json.copy(u);
            info.put("follow_type", PersonalRoutes.followType(r, u.get("uid")));
            info.put("share", Json.obj("title", u.get("sname") + "的主页", "desc", u.get("intro"), "img", u.get("avatar"),
                    "url", r.url("files/user.html?uid=" + u.get("uid"))));
            return info;
        });

        // AccountManager.requestTeacherStatus: errno 0 only for a teacher
        s.on("/v2_3_3/dk/is_teacher", r -> {
            if ((((Number) r.needUser().get("featureflag")).intValue() & 1) == 0) throw new Fail(1, "不是老师");
            return Json.obj();
        });

        // ApiService.checkLoginToken
        s.on("v3_1_1/token/check", r -> {
            r.needUser();
            return Json.obj();
        });

        // PushManager.sendBindRequest: binds the device's push token to the user
        s.on("/push/bind", r -> {
            r.needUser().put("_xg_device_token", r.p("xg_device_token", ""));
            return Json.obj();
        });

        // PushManager.sendRedRequest: unread counts, as RedNumObject.RedData: the letters to me (and
        // their senders), my system and Q&A notices, my corrected works by category (num_<f_catalog_id>)
        // and my coupons, each until the route of its list marks it read (PersonalRoutes.read); a
        // teacher's new tasks (num) are not counted, and no group buys are kept
        s.on("/info/msgnum", r -> {
            String me = str(r.needUser().get("uid"));
            List<Object> from = new ArrayList<>();
            int letters = 0;
            for (Map<String, Object> m : r.store.filter("letters", "to_uid", me)) {
                if (!PersonalRoutes.visible(m, me) || m.get("_read") != null) continue;
                letters++;
                if (!from.contains(m.get("from_uid"))) from.add(m.get("from_uid"));
            }
            Map<String, Object> correct = Json.obj("num", 0, "num_1", 0, "num_2", 0, "num_4", 0, "num_5", 0);
            for (Map<String, Object> c : r.store.filter("corrections", "submituid", me)) {
                String key = "num_" + str(c.get("f_catalog_id"));
                if (correct.containsKey(key) && PersonalRoutes.num(c.get("status")) == 1 && c.get("_read") == null) {
                    correct.put(key, (Integer) correct.get(key) + 1);
                }
            }
            return Json.obj("sys_msg", Json.obj("num", PersonalRoutes.unread(PersonalRoutes.notices(r, me, "2"))),
                    "private_msg", Json.obj("num", letters, "from_uid", from), "correct_msg", correct,
                    "answer_msg", Json.obj("num", PersonalRoutes.unread(PersonalRoutes.notices(r, me, "3"))),
                    "coupon_msg", Json.obj("num", PersonalRoutes.unread(r.store.filter("coupons", "uid", me))),
                    "groupbuy_msg", Json.obj("num", 0));
        });

        // LoginActivity.sendUserStatue and ApiService.setUserProfession: the home page's profession
        s.on("/v3_0_2/home/set_homeprofession", r -> {
            Map<String, Object> u = r.needUser();
            if (!r.p("professionid", "").isEmpty()) u.put("professionid", r.p("professionid"));
            if (!r.p("provinceid", "").isEmpty()) u.put("provinceid", r.p("provinceid"));
            return u;
        });
    }
}
