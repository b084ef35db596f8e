/*
 * Switches the map to a single tile source chosen by index from the names in the dialog listener's
 * payload, then clamps the zoom and clears the map through the owning MapScreen.
 */
package unnamed;

import com.daltelin.map.vtm.MapSource;
import com.daltelin.map.vtm.TileSourceFactory;

public final class TileSourceLoader implements Runnable {

    public final DialogClickListener4 tileHolder;
    public final int index;

    public TileSourceLoader(final DialogClickListener4 tileHolder, final int index) {
        this.tileHolder = tileHolder;
        this.index = index;
    }

    @Override
    public final void run() {
        final MapSource source = new MapSource();
        final MapScreen host = ((MapActionDialog) tileHolder.target).host;
        // payload must be a String array with index inside its bounds; the chosen source is built
        // with the host's HTTP factory.
        source.tileSources.add(MapSource.buildTileSource(TileSourceFactory.getTileSource(((String[]) tileHolder.payload)[index]), host.httpFactory));
        host.mapController.setMapSource(source, false);
        host.clampZoom();
        host.clearMap2();
    }
}
