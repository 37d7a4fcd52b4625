/*
 * Gson target for the teacher list. data is a JSON array in which each item is a short teacher
 * card: id, name, avatar, booking status, lesson count, subject flags and tags. It carries a
 * subset of the keys in TutoringTeacherDetailEntity, and every value is text.
 */
package com.app.meiyuan.mvp.pojo;

import java.util.List;

/**
 * 辅导老师列表
 */
public class TutoringTeacherListObject {

    private int errno;
    private List<DataBean> data;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The teacher's id as text, the same key used in the detail reply.
         */
        private String uid;
        private String sname;
        private String avatar;
        /**
         * "0" 可预约
         */
        private String status;
        /**
         * 辅导次数
         */
        private String coach_count_show;
        /**
         * 以下四项为 "1" 时显示对应科目
         */
        private String iscolor;
        /**
         * issketch, isdrawing and isdesign follow the rule in the comment above iscolor: only the
         * exact text "1" shows the subject, so "0" or null hide it.
         */
        private String issketch;
        private String isdrawing;
        private String isdesign;
        /**
         * Tag texts; null when the key is missing, so check before looping.
         */
        private List<String> tag_arr;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getSname() {
            return sname;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCoach_count_show() {
            return coach_count_show;
        }

        public void setCoach_count_show(String coach_count_show) {
            this.coach_count_show = coach_count_show;
        }

        public String getIscolor() {
            return iscolor;
        }

        public void setIscolor(String iscolor) {
            this.iscolor = iscolor;
        }

        public String getIssketch() {
            return issketch;
        }

        public void setIssketch(String issketch) {
            this.issketch = issketch;
        }

        public String getIsdrawing() {
            return isdrawing;
        }

        public void setIsdrawing(String isdrawing) {
            this.isdrawing = isdrawing;
        }

        public String getIsdesign() {
            return isdesign;
        }

        public void setIsdesign(String isdesign) {
            this.isdesign = isdesign;
        }

        public List<String> getTag_arr() {
            return tag_arr;
        }

        public void setTag_arr(List<String> tag_arr) {
            this.tag_arr = tag_arr;
        }
    }
}
