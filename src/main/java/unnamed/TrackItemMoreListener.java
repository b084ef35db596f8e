/*
 * Calls the adapter's long-click listener with the holder's position read at click time; its
 * return value is dropped, since a plain click has nothing to consume.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * More button of a track group: opens the same menu as a long click.
 */
public final class TrackItemMoreListener implements View.OnClickListener {
    public final com.daltelin.favorite.track.TrackGroupAdapter owner;
    public final RecyclerView.ViewHolder holder;

    public TrackItemMoreListener(com.daltelin.favorite.track.TrackGroupAdapter owner, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        owner.longClickListener.onItemLongClicked(holder.getBindingAdapterPosition());
    }
}
