/*
 * Cuts a waypoint list down to a set maximum by repeatedly splitting each gap between kept indices
 * at the point farthest from the segment that joins them. simplify stores the list in a field that
 * the distance search reads, so simplify calls on one instance share that state. The limit starts
 * at 0, so until setNumberOfWaypoints is called, a list of two or more points comes back as just
 * its first and last point.
 */
package com.daltelin.rest;

import com.daltelin.core.DistanceCalc;
import com.daltelin.core.DistanceCalcEarth;
import com.daltelin.core.DistancePlaneProjection;
import com.daltelin.rest.model.Waypoint;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class DouglasPeuckerWithMaxPointLimit {

    private DistanceCalc calc;
    private int numberOfWaypoints;
    private List<Waypoint> originalList;

    public DouglasPeuckerWithMaxPointLimit() {
        setApproximation(true);
    }

    /**
     * Run though original path and return the index with the biggest distance between from and to, if none return -1;
     */
    private int biggestDistanceBetweenFromAndTo(int from, int to) {
        // A gap spanning fewer than two steps, such as 3 to 4, has no inner point, so -1 tells the
        // caller to add nothing.
        if (to - from < 2) {
            return -1;
        }

        double maxDist = -1;
        int index = -1;
        double lat1 = originalList.get(from).latitude;
        double lng1 = originalList.get(from).longitude;
        double lat2 = originalList.get(to).latitude;
        double lng2 = originalList.get(to).longitude;

        for (int i = from + 1; i < to; i++) {
            double lat = originalList.get(i).latitude;
            // Points with a NaN latitude are skipped; if every inner point is skipped, index stays
            // -1 and the exception below is thrown.
            if (Double.isNaN(lat)) {
                continue;
            }

            double lng = originalList.get(i).longitude;
            double dist = calc.calcNormalizedEdgeDistance(lat, lng, lat1, lng1, lat2, lng2);
            // Because maxDist starts at -1, a first distance of 0 is still taken; the strict
            // comparison keeps the earliest of equal maxima.
            if (maxDist < dist) {
                maxDist = dist;
                index = i;
            }
        }
        if (index < 0) {
            throw new IllegalStateException("maximum not found in [" + from + "," + to + "]");
        }

        return index;
    }

    /**
     * @param approx true => speed and less accurate approximation<p/>
     *               false => slower but correct
     */
    public void setApproximation(boolean approx) {
        // The constructor passes true, so plane projection is used until this is called with
        // false.
        if (approx) {
            calc = new DistancePlaneProjection();
        } else {
            calc = new DistanceCalcEarth();
        }
    }

    public void setNumberOfWaypoints(int numberOfWaypoints) {
        this.numberOfWaypoints = numberOfWaypoints;
    }

    public List<Waypoint> simplify(List<Waypoint> originalList) {
        // A list no longer than the limit is returned as the same object.
        if (originalList.size() <= numberOfWaypoints) {
            return originalList;
        }

        this.originalList = originalList;
        final TreeSet<Integer> optimizedIndices = new TreeSet<Integer>();
        optimizedIndices.add(0);
        optimizedIndices.add(originalList.size() - 1);
        // Counts the kept indices, starting with the first and the last.
        int counter = 2;
        // Each pass adds at most one index per gap, collecting new indices in a separate set that
        // is merged afterwards so the TreeSet is not changed while it is iterated. For example,
        // with 10 points and a limit of 4, pass one splits (0,9) at, say, 5; pass two splits (0,5)
        // at, say, 2; the result is {0,2,5,9}.
        while (counter < numberOfWaypoints) {
            // Starting at -1 makes the first pair (-1, 0) span less than two, so it adds nothing.
            int lastIndex = -1;
            Set<Integer> sortedSet = optimizedIndices;
            Set<Integer> newIndices = new HashSet<Integer>();
            for (final Iterator<Integer> iter = sortedSet.iterator(); iter.hasNext(); ) {
                int currentIndex = iter.next();
                if (currentIndex == lastIndex) {
                    continue;
                }
                // Stopping mid-pass keeps the result within the limit.
                if (counter >= numberOfWaypoints) {
                    break;
                }
                int ind = biggestDistanceBetweenFromAndTo(lastIndex, currentIndex);
                if (ind >= 0) {
                    newIndices.add(ind);
                    counter++;
                }

                lastIndex = currentIndex;
            }

            optimizedIndices.addAll(newIndices);
            newIndices.clear();
        }

        List<Waypoint> returnList = new ArrayList<Waypoint>(numberOfWaypoints);
        // The TreeSet iterates in ascending order, so the kept waypoints stay in their original
        // order.
        for (Iterator<Integer> iter = optimizedIndices.iterator(); iter.hasNext(); ) {
            Integer loopOI = iter.next();
            returnList.add(this.originalList.get(loopOI));
        }

        return returnList;
    }
}
