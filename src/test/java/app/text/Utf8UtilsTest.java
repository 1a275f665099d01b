/*
 * Checks that text with non-ASCII letters and an empty buffer both count as probably UTF-8, while
 * arbitrary binary bytes and a multi-byte sequence cut short do not.
 */
package app.text;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import okio.Buffer;

import org.junit.Test;

public class Utf8UtilsTest {

    @Test
    public void tellsTextFromBinary() {
        assertTrue(Utf8Utils.isProbablyUtf8(new Buffer().writeUtf8("Hej på dig\n")));
        assertTrue(Utf8Utils.isProbablyUtf8(new Buffer()));
        assertFalse(Utf8Utils.isProbablyUtf8(new Buffer().write(new byte[]{0x1f, (byte) 0x8b, 0x08, 0x00})));
        assertFalse(Utf8Utils.isProbablyUtf8(new Buffer().write(new byte[]{(byte) 0xe2, (byte) 0x82})));
    }
}
