package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.favorite.track.FavoriteTrackAdapter;

public final class TrackLongClickListener implements View.OnLongClickListener {
    public final FavoriteTrackAdapter owner;
    public final RecyclerView.ViewHolder holder;

    public TrackLongClickListener(FavoriteTrackAdapter owner, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    /**
     * The position is read at click time, so it follows moves since binding; it can be NO_POSITION
     * while an update is pending.
     */
    @Override
    public final boolean onLongClick(View view) {
        return this.owner.listener.onItemLongClicked(this.holder.getBindingAdapterPosition());
    }
}
