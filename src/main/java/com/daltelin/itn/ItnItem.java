/*
 * Holds one ITN entry as four values fixed at construction and exposed only through getters, with
 * nothing parsed or checked here.
 */
package com.daltelin.itn;

/**
 * One line of an ITN (TomTom itinerary) file: position, description and the type flag of the
 * fourth field.
 */
public class ItnItem {
    private final double latitude;
    private final double longitude;
    private final String description;
    private final int type;

    /**
     * Takes latitude before longitude and stores all values exactly as given.
     */
    public ItnItem(double latitude, double longitude, String description, int type) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.description = description;
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getType() {
        return type;
    }
}
