/*
 * Holds one run of JTS coordinates with direction and closure flags and index fields. Static
 * helpers copy a slice of a ring with wrap-around and search for a point unlike a given one.
 * toString renders the coordinates as WKT LINESTRING text.
 */
package unnamed;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.io.WKTWriter;

public final class Edge {

    public final boolean closed;
    public int cursor;
    public boolean reversed;
    public int endIndex;
    public int startIndex;
    public Coordinate[] coordinates;
    public Edge(Coordinate[] coordinates, boolean reversed, boolean closed) {
        this.cursor = 0;
        this.endIndex = -1;
        this.startIndex = -1;
        this.coordinates = coordinates;
        this.reversed = reversed;
        this.closed = closed;
    }

    /** Copies the points from one index to another, wrapping past the end to index 1. */
    public static Coordinate[] copyRange(Coordinate[] coordinates, int from, int to) {
        // When from is below to, the inclusive span is copied; otherwise the copy wraps, e.g.
        // length 5, from 3, to 2 gives count 4 and points 3, 4, 1, 2.
        int count;
        if (from < to) {
            count = to - from + 1;
        } else {
            count = to + (coordinates.length - from);
        }
        Coordinate[] out = new Coordinate[count];
        for (int i = 0; i < count; i++) {
            out[i] = coordinates[from].copy();
            from++;
            if (from >= coordinates.length) {
                // Wrapping lands on 1, not 0, which skips index 0; in a closed ring index 0
                // repeats the last point.
                from = 1;
            }
        }
        return out;
    }
    public static Coordinate findDistinctPoint(Coordinate[] coordinates, int startIndex, boolean forward, Coordinate target) {
        int step = forward ? 1 : -1;
        int index = startIndex;
        do {
            Coordinate element = coordinates[index];
            if (!element.equals2D(target)) {
                return element;
            }
            // Unlike copyRange, this walk wraps at both ends, index 0 included, and stops after
            // one full lap.
            index += step;
            if (index < 0) {
                index = coordinates.length - 1;
            } else if (index > coordinates.length - 1) {
                index = 0;
            }
        } while (index != startIndex);
        DispatchAdapter.throwIllegalState("Edge does not contain distinct points");
        return null;
    }


    @Override
    public String toString() {
        return WKTWriter.toLineString(coordinates);
    }
}
