/*
 * A mutable GPX route: text metadata plus an ordered list of RoutePoint objects added through
 * addPoint.
 */
package com.daltelin.gpx;

import java.util.ArrayList;
import java.util.List;

import unnamed.MiscHelpers;

/**
 * GPX route.
 */
public class Route {

    /**
     * Created once and never replaced; getPoints returns this same list, so changes made through
     * it change the route.
     */
    private final List<RoutePoint> mPoints = new ArrayList<>();

    private String mName;
    private String mCmt;
    private String mDesc;
    private String mSrc;
    private String mType;
    private String mColor;
    private String mLink;

    public void addPoint(RoutePoint point) {
        mPoints.add(point);
    }

    public String getCmt() {
        return mCmt;
    }

    public String getColor() {
        return mColor;
    }

    public String getDesc() {
        return mDesc;
    }

    /**
     * Returns -1 when there are no points; a first point whose time was never set returns its
     * default 0, not -1.
     */
    public long getFirstPointTime() {
        return mPoints.isEmpty() ? -1 : mPoints.get(0).getTime();
    }

    public long getLastPointTime() {
        // Also -1 when empty; otherwise returns the time of the element that
        // MiscHelpers.getFromEnd gives for argument 1, cast to RoutePoint.
        return mPoints.isEmpty() ? -1 : ((RoutePoint) MiscHelpers.getFromEnd(1, mPoints)).getTime();
    }

    public String getLink() {
        return mLink;
    }

    public String getName() {
        return mName;
    }

    public int getPointCount() {
        return mPoints.size();
    }

    public List<RoutePoint> getPoints() {
        return mPoints;
    }

    public String getSrc() {
        return mSrc;
    }

    public String getType() {
        return mType;
    }

    public void setCmt(String cmt) {
        mCmt = cmt;
    }

    public void setColor(String color) {
        mColor = color;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public void setLink(String link) {
        mLink = link;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setSrc(String src) {
        mSrc = src;
    }

    public void setType(String type) {
        mType = type;
    }
}
