/*
 * Adapter observer that reacts only to moves by setting the view's listChanged flag; inserts,
 * removals and changes fall through to the inherited methods, which do nothing, and the flag is
 * never cleared here.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Watches the waypoints dialog's adapter: a waypoint moved (dragged to a new place) marks the
 * list as changed, so the route is calculated again from the new order.
 */
public final class WaypointDataObserver extends RecyclerView.AdapterDataObserver {
    public final RouteWaypointView view;

    public WaypointDataObserver(RouteWaypointView view) {
        this.view = view;
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        view.listChanged = true;
    }
}
