/*
 * Two ways of showing a compass bearing: cardinal directions or numeric degrees.
 */
package gr.cydetro.map;

public enum CompassBearingType {
  CARDINAL_DIRECTIONS,
  DEGREES
}
