package com.app.meiyuan.account;

public class CorrectlistChooseEvent {
  public String  type;
  public String  style;

/**
 * Both strings are stored unchanged; null or empty is not checked here.
 */
public CorrectlistChooseEvent(String  type,String  style) {
    this.type = type;
    this.style = style;
 }
}
