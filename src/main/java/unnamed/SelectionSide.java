/*
 * Lists four selection states: none, start, end and both.
 */
package unnamed;

public enum SelectionSide {
    NONE,
    START,
    END,
    BOTH;
    SelectionSide() {}
}
