/*
 * Shows an attribution in the map's scale label. The source's own text wins; when it is empty,
 * map-file sources get a fixed OpenStreetMap credit and other sources look theirs up by tile
 * source name.
 */
package com.daltelin.map.vtm;

import com.daltelin.core.StringUtils;

import unnamed.MapController;

public final class AttributionUpdater implements Runnable {

    public final MapController mapController;
    public final MapSource mapSource;

    public AttributionUpdater(final MapController mapController, final MapSource mapSource) {
        this.mapController = mapController;
        this.mapSource = mapSource;
    }

    @Override
    public final void run() {
        String attribution = mapSource.attribution;
        if (StringUtils.isEmpty(attribution)) {
            // Only the first entry of tileSources is consulted, so that list must be non-empty
            // whenever no map file is present.
            attribution = mapSource.hasMapFileTileSource() ? "© OpenStreetMap contributors" : TileSourceFactory.attributions.get(mapSource.tileSources.get(0).getName());
        }
        mapController.contextHolder.scaleLabel.setText(attribution);
    }
}
