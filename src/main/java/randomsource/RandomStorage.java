package randomsource;

import java.util.Random;

/**
 * Keeps one java.util.Random per thread, created on the thread's first use.
 */
final class RandomStorage extends ThreadLocal<Random> {

    @Override
    protected Random initialValue() {
        return new Random();
    }
}
