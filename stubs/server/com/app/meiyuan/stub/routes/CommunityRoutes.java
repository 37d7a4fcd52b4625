package com.app.meiyuan.stub.routes;

import com.app.meiyuan.stub.BackendServer;
import com.app.meiyuan.stub.Fail;
import com.app.meiyuan.stub.Json;
import com.app.meiyuan.stub.Req;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.app.meiyuan.stub.Json.str;

/**
 * The community: works ("tweets": publish, detail, lists, delete, likes in "zans"), their
 * comments and the subject comments ("comments"), the dynamics feed ("feeds" of the users one
 * follows, "follows" as the follow button writes it), friend suggestions and the uploaded address
 * book, fans and follows lists, and the user home page's lives, courses, books and banners.
 */
public class CommunityRoutes {

    static long num(Object o) {
        try {
            return (long) Double.parseDouble(str(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    static Object me(Req r) {
        Map<String, Object> u = r.user();
        return u == null ? null : u.get("uid");
    }

    static boolean follows(Req r, Object follower, Object followee) {
        for (Map<String, Object> f : r.store.filter("follows", "follower_uid", follower)) {
            if (str(f.get("followee_uid")).equals(str(followee))) return true;
        }
        return false;
    }

    /** 0 not followed, 1 following each other, 2 I follow them, 3 they follow me */
    static int followType(Req r, Object me, Object other) {
        if (me == null) return 0;
        boolean mine = follows(r, me, other), theirs = follows(r, other, me);
        return mine ? (theirs ? 1 : 2) : (theirs ? 3 : 0);
    }

    /** a user as the lists show it (UserInfoContent), with the caller's follow state */
    static Map<String, Object> userinfo(Req r, Object uid) {
        Map<String, Object> u = r.store.user(str(uid));
        Map<String, Object> info = u == null ? Json.obj("uid", str(uid), "sname", "", "avatar", "") : Json.copy(u);
        info.remove("correct_count");
        info.put("follow_type", followType(r, me(r), uid));
        return info;
    }

    static Map<String, Object> tweet(Req r, String tid) {
        Map<String, Object> t = r.store.find("tweets", "tid", tid);
        if (t == null) throw new Fail(1, "作品不存在");
        return t;
    }

    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> items, String idField) {
        List<Map<String, Object>> out = new ArrayList<>(items);
        out.sort(Comparator.comparingLong((Map<String, Object> m) -> num(m.get(idField))).reversed());
        return out;
    }

    static List<Map<String, Object>> tweetComments(Req r, String tid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : r.store.filter("comments", "tid", tid)) {
            if ("tweet".equals(c.get("subjecttype"))) out.add(c);
        }
        return newestFirst(out, "cid");
    }

    /** a comment as CommentObject/CommentDetailObject read it: the sender's and the replied-to names */
    static Map<String, Object> comment(Req r, Map<String, Object> c) {
        Map<String, Object> d = Json.copy(c);
        Map<String, Object> u = userinfo(r, c.get("uid"));
        for (String k : new String[]{"sname", "avatar", "ukind", "ukind_verify", "featureflag", "role_type"}) d.put(k, u.get(k));
        Map<String, Object> to = r.store.user(str(c.get("reply_uid")));
        d.put("reply_sname", to == null ? "" : to.get("sname"));
        return d;
    }

    static List<Map<String, Object>> zanUsers(Req r, String tid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> z : newestFirst(r.store.filter("zans", "tid", tid), "zid")) out.add(userinfo(r, z.get("uid")));
        return out;
    }

    /** a work as the lists show it (WorksListHotObject.Works) */
    @SuppressWarnings("unchecked")
    static Map<String, Object> works(Req r, Map<String, Object> t) {
        Map<String, Object> w = Json.copy(t);
        Map<String, Object> u = userinfo(r, t.get("uid"));
        for (String k : new String[]{"avatar", "sname", "province", "profession", "ukind", "ukind_verify", "featureflag", "role_type", "genderid", "follow_type"}) {
            w.put(k, u.get(k));
        }
        List<Object> imgs = (List<Object>) t.get("imgs");
        w.put("imgs_list", imgs);
        w.put("imgs", imgs.isEmpty() ? null : imgs.get(0));
        w.put("type", 1);
        w.put("lessonid", 0);
        w.put("utime", t.get("ctime"));
        w.put("share", Json.obj("num", 0, "url", r.url("files/tweet.html?tid=" + t.get("tid"))));
        List<Map<String, Object>> zans = zanUsers(r, str(t.get("tid")));
        w.put("praise", Json.obj("num", zans.size(), "flag", r.store.filter("zans", "tid", t.get("tid")).stream()
                .anyMatch(z -> str(z.get("uid")).equals(str(me(r)))), "user_list", zans, "userinfo", zans));
        List<Map<String, Object>> cmts = tweetComments(r, str(t.get("tid")));
        List<Object> shown = new ArrayList<>();
        for (Map<String, Object> c : cmts.subList(0, Math.min(3, cmts.size()))) shown.add(comment(r, c));
        w.put("comment_list", shown);
        w.put("comment_num", String.valueOf(cmts.size()));
        w.put("comment", Json.obj("num", cmts.size()));
        return w;
    }

    /** one feed item (DynamicListObject.DyDynamicItemObject): a work's info comes from "tweets" */
    static Map<String, Object> feed(Req r, Map<String, Object> f) {
        Map<String, Object> d = Json.copy(f);
        d.put("userinfo", userinfo(r, f.get("uid")));
        if ("2".equals(str(f.get("subjecttype")))) {
            Map<String, Object> t = r.store.find("tweets", "tid", f.get("tid"));
            if (t == null) return null;
            d.put("tweet_info", Json.obj("tid", t.get("tid"), "uid", t.get("uid"), "hits", str(t.get("hits")),
                    "content", t.get("content"), "imgs_list", t.get("imgs")));
        }
        return d;
    }

    /** the feeds of the users the caller follows, newest first */
    static List<Map<String, Object>> feedsFor(Req r, Object me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> f : newestFirst(r.store.list("feeds"), "feedid")) {
            if (follows(r, me, f.get("uid"))) out.add(f);
        }
        return out;
    }

    /** an uploaded picture in its sizes (UploadPhotoObject.ImageObject), all served from one file */
    static Map<String, Object> picture(Req r, Req.Upload f) {
        int w = 1, h = 1;
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(f.data));
            if (img != null) {
                w = img.getWidth();
                h = img.getHeight();
            }
        } catch (Exception ignored) {
        }
        Map<String, Object> size = Json.obj("url", r.save(f), "w", w, "h", h);
        return Json.obj("n", size, "s", Json.copy(size), "t", Json.copy(size), "l", Json.copy(size));
    }

    @SuppressWarnings("unchecked")
    static List<String> phones(Map<String, Object> u) {
        List<String> out = new ArrayList<>();
        for (Object o : (List<Object>) u.getOrDefault("_telephonebook", new ArrayList<>())) out.add(str(Json.map(o).get("phone")));
        return out;
    }

    /** a course (PublicLessonListObject.DataBean) or a live (LiveListObject.DataBean) with its teacher */
    static Map<String, Object> lesson(Req r, Map<String, Object> c) {
        Map<String, Object> d = Json.copy(c);
        d.remove("sectioin");
        d.put("userinfo", userinfo(r, c.get("teacheruid")));
        if (!d.containsKey("buy_status")) d.put("buy_status", "0");
        // a live's viewers are kept as _viewers (LessonRoutes' live room)
        if (!d.containsKey("hits")) d.put("hits", String.valueOf(((List<?>) c.getOrDefault("_viewers", new ArrayList<>())).size()));
        return d;
    }

    public static void register(BackendServer s) {
        works(s);
        comments(s);
        feed(s);
        relations(s);
        userHome(s);
    }

    static void works(BackendServer s) {
        // PublishWorkActivity: the work catalog (CatalogObject.data)
        s.on("/v3_0_3/catalog/get", r -> r.store.list("work_catalog"));

        // PublishWorkActivity: one picture of a work
        s.on("/upload/tweet_pic", r -> {
            r.needUser();
            Req.Upload f = r.file("file");
            if (f == null) throw new Fail(1, "没有图片");
            return Json.obj("img", picture(r, f), "rid", r.store.newId());
        });

        // PublishWorkActivity: publishes a work; it shows in the author's works and in the feeds
        s.on("/v1_2/thread/tweet_new", r -> {
            Map<String, Object> u = r.needUser();
            List<Object> imgs = (List<Object>) Json.parse(r.p("imgs", "[]"));
            if (imgs.isEmpty()) throw new Fail(1, "必须添加至少一张照片");
            // the app sends n, s and t; the feed shows the large size l
            for (Object img : imgs) Json.map(img).putIfAbsent("l", Json.copy(Json.map(img).get("n")));
            if (r.p("content", "").isEmpty()) throw new Fail(1, "请填写作品简介");
            List<Object> tags = new ArrayList<>();
            for (String t : r.p("tags", "").split(",")) if (!t.isEmpty()) tags.add(t);
            String tid = r.store.newId();
            String catalogId = "", secondId = "";
            for (Map<String, Object> top : r.store.list("work_catalog")) {
                if (!str(top.get("name")).equals(r.p("f_catalog"))) continue;
                catalogId = str(top.get("id"));
                for (Object sc : (List<Object>) top.get("catalog")) {
                    if (str(Json.map(sc).get("name")).equals(r.p("s_catalog"))) secondId = str(Json.map(sc).get("id"));
                }
            }
            r.store.list("tweets").add(0, Json.obj("tid", tid, "uid", u.get("uid"), "content", r.p("content"),
                    "f_catalog", r.p("f_catalog", ""), "f_catalog_id", catalogId, "s_catalog", r.p("s_catalog", ""),
                    "s_catalog_id", secondId, "tags", tags, "imgs", imgs, "hits", "0", "ctime", now()));
            r.store.list("feeds").add(0, Json.obj("feedid", r.store.newId(), "uid", u.get("uid"), "subjecttype", "2",
                    "tid", tid, "title", "发布了作品", "ctime", now()));
            u.put("tweet_num", String.valueOf(num(u.get("tweet_num")) + 1));
            return Json.obj("tid", tid, "cointask", null);
        });

        // MyWorkActivity (type 2), the user home lists (type 0): a user's works; CorrectHistoryFragment
        // (a student's correction history): type 1 the user's corrected works, type 4 those the
        // caller corrected; 5 or 10 a page after last_tid; an empty page answers no data
        s.on("v1_2/thread/usertweet", r -> {
            String type = r.p("type", "");
            boolean corrected = type.equals("1") || type.equals("4");
            List<Map<String, Object>> all = new ArrayList<>();
            if (corrected) {
                for (Map<String, Object> c : r.store.filter("corrections", "submituid", r.p("uid", ""))) {
                    if (num(c.get("status")) == 1 && (type.equals("1") || str(c.get("teacheruid")).equals(str(me(r))))) all.add(c);
                }
            } else {
                all = r.store.filter("tweets", "uid", r.p("uid", ""));
            }
            all = newestFirst(all, "tid");
            int from = 0;
            if (!r.p("last_tid", "").isEmpty()) {
                from = all.size();
                for (int k = 0; k < all.size(); k++) if (str(all.get(k).get("tid")).equals(r.p("last_tid"))) from = k + 1;
            }
            List<Object> content = new ArrayList<>();
            for (Map<String, Object> t : all.subList(from, Math.min(all.size(), from + r.i("rn", 10)))) content.add(corrected ? CorrectionRoutes.work(r, t) : works(r, t));
            return content.isEmpty() ? null : Json.obj("content", content, "total_count", all.size());
        });

        // WorkDetailActivity: a work with its author, likes, collection and comment counts
        s.on("/tweet/detail", r -> {
            Map<String, Object> t = tweet(r, r.p("tid", ""));
            t.put("hits", String.valueOf(num(t.get("hits")) + 1));
            Map<String, Object> w = works(r, t);
            w.put("imgs", t.get("imgs"));
            w.put("role_type", str(w.get("role_type")));
            List<Object> favUsers = new ArrayList<>();
            int fav = 0;
            for (Map<String, Object> f : r.store.filter("favorites", "tid", t.get("tid"))) {
                if (!"0".equals(str(f.get("type")))) continue;
                favUsers.add(userinfo(r, f.get("uid")));
                if (str(f.get("uid")).equals(str(me(r)))) fav = 1;
            }
            w.put("fav", fav);
            w.put("fav_count", String.valueOf(favUsers.size()));
            w.put("fav_users", favUsers);
            return Json.obj("content", w);
        });

        // WorkListAdapter: the author deletes a work
        s.on("/tweet/operate", r -> {
            Map<String, Object> u = r.needUser();
            if (!"delete".equals(r.p("type"))) throw new Fail(1, "不支持的操作");
            Map<String, Object> t = tweet(r, r.p("tid", ""));
            if (!str(t.get("uid")).equals(str(u.get("uid")))) throw new Fail(1, "只能删除自己的作品");
            r.store.list("tweets").remove(t);
            r.store.list("feeds").removeIf(f -> str(f.get("tid")).equals(str(t.get("tid"))) && "2".equals(str(f.get("subjecttype"))));
            u.put("tweet_num", String.valueOf(Math.max(0, num(u.get("tweet_num")) - 1)));
            return Json.obj();
        });

        // WorkDetailActivity: more works of the same catalog by others, 6 a page after lastid
        s.on("/v2_4_2/tweet/materialrecommend", r -> {
            Map<String, Object> t = tweet(r, r.p("tid", ""));
            List<Map<String, Object>> same = new ArrayList<>();
            for (Map<String, Object> o : newestFirst(r.store.list("tweets"), "tid")) {
                if (!str(o.get("tid")).equals(str(t.get("tid"))) && str(o.get("f_catalog_id")).equals(str(t.get("f_catalog_id")))) {
                    Map<String, Object> u = userinfo(r, o.get("uid"));
                    same.add(Json.obj("tid", o.get("tid"), "uid", o.get("uid"), "sname", u.get("sname"), "avatar", u.get("avatar"),
                            "content", o.get("content"), "imgs", o.get("imgs")));
                }
            }
            return Json.obj("content", r.page(same, "tid"));
        });

        // ZanButtonController: likes and unlikes a work (or another subject by its id)
        s.on("/zan/add", r -> {
            Object me = r.needUser().get("uid");
            String tid = r.p("tid", "");
            for (Map<String, Object> z : r.store.filter("zans", "tid", tid)) {
                if (str(z.get("uid")).equals(str(me))) throw new Fail(1, "已经赞过了");
            }
            r.store.list("zans").add(0, Json.obj("zid", r.store.newId(), "tid", tid, "uid", str(me)));
            return Json.obj();
        });
        s.on("/zan/cancel", r -> {
            Object me = r.needUser().get("uid");
            String tid = r.p("tid", "");
            if (!r.store.list("zans").removeIf(z -> str(z.get("tid")).equals(tid) && str(z.get("uid")).equals(str(me)))) {
                throw new Fail(1, "还没有赞过");
            }
            return Json.obj();
        });

        // ZanActivity: who liked a work (or, by materialid, an ability material), 10 a page after last_id
        BackendServer.Route likers = r -> Json.obj("content",
                r.page(zanUsers(r, r.p("tid", r.p("materialid", ""))), "uid"));
        s.on("/tweet/get_praise_user_by_tid", likers);
        s.on("/v2_3_7/capacity/zan_list", likers);
    }

    static void comments(BackendServer s) {
        // WorkDetailActivity and WithVoiceCommentActivity: a work's comments, newest first, after last_cid
        s.on("/v1_3/comment/tweetcmt", r -> {
            List<Map<String, Object>> all = tweetComments(r, r.p("tid", ""));
            List<Object> content = new ArrayList<>();
            for (Map<String, Object> c : pageByCid(r, all)) content.add(comment(r, c));
            return Json.obj("content", content, "type", r.p("type", "new"));
        });

        // WithVoiceCommentActivity: comments on a work, in text (ctype 0) or voice (ctype 2, a file)
        s.on("/v1_3/comment/newcmt", r -> {
            Map<String, Object> u = r.needUser();
            Map<String, Object> t = tweet(r, r.p("tid", ""));
            Map<String, Object> c = newComment(r, u);
            c.put("subjecttype", "tweet");
            c.put("subjectid", t.get("tid"));
            c.put("tid", t.get("tid"));
            r.store.list("comments").add(0, c);
            return Json.obj("cid", c.get("cid"), "cointask", null);
        });

        // WithVoiceCommentActivity: the author deletes a comment
        s.on("/comment/delcmt", r -> {
            Map<String, Object> u = r.needUser();
            Map<String, Object> c = r.store.find("comments", "cid", r.p("cid", ""));
            if (c == null) throw new Fail(4, "评论不存在");
            if (!str(c.get("uid")).equals(str(u.get("uid")))) throw new Fail(1, "只能删除自己的评论");
            r.store.list("comments").remove(c);
            return Json.obj();
        });

        // WithoutVoiceCommentActivity, WithVoiceCommentActivity and GroupTalkActivity (subjecttype
        // 2, the team chat, which sorts by ctime itself): comments on a subject (subjecttype and
        // subjectid), newest first, after last_cid; in a team with each sender's role, a course
        // message (ctype 4) with its course
        s.on("/v1_3/cmt/get", r -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> c : r.store.filter("comments", "subjectid", r.p("subjectid", ""))) {
                if (str(c.get("subjecttype")).equals(r.p("subjecttype", ""))) all.add(c);
            }
            Map<String, Object> team = "2".equals(r.p("subjecttype")) ? r.store.find("teams", "teamid", r.p("subjectid", "")) : null;
            List<Object> content = new ArrayList<>();
            for (Map<String, Object> c : pageByCid(r, newestFirst(all, "cid"))) {
                Map<String, Object> d = comment(r, c);
                if (team != null) d.put("is_admin", Math.max(0, PersonalRoutes.role(team, c.get("uid"))));
                if ("4".equals(str(c.get("ctype")))) d.put("course", r.store.find("courses", "courseid", c.get("content")));
                content.add(d);
            }
            return Json.obj("content", content, "type", r.p("subjecttype", ""));
        });

        // the comment screens above, GroupTalkActivity (only a team's members post in it), the
        // live room (subjecttype 10: LiveCommentSendBean reads data 1 as sent) and the Q&A screens
        // (subjecttype 8, a question or an answer as PayRoutes keeps them; they read message)
        s.on("/v1_3/cmt/newcmt", r -> {
            Map<String, Object> u = r.needUser();
            if (r.p("subjectid", "").isEmpty() || r.p("subjecttype", "").isEmpty()) throw new Fail(1, "评论对象不存在");
            Map<String, Object> c;
            if ("8".equals(r.p("subjecttype"))) {
                c = PayRoutes.newQaComment(r, u);
            } else {
                if ("2".equals(r.p("subjecttype")) && PersonalRoutes.role(PersonalRoutes.team(r, r.p("subjectid")), u.get("uid")) < 0) throw new Fail(1, "请先加入小组");
                c = newComment(r, u);
                c.put("subjecttype", r.p("subjecttype"));
                c.put("subjectid", r.p("subjectid"));
            }
            r.store.list("comments").add(0, c);
            return Json.obj("data", 1, "cid", c.get("cid"), "cointask", null, "message", "");
        });
    }

    static List<Map<String, Object>> pageByCid(Req r, List<Map<String, Object>> newest) {
        int from = 0;
        if (!r.p("last_cid", "").isEmpty()) {
            from = newest.size();
            for (int k = 0; k < newest.size(); k++) if (str(newest.get(k).get("cid")).equals(r.p("last_cid"))) from = k + 1;
        }
        return newest.subList(from, Math.min(newest.size(), from + r.i("rn", 10)));
    }

    /**
     * a comment of the ctype sent (else text, or voice when a file comes with it): a file is the
     * voice of ctype 2, else a picture; a reply names the comment and its sender
     */
    static Map<String, Object> newComment(Req r, Map<String, Object> u) {
        Req.Upload f = r.file("file");
        String content = r.p("content", "");
        if (f == null && content.trim().isEmpty()) throw new Fail(6, "请输入评论内容");
        int ctype = r.i("ctype", f == null ? 0 : 2);
        Map<String, Object> c = Json.obj("cid", r.store.newId(), "uid", u.get("uid"), "content", content,
                "ctype", ctype, "ctime", now(), "reply_cid", r.p("reply_cid", ""), "reply_uid", r.p("reply_uid", ""));
        if (f != null && ctype == 2) c.put("voice", Json.obj("url", r.save(f), "duration", r.i("duration", 0)));
        if (f != null && ctype != 2) {
            Map<String, Object> pic = Json.obj("url", r.save(f), "w", 400, "h", 400);
            c.put("resource", Json.obj("rid", r.store.newId(), "description", "", "n", pic, "t", pic));
        }
        return c;
    }

    static void feed(BackendServer s) {
        // DynamicListFragment: the feed of the users the caller follows, 10 a page after lastid
        s.on("/v3_2_4/feed/list", r -> {
            Map<String, Object> u = r.needUser();
            List<Map<String, Object>> all = feedsFor(r, u.get("uid"));
            if (!u.containsKey("_feed_seen")) u.put("_feed_seen", all.isEmpty() ? "0" : str(all.get(0).get("feedid")));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : r.page(all, "feedid")) {
                Map<String, Object> d = feed(r, f);
                if (d != null) out.add(d);
            }
            return out;
        });

        // DynamicListFragment (pull to refresh): how many feed items came since the last count
        s.on("/v3_2_4/feed/feed_count", r -> {
            Map<String, Object> u = r.needUser();
            List<Map<String, Object>> all = feedsFor(r, u.get("uid"));
            long seen = num(u.get("_feed_seen"));
            int count = 0;
            for (Map<String, Object> f : all) if (num(f.get("feedid")) > seen) count++;
            if (!all.isEmpty()) u.put("_feed_seen", str(all.get(0).get("feedid")));
            return Json.obj("feed_count", String.valueOf(count));
        });

        // DynamicListFragment and DynamicListAdapter: users the caller does not follow yet, the
        // address book's first, rn a page after the uid lastid
        s.on("/v3_2_4/feed/recommend_follow_user", r -> {
            Map<String, Object> u = r.needUser();
            List<String> book = phones(u);
            List<Map<String, Object>> friends = new ArrayList<>(), others = new ArrayList<>();
            for (Map<String, Object> o : r.store.list("users")) {
                if (str(o.get("uid")).equals(str(u.get("uid"))) || follows(r, u.get("uid"), o.get("uid"))) continue;
                if (str(o.get("umobile")).isEmpty()) continue;
                boolean friend = book.contains(str(o.get("umobile")));
                (friend ? friends : others).add(Json.obj("uid", o.get("uid"), "sname", o.get("sname"), "avatar", o.get("avatar"),
                        "profession", o.get("profession"), "city", o.get("city"), "title", friend ? "通讯录好友" : "",
                        "followtype", followType(r, u.get("uid"), o.get("uid"))));
            }
            friends.addAll(others);
            return r.page(friends, "uid");
        });

        // HomeActivity.getAddressBookPermission: the caller's address book, a JSON array of {name, phone}
        s.on("/v3_2_4/feed/upload_telephonebook", r -> {
            Map<String, Object> u = r.needUser();
            Object book;
            try {
                book = Json.parse(r.p("phone_numbers_json", ""));
            } catch (RuntimeException e) {
                throw new Fail(1, "通讯录数据错误");
            }
            if (!(book instanceof List)) throw new Fail(1, "通讯录数据错误");
            u.put("_telephonebook", book);
            return Json.obj();
        });
    }

    static void relations(BackendServer s) {
        // FollowButtonController: stops following a user
        s.on("/relation/unfollow", r -> {
            Map<String, Object> me = r.needUser();
            Map<String, Object> him = r.store.user(r.p("followee_uid", ""));
            if (him == null) throw new Fail(1, "用户不存在");
            if (r.store.list("follows").removeIf(f -> str(f.get("follower_uid")).equals(str(me.get("uid")))
                    && str(f.get("followee_uid")).equals(str(him.get("uid"))))) {
                him.put("follower_num", String.valueOf(Math.max(0, num(him.get("follower_num")) - 1)));
                me.put("followee_num", String.valueOf(Math.max(0, num(me.get("followee_num")) - 1)));
            }
            return Json.obj();
        });

        // the follow buttons, after a follow: the daily follow coin task (no coins in the stand-in)
        s.on("/v2_3_2/relation/cointask", r -> {
            r.needUser();
            return Json.obj("cointask", null);
        });

        // MyFansActivity and MyFollowActivity: a user's fans / the users they follow, by page number
        s.on("/relation/follower_list", r -> relationList(r, "followee_uid", "follower_uid"));
        s.on("/relation/followee_list", r -> relationList(r, "follower_uid", "followee_uid"));
    }

    /** FollowObject.data: the users on the other side of uid's follows, with the caller's follow state */
    static List<Object> relationList(Req r, String mine, String other) {
        List<Object> out = new ArrayList<>();
        List<Map<String, Object>> rel = r.store.filter("follows", mine, r.p("uid", ""));
        java.util.Collections.reverse(rel);
        for (Map<String, Object> f : r.page(rel, other)) {
            Map<String, Object> u = userinfo(r, f.get(other));
            out.add(Json.obj("uid", u.get("uid"), "name", u.get("sname"), "avatar", u.get("avatar"), "follow_type", u.get("follow_type"),
                    "ukind", u.get("ukind"), "ukind_verify", u.get("ukind_verify"), "follower_num", num(u.get("follower_num")),
                    "followee_num", num(u.get("followee_num")), "tweet_num", num(u.get("tweet_num"))));
        }
        return out;
    }

    static void userHome(BackendServer s) {
        // WorkFragment, PublisherController, UserMoreLiveListActivity: a teacher's lives
        s.on("/v3/user/live_list", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> l : r.page(newestFirst(r.store.filter("lives", "teacheruid", r.p("uid", "")), "liveid"), "liveid")) {
                out.add(lesson(r, l));
            }
            return out;
        });

        // WorkFragment, PublisherController, UserHomeMoreLessonActivity: a teacher's courses
        s.on("/v3/user/course_list", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : r.page(newestFirst(r.store.filter("courses", "teacheruid", r.p("uid", "")), "courseid"), "courseid")) {
                out.add(lesson(r, c));
            }
            return out;
        });

        // PublisherController and WorkDetailActivity: a publisher's books, those of the work's
        // catalog first when adv_type names one
        s.on("/v2_3_7/publishing/publishing_books_adv", r -> {
            List<Map<String, Object>> books = r.store.filter("books", "uid", r.p("uid", ""));
            List<Map<String, Object>> same = new ArrayList<>();
            for (Map<String, Object> b : books) if (str(b.get("f_catalog_id")).equals(r.p("adv_type"))) same.add(b);
            return same.isEmpty() ? books : same;
        });

        // PublisherController: the publisher's banners
        s.on("/v2_3_7/publishing/top_adv", r -> r.store.filter("publisher_advs", "uid", r.p("uid", "")));

        // UserStateController (ApiService.getMainPagerCollectionList): covers of a user's collected works
        s.on("/v3_2_3/favorite/favorite_list_img", r -> {
            List<Object> images = new ArrayList<>();
            for (Map<String, Object> f : r.store.filter("favorites", "uid", r.p("fav_uid", ""))) {
                Map<String, Object> t = r.store.find("tweets", "tid", f.get("tid"));
                if (t != null && "0".equals(str(f.get("type")))) {
                    images.add(Json.map(Json.map(((List<?>) t.get("imgs")).get(0)).get("s")).get("url"));
                }
            }
            return Json.obj("images", images);
        });
    }
}
