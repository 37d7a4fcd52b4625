/*
 * Holds a list of recommended teachers as TeacherData entries with public fields and no accessors.
 */
package com.app.meiyuan.bean;

import java.util.ArrayList;

public class TuijianTeacherObject extends BaseObject {

    public ArrayList<TeacherData> data;
    public static class TeacherData {
        public String avatar;
        public String sname;
        public String uid;
        /**
         * Ids such as genderid, professionid and provinceid are ints here and read 0 when unset.
         */
        public int genderid;
        public int professionid;
        public int provinceid;
        public String city;
        public String school;
        public int ukind;
        public int ukind_verify;
        public int featureflag;
        public String intro;
        /**
         * correct_fee, queuenum and correctnum are Strings, so parse them before arithmetic: with
         * +, "3" and "4" give "34".
         */
        public String correct_fee;
        public String queuenum;
        public String correctnum;
        public String gaincoin;
        public String waiting_correct_count;
        public String isdrawing;
        public String issketch;
        public String isdesign;
        public String iscolor;
        public String isprivate;
        public String status;
        /**
         * The only boolean, false until something sets it, so each entry can carry its own
         * selection state.
         */
        public boolean isSelected;
    }
}
