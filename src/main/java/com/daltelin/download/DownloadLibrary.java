/*
 * Facade over a DownloadController2 that owns all download state: listeners, active graph, maps,
 * theme and POI names, counters and option flags. Most methods read or write the controller's
 * fields directly or forward to it. The active-selection setters call notifySync only when the
 * stored value actually changes. Dialog methods post tasks onto the UI thread of the activity held
 * by the dialog presenter's controller, and do nothing if that activity is no longer valid.
 * Setters return this so calls can be chained.
 */
package com.daltelin.download;

import android.app.Activity;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.FileUtils;
import com.daltelin.map.api.IMapController;

import java.io.File;
import java.lang.ref.Reference;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import unnamed.ActionRunnable;
import unnamed.DownloadCategory;
import unnamed.DownloadConfirmTask;
import unnamed.DownloadConstants;
import unnamed.DownloadDialogPresenter;
import unnamed.HillshadingDownloadTask;
import unnamed.PolygonFormat;

public final class DownloadLibrary {

    /**
     * Created once in the constructor; every method in this class works through it.
     */
    private final DownloadController2 downloadManager;

    public DownloadLibrary(Activity activity, IMapController mapController) {
        this.downloadManager = new DownloadController2(activity, mapController);
    }

    /**
     * Null and already-registered listeners are ignored, so each listener is held at most once.
     */
    public void addDownloadListener(DownloadListener listener) {
        CopyOnWriteArrayList<DownloadListener> listeners = downloadManager.downloadListeners;
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public void addReceiveListener(ReceiveListener listener) {
        downloadManager.addReceiveListener(listener);
    }

    /**
     * Forwards to the controller's downloadMaps with the given center and listener.
     */
    public void checkBRouterData(double[] center, DownloadListener listener) {
        downloadManager.downloadMaps(center, listener);
    }

    /**
     * Forwards to the controller's downloadPois with the given center.
     */
    public void checkHillshadingData(double[] center) {
        downloadManager.downloadPois(center);
    }

    public DownloadLibrary checkUpdates() {
        // Update check runs on a background thread
        new Thread(new ActionRunnable(19, downloadManager)).start();
        // Returns at once without waiting for the started thread.
        return this;
    }

    /**
     * The activity reference is checked before posting, so the confirm task runs only on a live
     * activity's UI thread.
     */
    public void dialogBRouterData(double[] center, DownloadListener listener) {
        DownloadDialogPresenter dialogPresenter = downloadManager.dialogPresenter;
        Reference<?> activityRef = dialogPresenter.controller.activityRef;
        if (!ContextUtils.isActivityValid((Activity) activityRef.get())) {
            return;
        }
        ((Activity) activityRef.get()).runOnUiThread(new DownloadConfirmTask(dialogPresenter, center, listener));
    }

    public void dialogDownloadGraphs(boolean checkVisible) {
        downloadManager.dialogPresenter.showDialog(DownloadCategory.Graph, checkVisible);
    }

    public void dialogDownloadMaps(boolean checkVisible) {
        downloadManager.dialogPresenter.showDialog(DownloadCategory.Map, checkVisible);
    }

    public void dialogDownloadPoi(boolean checkVisible) {
        downloadManager.dialogPresenter.showDialog(DownloadCategory.Poi, checkVisible);
    }

    /**
     * Same guard as dialogBRouterData, but posts a HillshadingDownloadTask instead.
     */
    public void dialogHillshadingData(double[] center) {
        DownloadDialogPresenter dialogPresenter = downloadManager.dialogPresenter;
        Reference<?> activityRef = dialogPresenter.controller.activityRef;
        if (!ContextUtils.isActivityValid((Activity) activityRef.get())) {
            return;
        }
        ((Activity) activityRef.get()).runOnUiThread(new HillshadingDownloadTask(dialogPresenter, center));
    }

    public void downloadBRouterLookups() {
        downloadManager.mapDownloader.downloadLookups();
    }

    public PolygonFormat getGeofabrikGeomType() {
        return downloadManager.boundsType;
    }

    public String getStorageFolder() {
        return downloadManager.storageFolder;
    }

    /**
     * These three counters are read straight from the controller's fields; nothing here computes
     * them.
     */
    public int getUpdatedGraphs() {
        return downloadManager.graphCount;
    }

    public int getUpdatedMaps() {
        return downloadManager.mapCount;
    }

    public int getUpdatedPoi() {
        return downloadManager.poiCount;
    }

    /**
     * Returns true as soon as one file in the segments folder ends in ".rd5", ignoring case. For
     * example, "E5_N45.RD5" matches. The result is false when the folder is missing or when list()
     * returns null.
     */
    public boolean hasBRouterData() {
        File dir = new File(downloadManager.storageFolder, DownloadConstants.segmentsFolder);
        if (FileUtils.dirExists(dir)) {
            String[] fileNames = dir.list();
            if (fileNames != null) {
                for (String fileName : fileNames) {
                    // Locale.ROOT keeps the lowercasing independent of the device locale.
                    if (fileName.toLowerCase(Locale.ROOT).endsWith("." + Extension.rd5.name())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean isDisplayProgressBarEnabled() {
        return downloadManager.displayProgressBarEnabled;
    }

    public boolean isDisplaySpeedEnabled() {
        return downloadManager.displaySpeedEnabled;
    }

    public boolean isMeteredEnabled() {
        return downloadManager.meteredEnabled;
    }

    /**
     * Any exception from the unregister call is logged as severe and not rethrown. The holder
     * field is left as it is afterwards.
     */
    public void onDestroy() {
        DownloadController receiverManager = downloadManager.downloadRegistry;
        try {
            if (receiverManager.holder != null) {
                ((Activity) receiverManager.host.activityRef.get()).unregisterReceiver(receiverManager.holder);
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    /**
     * Mirrors addDownloadListener: null and unknown listeners are ignored.
     */
    public void removeDownloadListener(DownloadListener listener) {
        CopyOnWriteArrayList<DownloadListener> listeners = downloadManager.downloadListeners;
        if (listener == null || !listeners.contains(listener)) {
            return;
        }
        listeners.remove(listener);
    }

    public void removeReceiveListener(ReceiveListener listener) {
        downloadManager.removeReceiveListener(listener);
    }

    public DownloadLibrary setActiveGraph(String graph) {
        String previousGraph = downloadManager.graphName;
        downloadManager.graphName = graph;
        // The refresh runs only when the graph really changes. Setting the same value again is a
        // no-op apart from the assignment.
        if (!BaseCoreUtils.equals(previousGraph, graph)) {
            downloadManager.notifySync(false);
        }
        return this;
    }

    /**
     * The comparison uses array contents and the theme name before either field is overwritten.
     * For example, passing an equal new array with the same theme sets the fields but sends no
     * notification.
     */
    public DownloadLibrary setActiveMaps(String[] maps, String themeName) {
        boolean unchanged = Arrays.equals(downloadManager.mapNames, maps) && BaseCoreUtils.equals(downloadManager.themeName, themeName);
        downloadManager.mapNames = maps;
        downloadManager.themeName = themeName;
        if (!unchanged) {
            // A null or empty map set also clears the theme name and the active POI and reports
            // no theme, even though themeName was just stored.
            if (maps == null || maps.length == 0) {
                downloadManager.themeName = null;
                downloadManager.poiNames = null;
                downloadManager.notifyThemeActivated(null);
            }
            downloadManager.notifySync(false);
        }
        return this;
    }

    public DownloadLibrary setActivePoi(String[] poi) {
        // Arrays.equals compares contents, so passing an equal new array does not trigger
        // the refresh.
        boolean unchanged = Arrays.equals(downloadManager.poiNames, poi);
        downloadManager.poiNames = poi;
        if (!unchanged) {
            downloadManager.notifySync(false);
        }
        return this;
    }

    /**
     * These four option setters only store the value; no notification is sent, and the matching
     * getters read the same fields back.
     */
    public DownloadLibrary setDisplayProgressBarEnabled(boolean enabled) {
        downloadManager.displayProgressBarEnabled = enabled;
        return this;
    }

    public DownloadLibrary setDisplaySpeedEnabled(boolean enabled) {
        downloadManager.displaySpeedEnabled = enabled;
        return this;
    }

    public DownloadLibrary setGeofabrikGeomType(PolygonFormat type) {
        downloadManager.boundsType = type;
        return this;
    }

    public DownloadLibrary setMeteredEnabled(boolean enabled) {
        downloadManager.meteredEnabled = enabled;
        return this;
    }

}
