package com.app.meiyuan.stub.routes;

import com.app.meiyuan.stub.BackendServer;

/** Part 5's endpoints. */
public class P5Routes {
    public static void register(BackendServer s) {
    }
}
