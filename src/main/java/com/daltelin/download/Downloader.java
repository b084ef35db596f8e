/*
 * Base class for download sources, each with a fixed type, a root URI parsed from a URL and a
 * relative local subPath. The extension, icon and versioned flag are mutable and are set by
 * subclass constructors or static blocks. Subclasses must implement parseListing, which fills a
 * list from fetched listing text, and findItem, which locates one named entry. The remaining
 * methods are defaults that subclasses may override.
 */
package com.daltelin.download;

import android.net.Uri;

import com.daltelin.core.ResourceProxy;

import java.util.ArrayList;
import java.util.regex.Pattern;

import unnamed.DownloadItem;

public abstract class Downloader {

    public static final ResourceProxy.svg folderIcon = ResourceProxy.svg.ic_folder;

    public final ArrayList<DownloadType> items = new ArrayList<>();

    /**
     * File extension
     */
    public String extension = "";

    /**
     * Downloader icon
     */
    public ResourceProxy.svg icon = ResourceProxy.svg.ic_download;

    public final DownloadType downloadType;
    /**
     * Root download URI
     */
    public final Uri uri;
    /**
     * Relative directory path
     */
    public final String subPath;
    public boolean versioned = true;

    public Downloader(DownloadType downloadType, String url, String subPath) {
        this.downloadType = downloadType;
        uri = Uri.parse(url);
        this.subPath = subPath;
    }

    /**
     * Parse current level from listing file
     */
    public abstract void parseListing(Uri dirUri, ArrayList<DownloadItem> list, String all);

    /**
     * Add Parent ".." Entry
     */
    public final void addParentEntry(Uri dirUri, ArrayList<DownloadItem> list, String all, Pattern pattern) {
        // Adds a ".." item only below the root and only when the listing holds a parent link that
        // matches the pattern.
        if (!uri.equals(dirUri)) {
            if (pattern.matcher(all).find()) {
                String dirUrl = dirUri.toString();
                // The search starts at length minus 2 to skip the trailing slash: for a directory
                // URL ending in maps/v5/europe/, it finds the slash after v5, and the parent
                // becomes the URL ending in maps/v5/.
                int start = dirUrl.lastIndexOf("/", dirUrl.length() - 2);
                if (start > -1) {
                    list.add(new DownloadItem("..", Uri.parse(dirUrl.substring(0, start + 1)), true, "", -1, downloadType, ResourceProxy.svg.ic_up));
                }
            }
        }
    }

    /**
     * Returns an empty list by default
     */
    public ArrayList<DownloadItem> getExtraItems(String all) {
        return new ArrayList<>();
    }

    /**
     * Get download URL
     */
    public String getDownloadUrl(String type) {
        // By default the type string itself is returned as the URL.
        return type;
    }

    /**
     * Get item name based on file name
     */
    public String getItemName(String selectedName) {
        return selectedName;
    }

    /**
     * Find selected item
     */
    public abstract DownloadItem findItem(String all, String fileDirUrl, String name);
}
