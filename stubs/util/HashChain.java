/*
 * Stand-in for the beacon SDK's hash code builder (the SDK is not served): folds values into one
 * hash code in the order they are added.
 */
package util;

import java.util.List;
import java.util.Objects;

public final class HashChain {

    private int hash = 17;

    private HashChain() {
    }

    public static HashChain begin() {
        return new HashChain();
    }

    public HashChain addObject(Object value) {
        hash = 31 * hash + Objects.hashCode(value);
        return this;
    }

    public HashChain addInt(int value) {
        hash = 31 * hash + value;
        return this;
    }

    public HashChain addList(List<?> value) {
        hash = 31 * hash + Objects.hashCode(value);
        return this;
    }

    public int hash() {
        return hash;
    }
}
