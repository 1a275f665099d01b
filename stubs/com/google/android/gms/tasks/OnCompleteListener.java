// Stand-in for Play services tasks' com.google.android.gms.tasks.OnCompleteListener (served only as an AAR).
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
  void onComplete(Task<TResult> task);
}
