/*
 * Static helpers that build a class loader which searches dexPath before its parent, and that let
 * an activity show over the lock screen and turn the screen on.
 */
package unnamed;

import android.app.Activity;

import dalvik.system.DelegateLastClassLoader;

public abstract class LockScreenUtils {
  public static DelegateLastClassLoader createDelegateClassLoader(ClassLoader parent, String dexPath) {
    return new DelegateLastClassLoader(dexPath, parent);
  }

  public static void enableShowWhenLocked(Activity a) {
    a.setShowWhenLocked(true);
  }

  public static void enableTurnScreenOn(Activity a) {
    a.setTurnScreenOn(true);
  }

  public static void noOp() {
  }
}
