/*
 * Forwards a click on a row's more button to the adapter's long-click listener, so both gestures
 * open the same menu.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * More button of a route group row: opens the same menu as a long click.
 */
public final class RouteButtonClickListener implements View.OnClickListener {
    public final RouteListAdapter owner;
    public final RecyclerView.ViewHolder holder;

    public RouteButtonClickListener(RouteListAdapter owner, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The position is read at click time, so it stays correct after rows move. It is
        // NO_POSITION when the holder is no longer bound.
        owner.longClickListener.onItemLongClicked(holder.getBindingAdapterPosition());
    }
}
