/*
 * Two named choices, ARROW and MARKER, with no data of their own.
 */
package gr.cydetro.map;

public enum MyLocationType {
    ARROW,
    MARKER
}
