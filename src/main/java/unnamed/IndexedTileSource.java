/*
 * Builds tile URLs for mapsforge's online tile loader. getTileUrl appends a server-specific path
 * to getBaseUrl() and combines it with the protocol, a host name from those given, and the port
 * kept by OnlineTileSource.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

import org.mapsforge.core.model.Tile;
import org.mapsforge.map.layer.download.tilesource.OnlineTileSource;

/**
 * Online tile source of a server whose tile path is not the usual z/x/y: index picks the layout
 * after the base URL (z, x, y of the tile; ext is the extension):
 * 1-5 Esri "z/y/x.ext"; 6 Mapy.cz "z-x-y.ext"; 7 OSMScout "?z=z&x=x&y=y"; 8 maps-for-free
 * "zZ/rowY/Z_X-Y.ext"; 9 and 0 TopPlus WMTS "z/y/x.ext".
 */
public final class IndexedTileSource extends OnlineTileSource {
    public final int index;

    /**
     * The port goes to super after the host names. index is stored as given and never checked, so
     * any value not listed below takes the default layout.
     */
    public IndexedTileSource(int port, String[] hostNames, int index) {
        super(hostNames, port);
        this.index = index;
    }

    @Override
    public URL getTileUrl(Tile tile) throws MalformedURLException {
        int z = tile.zoomLevel;
        int x = tile.tileX;
        int y = tile.tileY;
        StringBuilder path = new StringBuilder(getBaseUrl());
        switch (index) {
            case 6:
                path.append(z).append('-').append(x).append('-').append(y).append('.').append(getExtension());
                break;
            case 7:
                // This layout uses no extension; the tile is named only by query parameters.
                path.append("?z=").append(z).append("&x=").append(x).append("&y=").append(y);
                break;
            case 8:
                // For example, z 12, x 2200, y 1340 and extension png give
                // z12/row1340/12_2200-1340.png.
                path.append('z').append(z).append("/row").append(y).append('/').append(z).append('_').append(x).append('-').append(y).append('.').append(getExtension());
                break;
            default:
                // The row comes before the column: z 5, x 17, y 11 give 5/11/17 plus the
                // extension.
                path.append(z).append('/').append(y).append('/').append(x).append('.').append(getExtension());
                break;
        }
        return new URL(getProtocol(), getHostName(), port, path.toString());
    }
}
