/*
 * Describes one downloadable theme to the ThemeDownloadParser base: the folder URL it lists, the
 * pattern that finds the single zip entry in that listing, and the key the theme is stored under.
 */
package com.daltelin.download;

import java.util.regex.Pattern;

import unnamed.ThemeDownloadParser;

/**
 * The OpenAndroMaps Elevate theme, listed as one zip in its folder.
 */
public final class ElevateThemeDownloader extends ThemeDownloadParser {

    /**
     * The shared instance, built once when the class loads.
     */
    public static final ElevateThemeDownloader elevateTheme = new ElevateThemeDownloader(DownloadType.ThemeOpenAndroMapsElevate, "https://ftp.gwdg.de/pub/misc/openstreetmap/openandromaps/themes/elevate/");

    /**
     * Groups: 1 is the zip file name, 2 the title, 3 the dd-MMM-yyyy date, 4 the size in bytes.
     */
    public static final Pattern themePattern = Pattern.compile("<a href=\"(Elevate\\.zip)\">(Elevate)\\.zip<\\/a>[ ]*([0-9]{2}-[A-Za-z]{3}-[0-9]{4}) [0-9]{2}:[0-9]{2}[ ]*([0-9]+)");

    public ElevateThemeDownloader(DownloadType downloadType, String url) {
        super(downloadType, url);
    }

    @Override
    public final Pattern getPattern() {
        // The clock time between date and size is matched but not captured.
        return themePattern;
    }

    @Override
    public final String getThemeKey() {
        // The key is the fixed name followed by the inherited extension field, whatever that
        // holds.
        return "Elevate" + extension;
    }
}
