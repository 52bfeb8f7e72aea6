package com.midevio.stat.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeHelper2Test {

    /**
     * Each byte must give two lowercase hex digits; printed unpadded, 0x01 would become 1 and
     * shorten the string.
     */
    @Test
    public void md5HexPadsBytesBelowSixteen() {
        // The digest of "abc" holds the byte 0x01.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", NativeHelper2.md5Hex("abc".getBytes()));
    }
}
