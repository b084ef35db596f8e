package unnamed;

/**
 * Holds one MarkerState fixed at construction. Null is not rejected.
 */
public final class ReferenceHolder {
    public final MarkerState target;

    public ReferenceHolder(MarkerState markerState) {

        this.target = markerState;
    }
}
