/*
 * Abstract base for downloads split into fixed tiles. A subclass first turns a bounding box into a
 * set of tile names, then turns those names into download items and removes from the same set any
 * name the server lacks. Both methods use raw collections, so the element types are left to the
 * subclass.
 */
package unnamed;

import com.daltelin.download.DownloadController2;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Area downloads made of fixed-size tiles (hillshading cells, BRouter segments): the tile names
 * covering a box, and the remote items for a set of names.
 */
public abstract class BaseTileProvider {
    public final DownloadController2 controller;

    public BaseTileProvider(DownloadController2 controller) {
        this.controller = controller;
    }

    /**
     * Adds one DownloadItem per name found on the server to the list; names without a remote file
     * are removed from the set. With notifyListeners the download listeners see processStarted and
     * processFinished around the batch.
     */
    public abstract void addRemoteTiles(HashSet hashSet, ArrayList arrayList, boolean notifyListeners);

    /**
     * Tile file names covering bounds {minLat, minLon, maxLat, maxLon}.
     */
    public abstract HashSet getHgtTileNames(double[] bounds);
}
