/*
 * Holds the tile sources and theme settings for one map configuration and answers which kinds of
 * source it contains. buildTileSource turns a URL tile source builder into a TileSource. Along the
 * way it applies built-in API keys, an optional tile host override and built-in user agents, each
 * looked up by the builder's name in TileSourceFactory.
 */
package com.daltelin.map.vtm;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.oscim.core.Tile;
import org.oscim.theme.IRenderTheme;
import org.oscim.theme.ThemeFile;
import org.oscim.theme.XmlRenderThemeStyleMenu;
import org.oscim.tiling.TileSource;
import org.oscim.tiling.source.HttpEngine;
import org.oscim.tiling.source.UrlTileSource;
import org.oscim.tiling.source.bitmap.BitmapTileSource;
import org.oscim.tiling.source.mapfile.MapFileTileSource;

public class MapSource {

    public List<TileSource> tileSources = new ArrayList<>();
    public String language = null;
    public String theme = null;
    public ThemeFile themeFile = null;
    public XmlRenderThemeStyleMenu styleMenu = null;
    public IRenderTheme renderTheme = null;
    public String style = null;
    public String[] overlays = null;
    public String attribution = null;
    public int tileSize = Tile.SIZE;

    public MapSource() {
    }

    /**
     * A null source leaves every field at its default. The tile source list is a new list over the
     * same sources, while the overlays array is shared with the original.
     */
    public MapSource(MapSource src) {
        if (src == null)
            return;
        this.tileSources = new ArrayList<>(src.tileSources);
        this.language = src.language;
        this.theme = src.theme;
        this.themeFile = src.themeFile;
        this.style = src.style;
        this.overlays = src.overlays;
        this.attribution = src.attribution;
    }

    public static TileSource buildTileSource(UrlTileSource.Builder<?> builder, HttpEngine.Factory factory) {
        // Built-in API keys
        String[] apiKey = TileSourceFactory.apiKeys.get(builder.getName());
        if (apiKey != null) {
            builder.keyName(apiKey[0]).apiKey(apiKey[1]);
        }
        TileSource src = builder.httpFactory(factory).build();
        // Setting "host.tiles" (HOST:PORT) points every online source at that tile server; the
        // shared builder gets its own URL back.
        String host = System.getProperty("host.tiles");
        if (host != null && src instanceof UrlTileSource) {
            URL url = ((UrlTileSource) src).getUrl();
            // Only the path of the built URL survives; its host, port and query are replaced by
            // the property value.
            src = builder.url("http://" + host + url.getPath()).build();
            builder.url(url.toString());
        }
        // Built-in user agents
        String userAgent = TileSourceFactory.userAgents.get(builder.getName());
        // The header is set on the returned source, including one rebuilt for a host override.
        if (userAgent != null) {
            Map<String, String> headers = Collections.singletonMap("User-Agent", userAgent);
            ((UrlTileSource) src).setHttpRequestHeaders(headers);
        }
        return src;
    }

    public List<String> getMapFilePaths() {
        List<String> paths = new ArrayList<>();
        for (TileSource ts : tileSources) {
            if (ts instanceof MapFileTileSource) {
                // Map file sources are reported by their file option.
                paths.add(ts.getOption("file"));
            }
        }
        return paths;
    }

    public String[] getTileSourceNames() {
        // One name per source, in list order.
        String[] names = new String[tileSources.size()];
        for (int i = 0; i < tileSources.size(); i++) {
            TileSource ts = tileSources.get(i);
            if (ts instanceof MapFileTileSource) {
                names[i] = ts.getOption("file");
            } else {
                names[i] = ts.getName();
            }
        }
        return names;
    }

    public boolean hasMapFileTileSource() {
        for (TileSource ts : tileSources) {
            if (ts instanceof MapFileTileSource) {
                return true;
            }
        }
        return false;
    }

    public boolean hasMultipleMapFileTileSources() {
        int count = 0;
        for (TileSource ts : tileSources) {
            if (ts instanceof MapFileTileSource) {
                // Stops as soon as a second map file source is counted.
                if (++count > 1) return true;
            }
        }
        return false;
    }

    public boolean hasVectorTileSource() {
        for (TileSource src : tileSources) {
            // Map files, and URL sources other than bitmap tiles, count as vector sources.
            if (src instanceof MapFileTileSource
                    || (src instanceof UrlTileSource && !(src instanceof BitmapTileSource))) {
                return true;
            }
        }
        return false;
    }

}
