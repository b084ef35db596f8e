/*
 * Stores the ranges as given, with no check that each min is at most its max, and computes the
 * midpoints once in the constructor.
 */
package com.daltelin.overlay.api;

/**
 * Axis-aligned rectangle of the PointQuadTree: x and y ranges (edges included) and their middle.
 */
public class Bounds {

    public final double minX;
    public final double minY;

    public final double maxX;
    public final double maxY;

    public final double midX;
    public final double midY;

    /**
     * The arguments are the x range followed by the y range, not the field order minX, minY. A
     * swapped call silently builds a different box.
     */
    public Bounds(double minX, double maxX, double minY, double maxY) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;

        midX = (minX + maxX) / 2;
        midY = (minY + maxY) / 2;
    }

    public boolean contains(double x, double y) {
        // Closed on every edge, so a point on a border counts as inside; for example, Bounds(0,
        // 10, 0, 10) contains (10, 5).
        return minX <= x && x <= maxX && minY <= y && y <= maxY;
    }

    public boolean contains(Bounds bounds) {
        return bounds.minX >= minX && bounds.maxX <= maxX && bounds.minY >= minY && bounds.maxY <= maxY;
    }

    public boolean intersects(double minX, double maxX, double minY, double maxY) {
        // Touching edges count as intersecting: x ranges 0..10 and 10..20 overlap at 10.
        return minX <= this.maxX && this.minX <= maxX && minY <= this.maxY && this.minY <= maxY;
    }

    public boolean intersects(Bounds bounds) {
        return intersects(bounds.minX, bounds.maxX, bounds.minY, bounds.maxY);
    }
}
