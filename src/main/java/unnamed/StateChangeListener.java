/*
 * A two-method callback; implementers receive each height as a plain int.
 */
package unnamed;

/**
 * Baseline changes of a text view handed to its super implementation: the first baseline to top
 * height (step) and the last baseline to bottom height (index).
 */
public interface StateChangeListener {
    void onStepChanged(int step);

    void onIndexChanged(int index);
}
