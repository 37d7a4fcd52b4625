package com.app.meiyuan.stub.routes;

import com.app.meiyuan.stub.BackendServer;

/** Part 2's endpoints. */
public class P2Routes {
    public static void register(BackendServer s) {
    }
}
