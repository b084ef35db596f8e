/*
 * Lists and locates BRouter routing segment tiles (.rd5) on the segments directory page by
 * matching each link row of its HTML listing. A singleton is built at class load and then given
 * its extension, icon and versioned flag in the static block. parseListing adds one item per
 * matching row under the given directory, and findItem returns the first row whose file name
 * equals the requested one. That item's URI is built from the root URI and the file name. Dates
 * are rewritten as year-month-day versions and sizes are parsed as longs.
 */
package com.daltelin.download;

import android.net.Uri;

import com.daltelin.core.CalendarUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.ResourceProxy;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.DownloadItem;
import unnamed.DownloadConstants;

public final class BRouterTilesDownloader extends Downloader {

    public static final BRouterTilesDownloader tilesDownloader = new BRouterTilesDownloader(DownloadType.BRouterTiles,
            "https://brouter.de/brouter/segments4/", DownloadConstants.segmentsFolder);
    /**
     * Group 1 captures tile names such as E5_N45.rd5 (an E or W with digits, an underscore, then N
     * or S with optional digits), group 2 the date and group 3 a size of 4 to 16 digits without a
     * leading zero.
     */
    public static final Pattern tilesPattern = Pattern.compile("href=\"([E|W][0-9]+_[N|S][0-9]*\\.rd5)\">[E|W][0-9]+_[N|S][0-9]*\\.rd5<\\/a>[ ]*([0-9][0-9]-[A-Za-z]{1,3}-[0-9]{1,4}) [0-9][0-9]:[0-9][0-9][ ]*([1-9][0-9]{3,15})");

    static {
        // Runs after the singleton is constructed, so these values override the defaults from
        // Downloader.
        tilesDownloader.extension = "." + Extension.rd5.name();
        tilesDownloader.icon = ResourceProxy.svg.ic_directions;
        tilesDownloader.versioned = false;
    }

    public BRouterTilesDownloader(DownloadType downloadType, String url, String subPath) {
        super(downloadType, url, subPath);
    }

    @Override
    public final void parseListing(Uri dirUri, ArrayList<DownloadItem> list, String all) {
        Matcher matcher = tilesPattern.matcher(all);
        while (matcher.find()) {
            list.add(new DownloadItem(matcher.group(1), Uri.parse(dirUri + matcher.group(1)),
                    false, CalendarUtils.yearMonthDay(CalendarUtils.parseDayMonthYearUS(matcher.group(2))),
                    Long.parseLong(matcher.group(3)), downloadType, icon));
        }
    }

    @Override
    public final DownloadItem findItem(String all, String fileDirUrl, String name) {
        Matcher matcher = tilesPattern.matcher(all);
        while (matcher.find()) {
            String fn = matcher.group(1);
            if (fn.equals(name)) {
                // Ignores fileDirUrl and builds the URI from the root URI plus the tile name.
                return new DownloadItem(fn, Uri.parse(uri.toString() + fn), false,
                        CalendarUtils.yearMonthDay(CalendarUtils.parseDayMonthYearUS(matcher.group(2))),
                        Long.parseLong(matcher.group(3)), downloadType, icon);
            }
        }
        return null;
    }

    @Override
    public final String getDownloadUrl(String type) {
        // Every tile is fetched relative to the root URI, so the type argument is not used.
        return uri.toString();
    }
}
