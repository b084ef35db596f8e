/*
 * Keeps a fixed catalogue of 32 map tile source builders, 30 raster bitmap and 2 OSciMap4 vector,
 * each keyed by the string given to its name() call, plus side maps of attribution text and
 * display labels under the same keys. The static block fills attributions, names and tileSources
 * once, when the class loads. The lookup methods only read those maps. For an unknown key, they
 * fall back to the OpenStreetMap builder or its label. The apiKeys and userAgents maps start empty
 * and are filled at runtime by the setters; this class only writes to them.
 */
package com.daltelin.map.vtm;

import java.util.HashMap;
import java.util.Map;

import org.oscim.tiling.source.UrlTileSource;
import org.oscim.tiling.source.bitmap.BitmapTileSource;
import org.oscim.tiling.source.oscimap4.OSciMap4TileSource;

import unnamed.MiscHelpers;

/**
 * Every member is static and the private constructor blocks instances, so all state lives in the
 * shared static maps.
 */
public final class TileSourceFactory {

    /**
     * Shared attribution text, used as is for several sources and joined with extra text for
     * OpenScienceMap, OpenTopoMap and Stamen Terrain.
     */
    static final String OPENSTREETMAP_ATTRIBUTION = "© OpenStreetMap contributors";

    /**
     * The string passed to name() is the key in every map below and the key that the lookup
     * methods expect, so renaming a source changes which key finds it. zoomMax caps the zoom level
     * requested from the server. Entries without tilePath keep the builder's default tile path.
     */
    public static final BitmapTileSource.Builder<?> CARTO_DARK_MATTER = BitmapTileSource.builder().url("https://basemaps.cartocdn.com/rastertiles/dark_all").zoomMax(18).name("CartoDarkMatter");
    public static final BitmapTileSource.Builder<?> CARTO_POSITRON = BitmapTileSource.builder().url("https://basemaps.cartocdn.com/rastertiles/light_all").zoomMax(18).name("CartoPositron");
    public static final BitmapTileSource.Builder<?> CARTO_VOYAGER = BitmapTileSource.builder().url("https://basemaps.cartocdn.com/rastertiles/voyager").zoomMax(18).name("CartoVoyager");
    public static final BitmapTileSource.Builder<?> CYCLOSM = BitmapTileSource.builder().url("https://a.tile-cyclosm.openstreetmap.fr/cyclosm").zoomMax(18).name("CyclOSM");
    /**
     * This path puts the row before the column ({Z}/{Y}/{X}). alpha(0.4f) draws these tiles at 40%
     * opacity so they can lie over another layer.
     */
    public static final BitmapTileSource.Builder<?> ESRI_HILLSHADING = BitmapTileSource.builder().url("https://services.arcgisonline.com/arcgis/rest/services/Elevation/World_Hillshade/MapServer/tile").tilePath("/{Z}/{Y}/{X}.jpg").zoomMax(15).alpha(0.4f).name("EsriHillshading");
    public static final BitmapTileSource.Builder<?> ESRI_HILLSHADING_DARK = BitmapTileSource.builder().url("https://services.arcgisonline.com/arcgis/rest/services/Elevation/World_Hillshade_Dark/MapServer/tile").tilePath("/{Z}/{Y}/{X}.jpg").zoomMax(15).alpha(0.4f).name("EsriHillshadingDark");
    public static final BitmapTileSource.Builder<?> ESRI_IMAGERY = BitmapTileSource.builder().url("https://services.arcgisonline.com/arcgis/rest/services/World_Imagery/MapServer/tile").tilePath("/{Z}/{Y}/{X}.jpg").zoomMax(18).name("EsriImagery");
    public static final BitmapTileSource.Builder<?> ESRI_STREET = BitmapTileSource.builder().url("https://services.arcgisonline.com/arcgis/rest/services/World_Street_Map/MapServer/tile").tilePath("/{Z}/{Y}/{X}.jpg").zoomMax(18).name("EsriStreet");
    public static final BitmapTileSource.Builder<?> ESRI_TOPO = BitmapTileSource.builder().url("https://services.arcgisonline.com/arcgis/rest/services/World_Topo_Map/MapServer/tile").tilePath("/{Z}/{Y}/{X}.jpg").zoomMax(18).name("EsriTopo");
    public static final BitmapTileSource.Builder<?> HIKEBIKE = BitmapTileSource.builder().url("https://tiles.wmflabs.org/hikebike").zoomMax(18).name("HikeBike");
    public static final BitmapTileSource.Builder<?> HIKEBIKE_HILLSHADING = BitmapTileSource.builder().url("https://tiles.wmflabs.org/hillshading").zoomMax(15).name("HikeBikeHillshading");
    public static final BitmapTileSource.Builder<?> HUMANITARIAN = BitmapTileSource.builder().url("https://a.tile.openstreetmap.fr/hot").zoomMax(18).name("Humanitarian");
    public static final BitmapTileSource.Builder<?> MAPILION_HILLSHADING = BitmapTileSource.builder().url("https://tiles.kurviger.de/v1/a6eeed46/hillshading").zoomMax(12).alpha(0.5f).name("MapilionHillshading");
    /**
     * Mapy.cz tiles are addressed by zoom, column and row joined with dashes, e.g. zoom 12, x
     * 2200, y 1400 gives /12-2200-1400.png.
     */
    public static final BitmapTileSource.Builder<?> MAPYCZ_OUTDOOR = BitmapTileSource.builder().url("https://mapserver.mapy.cz/turist-m").tilePath("/{Z}-{X}-{Y}.png").zoomMax(18).name("MapyczOutdoor");
    public static final BitmapTileSource.Builder<?> MICHELIN = BitmapTileSource.builder().url("https://staticmaps.webmichelin.com/michelin/202111190903").zoomMax(14).name("Michelin");
    public static final BitmapTileSource.Builder<?> OPENMAPSURFER = BitmapTileSource.builder().url("https://maps.heigit.org/openmapsurfer/tiles/roads/webmercator").zoomMax(18).name("OpenMapSurfer");
    public static final BitmapTileSource.Builder<?> OPENMAPTILES_HILLSHADING = BitmapTileSource.builder().url("https://maps.tilehosting.com/data/hillshades").zoomMax(12).alpha(0.5f).name("OpenMapTilesHillshading");
    /**
     * No url() call here, so this source uses whatever URL the OSciMap4 builder defaults to.
     */
    public static final OSciMap4TileSource.Builder<?> OPENSCIENCEMAP = OSciMap4TileSource.builder().name("OpenScienceMap");
    /**
     * zoomMin and zoomMax are both 16, so tiles are only requested at zoom level 16.
     */
    public static final OSciMap4TileSource.Builder<?> OPENSCIENCEMAP_S3DB = OSciMap4TileSource.builder().url("http://opensciencemap.org/tiles/s3db").zoomMin(16).zoomMax(16).name("OpenScienceMapS3DB");
    public static final BitmapTileSource.Builder<?> OPENSEAMAP = BitmapTileSource.builder().url("https://tiles.openseamap.org/seamark").zoomMax(18).name("OpenSeaMap");
    public static final BitmapTileSource.Builder<?> OPENSTREETMAP = BitmapTileSource.builder().url("https://a.tile.openstreetmap.org").zoomMax(18).name("OpenStreetMap");
    public static final BitmapTileSource.Builder<?> OPENSTREETMAP_FAU = BitmapTileSource.builder().url("https://a.osm.rrze.fau.de/tiles").zoomMax(18).name("OpenStreetMapFAU");
    public static final BitmapTileSource.Builder<?> OPENSTREETMAP_FAU_DE = BitmapTileSource.builder().url("https://a.osm.rrze.fau.de/osmde").zoomMax(18).name("OpenStreetMapFAUDE");
    public static final BitmapTileSource.Builder<?> OPENSTREETMAP_FR = BitmapTileSource.builder().url("https://a.tile.openstreetmap.fr/osmfr/").zoomMax(18).name("OpenStreetMapFR");
    public static final BitmapTileSource.Builder<?> OPENTOPOMAP = BitmapTileSource.builder().url("https://a.tile.opentopomap.org").zoomMax(17).name("OpenTopoMap");
    public static final BitmapTileSource.Builder<?> OPNVKARTE = BitmapTileSource.builder().url("https://tile.memomaps.de/tilegen").zoomMax(18).name("ÖPNVKarte");
    /**
     * The tile path is a query string appended to tile.php, e.g. zoom 10, x 550, y 340 gives
     * tile.php?z=10&x=550&y=340.
     */
    public static final BitmapTileSource.Builder<?> OSMSCOUT_HILLSHADING = BitmapTileSource.builder().url("https://osmscout.karry.cz/hillshade/tile.php").tilePath("?z={Z}&x={X}&y={Y}").zoomMax(15).name("OSMScoutHillshading");
    /**
     * {Z} appears twice in this path, e.g. zoom 5, x 10, y 12 gives /z5/row12/5_10-12.jpg.
     */
    public static final BitmapTileSource.Builder<?> RELIEF = BitmapTileSource.builder().url("https://maps-for-free.com/layer/relief").tilePath("/z{Z}/row{Y}/{Z}_{X}-{Y}.jpg").zoomMax(11).name("Relief");
    public static final BitmapTileSource.Builder<?> STAMEN_TERRAIN = BitmapTileSource.builder().url("https://stamen-tiles.a.ssl.fastly.net/terrain").zoomMax(18).name("StamenTerrain");
    public static final BitmapTileSource.Builder<?> TOP_PLUS = BitmapTileSource.builder().url("https://sgx.geodatenzentrum.de/wmts_topplus_open/tile/1.0.0/web/default/WEBMERCATOR").tilePath("/{Z}/{Y}/{X}.png").zoomMax(18).name("TopPlus");
    public static final BitmapTileSource.Builder<?> TOP_PLUS_GRAYSCALE = BitmapTileSource.builder().url("https://sgx.geodatenzentrum.de/wmts_topplus_open/tile/1.0.0/web_grau/default/WEBMERCATOR").tilePath("/{Z}/{Y}/{X}.png").zoomMax(18).name("TopPlusGrayscale");
    public static final BitmapTileSource.Builder<?> WIKIMEDIA = BitmapTileSource.builder().url("https://maps.wikimedia.org/osm-intl").zoomMax(18).name("Wikimedia");

    /**
     * Maps a source key to a two-element array: index 0 is the query parameter name, index 1 is
     * the key value.
     */
    static final Map<String, String[]> apiKeys = new HashMap<>();
    /**
     * Seven sources appear in no statement that fills this map (the Esri, Hike & Bike, Mapilion
     * and OpenMapTiles hillshading layers, OpenScienceMap S3DB and OpenSeaMap), so get returns
     * null for them.
     */
    static final Map<String, String> attributions = new HashMap<>();
    /**
     * Display label for each source key. Every one of the 32 sources appears in a statement that
     * fills this map.
     */
    private static final Map<String, String> names = new HashMap<>();
    /**
     * One entry for each of the 32 builder constants, filled by the put calls at the end of the
     * static block.
     */
    private static final Map<String, UrlTileSource.Builder<?>> tileSources = new HashMap<>();
    /**
     * Per-source user agent strings, keyed like the other maps and written only by setUserAgent.
     */
    static final Map<String, String> userAgents = new HashMap<>();

    static {
        // Each helper call passes two builder-and-text pairs together with the target map. The raw
        // (HashMap) cast succeeds because every map here is created as a HashMap, but it means the
        // compiler does not check what the helper stores. The maps are declared above this block,
        // so they already exist when it runs.
        MiscHelpers.putBitmapTileSourceNames(CARTO_DARK_MATTER, (HashMap) attributions, "© OpenStreetMap contributors, © CARTO", CARTO_POSITRON, "© OpenStreetMap contributors, © CARTO");
        MiscHelpers.putBitmapTileSourceNames(CARTO_VOYAGER, (HashMap) attributions, "© OpenStreetMap contributors, © CARTO", CYCLOSM, "© OpenStreetMap contributors");
        MiscHelpers.putBitmapTileSourceNames(ESRI_IMAGERY, (HashMap) attributions, "© OpenStreetMap contributors, Powered by Esri and others", ESRI_STREET, "© OpenStreetMap contributors, Powered by Esri and others");
        MiscHelpers.putBitmapTileSourceNames(ESRI_TOPO, (HashMap) attributions, "© OpenStreetMap contributors, Powered by Esri and others", HIKEBIKE, "© OpenStreetMap contributors");
        MiscHelpers.putBitmapTileSourceNames(HUMANITARIAN, (HashMap) attributions, OPENSTREETMAP_ATTRIBUTION, MAPYCZ_OUTDOOR, "© OpenStreetMap contributors, © Seznam.cz, a.s.");
        MiscHelpers.putBitmapTileSourceNames(MICHELIN, (HashMap) attributions, "© Michelin", OPENMAPSURFER, "© OpenStreetMap contributors, Service © openrouteservice.org");
        // Joins the shared text with a suffix, giving "© OpenStreetMap contributors |
        // OpenScienceMap".
        attributions.put(OPENSCIENCEMAP.getName(), OPENSTREETMAP_ATTRIBUTION + " | OpenScienceMap");
        attributions.put(OPENSTREETMAP.getName(), OPENSTREETMAP_ATTRIBUTION);
        MiscHelpers.putBitmapTileSourceNames(OPENSTREETMAP_FAU, (HashMap) attributions, OPENSTREETMAP_ATTRIBUTION, OPENSTREETMAP_FAU_DE, OPENSTREETMAP_ATTRIBUTION);
        // The OpenTopoMap text is built by joining the shared text with the SRTM and style credit.
        MiscHelpers.putBitmapTileSourceNames(OPENSTREETMAP_FR, (HashMap) attributions, OPENSTREETMAP_ATTRIBUTION, OPENTOPOMAP, OPENSTREETMAP_ATTRIBUTION + ", SRTM | Map style © OpenTopoMap (CC BY-SA)");
        MiscHelpers.putBitmapTileSourceNames(OPNVKARTE, (HashMap) attributions, OPENSTREETMAP_ATTRIBUTION, OSMSCOUT_HILLSHADING, OPENSTREETMAP_ATTRIBUTION);
        MiscHelpers.putBitmapTileSourceNames(RELIEF, (HashMap) attributions, OPENSTREETMAP_ATTRIBUTION, STAMEN_TERRAIN, OPENSTREETMAP_ATTRIBUTION + ", Map tiles by Stamen Design (CC BY)");
        MiscHelpers.putBitmapTileSourceNames(TOP_PLUS, (HashMap) attributions, "© OpenStreetMap contributors, © Federal Agency for Cartography and Geodesy", TOP_PLUS_GRAYSCALE, "© OpenStreetMap contributors, © Federal Agency for Cartography and Geodesy");
        attributions.put(WIKIMEDIA.getName(), OPENSTREETMAP_ATTRIBUTION);

        // Labels can differ from keys, e.g. the key "CartoPositron" gets the label "Carto
        // Grayscale" on the next line.
        names.put(CARTO_DARK_MATTER.getName(), "Carto Dark Matter");
        names.put(CARTO_POSITRON.getName(), "Carto Grayscale");
        MiscHelpers.putBitmapTileSourceNames(CARTO_VOYAGER, (HashMap) names, "Carto Voyager", CYCLOSM, "CyclOSM");
        MiscHelpers.putBitmapTileSourceNames(ESRI_HILLSHADING, (HashMap) names, "Esri Hillshading", ESRI_HILLSHADING_DARK, "Esri Hillshading Dark");
        MiscHelpers.putBitmapTileSourceNames(ESRI_IMAGERY, (HashMap) names, "Esri Satellite", ESRI_STREET, "Esri Streets");
        MiscHelpers.putBitmapTileSourceNames(ESRI_TOPO, (HashMap) names, "Esri Topo", HIKEBIKE, "Hike & Bike");
        MiscHelpers.putBitmapTileSourceNames(HIKEBIKE_HILLSHADING, (HashMap) names, "Hike & Bike Hillshading", HUMANITARIAN, "Humanitarian");
        MiscHelpers.putBitmapTileSourceNames(MAPILION_HILLSHADING, (HashMap) names, "Mapilion Hillshading", MAPYCZ_OUTDOOR, "Mapy.cz");
        MiscHelpers.putBitmapTileSourceNames(MICHELIN, (HashMap) names, "Michelin", OPENMAPSURFER, "OpenMapSurfer");
        names.put(OPENMAPTILES_HILLSHADING.getName(), "OpenMapTiles Hillshading");
        names.put(OPENSCIENCEMAP.getName(), "OpenScienceMap");
        names.put(OPENSCIENCEMAP_S3DB.getName(), "OpenScienceMap S3DB");
        names.put(OPENSEAMAP.getName(), "OpenSeaMap");
        MiscHelpers.putBitmapTileSourceNames(OPENSTREETMAP, (HashMap) names, "OpenStreetMap", OPENSTREETMAP_FAU, "OpenStreetMap (FAU)");
        MiscHelpers.putBitmapTileSourceNames(OPENSTREETMAP_FAU_DE, (HashMap) names, "OpenStreetMap DE (FAU)", OPENSTREETMAP_FR, "OpenStreetMap FR");
        MiscHelpers.putBitmapTileSourceNames(OPENTOPOMAP, (HashMap) names, "OpenTopoMap", OPNVKARTE, "ÖPNVKarte");
        MiscHelpers.putBitmapTileSourceNames(OSMSCOUT_HILLSHADING, (HashMap) names, "OSM Scout Hillshading", RELIEF, "Relief");
        MiscHelpers.putBitmapTileSourceNames(STAMEN_TERRAIN, (HashMap) names, "Stamen Terrain", TOP_PLUS, "Top Plus");
        MiscHelpers.putBitmapTileSourceNames(TOP_PLUS_GRAYSCALE, (HashMap) names, "Top Plus Grayscale", WIKIMEDIA, "Wikimedia");

        // HashMap.put replaces an existing entry, so two builders with the same name would leave
        // only the later one here; the order of the puts does not matter otherwise.
        tileSources.put(CARTO_DARK_MATTER.getName(), CARTO_DARK_MATTER);
        tileSources.put(CARTO_POSITRON.getName(), CARTO_POSITRON);
        tileSources.put(CARTO_VOYAGER.getName(), CARTO_VOYAGER);
        tileSources.put(CYCLOSM.getName(), CYCLOSM);
        tileSources.put(ESRI_HILLSHADING.getName(), ESRI_HILLSHADING);
        tileSources.put(ESRI_HILLSHADING_DARK.getName(), ESRI_HILLSHADING_DARK);
        tileSources.put(ESRI_IMAGERY.getName(), ESRI_IMAGERY);
        tileSources.put(ESRI_STREET.getName(), ESRI_STREET);
        tileSources.put(ESRI_TOPO.getName(), ESRI_TOPO);
        tileSources.put(HIKEBIKE.getName(), HIKEBIKE);
        tileSources.put(HIKEBIKE_HILLSHADING.getName(), HIKEBIKE_HILLSHADING);
        tileSources.put(HUMANITARIAN.getName(), HUMANITARIAN);
        tileSources.put(MAPILION_HILLSHADING.getName(), MAPILION_HILLSHADING);
        tileSources.put(MAPYCZ_OUTDOOR.getName(), MAPYCZ_OUTDOOR);
        tileSources.put(MICHELIN.getName(), MICHELIN);
        tileSources.put(OPENMAPSURFER.getName(), OPENMAPSURFER);
        tileSources.put(OPENMAPTILES_HILLSHADING.getName(), OPENMAPTILES_HILLSHADING);
        tileSources.put(OPENSCIENCEMAP.getName(), OPENSCIENCEMAP);
        tileSources.put(OPENSCIENCEMAP_S3DB.getName(), OPENSCIENCEMAP_S3DB);
        tileSources.put(OPENSEAMAP.getName(), OPENSEAMAP);
        tileSources.put(OPENSTREETMAP.getName(), OPENSTREETMAP);
        tileSources.put(OPENSTREETMAP_FAU.getName(), OPENSTREETMAP_FAU);
        tileSources.put(OPENSTREETMAP_FAU_DE.getName(), OPENSTREETMAP_FAU_DE);
        tileSources.put(OPENSTREETMAP_FR.getName(), OPENSTREETMAP_FR);
        tileSources.put(OPENTOPOMAP.getName(), OPENTOPOMAP);
        tileSources.put(OPNVKARTE.getName(), OPNVKARTE);
        tileSources.put(OSMSCOUT_HILLSHADING.getName(), OSMSCOUT_HILLSHADING);
        tileSources.put(RELIEF.getName(), RELIEF);
        tileSources.put(STAMEN_TERRAIN.getName(), STAMEN_TERRAIN);
        tileSources.put(TOP_PLUS.getName(), TOP_PLUS);
        tileSources.put(TOP_PLUS_GRAYSCALE.getName(), TOP_PLUS_GRAYSCALE);
        tileSources.put(WIKIMEDIA.getName(), WIKIMEDIA);
    }

    /**
     * No instances are made; the class is used only through its static members.
     */
    private TileSourceFactory() {
    }

    public static boolean containsTileSource(String tileSourceName) {
        // An exact, case-sensitive match on builder names: "OpenStreetMap" gives true,
        // "openstreetmap" gives false. null gives false, because no null key is ever stored.
        return tileSources.containsKey(tileSourceName);
    }

    public static String getName(String tileSourceName) {
        // The default is looked up on every call, even when the key is found. For example,
        // "Relief" gives "Relief", and an unknown or null key gives the OpenStreetMap label
        // "OpenStreetMap".
        return names.getOrDefault(tileSourceName, names.get(OPENSTREETMAP.getName()));
    }

    public static UrlTileSource.Builder<?> getTileSource(String tileSourceName) {
        // Returns the very builder object held in the constant, not a copy, so any change a caller
        // makes to it shows up in later lookups and in the constant itself. An unknown key gives
        // OPENSTREETMAP.
        return tileSources.getOrDefault(tileSourceName, OPENSTREETMAP);
    }

    /**
     * Set API key
     */
    public static void setApiKey(String tileSourceName, String apiKey) {
        // Uses "key" as the query parameter name, e.g. setApiKey("Michelin", "abc") stores {"key",
        // "abc"}.
        setApiKey(tileSourceName, "key", apiKey);
    }

    /**
     * Set API key for a specific query parameter
     */
    public static void setApiKey(String tileSourceName, String queryParam, String apiKey) {
        // Replaces any earlier key for the same source. The name is not checked against
        // tileSources, so keys for unknown sources are stored as well.
        apiKeys.put(tileSourceName, new String[]{queryParam, apiKey});
    }

    /**
     * Set user agent
     */
    public static void setUserAgent(String tileSourceName, String userAgent) {
        // Replaces any earlier user agent for the same source. The name is not checked against
        // tileSources.
        userAgents.put(tileSourceName, userAgent);
    }
}
