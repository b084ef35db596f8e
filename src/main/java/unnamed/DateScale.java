/*
 * Declares two constants, DAY and YEAR, with an empty private constructor.
 */
package unnamed;

public enum DateScale {
    DAY,
    YEAR;

    DateScale() {
    }
}
