/*
 * Maps one coaching session, shared by the student and teacher session lists: times, room, request
 * text, teacher and submitter info, recorded video URLs, material ids and grading state.
 */
package com.app.meiyuan.mvp.pojo;

public class CurriculumItemData {


    /**
     * stime : 1473321600
     * etime : 1473325200
     * roomid : coach_201609083241493
     * content : 特别喜欢你的头像
     * source_img_rids ：“”//学生图片资料ids
     * material_lesson_ids ：“”//老师提供的课程id
     * material_img_rids：“”//老师提供的资料图片
     * ctime : 1473320601
     * status : 1
     * is_allow : 0
     * coach_status ：//0无数据显示
     * 1已联系（====学生评价，保留）
     * 2开课点评评价图(立即点评）
     * 3跟踪反馈评价（评价老师）
     * coachtimeid : 28958
     */

    public int coach_status;
    /**
     * Kept as int, while status and grade_status are Strings and must be compared as text.
     */
    public int is_allow;
    public String coachid;
    public String teacheruid;
    /**
     * Going by the sample, stime and etime are epoch seconds, so 1473321600 to 1473325200 is a
     * 3600-second, one-hour session.
     */
    public String stime;
    public String etime;
    public String roomid;
    public String content;
    public String ctime;
    public String status;
    public String coachtimeid;
    public UserInfoData teacher;
    public UserInfoData submit;
    public String main_mp4_url;
    public String main_m3u8_url;
    public String aux_mp4_url;
    public String aux_m3u8_url;
    /**
     * Each material field carries its ids in one string rather than a list.
     */
    public String source_img_rids;
    public String material_lesson_ids;
    public String material_img_rids;
    public String submituid;
    public String grade_status;//1 已评价,0未评价
    public String grade_tags;
    public String submit_sig;


}
