/*
 * Common parent for response beans, holding errno, which stays -1 until a response sets it.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;

public class BaseObject implements Serializable {

    public int errno = -1;
}
