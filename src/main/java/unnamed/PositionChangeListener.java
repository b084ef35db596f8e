/*
 * Single-method callback, so it can be implemented with a lambda.
 */
package unnamed;

/**
 * Line height of a text view handed to its super implementation, as a unit and a size.
 */
public interface PositionChangeListener {
    void onProgressChanged(int unit, float size);
}
