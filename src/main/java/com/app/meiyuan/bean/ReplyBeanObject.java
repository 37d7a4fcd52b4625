package com.app.meiyuan.bean;

import java.io.Serializable;

/**
 * Describes one comment reply and is Serializable as a whole. It carries the author and replied-to
 * names, the text, counts, optional resource and voice attachments, and an isLoacl flag.
 */
public class ReplyBeanObject implements Serializable {
    public String cid;
    public String reply_sname;
    public String subjecttype;
    public String sname;
    public String content;
    public String supportcount;
    public String subjectid;
    public String uid;

    public String ctype;
    public String avatar;
    public String is_del;
    public int ukind;
    public int ukind_verify;
    public int has_answer;
    /**
     * 是否是支持显示+1
     */
    public boolean isLoacl;

    public CommentResourceObject resource;

    public CommentResourceObject voice;
    /**
     * reply_uid and reply_cid are ints while uid and cid are Strings, so matching a reply to its
     * parent needs a conversion.
     */
    public int reply_uid;
    public int reply_cid;

    public String ctime;
    public String zdtime;
}
