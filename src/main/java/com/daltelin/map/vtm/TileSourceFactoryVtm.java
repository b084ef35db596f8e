/*
 * Holds a fixed catalog of preconfigured tile-source builders and three lookup tables keyed by
 * each builder's name string: attribution text, a display label and the builder itself. Static
 * initializer blocks fill these tables once, in source order, after the constants above them
 * exist. Callers then read by name through containsTileSource, getName and getTileSource. Two
 * further package-visible maps, apiKeys and userAgents, start empty and are filled per host by the
 * setter methods at the end. The class holds no instance state, and every member is static.
 */
package com.daltelin.map.vtm;

import com.daltelin.map.vtm.overpass.OverpassTileSource;

import java.util.HashMap;
import java.util.Map;

import org.oscim.tiling.source.UrlTileSource;
import org.oscim.tiling.source.bitmap.BitmapTileSource;
import org.oscim.tiling.source.oscimap4.OSciMap4TileSource;

/**
 * Common tile sources for ready use.
 */
public final class TileSourceFactoryVtm {

    /**
     * Shared prefix for the attribution strings. Entries either use it alone or append more
     * credits, so ESRI_IMAGERY becomes "© OpenStreetMap contributors, Powered by Esri and others".
     */
    static final String OPENSTREETMAP_ATTRIBUTION = "© OpenStreetMap contributors";

    /**
     * Each constant is a single mutable builder instance, and the name set last in the chain is
     * the key used in every map below. Names must stay unique, or a later put replaces the earlier
     * entry. getTileSource returns this same instance, so anything set on it afterwards is seen by
     * every caller.
     */
    public static final BitmapTileSource.Builder<?> CARTO_DARK_MATTER = BitmapTileSource.builder()
            .url("https://basemaps.cartocdn.com/rastertiles/dark_all").zoomMax(18).name("CartoDarkMatter");

    public static final BitmapTileSource.Builder<?> CARTO_POSITRON = BitmapTileSource.builder()
            .url("https://basemaps.cartocdn.com/rastertiles/light_all").zoomMax(18).name("CartoPositron");

    public static final BitmapTileSource.Builder<?> CARTO_VOYAGER = BitmapTileSource.builder()
            .url("https://basemaps.cartocdn.com/rastertiles/voyager").zoomMax(18).name("CartoVoyager");

    public static final BitmapTileSource.Builder<?> CYCLOSM = BitmapTileSource.builder()
            .url("https://a.tile-cyclosm.openstreetmap.fr/cyclosm").zoomMax(18).name("CyclOSM");

    /**
     * The tile path puts the row before the column: for zoom 3, column 5 and row 2 it expands to
     * "/3/2/5.jpg" after the url. zoomMax is 15 here, and an alpha below 1 leaves this hillshade
     * layer partly see-through when drawn over another map.
     */
    public static final BitmapTileSource.Builder<?> ESRI_HILLSHADE = BitmapTileSource.builder()
            .url("https://services.arcgisonline.com/arcgis/rest/services/Elevation/World_Hillshade/MapServer/tile")
            .tilePath("/{Z}/{Y}/{X}.jpg").zoomMax(15).alpha(0.4f).name("EsriHillshade");

    /**
     * Uses the same path order, zoom cap and alpha as ESRI_HILLSHADE and differs only in url and
     * name. Neither hillshade entry gets an attribution below, so attributions.get returns null
     * for both.
     */
    public static final BitmapTileSource.Builder<?> ESRI_HILLSHADE_DARK = BitmapTileSource.builder()
            .url("https://services.arcgisonline.com/arcgis/rest/services/Elevation/World_Hillshade_Dark/MapServer/tile")
            .tilePath("/{Z}/{Y}/{X}.jpg").zoomMax(15).alpha(0.4f).name("EsriHillshadeDark");

    /**
     * Uses the same row-before-column path as the hillshade entries, but sets no alpha and raises
     * zoomMax to 18.
     */
    public static final BitmapTileSource.Builder<?> ESRI_IMAGERY = BitmapTileSource.builder()
            .url("https://services.arcgisonline.com/arcgis/rest/services/World_Imagery/MapServer/tile")
            .tilePath("/{Z}/{Y}/{X}.jpg").zoomMax(18).name("EsriImagery");

    public static final BitmapTileSource.Builder<?> ESRI_STREET = BitmapTileSource.builder()
            .url("https://services.arcgisonline.com/arcgis/rest/services/World_Street_Map/MapServer/tile")
            .tilePath("/{Z}/{Y}/{X}.jpg").zoomMax(18).name("EsriStreet");

    public static final BitmapTileSource.Builder<?> ESRI_TOPO = BitmapTileSource.builder()
            .url("https://services.arcgisonline.com/arcgis/rest/services/World_Topo_Map/MapServer/tile")
            .tilePath("/{Z}/{Y}/{X}.jpg").zoomMax(18).name("EsriTopo");

    public static final BitmapTileSource.Builder<?> HIKEBIKE = BitmapTileSource.builder()
            .url("https://tiles.wmflabs.org/hikebike").zoomMax(18).name("HikeBike");

    /**
     * Capped at zoom 15, three levels below HIKEBIKE. Like the other hillshade overlays, it has no
     * attribution entry.
     */
    public static final BitmapTileSource.Builder<?> HIKEBIKE_HILLSHADE = BitmapTileSource.builder()
            .url("https://tiles.wmflabs.org/hillshading").zoomMax(15).name("HikeBikeHillshade");

    public static final BitmapTileSource.Builder<?> HUMANITARIAN = BitmapTileSource.builder()
            .url("https://a.tile.openstreetmap.fr/hot").zoomMax(18).name("Humanitarian");

    /**
     * Alpha 0.5 and zoomMax 12 match OPENMAPTILES_HILLSHADE, and no attribution is registered for
     * either of them.
     */
    public static final BitmapTileSource.Builder<?> MAPILION_HILLSHADE = BitmapTileSource.builder()
            .url("https://tiles.kurviger.de/v1/a6eeed46/hillshading").zoomMax(12).alpha(0.5f).name("MapilionHillshade");

    /**
     * Uses a dash-separated path with the column before the row, so zoom 3, column 5 and row 2
     * give "/3-5-2.png".
     */
    public static final BitmapTileSource.Builder<?> MAPYCZ_OUTDOOR = BitmapTileSource.builder()
            .url("https://mapserver.mapy.cz/turist-m").tilePath("/{Z}-{X}-{Y}.png").zoomMax(18).name("MapyczOutdoor");

    public static final BitmapTileSource.Builder<?> MICHELIN = BitmapTileSource.builder()
            .url("https://staticmaps.webmichelin.com/michelin/202111190903").zoomMax(14).name("Michelin");

    public static final BitmapTileSource.Builder<?> OPENMAPSURFER = BitmapTileSource.builder()
            .url("https://maps.heigit.org/openmapsurfer/tiles/roads/webmercator").zoomMax(18).name("OpenMapSurfer");

    public static final BitmapTileSource.Builder<?> OPENMAPTILES_HILLSHADE = BitmapTileSource.builder()
            .url("https://maps.tilehosting.com/data/hillshades").zoomMax(12).alpha(0.5f).name("OpenMapTilesHillshade");

    /**
     * Sets only a name; no url, zoom range or path is given here, so everything else comes from
     * the builder as it is created.
     */
    public static final OSciMap4TileSource.Builder<?> OPENSCIENCEMAP = OSciMap4TileSource.builder()
            .name("OpenScienceMap");

    /**
     * zoomMin and zoomMax are both 16, so this source serves exactly one zoom level. It has a
     * display label but no attribution.
     */
    public static final OSciMap4TileSource.Builder<?> OPENSCIENCEMAP_S3DB = OSciMap4TileSource.builder()
            .url("http://opensciencemap.org/tiles/s3db").zoomMin(16).zoomMax(16).name("OpenScienceMapS3DB");

    /**
     * No attribution entry is registered for this source.
     */
    public static final BitmapTileSource.Builder<?> OPENSEAMAP = BitmapTileSource.builder()
            .url("https://tiles.openseamap.org/seamark").zoomMax(18).name("OpenSeaMap");

    public static final BitmapTileSource.Builder<?> OPENSTREETMAP = BitmapTileSource.builder()
            .url("https://tile.openstreetmap.org").zoomMax(18).name("OpenStreetMap");

    public static final BitmapTileSource.Builder<?> OPENSTREETMAP_FAU = BitmapTileSource.builder()
            .url("https://osm.rrze.fau.de/tiles").zoomMax(18).name("OpenStreetMapFAU");

    public static final BitmapTileSource.Builder<?> OPENSTREETMAP_FAU_DE = BitmapTileSource.builder()
            .url("https://osm.rrze.fau.de/osmde").zoomMax(18).name("OpenStreetMapFAUDE");

    /**
     * zoomMax is 17, one level below most bitmap entries.
     */
    public static final BitmapTileSource.Builder<?> OPENTOPOMAP = BitmapTileSource.builder()
            .url("https://tile.opentopomap.org").zoomMax(17).name("OpenTopoMap");

    /**
     * The name key contains a non-ASCII letter, so lookups must pass the exact string "ÖPNVKarte",
     * umlaut included.
     */
    public static final BitmapTileSource.Builder<?> OPNVKARTE = BitmapTileSource.builder()
            .url("https://tile.memomaps.de/tilegen").zoomMax(18).name("ÖPNVKarte");

    /**
     * Built from the package's own OverpassTileSource. zoomMin 15 and zoomMax 17 limit it to
     * levels 15, 16 and 17, and unlike most entries it sets no url here.
     */
    public static final OverpassTileSource.Builder<?> OVERPASS = OverpassTileSource.builder().zoomMin(15).zoomMax(17)
            .name("Overpass");

    /**
     * The zoom appears twice in this path: zoom 3, column 5 and row 2 yield "/z3/row2/3_5-2.jpg".
     * zoomMax 11 is the lowest cap in the catalog.
     */
    public static final BitmapTileSource.Builder<?> RELIEF = BitmapTileSource.builder()
            .url("https://maps-for-free.com/layer/relief").tilePath("/z{Z}/row{Y}/{Z}_{X}-{Y}.jpg").zoomMax(11)
            .name("Relief");

    public static final BitmapTileSource.Builder<?> STAMEN_TERRAIN = BitmapTileSource.builder()
            .url("https://stamen-tiles.a.ssl.fastly.net/terrain").zoomMax(18).name("StamenTerrain");

    /**
     * Uses a png path in the same row-before-column order as the ESRI entries, so zoom 3, column 5
     * and row 2 give "/3/2/5.png".
     */
    public static final BitmapTileSource.Builder<?> TOP_PLUS = BitmapTileSource.builder()
            .url("https://sgx.geodatenzentrum.de/wmts_topplus_open/tile/1.0.0/web/default/WEBMERCATOR")
            .tilePath("/{Z}/{Y}/{X}.png").zoomMax(18).name("TopPlus");

    /**
     * Differs from TOP_PLUS only in one url segment and the name, and both share the same
     * attribution text.
     */
    public static final BitmapTileSource.Builder<?> TOP_PLUS_GRAYSCALE = BitmapTileSource.builder()
            .url("https://sgx.geodatenzentrum.de/wmts_topplus_open/tile/1.0.0/web_grau/default/WEBMERCATOR")
            .tilePath("/{Z}/{Y}/{X}.png").zoomMax(18).name("TopPlusGrayscale");

    public static final BitmapTileSource.Builder<?> WIKIMEDIA = BitmapTileSource.builder()
            .url("https://maps.wikimedia.org/osm-intl").zoomMax(18).name("Wikimedia");

    /**
     * API keys by host.
     */
    static final Map<String, String[]/*key,value*/> apiKeys = new HashMap<>();

    /**
     * Attribution text keyed by builder name, holding 24 entries. ESRI_HILLSHADE,
     * ESRI_HILLSHADE_DARK, HIKEBIKE_HILLSHADE, MAPILION_HILLSHADE, OPENMAPTILES_HILLSHADE,
     * OPENSCIENCEMAP_S3DB and OPENSEAMAP have none, so get returns null for them. It must stay
     * declared above the block that fills it.
     */
    static final Map<String, String> attributions = new HashMap<>();

    static {
        // Keys come from getName on the constants, so renaming a builder moves its attribution
        // with it. The three CARTO entries share one literal.
        attributions.put(CARTO_DARK_MATTER.getName(), "© OpenStreetMap contributors, © CARTO");
        attributions.put(CARTO_POSITRON.getName(), "© OpenStreetMap contributors, © CARTO");
        attributions.put(CARTO_VOYAGER.getName(), "© OpenStreetMap contributors, © CARTO");
        attributions.put(CYCLOSM.getName(), OPENSTREETMAP_ATTRIBUTION);
        attributions.put(ESRI_IMAGERY.getName(), OPENSTREETMAP_ATTRIBUTION + ", Powered by Esri and others");
        attributions.put(ESRI_STREET.getName(), OPENSTREETMAP_ATTRIBUTION + ", Powered by Esri and others");
        attributions.put(ESRI_TOPO.getName(), OPENSTREETMAP_ATTRIBUTION + ", Powered by Esri and others");
        attributions.put(HIKEBIKE.getName(), OPENSTREETMAP_ATTRIBUTION);
        attributions.put(HUMANITARIAN.getName(), OPENSTREETMAP_ATTRIBUTION);
        attributions.put(MAPYCZ_OUTDOOR.getName(), OPENSTREETMAP_ATTRIBUTION + ", © Seznam.cz, a.s.");
        attributions.put(MICHELIN.getName(), "© Michelin");
        attributions.put(OPENMAPSURFER.getName(), OPENSTREETMAP_ATTRIBUTION + ", Service © openrouteservice.org");
        attributions.put(OPENSCIENCEMAP.getName(), OPENSTREETMAP_ATTRIBUTION + " | OpenScienceMap");
        attributions.put(OPENSTREETMAP.getName(), OPENSTREETMAP_ATTRIBUTION);
        attributions.put(OPENSTREETMAP_FAU.getName(), OPENSTREETMAP_ATTRIBUTION);
        attributions.put(OPENSTREETMAP_FAU_DE.getName(), OPENSTREETMAP_ATTRIBUTION);
        attributions.put(OPENTOPOMAP.getName(), OPENSTREETMAP_ATTRIBUTION + ", SRTM | Map style © OpenTopoMap (CC BY-SA)");
        attributions.put(OPNVKARTE.getName(), OPENSTREETMAP_ATTRIBUTION);
        // OVERPASS is keyed by "Overpass", the name set on its builder.
        attributions.put(OVERPASS.getName(), OPENSTREETMAP_ATTRIBUTION);
        attributions.put(RELIEF.getName(), OPENSTREETMAP_ATTRIBUTION);
        attributions.put(STAMEN_TERRAIN.getName(), OPENSTREETMAP_ATTRIBUTION + ", Map tiles by Stamen Design (CC BY)");
        attributions.put(TOP_PLUS.getName(), OPENSTREETMAP_ATTRIBUTION + ", © Federal Agency for Cartography and Geodesy");
        attributions.put(TOP_PLUS_GRAYSCALE.getName(), OPENSTREETMAP_ATTRIBUTION + ", © Federal Agency for Cartography and Geodesy");
        attributions.put(WIKIMEDIA.getName(), OPENSTREETMAP_ATTRIBUTION);
    }

    /**
     * User agents by host.
     */
    static final Map<String, String> userAgents = new HashMap<>();

    /**
     * Display label per builder name, covering all 31 constants; for example, "CartoPositron" maps
     * to "Carto Grayscale".
     */
    private static final Map<String, String> names = new HashMap<>();

    /**
     * Declared with UrlTileSource.Builder<?> values so the bitmap, OSciMap4 and Overpass builders
     * can share one map.
     */
    private static final Map<String, UrlTileSource.Builder<?>> tileSources = new HashMap<>();

    static {
        // This block must stay below the declarations of names and tileSources, because Java runs
        // static initializers in source order and rejects a forward reference to a field that is
        // not yet declared.
        names.put(CARTO_DARK_MATTER.getName(), "Carto Dark Matter");
        names.put(CARTO_POSITRON.getName(), "Carto Grayscale");
        names.put(CARTO_VOYAGER.getName(), "Carto Voyager");
        names.put(CYCLOSM.getName(), "CyclOSM");
        names.put(ESRI_HILLSHADE.getName(), "Esri Hillshade");
        names.put(ESRI_HILLSHADE_DARK.getName(), "Esri Hillshade Dark");
        names.put(ESRI_IMAGERY.getName(), "Esri Satellite");
        names.put(ESRI_STREET.getName(), "Esri Streets");
        names.put(ESRI_TOPO.getName(), "Esri Topo");
        names.put(HIKEBIKE.getName(), "Hike & Bike");
        names.put(HIKEBIKE_HILLSHADE.getName(), "Hike & Bike Hillshade");
        names.put(HUMANITARIAN.getName(), "Humanitarian");
        names.put(MAPILION_HILLSHADE.getName(), "Mapilion Hillshade");
        names.put(MAPYCZ_OUTDOOR.getName(), "Mapy.cz");
        names.put(MICHELIN.getName(), "Michelin");
        names.put(OPENMAPSURFER.getName(), "OpenMapSurfer");
        names.put(OPENMAPTILES_HILLSHADE.getName(), "OpenMapTiles Hillshade");
        names.put(OPENSCIENCEMAP.getName(), "OpenScienceMap");
        names.put(OPENSCIENCEMAP_S3DB.getName(), "OpenScienceMap S3DB");
        names.put(OPENSEAMAP.getName(), "OpenSeaMap");
        names.put(OPENSTREETMAP.getName(), "OpenStreetMap");
        names.put(OPENSTREETMAP_FAU.getName(), "OpenStreetMap (FAU)");
        names.put(OPENSTREETMAP_FAU_DE.getName(), "OpenStreetMap DE (FAU)");
        names.put(OPENTOPOMAP.getName(), "OpenTopoMap");
        names.put(OPNVKARTE.getName(), "ÖPNVKarte");
        names.put(OVERPASS.getName(), "Overpass");
        names.put(RELIEF.getName(), "Relief");
        names.put(STAMEN_TERRAIN.getName(), "Stamen Terrain");
        names.put(TOP_PLUS.getName(), "Top Plus");
        names.put(TOP_PLUS_GRAYSCALE.getName(), "Top Plus Grayscale");
        names.put(WIKIMEDIA.getName(), "Wikimedia");
    }

    static {
        // Registers each builder under its own name, which is what containsTileSource and
        // getTileSource look up. A constant left out here cannot be reached by name, even if it
        // has a label above.
        tileSources.put(CARTO_DARK_MATTER.getName(), CARTO_DARK_MATTER);
        tileSources.put(CARTO_POSITRON.getName(), CARTO_POSITRON);
        tileSources.put(CARTO_VOYAGER.getName(), CARTO_VOYAGER);
        tileSources.put(CYCLOSM.getName(), CYCLOSM);
        tileSources.put(ESRI_HILLSHADE.getName(), ESRI_HILLSHADE);
        tileSources.put(ESRI_HILLSHADE_DARK.getName(), ESRI_HILLSHADE_DARK);
        tileSources.put(ESRI_IMAGERY.getName(), ESRI_IMAGERY);
        tileSources.put(ESRI_STREET.getName(), ESRI_STREET);
        tileSources.put(ESRI_TOPO.getName(), ESRI_TOPO);
        tileSources.put(HIKEBIKE.getName(), HIKEBIKE);
        tileSources.put(HIKEBIKE_HILLSHADE.getName(), HIKEBIKE_HILLSHADE);
        tileSources.put(HUMANITARIAN.getName(), HUMANITARIAN);
        tileSources.put(MAPILION_HILLSHADE.getName(), MAPILION_HILLSHADE);
        tileSources.put(MAPYCZ_OUTDOOR.getName(), MAPYCZ_OUTDOOR);
        tileSources.put(MICHELIN.getName(), MICHELIN);
        tileSources.put(OPENMAPSURFER.getName(), OPENMAPSURFER);
        tileSources.put(OPENMAPTILES_HILLSHADE.getName(), OPENMAPTILES_HILLSHADE);
        tileSources.put(OPENSCIENCEMAP.getName(), OPENSCIENCEMAP);
        tileSources.put(OPENSCIENCEMAP_S3DB.getName(), OPENSCIENCEMAP_S3DB);
        tileSources.put(OPENSEAMAP.getName(), OPENSEAMAP);
        tileSources.put(OPENSTREETMAP.getName(), OPENSTREETMAP);
        tileSources.put(OPENSTREETMAP_FAU.getName(), OPENSTREETMAP_FAU);
        tileSources.put(OPENSTREETMAP_FAU_DE.getName(), OPENSTREETMAP_FAU_DE);
        tileSources.put(OPENTOPOMAP.getName(), OPENTOPOMAP);
        tileSources.put(OPNVKARTE.getName(), OPNVKARTE);
        tileSources.put(OVERPASS.getName(), OVERPASS);
        tileSources.put(RELIEF.getName(), RELIEF);
        tileSources.put(STAMEN_TERRAIN.getName(), STAMEN_TERRAIN);
        tileSources.put(TOP_PLUS.getName(), TOP_PLUS);
        tileSources.put(TOP_PLUS_GRAYSCALE.getName(), TOP_PLUS_GRAYSCALE);
        tileSources.put(WIKIMEDIA.getName(), WIKIMEDIA);
    }

    /**
     * The constructor is private, so the class is used only through its static members.
     */
    private TileSourceFactoryVtm() {
    }

    /**
     * Checks if this provider contains given tile source name.
     *
     * @param tileSourceName Tile source name
     * @return True if provider contains given tile source name.
     */
    public static boolean containsTileSource(String tileSourceName) {
        // Does an exact, case-sensitive match against builder names such as "OpenStreetMapFAU",
        // not against display labels like "OpenStreetMap (FAU)". A null or unknown name gives
        // false.
        return tileSources.containsKey(tileSourceName);
    }

    /**
     * Get human-friendly name.
     *
     * @param tileSourceName Tile source name
     * @return Name
     */
    public static String getName(String tileSourceName) {
        // Returns null for an unknown name. For a known one, such as "MapyczOutdoor", it returns
        // "Mapy.cz".
        return names.get(tileSourceName);
    }

    /**
     * Get tile source for specific name.
     *
     * @param tileSourceName Tile source name
     * @return Tile source
     */
    public static UrlTileSource.Builder<?> getTileSource(String tileSourceName) {
        // Returns the shared builder stored under the name, or null when the name is unknown, so
        // callers should check with containsTileSource or test for null first.
        return tileSources.get(tileSourceName);
    }

    /**
     * Set API Key for host, with key name "key".
     *
     * @param hostname The host
     * @param keyValue The key value
     */
    public static void setApiKey(String hostname, String keyValue) {
        // Delegates to the three-argument overload with the key name "key", so setApiKey(h, v) and
        // setApiKey(h, "key", v) store the same entry.
        setApiKey(hostname, "key", keyValue);
    }

    /**
     * Set user agent for host.
     *
     * @param hostname  The host
     * @param userAgent The user agent
     */
    public static void setUserAgent(String hostname, String userAgent) {
        // A second call for the same host replaces the earlier user agent. The map is keyed by
        // host name, not by tile source name.
        userAgents.put(hostname, userAgent);
    }

    /**
     * Set API Key name and value for host.
     *
     * @param hostname  The host
     * @param keyName   The key name
     * @param keyValue The key value
     */
    public static void setApiKey(String hostname, String keyName, String keyValue) {
        // Stores a new two-element array with the name at index 0 and the value at index 1. A
        // repeat call for the same host replaces the whole pair, so each host holds one key at a
        // time.
        apiKeys.put(hostname, new String[]{keyName, keyValue});
    }
}
