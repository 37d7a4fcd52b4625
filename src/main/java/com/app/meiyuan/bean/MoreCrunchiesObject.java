/*
 * Holds a CorrectObject list, a list of weeks grouped by year, a list of key and info pairs, and
 * one UserRank, all as public fields without logic.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 更多干货
 */
public class MoreCrunchiesObject extends BaseObject {
    public Data data;

    public static class Data {
        public ArrayList<CorrectObject> content;
        public ArrayList<WeekCrunchiesObject> weekes;
        public ArrayList<AppelationObject> user_appellation;
        public UserRank user_rank;
    }

    public static class AppelationObject implements Serializable{
        public int key;
        public String info;
    }

    //我的排名
    public static class UserRank {
        /**
         * Every number in UserRank is an int and reads 0 when unset, so a rank of 0 and a missing
         * rank look alike.
         */
        public int rand_forward;
        public int out_rand;
        public int max_score;
        public int score_rank_past;
        public int score_rank_new;
        public int appellation;
        public String correct_img;
        public String share_title;
        public String share_desc;
        public String share_url;
    }

    public static class WeekCrunchiesObject  implements Serializable{
        public String year;
        /**
         * Each year entry holds its own WeeksInfo list, so finding a week means scanning the years
         * first.
         */
        public ArrayList<WeeksInfo> weekinfo;
    }

    public static class WeeksInfo  implements Serializable{
        public String week;
        public String statr_time;
        public String end_time;
    }
}
