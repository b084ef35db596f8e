/*
 * Three color constants, in declaration order red, green, then blue.
 */
package unnamed;

public enum BasicColor {
    RED,
    GREEN,
    BLUE
}
