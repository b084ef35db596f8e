/*
 * Forwards a long click on a track row to the owner adapter's longClickListener, passing the
 * holder's binding-adapter position as read at click time and returning that listener's answer as
 * whether the click was consumed.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.favorite.track.FavoriteTrackAdapter2;

public final class TrackLongClickListener implements View.OnLongClickListener {
    public final FavoriteTrackAdapter2 owner;
    public final RecyclerView.ViewHolder holder;

    public TrackLongClickListener(FavoriteTrackAdapter2 owner, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        return this.owner.longClickListener.onItemLongClicked(this.holder.getBindingAdapterPosition());
    }
}
