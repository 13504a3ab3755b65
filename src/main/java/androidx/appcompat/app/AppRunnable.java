/*
 * Wraps a Runnable so it runs only when it is non-null, and, if an activity was supplied, only
 * when j3.c returns true for that activity.
 */
package androidx.appcompat.app;

import android.app.Activity;

import androidx.annotation.Nullable;

import unnamed.j3;

@Deprecated
class AppRunnable implements Runnable {
  @Nullable
  private final Activity activity;
  private final Runnable runnable;

  public AppRunnable(Runnable runnable) {
    this(null, runnable);
  }

  public AppRunnable(@Nullable Activity activity, Runnable runnable) {
    this.activity = activity;
    this.runnable = runnable;
  }

  @Override
  public void run() {
    if (runnable != null) {
      // With no activity, as from the one-argument constructor, the check is skipped.
      if (activity != null && !j3.c(activity)) {
        return;
      }
      runnable.run();
    }
  }
}
