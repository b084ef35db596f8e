/*
 * Applies a color picker's result to the item it was made for: a route group, a track group, a
 * FavoriteLayout entry or a route waypoint, chosen by kind. For groups and waypoints the color is
 * stored on the item, the adapter row at position is refreshed and the owning view is flagged as
 * changed. Group colors are also written to the database as JSON. kind 2 instead hands the color
 * to a FavoriteTask on a new thread, and back presses reuse each view's long-click handler for the
 * same position.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.daltelin.colorpicker.ColorAdapter;
import com.daltelin.favorite.FavoriteLayout;
import com.daltelin.favorite.FavoriteTask;
import com.daltelin.favorite.route.RouteGroup;
import com.daltelin.favorite.track.TrackGroup;
import com.daltelin.rest.model.Waypoint;

final public class ColorSelectListener extends ColorAdapter {

    /**
     * The object to recolor. Its type must match kind: RouteGroup for 0, TrackGroup for 1 and
     * Waypoint for 3, or the casts fail.
     */
    public final Object item;

    public final ViewGroup parent;

    public final int position;

    /**
     * 0 means a route group view, 1 a track group view, 2 a FavoriteLayout and 3 a waypoint view.
     * kind 3 is set only by the waypoint constructor.
     */
    public final int kind;

    public ColorSelectListener(final RelativeLayout parent, final int position, final Object item, final int kind) {
        super();
        this.kind = kind;
        this.parent = parent;
        this.position = position;
        this.item = item;
    }

    /**
     * Fixes kind to 3, so every switch takes its default branch for waypoints.
     */
    public ColorSelectListener(final RouteWaypointView parent, final Waypoint item, final int position) {
        super();
        this.kind = 3;
        this.parent = parent;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onBackPressed() {
        // Kinds 0 to 2 re-run the parent's long-click for the same position. Any other kind falls
        // back to the base back-press behaviour.
        switch (kind) {
            case 0:
                ((FavoriteRouteGroupView)this.parent).onItemLongClicked(this.position);
                break;
            case 1:
                ((TrackGroupView)this.parent).onItemLongClicked(this.position);
                break;
            case 2:
                ((FavoriteLayout)this.parent).onItemLongClicked(this.position);
                break;
            default:
                super.onBackPressed();
                break;
        }
    }

    @Override
    public final void onColorSelected(final int selectedColor) {
        switch (kind) {
            case 0: {
                final RouteGroup group = (RouteGroup)this.item;
                group.color = selectedColor;
                final FavoriteRouteGroupView view = (FavoriteRouteGroupView)this.parent;
                view.adapter.notifyItemChanged(this.position);
                view.initialized = true;
                view.selectionChanged = true;
                // Persists the group's metadata, keyed by rowid, as JSON that already includes the
                // new color.
                view.routeParams.database.updateGroupMetadata(group.rowid, group.toJson());
                break;
            }
            case 1: {
                final TrackGroup group = (TrackGroup)this.item;
                group.color = selectedColor;
                final TrackGroupView view = (TrackGroupView)this.parent;
                view.adapter.notifyItemChanged(this.position);
                view.dragging = true;
                view.selectionChanged = true;
                // Track groups are keyed by createdTime instead of a rowid.
                view.manager.database.updateGroupMetadata(group.createdTime, group.toJson());
                break;
            }
            case 2: {
                (new Thread(new FavoriteTask(selectedColor, 2, this))).start();
                break;
            }
            default: {
                final Waypoint waypoint = (Waypoint)this.item;
                waypoint.color = selectedColor;
                final RouteWaypointView view = (RouteWaypointView)this.parent;
                view.adapter.notifyItemChanged(this.position);
                // Only flags the waypoint view's shape as changed. Unlike the group branches,
                // nothing is written to the database here.
                view.shapeChanged = true;
                break;
            }
        }
    }
}
