/*
 * Builds the catalogue of online raster tile sources, each a preconfigured Mapsforge
 * OnlineTileSource constant, and indexes them by their setName string. The static block fills the
 * attribution and readable-name maps through MiscHelpers, registers every constant in tileSources,
 * and sets the default user agents. Lookups by name fall back to OpenStreetMap when the name is
 * unknown. The package-visible apiKeys, attributions and userAgents maps are shared mutable state
 * that setApiKey and setUserAgent write to at runtime. getTileSource can redirect any source to a
 * single plain-HTTP server named by the "host.tiles" system property.
 */
package com.daltelin.map.mapsforge;

import java.util.HashMap;
import java.util.Map;

import org.mapsforge.map.layer.download.tilesource.OnlineTileSource;

import unnamed.IndexedTileSource;
import unnamed.MiscHelpers;

/**
 * Helper class to provide various Mapsforge tile sources.
 */
public final class TileSourceFactory {

    /**
     * OpenStreetMap attribution text.
     */
    static final String OPENSTREETMAP_ATTRIBUTION = "© OpenStreetMap contributors";

    /**
     * The three Carto sources share one host on HTTPS port 443, and only the base URL path picks
     * the style. Zoom is capped at 18.
     */
    public static final OnlineTileSource CARTO_DARK_MATTER = new OnlineTileSource(new String[]{
            "basemaps.cartocdn.com",
    }, 443).setBaseUrl("/rastertiles/dark_all/")
            .setProtocol("https")
            .setZoomLevelMax((byte) 18)
            .setName("CartoDarkMatter");
    public static final OnlineTileSource CARTO_POSITRON = new OnlineTileSource(new String[]{
            "basemaps.cartocdn.com",
    }, 443).setBaseUrl("/rastertiles/light_all/")
            .setProtocol("https")
            .setZoomLevelMax((byte) 18)
            .setName("CartoPositron");
    public static final OnlineTileSource CARTO_VOYAGER = new OnlineTileSource(new String[]{
            "basemaps.cartocdn.com",
    }, 443).setBaseUrl("/rastertiles/voyager/")
            .setProtocol("https")
            .setZoomLevelMax((byte) 18)
            .setName("CartoVoyager");
    /**
     * Three interchangeable hosts serve the same /cyclosm/ path. Every host in the array must
     * serve identical tiles, since any of them can be used for a request.
     */
    public static final OnlineTileSource CYCLOSM = new OnlineTileSource(new String[]{
            "a.tile-cyclosm.openstreetmap.fr", "b.tile-cyclosm.openstreetmap.fr", "c.tile-cyclosm.openstreetmap.fr"
    }, 443).setBaseUrl("/cyclosm/")
            .setProtocol("https")
            .setZoomLevelMax((byte) 18)
            .setName("CyclOSM");
    /**
     * IndexedTileSource takes the port first and an extra integer third, unlike OnlineTileSource.
     * The ten IndexedTileSource constants use the distinct integers 0 to 9. This overlay marks its
     * tiles as having alpha, sets an alpha value of 0.4f, uses jpg instead of the default
     * extension, and stops at zoom 15.
     */
    public static final OnlineTileSource ESRI_HILLSHADING = new IndexedTileSource(443, new String[]{
            "services.arcgisonline.com",
    }, 1).setBaseUrl("/arcgis/rest/services/Elevation/World_Hillshade/MapServer/tile/")
            .setExtension("jpg")
            .setProtocol("https")
            .setZoomLevelMax((byte) 15)
            .setAlpha(true)
            .setAlphaValue(0.4f)
            .setName("EsriHillshading");
    /**
     * Differs from ESRI_HILLSHADING only in base URL path, index integer and name.
     */
    public static final OnlineTileSource ESRI_HILLSHADING_DARK = new IndexedTileSource(443, new String[]{
            "services.arcgisonline.com",
    }, 2).setBaseUrl("/arcgis/rest/services/Elevation/World_Hillshade_Dark/MapServer/tile/")
            .setExtension("jpg")
            .setProtocol("https")
            .setZoomLevelMax((byte) 15)
            .setAlpha(true)
            .setAlphaValue(0.4f)
            .setName("EsriHillshadingDark");
    public static final OnlineTileSource ESRI_IMAGERY = new IndexedTileSource(443, new String[]{
            "services.arcgisonline.com",
    }, 3).setBaseUrl("/arcgis/rest/services/World_Imagery/MapServer/tile/")
            .setExtension("jpg")
            .setProtocol("https")
            .setZoomLevelMax((byte) 18)
            .setName("EsriImagery");
    public static final OnlineTileSource ESRI_STREET = new IndexedTileSource(443, new String[]{
            "services.arcgisonline.com",
    }, 4).setBaseUrl("/arcgis/rest/services/World_Street_Map/MapServer/tile/")
            .setExtension("jpg")
            .setProtocol("https")
            .setZoomLevelMax((byte) 18)
            .setName("EsriStreet");
    public static final OnlineTileSource ESRI_TOPO = new IndexedTileSource(443, new String[]{
            "services.arcgisonline.com",
    }, 5).setBaseUrl("/arcgis/rest/services/World_Topo_Map/MapServer/tile/")
            .setExtension("jpg")
            .setProtocol("https")
            .setZoomLevelMax((byte) 18)
            .setName("EsriTopo");
    /**
     * HIKEBIKE and HIKEBIKE_HILLSHADING share a host and differ by path. The hillshading one is an
     * alpha overlay capped at zoom 15.
     */
    public static final OnlineTileSource HIKEBIKE = new OnlineTileSource(new String[]{
            "tiles.wmflabs.org",
    }, 443).setBaseUrl("/hikebike/")
            .setProtocol("https")
            .setZoomLevelMax((byte) 18)
            .setName("HikeBike");
    public static final OnlineTileSource HIKEBIKE_HILLSHADING = new OnlineTileSource(new String[]{
            "tiles.wmflabs.org",
    }, 443).setBaseUrl("/hillshading/")
            .setProtocol("https")
            .setZoomLevelMax((byte) 15)
            .setAlpha(true)
            .setName("HikeBikeHillshading");
    public static final OnlineTileSource HUMANITARIAN = new OnlineTileSource(new String[]{
            "a.tile.openstreetmap.fr", "b.tile.openstreetmap.fr", "c.tile.openstreetmap.fr"
    }, 443).setBaseUrl("/hot/")
            .setProtocol("https")
            .setZoomLevelMax((byte) 18)
            .setName("Humanitarian");
    /**
     * This is the only source that also sets a minimum zoom, so requests cover zoom 1 to 12. The
     * static block gives it the "mapsforge" user agent.
     */
    public static final OnlineTileSource MAPILION_HILLSHADING = new OnlineTileSource(new String[]{
            "tiles.mapilion.com"
    }, 443).setBaseUrl("/hillshades/v1/")
            .setProtocol("https")
            .setZoomLevelMin((byte) 1)
            .setZoomLevelMax((byte) 12)
            .setAlpha(true)
            .setName("MapilionHillshading");
    /**
     * No setExtension call here, so it keeps the library's default extension, unlike the Esri and
     * Relief sources.
     */
    public static final OnlineTileSource MAPYCZ_OUTDOOR = new IndexedTileSource(443, new String[]{
            "mapserver.mapy.cz"
    }, 6).setBaseUrl("/turist-m/")
            .setProtocol("https")
            .setZoomLevelMax((byte) 18)
            .setName("MapyczOutdoor");
    public static final OnlineTileSource MICHELIN = new OnlineTileSource(new String[]{
            "staticmaps.webmichelin.com",
    }, 443).setBaseUrl("/michelin/202111190903/")
            .setProtocol("https")
            .setZoomLevelMax((byte) 14)
            .setName("Michelin");
    public static final OnlineTileSource OPENMAPSURFER = new OnlineTileSource(new String[]{
            "maps.heigit.org",
    }, 443).setBaseUrl("/openmapsurfer/tiles/roads/webmercator/")
            .setProtocol("https")
            .setZoomLevelMax((byte) 18)
            .setName("OpenMapSurfer");
    /**
     * Alpha overlay capped at zoom 12. Like Mapilion, it is given the "mapsforge" user agent in
     * the static block.
     */
    public static final OnlineTileSource OPENMAPTILES_HILLSHADING = new OnlineTileSource(new String[]{
            "maps.tilehosting.com"
    }, 443).setBaseUrl("/data/hillshades/")
            .setProtocol("https")
            .setZoomLevelMax((byte) 12)
            .setAlpha(true)
            .setName("OpenMapTilesHillshading");
    public static final OnlineTileSource OPENSEAMAP = new OnlineTileSource(new String[]{
            "tiles.openseamap.org"
    }, 443).setBaseUrl("/seamark/")
            .setProtocol("https")
            .setZoomLevelMax((byte) 18)
            .setAlpha(true)
            .setName("OpenSeaMap");
    /**
     * No setBaseUrl call, so it keeps OnlineTileSource's default base URL. The same holds for
     * OPENTOPOMAP.
     */
    public static final OnlineTileSource OPENSTREETMAP = new OnlineTileSource(new String[]{
            "a.tile.openstreetmap.org", "b.tile.openstreetmap.org", "c.tile.openstreetmap.org"
    }, 443).setProtocol("https")
            .setZoomLevelMax((byte) 18)
            .setName("OpenStreetMap");
    public static final OnlineTileSource OPENSTREETMAP_FAU = new OnlineTileSource(new String[]{
            "a.osm.rrze.fau.de", "b.osm.rrze.fau.de", "c.osm.rrze.fau.de"
    }, 443).setBaseUrl("/tiles/")
            .setProtocol("https")
            .setZoomLevelMax((byte) 18)
            .setName("OpenStreetMapFAU");
    public static final OnlineTileSource OPENSTREETMAP_FAU_DE = new OnlineTileSource(new String[]{
            "a.osm.rrze.fau.de", "b.osm.rrze.fau.de", "c.osm.rrze.fau.de"
    }, 443).setBaseUrl("/osmde/")
            .setProtocol("https")
            .setZoomLevelMax((byte) 18)
            .setName("OpenStreetMapFAUDE");
    public static final OnlineTileSource OPENSTREETMAP_FR = new OnlineTileSource(new String[]{
            "a.tile.openstreetmap.fr", "b.tile.openstreetmap.fr", "c.tile.openstreetmap.fr"
    }, 443).setBaseUrl("/osmfr/")
            .setProtocol("https")
            .setZoomLevelMax((byte) 18)
            .setName("OpenStreetMapFR");
    /**
     * Zoom is capped at 17, one level below most base maps here.
     */
    public static final OnlineTileSource OPENTOPOMAP = new OnlineTileSource(new String[]{
            "a.tile.opentopomap.org", "b.tile.opentopomap.org", "c.tile.opentopomap.org"
    }, 443).setProtocol("https")
            .setZoomLevelMax((byte) 17)
            .setName("OpenTopoMap");
    public static final OnlineTileSource OPNVKARTE = new OnlineTileSource(new String[]{
            "tile.memomaps.de"
    }, 443).setBaseUrl("/tilegen/")
            .setProtocol("https")
            .setZoomLevelMax((byte) 18)
            .setName("ÖPNVKarte");
    /**
     * Its base URL ends in a script name rather than a directory, and the tile coordinates are
     * appended after it.
     */
    public static final OnlineTileSource OSMSCOUT_HILLSHADING = new IndexedTileSource(443, new String[]{
            "osmscout.karry.cz",
    }, 7).setBaseUrl("/hillshade/tile.php")
            .setProtocol("https")
            .setZoomLevelMax((byte) 15)
            .setAlpha(true)
            .setName("OSMScoutHillshading");
    /**
     * Relief has the lowest zoom cap in the catalogue, at 11, and uses jpg tiles.
     */
    public static final OnlineTileSource RELIEF = new IndexedTileSource(443, new String[]{
            "maps-for-free.com"
    }, 8).setBaseUrl("/layer/relief/")
            .setExtension("jpg")
            .setProtocol("https")
            .setZoomLevelMax((byte) 11)
            .setName("Relief");
    public static final OnlineTileSource STAMEN_TERRAIN = new OnlineTileSource(new String[]{
            "stamen-tiles.a.ssl.fastly.net"
    }, 443).setBaseUrl("/terrain/")
            .setProtocol("https")
            .setZoomLevelMax((byte) 18)
            .setName("StamenTerrain");
    public static final OnlineTileSource TOP_PLUS = new IndexedTileSource(443, new String[]{
            "sgx.geodatenzentrum.de",
    }, 9).setBaseUrl("/wmts_topplus_open/tile/1.0.0/web/default/WEBMERCATOR/")
            .setProtocol("https")
            .setZoomLevelMax((byte) 18)
            .setName("TopPlus");
    /**
     * TOP_PLUS and TOP_PLUS_GRAYSCALE share a host and differ in the path segment, index integer
     * and name.
     */
    public static final OnlineTileSource TOP_PLUS_GRAYSCALE = new IndexedTileSource(443, new String[]{
            "sgx.geodatenzentrum.de",
    }, 0).setBaseUrl("/wmts_topplus_open/tile/1.0.0/web_grau/default/WEBMERCATOR/")
            .setProtocol("https")
            .setZoomLevelMax((byte) 18)
            .setName("TopPlusGrayscale");
    public static final OnlineTileSource WIKIMEDIA = new OnlineTileSource(new String[]{
            "maps.wikimedia.org",
    }, 443).setBaseUrl("/osm-intl/")
            .setProtocol("https")
            .setZoomLevelMax((byte) 18)
            .setName("Wikimedia");

    /**
     * Tile source API keys.
     * Mapping: Tile source name -> [key parameter name, API key]
     */
    static final Map<String, String[]> apiKeys = new HashMap<>();

    /**
     * Tile source attributions.
     * Mapping: Tile source name -> Attribution text
     */
    static final Map<String, String> attributions = new HashMap<>();

    /**
     * Tile source names.
     * Mapping: Tile source name -> Readable name
     */
    private static final Map<String, String> names = new HashMap<>();

    /**
     * Mapping: Tile source name -> Tile source
     */
    private static final Map<String, OnlineTileSource> tileSources = new HashMap<>();

    /**
     * Tile source user agents to use.
     * Mapping: Tile source name -> User agent
     */
    static final Map<String, String> userAgents = new HashMap<>();

    static {
        // Static initializers run in text order, so the maps declared above this block already
        // exist here. Moving those declarations below it would leave them null when the block
        // runs. Each call passes two sources with their texts and the target map. The raw
        // (HashMap) cast only succeeds because every map is created as a HashMap. The hillshading
        // sources and OpenSeaMap appear only in the names calls below, not in these attribution
        // calls.
        MiscHelpers.putTileSourceNames(CARTO_DARK_MATTER, (HashMap) attributions,
                "© OpenStreetMap contributors, © CARTO",
                CARTO_POSITRON, "© OpenStreetMap contributors, © CARTO");
        MiscHelpers.putTileSourceNames(CARTO_VOYAGER, (HashMap) attributions,
                "© OpenStreetMap contributors, © CARTO",
                CYCLOSM, "© OpenStreetMap contributors");
        MiscHelpers.putTileSourceNames(ESRI_IMAGERY, (HashMap) attributions,
                "© OpenStreetMap contributors, Powered by Esri and others",
                ESRI_STREET, "© OpenStreetMap contributors, Powered by Esri and others");
        MiscHelpers.putTileSourceNames(ESRI_TOPO, (HashMap) attributions,
                "© OpenStreetMap contributors, Powered by Esri and others",
                HIKEBIKE, "© OpenStreetMap contributors");
        MiscHelpers.putTileSourceNames(HUMANITARIAN, (HashMap) attributions,
                "© OpenStreetMap contributors",
                MAPYCZ_OUTDOOR, "© OpenStreetMap contributors, © Seznam.cz, a.s.");
        MiscHelpers.putTileSourceNames(MICHELIN, (HashMap) attributions,
                "© Michelin",
                OPENMAPSURFER, "© OpenStreetMap contributors, Service © openrouteservice.org");
        MiscHelpers.putTileSourceNames(OPENSTREETMAP, (HashMap) attributions,
                "© OpenStreetMap contributors",
                OPENSTREETMAP_FAU, "© OpenStreetMap contributors");
        MiscHelpers.putTileSourceNames(OPENSTREETMAP_FAU_DE, (HashMap) attributions,
                "© OpenStreetMap contributors",
                OPENSTREETMAP_FR, "© OpenStreetMap contributors");
        MiscHelpers.putTileSourceNames(OPENTOPOMAP, (HashMap) attributions,
                "© OpenStreetMap contributors, SRTM | Map style © OpenTopoMap (CC BY-SA)",
                OPNVKARTE, "© OpenStreetMap contributors");
        MiscHelpers.putTileSourceNames(OSMSCOUT_HILLSHADING, (HashMap) attributions,
                "© OpenStreetMap contributors",
                RELIEF, "© OpenStreetMap contributors");
        MiscHelpers.putTileSourceNames(STAMEN_TERRAIN, (HashMap) attributions,
                "© OpenStreetMap contributors, Map tiles by Stamen Design (CC BY)",
                TOP_PLUS, "© OpenStreetMap contributors, © Federal Agency for Cartography and Geodesy");
        MiscHelpers.putTileSourceNames(TOP_PLUS_GRAYSCALE, (HashMap) attributions,
                "© OpenStreetMap contributors, © Federal Agency for Cartography and Geodesy",
                WIKIMEDIA, "© OpenStreetMap contributors");
        // The names calls cover all thirty sources, two per call. getName relies on an
        // OPENSTREETMAP entry here for its fallback.
        MiscHelpers.putTileSourceNames(CARTO_DARK_MATTER, (HashMap) names,
                "Carto Dark Matter",
                CARTO_POSITRON, "Carto Grayscale");
        MiscHelpers.putTileSourceNames(CARTO_VOYAGER, (HashMap) names,
                "Carto Voyager",
                CYCLOSM, "CyclOSM");
        MiscHelpers.putTileSourceNames(ESRI_HILLSHADING, (HashMap) names,
                "Esri Hillshading",
                ESRI_HILLSHADING_DARK, "Esri Hillshading Dark");
        MiscHelpers.putTileSourceNames(ESRI_IMAGERY, (HashMap) names,
                "Esri Satellite",
                ESRI_STREET, "Esri Streets");
        MiscHelpers.putTileSourceNames(ESRI_TOPO, (HashMap) names,
                "Esri Topo",
                HIKEBIKE, "Hike & Bike");
        MiscHelpers.putTileSourceNames(HIKEBIKE_HILLSHADING, (HashMap) names,
                "Hike & Bike Hillshading",
                HUMANITARIAN, "Humanitarian");
        MiscHelpers.putTileSourceNames(MAPILION_HILLSHADING, (HashMap) names,
                "Mapilion Hillshading",
                MAPYCZ_OUTDOOR, "Mapy.cz");
        MiscHelpers.putTileSourceNames(MICHELIN, (HashMap) names,
                "Michelin",
                OPENMAPSURFER, "OpenMapSurfer");
        MiscHelpers.putTileSourceNames(OPENMAPTILES_HILLSHADING, (HashMap) names,
                "OpenMapTiles Hillshading",
                OPENSEAMAP, "OpenSeaMap");
        MiscHelpers.putTileSourceNames(OPENSTREETMAP, (HashMap) names,
                "OpenStreetMap",
                OPENSTREETMAP_FAU, "OpenStreetMap (FAU)");
        MiscHelpers.putTileSourceNames(OPENSTREETMAP_FAU_DE, (HashMap) names,
                "OpenStreetMap DE (FAU)",
                OPENSTREETMAP_FR, "OpenStreetMap FR");
        MiscHelpers.putTileSourceNames(OPENTOPOMAP, (HashMap) names,
                "OpenTopoMap",
                OPNVKARTE, "ÖPNVKarte");
        MiscHelpers.putTileSourceNames(OSMSCOUT_HILLSHADING, (HashMap) names,
                "OSM Scout Hillshading",
                RELIEF, "Relief");
        MiscHelpers.putTileSourceNames(STAMEN_TERRAIN, (HashMap) names,
                "Stamen Terrain",
                TOP_PLUS, "Top Plus");
        MiscHelpers.putTileSourceNames(TOP_PLUS_GRAYSCALE, (HashMap) names,
                "Top Plus Grayscale",
                WIKIMEDIA, "Wikimedia");

        // Keys are the setName strings, such as "CartoDarkMatter", not the readable names. Lookups
        // in containsTileSource and getTileSource must use these exact, case-sensitive strings.
        // Two constants sharing a name would leave only the later one in the map.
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

        // These defaults are set at class load. A later setUserAgent call for the same name
        // replaces them.
        setUserAgent(MAPILION_HILLSHADING.getName(), "mapsforge");
        setUserAgent(OPENMAPTILES_HILLSHADING.getName(), "mapsforge");
    }

    /**
     * Prevent instantiation.
     */
    private TileSourceFactory() {
    }

    /**
     * True only for one of the thirty setName keys registered above. Null or any readable name
     * such as "Carto Voyager" gives false.
     */
    public static boolean containsTileSource(String tileSourceName) {
        return tileSources.containsKey(tileSourceName);
    }

    /**
     * Get readable name of the given Mapsforge tile source.
     */
    public static String getName(String tileSourceName) {
        // For an unknown name such as "Foo", this returns the readable name stored for
        // "OpenStreetMap" instead of null.
        return names.getOrDefault(tileSourceName, names.get(OPENSTREETMAP.getName()));
    }

    /**
     * Get Mapsforge tile source by name.
     *
     * @param tileSourceName Tile source name
     * @return Mapsforge OnlineTileSource
     */
    public static OnlineTileSource getTileSource(String tileSourceName) {
        // An unknown or null name yields the shared OPENSTREETMAP constant. The caller therefore
        // gets the configured source, never null.
        OnlineTileSource source = tileSources.getOrDefault(tileSourceName, OPENSTREETMAP);
        // Setting "host.tiles" (HOST:PORT) points every online source at that tile server.
        String host = System.getProperty("host.tiles");
        // Without the property, the shared static instance is returned, so any change a caller
        // makes to it is seen by every later caller.
        if (host == null) {
            return source;
        }
        // For "localhost:8080", this gives host "localhost", port 8080 and protocol http, copying
        // only name, base URL, extension, tile size and zoom limits. The alpha settings are not
        // carried over. A value without a colon throws ArrayIndexOutOfBoundsException, and a
        // non-numeric port throws NumberFormatException. Each call builds a new instance.
        return new OnlineTileSource(new String[]{host.split(":")[0]}, Integer.parseInt(host.split(":")[1])).setProtocol("http").setName(source.getName()).setBaseUrl(source.getBaseUrl()).setExtension(source.getExtension()).setTileSize(source.getTileSize()).setZoomLevelMin(source.getZoomLevelMin()).setZoomLevelMax(source.getZoomLevelMax());
    }

    /**
     * Set the given API key with parameter name "key" for the corresponding Mapsforge tile source.
     *
     * @param tileSourceName Tile source name
     * @param apiKey         API key
     */
    public static void setApiKey(String tileSourceName, String apiKey) {
        // Delegates with "key" as the parameter name, so the stored entry is {"key", apiKey}.
        setApiKey(tileSourceName, "key", apiKey);
    }

    /**
     * Set the given API key with the given parameter name for the corresponding Mapsforge tile source.
     *
     * @param tileSourceName Tile source name
     * @param apiKeyParam    Key parameter name to use
     * @param apiKey         API key
     */
    public static void setApiKey(String tileSourceName, String apiKeyParam, String apiKey) {
        // The array order is parameter name first, then key. A second call for the same source
        // replaces the earlier pair.
        apiKeys.put(tileSourceName, new String[]{apiKeyParam, apiKey});
    }

    /**
     * Set a user agent for the given Mapsforge tile source.
     */
    public static void setUserAgent(String tileSourceName, String userAgent) {
        // Replaces any earlier agent for that name, including the defaults set in the static
        // block.
        userAgents.put(tileSourceName, userAgent);
    }

}
