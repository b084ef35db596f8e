/*
 * Static helpers for the download panels. They turn size strings into bytes and match list items,
 * pending downloads and local files by remote URL. They also check free space, scan the storage
 * folder and fetch remote listings over HTTP. fetchContent reads a listing page, fetchItems hands
 * it to a Downloader to parse, and findUpdates compares each local file's stored remote date with
 * the listing entry found for it. A failed fetch comes back as an empty string, and fetchItems
 * then returns an empty list.
 */
package com.daltelin.download;

import android.net.Uri;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.FileUtils;
import com.daltelin.core.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.regex.Pattern;

import unnamed.DownloadEntry;
import unnamed.DownloadCategory;
import unnamed.DownloadItem;

public abstract class DownloadUtils {

    /**
     * Matches a line that starts with whitespace and holds two whitespace-separated tokens of
     * digits, dots, E, + or -, capturing each, e.g. "  12.5  3E+2".
     */
    public static final Pattern SIZE_PATTERN = Pattern.compile("^\\s+([0-9.E+-]+)\\s+([0-9.E+-]+)\\s*$");

    /**
     * Matches any text ending in a hyphen followed by digits, such as "berlin-2", but not
     * "berlin".
     */
    public static final Pattern VERSION_SUFFIX_PATTERN = Pattern.compile("^.*-\\d+$");

    /**
     * Converts a size such as "512K" or "1.5 MB" into bytes, using binary units. Empty input, no
     * k, m or g letter, or an unparsable number gives -1. The letters are tested in the order k,
     * m, g on the whole lowercased text, and the number is the text before the first occurrence of
     * that letter.
     */
    public static long parseSize(String size) {
        if (StringUtils.isEmpty(size)) {
            return -1L;
        }
        try {
            String sizeLower = size.toLowerCase(Locale.ROOT);
            if (sizeLower.contains("k")) {
                final double k = Double.parseDouble(sizeLower.substring(0, sizeLower.indexOf("k")).trim());
                // Example: "1.5m" gives 1.5 × 1048576 = 1572864, and "512k" gives 524288;
                // Math.round drops fractional bytes.
                return Math.round(k * 1024d);
            } else if (sizeLower.contains("m")) {
                final double m = Double.parseDouble(sizeLower.substring(0, sizeLower.indexOf("m")).trim());
                return Math.round(m * 1024 * 1024d);
            } else if (sizeLower.contains("g")) {
                final double g = Double.parseDouble(sizeLower.substring(0, sizeLower.indexOf("g")).trim());
                return Math.round(g * 1024 * 1024 * 1024d);
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        return -1L;
    }

    /**
     * Returns the first item whose URI string equals the remote URL exactly, or null.
     */
    public static DownloadItem findItemByUrl(List<DownloadItem> items, PendingDownloadDescriptor downloadDescriptor) {
        for (DownloadItem currentItem : items) {
            if (currentItem.uri.toString().equals(downloadDescriptor.remoteUrl)) {
                return currentItem;
            }
        }
        return null;
    }

    /**
     * Extension resolver.
     */
    public static String getFileExtension(Downloader downloader) {
        // Only the three Mapsforge types get an extension, built from the Extension constant's
        // name, such as ".map"; every other type gets null.
        switch (downloader.downloadType) {
            case GraphMapsforge:
                return "." + Extension.zip.name();
            case MapMapsforge:
                return "." + Extension.map.name();
            case PoiMapsforge:
                return "." + Extension.poi.name();
            default:
                return null;
        }
    }

    /**
     * The same URL match as findItemByUrl, the other way round: the first pending download for the
     * item, or null.
     */
    public static PendingDownloadDescriptor findPendingDescriptor(ArrayList<PendingDownloadDescriptor> pendingDownloads, DownloadItem downloadItem) {
        for (PendingDownloadDescriptor currentDownload : pendingDownloads) {
            if (currentDownload.remoteUrl.equals(downloadItem.uri.toString())) {
                return currentDownload;
            }
        }
        return null;
    }

    /**
     * The item sizes are summed, doubled, and must be strictly below the free space of both
     * directories. For example, items of 300 MB and 200 MB need more than 1000 MB free on each.
     * Any exception, such as from a null directory, gives false, and no items need 0 bytes.
     */
    public static boolean hasEnoughSpace(File externalDir, File storageDir, DownloadItem... downloadItems) {
        try {
            long size = 0L;
            for (DownloadItem downloadItem : downloadItems) {
                size += downloadItem.size;
            }
            size *= 2;
            return size < externalDir.getFreeSpace() && size < storageDir.getFreeSpace();
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            return false;
        }
    }

    /**
     * Collects what FileUtils.searchFiles finds under storage/subPath into a new list, passing
     * updateTimestamp through unchanged.
     */
    public static ArrayList<File> searchDownloadFiles(String storage, Downloader downloader, boolean updateTimestamp) {
        ArrayList<File> arrayList = new ArrayList<>();
        FileUtils.searchFiles(new File(storage, downloader.subPath), updateTimestamp, null, arrayList);
        return arrayList;
    }

    /**
     * Find downloaded file by remote url.
     */
    public static DownloadedFileData findDownloadedFile(String storageFolder, DownloadType downloadType, PendingDownloadDescriptor downloadDescriptor) {
        // The first local file of the type whose remote URL equals the descriptor's wins; no match
        // gives null.
        List<DownloadedFileData> downloadedFiles = DownloadedFileFinder.listDownloadedFiles(downloadType, storageFolder);
        for (DownloadedFileData data : downloadedFiles) {
            if (data.getRemoteUrl().equals(downloadDescriptor.remoteUrl)) {
                return data;
            }
        }
        return null;
    }

    /**
     * True as soon as any type of the category that has a downloader has at least one file in its
     * folder. A null type list, or no files at all, gives false.
     */
    public static boolean hasDownloadedFiles(String storageFolder, DownloadCategory downloadCategory) {
        List<DownloadEntry> typeDescriptors = DownloadType.getTypes(downloadCategory);
        if (typeDescriptors != null) {
            for (DownloadEntry typeDescriptor : typeDescriptors) {
                Downloader downloader = DownloadType.getDownloader(typeDescriptor.type.id);
                if (downloader == null) {
                    continue;
                }
                ArrayList<File> downloadFiles = searchDownloadFiles(storageFolder, downloader, false);
                if (!downloadFiles.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * An empty or failed fetch returns a new empty list without calling the downloader. Otherwise
     * parseListing fills the list from the fetched text.
     */
    public static ArrayList<DownloadItem> fetchItems(Downloader downloader, Uri uri) {
        String sitemap = fetchContent(uri.toString(), getFileExtension(downloader));
        if (StringUtils.isEmpty(sitemap)) {
            return new ArrayList<>();
        }
        ArrayList<DownloadItem> downloadItems = new ArrayList<>();
        downloader.parseListing(uri, downloadItems, sitemap);
        return downloadItems;
    }

    /**
     * The URL with its scheme and host replaced by the system property "host.&lt;host&gt;" when
     * set (e.g. "http://127.0.0.1:8080/ftp.gwdg.de"), so a server on this machine can stand in.
     */
    public static String hostUrl(String url) {
        String host = Uri.parse(url).getHost();
        String base = host == null ? null : System.getProperty("host." + host);
        // The part of url after the first occurrence of the host is appended to the property
        // value. Without the property, or without a host, url is returned unchanged.
        return base == null ? url : base + url.substring(url.indexOf(host) + host.length());
    }

    /**
     * Download remote content.
     */
    public static String fetchContent(String remoteUrl, String extension) {
        // The connection is declared outside the try so that finally can disconnect it after both
        // success and failure.
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(hostUrl(remoteUrl));
            urlConnection = (HttpURLConnection) url.openConnection();
            BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            while (true) {
                // readLine strips line breaks, so lines are joined with nothing between them
                // before whitespace is replaced.
                String line = in.readLine();
                if (line != null) {
                    builder.append(line);
                } else {
                    in.close();
                    String content = StringUtils.replaceWhitespace(builder.toString());
                    if (!StringUtils.isEmpty(extension)) {
                        // The "..&gt;" placeholder in the listing becomes the type's file
                        // extension.
                        content = content.replace("..&gt;", extension);
                    }
                    return content;
                }
            }
        } catch (Exception e) {
            if (BaseCoreConstants.DEBUG) {
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            }
            // Any failure, from a malformed URL to an HTTP error status, gives "" and is logged
            // only when BaseCoreConstants.DEBUG is set.
            return "";
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Lists remote entries newer than the stored files. For each local file of the type, it
     * fetches the listing page recorded for it and asks the file's downloader to find the matching
     * entry. Entries whose date is clearly later are kept.
     */
    public static ArrayList<DownloadItem> findUpdates(DownloadType downloadType, String storageFolder) {
        ArrayList<DownloadItem> downloads = new ArrayList<>();
        List<DownloadedFileData> downloadedFiles = DownloadedFileFinder.listDownloadedFiles(downloadType, storageFolder);
        for (DownloadedFileData data : downloadedFiles) {
            Downloader downloader = DownloadType.getDownloader(data.remoteParseType);
            DownloadItem downloadItem = null;
            if (downloader != null) {
                String sitemap = fetchContent(downloader.getDownloadUrl(data.remotePage), getFileExtension(downloader));
                if (!StringUtils.isEmpty(sitemap)) {
                    downloadItem = downloader.findItem(sitemap, data.remotePage, data.remoteFile);
                }
            }
            // A margin of 86,400,000 ms (one day) applies. With a stored date D, a remote date of
            // D plus 12 hours is ignored, and D plus 2 days is reported.
            if (downloadItem != null && downloadItem.date > data.remoteDate + 24 * 60 * 60 * 1000L) {
                downloads.add(downloadItem);
            }
        }
        return downloads;
    }
}
