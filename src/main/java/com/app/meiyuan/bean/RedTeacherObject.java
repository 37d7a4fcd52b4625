/*
 * Models a response that groups teachers into three lists, has_correct, system_recommend and
 * default_correct, all of TeacherObject entries. TeacherObject holds a teacher's profile, flags,
 * counts and ids as public fields. Nearly every field also has a getter and setter pair that reads
 * or writes it directly; isdesign can be reached only through the field. The fields type,
 * arrow_drwable and showMore are only stored here, and nothing in this file gives them values.
 */
package com.app.meiyuan.bean;

import java.util.ArrayList;

public class RedTeacherObject extends BaseObject {
    public RedTeacherData data;

    /**
     * Accessors do no checks or conversion, so setting through a setter or through the public
     * field has the same effect. A getter returns null for any String field never filled.
     */
    public static class TeacherObject {
        public String more;
        public String intro;
        /**
         * correctnum, queuenum, waiting_correct_count and gaincoin are counts held as Strings.
         * Parse them before comparing, because as text "10" sorts before "9".
         */
        public String correctnum;
        public String queuenum;
        /**
         * isdrawing, iscolor, isprivate, isdesign and issketch are flags held as Strings, so a
         * test must compare text or parse. An unset flag is null rather than false.
         */
        public String isdrawing;
        public String avatar;
        public String iscolor;
        public String uid;
        public String waiting_correct_count;
        public String gaincoin;
        public String school;
        public String city;
        public String status;
        public String isprivate;
        public String isdesign;
        public String issketch;
        /**
         * The values from ukind_verify through type are ints, so an unset one reads as 0 and
         * cannot be told apart from a real 0.
         */
        public int ukind_verify;
        public int genderid;
        /**
         * professionid is an int here, while ProfessionObject.Data keeps its ids as Strings, so
         * matching the two needs a conversion, for example "7" to 7.
         */
        public int professionid;
        public int provinceid;
        public int ukind;
        public int featureflag;
        public int type;
        public int arrow_drwable;
        public boolean showMore;
        public String sname;

        public String getUid() {
            return uid;
        }

        /**
         * The getter is named isShowMore rather than getShowMore, which is the JavaBeans form for
         * a boolean property.
         */
        public boolean isShowMore() {
            return showMore;
        }

        public void setShowMore(boolean showMore) {
            this.showMore = showMore;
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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getMore() {
            return more;
        }

        public void setMore(String more) {
            this.more = more;
        }

        public int getArrow_drwable() {
            return arrow_drwable;
        }

        public void setArrow_drwable(int arrow_drwable) {
            this.arrow_drwable = arrow_drwable;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public int getFeatureflag() {
            return featureflag;
        }

        public void setFeatureflag(int featureflag) {
            this.featureflag = featureflag;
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

        public String getIscolor() {
            return iscolor;
        }

        public void setIscolor(String iscolor) {
            this.iscolor = iscolor;
        }

        public String getGaincoin() {
            return gaincoin;
        }

        public void setGaincoin(String gaincoin) {
            this.gaincoin = gaincoin;
        }

        public String getQueuenum() {
            return queuenum;
        }

        public void setQueuenum(String queuenum) {
            this.queuenum = queuenum;
        }

        public String getCorrectnum() {
            return correctnum;
        }

        public void setCorrectnum(String correctnum) {
            this.correctnum = correctnum;
        }

        public String getIsprivate() {
            return isprivate;
        }

        public void setIsprivate(String isprivate) {
            this.isprivate = isprivate;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getWaiting_correct_count() {
            return waiting_correct_count;
        }

        public void setWaiting_correct_count(String waiting_correct_count) {
            this.waiting_correct_count = waiting_correct_count;
        }

        public int getProfessionid() {
            return professionid;
        }

        public void setProfessionid(int professionid) {
            this.professionid = professionid;
        }

        public int getGenderid() {
            return genderid;
        }

        public void setGenderid(int genderid) {
            this.genderid = genderid;
        }

        public int getProvinceid() {
            return provinceid;
        }

        public void setProvinceid(int provinceid) {
            this.provinceid = provinceid;
        }

        public int getUkind() {
            return ukind;
        }

        public void setUkind(int ukind) {
            this.ukind = ukind;
        }

        public int getUkind_verify() {
            return ukind_verify;
        }

        public void setUkind_verify(int ukind_verify) {
            this.ukind_verify = ukind_verify;
        }
    }

    /**
     * Each list stays null until the response or a setter fills it. The getters return the held
     * list itself, so changes made through them change this object.
     */
    public static class RedTeacherData {
        public ArrayList<TeacherObject> has_correct;
        public ArrayList<TeacherObject> system_recommend;
        public ArrayList<TeacherObject> default_correct;

        public ArrayList<TeacherObject> getHas_correct() {
            return has_correct;
        }

        public void setHas_correct(ArrayList<TeacherObject> has_correct) {
            this.has_correct = has_correct;
        }

        public ArrayList<TeacherObject> getSystem_recommend() {
            return system_recommend;
        }

        public void setSystem_recommend(ArrayList<TeacherObject> system_recommend) {
            this.system_recommend = system_recommend;
        }

        public ArrayList<TeacherObject> getDefault_correct() {
            return default_correct;
        }

        public void setDefault_correct(ArrayList<TeacherObject> default_correct) {
            this.default_correct = default_correct;
        }
    }
}
