/*
 * Lists contacts as an ArrayList under data. Each contact has profile strings and three int
 * fields, isadmin, ukind_verify and ukind, which default to 0 when unset.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ContactsObject extends BaseObject implements Serializable {

    public ArrayList<Data> data;

    public static class Data implements Serializable {

        public String uid;
        public String sname;
        public String avatar;
        public String genderid;
        public String city;
        public String intro;
        public String professionid;
        public String provinceid;
        public int isadmin;
        public String school;
        public int ukind_verify;
        public int ukind;
    }
}
