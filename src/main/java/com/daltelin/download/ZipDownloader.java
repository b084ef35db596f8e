/*
 * Base for zip-packaged sources: its constructor replaces the base defaults with the public icon
 * and a .zip extension, and leaves listing and lookup to subclasses.
 */
package com.daltelin.download;

import com.daltelin.core.Extension;
import com.daltelin.core.ResourceProxy;

public abstract class ZipDownloader extends Downloader {

    public static final ResourceProxy.svg zipIcon = ResourceProxy.svg.ic_public;

    public ZipDownloader(DownloadType downloadType, String url, String subPath) {
        super(downloadType, url, subPath);
        icon = zipIcon;
        extension = "." + Extension.zip.name();
    }
}
