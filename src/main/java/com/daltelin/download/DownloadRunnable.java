/*
 * Carries out one of several download jobs, chosen by mode. Mode 0 is started on its own thread by
 * DownloadController.cancelDownload. Mode 1 finishes a completed download: it installs the file
 * through DownloadController.installDownload, informs the host's receive listeners, and activates
 * the new map, POI or graph file. The default mode loads a panel's list in the background and then
 * posts a mode 3 instance to the UI thread, which swaps the list contents.
 */
package com.daltelin.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.IOUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import unnamed.DownloadCompleteReceiver;
import unnamed.DownloadEntry;
import unnamed.MessageRunnable;
import unnamed.DownloadStatus;
import unnamed.DownloadItem;

/**
 * Download runnable.
 */
public final class DownloadRunnable implements Runnable {
    /**
     * Selects the action in run: 0 removes a download from the system DownloadManager, 1 installs
     * a finished download, 3 (on the UI thread) puts a loaded list into a panel, any other value
     * reloads a panel's item list.
     */
    public final int mode;
    public final Object owner;
    public final Object argument;

    /**
     * The owner and argument types depend on mode: 0 takes a DownloadController and a
     * PendingDownloadDescriptor, 1 takes a DownloadCompleteReceiver and a descriptor, 3 a DownloadPanel
     * and its new items, and any other mode takes a DownloadPanel and a Uri.
     */
    public DownloadRunnable(int mode, Object owner, Object argument) {
        this.mode = mode;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (mode) {
            // Only the entry with the descriptor's id is removed from DownloadManager; the
            // registry entry was already dropped by cancelDownload.
            case 0:
                ((DownloadController) owner).downloadManager.remove(((PendingDownloadDescriptor) argument).downloadId);
                break;
            case 1: {
                DownloadController controller = ((DownloadCompleteReceiver) owner).controller;
                PendingDownloadDescriptor descriptor = (PendingDownloadDescriptor) argument;
                // Progress polling stops, and the descriptor is marked Copy and put back into
                // pendingDownloads while the file is installed; installDownload removes it again
                // through removeDownload.
                descriptor.progressTimer.cancel();
                descriptor.status = DownloadStatus.Copy;
                controller.pendingDownloads.put(descriptor.downloadId, descriptor);
                DownloadController2 host = controller.host;
                String storageFolder = host.storageFolder;
                for (ReceiveListener listener : host.receiveListeners) {
                    listener.onCopy(descriptor);
                }
                Downloader downloader = DownloadType.getDownloader(descriptor.typeId);
                // Without a downloader, the descriptor stays in Copy status and the listeners get
                // no onLocal call.
                if (downloader == null) {
                    break;
                }
                // The target folder is created before installing, so moves, copies and unzips into
                // it have a parent directory.
                DownloadType downloadType = downloader.downloadType;
                //noinspection ResultOfMethodCallIgnored
                new File(storageFolder, descriptor.getTargetFolder()).mkdirs();

                // Look for a zip entry with the downloader's extension.
                boolean extracted = false;
                // Only single-file types are searched; graph and hillshading downloads go straight
                // to installDownload, which unzips them whole.
                if (!downloadType.isGraph() && !downloadType.isHillshading()) {
                    ZipInputStream zis = null;
                    try {
                        zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(new File(controller.externalDir, descriptor.fileName))));
                        ZipEntry zipEntry;
                        // Stops at the first entry whose lowercased extension equals the
                        // downloader's, e.g. "data/region.MAP" for ".map". That entry's name,
                        // passed through getItemName and resolveFileName, becomes the installed
                        // name.
                        while (!extracted && (zipEntry = zis.getNextEntry()) != null) {
                            String name = zipEntry.getName();
                            int dot = name.lastIndexOf('.');
                            if (dot != -1 && downloader.extension.equals(name.substring(dot).toLowerCase(Locale.ROOT))) {
                                controller.installDownload(descriptor, DownloadController.resolveFileName(descriptor, downloader.getItemName(name)), true, zipEntry.getName());
                                extracted = true;
                            }
                        }
                    } catch (Exception e) {
                        BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                    } finally {
                        IOUtils.closeQuietly(zis);
                    }
                }
                // Reached when no entry matched, the download was no zip archive, or reading it
                // failed; the downloaded file itself is then installed.
                if (!extracted) {
                    controller.installDownload(descriptor, DownloadController.resolveFileName(descriptor, downloader.getItemName(descriptor.fileName)), false, null);
                }
                // Set once installDownload returns, also when installDownload only logged a
                // failure.
                descriptor.status = DownloadStatus.Local;

                // Check whether any other download is still pending, running or paused.
                DownloadManager.Query query = new DownloadManager.Query().setFilterByStatus(
                        DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_PAUSED);
                // allDone is true only when DownloadManager lists no pending, running or paused
                // download; a failed query counts as not done.
                boolean allDone;
                Cursor cursor = null;
                try {
                    cursor = controller.downloadManager.query(query);
                    allDone = cursor.getCount() == 0;
                } catch (Exception e) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                    allDone = false;
                } finally {
                    IOUtils.closeQuietly(cursor);
                }
                for (ReceiveListener listener : host.receiveListeners) {
                    listener.onLocal(descriptor, allDone);
                }

                // Activate the new file together with the already active ones.
                if (!descriptor.isUpdate) {
                    DownloadEntry entry = DownloadType.getDescriptor(descriptor.typeId);
                    if (entry != null) {
                        DownloadedFileData data = DownloadUtils.findDownloadedFile(storageFolder, entry.type, descriptor);
                        if (data != null) {
                            // Example: with host.mapNames holding "a.map" and the new file "b.map"
                            // among the files a, b and c, the new list is a and b in the finder's
                            // order, and c stays inactive.
                            if (data.getType().isMap()) {
                                List<DownloadedFileData> files = DownloadedFileFinder.listDownloadedFiles(data.getType(), storageFolder);
                                for (DownloadedFileData file : files) {
                                    String[] activeMaps = host.mapNames;
                                    if (activeMaps != null && Arrays.asList(activeMaps).contains(file.getLocalPath())) {
                                        file.active = true;
                                    }
                                }
                                List<String> paths = new ArrayList<>();
                                for (DownloadedFileData file : files) {
                                    if (file.equals(data) || file.active) {
                                        paths.add(file.getLocalPath());
                                    }
                                }
                                // Keep the world map active for other map types.
                                if (data.getType() != DownloadType.MapMapsforge) {
                                    // For any other map type, the first MapMapsforge file named
                                    // "world.map" is kept only if it was already active; the
                                    // search stops at that file.
                                    List<DownloadedFileData> mapsforgeFiles = DownloadedFileFinder.listDownloadedFiles(DownloadType.MapMapsforge, storageFolder);
                                    for (DownloadedFileData file : mapsforgeFiles) {
                                        if (file.remoteFile.equals("world.map")) {
                                            String[] activeMaps = host.mapNames;
                                            if (activeMaps != null && Arrays.asList(activeMaps).contains(file.getLocalPath())) {
                                                paths.add(file.getLocalPath());
                                            }
                                            break;
                                        }
                                    }
                                }
                                // The field is assigned before notifying, so the host already
                                // holds the new list; an empty list becomes null.
                                host.notifyMapActivated(host.mapNames = !paths.isEmpty() ? paths.toArray(new String[0]) : null);
                            } else if (data.getType().isPoi()) {
                                // POI files follow the same rule as maps, without the world map.
                                List<DownloadedFileData> files = DownloadedFileFinder.listDownloadedFiles(data.getType(), storageFolder);
                                for (DownloadedFileData file : files) {
                                    String[] activePois = host.poiNames;
                                    if (activePois != null && Arrays.asList(activePois).contains(file.getLocalPath())) {
                                        file.active = true;
                                    }
                                }
                                List<String> paths = new ArrayList<>();
                                for (DownloadedFileData file : files) {
                                    if (file.equals(data) || file.active) {
                                        paths.add(file.getLocalPath());
                                    }
                                }
                                host.notifyPoiActivated(host.poiNames = !paths.isEmpty() ? paths.toArray(new String[0]) : null);
                            } else if (data.getType().isGraph()) {
                                // Graphs are not combined: the new file replaces host.graphName.
                                host.notifyGraphActivated(host.graphName = data.getLocalPath());
                            }
                        }
                    }
                }
                break;
            }
            case 3: {
                // Runs on the UI thread, posted by the default case; the adapter's existing list
                // is emptied and refilled in place rather than replaced.
                DownloadListModel adapter = ((DownloadPanel) owner).itemAdapter;
                adapter.items.clear();
                adapter.items.addAll((List) argument);
                new MessageRunnable(13, this).run();
                break;
            }
            default: {
                DownloadPanel panel = (DownloadPanel) owner;
                Downloader downloader = panel.getSelectedDownloader();
                ArrayList<DownloadItem> items = DownloadUtils.fetchItems(downloader, (Uri) argument);
                BaseCoreUtils.sort(items);
                ArrayList<DownloadItem> subItems = new ArrayList<>();
                // Each sub type of the selected downloader is fetched from its own uri; sub types
                // without a downloader are skipped.
                for (DownloadType subType : downloader.items) {
                    Downloader subDownloader = DownloadType.getDownloader(subType.id);
                    if (subDownloader == null) {
                        continue;
                    }
                    subItems.addAll(DownloadUtils.fetchItems(subDownloader, subDownloader.uri));
                }
                BaseCoreUtils.sort(subItems);
                // Insert the sub items after a leading parent link.
                items.addAll(!items.isEmpty() && items.get(0).isParentLink() ? 1 : 0, subItems);
                DownloadPanel.refreshStatuses(panel, items);
                // The list is swapped on the UI thread, together with the list's notification.
                Activity activity = (Activity) panel.controller.activityRef.get();
                // If the activity is gone, the loaded list is dropped and the panel keeps its old
                // items.
                if (activity != null) {
                    activity.runOnUiThread(new DownloadRunnable(3, panel, items));
                }
                break;
            }
        }
    }
}
