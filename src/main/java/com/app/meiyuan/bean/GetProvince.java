/*
 * Builds a fixed list of province choices. The constructor keeps the caller's list, and getdata
 * appends 35 entries to it, with ids "1" through "35" in a fixed order, then returns that same
 * list. Because the list is shared rather than copied, the caller also sees the additions through
 * its own reference, and each call to getdata appends another full set.
 */
package com.app.meiyuan.bean;

import java.util.ArrayList;

public class GetProvince {

	/**
	 * The same object the caller passed in; this class never replaces it, only appends to it.
	 */
	private ArrayList<ProvinceObject.Data> provinceData;

	/**
	 * A null list is stored as is and only fails with a NullPointerException when getdata calls
	 * add. Pass an empty list if list positions should line up with ids.
	 */
	public GetProvince(ArrayList<ProvinceObject.Data> data) {
		this.provinceData = data;
	}

	/**
	 * Appends, then returns. Nothing checks for existing entries, so calling it twice on one list
	 * yields 70 entries with every id present twice. Starting from an empty list, index i holds id
	 * i+1: index 0 is "1" and index 34 is "35".
	 */
	public ArrayList<ProvinceObject.Data> getdata() {
		// Each entry is a new Data object with a String id and a display name; because ids are
		// text, compare them with equals, not as numbers.
		ProvinceObject.Data data3=new ProvinceObject.Data();
		data3.setProvinceid("1");
		data3.setProvincename("北京");
		provinceData.add(data3);
		ProvinceObject.Data data4=new ProvinceObject.Data();
		data4.setProvinceid("2");
		data4.setProvincename("山东");
		provinceData.add(data4);
		ProvinceObject.Data data5=new ProvinceObject.Data();
		data5.setProvinceid("3");
		data5.setProvincename("广东");
		provinceData.add(data5);
		ProvinceObject.Data data6=new ProvinceObject.Data();
		data6.setProvinceid("4");
		data6.setProvincename("河南");
		provinceData.add(data6);
		ProvinceObject.Data data7=new ProvinceObject.Data();
		data7.setProvinceid("5");
		data7.setProvincename("重庆");
		provinceData.add(data7);

		ProvinceObject.Data data8=new ProvinceObject.Data();
		data8.setProvinceid("6");
		data8.setProvincename("辽宁");
		provinceData.add(data8);
		ProvinceObject.Data data9=new ProvinceObject.Data();
		data9.setProvinceid("7");
		data9.setProvincename("吉林");
		provinceData.add(data9);
		ProvinceObject.Data data10=new ProvinceObject.Data();
		data10.setProvinceid("8");
		data10.setProvincename("黑龙江");
		provinceData.add(data10);
		ProvinceObject.Data data11=new ProvinceObject.Data();
		data11.setProvinceid("9");
		data11.setProvincename("内蒙古");
		provinceData.add(data11);
		ProvinceObject.Data data12=new ProvinceObject.Data();
		data12.setProvinceid("10");
		data12.setProvincename("四川");
		provinceData.add(data12);

		ProvinceObject.Data data13=new ProvinceObject.Data();
		data13.setProvinceid("11");
		data13.setProvincename("湖南");
		provinceData.add(data13);
		ProvinceObject.Data data14=new ProvinceObject.Data();
		data14.setProvinceid("12");
		data14.setProvincename("湖北");
		provinceData.add(data14);
		ProvinceObject.Data data15=new ProvinceObject.Data();
		data15.setProvinceid("13");
		data15.setProvincename("天津");
		provinceData.add(data15);
		ProvinceObject.Data data16=new ProvinceObject.Data();
		data16.setProvinceid("14");
		data16.setProvincename("河北");
		provinceData.add(data16);
		ProvinceObject.Data data170=new ProvinceObject.Data();
		data170.setProvinceid("15");
		data170.setProvincename("山西");
		provinceData.add(data170);

		ProvinceObject.Data data18=new ProvinceObject.Data();
		data18.setProvinceid("16");
		data18.setProvincename("上海");
		provinceData.add(data18);
		ProvinceObject.Data data19=new ProvinceObject.Data();
		data19.setProvinceid("17");
		data19.setProvincename("江苏");
		provinceData.add(data19);
		ProvinceObject.Data data20=new ProvinceObject.Data();
		data20.setProvinceid("18");
		data20.setProvincename("浙江");
		provinceData.add(data20);
		ProvinceObject.Data data21=new ProvinceObject.Data();
		data21.setProvinceid("19");
		data21.setProvincename("安徽");
		provinceData.add(data21);
		ProvinceObject.Data data22=new ProvinceObject.Data();
		data22.setProvinceid("20");
		data22.setProvincename("福建");
		provinceData.add(data22);
		
		ProvinceObject.Data data23=new ProvinceObject.Data();
		data23.setProvinceid("21");
		data23.setProvincename("江西");
		provinceData.add(data23);
		ProvinceObject.Data data24=new ProvinceObject.Data();
		data24.setProvinceid("22");
		data24.setProvincename("广西");
		provinceData.add(data24);
		ProvinceObject.Data data25=new ProvinceObject.Data();
		data25.setProvinceid("23");
		data25.setProvincename("海南");
		provinceData.add(data25);
		ProvinceObject.Data data26=new ProvinceObject.Data();
		data26.setProvinceid("24");
		data26.setProvincename("贵州");
		provinceData.add(data26);
		ProvinceObject.Data data27=new ProvinceObject.Data();
		data27.setProvinceid("25");
		data27.setProvincename("云南");
		provinceData.add(data27);

		ProvinceObject.Data data28=new ProvinceObject.Data();
		data28.setProvinceid("26");
		data28.setProvincename("西藏");
		provinceData.add(data28);
		ProvinceObject.Data data29=new ProvinceObject.Data();
		data29.setProvinceid("27");
		data29.setProvincename("陕西");
		provinceData.add(data29);
		ProvinceObject.Data data30=new ProvinceObject.Data();
		data30.setProvinceid("28");
		data30.setProvincename("甘肃");
		provinceData.add(data30);
		ProvinceObject.Data data31=new ProvinceObject.Data();
		data31.setProvinceid("29");
		data31.setProvincename("青海");
		provinceData.add(data31);
		ProvinceObject.Data data32=new ProvinceObject.Data();
		data32.setProvinceid("30");
		data32.setProvincename("宁夏");
		provinceData.add(data32);

		ProvinceObject.Data data33=new ProvinceObject.Data();
		data33.setProvinceid("31");
		data33.setProvincename("新疆");
		provinceData.add(data33);
		ProvinceObject.Data data34=new ProvinceObject.Data();
		data34.setProvinceid("32");
		data34.setProvincename("香港");
		provinceData.add(data34);
		ProvinceObject.Data data35=new ProvinceObject.Data();
		data35.setProvinceid("33");
		data35.setProvincename("澳门");
		provinceData.add(data35);
		ProvinceObject.Data data36=new ProvinceObject.Data();
		data36.setProvinceid("34");
		data36.setProvincename("台湾");
		provinceData.add(data36);
		// Id "35" covers places outside the listed regions and is always appended last.
		ProvinceObject.Data data37=new ProvinceObject.Data();
		data37.setProvinceid("35");
		data37.setProvincename("其他国家");
		provinceData.add(data37);
		
		// Returns the stored reference, not a copy, so later edits by the caller also change this
		// object's list.
		return provinceData;
	}

}
