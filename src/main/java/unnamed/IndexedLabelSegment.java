package unnamed;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.LineSegment;

/**
 * Line segment normalized so that its start is the smaller coordinate; the label is stored
 * on the start or end side depending on whether the segment had to be reversed.
 */
public final class IndexedLabelSegment extends LineSegment {
    /**
     * null label and -1 index mark the side without a label.
     */
    public EdgeLabel2 startLabel = null;
    public int startIndex = -1;
    public EdgeLabel2 endLabel = null;
    public int endIndex = -1;

    public IndexedLabelSegment(Coordinate p0, Coordinate p1,
                               EdgeLabel2 label, int labelIndex) {
        super(p0, p1);
        // Equal points count as not reversed. A reversed segment keeps its label on the end side,
        // so startLabel or endLabel being set shows the input direction.
        if (p1.compareTo(p0) < 0) {
            reverse();
            endLabel = label;
            endIndex = labelIndex;
        } else {
            startLabel = label;
            startIndex = labelIndex;
        }
    }
}
