/*
 * Wraps a list of UserInfoObject.UserInfoContent entries under data.content; both levels may be
 * null.
 */
package com.app.meiyuan.bean;

import java.util.ArrayList;

public class UserListObject extends BaseObject {
  public Data data;

  public static class Data {
    public ArrayList<UserInfoObject.UserInfoContent> content;
  }
}
