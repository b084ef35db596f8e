/*
 * Holds a rotation value and two pp0 references, with no behaviour of its own.
 */
package unnamed;

public final class PointPair {
    public double rotation;
    public pp0 first;
    public pp0 second;
}
