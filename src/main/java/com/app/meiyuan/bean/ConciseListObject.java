/*
 * Maps one drawing-tip article with its counters, images and coin task. Here the counters are
 * ints, unlike the String counters in ActivityArticleObject.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：画画精简列表
 */
public class ConciseListObject extends BaseObject implements Serializable {

    public ConciseItem data;

    public static class ConciseItem implements Serializable {
        public int newsid;

        public int catid;
        public String title;
        public String username;
        public String url;
        public String keywords;
        public String desc;
        public String thumb;
        public int hits;
        public int fav;
        public int supportcount;
        public int cmtcount;
        public int listorder;
        public String ctime;
        public String utime;
        /**
         * isZan is a boolean that starts false and is separate from the int fav.
         */
        public boolean isZan;
        public Coin cointask;
        /**
         * ImageItems resolves to the package-level class, not to ActivityArticleObject's nested
         * class of the same name.
         */
        public List<ImageItems> img;
    }

    public static class Coin implements Serializable {
        public int cointcount;
        public int tasktype;
    }
}
