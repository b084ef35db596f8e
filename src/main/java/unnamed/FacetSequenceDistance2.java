/*
 * Gives an STRtree the distance between two indexed items by treating both as FacetSequences and
 * measuring between them.
 */
package unnamed;

import org.locationtech.jts.index.strtree.ItemBoundable;
import org.locationtech.jts.index.strtree.ItemDistance;
import org.locationtech.jts.operation.distance.FacetSequence;

/**
 * A distance function for items which are FacetSequences.
 *
 */
public final class FacetSequenceDistance2
    implements ItemDistance
{


    @Override
    public final double distance(final ItemBoundable item1,
                                 final ItemBoundable item2) {
        // Both items must hold FacetSequence objects; any other item throws ClassCastException.
        return ((FacetSequence)item1.getItem()).distance((FacetSequence)item2.getItem());
    }
}
