package randomsource;

import java.util.Random;

/**
 * A RandomSource whose bits come from a java.util.Random that the subclass supplies.
 */
public abstract class RandomBase extends RandomSource {

    public abstract Random getRandom();

    @Override
    public int nextBits() {
        return getRandom().nextInt();
    }
}
