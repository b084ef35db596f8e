/*
 * Finds the Elevate_Winter.zip theme in a directory listing page. findItem scans the page with
 * themePattern, and for a row with the requested name and a positive size it builds an item. The
 * item title has underscores replaced by spaces, the listing date becomes a year-month-day
 * version, and the URI merges the file name onto the given directory URL. getPattern and
 * getThemeKey give the inherited parser the pattern and a key made from the theme name plus the
 * inherited extension.
 */
package com.daltelin.download;

import android.net.Uri;

import com.daltelin.core.BaseUrlUtils;
import com.daltelin.core.CalendarUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ThemeDownloadParser;
import unnamed.DownloadItem;

public final class ElevateWinterThemeDownloader extends ThemeDownloadParser {

    public static final ElevateWinterThemeDownloader elevateWinterTheme = new ElevateWinterThemeDownloader(DownloadType.ThemeOpenAndroMapsElevateWinter, "https://ftp.gwdg.de/pub/misc/openstreetmap/openandromaps/themes/elevate_winter/");

    /**
     * Group 1 is the zip file name, group 2 the bare theme name used as the title, group 3 the
     * date and group 4 the size digits.
     */
    public static final Pattern themePattern = Pattern.compile("<a href=\"(Elevate_Winter\\.zip)\">(Elevate_Winter)\\.zip<\\/a>[ ]*([0-9]{2}-[A-Za-z]{3}-[0-9]{4}) [0-9]{2}:[0-9]{2}[ ]*([0-9]+)");

    public ElevateWinterThemeDownloader(DownloadType downloadType, String url) {
        super(downloadType, url);
    }

    @Override
    public final DownloadItem findItem(String all, String fileDirUrl, String name) {
        final Matcher matcher = themePattern.matcher(all);
        while (matcher.find()) {
            String fn = matcher.group(1);
            if (fn.equals(name)) {
                long size = Long.parseLong(matcher.group(4));
                // The size pattern accepts any digits, including 0, so zero-size rows are skipped
                // here and the search continues.
                if (size > 0) {
                    String title = matcher.group(2).replace("_", " ");
                    String version = CalendarUtils.yearMonthDay(CalendarUtils.parseDayMonthYearUS(matcher.group(3)));
                    return new DownloadItem(title, Uri.parse(BaseUrlUtils.mergeUrl(fileDirUrl, fn)), false, version, size, downloadType, icon);
                }
            }
        }
        return null;
    }

    @Override
    public final Pattern getPattern() {
        return themePattern;
    }

    @Override
    public final String getThemeKey() {
        return "Elevate_Winter" + extension;
    }
}
