/*
 * Pins down Utils.truncate, which adds an ellipsis only past the given length, and
 * Utils.isNumeric, which accepts a signed decimal but rejects letters and empty text.
 */
package com.ralvivik.ssimsayushman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UtilsTest {
    @Test
    public void truncateCutsPastLengthOnly() {
        assertEquals("abc...", Utils.truncate("abcdef", 3));
        assertEquals("abc", Utils.truncate("abc", 3));
    }

    @Test
    public void isNumericAcceptsNumbersOnly() {
        assertTrue(Utils.isNumeric("-42.5"));
        assertFalse(Utils.isNumeric("42a"));
        assertFalse(Utils.isNumeric(""));
    }
}
