/*
 * Forwards a long press on a RecyclerView row to the adapter's long-click listener and returns
 * that listener's result as the consumed flag.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.favorite.FavoriteAdapter2;

public final class ItemLongClickListener4 implements View.OnLongClickListener {

    public final RecyclerView.ViewHolder holder;

    public final FavoriteAdapter2 owner;

    public ItemLongClickListener4(FavoriteAdapter2 owner, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The position is read when the press happens, not when the row was bound, so it stays
        // current after items move; it is RecyclerView.NO_POSITION (-1) if the holder is no longer
        // bound.
        return owner.longClickListener.onItemLongClicked(holder.getBindingAdapterPosition());
    }
}
