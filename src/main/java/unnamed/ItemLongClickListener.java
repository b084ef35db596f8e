/*
 * Long-click listener for a RouteListAdapter item. It reads the holder's binding adapter position
 * at the moment of the click and returns whatever the adapter's longClickListener returns, which
 * decides whether the click is consumed.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final RouteListAdapter owner;
    public final RecyclerView.ViewHolder holder;

    public ItemLongClickListener(RouteListAdapter routeListAdapter, RecyclerView.ViewHolder viewHolder) {
        this.owner = routeListAdapter;
        this.holder = viewHolder;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        return owner.longClickListener.onItemLongClicked(holder.getBindingAdapterPosition());
    }
}
