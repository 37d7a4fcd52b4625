/*
 * Models the response for one copying material: the inherited errno plus one MaterialItem that
 * puts the author's profile and the material record side by side in a single flat object. Both the
 * outer class and MaterialItem are Serializable.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;

/**
 * 描述：临摹素材
 */
public class AbilityMaterialObject extends BaseObject implements Serializable {

    /**
     * 临摹正品素材
     */
    public MaterialItem data;

    /**
     * The author fields (uid through follow_type) come first and the material fields (materialid
     * onward) follow. follow_type, fav and is_zan are ints and stay 0 unless set, while every
     * other field is a String that stays null.
     */
    public static class MaterialItem implements Serializable{
        public String uid;
        public String sname;          //作者姓名
        public String avatar;         //头像地址
        public String featureflag;    //特征
        public String gender;         //人们性别  0=>保密 1=>男 2=>女 3=>培训机构
        public String ukind;
        public String ukind_verify;   //认证状态//1 个人，2、老师，3、企业
        public String intro;          //用户描述
        public String profession;     //职业
        public String professionid;   //职业id
        public String school;
        public String provinceid;
        public String province;       //所在省
        public String genderid;
        public String city;           //所在城市
        public String role_type;  //身份 1、妙园老师 2、妙园讲师 3、用户
        public int follow_type;   //0 关注 1互相关注 2已关注距离
        public String materialid;
        public String item_id;
        public String f_catalog_id;
        public String f_catalog;
        public String s_catalog_id;
        public String s_catalog;
        public ImageItem imgs;
        public String status;
        public String picurl;         //图片地址
        public String ctime;
        public String utime;
        public int fav;
        public int is_zan;
        public String content;         //图片描述
    }

}
