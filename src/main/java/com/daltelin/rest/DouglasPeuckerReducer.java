package com.daltelin.rest;

import java.util.ArrayList;
import java.util.List;

import unnamed.LayoutParamsFactory;

public final class DouglasPeuckerReducer {

    private DouglasPeuckerReducer() {
    }

    /**
     * Marks the points to keep strictly between firstIdx and lastIdx, whose own flags are already
     * set. Recursion stops when no interior point is left. Because epsilon > 0, the initial
     * indexFarthest of 0 is never used.
     */
    private static void douglasPeuckerReduction(List<double[]> points, boolean[] valid, double epsilon,
                                                int firstIdx, int lastIdx) {
        if (lastIdx <= firstIdx + 1) {
            return;
        }

        double[] firstPoint = points.get(firstIdx);
        double[] lastPoint = points.get(lastIdx);
        double maxDistance = 0;
        int indexFarthest = 0;
        for (int idx = firstIdx + 1; idx < lastIdx; idx++) {
            double[] point = points.get(idx);
            double distance = orthogonalDistance(point, firstPoint, lastPoint);
            if (distance > maxDistance) {
                maxDistance = distance;
                indexFarthest = idx;
            }
        }

        // Keeps the farthest point and splits there, with both halves sharing it as an endpoint.
        if (maxDistance > epsilon) {
            valid[indexFarthest] = true;
            douglasPeuckerReduction(points, valid, epsilon, firstIdx, indexFarthest);
            douglasPeuckerReduction(points, valid, epsilon, indexFarthest, lastIdx);
        }
    }

    /**
     * Index 0 is read as x and index 1 as y. When p1 and p2 coincide, the distance from p0 to p1
     * is returned.
     */
    private static double orthogonalDistance(double[] p0, double[] p1, double[] p2) {
        double y0 = p0[1];
        double x0 = p0[0];
        double y1 = p1[1];
        double x1 = p1[0];
        double y2 = p2[1];
        double x2 = p2[0];
        double A = LayoutParamsFactory.subtractProductAndDivide(x1, y0,
                x0 * y1 + (x2 * y0 + x1 * y2) - x2 * y1 - x0 * y2, 2.0);
        double l = Math.hypot(x1 - x2, y1 - y2);
        if (l == 0) {
            return Math.hypot(x0 - x1, y0 - y1);
        }
        double distance = (Math.abs(A) / l * 2.0);
        return distance;
    }

    /**
     * Reduces the number of points in a polyline while retaining
     * its shape. The Douglas-Peucker algorithm is used to remove
     * points within <code>distanceTolerance</code> of the simplified
     * polyline.
     *
     * @param ptList            a list containing the original points
     * @param distanceTolerance the distance tolerance to use
     * @return a list containing the reduced points
     */
    public static List<double[]> reduceWithTolerance(List<double[]> ptList, double distanceTolerance) {
        // Returns the input list itself when nothing is reduced and a new list otherwise. The
        // endpoints are always kept.
        int inputPointsSize = ptList.size();

        /**
         * Fewer than three points don't need to be reduced.
         */
        if (distanceTolerance <= 0 || inputPointsSize < 3) {
            return ptList;
        }

        boolean[] valid = new boolean[inputPointsSize];

        for (int idx = 1; idx < inputPointsSize - 1; idx++) {
            valid[idx] = false;
        }

        int last = inputPointsSize - 1;
        valid[last] = true;
        valid[0] = true;

        douglasPeuckerReduction(ptList, valid, distanceTolerance, 0, last);

        // Kept points follow the input order, because they are collected by index rather than in
        // recursion order.
        List<double[]> reducedPoints = new ArrayList<>(inputPointsSize);
        for (int i = 0; i < inputPointsSize; i++) {
            if (valid[i]) {
                reducedPoints.add(ptList.get(i));
            }
        }
        return reducedPoints;
    }
}
