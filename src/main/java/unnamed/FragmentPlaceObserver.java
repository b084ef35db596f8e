/*
 * Waits on a lifecycle until the adapter stops delaying fragment transactions, then unregisters
 * itself and places the holder's fragment, but only if the holder's container is attached to a
 * window.
 */
package unnamed;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.adapter.FragmentViewHolder;

public final class FragmentPlaceObserver implements LifecycleEventObserver {

    public final FragmentStateAdapter adapter;
    public final FragmentViewHolder holder;

    public FragmentPlaceObserver(FragmentStateAdapter adapter, FragmentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (!this.adapter.shouldDelayFragmentTransactions()) {
            // Removal comes before the attach check, so if the container is detached at that
            // moment this observer never places the fragment.
            source.getLifecycle().removeObserver(this);
            if (ViewCompat.isAttachedToWindow(this.holder.getContainer())) {
                this.adapter.placeFragmentInViewHolder(this.holder);
            }
        }
    }
}
