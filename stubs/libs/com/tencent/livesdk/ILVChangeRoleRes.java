package com.tencent.livesdk;

/** Stand-in for the iLive SDK (not served; live video): the answer to a role change. */
public class ILVChangeRoleRes {
}
