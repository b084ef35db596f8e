/*
 * Three routing choices, START, NEAR and NONE, passed to importRoute.
 */
package gr.cydetro.routing;

public enum RoutingType {
    START,
    NEAR,
    NONE
}
