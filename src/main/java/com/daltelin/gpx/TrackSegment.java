package com.daltelin.gpx;

import java.util.ArrayList;
import java.util.List;

import unnamed.MiscHelpers;

/**
 * Structure for compliance with the GPX specifications.
 */
public class TrackSegment {

    private final List<TrackPoint> mPoints = new ArrayList<>();

    /**
     * Add a trackPoint to the segment.
     *
     * @param point trackPoint to add (cannot be {@code null}).
     */
    public void addPoint(TrackPoint point) {
        this.mPoints.add(point);
    }

    /**
     * Returns -1 when the segment has no points, so callers must check for -1 before using the
     * result as a time.
     */
    public long getFirstPointTime() {
        return (!mPoints.isEmpty()) ? mPoints.get(0).getTime() : -1;
    }

    public long getLastPointTime() {
        // The empty check comes first so that getFromEnd is only called on a non-empty list; an
        // empty segment gives -1.
        return (!mPoints.isEmpty()) ? ((TrackPoint) MiscHelpers.getFromEnd(1, mPoints)).getTime() : -1;
    }

    /**
     * Get the number of points in the segment.
     *
     * @return the number of points.
     */
    public int getPointCount() {
        return this.mPoints.size();
    }

    /**
     * Get the points in the segment.
     *
     * @return a list of {@link TrackPoint} in the segment (cannot be {@code null}).
     */
    public List<TrackPoint> getPoints() {
        // Returns the live list, so points added through it are counted by getPointCount.
        return this.mPoints;
    }

}
