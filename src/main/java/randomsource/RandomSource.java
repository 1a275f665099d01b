/*
 * Abstract integer source with a shared default: getDefault returns one ThreadLocalRandomProvider
 * created at class load, and DEFAULT forwards each nextBits call to it.
 */
package randomsource;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class RandomSource {

    /**
     * Created before defaultSource is assigned, which is harmless because it reads getDefault only
     * when nextBits runs.
     */
    public static final DefaultRandomSource DEFAULT = new DefaultRandomSource(null);
    private static final RandomSource defaultSource;

    static {
        defaultSource = new ThreadLocalRandomProvider();
    }

    public static final RandomSource getDefault() {
        return defaultSource;
    }

    public abstract int nextBits();

    public static final class DefaultRandomSource extends RandomSource implements Serializable {

        // delegates to the platform's default source
        @Override
        public int nextBits() {
            return getDefault().nextBits();
        }
        private DefaultRandomSource() {
        }

        public DefaultRandomSource(DefaultConstructorMarker marker) {
            this();
        }
    }

}
