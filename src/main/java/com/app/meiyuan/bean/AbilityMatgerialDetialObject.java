/*
 * Response object for the material detail screen. data groups the material under matreial_info,
 * its comments under cmt and the share card under share. The material carries author fields, int
 * flags, text, time and a two-size image. The comment block pairs a total count with the loaded
 * entries, which reuse CommentObject.CommentContent. All classes are plain getter and setter
 * holders with no logic.
 */
package com.app.meiyuan.bean;

import java.util.List;

/**
 * 能力模型素材详情
 */
public class AbilityMatgerialDetialObject extends BaseObject {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A missing part leaves its getter returning null, so matreial_info, cmt and share each need
     * their own check.
     */
    public static class DataBean {
        /**
         * The spelling matreial_info is kept in both the field and the accessor names.
         */
        private MatreialInfoBean matreial_info;
        private CmtBean cmt;
        private ShareBean share;

        public MatreialInfoBean getMatreial_info() {
            return matreial_info;
        }

        public void setMatreial_info(MatreialInfoBean matreial_info) {
            this.matreial_info = matreial_info;
        }

        public CmtBean getCmt() {
            return cmt;
        }

        public void setCmt(CmtBean cmt) {
            this.cmt = cmt;
        }

        public ShareBean getShare() {
            return share;
        }

        public void setShare(ShareBean share) {
            this.share = share;
        }
    }

    /**
     * Unlike the recommended-list beans, these nested classes do not implement Serializable, so
     * they cannot be put into an Intent as Serializable extras.
     */
    public static class MatreialInfoBean {
        private String materialid;
        /**
         * Ids such as materialid, f_catalog_id and uid are strings, so compare them with equals,
         * not ==.
         */
        private String f_catalog_id;
        private String uid;
        private String sname;
        private String avatar;
        private String ukind;
        private String role_type;
        /**
         * featureflag, follow_type, is_zan and fav are ints that read 0 until set, so 0 also
         * stands for an unset value.
         */
        private int featureflag;
        private int follow_type;
        private String content;
        /**
         * utime is kept as a raw string, and nothing here parses or formats it.
         */
        private String utime;
        private int is_zan;
        private int fav;
        private ImgsBean imgs;

        public String getMaterialid() {
            return materialid;
        }

        public void setMaterialid(String materialid) {
            this.materialid = materialid;
        }

        public String getF_catalog_id() {
            return f_catalog_id;
        }

        public void setF_catalog_id(String f_catalog_id) {
            this.f_catalog_id = f_catalog_id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getSname() {
            return sname;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUkind() {
            return ukind;
        }

        public void setUkind(String ukind) {
            this.ukind = ukind;
        }

        public String getRole_type() {
            return role_type;
        }

        public void setRole_type(String role_type) {
            this.role_type = role_type;
        }

        public int getFeatureflag() {
            return featureflag;
        }

        public void setFeatureflag(int featureflag) {
            this.featureflag = featureflag;
        }

        public int getFollow_type() {
            return follow_type;
        }

        public void setFollow_type(int follow_type) {
            this.follow_type = follow_type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUtime() {
            return utime;
        }

        public void setUtime(String utime) {
            this.utime = utime;
        }

        public int getIs_zan() {
            return is_zan;
        }

        public void setIs_zan(int is_zan) {
            this.is_zan = is_zan;
        }

        public int getFav() {
            return fav;
        }

        public void setFav(int fav) {
            this.fav = fav;
        }

        public ImgsBean getImgs() {
            return imgs;
        }

        public void setImgs(ImgsBean imgs) {
            this.imgs = imgs;
        }
    }

    /**
     * 素材图片的两种尺寸：n大图，s小图
     */
    public static class ImgsBean {
        /**
         * Either size can be null on its own. For example, a screen showing n needs its own null
         * check even when s is present.
         */
        private ImgBean n;
        private ImgBean s;

        public ImgBean getN() {
            return n;
        }

        public void setN(ImgBean n) {
            this.n = n;
        }

        public ImgBean getS() {
            return s;
        }

        public void setS(ImgBean s) {
            this.s = s;
        }
    }

    public static class ImgBean {
        private String url;
        /**
         * w and h read 0 until set, so integer code that divides by w, such as scaling a view's
         * height, must handle 0 first.
         */
        private int w;
        private int h;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getW() {
            return w;
        }

        public void setW(int w) {
            this.w = w;
        }

        public int getH() {
            return h;
        }

        public void setH(int h) {
            this.h = h;
        }
    }

    public static class CmtBean {
        /**
         * total_count is a string held apart from cmt_list.size(), which counts only the entries
         * stored here. For example, a count of "25" can sit beside 10 listed entries.
         */
        private String total_count;
        /**
         * Entries use CommentObject.CommentContent, so changing that class also changes how these
         * comments are read.
         */
        private List<CommentObject.CommentContent> cmt_list;

        public String getTotal_count() {
            return total_count;
        }

        public void setTotal_count(String total_count) {
            this.total_count = total_count;
        }

        public List<CommentObject.CommentContent> getCmt_list() {
            return cmt_list;
        }

        public void setCmt_list(List<CommentObject.CommentContent> cmt_list) {
            this.cmt_list = cmt_list;
        }
    }

    /**
     * Title, description, link and image of the share card. All four are strings and stay null
     * until set.
     */
    public static class ShareBean {
        private String title;
        private String desc;
        private String url;
        private String img;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
