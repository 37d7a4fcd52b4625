/*
 * Wraps a list of group records, reusing GroupInfoObject's Data type.
 */
package com.app.meiyuan.bean;

import java.util.ArrayList;

public class GroupListObject extends BaseObject{
	
	public ArrayList<GroupInfoObject.Data> data;

}
