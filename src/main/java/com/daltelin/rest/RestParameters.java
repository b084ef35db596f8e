/*
 * Holds the string keys and values used for route request parameters and weightings, plus a list
 * of weightings in a fixed order.
 */
package com.daltelin.rest;

import java.util.ArrayList;
import java.util.List;

public final class RestParameters {

    //Roads
    public static final String BLOCK_AREA = "block_area";
    public static final String CALORIES = "calories";
    public static final String CH_DISABLE = "ch.disable";
    public static final String MAX_SPEED = "max_speed";
    public static final String REROUTING = "rerouting";
    public static final String ROUND_TRIP = "round_trip";
    public static final String ROUTE_INFORMATION = "route_information";
    public static final String STREET_NAME = "street_name";
    public static final String SURFACE = "surface";
    public static final String UNPAVED = "unpaved";

    //Weightings
    public static final String WEIGHT_NONE = "";
    /**
     * roads2Json writes this key with WEIGHTING_CURVATURE when the hints it serializes have no
     * weighting.
     */
    public static final String WEIGHTING = "weighting";
    public static final String WEIGHTING_BEELINE = "beeline";
    public static final String WEIGHTING_CURVATURE = "curvature";
    public static final String WEIGHTING_CURVATURE_BOOSTER = "curvaturebooster";
    public static final String WEIGHTING_CURVATURE_ALL = "curvatureall";
    public static final String WEIGHTING_FASTEST = "fastest";
    public static final String WEIGHTING_CURVATURE_FASTEST = "curvaturefastest";
    /**
     * This list is public and mutable. The static block fills it with five weightings in this
     * order: beeline, fastest, curvaturefastest, curvature, curvaturebooster.
     */
    public static final List<String> weights = new ArrayList<>();

    static {
        weights.add(WEIGHTING_BEELINE);
        weights.add(WEIGHTING_FASTEST);
        weights.add(WEIGHTING_CURVATURE_FASTEST);
        weights.add(WEIGHTING_CURVATURE);
        weights.add(WEIGHTING_CURVATURE_BOOSTER);
    }

    private RestParameters() {
    }
}
