/*
 * Exposes saved favorite routes as a searchable data source. getFromLocationName collects the
 * routes of every group reachable through the manager's database owner, keeps those whose
 * normalized lowercase name or description contains the normalized query, and sorts them. It then
 * turns each one into an Address with the Route origin, a length and duration summary as its
 * street text, the group color, and the route itself as the related object. isPresent answers true
 * and getDS reports the Routes source.
 */
package com.daltelin.favorite.route;

import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.rest.DS;
import com.daltelin.rest.DSManager;
import com.daltelin.rest.model.Address;
import com.daltelin.unit.UnitLibrary;
import com.daltelin.unit.UnitUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class FavoriteRouteDataSource extends DSManager {

    /**
     * Read on every query for its database and unit library, so results follow the manager's
     * current state.
     */
    public final RouteManager manager;

    public FavoriteRouteDataSource(RouteManager manager) {
        this.manager = manager;
    }

    /**
     * Both arguments are ignored; the source counts as present for any area.
     */
    @Override
    public boolean isPresent(double[] nwCorner, boolean withinBoundingBox) {
        // Always present
        return true;
    }

    @Override
    public List<Address> getFromLocationName(String street, double[] boundingBox) {
        RouteDatabase database = manager.database;
        UnitLibrary unitLibrary = manager.unitLibrary;
        List<FavoriteRoute> routes = new ArrayList<>();
        // Groups come from the database owner, not from manager.groups, and all their routes are
        // flattened into one list.
        for (RouteGroup group : database.owner.groups) {
            routes.addAll(group.routes);
        }
        if (!routes.isEmpty()) {
            // A null or empty query skips filtering and keeps every route.
            if (!StringUtils.isEmpty(street)) {
                street = StringUtils.normalize(street.toLowerCase(Locale.ROOT));
                // Walks backwards so that removing index i does not shift routes that are still to
                // be checked.
                for (int i = routes.size() - 1; i >= 0; i--) {
                    FavoriteRoute route = routes.get(i);
                    String city = StringUtils.normalize(route.name.toLowerCase(Locale.ROOT));
                    // A null description becomes empty text, so a route without one can only match
                    // on its name.
                    String road = StringUtils.normalize(StringUtils.emptyIfNull(route.description).toLowerCase(Locale.ROOT));
                    // For example, the query "Lake" becomes "lake" and keeps a route named "Silver
                    // Lake", while a route named "Ridge" with no description is removed.
                    if (!city.contains(street) && !road.contains(street)) {
                        routes.remove(i);
                    }
                }
            }
            if (!routes.isEmpty()) {
                BaseCoreUtils.sort(routes);
            }
        }
        // When there are no routes or no matches, a new empty list is returned rather than null.
        if (routes.isEmpty()) {
            return new ArrayList<>();
        }
        List<Address> addresses = new ArrayList<>(routes.size());
        for (FavoriteRoute route : routes) {
            Address address = new Address(route.name);
            address.origin = Address.Origin.Route;
            // The street field carries the route summary, formatted in the length and altitude
            // unit systems currently chosen in the unit library.
            address.street = UnitUtils.getLengthDurationText(route.length, route.duration, route.ascend, route.descend,
                    route.unpaved, route.calories, unitLibrary.getUnitSystemLength(), unitLibrary.getUnitSystemAltitude());
            address.relatedColor = route.group.color;
            address.relatedDescription = route.description;
            address.relatedObject = route;
            // Runs after every field is set, so post-processing sees the complete address.
            address.postProcess();
            addresses.add(address);
        }
        return addresses;
    }

    @Override
    public DS getDS() {
        return DS.Routes;
    }
}
