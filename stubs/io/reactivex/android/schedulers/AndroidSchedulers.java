// Stand-in for RxAndroid's io.reactivex.android.schedulers.AndroidSchedulers (RxAndroid 2 is served only as an AAR):
// mainThread() is an RxJava 2 Scheduler whose work is posted to the main Looper through a Handler.
package io.reactivex.android.schedulers;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;
import java.util.concurrent.TimeUnit;

public final class AndroidSchedulers {
  private static final Scheduler MAIN_THREAD = new HandlerScheduler(new Handler(Looper.getMainLooper()));

  private AndroidSchedulers() {
  }

  /**
   * The scheduler is returned without passing through RxAndroidPlugins, unlike RxAndroid's
   * mainThread(), so a main-thread scheduler handler set there for tests is never applied.
   */
  public static Scheduler mainThread() {
    return MAIN_THREAD;
  }

  /** A Scheduler that runs its work on the Looper of the given Handler. */
  static final class HandlerScheduler extends Scheduler {
    private final Handler handler;

    HandlerScheduler(Handler handler) {
      this.handler = handler;
    }

    @Override
    public Worker createWorker() {
      return new HandlerWorker(handler);
    }
  }

  static final class HandlerWorker extends Scheduler.Worker {
    private final Handler handler;
    private volatile boolean disposed;

    HandlerWorker(Handler handler) {
      this.handler = handler;
    }

    @Override
    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
      if (disposed) {
        return Disposables.disposed();
      }
      ScheduledRunnable scheduled = new ScheduledRunnable(handler, RxJavaPlugins.onSchedule(run), this);
      handler.postAtTime(scheduled, this, SystemClock.uptimeMillis() + Math.max(0L, unit.toMillis(delay)));
      if (disposed) {
        handler.removeCallbacks(scheduled);
        return Disposables.disposed();
      }
      return scheduled;
    }

    @Override
    public void dispose() {
      disposed = true;
      handler.removeCallbacksAndMessages(this);
    }

    @Override
    public boolean isDisposed() {
      return disposed;
    }
  }

  static final class ScheduledRunnable implements Runnable, Disposable {
    private final Handler handler;
    private final Runnable delegate;
    private final Object token;
    private volatile boolean disposed;

    ScheduledRunnable(Handler handler, Runnable delegate, Object token) {
      this.handler = handler;
      this.delegate = delegate;
      this.token = token;
    }

    @Override
    public void run() {
      if (disposed) {
        return;
      }
      try {
        delegate.run();
      } catch (Throwable t) {
        RxJavaPlugins.onError(t);
      }
    }

    @Override
    public void dispose() {
      disposed = true;
      handler.removeCallbacks(this, token);
    }

    @Override
    public boolean isDisposed() {
      return disposed;
    }
  }
}
