/*
 * Click listener that forwards a tap on a track row to the adapter's long-click listener, passing
 * the holder's binding adapter position.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.favorite.track.FavoriteTrackAdapter2;

public final class ItemLongClickTrigger implements View.OnClickListener {

    public final RecyclerView.ViewHolder holder;
    public final FavoriteTrackAdapter2 owner;

    public ItemLongClickTrigger(final FavoriteTrackAdapter2 owner, final RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view) {
        // The position is read at click time, so it reflects inserts and removals made since
        // binding. It is RecyclerView.NO_POSITION if the holder is no longer bound.
        this.owner.longClickListener.onItemLongClicked(this.holder.getBindingAdapterPosition());
    }
}
