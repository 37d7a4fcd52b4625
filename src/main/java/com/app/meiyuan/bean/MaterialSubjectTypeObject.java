/*
 * Wraps a list of MaterialTypeObject.TypeData under data.s_catalog, sharing that entry type with
 * MaterialTypeObject.
 */
package com.app.meiyuan.bean;

import java.util.ArrayList;

/**
 * 素材推荐专题分类
 */
public class MaterialSubjectTypeObject extends BaseObject {
    public Data data;
    public static class Data{
        public ArrayList<MaterialTypeObject.TypeData> s_catalog;
    }
}
