/*
 * One selectable grade tag: an int key and its text.
 */
package com.app.meiyuan.mvp.pojo;

public class EvaluateTagData {

    /**
     * tag_key : 1
     * tag_name : 红门系（91/92/93/94/95/96/97...)
     */

    public int tag_key;
    public String tag_name;


}
