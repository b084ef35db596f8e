/*
 * Tree index node for one-dimensional intervals, whose bounds are the union of its children's
 * Interval bounds.
 */
package unnamed;

import java.util.List;

import org.locationtech.jts.index.strtree.AbstractNode;
import org.locationtech.jts.index.strtree.Boundable;
import org.locationtech.jts.index.strtree.Interval;

public final class BoundsNode extends AbstractNode {
    @Override
    public final Object computeBounds() {
        Interval interval = null;
        for (Boundable boundable : (List<Boundable>) getChildBoundables()) {
            if (interval == null) {
                // The first child's interval is copied so later expansion leaves it untouched;
                // with no children the result is null.
                interval = new Interval((Interval) boundable.getBounds());
            } else {
                interval.expandToInclude((Interval) boundable.getBounds());
            }
        }
        return interval;
    }

    public BoundsNode(int i) {
        super(i);
    }
}
