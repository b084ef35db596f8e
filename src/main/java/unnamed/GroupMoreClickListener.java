/*
 * Opens the group's long-click menu from its more button, by calling the adapter's long-click
 * listener with the row's current position.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * More button of a favourite group: opens the same menu as a long click.
 */
public final class GroupMoreClickListener implements View.OnClickListener {
    public final com.daltelin.favorite.GroupAdapter owner;
    public final RecyclerView.ViewHolder holder;

    public GroupMoreClickListener(com.daltelin.favorite.GroupAdapter owner, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The position comes from getBindingAdapterPosition at click time, the same value a long
        // click on the row would pass.
        owner.longClickListener.onItemLongClicked(holder.getBindingAdapterPosition());
    }
}
