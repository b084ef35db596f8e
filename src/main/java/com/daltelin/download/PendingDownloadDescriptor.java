/*
 * Tracks one queued download. Its fixed identity is the download id, name, file name, remote URL
 * and date. Mutable progress state covers parent, progress, speed, status and update flag. Status
 * starts at Remote. getTargetFolder derives the local subfolder from the remote URL and the
 * Downloader registered for typeId.
 */
package com.daltelin.download;

import java.io.File;
import java.util.Timer;

import unnamed.DownloadStatus;

public class PendingDownloadDescriptor {

    final long date;
    final long downloadId;
    final String displayName;
    final String fileName;
    /**
     * Each descriptor owns its own Timer; the copy constructor leaves this field to its
     * initializer, so a copy gets a fresh Timer.
     */
    final Timer progressTimer = new Timer();
    final String remoteUrl;

    long parentId;
    DownloadType parentType;
    int progress;
    String speed;
    DownloadStatus status = DownloadStatus.Remote;
    boolean isUpdate;
    int typeId;

    public PendingDownloadDescriptor(long downloadId, String displayName, String fileName, String remoteUrl, long date, int typeId) {
        this.downloadId = downloadId;
        this.displayName = displayName;
        this.fileName = fileName;
        this.remoteUrl = remoteUrl;
        this.date = date;
        this.typeId = typeId;
    }

    public PendingDownloadDescriptor(PendingDownloadDescriptor original) {
        this.downloadId = original.downloadId;
        this.displayName = original.displayName;
        this.fileName = original.fileName;
        this.remoteUrl = original.remoteUrl;
        this.date = original.date;
        this.typeId = original.typeId;
        this.parentId = original.parentId;
        this.parentType = original.parentType;
        this.progress = original.progress;
        this.speed = original.speed;
        this.status = original.status;
        this.isUpdate = original.isUpdate;
    }

    public DownloadType getParentType() {
        return parentType;
    }

    public String getTargetFolder() {
        Downloader downloader = DownloadType.getDownloader(typeId);
        String subPath = downloader.subPath;
        String parsedUrl = remoteUrl.substring(0, remoteUrl.lastIndexOf("/"));
        String[] split = parsedUrl.split(downloader.uri.toString());
        if (split.length > 1) {
            return subPath + File.separator + split[1];
        } else {
            return subPath;
        }
    }

    public int getTypeId() {
        return typeId;
    }

}
