/*
 * A plain holder with public fields; the message carries nothing besides the integer t.
 */
package com.app.meiyuan.push;

/**
 * A push message that arrived while the app runs; object.t is the message type.
 */
public class PushEventObject {
    public PushObject object;

    public static class PushObject {
        public int t;
    }
}
