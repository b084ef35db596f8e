/*
 * Replaces the map's tile sources on the owning screen. With no map file paths, it builds a fresh
 * source from the named tile source, installs it and clears the map. Otherwise it copies the
 * current map source, swaps its tile sources for one map-file source per path, and installs it. On
 * failure it shows the returned error in a toast; on success it clamps the zoom and clears the
 * map.
 */
package unnamed;

import android.app.Activity;

import com.daltelin.core.CoreUtils;
import com.daltelin.map.api.MapSourceResult;
import com.daltelin.map.vtm.MapSource;
import com.daltelin.map.vtm.TileSourceFactory;

import org.oscim.tiling.source.mapfile.MapFileTileSource;

public final class ApplyMapSourceTask implements Runnable {
    public final MapScreen owner;
    public final String[] mapFiles;
    public final String tileSourceName;

    public ApplyMapSourceTask(MapScreen mapScreen, String[] mapFileArray, String fallbackSource) {
        this.owner = mapScreen;
        this.mapFiles = mapFileArray;
        this.tileSourceName = fallbackSource;
    }

    @Override
    public final void run() {
        MapSource mapSource;
        MapSourceResult resolveResult;
        MapScreen owner = this.owner;
        String[] tileSourceEntries = this.mapFiles;

        // A null array and an empty array both take the named-source path, so tileSourceName must
        // name a usable source whenever no files are passed.
        if (tileSourceEntries == null || tileSourceEntries.length == 0) {
            // No map files given: use the named tile source
            mapSource = new MapSource();
            mapSource.tileSources.add(MapSource.buildTileSource(
                TileSourceFactory.getTileSource(tileSourceName), owner.httpFactory));
            owner.mapController.setMapSource(mapSource, false);
            owner.clearMap2();
        } else {
            // Copying the current source keeps its other settings, and clearing the list drops the
            // old tile sources so only the given files remain.
            mapSource = new MapSource(owner.mapController.mapSource);
            mapSource.tileSources.clear();
            for (String tileSourceName : tileSourceEntries) {
                MapFileTileSource tileSource = new MapFileTileSource();
                tileSource.setMapFile(tileSourceName);
                mapSource.tileSources.add(tileSource);
            }
            resolveResult = owner.mapController.setMapSource(mapSource, true);
            // On failure neither clampZoom nor clearMap2 runs, so the map keeps its current zoom
            // and contents.
            if (!resolveResult.isSuccess()) {
                CoreUtils.showToast((Activity) owner.activityRef.get(), resolveResult.getErrorMessage());
            } else {
                owner.clampZoom();
                owner.clearMap2();
            }
        }
    }
}
