package com.app.meiyuan.stub.routes;

import com.app.meiyuan.stub.BackendServer;

/** Part 8's endpoints. */
public class P8Routes {
    public static void register(BackendServer s) {
    }
}
