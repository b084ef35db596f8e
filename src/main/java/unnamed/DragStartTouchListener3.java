/*
 * Starts dragging a favorite-route list row as soon as a finger lands on it, by passing the row's
 * view holder to the adapter's touch handler.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.favorite.route.FavoriteRouteAdapter2;

public final class DragStartTouchListener3 implements View.OnTouchListener {
    public final FavoriteRouteAdapter2 adapter;
    public final RecyclerView.ViewHolder viewHolder;

    public DragStartTouchListener3(FavoriteRouteAdapter2 favoriteRouteAdapter2, RecyclerView.ViewHolder viewHolder2) {
        this.adapter = favoriteRouteAdapter2;
        this.viewHolder = viewHolder2;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN, so the drag starts on first contact rather than after a long
        // press.
        if (motionEvent.getActionMasked() == 0) {
            this.adapter.touchHandler.onStartDrag(this.viewHolder);
        }
        // Returning false leaves the event unconsumed, so the view still runs its normal touch
        // handling.
        return false;
    }
}
