/*
 * Keeps a route's text attributes and its ordered list of route points, appended only through
 * package-private addPoint. The first and last point times are read from the two ends of that
 * list, giving -1 when it is empty.
 */
package com.daltelin.gpx.model;

import java.util.ArrayList;
import java.util.List;

public class Route {
    private String mCmt;
    private String mDesc;
    private String mLink;
    private String mName;
    private final List<RoutePoint> mPoints = new ArrayList<>();
    private String mSrc;
    private String mType;

    /**
     * Uses insertion order, not the smallest time: with points added at times 50 then 20 this
     * returns 50 and getLastPointTime returns 20.
     */
    public long getFirstPointTime() {
        if (mPoints.size() > 0) {
            return mPoints.get(0).getTime();
        }
        return -1;
    }

    public long getLastPointTime() {
        if (mPoints.size() > 0) {
            return mPoints.get(mPoints.size() - 1).getTime();
        }
        return -1;
    }

    void addPoint(RoutePoint routePoint) {
        mPoints.add(routePoint);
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

    public int getPointCount() {
        return mPoints.size();
    }

    /**
     * Returns the backing list itself, so changes made through it alter the route's points and
     * getPointCount.
     */
    public List<RoutePoint> getPoints() {
        return mPoints;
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
