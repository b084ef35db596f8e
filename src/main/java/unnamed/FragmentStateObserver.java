/*
 * Lifecycle observer that treats every event of the observed owner the same way, ignoring both
 * source and event type, by calling b(false) on the held adapter.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class FragmentStateObserver implements LifecycleEventObserver {
    public final androidx.viewpager2.adapter.c adapter;

    public FragmentStateObserver(androidx.viewpager2.adapter.c fragmentAdapter) {
        this.adapter = fragmentAdapter;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        this.adapter.b(false);
    }
}
