/*
 * Holds a list of correction records together with a total count. The outer object wraps
 * CorrectionListData, which holds the count and a list of CorrectObject entries. Each entry
 * borrows its picture type from MyCorrectionObject.PicObject and its teacher and submitter types
 * from UserInfoObject.UserInfoContent.
 */
package com.app.meiyuan.bean;

import java.util.ArrayList;

public class MyCorrectionListObject extends BaseObject {
    /**
     * This field is public and also reached through getData and setData. Both paths read and write
     * the same field, so a null here means no data block was filled in.
     */
    public CorrectionListData data;

    public CorrectionListData getData() {
        return data;
    }

    public void setData(CorrectionListData data) {
        this.data = data;
    }

    public static class CorrectionListData {
        /**
         * The count is kept as a String, not a number, so callers must parse it before doing
         * arithmetic and must handle a null or non-numeric value.
         */
        public String total_count;
        public ArrayList<CorrectObject> content;

        public ArrayList<CorrectObject> getContent() {
            return content;
        }

        public void setContent(ArrayList<CorrectObject> content) {
            this.content = content;
        }

        public String getTotal_count() {
            return total_count;
        }

        public void setTotal_count(String total_count) {
            this.total_count = total_count;
        }
    }

    /**
     * Every value is a plain public field with no accessors. Flags, counts and scores are Strings,
     * so a check such as grade_status against 0 or 1 must compare text or parse first.
     */
    public static class CorrectObject {
        public String example_pics;//点评图片附件ID
        public String majorcmt_id;//点评点赞数,0为未点赞 1为已点赞
        public String content;//主题内容
        public String rid;//图片ID
        public String status;//作业状态
        public MyCorrectionObject.PicObject source_pic;//图片对象
        public String correct_time;//批改时间
        public String correctid;//作业ID
        public String grade_status;//是否给老师打分 0 未打分 1 已打分
        public String rewardnum;//奖励微币
        public UserInfoObject.UserInfoContent teacher_info;//老师信息
        public String ctime;//提交时间
        public String score;//作业评分
        public String pointcmt_ids;//点评点赞意见ID集合
        public String tid;//发表ID
        public String correct_pic_rid;
        public MyCorrectionObject.PicObject correct_pic;//我的作业图片对象
        public String correct_fee;//批改微币
        public String resource_type;//点评数据来源 0为自主点评 1为结构化点评 2为老师点读
        public String source_pic_rid;//原图ID
        public String teacheruid;//老师ID
        public String submituid;
        public UserInfoObject.UserInfoContent submit_info;
        public String teacher_correct_score;//老师打分总分

    }
}
