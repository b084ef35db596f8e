/*
 * Builds the points of a buffer outline offset from a line, one vertex at a time, and writes them
 * into segmentList. initSegments sets the first segment and side. Each addLineJoin call then
 * shifts the prevPoint/currPoint/nextPoint window forward, offsets the previous and current
 * segments by distance to that side, and adds join points at the middle vertex according to
 * whether the turn is collinear, outside or inside. addLineEndCap, addCircularArc and addArcPoints
 * add caps and round pieces, and addPath copies raw coordinates in either direction. The segment
 * and offset fields are reused and overwritten on every call.
 */
package unnamed;

import org.locationtech.jts.algorithm.Angle;
import org.locationtech.jts.algorithm.Distance;
import org.locationtech.jts.algorithm.Intersection;
import org.locationtech.jts.algorithm.LineIntersector;
import org.locationtech.jts.algorithm.Orientation;
import org.locationtech.jts.algorithm.RobustLineIntersector;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.LineSegment;
import org.locationtech.jts.operation.buffer.BufferParameters;

public final class OffsetCurveBuilder {
    /**
     * Angle in radians that each arc step should span; addArcPoints divides an arc's sweep by it
     * to get its point count.
     */
    public double angleIncrement;
    /**
     * Used only on inside turns. When it is positive, two points pulled toward the offset ends are
     * added instead of the vertex itself.
     */
    public int closingSegmentFactor;
    public CoordinateListBuilder segmentList;
    public double distance;
    public BufferParameters bufferParameters;
    public RobustLineIntersector lineIntersector;
    public Coordinate prevPoint;
    public Coordinate currPoint;
    public Coordinate nextPoint;
    public LineSegment prevSegment;
    public LineSegment currSegment;
    public LineSegment prevOffset;
    public LineSegment currOffset;
    /**
     * 1 offsets to the left; any other value offsets to the right (see offsetSegment).
     */
    public int side;

    /**
     * Writes into offset the segment shifted sideways by distance: the direction scaled to the
     * signed distance, rotated 90 degrees counter-clockwise, is added to both ends. Example:
     * segment (0,0)-(10,0), side 1, distance 2 gives hypot 10, ux 2, uy 0, so offset is
     * (0,2)-(10,2). A zero-length segment divides zero by a zero hypot and gives NaN coordinates.
     */
    public static void offsetSegment(LineSegment lineSegment, int side, double distance, LineSegment offset) {
        int sign = side != 1 ? -1 : 1;
        Coordinate p1 = lineSegment.p1;
        Coordinate p0 = lineSegment.p0;
        double dx = p1.x - p0.x;
        double dy = p1.y - p0.y;
        double hypot = Math.hypot(dx, dy);
        double signedDistance = sign * distance;
        double ux = dx * signedDistance / hypot;
        double uy = signedDistance * dy / hypot;
        offset.p0.x = lineSegment.p0.x - uy;
        offset.p0.y = lineSegment.p0.y + ux;
        offset.p1.x = lineSegment.p1.x - uy;
        offset.p1.y = lineSegment.p1.y + ux;
    }

    /**
     * Returns the point length away from coordinate in direction angle (radians); a negative
     * length goes the opposite way.
     */
    public static Coordinate project(Coordinate coordinate, double length, double angle) {
        double x = Angle.cosSnap(angle) * length + coordinate.x;
        double y = Angle.sinSnap(angle) * length + coordinate.y;
        return new Coordinate(x, y);
    }

    /**
     * Adds start, then the arc points around center, then end. Angles from atan2 lie in (-pi, pi],
     * so the start angle is shifted by a full turn when needed to make the sweep run the requested
     * way: clockwise (-1) needs start above end, counter-clockwise needs start below. Example:
     * start 0, end pi/2, direction -1 makes start 2pi, giving a clockwise sweep of 3pi/2.
     */
    public final void addCircularArc(Coordinate center, Coordinate start, Coordinate end, int direction, double radius) {
        double startAngle = Math.atan2(start.y - center.y, start.x - center.x);
        double endAngle = Math.atan2(end.y - center.y, end.x - center.x);
        if (direction == -1) {
            if (startAngle <= endAngle) {
                startAngle += 6.283185307179586d;
            }
        } else if (startAngle >= endAngle) {
            startAngle -= 6.283185307179586d;
        }
        this.segmentList.addPoint(start);
        addArcPoints(center, startAngle, endAngle, direction, radius);
        this.segmentList.addPoint(end);
    }

    /**
     * Adds points at radius from center, starting at startAngle and stepping in the sign's
     * direction. The count is the sweep divided by angleIncrement, rounded half up, and the end
     * angle itself is never added. Example: sweep pi with angleIncrement pi/8 gives 8 points, from
     * start up to 7pi/8 past it. A sweep under half an increment adds nothing.
     */
    public final void addArcPoints(Coordinate center, double startAngle, double endAngle, int direction, double radius) {
        int sign = -1;
        if (direction != -1) {
            sign = 1;
        }
        double totalAngle = Math.abs(startAngle - endAngle);
        int segmentCount = (int) (totalAngle / this.angleIncrement + 0.5d);
        if (segmentCount >= 1) {
            double step = totalAngle / segmentCount;
            Coordinate point = new Coordinate();
            for (int index = 0; index < segmentCount; index++) {
                double angle = sign * index * step + startAngle;
                point.x = Angle.cosSnap(angle) * radius + center.x;
                point.y = Angle.sinSnap(angle) * radius + center.y;
                this.segmentList.addPoint(point);
            }
        }
    }

    /**
     * Adds the cap at end for the segment start to end by joining the p1 ends of its left and
     * right offsets according to the end cap style (1 round, 2 flat, 3 square). Any other style
     * adds nothing.
     */
    public final void addLineEndCap(Coordinate start, Coordinate end) {
        LineSegment lineSegment = new LineSegment(start, end);
        LineSegment leftOffset = new LineSegment();
        offsetSegment(lineSegment, 1, this.distance, leftOffset);
        LineSegment rightOffset = new LineSegment();
        offsetSegment(lineSegment, 2, this.distance, rightOffset);
        double angle = Math.atan2(end.y - start.y, end.x - start.x);
        int endCapStyle = this.bufferParameters.getEndCapStyle();
        if (endCapStyle == 1) {
            // Round cap
            this.segmentList.addPoint(leftOffset.p1);
            // Sweeps exactly pi clockwise from the left offset end round to the right one; because
            // the final angle is left out, the right end is added next.
            addArcPoints(end, angle + 1.5707963267948966d, angle - 1.5707963267948966d, -1, this.distance);
            this.segmentList.addPoint(rightOffset.p1);
        } else if (endCapStyle == 2) {
            // Flat cap
            this.segmentList.addPoint(leftOffset.p1);
            this.segmentList.addPoint(rightOffset.p1);
        } else {
            if (endCapStyle != 3) {
                return;
            }
            // Square cap: extend both offset ends along the segment direction
            Coordinate extension = new Coordinate();
            // abs keeps the extension pointing forward along the segment even for a negative
            // distance.
            extension.x = Angle.cosSnap(angle) * Math.abs(this.distance);
            extension.y = Angle.sinSnap(angle) * Math.abs(this.distance);
            Coordinate leftCorner = new Coordinate(leftOffset.p1.x + extension.x, leftOffset.p1.y + extension.y);
            Coordinate rightCorner = new Coordinate(rightOffset.p1.x + extension.x, rightOffset.p1.y + extension.y);
            this.segmentList.addPoint(leftCorner);
            this.segmentList.addPoint(rightCorner);
        }
    }

    /**
     * Moves the three-point window forward so that point becomes nextPoint, recomputes both
     * offsets into prevOffset and currOffset, then adds the join at currPoint. addStartPoint
     * decides whether prevOffset.p1 is emitted first, in the collinear mitre/bevel case and the
     * outside round case.
     */
    public final void addLineJoin(Coordinate point, boolean addStartPoint) {
        LineIntersector intersector = this.lineIntersector;
        BufferParameters parameters = this.bufferParameters;
        this.prevPoint = this.currPoint;
        this.currPoint = this.nextPoint;
        this.nextPoint = point;
        LineSegment prevSegment = this.prevSegment;
        prevSegment.setCoordinates(this.prevPoint, this.currPoint);
        LineSegment prevOffset = this.prevOffset;
        offsetSegment(prevSegment, this.side, this.distance, prevOffset);
        LineSegment currSegment = this.currSegment;
        currSegment.setCoordinates(this.currPoint, this.nextPoint);
        LineSegment currOffset = this.currOffset;
        offsetSegment(currSegment, this.side, this.distance, currOffset);
        // A repeated point adds no join, but the window and offsets have already moved.
        if (this.currPoint.equals(this.nextPoint)) {
            return;
        }
        int orientation = Orientation.index(this.prevPoint, this.currPoint, this.nextPoint);
        // An outside turn is a clockwise turn (-1) offset to the left, or a counter-clockwise turn
        // offset to the right. There the offsets separate and need a filler join; on an inside
        // turn they cross.
        boolean outsideTurn = orientation == -1 && this.side == 1 || orientation == 1 && this.side == 2;
        if (orientation == 0) {
            // Collinear points: only a reversal needs a join
            Coordinate prev = this.prevPoint;
            Coordinate curr = this.currPoint;
            intersector.computeIntersection(prev, curr, curr, this.nextPoint);
            // Two intersection points mean the collinear segments overlap, so the line doubles
            // back; a straight continuation meets only at currPoint and adds nothing.
            if (intersector.getIntersectionNum() >= 2) {
                // Join styles other than mitre (2) and bevel (3) get a half-circle around the
                // turning point; mitre and bevel just connect the two offset ends.
                if (parameters.getJoinStyle() != 3 && parameters.getJoinStyle() != 2) {
                    addCircularArc(this.currPoint, prevOffset.p1, currOffset.p0, -1, this.distance);
                    return;
                }
                if (addStartPoint) {
                    this.segmentList.addPoint(prevOffset.p1);
                }
                this.segmentList.addPoint(currOffset.p0);
            }
            return;
        }
        if (outsideTurn) {
            // When the offset ends nearly meet one point is enough, taken from the longer input
            // segment's offset. Example: distance 10 gives a threshold of 0.5.
            if (prevOffset.p1.distance(currOffset.p0) < this.distance * 0.05d) {
                Coordinate closer = this.prevPoint.distance(this.currPoint) > this.currPoint.distance(this.nextPoint) ? prevOffset.p1 : currOffset.p0;
                this.segmentList.addPoint(closer);
                return;
            }
            if (parameters.getJoinStyle() == 2) {
                // Mitre join, bevelled where it exceeds the mitre limit
                Coordinate corner = this.currPoint;
                double distance = this.distance;
                // The mitre limit is a ratio to the offset distance. Example: limit 5 and distance
                // 2 allow the mitre point up to 10 from the corner.
                double mitreLimit = parameters.getMitreLimit() * distance;
                Coordinate intersection = Intersection.intersection(prevOffset.p0, prevOffset.p1, currOffset.p0, currOffset.p1);
                // A mitre point within the limit is the whole join; parallel offsets give null and
                // fall through to bevelling.
                if (intersection != null && intersection.distance(corner) <= mitreLimit) {
                    this.segmentList.addPoint(intersection);
                    return;
                }
                // If even the straight bevel line lies at or past the limit, a plain bevel is
                // used.
                if (Distance.pointToSegment(corner, prevOffset.p1, currOffset.p0) >= mitreLimit) {
                    this.segmentList.addPoint(prevOffset.p1);
                    this.segmentList.addPoint(currOffset.p0);
                    return;
                }
                // Otherwise the mitre is cut square across the bisector at mitreLimit from the
                // vertex. halfAngle bisects the oriented angle at the vertex, bevelMid is
                // projected outward along the bisector (negative length), and a line through it,
                // perpendicular to the bisector, is clipped against both offset segments.
                Coordinate vertex = prevSegment.p1;
                double halfAngle = Angle.angleBetweenOriented(prevSegment.p0, vertex, currSegment.p1) / 2.0d;
                double bisector = Angle.normalize(Angle.angle(vertex, prevSegment.p0) + halfAngle);
                Coordinate bevelMid = project(vertex, -mitreLimit, bisector);
                double bevelAngle = Angle.normalize(bisector + 1.5707963267948966d);
                Coordinate bevelEnd0 = project(bevelMid, distance, bevelAngle);
                Coordinate bevelEnd1 = project(bevelMid, distance, bevelAngle + 3.141592653589793d);
                Coordinate bevel0 = Intersection.lineSegment(prevOffset.p0, prevOffset.p1, bevelEnd0, bevelEnd1);
                Coordinate bevel1 = Intersection.lineSegment(currOffset.p0, currOffset.p1, bevelEnd0, bevelEnd1);
                // Either clip can miss and return null, in which case the plain bevel is used.
                if (bevel0 != null && bevel1 != null) {
                    this.segmentList.addPoint(bevel0);
                    this.segmentList.addPoint(bevel1);
                    return;
                }
                this.segmentList.addPoint(prevOffset.p1);
                this.segmentList.addPoint(currOffset.p0);
                return;
            }
            if (parameters.getJoinStyle() == 3) {
                this.segmentList.addPoint(prevOffset.p1);
                this.segmentList.addPoint(currOffset.p0);
                return;
            }
            // Round join: an arc around currPoint with radius distance, turning the same way as
            // the input path.
            if (addStartPoint) {
                this.segmentList.addPoint(prevOffset.p1);
            }
            addCircularArc(this.currPoint, prevOffset.p1, currOffset.p0, orientation, this.distance);
            this.segmentList.addPoint(currOffset.p0);
            return;
        }
        // Inside turn
        int closingFactor = this.closingSegmentFactor;
        // On an inside turn the offsets usually cross, and their crossing point alone replaces
        // both ends.
        intersector.computeIntersection(prevOffset.p0, prevOffset.p1, currOffset.p0, currOffset.p1);
        if (intersector.hasIntersection()) {
            this.segmentList.addPoint(intersector.getIntersection(0));
            return;
        }
        // Offsets that miss but end within 0.1% of distance of each other collapse to a single end
        // point.
        if (prevOffset.p1.distance(currOffset.p0) < this.distance * 0.001d) {
            this.segmentList.addPoint(prevOffset.p1);
            return;
        }
        // Otherwise the outline is routed back toward the vertex to close the inner corner. With
        // closingFactor n, the two middle points lie 1/(n+1) of the way from each offset end to
        // the vertex. Example: n = 1 puts them halfway.
        this.segmentList.addPoint(prevOffset.p1);
        if (closingFactor > 0) {
            double factor = closingFactor;
            double divisor = closingFactor + 1;
            Coordinate corner = this.currPoint;
            this.segmentList.addPoint(new Coordinate((prevOffset.p1.x * factor + corner.x) / divisor, (prevOffset.p1.y * factor + corner.y) / divisor));
            this.segmentList.addPoint(new Coordinate((currOffset.p0.x * factor + corner.x) / divisor, (factor * currOffset.p0.y + corner.y) / divisor));
        } else {
            this.segmentList.addPoint(this.currPoint);
        }
        this.segmentList.addPoint(currOffset.p0);
    }

    /**
     * Adds every coordinate in array order when forward is true, otherwise from last to first; an
     * empty array adds nothing.
     */
    public final void addPath(Coordinate[] coordinates, boolean forward) {
        CoordinateListBuilder coordinateListBuilder = this.segmentList;
        if (forward) {
            for (int index = 0; index < coordinates.length; index++) {
                coordinateListBuilder.addPoint(coordinates[index]);
            }
            return;
        }
        for (int index = coordinates.length - 1; index >= 0; index--) {
            coordinateListBuilder.addPoint(coordinates[index]);
        }
    }

    /**
     * Starts a curve by setting the first segment and its offset on the given side; prevPoint is
     * left untouched until the first addLineJoin shifts the window. distance and the segment
     * fields must already be set.
     */
    public final void initSegments(Coordinate start, Coordinate end, int side) {
        this.currPoint = start;
        this.nextPoint = end;
        this.side = side;
        this.currSegment.setCoordinates(start, end);
        offsetSegment(this.currSegment, side, this.distance, this.currOffset);
    }
}
