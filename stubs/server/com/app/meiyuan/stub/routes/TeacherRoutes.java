package com.app.meiyuan.stub.routes;

import com.app.meiyuan.stub.BackendServer;
import com.app.meiyuan.stub.Fail;
import com.app.meiyuan.stub.Json;
import com.app.meiyuan.stub.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.app.meiyuan.stub.Json.str;
import static com.app.meiyuan.stub.routes.CorrectionRoutes.after;
import static com.app.meiyuan.stub.routes.CorrectionRoutes.newestFirst;
import static com.app.meiyuan.stub.routes.CorrectionRoutes.now;
import static com.app.meiyuan.stub.routes.CorrectionRoutes.num;

/**
 * The teacher's side of corrections (his corrected works and ratings, refusing
 * a work, correcting it: voice comments, grade items, the overall score and the finished
 * correction, which the student's detail then shows) and his album of example pictures.
 * Corrections are CorrectionRoutes' "corrections"; a finished one gets status 1, score, correct_pic,
 * majorcmt, pointcmt, example_pic, recommend_courseids and correct_time. Voice comments live in
 * "correct_talks", example pictures in "teacher_pics" (in "teacher_folders", one per category).
 */
public class TeacherRoutes {

    public static void register(BackendServer s) {
        teacher(s);
        correcting(s);
        album(s);
    }

    /** the caller's correction: he must be its teacher */
    static Map<String, Object> mine(Req r) {
        Map<String, Object> c = CorrectionRoutes.find(r, r.p("correctid", ""));
        if (!str(c.get("teacheruid")).equals(str(r.needUser().get("uid")))) throw new Fail(1, "不是你的批改");
        return c;
    }

    /** a picture by rid as MyCorrectionObject.PicObject: an upload, an album picture or a material */
    static Map<String, Object> pic(Req r, String rid) {
        Map<String, Object> img = null;
        Map<String, Object> up = r.store.find("correct_pics", "rid", rid);
        if (up != null) {
            Map<String, Object> size = Json.obj("url", up.get("url"), "w", up.get("w"), "h", up.get("h"));
            img = Json.obj("s", size, "n", size, "l", size, "t", size);
        } else if (r.store.find("teacher_pics", "rid", rid) != null) {
            img = Json.copy(Json.map(r.store.find("teacher_pics", "rid", rid).get("img")));
        } else if (r.store.find("materials", "resource_id", rid) != null) {
            img = Json.copy(Json.map(r.store.find("materials", "resource_id", rid).get("imgs")));
        }
        if (img == null) throw new Fail(1, "图片不存在");
        return Json.obj("rid", rid, "description", "", "resource_type", "0", "img", img);
    }

    static List<String> ids(String joined) {
        List<String> out = new ArrayList<>();
        for (String id : joined.split(",")) if (!id.trim().isEmpty()) out.add(id.trim());
        return out;
    }

    /** a stored voice comment (Pointcmt.Data) */
    static Map<String, Object> talk(Req r, String talkid) {
        Map<String, Object> t = r.store.find("correct_talks", "talkid", talkid);
        if (t == null) throw new Fail(1, "语音不存在");
        return Json.copy(t);
    }

    static void teacher(BackendServer s) {
        // TeacherCorrectListFragment (type 1): my corrected works, last corrected first, paged by
        // lastid (a correctid); the waiting ones are AccountRoutes' teacher_wait_correct_list
        s.on("/v1_2/correct/teacher_has_correct_list", r -> {
            List<Map<String, Object>> done = new ArrayList<>();
            for (Map<String, Object> c : r.store.filter("corrections", "teacheruid", r.needUser().get("uid"))) {
                if ((int) num(c.get("status")) == 1) done.add(c);
            }
            done.sort((a, b) -> Double.compare(num(b.get("correct_time")), num(a.get("correct_time"))));
            List<Object> content = new ArrayList<>();
            for (Map<String, Object> c : after(done, "correctid", r.p("lastid", ""), r.i("rn", 10))) content.add(CorrectionRoutes.correction(r, c));
            return Json.obj("total_count", String.valueOf(done.size()), "content", content);
        });

        // CorrectTeacherPingjiaListFragment: the ratings students gave the teacher uid's
        // corrections (CorrectionRoutes' set_correct_grade), their average, paged by lastid (a cid)
        s.on("/v3_2_5/comment/teacher_comment_list", r -> {
            List<Map<String, Object>> rated = new ArrayList<>();
            double sum = 0;
            for (Map<String, Object> c : newestFirst(r.store.filter("corrections", "teacheruid", r.p("uid", "")))) {
                if (str(c.get("grade_status")).isEmpty() || !(c.get("correct_comment_info") instanceof Map)) continue;
                sum += num(c.get("grade_status"));
                Map<String, Object> info = Json.map(c.get("correct_comment_info"));
                Map<String, Object> student = CorrectionRoutes.person(r, c.get("submituid"));
                rated.add(Json.obj("cid", str(info.get("cid")), "correctid", c.get("correctid"), "submituid", c.get("submituid"),
                        "grade_status", c.get("grade_status"), "is_anonymity", c.get("is_anonymity"), "score", c.get("score"),
                        "comment_info", Json.obj("content", info.get("content"), "ctime", c.get("correct_time")),
                        "submit_info", Json.obj("sname", student.get("sname"), "avatar", student.get("avatar")),
                        "correct_pic", c.get("correct_pic"), "source_pic", c.get("source_pic")));
            }
            return Json.obj("comment_evaluation_score", String.format(java.util.Locale.US, "%.1f", rated.isEmpty() ? 0 : sum / rated.size()),
                    "teacher_comment_total", String.valueOf(rated.size()), "content", after(rated, "cid", r.p("lastid", ""), r.i("rn", 10)));
        });

        // CorrectHistoryActivity: every correction of the same source picture
        s.on("/v3_1_1/correct/complete_correct", r -> {
            List<Object> content = new ArrayList<>();
            for (Map<String, Object> c : newestFirst(r.store.filter("corrections", "source_pic_rid", r.p("source_pic_rid", "")))) {
                if ((int) num(c.get("status")) == 1) content.add(CorrectionRoutes.work(r, c));
            }
            return Json.obj("content", content);
        });

        // TeacherCorrectDetailActivity: the reasons to refuse a work, then the refusal (status 3,
        // the reason shown to the student)
        s.on("/v2_2_0/correct/refusereason", r -> r.store.list("correct_refuse_reasons"));
        s.on("/v2_2_0/correct/changereason", r -> r.store.list("correct_change_reasons"));
        s.on("/v2_2_0/correct/refuse", r -> {
            Map<String, Object> c = mine(r);
            if ((int) num(c.get("status")) != 0) throw new Fail(1, "作品已处理");
            Map<String, Object> reason = r.store.find("correct_refuse_reasons", "reasonid", r.p("reasonid", ""));
            if (reason == null) throw new Fail(1, "请选择退回理由");
            c.put("status", 3);
            c.put("refuse_reasonid", reason.get("reasonid"));
            c.put("refuse_reason", reason.get("reasondesc"));
            c.put("utime", String.valueOf(now()));
            return Json.obj();
        });

        // CorrectingMvpActivity: what the student spent on corrections, how often I and all
        // teachers corrected him
        s.on("/v3_1_1/correct/get_correct_spend", r -> {
            String me = str(r.needUser().get("uid"));
            int spend = 0, mineNum = 0, all = 0;
            double money = 0;
            for (Map<String, Object> c : r.store.filter("corrections", "submituid", r.p("uid", ""))) {
                if (num(c.get("correct_fee")) > 0) {
                    spend++;
                    money += num(c.get("correct_fee"));
                }
                if ((int) num(c.get("status")) != 1) continue;
                all++;
                if (str(c.get("teacheruid")).equals(me)) mineNum++;
            }
            return Json.obj("content", Json.obj("spend_num", String.valueOf(spend), "spend_money", String.format(java.util.Locale.US, "%.0f", money),
                    "correct_num", String.valueOf(mineNum), "all_correct_num", String.valueOf(all)));
        });
    }

    static void correcting(BackendServer s) {
        // CorrectingModel.uploadVoice: the overall (no location) or a part voice comment
        s.on("/v1_2/correct/upload_talk", r -> {
            r.needUser();
            Req.Upload f = r.file("talk_file");
            if (f == null || f.data.length == 0) throw new Fail(1, "请录音");
            Map<String, Object> t = Json.obj("talkid", r.store.newId(), "url", r.save(f), "duration", r.p("duration", "1"));
            if (!r.p("location", "").isEmpty()) t.put("location", Json.parse(r.p("location")));
            r.store.list("correct_talks").add(t);
            return t;
        });

        // CorrectingModel.getGradeItems: the grade items of a main type
        s.on("v2_2_0/capacity/itemlist", r -> {
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> i : r.store.filter("capacity_items", "maintypeid", r.p("maintypeid", ""))) {
                items.add(Json.obj("itemid", i.get("itemid"), "itemname", i.get("itemname"), "weight", i.get("weight")));
            }
            if (items.isEmpty()) throw new Fail(1, "没有打分项");
            return items;
        });

        // CorrectingModel.calculateOverallScore: the weighted mean of the item scores
        s.on("v2_3_2/correct/score", r -> Json.obj("score", String.valueOf(overall(r, r.p("score", "[]")))));

        // CorrectingModel.submit: the finished correction
        s.on("v1_2/correct/finish", r -> {
            Map<String, Object> c = mine(r);
            if ((int) num(c.get("status")) != 0) throw new Fail(1, "作品已处理");
            String picRid = r.p("correct_pic_rid", "");
            if (picRid.isEmpty()) throw new Fail(1, "请上传批改图片");
            List<Object> points = new ArrayList<>();
            for (String id : ids(r.p("pointcmt_ids", ""))) points.add(talk(r, id));
            List<Object> examples = new ArrayList<>();
            for (String id : ids(r.p("example_pics", ""))) examples.add(pic(r, id));
            String time = String.valueOf(now());
            c.put("status", 1);
            // score: the items' scores ([{"itemid":..,"score":..}]), scorenum: the total; both empty without grading
            c.put("score", r.p("scorenum", ""));
            c.put("_item_scores", Json.parse(r.p("score", "[]")));
            c.put("correct_pic_rid", picRid);
            c.put("correct_pic", pic(r, picRid));
            c.put("majorcmt_id", r.p("majorcmt_id", ""));
            c.put("majorcmt", r.p("majorcmt_id", "").isEmpty() ? Json.obj() : talk(r, r.p("majorcmt_id")));
            c.put("pointcmt_ids", r.p("pointcmt_ids", ""));
            c.put("pointcmt", points);
            c.put("example_pics", r.p("example_pics", ""));
            c.put("example_pic", examples);
            c.put("recommend_courseids", r.p("recommend_courseids", ""));
            c.put("correct_time", time);
            c.put("utime", time);
            // the student's count of corrected works in the category
            Map<String, Object> student = r.store.user(str(c.get("submituid")));
            if (student != null && student.get("correct_count") instanceof List) {
                for (Object cat : (List<?>) student.get("correct_count")) {
                    Map<String, Object> m = Json.map(cat);
                    if (str(m.get("subid")).equals(str(c.get("f_catalog_id")))) m.put("count", String.valueOf((long) num(m.get("count")) + 1));
                }
            }
            return Json.obj("correctid", c.get("correctid"));
        });

        // ChoseCourseListFragment: the paid (is_pay 1) or free (3) courses of the work's main
        // category (by name, the course catalog has its own ids), paged by lastid (a courseid)
        s.on("/v3_1_1/course/recommend_course", r -> {
            Map<String, Object> cat = r.store.find("correct_catalog", "subid", r.p("f_catalog_id", ""));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : newestFirst(r.store.list("courses"))) {
                if (cat != null && !str(cat.get("name")).equals(str(c.get("f_catalog")))) continue;
                if ("1".equals(str(c.get("is_free"))) != "1".equals(r.p("is_pay", "1"))) continue;
                Map<String, Object> v = LessonRoutes.summary(r, c);
                v.put("course_recommend_num", "0");
                out.add(v);
            }
            return after(out, "courseid", r.p("lastid", ""), r.i("rn", 10));
        });
    }

    /** the score: item scores weighted by their items' weights, e.g. 80 (0.6) and 90 (0.4) give 84 */
    static long overall(Req r, String itemsJson) {
        double sum = 0, weights = 0;
        for (Object o : (List<?>) Json.parse(itemsJson)) {
            Map<String, Object> item = Json.map(o);
            Map<String, Object> def = r.store.find("capacity_items", "itemid", item.get("itemid"));
            double w = def == null ? 1 : num(def.get("weight"));
            sum += w * num(item.get("score"));
            weights += w;
        }
        if (weights == 0) throw new Fail(1, "请先打分");
        return Math.round(sum / weights);
    }

    static void album(BackendServer s) {
        // MyImageExampleActivity: my folders (one per category) with their picture counts
        s.on("/v2_3_3/correct/get_teacher_folder", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : r.store.filter("teacher_folders", "teacher_uid", r.needUser().get("uid"))) {
                Map<String, Object> v = Json.copy(f);
                v.put("pic_count", String.valueOf(r.store.filter("teacher_pics", "folderid", f.get("folderid")).size()));
                out.add(v);
            }
            return out;
        });

        // MyImageExampleDetailActivity (a folder) and ChooseCommonPicFragment (type 1: mine of a
        // category): newest first, the page after utime
        s.on("/v2_3_3/correct/get_teacher_pic", r -> {
            String me = str(r.needUser().get("uid"));
            List<Map<String, Object>> pics = new ArrayList<>();
            for (Map<String, Object> p : r.store.filter("teacher_pics", "teacher_uid", me)) {
                if (r.p("folderid") != null && !r.p("folderid").equals(str(p.get("folderid")))) continue;
                if ("1".equals(r.p("type")) && (!r.p("f_catalog_id", "").equals(str(p.get("f_catalog_id")))
                        || !r.p("s_catalog_id", "").isEmpty() && !r.p("s_catalog_id").equals(str(p.get("s_catalog_id"))))) continue;
                if (!r.p("utime", "").isEmpty() && num(p.get("utime")) >= num(r.p("utime"))) continue;
                pics.add(p);
            }
            pics.sort((a, b) -> Double.compare(num(b.get("utime")), num(a.get("utime"))));
            return Json.obj("content", pics.subList(0, Math.min(pics.size(), r.i("rn", 10))));
        });

        // MyImageExampleDetailActivity: uploaded pictures (rids) join a folder under a category
        s.on("/v2_3_3/correct/add_teacher_pic", r -> {
            String me = str(r.needUser().get("uid"));
            Map<String, Object> folder = r.store.find("teacher_folders", "folderid", r.p("folderid", ""));
            if (folder == null || !me.equals(str(folder.get("teacher_uid")))) throw new Fail(1, "请选择分类");
            int added = 0;
            long time = now();
            for (String rid : ids(r.p("rids", ""))) {
                if (r.store.find("teacher_pics", "rid", rid) != null) continue;
                r.store.list("teacher_pics").add(0, Json.obj("rid", rid, "teacher_uid", me, "folderid", folder.get("folderid"),
                        "f_catalog_id", r.p("f_catalog_id", ""), "s_catalog_id", r.p("s_catalog_id", ""),
                        "img", Json.map(pic(r, rid).get("img")), "des", "", "resource_type", "0", "utime", String.valueOf(time - added)));
                added++;
            }
            return Json.obj("addcount", added);
        });

        // MyImageExampleDetailActivity: deletes my pictures
        s.on("/v2_3_3/correct/del_teacher_pic", r -> {
            String me = str(r.needUser().get("uid"));
            List<String> rids = ids(r.p("rids", ""));
            if (rids.isEmpty()) throw new Fail(1, "请选择图片");
            r.store.list("teacher_pics").removeIf(p -> rids.contains(str(p.get("rid"))) && me.equals(str(p.get("teacher_uid"))));
            return Json.obj("addcount", 0);
        });
    }
}
