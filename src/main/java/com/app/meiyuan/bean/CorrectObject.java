/*
 * Holds one correction order as public fields, with nested picture, comment, user and work
 * objects, and a small EvaluateContent class for comment text and its id. Most values, numbers
 * included, are Strings; status, rewardnum and fav are ints and isCorrect is a boolean. Because it
 * implements Serializable, Java serialization succeeds only if every non-null object it reaches is
 * serializable too.
 */
package com.app.meiyuan.bean;

import com.app.meiyuan.mvp.pojo.UserInfoData;

import java.io.Serializable;
import java.util.ArrayList;

public class CorrectObject implements Serializable
{
    public String correctid;
    public String follow_type;//0-未关注，1-已关注，2-互相关注
    public String tid;
    public String submituid;
    public String teacheruid;
    /**
     * status is an int while the order fields around it are Strings, so compare it numerically
     * against the listed codes.
     */
    public int status;//订单状态：1-待老师接单，2-已接单7天待批改，3-超时退款，4-老师已点评待作者评价，5-作者不接受点评退款，6-作者已同意,0-老师拒绝接单
    public String score;//分数
    public String grade_status;//老师评分状态
    public String grade_tags;//作者评分标签
    public String correct_pic_rid;//批改后的图片rid,用逗号分隔
    public String example_pics;//点评图示,用逗号分隔
    public String correct_info;//图片批改批注,用逗号分隔
    public String majorcmt_id;//总体点评音频id
    public String pointcmt_ids;//对应音频,用逗号分隔
    public String ctime;//提交批改时间
    public String is_anonymity;//是否匿名提交批改(1:是，2：否)
    public String refuse_reason;//拒绝原因
    public String refuse_reasonid;//拒绝原因id
    public String student_reasondesc;
    public String content;
    public String source_pic_rid;
    public String teacher_correct_pic_num;
    /**
     * example_pic and pointcmt are lists that start null, so check them before iterating.
     */
    public ArrayList<MyCorrectionObject.PicObject> example_pic;
    public String grade_tags_name;
    public int rewardnum;
    public MyCorrectionObject.PicObject source_pic;
    public MyCorrectionObject.PicObject correct_pic;
    public ArrayList<Pointcmt.Data> pointcmt;
    public Pointcmt.Data majorcmt;
    public UserInfoObject.UserInfoContent teacher_info;
    public UserInfoObject.UserInfoContent submit_info;
    public WorksDetailObject.WorksContent tweet_info;
    public EvaluateContent correct_comment_info;
    public String correct_fee;
    public String correct_title;
    public String correct_time;
    public String correct_time_format;
    public int fav;
    public String share_url;
    public String ctime_format;
    public String title;
    /**
     * fav is an int but fav_count is a String, so the two are read differently.
     */
    public String fav_count;
    public ArrayList<UserInfoData> fav_users;
    /**
     * The only field with an initializer; it starts false and nothing in this class changes it.
     */
    public boolean isCorrect=false;
    public String ranktype;
    public String recommend_courseids;

    /**
     * Pairs comment text with a long cid.
     */
    public static class EvaluateContent
    {
        public String content;
        public long cid;
    }

}
