/*
 * Runs RxJava work on the thread that schedules it instead of on a pool. Direct scheduling runs
 * the task at once, first sleeping the caller when a delay is given. A worker keeps a priority
 * queue: the call that finds the work counter at zero drains the queue on its own thread, while
 * calls made during that drain, such as a task scheduling another, only enqueue and get back a
 * Disposable that removes their task. Delayed tasks are wrapped in SleepingRunnable, which blocks
 * the draining thread until their time.
 */
package app.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Executes work on the current thread immediately, queues work to be run
 * after the current work.
 */
public final class TrampolineScheduler extends Scheduler {

    /**
     * The only shared instance; all callers of instance() get this same scheduler.
     */
    private static final TrampolineScheduler   INSTANCE = new TrampolineScheduler();

    /**
     * Package-private, so outside code goes through instance().
     */
    TrampolineScheduler() {
    }

    public static TrampolineScheduler instance() {
        return INSTANCE;
    }

    @Override
    public Scheduler.Worker createWorker() {
        // Each worker has its own queue and counters; nothing is shared between workers.
        return new TrampolineWorker();
    }

    @Override
    public Disposable scheduleDirect(Runnable run) {
        RxJavaPlugins.onSchedule(run).run();
        return EmptyDisposable.INSTANCE;
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        try {
            // Blocks the calling thread for the whole delay. On interrupt the flag is restored,
            // the error goes to RxJavaPlugins.onError and the task does not run.
            unit.sleep(delay);
            RxJavaPlugins.onSchedule(run).run();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            RxJavaPlugins.onError(ex);
        }
        // The task has already run or been skipped by now, so there is nothing left to cancel.
        return EmptyDisposable.INSTANCE;
    }

    static final class TrampolineWorker extends Scheduler.Worker {

        /**
         * Ordered by execTime, with ties broken by counter, so tasks with the same time run in the order
         * they were added.
         */
        final PriorityBlockingQueue<TimedRunnable> queue  = new PriorityBlockingQueue<TimedRunnable>();
        /**
         * Counts enqueue calls the drain loop has not yet accounted for; only the caller that
         * moves it up from 0 drains.
         */
        private final AtomicInteger                wip    = new AtomicInteger();

        volatile boolean                           disposed;

        final AtomicInteger                        counter = new AtomicInteger();

        @Override
        public void dispose() {
            // Only sets the flag: the drain loop clears the queue at its next pass, and later
            // enqueue calls return without queueing.
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public Disposable schedule(Runnable action) {
            return enqueue(action, now(TimeUnit.MILLISECONDS));
        }

        @Override
        public Disposable schedule(Runnable action, long delayTime, TimeUnit unit) {
            long execTime = now(TimeUnit.MILLISECONDS) + unit.toMillis(delayTime);

            // The wrapper sleeps until execTime once the drain reaches it, so a delayed task holds
            // up every task behind it.
            Runnable enqueueAction = new SleepingRunnable(action, this, execTime);

            return enqueue(enqueueAction, execTime);
        }

        Disposable enqueue(Runnable action, long execTime) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            TimedRunnable timedAction = new TimedRunnable(action, execTime, counter.incrementAndGet());
            queue.add(timedAction);

            // Example: A is scheduled on an idle worker, wip goes from 0 to 1 and this call
            // drains. While A runs it schedules B, wip becomes 2 and that nested call returns a
            // removal Disposable. The loop then runs B, finds the queue empty, subtracts 1 to
            // leave 1, loops again, subtracts 1 to reach 0 and returns.
            if (wip.getAndIncrement() == 0) {
                int missed = 1;
                for (;;) {

                    if (disposed) {
                        queue.clear();
                        return EmptyDisposable.INSTANCE;
                    }

                    TimedRunnable polled = queue.poll();
                    if (polled == null) {
                        missed = wip.addAndGet(-missed);
                        if (missed != 0) {
                            continue;
                        }
                        return EmptyDisposable.INSTANCE;
                    }

                    // Tasks cancelled through RemoveFromQueueTask are skipped here.
                    if (!polled.disposed) {
                        polled.run.run();
                    }
                }
            } else {
                return Disposables.fromRunnable(new RemoveFromQueueTask(timedAction));
            }
        }

        final class RemoveFromQueueTask implements Runnable {
            final TimedRunnable timedRunnable;

            RemoveFromQueueTask(TimedRunnable task) {
                this.timedRunnable = task;
            }

            @Override
            public void run() {
                // The flag is set as well as removing the entry, so a cancelled task is skipped
                // even if the drain has already taken it off the queue.
                timedRunnable.disposed = true;
                queue.remove(timedRunnable);
            }
        }
    }

    static final class TimedRunnable implements Comparable<TimedRunnable> {
        final Runnable run;

        final long     execTime;

        final int      count;

        volatile boolean disposed;

        TimedRunnable(Runnable task, Long execTime, int sequence) {
            this.run = task;
            this.execTime = execTime;
            this.count = sequence;
        }

        @Override
        public int compareTo(TimedRunnable that) {
            int result = ObjectHelper.compare(execTime, that.execTime);
            if (result == 0) {
                return ObjectHelper.compare(count, that.count);
            }
            return result;
        }
    }

    static final class SleepingRunnable implements Runnable {
        private final Runnable       run;
        private final TrampolineWorker worker;
        private final long           execTime;

        SleepingRunnable(Runnable task, TrampolineWorker worker, long execTime) {
            this.run = task;
            this.worker = worker;
            this.execTime = execTime;
        }

        @Override
        public void run() {
            // Checked before and after sleeping, so disposing the worker during the sleep keeps
            // the task from running.
            if (!worker.disposed) {
                long timeNow = worker.now(TimeUnit.MILLISECONDS);
                if (execTime > timeNow) {
                    try {
                        Thread.sleep(execTime - timeNow);
                    } catch (InterruptedException ex) {
                        Thread.currentThread().interrupt();
                        // Same interrupt handling as scheduleDirect: flag restored, error
                        // reported, task dropped.
                        RxJavaPlugins.onError(ex);
                        return;
                    }
                }

                if (!worker.disposed) {
                    run.run();
                }
            }
        }
    }
}
