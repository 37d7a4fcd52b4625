/*
 * Holds a list of teacher folders; each Data entry stores the folder's id, name, parent folder id
 * and picture count, all as Strings.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TeacherFolderObject extends BaseObject {
    public ArrayList<Data> data;

    public static class Data implements Serializable {
        public String folderid;
        public String teacher_uid;
        public String parent_folderid;
        public String foldername;
        public String ctime;
        public String pic_count;
    }
}
