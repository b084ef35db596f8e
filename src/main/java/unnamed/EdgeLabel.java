/*
 * Holds the location codes of one graph edge against two geometries, A and B, at position indices
 * 0, 1 and 2, each in its own field. getLocation and setLocation map an index and an isA flag onto
 * the matching field. toString renders the edge as a WKT line followed by both location triples.
 */
package unnamed;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Location;
import org.locationtech.jts.io.WKTWriter;
import org.locationtech.jts.util.Assert;

/**
 * Locations of an edge relative to two geometries, A and B,
 * for the position indices 0 to 2.
 */
public final class EdgeLabel {

    public GraphEdge edge;
    public Coordinate coordinate;

    public int aLocation0;
    public int aLocation1;
    public int aLocation2;
    public int bLocation0;
    public int bLocation1;
    public int bLocation2;

    public int count;
    public int spare;

    /**
     * An index outside 0 to 2 falls through to the JTS assertion failure. The -1 is returned only
     * if that call returns.
     */
    public int getLocation(
            int geomIndex,
            boolean isA
    ) {
        if (isA) {
            if (geomIndex == 0) return aLocation0;
            else if (geomIndex == 1) return aLocation1;
            else if (geomIndex == 2) return aLocation2;
        } else {
            if (geomIndex == 0) return bLocation0;
            else if (geomIndex == 1) return bLocation1;
            else if (geomIndex == 2) return bLocation2;
        }
        Assert.shouldNeverReachHere();
        return -1;
    }

    public String toLocationString(boolean isA) {
        // Symbols are written in the order 1, 0, 2, not 0, 1, 2. The leading "" makes the chars
        // concatenate as text rather than add up as numbers.
        return "" + Location.toLocationSymbol(getLocation(1, isA)) +
                Location.toLocationSymbol(getLocation(0, isA)) +
                Location.toLocationSymbol(getLocation(2, isA));
    }


    /**
     * Zero is itself a JTS Location code (interior), not an unset marker.
     */
    public void clearLocations(boolean isA) {
        if (isA) aLocation0 = aLocation1 = aLocation2 = 0;
        else bLocation0 = bLocation1 = bLocation2 = 0;
    }

    /**
     * An index outside 0 to 2 is silently ignored here, unlike in getLocation.
     */
    public void setLocation(
            int geomIndex,
            int location,
            boolean isA
    ) {
        if (geomIndex == 0) {
            if (isA) aLocation0 = location;
            else bLocation0 = location;
        } else if (geomIndex == 1) {
            if (isA) aLocation1 = location;
            else bLocation1 = location;
        } else if (geomIndex == 2) {
            if (isA) aLocation2 = location;
            else bLocation2 = location;
        }
    }

    @Override
    public String toString() {

        // edge.origin is cast to Coordinate, so the line runs from the edge's origin to this
        // label's coordinate.
        String wkt_edge = WKTWriter.toLineString((Coordinate) edge.origin, coordinate);
        String loc = "A:" + toLocationString(true) + "/B:" + toLocationString(false);
        return wkt_edge + " - " + loc;


    }
}
