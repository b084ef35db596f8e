/*
 * Four compass choices, each a plain constant with no attached data.
 */
package gr.cydetro.map;

public enum CompassType {
  COMPASS_1,
  COMPASS_2,
  COMPASS_3,
  COMPASS_4
}
