/*
 * Downloads files through the system DownloadManager into the app's external downloads folder,
 * then installs finished ones into the host's storage folder. enqueueDownload registers each
 * request in pendingDownloads under its DownloadManager id and starts a repeating ProgressTask;
 * cancelDownload and removeDownload take the entry out again. installDownload is called from
 * DownloadRunnable once a download completes. It deletes the previous copy of the same item, then
 * unzips the archive, extracts one entry, or moves the file into place. It then calls
 * removeDownload to drop the temporary file and, for versioned types, writes a properties file.
 * The host supplies the activity, storage folder, metered setting and the download notifications.
 */
package com.daltelin.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.FileUtils;
import com.daltelin.core.IOUtils;
import com.daltelin.core.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Level;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import unnamed.DownloadCompleteReceiver;
import unnamed.LayoutBuilder;
import unnamed.DownloadStatus;
import unnamed.DownloadItem;

/**
 * The download controller manages the download process.
 */
public final class DownloadController {

    public DownloadCompleteReceiver holder;

    /**
     * Supplies the activity reference, the storage folder, the metered setting and the
     * notifyDownload callback used below.
     */
    public final DownloadController2 host;
    /**
     * Obtained once from the host's activity; every enqueue, remove and status query of this
     * package goes through it.
     */
    public final DownloadManager downloadManager;
    /**
     * The folder DownloadManager writes into, DIRECTORY_DOWNLOADS of the app's external files dir;
     * enqueue, remove and install all resolve descriptor.fileName against it.
     */
    public final File externalDir;
    /**
     * Downloads known to this controller, keyed by the id DownloadManager.enqueue returned. An
     * entry is added on enqueue and removed on cancel, or at the end of an install through
     * removeDownload.
     */
    public final HashMap<Long, PendingDownloadDescriptor> pendingDownloads = new HashMap<>();


    /**
     * @param host The controller host
     */

    public DownloadController(DownloadController2 host) {
        this.host = host;
        // Requires host.activityRef to hold an activity at construction, since both the service
        // and the folder are read from it.
        downloadManager = (DownloadManager) ((Activity) host.activityRef.get()).getSystemService(Context.DOWNLOAD_SERVICE);

        externalDir = ((Activity) host.activityRef.get()).getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

        // The work runs on a new thread with this controller as its argument, so the constructor
        // returns without waiting for it.
        new Thread(new unnamed.ActionRunnable(18, this)).start();

    }

    /**
     * Resolve file name
     *
     * @param descriptor PendingDownloadDescriptor
     * @param fileName   File name
     * @return Resolved file name
     */
    public static String resolveFileName(PendingDownloadDescriptor descriptor, String fileName) {
        Downloader downloader = DownloadType.getDownloader(descriptor.typeId);
        // The name is returned unchanged when the type has no downloader or the name is empty.
        if (downloader == null || StringUtils.isEmpty(fileName)) {
            return fileName;
        }
        fileName = FileUtils.getFileName(fileName);
        // If an extension is set, append it when missing or different.
        if (!StringUtils.isEmpty(downloader.extension)) {
            // Example with extension ".map": "region.MAP" yields ".map" and is kept, "region.zip"
            // yields ".zip" and becomes "region.zip.map", and a name without a dot just gets
            // ".map" appended. The dot is part of the compared text, and only the file's side is
            // lowercased.
            int dot = fileName.lastIndexOf('.');
            String ext = dot != -1 ? fileName.substring(dot).toLowerCase(Locale.ROOT) : null;
            if (dot == -1 || !downloader.extension.equals(ext)) {
                fileName = LayoutBuilder.newBuilder(fileName).append(downloader.extension).toString();
            }
        }
        return fileName;
    }

    public final Long enqueueDownload(DownloadItem item) {
        String itemTitle = item.title;
        int typeId = item.type.id;
        Uri uri = item.uri;
        // The last path segment of the item's URI is the local file name, both in the external
        // folder and in the descriptor.
        String fileName = uri.getLastPathSegment();
        long timestamp = item.timestamp;
        // A missing or non-positive timestamp falls back to the current time.
        if (timestamp <= 0) {
            timestamp = System.currentTimeMillis();
        }
        boolean isUpdate = item.isUpdate;
        long parentId = item.parentId;
        DownloadType parentType = item.parentType;

        DownloadController2 ctrl = host;
        try {
            // Has to be the external file dir.
            File file = new File(externalDir, fileName);
            // An older file with the same name is deleted so the descriptor's fileName refers to
            // this download's file.
            if (file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }

            if (BaseCoreConstants.DEBUG) BaseCoreConstants.LOGGER.info(uri.toString());
            // The request URL is rewritten through DownloadUtils.hostUrl, while the descriptor is
            // given the original URI string. Metered and roaming use both follow the host's single
            // meteredEnabled flag.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(DownloadUtils.hostUrl(uri.toString())))
                    .setAllowedOverMetered(ctrl.meteredEnabled)
                    .setAllowedOverRoaming(ctrl.meteredEnabled)
                    .setDestinationInExternalFilesDir((Context) ctrl.activityRef.get(), Environment.DIRECTORY_DOWNLOADS, fileName)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            long downloadId = downloadManager.enqueue(request);
            // The parent id and type are kept so that child downloads of a map can be found and
            // cancelled together with it.
            PendingDownloadDescriptor ddd = new PendingDownloadDescriptor(downloadId, itemTitle, fileName, uri.toString(), timestamp, typeId);
            ddd.parentId = parentId;
            ddd.parentType = parentType;
            ddd.status = DownloadStatus.Download;
            ddd.isUpdate = isUpdate;
            // Registered before the notification and the progress task start, so both can find the
            // entry by its id.
            pendingDownloads.put(downloadId, ddd);
            ctrl.notifyDownload(ddd, DownloadManager.STATUS_PENDING);
            // ProgressTask is scheduled with no delay and a 2000 ms period; it keeps running until
            // cancelDownload or the install step in DownloadRunnable cancels the timer.
            ddd.progressTimer.schedule(new ProgressTask(this, ddd), 0, 2000L);
            return downloadId;
        } catch (Exception ex) {
            return null;
        }
    }

    /*
    Cancel - remove
     */
    public final void cancelDownload(PendingDownloadDescriptor descriptor) {
        // Progress polling stops first, then the descriptor is marked Remote, dropped from the
        // registry and reported as STATUS_FAILED. Removal from DownloadManager happens on a new
        // thread through DownloadRunnable mode 0, so the caller does not wait for the service.
        descriptor.progressTimer.cancel();
        descriptor.status = DownloadStatus.Remote;
        pendingDownloads.remove(descriptor.downloadId);
        host.notifyDownload(descriptor, DownloadManager.STATUS_FAILED);
        new Thread(new DownloadRunnable(0, this, descriptor)).start();
    }

    public final void removeDownload(PendingDownloadDescriptor descriptor, String fileName) {
        Downloader downloader = DownloadType.getDownloader(descriptor.typeId);
        // Without a downloader for the type nothing happens: the registry entry and the temporary
        // file both stay.
        if (downloader == null) {
            return;
        }
        String targetDir = descriptor.getTargetFolder();
        File targetFile = new File(host.storageFolder, LayoutBuilder.concat(targetDir, File.separator, fileName));
        // Drops the registry entry and deletes the downloaded file in the external folder; the
        // installed copy in the storage folder is left in place.
        pendingDownloads.remove(descriptor.downloadId);
        String fn = descriptor.fileName;
        File file = new File(externalDir, fn);
        //noinspection ResultOfMethodCallIgnored
        file.delete();
    }

    /**
     * Installs a completed download under fileName in the descriptor's target folder. With
     * extractZip set, only the archive entry named entryName is copied out; otherwise the
     * downloaded file is moved, or copied if the move fails. Graph and hillshading types ignore
     * both of these arguments and unzip the whole archive. Errors are logged, not thrown.
     */
    public final void installDownload(PendingDownloadDescriptor descriptor, String fileName, boolean extractZip, String entryName) {
        Downloader downloader = DownloadType.getDownloader(descriptor.typeId);
        if (downloader == null) {
            return;
        }
        DownloadType downloadType = downloader.downloadType;
        String targetDir = descriptor.getTargetFolder();
        String storageFolder = host.storageFolder;

        // Remove existing file if needed.
        List<File> matches = DownloadUtils.searchDownloadFiles(storageFolder, downloader, true);
        if (!matches.isEmpty()) {
            // Names are compared case-insensitively and with '-' read as '_', so an installed
            // "Region-A.map" is replaced by a new "region_a.map".
            String displayString = fileName.toLowerCase(Locale.ROOT).replace("-", "_");
            for (File file : matches) {
                if (file.getName().toLowerCase(Locale.ROOT).replace("-", "_").equals(displayString)) {
                    // Remove existing folder or file.
                    if (downloadType.isGraph() || downloadType == DownloadType.HillshadingTilesViewfinder) {
                        FileUtils.deleteDir(file);
                    } else {
                        //noinspection ResultOfMethodCallIgnored
                        file.delete();
                    }
                    File properties = null;
                    // Check if versioned.
                    if (downloader.versioned) {
                        List<?> fileNames = DownloadedFileFinder.knownRegions;
                        String propertiesName = FileUtils.getBaseName(file.getName()) + "." + Extension.properties.name();
                        for (File match : matches) {
                            if (match.getName().equals(propertiesName)) {
                                properties = match;
                                break;
                            }
                        }
                    }
                    if (properties != null) {
                        //noinspection ResultOfMethodCallIgnored
                        properties.delete();
                    }
                }
            }
        }

        // Graph and hillshading downloads are archives that are unzipped in full into the target
        // folder.
        if (downloadType.isGraph() || downloadType.isHillshading()) {
            try {
                File targetFolder = new File(storageFolder, targetDir);
                // HillshadingTilesViewfinder gets its own subfolder named fileName, and the prefix
                // passed to unzip is fileName without a leading "S", e.g. "S12" gives "12".
                if (downloadType == DownloadType.HillshadingTilesViewfinder) {
                    targetFolder = new File(targetFolder, fileName);
                    String prefix = fileName.startsWith("S") ? fileName.substring(1) : fileName;
                    String zn = descriptor.fileName;
                    File input = new File(externalDir, zn);
                    FileUtils.unzip(new FileInputStream(input), targetFolder, prefix);
                } else {
                    String zn = descriptor.fileName;
                    File input = new File(externalDir, zn);
                    FileUtils.unzip(new FileInputStream(input), targetFolder, null);
                }
                // Only reached when unzipping succeeded; after an exception, the temporary file
                // and the registry entry stay.
                removeDownload(descriptor, fileName);
            } catch (Exception e) {
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            }
        } else {
            Downloader targetDownloader = DownloadType.getDownloader(descriptor.typeId);
            if (targetDownloader != null) {
                File targetFile = new File(storageFolder, LayoutBuilder.concat(targetDir, File.separator, fileName));
                if (extractZip) {
                    try {
                        String zn = descriptor.fileName;
                        File input = new File(externalDir, zn);
                        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(input)));
                        boolean isNotExtracted = true;
                        // Entries are read in order and the first whose name equals entryName is
                        // copied; if none matches, the loop ends at the last entry and nothing is
                        // written.
                        while (isNotExtracted) {
                            ZipEntry zipEntry = zis.getNextEntry();
                            if (zipEntry != null) {
                                if (zipEntry.getName().equals(entryName)) {
                                    FileUtils.copyFile(zis, targetFile);
                                    isNotExtracted = false;
                                }
                            } else {
                                break;
                            }
                        }
                    } catch (Exception ex) {
                        BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(ex), ex);
                    }
                } else {
                    String fn = descriptor.fileName;
                    File source = new File(externalDir, fn);

                    // Move, or copy if moving fails.
                    if (!FileUtils.moveFile(source, targetFile)) {
                        try {
                            InputStream is = new FileInputStream(new File(externalDir, descriptor.fileName));
                            FileUtils.copyFile(is, targetFile);
                        } catch (Exception ex) {
                            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(ex), ex);
                        }
                    }
                }
                // Runs after both the extract branch and the move branch, whatever their outcome,
                // discarding the temporary file and the registry entry.
                removeDownload(descriptor, fileName);
            }
        }

        // Store a properties file with the remote file name and the display name.
        if (!downloader.versioned || StringUtils.isEmpty(descriptor.remoteUrl)) {
            return;
        }
        String name = descriptor.displayName;
        name = DownloadedFileFinder.formatRegionName(name);
        Downloader propertiesDownloader = DownloadType.getDownloader(descriptor.typeId);
        if (propertiesDownloader == null || !propertiesDownloader.versioned) {
            return;
        }
        File targetFolder = new File(storageFolder, descriptor.getTargetFolder());
        // The properties file sits beside the installed item, named from
        // FileUtils.getBaseName(fileName) plus "properties", the enum constant's name.
        File file = new File(targetFolder, FileUtils.getBaseName(fileName) + "." + Extension.properties.name());
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            // Remote file name.
            String remoteFile = fileName;
            // remote.file is the part of the remote URL after its last slash, e.g.
            // "maps/germany.map" gives "germany.map"; without a slash, the local fileName is used.
            int slash = descriptor.remoteUrl.lastIndexOf("/");
            if (slash != -1) {
                remoteFile = descriptor.remoteUrl.substring(slash + 1);
            }
            Properties properties = new Properties();
            properties.setProperty("remote.file", remoteFile);
            properties.setProperty("displayname", name);
            properties.store(bos, null);
        } catch (Exception ex) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(ex), ex);
        } finally {
            // Flushed and synced before closing so the properties reach the disk before install
            // returns; closing bos also closes fos.
            IOUtils.flushQuietly(bos);
            IOUtils.syncQuietly(fos);
            IOUtils.closeQuietly(bos);
        }
    }
}
