/*
 * Forwards the long click to the adapter's listener with the holder's bound position read at click
 * time, so rows moved after binding report their current place, and returns that listener's answer
 * as whether the click was consumed.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Long click on a track group row: its menu.
 */
public final class TrackItemLongClickListener implements View.OnLongClickListener {
    public final com.daltelin.favorite.track.TrackGroupAdapter owner;
    public final RecyclerView.ViewHolder holder;

    public TrackItemLongClickListener(com.daltelin.favorite.track.TrackGroupAdapter owner, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        return owner.longClickListener.onItemLongClicked(holder.getBindingAdapterPosition());
    }
}
