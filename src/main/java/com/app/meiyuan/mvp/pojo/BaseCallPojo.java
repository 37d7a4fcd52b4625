/*
 * Generic reply envelope: errno, a message and a typed data payload.
 */
package com.app.meiyuan.mvp.pojo;

public class BaseCallPojo<T> {

	public int errno;
	public String msg;
	public T data;


}
