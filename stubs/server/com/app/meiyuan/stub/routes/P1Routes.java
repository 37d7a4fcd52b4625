package com.app.meiyuan.stub.routes;

import com.app.meiyuan.stub.BackendServer;

/** Part 1's endpoints. */
public class P1Routes {
    public static void register(BackendServer s) {
    }
}
