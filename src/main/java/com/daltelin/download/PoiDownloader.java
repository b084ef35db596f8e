/*
 * Base for POI sources: its constructor replaces the base defaults with the place icon and a .poi
 * extension, and leaves listing and lookup to subclasses.
 */
package com.daltelin.download;

import com.daltelin.core.Extension;
import com.daltelin.core.ResourceProxy;

public abstract class PoiDownloader extends Downloader {

    public static final ResourceProxy.svg poiIcon = ResourceProxy.svg.ic_place;

    public PoiDownloader(DownloadType downloadType, String url, String subPath) {
        super(downloadType, url, subPath);
        icon = poiIcon;
        extension = "." + Extension.poi.name();
    }
}
