/*
 * Holds image lists grouped by category: data leads to one Content whose six public fields each
 * hold a list of lists of ImgObj, and each ImgObj is a name and an img String.
 */
package com.app.meiyuan.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 素材列表B
 */
public class MaterialListBObject extends BaseObject{
    public Data data;
    public static class Data{
        public Content content;
    }
    public static class Content{
        public ArrayList<List<ImgObj>> sketch;
        public ArrayList<List<ImgObj>> quick_sketch;
        public ArrayList<List<ImgObj>> color_painting;
        public ArrayList<List<ImgObj>> creation;
        public ArrayList<List<ImgObj>> photo;
        public ArrayList<List<ImgObj>> design;


    }
    public static class ImgObj{
        public String name;
        public String img;
    }
}
