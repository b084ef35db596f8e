/*
 * Browses an HTML directory index of Mapsforge maps. parseListing first adds an optional parent
 * entry, then one folder item per directory link, then one map item per map row. Map rows with an
 * excluded name or a non-positive size are dropped. findItem rescans only the map rows for one
 * file name and builds its URI by merging that name onto the supplied directory URL. Every entry
 * depends on one of the three patterns, so rows that do not match are simply left out.
 */
package com.daltelin.download;

import android.net.Uri;

import com.daltelin.core.BaseUrlUtils;
import com.daltelin.core.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.DownloadItem;
import unnamed.DownloadConstants;

public final class MapsforgeMapDownloader extends MapDownloader {

    public static final MapsforgeMapDownloader mapsforgeMap = new MapsforgeMapDownloader(DownloadType.MapMapsforge, "https://ftp-stud.hs-esslingen.de/pub/Mirrors/download.mapsforge.org/maps/v5/",
            "maps" + File.separator + "mapsforge");

    /**
     * Group 1 is the full file name such as germany.map, group 2 the name without .map, group 3
     * the date part of the modified column with the time left out, and group 4 a size text such as
     * 1.2G.
     */
    public static final Pattern mapPattern = Pattern.compile("alt=\"\\[ \\]\"><\\/td><td><a href=\"(([-a-z0-9]+)\\.map)\">[-a-z0-9]+\\.map<\\/a><\\/td><td align=\"right\">([-0-9]+)[ 0-9:]+<\\/td><td align=\"right\">([ 0-9\\.]+[KMG])<\\/td>");
    /**
     * Folder names may only contain lowercase letters and hyphens, and the captured group keeps
     * the trailing slash, so appending it to dirUri gives a directory URL.
     */
    public static final Pattern directoryPattern = Pattern.compile("alt=\"\\[DIR\\]\"><\\/td><td><a href=\"([-a-z]+\\/)");
    /**
     * Matches an absolute link made of one or more path segments ending in a slash.
     */
    public static final Pattern parentPattern = Pattern.compile("alt=\"\\[PARENTDIR\\]\"><\\/td><td><a href=\"((\\/[-a-zA-Z0-9\\.]+)+\\/)");

    public MapsforgeMapDownloader(DownloadType downloadType, String url, String subPath) {
        super(downloadType, url, subPath);
    }

    @Override
    public final void parseListing(Uri dirUri, ArrayList<DownloadItem> list, String all) {
        addParentEntry(dirUri, list, all, parentPattern);
        Matcher matcher = directoryPattern.matcher(all);
        while (matcher.find()) {
            String dirName = matcher.group(1);
            list.add(new DownloadItem(dirName, Uri.parse(dirUri +
                    dirName), true, "", -1, downloadType, folderIcon));
        }
        matcher = mapPattern.matcher(all);
        while (matcher.find()) {
            String name = matcher.group(2);
            // The name is lowercased with the root locale so that the check against the exclusion
            // set does not depend on the device language.
            name = StringUtils.emptyIfNull(name).toLowerCase(Locale.ROOT);
            if (DownloadConstants.excludedNames.contains(name)) continue;
            // Rows whose size text parses to zero or less are not listed.
            long byteSize = DownloadUtils.parseSize(matcher.group(4));
            if (byteSize > 0) {
                list.add(new DownloadItem(matcher.group(2), Uri.parse(dirUri +
                        matcher.group(1)), false, matcher.group(3), byteSize, downloadType, icon));
            }
        }
    }

    @Override
    public final DownloadItem findItem(String all, String fileDirUrl, String name) {
        Matcher matcher = mapPattern.matcher(all);
        while (matcher.find()) {
            String fn = matcher.group(1);
            if (fn.equals(name)) {
                // Same size rule as in the listing, so a row that parseListing hides is not found
                // here either.
                long size = DownloadUtils.parseSize(matcher.group(4));
                if (size > 0) {
                    return new DownloadItem(matcher.group(2), Uri.parse(BaseUrlUtils.mergeUrl(fileDirUrl, fn)), false, matcher.group(3), size, downloadType, icon);
                }
            }
        }
        return null;
    }
}
