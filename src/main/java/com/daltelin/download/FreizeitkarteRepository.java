/*
 * Turns one XML repository listing into download items for this source, and adds one theme
 * download item when the theme archives are missing locally. parseListing and findItem both run
 * RepositoryXmlParser over the listing text with this instance's download type; findItem then
 * picks the entry whose URI ends in the requested file name. getExtraItems passes the THEME_FILES
 * names and SERVER_URL to MapDownloader.checkMissing and returns zero or one item. The shared
 * FREIZEITKARTE instance is built once, in the static initializer.
 */
package com.daltelin.download;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import unnamed.DownloadItem;
import unnamed.RepositoryXmlParser;

public final class FreizeitkarteRepository extends MapDownloader {
    public static final FreizeitkarteRepository FREIZEITKARTE;
    private static final String REPOSITORY_URL = "http://download.freizeitkarte-osm.de/android/latest/repository_freizeitkarte_android.xml";
    private static final String SERVER_URL = "http://download.freizeitkarte-osm.de/android/latest/";
    /**
     * These file names are checked against the local path in getExtraItems; if any is missing,
     * checkMissing may return one theme item built against SERVER_URL.
     */
    public static final String[] THEME_FILES = {"freizeitkarte-v5.zip", "fzk-outdoor-contrast-v5.zip", "fzk-outdoor-dark-v5.zip", "fzk-outdoor-soft-v5.zip"};

    public FreizeitkarteRepository(DownloadType downloadType, String listingUrl, String localFolder) {
        super(downloadType, listingUrl, localFolder);
    }

    static {
        FreizeitkarteRepository freizeitkarteRepository = new FreizeitkarteRepository(DownloadType.MapFreizeitkarte, REPOSITORY_URL, "maps" + File.separator + "freizeitkarte");
        // The shared instance also registers the theme download type next to its map type, so both
        // kinds are tied to this repository.
        freizeitkarteRepository.items.add(DownloadType.ThemeFreizeitkarte);
        FREIZEITKARTE = freizeitkarteRepository;
    }

    @Override
    public final void parseListing(Uri uri, ArrayList results, String listing) {
        RepositoryXmlParser.parse(new RepositoryXmlParser(), listing, results, this.downloadType);
    }

    @Override
    public final DownloadItem findItem(String listing, String url, String fileName) {
        ArrayList results = new ArrayList();
        RepositoryXmlParser.parse(new RepositoryXmlParser(), listing, results, this.downloadType);
        Iterator it = results.iterator();
        while (it.hasNext()) {
            DownloadItem item = (DownloadItem) it.next();
            // The match is an exact, case-sensitive comparison on the last path segment. The first
            // match in listing order wins, and null is returned when no parsed item matches.
            if (item.uri.getLastPathSegment().equals(fileName)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public final ArrayList getExtraItems(String path) {
        ArrayList results = new ArrayList();
        DownloadType downloadType = DownloadType.ThemeFreizeitkarte;
        // checkMissing returns null when it has nothing to offer, so the result list is either
        // empty or holds a single item.
        DownloadItem themeItem = MapDownloader.checkMissing(path, THEME_FILES, SERVER_URL, downloadType);
        if (themeItem != null) {
            results.add(themeItem);
        }
        return results;
    }

    @Override
    public final String getDownloadUrl(String name) {
        // The name is ignored: every item resolves to the same listing URL.
        return REPOSITORY_URL;
    }

    @Override
    public final String getItemName(String name) {
        // Only a leading prefix is removed, e.g. "Freizeitkarte_ABC" becomes "ABC"; names without
        // that prefix come back unchanged.
        return name.startsWith("Freizeitkarte_") ? name.substring("Freizeitkarte_".length()) : name;
    }
}
