package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Click listener that reports a row's position to the waypoint adapter's long-click listener.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final WaypointAdapter owner;

    public final RecyclerView.ViewHolder holder;

    public ItemClickListener(WaypointAdapter adapter, RecyclerView.ViewHolder viewHolder) {
        owner = adapter;
        holder = viewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The position is read at click time, so it follows moves. It can be NO_POSITION (-1) when
        // the holder is no longer bound.
        owner.longClickListener.onItemLongClicked(holder.getBindingAdapterPosition());
    }
}
