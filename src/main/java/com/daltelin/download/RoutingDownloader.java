/*
 * Abstract base that only passes its arguments on to Downloader and provides a shared directions
 * icon constant without assigning it.
 */
package com.daltelin.download;

import com.daltelin.core.ResourceProxy;

public abstract class RoutingDownloader extends Downloader {

    public static final ResourceProxy.svg directionsIcon = ResourceProxy.svg.ic_directions;

    public RoutingDownloader(DownloadType downloadType, String url, String subPath) {
        super(downloadType, url, subPath);
    }
}
