/*
 * Enumerates the kinds of downloadable content, each with a numeric id, an icon and an optional
 * label. Static lists lazily pair each concrete type with its Downloader in DownloadEntry records.
 * Every static lookup first calls buildTypelist, then searches or returns those lists. Types can
 * be found by id, by a file's folder path, or by download category. The three All* constants (ids
 * 0, 1000, 2000) have no entry, so id lookups return null for them.
 */
package com.daltelin.download;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.FileUtils;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadCategory;
import unnamed.DownloadEntry;
import unnamed.ThemeDownloadParser;

public enum DownloadType {

    AllMapRelated(0, ResourceProxy.svg.ic_map, null),
    MapMapsforge(1, ResourceProxy.svg.ic_map, BaseProxy.string.map),
    MapOpenAndroMaps(2, ResourceProxy.svg.ic_map, BaseProxy.string.map),
    ThemeOpenAndroMapsElevate(3, ResourceProxy.svg.ic_public, BaseProxy.string.map_theme),
    ThemeOpenAndroMapsElevateWinter(-3, ResourceProxy.svg.ic_public, BaseProxy.string.map_theme),
    ThemeOpenAndroMapsVoluntary(-4, ResourceProxy.svg.ic_public, BaseProxy.string.map_theme),
    MapFreizeitkarte(4, ResourceProxy.svg.ic_map, BaseProxy.string.map),
    ThemeFreizeitkarte(5, ResourceProxy.svg.ic_public, BaseProxy.string.map_theme),
    BRouterLookups(101, ResourceProxy.svg.ic_directions, BaseProxy.string.routing),
    BRouterTiles(102, ResourceProxy.svg.ic_directions, BaseProxy.string.routing),
    HillshadingTilesMapsforge(201, ResourceProxy.svg.ic_terrain, BaseProxy.string.hillshading),
    HillshadingTilesViewfinder(202, ResourceProxy.svg.ic_terrain, BaseProxy.string.hillshading),
    AllGraphRelated(1000, ResourceProxy.svg.ic_directions, null),
    GraphMapsforge(1001, ResourceProxy.svg.ic_directions, BaseProxy.string.routing),
    AllPoiRelated(2000, ResourceProxy.svg.ic_place, null),
    PoiMapsforge(2001, ResourceProxy.svg.ic_place, BaseProxy.string.points_of_interest),
    PoiOpenAndroMaps(2002, ResourceProxy.svg.ic_place, BaseProxy.string.points_of_interest);

    /**
     * The master list of every registered entry. Its order is maps, themes, graphs, POIs, then
     * BRouter and hillshading sources. Being non-empty also marks the lists as built.
     */
    private static final List<DownloadEntry> downloadTypes = new ArrayList<>();
    private static final List<DownloadEntry> graphTypes = new ArrayList<>();
    private static final List<DownloadEntry> mapTypes = new ArrayList<>();
    private static final List<DownloadEntry> poiTypes = new ArrayList<>();
    private static final List<DownloadEntry> themeTypes = new ArrayList<>();

    /**
     * This runs the fill only on the first call. Each category entry is also copied into
     * downloadTypes, so any entry in a category list is found by the id lookups.
     */
    private static void buildTypelist() {
        if (!downloadTypes.isEmpty())
            return;

        mapTypes.add(new DownloadEntry(MapMapsforge, MapsforgeMapDownloader.mapsforgeMap));
        mapTypes.add(new DownloadEntry(MapOpenAndroMaps, OpenAndroMapsMapSource.INSTANCE));
        mapTypes.add(new DownloadEntry(MapFreizeitkarte, FreizeitkarteRepository.FREIZEITKARTE));

        themeTypes.add(new DownloadEntry(ThemeOpenAndroMapsElevate, ElevateThemeDownloader.elevateTheme));
        themeTypes.add(new DownloadEntry(ThemeOpenAndroMapsElevateWinter, ElevateWinterThemeDownloader.elevateWinterTheme));
        themeTypes.add(new DownloadEntry(ThemeOpenAndroMapsVoluntary, VoluntaryThemeDownloader.voluntaryTheme));
        themeTypes.add(new DownloadEntry(ThemeFreizeitkarte, FreizeitkarteThemeDownloader.freizeitkarteTheme));

        graphTypes.add(new DownloadEntry(GraphMapsforge, GraphMapsforgeSource.INSTANCE));

        poiTypes.add(new DownloadEntry(PoiMapsforge, MapsforgePoiDownloader.mapsforgePoi));
        poiTypes.add(new DownloadEntry(PoiOpenAndroMaps, OpenAndroMapsPoiSource.PoiOpenAndroMaps));

        downloadTypes.addAll(mapTypes);
        downloadTypes.addAll(themeTypes);
        downloadTypes.addAll(graphTypes);
        downloadTypes.addAll(poiTypes);
        downloadTypes.add(new DownloadEntry(BRouterLookups, BRouterLookupsDownloader.lookupsDownloader));
        downloadTypes.add(new DownloadEntry(BRouterTiles, BRouterTilesDownloader.tilesDownloader));
        downloadTypes.add(new DownloadEntry(HillshadingTilesMapsforge, HillshadingMapsforgeSource.INSTANCE));
        downloadTypes.add(new DownloadEntry(HillshadingTilesViewfinder, HillshadingViewfinderSource.INSTANCE));
    }

    /**
     * The first entry whose subPath occurs anywhere in the file's parent path wins, so list order
     * decides when one subPath is contained in another. For a theme downloader, the file's base
     * name is compared with three URL-decoded names to choose among the OpenAndroMaps themes; any
     * other name keeps the entry's own type. The result is null when no subPath matches.
     */
    public static DownloadType fromFile(File file) {
        buildTypelist();
        String path = file.getParent();
        for (DownloadEntry entry : downloadTypes) {
            if (path.contains(entry.item.subPath)) {
                if (entry.item instanceof ThemeDownloadParser) {
                    String themeName = FileUtils.getBaseName(file.getAbsolutePath());
                    if (StringUtils.decodeUrl("Elevate").equals(themeName))
                        return ThemeOpenAndroMapsElevate;
                    if (StringUtils.decodeUrl("Elevate_Winter").equals(themeName))
                        return ThemeOpenAndroMapsElevateWinter;
                    if (StringUtils.decodeUrl("Voluntary%20MF5").equals(themeName))
                        return ThemeOpenAndroMapsVoluntary;
                }
                return entry.type;
            }
        }
        return null;
    }

    /**
     * A linear scan for the first matching id. For example, fromId(3) gives
     * ThemeOpenAndroMapsElevate, while fromId(1000) gives null because AllGraphRelated has no
     * entry.
     */
    public static DownloadType fromId(int typeId) {
        buildTypelist();
        for (DownloadEntry entry : downloadTypes) {
            if (entry.type.id == typeId) return entry.type;
        }
        return null;
    }

    /**
     * Same scan as fromId, but returns the whole entry; null for unregistered ids.
     */
    public static DownloadEntry getDescriptor(int typeId) {
        buildTypelist();
        for (DownloadEntry entry : downloadTypes) {
            if (entry.type.id == typeId) return entry;
        }
        return null;
    }

    /**
     * Same scan again, returning only the Downloader; null for unregistered ids.
     */
    public static Downloader getDownloader(int typeId) {
        buildTypelist();
        for (DownloadEntry entry : downloadTypes) {
            if (entry.type.id == typeId) return entry.item;
        }
        return null;
    }

    /**
     * The category getters return the internal lists themselves, so a caller that changes one
     * changes the registry.
     */
    public static List<DownloadEntry> getGraphTypes() {
        buildTypelist();
        return graphTypes;
    }

    public static List<DownloadEntry> getMapTypes() {
        buildTypelist();
        return mapTypes;
    }

    public static List<DownloadEntry> getPoiTypes() {
        buildTypelist();
        return poiTypes;
    }

    public static List<DownloadEntry> getThemeTypes() {
        buildTypelist();
        return themeTypes;
    }

    /**
     * Only Graph, Map and Poi are handled; any other category returns null. Themes are reached
     * only through getThemeTypes.
     */
    public static List<DownloadEntry> getTypes(DownloadCategory category) {
        buildTypelist();
        switch (category) {
            case Graph:
                return graphTypes;
            case Map:
                return mapTypes;
            case Poi:
                return poiTypes;
            default:
                return null;
        }
    }

    /**
     * Lookups match the id exactly and take the first hit, so ids must be unique. The two winter
     * and voluntary theme constants use -3 and -4, which stay distinct from 3.
     */
    final int id;
    final ResourceProxy.svg icon;
    /**
     * This is null for the three All* constants.
     */
    final BaseProxy.string name;

    DownloadType(int id, ResourceProxy.svg icon, BaseProxy.string name) {
        this.id = id;
        this.icon = icon;
        this.name = name;
    }

    /**
     * These predicates test identity against fixed constants. The All* and BRouter constants
     * satisfy none of them; for example, BRouterTiles returns false from all five.
     */
    public boolean isGraph() {
        return this == GraphMapsforge;
    }

    public boolean isHillshading() {
        return this == HillshadingTilesMapsforge || this == HillshadingTilesViewfinder;
    }

    public boolean isMap() {
        return this == MapFreizeitkarte || this == MapMapsforge || this == MapOpenAndroMaps;
    }

    public boolean isPoi() {
        return this == PoiMapsforge || this == PoiOpenAndroMaps;
    }

    public boolean isTheme() {
        return this == ThemeFreizeitkarte || this == ThemeOpenAndroMapsElevate || this == ThemeOpenAndroMapsElevateWinter || this == ThemeOpenAndroMapsVoluntary;
    }

}
