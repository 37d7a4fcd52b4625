/*
 * Tracks one photo upload: result takes one of the status constants and starts at NONE, and rid
 * starts as null.
 */
package com.app.meiyuan.bean;

public class PhotoUploadResult {
	public static final int PHOTO_STATUS_NONE = 0;
	public static final int PHOTO_STATUS_UPLOADING = 1;
	public static final int PHOTO_STATUS_UPLOADED = 2;
	public static final int PHOTO_STATUS_FAILED = 3;
	
	public int result = PHOTO_STATUS_NONE;
	public String rid = null;	
}
