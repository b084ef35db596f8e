/*
 * Runnable that writes a map source's attribution into the controller's info label, using the
 * source's own attribution when it is non-empty and otherwise the one TileSourceFactory holds for
 * the online tile source's name.
 */
package com.daltelin.map.mapsforge;

import android.widget.TextView;

import com.daltelin.core.StringUtils;

public final class AttributionRunnable implements Runnable {
    public final MapController holder;
    public final RasterMapSource mapSource;

    public AttributionRunnable(MapController holder, RasterMapSource mapSource) {
        this.holder = holder;
        this.mapSource = mapSource;
    }

    @Override
    public final void run() {
        TextView infoLabel = this.holder.settings.infoLabel;
        RasterMapSource source = this.mapSource;
        // Fall back to the tile source's known attribution when none is set
        infoLabel.setText(!StringUtils.isEmpty(source.attribution) ? source.attribution
                : TileSourceFactory.attributions.get(source.onlineTileSource.getName()));
    }
}
