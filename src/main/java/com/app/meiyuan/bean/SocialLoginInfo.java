/*
 * Holds profile data returned by a social sign-in, with every field as a String.
 */
package com.app.meiyuan.bean;

public class SocialLoginInfo extends BaseObject {

	public String id;

	public String access_token;

	public String description;

	public String screen_name;
	public String profile_image_url;

	public String location;

	public String oauth_type;
	public String unionid;

	/**
	 * Builds a one-line string in which the id is labeled uid, unionid is left out, the access
	 * token appears as is, and unset fields print as null.
	 */
	@Override
	public String toString() {
		return "uid:" + id + ",access_token:" + access_token + ",location:" + location + ",screen_name:" + screen_name + ",description:" + description + ",profile_image_url:" + profile_image_url + ",oauth_type:" + oauth_type;
	}

}
