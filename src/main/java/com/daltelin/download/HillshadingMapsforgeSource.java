/*
 * Singleton terrain downloader for the Mapsforge mirror's DEM3 folder; that folder's URL is passed
 * as the constructor's second argument.
 */
package com.daltelin.download;

public final class HillshadingMapsforgeSource extends TerrainDownloader {

    public static final HillshadingMapsforgeSource INSTANCE = new HillshadingMapsforgeSource(DownloadType.HillshadingTilesMapsforge, "https://ftp-stud.hs-esslingen.de/pub/Mirrors/download.mapsforge.org/maps/dem/dem3/");

    public HillshadingMapsforgeSource(DownloadType type, String storageFolder) {
        super(type, storageFolder);
    }
}
