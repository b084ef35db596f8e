package unnamed;

/**
 * Holds one PoiSearchManager fixed at construction. Null is not rejected.
 */
public final class ReferenceHolder {
    public final PoiSearchManager target;

    public ReferenceHolder(PoiSearchManager markerState) {

        this.target = markerState;
    }
}
