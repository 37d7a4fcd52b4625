package com.app.meiyuan.stub.routes;

import com.app.meiyuan.stub.BackendServer;

/** Part 3's endpoints. */
public class P3Routes {
    public static void register(BackendServer s) {
    }
}
