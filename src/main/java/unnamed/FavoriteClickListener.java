/*
 * Forwards a click on a favorite row to the adapter's item listener. The position is read from the
 * holder at click time rather than captured at bind time. It therefore follows item moves, and it
 * may be NO_POSITION (-1) once the holder is unbound.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.favorite.FavoriteAdapter2;

public final class FavoriteClickListener implements View.OnClickListener {
    public final FavoriteAdapter2 adapter;
    public final RecyclerView.ViewHolder holder;

    public FavoriteClickListener(FavoriteAdapter2 favoriteAdapter2, RecyclerView.ViewHolder viewHolder) {
        this.adapter = favoriteAdapter2;
        this.holder = viewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.adapter.clickListener.onItemClicked(this.holder.getBindingAdapterPosition());
    }
}
