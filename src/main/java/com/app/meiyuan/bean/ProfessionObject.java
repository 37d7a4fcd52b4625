/*
 * Supplies a fixed list of profession or school-stage choices. getinstence builds a fresh list of
 * eight Data entries on each call, in display order from primary school to other. The ids do not
 * follow that order.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ProfessionObject extends BaseObject {

	 /**
	  * This field is static and shared, and getinstence neither reads it nor fills it.
	  */
	 public static ArrayList<Data> data;
	
	

	public static ArrayList<Data> getinstence() {
		ArrayList<Data> datas = new ArrayList<ProfessionObject.Data>();
		
		// The one Data reference is reassigned before each add, so every list element is a
		// separate object; for example, the third entry has id 2 and the fifth has id 0.
		Data data = new Data();
		data.professionid = "7";
		data.professionname = "小学";
		datas.add(data);
		
		data = new Data();
		data.professionid = "3";
		data.professionname = "初中";
		datas.add(data);
		
		data = new Data();
		data.professionid = "2";
		data.professionname = "高一";
		datas.add(data);
		
		data = new Data();
		data.professionid = "1";
		data.professionname = "高二";
		datas.add(data);
		
		data = new Data();
		data.professionid = "0";
		data.professionname = "高三";
		datas.add(data);
		
		data = new Data();
		data.professionid = "4";
		data.professionname = "大学";
		datas.add(data);
		
		data = new Data();
		data.professionid = "5";
		data.professionname = "老师";
		datas.add(data);
		
		data = new Data();
		data.professionid = "6";
		data.professionname = "其他";
		datas.add(data);
		
		return datas;
	}

	public static class Data implements Serializable{
		public String professionid;
		public String professionname;
		/**
		 * getinstence never sets this flag, so every entry starts unchecked.
		 */
		public boolean  isChecked;
	}
}
