/*
 * Holds a list-page result: an int errno and a DataEntity with a total count and a list of
 * ContentEntity items. Each item describes one material entry with its author, catalog, counters
 * and nested praise, comment and share objects. Every field is public, and all except is_select
 * and imgs in ContentEntity also have a plain getter and setter, so reading the field and calling
 * its getter give the same value. Nothing is computed or checked; unset fields keep the Java
 * defaults null, 0 or false.
 */
package com.app.meiyuan.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Does not extend BaseObject, unlike most classes in this package, and declares its own errno
 * field instead.
 */
public class FindMaterialListObject {

    /**
     * errno is an int and reads 0 until set.
     */
    public int errno;
    /**
     * data starts null and getData returns it unchanged, so check it before reading totalnum or
     * content.
     */
    public DataEntity data;

    /**
     * Setters here store the argument as given; passing null clears the field.
     */
    public void setErrno(int errno) {
        this.errno = errno;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public int getErrno() {
        return errno;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Pairs a total count, kept as a String, with the page's list of content entries.
     */
    public static class DataEntity {

        /**
         * totalnum is a String, so a caller needing a number must parse it, and it is null if
         * never set.
         */
        public String totalnum;
        /**
         * setContent keeps the caller's list reference, so later changes to that list show through
         * getContent.
         */
        public List<ContentEntity> content;

        public void setTotalnum(String totalnum) {
            this.totalnum = totalnum;
        }

        public void setContent(List<ContentEntity> content) {
            this.content = content;
        }

        public String getTotalnum() {
            return totalnum;
        }

        public List<ContentEntity> getContent() {
            return content;
        }

        /**
         * Holds one material entry. Fields are declared in an irregular order among the accessors,
         * with tid, correct and is_del appearing mid-class; Java allows this and it has no effect
         * on behaviour.
         */
        public static class ContentEntity {

            /**
             * The catalog ids and catalog names below are separate String fields set
             * independently; setting an id never updates the matching name.
             */
            public String title;
            public String s_catalog_id;
            public String f_catalog_id;
            public String uid;
            public String type;
            public String featureflag;
            /**
             * istag is an int, not a boolean, so compare it to a number; it reads 0 until set.
             */
            public int istag;
            public String s_catalog;
            /**
             * is_select has no getter or setter, so code reads and writes the field directly; it
             * starts false.
             */
            public boolean is_select;
            public String content;
            /**
             * praise, share and comment are nested objects that start null, so reading a count
             * such as praise.num needs a null check on praise first.
             */
            public PraiseEntity praise;
            public ShareEntity share;
            /**
             * setTags and getTags pass the same list object through, so edits to the returned list
             * change this entry.
             */
            public ArrayList<String> tags;
            /**
             * img is a single String and is separate from the imgs field below.
             */
            public String img;
            public String dtime;
            public String ctime;
            public String utime;
            public String hits;
            public String f_catalog;

            /**
             * Stores only the id; the name in f_catalog is set separately by setF_catalog.
             */
            public void setF_catalog_id(String f_catalog_id) {
                this.f_catalog_id = f_catalog_id;
            }

            /**
             * correct is typed CorrectEntity, which has no members, so the field only records
             * whether such an object is present or null.
             */
            public void setCorrect(CorrectEntity correct) {
                this.correct = correct;
            }

            public void setS_catalog(String s_catalog) {
                this.s_catalog = s_catalog;
            }

            public CorrectEntity correct;

            /**
             * is_del is a String, so compare it with equals rather than numerically.
             */
            public String is_del;

            public String correctid;
            /**
             * picnum and ukind are ints, while most counters here, such as hits and comment_num,
             * are Strings.
             */
            public int picnum;
            public String sname;
            public String avatar;
            public int ukind;
            public String intro;
            public String ukind_verify;
            public String gender;
            public String province;
            public String profession;
            public String gradeid;
            /**
             * remain_coin is a String like the other user fields, so parse it before arithmetic.
             */
            public String remain_coin;
            public String flag;
            public String comment_num;
            /**
             * comment holds a CommentEntity whose num is an int, separate from this entry's
             * comment_num String; setting one does not update the other.
             */
            public CommentEntity comment;
            /**
             * imgs is typed ImageItem, not the nested ImgsEntity, and has no accessors, so it is
             * reached only as a field.
             */
            public ImageItem imgs;
            /**
             * follow_type is an int here, while CorrectObject keeps its follow_type as a String.
             */
            public int follow_type;
            public String resource_id;


            /**
             * Works on resource_id only; correctid and tid are set through their own setters.
             */
            public void setResource_id(String resource_id) {
                this.resource_id = resource_id;
            }

            public void setF_catalog(String f_catalog) {
                this.f_catalog = f_catalog;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setS_catalog_id(String s_catalog_id) {
                this.s_catalog_id = s_catalog_id;
            }

            public void setIs_del(String is_del) {
                this.is_del = is_del;
            }

            public void setTid(String tid) {
                this.tid = tid;
            }

            /**
             * Declared after its setter; Java resolves fields across the whole class body, so
             * setTid above still writes this field.
             */
            public String tid;

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public void setDtime(String dtime) {
                this.dtime = dtime;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setUtime(String utime) {
                this.utime = utime;
            }

            public void setHits(String hits) {
                this.hits = hits;
            }

            public void setCorrectid(String correctid) {
                this.correctid = correctid;
            }

            public void setComment_num(String comment_num) {
                this.comment_num = comment_num;
            }

            public void setImg(String img) {
                this.img = img;
            }

            /**
             * Stores the int as given; negative values are not rejected.
             */
            public void setPicnum(int picnum) {
                this.picnum = picnum;
            }

            public void setSname(String sname) {
                this.sname = sname;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setUkind(int ukind) {
                this.ukind = ukind;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public void setUkind_verify(String ukind_verify) {
                this.ukind_verify = ukind_verify;
            }

            public void setFeatureflag(String featureflag) {
                this.featureflag = featureflag;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setProfession(String profession) {
                this.profession = profession;
            }

            public void setGradeid(String gradeid) {
                this.gradeid = gradeid;
            }

            public void setRemain_coin(String remain_coin) {
                this.remain_coin = remain_coin;
            }

            public void setShare(ShareEntity share) {
                this.share = share;
            }

            public void setComment(CommentEntity comment) {
                this.comment = comment;
            }

            public void setPraise(PraiseEntity praise) {
                this.praise = praise;
            }

            public void setFollow_type(int follow_type) {
                this.follow_type = follow_type;
            }

            public void setIstag(int istag) {
                this.istag = istag;
            }

            /**
             * Accepts only an ArrayList, so a plain List must be copied into one before it can be
             * passed.
             */
            public void setTags(ArrayList<String> tags) {
                this.tags = tags;
            }

            /**
             * The getters below return fields directly with no copy or fallback, so each returns
             * null, 0 or false until a setter or direct assignment runs.
             */
            public String getResource_id() {
                return resource_id;
            }

            public String getF_catalog() {
                return f_catalog;
            }

            public String getType() {
                return type;
            }

            public String getS_catalog_id() {
                return s_catalog_id;
            }

            public String getIs_del() {
                return is_del;
            }

            public String getF_catalog_id() {
                return f_catalog_id;
            }

            public String getTid() {
                return tid;
            }

            public String getCtime() {
                return ctime;
            }

            public String getDtime() {
                return dtime;
            }

            public String getFlag() {
                return flag;
            }

            public String getTitle() {
                return title;
            }

            public String getUid() {
                return uid;
            }

            public String getContent() {
                return content;
            }

            public String getUtime() {
                return utime;
            }

            public String getHits() {
                return hits;
            }

            public String getCorrectid() {
                return correctid;
            }

            public String getComment_num() {
                return comment_num;
            }

            public String getImg() {
                return img;
            }

            public String getS_catalog() {
                return s_catalog;
            }

            /**
             * Returns the memberless CorrectEntity or null.
             */
            public CorrectEntity getCorrect() {
                return correct;
            }

            public int getPicnum() {
                return picnum;
            }

            public String getSname() {
                return sname;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getUkind() {
                return ukind;
            }

            public String getIntro() {
                return intro;
            }

            public String getUkind_verify() {
                return ukind_verify;
            }

            public String getFeatureflag() {
                return featureflag;
            }

            public String getGender() {
                return gender;
            }

            public String getProvince() {
                return province;
            }

            public String getProfession() {
                return profession;
            }

            public String getGradeid() {
                return gradeid;
            }

            public String getRemain_coin() {
                return remain_coin;
            }

            public ShareEntity getShare() {
                return share;
            }

            public CommentEntity getComment() {
                return comment;
            }

            public PraiseEntity getPraise() {
                return praise;
            }

            public int getFollow_type() {
                return follow_type;
            }

            public int getIstag() {
                return istag;
            }

            /**
             * Returns the stored list itself, not a copy.
             */
            public ArrayList<String> getTags() {
                return tags;
            }

            /**
             * Holds an int num, a user_list and a boolean flag, each with a getter and setter.
             */
            public static class PraiseEntity {

                public int num;
                /**
                 * Declared as List<?>, so elements read as Object and only null can be added
                 * through this reference.
                 */
                public List<?> user_list;
                public boolean flag;

                public void setNum(int num) {
                    this.num = num;
                }

                /**
                 * Because of the wildcard, this setter accepts a list of any element type.
                 */
                public void setUser_list(List<?> user_list) {
                    this.user_list = user_list;
                }

                public void setFlag(boolean flag) {
                    this.flag = flag;
                }

                public int getNum() {
                    return num;
                }

                public List<?> getUser_list() {
                    return user_list;
                }

                /**
                 * The boolean getter uses the isFlag form rather than getFlag.
                 */
                public boolean isFlag() {
                    return flag;
                }
            }

            /**
             * Carries only an int num.
             */
            public static class CommentEntity {

                public int num;

                public void setNum(int num) {
                    this.num = num;
                }

                public int getNum() {
                    return num;
                }
            }

            /**
             * Pairs an int num with a url String.
             */
            public static class ShareEntity {

                public int num;
                public String url;

                public void setNum(int num) {
                    this.num = num;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public int getNum() {
                    return num;
                }

                public String getUrl() {
                    return url;
                }
            }

            /**
             * Declares no fields or methods, so its instances carry no values.
             */
            public static class   CorrectEntity {
            }

            /**
             * Holds four nested objects in fields s, l, n and t, each of a different class with
             * the same url, w and h fields.
             */
            public static class ImgsEntity {

                public SEntity s;
                public LEntity l;
                public NEntity n;
                public TEntity t;

                /**
                 * Each setter stores its object as given; the four classes are distinct, so an
                 * SEntity cannot be passed to setL.
                 */
                public void setS(SEntity s) {
                    this.s = s;
                }

                public void setL(LEntity l) {
                    this.l = l;
                }

                public void setN(NEntity n) {
                    this.n = n;
                }

                public void setT(TEntity t) {
                    this.t = t;
                }

                public SEntity getS() {
                    return s;
                }

                public LEntity getL() {
                    return l;
                }

                public NEntity getN() {
                    return n;
                }

                public TEntity getT() {
                    return t;
                }

                /**
                 * The four nested classes repeat one layout: a url String and two int fields, w
                 * and h, which read null or 0 until set.
                 */
                public static class SEntity {

                    public String url;
                    public int w;
                    public int h;

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public void setW(int w) {
                        this.w = w;
                    }

                    public void setH(int h) {
                        this.h = h;
                    }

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

                /**
                 * Same layout as SEntity but a separate class, so values must be copied field by
                 * field between them.
                 */
                public static class LEntity {

                    public String url;
                    public int w;
                    public int h;

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public void setW(int w) {
                        this.w = w;
                    }

                    public void setH(int h) {
                        this.h = h;
                    }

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

                /**
                 * Another separate class with the SEntity layout.
                 */
                public static class NEntity {

                    public String url;
                    public int w;
                    public int h;

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public void setW(int w) {
                        this.w = w;
                    }

                    public void setH(int h) {
                        this.h = h;
                    }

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

                /**
                 * Declares the h accessors before the w ones, which changes nothing about how they
                 * behave.
                 */
                public static class TEntity {
                    public String url;
                    public int w;
                    public int h;

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public void setH(int h) {
                        this.h = h;
                    }

                    public void setW(int w) {
                        this.w = w;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public int getH() {
                        return h;
                    }

                    public int getW() {
                        return w;
                    }
                }
            }
        }
    }
}
