/*
 * Wraps a single CorrectObject in the data field of a BaseObject subclass.
 */
package com.app.meiyuan.bean;

public class CorrectDetailObject extends BaseObject
{
    public CorrectObject data;
}
