/*
 * Turns the HTML of an Apache-style folder listing into DownloadItems for the OpenAndroMaps map
 * tree. parseListing lists the parent link, the region folders and the non-empty zip files of one
 * folder. findItem looks up a single zip by its exact file name. All three patterns run over the
 * same response body, so each kind of entry is found independently of where it appears in the
 * page.
 */
package com.daltelin.download;

import android.net.Uri;

import com.daltelin.core.BaseUrlUtils;
import com.daltelin.core.CalendarUtils;
import com.daltelin.core.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.DownloadItem;

/**
 * OpenAndroMaps {@link MapDownloader}: zipped maps in region folders of an Apache listing.
 */
public final class OpenAndroMapsMapSource extends MapDownloader {

    /**
     * Groups: 1 is the href file name, 2 the name without ".zip", 3 the date as dd-MMM-yyyy, 4 the
     * size in digits.
     */
    public static final Pattern mapEntryPattern = Pattern.compile("<a href=\"([A-Za-z0-9_-]+\\.zip)\">([A-Za-z0-9_-]+)\\.zip<\\/a>[ ]*([0-9]{2}-[A-Za-z]{3}-[0-9]{4}) [0-9]{2}:[0-9]{2}[ ]*([0-9]+)");

    /**
     * Group 1 is the href including its trailing slash, which is appended to the listing URL.
     * Group 2 is the folder name that is shown.
     */
    public static final Pattern regionDirPattern = Pattern.compile("<a href=\"([A-Z-a-z0-9]+\\/)\">([A-Za-z0-9]+)\\/<\\/a>");

    /**
     * Matches the ".." link and is handed to addParentEntry.
     */
    public static final Pattern parentDirPattern = Pattern.compile("<a href=\"(\\.\\.\\/)\">(\\.\\.)\\/<\\/a>");

    /**
     * The shared instance. Its files go under "maps" and then "openandromaps", joined with the
     * platform file separator.
     */
    public static final OpenAndroMapsMapSource INSTANCE = new OpenAndroMapsMapSource(DownloadType.MapOpenAndroMaps,
            "https://ftp.gwdg.de/pub/misc/openstreetmap/openandromaps/mapsV5/", "maps" + File.separator + "openandromaps");

    public OpenAndroMapsMapSource(DownloadType downloadType, String url, String subPath) {
        super(downloadType, url, subPath);
    }

    @Override
    public void parseListing(Uri uri, ArrayList<DownloadItem> results, String responseBody) {
        // The parent entry is handled first, before any folder or file is appended to results.
        addParentEntry(uri, results, responseBody, parentDirPattern);
        Matcher dirMatcher = regionDirPattern.matcher(responseBody);
        while (dirMatcher.find()) {
            String name = dirMatcher.group(2);
            // A folder named "test", in any letter case, is left out.
            if (StringUtils.emptyIfNull(name).toLowerCase(Locale.ROOT).equals("test")) {
                continue;
            }
            // Folders carry an empty date, size -1 and the shared folder icon. Their URL is the
            // listing URL with the href appended.
            results.add(new DownloadItem(name, Uri.parse(uri + dirMatcher.group(1)), true, "", -1, downloadType, Downloader.folderIcon));
        }
        Matcher entryMatcher = mapEntryPattern.matcher(responseBody);
        while (entryMatcher.find()) {
            // Group 4 is only digits, but a value beyond the long range makes parseLong throw
            // NumberFormatException and ends the parse.
            long size = Long.parseLong(entryMatcher.group(4));
            // Zero-byte files are left out, as in findItem.
            if (size > 0) {
                // The listing's day-month-year date with an English month name is converted to the
                // year-month-day form.
                results.add(new DownloadItem(entryMatcher.group(2), Uri.parse(uri + entryMatcher.group(1)), false,
                        CalendarUtils.yearMonthDay(CalendarUtils.parseDayMonthYearUS(entryMatcher.group(3))), size, downloadType, icon));
            }
        }
    }

    @Override
    public DownloadItem findItem(String responseBody, String fileDirUrl, String name) {
        // Only an exact match on the href file name counts, so the name must include ".zip".
        Matcher entryMatcher = mapEntryPattern.matcher(responseBody);
        while (entryMatcher.find()) {
            String file = entryMatcher.group(1);
            long size = Long.parseLong(entryMatcher.group(4));
            if (file.equals(name) && size > 0) {
                // Unlike parseListing, the URL is built with mergeUrl against fileDirUrl.
                return new DownloadItem(entryMatcher.group(2), Uri.parse(BaseUrlUtils.mergeUrl(fileDirUrl, file)), false,
                        CalendarUtils.yearMonthDay(CalendarUtils.parseDayMonthYearUS(entryMatcher.group(3))), size, downloadType, icon);
            }
        }
        // Reached when no entry has that name or the only match is zero bytes.
        return null;
    }
}
