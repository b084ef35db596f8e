/*
 * Builds the pop-up action menus shown from the map for an address, a favorite, a bare coordinate,
 * a favorite being edited, a route and a waypoint. Each show method reads shared state from the
 * AppController given to the constructor and first checks that the activity held in its
 * java.lang.ref.Reference is still valid. It then fills two parallel lists, labels and icons,
 * whose entries depend on route, navigation, favorite and routing-service state. Both lists go to
 * an icon adapter, the same label list goes to a click listener, and the resulting dialog is
 * stored in the dialog field, replacing any earlier one. The show methods need no particular call
 * order among themselves.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.ArrayAdapterImpl;
import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CoordinateUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.IResourceProxy;
import com.daltelin.core.IconManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.RoutingType;
import com.daltelin.core.StringUtils;
import com.daltelin.cruiser.AppController;
import com.daltelin.cruiser.AppPrefs;
import com.daltelin.favorite.Favorite;
import com.daltelin.navigation.NavigationStatus;
import com.daltelin.rest.model.Address;
import com.daltelin.rest.model.Road;
import com.daltelin.rest.model.Waypoint;
import com.daltelin.unit.UnitUtils;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Collections;

public final class MapMenus {

    /**
     * Shared application state; every menu reads from it the activity reference, string and
     * drawable lookups, and the routing, rest, navigation, favorite, map and unit libraries.
     */
    public final AppController state;
    /**
     * Holds the dialog from the most recent successful show call. An early return on an invalid
     * activity leaves the previous value in place.
     */
    public AlertDialog dialog;

    public MapMenus(AppController appController) {
        this.state = appController;
    }

    /**
     * Shows actions for an address. Via, shaping and extend route appear only when a route exists,
     * and round trip only when the current routing service supports it. Phone appears only on
     * phone-capable devices with a non-empty number, and delete only when deletable is true and
     * navigation is Off. For example, with no route, no round-trip support, a non-phone device and
     * a website set, the menu reads set start, set end, add favorite, website.
     */
    public final void showAddressMenu(Address address, boolean deletable) {
        AppController appController = this.state;
        Reference reference = appController.activityRef;
        // Returns before any dialog is built when the activity is not valid, so nothing is shown
        // and the dialog field keeps its old value.
        if (!ContextUtils.isActivityValid((Activity) reference.get())) {
            return;
        }
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Context) reference.get());
        alertDialogBuilder.setCustomTitle(DialogUtils.dialogTitle((Context) reference.get(), address.name));
        // Labels and icons are always appended in pairs, so the adapter can match them by index.
        // Adding one without the other would shift every later icon onto the wrong label.
        ArrayList<String> items = new ArrayList<>();
        ArrayList<Drawable> icons = new ArrayList<>();
        items.add(appController.resourceProxy.getString(BaseProxy.string.set_start));
        icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_home));
        if (appController.routingLibrary.routeExists()) {
            items.add(appController.resourceProxy.getString(BaseProxy.string.set_via));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_pin_drop));
            items.add(appController.resourceProxy.getString(BaseProxy.string.set_shaping));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_commit));
        }
        items.add(appController.resourceProxy.getString(BaseProxy.string.set_end));
        icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_flag));
        if (appController.routingLibrary.routeExists()) {
            items.add(appController.resourceProxy.getString(BaseProxy.string.extend_route));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_swipe_right_alt));
        }
        if (appController.restLibrary.getRSManager().getRS().hasRoundTrip()) {
            items.add(appController.resourceProxy.getString(BaseProxy.string.round_trip));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_loop));
        }
        items.add(appController.resourceProxy.getString(BaseProxy.string.add_favorite));
        icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_star));
        if (ContextUtils.isPhone((Context) reference.get()) && !StringUtils.isEmpty(address.phone)) {
            items.add(appController.resourceProxy.getString(BaseProxy.string.phone));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_phone));
        }
        if (!StringUtils.isEmpty(address.website)) {
            items.add(appController.resourceProxy.getString(BaseProxy.string.website));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_link));
        }
        // Both conditions must hold; while navigation is in any state other than Off, delete is
        // hidden even for deletable addresses.
        if (deletable) {
            if (appController.navigationLibrary.getNavigationStatus() == NavigationStatus.Off) {
                items.add(appController.resourceProxy.getString(BaseProxy.string.delete));
                icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_delete_forever));
            }
        }
        // The listener receives this same label list and the address, so what a click does depends
        // on the order in which labels were added above.
        alertDialogBuilder.setAdapter(new ArrayAdapterImpl((Context) reference.get(), items, icons), new RouteMenuClickListener(this, items, address));
        alertDialogBuilder.setNegativeButton(null);
        this.dialog = alertDialogBuilder.show();
    }

    /**
     * Shows actions for a saved favorite. Besides the routing entries shared with the address
     * menu, it always offers move, edit, two icon choices, export, share, coordinates, plus code
     * and delete. Color appears only when the favorite's icon is not in IconManager's
     * garminAllIcons set, change group only when more than one group is counted with the false
     * flag, and reset only when isDifferent reports true.
     */
    public final void showFavoriteMenu(Favorite favorite) {
        AppController appController = this.state;
        Reference reference = appController.activityRef;
        if (!ContextUtils.isActivityValid((Activity) reference.get())) {
            return;
        }
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Context) reference.get());
        alertDialogBuilder.setCustomTitle(DialogUtils.dialogTitle((Context) reference.get(), favorite.name));
        ArrayList items = new ArrayList();
        ArrayList<Drawable> icons = new ArrayList<>();
        items.add(appController.resourceProxy.getString(BaseProxy.string.set_start));
        icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_home));
        if (appController.routingLibrary.routeExists()) {
            items.add(appController.resourceProxy.getString(BaseProxy.string.set_via));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_pin_drop));
            items.add(appController.resourceProxy.getString(BaseProxy.string.set_shaping));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_commit));
        }
        items.add(appController.resourceProxy.getString(BaseProxy.string.set_end));
        icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_flag));
        if (appController.routingLibrary.routeExists()) {
            items.add(appController.resourceProxy.getString(BaseProxy.string.extend_route));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_swipe_right_alt));
        }
        if (appController.restLibrary.getRSManager().getRS().hasRoundTrip()) {
            items.add(appController.resourceProxy.getString(BaseProxy.string.round_trip));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_loop));
        }
        items.add(appController.resourceProxy.getString(BaseProxy.string.move));
        icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_open_with));
        items.add(appController.resourceProxy.getString(BaseProxy.string.edit));
        icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_edit));
        items.add(appController.resourceProxy.getString(BaseProxy.string.icon));
        icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_interests));
        // Second icon entry joins the icon label and a parenthesised suffix through mergeText with
        // a space between them. This gives a label distinct from the plain icon entry above, which
        // shares the same drawable.
        items.add(StringUtils.mergeText(appController.resourceProxy.getString(BaseProxy.string.icon), " ", "(" + appController.resourceProxy.getString(BaseProxy.string.garmin) + ")"));
        icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_interests));
        if (!IconManager.getInstance().garminAllIcons.contains(favorite.getIcon())) {
            items.add(appController.resourceProxy.getString(BaseProxy.string.color));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_palette));
        }
        if (!StringUtils.isEmpty(favorite.website)) {
            items.add(appController.resourceProxy.getString(BaseProxy.string.website));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_link));
        }
        // This menu counts groups with false while the edit menu counts with true. Either way, a
        // single group means there is nowhere to move to, so the entry is omitted.
        if (appController.favoriteLibrary.getFavoriteGroupCount(false) > 1) {
            items.add(appController.resourceProxy.getString(BaseProxy.string.change_group));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_folder));
        }
        items.add(appController.resourceProxy.getString(BaseProxy.string.export));
        icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_upload));
        items.add(appController.resourceProxy.getString(BaseProxy.string.share));
        icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_share));
        // Coordinates and plus code reuse the share drawable, so three consecutive entries carry
        // the same icon.
        items.add(appController.resourceProxy.getString(BaseProxy.string.coordinates));
        icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_share));
        items.add(appController.resourceProxy.getString(BaseProxy.string.plus_code));
        icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_share));
        if (favorite.isDifferent()) {
            items.add(appController.resourceProxy.getString(BaseProxy.string.reset));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_history));
        }
        items.add(appController.resourceProxy.getString(BaseProxy.string.delete));
        icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_delete_forever));
        // Shares FavoriteMenuListener with the edit menu even though the two label lists differ;
        // for example, size exists only there and set start only here.
        alertDialogBuilder.setAdapter(new ArrayAdapterImpl((Context) reference.get(), items, icons), new FavoriteMenuListener(this, items, favorite));
        alertDialogBuilder.setNegativeButton(null);
        this.dialog = alertDialogBuilder.show();
    }

    /**
     * Shows actions for an arbitrary map point. The title holds the formatted latitude and
     * longitude, followed by the elevation when one is known. In import mode, road block and add
     * favorite are dropped and the last entry is import instead of more.
     */
    public final void showCoordinateMenu(double latitude, double longitude, boolean importMode) {
        AppController appController = this.state;
        Reference reference = appController.activityRef;
        if (!ContextUtils.isActivityValid((Activity) reference.get())) {
            return;
        }
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Context) reference.get());
        StringBuilder stringBuilder = new StringBuilder();
        // The saved coordinate format is passed to both converters as its enum ordinal, so
        // latitude and longitude always share one format.
        int ordinal = AppPrefs.getCoordinateFormat((Context) reference.get()).ordinal();
        stringBuilder.append(appController.mapController.convertLatitude(latitude, ordinal));
        stringBuilder.append(" ");
        stringBuilder.append(appController.mapController.convertLongitude(longitude, ordinal));
        // Elevation is taken first from the map controller. A value of zero or below counts as
        // unknown, and the offline routing manager is asked for the same point instead.
        double elevation = appController.mapController.getElevation(latitude, longitude);
        if (elevation <= 0.0d) {
            elevation = appController.brouterOfflineLibrary.getRSManager().getElevation(latitude, longitude);
        }
        // Only a positive elevation reaches the title, so a point at or below zero shows no
        // height. For example, 0.0 from both sources leaves just the two coordinates.
        if (elevation > 0.0d) {
            stringBuilder.append(" ");
            stringBuilder.append(UnitUtils.getElevationText(elevation, appController.unitLibrary.getUnitSystemAltitude()));
        }
        alertDialogBuilder.setCustomTitle(DialogUtils.dialogTitle((Context) reference.get(), stringBuilder.toString()));
        ArrayList items = new ArrayList();
        ArrayList<Drawable> icons = new ArrayList<>();
        items.add(appController.resourceProxy.getString(BaseProxy.string.set_start));
        icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_home));
        if (appController.routingLibrary.routeExists()) {
            items.add(appController.resourceProxy.getString(BaseProxy.string.set_via));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_pin_drop));
            items.add(appController.resourceProxy.getString(BaseProxy.string.set_shaping));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_commit));
        }
        items.add(appController.resourceProxy.getString(BaseProxy.string.set_end));
        icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_flag));
        if (appController.routingLibrary.routeExists()) {
            items.add(appController.resourceProxy.getString(BaseProxy.string.extend_route));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_swipe_right_alt));
        }
        if (appController.restLibrary.getRSManager().getRS().hasRoundTrip()) {
            items.add(appController.resourceProxy.getString(BaseProxy.string.round_trip));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_loop));
        }
        // Road block and add favorite are left out in import mode, which also changes the final
        // entry below.
        if (!importMode) {
            items.add(appController.resourceProxy.getString(BaseProxy.string.road_block));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_block));
            items.add(appController.resourceProxy.getString(BaseProxy.string.add_favorite));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_star));
        }
        // Show route appears whenever a route exists, after the mode-dependent entries and before
        // the final entry.
        if (appController.routingLibrary.routeExists()) {
            items.add(appController.resourceProxy.getString(BaseProxy.string.show_route));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_open_with));
        }
        // One flag per item; only the trailing "more" entry is flagged
        ArrayList moreFlags = new ArrayList(Collections.nCopies(items.size(), Boolean.FALSE));
        IResourceProxy iResourceProxy = appController.resourceProxy;
        // The final label and its flag are added in the same branch, so the flag list stays
        // exactly as long as the label list. For example, with no route, no round trip and import
        // mode off, the labels are set start, set end, road block, add favorite and more, and the
        // flags are false, false, false, false, true.
        if (!importMode) {
            items.add(iResourceProxy.getString(BaseProxy.string.more));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_more_horiz));
            moreFlags.add(true);
        } else {
            items.add(iResourceProxy.getString(BaseProxy.string.import_));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_download));
            moreFlags.add(false);
        }
        // This adapter constructor takes the flag list as a fourth argument. The listener receives
        // the raw coordinates rather than a model object.
        alertDialogBuilder.setAdapter(new ArrayAdapterImpl((Context) reference.get(), items, icons, moreFlags), new RouteMenuClickListener2(this, items, latitude, longitude));
        alertDialogBuilder.setNegativeButton(null);
        this.dialog = alertDialogBuilder.show();
    }

    /**
     * Shows the shorter edit menu for a favorite. Move, size, edit, color and delete are always
     * present, and change group appears only when more than one group is counted with the true
     * flag.
     */
    public final void showFavoriteEditMenu(Favorite favorite) {
        AppController appController = this.state;
        Reference reference = appController.activityRef;
        if (!ContextUtils.isActivityValid((Activity) reference.get())) {
            return;
        }
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Context) reference.get());
        alertDialogBuilder.setCustomTitle(DialogUtils.dialogTitle((Context) reference.get(), favorite.name));
        ArrayList<String> items = new ArrayList<>();
        ArrayList<Drawable> icons = new ArrayList<>();
        items.add(appController.resourceProxy.getString(BaseProxy.string.move));
        icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_open_with));
        items.add(appController.resourceProxy.getString(BaseProxy.string.size));
        icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_swap_vertical_circle));
        items.add(appController.resourceProxy.getString(BaseProxy.string.edit));
        icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_edit));
        items.add(appController.resourceProxy.getString(BaseProxy.string.color));
        icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_palette));
        if (appController.favoriteLibrary.getFavoriteGroupCount(true) > 1) {
            items.add(appController.resourceProxy.getString(BaseProxy.string.change_group));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_folder));
        }
        items.add(appController.resourceProxy.getString(BaseProxy.string.delete));
        icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_delete_forever));
        alertDialogBuilder.setAdapter(new ArrayAdapterImpl((Context) reference.get(), items, icons), new FavoriteMenuListener(this, items, favorite));
        alertDialogBuilder.setNegativeButton(null);
        this.dialog = alertDialogBuilder.show();
    }

    /**
     * Shows actions for a tapped route. routeIndex is compared with the active route, legIndex
     * uses Integer.MIN_VALUE to mean no known leg, and the coordinates are the tap point used to
     * measure progress along the active road.
     */
    public final void showRouteMenu(int routeIndex, int legIndex, double latitude, double longitude) {
        AppController appController = this.state;
        Reference reference = appController.activityRef;
        if (!ContextUtils.isActivityValid((Activity) reference.get())) {
            return;
        }
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Context) reference.get());
        // For the active route, the title shows distance and time from the start to the tapped
        // point, then the remainder to the end, plus the height there when the point has one.
        // Other routes show the routing library's length and duration text instead.
        if (routeIndex == appController.routingLibrary.getActiveRoute()) {
            Context context = (Context) reference.get();
            Road road = appController.routingLibrary.getRoad();
            // Finds the index of the route point nearest the tap; everything in this branch
            // measures up to that point, not to the exact tap position.
            int closestRouteIndex = CoordinateUtils.closestRouteIndex(road.route, latitude, longitude, 0);
            // Distance along the route up to the closest point; duration is estimated proportionally
            double distance = 0.0d;
            // Sums the segment lengths from the first route point through the closest one. When
            // the closest index is 0, the loop does not run and the distance stays 0.
            for (int index = 1; index <= closestRouteIndex; index++) {
                double[] point = road.route.get(index);
                double[] previousPoint = road.route.get(index - 1);
                distance += BaseCoreConstants.DISTANCE_CALC.calcDist(previousPoint[0], previousPoint[1], point[0], point[1]);
            }
            double length = road.length;
            double duration = road.duration;
            // Time is prorated by the share of distance covered. With segments of 100 and 150
            // metres up to the closest point, a 1000 metre road and 600 seconds, distance is 250,
            // elapsed is 250 / 1000 * 600 = 150 seconds, and the title shows 250 m, 150 s before
            // the point and 750 m, 450 s after it.
            double elapsed = distance / length * duration;
            StringBuilder stringBuilder = new StringBuilder("");
            stringBuilder.append(UnitUtils.getLengthText(distance, appController.unitLibrary.getUnitSystemLength()));
            stringBuilder.append(", ");
            stringBuilder.append(UnitUtils.getDurationText(elapsed));
            stringBuilder.append(" - ");
            stringBuilder.append(UnitUtils.getLengthText(length - distance, appController.unitLibrary.getUnitSystemLength()));
            stringBuilder.append(", ");
            stringBuilder.append(UnitUtils.getDurationText(duration - elapsed));
            stringBuilder.append("");
            double[] closestPoint = road.route.get(closestRouteIndex);
            // Route points with a third value carry an elevation, which is appended after a middle
            // dot; two-value points add nothing.
            if (closestPoint.length > 2) {
                stringBuilder.append(" \u00b7 ");
                stringBuilder.append(UnitUtils.getElevationText(closestPoint[2], appController.unitLibrary.getUnitSystemAltitude()));
            }
            alertDialogBuilder.setCustomTitle(DialogUtils.dialogTitle(context, stringBuilder.toString()));
        } else {
            alertDialogBuilder.setCustomTitle(DialogUtils.dialogTitle((Context) reference.get(), appController.routingLibrary.getLengthDurationText()));
        }
        ArrayList<String> items = new ArrayList<>();
        ArrayList<Drawable> icons = new ArrayList<>();
        // Via, shaping and the per-leg entries apply only to the active route.
        if (routeIndex == appController.routingLibrary.getActiveRoute()) {
            items.add(appController.resourceProxy.getString(BaseProxy.string.set_via));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_pin_drop));
            items.add(appController.resourceProxy.getString(BaseProxy.string.set_shaping));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_commit));
            // Integer.MIN_VALUE marks a tap with no known leg. Leg weight, options and section
            // recalculation then stay out of the menu.
            if (legIndex != Integer.MIN_VALUE) {
                StringBuilder stringBuilder2;
                // The section weight entry depends on the current routing service's weight
                // support. It takes its icon from the routing library rather than from a drawable
                // resource, and it uses the end waypoint of the tapped leg.
                if (appController.restLibrary.getRSManager().getRS().hasWeights()) {
                    Road road2 = appController.routingLibrary.getRoad();
                    Waypoint endWaypoint = road2.legs.get(legIndex).getEndWaypoint();
                    String weightText = appController.routingLibrary.getWeightText(road2, endWaypoint);
                    stringBuilder2 = new StringBuilder();
                    stringBuilder2.append(appController.resourceProxy.getString(BaseProxy.string.section_weight));
                    // A non-empty weight text becomes a second line after a newline; an empty one
                    // leaves the label unchanged.
                    stringBuilder2.append(!StringUtils.isEmpty(weightText) ? MiscHelpers.concat("\n", weightText) : "");
                    items.add(stringBuilder2.toString());
                    icons.add(appController.routingLibrary.getWeightIcon(road2, endWaypoint));
                }
                String optionsWeightText;
                // The options entry is always added for a known leg. Only its second line depends
                // on the rest library's own weight check, and it falls back to the bare label when
                // that text is empty.
                if (appController.restLibrary.hasWeights()) {
                    Road road3 = appController.routingLibrary.getRoad();
                    Waypoint legEndWaypoint = road3.legs.get(legIndex).getEndWaypoint();
                    optionsWeightText = appController.routingLibrary.getWeightText(road3, legEndWaypoint);
                } else {
                    optionsWeightText = "";
                }
                stringBuilder2 = new StringBuilder();
                stringBuilder2.append(appController.resourceProxy.getString(BaseProxy.string.options));
                stringBuilder2.append(!StringUtils.isEmpty(optionsWeightText) ? MiscHelpers.concat("\n", optionsWeightText) : "");
                items.add(stringBuilder2.toString());
                icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_tune));
                // Recalculating a single section needs Intelligent routing and more than two
                // waypoints.
                if (appController.routingLibrary.getRoutingType() == RoutingType.Intelligent && appController.routingLibrary.getWaypoints().size() > 2) {
                    items.add(appController.resourceProxy.getString(BaseProxy.string.recalculate_section));
                    icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_refresh2));
                }
            }
        }
        // Recalculate, waypoints and chart appear for every route, active or not, and with or
        // without a known leg.
        items.add(appController.resourceProxy.getString(BaseProxy.string.recalculate_route));
        icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_refresh));
        items.add(appController.resourceProxy.getString(BaseProxy.string.waypoints));
        icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_place));
        items.add(appController.resourceProxy.getString(BaseProxy.string.chart));
        icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_area_chart));
        // Saving to a collection, export and share are offered only for the active route.
        if (routeIndex == appController.routingLibrary.getActiveRoute()) {
            items.add(appController.resourceProxy.getString(BaseProxy.string.save_collection));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_save));
            items.add(appController.resourceProxy.getString(BaseProxy.string.export));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_upload));
            items.add(appController.resourceProxy.getString(BaseProxy.string.share));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_share));
        }
        // Deleting a section is offered only for a route that is not active, with Intelligent
        // routing and a known leg, which is the opposite route condition from the leg entries
        // above.
        if (appController.routingLibrary.getRoutingType() == RoutingType.Intelligent && routeIndex != appController.routingLibrary.getActiveRoute() && legIndex != Integer.MIN_VALUE) {
            items.add(appController.resourceProxy.getString(BaseProxy.string.delete_section));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_delete_outline));
        }
        items.add(appController.resourceProxy.getString(BaseProxy.string.delete_route));
        icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_delete_forever));
        items.add(appController.resourceProxy.getString(BaseProxy.string.reverse_route));
        icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_cached));
        // This check reads getRoad from the routing library whatever routeIndex is, so the
        // calculate elevation entry follows that road's elevation state.
        if (!appController.routingLibrary.getRoad().hasElevation()) {
            items.add(appController.resourceProxy.getString(BaseProxy.string.calculate_elevation));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_terrain));
        }
        items.add(appController.resourceProxy.getString(BaseProxy.string.snap_waypoints));
        icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_auto_fix_high));
        // Adding shaping points, deleting them (only when the road already has some) and the
        // external map service entry are limited to the active route.
        if (routeIndex == appController.routingLibrary.getActiveRoute()) {
            items.add(appController.resourceProxy.getString(BaseProxy.string.add_shaping));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_add_location_alt));
            if (appController.routingLibrary.getRoad().hasShapingPoints()) {
                items.add(appController.resourceProxy.getString(BaseProxy.string.delete_shaping));
                icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_wrong_location));
            }
            items.add(appController.resourceProxy.getString(BaseProxy.string.service_google_maps));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_map));
        }
        // The listener receives the tap coordinates together with both indexes, so the MIN_VALUE
        // leg marker reaches it unchanged.
        alertDialogBuilder.setAdapter(new ArrayAdapterImpl((Context) reference.get(), items, icons), new RoadMenuClickListener(this, items, latitude, longitude, legIndex, routeIndex));
        alertDialogBuilder.setNegativeButton(null);
        this.dialog = alertDialogBuilder.show();
    }

    /**
     * Shows actions for a route waypoint, with entries chosen by its type. A start point cannot be
     * set as start, an end point cannot be set as end, and a via point offers the opposite of its
     * current shaping state.
     */
    public final void showWaypointMenu(Waypoint waypoint) {
        AppController appController = this.state;
        Reference reference = appController.activityRef;
        if (!ContextUtils.isActivityValid((Activity) reference.get())) {
            return;
        }
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Context) reference.get());
        alertDialogBuilder.setCustomTitle(DialogUtils.dialogTitle((Context) reference.get(), waypoint.getTitle()));
        ArrayList<String> items = new ArrayList<>();
        ArrayList<Drawable> icons = new ArrayList<>();
        items.add(appController.resourceProxy.getString(BaseProxy.string.move));
        icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_open_with));
        if (waypoint.type != Waypoint.Type.Start) {
            items.add(appController.resourceProxy.getString(BaseProxy.string.set_start));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_home));
        }
        if (waypoint.type == Waypoint.Type.Via) {
            // Label and icon switch on the same shaping flag: a shaping via offers set via with
            // the via pin, and a plain via offers set shaping with the shaping icon.
            items.add(appController.resourceProxy.getString(waypoint.shaping ? BaseProxy.string.set_via : BaseProxy.string.set_shaping));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, waypoint.shaping ? ResourceProxy.svg.ic_pin_drop : ResourceProxy.svg.ic_commit));
        }
        if (waypoint.type != Waypoint.Type.End) {
            items.add(appController.resourceProxy.getString(BaseProxy.string.set_end));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_flag));
        }
        // Round trip is offered only from the start point, and only when the routing service
        // supports it.
        if (waypoint.type == Waypoint.Type.Start && appController.restLibrary.getRSManager().getRS().hasRoundTrip()) {
            items.add(appController.resourceProxy.getString(BaseProxy.string.round_trip));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_loop));
        }
        // Section weight needs weight support from the routing service and an existing route, and
        // it is skipped for the start point. Text and icon are looked up for this waypoint, as the
        // route menu does for a leg's end waypoint.
        if (appController.restLibrary.getRSManager().getRS().hasWeights()) {
            if (appController.routingLibrary.routeExists() && waypoint.type != Waypoint.Type.Start) {
                Road road = appController.routingLibrary.getRoad();
                String weightText = appController.routingLibrary.getWeightText(road, waypoint);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(appController.resourceProxy.getString(BaseProxy.string.section_weight));
                stringBuilder.append(!StringUtils.isEmpty(weightText) ? MiscHelpers.concat("\n", weightText) : "");
                items.add(stringBuilder.toString());
                icons.add(appController.routingLibrary.getWeightIcon(road, waypoint));
            }
        }
        // Recalculating needs both a start point and an end point; either being null hides the
        // entry.
        if (appController.routingLibrary.getStartPoint() != null && appController.routingLibrary.getEndPoint() != null) {
            items.add(appController.resourceProxy.getString(BaseProxy.string.recalculate_route));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_refresh));
        }
        items.add(appController.resourceProxy.getString(BaseProxy.string.edit));
        icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_edit));
        // Color is offered only for via points that are not shaping points.
        if (waypoint.type == Waypoint.Type.Via && !waypoint.shaping) {
            items.add(appController.resourceProxy.getString(BaseProxy.string.color));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_palette));
        }
        // Delete needs more than two waypoints. For example, start, via and end show it, while
        // start and end alone do not.
        if (appController.routingLibrary.getWaypoints().size() > 2) {
            items.add(appController.resourceProxy.getString(BaseProxy.string.delete));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_delete_forever));
        }
        // Split route is offered only at via points, including shaping ones.
        if (waypoint.type == Waypoint.Type.Via) {
            items.add(appController.resourceProxy.getString(BaseProxy.string.split_route));
            icons.add(CoreUtils.getContextMapDrawable(appController.resourceManager, ResourceProxy.svg.ic_content_cut));
        }
        // The listener receives the waypoint itself along with the label list built above.
        alertDialogBuilder.setAdapter(new ArrayAdapterImpl((Context) reference.get(), items, icons), new WaypointMenuListener(this, items, waypoint));
        alertDialogBuilder.setNegativeButton(null);
        this.dialog = alertDialogBuilder.show();
    }
}
