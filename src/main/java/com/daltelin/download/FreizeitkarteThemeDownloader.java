/*
 * Reads theme entries from an XML repository document instead of an HTML directory page.
 * parseListing hands the whole text to FreizeitkarteParser, which adds items to the list. findItem
 * runs the same parse with a null directory URI and returns the first item whose URI ends in the
 * requested name, or null when none does.
 */
package com.daltelin.download;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

import unnamed.FreizeitkarteParser;
import unnamed.DownloadItem;

public final class FreizeitkarteThemeDownloader extends ZipDownloader {

    public static final FreizeitkarteThemeDownloader freizeitkarteTheme = new FreizeitkarteThemeDownloader(DownloadType.ThemeFreizeitkarte,
            "http://download.freizeitkarte-osm.de/android/latest/repository_freizeitkarte_android.xml",
            "themes" + File.separator + "freizeitkarte");

    public FreizeitkarteThemeDownloader(DownloadType downloadType, String url, String subPath) {
        super(downloadType, url, subPath);
    }

    @Override
    public final void parseListing(Uri dirUri, ArrayList<DownloadItem> list, String all) {
        FreizeitkarteParser.parse(new FreizeitkarteParser(), all, list, downloadType);
    }

    @Override
    public final DownloadItem findItem(String all, String fileDirUrl, String name) {
        ArrayList<DownloadItem> list = new ArrayList<>();
        parseListing(null, list, all);
        for (DownloadItem item : list) {
            // Matches on the last path segment of each parsed item's URI, so name must be a bare
            // file name and not a full URL.
            if (item.uri.getLastPathSegment().equals(name)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public final String getDownloadUrl(String type) {
        // Whatever type is passed, the download URL is the fixed repository document that the
        // listing is parsed from.
        return "http://download.freizeitkarte-osm.de/android/latest/repository_freizeitkarte_android.xml";
    }
}
