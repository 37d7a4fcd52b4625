/*
 * Lazy singleton: the nested holder class builds the one instance on first getInstance.
 */
package com.app.meiyuan.util;

public class Global {

    private static class Holder {
        public static final Global inst = new Global();
    }

    public static Global getInstance() {
        return Holder.inst;
    }

    private Global() {
    }


}
