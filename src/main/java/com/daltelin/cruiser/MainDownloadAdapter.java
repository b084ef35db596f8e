/*
 * Download callbacks for a PreferenceApplier host. They post the download notification, toggle the
 * navigation progress indicator, activate downloaded map, POI and theme files, and reopen the map
 * or routing menu on back. Each callback reaches the activity through host.activityRef.
 */
package com.daltelin.cruiser;

import android.content.Context;

import com.daltelin.core.NotificationUtils;
import com.daltelin.download.DownloadAdapter;
import com.daltelin.map.mapsforge.TileSourceFactory;

import java.lang.ref.Reference;

import unnamed.DispatchTask2;

public final class MainDownloadAdapter extends DownloadAdapter {

    /**
     * The containing {@link PreferenceApplier}
     */
    public final PreferenceApplier host;

    public MainDownloadAdapter(final PreferenceApplier host) {
        this.host = host;
    }

    @Override
    public final void handleNotification(final String title, final String theme) {
        NotificationUtils.showNotification((Context) host.activityRef.get(), "gr.cydetro.cruiser.download", R.drawable.ic_download,
                MainActivity.class, null, null, null, title, theme, false, 2);
    }

    @Override
    public final void onActivateMap(final String[] mapFiles) {
        // With no map-file tile source yet, a null or empty array is ignored. Once such a source
        // exists, activateMap runs even when no files were given.
        if (!host.mapLibrary.hasMapFileTileSource()) {
            if (mapFiles == null || mapFiles.length == 0) {
                return;
            }
        }
        host.mapLibrary.activateMap(mapFiles, TileSourceFactory.OPENSTREETMAP.getName());
    }

    @Override
    public final void onActivatePoi(final String[] poiFiles) {
        // POI activation runs on a new thread instead of the caller's thread.
        new Thread(new DispatchTask2(6, this, poiFiles)).start();
    }

    @Override
    public final void onActivateTheme(final String themeFile) {
        // A theme file is applied only while a vector tile source is active; otherwise the call
        // does nothing.
        if (host.mapLibrary.hasVectorTileSource()) {
            host.mapLibrary.activateTheme(themeFile);
        }
    }

    @Override
    public final void onBackPressed(final boolean navigate) {
        final Reference activityRef = host.activityRef;
        // true reopens the map menu and false the routing menu; both casts assume the reference
        // still holds a MainActivity.
        if (navigate) {
            ((MainActivity) activityRef.get()).dialogMenuMap();
        } else {
            ((MainActivity) activityRef.get()).dialogMenuRouting();
        }
    }

    @Override
    public final void processFinished() {
        // Hides the progress indicator that processStarted showed.
        host.navigationLibrary.setProgressVisibility(false);
    }

    @Override
    public final void processStarted() {
        host.navigationLibrary.setProgressVisibility(true);
    }
}
