/*
 * Plain mutable holder for one touch point: a type code plus x and y coordinates.
 */
package unnamed;

public final class TouchSample {
    public int type;
    public float x;
    public float y;
}
