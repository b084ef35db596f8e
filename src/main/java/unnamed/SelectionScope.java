/*
 * Declares three constants, and their order fixes the ordinal() values 0 to 2.
 */
package unnamed;

public enum SelectionScope {
    ALL,
    NONE,
    STROKE
}
