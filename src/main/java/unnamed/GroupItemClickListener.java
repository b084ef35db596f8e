/*
 * Forwards a click on a favourite group row to the adapter's click listener, with the row's
 * adapter position.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row click of a favourite group: the list reports the row's current position.
 */
public final class GroupItemClickListener implements View.OnClickListener {
    public final com.daltelin.favorite.GroupAdapter owner;
    public final RecyclerView.ViewHolder holder;

    public GroupItemClickListener(com.daltelin.favorite.GroupAdapter owner, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The position is read when the click happens, not when the row was bound, so a row that
        // moved reports where it is now. RecyclerView gives NO_POSITION (-1) while the row is
        // being updated.
        owner.clickListener.onItemClicked(holder.getBindingAdapterPosition());
    }
}
