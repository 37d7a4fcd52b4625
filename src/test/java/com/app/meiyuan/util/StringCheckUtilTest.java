/*
 * Checks StringCheckUtil's weighted length, where null counts 0, each ASCII char 1 and each CJK
 * char 2, so "ab中文" is 2 + 4 = 6.
 */
package com.app.meiyuan.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The length rules the input screens check (passwords 8..16, 120 汉字 as 240, search 80).
 */
public class StringCheckUtilTest {

    @Test
    public void cjkCountsTwiceAsciiOnce() {
        assertEquals(0, StringCheckUtil.getLength(null));
        assertEquals(8, StringCheckUtil.getLength("abc12345"));
        assertEquals(6, StringCheckUtil.getLength("ab中文"));
    }

    @Test
    public void limitIsInclusive() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 120; i++) {
            sb.append("画");
        }
        // 120 CJK chars weigh exactly 240 and pass the inclusive limit; one more ASCII char makes
        // 241 and fails.
        assertTrue(StringCheckUtil.validateStrByLength(sb.toString(), 240));
        assertFalse(StringCheckUtil.validateStrByLength(sb.append("a").toString(), 240));
    }
}
