/*
 * Holds one polygon's joined ring points together with its property map.
 */
package gr.cydetro.geojson.model;

import java.util.List;
import java.util.Map;

public class GeojsonPolygon extends GeojsonObject {
    private final List<double[]> points;

    /**
     * Rejects only a null list; an empty list or unclosed rings pass, and the list is stored as
     * given, not copied.
     */
    GeojsonPolygon(final List<double[]> points, final Map<String, String> properties) {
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
