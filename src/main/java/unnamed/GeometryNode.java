/*
 * Spatial tree node holding a centre, a bounding envelope, child nodes, leaf entries and a group.
 * Ordering compares only the centre's x, so nodes with equal x but different y compare as 0.
 */
package unnamed;

import java.util.ArrayList;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;

public final class GeometryNode implements Comparable {
    public Coordinate centre;
    public ArrayList children;
    public ArrayList entries;
    public Envelope envelope;
    public GeometryHolder group;

    @Override
    public final int compareTo(Object object) {
        int ret;
        Object object2 = object;
        Coordinate centre2 = ((GeometryNode)object2).centre;
        if (this.centre.x < centre2.x) {
            ret = -1;
        } else if (this.centre.x > centre2.x) {
            ret = 1;
        } else {
            ret = 0;
        }
        return ret;
    }
}
