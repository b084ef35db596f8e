/*
 * Dispatches a tap in a location context menu by comparing the chosen label with localized
 * resource strings. Route-point actions open a position-button dialog for the stored coordinates,
 * with a RoutePointSelector whose code identifies the action. Road block and show route call
 * straight into the favorite and routing libraries. "More" builds a second menu handed to
 * PositionMenuClickListener, and import opens a document picker for route files.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import com.daltelin.cruiser.AppController;
import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.ArrayAdapterImpl;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.RequestCode;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;

import java.util.ArrayList;

public final class RouteMenuClickListener2 implements DialogInterface.OnClickListener {

    /**
     * Labels of the outer menu, indexed by the dialog's which argument. Matching is by text, so
     * the order of entries does not matter. If two actions had the same localized text, the first
     * matching branch would win.
     */
    public final ArrayList options;
    public final MapMenus routeHolder;
    /**
     * Coordinates of the point the menu was opened for; every action in onClick uses them.
     */
    public final double latitude;
    public final double longitude;


    // --------------------------------------------------------------------------

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String option = (String) options.get(which);
        AppController state = routeHolder.state;
        ArrayList<String> labels;
        // Each branch looks its string up again. A label that matches none of them falls through
        // every test and does nothing.
        if (option.equals(state.resourceProxy.getString(BaseProxy.string.set_start))) {
            // The second RoutePointSelector argument tells the actions apart in the order they are
            // tested: 0 start, 1 via, 2 shaping, 3 end, 4 extend route, 5 round trip, and 6 add
            // favorite.
            state.mapController.dialogPositionButtons(latitude, longitude, new RoutePointSelector(this, 0));
        } else if (option.equals(state.resourceProxy.getString(BaseProxy.string.set_via))) {
            state.mapController.dialogPositionButtons(latitude, longitude, new RoutePointSelector(this, 1));
        } else if (option.equals(state.resourceProxy.getString(BaseProxy.string.set_shaping))) {
            state.mapController.dialogPositionButtons(latitude, longitude, new RoutePointSelector(this, 2));
        } else if (option.equals(state.resourceProxy.getString(BaseProxy.string.set_end))) {
            state.mapController.dialogPositionButtons(latitude, longitude, new RoutePointSelector(this, 3));
        } else if (option.equals(state.resourceProxy.getString(BaseProxy.string.extend_route))) {
            state.mapController.dialogPositionButtons(latitude, longitude, new RoutePointSelector(this, 4));
        } else if (option.equals(state.resourceProxy.getString(BaseProxy.string.round_trip))) {
            state.mapController.dialogPositionButtons(latitude, longitude, new RoutePointSelector(this, 5));
        } else if (option.equals(state.resourceProxy.getString(BaseProxy.string.road_block))) {
            // Road block skips the position-button dialog and goes directly to the favorite
            // library with the raw coordinates.
            state.favoriteLibrary.dialogAddRoadBlock(latitude, longitude);
        } else if (option.equals(state.resourceProxy.getString(BaseProxy.string.add_favorite))) {
            state.mapController.dialogPositionButtons(latitude, longitude, new RoutePointSelector(this, 6));
        } else if (option.equals(state.resourceProxy.getString(BaseProxy.string.show_route))) {
            // Show route ignores the stored coordinates and asks the routing library to zoom to
            // the route.
            state.routingLibrary.zoomRoute();
        } else if (option.equals(state.resourceProxy.getString(BaseProxy.string.more))) {
            // The secondary menu is built only while the activity is valid, since the activity is
            // its Context.
            if (ContextUtils.isActivityValid((Activity) state.activityRef.get())) {
                AlertDialogBuilder builder = new AlertDialogBuilder((Context) state.activityRef.get());
                labels = new ArrayList<>();
                ArrayList<Drawable> icons = new ArrayList<>();
                // "What is here" is offered only when a POI search is available. Every later item
                // therefore shifts by one position depending on it, which is why the same labels
                // list is given to PositionMenuClickListener to resolve taps.
                if (state.searchLibrary.isSearchPoiPresent()) {
                    labels.add(state.resourceProxy.getString(BaseProxy.string.what_is_here));
                    icons.add(CoreUtils.getContextMapDrawable(state.resourceManager, ResourceProxy.svg.ic_search));
                }
                labels.add(state.resourceProxy.getString(BaseProxy.string.show_address));
                icons.add(CoreUtils.getContextMapDrawable(state.resourceManager, ResourceProxy.svg.ic_signpost));
                labels.add(state.resourceProxy.getString(BaseProxy.string.measure_distance));
                icons.add(CoreUtils.getContextMapDrawable(state.resourceManager, ResourceProxy.svg.ic_square_foot));
                // Labels and icons are appended in pairs, so their indexes stay aligned for the
                // adapter. The coordinates and plus code entries share the share icon, and the
                // three map service entries share the map icon.
                labels.add(state.resourceProxy.getString(BaseProxy.string.coordinates));
                ResourceManager resourceManager = state.resourceManager;
                ResourceProxy.svg ic_share = ResourceProxy.svg.ic_share;
                icons.add(CoreUtils.getContextMapDrawable(resourceManager, ic_share));
                labels.add(state.resourceProxy.getString(BaseProxy.string.plus_code));
                icons.add(CoreUtils.getContextMapDrawable(state.resourceManager, ic_share));
                labels.add(state.resourceProxy.getString(BaseProxy.string.service_openstreetmap));
                ResourceManager mapResources = state.resourceManager;
                ResourceProxy.svg ic_map = ResourceProxy.svg.ic_map;
                icons.add(CoreUtils.getContextMapDrawable(mapResources, ic_map));
                labels.add(state.resourceProxy.getString(BaseProxy.string.service_google_maps));
                icons.add(CoreUtils.getContextMapDrawable(state.resourceManager, ic_map));
                labels.add(state.resourceProxy.getString(BaseProxy.string.service_mapillary));
                icons.add(CoreUtils.getContextMapDrawable(state.resourceManager, ic_map));
                builder.setAdapter(new ArrayAdapterImpl((Context) state.activityRef.get(), labels, icons), new PositionMenuClickListener(routeHolder, labels, latitude, longitude));
                builder.setNegativeButton(null);
                // The neutral button is added only while the menu holder still has a dialog
                // reference. It gets a DialogClickListener5 built from code 15 and that holder.
                if (routeHolder.dialog != null) {
                    builder.setNeutralButton(new DialogClickListener5(15, routeHolder));
                }
                builder.show();
            }
        } else if (option.equals(state.resourceProxy.getString(BaseProxy.string.import_))) {
            // The picker is started with the ordinal of RequestCode.RoutingDocumentOpen as its
            // request code. It accepts the file extensions named by the listed Extension
            // constants, such as gpx, kml and geojson.
            ContextUtils.startDocumentOpenPicker((Activity) state.activityRef.get(), RequestCode.RoutingDocumentOpen.ordinal(), new String[]{Extension.gpx.name(), Extension.gpz.name(), Extension.geojson.name(), Extension.json.name(), Extension.kurviger.name(), Extension.itn.name(), Extension.kml.name(), Extension.kmz.name()});
        }
    }

    // --------------------------------------------------------------------------

    public RouteMenuClickListener2(MapMenus mapmenus, ArrayList options, double latitude, double longitude) {
        routeHolder = mapmenus;
        this.options = options;
        this.latitude = latitude;
        this.longitude = longitude;
    }

}
