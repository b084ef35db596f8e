/*
 * A value that applies to a span of route points from first to last. A value of -1 marks either
 * end as unset. copy duplicates the indexes but shares the same value object.
 */
package com.daltelin.rest.model;

import unnamed.UiUtils;

/**
 * Custom road detail.
 */
public class RoadDetail {
    public int first;
    public int last;
    public Object value;

    public RoadDetail() {
        this.first = -1;
        this.last = -1;
        this.value = null;
    }

    private RoadDetail(RoadDetail orig) {
        this.first = orig.first;
        this.last = orig.last;
        this.value = orig.value;
    }

    public RoadDetail copy() {
        return new RoadDetail(this);
    }

    /**
     * Road detail length in points.
     */
    public int getLength() {
        // For example, first 3 and last 7 give 4. The unset -1 and -1 give 0.
        return last - first;
    }

    @Override
    public String toString() {
        return UiUtils.appendInt(new StringBuilder().append(value).append(" [").append(first).append(", "), "]", last);
    }
}
