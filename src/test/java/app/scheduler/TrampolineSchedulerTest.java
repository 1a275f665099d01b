/*
 * Checks that a trampoline worker runs work scheduled from inside a running task only after that
 * task returns, on the calling thread, waits out a delay before running delayed work, and drops
 * work disposed before its turn. The log is asserted right after the outer schedule call, so all
 * of this must have run before that call returned.
 */
package app.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.reactivex.Scheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TrampolineSchedulerTest {

    @Test
    public void runsNestedWorkAfterTheCurrentOneDelayedWorkAfterItsDelayAndSkipsDisposedWork() {
        Scheduler.Worker worker = TrampolineScheduler.instance().createWorker();
        List<String> log = new ArrayList<>();
        Thread caller = Thread.currentThread();
        long start = System.nanoTime();
        long[] delayedAt = new long[1];

        worker.schedule(() -> {
            log.add("outer");
            worker.schedule(() -> log.add("nested on " + (Thread.currentThread() == caller)));
            worker.schedule(() -> {
                delayedAt[0] = System.nanoTime();
                log.add("delayed");
            }, 30, TimeUnit.MILLISECONDS);
            // Disposed as soon as it is scheduled, so "disposed" must never reach the log.
            worker.schedule(() -> log.add("disposed")).dispose();
            log.add("outer done");
        });

        assertEquals(Arrays.asList("outer", "outer done", "nested on true", "delayed"), log);
        assertTrue(delayedAt[0] - start >= TimeUnit.MILLISECONDS.toNanos(30));
    }
}
