/*
 * One listener type serves both click targets of a favourite-route row. The kind given at
 * construction decides which adapter handler receives the row position.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.favorite.route.FavoriteRouteAdapter2;

/**
 * A route row's clicks: kind 0 the row itself, kind 1 its menu button (reported as a long click).
 */
public final class RouteRowClickListener implements View.OnClickListener {
    public final FavoriteRouteAdapter2 adapter;
    public final RecyclerView.ViewHolder holder;
    public final int kind;

    public RouteRowClickListener(FavoriteRouteAdapter2 adapter, RecyclerView.ViewHolder holder, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            // The position is read at click time with getBindingAdapterPosition, so it reflects
            // inserts and moves made since binding. It can be RecyclerView.NO_POSITION while the
            // row is being removed.
            adapter.clickHandler.onItemClicked(holder.getBindingAdapterPosition());
        } else {
            adapter.longClickHandler.onItemLongClicked(holder.getBindingAdapterPosition());
        }
    }
}
