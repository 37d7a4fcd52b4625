package com.app.meiyuan.stub.routes;

import com.app.meiyuan.stub.BackendServer;

/** Part 4's endpoints. */
public class P4Routes {
    public static void register(BackendServer s) {
    }
}
