/*
 * Backs a RecyclerView list of HudTopPanel entries that the user can drag into a new order. The
 * adapter keeps its own copy of the panels and binds each row's accent icon and label from the
 * panel's ordinal. When the touch helper reports a move, it swaps entries in place and notifies
 * the view of the move.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.HudTopPanel;
import com.daltelin.core.ResourceProxy;
import com.daltelin.recyclerview.ItemTouchHelperAdapter;
import com.daltelin.recyclerview.ViewHolderImpl;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Adapter for the reorderable list of HUD top panels.
 */
public final class FavoritePanelAdapter extends RecyclerView.Adapter implements ItemTouchHelperAdapter {
    /**
     * Filled once from the constructor's list; later moves reorder only this copy and leave the
     * caller's list as it was.
     */
    public final CopyOnWriteArrayList panels = new CopyOnWriteArrayList();
    public final ActionLabelProvider host;
    /**
     * Stays null until it is set from outside, and while it is null rows get no drag-start
     * listener on their icon.
     */
    public DraggableListLayout touchHelper;

    public FavoritePanelAdapter(ActionLabelProvider host, List list) {
        this.host = host;
        this.panels.addAll(list);
    }

    @Override
    public final int getItemCount() {
        return this.panels.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IconLabelRow row = (IconLabelRow) holder.itemView;
        ActionLabelProvider host = this.host;
        // Gets the panel type at the current position of the list
        HudTopPanel panel = (HudTopPanel) this.panels.get(position);
        // Sets the icon and label based on the panel type
        switch (panel.ordinal()) {
        case 2:
            UiUtils.setAccentIcon(host.resourceManager, ResourceProxy.svg.ic_area_chart, row.icon);
            row.label.setText(host.resourceProxy.getString(BaseProxy.string.chart));
            break;
        case 1:
            UiUtils.setAccentIcon(host.resourceManager, ResourceProxy.svg.ic_signpost, row.icon);
            row.label.setText(host.resourceProxy.getString(BaseProxy.string.street_name));
            break;
        case 0:
            UiUtils.setAccentIcon(host.resourceManager, ResourceProxy.svg.ic_pin_drop, row.icon);
            row.label.setText(host.resourceProxy.getString(BaseProxy.string.waypoint_name));
        }
        if (this.touchHelper != null) {
            // A new listener is attached on each bind and replaces the one left from the row's
            // previous position.
            row.icon.setOnTouchListener(new DragStartTouchListener2(this, holder));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderImpl(new IconLabelRow(this.host));
    }

    @Override
    public final void onItemDismiss(int i, int i1) {
    }

    @Override
    public final boolean onItemMove(int fromPosition, int toPosition) {
        // Moves by adjacent swaps, so every item between the two positions shifts one step. For
        // [A, B, C] moved from 0 to 2, the swaps give [B, A, C] and then [B, C, A].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(this.panels, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(this.panels, i, i - 1);
            }
        }
        // A single move notification after all the swaps matches the net change, so RecyclerView
        // animates one item.
        notifyItemMoved(fromPosition, toPosition);

        return true;
    }
}
