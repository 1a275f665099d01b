package rc;

import kotlin.Function;
import kotlin.reflect.KCallable;

/**
 * Combines KCallable and Function and declares no members of its own.
 */
public interface KFunction<R> extends KCallable<R>, Function<R> {

}
