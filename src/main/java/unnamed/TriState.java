/*
 * Four states: unknown, true, false, and an explicit null value.
 */
package unnamed;

public enum TriState {
    UNKNOWN,
    TRUE,
    FALSE,
    NULL
}
