/*
 * Coordinates downloads for one activity. The constructor builds the resource helpers and the
 * download registry, then registers a single receiver for the system download-complete broadcast
 * on that registry. Requests enter through download, downloadMaps and downloadPois, which all
 * apply the same gate: start at once when meteredEnabled is set or Wi-Fi is connected, otherwise
 * show a warning dialog whose positive button carries the request. startDownload enqueues an item
 * with the registry and may start follow-up background tasks. Two copy-on-write listener lists
 * pass activation, download and sync events to every registered listener.
 */
package com.daltelin.download;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.map.api.IMapController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import unnamed.ActionClickListener;
import unnamed.BRouterTileDownloader;
import unnamed.CoordinateParser;
import unnamed.DialogClickListener4;
import unnamed.DispatchTask2;
import unnamed.DownloadDialogPresenter;
import unnamed.DownloadItem;
import unnamed.DownloadCompleteReceiver;
import unnamed.HillshadeTileProvider;
import unnamed.LayoutParamsFactory;
import unnamed.MapDownloadTask;
import unnamed.MapTileNameHelper;
import unnamed.PolygonFormat;
import unnamed.RegionDownloadTask;

public final class DownloadController2 {
    public final CopyOnWriteArrayList<DownloadListener> downloadListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<ReceiveListener> receiveListeners = new CopyOnWriteArrayList<>();
    /**
     * Held weakly so the controller does not keep the activity alive; every use calls get() and
     * casts, and get() returns null once the activity has been collected.
     */
    public final WeakReference activityRef;
    public final IMapController mapController;
    public final ResourceProxyImpl resources;
    public final ResourceManager resourceManager;
    public final CoordinateParser coordinateParser;
    public final DownloadDialogPresenter dialogPresenter;
    public final MapTileNameHelper mapDownloader;
    public final HillshadeTileProvider hillshadeProvider;
    /**
     * Created with this controller; it keeps the download-complete receiver in holder, which the
     * constructor registers only while holder is still null.
     */
    public final DownloadController downloadRegistry;
    /**
     * Read once at construction; startDownload passes it to getExtraItems as the storage root.
     */
    public final String storageFolder;
    public String[] mapNames;
    public int mapCount;
    public String graphName;
    public String[] poiNames;
    public int poiCount;
    public String themeName;
    public int graphCount;
    public boolean displaySpeedEnabled = true;
    public boolean displayProgressBarEnabled;
    public PolygonFormat boundsType = PolygonFormat.PolyBBox;
    /**
     * When true, which is the default, the Wi-Fi check in download, downloadMaps and downloadPois
     * is skipped and work starts at once; when false and Wi-Fi is down, a warning dialog asks
     * first.
     */
    public boolean meteredEnabled = true;

    /**
     * Order matters here: resources is needed by resourceManager, and each helper receives this
     * controller, so all of them exist before the receiver is registered.
     */
    public DownloadController2(Activity activity, IMapController iMapController) {
        this.activityRef = new WeakReference(activity);
        this.mapController = iMapController;
        this.resources = new ResourceProxyImpl(ResourceProxy.class, (Context) this.activityRef.get());
        this.resourceManager = new ResourceManager(this.resources);
        this.mapDownloader = new MapTileNameHelper(this);
        this.dialogPresenter = new DownloadDialogPresenter(this);
        this.coordinateParser = new CoordinateParser(this);
        this.hillshadeProvider = new HillshadeTileProvider(this);
        this.downloadRegistry = new DownloadController(this);
        this.storageFolder = CorePreferences.getStorageFolder((Context) this.activityRef.get());
        // Skips registration when the registry already has a receiver, so the download-complete
        // broadcast is registered at most once per registry.
        if (this.downloadRegistry.holder != null) {
            return;
        }
        this.downloadRegistry.holder = new DownloadCompleteReceiver(this.downloadRegistry);
        try {
            // From API 33 on, registerReceiver takes an export flag, and 2 is the value of
            // Context.RECEIVER_EXPORTED; older releases use the two-argument form.
            int i2 = Build.VERSION.SDK_INT;
            DownloadController2 downloadController2 = this.downloadRegistry.host;
            if (i2 >= 33) {
                ((Activity) downloadController2.activityRef.get()).registerReceiver(this.downloadRegistry.holder, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"), 2);
            } else {
                ((Activity) downloadController2.activityRef.get()).registerReceiver(this.downloadRegistry.holder, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
            }
        } catch (Exception e) {
            // A failed registration is logged at SEVERE and construction still completes, with
            // holder already set but not registered.
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    /**
     * Null and already present listeners are ignored, so each listener is called once per event.
     */
    public final void addReceiveListener(ReceiveListener receiveListener) {
        if (receiveListener != null && !this.receiveListeners.contains(receiveListener)) {
            this.receiveListeners.add(receiveListener);
        }
    }

    public final void downloadMaps(double[] dArr, DownloadListener downloadListener) {
        MapTileNameHelper mapTileNameHelper = this.mapDownloader;
        // meteredEnabled, resources and the activity are read through the helper's controller
        // reference rather than through this.
        DownloadController2 downloadController2 = mapTileNameHelper.controller;
        boolean meteredEnabled = downloadController2.meteredEnabled;
        ResourceProxyImpl resourceProxyImpl = downloadController2.resources;
        WeakReference weakReference = downloadController2.activityRef;
        // Starts on a background thread when meteredEnabled is set or Wi-Fi is up; otherwise it shows
        // the Wi-Fi warning, and the positive button gets the same array and listener.
        if (meteredEnabled || ContextUtils.isWiFi((Context) weakReference.get())) {
            new Thread(new BRouterTileDownloader(mapTileNameHelper, dArr, downloadListener)).start();
        } else {
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Context) weakReference.get());
            LayoutParamsFactory.setTitle(resourceProxyImpl, BaseProxy.string.download, (Context) weakReference.get(), alertDialogBuilder);
            alertDialogBuilder.setMessage(resourceProxyImpl.getString(BaseProxy.string.wifi_error));
            alertDialogBuilder.setPositiveButton(new ActionClickListener(mapTileNameHelper, dArr, downloadListener, 1));
            alertDialogBuilder.setNegativeButton(null);
            alertDialogBuilder.show();
        }
    }

    /**
     * Same Wi-Fi gate as downloadMaps, applied through hillshadeProvider; the coordinate array
     * goes to RegionDownloadTask on a new thread, or to the dialog's positive button when
     * confirmation is needed.
     */
    public final void downloadPois(double[] dArr) {
        HillshadeTileProvider hillshadeTileProvider = this.hillshadeProvider;
        DownloadController2 downloadController2 = hillshadeTileProvider.controller;
        boolean meteredEnabled = downloadController2.meteredEnabled;
        ResourceProxyImpl resourceProxyImpl = downloadController2.resources;
        WeakReference weakReference = downloadController2.activityRef;
        if (meteredEnabled || ContextUtils.isWiFi((Context) weakReference.get())) {
            new Thread(new RegionDownloadTask(hillshadeTileProvider, dArr)).start();
        } else {
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Context) weakReference.get());
            LayoutParamsFactory.setTitle(resourceProxyImpl, BaseProxy.string.download, (Context) weakReference.get(), alertDialogBuilder);
            alertDialogBuilder.setMessage(resourceProxyImpl.getString(BaseProxy.string.wifi_error));
            alertDialogBuilder.setPositiveButton(new DialogClickListener4(0, hillshadeTileProvider, dArr));
            alertDialogBuilder.setNegativeButton(null);
            alertDialogBuilder.show();
        }
    }

    public final void notifyGraphActivated(String str) {
        // The copy-on-write list iterates over a snapshot, so a listener may add or remove
        // listeners during dispatch without a ConcurrentModificationException; listeners run in
        // registration order on the caller's thread.
        Iterator it = this.downloadListeners.iterator();
        while (it.hasNext()) {
            ((DownloadListener) it.next()).onActivateGraph(str);
        }
    }

    public final void notifyMapActivated(String[] strArr) {
        Iterator it = this.downloadListeners.iterator();
        while (it.hasNext()) {
            ((DownloadListener) it.next()).onActivateMap(strArr);
        }
    }

    public final void notifyPoiActivated(String[] strArr) {
        Iterator it = this.downloadListeners.iterator();
        while (it.hasNext()) {
            ((DownloadListener) it.next()).onActivatePoi(strArr);
        }
    }

    public final void notifyThemeActivated(String str) {
        Iterator it = this.downloadListeners.iterator();
        while (it.hasNext()) {
            ((DownloadListener) it.next()).onActivateTheme(str);
        }
    }

    /**
     * Forwards the status code unchanged; DownloadPanel treats DownloadManager.STATUS_FAILED as a return to Remote.
     */
    public final void notifyDownload(PendingDownloadDescriptor pendingDownloadDescriptor, int statusCode) {
        Iterator it = this.receiveListeners.iterator();
        while (it.hasNext()) {
            ((ReceiveListener) it.next()).onDownload(pendingDownloadDescriptor, statusCode);
        }
    }

    /**
     * Forwards the flag unchanged; DownloadPanel.onSync acts only on true.
     */
    public final void notifySync(boolean z2) {
        Iterator it = this.receiveListeners.iterator();
        while (it.hasNext()) {
            ((ReceiveListener) it.next()).onSync(z2);
        }
    }

    /**
     * Null and unregistered listeners are ignored.
     */
    public final void removeReceiveListener(ReceiveListener receiveListener) {
        if (receiveListener != null && this.receiveListeners.contains(receiveListener)) {
            this.receiveListeners.remove(receiveListener);
        }
    }

    public final void download(DownloadItem downloadItem) {
        // When meteredEnabled is unset and Wi-Fi is down, the user confirms first; the positive button
        // carries the item.
        if (!this.meteredEnabled) {
            WeakReference weakReference = this.activityRef;
            if (!ContextUtils.isWiFi((Context) weakReference.get())) {
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder((Context) weakReference.get());
                LayoutParamsFactory.setTitle(this.resources, BaseProxy.string.download, (Context) weakReference.get(), alertDialogBuilder);
                alertDialogBuilder.setMessage(this.resources.getString(BaseProxy.string.wifi_error));
                alertDialogBuilder.setPositiveButton(new DialogClickListener4(14, this, downloadItem));
                alertDialogBuilder.setNegativeButton(null);
                alertDialogBuilder.show();
                return;
            }
        }
        // Reached when meteredEnabled is set or Wi-Fi is connected.
        startDownload(downloadItem);
    }

    public final void startDownload(DownloadItem downloadItem) {
        // A null id means the registry did not enqueue the item, and nothing further starts.
        Long lEnqueueDownload = this.downloadRegistry.enqueueDownload(downloadItem);
        DownloadType downloadType = downloadItem.type;
        if (lEnqueueDownload == null) {
            return;
        }
        String lastPathSegment = downloadItem.uri.getLastPathSegment();
        // Map files from the three map sources get a MapDownloadTask with the enqueue id, except
        // the Mapsforge world.map: a Mapsforge item ending in germany.map starts the task, one
        // ending in world.map does not.
        if ((downloadType == DownloadType.MapMapsforge && !lastPathSegment.equals("world.map")) || downloadType == DownloadType.MapOpenAndroMaps || downloadType == DownloadType.MapFreizeitkarte) {
            new Thread(new MapDownloadTask(1, this, downloadItem, lastPathSegment, lEnqueueDownload)).start();
        }
        // Checked items stop here, so the extra download below is considered only for unchecked
        // ones.
        if (downloadItem.checked) {
            return;
        }
        // The extra step needs a downloader for this type, a non-empty getExtraItems result for
        // the storage folder and a non-empty items list; any missing piece ends the method.
        Downloader downloaderForDownloadType = DownloadType.getDownloader(downloadType.id);
        if (downloaderForDownloadType == null) {
            return;
        }
        ArrayList arrayList = downloaderForDownloadType.items;
        if (downloaderForDownloadType.getExtraItems(this.storageFolder).isEmpty()) {
            return;
        }
        if (arrayList.isEmpty()) {
            return;
        }
        // Only the first type in items is used; its downloader is handed to DispatchTask2 on a new
        // thread.
        Downloader downloaderForDownloadType2 = DownloadType.getDownloader(((DownloadType) arrayList.get(0)).id);
        if (downloaderForDownloadType2 == null) {
            return;
        }
        new Thread(new DispatchTask2(19, this, downloaderForDownloadType2)).start();
    }
}
