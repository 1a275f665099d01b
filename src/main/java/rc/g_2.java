package rc;

import kc.l_2;

/**
 * Adds get(T) and n() on top of h_2 and l_2.
 */
public interface g_2<T, V> extends h_2<V>, l_2<T, V> {

    public V get(T t);

    public a_2<T, V> n();

    public interface a_2<T, V> extends d_2, l_2<T, V> {

    }
}
