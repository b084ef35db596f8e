/*
 * Forwards a long click on a row to the adapter's long-click listener, passing the row's position.
 * The listener's answer is returned as whether the event was consumed.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.favorite.GroupAdapter;

public final class FavoriteLongClickListener implements View.OnLongClickListener {
    public final GroupAdapter owner;
    public final RecyclerView.ViewHolder viewHolder;

    public FavoriteLongClickListener(GroupAdapter groupAdapter, RecyclerView.ViewHolder viewHolder) {
        this.owner = groupAdapter;
        this.viewHolder = viewHolder;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // The position is read at click time from getBindingAdapterPosition, so it follows items
        // that have moved since binding. It can be NO_POSITION when the holder is no longer bound.
        return this.owner.longClickListener.onItemLongClicked(this.viewHolder.getBindingAdapterPosition());
    }
}
