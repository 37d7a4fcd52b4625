/*
 * Holds a page of common-use photos. Each entry has an id, an image, a description, a type and an
 * update time, plus isVisib and is_select booleans that start false.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CommenUsePhotoObject extends BaseObject{

    public Data data;
    public static class Data implements Serializable{
        public ArrayList<Content> content;
    }


    public static class Content implements Serializable{
        public String rid;
        public ImageItem img;
        public String des;
        public String resource_type;
        public String utime;
        public boolean isVisib;
        public boolean is_select;
    }
}
