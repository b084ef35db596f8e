package com.daltelin.gpx;

import java.util.ArrayList;
import java.util.List;

/**
 * Structure for compliance with the GPX specifications.
 */
public class Track {

    /**
     * GPS comment for track.
     */
    private String mCmt;
    /**
     * Color.
     */
    private String mColor;
    /**
     * Description of track.
     */
    private String mDesc;
    /**
     * Link to external information about the track.
     */
    private String mLink;
    /**
     * GPS name of track.
     */
    private String mName;
    /**
     * Related structure.
     */
    private Object mRelatedObject;
    /**
     * Track segments, cannot be null.
     */
    private final List<TrackSegment> mSegments = new ArrayList<>();
    /**
     * Source of data.
     */
    private String mSrc;
    /**
     * Type (classification) of the track.
     */
    private String mType;

    /**
     * Add a segment to the track.
     *
     * @param segment segment to add (cannot be {@code null}).
     */
    public void addSegment(TrackSegment segment) {
        // The segment is appended as given, with no null check; a null entry would make hasEle and
        // hasSpeed throw when they reach it.
        this.mSegments.add(segment);
    }

    public String getCmt() {
        return this.mCmt;
    }

    public String getColor() {
        return this.mColor;
    }

    public String getDesc() {
        return this.mDesc;
    }

    public String getLink() {
        return this.mLink;
    }

    public String getName() {
        return this.mName;
    }

    /**
     * Get a related object of that track.
     *
     * @return related object (null if not set).
     */
    public Object getRelatedObject() {
        return mRelatedObject;
    }

    /**
     * Get the number of segments in the track.
     *
     * @return number of segments.
     */
    public int getSegmentCount() {
        return this.mSegments.size();
    }

    /**
     * Get the segments of the track.
     *
     * @return list of trackSegments (cannot be {@code null}).
     */
    public List<TrackSegment> getSegments() {
        // This is the live internal list, so changes made through it alter the track directly.
        return this.mSegments;
    }

    public String getSrc() {
        return this.mSrc;
    }

    public String getType() {
        return this.mType;
    }

    /**
     * Returns true as soon as any point in any segment has an elevation, and false for a track
     * with no segments or no points.
     */
    public boolean hasEle() {
        for (TrackSegment segment : this.mSegments) {
            for (TrackPoint point : segment.getPoints()) {
                if (point.hasEle())
                    return true;
            }
        }
        return false;
    }

    /**
     * Stops at the first point that has a speed; an empty track gives false, the same as a track
     * without speed data.
     */
    public boolean hasSpeed() {
        for (TrackSegment segment : this.mSegments) {
            for (TrackPoint point : segment.getPoints()) {
                if (point.hasSpeed())
                    return true;
            }
        }
        return false;
    }

    public void setCmt(String cmt) {
        this.mCmt = cmt;
    }

    public void setColor(String color) {
        this.mColor = color;
    }

    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    public void setLink(String link) {
        this.mLink = link;
    }

    public void setName(String name) {
        this.mName = name;
    }

    /**
     * Set a related object of that track.
     *
     * @param relatedObject related object (null if not set).
     */
    public void setRelatedObject(Object relatedObject) {
        mRelatedObject = relatedObject;
    }

    public void setSrc(String src) {
        this.mSrc = src;
    }

    public void setType(String type) {
        this.mType = type;
    }

}
