package com.daltelin.map.api;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.MathUtils;

/**
 * Position for transforming the map view.
 */
public class Position {

    private double latitude;
    private double longitude;
    /**
     * Scale 1 is zoom 0.
     */
    private double scale = 1;
    private float bearing;
    private float tilt;
    private float roll;

    public Position() {
    }

    private Position(Position rhs) {
        this.latitude = rhs.latitude;
        this.longitude = rhs.longitude;
        this.scale = rhs.scale;
        this.bearing = rhs.bearing;
        this.tilt = rhs.tilt;
        this.roll = rhs.roll;
    }

    /**
     * Overwrites every field from rhs; a null rhs throws NullPointerException.
     */
    public void copy(Position rhs) {
        this.latitude = rhs.latitude;
        this.longitude = rhs.longitude;
        this.scale = rhs.scale;
        this.bearing = rhs.bearing;
        this.tilt = rhs.tilt;
        this.roll = rhs.roll;
    }

    /**
     * Get bearing.
     *
     * @return Bearing in degrees (0..360)
     */
    public float getBearing() {
        return bearing;
    }

    /**
     * Get latitude.
     *
     * @return Latitude
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * Get longitude.
     *
     * @return Longitude
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * Get roll.
     *
     * @return Roll in degrees (0..360)
     */
    public float getRoll() {
        return roll;
    }

    /**
     * Get scale.
     *
     * @return Scale = 2^zoom
     */
    public double getScale() {
        return scale;
    }

    /**
     * Get tilt.
     *
     * @return Tilt in degrees
     */
    public float getTilt() {
        return tilt;
    }

    /**
     * Get zoom level.
     * <p>This is the logarithm base 2 of the scale (the inverse of setZoom()).</p>
     *
     * @return Zoom level (1 = 2x)
     */
    public double getZoom() {
        // Fractional zoom, for example scale 6 gives about 2.585.
        return Math.log(scale) / BaseCoreConstants.LOG_2;
    }

    /**
     * Get zoom level.
     * <p>This is the logarithm base 2 of the scale (the inverse of setZoomLevel()).</p>
     *
     * @return Zoom level (1 = 2x)
     */
    public int getZoomLevel() {
        // The scale is truncated to int before the logarithm, so 6.9 is taken as 6, values below 1
        // become 0, and values above Integer.MAX_VALUE become Integer.MAX_VALUE.
        return MathUtils.log2((int) scale);
    }

    /**
     * Get zoom scale.
     * <p>Scale relative to the integer zoom level.</p>
     *
     * @return Scale
     */
    public double getZoomScale() {
        // Remainder of scale over the integer zoom level's power of two; if getZoomLevel() returns
        // 2 for scale 6, this returns 6 / 4 = 1.5.
        return scale / (1 << getZoomLevel());
    }

    /**
     * Set bearing.
     *
     * @param bearing Bearing in degrees (0..360)
     * @return Position for call chaining
     */
    public Position setBearing(float bearing) {
        this.bearing = (float) MathUtils.clampDegree(bearing);
        return this;
    }

    /**
     * Set latitude.
     *
     * @param latitude Latitude
     * @return Position for call chaining
     */
    public Position setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    /**
     * Set longitude.
     *
     * @param longitude Longitude
     * @return Position for call chaining
     */
    public Position setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    /**
     * Set latitude/longitude.
     *
     * @param latitude  Latitude
     * @param longitude Longitude
     * @return Position for call chaining
     */
    public Position setPosition(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        return this;
    }

    /**
     * Set roll.
     *
     * @param roll Roll in degrees (0..360)
     * @return Position for call chaining
     */
    public Position setRoll(float roll) {
        this.roll = (float) MathUtils.clampDegree(roll);
        return this;
    }

    /**
     * Set scale.
     * <p>This is the inverse of setZoom() (which is log(scale)/log(2)).</p>
     *
     * @param scale Scale = 2^zoom
     * @return Position for call chaining
     */
    public Position setScale(double scale) {
        // Stored unchecked; a zero or negative scale makes the logarithm in getZoom() infinite or
        // NaN.
        this.scale = scale;
        return this;
    }

    /**
     * Set tilt.
     *
     * @param tilt Tilt in degrees
     * @return Position for call chaining
     */
    public Position setTilt(float tilt) {
        // Stored as given, unlike bearing and roll, which pass through clampDegree.
        this.tilt = tilt;
        return this;
    }

    /**
     * Set scale from zoom level.
     *
     * @param zoom Zoom level (1 = 2x)
     * @return Position for call chaining
     */
    public Position setZoom(double zoom) {
        // Zoom 2.5 gives scale about 5.657; a negative zoom gives a scale below 1.
        this.scale = Math.pow(2.0d, zoom);
        return this;
    }

    /**
     * Set scale from zoom level.
     *
     * @param zoomLevel Zoom level (1 = 2x)
     * @return Position for call chaining
     */
    public Position setZoomLevel(int zoomLevel) {
        // Only exact for 0..30: 31 gives a negative int, and Java uses only the low five bits of
        // the shift count, so 32 gives 1.
        this.scale = 1 << zoomLevel;
        return this;
    }
}
