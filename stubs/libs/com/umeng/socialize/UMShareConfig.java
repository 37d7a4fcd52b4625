package com.umeng.socialize;

/** Stand-in for the Umeng share SDK (not served): sign-in settings, not used as nothing signs in. */
public class UMShareConfig {

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        return this;
    }

    public UMShareConfig setSinaAuthType(int type) {
        return this;
    }
}
