package unnamed;

import org.oscim.core.GeometryBuffer;
import org.oscim.utils.geom.PolyLabel;

public final class PolyLabelCell {
    public final float x;
    public final float y;
    public final float radius;

    // Distance from cell center to polygon.
    public final float distance;

    // Max distance to polygon within a cell.
    public final float upperBound;

    public PolyLabelCell(float x, float y, float radius, GeometryBuffer geometry) {
        this.x = x;
        this.y = y;
        this.radius = radius;

        this.distance = PolyLabel.pointToPolygonDist(x, y, geometry);
        // radius·√2 is the distance from the center to a corner of a square with half-side radius.
        // Example: distance 3, radius 2 gives 3 + 2.83 = 5.83.
        this.upperBound = this.distance + radius * PolyLabel.SQRT2;
    }
}
