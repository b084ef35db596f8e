/*
 * Shows a route's waypoints as a vertical list that can be reordered, swiped, tapped and
 * long-pressed, editing a cloned copy rather than the planner's own list. Taps toggle shaping on
 * inner points. Swipes either remove a point or select it. Long presses open a context menu built
 * from the point's type and position. Edits are only recorded in two flags. selectWaypoint later
 * closes the host dialog and pushes the edited list back, rerouting after removals or updating the
 * planner after shaping changes, and then centres the map.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.ArrayAdapterImpl;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.StringUtils;
import com.daltelin.recyclerview.SimpleItemTouchHelperCallback;
import com.daltelin.rest.RestUtils;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.Waypoint;
import com.daltelin.routing.RouteController;

import java.lang.ref.Reference;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RouteWaypointView extends LinearLayout implements com.daltelin.recyclerview.ItemTouchHelperListener, com.daltelin.recyclerview.OnItemClickListener, com.daltelin.recyclerview.OnItemLongClickListener, com.daltelin.recyclerview.OnStartDragListener {
    public final RouteController routing;
    /**
     * Dialog hosting this view; it is not assigned here, but selectWaypoint dismisses it, so it
     * must be set before any selection happens.
     */
    public android.app.AlertDialog dialog;
    public final WaypointAdapter adapter;
    public final androidx.recyclerview.widget.ItemTouchHelper touchHelper;
    public final com.daltelin.recyclerview.SimpleItemTouchHelperCallback touchCallback;
    /**
     * Set when a row is removed; it makes selectWaypoint reroute the whole edited list.
     */
    public boolean listChanged;
    /**
     * Set when a shaping flag is toggled; selectWaypoint uses it only when listChanged is false.
     */
    public boolean shapeChanged;

    /**
     * RecyclerView panel for reordering, editing, and selecting route waypoints.
     */
    public RouteWaypointView(RouteController routingController) {
        super((Context) routingController.activityRef.get());
        this.routing = routingController;
        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        setOrientation(1);
        boolean z = true;
        // 10 dp converted to pixels for the current screen density; the bottom edge gets no
        // padding.
        int padding = (int) TypedValue.applyDimension(1, 10.0f, getContext().getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, 0);
        RecyclerView recyclerView = new RecyclerView(getContext());
        // The adapter works on a copy, so edits stay out of the route planner until selectWaypoint
        // hands the list back.
        java.util.List<Waypoint> clonedWaypoints = RestUtils.cloneWaypoints(routingController.routePlanner.getWaypoints());
        WaypointAdapter adapter = new WaypointAdapter(routingController, clonedWaypoints);
        // The view itself handles the adapter's drag, click, long-click and dismiss callbacks.
        adapter.touchListener = this;
        adapter.clickListener = this;
        adapter.longClickListener = this;
        adapter.dismissListener = this;
        this.adapter = adapter;
        recyclerView.setAdapter(this.adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), 1);
        recyclerView.addItemDecoration(divider);
        com.daltelin.recyclerview.SimpleItemTouchHelperCallback helperCallback = new com.daltelin.recyclerview.SimpleItemTouchHelperCallback(this.adapter);
        // Long-press drag is off, which leaves long presses to onItemLongClicked; a drag starts
        // only through onStartDrag.
        com.daltelin.recyclerview.SimpleItemTouchHelperCallback cb = helperCallback.setLongPressDragEnabled(false);
        WaypointAdapter adp = this.adapter;
        int size = adp.waypoints.size();
        // Swiping depends on the waypoint count at construction: three waypoints enable it, two
        // leave it off.
        if (size <= 2) {
            z = false;
        }
        SimpleItemTouchHelperCallback settings = cb.setItemViewSwipeEnabled(z);
        this.touchCallback = settings;
        androidx.recyclerview.widget.ItemTouchHelper touchHelper = new androidx.recyclerview.widget.ItemTouchHelper(settings);
        this.touchHelper = touchHelper;
        this.touchHelper.attachToRecyclerView(recyclerView);
        addView(recyclerView, new LinearLayout.LayoutParams(-1, -1));
        WaypointAdapter adp2 = this.adapter;
        WaypointDataObserver observer = new WaypointDataObserver(this);
        adp2.registerAdapterDataObserver(observer);
    }

    /**
     * Centres the map on the waypoint at index when the map contains it, first closing the dialog
     * and pushing any edits. Otherwise it shows a toast, leaves the dialog open and returns false.
     * A removal takes precedence: the full edited list, which also holds any toggled shaping
     * flags, is rerouted with restoreSelection false and resetSnap true. updateWaypoints is used
     * only for shaping-only edits.
     */
    public final boolean selectWaypoint(int index) {
        WaypointAdapter adp = this.adapter;
        CopyOnWriteArrayList list = adp.waypoints;
        CopyOnWriteArrayList list2 = adp.waypoints;
        Waypoint waypoint = (Waypoint) list.get(index);
        RouteController routeController = this.routing;
        com.daltelin.map.api.IMapController mapController = routeController.mapController;
        double latitude = waypoint.latitude;
        double longitude = waypoint.longitude;
        boolean contains = mapController.mapContains(latitude, longitude);
        RouteController routeController2 = this.routing;
        if (contains) {
            this.dialog.dismiss();
            if (this.listChanged) {
                RouteController routeController3 = this.routing;
                CopyOnWriteArrayList list3 = adp.waypoints;
                boolean restoreSelection = false;
                boolean resetSnap = true;
                routeController3.routeWaypoints(list3, null, null, restoreSelection, resetSnap);
            } else {
                if (this.shapeChanged) {
                    this.routing.routePlanner.updateWaypoints(list2);
                }
            }
            this.routing.mapController.setMapCenter(waypoint.latitude, waypoint.longitude);
            return true;
        }
        // Waypoint lies outside the map
        CoreUtils.showToast((Activity) routeController2.activityRef.get(),
                routeController2.resourceProxy.getString(BaseProxy.string.location_outside));
        return false;
    }

    @Override // com.daltelin.recyclerview.OnItemClickListener
    public final void onItemClicked(int position) {
        // Only inner waypoints toggle their shaping state
        if (position <= 0 || position >= this.adapter.waypoints.size() - 1) {
            return;
        }
        ((Waypoint) this.adapter.waypoints.get(position)).shaping = !((Waypoint) this.adapter.waypoints.get(position)).shaping;
        this.adapter.notifyItemChanged(position);
        this.shapeChanged = true;
    }

    /**
     * Handles a finished swipe. Action 32 keeps the row and treats the swipe as a selection: if
     * selectWaypoint succeeds and an overlay listener exists, the waypoint is passed to its
     * onLongPress. Any other action removes the row from the edited copy and sets listChanged, so
     * the next selection reroutes.
     */
    @Override // com.daltelin.recyclerview.ItemTouchHelperListener
    public final void onItemDismiss(int index, int dismissAction) {
        WaypointAdapter adp = this.adapter;
        if (dismissAction == 32) {
            if (selectWaypoint(index)) {
                if (this.routing.overlayEventListener != null) {
                    this.routing.overlayEventListener.onLongPress((Waypoint) adp.waypoints.get(index));
                    return;
                }
                return;
            }
            return;
        }
        adp.waypoints.remove(index);
        this.adapter.notifyItemRemoved(index);
        this.listChanged = true;
    }

    /**
     * Builds and shows a context menu for the waypoint at position, or returns false with no menu
     * when the activity is no longer valid. labels and icons are filled in step, one icon per
     * label, so the adapter can pair them by index. The same labels list and the position go to
     * RouteWaypointMenuListener.
     */
    @Override // com.daltelin.recyclerview.OnItemLongClickListener
    public final boolean onItemLongClicked(final int position) {
        WaypointAdapter adp;
        Waypoint waypoint;
        final RouteController routeController = this.routing;
        Reference<Activity> refActivity1 = routeController.activityRef;
        final java.lang.ref.Reference<Activity> refActivity2 = routeController.activityRef;
        boolean activityValid = ContextUtils.isActivityValid(refActivity1.get());
        final RoadIconCache drawableProvider = routeController.drawableProvider;
        final IResourceProxy resourceProxy = routeController.resourceProxy;
        if (!activityValid) {
            return false;
        }
        adp = this.adapter;
        CopyOnWriteArrayList list = adp.waypoints;
        CopyOnWriteArrayList list2 = adp.waypoints;
        waypoint = (Waypoint) list.get(position);
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(refActivity2.get());

        dialogBuilder.setCustomTitle(DialogUtils.dialogTitle(refActivity2.get(), waypoint.getTitle()));

        java.util.ArrayList labels = new java.util.ArrayList();
        java.util.ArrayList icons = new java.util.ArrayList();

        boolean hasWeights = routeController.restLibrary.getRSManager().getRS().hasWeights();
        // The weight entry needs a routing service with weights and is never offered for the first
        // waypoint; its label is the section_weight text, followed by the weight text when that
        // text is non-empty.
        if (hasWeights) {
            if (position > 0) {
                Road currentRoad = routeController.getCurrentRoad();
                String weightText = routeController.getWeightText(currentRoad, waypoint);
                StringBuilder weightBuilder = new StringBuilder();
                String weightLabel = resourceProxy.getString(BaseProxy.string.section_weight);
                weightBuilder.append(weightLabel);
                if (!StringUtils.isEmpty(weightText)) {
                    String concat = MiscHelpers.concat("\n", weightText);
                    weightBuilder.append(concat);
                }
                java.lang.String weightLabelText = weightBuilder.toString();
                labels.add(weightLabelText);
                Drawable waypointIcon = routeController.getWaypointIcon(currentRoad, waypoint);
                icons.add(waypointIcon);
            }
        }

        java.lang.String editLabel = resourceProxy.getString(BaseProxy.string.edit);
        labels.add(editLabel);
        icons.add(CoreUtils.getContextListDrawable(drawableProvider, ResourceProxy.svg.ic_edit));

        Waypoint.Type viaType = Waypoint.Type.Via;
        // Colour is offered only for via waypoints that are not shaping.
        if (waypoint.type == viaType) {
            boolean shaping = waypoint.shaping;
            if (!shaping) {
                java.lang.String colorLabel = resourceProxy.getString(BaseProxy.string.color);
                labels.add(colorLabel);
                icons.add(CoreUtils.getContextListDrawable(drawableProvider, ResourceProxy.svg.ic_palette));
            }
        }

        // The centre and select entries appear for every waypoint.
        java.lang.String centerLabel = resourceProxy.getString(BaseProxy.string.center_on_map);
        labels.add(centerLabel);
        icons.add(CoreUtils.getContextListDrawable(drawableProvider, ResourceProxy.svg.ic_open_with));

        java.lang.String selectLabel = resourceProxy.getString(BaseProxy.string.select_on_map);
        labels.add(selectLabel);
        icons.add(CoreUtils.getContextListDrawable(drawableProvider, ResourceProxy.svg.ic_menu));

        // wpSize is the last index, so the shaping toggle appears only for inner waypoints.
        int wpSize = list2.size() - 1;
        if ((position > 0) && (position < wpSize)) {
            // Offer "to shaping" while any inner waypoint is still a via point
            boolean hasVia = false;
            int i = 1;
            while (i < wpSize) {
                Waypoint w = (Waypoint) list2.get(i);
                if (!w.shaping) {
                    hasVia = true;
                    break;
                }
                ++i;
            }

            // The label depends on all inner waypoints, not just this one. With four points where
            // 1 and 2 are both shaping, hasVia stays false and to_via is offered; if either of
            // them is a via point, to_shaping is offered.
            java.lang.String shapingLabel = resourceProxy.getString(
                    hasVia ? BaseProxy.string.to_shaping : BaseProxy.string.to_via);
            labels.add(shapingLabel);
            icons.add(CoreUtils.getContextListDrawable(drawableProvider, ResourceProxy.svg.ic_place));
        }

        int routeSize = list2.size();
        // Delete is offered only while the route has more than two waypoints, the same threshold
        // used for swiping at construction.
        if (routeSize > 2) {
            java.lang.String deleteLabel = resourceProxy.getString(BaseProxy.string.delete);
            labels.add(deleteLabel);
            icons.add(CoreUtils.getContextListDrawable(drawableProvider, ResourceProxy.svg.ic_delete_forever));
        }

        ArrayAdapterImpl adapter = new ArrayAdapterImpl(refActivity2.get(), labels, icons);
        RouteWaypointMenuListener menuListener = new RouteWaypointMenuListener(this, labels, position);
        dialogBuilder.setAdapter(adapter, menuListener);
        // A negative button without a listener; menu choices go through menuListener.
        dialogBuilder.setNegativeButton(null);
        dialogBuilder.show();
        return true;
    }

    /**
     * Starts a reorder drag for the holder; with long-press drag off, this is the way a drag
     * begins.
     */
    @Override // com.daltelin.recyclerview.OnStartDragListener
    public final void onStartDrag(androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
        this.touchHelper.startDrag(holder);
    }
}
