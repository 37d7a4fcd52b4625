/*
 * Describes the ability-model page response: errno from BaseObject and one AbilityData that groups
 * each section of the page. These sections are score models, lessons, per-item materials, ads, a
 * lecture, a correction, book ads and recommendations. The nested types are plain holders that
 * other beans reuse. BookAd, for instance, is the whole payload of BookDetailObject and the list
 * element of BookListObject, so a change to BookAd changes those responses as well. Every type
 * declared here is Serializable.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AbilityModelObject extends BaseObject implements Serializable {

    /**
     * 能力模型
     */

    public AbilityData data;

    /**
     * The unqualified CorrectObject resolves to the package-level class, not to the CorrectObject
     * nested in AbilityObject.DataBean, which is out of scope here. lesson and lesson_nocap share
     * the LessonContent shape.
     */
    public static class AbilityData implements Serializable {
        public ArrayList<AbilityModelObject.ModelContent> capacitymodels;
        public ArrayList<AbilityModelObject.LessonContent> lesson;
        public ArrayList<AbilityModelObject.AbilityMaterial> capacitymaterial;
        public ArrayList<HeadAdList.Content> ad;
        public ConciseContent lecture;
        public CorrectObject correct;
        public ArrayList<BookAd> book_adv;
        public ArrayList<LessonContent> lesson_nocap;
        public ArrayList<WorksListHotObject.Works> normalmaterial;
        public ArrayList<CorrectObject> recommend;
    }

    /**
     * isChecked starts false for each new instance, and nothing in this class sets it.
     */
    public static class ModelContent implements Serializable {
        public String catalogid;
        public String catalogname;
        public String uid;
        public String last_correct_scatalogid;
        public ArrayList<AbilityScore> capacity;
        public boolean isChecked;
    }

    public static class AbilityScore implements Serializable {
        public int score;
        public int itemid;
        public String itemname;
    }

    public static class LessonContent implements Serializable {
        public ArrayList<FollowDrawingObject.Lesson> list;
        public int maintype;
    }

    /**
     * Carries the same score, itemid and itemname fields as AbilityScore plus the materials for
     * that item, so an item's score and its materials arrive together.
     */
    public static class AbilityMaterial implements Serializable {
        public int score;
        public int itemid;
        public String itemname;
        public ArrayList<Material> material;
    }

    public static class Material implements  Serializable{
        public String materialid;
        public String item_id;
        public String f_catalog_id;
        public String s_catalog_id;
        public ImageItem imgs;
        public String status;
        public String ctime;
    }

    public static class ConciseContent implements Serializable {
        public int newsid;
        public int catid;
        public String title;
        public String username;
        public String url;
        public String keywords;
        public String desc;
        public String thumb;
        public int listorder;
        public String ctime;
        public String utime;
        public List<ConciseImg> img;
    }

    public static class ConciseImg implements Serializable {
        public int resource_type;
        public String img;
        public String description;
        public int rid;
    }

    /**
     * Nearly every field here is a String, counts and price included, so any numeric use needs
     * parsing and must cope with null or non-numeric text.
     */
    public static class BookAd implements Serializable {
        public String newsid;
        public ImageItem img;
        public String title;
        public String username;
        public String keywords;
        public String desc;
        public String copyfrom;
        public String url;
        public String thumb;
        public String hits;
        public String supportcount;
        public String catid;
        public String ctime;
        public String status;
        public String buy_url;
        public String cmtcount;
        public String publishing_name;
        public String listorder;
        public String reserve1;
        public String reserve2;
        public String reserve3;

        public String bookid;
        public String uid;

        public String price;
        public String utime;
        public String f_catalog_id;
        public String f_catalog;
        public String s_catalog_id;
        public String s_catalog;

        public MaterialReDetailObject.Share share;
    }
}
