/*
 * Describes one audio resource: its duration as an int and its URL.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;

public class CommentResourceObject implements Serializable {

    public int duration;
    public String url;
}
