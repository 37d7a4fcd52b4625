/*
 * Holds one material subject's detail. data wraps a ContentBean with the subject's text, counts,
 * favourite state, share info, image list and links to other subjects. Every class has public
 * fields and getters but no setters, so values are filled by direct assignment and never checked.
 * Counts such as hits, cmtcount and fav_count are Strings, while fav is an int. Any nested object
 * or list may be null when absent.
 */
package com.app.meiyuan.bean;

import com.app.meiyuan.mvp.pojo.UserInfoData;

import java.io.Serializable;
import java.util.List;

/**
 * 素材专题详情（material/get_subject_detail）
 */
public class MaterialCollectionDetailBean extends BaseObject implements Serializable {

    /**
     * Null until assigned, so check it before calling getContent.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public ContentBean content;

        public ContentBean getContent() {
            return content;
        }

        public static class ContentBean implements Serializable {
            /**
             * subjectid has no getter; read the field directly.
             */
            public String subjectid;
            public String title;
            public String subject_pic;
            public String material_desc;
            public String hits;
            public String cmtcount;
            /**
             * fav is an int that reads 0 when absent, while fav_count is a String that must be
             * parsed. This class never keeps the two in step.
             */
            public int fav;
            public String fav_count;
            /**
             * Elements are UserInfoData from the mvp.pojo package, not a type declared in this
             * file.
             */
            public List<UserInfoData> fav_users;
            public ShareBean share;
            /**
             * Each entry wraps one ImgBean. Any of its n, l and s may be null, so fall back
             * between them rather than assume all three are present.
             */
            public List<ImgsListBean> imgs_list;
            public List<OtherSubjectListBean> other_subject_list;

            public String getTitle() {
                return title;
            }

            public String getSubject_pic() {
                return subject_pic;
            }

            public String getMaterial_desc() {
                return material_desc;
            }

            public String getHits() {
                return hits;
            }

            public String getCmtcount() {
                return cmtcount;
            }

            public int getFav() {
                return fav;
            }

            public ShareBean getShare() {
                return share;
            }

            public List<ImgsListBean> getImgs_list() {
                return imgs_list;
            }

            public List<OtherSubjectListBean> getOther_subject_list() {
                return other_subject_list;
            }

            public static class ShareBean implements Serializable {
                public String title;
                public String desc;
                public String url;
                public String img;

                public String getTitle() {
                    return title;
                }

                public String getDesc() {
                    return desc;
                }

                public String getUrl() {
                    return url;
                }

                public String getImg() {
                    return img;
                }
            }

            public static class ImgsListBean implements Serializable {
                public ImgBean img;

                public ImgBean getImg() {
                    return img;
                }

                /**
                 * n：原图，l：列表用大图，s：小图
                 */
                public static class ImgBean implements Serializable {
                    public Bean n;
                    public Bean l;
                    public Bean s;

                    public Bean getN() {
                        return n;
                    }

                    public Bean getL() {
                        return l;
                    }

                    public Bean getS() {
                        return s;
                    }

                    /**
                     * w and h are primitive ints that read 0 when absent. Check them before
                     * dividing one by the other, for example to compute a ratio.
                     */
                    public static class Bean implements Serializable {
                        public String url;
                        public int w;
                        public int h;

                        public String getUrl() {
                            return url;
                        }

                        public int getW() {
                            return w;
                        }

                        public int getH() {
                            return h;
                        }
                    }
                }
            }

            /**
             * Links to other subjects carry only a subjectid, a title and a picurl String, not the
             * ImgBean structure used for the image list.
             */
            public static class OtherSubjectListBean implements Serializable {
                public String subjectid;
                public String title;
                public String picurl;

                public String getSubjectid() {
                    return subjectid;
                }

                public String getTitle() {
                    return title;
                }

                public String getPicurl() {
                    return picurl;
                }
            }
        }
    }
}
