/*
 * Judges whether data looks like text: it samples at most the first 64 bytes and reads up to 16
 * values, rejecting ISO control characters other than whitespace and treating EOFException as
 * failure.
 */
package app.text;

import java.io.EOFException;

import lc.m_2;

import qc.j_2;

import ud.c_2;

public final class Utf8Utils {
    public static final boolean isProbablyUtf8(c_2 $this$isProbablyUtf8) {
        m_2.f($this$isProbablyUtf8, "$this$isProbablyUtf8");
        try {
            c_2 prefix = new c_2();
            long byteCount = j_2.i($this$isProbablyUtf8.size(), 64L);
            $this$isProbablyUtf8.s(prefix, 0L, byteCount);
            // y() is checked before each read, so the loop can accept the sample before reaching
            // 16 values.
            for (int codePointCount = 0; codePointCount < 16; codePointCount++) {
                if (prefix.y()) {
                    return true;
                }
                int codePoint = prefix.t0();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }
}
