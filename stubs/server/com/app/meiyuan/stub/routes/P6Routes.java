package com.app.meiyuan.stub.routes;

import com.app.meiyuan.stub.BackendServer;

/** Part 6's endpoints. */
public class P6Routes {
    public static void register(BackendServer s) {
    }
}
