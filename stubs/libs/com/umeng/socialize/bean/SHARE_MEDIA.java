package com.umeng.socialize.bean;

/** Stand-in for the Umeng share SDK (not served): the platforms the app names. */
public enum SHARE_MEDIA {
    QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE
}
