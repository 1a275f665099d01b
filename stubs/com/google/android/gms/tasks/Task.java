// Stand-in for Play services tasks' com.google.android.gms.tasks.Task (served only as an AAR): the outcome of an
// asynchronous operation, set once by its TaskCompletionSource. Listeners run on the main thread (posted to the
// main Looper), also when they are added after the task has completed.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
  private static final Handler MAIN = new Handler(Looper.getMainLooper());

  private final List<Runnable> pending = new ArrayList<>();
  private boolean complete;
  private TResult result;
  private Exception exception;

  Task() {
  }

  public synchronized boolean isSuccessful() {
    return complete && exception == null;
  }

  /** The result of a successful task; throws IllegalStateException if it is not complete yet. */
  public synchronized TResult getResult() {
    if (!complete) {
      throw new IllegalStateException("Task is not yet complete");
    }
    if (exception != null) {
      throw new RuntimeExecutionException(exception);
    }
    return result;
  }

  public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
    return addOnSuccessListener(null, listener);
  }

  /** The listener is skipped when the activity is finishing or destroyed by the time the task completes. */
  public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
    return whenComplete(activity, () -> {
      if (isSuccessful()) {
        listener.onSuccess(result);
      }
    });
  }

  public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
    return whenComplete(null, () -> listener.onComplete(this));
  }

  private Task<TResult> whenComplete(Activity activity, Runnable action) {
    Runnable guarded = () -> {
      if (activity == null || !(activity.isFinishing() || activity.isDestroyed())) {
        action.run();
      }
    };
    synchronized (this) {
      if (!complete) {
        pending.add(guarded);
        return this;
      }
    }
    MAIN.post(guarded);
    return this;
  }

  boolean complete(TResult value, Exception error) {
    List<Runnable> listeners;
    synchronized (this) {
      if (complete) {
        return false;
      }
      complete = true;
      result = value;
      exception = error;
      listeners = new ArrayList<>(pending);
      pending.clear();
    }
    for (Runnable listener : listeners) {
      MAIN.post(listener);
    }
    return true;
  }
}
