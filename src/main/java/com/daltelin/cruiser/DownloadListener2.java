/*
 * Forwards download events from the DownloadAdapter base to the VTM main screen through the
 * PreferenceApplier2 controller. Notifications and menu dialogs use the activity held in
 * controller.activityRef. Map and theme activation go to controller.mapLibrary, and POI activation
 * runs on a new thread. Start and finish of a download process switch the navigation progress
 * indicator on and off. Every callback reads the controller's fields when it is called.
 */
package com.daltelin.cruiser;

import android.content.Context;

import com.daltelin.core.NotificationUtils;
import com.daltelin.download.DownloadAdapter;
import com.daltelin.map.vtm.TileSourceFactory;

import java.lang.ref.Reference;

import unnamed.DispatchTask2;

/**
 * Download callbacks of the VTM main screen; the counterpart of {@link MainDownloadAdapter}.
 */
public final class DownloadListener2 extends DownloadAdapter {

    /**
     * The containing {@link PreferenceApplier2}
     */
    public final PreferenceApplier2 controller;

    public DownloadListener2(final PreferenceApplier2 controller) {
        this.controller = controller;
    }

    @Override
    public final void handleNotification(final String title, final String theme) {
        // The notification opens MainActivity and shows the given title and theme texts; the
        // activity from the reference is its context.
        NotificationUtils.showNotification((Context) controller.activityRef.get(), "gr.cydetro.cruiser.download", R.drawable.ic_download,
                MainActivity.class, null, null, null, title, theme, false, 2);
    }

    @Override
    public final void onActivateMap(final String[] mapFiles) {
        // Null or empty input is dropped only when no map-file tile source exists yet. If one
        // exists, activateMap still runs: mapFiles = {} with a map-file source calls
        // activateMap({}, OPENSTREETMAP's name).
        if (!controller.mapLibrary.hasMapFileTileSource()) {
            if (mapFiles == null || mapFiles.length == 0) {
                return;
            }
        }
        controller.mapLibrary.activateMap(mapFiles, TileSourceFactory.OPENSTREETMAP.getName());
    }

    @Override
    public final void onActivatePoi(final String[] poiFiles) {
        // DispatchTask2 gets the number 7, this listener and the files, and runs on its own
        // thread, so the callback returns without waiting for it.
        new Thread(new DispatchTask2(7, this, poiFiles)).start();
    }

    @Override
    public final void onActivateTheme(final String themeFile) {
        // A theme file applies only while a vector tile source is active; otherwise it is ignored.
        if (controller.mapLibrary.hasVectorTileSource()) {
            controller.mapLibrary.activateTheme(themeFile);
        }
    }

    @Override
    public final void onBackPressed(final boolean navigate) {
        final Reference activityRef = controller.activityRef;
        // True opens the map menu dialog, false the routing menu; the referenced activity must be
        // a MainActivity or the cast fails.
        if (navigate) {
            ((MainActivity) activityRef.get()).dialogMenuMap();
        } else {
            ((MainActivity) activityRef.get()).dialogMenuRouting();
        }
    }

    @Override
    public final void processFinished() {
        controller.navigationLibrary.setProgressVisibility(false);
    }

    @Override
    public final void processStarted() {
        controller.navigationLibrary.setProgressVisibility(true);
    }
}
