/*
 * Declares two constants, CONTAINED and UNCONTAINED, for callers to choose between.
 */
package unnamed;

public enum ContainmentMode {
    CONTAINED, UNCONTAINED
}
