package com.app.meiyuan.stub.routes;

import com.app.meiyuan.stub.BackendServer;
import com.app.meiyuan.stub.BackendServer.Reply;
import com.app.meiyuan.stub.Fail;
import com.app.meiyuan.stub.Json;
import com.app.meiyuan.stub.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.app.meiyuan.stub.Json.str;

/**
 * Lessons and live: video lessons (catalog, lists, recommendations, details, related), trick
 * subjects, the help-uncle course list, live lessons (categories, lists, details, comments and
 * viewers). Whether the caller bought a course, a video or a live comes from the paid orders
 * ("orders", status "1"); collections from "favorites"; comment counts from "comments".
 */
public class LessonRoutes {

    static double num(Object o) {
        try {
            return Double.parseDouble(str(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Object uid(Req r) {
        Map<String, Object> u = r.user();
        return u == null ? null : u.get("uid");
    }

    /** UserinfoBean of a teacher or viewer */
    static Map<String, Object> userinfo(Req r, Object uid) {
        Map<String, Object> u = r.store.user(str(uid));
        if (u == null) return Json.obj("uid", str(uid), "sname", "", "avatar", "");
        Map<String, Object> info = Json.copy(u);
        info.keySet().removeIf(k -> k.startsWith("_") || k.equals("correct_count"));
        return info;
    }

    /**
     * the ids the caller's paid orders of this subjecttype cover: their subjectid (a live, a course,
     * or comma-separated course videos) and the course videos listed in their goods
     */
    static List<String> paidIds(Req r, String subjecttype) {
        List<String> ids = new ArrayList<>();
        Object me = uid(r);
        if (me == null) return ids;
        for (Map<String, Object> o : r.store.filter("orders", "uid", me)) {
            if (!"1".equals(str(o.get("status"))) || !subjecttype.equals(str(o.get("subjecttype")))) continue;
            for (String id : str(o.get("subjectid")).split(",")) ids.add(id.trim());
            if (o.get("goods") instanceof List) {
                for (Object g : (List<?>) o.get("goods")) ids.add(str(Json.map(g).get("coursevideoid")));
            }
        }
        return ids;
    }

    static boolean paid(Req r, String subjecttype, String id) {
        return paidIds(r, subjecttype).contains(id);
    }

    /** the course's videos (VideosEntity), section by section */
    static List<Map<String, Object>> videos(Map<String, Object> c) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (c.get("sectioin") == null) return out;
        for (Object so : (List<?>) c.get("sectioin")) {
            for (Object vo : (List<?>) Json.map(so).get("videos")) out.add(Json.map(vo));
        }
        return out;
    }

    /** bought: an order for the course itself, or orders covering all its videos */
    static boolean bought(Req r, Map<String, Object> c) {
        List<String> ids = paidIds(r, "2");
        if (ids.contains(str(c.get("courseid")))) return true;
        List<Map<String, Object>> videos = videos(c);
        for (Map<String, Object> v : videos) {
            if (!ids.contains(str(v.get("coursevideoid")))) return false;
        }
        return !videos.isEmpty();
    }

    /**
     * /v3/order/create with subjecttype 2: the whole course (no subjectid, or the course id, as
     * group buys send) or the listed course videos; their price, and each video as goods
     */
    static Map<String, Object> courseOrder(Req r, String subjectid) {
        Map<String, Object> c = r.store.find("courses", "courseid", r.p("courseid", ""));
        if (c == null) return null;
        boolean whole = subjectid.isEmpty() || subjectid.equals(str(c.get("courseid")));
        List<String> wanted = java.util.Arrays.asList(subjectid.split(","));
        double fee = 0;
        List<Object> goods = new ArrayList<>();
        for (Object so : (List<?>) c.get("sectioin")) {
            Map<String, Object> sec = Json.map(so);
            for (Object vo : (List<?>) sec.get("videos")) {
                Map<String, Object> v = Json.map(vo);
                if (!whole && !wanted.contains(str(v.get("coursevideoid")))) continue;
                double price = num(v.get("sale_price")) > 0 ? num(v.get("sale_price")) : num(v.get("price"));
                fee += price;
                goods.add(Json.obj("coursevideoid", v.get("coursevideoid"), "section_num", sec.get("section_num"),
                        "section_video_num", v.get("section_video_num"), "title", v.get("title"), "sale_price", v.get("sale_price")));
            }
        }
        if (goods.isEmpty()) return null;
        if (whole) fee = num(c.get("course_sale_price")) > 0 ? num(c.get("course_sale_price")) : num(c.get("course_price"));
        return Json.obj("ordertitle", c.get("title"), "fee", fee, "goods", goods);
    }

    /** /v3/order/create with subjecttype 1: a live, at its live price while on or coming, else its replay price */
    static Map<String, Object> liveOrder(Req r, String liveid) {
        Map<String, Object> l = r.store.find("lives", "liveid", liveid);
        if (l == null) return null;
        boolean replay = "3".equals(str(l.get("live_status")));
        return Json.obj("ordertitle", l.get("live_title"), "fee", num(l.get(replay ? "recording_price" : "live_price")));
    }

    static Map<String, Object> course(Req r, String courseid) {
        Map<String, Object> c = r.store.find("courses", "courseid", courseid);
        if (c == null) throw new Fail(1, "课程不存在");
        return c;
    }

    /** 1 not bought, 2 bought, 0 free */
    static String courseBuyStatus(Req r, Map<String, Object> c) {
        if (!"1".equals(str(c.get("is_free")))) return "0";
        return bought(r, c) ? "2" : "1";
    }

    /** a course as the lists show it (PublicLessonListObject.DataBean) */
    static Map<String, Object> summary(Req r, Map<String, Object> c) {
        Map<String, Object> s = Json.obj();
        for (String k : new String[]{"courseid", "title", "teacheruid", "f_catalog_id", "s_catalog_id", "f_catalog", "s_catalog",
                "thumb_url", "hits", "video_legth", "is_free", "buy_type", "video_price", "course_price", "course_sale_price", "ctime"}) {
            s.put(k, c.get(k));
        }
        s.put("buy_status", courseBuyStatus(r, c));
        s.put("userinfo", c.containsKey("teacheruid") ? userinfo(r, c.get("teacheruid")) : c.get("userinfo"));
        return s;
    }

    static List<Map<String, Object>> summaries(Req r, List<Map<String, Object>> courses) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : courses) out.add(summary(r, c));
        return out;
    }

    /** an empty page answers no data, which the lists read as "no more" */
    static Object pageOrNull(List<?> page) {
        return page.isEmpty() ? null : page;
    }

    static List<Map<String, Object>> sorted(List<Map<String, Object>> items, String field) {
        List<Map<String, Object>> out = new ArrayList<>(items);
        out.sort(Comparator.comparingDouble((Map<String, Object> m) -> num(m.get(field))).reversed());
        return out;
    }

    /** the course with the caller's buy state, collection state and counts (LessonDetailObject.DataEntity) */
    static Map<String, Object> detail(Req r, Map<String, Object> c) {
        Map<String, Object> d = Json.copy(c);
        d.keySet().removeIf(k -> k.startsWith("_"));
        String courseid = str(c.get("courseid"));
        d.put("buy_status", courseBuyStatus(r, c));
        if (c.containsKey("teacheruid")) d.put("userinfo", userinfo(r, c.get("teacheruid")));
        d.putIfAbsent("sectioin", new ArrayList<>());
        d.putIfAbsent("customer_service", Json.obj("qq", "", "qq_qun", ""));
        List<Object> favUsers = new ArrayList<>();
        int fav = 0;
        for (Map<String, Object> f : r.store.filter("favorites", "tid", courseid)) {
            if (!"7".equals(str(f.get("type")))) continue;
            favUsers.add(userinfo(r, f.get("uid")));
            if (str(f.get("uid")).equals(str(uid(r)))) fav = 1;
        }
        d.put("fav", fav);
        d.put("fav_count", String.valueOf(favUsers.size()));
        d.put("fav_users", favUsers);
        int cmt = 0;
        for (Map<String, Object> m : r.store.filter("comments", "subjectid", courseid)) {
            if ("11".equals(str(m.get("subjecttype")))) cmt++;
        }
        d.put("cmtcount", String.valueOf(cmt));
        int count = 0;
        for (Object so : (List<?>) d.get("sectioin")) {
            for (Object vo : (List<?>) Json.map(so).get("videos")) {
                Map<String, Object> v = Json.map(vo);
                count++;
                // 1 not bought, 2 bought, 0 free; a whole-course price (buy_type 2) goes by the course
                int status;
                if ("2".equals(str(c.get("buy_type")))) {
                    status = (int) num(d.get("buy_status"));
                } else {
                    status = num(v.get("sale_price")) > 0 || num(v.get("price")) > 0
                            ? (paid(r, "2", str(v.get("coursevideoid"))) ? 2 : 1) : 0;
                }
                v.put("buy_status", status);
            }
        }
        d.put("video_count", count);
        return d;
    }

    /** the live with the caller's buy and follow state (LiveListObject, LiveDetailsBean and LiveInfoObject data) */
    static Map<String, Object> live(Req r, Map<String, Object> l) {
        Map<String, Object> d = Json.copy(l);
        d.keySet().removeIf(k -> k.startsWith("_"));
        boolean free = num(l.get("live_price")) == 0 && num(l.get("recording_price")) == 0;
        d.put("buy_status", free ? "0" : paid(r, "1", str(l.get("liveid"))) ? "2" : "1");
        d.put("userinfo", userinfo(r, l.get("teacheruid")));
        Object me = uid(r);
        d.put("follow_type", CommunityRoutes.follows(r, me, l.get("teacheruid")) ? "1" : "0");
        int fav = 0;
        for (Map<String, Object> f : r.store.filter("favorites", "tid", l.get("liveid"))) {
            if ("6".equals(str(f.get("type"))) && str(f.get("uid")).equals(str(me))) fav = 1;
        }
        d.put("fav", fav);
        // 1 signed up (through the live's sign-up page), 0 not
        d.put("live_sign_status", signs(l).contains(str(me)) ? "1" : "0");
        List<Object> scan = new ArrayList<>();
        for (Object v : viewers(l)) scan.add(userinfo(r, Json.map(v).get("uid")));
        d.put("scanusers", scan);
        d.put("hits", String.valueOf(scan.size()));
        return d;
    }

    @SuppressWarnings("unchecked")
    static List<Object> viewers(Map<String, Object> l) {
        return (List<Object>) l.computeIfAbsent("_viewers", k -> new ArrayList<>());
    }

    /** the uids of the users signed up for the live */
    @SuppressWarnings("unchecked")
    static List<Object> signs(Map<String, Object> l) {
        return (List<Object>) l.computeIfAbsent("_signs", k -> new ArrayList<>());
    }

    /**
     * the page of the live (its live_url and live_sign_url) LiveDetailActivity shows: title, teacher,
     * start, price, the caller's sign-up state while it is coming and buy state; a paid live the
     * caller has not bought links to its buy
     */
    static Object livePage(Req r, Map<String, Object> l) {
        Map<String, Object> d = live(r, l);
        double fee = num(liveOrder(r, str(l.get("liveid"))).get("fee"));
        String buy = str(d.get("buy_status"));
        String buyLink = Reply.link(r.url("live/buy?liveid=" + l.get("liveid")), "购买");
        return Reply.page(l.get("live_title"),
                "老师：" + Reply.esc(Json.map(d.get("userinfo")).get("sname")),
                "开播：" + String.format("%tF %<tR", (long) num(l.get("start_time")) * 1000),
                fee > 0 ? String.format(java.util.Locale.US, "价格：￥%.2f", fee) : "免费",
                !"1".equals(str(l.get("live_status"))) ? "" : "1".equals(d.get("live_sign_status")) ? "已报名" : "未报名",
                "2".equals(buy) ? "已购买" : "1".equals(buy) && fee > 0 ? buyLink : "");
    }

    static Map<String, Object> liveOf(Req r, String liveid) {
        Map<String, Object> l = r.store.find("lives", "liveid", liveid);
        if (l == null) throw new Fail(1, "直播不存在");
        return l;
    }

    /** a live comment as LiveCommentListBean.DataBean: type 0 with the sender's name */
    static Map<String, Object> liveComment(Req r, Map<String, Object> c) {
        Map<String, Object> u = r.store.user(str(c.get("uid")));
        return Json.obj("cid", str(c.get("cid")), "uid", str(c.get("uid")), "sname", u == null ? "" : u.get("sname"),
                "content", c.get("content"), "type", 0);
    }

    /** the live's comments (subjecttype 10), newest first */
    static List<Map<String, Object>> liveComments(Req r, String liveid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : sorted(r.store.filter("comments", "subjectid", liveid), "cid")) {
            if ("10".equals(str(c.get("subjecttype")))) out.add(liveComment(r, c));
        }
        return out;
    }

    public static void register(BackendServer s) {
        PayRoutes.subjects.put("2", LessonRoutes::courseOrder);
        PayRoutes.subjects.put("1", LessonRoutes::liveOrder);
        lessons(s);
        tricks(s);
        lives(s);
    }

    static void lessons(BackendServer s) {
        // LessonFragment: the lesson tabs, each with its sub-catalogs
        s.on("v3/course/catalog", r -> r.store.list("course_catalog"));

        // LessonListFragment, MoreLessonActivity, LessonRecommendFragment: courses of a catalog,
        // newest first; s_catalog_id "0" or empty means all; paged by courseid
        s.on("/v3/course/list", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            String f = r.p("f_catalog_id", ""), sc = r.p("s_catalog_id", "0");
            for (Map<String, Object> c : sorted(r.store.list("courses"), "ctime")) {
                if (!f.isEmpty() && !f.equals(str(c.get("f_catalog_id")))) continue;
                // a course with no sub-catalog belongs to all of its catalog's
                if (!"0".equals(sc) && !"null".equals(sc) && !str(c.get("s_catalog_id")).isEmpty() && !sc.equals(str(c.get("s_catalog_id")))) continue;
                out.add(c);
            }
            return pageOrNull(r.page(summaries(r, out), "courseid"));
        });

        // LessonRecommendFragment: recommended lives, courses by sub-catalog and the lives on now
        s.on("/v3/course/recommend", r -> {
            List<Object> liveRecommend = new ArrayList<>(), liveOnline = new ArrayList<>();
            for (Map<String, Object> l : sorted(r.store.list("lives"), "start_time")) {
                Map<String, Object> d = live(r, l);
                if (liveRecommend.size() < 2) liveRecommend.add(d);
                if ("2".equals(str(l.get("live_status")))) liveOnline.add(d);
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, Object> c : sorted(r.store.list("courses"), "hits")) {
                if (videos(c).isEmpty()) continue;
                Map<String, Object> g = null;
                for (Map<String, Object> x : groups) {
                    if (str(x.get("f_catalog_id")).equals(str(c.get("f_catalog_id"))) && str(x.get("s_catalog_id")).equals(str(c.get("s_catalog_id")))) g = x;
                }
                if (g == null) {
                    g = Json.obj("f_catalog_id", c.get("f_catalog_id"), "f_catalog", c.get("f_catalog"),
                            "s_catalog_id", c.get("s_catalog_id"), "s_catalog", c.get("s_catalog"), "course_list", new ArrayList<>());
                    groups.add(g);
                }
                List<Object> list = (List<Object>) g.get("course_list");
                if (list.size() < 4) list.add(summary(r, c));
            }
            return Json.obj("live_recommend", liveRecommend, "course_recommend", groups, "live_online", liveOnline);
        });

        // LessonDetailsActivity (Retrofit) and the catalog/download screens (loopj): the course;
        // a view that is not marked notbrowse counts a hit and goes into the caller's watched list
        s.on("v3/course/get_info", r -> {
            Map<String, Object> c = course(r, r.p("courseid", ""));
            if (!"1".equals(r.p("notbrowse"))) {
                c.put("hits", String.valueOf((long) num(c.get("hits")) + 1));
                Object me = uid(r);
                if (me != null) {
                    List<Map<String, Object>> records = r.store.list("watch_records");
                    records.removeIf(w -> str(w.get("uid")).equals(str(me)) && "2".equals(str(w.get("subjecttype")))
                            && str(Json.map(w.get("course_info")).get("courseid")).equals(str(c.get("courseid"))));
                    records.add(Json.obj("recordid", r.store.newId(), "uid", str(me), "subjecttype", "2",
                            "ctime", String.valueOf(System.currentTimeMillis() / 1000), "course_info", summary(r, c)));
                }
            }
            return detail(r, c);
        });

        // LessonAboutVideoFragment: other courses of the same catalog, the teacher's other courses
        // and the teacher's lives
        s.on("v3_0_4/course/related", r -> {
            String id = r.p("courseid", "");
            Map<String, Object> c = course(r, id);
            List<Map<String, Object>> same = new ArrayList<>(), teacher = new ArrayList<>();
            for (Map<String, Object> x : sorted(r.store.list("courses"), "hits")) {
                if (id.equals(str(x.get("courseid")))) continue;
                if (str(x.get("teacheruid")).equals(r.p("teacherid", str(c.get("teacheruid"))))) {
                    if (teacher.size() < 2) teacher.add(x);
                } else if (str(x.get("f_catalog_id")).equals(r.p("f_catalog_id", str(c.get("f_catalog_id"))))) {
                    same.add(x);
                }
            }
            List<Object> lives = new ArrayList<>();
            for (Map<String, Object> l : r.store.filter("lives", "teacheruid", c.get("teacheruid"))) lives.add(live(r, l));
            return Json.obj("course_list", summaries(r, r.page(same, "courseid")), "course_recommend", summaries(r, teacher), "live_list", lives);
        });

        // LessonDetailsActivity: whether the share gift is on offer to the caller (a course with
        // a game the caller has not shared for yet)
        s.on("/v3_2_1/course/show_sharelotto", r -> {
            Map<String, Object> c = course(r, r.p("courseid", ""));
            String key = str(uid(r)) + ":" + c.get("courseid");
            boolean show = !str(c.get("gameid")).isEmpty() && r.store.find("course_shares", "key", key) == null;
            return Json.obj("game_show", show, "gameid", c.get("gameid"));
        });

        // LessonDetailsActivity: the caller shared the course; the first share opens the draw
        // (no data), a repeated one only answers a message
        s.on("/v3_2_1/course/sharelotto_add", r -> {
            Map<String, Object> c = course(r, r.p("courseid", ""));
            String key = r.needUser().get("uid") + ":" + c.get("courseid");
            if (r.store.find("course_shares", "key", key) != null) return Json.obj("message", "已经分享过了");
            r.store.list("course_shares").add(Json.obj("key", key, "type", r.p("type", "")));
            return null;
        });

        // LessonDetailsActivity: the caller's unused coupons for this kind of subject
        // (coupon_type 3 is for everything)
        s.on("/v3_3_0/coupon/getvalidlist", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            String type = r.p("subjecttype", "");
            for (Map<String, Object> c : r.store.filter("coupons", "uid", r.needUser().get("uid"))) {
                String t = str(c.get("coupon_type"));
                if ("1".equals(str(c.get("status"))) && (t.equals(type) || "3".equals(t))) out.add(c);
            }
            return out;
        });

        // LessonDetailsActivity, LiveDetailActivity after a purchase: the coins the paid order
        // earns, once per order (1 coin a yuan)
        s.on("/v3_2_6/coin/add_coin", r -> {
            Map<String, Object> me = r.needUser();
            Map<String, Object> o = r.store.find("orders", "orderid", r.p("orderid", ""));
            if (o == null || !str(o.get("uid")).equals(str(me.get("uid"))) || !"1".equals(str(o.get("status")))
                    || o.containsKey("_coins")) {
                return Json.obj("cointask", null);
            }
            int coins = (int) num(o.get("fee"));
            o.put("_coins", coins);
            return Json.obj("cointask", Json.obj("tasktype", "buy", "cointcount", coins));
        });

        // HelpUncleListFragment: the help-uncle courses, newest first, and the banner on top
        s.on("/v3_3_0/course/bangshu", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : sorted(r.store.filter("courses", "_bangshu", true), "ctime")) {
                Map<String, Object> d = summary(r, c);
                d.put("buy_status", (int) num(d.get("buy_status")));
                out.add(d);
            }
            return Json.obj("list", r.page(out, "courseid"), "top_info", r.store.map("bangshu_top"));
        });
    }

    static void tricks(BackendServer s) {
        // TricksActivity, HelpUncleActivity: the trick subject types
        s.on("/v3_2_1/videosubject/catalog", r -> r.store.list("trick_types"));

        // PublishTricksListFragment: the subjects of a type, paged by subjectid
        s.on("/v3_2_1/videosubject/list", r -> r.page(r.store.filter("video_subjects", "subject_type", r.p("subject_type", "")), "subjectid"));

        // PublishTricksListDetailActivity: a subject with its courses
        s.on("/v3_0_2/videosubject/detail", r -> {
            Map<String, Object> v = r.store.find("video_subjects", "subjectid", r.p("subjectid", ""));
            if (v == null) throw new Fail(1, "专题不存在");
            Map<String, Object> d = Json.copy(v);
            d.put("course_list", summaries(r, sorted(r.store.filter("courses", "_subjectid", v.get("subjectid")), "ctime")));
            return d;
        });

        // HotAndNewTricksListFragment: the courses of all subjects, newest or most watched first
        s.on("/v3_2_1/videosubject/get_new", r -> r.page(summaries(r, tricksCourses(r, "ctime")), "courseid"));
        s.on("/v3_2_1/videosubject/get_hot", r -> r.page(summaries(r, tricksCourses(r, "hits")), "courseid"));
    }

    static List<Map<String, Object>> tricksCourses(Req r, String order) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : sorted(r.store.list("courses"), order)) {
            if (!str(c.get("_subjectid")).isEmpty()) out.add(c);
        }
        return out;
    }

    static void lives(BackendServer s) {
        // LiveListActivity: the tabs; the first is the recommended list
        s.on("v3_0_4/live/get_live_category", r -> r.store.map("live_category"));

        // LiveRecommendFragment: every live, newest first, paged by liveid
        s.on("/v3/live/list", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> l : sorted(r.store.list("lives"), "start_time")) out.add(live(r, l));
            return r.page(out, "liveid");
        });

        // LiveListFragment: the lives of a category
        s.on("/v3_0_4/live/list", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> l : sorted(r.store.filter("lives", "f_catalog_id", r.p("f_catalog_id", "")), "start_time")) {
                out.add(live(r, l));
            }
            return r.page(out, "liveid");
        });

        // LiveWithPlaybackActivity (Retrofit) and LiveDetailActivity (loopj): the live
        s.on("/v3/live/get_info", r -> live(r, liveOf(r, r.p("liveid", ""))));

        // LiveDetailActivity's page of the live (live_url), opened from a signed-up coming live
        // (TuijianLiveListAdapter); the user comes from the WebView's token cookie
        s.on("/live/detail", r -> livePage(r, liveOf(r, r.p("liveid", ""))));

        // LiveDetailActivity's page from a coming live's 立即报名 (live_sign_url): the user signs up,
        // then sees the live
        s.on("/live/sign", r -> {
            Map<String, Object> l = liveOf(r, r.p("liveid", ""));
            String me = str(r.needUser().get("uid"));
            if (!signs(l).contains(me)) {
                signs(l).add(me);
                l.put("live_sign_count", String.valueOf((long) num(l.get("live_sign_count")) + 1));
            }
            return livePage(r, l);
        });

        // the live page's buy link: a new unpaid order for the live, as /v3/order/create makes it,
        // then on to the app's pay link (PayActivity)
        s.on("/live/buy", r -> {
            String orderid = PayRoutes.createOrder(r, "1", str(liveOf(r, r.p("liveid", "")).get("liveid")));
            r.exchange.getResponseHeaders().set("Location", "meiyuanbang://order/pay?order=" + orderid);
            return new Reply(302, "text/html;charset=utf-8", new byte[0]);
        });

        // LiveWithPlaybackActivity: comments older than last_id; no data at the end
        s.on("/v3_0_2/live/get_live_list", r -> {
            liveOf(r, r.p("liveid", ""));
            return pageOrNull(r.page(liveComments(r, r.p("liveid", "")), "cid"));
        });

        // LiveWithPlaybackActivity: comments newer than first_id
        s.on("/v3_0_2/live/get_refresh_info", r -> {
            liveOf(r, r.p("liveid", ""));
            List<Map<String, Object>> out = new ArrayList<>();
            String first = r.p("first_id", "0");
            for (Map<String, Object> c : liveComments(r, r.p("liveid", ""))) {
                if (str(c.get("cid")).equals(first)) break;
                out.add(c);
            }
            return "0".equals(first) ? null : out;
        });

        // LiveWithPlaybackActivity (and the other follow buttons): the caller follows a user
        s.on("/relation/follow", r -> {
            Map<String, Object> me = r.needUser();
            Map<String, Object> him = r.store.user(r.p("followee_uid", ""));
            if (him == null) throw new Fail(1, "用户不存在");
            if (!CommunityRoutes.follows(r, me.get("uid"), him.get("uid"))) {
                r.store.list("follows").add(Json.obj("follower_uid", str(me.get("uid")), "followee_uid", str(him.get("uid"))));
                him.put("follower_num", String.valueOf((long) num(him.get("follower_num")) + 1));
                me.put("followee_num", String.valueOf((long) num(me.get("followee_num")) + 1));
            }
            // FollowResultObject.data: 1 following, 2 following each other
            return Json.list(Json.obj("follow_uid", str(him.get("uid")), "type", CommunityRoutes.follows(r, him.get("uid"), me.get("uid")) ? 2 : 1));
        });

        // LiveWithPlaybackActivity: the viewers; record=1 counts the caller in
        s.on("/v3_0_2/live/get_live_record", r -> {
            Map<String, Object> l = liveOf(r, r.p("liveid", ""));
            List<Object> v = viewers(l);
            Object me = uid(r);
            if ("1".equals(r.p("record")) && me != null) {
                v.removeIf(x -> str(Json.map(x).get("uid")).equals(str(me)));
                v.add(0, Json.obj("uid", str(me)));
                l.put("_count", (long) num(l.get("_count")) + 1);
            }
            List<Object> shown = new ArrayList<>();
            for (Object x : v) {
                Map<String, Object> u = userinfo(r, Json.map(x).get("uid"));
                shown.add(Json.obj("uid", u.get("uid"), "img", u.get("avatar")));
            }
            return Json.obj("hits", v.size(), "count", (long) num(l.get("_count")), "data", shown);
        });
    }
}
