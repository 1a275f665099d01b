package rc;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

/**
 * Adds get(T) and n() on top of KProperty and Function1.
 */
public interface g_2<T, V> extends KProperty<V>, Function1<T, V> {

    public V get(T t);

    public a_2<T, V> n();

    public interface a_2<T, V> extends d_2<V>, Function1<T, V> {

    }
}
