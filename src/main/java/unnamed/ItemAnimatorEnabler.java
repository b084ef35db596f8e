/*
 * Runnable that puts the shared RecyclerViewUtils.itemAnimator back on the held recycler view each
 * time it runs; every view given it shares that one instance.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.recyclerview.RecyclerViewUtils;

/**
 * Gives the recycler view back the shared item animator (posted by
 * RecyclerViewUtils.setItemAnimatorEnabled).
 */
public final class ItemAnimatorEnabler implements Runnable {
    public final RecyclerView recyclerView;

    public ItemAnimatorEnabler(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        recyclerView.setItemAnimator(RecyclerViewUtils.itemAnimator);
    }
}
