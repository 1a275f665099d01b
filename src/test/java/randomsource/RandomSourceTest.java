/*
 * Checks that the default random source is a per-thread provider. Twenty draws must give more than
 * fifteen distinct values, repeated calls on one thread must return the same Random, and another
 * thread must get a different one.
 */
package randomsource;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.junit.Test;

public class RandomSourceTest {

    @Test
    public void defaultGivesRandomBitsFromOneGeneratorPerThread() throws Exception {
        ThreadLocalRandomProvider source = (ThreadLocalRandomProvider) RandomSource.getDefault();
        Set<Integer> bits = new HashSet<>();
        for (int i = 0; i < 20; i++) {
            bits.add(RandomSource.DEFAULT.nextBits());
        }
        Random[] other = new Random[1];
        Thread thread = new Thread(() -> other[0] = source.getRandom());
        thread.start();
        // join() both waits for the thread and makes its write to other[0] visible here.
        thread.join();

        // Allowing up to four repeats among twenty draws keeps a chance collision from failing the
        // test.
        assertTrue(bits.size() > 15);
        assertSame(source.getRandom(), source.getRandom());
        assertNotSame(source.getRandom(), other[0]);
    }
}
