/*
 * Mutable holder pairing a geometry with its IndexedFacetDistance index and a
 * BackendFactoryRegistry.
 */
package unnamed;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.operation.distance.IndexedFacetDistance;

public final class FacetDistanceHolder {
    public BackendFactoryRegistry facetInfo;
    public IndexedFacetDistance distanceIndex;
    public Geometry geometry;
}
