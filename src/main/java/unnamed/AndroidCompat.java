/*
 * Each method makes one newer platform call: reading the position of an hour-cycle constant,
 * casting to or registering a back callback, or creating a collection-item-info builder.
 */
package unnamed;

import android.icu.text.DateFormat;
import android.view.accessibility.AccessibilityNodeInfo;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

/**
 * Static wrappers around newer platform APIs.
 */
public abstract class AndroidCompat {
  public static int getHourCycle11() {
    // The returned value is the enum position, so it follows the declaration order of
    // DateFormat.HourCycle, not any stored code.
    return (DateFormat.HourCycle.HOUR_CYCLE_11).ordinal();
  }

  public static int getHourCycle12() {
    return (DateFormat.HourCycle.HOUR_CYCLE_12).ordinal();
  }

  public static int getHourCycle23() {
    return (DateFormat.HourCycle.HOUR_CYCLE_23).ordinal();
  }

  public static OnBackInvokedCallback toBackCallback(Object o) {
    // Only a cast; an object that is not an OnBackInvokedCallback throws ClassCastException.
    return (OnBackInvokedCallback) o;
  }

  public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, BackCallbackAdapter callback) {
    // Registers at priority 1000000, above the default priority 0, so this callback is offered
    // back events first.
    dispatcher.registerOnBackInvokedCallback(1000000, callback);
  }

  public static AccessibilityNodeInfo.CollectionItemInfo.Builder newCollectionItemInfoBuilder() {
    return new AccessibilityNodeInfo.CollectionItemInfo.Builder();
  }
}
