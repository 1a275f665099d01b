/*
 * Judges whether data looks like text: it samples at most the first 64 bytes and reads up to 16
 * values, rejecting ISO control characters other than whitespace and treating EOFException as
 * failure.
 */
package app.text;

import java.io.EOFException;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.RangesKt;

import okio.Buffer;

public final class Utf8Utils {
    public static final boolean isProbablyUtf8(Buffer $this$isProbablyUtf8) {
        Intrinsics.checkNotNullParameter($this$isProbablyUtf8, "$this$isProbablyUtf8");
        try {
            Buffer prefix = new Buffer();
            long byteCount = RangesKt.coerceAtMost($this$isProbablyUtf8.size(), 64L);
            $this$isProbablyUtf8.copyTo(prefix, 0L, byteCount);
            // exhausted() is checked before each read, so the loop can accept the sample before reaching
            // 16 values.
            for (int codePointCount = 0; codePointCount < 16; codePointCount++) {
                if (prefix.exhausted()) {
                    return true;
                }
                int codePoint = prefix.readUtf8CodePoint();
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
