/*
 * Click handler for a row's menu button that forwards to the adapter's long-click listener.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Menu button of a favourite row: opens the same menu as a long click.
 */
public final class FavoriteMenuClickListener implements View.OnClickListener {
    public final com.daltelin.favorite.FavoriteAdapter2 owner;
    public final RecyclerView.ViewHolder holder;

    public FavoriteMenuClickListener(com.daltelin.favorite.FavoriteAdapter2 owner, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The position is read at click time, so a moved row reports where it is now; a row no
        // longer bound gives RecyclerView.NO_POSITION.
        owner.longClickListener.onItemLongClicked(holder.getBindingAdapterPosition());
    }
}
