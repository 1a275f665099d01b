package rc;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

/**
 * Adds get(T) and n() on top of KProperty and Function1.
 */
public interface KProperty1<T, V> extends KProperty<V>, Function1<T, V> {

    public V get(T t);

    public Getter<T, V> n();

    public interface Getter<T, V> extends KFunction<V>, Function1<T, V> {

    }
}
