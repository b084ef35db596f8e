/*
 * Adds an offset and a turn text to a location point; the package-private setters leave filling
 * them to this package, and they default to 0 and null.
 */
package com.daltelin.gpx.model;

/**
 * GPX route point (rtept), with the turn and offset read from its extensions.
 */
public class RoutePoint extends LocationPoint {
    private int mOffset;
    private String mTurn;

    public int getOffset() {
        return mOffset;
    }

    public String getTurn() {
        return mTurn;
    }

    void setOffset(int offset) {
        mOffset = offset;
    }

    void setTurn(String turn) {
        mTurn = turn;
    }
}
