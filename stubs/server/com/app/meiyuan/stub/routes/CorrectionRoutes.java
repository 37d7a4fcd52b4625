package com.app.meiyuan.stub.routes;

import com.app.meiyuan.stub.BackendServer;
import com.app.meiyuan.stub.Fail;
import com.app.meiyuan.stub.Json;
import com.app.meiyuan.stub.Req;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.app.meiyuan.stub.Json.str;

/**
 * Corrections seen by students (the correction list, rankings, a correction's
 * detail and recommendations, submitting a drawing to a teacher, my submitted works, rating a
 * correction or a tutoring lesson), correction cards and the gifts for tipping a teacher. Likes of a
 * correction's work (its tid) are CommunityRoutes' "zans", its comments CommunityRoutes' work comments.
 * Corrections live in "corrections" (status 0 waiting, 1 corrected, 3 returned), the teachers'
 * correction settings in "correct_teachers", uploaded pictures in "correct_pics".
 */
public class CorrectionRoutes {

    public static void register(BackendServer s) {
        lists(s);
        detail(s);
        submit(s);
        mine(s);
        evaluate(s);
        orders();
    }

    static double num(Object o) {
        try {
            return Double.parseDouble(str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String uid(Req r) {
        Map<String, Object> u = r.user();
        return u == null ? "" : str(u.get("uid"));
    }

    /** a user as UserInfoObject.UserInfoContent */
    static Map<String, Object> person(Req r, Object uid) {
        Map<String, Object> u = r.store.user(str(uid));
        if (u == null) return Json.obj("uid", str(uid), "sname", "", "avatar", "", "featureflag", 0, "ukind", 0, "ukind_verify", 0);
        Map<String, Object> p = Json.obj();
        for (String k : new String[]{"uid", "sname", "avatar", "genderid", "intro", "province", "provinceid", "city", "school",
                "profession", "professionid", "featureflag", "role_type", "ukind", "ukind_verify"}) {
            p.put(k, u.get(k));
        }
        // a correcting teacher's fee: above 0 sends his students to the paid submit screen
        Map<String, Object> t = r.store.find("correct_teachers", "uid", uid);
        p.put("correct_fee", (int) num(t != null ? t.get("correct_fee") : u.get("correct_fee")));
        return p;
    }

    /** the users who liked tid ("zans") */
    static List<String> likers(Req r, Object tid) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> z : r.store.filter("zans", "tid", tid)) out.add(str(z.get("uid")));
        return out;
    }

    /** the favorites (type 0, a work) of tid ("favorites", as PersonalRoutes keeps them) */
    static List<Map<String, Object>> favorites(Req r, Object tid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : r.store.filter("favorites", "tid", tid)) {
            if ((int) num(f.get("type")) == 0) out.add(f);
        }
        return out;
    }

    static boolean favoredBy(Req r, Object tid, String uid) {
        for (Map<String, Object> f : favorites(r, tid)) if (str(f.get("uid")).equals(uid)) return true;
        return false;
    }

    /** a teacher with his correction settings (issketch... status, correct_fee), as the teacher lists show him */
    static Map<String, Object> teacher(Req r, Map<String, Object> settings) {
        Map<String, Object> t = person(r, settings.get("uid"));
        t.putAll(Json.copy(settings));
        int waiting = 0;
        for (Map<String, Object> c : r.store.filter("corrections", "teacheruid", settings.get("uid"))) {
            if ((int) num(c.get("status")) == 0) waiting++;
        }
        t.put("waiting_correct_count", String.valueOf(waiting));
        t.put("correctnum", String.valueOf(waiting));
        return t;
    }

    static Map<String, Object> settings(Req r, Object uid) {
        return r.store.find("correct_teachers", "uid", uid);
    }

    static boolean paid(Map<String, Object> settings) {
        return num(settings.get("correct_fee")) > 0;
    }

    /** the flag of a teacher's settings that covers a top category name (素描, 色彩, 速写, 设计) */
    static String flagOf(String topCategory) {
        switch (topCategory) {
            case "素描": return "isdrawing";
            case "色彩": return "iscolor";
            case "速写": return "issketch";
            case "设计": return "isdesign";
            default: return null;
        }
    }

    static String flagOfType(String maintype) {
        switch (maintype) {
            case "4": return "isdrawing";
            case "1": return "iscolor";
            case "5": return "issketch";
            case "2": return "isdesign";
            default: return null;
        }
    }

    /** the teachers that take corrections: free (red pen) or paid ones, of the main type when given */
    static List<Map<String, Object>> teachers(Req r, boolean paid, String maintype) {
        List<Map<String, Object>> out = new ArrayList<>();
        String flag = flagOfType(maintype);
        for (Map<String, Object> t : r.store.list("correct_teachers")) {
            if (paid(t) != paid) continue;
            if (flag != null && !"1".equals(str(t.get(flag)))) continue;
            out.add(teacher(r, t));
        }
        return out;
    }

    /** a correction as CorrectObject: the stored record with its people and the caller's marks */
    static Map<String, Object> correction(Req r, Map<String, Object> c) {
        Map<String, Object> v = Json.copy(c);
        String me = uid(r);
        Map<String, Object> submitter = person(r, c.get("submituid"));
        v.put("teacher_info", person(r, c.get("teacheruid")));
        v.put("submit_info", submitter);
        List<Map<String, Object>> favs = favorites(r, c.get("tid"));
        List<Object> favUsers = new ArrayList<>();
        for (Map<String, Object> f : favs) {
            Map<String, Object> p = person(r, f.get("uid"));
            favUsers.add(Json.obj("uid", p.get("uid"), "sname", p.get("sname"), "avatar", p.get("avatar")));
        }
        v.put("fav", favoredBy(r, c.get("tid"), me) ? 1 : 0);
        v.put("fav_count", String.valueOf(favs.size()));
        v.put("fav_users", favUsers);
        v.put("share_url", r.url("correct/share?correctid=" + c.get("correctid")));
        List<String> likers = likers(r, c.get("tid"));
        List<Object> likeUsers = new ArrayList<>();
        for (String u : likers) likeUsers.add(person(r, u));
        int comments = 0;
        for (Map<String, Object> cm : r.store.filter("comments", "tid", c.get("tid"))) {
            if ("tweet".equals(cm.get("subjecttype"))) comments++;
        }
        Map<String, Object> tweet = Json.obj("tid", c.get("tid"), "uid", submitter.get("uid"), "sname", submitter.get("sname"),
                "avatar", submitter.get("avatar"), "province", submitter.get("province"), "profession", submitter.get("profession"),
                "ukind", submitter.get("ukind"), "ukind_verify", submitter.get("ukind_verify"), "featureflag", submitter.get("featureflag"),
                "follow_type", me.isEmpty() ? 0 : CommunityRoutes.followType(r, me, submitter.get("uid")),
                "title", c.get("title"), "content", c.get("content"), "utime", c.get("utime"), "ctime", c.get("ctime"),
                "f_catalog", c.get("f_catalog"), "s_catalog", c.get("s_catalog"), "f_catalog_id", c.get("f_catalog_id"),
                "s_catalog_id", c.get("s_catalog_id"), "picnum", 1, "imgs", Json.list(Json.copy(Json.map(c.get("source_pic")).get("img"))),
                "praise", Json.obj("num", likers.size(), "flag", likers.contains(me), "user_list", likeUsers),
                "comment", Json.obj("num", comments), "share", Json.obj("num", 0, "url", v.get("share_url")));
        v.put("tweet_info", tweet);
        int corrected = 0;
        for (Map<String, Object> o : r.store.filter("corrections", "source_pic_rid", c.get("source_pic_rid"))) {
            if ((int) num(o.get("status")) == 1) corrected++;
        }
        v.put("teacher_correct_pic_num", String.valueOf(corrected));
        return v;
    }

    static Map<String, Object> find(Req r, String correctid) {
        Map<String, Object> c = r.store.find("corrections", "correctid", correctid);
        if (c == null) throw new Fail(1, "批改不存在");
        return c;
    }

    /** corrections newest first (by ctime) */
    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> items) {
        List<Map<String, Object>> out = new ArrayList<>(items);
        out.sort(Comparator.comparingDouble((Map<String, Object> m) -> num(m.get("ctime"))).reversed());
        return out;
    }

    /** the items after the one whose field equals last (all of them when last is empty or not found), at most rn */
    static List<Map<String, Object>> after(List<Map<String, Object>> items, String field, String last, int rn) {
        int from = 0;
        for (int k = 0; k < items.size() && !last.isEmpty(); k++) {
            if (str(items.get(k).get(field)).equals(last)) from = k + 1;
        }
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + rn)));
    }

    /* ============================== the correction list and rankings ============================== */

    /** a work of the correction list (WorksListHotObject.Works): like (correct.fav) and favorite (praise.flag) are the caller's */
    static Map<String, Object> work(Req r, Map<String, Object> c) {
        Map<String, Object> v = correction(r, c);
        Map<String, Object> tweet = Json.map(v.get("tweet_info"));
        Map<String, Object> praise = Json.map(tweet.get("praise"));
        v.put("fav", Boolean.TRUE.equals(praise.get("flag")) ? 1 : 0);
        Map<String, Object> w = Json.copy(tweet);
        // a list's work holds its first picture as imgs and all of them as imgs_list
        w.put("imgs_list", w.get("imgs"));
        w.put("imgs", ((List<?>) w.get("imgs")).get(0));
        w.put("correctid", c.get("correctid"));
        w.put("type", 1);
        w.put("correct", v);
        w.put("praise", Json.obj("num", praise.get("num"), "flag", favoredBy(r, c.get("tid"), uid(r)), "user_list", praise.get("user_list")));
        return w;
    }

    /** the corrected filter of the list: "" all, "1" corrected, "80"/"70"/"60" a score band of corrected works */
    static boolean matches(Map<String, Object> c, String corrected) {
        int status = (int) num(c.get("status"));
        if (status == 3) return false;
        if (corrected.isEmpty()) return true;
        if (status != 1) return false;
        if ("1".equals(corrected)) return true;
        double low = num(corrected), score = num(c.get("score"));
        return score >= low && (low >= 80 ? score <= 100 : score < low + 10);
    }

    /** a free correction, or a paid one whose order (subjecttype 5) has been paid */
    static boolean settled(Req r, Map<String, Object> c) {
        if (num(c.get("correct_fee")) <= 0 || (int) num(c.get("status")) != 0) return true;
        for (Map<String, Object> o : r.store.filter("orders", "subjectid", c.get("correctid"))) {
            if ("5".equals(str(o.get("subjecttype"))) && "1".equals(str(o.get("status")))) return true;
        }
        return false;
    }

    static List<Map<String, Object>> publicList(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : newestFirst(r.store.list("corrections"))) {
            if (matches(c, r.p("corrected", "")) && settled(r, c)) out.add(c);
        }
        return out;
    }

    /** the start of a rank period: a day (timetype MMdd), a week (its number, weeks from Monday, the first full week is 1) or a month */
    static Calendar periodStart(String ranktype, int year, String timetype) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.setMinimalDaysInFirstWeek(7);
        int t = (int) num(timetype);
        if ("1".equals(ranktype)) {
            cal.set(year, t / 100 - 1, t % 100);
        } else if ("2".equals(ranktype)) {
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.WEEK_OF_YEAR, Math.max(1, t));
            cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        } else {
            cal.set(year, Math.max(0, t - 1), 1);
        }
        return cal;
    }

    static Calendar periodEnd(String ranktype, Calendar start) {
        Calendar end = (Calendar) start.clone();
        end.add("1".equals(ranktype) ? Calendar.DAY_OF_MONTH : "2".equals(ranktype) ? Calendar.WEEK_OF_YEAR : Calendar.MONTH, 1);
        return end;
    }

    /** the weeks of this year so far, each with its Monday and Sunday (MoreCrunchiesObject.WeekCrunchiesObject) */
    static List<Object> weeks() {
        Calendar today = Calendar.getInstance();
        today.setFirstDayOfWeek(Calendar.MONDAY);
        today.setMinimalDaysInFirstWeek(7);
        int year = today.get(Calendar.YEAR), current = today.get(Calendar.WEEK_OF_YEAR);
        List<Object> info = new ArrayList<>();
        for (int w = 1; w <= current && w < 54; w++) {
            Calendar start = periodStart("2", year, String.valueOf(w));
            Calendar end = periodEnd("2", start);
            info.add(Json.obj("week", String.valueOf(w), "statr_time", String.valueOf(start.getTimeInMillis() / 1000),
                    "end_time", String.valueOf(end.getTimeInMillis() / 1000 - 1)));
        }
        return Json.list(Json.obj("year", String.valueOf(year), "weekinfo", info));
    }

    /** the title a best score earns: keys 1 to 10 of "crunchies_appellations" */
    static int appellation(double score) {
        return (int) Math.max(1, Math.min(10, Math.floor(score / 10)));
    }

    static void lists(BackendServer s) {
        // CorrectListPresenter: the first page of the correction list under the corrected filter
        s.on("/v2_0_1/thread/correctgetnew", r -> {
            List<Object> content = new ArrayList<>();
            for (Map<String, Object> c : after(publicList(r), "tid", "", r.i("rn", 10))) content.add(work(r, c));
            return Json.obj("content", content);
        });

        // CorrectListPresenter: the page after last_id (a tid)
        s.on("/v2_0_1/thread/correctgetold", r -> {
            List<Object> content = new ArrayList<>();
            String last = r.p("last_id", r.p("lastid", ""));
            List<Map<String, Object>> all = publicList(r);
            boolean found = false;
            for (Map<String, Object> c : all) found |= str(c.get("tid")).equals(last);
            if (found) for (Map<String, Object> c : after(all, "tid", last, r.i("rn", 10))) content.add(work(r, c));
            return Json.obj("content", content);
        });

        // CorrectListFragment's header: the best-scored student of sketch (4), colour (1) and drawing (5)
        s.on("/v3_2_1/correct/rank_cover", r -> {
            List<Object> out = new ArrayList<>();
            for (String type : new String[]{"4", "1", "5"}) {
                Map<String, Object> best = null;
                for (Map<String, Object> c : r.store.filter("corrections", "f_catalog_id", type)) {
                    if ((int) num(c.get("status")) == 1 && (best == null || num(c.get("score")) > num(best.get("score")))) best = c;
                }
                if (best != null) {
                    Map<String, Object> p = person(r, best.get("submituid"));
                    out.add(Json.obj("f_catalog_id", type, "uid", p.get("uid"), "sname", p.get("sname"), "avatar", p.get("avatar")));
                }
            }
            return out;
        });

        // the correction list and the rankings: a teacher's live status and the categories he takes
        s.on("/v1_2/correct/get_correct_teacher_info", r -> {
            r.needUser();
            Map<String, Object> t = settings(r, r.p("uid", ""));
            if (t == null) throw new Fail(1, "该老师不批改作品");
            return teacher(r, t);
        });

        // CrunchiesListFragment (ApiService.setCrunchiesData): the corrected works of a category in
        // a day, week or month, best score first, paged by lastid (a correctid); the caller's rank
        s.on("/v3_1_1/correct/rankpage", r -> {
            String ranktype = r.p("ranktype", "1");
            Calendar start = periodStart(ranktype, r.i("year", Calendar.getInstance().get(Calendar.YEAR)), r.p("timetype", ""));
            long from = start.getTimeInMillis() / 1000, to = periodEnd(ranktype, start).getTimeInMillis() / 1000;
            List<Map<String, Object>> ranked = new ArrayList<>();
            for (Map<String, Object> c : r.store.filter("corrections", "f_catalog_id", r.p("correcttype", ""))) {
                double t = num(c.get("correct_time"));
                if ((int) num(c.get("status")) == 1 && t >= from && t < to) ranked.add(c);
            }
            ranked.sort(Comparator.comparingDouble((Map<String, Object> m) -> num(m.get("score"))).reversed());
            List<Object> content = new ArrayList<>();
            for (Map<String, Object> c : after(ranked, "correctid", r.p("lastid", ""), r.i("rn", 20))) content.add(correction(r, c));
            Map<String, Object> data = Json.obj("content", content, "weekes", weeks(),
                    "user_appellation", r.store.list("crunchies_appellations"));
            String me = uid(r);
            for (int k = 0; k < ranked.size() && !me.isEmpty(); k++) {
                Map<String, Object> c = ranked.get(k);
                if (!str(c.get("submituid")).equals(me)) continue;
                double score = num(c.get("score"));
                int beaten = ranked.size() - k - 1;
                data.put("user_rank", Json.obj("rand_forward", 0, "out_rand", ranked.size() > 1 ? beaten * 100 / (ranked.size() - 1) : 100,
                        "max_score", (int) score, "score_rank_past", k + 1, "score_rank_new", k + 1, "appellation", appellation(score),
                        "correct_img", Json.map(Json.map(Json.map(c.get("source_pic")).get("img")).get("l")).get("url"),
                        "share_title", "我的画排名第" + (k + 1), "share_desc", c.get("content"), "share_url", r.url("correct/rank?uid=" + me)));
                break;
            }
            return data;
        });
    }

    /* ============================== a correction ============================== */

    static void detail(BackendServer s) {
        // CorrectWorkDetailActivity, StudentCorrectDetailActivity, CorrectionDetailActivity and the
        // teacher's detail: one correction
        s.on("/v1_2/correct/get_correct_detail", r -> correction(r, find(r, r.p("correctid", ""))));

        // the detail screens: other corrected works of the category, after correctid (the shown
        // work, or the last recommended one when paging); recommended courses, lessons and lives
        s.on("/v2_3_3/correct/correctrecommend", r -> {
            Map<String, Object> c = r.store.find("corrections", "correctid", r.p("correctid", ""));
            String type = c == null ? "" : str(c.get("f_catalog_id"));
            List<Map<String, Object>> corrected = new ArrayList<>();
            for (Map<String, Object> o : newestFirst(r.store.list("corrections"))) {
                if ((int) num(o.get("status")) == 1 && (type.isEmpty() || type.equals(str(o.get("f_catalog_id"))))) corrected.add(o);
            }
            List<Object> content = new ArrayList<>();
            for (Map<String, Object> o : after(corrected, "correctid", r.p("correctid", ""), r.i("rn", 6))) {
                if (!str(o.get("correctid")).equals(r.p("correctid"))) content.add(correction(r, o));
            }
            return Json.obj("content", content, "course", Json.list(), "lesson", Json.list(), "capacitymodels", Json.list(), "live", Json.list());
        });
    }

    /* ============================== submitting a drawing ============================== */

    /** today's free corrections left and the correction cards left (CorrectRemainNumData) */
    static Map<String, Object> remain(Req r, Map<String, Object> u) {
        int free = (int) num(r.store.map("correct_cards").get("day_free_num"));
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        long midnight = day.getTimeInMillis() / 1000;
        int used = 0;
        long cards = (long) num(u.get("_correct_cards"));
        for (Map<String, Object> c : r.store.filter("corrections", "submituid", u.get("uid"))) {
            if ("free".equals(c.get("_use")) && num(c.get("ctime")) >= midnight) used++;
            if ("card".equals(c.get("_use"))) cards--;
        }
        // each paid card order (subjecttype 7) adds its card's corrections
        for (Map<String, Object> o : r.store.filter("orders", "uid", u.get("uid"))) {
            if (!"7".equals(str(o.get("subjecttype"))) || !"1".equals(str(o.get("status")))) continue;
            for (Object card : (List<?>) r.store.map("correct_cards").get("card_list")) {
                if (str(Json.map(card).get("cardid")).equals(str(o.get("subjectid")))) cards += (long) num(Json.map(card).get("num"));
            }
        }
        return Json.obj("day_free_num", free, "day_free_remain_num", Math.max(0, free - used),
                "remain_num", String.valueOf(Math.max(0, cards)));
    }

    static void submit(BackendServer s) {
        // WorkSubmitActivity, FufeiWorkSubmitActivity: the category tree
        s.on("/v2_0_1/correct/catalogget", r -> r.store.list("correct_catalog"));

        // WorkSubmitActivity: free (red pen) teachers to recommend, of the main type when given
        s.on("/v2_0_1/correct/teacherrecommend", r -> after(teachers(r, false, r.p("maintype", "")), "uid", "", r.i("num", 4)));

        // ChoseCorrectTeacherActivity: the free teachers, of the type when given, paged by uid;
        // the teachers who corrected my works and the recommended ones as teacherrecommend picks them
        s.on("/v1_2/correct/teacher_list", r -> {
            List<Object> mine = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (Map<String, Object> c : newestFirst(r.store.filter("corrections", "submituid", uid(r)))) {
                String t = str(c.get("teacheruid"));
                if ((int) num(c.get("status")) != 1 || seen.contains(t)) continue;
                seen.add(t);
                Map<String, Object> set = settings(r, t);
                mine.add(teacher(r, set != null ? set : Json.obj("uid", t)));
            }
            List<Map<String, Object>> free = teachers(r, false, r.p("type", ""));
            return Json.obj("default_correct", after(free, "uid", r.p("lastid", ""), r.i("rn", 10)),
                    "has_correct", mine, "system_recommend", after(free, "uid", "", 4));
        });

        // FufeiWorkSubmitActivity: paid teachers to recommend
        s.on("/v3_2_3/correct/pay_correct_teacher_rec", r -> after(teachers(r, true, r.p("maintype", "")), "uid", "", r.i("num", 4)));

        // ChoseFufeiCorrectTeacherActivity: the paid teachers, of the type when given, paged by uid
        s.on("/v3_2_3/correct/pay_correct_teacher", r -> after(teachers(r, true, r.p("type", "")), "uid", r.p("lastid", ""), r.i("rn", 10)));

        // WorkSubmitActivity, FufeiWorkSubmitActivity: the drawing, kept as a correction picture
        s.on("/v1_2/correct/upload_pic", r -> {
            r.needUser();
            Req.Upload f = r.file("img_file");
            if (f == null) throw new Fail(1, "请选择图片");
            int w = 600, h = 800;
            try {
                java.awt.image.BufferedImage image = ImageIO.read(new ByteArrayInputStream(f.data));
                if (image != null) {
                    w = image.getWidth();
                    h = image.getHeight();
                }
            } catch (Exception e) {
                // not an image the JDK reads: the default size stays
            }
            String rid = r.store.newId();
            Map<String, Object> pic = Json.obj("rid", rid, "url", r.save(f), "w", w, "h", h);
            r.store.list("correct_pics").add(pic);
            Map<String, Object> size = Json.obj("url", pic.get("url"), "w", w, "h", h);
            return Json.obj("rid", rid, "description", "", "img", Json.obj("t", size, "n", size, "s", size, "l", size));
        });

        // WorkSubmitActivity (free teacher: uses today's free correction, else a card) and
        // FufeiWorkSubmitActivity (paid teacher: waits for its order, subjecttype 5, to be paid)
        s.on("/v3_2_9/correct/submit", r -> {
            Map<String, Object> u = r.needUser();
            Map<String, Object> t = settings(r, r.p("teacheruid", ""));
            if (t == null) return Json.obj("message", "请选择批改老师");
            Map<String, Object> pic = r.store.find("correct_pics", "rid", r.p("source_pic_rid", ""));
            if (pic == null) return Json.obj("message", "请上传作品图片");
            String top = r.p("f_catalog", ""), second = r.p("s_catalog", "");
            String flag = flagOf(top);
            if (flag == null) return Json.obj("message", "请选择分类");
            if (!"1".equals(str(t.get(flag)))) return Json.obj("message", "所选类型与老师不匹配，请重新选择老师");
            if (!"1".equals(str(t.get("status")))) return Json.obj("message", "老师休息中");
            String use = "paid";
            if (!paid(t)) {
                Map<String, Object> left = remain(r, u);
                if (num(left.get("day_free_remain_num")) > 0) {
                    use = "free";
                } else if (num(left.get("remain_num")) > 0) {
                    use = "card";
                } else {
                    return Json.obj("message", "今天的免费次数已用完，请购买改画卡");
                }
            }
            String topId = "", secondId = "";
            for (Map<String, Object> cat : r.store.list("correct_catalog")) {
                if (!top.equals(cat.get("name"))) continue;
                topId = str(cat.get("subid"));
                for (Object sub : (List<?>) cat.get("catalog")) {
                    if (second.equals(Json.map(sub).get("name"))) secondId = str(Json.map(sub).get("subid"));
                }
            }
            String correctid = r.store.newId(), tid = r.store.newId(), time = String.valueOf(now());
            Map<String, Object> size = Json.obj("url", pic.get("url"), "w", pic.get("w"), "h", pic.get("h"));
            Map<String, Object> c = Json.obj("correctid", correctid, "tid", tid, "submituid", str(u.get("uid")),
                    "teacheruid", str(t.get("uid")), "status", 0, "score", "", "content", r.p("content", ""), "title", r.p("content", ""),
                    "f_catalog", top, "s_catalog", second, "f_catalog_id", topId, "s_catalog_id", secondId,
                    "source_pic_rid", pic.get("rid"), "source_pic", Json.obj("rid", pic.get("rid"), "description", "", "resource_type", "0",
                            "img", Json.obj("s", size, "n", size, "l", size, "t", size)),
                    "correct_pic_rid", "", "correct_pic", Json.obj(), "majorcmt", Json.obj(), "pointcmt", Json.list(), "example_pic", Json.list(),
                    "ctime", time, "utime", time, "correct_time", "", "correct_fee", paid(t) ? str(t.get("correct_fee")) : "0",
                    "grade_status", "", "grade_tags", "", "grade_tags_name", "", "is_anonymity", "0", "refuse_reason", "",
                    "recommend_courseids", "", "_use", use);
            r.store.list("corrections").add(0, c);
            return Json.obj("correctid", correctid, "tid", tid, "message", "", "coinless", "0");
        });

        // WorkSubmitActivity (ApiService.correctRemainNum): today's free corrections and my cards
        s.on("/v3_2_9/correctcard/correct_remain_num", r -> remain(r, r.needUser()));

        // BuyCorrectCardActivity, MyCorrectCardActivity (ApiService.getCorrectList): the cards on sale and mine
        s.on("/v3_2_9/correctcard/correct_card_list", r -> {
            Map<String, Object> data = remain(r, r.needUser());
            Map<String, Object> cards = r.store.map("correct_cards");
            data.put("card_desc", cards.get("card_desc"));
            data.put("card_list", cards.get("card_list"));
            return data;
        });

        // DaShangActivity: the gifts a student may tip a teacher with
        s.on("/v3_2_3/reward/list", r -> Json.obj("content", r.store.list("reward_gifts")));
    }

    /* ============================== my submitted works ============================== */

    static void mine(BackendServer s) {
        // StudentCorrectListActivity: my works of a main type waiting for their teacher
        // (returned ones too), and my corrected ones; newest first, paged by lastid (a correctid)
        s.on("/v1_2/correct/user_wait_correct_list", r -> myList(r, false));
        s.on("/v1_2/correct/user_has_correct_list", r -> myList(r, true));

        // StudentCorrectDetailActivity: deletes my returned work
        s.on("/v2_2_0/correct/del", r -> {
            Map<String, Object> c = own(r);
            if ((int) num(c.get("status")) != 3) throw new Fail(1, "只能删除被退回的作品");
            r.store.list("corrections").remove(c);
            return Json.obj();
        });

        // StudentCorrectDetailActivity: turns my returned work (status 3) into a work of my own
        // ("tweets"); CorrectingActivity and TeacherCorrectDetailActivity: the correction's teacher
        // does so with a work still waiting for them (status 0)
        s.on("/v2_2_0/correct/change", r -> {
            Map<String, Object> c = find(r, r.p("correctid", ""));
            String me = str(r.needUser().get("uid"));
            boolean teacher = str(c.get("teacheruid")).equals(me) && (int) num(c.get("status")) == 0;
            if (!teacher && !str(c.get("submituid")).equals(me)) throw new Fail(1, "不是你的作品");
            if (!teacher && (int) num(c.get("status")) != 3) throw new Fail(1, "只能转换被退回的作品");
            r.store.list("corrections").remove(c);
            Map<String, Object> img = Json.map(Json.map(c.get("source_pic")).get("img"));
            r.store.list("tweets").add(0, Json.obj("tid", c.get("tid"), "uid", c.get("submituid"), "content", c.get("content"),
                    "f_catalog", c.get("f_catalog"), "f_catalog_id", c.get("f_catalog_id"), "s_catalog", c.get("s_catalog"),
                    "s_catalog_id", c.get("s_catalog_id"), "tags", Json.list(), "imgs", Json.list(img), "ctime", String.valueOf(now())));
            return Json.obj();
        });
    }

    static Map<String, Object> own(Req r) {
        Map<String, Object> c = find(r, r.p("correctid", ""));
        if (!str(c.get("submituid")).equals(str(r.needUser().get("uid")))) throw new Fail(1, "不是你的作品");
        return c;
    }

    /** AbilityObject: my works under data.correct_list */
    static Map<String, Object> myList(Req r, boolean corrected) {
        String me = str(r.needUser().get("uid"));
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> c : newestFirst(r.store.filter("corrections", "submituid", me))) {
            String type = r.p("maintypeid", "");
            if (!type.isEmpty() && !type.equals(str(c.get("f_catalog_id")))) continue;
            if (((int) num(c.get("status")) == 1) == corrected) mine.add(c);
        }
        if (corrected) PersonalRoutes.read(mine);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : after(mine, "correctid", r.p("lastid", ""), r.i("rn", 10))) out.add(correction(r, c));
        return Json.obj("correct_list", out);
    }

    /* ============================== ratings ============================== */

    /** the names of tag keys ("3,7") under the given grade of a tag list ("correct_grade_tags") */
    static List<String> tagNames(Req r, String key, String tagKeys) {
        List<String> names = new ArrayList<>();
        for (String k : tagKeys.split(",")) {
            for (Map<String, Object> grade : r.store.list(key)) {
                for (Object tag : (List<?>) grade.get("tag_data")) {
                    if (str(Json.map(tag).get("tag_key")).equals(k.trim())) names.add(str(Json.map(tag).get("tag_name")));
                }
            }
        }
        return names;
    }

    static int grade(Req r) {
        int g = r.i("grade_status", 0);
        if (g < 1 || g > 5) throw new Fail(1, "请选择星级");
        return g;
    }

    static void evaluate(BackendServer s) {
        // CorrectionEvaluateMvpActivity (ApiService.getEvaluateTags): the tags of each star grade
        s.on("/v3_2_4/correct/get_grade_tag", r -> r.store.list("correct_grade_tags"));

        // CorrectionEvaluateMvpActivity (ApiService.postCorrectionEvaluate): the student rates the
        // teacher's correction of his work; the answer is the comment's id (cid)
        s.on("/v3_2_4/correct/set_correct_grade", r -> {
            Map<String, Object> c = own(r);
            if ((int) num(c.get("status")) != 1) throw new Fail(1, "作品还没有批改");
            int g = grade(r);
            Object old = c.get("correct_comment_info");
            long cid = old instanceof Map ? (long) num(Json.map(old).get("cid")) : Long.parseLong(r.store.newId());
            c.put("grade_status", String.valueOf(g));
            c.put("grade_tags", r.p("tag_keys", ""));
            c.put("grade_tags_name", String.join(",", tagNames(r, "correct_grade_tags", r.p("tag_keys", ""))));
            c.put("is_anonymity", "1".equals(r.p("is_anonymity")) ? "1" : "0");
            c.put("correct_comment_info", Json.obj("content", r.p("content", ""), "cid", cid));
            return cid;
        });

        // CorrectionEvaluateMvpActivity for a tutoring lesson (ApiService.getCurriculumEvaluateTags)
        s.on("/v3_2_5/coach/grade_tag", r -> r.store.list("coach_grade_tags"));

        // CorrectionEvaluateMvpActivity for a tutoring lesson (ApiService.postCurriculumEvaluate):
        // the student rates his lesson (PayRoutes' "coaches")
        s.on("/v3_2_5/coach/new_cmt", r -> {
            String me = str(r.needUser().get("uid"));
            Map<String, Object> coach = r.store.find("coaches", "coachid", r.p("coachid", ""));
            if (coach == null || !str(coach.get("submituid")).equals(me)) throw new Fail(1, "课程不存在");
            int g = grade(r);
            coach.put("grade_status", String.valueOf(g));
            coach.put("grade_tags_arr", tagNames(r, "coach_grade_tags", r.p("grade_tags", "")));
            coach.put("cmt_content", r.p("content", ""));
            return Long.parseLong(r.store.newId());
        });
    }

    /* ============================== orders (PayRoutes' /v3/order/create prices them) ============================== */

    /** what an order costs: a correction by a paid teacher (5), a gift for a teacher (4), correction cards (7) */
    static void orders() {
        PayRoutes.subjects.put("5", (r, id) -> {
            Map<String, Object> c = r.store.find("corrections", "correctid", id);
            if (c == null || num(c.get("correct_fee")) <= 0) return null;
            return Json.obj("ordertitle", "批改：" + person(r, c.get("teacheruid")).get("sname"), "fee", num(c.get("correct_fee")));
        });
        PayRoutes.subjects.put("4", (r, id) -> {
            Map<String, Object> gift = r.store.find("reward_gifts", "gift_id", id);
            return gift == null ? null : Json.obj("ordertitle", "打赏" + gift.get("gift_name"), "fee", num(gift.get("gift_price")));
        });
        PayRoutes.subjects.put("7", (r, id) -> {
            for (Object card : (List<?>) r.store.map("correct_cards").get("card_list")) {
                Map<String, Object> m = Json.map(card);
                if (str(m.get("cardid")).equals(id)) return Json.obj("ordertitle", m.get("num") + "次改画卡", "fee", num(m.get("card_sale_price")));
            }
            return null;
        });
    }
}
