/*
 * Base for terrain sources that take nothing from listing text: parseListing adds no items and
 * findItem always returns null. The constructor fixes the subPath to hgt2, sets the terrain icon
 * and clears versioned. Download URLs are always the root URI, and item names are the base name of
 * the selected file.
 */
package com.daltelin.download;

import android.net.Uri;

import com.daltelin.core.FileUtils;
import com.daltelin.core.ResourceProxy;

import java.util.ArrayList;

import unnamed.DownloadItem;

public abstract class TerrainDownloader extends Downloader {

    public static final ResourceProxy.svg terrainIcon = ResourceProxy.svg.ic_terrain;

    public TerrainDownloader(DownloadType downloadType, String url) {
        super(downloadType, url, "hgt2");
        icon = terrainIcon;
        versioned = false;
    }

    @Override
    public final void parseListing(Uri dirUri, ArrayList<DownloadItem> list, String all) {
    }

    @Override
    public final DownloadItem findItem(String all, String fileDirUrl, String name) {
        return null;
    }

    @Override
    public final String getDownloadUrl(String type) {
        return uri.toString();
    }

    @Override
    public final String getItemName(String selectedName) {
        // Gives the base name of the selected file as the item name.
        return FileUtils.getBaseName(selectedName);
    }
}
