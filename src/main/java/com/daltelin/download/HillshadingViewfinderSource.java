/*
 * Singleton terrain downloader for the viewfinderpanoramas.org DEM3 folder; that URL is passed as
 * the constructor's second argument.
 */
package com.daltelin.download;

public final class HillshadingViewfinderSource extends TerrainDownloader {

    public static final HillshadingViewfinderSource INSTANCE = new HillshadingViewfinderSource(DownloadType.HillshadingTilesViewfinder, "https://viewfinderpanoramas.org/dem3/");

    public HillshadingViewfinderSource(DownloadType type, String storageFolder) {
        super(type, storageFolder);
    }
}
