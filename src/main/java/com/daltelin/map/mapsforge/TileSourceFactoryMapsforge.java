/*
 * Builds a fixed registry of mapsforge online raster tile sources and looks them up by an internal
 * name. Each constant is created with its host and port 443. The first static block then sets its
 * base path, protocol, zoom limits and internal name. The next block keys the attribution,
 * display-name and tile-source maps by that name, so it must run after the names are set. Sources
 * whose servers expect another path layout override getTileUrl, and per-source API keys and user
 * agents sit in package-visible maps filled through the setters at the end.
 */
package com.daltelin.map.mapsforge;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.mapsforge.core.model.Tile;
import org.mapsforge.map.layer.download.tilesource.OnlineTileSource;

/**
 * Factory for {@link OnlineTileSource} instances.
 */
public final class TileSourceFactoryMapsforge {

    static final String OPENSTREETMAP_ATTRIBUTION = "© OpenStreetMap contributors";

    /**
     * Each constant starts with a single host and port 443; the first static block below sets
     * protocol https on every one of them.
     */
    public static final OnlineTileSource CARTO_DARK_MATTER = new OnlineTileSource(new String[]{"basemaps.cartocdn.com"}, 443);
    public static final OnlineTileSource CARTO_POSITRON = new OnlineTileSource(new String[]{"basemaps.cartocdn.com"}, 443);
    public static final OnlineTileSource CARTO_VOYAGER = new OnlineTileSource(new String[]{"basemaps.cartocdn.com"}, 443);
    public static final OnlineTileSource CYCLOSM = new OnlineTileSource(new String[]{"a.tile-cyclosm.openstreetmap.fr"}, 443);
    // Esri tile URLs use z/y/x order
    public static final OnlineTileSource ESRI_HILLSHADE = new OnlineTileSource(new String[]{"services.arcgisonline.com"}, 443) {
        @Override
        public URL getTileUrl(Tile tile) throws MalformedURLException {
            // Builds the URL from protocol, host, port and base path, then zoom, row and column.
            // For zoom 5, x 17, y 11 the path ends in 5/11/17.jpg, using the jpg extension set in
            // the static block.
            return new URL(getProtocol(), getHostName(), port,
                    getBaseUrl() + (int) tile.zoomLevel + "/" + tile.tileY + "/" + tile.tileX + "." + getExtension());
        }
    };
    /**
     * Same override as ESRI_HILLSHADE; the two differ only in the base path and the name set in
     * the static block.
     */
    public static final OnlineTileSource ESRI_HILLSHADE_DARK = new OnlineTileSource(new String[]{"services.arcgisonline.com"}, 443) {
        @Override
        public URL getTileUrl(Tile tile) throws MalformedURLException {
            return new URL(getProtocol(), getHostName(), port,
                    getBaseUrl() + (int) tile.zoomLevel + "/" + tile.tileY + "/" + tile.tileX + "." + getExtension());
        }
    };
    /**
     * ESRI_IMAGERY, ESRI_STREET and ESRI_TOPO repeat that override unchanged, so a change to this
     * path layout must be made in all five ESRI_ copies.
     */
    public static final OnlineTileSource ESRI_IMAGERY = new OnlineTileSource(new String[]{"services.arcgisonline.com"}, 443) {
        @Override
        public URL getTileUrl(Tile tile) throws MalformedURLException {
            return new URL(getProtocol(), getHostName(), port,
                    getBaseUrl() + (int) tile.zoomLevel + "/" + tile.tileY + "/" + tile.tileX + "." + getExtension());
        }
    };
    public static final OnlineTileSource ESRI_STREET = new OnlineTileSource(new String[]{"services.arcgisonline.com"}, 443) {
        @Override
        public URL getTileUrl(Tile tile) throws MalformedURLException {
            return new URL(getProtocol(), getHostName(), port,
                    getBaseUrl() + (int) tile.zoomLevel + "/" + tile.tileY + "/" + tile.tileX + "." + getExtension());
        }
    };
    public static final OnlineTileSource ESRI_TOPO = new OnlineTileSource(new String[]{"services.arcgisonline.com"}, 443) {
        @Override
        public URL getTileUrl(Tile tile) throws MalformedURLException {
            return new URL(getProtocol(), getHostName(), port,
                    getBaseUrl() + (int) tile.zoomLevel + "/" + tile.tileY + "/" + tile.tileX + "." + getExtension());
        }
    };
    /**
     * HIKEBIKE and HIKEBIKE_HILLSHADE share one host and are told apart only by base path, zoom
     * cap and the alpha flag.
     */
    public static final OnlineTileSource HIKEBIKE = new OnlineTileSource(new String[]{"tiles.wmflabs.org"}, 443);
    public static final OnlineTileSource HIKEBIKE_HILLSHADE = new OnlineTileSource(new String[]{"tiles.wmflabs.org"}, 443);
    public static final OnlineTileSource HUMANITARIAN = new OnlineTileSource(new String[]{"a.tile.openstreetmap.fr"}, 443);
    public static final OnlineTileSource MAPILION_HILLSHADE = new OnlineTileSource(new String[]{"tiles.mapilion.com"}, 443);
    // Mapy.cz tile URLs use z-x-y naming
    public static final OnlineTileSource MAPYCZ_OUTDOOR = new OnlineTileSource(new String[]{"mapserver.mapy.cz"}, 443) {
        @Override
        public URL getTileUrl(Tile tile) throws MalformedURLException {
            // Joins zoom, column and row with hyphens. Zoom 5, x 17, y 11 gives a path ending in
            // 5-17-11, followed by the source's extension, which the static block leaves at the
            // library default.
            return new URL(getProtocol(), getHostName(), port,
                    getBaseUrl() + (int) tile.zoomLevel + "-" + tile.tileX + "-" + tile.tileY + "." + getExtension());
        }
    };
    public static final OnlineTileSource MICHELIN = new OnlineTileSource(new String[]{"staticmaps.webmichelin.com"}, 443);
    public static final OnlineTileSource OPENMAPSURFER = new OnlineTileSource(new String[]{"maps.heigit.org"}, 443);
    public static final OnlineTileSource OPENMAPTILES_HILLSHADE = new OnlineTileSource(new String[]{"maps.tilehosting.com"}, 443);
    public static final OnlineTileSource OPENSEAMAP = new OnlineTileSource(new String[]{"tiles.openseamap.org"}, 443);
    public static final OnlineTileSource OPENSTREETMAP = new OnlineTileSource(new String[]{"tile.openstreetmap.org"}, 443);
    /**
     * OPENSTREETMAP_FAU and OPENSTREETMAP_FAU_DE share a host and differ only by base path and
     * name.
     */
    public static final OnlineTileSource OPENSTREETMAP_FAU = new OnlineTileSource(new String[]{"osm.rrze.fau.de"}, 443);
    public static final OnlineTileSource OPENSTREETMAP_FAU_DE = new OnlineTileSource(new String[]{"osm.rrze.fau.de"}, 443);
    public static final OnlineTileSource OPENTOPOMAP = new OnlineTileSource(new String[]{"tile.opentopomap.org"}, 443);
    public static final OnlineTileSource OPNVKARTE = new OnlineTileSource(new String[]{"tile.memomaps.de"}, 443);
    // Relief tile URLs: z{z}/row{y}/{z}_{x}-{y}
    public static final OnlineTileSource RELIEF = new OnlineTileSource(new String[]{"maps-for-free.com"}, 443) {
        @Override
        public URL getTileUrl(Tile tile) throws MalformedURLException {
            // Zoom appears twice, after the z prefix and before the underscore, and so does the
            // row. Zoom 5, x 17, y 11 gives z5/row11/5_17-11.jpg after the base path.
            return new URL(getProtocol(), getHostName(), port,
                    getBaseUrl() + "z" + (int) tile.zoomLevel + "/row" + tile.tileY + "/" + (int) tile.zoomLevel + "_"
                    + tile.tileX + "-" + tile.tileY + "." + getExtension());
        }
    };
    public static final OnlineTileSource STAMEN_TERRAIN = new OnlineTileSource(new String[]{"stamen-tiles.a.ssl.fastly.net"}, 443);
    // TopPlus tile URLs use z/y/x order
    public static final OnlineTileSource TOP_PLUS = new OnlineTileSource(new String[]{"sgx.geodatenzentrum.de"}, 443) {
        @Override
        public URL getTileUrl(Tile tile) throws MalformedURLException {
            // Same z/y/x layout as the ESRI_ sources, but with the default extension, since
            // TOP_PLUS sets none. TOP_PLUS_GRAYSCALE repeats the override with another base path.
            return new URL(getProtocol(), getHostName(), port,
                    getBaseUrl() + (int) tile.zoomLevel + "/" + tile.tileY + "/" + tile.tileX + "." + getExtension());
        }
    };
    public static final OnlineTileSource TOP_PLUS_GRAYSCALE = new OnlineTileSource(new String[]{"sgx.geodatenzentrum.de"}, 443) {
        @Override
        public URL getTileUrl(Tile tile) throws MalformedURLException {
            return new URL(getProtocol(), getHostName(), port,
                    getBaseUrl() + (int) tile.zoomLevel + "/" + tile.tileY + "/" + tile.tileX + "." + getExtension());
        }
    };
    public static final OnlineTileSource WIKIMEDIA = new OnlineTileSource(new String[]{"maps.wikimedia.org"}, 443);

    /**
     * Configure tile sources.
     */
    static {
        // Each setter returns the tile source, so one chained line configures a source. setName
        // gives the internal name that all three maps below use as key. Zoom caps here range from
        // 11 for RELIEF up to 18.
        CARTO_DARK_MATTER.setBaseUrl("/rastertiles/dark_all/").setProtocol("https").setZoomLevelMax((byte) 18).setName("CartoDarkMatter");
        CARTO_POSITRON.setBaseUrl("/rastertiles/light_all/").setProtocol("https").setZoomLevelMax((byte) 18).setName("CartoPositron");
        CARTO_VOYAGER.setBaseUrl("/rastertiles/voyager/").setProtocol("https").setZoomLevelMax((byte) 18).setName("CartoVoyager");
        CYCLOSM.setBaseUrl("/cyclosm/").setProtocol("https").setZoomLevelMax((byte) 18).setName("CyclOSM");
        // The two ESRI_ hillshade layers get the jpg extension, a zoom cap of 15, the alpha flag
        // and an alpha value of 0.4. ESRI_HILLSHADE_DARK matches except for its path and name.
        ESRI_HILLSHADE.setBaseUrl("/arcgis/rest/services/Elevation/World_Hillshade/MapServer/tile/").setExtension("jpg").setProtocol("https").setZoomLevelMax((byte) 15).setAlpha(true).setAlphaValue(0.4f).setName("EsriHillshade");
        ESRI_HILLSHADE_DARK.setBaseUrl("/arcgis/rest/services/Elevation/World_Hillshade_Dark/MapServer/tile/").setExtension("jpg").setProtocol("https").setZoomLevelMax((byte) 15).setAlpha(true).setAlphaValue(0.4f).setName("EsriHillshadeDark");
        ESRI_IMAGERY.setBaseUrl("/arcgis/rest/services/World_Imagery/MapServer/tile/").setExtension("jpg").setProtocol("https").setZoomLevelMax((byte) 18).setName("EsriImagery");
        ESRI_STREET.setBaseUrl("/arcgis/rest/services/World_Street_Map/MapServer/tile/").setExtension("jpg").setProtocol("https").setZoomLevelMax((byte) 18).setName("EsriStreet");
        ESRI_TOPO.setBaseUrl("/arcgis/rest/services/World_Topo_Map/MapServer/tile/").setExtension("jpg").setProtocol("https").setZoomLevelMax((byte) 18).setName("EsriTopo");
        HIKEBIKE.setBaseUrl("/hikebike/").setProtocol("https").setZoomLevelMax((byte) 18).setName("HikeBike");
        // HIKEBIKE_HILLSHADE, MAPILION_HILLSHADE, OPENMAPTILES_HILLSHADE and OPENSEAMAP set the
        // alpha flag without an alpha value, so they keep the library default for that value.
        HIKEBIKE_HILLSHADE.setBaseUrl("/hillshading/").setProtocol("https").setZoomLevelMax((byte) 15).setAlpha(true).setName("HikeBikeHillshade");
        HUMANITARIAN.setBaseUrl("/hot/").setProtocol("https").setZoomLevelMax((byte) 18).setName("Humanitarian");
        // Only MAPILION_HILLSHADE raises the minimum zoom, to 1, and caps it at 12; every other
        // source keeps the library default minimum.
        MAPILION_HILLSHADE.setBaseUrl("/hillshades/v1/").setProtocol("https").setZoomLevelMin((byte) 1).setZoomLevelMax((byte) 12).setAlpha(true).setName("MapilionHillshade");
        MAPYCZ_OUTDOOR.setBaseUrl("/turist-m/").setProtocol("https").setZoomLevelMax((byte) 18).setName("MapyczOutdoor");
        MICHELIN.setBaseUrl("/michelin/202111190903/").setProtocol("https").setZoomLevelMax((byte) 14).setName("Michelin");
        OPENMAPSURFER.setBaseUrl("/openmapsurfer/tiles/roads/webmercator/").setProtocol("https").setZoomLevelMax((byte) 18).setName("OpenMapSurfer");
        OPENMAPTILES_HILLSHADE.setBaseUrl("/data/hillshades/").setProtocol("https").setZoomLevelMax((byte) 12).setAlpha(true).setName("OpenMapTilesHillshade");
        OPENSEAMAP.setBaseUrl("/seamark/").setProtocol("https").setZoomLevelMax((byte) 18).setAlpha(true).setName("OpenSeaMap");
        // OPENSTREETMAP and OPENTOPOMAP set no base path, so their tile URLs use the default base
        // URL of OnlineTileSource.
        OPENSTREETMAP.setProtocol("https").setZoomLevelMax((byte) 18).setName("OpenStreetMap");
        OPENSTREETMAP_FAU.setBaseUrl("/tiles/").setProtocol("https").setZoomLevelMax((byte) 18).setName("OpenStreetMapFAU");
        OPENSTREETMAP_FAU_DE.setBaseUrl("/osmde/").setProtocol("https").setZoomLevelMax((byte) 18).setName("OpenStreetMapFAUDE");
        OPENTOPOMAP.setProtocol("https").setZoomLevelMax((byte) 17).setName("OpenTopoMap");
        OPNVKARTE.setBaseUrl("/tilegen/").setProtocol("https").setZoomLevelMax((byte) 18).setName("ÖPNVKarte");
        // Besides the five ESRI_ sources, RELIEF is the only one switched to jpg, the extension
        // its getTileUrl appends.
        RELIEF.setBaseUrl("/layer/relief/").setExtension("jpg").setProtocol("https").setZoomLevelMax((byte) 11).setName("Relief");
        STAMEN_TERRAIN.setBaseUrl("/terrain/").setProtocol("https").setZoomLevelMax((byte) 18).setName("StamenTerrain");
        TOP_PLUS.setBaseUrl("/wmts_topplus_open/tile/1.0.0/web/default/WEBMERCATOR/").setProtocol("https").setZoomLevelMax((byte) 18).setName("TopPlus");
        TOP_PLUS_GRAYSCALE.setBaseUrl("/wmts_topplus_open/tile/1.0.0/web_grau/default/WEBMERCATOR/").setProtocol("https").setZoomLevelMax((byte) 18).setName("TopPlusGrayscale");
        WIKIMEDIA.setBaseUrl("/osm-intl/").setProtocol("https").setZoomLevelMax((byte) 18).setName("Wikimedia");
    }

    /**
     * Maps a tile source name to a two-element array {keyName, key}. It is filled by setApiKey and
     * left package-visible so other code in this package can read it.
     */
    final static Map<String, String[]> apiKeys = new HashMap<>();
    /**
     * Internal name to attribution text, filled once in the static block below and
     * package-visible.
     */
    final static Map<String, String> attributions = new HashMap<>();
    /**
     * Internal name to display name; private and read only through getName.
     */
    private final static Map<String, String> names = new HashMap<>();
    /**
     * Internal name to the shared OnlineTileSource constant; private and read through
     * containsTileSource and getTileSource.
     */
    private final static Map<String, OnlineTileSource> tileSources = new HashMap<>();
    /**
     * Tile source name to user agent string, filled by setUserAgent, including the two calls in
     * the last static block.
     */
    final static Map<String, String> userAgents = new HashMap<>();

    /**
     * Map attributions, names, and tile sources.
     */
    static {
        // Attributions
        attributions.put(CARTO_DARK_MATTER.getName(), "© OpenStreetMap contributors, © CARTO");
        // Keys are the internal names set above, so this block depends on the configuration block
        // running first, which Java guarantees by source order. The six sources ESRI_HILLSHADE,
        // ESRI_HILLSHADE_DARK, HIKEBIKE_HILLSHADE, MAPILION_HILLSHADE, OPENMAPTILES_HILLSHADE and
        // OPENSEAMAP get no entry, so a lookup for them returns null.
        attributions.put(CARTO_POSITRON.getName(), "© OpenStreetMap contributors, © CARTO");
        attributions.put(CARTO_VOYAGER.getName(), "© OpenStreetMap contributors, © CARTO");
        attributions.put(CYCLOSM.getName(), "© OpenStreetMap contributors");
        attributions.put(ESRI_IMAGERY.getName(), "© OpenStreetMap contributors, Powered by Esri and others");
        attributions.put(ESRI_STREET.getName(), "© OpenStreetMap contributors, Powered by Esri and others");
        attributions.put(ESRI_TOPO.getName(), "© OpenStreetMap contributors, Powered by Esri and others");
        attributions.put(HIKEBIKE.getName(), "© OpenStreetMap contributors");
        attributions.put(HUMANITARIAN.getName(), "© OpenStreetMap contributors");
        attributions.put(MAPYCZ_OUTDOOR.getName(), "© OpenStreetMap contributors, © Seznam.cz, a.s.");
        attributions.put(MICHELIN.getName(), "© Michelin");
        attributions.put(OPENMAPSURFER.getName(), "© OpenStreetMap contributors, Service © openrouteservice.org");
        attributions.put(OPENSTREETMAP.getName(), "© OpenStreetMap contributors");
        attributions.put(OPENSTREETMAP_FAU.getName(), "© OpenStreetMap contributors");
        attributions.put(OPENSTREETMAP_FAU_DE.getName(), "© OpenStreetMap contributors");
        attributions.put(OPENTOPOMAP.getName(), "© OpenStreetMap contributors, SRTM | Map style © OpenTopoMap (CC BY-SA)");
        attributions.put(OPNVKARTE.getName(), "© OpenStreetMap contributors");
        attributions.put(RELIEF.getName(), "© OpenStreetMap contributors");
        attributions.put(STAMEN_TERRAIN.getName(), "© OpenStreetMap contributors, Map tiles by Stamen Design (CC BY)");
        attributions.put(TOP_PLUS.getName(), "© OpenStreetMap contributors, © Federal Agency for Cartography and Geodesy");
        attributions.put(TOP_PLUS_GRAYSCALE.getName(), "© OpenStreetMap contributors, © Federal Agency for Cartography and Geodesy");
        attributions.put(WIKIMEDIA.getName(), "© OpenStreetMap contributors");

        // Names
        names.put(CARTO_DARK_MATTER.getName(), "Carto Dark Matter");
        // All 28 sources get a display name, which can differ from the internal key. For example,
        // OpenStreetMapFAU maps to OpenStreetMap (FAU), and TopPlusGrayscale maps to Top Plus
        // Grayscale.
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
        names.put(OPENSEAMAP.getName(), "OpenSeaMap");
        names.put(OPENSTREETMAP.getName(), "OpenStreetMap");
        names.put(OPENSTREETMAP_FAU.getName(), "OpenStreetMap (FAU)");
        names.put(OPENSTREETMAP_FAU_DE.getName(), "OpenStreetMap DE (FAU)");
        names.put(OPENTOPOMAP.getName(), "OpenTopoMap");
        names.put(OPNVKARTE.getName(), "ÖPNVKarte");
        names.put(RELIEF.getName(), "Relief");
        names.put(STAMEN_TERRAIN.getName(), "Stamen Terrain");
        names.put(TOP_PLUS.getName(), "Top Plus");
        names.put(TOP_PLUS_GRAYSCALE.getName(), "Top Plus Grayscale");
        names.put(WIKIMEDIA.getName(), "Wikimedia");

        // Tile sources
        tileSources.put(CARTO_DARK_MATTER.getName(), CARTO_DARK_MATTER);
        // Registers each of the 28 constants under its internal name. The keys are distinct, so
        // none overwrites another. The key set equals that of names, so getName is non-null for
        // any name containsTileSource accepts.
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
        tileSources.put(OPENSEAMAP.getName(), OPENSEAMAP);
        tileSources.put(OPENSTREETMAP.getName(), OPENSTREETMAP);
        tileSources.put(OPENSTREETMAP_FAU.getName(), OPENSTREETMAP_FAU);
        tileSources.put(OPENSTREETMAP_FAU_DE.getName(), OPENSTREETMAP_FAU_DE);
        tileSources.put(OPENTOPOMAP.getName(), OPENTOPOMAP);
        tileSources.put(OPNVKARTE.getName(), OPNVKARTE);
        tileSources.put(RELIEF.getName(), RELIEF);
        tileSources.put(STAMEN_TERRAIN.getName(), STAMEN_TERRAIN);
        tileSources.put(TOP_PLUS.getName(), TOP_PLUS);
        tileSources.put(TOP_PLUS_GRAYSCALE.getName(), TOP_PLUS_GRAYSCALE);
        tileSources.put(WIKIMEDIA.getName(), WIKIMEDIA);
    }

    /**
     * User agents (if needed).
     */
    static {
        // This block must stay below the userAgents declaration. Static initializers run in source
        // order, so calling setUserAgent before that map is created would throw a
        // NullPointerException during class initialization.
        setUserAgent(MAPILION_HILLSHADE.getName(), "mapsforge");
        setUserAgent(OPENMAPTILES_HILLSHADE.getName(), "mapsforge");
    }

    /**
     * Private and empty so the class is never instantiated; everything is reached through static
     * members.
     */
    private TileSourceFactoryMapsforge() {
    }

    /**
     * Is a tile source registered under the given name?
     *
     * @param name tile source
     * @return tile source is registered
     */
    public static boolean containsTileSource(String name) {
        // Matches the internal name set by setName, case-sensitively, not the display name. For
        // example, OpenStreetMapFAUDE is found but OpenStreetMap DE (FAU) is not. A null name
        // returns false, since HashMap accepts null lookups.
        return tileSources.containsKey(name);
    }

    /**
     * @return display name of the tile source
     */
    public static String getName(String name) {
        // Takes the internal name and returns the display string from names, or null when the name
        // is not registered. For example, HikeBike gives Hike & Bike.
        return names.get(name);
    }

    /**
     * Get the tile source instance for a name.
     *
     * @param name tile source
     * @return registered tile source or null
     */
    public static OnlineTileSource getTileSource(String name) {
        // Returns the shared static instance rather than a new one, so a setter called on the
        // result changes that source for all callers. Unknown names give null.
        return tileSources.get(name);
    }

    /**
     * Set tile source API key.
     *
     * @param name Tile source name
     * @param key  API key value with key name "key"
     */
    public static void setApiKey(String name, String key) {
        // Shorthand that stores the pair {"key", key} for the name through the three-argument
        // overload.
        setApiKey(name, "key", key);
    }

    /**
     * Set tile source user agent.
     *
     * @param name      Tile source name
     * @param userAgent User agent
     */
    public static void setUserAgent(String name, String userAgent) {
        // Overwrites any earlier user agent for the same name. The name is not checked against the
        // registered tile sources.
        userAgents.put(name, userAgent);
    }

    /**
     * Set tile source API key.
     *
     * @param name    Tile source name
     * @param keyName API key name
     * @param key     API key value
     */
    public static void setApiKey(String name, String keyName, String key) {
        // Each call stores a fresh array and replaces any earlier pair for the name. The name is
        // not checked against the registered tile sources, so keys can be stored for names that
        // have no source.
        apiKeys.put(name, new String[]{keyName, key});
    }
}
