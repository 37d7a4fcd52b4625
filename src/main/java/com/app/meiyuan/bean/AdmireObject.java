/*
 * Response to a like action: errno plus a message string for display.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;

public class AdmireObject extends BaseObject implements Serializable {

    public AdmireData data;

    public static class AdmireData {
        public String message;   //点赞之后的返回信息
    }
}
