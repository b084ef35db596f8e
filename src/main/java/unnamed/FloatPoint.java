package unnamed;

/**
 * Mutable point; both coordinates default to 0.
 */
public final class FloatPoint {

    /**
     * X position
     */
    public float x;

    /**
     * Y position
     */
    public float y;
}
