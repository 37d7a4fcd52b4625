/*
 * Supplies the two gender choices: getinstence returns a new list on each call, with id 0 for male
 * and 1 for female.
 */
package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SexObject extends BaseObject {

	/**
	 * This field is static, and getinstence neither reads it nor fills it.
	 */
	public static ArrayList<Data> data;

	

	public static ArrayList<Data> getinstence() {
		ArrayList<Data> datas = new ArrayList<SexObject.Data>();
		Data data = new Data();
		data.gender = "0";
		data.gender_name = "男";
		datas.add(data);
		
		data = new Data();
		data.gender = "1";
		data.gender_name = "女";
		datas.add(data);
		
		return datas;
	}



	public static class Data implements Serializable {
		public String gender;
		public String gender_name;
		/**
		 * The flag stays unchecked (false) until a caller sets it.
		 */
		public boolean isChecked;
	}
}
