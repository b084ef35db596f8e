/*
 * Base for map sources: its constructor switches the icon to the map icon and the extension to
 * .map. checkMissing decides whether a group of map file names still needs downloading by
 * comparing the names with files already stored locally.
 */
package com.daltelin.download;

import android.net.Uri;

import com.daltelin.core.Extension;
import com.daltelin.core.FileUtils;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.StringUtils;

import java.io.File;
import java.util.List;

import unnamed.DownloadItem;

public abstract class MapDownloader extends Downloader {

    public static final ResourceProxy.svg mapIcon = ResourceProxy.svg.ic_map;

    /**
     * Returns null if one of the files already exists in the offline directory.
     */
    public static DownloadItem checkMissing(String offlineDir, String[] filenames, String downloadUrl, DownloadType downloadType) {
        // Lists local files under the subPath of the downloader registered for this type id, and
        // URL-decodes each candidate name so that an encoded name matches the stored one.
        final List<File> files = FileUtils.listFiles(offlineDir, DownloadType.getDownloader(downloadType.id).subPath);
        if (!files.isEmpty()) {
            for (File f : files) {
                for (String tmpFn : filenames) {
                    tmpFn = StringUtils.decodeUrl(tmpFn);
                    if (f.getName().equals(tmpFn)) {
                        return null;
                    }
                }
            }
        }
        // None of the names exists locally, so the first name is offered with an empty version and
        // size -1. filenames must hold at least one entry, and downloadUrl must end in a slash
        // because the name is appended directly.
        String firstFilename = filenames[0];
        String fileUrl = downloadUrl + firstFilename;
        Uri uri = Uri.parse(fileUrl);
        return new DownloadItem(firstFilename, uri, false, "", -1, downloadType, downloadType.icon);
    }

    public MapDownloader(DownloadType downloadType, String url, String subPath) {
        super(downloadType, url, subPath);
        icon = mapIcon;
        extension = "." + Extension.map.name();
    }
}
