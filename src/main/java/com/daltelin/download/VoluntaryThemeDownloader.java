/*
 * Describes one downloadable theme to the ThemeDownloadParser base: the folder URL it lists, the
 * pattern that finds its single zip in that listing, and the key it is stored under. The file name
 * carries a space, which the listing encodes as %20.
 */
package com.daltelin.download;

import java.util.regex.Pattern;

import unnamed.ThemeDownloadParser;

/**
 * The OpenAndroMaps Voluntary theme, listed as one zip ("Voluntary%20MF5.zip") in its folder.
 */
public final class VoluntaryThemeDownloader extends ThemeDownloadParser {

    /**
     * The shared instance, built once when the class loads.
     */
    public static final VoluntaryThemeDownloader voluntaryTheme = new VoluntaryThemeDownloader(DownloadType.ThemeOpenAndroMapsVoluntary, "https://ftp.gwdg.de/pub/misc/openstreetmap/openandromaps/themes/voluntary/");

    /**
     * Groups: 1 is the zip file name, 2 the title, 3 the dd-MMM-yyyy date, 4 the size in bytes.
     */
    public static final Pattern themePattern = Pattern.compile("<a href=\"(Voluntary%20MF5\\.zip)\">(Voluntary MF5)\\.zip<\\/a>[ ]*([0-9]{2}-[A-Za-z]{3}-[0-9]{4}) [0-9]{2}:[0-9]{2}[ ]*([0-9]+)");

    public VoluntaryThemeDownloader(DownloadType downloadType, String url) {
        super(downloadType, url);
    }

    @Override
    public final Pattern getPattern() {
        // The href must use the %20-encoded name, while group 2 holds the displayed name with a
        // plain space.
        return themePattern;
    }

    @Override
    public final String getThemeKey() {
        // The key keeps the %20-encoded form of the href, followed by the inherited extension
        // field.
        return "Voluntary%20MF5" + extension;
    }
}
