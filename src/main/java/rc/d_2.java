package rc;

import kotlin.Function;
import kotlin.reflect.KCallable;

/**
 * Combines KCallable and Function and declares no members of its own.
 */
public interface d_2<R> extends KCallable<R>, Function<R> {

}
