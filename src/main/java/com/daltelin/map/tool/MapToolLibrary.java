/*
 * Public entry point for the map tools. One MapOverlayContext, built in the constructor, holds the
 * listener list, the MarkerManager with the measure points and the drag listener, and every method
 * reads or writes through it. Measuring needs a set order of calls: setMeasureStart and
 * setMeasureEnd first, then setMeasureEnabled(true), which draws two markers and a line between
 * them. setMeasureEnabled(false) clears both points and removes those overlays, and registered
 * listeners hear about each real change of measure mode.
 */
package com.daltelin.map.tool;

import android.app.Activity;
import android.content.Context;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.DialogUtils;
import com.daltelin.map.api.Group;
import com.daltelin.map.api.IMapController;
import com.daltelin.overlay.api.IOverlayController;
import com.daltelin.overlay.api.OverlayDragListener;
import com.daltelin.unit.UnitLibrary;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ControllerHolder;
import unnamed.CoordinateDialogConfirmListener;
import unnamed.CoordinatesView;
import unnamed.MapOverlayContext;
import unnamed.MarkerManager;

public final class MapToolLibrary {

    private final MapOverlayContext mapToolManager;

    public MapToolLibrary(Activity activity, IMapController mapController, IOverlayController overlayController, UnitLibrary unitLibrary) {
        mapToolManager = new MapOverlayContext(activity, mapController, overlayController, unitLibrary);
    }

    /**
     * Null listeners and listeners already registered (by equals) are ignored, so each listener is
     * notified at most once per event. The copy-on-write list lets the notification loop in
     * setMeasureEnabled run while listeners are added or removed.
     */
    public void addMapToolListener(MapToolListener listener) {
        CopyOnWriteArrayList<MapToolListener> listeners = mapToolManager.listeners;
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Show coordinates dialog.
     */
    public void dialogCoordinates() {
        // The dialog's activity and resources come from the context reached through
        // overlayRenderer, not from mapToolManager directly.
        ControllerHolder holder = mapToolManager.overlayRenderer;
        MapOverlayContext context = holder.controller;
        Reference activityRef = context.activityRef;
        // Returns without building anything when ContextUtils.isActivityValid rejects the activity
        // held by the reference.
        if (!ContextUtils.isActivityValid((Activity) activityRef.get())) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder((Context) activityRef.get());
        builder.setCustomTitle(DialogUtils.dialogTitle((Context) activityRef.get(), context.resourceProxy.getString(BaseProxy.string.location)));
        CoordinatesView coordinatesView = new CoordinatesView(context);
        builder.setView(coordinatesView);
        // The confirm listener gets both the holder and the view, so it can read what was entered
        // in the view.
        builder.setPositiveButton(new CoordinateDialogConfirmListener(holder, coordinatesView));
        builder.setNegativeButton(null);
        builder.show();
    }

    /**
     * Returns the stored array itself, so writing into it changes the measure point; it is null
     * before setMeasureEnd and after measuring is disabled.
     */
    public double[] getMeasureEnd() {
        return mapToolManager.markerManager.endPoint;
    }

    public double[] getMeasureStart() {
        return mapToolManager.markerManager.startPoint;
    }

    /**
     * Changes only through setMeasureEnabled, and only when both points are set.
     */
    public boolean isMeasureEnabled() {
        return mapToolManager.markerManager.enabled;
    }

    public void removeMapToolListener(MapToolListener listener) {
        CopyOnWriteArrayList<MapToolListener> listeners = mapToolManager.listeners;
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Does nothing unless the requested state differs from the current one and both points are
     * set. Example: start set, end null, enabled false; setMeasureEnabled(true) returns with no
     * change and no listener fires.
     */
    public MapToolLibrary setMeasureEnabled(boolean enabled) {
        MarkerManager markerManager = mapToolManager.markerManager;
        MapOverlayContext mapToolContext = markerManager.context;
        IOverlayController overlayController = mapToolContext.overlayController;
        if (markerManager.enabled != enabled && markerManager.startPoint != null && markerManager.endPoint != null) {
            markerManager.enabled = enabled;
            if (enabled) {
                double[] startPoint = markerManager.startPoint;
                // Markers are placed with 1 for the start and 2 for the end, each array read as
                // latitude then longitude, the order setMeasureStart and setMeasureEnd store.
                markerManager.setMarker(1, startPoint[0], startPoint[1]);
                double[] endPoint = markerManager.endPoint;
                markerManager.setMarker(2, endPoint[0], endPoint[1]);
                // Update line
                ArrayList<double[]> lineData = new ArrayList<>(2);
                lineData.add(markerManager.startPoint);
                lineData.add(markerManager.endPoint);
                // The id of the line overlay is kept in endOverlayId, which the disable branch
                // removes later.
                markerManager.endOverlayId = overlayController.overlayLine(Collections.singletonList(lineData), markerManager.lineStyle, Group.Tools.order());
                markerManager.updateMarkers();
            } else {
                // Because both points are cleared, enabling again needs fresh setMeasureStart and
                // setMeasureEnd calls.
                markerManager.endPoint = null;
                markerManager.startPoint = null;
                // Long.MIN_VALUE marks no overlay, so each overlay is removed once and its id is
                // reset afterwards.
                if (markerManager.startOverlayId != Long.MIN_VALUE) {
                    overlayController.removeOverlays(markerManager.startOverlayId);
                    markerManager.startOverlayId = Long.MIN_VALUE;
                }
                if (markerManager.endOverlayId != Long.MIN_VALUE) {
                    overlayController.removeOverlays(markerManager.endOverlayId);
                    markerManager.endOverlayId = Long.MIN_VALUE;
                }
            }
            // Redraw and notification happen only on an actual change, after the overlays have
            // been added or removed.
            mapToolContext.mapController.redrawLayers();
            // Listener
            for (MapToolListener listener : mapToolContext.listeners) {
                listener.measureEnabled(enabled);
            }
        }
        return this;
    }

    /**
     * Set measure end marker position
     */
    public MapToolLibrary setMeasureEnd(double latitude, double longitude) {
        // Only replaces the stored point with a new latitude, longitude array; nothing is drawn or
        // notified here.
        mapToolManager.markerManager.endPoint = new double[]{latitude, longitude};
        return this;
    }

    /**
     * Set measure start marker position
     */
    public MapToolLibrary setMeasureStart(double latitude, double longitude) {
        mapToolManager.markerManager.startPoint = new double[]{latitude, longitude};
        return this;
    }

    /**
     * Stored on the shared context; a later call, including one with null, replaces the earlier
     * listener.
     */
    public MapToolLibrary setOverlayDragListener(OverlayDragListener dragListener) {
        mapToolManager.dragListener = dragListener;
        return this;
    }

}
