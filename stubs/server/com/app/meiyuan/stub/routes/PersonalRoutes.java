package com.app.meiyuan.stub.routes;

import com.app.meiyuan.stub.BackendServer;
import com.app.meiyuan.stub.Fail;
import com.app.meiyuan.stub.Json;
import com.app.meiyuan.stub.Req;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.app.meiyuan.stub.Json.str;

/**
 * The personal centre: collection folders and favorites, private letters and notices, study groups
 * (their chat is CommunityRoutes' v1_3/cmt), watched lessons and bought orders, coins, teacher income,
 * coupons, push settings and VIP.
 */
public class PersonalRoutes {
    public static void register(BackendServer s) {
        // BuyVipActivity orders a VIP plan (subjecttype 8) through PayRoutes' /v3/order/create
        PayRoutes.subjects.put("8", (r, itemid) -> {
            Map<String, Object> item = r.store.find("vip_items", "itemid", itemid);
            return item == null ? null : Json.obj("ordertitle", item.get("monthcount") + "个月会员", "fee", item.get("sale_price"));
        });
        collections(s);
        messages(s);
        groups(s);
        personal(s);
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    static int num(Object o) {
        try {
            return Integer.parseInt(str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** the user as the lists show a person: uid, name, avatar and the identity flags */
    static Map<String, Object> person(Req r, String uid) {
        Map<String, Object> u = r.store.user(uid);
        if (u == null) return Json.obj("uid", uid, "sname", "", "avatar", "");
        return Json.obj("uid", uid, "sname", u.get("sname"), "avatar", u.get("avatar"),
                "ukind", u.get("ukind"), "ukind_verify", u.get("ukind_verify"), "featureflag", u.get("featureflag"),
                "role_type", u.get("role_type"), "city", u.get("city"), "profession", u.get("profession"),
                "intro", u.get("intro"), "genderid", u.get("genderid"), "provinceid", u.get("provinceid"),
                "professionid", u.get("professionid"), "school", u.get("school"),
                "tweet_num", u.get("tweet_num"), "follower_num", u.get("follower_num"), "correct_num", "0", "follow_type", followType(r, uid));
    }

    /** how the caller relates to uid: 0 not following, 1 following, 2 following each other */
    static int followType(Req r, Object uid) {
        Map<String, Object> me = r.user();
        if (me == null) return 0;
        return CommunityRoutes.follows(r, me.get("uid"), uid) ? (CommunityRoutes.follows(r, uid, me.get("uid")) ? 2 : 1) : 0;
    }

    /** the list sorted by a numeric field, largest first */
    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> items, String field) {
        List<Map<String, Object>> out = new ArrayList<>(items);
        out.sort(Comparator.comparingLong((Map<String, Object> m) -> Long.parseLong(str(m.get(field)))).reversed());
        return out;
    }

    // ---------------------------------------------------------------- collection folders

    /** the key of each content type's info object in a favorite (type 0..9) */
    static final String[] INFO = {"tweet_info", "material_info", "lecture_info", "activity_article_info",
            "activity_qa_info", "capacity_material_info", "live_info", "course_info", "lecture_subject_info", "lesson_info"};

    static Map<String, Object> folder(Req r, String folderid) {
        Map<String, Object> f = r.store.find("fav_folders", "folderid", folderid);
        if (f == null) throw new Fail(1, "画夹不存在");
        return f;
    }

    static Map<String, Object> ownFolder(Req r, String folderid) {
        Map<String, Object> f = folder(r, folderid);
        if (!str(f.get("uid")).equals(str(r.needUser().get("uid")))) throw new Fail(1, "不是你的画夹");
        return f;
    }

    /** a folder as the lists show it: its counts, up to seven cover images and its owner */
    static Map<String, Object> folderView(Req r, Map<String, Object> f) {
        Map<String, Object> v = Json.copy(f);
        List<Map<String, Object>> favs = newestFirst(r.store.filter("favorites", "folderid", f.get("folderid")), "fid");
        List<Object> images = new ArrayList<>();
        for (Map<String, Object> fav : favs) {
            String img = cover(fav);
            if (!img.isEmpty() && images.size() < 7) images.add(img);
        }
        v.put("fav_count", String.valueOf(favs.size()));
        v.put("images", images);
        v.put("userinfo", person(r, str(f.get("uid"))));
        return v;
    }

    /** the picture a favorite shows on a folder cover */
    @SuppressWarnings("unchecked")
    static String cover(Map<String, Object> fav) {
        Object info = fav.get(INFO[Math.max(0, Math.min(9, num(fav.get("type"))))]);
        if (!(info instanceof Map)) return "";
        Map<String, Object> m = (Map<String, Object>) info;
        for (String k : new String[]{"thumb_url", "live_thumb_url", "picurl", "imgs", "img"}) {
            Object o = m.get(k);
            if (o instanceof String && !((String) o).isEmpty()) return (String) o;
            if (o instanceof List && !((List<Object>) o).isEmpty() && ((List<Object>) o).get(0) instanceof Map) {
                return str(((Map<String, Object>) ((List<Object>) o).get(0)).get("img"));
            }
            if (o instanceof Map && ((Map<String, Object>) o).get("l") instanceof Map) {
                return str(((Map<String, Object>) ((Map<String, Object>) o).get("l")).get("url"));
            }
        }
        return "";
    }

    /** where each content type's items are kept (by the routes that show them) and their id field */
    static final String[][] CONTENT = {{"tweets", "tid"}, {"material_subjects", "subjectid"}, {"lectures", "newsid"},
            {"activity_articles", "newsid"}, {"qa_list", "newsid"}, {"materials", "tid"}, {"lives", "liveid"},
            {"courses", "courseid"}, {"lectures", "newsid"}, {"follow_lessons", "lessonid"}};

    /**
     * The info object of newly collected content: a work as the community lists show it (its text
     * and first picture), another item as its part keeps it (with a picture list for an activity
     * article), else the fields each list row reads, titled with the id.
     */
    static Map<String, Object> info(Req r, int type, String tid) {
        Map<String, Object> item = r.store.find(CONTENT[type][0], CONTENT[type][1], tid);
        if (item != null && type == 0) return CommunityRoutes.works(r, item);
        // a correction is collected as a work (type 0) too: titled from its entry in "corrections"
        if (item == null && type == 0) item = r.store.find("corrections", "tid", tid);
        if (item != null && type != 0 && type != 5) {
            Map<String, Object> v = Json.copy(item);
            if (type == 3 && v.get("thumb") != null) v.put("imgs", Json.list(Json.obj("img", v.get("thumb"))));
            return v;
        }
        String title = item != null && item.get("title") != null ? str(item.get("title")) : "收藏内容 " + tid;
        Map<String, Object> pic = Json.obj("url", r.url("files/image.png"), "w", 400, "h", 300);
        switch (type) {
            case 0:
                return Json.obj("tid", tid, "content", title, "type", 0, "imgs", Json.obj("l", pic, "t", pic));
            case 1:
                return Json.obj("subjectid", tid, "title", title, "picurl", Json.obj("l", pic, "t", pic));
            case 2:
            case 8:
                return Json.obj("newsid", tid, "title", title, "thumbtype", "1", "img", Json.list());
            case 3:
            case 4:
                return Json.obj("newsid", tid, "title", title, "url", "", "imgs", Json.list());
            case 5:
                return Json.obj("materialid", tid, "content", title, "imgs", Json.obj("l", pic, "t", pic));
            case 6:
                return Json.obj("liveid", tid, "live_title", title, "live_thumb_url", r.url("files/image.png"), "live_status", 3,
                        "live_price", "0", "recording_price", "0", "buy_status", "0");
            case 7:
                return Json.obj("courseid", tid, "title", title, "thumb_url", r.url("files/image.png"), "hits", "0",
                        "video_legth", "0", "is_free", "1", "buy_status", "0");
            default:
                return Json.obj("lessonid", tid, "title", title, "imgs", Json.obj("l", pic, "t", pic));
        }
    }

    static void collections(BackendServer s) {
        // MeCollectionMvpActivity: a user's folders, newest first, paged by folderid
        s.on("/v3_2_3/favorite/folder_list_user", r -> {
            String uid = r.p("folder_uid", str(r.needUser().get("uid")));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : r.page(newestFirst(r.store.filter("fav_folders", "uid", uid), "folderid"), "folderid")) {
                out.add(folderView(r, f));
            }
            return out;
        });

        // CollectionDialogUtils (add, move): the caller's own folders
        s.on("/v3_2_3/favorite/folder_list", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : newestFirst(r.store.filter("fav_folders", "uid", r.needUser().get("uid")), "folderid")) {
                out.add(folderView(r, f));
            }
            return out;
        });

        // CollectionDialogUtils.showCreatedDialog: a new folder with a name not used yet
        s.on("/v3_2_3/favorite/folder_add", r -> {
            String uid = str(r.needUser().get("uid"));
            String name = r.p("name", "").trim();
            if (name.isEmpty()) return BackendServer.Reply.json(Json.obj("errno", 1, "data", Json.obj("errmsg", "请输入画夹名")));
            for (Map<String, Object> f : r.store.filter("fav_folders", "uid", uid)) {
                if (name.equals(f.get("name"))) return BackendServer.Reply.json(Json.obj("errno", 1, "data", Json.obj("errmsg", "画夹名已存在")));
            }
            String id = r.store.newId();
            r.store.list("fav_folders").add(Json.obj("folderid", id, "uid", uid, "name", name, "hits", "0", "ctime", now()));
            return Json.obj("folderid", id, "errmsg", "");
        });

        // CollectionDialogUtils.showChangeDialog: renames one of the caller's folders
        s.on("/v3_2_3/favorite/folder_update", r -> {
            Map<String, Object> f = ownFolder(r, r.p("folderid", ""));
            String name = r.p("name", "").trim();
            if (name.isEmpty()) return BackendServer.Reply.json(Json.obj("errno", 1, "data", Json.obj("errmsg", "请输入画夹名")));
            f.put("name", name);
            return Json.obj("folderid", f.get("folderid"), "errmsg", "");
        });

        // CollectionDialogUtils.showDeleteDialog: the folder goes with what it holds
        s.on("v3_2_3/favorite/folder_del", r -> {
            Map<String, Object> f = ownFolder(r, r.p("folderid", ""));
            r.store.list("fav_folders").remove(f);
            r.store.list("favorites").removeIf(fav -> str(fav.get("folderid")).equals(str(f.get("folderid"))));
            return Json.obj("errmsg", "");
        });

        // CollectionMoveMvpActivity: moves favorites (fid, comma separated) into another folder
        s.on("/v3_2_3/favorite/folder_change", r -> {
            Map<String, Object> to = ownFolder(r, r.p("folderid", ""));
            String uid = str(to.get("uid"));
            for (String fid : r.p("fid", "").split(",")) {
                Map<String, Object> fav = r.store.find("favorites", "fid", fid.trim());
                if (fav != null && str(fav.get("uid")).equals(uid)) fav.put("folderid", to.get("folderid"));
            }
            return Json.obj("errmsg", "");
        });

        // CollectionDetailMvpActivity and CollectionMoveMvpActivity: one folder and a page of its items
        s.on("/v3_2_3/favorite/folder_info", r -> {
            Map<String, Object> f = folder(r, r.p("folderid", ""));
            Map<String, Object> me = r.user();
            boolean first = r.p("lastid", "").isEmpty();
            if (first && (me == null || !str(me.get("uid")).equals(str(f.get("uid"))))) {
                f.put("hits", String.valueOf(num(f.get("hits")) + 1));
            }
            Map<String, Object> view = folderView(r, f);
            return Json.obj("folderinfo", view, "userinfo", view.get("userinfo"),
                    "favlist", r.page(newestFirst(r.store.filter("favorites", "folderid", f.get("folderid")), "fid"), "fid"));
        });

        // CollectionPersonListMvpActivity: the folders (with their owners) that hold one item,
        // paged by the fid of the favorite in each
        s.on("/v3_2_3/favorite/folder_list_content", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> fav : newestFirst(r.store.filter("favorites", "tid", r.p("tid", "")), "fid")) {
                if (num(fav.get("type")) != r.i("type", -1)) continue;
                Map<String, Object> f = r.store.find("fav_folders", "folderid", fav.get("folderid"));
                if (f == null) continue;
                Map<String, Object> v = folderView(r, f);
                v.put("fid", fav.get("fid"));
                rows.add(v);
            }
            return r.page(rows, "fid");
        });

        // CollectionDialogUtils.showAddDialog and the legacy favourite buttons: collects tid into
        // the folder given, else into the caller's first folder (made when there is none)
        s.on("/v2_3_2/favorite/add", r -> {
            String uid = str(r.needUser().get("uid"));
            int type = r.i("type", 0);
            String tid = r.p("tid", "");
            Map<String, Object> f;
            if (!r.p("folderid", "").isEmpty()) {
                f = ownFolder(r, r.p("folderid"));
            } else {
                List<Map<String, Object>> mine = r.store.filter("fav_folders", "uid", uid);
                f = mine.isEmpty() ? null : mine.get(0);
                if (f == null) {
                    f = Json.obj("folderid", r.store.newId(), "uid", uid, "name", "默认画夹", "hits", "0", "ctime", now());
                    r.store.list("fav_folders").add(f);
                }
            }
            for (Map<String, Object> fav : r.store.filter("favorites", "uid", uid)) {
                if (str(fav.get("tid")).equals(tid) && num(fav.get("type")) == type) {
                    return BackendServer.Reply.json(Json.obj("errno", 1, "data", Json.obj("errmsg", "已收藏过")));
                }
            }
            Map<String, Object> fav = Json.obj("fid", r.store.newId(), "uid", uid, "folderid", f.get("folderid"),
                    "tid", tid, "type", type, "ctime", now());
            fav.put(INFO[Math.max(0, Math.min(9, type))], info(r, Math.max(0, Math.min(9, type)), tid));
            r.store.list("favorites").add(fav);
            return Json.obj("fid", fav.get("fid"), "errmsg", "");
        });

        // CollectionControllerUtils and MyCollectionActivity: un-collects tid (GET or POST)
        s.on("/v2_3_2/favorite/cancel", r -> {
            String uid = str(r.needUser().get("uid"));
            String tid = r.p("tid", "");
            int type = r.i("type", -1);
            boolean removed = r.store.list("favorites").removeIf(fav -> str(fav.get("uid")).equals(uid)
                    && str(fav.get("tid")).equals(tid) && num(fav.get("type")) == type);
            if (!removed) return BackendServer.Reply.json(Json.obj("errno", 1, "data", Json.obj("errmsg", "没有收藏")));
            return Json.obj("errmsg", "");
        });

        // MyCollectionActivity: all the caller's favorites, newest first, paged by last_fid
        s.on("/v2_3_2/favorite/get_user_favorite", r -> Json.obj("content",
                pageAfter(r, newestFirst(r.store.filter("favorites", "uid", r.needUser().get("uid")), "fid"), "fid", r.p("last_fid", ""))));

        // SearchCollectionFragment: the caller's favorites of one type whose title holds the words
        s.on("/v2_3_2/favorite/search", r -> {
            String words = r.p("content", "");
            List<Map<String, Object>> hits = new ArrayList<>();
            for (Map<String, Object> fav : newestFirst(r.store.filter("favorites", "uid", r.needUser().get("uid")), "fid")) {
                if (num(fav.get("type")) != r.i("type", -1)) continue;
                Object info = fav.get(INFO[Math.max(0, Math.min(9, num(fav.get("type"))))]);
                String text = info instanceof Map ? str(Json.map(info).get("title")) + str(Json.map(info).get("content")) + str(Json.map(info).get("live_title")) : "";
                if (text.contains(words)) hits.add(fav);
            }
            return Json.obj("content", pageAfter(r, hits, "fid", r.p("last_fid", "")));
        });
    }

    /** rn items after the one whose field equals last (from the start when last is empty) */
    static List<Map<String, Object>> pageAfter(Req r, List<Map<String, Object>> items, String field, String last) {
        int from = 0;
        if (!last.isEmpty()) {
            from = items.size();
            for (int k = 0; k < items.size(); k++) {
                if (str(items.get(k).get(field)).equals(last)) {
                    from = k + 1;
                    break;
                }
            }
        }
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + r.i("rn", 10))));
    }

    // ---------------------------------------------------------------- letters and notices

    static boolean visible(Map<String, Object> letter, String me) {
        return (str(letter.get("from_uid")).equals(me) && !"1".equals(letter.get("from_del")))
                || (str(letter.get("to_uid")).equals(me) && !"1".equals(letter.get("to_del")));
    }

    /** the letters between me and him, oldest first */
    static List<Map<String, Object>> talk(Req r, String me, String him) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : r.store.list("letters")) {
            boolean between = (str(m.get("from_uid")).equals(me) && str(m.get("to_uid")).equals(him))
                    || (str(m.get("from_uid")).equals(him) && str(m.get("to_uid")).equals(me));
            if (between && visible(m, me)) out.add(m);
        }
        out.sort(Comparator.comparingLong(m -> Long.parseLong(str(m.get("mid")))));
        return out;
    }

    /** a letter as the talk screens show it, with its sender's name and avatar */
    static Map<String, Object> letterView(Req r, Map<String, Object> m) {
        Map<String, Object> v = Json.copy(m);
        Map<String, Object> from = person(r, str(m.get("from_uid")));
        v.put("sname", from.get("sname"));
        v.put("avatar", from.get("avatar"));
        v.put("ukind", num(from.get("ukind")));
        v.put("ukind_verify", num(from.get("ukind_verify")));
        return v;
    }

    /** the newest rn letters, or the rn before lastmid, oldest first; his letters are read now */
    static Map<String, Object> talkPage(Req r, String me, String him, String lastmid) {
        read(unreadFrom(r, me, him));
        List<Map<String, Object>> all = talk(r, me, him);
        int end = all.size();
        if (!lastmid.isEmpty()) {
            end = 0;
            for (int k = 0; k < all.size(); k++) if (str(all.get(k).get("mid")).equals(lastmid)) end = k;
        }
        List<Object> content = new ArrayList<>();
        for (Map<String, Object> m : all.subList(Math.max(0, end - r.i("rn", 10)), end)) content.add(letterView(r, m));
        Map<String, Object> user = r.store.user(him);
        return Json.obj("follow_type", followType(r, him), "is_official_icon", user != null && num(user.get("ukind")) == 1 ? 1 : 0,
                "correct_info", "", "content", content);
    }

    static Map<String, Object> notice(Req r, Map<String, Object> n) {
        Map<String, Object> v = Json.copy(n);
        v.put("from_user", person(r, str(n.get("from_uid"))));
        return v;
    }

    /** how many of the items the user has not seen in their list yet (see read) */
    static int unread(List<Map<String, Object>> items) {
        int n = 0;
        for (Map<String, Object> m : items) if (m.get("_read") == null) n++;
        return n;
    }

    /** marks the items seen, as the route of their list does when the app shows it */
    static void read(List<Map<String, Object>> items) {
        for (Map<String, Object> m : items) m.put("_read", "1");
    }

    /** the letters him sent me that I have not read yet */
    static List<Map<String, Object>> unreadFrom(Req r, String me, String him) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : talk(r, me, him)) if (str(m.get("from_uid")).equals(him) && m.get("_read") == null) out.add(m);
        return out;
    }

    /** my notices of one infotype (2 system, 3 Q&A), newest first */
    static List<Map<String, Object>> notices(Req r, String me, String infotype) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> n : newestFirst(r.store.filter("sys_msgs", "uid", me), "sys_msg_id")) {
            if (infotype.equals(str(n.get("infotype")))) mine.add(n);
        }
        return mine;
    }

    static void messages(BackendServer s) {
        // LetterListActivity: one row per person I wrote with, newest conversation first,
        // paged by the mid of the last row
        s.on("/v1_3/message/usermsg", r -> {
            String me = str(r.needUser().get("uid"));
            List<Map<String, Object>> rows = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (Map<String, Object> m : newestFirst(r.store.list("letters"), "mid")) {
                if (!visible(m, me)) continue;
                String him = str(m.get("from_uid")).equals(me) ? str(m.get("to_uid")) : str(m.get("from_uid"));
                if (seen.contains(him)) continue;
                seen.add(him);
                Map<String, Object> row = Json.copy(m);
                Map<String, Object> p = person(r, him);
                row.put("sname", p.get("sname"));
                row.put("avatar", p.get("avatar"));
                row.put("ukind", str(p.get("ukind")));
                row.put("ukind_verify", str(p.get("ukind_verify")));
                row.put("has_new_msg", unreadFrom(r, me, him).size());
                rows.add(row);
            }
            return Json.obj("content", pageAfter(r, rows, "mid", r.p("lastmid", "")));
        });

        // LetterListActivity: deletes my side of the conversation with msg_uid
        s.on("/message/delmsg", r -> {
            String me = str(r.needUser().get("uid"));
            for (Map<String, Object> m : talk(r, me, r.p("msg_uid", ""))) {
                m.put(str(m.get("from_uid")).equals(me) ? "from_del" : "to_del", "1");
            }
            return Json.obj();
        });

        // LetterTalkActivity: the conversation with msg_uid
        s.on("/v1_3/message/talk", r -> talkPage(r, str(r.needUser().get("uid")), r.p("msg_uid", ""), r.p("lastmid", "")));

        // FeedBackActivity: the conversation with the feedback account, older pages by last_mid
        s.on("/message/talk", r -> talkPage(r, str(r.needUser().get("uid")), r.p("msg_uid", ""), r.p("last_mid", "")));

        // LetterTalkActivity and FeedBackActivity: sends a letter (mtype 0 text, 1 picture,
        // 2 voice, 3 course)
        s.on("/message/newmsg", r -> {
            String me = str(r.needUser().get("uid"));
            String to = r.p("to_uid", "");
            if (to.isEmpty() || r.store.user(to) == null) throw new Fail(806, "用户不存在");
            String mtype = r.p("mtype", "0");
            Req.Upload file = r.file("file");
            if ("0".equals(mtype) && r.p("content", "").trim().isEmpty()) throw new Fail(1, "内容不能为空");
            Map<String, Object> m = Json.obj("mid", r.store.newId(), "from_uid", me, "to_uid", to, "mtype", mtype,
                    "content", r.p("content", ""), "ctime", now());
            if (file != null && "2".equals(mtype)) m.put("voice", Json.obj("url", r.save(file), "duration", r.i("duration", 0)));
            if (file != null && !"2".equals(mtype)) {
                String url = r.save(file);
                Map<String, Object> pic = Json.obj("url", url, "w", 400, "h", 400);
                m.put("resource", Json.obj("l", pic, "n", pic, "s", pic, "t", pic));
            }
            r.store.list("letters").add(m);
            return Json.obj("mid", m.get("mid"));
        });

        // LetterListActivity (infotype 1: the newest system and Q&A notice), SystemMsgListActivity
        // (2) and QaMsgListActivity (3), which read all of that kind; type "next" pages after last_id
        s.on("/v1_3/system_message/get", r -> {
            String me = str(r.needUser().get("uid"));
            String infotype = r.p("infotype", "1");
            String type = r.p("type", "new");
            List<Object> sys = new ArrayList<>(), qa = new ArrayList<>();
            for (String kind : new String[]{"2", "3"}) {
                if (!"1".equals(infotype) && !kind.equals(infotype)) continue;
                List<Map<String, Object>> mine = notices(r, me, kind);
                if (!"1".equals(infotype)) read(mine);
                List<Map<String, Object>> page = "1".equals(infotype) ? mine.subList(0, Math.min(1, mine.size()))
                        : pageAfter(r, mine, "sys_msg_id", "next".equals(type) ? r.p("last_id", "") : "");
                for (Map<String, Object> n : page) ("2".equals(kind) ? sys : qa).add(notice(r, n));
            }
            return Json.obj("type", type, "msg_list", sys, "answer_list", qa);
        });

        // SystemMsgListActivity and QaMsgListActivity: deletes one notice
        s.on("/v1_3/system_message/del", r -> {
            String me = str(r.needUser().get("uid"));
            boolean removed = r.store.list("sys_msgs").removeIf(n -> str(n.get("uid")).equals(me)
                    && str(n.get("sys_msg_id")).equals(r.p("sys_msg_id", "")));
            if (!removed) throw new Fail(1, "通知不存在");
            return Json.obj();
        });
    }

    // ---------------------------------------------------------------- study groups

    static Map<String, Object> team(Req r, String teamid) {
        Map<String, Object> t = r.store.find("teams", "teamid", teamid);
        if (t == null) throw new Fail(1, "小组不存在");
        return t;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> members(Map<String, Object> t) {
        return (List<Map<String, Object>>) t.computeIfAbsent("_members", k -> new ArrayList<>());
    }

    /** the user's role in the team: -1 not a member, 0 member, 1 admin, 2 owner */
    static int role(Map<String, Object> t, Object uid) {
        for (Map<String, Object> m : members(t)) if (str(m.get("uid")).equals(str(uid))) return num(m.get("isadmin"));
        return -1;
    }

    static Map<String, Object> contact(Req r, Map<String, Object> member) {
        Map<String, Object> c = person(r, str(member.get("uid")));
        c.put("isadmin", num(member.get("isadmin")));
        c.put("ukind", num(c.get("ukind")));
        c.put("ukind_verify", num(c.get("ukind_verify")));
        return c;
    }

    /** a team as GroupInfoObject.Data: the caller's role, the member count and the first rn members */
    static Map<String, Object> teamView(Req r, Map<String, Object> t, Object me, int rn) {
        Map<String, Object> v = Json.copy(t);
        Map<String, Object> owner = person(r, str(t.get("uid")));
        v.put("sname", owner.get("sname"));
        v.put("isadmin", role(t, me));
        v.put("membercount", String.valueOf(members(t).size()));
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> m : members(t)) if (list.size() < rn) list.add(contact(r, m));
        v.put("members_list", list);
        return v;
    }

    static Map<String, Object> needManager(Req r, Map<String, Object> t) {
        Map<String, Object> me = r.needUser();
        if (role(t, me.get("uid")) < 1) throw new Fail(1, "只有管理员可以操作");
        return me;
    }

    static void groups(BackendServer s) {
        // MyGroupActivity: the teams I am in, newest first, paged by addtime; data is null past
        // the end
        s.on("/v1_2/team/user_team_list", r -> {
            Object me = r.needUser().get("uid");
            long before = r.p("addtime", "").isEmpty() ? Long.MAX_VALUE : Long.parseLong(r.p("addtime"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : newestFirst(r.store.list("teams"), "addtime")) {
                if (role(t, me) >= 0 && Long.parseLong(str(t.get("addtime"))) < before && out.size() < r.i("rn", 10)) {
                    out.add(teamView(r, t, me, 6));
                }
            }
            return out.isEmpty() ? null : out;
        });

        // GroupTalkActivity: the team owned by team_uid, as the caller sees it
        s.on("/v1_2/team/get_team_info", r -> {
            Map<String, Object> t = r.store.find("teams", "uid", r.p("team_uid", ""));
            if (t == null) throw new Fail(1, "小组不存在");
            return teamView(r, t, r.needUser().get("uid"), r.i("rn", 6));
        });

        // GroupTalkActivity: joins as a member
        s.on("/v1_2/team/join", r -> {
            Map<String, Object> t = team(r, r.p("teamid", ""));
            Object me = r.needUser().get("uid");
            if (role(t, me) < 0) members(t).add(Json.obj("uid", str(me), "isadmin", 0));
            return Json.obj("cointask", null);
        });

        // GroupDetailActivity: leaves the team (its owner cannot)
        s.on("/v1_2/team/out", r -> {
            Map<String, Object> t = team(r, r.p("teamid", ""));
            Object me = r.needUser().get("uid");
            if (role(t, me) == 2) throw new Fail(1, "组长不能退出小组");
            members(t).removeIf(m -> str(m.get("uid")).equals(str(me)));
            return Json.obj();
        });

        // GroupNameActivity and GroupNoticeActivity: an admin renames the team or sets its notice
        s.on("/v1_2/team/team_edit", r -> {
            Map<String, Object> t = team(r, r.p("teamid", ""));
            needManager(r, t);
            if (r.p("teamname") != null) {
                if (r.p("teamname", "").trim().isEmpty()) throw new Fail(1, "小组名称不能为空");
                t.put("teamname", r.p("teamname").trim());
            }
            if (r.p("notice") != null) {
                t.put("notice", r.p("notice"));
                t.put("noticetime", now());
            }
            return Json.obj();
        });

        // GroupContactsActivity: the members, paged by uid (last_id)
        s.on("/v1_2/team/get_members", r -> {
            Map<String, Object> t = team(r, r.p("teamid", ""));
            r.needUser();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : members(t)) out.add(contact(r, m));
            return r.page(out, "uid");
        });

        // GroupSearchActivity: members whose name holds sname
        s.on("/v1_2/team/members_search", r -> {
            Map<String, Object> t = team(r, r.p("teamid", ""));
            r.needUser();
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : members(t)) {
                Map<String, Object> c = contact(r, m);
                if (str(c.get("sname")).contains(r.p("sname", ""))) out.add(c);
            }
            return out;
        });

        // GroupMemberDataActivity: the owner makes a member an admin or takes it back
        BackendServer.Route admin = r -> {
            Map<String, Object> t = team(r, r.p("teamid", ""));
            if (role(t, r.needUser().get("uid")) != 2) throw new Fail(1, "只有组长可以设置管理员");
            boolean add = r.path.endsWith("add_admin_member");
            for (Map<String, Object> m : members(t)) {
                if (str(m.get("uid")).equals(r.p("a_uid", "")) && num(m.get("isadmin")) != 2) {
                    m.put("isadmin", add ? 1 : 0);
                    return Json.obj("uid", m.get("uid"), "isadmin", add ? 1 : 0);
                }
            }
            throw new Fail(1, "不是小组成员");
        };
        s.on("/v1_2/team/add_admin_member", admin);
        s.on("/v1_2/team/del_admin_member", admin);

        // GroupMemberDataActivity: an admin removes a member (not the owner)
        s.on("/team/del", r -> {
            Map<String, Object> t = team(r, r.p("teamid", ""));
            needManager(r, t);
            if (role(t, r.p("del_uid", "")) == 2) throw new Fail(1, "不能移除组长");
            members(t).removeIf(m -> str(m.get("uid")).equals(r.p("del_uid", "")));
            return Json.obj();
        });
    }

    // ---------------------------------------------------------------- lessons, orders, coins, income, coupons, settings, VIP

    /** the caller's entry in a per-user list, created from def when there is none */
    static Map<String, Object> account(Req r, String key, Map<String, Object> def) {
        return account(r, r.needUser().get("uid"), key, def);
    }

    static Map<String, Object> account(Req r, Object uid, String key, Map<String, Object> def) {
        Map<String, Object> a = r.store.find(key, "uid", uid);
        if (a == null) {
            a = def;
            a.put("uid", str(uid));
            r.store.list(key).add(a);
        }
        return a;
    }

    /**
     * Does the caller's coin task of this type (a row of MeCoinActivity): what it still gives today
     * (day_coin_gains less coin_num, the coins it gave today) goes to the total; 0 without the task.
     */
    static int earn(Req r, int type) {
        return earn(r, r.needUser().get("uid"), type);
    }

    static int earn(Req r, Object uid, int type) {
        Map<String, Object> a = account(r, uid, "coin_accounts", Json.obj("total_coin", 0, "coin_list", Json.list()));
        String today = java.time.LocalDate.now().toString();
        for (Object o : (List<?>) a.get("coin_list")) {
            Map<String, Object> task = Json.map(o);
            if (num(task.get("type")) != type) continue;
            if (!today.equals(task.get("_day"))) task.put("coin_num", 0);
            task.put("_day", today);
            int coins = Math.max(0, num(task.get("day_coin_gains")) - num(task.get("coin_num")));
            task.put("coin_num", num(task.get("coin_num")) + coins);
            a.put("total_coin", num(a.get("total_coin")) + coins);
            return coins;
        }
        return 0;
    }

    /** remaining VIP days of the user, or null when the user never had VIP */
    static Map<String, Object> vipInfo(Req r, Object uid) {
        Map<String, Object> v = uid == null ? null : r.store.find("vip_members", "uid", uid);
        if (v == null) return null;
        long left = Long.parseLong(str(v.get("expired_date"))) - System.currentTimeMillis() / 1000;
        return Json.obj("uid", str(uid), "expired_date", v.get("expired_date"), "ctime", v.get("ctime"),
                "remain_days", String.valueOf(left <= 0 ? 0 : (left + 86399) / 86400));
    }

    /**
     * A paid order as MyOrderActivity lists it: orders made through /v3/order/create carry only
     * their title and fee, so the VIP plan, course or live info the row shows is added here (a
     * live's from the stored live, whose live_display_url the tap needs).
     */
    static Map<String, Object> orderView(Req r, Map<String, Object> o) {
        Map<String, Object> v = Json.copy(o);
        String type = str(o.get("subjecttype"));
        if ("8".equals(type) && v.get("vip_info") == null) {
            Map<String, Object> item = r.store.find("vip_items", "itemid", o.get("subjectid"));
            v.put("vip_info", Json.obj("itemid", o.get("subjectid"), "coverpic", item == null ? "" : item.get("coverpic")));
        } else if ("2".equals(type) && v.get("course_info") == null) {
            v.put("course_info", Json.obj("courseid", o.get("subjectid"), "title", o.get("ordertitle"),
                    "thumb_url", r.url("files/image.png"), "course_sale_price", o.get("fee")));
        } else if ("1".equals(type) && v.get("live_info") == null) {
            Map<String, Object> live = r.store.find("lives", "liveid", o.get("subjectid"));
            if (live != null) v.put("live_info", LessonRoutes.live(r, live));
        }
        return v;
    }

    static void personal(BackendServer s) {
        // MyLessonFragment: what I watched, newest first, paged by recordid
        s.on("/v3/user/scan_video_list", r -> Json.obj("list",
                r.page(newestFirst(r.store.filter("watch_records", "uid", r.needUser().get("uid")), "recordid"), "recordid")));

        // MyLessonFragment: deletes records (recordid, comma separated)
        s.on("/v3/user/scan_video_del", r -> {
            Object me = r.needUser().get("uid");
            List<String> ids = new ArrayList<>();
            for (String id : r.p("recordid", "").split(",")) ids.add(id.trim());
            r.store.list("watch_records").removeIf(w -> str(w.get("uid")).equals(str(me)) && ids.contains(str(w.get("recordid"))));
            return Json.obj();
        });

        // MyOrderActivity: my paid orders, newest first, paged by orderid
        s.on("/v3/user/buy_video_list", r -> {
            List<Map<String, Object>> paid = new ArrayList<>();
            for (Map<String, Object> o : newestFirst(r.store.filter("orders", "uid", r.needUser().get("uid")), "orderid")) {
                if ("1".equals(str(o.get("status")))) paid.add(orderView(r, o));
            }
            return r.page(paid, "orderid");
        });

        // MeCoinActivity: my coins and the ways to earn them
        s.on("/v3_2_6/coin/coin_list", r -> {
            Map<String, Object> a = account(r, "coin_accounts", Json.obj("total_coin", 0, "coin_list", Json.list()));
            return Json.obj("total_coin", a.get("total_coin"), "coin_list", a.get("coin_list"));
        });

        // IncomeMvpActivity and IncomeLessonListFragment (type 0): the teacher's course bounties
        s.on("v3_1_1/teacher/bounty_list", r -> {
            Map<String, Object> sum = account(r, "income_summaries", Json.obj("yesterday_bounty", "0.00", "total_bounty", "0.00"));
            return Json.obj("yesterday_bounty", sum.get("yesterday_bounty"), "total_bounty", sum.get("total_bounty"),
                    "list", r.page(newestFirst(r.store.filter("income_bounties", "uid", sum.get("uid")), "ctime"), "teacherbountyid"));
        });

        // IncomeLessonListFragment (type 1): the gifts the teacher received
        s.on("v3_2_3/teacher/reward_list", r -> r.page(newestFirst(r.store.filter("income_rewards", "uid", r.needUser().get("uid")), "ctime"), "teacherbountyid"));

        // MyCouponFragment: my coupons with a status (1 unused, 2 used, 4 expired), paged by
        // usercouponid; all my coupons are seen then
        s.on("/v3_1_1/coupon/list", r -> {
            List<Map<String, Object>> mine = new ArrayList<>(), all = r.store.filter("coupons", "uid", r.needUser().get("uid"));
            read(all);
            for (Map<String, Object> c : newestFirst(all, "usercouponid")) {
                if (str(c.get("status")).equals(r.p("status", "1"))) mine.add(c);
            }
            return r.page(mine, "usercouponid");
        });

        // NotifySetActivity: the five push switches
        s.on("/v3_2_4/push/get_setting", r -> account(r, "push_configs", Json.obj("id", r.store.newId(), "config", Json.obj("feed_notify", 1,
                "friend_notify", 1, "comment_notify", 1, "zan_notify", 1, "pmsg_notify", 1))));

        s.on("/v3_2_4/push/set_setting", r -> {
            Map<String, Object> a = account(r, "push_configs", Json.obj("id", r.store.newId(), "config", Json.obj()));
            Map<String, Object> config;
            try {
                config = Json.map(Json.parse(r.p("configs", "")));
            } catch (RuntimeException e) {
                throw new Fail(1, "设置格式错误");
            }
            Json.map(a.get("config")).putAll(config);
            return Json.obj();
        });

        // VipInfoManager.updateVipInfo: my membership (null for none) and the plans on sale
        s.on("/v3_3_0/vip/getinfo", r -> {
            Map<String, Object> me = r.user();
            return Json.obj("user_vipinfo", vipInfo(r, me == null ? null : me.get("uid")), "vip_buyitemlist", r.store.list("vip_items"));
        });
    }
}
