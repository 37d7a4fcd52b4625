/*
 * Holds a list of TypeData entries, each an int id, a name and an isChecked flag that starts
 * false.
 */
package com.app.meiyuan.bean;

import java.util.ArrayList;

/**
 * 素材推荐专题分类
 */
public class MaterialTypeObject extends BaseObject{
    public ArrayList<TypeData> data;
    public static class TypeData{
        public int id;
        public String name;

        /*本地*/
        public boolean isChecked;
    }
}
