/*
 * Wraps user search results directly as a list of UserInfoContent entries, with no nested data
 * block.
 */
package com.app.meiyuan.bean;

import java.util.ArrayList;

public class SearchUserObject extends BaseObject {
	
	public ArrayList<UserInfoObject.UserInfoContent> data;
	
}
