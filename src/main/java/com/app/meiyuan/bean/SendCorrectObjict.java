/*
 * Wraps the reply to sending work for correction, which carries only the new correctid.
 */
package com.app.meiyuan.bean;

public class SendCorrectObjict extends BaseObject {
	private static final long serialVersionUID = 1L;
	
	public Data data;
	
	public static class Data{
		public String correctid;
	}
}
