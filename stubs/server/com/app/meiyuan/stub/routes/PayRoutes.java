/*
 * Serves the pay, tutoring, Q&A, activity, test and book requests of the app by registering
 * handlers on a BackendServer, each reading and changing the lists kept in the request's store.
 * Orders link these areas: createOrder prices a subject through the subjects map, and the coupon
 * routes then read the order and can lower its fee. register has to run before any order of
 * subjecttype 6 can be created, because that is where the tutoring pricer goes into the map. Other
 * routes' classes can add pricers of their own to the same map. A booking made by coach/submit
 * takes its slot and stays at status "0" until its order is paid.
 */
package com.app.meiyuan.stub.routes;

import com.app.meiyuan.stub.BackendServer;
import com.app.meiyuan.stub.BackendServer.Reply;
import com.app.meiyuan.stub.Fail;
import com.app.meiyuan.stub.Json;
import com.app.meiyuan.stub.Req;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pay and tutoring: orders, coupons and pay signs; tutoring teachers, slots, bookings and the
 * schedule; Q&A; activities and tests; recommended books.
 */
public class PayRoutes {

    /** how /v3/order/create prices another area's subject: its title and fee, or null when unknown */
    public interface Subject {
        Map<String, Object> find(Req r, String subjectid);
    }

    /** subjecttype -> Subject; the routes of an area whose screens create orders add its own here */
    public static final Map<String, Subject> subjects = new HashMap<>();

    /** order subjecttype -> the coupon_type that applies to it (coupon_type 3 applies to all) */
    private static final Map<String, String> COUPON_TYPES = new HashMap<>();

    static {
        COUPON_TYPES.put("2", "1"); // a course: 视频课
        COUPON_TYPES.put("1", "2"); // a live: 直播课
        COUPON_TYPES.put("6", "4"); // a tutoring booking: 偷师
        COUPON_TYPES.put("5", "5"); // a paid correction: 改画
        COUPON_TYPES.put("7", "5"); // correction cards: 改画
        COUPON_TYPES.put("8", "6"); // VIP: 会员
    }

    public static void register(BackendServer s) {
        subjects.put("6", PayRoutes::coachSubject);
        pay(s);
        coach(s);
        qa(s);
        activities(s);
        books(s);
    }

    private static double num(Object o) {
        try {
            return Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double v) {
        return String.format(java.util.Locale.US, "%.2f", v);
    }

    /** the data file user's uid, sname and avatar (UserInfoData) */
    private static Map<String, Object> userInfo(Req r, Object uid) {
        Map<String, Object> u = r.store.user(String.valueOf(uid));
        return u == null ? Json.obj("uid", String.valueOf(uid)) : Json.obj("uid", u.get("uid"), "sname", u.get("sname"), "avatar", u.get("avatar"));
    }

    /* ============================== orders and pay ============================== */

    private static Map<String, Object> order(Req r) {
        Map<String, Object> o = r.store.find("orders", "orderid", r.p("orderid", ""));
        if (o == null || !String.valueOf(o.get("uid")).equals(String.valueOf(r.needUser().get("uid")))) {
            throw new Fail(1, "订单不存在");
        }
        return o;
    }

    /** the order's fee before any coupon */
    private static double baseFee(Map<String, Object> order) {
        if (!order.containsKey("_fee0")) order.put("_fee0", num(order.get("fee")));
        return num(order.get("_fee0"));
    }

    /**
     * the user's unused coupons that apply to the order's type and fee; a coupon's status is as
     * MyCouponFragment's tabs read it: 1 unused, 2 used, 4 expired
     */
    private static List<Map<String, Object>> coupons(Req r, Map<String, Object> order) {
        List<Map<String, Object>> out = new ArrayList<>();
        String type = COUPON_TYPES.get(String.valueOf(order.get("subjecttype")));
        double fee = baseFee(order);
        for (Map<String, Object> c : r.store.filter("coupons", "uid", order.get("uid"))) {
            boolean typeOk = "3".equals(c.get("coupon_type")) || String.valueOf(c.get("coupon_type")).equals(type);
            if ("1".equals(c.get("status")) && typeOk && num(c.get("min_price")) <= fee && fee <= num(c.get("max_price"))) out.add(c);
        }
        return out;
    }

    /** CouponPriceInfo.data: the discount and the fee left when the coupon is used on the order */
    private static Map<String, Object> couponPrice(Req r, Map<String, Object> order, Map<String, Object> coupon) {
        double fee = Math.max(0, baseFee(order) - num(coupon.get("discount")));
        return Json.obj("orderinfo", Json.obj("coupon_price", money(num(coupon.get("discount"))), "fee", fee,
                "usercouponid", coupon.get("usercouponid")));
    }

    private static Map<String, Object> usableCoupon(Req r, Map<String, Object> order) {
        for (Map<String, Object> c : coupons(r, order)) {
            if (String.valueOf(c.get("usercouponid")).equals(r.p("usercouponid"))) return c;
        }
        throw new Fail(1, "优惠券不可用");
    }

    /** a new unpaid order of the caller for the subject of this subjecttype and id; its orderid */
    public static String createOrder(Req r, String type, String id) {
        Map<String, Object> u = r.needUser();
        Subject subject = subjects.get(type);
        Map<String, Object> info = subject == null ? null : subject.find(r, id);
        if (info == null) throw new Fail(1, "商品不存在");
        String orderid = r.store.newId();
        Map<String, Object> o = Json.obj("orderid", orderid, "uid", u.get("uid"), "subjecttype", type, "subjectid", id,
                "ordertitle", info.get("ordertitle"), "fee", money(num(info.get("fee"))), "_fee0", num(info.get("fee")),
                "goods", info.containsKey("goods") ? info.get("goods") : Json.list(), "status", "0",
                "ctime", String.valueOf(System.currentTimeMillis() / 1000));
        r.store.list("orders").add(o);
        return orderid;
    }

    private static void pay(BackendServer s) {
        // every screen that buys something: a new unpaid order for the subject
        s.on("/v3/order/create", r -> {
            String orderid = createOrder(r, r.p("subjecttype", ""), r.p("subjectid", ""));
            // message: why no payment is needed ("" when the order is to be paid)
            return Json.obj("orderid", orderid, "message", "");
        });

        // PayActivity: the order as OrderInfoObject.data
        s.on("/v3/order/get_info", r -> order(r));

        // PayActivity, CouponActivity: the coupons usable on the order
        s.on("/v3_1_1/order/coupon_list", r -> coupons(r, order(r)));

        // CouponActivity: the price with the chosen coupon, nothing stored
        s.on("/v3_1_1/order/get_coupon_price", r -> {
            Map<String, Object> o = order(r);
            return couponPrice(r, o, usableCoupon(r, o));
        });

        // PayActivity: the coupon goes on the order; a coupon covering the whole fee pays it
        s.on("/v3_1_1/order/submit_coupon", r -> {
            Map<String, Object> o = order(r);
            if ("1".equals(o.get("status"))) throw new Fail(1, "订单已支付");
            Map<String, Object> c = usableCoupon(r, o);
            Map<String, Object> price = couponPrice(r, o, c);
            double fee = (Double) Json.map(price.get("orderinfo")).get("fee");
            o.put("fee", money(fee));
            o.put("usercouponid", c.get("usercouponid"));
            if (fee <= 0) {
                o.put("status", "1");
                c.put("status", "2");
            }
            return price;
        });

        // PayUtils: the sign for Alipay (paytype 2) or WeChat (paytype 1); the order stays unpaid
        // until the payment service reports it paid, which no stand-in does
        s.on("/v3/order/paysign", r -> {
            Map<String, Object> o = order(r);
            if ("1".equals(o.get("status"))) throw new Fail(1, "订单已支付");
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            // Both pay signs carry fixed placeholder app ids and the literal "unsigned" as their
            // sign. A real server would sign the order with the merchant key instead, RSA2 for
            // Alipay as sign_type names, so the Alipay and WeChat SDKs would reject these and no
            // payment can start from them.
            if ("2".equals(r.p("paytype"))) {
                return Json.obj("alisign", Json.obj("app_id", "2016000000000000", "charset", "utf-8", "method", "alipay.trade.app.pay",
                        "biz_content", "{\"out_trade_no\":\"" + o.get("orderid") + "\",\"total_amount\":\"" + o.get("fee") + "\"}",
                        "notify_url", r.url("v3/order/notify"), "sign_type", "RSA2", "timestamp", ts, "version", "1.0", "sign", "unsigned"));
            }
            return Json.obj("wxsign", Json.obj("appid", "wx0000000000000000", "partnerid", "1000000000", "prepayid", "prepay" + o.get("orderid"),
                    "package", "Sign=WXPay", "noncestr", r.store.newId(), "timestamp", ts, "sign", "unsigned"));
        });
    }

    /* ============================== tutoring ============================== */

    /** an order for a booking: the teacher's fee */
    private static Map<String, Object> coachSubject(Req r, String coachid) {
        Map<String, Object> coach = r.store.find("coaches", "coachid", coachid);
        if (coach == null) return null;
        Map<String, Object> teacher = r.store.find("coach_teachers", "uid", coach.get("teacheruid"));
        return Json.obj("ordertitle", "辅导：" + teacher.get("sname"), "fee", teacher.get("coach_fee"));
    }

    /** a schedule item (CurriculumItemData) with its teacher and student */
    private static Map<String, Object> lesson(Req r, Map<String, Object> coach) {
        Map<String, Object> c = Json.copy(coach);
        c.put("teacher", userInfo(r, coach.get("teacheruid")));
        c.put("submit", userInfo(r, coach.get("submituid")));
        return c;
    }

    /** the paid bookings of the user on one side, after the start time last_time, 10 a page */
    private static List<Map<String, Object>> schedule(Req r, String side) {
        Object uid = r.needUser().get("uid");
        double after = num(r.p("last_time", "0"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : r.store.filter("coaches", side, uid)) {
            if ("1".equals(c.get("status")) && num(c.get("stime")) > after && out.size() < 10) out.add(lesson(r, c));
        }
        out.sort((a, b) -> Double.compare(num(a.get("stime")), num(b.get("stime"))));
        return out;
    }

    private static void coach(BackendServer s) {
        s.on("/v3_2_5/coach/teacher_list", r -> r.page(r.store.list("coach_teachers"), "uid"));

        s.on("/v3_2_5/coach/adv", r -> r.store.list("coach_adv"));

        s.on("/v3_2_5/coach/teacher_info", r -> {
            Map<String, Object> t = r.store.find("coach_teachers", "uid", r.p("teacheruid", ""));
            if (t == null) throw new Fail(1, "老师不存在");
            return t;
        });

        // the teacher's reviews: the average grade, the praised tags and a page of reviews by coachid
        s.on("/v3_2_5/coach/teacher_comment_list", r -> {
            Map<String, Object> t = r.store.find("coach_teachers", "uid", r.p("uid", ""));
            if (t == null) throw new Fail(1, "老师不存在");
            List<Map<String, Object>> all = new ArrayList<>();
            double sum = 0;
            for (Map<String, Object> c : r.store.filter("coaches", "teacheruid", t.get("uid"))) {
                if (c.get("grade_status") == null || String.valueOf(c.get("grade_status")).isEmpty()) continue;
                sum += num(c.get("grade_status"));
                all.add(Json.obj("coachid", c.get("coachid"), "content", c.get("cmt_content"), "ctime", c.get("ctime"),
                        "grade_status", c.get("grade_status"), "user_info", userInfo(r, c.get("submituid"))));
            }
            List<Object> tags = new ArrayList<>();
            for (Object tag : (List<?>) t.get("comment_tags")) tags.add(Json.obj("tag_name", tag));
            return Json.obj("comment_evaluation_score", String.format(java.util.Locale.US, "%.1f", all.isEmpty() ? 5 : sum / all.size()),
                    "tag_praise_num", tags, "content", r.page(all, "coachid"));
        });

        // the teacher's slots by day (AppointmentTimeObject.data)
        s.on("/v3_2_5/coach/teacher_times", r -> {
            Map<String, Map<String, Object>> days = new java.util.LinkedHashMap<>();
            for (Map<String, Object> t : r.store.filter("coach_times", "teacheruid", r.p("teacheruid", ""))) {
                Map<String, Object> day = days.computeIfAbsent(String.valueOf(t.get("day")), d -> Json.obj("day", d, "week", t.get("week"),
                        "day_show_type", t.get("day_show_type"), "times", new ArrayList<>()));
                ((List<Object>) day.get("times")).add(Json.obj("coachtimeid", t.get("coachtimeid"), "stime", t.get("stime"),
                        "etime", t.get("etime"), "status", t.get("status")));
            }
            return new ArrayList<>(days.values());
        });

        // AppointmentWorkActivity: a picture of the work to be tutored
        s.on("/v3_2_5/coach/upload_pic", r -> {
            r.needUser();
            Req.Upload f = r.file("img_file");
            if (f == null) throw new Fail(1, "没有图片");
            String url = r.save(f), rid = r.store.newId();
            r.store.list("coach_pics").add(Json.obj("rid", rid, "url", url));
            Map<String, Object> img = Json.obj("url", url, "w", 300, "h", 300);
            return Json.obj("rid", rid, "img", Json.obj("n", img, "t", img));
        });

        // AppointmentWorkActivity: a booking of a free slot, which it holds; unpaid until its order is paid
        s.on("/v3_2_5/coach/submit", r -> {
            Map<String, Object> u = r.needUser();
            Map<String, Object> slot = r.store.find("coach_times", "coachtimeid", r.p("coachtimeid", ""));
            if (slot == null || !String.valueOf(slot.get("teacheruid")).equals(r.p("teacheruid"))) return Json.obj("msg", "请选择辅导时间");
            if (!"0".equals(slot.get("status"))) return Json.obj("msg", "该时间段已被预约，请选择其它时间段");
            if (r.p("source_img_rids", "").isEmpty()) return Json.obj("msg", "请上传作品");
            String coachid = r.store.newId();
            slot.put("status", "1");
            r.store.list("coaches").add(Json.obj("coachid", coachid, "teacheruid", slot.get("teacheruid"), "submituid", u.get("uid"),
                    "coachtimeid", slot.get("coachtimeid"), "stime", slot.get("stime"), "etime", slot.get("etime"),
                    "content", r.p("content", ""), "source_img_rids", r.p("source_img_rids"), "status", "0", "coach_status", 1,
                    "is_allow", 0, "roomid", "", "submit_sig", "", "grade_status", "", "grade_tags_arr", Json.list(), "cmt_content", "",
                    "main_mp4_url", "", "main_m3u8_url", "", "aux_mp4_url", "", "aux_m3u8_url", "",
                    "ctime", String.valueOf(System.currentTimeMillis() / 1000)));
            return Json.obj("coachid", Integer.parseInt(coachid));
        });

        // the question of a booking, its pictures and its review
        s.on("/v3_2_5/coach/detail", r -> {
            Map<String, Object> c = r.store.find("coaches", "coachid", r.p("coachid", ""));
            if (c == null) throw new Fail(1, "课程不存在");
            List<Object> pics = new ArrayList<>();
            for (String rid : String.valueOf(c.get("source_img_rids")).split(",")) {
                Map<String, Object> p = r.store.find("coach_pics", "rid", rid);
                if (p != null) pics.add(Json.obj("img", Json.obj("n", Json.obj("url", p.get("url")), "t", Json.obj("url", p.get("url")))));
            }
            return Json.obj("content", c.get("content"), "source_img_pics", pics, "grade_status", c.get("grade_status"),
                    "grade_tags_arr", c.get("grade_tags_arr"), "cmt_content", c.get("cmt_content"));
        });

        s.on("/v3_2_5/coach/student_coach_list", r -> schedule(r, "submituid"));

        s.on("/v3_2_5/coach/teacher_coach_list", r -> schedule(r, "teacheruid"));

        // the page of the tutoring banner (TutoringTeacherListActivity, in ActivityWebViewActivity) and of a
        // teacher's share (teacheruid): the teachers, each linking to the profile (TutoringTeacherDetailActivity)
        s.on("/files/coach.html", r -> {
            List<String> parts = new ArrayList<>();
            for (Map<String, Object> t : r.store.list("coach_teachers")) {
                String uid = String.valueOf(t.get("uid"));
                if (!r.p("teacheruid", uid).equals(uid)) continue;
                parts.add(Reply.link("meiyuanbang://coach/teacher_detail?teacheruid=" + uid, t.get("sname"))
                        + Reply.esc("：" + t.get("duration") + "分钟，￥" + t.get("coach_fee")));
            }
            return Reply.page("辅导老师", parts.toArray(new String[0]));
        });
    }

    /* ============================== Q&A ============================== */

    /** a comment as ReplyBeanObject, with its author's name and avatar */
    private static Map<String, Object> reply(Req r, Map<String, Object> c) {
        Map<String, Object> o = Json.copy(c);
        Map<String, Object> u = r.store.user(String.valueOf(c.get("uid")));
        if (u != null) {
            o.put("sname", u.get("sname"));
            o.put("avatar", u.get("avatar"));
            o.put("ukind", u.get("ukind"));
        }
        return o;
    }

    /** the Q&A comments (subjecttype 8) whose field, compared as text, equals value */
    private static List<Map<String, Object>> qaComments(Req r, String field, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : r.store.filter("comments", field, value)) if ("8".equals(String.valueOf(c.get("subjecttype")))) out.add(c);
        return out;
    }

    /**
     * a question, or with reply_cid an answer to one, as v1_3/cmt/newcmt (CommunityRoutes) posts it with
     * subjecttype 8: text, or voice when a file comes with it
     */
    static Map<String, Object> newQaComment(Req r, Map<String, Object> u) {
        Map<String, Object> qa = r.store.find("qa_list", "newsid", r.p("subjectid", ""));
        if (qa == null) throw new Fail(1, "问答不存在");
        Map<String, Object> c = Json.obj("cid", r.store.newId(), "subjecttype", "8", "subjectid", qa.get("newsid"), "uid", u.get("uid"),
                "content", r.p("content", ""), "ctype", r.p("ctype", "0"), "supportcount", "0",
                "ctime", String.valueOf(System.currentTimeMillis() / 1000), "reply_cid", 0, "reply_uid", 0, "reply_sname", "", "zdtime", "", "is_del", "0");
        if (!r.p("reply_cid", "").isEmpty()) {
            Map<String, Object> q = qaComment(r, r.p("reply_cid"));
            if (q == null) throw new Fail(1, "问题不存在");
            Map<String, Object> asker = r.store.user(String.valueOf(q.get("uid")));
            c.put("reply_cid", Integer.parseInt(String.valueOf(q.get("cid"))));
            c.put("reply_uid", Integer.parseInt(String.valueOf(q.get("uid"))));
            c.put("reply_sname", asker == null ? "" : asker.get("sname"));
        }
        if (r.file("file") != null) c.put("voice", Json.obj("url", r.save(r.file("file")), "duration", r.i("duration", 0)));
        else if (c.get("content").toString().trim().isEmpty()) throw new Fail(1, "内容不能为空");
        return c;
    }

    private static Map<String, Object> qaComment(Req r, Object cid) {
        List<Map<String, Object>> found = qaComments(r, "cid", cid);
        return found.isEmpty() ? null : found.get(0);
    }

    private static boolean isQuestion(Map<String, Object> c) {
        return num(c.get("reply_cid")) == 0;
    }

    /**
     * AnswersDetailObject.data for these questions: each answered question followed by its
     * answers, pinned ones (zdtime set) in zd_question, unanswered ones in noreply
     */
    private static Map<String, Object> grouped(Req r, List<Map<String, Object>> questions) {
        List<Object> reply = new ArrayList<>(), noreply = new ArrayList<>(), top = new ArrayList<>();
        for (Map<String, Object> q : questions) {
            List<Map<String, Object>> answers = qaComments(r, "reply_cid", q.get("cid"));
            List<Object> target = answers.isEmpty() ? noreply : q.get("zdtime") == null || "".equals(q.get("zdtime")) ? reply : top;
            target.add(reply(r, q));
            for (Map<String, Object> a : answers) target.add(reply(r, a));
        }
        return Json.obj("reply", reply, "noreply", noreply, "zd_question", top);
    }

    private static List<Map<String, Object>> questions(Req r, String field, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : qaComments(r, field, value)) {
            if (isQuestion(c)) out.add(c);
        }
        return out;
    }

    /** the item of the list whose field is the request's parameter of that name; errno 1 with the message when none */
    private static Map<String, Object> item(Req r, String list, String field, String missing) {
        Map<String, Object> m = r.store.find(list, field, r.p(field, ""));
        if (m == null) throw new Fail(1, missing);
        return m;
    }

    private static Map<String, Object> qaItem(Req r) {
        Map<String, Object> qa = r.store.find("qa_list", "newsid", r.p("newsid", r.p("qaid", "")));
        if (qa == null) throw new Fail(1, "问答不存在");
        return qa;
    }

    private static void qa(BackendServer s) {
        s.on("/v3_0_2/qa/list", r -> r.page(r.store.list("qa_list"), "newsid"));

        // the page of the Q&A (its url and share_url)
        s.on("/files/qa.html", r -> {
            Map<String, Object> qa = qaItem(r);
            return Reply.page(qa.get("title"), Reply.esc(qa.get("desc")));
        });

        // the Q&A with its answered and unanswered question counts (QaDataObject.data)
        s.on("/v2_3_5/activity/qa", r -> {
            Map<String, Object> qa = Json.copy(qaItem(r));
            Map<String, Object> g = grouped(r, questions(r, "subjectid", qa.get("newsid")));
            int answered = 0;
            for (Object o : (List<?>) g.get("reply")) if (isQuestion(Json.map(o))) answered++;
            for (Object o : (List<?>) g.get("zd_question")) if (isQuestion(Json.map(o))) answered++;
            qa.put("answer_num", answered);
            qa.put("unanswer_num", ((List<?>) g.get("noreply")).size());
            return qa;
        });

        s.on("/v2_3_5/activity/qa_cmt", r -> grouped(r, questions(r, "subjectid", qaItem(r).get("newsid"))));

        s.on("/v3_2_6/activity/teacher_question_list", r -> {
            r.needUser();
            return grouped(r, questions(r, "subjectid", qaItem(r).get("newsid")));
        });

        // MeAnswerActivity: the user's own questions, or for a teacher the questions they answered
        s.on("/v3_2_6/activity/student_question_list", r -> {
            Map<String, Object> u = r.needUser();
            List<Map<String, Object>> mine = questions(r, "uid", u.get("uid"));
            for (Map<String, Object> a : qaComments(r, "uid", u.get("uid"))) {
                Map<String, Object> q = qaComment(r, a.get("reply_cid"));
                if (!isQuestion(a) && q != null && !mine.contains(q)) mine.add(q);
            }
            return grouped(r, mine);
        });

        // AnswersTalkActivity: the answers to one question
        s.on("/v2_3_5/activity/qa_cmt_reply_list", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : qaComments(r, "reply_cid", r.p("cid", ""))) out.add(reply(r, a));
            return out;
        });

        s.on("/v3_2_6/activity/zan_question", r -> {
            r.needUser();
            Map<String, Object> q = qaComment(r, r.p("cid", ""));
            if (q == null) throw new Fail(1, "问题不存在");
            q.put("supportcount", String.valueOf((int) num(q.get("supportcount")) + 1));
            return Json.obj();
        });

        // a teacher pins a question (zdtime "2") or unpins it ("1")
        s.on("/v3_2_6/activity/teacher_zd_question", r -> {
            Map<String, Object> u = r.needUser();
            Map<String, Object> qa = qaItem(r);
            if (!("," + qa.get("answer_uids") + ",").contains("," + u.get("uid") + ",")) throw new Fail(1, "没有权限");
            Map<String, Object> q = qaComment(r, r.p("cid", ""));
            if (q == null) throw new Fail(1, "问题不存在");
            q.put("zdtime", "2".equals(r.p("zdtime")) ? String.valueOf(System.currentTimeMillis() / 1000) : "");
            return Json.obj();
        });

        // is_share "1": the user still has to share before listening to voice answers; type "" records a share
        s.on("/v2_3_5/activity/qa_share", r -> {
            Map<String, Object> u = r.needUser();
            String key = u.get("uid") + ":" + r.p("qaid", "");
            List<Map<String, Object>> shares = r.store.list("qa_shares");
            if (!"get".equals(r.p("type")) && r.store.find("qa_shares", "key", key) == null) shares.add(Json.obj("key", key));
            return Json.obj("is_share", r.store.find("qa_shares", "key", key) == null ? "1" : "0");
        });
    }

    /* ============================== activities and tests ============================== */

    private static void activities(BackendServer s) {
        s.on("/v2_3_5/activity/list", r -> r.page(r.store.list("activities"), "newsid"));

        s.on("/found/get_activity_detail", r -> Json.obj("content", item(r, "activities", "newsid", "活动不存在")));

        // the page of the activity in ActivityDetialActivity (its url) and of its sign-up in
        // ActivityWebViewActivity (signup_url); while it runs, it links to the hand-in (DKSubmitActivity)
        // and to each practice test (PracticeTestActivity)
        BackendServer.Route activityPage = r -> {
            Map<String, Object> a = item(r, "activities", "newsid", "活动不存在");
            String[] states = {"未开始", "进行中，剩余" + a.get("resttime") + "天", "已结束"};
            List<String> parts = new ArrayList<>();
            parts.add(Reply.esc(a.get("desc")));
            parts.add(Reply.esc(states[(int) num(a.get("executestatus"))]));
            if (num(a.get("executestatus")) == 1) {
                parts.add(Reply.link("meiyuanbang://dkcorrect/submit?activityid=" + a.get("newsid"), "提交作品"));
                for (Map<String, Object> e : r.store.list("exams")) {
                    String url = URLEncoder.encode(String.valueOf(e.get("lk_share_url")), "UTF-8");
                    parts.add(Reply.link("meiyuanbang://lk/pager?lkid=" + e.get("lkid") + "&url=" + url, e.get("title")));
                }
            }
            return Reply.page(a.get("title"), parts.toArray(new String[0]));
        };
        s.on("/files/activity.html", activityPage);
        s.on("/files/signup.html", activityPage);

        s.on("/v2_3_5/activity/article", r -> item(r, "activity_articles", "newsid", "文章不存在"));

        // the page of the activity article in ActivityArticleDetailActivity (its url)
        s.on("/files/article.html", r -> {
            Map<String, Object> a = item(r, "activity_articles", "newsid", "文章不存在");
            return Reply.page(a.get("title"), Reply.esc(a.get("desc")));
        });

        // a like of an activity article (news_type 1) or of a Q&A (2)
        s.on("/v2_3_5/activity/article_zan", r -> {
            r.needUser();
            Map<String, Object> a = r.store.find("2".equals(r.p("news_type")) ? "qa_list" : "activity_articles", "newsid", r.p("newsid", ""));
            if (a == null) throw new Fail(1, "内容不存在");
            a.put("supportcount", String.valueOf((int) num(a.get("supportcount")) + 1));
            return Json.obj();
        });

        // PracticeTestActivity: the test, with is_submit "2" once the user has handed in a paper
        s.on("/v2_3_5/lk/get_info", r -> {
            Map<String, Object> e = item(r, "exams", "lkid", "测试不存在");
            Map<String, Object> u = r.user();
            Map<String, Object> o = Json.copy(e);
            boolean done = false;
            for (Map<String, Object> p : r.store.filter("exam_papers", "lkid", e.get("lkid"))) {
                done |= u != null && String.valueOf(p.get("uid")).equals(String.valueOf(u.get("uid")));
            }
            o.put("is_submit", done ? "2" : "1");
            return o;
        });

        // the page of the test in PracticeTestActivity (the lk/pager link's url) and of its shares
        s.on("/files/exam.html", r -> {
            Map<String, Object> e = item(r, "exams", "lkid", "测试不存在");
            return Reply.page(e.get("title"), Reply.esc(e.get("desc") + "（" + e.get("provincename") + "）"),
                    String.format("报名：%tF 至 %tF", (long) num(e.get("start_time")) * 1000, (long) num(e.get("end_time")) * 1000),
                    "已提交：" + e.get("submit_count") + "/" + e.get("signup_limit"));
        });

        s.on("/v2_3_5/lk/upload_pic", r -> {
            r.needUser();
            Req.Upload f = r.file("img_file");
            if (f == null) throw new Fail(1, "没有图片");
            String name = f.filename.contains(".") ? f.filename.substring(f.filename.lastIndexOf('.') + 1) : "";
            return Json.obj("img", r.save(f), "img_type", name);
        });

        // UploadWorkActivity: one paper per user and test, within its dates and places
        s.on("/v2_3_5/lk/submit_paper", r -> {
            Map<String, Object> u = r.needUser();
            Map<String, Object> e = item(r, "exams", "lkid", "测试不存在");
            long now = System.currentTimeMillis() / 1000;
            if (now < num(e.get("start_time")) || now > num(e.get("end_time"))) throw new Fail(1, "不在报名时间内");
            if (num(e.get("submit_count")) >= num(e.get("signup_limit"))) throw new Fail(1, "参与名额已满");
            for (Map<String, Object> p : r.store.filter("exam_papers", "lkid", e.get("lkid"))) {
                if (String.valueOf(p.get("uid")).equals(String.valueOf(u.get("uid")))) throw new Fail(1, "已经提交过了");
            }
            if (r.p("name", "").isEmpty() || r.p("img", "").isEmpty()) throw new Fail(1, "信息不完整");
            r.store.list("exam_papers").add(Json.obj("lkid", e.get("lkid"), "uid", u.get("uid"), "name", r.p("name"),
                    "school", r.p("school", ""), "grade", r.p("grade", ""), "img", r.p("img"), "img_type", r.p("img_type", "")));
            e.put("submit_count", (int) num(e.get("submit_count")) + 1);
            return Json.obj();
        });

        // DKSubmitActivity: a drawing handed in to an activity (no data on success)
        s.on("/v2_3_3/dk/submit", r -> {
            Map<String, Object> u = r.needUser();
            if (r.store.find("activities", "newsid", r.p("activityid", "")) == null) throw new Fail(1, "活动不存在");
            r.store.list("dk_works").add(Json.obj("activityid", r.p("activityid"), "uid", u.get("uid"), "content", r.p("content", ""),
                    "teacheruid", r.p("teacheruid", ""), "source_pic_rid", r.p("source_pic_rid", ""),
                    "f_catalog", r.p("f_catalog", ""), "s_catalog", r.p("s_catalog", "")));
            return null;
        });

        // ShareUtils: a finished share does the daily share task (MeCoinActivity's row type 401)
        s.on("/v2_3_2/share/success", r -> Json.obj("cointask",
                Json.obj("tasktype", r.p("share_type", ""), "cointcount", String.valueOf(PersonalRoutes.earn(r, 401)))));
    }

    /* ============================== books ============================== */

    private static void books(BackendServer s) {
        s.on("/v2_3_7/publishing/myb_recommend_book_class", r ->
                Json.obj("f_catalog", r.store.list("book_classes"), "share", r.store.map("books_share")));

        s.on("/v2_3_7/publishing/myb_recommend_books", r -> Json.obj("content",
                r.page(r.store.filter("books", "f_catalog_id", r.p("f_catalog_id", "")), "bookid"), "share", r.store.map("books_share")));

        s.on("/v2_3_7/publishing/publishing_books", r -> Json.obj("content",
                r.page(r.store.filter("books", "uid", r.p("uid", "")), "bookid"), "share", r.store.map("books_share")));

        // the page of a book's buy_url (BookDetailActivity's buy, in PublicWebViewActivity) and share; without
        // bookid (the books share, the publisher banner in ActivityWebViewActivity) of every book
        s.on("/files/book.html", r -> {
            List<String> parts = new ArrayList<>();
            for (Map<String, Object> b : r.store.list("books")) {
                String id = String.valueOf(b.get("bookid"));
                if (!r.p("bookid", id).equals(id)) continue;
                parts.add(Reply.esc(b.get("title") + "，" + b.get("publishing_name") + "，￥" + b.get("price") + "：" + b.get("desc")));
            }
            return Reply.page(r.store.map("books_share").get("title"), parts.toArray(new String[0]));
        });

        s.on("/v2_3_7/publishing/book_info", r -> {
            Map<String, Object> b = r.store.find("books", "bookid", r.p("bookid", ""));
            if (b == null) throw new Fail(1, "图书不存在");
            return b;
        });
    }
}
