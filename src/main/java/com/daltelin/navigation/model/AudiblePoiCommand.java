/*
 * Immutable value that pairs a distance in meters to a route POI with that POI. The two fields are
 * set once in the constructor and compared together in equals.
 */
package com.daltelin.navigation.model;

import com.daltelin.core.BaseCoreUtils;

/**
 * Audible POI command representation.
 */
public class AudiblePoiCommand {
    private final int poiDistanceMeters;
    private final RoutePoi routePoi;

    public AudiblePoiCommand(int poiDistanceMeters, RoutePoi routePoi) {
        this.poiDistanceMeters = poiDistanceMeters;
        this.routePoi = routePoi;
    }

    @Override
    public boolean equals(Object object) {
        // A null argument fails instanceof, so equals returns false.
        if (!(object instanceof AudiblePoiCommand)) {
            return false;
        }
        AudiblePoiCommand audiblePoiCommand = (AudiblePoiCommand) object;
        // Both fields must match: the same POI at 120 and 80 meters gives two unequal commands.
        return audiblePoiCommand.poiDistanceMeters == poiDistanceMeters
                && BaseCoreUtils.equals(audiblePoiCommand.routePoi, routePoi);
    }

    /**
     * @return Distance between current location and next POI in meters
     */
    public int getPoiDistanceMeters() {
        return poiDistanceMeters;
    }

    /**
     * @return Related route POI
     */
    public RoutePoi getRoutePoi() {
        return routePoi;
    }
}
