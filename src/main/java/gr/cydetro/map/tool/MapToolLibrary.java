/*
 * Public entry point for map tools that forwards each call to one privately held instance built
 * from the activity and the map, overlay and unit libraries. Listener registration, the
 * coordinates dialog, measure state and screenshot saving pass straight through, with arguments
 * and results unchanged.
 */
package gr.cydetro.map.tool;

import android.app.Activity;
import android.net.Uri;

import gr.cydetro.map.MapLibrary;
import gr.cydetro.overlay.OverlayLibrary;
import gr.cydetro.unit.UnitLibrary;

import org.mapsforge.core.model.LatLong;

public final class MapToolLibrary {
    private final d mapToolManager;

    public MapToolLibrary(final Activity activity, final MapLibrary mapLibrary, final OverlayLibrary overlayLibrary, final UnitLibrary unitLibrary) {
        mapToolManager = new d(activity, mapLibrary, overlayLibrary, unitLibrary);
    }

    public void addMapToolListener(final MapToolListener mapToolListener) {
        mapToolManager.c(mapToolListener);
    }

    public void dialogCoordinates() {
        mapToolManager.e();
    }

    public LatLong getMeasureEnd() {
        return mapToolManager.l();
    }

    public LatLong getMeasureStart() {
        return mapToolManager.m();
    }

    public boolean isMeasureEnabled() {
        return mapToolManager.n();
    }

    public void removeMapToolListener(final MapToolListener mapToolListener) {
        mapToolManager.o(mapToolListener);
    }

    public void screenshotSave() {
        mapToolManager.q();
    }

    /**
     * The measure setters return this so calls chain, e.g.
     * setMeasureEnabled(true).setMeasureStart(a).setMeasureEnd(b).
     */
    public MapToolLibrary setMeasureEnabled(final boolean enabled) {
        mapToolManager.t(enabled);
        return this;
    }

    public MapToolLibrary setMeasureEnd(final LatLong end) {
        mapToolManager.u(end);
        return this;
    }

    public MapToolLibrary setMeasureStart(final LatLong start) {
        mapToolManager.v(start);
        return this;
    }

    /**
     * The screenshotSave overloads differ only in taking no target, a file path or a Uri, each
     * routed to its own delegate method.
     */
    public void screenshotSave(final String filePath) {
        mapToolManager.s(filePath);
    }

    public void screenshotSave(final Uri uri) {
        mapToolManager.r(uri);
    }
}
