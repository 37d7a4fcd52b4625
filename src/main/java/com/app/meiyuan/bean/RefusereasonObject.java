/*
 * Lists refusal reasons, each with an id, a description and an ischecked selection flag that
 * starts false.
 */
package com.app.meiyuan.bean;

import java.util.ArrayList;

public class RefusereasonObject extends BaseObject {
   public ArrayList<Data> data;
   
   public static class Data{
	   public boolean ischecked = false;
	   public String reasonid;
	   public String reasondesc;
   }
}
