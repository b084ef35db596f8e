/*
 * Path iterator over no segments: isDone is true from the start, next does nothing, and
 * currentSegment writes no coordinates and reports SEG_CLOSE.
 */
package unnamed;

import java.awt.geom.PathIterator;

public final class EmptyPathIterator implements PathIterator {
    public int getWindingRule() {
        return WIND_EVEN_ODD;
    }

    public boolean isDone() {
        return true;
    }

    public void next() {
    }

    public int currentSegment(double[] coords) {
        return SEG_CLOSE;
    }

    public int currentSegment(float[] coords) {
        return SEG_CLOSE;
    }
}
