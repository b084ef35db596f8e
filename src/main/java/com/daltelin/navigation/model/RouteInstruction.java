/*
 * Holds one maneuver step of a route: its own stretch of points (partialPolyline), where that
 * stretch starts in the mother polyline (firstMotherPolylineIndex), its length, duration, HTML
 * descriptions and an optional waypoint. Each plain-text getter strips tags from the stored HTML
 * on every call, and getTurnText chooses between the two TTS variants. The bounding box is
 * computed from the partial polyline on first request and then cached. Points added to the list
 * after that are not reflected until setBoundingBox(null) clears the cache.
 */
package com.daltelin.navigation.model;

import com.daltelin.core.StringUtils;
import com.daltelin.rest.model.Maneuver;
import com.daltelin.rest.model.Waypoint;

import java.util.ArrayList;
import java.util.List;

public class RouteInstruction {

    private float angle;
    private double[] boundingBox;
    private String descriptionHtml;
    private String descriptionSimpleHtml;
    private String descriptionTTSHtml;
    private String descriptionTTSSimpleHtml;
    private int durationSeconds;
    private int firstMotherPolylineIndex;
    private int lengthMeters;
    private Maneuver maneuver;
    private String nameHtml;
    /**
     * Final and handed out directly by getPartialPolyline, so callers fill it in place. contains,
     * getLastMotherPolylineIndex, getTurnPoint and getBoundingBox all read it.
     */
    private final List<double[]> partialPolyline = new ArrayList<>();
    private boolean isViaPoint;
    private boolean isWaypoint;
    private String streetHtml;
    private int viaIndex;
    private Waypoint waypoint;

    /**
     * Sets both flags to false explicitly; all other fields keep Java defaults (0 or null) until
     * their setters run.
     */
    public RouteInstruction() {
        isViaPoint = false;
        isWaypoint = false;
    }

    public boolean contains(int motherPolylineIndex) {
        // Inclusive range from the first index through first + size - 1. With first 10 and 5
        // points it covers 10 to 14, so 15 is false. With an empty polyline the range is empty and
        // every index is false.
        return firstMotherPolylineIndex <= motherPolylineIndex && motherPolylineIndex <= firstMotherPolylineIndex + partialPolyline.size() - 1;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RouteInstruction)) return false;
        RouteInstruction i = (RouteInstruction) obj;
        // Only lengthMeters and firstMotherPolylineIndex are compared; descriptions, maneuver and
        // points play no part.
        return i.lengthMeters == lengthMeters && i.firstMotherPolylineIndex == firstMotherPolylineIndex;
    }

    public float getAngle() {
        return angle;
    }

    public double[] getBoundingBox() {
        // A null field means not yet computed, or cleared by setBoundingBox(null). The result is
        // {minX, minY, maxX, maxY}, with x read from index 0 and y from index 1 of each point. An
        // empty polyline yields {+inf, +inf, -inf, -inf}.
        if (boundingBox == null) {
            double minX = Double.POSITIVE_INFINITY;
            double minY = Double.POSITIVE_INFINITY;
            double maxX = Double.NEGATIVE_INFINITY;
            double maxY = Double.NEGATIVE_INFINITY;
            for (double[] p : partialPolyline) {
                double x = p[0];
                double y = p[1];
                minX = Math.min(minX, x);
                minY = Math.min(minY, y);
                maxX = Math.max(maxX, x);
                maxY = Math.max(maxY, y);
            }
            boundingBox = new double[]{minX, minY, maxX, maxY};
        }
        return boundingBox;
    }

    /**
     * Description, maximum detail
     */
    public String getDescription() {
        return StringUtils.removeHtmlTags(descriptionHtml);
    }

    public String getDescriptionHtml() {
        return descriptionHtml;
    }

    /**
     * Description, minimum detail
     */
    public String getDescriptionSimple() {
        return StringUtils.removeHtmlTags(descriptionSimpleHtml);
    }

    public String getDescriptionSimpleHtml() {
        return descriptionSimpleHtml;
    }

    /**
     * Description for text-to-speech support, maximum detail
     */
    public String getDescriptionTTS() {
        return StringUtils.removeHtmlTags(descriptionTTSHtml);
    }

    public String getDescriptionTTSHtml() {
        return descriptionTTSHtml;
    }

    /**
     * Description for text-to-speech support, minimum detail
     */
    public String getDescriptionTTSSimple() {
        return StringUtils.removeHtmlTags(descriptionTTSSimpleHtml);
    }

    public String getDescriptionTTSSimpleHtml() {
        return descriptionTTSSimpleHtml;
    }

    public int getDurationSeconds() {
        return durationSeconds;
    }

    public int getEstimatedRestSeconds(int restDistance) {
        // Scales duration by the fraction of length still to go, using float division and
        // truncating. For example, 250 m left of 1000 m with 120 s gives 0.25 * 120 = 30. If
        // lengthMeters is 0, the division gives infinity (cast to Integer.MAX_VALUE), or NaN when
        // restDistance is also 0 (cast to 0).
        return (int) ((float) restDistance / lengthMeters * durationSeconds);
    }

    public int getFirstMotherPolylineIndex() {
        return firstMotherPolylineIndex;
    }

    public int getLastMotherPolylineIndex() {
        // One past the last index that contains accepts. With first 10 and 5 points this returns
        // 15, while contains stops at 14.
        return firstMotherPolylineIndex + partialPolyline.size();
    }

    public int getLengthMeters() {
        return lengthMeters;
    }

    public Maneuver getManeuver() {
        return maneuver;
    }

    public String getName() {
        return StringUtils.removeHtmlTags(nameHtml);
    }

    public String getNameHtml() {
        return nameHtml;
    }

    public List<double[]> getPartialPolyline() {
        return partialPolyline;
    }

    public String getStreet() {
        return StringUtils.removeHtmlTags(streetHtml);
    }

    public String getStreetHtml() {
        return streetHtml;
    }

    /**
     * Get turn point position
     */
    public double[] getTurnPoint() {
        // The first point of the partial polyline; an empty list throws IndexOutOfBoundsException.
        return partialPolyline.get(0);
    }

    /**
     * Get turn text for voice guidance
     */
    public String getTurnText(boolean detailed) {
        // true selects the tag-stripped detailed TTS text, and false the tag-stripped simple TTS
        // text.
        return detailed ? getDescriptionTTS() : getDescriptionTTSSimple();
    }

    public Integer getViaColor() {
        // Boxed so that it can be null when no waypoint is attached.
        return waypoint != null ? waypoint.color : null;
    }

    public int getViaIndex() {
        return viaIndex;
    }

    public Waypoint getWaypoint() {
        return waypoint;
    }

    public String getWeight() {
        return waypoint != null ? waypoint.weight : null;
    }

    public boolean isShapingPoint() {
        // false whenever no waypoint is set.
        return waypoint != null && waypoint.shaping;
    }

    public boolean isViaPoint() {
        return isViaPoint;
    }

    public boolean isWaypoint() {
        return isWaypoint;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setBoundingBox(double[] boundingBox) {
        // Overrides the cached box. Passing null makes the next getBoundingBox call recompute it
        // from the points.
        this.boundingBox = boundingBox;
    }

    public void setDescriptionHtml(String descriptionHtml) {
        this.descriptionHtml = descriptionHtml;
    }

    public void setDescriptionSimpleHtml(String descriptionSimpleHtml) {
        this.descriptionSimpleHtml = descriptionSimpleHtml;
    }

    public void setDescriptionTTSHtml(String descriptionTTSHtml) {
        this.descriptionTTSHtml = descriptionTTSHtml;
    }

    public void setDescriptionTTSSimpleHtml(String descriptionTTSSimpleHtml) {
        this.descriptionTTSSimpleHtml = descriptionTTSSimpleHtml;
    }

    public void setDurationSeconds(int durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    public void setFirstMotherPolylineIndex(int firstMotherPolylineIndex) {
        this.firstMotherPolylineIndex = firstMotherPolylineIndex;
    }

    public void setIsViaPoint(boolean isViaPoint) {
        this.isViaPoint = isViaPoint;
    }

    public void setIsWaypoint(boolean isWaypoint) {
        this.isWaypoint = isWaypoint;
    }

    public void setLengthMeters(int lengthMeters) {
        this.lengthMeters = lengthMeters;
    }

    public void setManeuver(Maneuver maneuver) {
        this.maneuver = maneuver;
    }

    public void setNameHtml(String nameHtml) {
        this.nameHtml = nameHtml;
    }

    public void setStreetHtml(String streetHtml) {
        this.streetHtml = streetHtml;
    }

    public void setViaIndex(int viaIndex) {
        this.viaIndex = viaIndex;
    }

    public void setWaypoint(Waypoint waypoint) {
        this.waypoint = waypoint;
    }
}
