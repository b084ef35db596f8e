/*
 * Handles a pick in a waypoint row's long-press menu by comparing the picked label with resource
 * strings and acting on the waypoint at position in the dialog adapter's list. The weight and edit
 * choices open a second dialog whose DialogClickHandler (kinds 6 and 5) applies the result. The
 * other choices change the list at once and set view.shapeChanged where the route shape changes.
 * labels must be the same list the menu showed, because which indexes it.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.daltelin.colorpicker.ColorAdapter;
import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.ArrayAdapterImpl;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.IResourceProxy;
import com.daltelin.rest.model.Waypoint;
import com.daltelin.routing.RouteController;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Long-press menu of a waypoint row in the route waypoints dialog (RouteWaypointView), matched by
 * the tapped label. Edits go to the dialog's list and take effect when the dialog applies it.
 */
public final class RouteWaypointMenuListener implements DialogInterface.OnClickListener {
    public final RouteWaypointView view;
    public final ArrayList labels;
    public final int position;

    public RouteWaypointMenuListener(RouteWaypointView view, ArrayList labels, int position) {
        this.view = view;
        this.labels = labels;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is an index into labels, so labels must be in the order the menu displayed them.
        String item = (String) labels.get(which);
        RouteController routing = view.routing;
        IResourceProxy resourceProxy = routing.resourceProxy;
        Activity activity = routing.activityRef.get();
        // position was fixed when the menu opened; the waypoint itself is read from the list now.
        Waypoint waypoint = (Waypoint) view.adapter.waypoints.get(position);
        // This uses startsWith rather than equals, so a weight label with extra text after the
        // section name still matches.
        if (item.startsWith(resourceProxy.getString(BaseProxy.string.section_weight))) {
            // Same choices as the map's weight dialog; DialogClickHandler stores the picked key.
            AlertDialogBuilder builder = new AlertDialogBuilder(activity);
            LayoutParamsFactory.setTitle(resourceProxy, BaseProxy.string.section_weight, activity, builder);
            LinkedHashMap<String, String> options = routing.getWeightOptions(false);
            ArrayList<String> keys = new ArrayList<>(options.keySet());
            // A weight that is not among the option keys falls back to an empty key. keys.indexOf
            // then gives the preselected row, or -1 when that key is not offered either.
            String weight = keys.contains(waypoint.weight) ? waypoint.weight : "";
            // Labels and keys both come from the same LinkedHashMap in the same order, so adapter
            // row i matches keys.get(i).
            builder.setAdapter(new ArrayAdapterImpl(activity, new ArrayList<>(options.values()), routing.getWeightIcons(routing.getCurrentRoad(), weight), keys.indexOf(weight)),
                    new DialogClickHandler(view, keys, waypoint, position, 6));
            builder.setNegativeButton(null);
            builder.show();
        } else if (item.equals(resourceProxy.getString(BaseProxy.string.edit))) {
            AlertDialogBuilder builder = new AlertDialogBuilder(activity);
            builder.setCustomTitle(DialogUtils.dialogTitle(activity, waypoint.getTitle()));
            WaypointEditView editView = new WaypointEditView(routing, waypoint);
            builder.setView(editView);
            // Edits made in the edit view are applied only through the positive button; the
            // negative button closes the dialog without applying them.
            builder.setPositiveButton(new DialogClickHandler(view, editView, waypoint, position, 5));
            builder.setNegativeButton(null);
            builder.show();
        } else if (item.equals(resourceProxy.getString(BaseProxy.string.color))) {
            // The waypoint changes only when a colour is actually picked. The row is then redrawn
            // and the shape is marked as changed.
            routing.colorPickerLibrary.dialogColor(waypoint.getTitle(), waypoint.color, false, new ColorAdapter() {
                @Override
                public void onColorSelected(int color) {
                    waypoint.color = color;
                    view.adapter.notifyItemChanged(position);
                    view.shapeChanged = true;
                }
            });
        } else if (item.equals(resourceProxy.getString(BaseProxy.string.center_on_map))) {
            view.selectWaypoint(position);
        } else if (item.equals(resourceProxy.getString(BaseProxy.string.select_on_map))) {
            // Same as swiping the row right: select it on the map.
            view.onItemDismiss(position, 32);
        } else if (item.equals(resourceProxy.getString(BaseProxy.string.to_shaping)) || item.equals(resourceProxy.getString(BaseProxy.string.to_via))) {
            // All inner waypoints become shaping points, or all become via points again.
            boolean shaping = item.equals(resourceProxy.getString(BaseProxy.string.to_shaping));
            // The loop starts at 1 and stops before the last index, so the first and last
            // waypoints keep their flag. With two or fewer waypoints, nothing changes.
            for (int i = 1; i < view.adapter.waypoints.size() - 1; i++) {
                ((Waypoint) view.adapter.waypoints.get(i)).shaping = shaping;
            }
            // notifyDataSetChanged is used because every inner row may have changed.
            view.adapter.notifyDataSetChanged();
            view.shapeChanged = true;
        } else if (item.equals(resourceProxy.getString(BaseProxy.string.delete))) {
            // Kind 0 passed to onItemDismiss handles delete, while kind 32 above handles select.
            view.onItemDismiss(position, 0);
        }
    }
}
