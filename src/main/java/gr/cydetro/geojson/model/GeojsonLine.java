/*
 * Holds one line's coordinate list together with its property map.
 */
package gr.cydetro.geojson.model;

import java.util.List;
import java.util.Map;

public class GeojsonLine extends GeojsonObject {
    private final List<double[]> points;

    /**
     * Package-private; rejects a null list but accepts an empty one, and keeps the caller's list
     * itself rather than a copy.
     */
    GeojsonLine(final List<double[]> points, final Map<String, String> properties) {
        super(properties);
        if (points == null) {
            throw new IllegalArgumentException();
        }
        this.points = points;
    }

    public List<double[]> getPoints() {
        return this.points;
    }
}
