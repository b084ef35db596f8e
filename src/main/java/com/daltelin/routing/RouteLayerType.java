/*
 * Two route layer modes: Advanced and Normal.
 */
package com.daltelin.routing;

public enum RouteLayerType {
    Advanced,
    Normal
}
