/*
 * Groups a track's text attributes with its segments, kept in the order addSegment is called.
 * Setters and addSegment are package-private, while reads are public.
 */
package com.daltelin.gpx.model;

import java.util.ArrayList;
import java.util.List;

public class Track {
    private String mCmt;
    private String mDesc;
    private String mLink;
    private String mName;
    /**
     * Final, so the list is never replaced; this class only appends to it.
     */
    private final List<TrackSegment> mSegments = new ArrayList<>();
    private String mSrc;
    private String mType;

    void addSegment(TrackSegment trackSegment) {
        mSegments.add(trackSegment);
    }

    public String getCmt() {
        return mCmt;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getLink() {
        return mLink;
    }

    public String getName() {
        return mName;
    }

    public int getSegmentCount() {
        return mSegments.size();
    }

    /**
     * The backing list is returned directly, so edits to it change the track.
     */
    public List<TrackSegment> getSegments() {
        return mSegments;
    }

    public String getSrc() {
        return mSrc;
    }

    public String getType() {
        return mType;
    }

    void setCmt(String cmt) {
        mCmt = cmt;
    }

    void setDesc(String desc) {
        mDesc = desc;
    }

    void setLink(String link) {
        mLink = link;
    }

    void setName(String name) {
        mName = name;
    }

    void setSrc(String src) {
        mSrc = src;
    }

    void setType(String type) {
        mType = type;
    }
}
