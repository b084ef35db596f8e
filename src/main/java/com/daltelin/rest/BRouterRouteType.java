/*
 * Names the car route types selectable through BRouterOptions.car_route_type.
 */
package com.daltelin.rest;

public enum BRouterRouteType {

    beeline,
    fastest,
    curvaturefastest,
    curvature,
    curvaturebooster
}
