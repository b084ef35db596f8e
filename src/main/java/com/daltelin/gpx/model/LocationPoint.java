/*
 * Holds one point's latitude and longitude plus optional attributes, filled through
 * package-private setters and read through public getters, so only code in the same package can
 * change it. Elevation, HDOP, speed and time are primitives that read as zero until set, so each
 * of their setters also raises a matching flag that callers check through hasEle, hasHdop,
 * hasSpeed or hasTime before using the value.
 */
package com.daltelin.gpx.model;

public class LocationPoint {
    private String mCmt;
    private String mDesc;
    private double mEle;

    /**
     * Each flag starts false and only its setter turns it true; nothing resets it, so a zero value
     * with a false flag means unset, not zero.
     */
    private boolean mHasEle = false;
    private boolean mHasHdop = false;
    private boolean mHasSpeed = false;
    private boolean mHasTime = false;
    private double mHdop;
    private double mLat;
    private String mLink;
    private double mLon;
    private String mName;
    private double mSpeed;
    private String mSrc;
    private String mSym;
    private long mTime;
    private String mType;

    void setEle(double ele) {
        mEle = ele;
        mHasEle = true;
    }

    void setHdop(double hdop) {
        mHdop = hdop;
        mHasHdop = true;
    }

    /**
     * Latitude and longitude have no presence flag; before this is called both read as 0.0, which
     * is also a valid coordinate.
     */
    void setLocation(double lat, double lon) {
        mLat = lat;
        mLon = lon;
    }

    void setSpeed(double speed) {
        mSpeed = speed;
        mHasSpeed = true;
    }

    void setTime(long time) {
        mTime = time;
        mHasTime = true;
    }

    public String getCmt() {
        return mCmt;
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

    public String getName() {
        return mName;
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

    /**
     * Reads 0 when setTime was never called, so check hasTime first.
     */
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

    public boolean hasSpeed() {
        return mHasSpeed;
    }

    public boolean hasTime() {
        return mHasTime;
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

    void setSym(String sym) {
        mSym = sym;
    }

    void setType(String type) {
        mType = type;
    }
}
