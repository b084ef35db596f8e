package unnamed;

import org.oscim.core.GeometryBuffer;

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

        this.distance = pointToPolygonDist(x, y, geometry);
        // radius·√2 is the distance from the center to a corner of a square with half-side radius.
        // Example: distance 3, radius 2 gives 3 + 2.83 = 5.83.
        this.upperBound = this.distance + radius * (float) Math.sqrt(2);
    }

    /**
     * Signed distance from the point to the polygon outline: positive inside, negative outside.
     * The rings are read from the geometry's index (point counts times two, ended by a negative
     * entry or the end of the index).
     */
    static float pointToPolygonDist(float x, float y, GeometryBuffer geometry) {
        boolean inside = false;
        float minDistSq = Float.POSITIVE_INFINITY;
        int pos = 0;
        for (int i = 0; i < geometry.index.length && geometry.index[i] > 0; i++) {
            int len = geometry.index[i];
            for (int j = pos, k = pos + len - 2; j < pos + len; k = j, j += 2) {
                float ax = geometry.points[j], ay = geometry.points[j + 1];
                float bx = geometry.points[k], by = geometry.points[k + 1];
                if ((ay > y) != (by > y) && x < (bx - ax) * (y - ay) / (by - ay) + ax) {
                    inside = !inside;
                }
                minDistSq = Math.min(minDistSq, segmentDistSq(x, y, ax, ay, bx, by));
            }
            pos += len;
        }
        return (inside ? 1 : -1) * (float) Math.sqrt(minDistSq);
    }

    static float segmentDistSq(float px, float py, float ax, float ay, float bx, float by) {
        float x = ax, y = ay, dx = bx - ax, dy = by - ay;
        if (dx != 0 || dy != 0) {
            float t = ((px - ax) * dx + (py - ay) * dy) / (dx * dx + dy * dy);
            if (t > 1) {
                x = bx;
                y = by;
            } else if (t > 0) {
                x += dx * t;
                y += dy * t;
            }
        }
        dx = px - x;
        dy = py - y;
        return dx * dx + dy * dy;
    }
}
