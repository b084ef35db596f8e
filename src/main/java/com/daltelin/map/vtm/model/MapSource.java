/*
 * Holds the settings for one map: a list of tile sources plus language, theme, style, overlay and
 * attribution values, all kept in public fields that callers set directly. The query methods walk
 * tileSources in list order and sort each entry by its runtime class. Map file sources are
 * reported by their "file" option rather than their name. With an empty list, every has... method
 * returns false and both list-returning methods return empty results.
 */
package com.daltelin.map.vtm.model;

import java.util.ArrayList;
import java.util.List;

import org.oscim.core.Tile;
import org.oscim.theme.IRenderTheme;
import org.oscim.theme.ThemeFile;
import org.oscim.theme.XmlRenderThemeStyleMenu;
import org.oscim.tiling.TileSource;
import org.oscim.tiling.source.mapfile.MapFileTileSource;
import org.oscim.tiling.source.mvt.MapilionMvtTileSource;
import org.oscim.tiling.source.mvt.OpenMapTilesMvtTileSource;
import org.oscim.tiling.source.oscimap4.OSciMap4TileSource;

public class MapSource {
    public List<TileSource> tileSources = new ArrayList<>();
    public String language = null;
    public String theme = null;
    public ThemeFile themeFile = null;
    public XmlRenderThemeStyleMenu renderThemeStyleMenu = null;
    public IRenderTheme renderTheme = null;
    public String style = null;
    public String[] overlays = null;
    public String attribution = null;
    /**
     * Starts at the library's standard tile size until a caller overrides it.
     */
    public int tileSize = Tile.SIZE;

    public MapSource() {
        // Empty
    }

    /**
     * Builds a new ArrayList, so adding or removing sources on the copy leaves the original list
     * alone. The TileSource objects and the overlays array are still shared by reference. A null
     * argument leaves every field at its default.
     */
    public MapSource(MapSource mapSource) {
        if (mapSource == null) {
            return;
        }
        this.tileSources = new ArrayList<>(mapSource.tileSources);
        this.language = mapSource.language;
        this.theme = mapSource.theme;
        this.themeFile = mapSource.themeFile;
        this.style = mapSource.style;
        this.overlays = mapSource.overlays;
        this.attribution = mapSource.attribution;
    }

    public List<String> getMapFilePaths() {
        List<String> mapFilePaths = new ArrayList<>();
        for (TileSource tileSource : tileSources) {
            if (tileSource instanceof MapFileTileSource) {
                mapFilePaths.add(tileSource.getOption("file"));
            }
        }
        return mapFilePaths;
    }

    /**
     * Returns one name per source at the same index, so the array length always equals
     * tileSources.size(). Map file sources give their "file" option instead of getName().
     */
    public String[] getTileSourceNames() {
        String[] tileSourceNames = new String[tileSources.size()];
        for (int i = 0; i < tileSources.size(); i++) {
            TileSource tileSource = tileSources.get(i);
            if (tileSource instanceof MapFileTileSource) {
                tileSourceNames[i] = tileSource.getOption("file");
            } else {
                tileSourceNames[i] = tileSource.getName();
            }
        }
        return tileSourceNames;
    }

    public boolean hasMapFileTileSource() {
        for (TileSource tileSource : tileSources) {
            if (tileSource instanceof MapFileTileSource) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns as soon as a second map file source is seen. For example, with [map file, OSciMap4,
     * map file] it returns true at the third entry.
     */
    public boolean hasMultipleMapFileTileSources() {
        int mapFileTileSources = 0;
        for (TileSource tileSource : tileSources) {
            if (tileSource instanceof MapFileTileSource) {
                ++mapFileTileSources;
                if (mapFileTileSources > 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Treats both Mapilion and OpenMapTiles MVT sources as OpenMapTiles sources.
     */
    public boolean hasOpenMapTilesTileSource() {
        for (TileSource tileSource : tileSources) {
            if (tileSource instanceof MapilionMvtTileSource) {
                return true;
            }
            if (tileSource instanceof OpenMapTilesMvtTileSource) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if any source is one of the four classes checked below. A list holding only other tile
     * source types gives false.
     */
    public boolean hasVectorTileSource() {
        for (TileSource tileSource : tileSources) {
            if (tileSource instanceof MapFileTileSource) {
                return true;
            }
            if (tileSource instanceof MapilionMvtTileSource) {
                return true;
            }
            if (tileSource instanceof OpenMapTilesMvtTileSource) {
                return true;
            }
            if (tileSource instanceof OSciMap4TileSource) {
                return true;
            }
        }
        return false;
    }
}
