/*
 * Builds a miter direction at a start point by adding unit directions together. The constructor
 * stores the start point and the normalised initial direction. addPoint adds the unit vector from
 * the start to another point, and addSegment adds another MiterPoint's vector. When the added
 * direction is exactly opposite the current vector, the sum would cancel out, so the vector is
 * replaced by a perpendicular and flipped is set.
 */
package unnamed;

public final class MiterPoint {
    public boolean flipped;
    public final float startX;
    public final float startY;
    public float x;
    public float y;

    public MiterPoint(float x, float y, float dx, float dy) {
        this.x = 0.0f;
        this.y = 0.0f;
        this.flipped = false;
        this.startX = x;
        this.startY = y;
        // A zero-length direction leaves x and y at 0.
        double norm = Math.sqrt((double) ((dx * dx) + (dy * dy)));
        if (norm != 0.0d) {
            this.x = (float) (((double) dx) / norm);
            this.y = (float) (((double) dy) / norm);
        }
    }

    public final void addPoint(float x2, float y2) {
        float xp = x2 - this.startX;
        float yp = y2 - this.startY;
        double norm = Math.sqrt((double) ((xp * xp) + (yp * yp)));
        if (norm != 0.0d) {
            xp = (float) (((double) xp) / norm);
            yp = (float) (((double) yp) / norm);
        }
        // This needs exact float equality. Example: with current (1,0) and an added direction of
        // (-1,0), the vector becomes (-0,-1). A non-opposite direction is summed without
        // renormalising, so (1,0) plus (0,1) gives (1,1).
        if (xp == (-this.x) && yp == (-this.y)) {
            this.flipped = true;
            this.x = -yp;
            this.y = xp;
            return;
        }
        this.x += xp;
        this.y += yp;
    }

    public final void addSegment(MiterPoint segment) {
        if (segment.x == (-this.x) && segment.y == (-this.y)) {
            this.flipped = true;
            this.x = -segment.y;
            this.y = segment.x;
            return;
        }
        this.x += segment.x;
        this.y += segment.y;
    }

    @Override
    public final String toString() {
        return "(" + this.startX + "," + this.startY + " " + this.x + "," + this.y + ")";
    }
}
