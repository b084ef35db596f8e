/*
 * Holds a segment's track points in insertion order and reports the first and last point's time,
 * or -1 when empty.
 */
package com.daltelin.gpx.model;

import java.util.ArrayList;
import java.util.List;

public class TrackSegment {
    private final List<TrackPoint> mPoints = new ArrayList<>();

    public long getFirstPointTime() {
        if (mPoints.size() > 0) {
            return mPoints.get(0).getTime();
        }
        return -1;
    }

    public long getLastPointTime() {
        if (mPoints.size() > 0) {
            return mPoints.get(mPoints.size() - 1).getTime();
        }
        return -1;
    }

    void addPoint(TrackPoint trackPoint) {
        mPoints.add(trackPoint);
    }

    public int getPointCount() {
        return mPoints.size();
    }

    /**
     * Returns the backing list, shared with callers.
     */
    public List<TrackPoint> getPoints() {
        return mPoints;
    }
}
