package com.app.meiyuan.stub.routes;

import com.app.meiyuan.stub.BackendServer;
import com.app.meiyuan.stub.Fail;
import com.app.meiyuan.stub.Json;
import com.app.meiyuan.stub.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Login and profile: SMS codes, register, password reset, third-party login and binding, phone
 * change, profile (profession, region, school, avatar), region and school lists, home page data
 * and ads, the teacher's waiting corrections (CorrectionRoutes' "corrections").
 */
public class AccountRoutes {
    /** ProfessionObject.getinstence: professionid to name */
    private static final Map<String, Object> PROFESSIONS = Json.obj("7", "小学", "3", "初中", "2", "高一", "1", "高二",
            "0", "高三", "4", "大学", "5", "老师", "6", "其他");
    private static final Random RANDOM = new Random();

    public static void register(BackendServer s) {
        // RegisterActivity: a code for a new phone (type reg), after the picture code
        s.on("/v3_2_5/sms/send", r -> {
            String phone = phone(r);
            if (r.p("img_code", "").isEmpty()) throw new Fail(10030, "图片验证码错误");
            if (r.store.userByPhone(phone) != null) throw new Fail(803, "用户已存在");
            return sendCode(r, r.p("type", "reg"), phone);
        });
        // ImageCodeDialog's picture code and LoginActivity's register icon: the placeholder picture
        s.on("/v3_2_5/code/index", AccountRoutes::picture);
        s.on("/cms/icons/zhuce.png", AccountRoutes::picture);
        // ForgotPassActivity: a code for a registered phone
        s.on("/v3_2_5/sms/get_back", r -> {
            String phone = phone(r);
            if (r.store.userByPhone(phone) == null) throw new Fail(807, "该手机号未注册");
            return sendCode(r, "get_back", phone);
        });
        // ExChange2Activity: a code for the new phone of the logged-in user
        s.on("/v3_2_5/sms/modify_phone", r -> {
            r.needUser();
            String phone = phone(r);
            if (r.store.userByPhone(phone) != null) throw new Fail(803, "用户已注册");
            return sendCode(r, r.p("type", "changemobile"), phone);
        });

        // RegisterActivity: umobile, MD5 password, the SMS code; a third-party account is bound too
        s.on("/v2_3_2/user/register", r -> {
            String phone = phone(r);
            if (r.store.userByPhone(phone) != null) throw new Fail(803, "该手机号已经注册");
            if (!r.p("oauth_key", "").isEmpty() && userByOauth(r) != null) throw new Fail(811, "第三方账号已绑定");
            checkCode(r, "reg", phone);
            String uid = r.store.newId();
            Map<String, Object> u = Json.obj("uid", uid, "umobile", phone, "_password", r.p("password", ""),
                    "sname", r.p("sname", ""), "avatar", r.p("avatar", ""), "genderid", r.p("genderid", "1"), "intro", "",
                    "province", "", "provinceid", "0", "city", "", "city_id", "0", "area_name", "", "area_id", "0",
                    "school", "", "school_id", "0", "profession", "", "professionid", "",
                    "featureflag", 0, "role_type", 0, "ukind", 0, "ukind_verify", 0, "qd", r.p("qd", ""));
            bindOauth(r, u);
            r.store.list("users").add(u);
            return Json.obj("token", r.store.login(u), "uid", Long.parseLong(uid));
        });
        // ForgotPassActivity: a new password with the SMS code
        s.on("/v3_2_5/sms/rewrite_pass", r -> {
            String phone = r.p("umobile", "");
            Map<String, Object> u = r.store.userByPhone(phone);
            if (u == null) throw new Fail(807, "该手机号未注册");
            checkCode(r, "get_back", phone);
            u.put("_password", r.p("password", ""));
            return Json.obj();
        });
        // RePasswordActivity: old and new MD5 passwords
        s.on("/user/reset_pass", r -> {
            Map<String, Object> u = r.needUser();
            if (!String.valueOf(u.get("_password")).equalsIgnoreCase(r.p("oldpwd", ""))) throw new Fail(802, "原密码错误");
            u.put("_password", r.p("newpwd", ""));
            return Json.obj();
        });

        // LoginActivity after a third-party sign-in: 809 when no account is bound to it
        s.on("/v2_3_2/user/third_part_login", r -> {
            Map<String, Object> u = userByOauth(r);
            if (u == null) throw new Fail(809, "未绑定账号");
            return withToken(r, u);
        });
        // RelevanceAccountActivity: binds the third-party account to a phone account and logs in
        s.on("/v2_3_2/user/bind_mobile", r -> {
            Map<String, Object> u = r.store.userByPhone(r.p("umobile", ""));
            if (u == null) throw new Fail(807, "该手机号未注册");
            if (!String.valueOf(u.get("_password")).equalsIgnoreCase(r.p("password", ""))) throw new Fail(802, "密码错误");
            Map<String, Object> bound = userByOauth(r);
            if (bound != null && bound != u) throw new Fail(811, "第三方账号已绑定");
            if (bound == null && u.containsKey("_oauth_" + r.p("oauth_type", ""))) throw new Fail(810, "该手机号已被绑定过");
            bindOauth(r, u);
            return withToken(r, u);
        });

        // ExChangeActivity (password only: checks it) and ExChange2Activity (new phone and SMS code)
        s.on("/v2_3_2/user/change_mobile", r -> {
            Map<String, Object> u = r.needUser();
            if (!String.valueOf(u.get("_password")).equalsIgnoreCase(r.p("password", ""))) throw new Fail(802, "密码错误");
            String phone = r.p("umobile", "");
            if (!phone.isEmpty()) {
                if (r.store.userByPhone(phone) != null) throw new Fail(803, "用户已注册");
                checkCode(r, "changemobile", phone);
                u.put("umobile", phone);
            }
            return u;
        });

        // PersonInformationActivity, Location/Region/SchoolActivity, ModifyUserInfoActivity: the
        // fields sent change; region, school and profession names follow their ids
        s.on("/v2_3_2/user/modify_user_info", r -> {
            Map<String, Object> u = r.needUser();
            String sname = r.p("sname", "");
            if (!sname.isEmpty()) {
                Map<String, Object> other = r.store.find("users", "sname", sname);
                if (other != null && other != u) throw new Fail(805, "昵称已存在");
                u.put("sname", sname);
            }
            for (String k : new String[]{"intro", "genderid"}) {
                if (r.p(k) != null) u.put(k, r.p(k));
            }
            if (!r.p("professionid", "").isEmpty()) {
                u.put("professionid", r.p("professionid"));
                u.put("profession", PROFESSIONS.get(r.p("professionid")));
            }
            if (!r.p("provinceid", "").isEmpty()) {
                u.put("provinceid", r.p("provinceid"));
                u.put("province", name(r, "provinces", "provinceid", r.p("provinceid"), "provincename"));
            }
            if (!r.p("city_id", "").isEmpty()) {
                u.put("city_id", r.p("city_id"));
                u.put("city", name(r, "cities", "city_id", r.p("city_id"), "city_name"));
            }
            if (!r.p("area_id", "").isEmpty()) {
                u.put("area_id", r.p("area_id"));
                u.put("area_name", name(r, "areas", "area_id", r.p("area_id"), "area_name"));
            }
            if (!r.p("school_id", "").isEmpty()) {
                u.put("school_id", r.p("school_id"));
                u.put("school", name(r, "schools", "school_id", r.p("school_id"), "school"));
            } else if (!r.p("school", "").isEmpty()) {
                u.put("school_id", "0");
                u.put("school", r.p("school"));
            }
            if (!r.p("avatar", "").isEmpty()) {
                Map<String, Object> img = Json.map(Json.map(Json.parse(r.p("avatar"))).get("img"));
                u.put("avatar", Json.map(img.get("n")).get("url"));
            }
            return Json.obj();
        });
        // PersonInformationActivity, ModifyUserInfoActivity: the new avatar picture
        s.on("/upload/user_pic", r -> {
            r.needUser();
            Req.Upload f = r.file("file");
            if (f == null) throw new Fail(103, "数据错误");
            String url = r.save(f);
            Map<String, Object> size = Json.obj("url", url, "w", 200, "h", 200);
            return Json.obj("img", Json.obj("n", size, "s", Json.copy(size)));
        });

        // CityActivity and LocationActivity (a province's cities), RegionActivity (a city's areas)
        s.on("/v3_2_3/user/region_info", r -> {
            if (r.p("city_id", "").isEmpty()) return r.store.filter("cities", "provinceid", r.p("provinceid", ""));
            return r.store.filter("areas", "city_id", r.p("city_id"));
        });
        // SchoolActivity: the area's schools for the profession's school stage
        s.on("/v3_2_3/user/user_school_info", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> school : r.store.filter("schools", "area_id", r.p("area_id", ""))) {
                if (("," + school.get("professionids") + ",").contains("," + r.p("professionid", "") + ",")) out.add(school);
            }
            return out;
        });

        // StudyActivity: the home sections, taken from the other routes' lists (lives and courses as
        // LessonRoutes shows them, follow-draw lessons, articles, books, material subjects)
        s.on("/v3_0_2/home/index", r -> {
            List<Object> recommend = new ArrayList<>(), online = new ArrayList<>(), courses = new ArrayList<>();
            for (Map<String, Object> l : r.store.list("lives")) {
                Map<String, Object> live = LessonRoutes.live(r, l);
                if (recommend.size() < 2) recommend.add(live);
                if ("2".equals(String.valueOf(l.get("live_status")))) online.add(live);
            }
            for (Map<String, Object> c : LessonRoutes.sorted(r.store.list("courses"), "hits")) {
                if (courses.size() < 4) courses.add(LessonRoutes.summary(r, c));
            }
            return Json.obj("live_recommend", recommend, "live_online", online, "course", courses,
                    "lesson", first(r, "follow_lessons", 2), "lecture", first(r, "lectures", 1),
                    "publishingbook", first(r, "books", 3), "matreialsubject", first(r, "material_subjects", 10));
        });
        // StudyActivity and RequestAdDataUtils: the ads of a page position and catalogue
        s.on("/v3_0_2/adv/get", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> ad : r.store.filter("advs", "pos_type", r.p("pos_type", ""))) {
                if (same(ad, "f_catalog_id", r) && same(ad, "s_catalog_id", r) && same(ad, "t_catalog_id", r)) out.add(ad);
            }
            return out;
        });
        // StudyActivity: the pop-up ad
        s.on("/v3_2_1/home/pop_adv", r -> r.store.list("pop_advs"));
        // StudyActivity's task card: the teacher's works waiting for correction
        s.on("/v1_2/correct/teacher_wait_correct_list", r -> {
            Object uid = r.needUser().get("uid");
            List<Map<String, Object>> waiting = new ArrayList<>();
            for (Map<String, Object> c : r.store.filter("corrections", "teacheruid", uid)) {
                if ("0".equals(String.valueOf(c.get("status")))) waiting.add(c);
            }
            return Json.obj("total_count", String.valueOf(waiting.size()), "content", r.page(waiting, "correctid"));
        });
    }

    private static Object picture(Req r) {
        r.exchange.getResponseHeaders().set("Location", r.url("files/image.png"));
        return new BackendServer.Reply(302, "image/png", new byte[0]);
    }

    private static String phone(Req r) {
        String phone = r.p("umobile", "");
        if (!phone.matches("1\\d{10}")) throw new Fail(10020, "手机号码格式错误");
        return phone;
    }

    /** keeps a new 6-digit code for the phone and purpose (store "sms_codes", key type:phone) */
    private static Object sendCode(Req r, String type, String phone) {
        r.store.map("sms_codes").put(type + ":" + phone, String.format("%06d", RANDOM.nextInt(1000000)));
        return Json.obj();
    }

    /** the code sent for this phone and purpose must match captcha; it is used up when it does */
    private static void checkCode(Req r, String type, String phone) {
        Object code = r.store.map("sms_codes").get(type + ":" + phone);
        if (code == null) throw new Fail(10014, "验证码已过期，请重新获取");
        if (!code.equals(r.p("captcha", ""))) throw new Fail(10013, "验证码错误");
        r.store.map("sms_codes").remove(type + ":" + phone);
    }

    private static Map<String, Object> userByOauth(Req r) {
        return r.store.find("users", "_oauth_" + r.p("oauth_type", ""), r.p("oauth_key", "-"));
    }

    private static void bindOauth(Req r, Map<String, Object> u) {
        if (!r.p("oauth_type", "").isEmpty() && !r.p("oauth_key", "").isEmpty()) {
            u.put("_oauth_" + r.p("oauth_type"), r.p("oauth_key"));
        }
    }

    private static Map<String, Object> withToken(Req r, Map<String, Object> u) {
        Map<String, Object> data = Json.copy(u);
        data.put("token", r.store.login(u));
        return data;
    }

    private static List<Map<String, Object>> first(Req r, String list, int n) {
        List<Map<String, Object>> items = r.store.list(list);
        return new ArrayList<>(items.subList(0, Math.min(n, items.size())));
    }

    private static Object name(Req r, String list, String idField, String id, String nameField) {
        Map<String, Object> m = r.store.find(list, idField, id);
        return m == null ? "" : m.get(nameField);
    }

    /** the item has no such field, or it equals the parameter, or the parameter was not sent */
    private static boolean same(Map<String, Object> item, String field, Req r) {
        Object v = item.get(field);
        String p = r.p(field, "");
        return v == null || String.valueOf(v).isEmpty() || p.isEmpty() || p.equals(String.valueOf(v));
    }
}
