/*
 * Runs one of two background jobs chosen by the action code. Code 0 fetches the POI listing that
 * belongs to a downloaded map and shows the matching entry on the UI thread. Any other code
 * deletes a local download, its companion file and its matching POI download; for maps it also
 * deletes tiles that no other downloaded map still covers. The listener field carries the input
 * for the job: an ItemActionListener for code 0, a ConfirmDeleteListener otherwise, and the casts
 * fail if the two do not match. After a delete it starts ActionRunnable 19 on a new thread and
 * calls notifySync(true).
 */
package com.daltelin.download;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;

import com.daltelin.core.Extension;
import com.daltelin.core.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.ActionRunnable;
import unnamed.ConfirmDeleteListener;
import unnamed.DownloadConstants;
import unnamed.DownloadEntry;
import unnamed.DownloadItem;
import unnamed.HillshadeTileProvider;
import unnamed.MapTileNameHelper;
import unnamed.ShowEntryRunnable;

public final class DownloadActionRunnable implements Runnable {

    /**
     * Job selector: 0 runs the POI lookup, and every other value runs the delete branch.
     */
    public final int action;
    /**
     * Source of the job's data; its runtime type must match the action as described for run.
     */
    public final DialogInterface.OnClickListener listener;

    public DownloadActionRunnable(int action, DialogInterface.OnClickListener listener) {
        this.action = action;
        this.listener = listener;
    }

    @Override
    public final void run() {
        int action = this.action;
        DialogInterface.OnClickListener listener = this.listener;
        switch (action) {
            case 0: {
                // Find the POI file matching the selected map
                final ItemActionListener actionListener = (ItemActionListener) listener;
                // The map whose POI file is searched for; ItemActionListener sets it and starts
                // this job on its own thread, so the listing fetch below runs off the UI thread.
                DownloadedFileData file = actionListener.file;
                ArrayList<DownloadItem> items;
                String poiName;
                if (file.getType() == DownloadType.MapOpenAndroMaps) {
                    String remotePage = file.remotePage;
                    String mapUri = OpenAndroMapsMapSource.INSTANCE.uri.toString();
                    Downloader downloader = OpenAndroMapsPoiSource.PoiOpenAndroMaps;
                    // The POI listing URL is the map page URL with the map source's base URI
                    // replaced by the POI downloader's base URI, plus a trailing slash.
                    items = DownloadUtils.fetchItems(downloader, Uri.parse(remotePage.replace(mapUri, downloader.uri.toString()) + "/"));
                    String remoteFile = file.remoteFile;
                    // Keeps the map name up to and including its last dot and appends "Poi." plus
                    // the zip extension name, so "Alps.map" gives "Alps.Poi.zip"; a name with no
                    // dot gives "Poi.zip".
                    poiName = remoteFile.substring(0, remoteFile.lastIndexOf(".") + 1) + "Poi." + Extension.zip.name();
                } else {
                    String remotePage = file.remotePage;
                    String mapUri = MapsforgeMapDownloader.mapsforgeMap.uri.toString();
                    Downloader downloader = MapsforgePoiDownloader.mapsforgePoi;
                    items = DownloadUtils.fetchItems(downloader, Uri.parse(remotePage.replace(mapUri, downloader.uri.toString()) + "/"));
                    String remoteFile = file.remoteFile;
                    // For Mapsforge the extension is swapped for the poi extension name, so
                    // "alps.map" gives "alps.poi".
                    poiName = remoteFile.substring(0, remoteFile.lastIndexOf(".") + 1) + Extension.poi.name();
                }
                // Only the first entry whose last path segment equals poiName is used; if none
                // matches, nothing is shown.
                for (DownloadItem item : items) {
                    if (item.uri.getLastPathSegment().equals(poiName)) {
                        // If the activity is no longer held by the reference, the match is dropped
                        // without any message.
                        Activity activity = (Activity) actionListener.owner.context.activityRef.get();
                        if (activity != null) {
                            // The entry is shown through runOnUiThread because this job runs on a
                            // background thread.
                            activity.runOnUiThread(new ShowEntryRunnable(this, item));
                        }
                        break;
                    }
                }
                return;
            }
            default: {
                final ConfirmDeleteListener confirm = (ConfirmDeleteListener) listener;
                LocalDownloadsView view = (LocalDownloadsView) confirm.owner;
                // The owner is the local list view and the item is the file chosen for deletion.
                DownloadedFileData data = (DownloadedFileData) confirm.item;
                // Tile cleanup runs only for map types, and world.map is skipped both here and as
                // a covering map below, so deleting it never removes tiles and it never keeps
                // tiles alive.
                if (data.getType().isMap() && !data.remoteFile.equals("world.map")) {
                    // Delete tiles no longer covered by other maps
                    HashMap<String, double[]> activeBboxes = new HashMap<>();
                    // Collects the bounding box of every downloaded map of every map type, keyed
                    // by remote URL; maps without a box are left out, and a repeated URL keeps the
                    // last box read.
                    for (DownloadEntry type : DownloadType.getMapTypes()) {
                        final DownloadController2 context = view.context;
                        final String storageFolder = context.storageFolder;
                        ArrayList<DownloadedFileData> availableMaps = DownloadedFileFinder.listDownloadedFiles(type.type, storageFolder);
                        for (DownloadedFileData mapData : availableMaps) {
                            if (mapData.remoteFile.equals("world.map")) {
                                continue;
                            }
                            double[] bbox = view.context.mapController.getMapBoundingBox(mapData.getLocalPath());
                            if (bbox != null) {
                                activeBboxes.put(mapData.getRemoteUrl(), bbox);
                            }
                        }
                    }
                    // If the map being deleted has no box in the collection, no tiles are deleted.
                    double[] currentBbox = activeBboxes.get(data.getRemoteUrl());
                    if (currentBbox != null) {
                        // Removing the deleted map first keeps its own tiles from counting as
                        // still covered.
                        activeBboxes.remove(data.getRemoteUrl());
                        final List<double[]> bboxes = new ArrayList<>(activeBboxes.values());
                        // Delete unused tiles
                        final MapTileNameHelper mapDownloader = view.context.mapDownloader;
                        HashSet<String> mapTiles = mapDownloader.getHgtTileNames(currentBbox);
                        HashSet<String> availableMapTiles = new HashSet<>();
                        for (double[] bbox : bboxes) {
                            availableMapTiles.addAll(mapDownloader.getHgtTileNames(bbox));
                        }
                        File focusFolder = new File(mapDownloader.controller.storageFolder, DownloadConstants.segmentsFolder);
                        for (String name : mapTiles) {
                            // This is a set difference: if the deleted map covers tiles A and B
                            // and another map covers B, only A is deleted. A failed or missing
                            // delete is ignored.
                            if (!availableMapTiles.contains(name)) {
                                File file = new File(focusFolder, name);
                                file.delete();
                            }
                        }
                        // Delete unused hillshading tiles
                        final HillshadeTileProvider themeDownloader = view.context.hillshadeProvider;
                        HashSet<String> themeTiles = themeDownloader.getHgtTileNames(currentBbox);
                        HashSet<String> availableThemeTiles = new HashSet<>();
                        for (double[] bbox : bboxes) {
                            availableThemeTiles.addAll(themeDownloader.getHgtTileNames(bbox));
                        }
                        focusFolder = new File(themeDownloader.controller.storageFolder, "hgt2");
                        for (String name : themeTiles) {
                            if (!availableThemeTiles.contains(name)) {
                                // Hillshading files are stored under the tile name with its last
                                // extension removed, so "x.ext" is deleted as "x" in the hgt2
                                // folder.
                                File file = new File(focusFolder, name.substring(0, name.lastIndexOf(".")));
                                file.delete();
                            }
                        }
                    }
                }
                // Delete companion file if exists
                Pattern pattern = DownloadUtils.SIZE_PATTERN;
                File companion = new File(data.getCompanionPath());
                // The result of delete is ignored, so a missing companion file does not stop the
                // steps that follow.
                companion.delete();

                // Delete map file
                File path = new File(data.getLocalPath());
                FileUtils.deleteDir(path);

                // Delete corresponding POI
                if ((data.getType() == DownloadType.MapMapsforge && !data.remoteFile.equals("world.map")) || data.getType() == DownloadType.MapOpenAndroMaps) {
                    final DownloadType type = data.getType() == DownloadType.MapOpenAndroMaps ? DownloadType.PoiOpenAndroMaps : DownloadType.PoiMapsforge;
                    final DownloadController2 context = view.context;
                    final String storageFolder = context.storageFolder;
                    ArrayList<DownloadedFileData> availablePois = DownloadedFileFinder.listDownloadedFiles(type, storageFolder);
                    String base1 = FileUtils.getBaseName(data.remoteFile);
                    for (DownloadedFileData poiData : availablePois) {
                        // OpenAndroMaps POI names get getBaseName twice to undo the extra ".Poi"
                        // part that case 0 adds before ".zip"; Mapsforge POI names get it once.
                        String base2 = FileUtils.getBaseName(data.getType() == DownloadType.MapOpenAndroMaps ? FileUtils.getBaseName(poiData.remoteFile) : poiData.remoteFile);
                        if (base2.equals(base1)) {
                            File poiFile = new File(poiData.getCompanionPath());
                            poiFile.delete();
                            poiFile = new File(poiData.getLocalPath());
                            FileUtils.deleteDir(poiFile);
                            // Only the first POI download with a matching base name is removed.
                            break;
                        }
                    }
                }
                final DownloadController2 context = view.context;
                // Both calls run after every delete, even when nothing was found to remove.
                new Thread(new ActionRunnable(19, context)).start();
                view.context.notifySync(true);
                return;
            }
        }
    }
}
