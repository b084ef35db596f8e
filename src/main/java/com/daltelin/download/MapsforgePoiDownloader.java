/*
 * Browses an HTML directory index of Mapsforge POI files in the same way as the map browser, using
 * its own three patterns for .poi files. parseListing adds an optional parent entry, then folder
 * items, then POI items that are neither excluded by name nor of non-positive size. findItem
 * searches only the POI rows for an exact file name and merges it onto the supplied directory URL.
 * The version of each item is the raw date text from the listing.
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

public final class MapsforgePoiDownloader extends PoiDownloader {

    public static final MapsforgePoiDownloader mapsforgePoi = new MapsforgePoiDownloader(DownloadType.PoiMapsforge, "https://ftp-stud.hs-esslingen.de/pub/Mirrors/download.mapsforge.org/pois/v4/",
            "poi" + File.separator + "mapsforge");

    /**
     * On the sample row quoted in parseListing, group 1 is 1200-denmark.poi, group 2 is
     * 1200-denmark, group 3 is the date part without the time, and group 4 is 4.3M, which is given
     * to parseSize.
     */
    public static final Pattern poiPattern = Pattern.compile("alt=\"\\[ \\]\"><\\/td><td><a href=\"(([-a-z0-9]+)\\.poi)\">[-a-z0-9]+\\.poi<\\/a><\\/td><td align=\"right\">([-0-9]+)[ 0-9:]+<\\/td><td align=\"right\">([ 0-9\\.]+[KMG])<\\/td>");
    /**
     * Captures directory links made of lowercase letters and hyphens, including the trailing
     * slash.
     */
    public static final Pattern poiDirectoryPattern = Pattern.compile("alt=\"\\[DIR\\]\"><\\/td><td><a href=\"([-a-z]+\\/)");
    /**
     * Only the presence of this parent link matters, because addParentEntry works out the parent
     * URL from dirUri itself.
     */
    public static final Pattern poiParentPattern = Pattern.compile("alt=\"\\[PARENTDIR\\]\"><\\/td><td><a href=\"((\\/[-a-zA-Z0-9\\.]+)+\\/)");

    public MapsforgePoiDownloader(DownloadType downloadType, String url, String subPath) {
        super(downloadType, url, subPath);
    }

    @Override
    public final void parseListing(Uri dirUri, ArrayList<DownloadItem> list, String all) {
        // Adding the parent entry first puts ".." at the top of the list, ahead of folders and
        // files.
        addParentEntry(dirUri, list, all, poiParentPattern);
        Matcher matcher = poiDirectoryPattern.matcher(all);
        while (matcher.find()) {
            String dirName = matcher.group(1);
            list.add(new DownloadItem(dirName, Uri.parse(dirUri +
                    dirName), true, "", -1, downloadType, folderIcon));
        }
        matcher = poiPattern.matcher(all);
        while (matcher.find()) {
            String name = matcher.group(2);
            name = StringUtils.emptyIfNull(name).toLowerCase(Locale.ROOT);
            // Excluded names are compared in lowercase, and a matching row is skipped before its
            // size is parsed.
            if (DownloadConstants.excludedNames.contains(name)) continue;
            long byteSize = DownloadUtils.parseSize(matcher.group(4));
            // listitem=""><img src="/img/blank.png" alt="[ ]" height="12" width="14"/></td><td><a href="1200-denmark.poi">1200-denmark.poi</a></td><td align="right">2017-07-14 00:09</td><td align="right">4.3M</td><td>&nbsp;</td></tr>
            if (byteSize > 0) {
                list.add(new DownloadItem(matcher.group(2), Uri.parse(dirUri +
                        matcher.group(1)), false, matcher.group(3), byteSize, downloadType, icon));
            }
        }
    }

    @Override
    public final DownloadItem findItem(String all, String fileDirUrl, String name) {
        Matcher matcher = poiPattern.matcher(all);
        while (matcher.find()) {
            String fn = matcher.group(1);
            if (fn.equals(name)) {
                // Rows that match the name but parse to a non-positive size are skipped, and the
                // search moves on to later rows.
                long size = DownloadUtils.parseSize(matcher.group(4));
                if (size > 0) {
                    return new DownloadItem(matcher.group(2), Uri.parse(BaseUrlUtils.mergeUrl(fileDirUrl, fn)), false, matcher.group(3), size, downloadType, icon);
                }
            }
        }
        return null;
    }
}
