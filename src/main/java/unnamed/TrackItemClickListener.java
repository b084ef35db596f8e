package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Click handler for one track row that reports the row's current adapter position to the adapter's
 * click listener.
 */
public final class TrackItemClickListener implements View.OnClickListener {

    public final com.daltelin.favorite.track.FavoriteTrackAdapter2 owner;
    public final RecyclerView.ViewHolder holder;

    public TrackItemClickListener(com.daltelin.favorite.track.FavoriteTrackAdapter2 adapter, RecyclerView.ViewHolder viewHolder) {
        owner = adapter;
        holder = viewHolder;
    }

    public final void onClick(View view) {
        // Reads the position at click time, so moves after binding are taken into account.
        // getBindingAdapterPosition gives RecyclerView.NO_POSITION (-1) for an unbound holder, and
        // that value is passed on unchanged.
        owner.clickListener.onItemClicked(holder.getBindingAdapterPosition());
    }
}
