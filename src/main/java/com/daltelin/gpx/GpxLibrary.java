/*
 * Facade over one a_2 built from the activity, the map and overlay controllers and the unit
 * library; each method forwards to it. Getters read the line style and the route and track colors
 * and scales; setters forward a value and return this so calls chain, as in
 * setRouteColor(color).setTrackScale(2f). Parsing takes a list of input streams and a list of font
 * names.
 */
package com.daltelin.gpx;

import android.app.Activity;

import com.daltelin.map.api.IMapController;
import com.daltelin.overlay.api.IOverlayController;
import com.daltelin.overlay.api.LineStyle;
import com.daltelin.unit.UnitLibrary;

import java.io.InputStream;
import java.util.List;

/**
 * GPX library.
 *
 * @see <a href="https://en.wikipedia.org/wiki/GPS_Exchange_Format">GPS Exchange Format</a>
 */
public final class GpxLibrary {
    /**
     * Assigned once in the constructor and never replaced, so getters and setters always reach the
     * same delegate.
     */
    private final a_2 gpxManager;

    /**
     * @param activity          activity
     * @param mapController     map controller
     * @param overlayController overlay controller
     * @param unitLibrary       unit library
     */
    public GpxLibrary(Activity activity, IMapController mapController, IOverlayController overlayController, UnitLibrary unitLibrary) {
        gpxManager = new a_2(activity, mapController, overlayController, unitLibrary);
    }

    public void clear() {
        gpxManager.g();
    }

    public LineStyle getLineStyle() {
        return gpxManager.h();
    }

    public int getRouteColor() {
        return gpxManager.i();
    }

    public float getRouteScale() {
        return gpxManager.j();
    }

    public int getTrackColor() {
        return gpxManager.k();
    }

    public float getTrackScale() {
        return gpxManager.l();
    }

    /**
     * @param files GPX files
     */
    public void parseGpx(List<InputStream> files, List<String> fonts) {
        // Both lists are handed to the delegate as given.
        gpxManager.n(files, fonts);
    }

    /**
     * Returning this lets several style settings chain in one expression.
     */
    public GpxLibrary setLineStyle(LineStyle lineStyle) {
        gpxManager.o(lineStyle);
        return this;
    }

    public GpxLibrary setRouteColor(int color) {
        gpxManager.p(color);
        return this;
    }

    public GpxLibrary setRouteScale(float scale) {
        gpxManager.q(scale);
        return this;
    }

    public GpxLibrary setTrackColor(int color) {
        gpxManager.r(color);
        return this;
    }

    public GpxLibrary setTrackScale(float scale) {
        gpxManager.s(scale);
        return this;
    }
}
