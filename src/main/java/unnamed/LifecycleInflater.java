package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;

/**
 * Countable step that forwards an inflate call. When reset runs, it fetches the delegate from
 * helper.zaa() and calls onInflate with the activity and both bundles captured at construction.
 * getCount always returns 0.
 */
public final class LifecycleInflater implements Countable {
    public final Activity activity;
    public final Bundle savedState;
    public final Bundle extras;
    public final DeferredLifecycleHelper helper;

    public LifecycleInflater(DeferredLifecycleHelper helper, Activity activity, Bundle savedState, Bundle extras) {
        this.activity = activity;
        this.savedState = savedState;
        this.extras = extras;
        this.helper = helper;
    }

    @Override
    public final int getCount() {
        return 0;
    }

    @Override
    public final void reset() {
        // The delegate is used without a null check, so reset relies on helper.zaa() already
        // returning one.
        LifecycleDelegate lifecycleDelegate = helper.zaa();
        Bundle savedState = this.savedState;
        Bundle extras = this.extras;
        lifecycleDelegate.onInflate(activity, savedState, extras);
    }
}
