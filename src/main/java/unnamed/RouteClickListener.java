/*
 * Forwards a click on a route group row to the adapter's click listener, passing the holder's
 * current position.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Click on a route group row; the position is read at click time.
 */
public final class RouteClickListener implements View.OnClickListener {
    public final RouteListAdapter owner;
    public final RecyclerView.ViewHolder holder;

    public RouteClickListener(RouteListAdapter owner, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Reading the position at click time keeps it correct after inserts or moves. It is
        // NO_POSITION once the holder is unbound.
        owner.clickListener.onItemClicked(holder.getBindingAdapterPosition());
    }
}
