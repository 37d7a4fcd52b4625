/*
 * Pins the outputs of SHA1Util and MD5Util: the sign is MD5Util over the 40-character SHA-1 hex of
 * the query, whose keys a, b, token run in sorted order with the space left unencoded.
 */
package com.app.meiyuan.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Requests are signed with MD5 over the SHA-1 hex of the sorted query; passwords are sent as MD5.
 */
public class SignTest {

    @Test
    public void signIsMd5OfSha1Hex() {
        String sha1 = SHA1Util.encode("a=x y&b=2&token=tk");
        assertEquals("7ffaa4b131ea4eb614524c4e89158361b387cc56", sha1);
        assertEquals("8b10c1a7fb7bc5d2f01d57da04f56d3d", MD5Util.encode(sha1));
    }

    @Test
    public void passwordMd5() {
        assertEquals("25d55ad283aa400af464c76d713c07ad", MD5Util.encode("12345678"));
    }
}
