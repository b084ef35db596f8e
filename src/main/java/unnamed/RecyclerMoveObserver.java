/*
 * Adapter observer that sets the owning layout's dragEnabled flag to true when the adapter reports
 * moved items; other change notifications are not overridden.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerMoveObserver extends RecyclerView.AdapterDataObserver {

    public final ReorderableLayout owner;

    public RecyclerMoveObserver(ReorderableLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        owner.dragEnabled = true;
    }
}
