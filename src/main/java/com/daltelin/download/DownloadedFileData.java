/*
 * Describes one downloadable file by its local directory and name, its remote page and file, a
 * date, a type id and two flags. Equality and hashCode both use the remote URL, so two records for
 * the same remote file are equal whatever their local fields. Sorting uses the display name with
 * the default-locale Collator.
 */
package com.daltelin.download;

import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.FileUtils;

import java.io.File;
import java.text.Collator;

public class DownloadedFileData implements Comparable<DownloadedFileData> {

    boolean active;
    boolean checked;
    String displayName;
    String localDir;
    String localFile;
    long remoteDate;
    String remotePage;
    String remoteFile;
    int remoteParseType;

    @Override
    public int compareTo(DownloadedFileData another) {
        return BaseCoreUtils.compare(displayName, another.displayName, Collator.getInstance());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DownloadedFileData) {
            // The remote URL is built on every call from remotePage and remoteFile joined with
            // '/'.
            return ((DownloadedFileData) o).getRemoteUrl().equals(getRemoteUrl());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return getRemoteUrl().hashCode();
    }

    /**
     * Points to a file in the same directory with the local file's base name and a ".properties"
     * extension.
     */
    public String getCompanionPath() {
        return localDir + File.separator + FileUtils.getBaseName(localFile) + "." + Extension.properties.name();
    }

    public String getLocalPath() {
        return localDir + File.separator + localFile;
    }

    public String getRemoteUrl() {
        return remotePage + '/' + remoteFile;
    }

    /**
     * remoteParseType is treated as a DownloadType id, so an unregistered id or an All* id gives
     * null.
     */
    public DownloadType getType() {
        return DownloadType.fromId(remoteParseType);
    }

    @Override
    public String toString() {
        return displayName;
    }

}
