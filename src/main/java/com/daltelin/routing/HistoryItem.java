/*
 * Pairs a RoadsDescriptor with the time it was created. Sorting and equality both use only that
 * timestamp, so two items created in the same millisecond count as equal.
 */
package com.daltelin.routing;

import com.daltelin.rest.model.RoadsDescriptor;

import java.util.Date;

public class HistoryItem implements Comparable<HistoryItem> {

    /**
     * Epoch milliseconds, captured once in the constructor.
     */
    final long date;
    final RoadsDescriptor roadsDescriptor;

    public HistoryItem(RoadsDescriptor roadsDescriptor) {
        this.date = new Date().getTime();
        this.roadsDescriptor = roadsDescriptor;
    }

    @Override
    public int compareTo(HistoryItem item) {
        return Long.compare(date, item.date);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HistoryItem)) {
            return false;
        }
        HistoryItem i = (HistoryItem) o;
        return i.date == date;
    }

    public long getDate() {
        return date;
    }

    public RoadsDescriptor getRoadsDescriptor() {
        return roadsDescriptor;
    }
}
