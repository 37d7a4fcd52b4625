package com.app.meiyuan.stub;

/** Thrown by a route: the answer becomes {"errno": errno, "msg": msg}. */
public class Fail extends RuntimeException {
    public final int errno;

    public Fail(int errno, String msg) {
        super(msg);
        this.errno = errno;
    }
}
