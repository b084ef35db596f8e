/*
 * Adapter observer that flags its DraggableListLayout as dragging whenever the adapter reports
 * moved items; other data notifications keep the base class behaviour.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class DataChangeObserver
    extends RecyclerView.AdapterDataObserver
{


    public final DraggableListLayout owner;


    public DataChangeObserver(final DraggableListLayout owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemRangeMoved(final int fromPosition, final int toPosition, final int itemCount) {
        this.owner.dragging = true;
    }
}
