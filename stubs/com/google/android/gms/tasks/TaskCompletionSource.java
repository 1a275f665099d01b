// Stand-in for Play services tasks' com.google.android.gms.tasks.TaskCompletionSource (served only as an AAR): the
// producer side of a Task, which completes it once with a result or an exception.
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {
  private final Task<TResult> task = new Task<>();

  public Task<TResult> getTask() {
    return task;
  }

  public void setResult(TResult result) {
    if (!task.complete(result, null)) {
      throw new IllegalStateException("Task is already complete");
    }
  }

  public void setException(Exception e) {
    if (!task.complete(null, e)) {
      throw new IllegalStateException("Task is already complete");
    }
  }
}
