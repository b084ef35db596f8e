/*
 * Packages one deferred onCreate call with its saved Bundle: getCount always reports 1, and reset
 * delivers savedState to the onCreate of the object helper.zaa() returns.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;

public final class LifecycleCreateTask implements Countable {
  public final Bundle savedState;
  public final DeferredLifecycleHelper helper;

  public LifecycleCreateTask(DeferredLifecycleHelper helper, Bundle savedState) {
     this.savedState = savedState;
     this.helper = helper;
  }

  @Override
  public final int getCount() {
     return 1;
  }

  @Override
  public final void reset() {
    (this.helper.zaa()).onCreate(this.savedState);
  }
}
