package com.app.meiyuan.stub.routes;

import com.app.meiyuan.stub.BackendServer;
import com.app.meiyuan.stub.Fail;
import com.app.meiyuan.stub.Json;
import com.app.meiyuan.stub.Req;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.app.meiyuan.stub.Json.str;

/**
 * Articles (精讲) and their subjects, follow-draw lessons (跟着画), the material
 * library (图库: works by category and tag, material subjects) and the four search tabs.
 * Favorites ("favorites", types 1 subject, 2 article, 8 article subject, 9 lesson) and comments
 * ("comments", subjecttype 3 article, 4 lesson, 12 subject) are other routes' lists, read here.
 */
public class ArticleRoutes {
    public static void register(BackendServer s) {
        articles(s);
        followDraw(s);
        materials(s);
        users(s);
    }

    // ---------------------------------------------------------------- articles

    private static void articles(BackendServer s) {
        // ApiService.getArticleType: ArticleTypeObject, the tabs after 推荐
        s.on("v3_0_2/lecture/get_catalog", r -> r.store.list("lecture_catalog"));

        // ArticlePresenter: lecture_level1 0 is 推荐, whose pinned articles come first as top_lecture
        s.on("/v3_0_2/lecture/list", r -> {
            String type = r.p("lecture_level1", "0");
            List<Map<String, Object>> list = new ArrayList<>();
            List<Map<String, Object>> top = new ArrayList<>();
            for (Map<String, Object> m : r.store.list("lectures")) {
                if (!"0".equals(type)) {
                    if (type.equals(str(m.get("maintypeid")))) list.add(m);
                } else if (num(m.get("stick_date")) > 0) {
                    top.add(m);
                } else {
                    list.add(m);
                }
            }
            Map<String, Object> data = Json.obj("list", r.page(list, "newsid"));
            if ("0".equals(type) && r.p("lastid", "").isEmpty()) data.put("top_lecture", top);
            return data;
        });

        // ArticleDetailActivity: ConciseListObject; each read counts a hit
        s.on("/v3_0_2/lecture/get_info", r -> {
            Map<String, Object> m = lecture(r, r.p("newsid"));
            m.put("hits", String.valueOf(num(m.get("hits")) + 1));
            Map<String, Object> d = Json.copy(m);
            String id = str(m.get("newsid"));
            d.put("url", r.url("lecture/h5?newsid=" + id));
            d.put("cmtcount", comments(r, "3", id));
            d.put("fav", fav(r, "2", id));
            List<Object> img = new ArrayList<>();
            for (Object o : (List<?>) m.get("img")) img.add(Json.obj("url", Json.map(o).get("img")));
            d.put("img", img);
            return d;
        });

        // the page ArticleDetailActivity's WebView shows
        s.on("/lecture/h5", r -> {
            Map<String, Object> m = lecture(r, r.p("newsid"));
            String html = "<html><head><title>" + m.get("title") + "</title></head><body><h1>" + m.get("title")
                    + "</h1><p>" + m.get("desc") + "</p></body></html>";
            return new BackendServer.Reply(200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });

        // ArticleDetailActivity's like: one like per user
        s.on("/lecture/zan", r -> zan(r, lecture(r, r.p("newsid"))));

        // ArticleSubjectDetailActivity: ArticleSubjectObject, the subject and its articles by tag
        s.on("/v3_0_2/lecture/subject_detail", r -> {
            Map<String, Object> m = lecture(r, r.p("newsid"));
            String id = str(m.get("newsid"));
            Map<String, Object> info = Json.obj("newsid", id, "title", m.get("title"), "desc", m.get("desc"),
                    "url", r.url("lecture/h5?newsid=" + id), "img", m.get("img"), "fav", fav(r, "8", id));
            List<Object> tags = new ArrayList<>();
            for (Object o : list(m.get("_tags"))) {
                List<Object> lectures = new ArrayList<>();
                for (Object nid : list(Json.map(o).get("newsids"))) {
                    Map<String, Object> l = r.store.find("lectures", "newsid", nid);
                    if (l != null) lectures.add(l);
                }
                tags.add(Json.obj("tag_title", Json.map(o).get("tag_title"), "lecture_list", lectures));
            }
            return Json.obj("subject_info", info, "tag_list", tags);
        });

        // SearchConciseFragment
        s.on("/lecture/hotword", r -> Json.obj("words", r.store.list("lecture_hotwords")));
        s.on("/v3_0_2/lecture/search", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : r.store.list("lectures")) {
                if (matches(r.p("keyword", ""), m, "title", "desc")) out.add(m);
            }
            return Json.obj("list", out);
        });
    }

    private static Map<String, Object> lecture(Req r, String newsid) {
        Map<String, Object> m = r.store.find("lectures", "newsid", newsid);
        if (m == null) throw new Fail(1, "文章不存在");
        return m;
    }

    // ---------------------------------------------------------------- follow-draw lessons

    private static void followDraw(BackendServer s) {
        // ApiService.getFollowDrawType: FollowDrawFtypeObject, the tabs after 推荐
        s.on("v3_0_4/lesson/get_main_type", r -> r.store.list("lesson_main_types"));

        // FollowDrawListFragment's category pop-up: FollowDrawStypeObject
        s.on("/v3_0_4/lesson/get_sub_type", r -> r.store.filter("lesson_sub_types", "maintypeid", r.p("maintypeid", "")));

        // FollowDrawRecommendFragment: FollowDrawRecommendObject
        s.on("/v3_2_7/lesson/catalog_list_recommend", r -> {
            List<Map<String, Object>> rec = new ArrayList<>();
            for (Map<String, Object> m : r.store.list("follow_lessons")) {
                if (num(m.get("_recommend")) > 0) rec.add(m);
            }
            return lessonItems(r.page(rec, "lessonid"));
        });

        // FollowDrawListFragment: one main type, and its sub type unless none or 0 is sent
        s.on("/v3_2_7/lesson/list", r -> {
            String sub = r.p("subtypeid", "0");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : r.store.filter("follow_lessons", "maintypeid", r.p("maintypeid", ""))) {
                if ("0".equals(sub) || sub.equals(str(m.get("subtypeid")))) out.add(m);
            }
            return lessonItems(r.page(out, "lessonid"));
        });

        // DrawDetailActivity: FollowDrawDetailObject, the steps by section, the step images with
        // their sound, and other lessons; each read counts a hit
        s.on("/v3_2_7/lesson/lessondetail", r -> {
            Map<String, Object> m = r.store.find("follow_lessons", "lessonid", r.p("lessonid"));
            if (m == null) throw new Fail(1, "课程不存在");
            m.put("hits", String.valueOf(num(m.get("hits")) + 1));
            String id = str(m.get("lessonid"));
            Map<String, Object> d = Json.copy(m);
            int imgcount = 0;
            for (Object o : list(m.get("section"))) imgcount += num(Json.map(o).get("piccount"));
            Map<String, Object> cover = Json.map(Json.map(m.get("imgs")).get("l"));
            d.put("imgcount", imgcount);
            d.put("coverurl", cover.get("url"));
            d.put("shareimg", cover.get("url"));
            d.put("shareurl", r.url("lesson/h5?lessonid=" + id));
            d.put("cmtcount", String.valueOf(comments(r, "4", id)));
            d.put("fav", fav(r, "9", id));
            List<Map<String, Object>> others = new ArrayList<>();
            for (Map<String, Object> o : r.store.list("follow_lessons")) {
                if (!id.equals(str(o.get("lessonid")))) others.add(o);
            }
            d.put("recommend", lessonItems(others));
            return d;
        });

        // SearchFollowDrawFragment: SearchFollowDrawObject
        s.on("/v1_3/lesson/search", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : r.store.list("follow_lessons")) {
                if (matches(r.p("kw", ""), m, "title", "maintype", "subtype")) out.add(m);
            }
            return Json.obj("lessonlist", lessonItems(r.page(out, "lessonid")));
        });
    }

    /** lessons as the lists show them, without their steps */
    private static List<Object> lessonItems(List<Map<String, Object>> lessons) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : lessons) {
            Map<String, Object> item = Json.copy(m);
            item.remove("section");
            item.remove("lessondesc");
            out.add(item);
        }
        return out;
    }

    // ---------------------------------------------------------------- material library

    private static void materials(BackendServer s) {
        // ApiService.getMaterialInfo: FindMaterialInfo, the tabs after 专题
        s.on("v1_3/material/maintypelist", r -> r.store.map("material_info"));

        // MaterialListFragment's category pop-up: MaterialTypeObject
        s.on("/v1_3/material/subtypelist", r -> r.store.filter("material_sub_types", "mlevel", r.p("mlevel", "")));

        // MaterialListFragment's filter: MaterialTagObject, the tag groups of a sub category
        s.on("/v3_0_2/material/get_material_tag", r -> {
            for (Map<String, Object> m : r.store.filter("material_tags", "f_catalog_id", r.p("f_catalog_id", ""))) {
                if (str(m.get("s_catalog_id")).equals(r.p("s_catalog_id", ""))) {
                    return Json.obj("tag_show", m.get("tag_show"), "tag_hide", m.get("tag_hide"));
                }
            }
            return Json.obj("tag_show", Json.list(), "tag_hide", Json.list());
        });

        // MaterialListFragment and MaterialSearchActivity: FindMaterialListObject, works of a
        // category (mlevel), sub category (slevel, 0 = all) and tags (each one must match);
        // getold pages after lasttid
        BackendServer.Route list = r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : r.store.list("materials")) {
                if (str(m.get("f_catalog_id")).equals(r.p("mlevel", ""))
                        && ("0".equals(r.p("slevel", "0")) || r.p("slevel", "").equals(str(m.get("s_catalog_id"))))
                        && hasTags(m, r.p("tag", ""))) {
                    out.add(m);
                }
            }
            return Json.obj("totalnum", String.valueOf(out.size()), "content", after(out, "tid", r.p("lasttid", ""), r.i("rn", 10)));
        };
        s.on("/v1_3/material/getnew", list);
        s.on("/v1_3/material/getold", list);

        // MaterialRecommendFragment: MaterialSubjectTypeObject and MaterialRecommendObject
        s.on("/v3_0_2/material/get_subject_category", r -> Json.obj("s_catalog", r.store.list("material_subject_category")));
        s.on("/v3_0_2/material/get_material_subject", r -> {
            String type = r.p("f_catalog_id", "0");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : r.store.list("material_subjects")) {
                if ("0".equals(type) || type.equals(str(m.get("subject_typeid")))) out.add(m);
            }
            return Json.obj("content", r.page(out, "subjectid"));
        });

        // MaterialCollectionDetailActivity: MaterialCollectionDetailBean, a subject's images and
        // the other subjects; each read counts a hit
        s.on("/v3_0_2/material/get_subject_detail", r -> {
            Map<String, Object> m = subject(r, r.p("sid"));
            m.put("hits", String.valueOf(num(m.get("hits")) + 1));
            String id = str(m.get("subjectid"));
            Map<String, Object> d = Json.copy(m);
            List<Object> imgs = new ArrayList<>();
            for (Object tid : list(m.get("_tids"))) {
                Map<String, Object> w = r.store.find("materials", "tid", tid);
                if (w != null) imgs.add(Json.obj("img", w.get("imgs")));
            }
            List<Object> others = new ArrayList<>();
            for (Map<String, Object> o : r.store.list("material_subjects")) {
                if (!id.equals(str(o.get("subjectid")))) {
                    others.add(Json.obj("subjectid", o.get("subjectid"), "title", o.get("title"), "picurl", o.get("subject_pic")));
                }
            }
            List<Object> users = new ArrayList<>();
            for (Map<String, Object> f : r.store.list("favorites")) {
                Map<String, Object> u = r.store.user(str(f.get("uid")));
                if (num(f.get("type")) == 1 && id.equals(str(f.get("tid"))) && u != null) users.add(person(u));
            }
            d.put("imgs_list", imgs);
            d.put("other_subject_list", others);
            d.put("cmtcount", String.valueOf(comments(r, "12", id)));
            d.put("fav", fav(r, "1", id));
            d.put("fav_count", String.valueOf(users.size()));
            d.put("fav_users", users);
            d.put("share", Json.obj("title", m.get("title"), "desc", m.get("material_desc"),
                    "url", r.url("material/h5?subjectid=" + id), "img", m.get("subject_pic")));
            return Json.obj("content", d);
        });

        // MaterialCollectionDetailActivity's like: one like per user
        s.on("/v3_0_2/material/get_subject_support", r -> zan(r, subject(r, r.p("subjectid"))));

        // SearchPhotoStoreFragment (FindMaterialListObject) and WaterFallActivity
        // (WorksListItemObject): works matching every word of wd and every tag, paged by pn
        s.on("/material/search", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : r.store.list("materials")) {
                if (matches(r.p("wd", ""), m, "title", "f_catalog", "s_catalog", "tags") && hasTags(m, r.p("tags", ""))) {
                    out.add(m);
                }
            }
            return Json.obj("choose_type", r.i("type", 1), "content", r.page(out, "tid"));
        });
        s.on("/material/hotword", r -> Json.obj("words", r.store.list("material_hotwords")));
    }

    private static Map<String, Object> subject(Req r, String subjectid) {
        Map<String, Object> m = r.store.find("material_subjects", "subjectid", subjectid);
        if (m == null) throw new Fail(1, "专题不存在");
        return m;
    }

    /** the work has each of the comma-separated tags */
    private static boolean hasTags(Map<String, Object> work, String tags) {
        for (String t : tags.split(",")) {
            if (!t.trim().isEmpty() && !list(work.get("tags")).contains(t.trim())) return false;
        }
        return true;
    }

    // ---------------------------------------------------------------- users

    private static void users(BackendServer s) {
        // SearchUserFragment: SearchUserObject, users whose name holds sname, paged after lastuid
        s.on("/v1_3/user/hotword", r -> Json.obj("words", r.store.list("user_hotwords")));
        s.on("/v1_3/user/friendsearch", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> u : r.store.list("users")) {
                if (matches(r.p("sname", ""), u, "sname")) out.add(u);
            }
            List<Object> page = new ArrayList<>();
            for (Map<String, Object> u : after(out, "uid", r.p("lastuid", ""), r.i("rn", 10))) page.add(person(u));
            return page;
        });
    }

    /** a user as lists show them; follow_type 0 = the viewer does not follow them */
    private static Map<String, Object> person(Map<String, Object> u) {
        return Json.obj("uid", u.get("uid"), "sname", u.get("sname"), "avatar", u.get("avatar"), "ukind", u.get("ukind"),
                "ukind_verify", u.get("ukind_verify"), "featureflag", u.get("featureflag"), "role_type", u.get("role_type"),
                "intro", u.get("intro"), "follow_type", 0);
    }

    // ---------------------------------------------------------------- shared

    /** likes item once for the caller, counting it in supportcount */
    @SuppressWarnings("unchecked")
    private static Object zan(Req r, Map<String, Object> item) {
        String uid = str(r.needUser().get("uid"));
        List<Object> uids = (List<Object>) item.computeIfAbsent("_zan_uids", k -> new ArrayList<>());
        if (!uids.contains(uid)) {
            uids.add(uid);
            item.put("supportcount", String.valueOf(num(item.get("supportcount")) + 1));
        }
        return Json.obj("supportcount", item.get("supportcount"));
    }

    /** 1 when the caller has collected content tid of the favorites type, else 0 */
    private static int fav(Req r, String type, String tid) {
        Map<String, Object> u = r.user();
        if (u == null) return 0;
        for (Map<String, Object> f : r.store.filter("favorites", "uid", u.get("uid"))) {
            if (str(f.get("type")).equals(type) && str(f.get("tid")).equals(tid)) return 1;
        }
        return 0;
    }

    private static int comments(Req r, String subjecttype, String subjectid) {
        int n = 0;
        for (Map<String, Object> c : r.store.filter("comments", "subjectid", subjectid)) {
            if (str(c.get("subjecttype")).equals(subjecttype) && !"1".equals(str(c.get("is_del")))) n++;
        }
        return n;
    }

    /** every space-separated word of q is found in one of the fields (text or list of text) */
    private static boolean matches(String q, Map<String, Object> m, String... fields) {
        for (String word : q.trim().split("\\s+")) {
            boolean found = word.isEmpty();
            for (String f : fields) {
                found |= str(m.get(f)).contains(word);
            }
            if (!found) return false;
        }
        return true;
    }

    /** rn items after the one whose idField equals last (from the start when last is empty) */
    private static List<Map<String, Object>> after(List<Map<String, Object>> items, String idField, String last, int rn) {
        int from = 0;
        if (!last.isEmpty()) {
            from = items.size();
            for (int k = 0; k < items.size(); k++) {
                if (last.equals(str(items.get(k).get(idField)))) from = k + 1;
            }
        }
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + rn)));
    }

    private static List<?> list(Object o) {
        return o instanceof List ? (List<?>) o : Arrays.asList();
    }

    private static int num(Object o) {
        try {
            return (int) Double.parseDouble(str(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
