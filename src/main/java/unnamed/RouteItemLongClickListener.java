/*
 * Passes a long press on one route row to the adapter's long-click handler, giving the row's
 * current binding position; the handler's boolean tells the view whether the press was consumed.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.favorite.route.FavoriteRouteAdapter2;

public final class RouteItemLongClickListener implements View.OnLongClickListener {

    public final FavoriteRouteAdapter2 adapter;
    public final RecyclerView.ViewHolder holder;

    public RouteItemLongClickListener(FavoriteRouteAdapter2 adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        // A holder that is no longer bound yields RecyclerView.NO_POSITION, which is passed on
        // unchanged.
        return this.adapter.longClickHandler.onItemLongClicked(this.holder.getBindingAdapterPosition());
    }
}
