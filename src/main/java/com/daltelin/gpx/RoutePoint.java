/*
 * A LocationPoint with two route-specific extras, an integer offset and a turn string, both plain
 * fields with no has-flag.
 */
package com.daltelin.gpx;

/**
 * GPX route point.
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

    public void setOffset(int offset) {
        mOffset = offset;
    }

    public void setTurn(String turn) {
        mTurn = turn;
    }
}
