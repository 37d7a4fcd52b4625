/*
 * Pairs an image url with an rid string; both stay null until assigned.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;

public class ImageItems implements Serializable {

    public String url;
    public String rid;

}
