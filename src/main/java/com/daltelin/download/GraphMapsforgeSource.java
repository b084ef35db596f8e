/*
 * Routing graph downloader for a mirror of the Mapsforge graphs directory. It reads the server's
 * HTML directory index with three regexes: one for the parent folder, one for subfolders and one
 * for .zip files. parseListing turns a page into browsable DownloadItems. findItem picks one named
 * file out of a page.
 */
package com.daltelin.download;

import android.net.Uri;

import com.daltelin.core.BaseUrlUtils;
import com.daltelin.core.FileUtils;
import com.daltelin.core.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.DownloadConstants;
import unnamed.DownloadItem;

public final class GraphMapsforgeSource extends RoutingDownloader {

    /**
     * Built in a static block so the directions icon can be set on the instance after
     * construction.
     */
    public static final GraphMapsforgeSource INSTANCE;

    static {
        GraphMapsforgeSource source = new GraphMapsforgeSource(DownloadType.GraphMapsforge, "https://ftp-stud.hs-esslingen.de/pub/Mirrors/download.mapsforge.org/graphs/", "graphs" + File.separator + "mapsforge");
        source.icon = RoutingDownloader.directionsIcon;
        INSTANCE = source;
    }

    /**
     * Groups: 1 is the href with ".zip", 2 is the name without it, 3 is the date part (digits and
     * hyphens before the time), and 4 is the size text ending in K, M or G. Only names made of
     * lowercase letters and hyphens match, so "europe-alps.zip" with "1.2M" is read, but a name
     * with digits or capitals is not.
     */
    public static final Pattern FILE_ENTRY_PATTERN = Pattern.compile("alt=\"\\[ \\]\"><\\/td><td><a href=\"(([-a-z]+)\\.zip)\">[-a-z]+\\.zip<\\/a><\\/td><td align=\"right\">([-0-9]+)[ 0-9:]+<\\/td><td align=\"right\">([ 0-9\\.]+[KMG])<\\/td>");
    /**
     * Group 1 is a relative folder href ending in a slash.
     */
    public static final Pattern DIRECTORY_ENTRY_PATTERN = Pattern.compile("alt=\"\\[DIR\\]\"><\\/td><td><a href=\"([-a-z]+\\/)");
    /**
     * Group 1 is an absolute path that starts and ends with a slash.
     */
    public static final Pattern PARENT_DIR_PATTERN = Pattern.compile("alt=\"\\[PARENTDIR\\]\"><\\/td><td><a href=\"((\\/[-a-zA-Z0-9\\.]+)+\\/)");

    public GraphMapsforgeSource(DownloadType type, String uri, String storageFolder) {
        super(type, uri, storageFolder);
    }

    @Override
    public final void parseListing(Uri uri, ArrayList list, String response) {
        // Add parent dir to navigation
        addParentEntry(uri, list, response, PARENT_DIR_PATTERN);

        Matcher matcher = DIRECTORY_ENTRY_PATTERN.matcher(response);
        while (matcher.find()) {
            // Folders are listed before files, with an empty date, size -1 and the folder icon.
            // Their URI is the current URI plus the relative href, so uri must end in a slash.
            list.add(new DownloadItem(matcher.group(1), Uri.parse(uri + matcher.group(1)), true, "", -1L, downloadType, Downloader.folderIcon));
        }
        matcher = FILE_ENTRY_PATTERN.matcher(response);
        while (matcher.find()) {
            String name = matcher.group(2);
            String itemName = StringUtils.emptyIfNull(name).toLowerCase(Locale.ROOT);
            // Don't show invalid file names
            if (DownloadConstants.excludedNames.contains(itemName)) {
                continue;
            }
            long size = DownloadUtils.parseSize(matcher.group(4));
            // Don't show invalid file size
            if (size <= 0) {
                continue;
            }
            list.add(new DownloadItem(name, Uri.parse(uri + matcher.group(1)), false, matcher.group(3), size, downloadType, icon));
        }
    }

    @Override
    public final DownloadItem findItem(String response, String uri, String remoteFile) {
        // Compares the full href, including ".zip", with remoteFile. A match with a size that is
        // not positive is skipped and scanning goes on; null is returned if nothing fits.
        Matcher matcher = FILE_ENTRY_PATTERN.matcher(response);
        while (matcher.find()) {
            String url = matcher.group(1);
            if (url.equals(remoteFile)) {
                long size = DownloadUtils.parseSize(matcher.group(4));
                if (size > 0) {
                    // The URL here is built with mergeUrl rather than plain string joining as in
                    // parseListing.
                    return new DownloadItem(matcher.group(2), Uri.parse(BaseUrlUtils.mergeUrl(uri, url)), false, matcher.group(3), size, downloadType, icon);
                }
            }
        }
        return null;
    }

    @Override
    public final String getItemName(String entry) {
        return FileUtils.getBaseName(entry);
    }
}
