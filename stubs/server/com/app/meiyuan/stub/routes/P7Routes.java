package com.app.meiyuan.stub.routes;

import com.app.meiyuan.stub.BackendServer;

/** Part 7's endpoints. */
public class P7Routes {
    public static void register(BackendServer s) {
    }
}
