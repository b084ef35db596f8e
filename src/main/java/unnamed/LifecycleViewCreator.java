/*
 * Replaces the children of a FrameLayout with the view returned by onCreateView on helper.zaa(),
 * using the inflater, parent and saved state captured at construction. reset does this work;
 * getCount returns the fixed value 2.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;

public final class LifecycleViewCreator implements Countable {
  public final FrameLayout container;
  public final LayoutInflater inflater;
  public final ViewGroup parent;
  public final Bundle savedInstanceState;
  public final DeferredLifecycleHelper helper;

  public LifecycleViewCreator(DeferredLifecycleHelper helper, FrameLayout frameLayout, LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    this.container = frameLayout;
    this.inflater = layoutInflater;
    this.parent = viewGroup;
    this.savedInstanceState = bundle;
    this.helper = helper;
  }

@Override
	public final int getCount() {
		return 2;
	}

  @Override
	public final void reset() {
    // Clearing first keeps repeated resets from stacking created views in the container.
    container.removeAllViews();
    container.addView(helper.zaa().onCreateView(inflater, parent, savedInstanceState));
  }
}
