/*
 * Stand-in for the beacon SDK's equals builder (the SDK is not served): compares pairs of values
 * one after another and tells whether all of them were equal.
 */
package util;

import java.util.List;
import java.util.Objects;

public final class EqualityChain {

    private boolean equal = true;

    private EqualityChain() {
    }

    public static EqualityChain begin() {
        return new EqualityChain();
    }

    public EqualityChain compareObject(Object left, Object right) {
        equal = equal && Objects.equals(left, right);
        return this;
    }

    public EqualityChain compareInt(int left, int right) {
        equal = equal && left == right;
        return this;
    }

    public EqualityChain compareList(List<?> left, List<?> right) {
        equal = equal && Objects.equals(left, right);
        return this;
    }

    public boolean isEqual() {
        return equal;
    }
}
