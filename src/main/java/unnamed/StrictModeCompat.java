/*
 * Non-inlined static bridge that calls permitUnsafeIntentLaunch on a StrictMode VM policy builder
 * and returns the builder for chaining.
 */
package unnamed;

import android.os.StrictMode;

import androidx.annotation.DoNotInline;

public abstract class StrictModeCompat {
  @DoNotInline
  public static StrictMode.VmPolicy.Builder allowUnsafeIntentLaunch(StrictMode.VmPolicy.Builder vmPolicyBuilder) {
    return vmPolicyBuilder.permitUnsafeIntentLaunch();
  }
}
