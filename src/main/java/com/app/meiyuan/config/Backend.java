/*
 * Points API traffic at another server. Each helper takes the value a caller would use and returns
 * the overriding server's part of it when the meiyuan.backend property is set. Otherwise it
 * returns the caller's value unchanged.
 */
package com.app.meiyuan.config;

import java.net.URI;

/**
 * 后台地址设置: when the system property meiyuan.backend (scheme://host:port, e.g.
 * http://127.0.0.1:8080) is set, every API request goes to that server; unset, each caller's own
 * scheme and host stay.
 */
public class Backend {
    public static final String PROPERTY = "meiyuan.backend";

    /**
     * The property is read again on every call, so setting or clearing it takes effect on the next
     * request. An empty value counts as unset.
     */
    private static URI override() {
        String value = System.getProperty(PROPERTY);
        return value == null || value.isEmpty() ? null : URI.create(value);
    }

    public static String scheme(String scheme) {
        URI o = override();
        return o == null ? scheme : o.getScheme();
    }

    /** host[:port], as Uri.Builder.encodedAuthority takes it */
    public static String authority(String authority) {
        URI o = override();
        return o == null ? authority : o.getRawAuthority();
    }

    public static String host(String host) {
        URI o = override();
        return o == null ? host : o.getHost();
    }

    public static int port(int port) {
        URI o = override();
        return o == null ? port : o.getPort() != -1 ? o.getPort() : "https".equals(o.getScheme()) ? 443 : 80;
    }

    /** a full url with its scheme and authority replaced */
    public static String url(String url) {
        URI o = override();
        return o == null ? url : o.getScheme() + "://" + o.getRawAuthority() + url.substring(url.indexOf('/', url.indexOf("//") + 2));
    }
}
