/*
 * Maps one activity article: errno plus an ActivityItem holding the article's text, counters and
 * images. Counters such as hits, supportcount and cmtcount are Strings, while fav is an int.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：活动文章
 */
public class ActivityArticleObject extends BaseObject implements Serializable {

    public ActivityItem data;

    public static class ActivityItem implements Serializable{
        public String cover_type;
        public String activity_type;
        public String share_url;
        public String articleid; //文章id
        public String title; //文章标题
        /**
         * Each ImageItems entry holds one picture's URL string, description, resource type and id.
         * Within this file, this nested type shadows any package-level ImageItems.
         */
        public List<ImageItems> imgs;
        public String reserve1; //活动结束时间
        public String reserve2; //活动开始时间
        public String reserve3; //outside_url
        public String desc;
        public String hits; //浏览次数
        public String supportcount; //赞数目
        /**
         * fav is the only int in ActivityItem and defaults to 0.
         */
        public int fav;
        public String catid;
        public String ctime;
        public String copyfrom;
        public String cmtcount; //评论数目
        public String listorder;
        public String status;
        public String newsid;
        public String url;
        public String thumb; //封面
        public String keywords;
        public String username;
        public String utime;
    }

    public static class ImageItems implements Serializable{
        public String img;
        public String description; //图片描述
        public String resource_type;
        public String rid; //图片id

    }
}
