/*
 * Plans a detour to a fuel stop when it gets a navigation intent with the fuel flag set, during
 * real-time navigation with a secondary data source. It takes the current location, looks up fuel
 * points of interest in a box around it, takes the first one after sorting, and asks the routing
 * library for a route from here to that stop. A routing listener is stored on the shared registry
 * before the request, and the next or final waypoints of any existing route are kept as later
 * stops.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoordinateUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.PoiType;
import com.daltelin.navigation.model.NavigationType;
import com.daltelin.navigation.model.Route;
import com.daltelin.navigation.model.RouteInstruction;
import com.daltelin.rest.AddressComparator;
import com.daltelin.rest.RestUtils;
import com.daltelin.rest.model.Address;
import com.daltelin.rest.model.Waypoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

public final class FuelSearchTask implements Runnable {
    /**
     * Shared registry whose owner is cast to the navigation manager at each use; run also stores
     * the new routing listener on it.
     */
    public final BackendFactoryRegistry holder;
    public final Intent intent;

    public FuelSearchTask(BackendFactoryRegistry backendFactoryRegistry, Intent intent) {
        this.holder = backendFactoryRegistry;
        this.intent = intent;
    }

    @Override
    public final void run() {
        final BackendFactoryRegistry backendFactoryRegistry = this.holder;
        Intent intent = this.intent;
        if (intent != null) {
            try {
                // All four conditions must hold or run does nothing; a null intent is skipped as
                // well.
                if ("com.daltelin.intent.action.NAVIGATION".equals(intent.getAction()) && intent.getBooleanExtra("FUEL", false) && ((NavigationManager) backendFactoryRegistry.owner).navigationType == NavigationType.RealTime && ((NavigationManager) backendFactoryRegistry.owner).secondaryDsManager != null) {
                    Location lastLocation = ((NavigationManager) backendFactoryRegistry.owner).mapController.getLocation();
                    // Without a fix there is nothing to search around, so the user gets a
                    // location-unknown toast and no route is requested.
                    if (lastLocation == null) {
                        CoreUtils.showToast((Activity) ((NavigationManager) backendFactoryRegistry.owner).activityRef.get(), ((NavigationManager) backendFactoryRegistry.owner).resourceProxy.getString(BaseProxy.string.location_unknown));
                        return;
                    }
                    double[] boundingBox = CoordinateUtils.boundingBox(lastLocation.getLatitude(), lastLocation.getLongitude(), 30000.0);
                    List fromLocationName = null;
                    // The lookup runs only when the data source reports coverage for the box;
                    // otherwise the list stays null and the next check shows the search error.
                    if (((NavigationManager) backendFactoryRegistry.owner).secondaryDsManager != null && ((NavigationManager) backendFactoryRegistry.owner).secondaryDsManager.isPresent(boundingBox, true)) {
                        fromLocationName = ((NavigationManager) backendFactoryRegistry.owner).secondaryDsManager.getFromLocationName(Collections.singletonList(PoiType.Fuel), boundingBox);
                    }
                    if (fromLocationName == null || fromLocationName.isEmpty()) {
                        CoreUtils.showToast((Activity) ((NavigationManager) backendFactoryRegistry.owner).activityRef.get(), ((NavigationManager) backendFactoryRegistry.owner).resourceProxy.getString(BaseProxy.string.search_error));
                        return;
                    }
                    // After sorting with the comparator built on the current position, element
                    // zero becomes the target stop.
                    BaseCoreUtils.sort(fromLocationName, new AddressComparator(lastLocation.getLatitude(), lastLocation.getLongitude()));
                    Address address = (Address) fromLocationName.get(0);
                    Waypoint waypoint = null;
                    ArrayList<Waypoint> arrayList = new ArrayList<>();
                    arrayList.add(new Waypoint(lastLocation.getLatitude(), lastLocation.getLongitude()));
                    arrayList.add(new Waypoint(address.latitude, address.longitude, address.name));
                    HashMap<String, String> hashMap = new HashMap<>();
                    // Marks the request as a reroute; the same map goes to both processRoute
                    // calls.
                    hashMap.put("rerouting", String.valueOf(true));

                    // The listener is stored on the registry and added to the routing library
                    // before processRoute is called.
                    ModeRoutingAdapter routingListener = new ModeRoutingAdapter(2, this);
                    backendFactoryRegistry.listener = routingListener;
                    ((NavigationManager) backendFactoryRegistry.owner).routingLibrary.addRoutingListener(routingListener);
                    Route route = ((NavigationManager) backendFactoryRegistry.owner).modelLibrary.getRoute();
                    // With no active route the request holds only the current position and the
                    // fuel stop.
                    if (route == null) {
                        ((NavigationManager) backendFactoryRegistry.owner).routingLibrary.processRoute(arrayList, hashMap, null, false, false);
                        return;
                    }
                    int nextWaypointIndex = ((NavigationManager) backendFactoryRegistry.owner).modelLibrary.getNavigatorController().getNextWaypointIndex(true);
                    // If the next waypoint is not the last, only it is appended and also passed as
                    // the waypoint argument; with five waypoints and index 2, waypoint 2 follows
                    // the fuel stop. Otherwise the loop appends from the index to the end, which
                    // for index 4 of five is just the destination, and the argument stays null.
                    if (nextWaypointIndex < route.getWaypoints(true).size() - 1) {
                        Waypoint nextWaypoint = NavigationUtils.toWaypoint((RouteInstruction) route.getWaypoints(true).get(nextWaypointIndex));
                        arrayList.add(nextWaypoint);
                        waypoint = nextWaypoint;
                    }
                    else {
                        while (nextWaypointIndex < route.getWaypoints(true).size()) {
                            arrayList.add(NavigationUtils.toWaypoint((RouteInstruction) route.getWaypoints(true).get(nextWaypointIndex)));
                            nextWaypointIndex++;
                        }
                    }
                    ((NavigationManager) backendFactoryRegistry.owner).routingLibrary.processRoute(RestUtils.cloneWaypoints(arrayList), hashMap, waypoint, false, false);
                }
            }
            catch (Exception e) {
                // Any exception thrown in the checks, lookups or routing calls is logged and shown
                // to the user with the same search-error toast.
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                CoreUtils.showToast((Activity) ((NavigationManager) backendFactoryRegistry.owner).activityRef.get(), ((NavigationManager) backendFactoryRegistry.owner).resourceProxy.getString(BaseProxy.string.search_error));
            }
        }
    }
}
