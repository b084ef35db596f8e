/*
 * Holds one VTM map setup: an ordered list of tile sources plus theme, style, language, overlays,
 * attribution and tile size, all as public fields that callers set directly. The query methods
 * scan tileSources with instanceof checks, and they report a MapFileTileSource by its "file"
 * option rather than by its name. The static buildTileSource helper finishes a URL tile source
 * builder using the API key and User-Agent tables in TileSourceFactoryVtm, matched by the
 * builder's name. The copy constructor makes a new list holding the same source objects and shares
 * the overlays array, while styleMenu, renderTheme and tileSize keep their defaults.
 */
package com.daltelin.map.vtm;

import com.daltelin.map.vtm.overpass.OverpassTileSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.oscim.core.Tile;
import org.oscim.theme.IRenderTheme;
import org.oscim.theme.ThemeFile;
import org.oscim.theme.XmlRenderThemeStyleMenu;
import org.oscim.tiling.TileSource;
import org.oscim.tiling.source.HttpEngine;
import org.oscim.tiling.source.UrlTileSource;
import org.oscim.tiling.source.mapfile.MapFileTileSource;
import org.oscim.tiling.source.oscimap4.OSciMap4TileSource;

public class MapSourceVtm {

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

    public MapSourceVtm() {
    }

    /**
     * The key pair must be set on the builder before build(). tokens[0] becomes the key's
     * parameter name and tokens[1] its value, and a builder name missing from the table builds
     * with no key.
     */
    static TileSource buildTileSource(UrlTileSource.Builder<?> builder, HttpEngine.Factory httpFactory) {
        String[] tokens = TileSourceFactoryVtm.apiKeys.get(builder.getName());
        if (tokens != null) {
            builder.apiKey(tokens[1]).keyName(tokens[0]);
        }
        TileSource ts = builder.httpFactory(httpFactory).build();
        // The header is set on the built source, which is cast to UrlTileSource; if the name has
        // no entry, no header is set.
        String userAgent = TileSourceFactoryVtm.userAgents.get(builder.getName());
        if (userAgent != null)
            ((UrlTileSource) ts).setHttpRequestHeaders(Collections.singletonMap("User-Agent", userAgent));
        return ts;
    }

    public List<String> getMapFilePaths() {
        List<String> paths = new ArrayList<>();
        for (TileSource tileSource : tileSources) {
            if (tileSource instanceof MapFileTileSource)
                paths.add(tileSource.getOption("file"));
        }
        return paths;
    }

    /**
     * The array runs parallel to tileSources, so index i names source i; an empty list gives an
     * empty array.
     */
    public String[] getTileSourceNames() {
        String[] sources = new String[tileSources.size()];
        for (int i = 0; i < tileSources.size(); i++) {
            TileSource tileSource = tileSources.get(i);
            if (tileSource instanceof MapFileTileSource) {
                sources[i] = tileSource.getOption("file");
            } else {
                sources[i] = tileSource.getName();
            }
        }
        return sources;
    }

    public boolean hasMapFileTileSource() {
        for (TileSource tileSource : tileSources) {
            if (tileSource instanceof MapFileTileSource) {
                return true;
            }
        }
        return false;
    }

    public boolean hasMapzenTileSource() {
        return false;
    }

    /**
     * Returns as soon as a second map file source is seen, instead of counting the whole list.
     */
    public boolean hasMultipleMapFileTileSources() {
        int counter = 0;
        for (TileSource tileSource : tileSources) {
            if (tileSource instanceof MapFileTileSource) {
                counter++;
                if (counter > 1) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasOpenMapTilesTileSource() {
        return false;
    }

    public boolean hasOverpassTileSource() {
        for (TileSource tileSource : tileSources) {
            if (tileSource instanceof OverpassTileSource) {
                return true;
            }
        }
        return false;
    }

    /**
     * Map file, OSciMap4 and Overpass sources count as vector; any other type, or an empty list,
     * gives false.
     */
    public boolean hasVectorTileSource() {
        for (TileSource tileSource : tileSources) {
            if (tileSource instanceof MapFileTileSource) {
                return true;
            } else if (tileSource instanceof OSciMap4TileSource) {
                return true;
            } else if (tileSource instanceof OverpassTileSource) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null argument returns early and leaves every field at its default.
     */
    public MapSourceVtm(MapSourceVtm mapSource) {
        if (mapSource == null) {
            return;
        }
        tileSources = new ArrayList<>(mapSource.tileSources);
        language = mapSource.language;
        theme = mapSource.theme;
        themeFile = mapSource.themeFile;
        style = mapSource.style;
        overlays = mapSource.overlays;
        attribution = mapSource.attribution;
    }
}
