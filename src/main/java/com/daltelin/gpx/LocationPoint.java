/*
 * A mutable bean for one GPX location: its coordinates, optional numeric readings and text fields.
 * Elevation, hdop, speed, max speed and time each pair a value with a has-flag that the matching
 * setter turns on, so callers can tell an unset 0 from a recorded 0.
 */
package com.daltelin.gpx;

/**
 * GPX location point.
 */
public class LocationPoint {

    /**
     * Meaningful only when hasEle() is true; until then it keeps the default 0.
     */
    private double mEle;
    /**
     * Meaningful only when hasTime() is true; until then it reads 0.
     */
    private long mTime;
    /**
     * Latitude and longitude have no has-flag and are set together through setLocation; a point
     * that is never given a location reads 0, 0.
     */
    private double mLat;
    private double mLon;

    private double mHdop;
    private double mSpeed;
    private double mMaxSpeed;

    private String mName;
    private String mCmt;
    private String mDesc;
    private String mSrc;
    private String mSym;
    private String mType;
    private String mLink;

    private String mColor;

    private String mRouteInformation;

    /**
     * Starts false and, unlike the numeric readings, has no separate has-flag.
     */
    private boolean mShapingPoint = false;

    /**
     * Each flag starts false and is set to true by its matching setter; no method sets a flag back
     * to false.
     */
    private boolean mHasEle = false;
    private boolean mHasHdop = false;
    private boolean mHasSpeed = false;
    private boolean mHasMaxSpeed = false;
    private boolean mHasTime = false;

    public String getCmt() {
        return mCmt;
    }

    public String getColor() {
        return mColor;
    }

    public String getDesc() {
        return mDesc;
    }

    public double getEle() {
        return mEle;
    }

    public double getHdop() {
        return mHdop;
    }

    public double getLat() {
        return mLat;
    }

    public String getLink() {
        return mLink;
    }

    public double getLon() {
        return mLon;
    }

    public double getMaxSpeed() {
        return mMaxSpeed;
    }

    public String getName() {
        return mName;
    }

    public String getRouteInformation() {
        return mRouteInformation;
    }

    public double getSpeed() {
        return mSpeed;
    }

    public String getSrc() {
        return mSrc;
    }

    public String getSym() {
        return mSym;
    }

    public long getTime() {
        return mTime;
    }

    public String getType() {
        return mType;
    }

    public boolean hasEle() {
        return mHasEle;
    }

    public boolean hasHdop() {
        return mHasHdop;
    }

    public boolean hasMaxSpeed() {
        return mHasMaxSpeed;
    }

    public boolean hasSpeed() {
        return mHasSpeed;
    }

    public boolean hasTime() {
        return mHasTime;
    }

    public boolean isShapingPoint() {
        return mShapingPoint;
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

    /**
     * Any call, even with 0 or NaN, marks the elevation as present.
     */
    public void setEle(double ele) {
        mEle = ele;
        mHasEle = true;
    }

    public void setHdop(double hdop) {
        mHdop = hdop;
        mHasHdop = true;
    }

    public void setLink(String link) {
        mLink = link;
    }

    public void setLocation(double lat, double lon) {
        mLat = lat;
        mLon = lon;
    }

    public void setMaxSpeed(double maxSpeed) {
        mMaxSpeed = maxSpeed;
        mHasMaxSpeed = true;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setRouteInformation(String routeInformation) {
        mRouteInformation = routeInformation;
    }

    public void setShapingPoint(boolean shapingPoint) {
        mShapingPoint = shapingPoint;
    }

    public void setSpeed(double speed) {
        mSpeed = speed;
        mHasSpeed = true;
    }

    public void setSrc(String src) {
        mSrc = src;
    }

    public void setSym(String sym) {
        mSym = sym;
    }

    /**
     * Any value, including 0 or a negative one, marks the time as present.
     */
    public void setTime(long time) {
        mTime = time;
        mHasTime = true;
    }

    public void setType(String type) {
        mType = type;
    }
}
