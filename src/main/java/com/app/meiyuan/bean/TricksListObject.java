/*
 * Holds one page of topic entries; each DataBean gives a subjectid, a subject_title and a
 * subject_pic. data is null until setData runs.
 */
package com.app.meiyuan.bean;

import java.util.List;

/**
 * 一招专题列表(videosubject/list)的一页,按 subjectid 翻页
 */
public class TricksListObject extends BaseObject {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * subjectid stays a String, so it can be sent back exactly as received; nothing here
         * parses it.
         */
        private String subjectid;
        private String subject_title;
        private String subject_pic;

        public String getSubjectid() {
            return subjectid;
        }

        public void setSubjectid(String subjectid) {
            this.subjectid = subjectid;
        }

        public String getSubject_title() {
            return subject_title;
        }

        public void setSubject_title(String subject_title) {
            this.subject_title = subject_title;
        }

        public String getSubject_pic() {
            return subject_pic;
        }

        public void setSubject_pic(String subject_pic) {
            this.subject_pic = subject_pic;
        }
    }
}
