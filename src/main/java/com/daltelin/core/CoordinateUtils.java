/*
 * Static geometry helpers over coordinates held as double arrays: they measure bearings, distances
 * and elevation gain along point lists, build, merge, extend and test rectangular boxes, convert
 * between degrees and integer microdegrees, and snap a position onto a polyline. Boxes are
 * four-element arrays with minimums at indices 0 and 1 and maximums at 2 and 3, which lets the box
 * builders, contains, intersects and extendBoundingBox feed one another. Geodesic lengths and edge
 * projections are handed to BaseCoreConstants.DISTANCE_CALC, while the nearest-point searches
 * compare squared planar degree differences. There is no mutable state; the class holds only
 * constants and static methods.
 */
package com.daltelin.core;

import java.util.List;
import java.util.regex.Matcher;

import unnamed.AppConstants;

public final class CoordinateUtils {
    /**
     * Conversion factor between microdegrees and degrees.
     */
    private static final double CONVERSION_FACTOR = 1_000_000;

    private static final double EQUATORIAL_RADIUS = 6_378_137; // The WGS84 equatorial radius of the earth in m

    /**
     * Limits applied only when extendBoundingBox clamps the edges of the box it returns: indices 0
     * and 2 are clamped to the latitude pair, indices 1 and 3 to the longitude pair.
     */
    private static final double LATITUDE_MAX = 85.05112877980659;
    private static final double LATITUDE_MIN = -85.05112877980659;
    private static final double LONGITUDE_MAX = 180;
    private static final double LONGITUDE_MIN = -180;

    /**
     * Private constructor, since the class offers only static members.
     */
    private CoordinateUtils() {
    }

    /**
     * Sums rises and drops in elevation, read from index 2, between consecutive points of each
     * trail and returns them as [ascend, descend], both non-negative. A pair is skipped when
     * either point has fewer than three values, and separate trails are not joined end to end.
     * Example: elevations 100, 120, 110 give ascend 20 and descend 10.
     */
    public static double[] ascendDescend(List<List<double[]>> trailsLatLon) {
        double ascend = 0;
        double descend = 0;
        for (List<double[]> trail : trailsLatLon) {
            for (int j = 1; j < trail.size(); j++) {
                double[] point1 = trail.get(j);
                double[] point0 = trail.get(j - 1);
                if (point1.length < 3 || point0.length < 3) {
                    continue;
                }
                double elevation1 = point1[2];
                double elevation0 = point0[2];
                if (elevation1 > elevation0) {
                    ascend += (elevation1 - elevation0);
                } else {
                    // Equal elevations also land here but add zero.
                    descend += (elevation0 - elevation1);
                }
            }
        }
        return new double[]{ascend, descend};
    }

    /**
     * Initial great-circle bearing from the first point to the second, in degrees. atan2 yields
     * -180 to 180, and adding 360 before the modulo maps that into [0, 360). Example: from (0, 0)
     * to (0, 1), y = sin 1° and x = 0, so the result is 90, due east.
     */
    public static double bearing(double lat1, double lon1, double lat2, double lon2) {
        double dl = Math.toRadians(lon2 - lon1);
        double rlat1 = Math.toRadians(lat1);
        double rlat2 = Math.toRadians(lat2);
        double y = Math.sin(dl) * Math.cos(rlat2);
        double x = Math.cos(rlat1) * Math.sin(rlat2) - Math.sin(rlat1) * Math.cos(rlat2) * Math.cos(dl);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    /**
     * Builds a box around a centre by moving distance meters toward 225 and 45 degrees with
     * destinationPoint, so distance is the half-diagonal and each side lies about distance/√2 from
     * the centre. Returns [south-west lat, south-west lon, north-east lat, north-east lon].
     */
    public static double[] boundingBox(double latitude, double longitude, double distance) {
        double[] southWest = destinationPoint(latitude, longitude, distance, 225);
        double[] northEast = destinationPoint(latitude, longitude, distance, 45);
        return new double[]{southWest[0], southWest[1], northEast[0], northEast[1]};
    }

    /**
     * Takes the minimum and maximum of index 0 and of index 1 across all points, returning [min0,
     * min1, max0, max1]. For an empty list the start values remain, giving positive infinity twice
     * and then negative infinity twice.
     */
    public static double[] boundingBox(List<double[]> points) {
        double leftBound = Double.POSITIVE_INFINITY;
        double bottomBound = Double.POSITIVE_INFINITY;
        double rightBound = Double.NEGATIVE_INFINITY;
        double topBound = Double.NEGATIVE_INFINITY;
        for (double[] point : points) {
            leftBound = Math.min(leftBound, point[0]);
            bottomBound = Math.min(bottomBound, point[1]);
            rightBound = Math.max(rightBound, point[0]);
            topBound = Math.max(topBound, point[1]);
        }
        return new double[]{leftBound, bottomBound, rightBound, topBound};
    }

    /**
     * Merges boxes into one by taking the smallest lower corner and the largest upper corner;
     * unlike boundingBox(List), it reads the maximums from indices 2 and 3 of each input. An empty
     * list returns the infinite start values.
     */
    public static double[] boundingBoxFromBBoxList(List<double[]> bBoxList) {
        double leftBound = Double.POSITIVE_INFINITY;
        double bottomBound = Double.POSITIVE_INFINITY;
        double rightBound = Double.NEGATIVE_INFINITY;
        double topBound = Double.NEGATIVE_INFINITY;
        for (double[] bbox : bBoxList) {
            leftBound = Math.min(leftBound, bbox[0]);
            bottomBound = Math.min(bottomBound, bbox[1]);
            rightBound = Math.max(rightBound, bbox[2]);
            topBound = Math.max(topBound, bbox[3]);
        }
        return new double[]{leftBound, bottomBound, rightBound, topBound};
    }

    /**
     * Same scan as boundingBox(List), but over every point of every inner list, so one box covers
     * them all.
     */
    public static double[] boundingBoxFromPointsList(List<List<double[]>> pointsList) {
        double leftBound = Double.POSITIVE_INFINITY;
        double bottomBound = Double.POSITIVE_INFINITY;
        double rightBound = Double.NEGATIVE_INFINITY;
        double topBound = Double.NEGATIVE_INFINITY;
        for (List<double[]> points : pointsList) {
            for (double[] p : points) {
                leftBound = Math.min(leftBound, p[0]);
                bottomBound = Math.min(bottomBound, p[1]);
                rightBound = Math.max(rightBound, p[0]);
                topBound = Math.max(topBound, p[1]);
            }
        }
        return new double[]{leftBound, bottomBound, rightBound, topBound};
    }

    /**
     * Midpoint of each axis: result index 0 lies halfway between box[0] and box[2], index 1
     * halfway between box[1] and box[3]. Example: [10, 20, 12, 26] gives [11, 23].
     */
    public static double[] centerPoint(double[] boundingBox) {
        double lon = boundingBox[0] + (boundingBox[2] - boundingBox[0]) / 2D;
        double lat = boundingBox[1] + (boundingBox[3] - boundingBox[1]) / 2D;
        return new double[]{lon, lat};
    }

    /**
     * Linear search from indexFrom for the point with the least squared degree distance to (x, y).
     * The strict comparison keeps the first of equally near points, and if no point is searched
     * the result is 0 even when indexFrom is larger.
     */
    public static int closestRouteIndex(List<double[]> routePoints, double x, double y, int indexFrom) {
        int rootIndex = 0;
        double squareMin = Double.MAX_VALUE;
        for (int i = indexFrom; i < routePoints.size(); i++) {
            double[] latLon = routePoints.get(i);
            double sqDist = distanceLLSquared(x, y, latLon[0], latLon[1]);
            if (sqDist < squareMin) {
                rootIndex = i;
                squareMin = sqDist;
            }
        }
        return rootIndex;
    }

    /**
     * Point in polygon test.
     *
     * @param polygon Polygon points as lat, lon
     * @return True if contains
     */
    public static boolean contains(List<double[]> polygon, double latitude, double longitude) {
        boolean in = false;
        // j trails i by one vertex and starts at the last one, so the closing edge from the last
        // vertex back to the first is tested too.
        int i, j = polygon.size() - 1;
        for (i = 0; i < polygon.size(); i++) {
            // Only edges whose ends lie on opposite sides of the test latitude can cross the ray;
            // this also guarantees that z below is never zero.
            if ((polygon.get(i)[0] > latitude) != (polygon.get(j)[0] > latitude)) {
                double x = polygon.get(j)[1] - polygon.get(i)[1];
                double y = latitude - polygon.get(i)[0];
                double z = polygon.get(j)[0] - polygon.get(i)[0];
                // x * y / z plus the longitude of vertex i is where the edge meets the test
                // latitude; each crossing east of the point flips the flag, so an odd count means
                // inside.
                if (longitude < (x * y / z + polygon.get(i)[1])) {
                    in = !in;
                }
            }
            j = i;
        }
        return in;
    }

    /**
     * Returns if {@code latitude} and {@code longitude} are covered by {@code boundingBox}
     *
     * @param boundingBox bounding box as (minLat, minLon, maxLat, maxLon)
     * @return True if is covered
     */
    public static boolean contains(double[] boundingBox, double latitude, double longitude) {
        // Every comparison is inclusive, so a point on the border counts as covered.
        return latitude >= boundingBox[0] && latitude <= boundingBox[2] && longitude >= boundingBox[1] && longitude <= boundingBox[3];
    }

    /**
     * Returns if the second rectangular area {@code o} is covered by the first
     * rectangular area {@code boundingBox}.
     *
     * @param boundingBox bounding box as (minLat, minLon, maxLat, maxLon)
     * @return True if is covered
     */
    public static boolean contains(double[] boundingBox, double[] o) {
        // Inclusive on every side, so a box equal to boundingBox counts as covered.
        return o[0] >= boundingBox[0] && o[1] >= boundingBox[1] && o[2] <= boundingBox[2]
                && o[3] <= boundingBox[3];
    }

    /**
     * Tries the lat-lon pattern before the lon-lat one and returns groups 1 and 12, or 1 and 15,
     * of the first that finds a match anywhere in input; returns null when neither matches.
     */
    public static String[] coordinateGroups(String input) {
        Matcher matcher = BaseCoreConstants.PATTERN_LAT_LON.matcher(input);
        if (matcher.find()) {
            return new String[]{matcher.group(1), matcher.group(12)};
        }
        matcher = BaseCoreConstants.PATTERN_LON_LAT.matcher(input);
        if (matcher.find()) {
            return new String[]{matcher.group(1), matcher.group(15)};
        }
        return null;
    }

    public static boolean coordinateMatches(String input) {
        // Unlike coordinateGroups, matches() requires the whole input to fit a pattern, so extra
        // text around a coordinate makes this false.
        return BaseCoreConstants.PATTERN_LAT_LON.matcher(input).matches() || BaseCoreConstants.PATTERN_LON_LAT.matcher(input).matches();
    }

    /**
     * The int cast truncates toward zero: 12.3456789 becomes 12345678.
     */
    public static int degreesToMicrodegrees(double degrees) {
        return (int) (degrees * CONVERSION_FACTOR);
    }

    /**
     * Destination on a sphere of EQUATORIAL_RADIUS: meters divided by the radius gives the angular
     * distance, from which the spherical formulas give the new latitude and the longitude shift.
     * Returns [lat, lon] in degrees.
     */
    public static double[] destinationPoint(double lat, double lon, double meters, float bearingAngle) {
        double b = Math.toRadians(bearingAngle);
        double ad = meters / EQUATORIAL_RADIUS;
        lat = Math.toRadians(lat);
        lon = Math.toRadians(lon);
        double lat2 = Math.asin(Math.sin(lat) * Math.cos(ad) + Math.cos(lat) * Math.sin(ad)
                * Math.cos(b));
        lon += Math.atan2(Math.sin(b) * Math.sin(ad) * Math.cos(lat), Math.cos(ad) - Math.sin(lat)
                * Math.sin(lat2));
        return new double[]{Math.toDegrees(lat2), Math.toDegrees(lon)};
    }

    /**
     * Sums DISTANCE_CALC.calcDist over each consecutive pair, reading lat and lon from indices 0
     * and 1; fewer than two points give 0.
     */
    public static double distance(List<double[]> routePoints) {
        double distance = 0;
        for (int i = 1; i < routePoints.size(); i++) {
            double[] latLon = routePoints.get(i);
            double[] ppt = routePoints.get(i - 1);
            distance += BaseCoreConstants.DISTANCE_CALC.calcDist(ppt[0], ppt[1], latLon[0], latLon[1]);
        }
        return distance;
    }

    /**
     * Squared planar difference in degrees, with no earth curvature and no meters, so it serves
     * only to rank candidates, as the nearest-point searches do.
     */
    public static double distanceLLSquared(double lat1, double lon1, double lat2, double lon2) {
        double dLat = lat2 - lat1;
        double dLon = lon2 - lon1;
        return dLat * dLat + dLon * dLon;
    }

    /**
     * Scales both spans about the centre: each side moves out by (span × factor − span) / 2, then
     * the edges are clamped to the latitude and longitude limits. Example: a latitude span of 2
     * with factor 1.5 moves each latitude edge by 0.5. Factor 1 returns the same array, and factor
     * 0 or below warns and returns null.
     */
    public static double[] extendBoundingBox(double[] boundingBox, float factor) {
        if (factor == 1)
            return boundingBox;
        if (factor <= 0) {
            AppConstants.warn("Bounding box extend operation does not accept negative or zero values");
            return null;
        }
        double extendLat = (latitudeSpan(boundingBox) * factor - latitudeSpan(boundingBox)) * 0.5;
        double extendLon = (longitudeSpan(boundingBox) * factor - longitudeSpan(boundingBox)) * 0.5;
        return new double[]{Math.max(LATITUDE_MIN, boundingBox[0] - extendLat), Math.max(LONGITUDE_MIN, boundingBox[1] - extendLon), Math.min(LATITUDE_MAX, boundingBox[2] + extendLat), Math.min(LONGITUDE_MAX, boundingBox[3] + extendLon)};
    }

    /**
     * Grows every side by a fixed ground distance. The longitude step is computed at whichever
     * edge latitude lies farther from the equator, where a degree of longitude is shortest, so the
     * added width is at least meters across the whole box. Zero returns the same array; negative
     * values warn and return null.
     */
    public static double[] extendBoundingBox(double[] boundingBox, int meters) {
        if (meters == 0)
            return boundingBox;
        if (meters < 0) {
            AppConstants.warn("Bounding box extend operation does not accept negative values");
            return null;
        }
        double extendLat = latitudeDistance(meters);
        double extendLon = longitudeDistance(meters, Math.max(Math.abs(boundingBox[0]), Math.abs(boundingBox[2])));
        return new double[]{Math.max(LATITUDE_MIN, boundingBox[0] - extendLat), Math.max(LONGITUDE_MIN, boundingBox[1] - extendLon), Math.min(LATITUDE_MAX, boundingBox[2] + extendLat), Math.min(LONGITUDE_MAX, boundingBox[3] + extendLon)};
    }

    /**
     * Union of two boxes: the smaller value at indices 0 and 1, the larger at 2 and 3.
     */
    public static double[] extendBoundingBox(double[] boundingBox, double[] o) {
        return new double[]{Math.min(boundingBox[0], o[0]), Math.min(boundingBox[1], o[1]), Math.max(boundingBox[2], o[2]), Math.max(boundingBox[3], o[3])};
    }

    /**
     * Same nearest-point search as closestRouteIndex, with the target taken from point[0] and
     * point[1].
     */
    public static int findInPolyline(List<double[]> polyline, double[] point, int startIndex) {
        double closestDistance = Double.MAX_VALUE;
        int closestIndex = 0;
        int len = polyline.size();
        for (int i = startIndex; i < len; i++) {
            double[] polylinePoint = polyline.get(i);
            double distance = distanceLLSquared(point[0], point[1], polylinePoint[0], polylinePoint[1]);
            if (distance < closestDistance) {
                closestIndex = i;
                closestDistance = distance;
            }
        }
        return closestIndex;
    }

    public static boolean intersects(double[] boundingBox, double[] o) {
        // Boxes overlap when neither lies wholly beyond the other on either axis; the comparisons
        // are inclusive, so boxes that only share an edge intersect.
        return o[0] <= boundingBox[2] && o[1] <= boundingBox[3] && o[2] >= boundingBox[0] && o[3] >= boundingBox[1];
    }

    public static boolean isLeftSide(double lon, double lat, double lon1, double lat1, double lon2, double lat2) {
        // Compares the two products of a 2D cross product of (point − p1) and (p2 − p1); the
        // result is true only when the first product is strictly larger, so points on the line
        // give false.
        return (lon - lon1) * (lat2 - lat1) > (lat - lat1) * (lon2 - lon1);
    }

    /**
     * Compute latitude distance from distance on Earth surface.
     *
     * @param meters Actual distance on Earth surface
     * @return Latitude distance
     */
    public static double latitudeDistance(int meters) {
        // Divisor is the Earth's equatorial circumference in m
        return 360 * meters / 4.007501668557849E7;
    }

    public static double latitudeSpan(double[] boundingBox) {
        return boundingBox[2] - boundingBox[0];
    }

    /**
     * Compute longitude distance from distance on Earth surface.
     *
     * @param meters Actual distance on Earth surface
     * @param lat    Latitude
     * @return Longitude distance
     */
    public static double longitudeDistance(int meters, double lat) {
        // The same circumference is scaled by cos(lat), since parallels shrink toward the poles.
        // Example: 1000 m at latitude 60 gives about 0.01797 degrees, twice the 0.00898 that
        // latitudeDistance gives for 1000 m.
        return 360 * meters / (4.007501668557849E7 * Math.cos(Math.toRadians(lat)));
    }

    public static double longitudeSpan(double[] boundingBox) {
        return boundingBox[3] - boundingBox[1];
    }

    /**
     * Inverse of degreesToMicrodegrees: 12345678 becomes 12.345678, and digits dropped by that
     * method's truncation do not return.
     */
    public static double microdegreesToDegrees(int microdegrees) {
        return microdegrees / CONVERSION_FACTOR;
    }

    /**
     * For each segment from point i−1 to i, uses DISTANCE_CALC's edge distance when
     * validEdgeDistance accepts the position for that edge, and otherwise the distance to the
     * segment's end point i. Returns the start index of the segment with the least value; ties
     * keep the earlier segment, and fewer than two points give 0.
     */
    public static int snappedRouteIndex(List<double[]> routePoints, double x, double y) {
        double square = Double.MAX_VALUE;
        int pointIndex = 0;
        for (int i = 1; i < routePoints.size(); i++) {
            double[] polylinePoint = routePoints.get(i);
            double[] ppt = routePoints.get(i - 1);

            double d = 0;
            boolean valid = BaseCoreConstants.DISTANCE_CALC.validEdgeDistance(x, y, ppt[0], ppt[1], polylinePoint[0], polylinePoint[1]);
            if (valid) {
                d = BaseCoreConstants.DISTANCE_CALC.calcNormalizedEdgeDistance(x, y, ppt[0], ppt[1], polylinePoint[0], polylinePoint[1]);
            } else {
                d = BaseCoreConstants.DISTANCE_CALC.calcNormalizedDist(x, y, polylinePoint[0], polylinePoint[1]);
            }
            if (d < square) {
                square = d;
                pointIndex = i - 1;
            }
        }
        return pointIndex;
    }

    /**
     * Return closest point index and distance for a given side of edge.
     *
     * @param nearby In incoming side of nearby search
     * @return [index,distance,side] with side 0 for left and 1 otherwise
     */
    public static double[] snappedRouteNearby(List<double[]> polyline, double x, double y, NearbySide nearby) {
        // A null side means the caller has no preference; side then starts as 1 and is replaced
        // after the search.
        Boolean incomingLeftSide = nearby.isLeftSide();
        int side = incomingLeftSide != null && incomingLeftSide ? 0 : 1;
        double square = Double.MAX_VALUE;
        int pointIndex = 0;
        for (int i = 1; i < polyline.size(); i++) {
            double[] polylinePoint = polyline.get(i);
            double[] ppt = polyline.get(i - 1);

            double d = 0;
            boolean valid = BaseCoreConstants.DISTANCE_CALC.validEdgeDistance(x, y, ppt[0], ppt[1], polylinePoint[0], polylinePoint[1]);
            if (valid) {
                d = BaseCoreConstants.DISTANCE_CALC.calcNormalizedEdgeDistance(x, y, ppt[0], ppt[1], polylinePoint[0], polylinePoint[1]);
            } else {
                d = BaseCoreConstants.DISTANCE_CALC.calcNormalizedDist(x, y, polylinePoint[0], polylinePoint[1]);
            }
            if (d < square) {
                square = d;
                pointIndex = i - 1;
            }
        }
        // The side check needs a following point, so it is skipped only when the polyline has
        // fewer than two points, and side then stays as set above.
        if (pointIndex < polyline.size() - 1) {
            double[] p0 = polyline.get(pointIndex);
            double[] p1 = polyline.get(pointIndex + 1);
            boolean lastLeftSide = isLeftSide(x, y, p0[0], p0[1], p1[0], p1[1]);
            // With a requested side, a position on the other side of the closest segment rejects
            // the match with null; without one, the side found here is reported.
            if (incomingLeftSide != null) {
                if (lastLeftSide != incomingLeftSide) {
                    return null;
                }
            } else {
                side = lastLeftSide ? 0 : 1;
            }
        }
        // Index and side are stored as doubles in the result; square stays at Double.MAX_VALUE
        // when no segment was checked.
        return new double[]{pointIndex, square, side};
    }

    public static double[] snappedRoutePoint(List<double[]> routePoints, double x, double y) {
        // Snaps by projecting onto the segment chosen by snappedRouteIndex with
        // calcCrossingPointToEdge; when no following point exists, the stored point array itself
        // is returned.
        int routeIndex = snappedRouteIndex(routePoints, x, y);
        if (routeIndex < routePoints.size() - 1) {
            double[] p0 = routePoints.get(routeIndex);
            double[] p1 = routePoints.get(routeIndex + 1);
            return BaseCoreConstants.DISTANCE_CALC.calcCrossingPointToEdge(x, y, p0[0], p0[1], p1[0], p1[1]);
        }
        return routePoints.get(routeIndex);
    }
}
