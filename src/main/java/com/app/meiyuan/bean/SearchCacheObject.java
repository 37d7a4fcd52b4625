/*
 * Holds recent search keywords in a list that starts empty rather than null.
 */
package com.app.meiyuan.bean;

import java.util.ArrayList;

public class SearchCacheObject {
	public ArrayList<String> keywords = new ArrayList<String>();
}
