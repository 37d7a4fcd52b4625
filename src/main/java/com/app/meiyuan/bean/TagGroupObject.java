package com.app.meiyuan.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 标签分组数据对象bean
 *
 *
 */

public class TagGroupObject extends BaseObject implements Serializable {

	/**
	 * 标签组名称
	 */
	public String name;
	/**
	 *标签组下面的话题标签
	 */
	public ArrayList<String> tag;

}
