/*
 * Describes one photo by file name, path, description and an isManPhoto flag that starts false.
 */
package com.app.meiyuan.bean;

public class CorrectPhotoObject
{
    /**
     * The three strings start empty rather than null, so string methods on them do not throw until
     * one is set to null.
     */
    public String fileName = "";
    public String filePath = "";
    public boolean isManPhoto;
    public String desc = "";
}
