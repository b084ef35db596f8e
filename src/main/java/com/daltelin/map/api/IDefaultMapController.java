package com.daltelin.map.api;

/**
 * Common map controller interface.
 */
public interface IDefaultMapController {
    /**
     * Adds a {@link MapPositionListener}.
     */
    void addMapPositionListener(MapPositionListener listener);

    /**
     * Center on location.
     */
    void animateTo(double latitude, double longitude);

    /**
     * Center on location.
     */
    void animateTo(long duration, double latitude, double longitude);

    /**
     * Center on map position.
     */
    void animateTo(long duration, Position pos);

    /**
     * Center on map position.
     */
    void animateTo(Position pos);

    /**
     * Clear the map.
     */
    void clearMap();

    /**
     * Copy coordinates.
     */
    void copyCoordinates(double latitude, double longitude);

    /**
     * Convert view pixels into location.
     */
    double[] fromPixels(double x, double y);

    /**
     * Get map bounds.
     */
    double[] getBoundingBox();

    /**
     * Color filter.
     */
    ColorFilter getColorFilter();

    /**
     * Debug settings.
     */
    DebugSettings getDebugSettings();

    /**
     * Hillshade type.
     */
    HillshadeType getHillshadeType();

    /**
     * Map bearing.
     */
    float getMapBearing();

    /**
     * Map center.
     */
    double[] getMapCenter();

    /**
     * Map scale.
     */
    double getMapScale();

    /**
     * Map tilt.
     */
    float getMapTilt();

    /**
     * Map tilt maximum.
     */
    float getMapTiltMax();

    /**
     * Vertical center position.
     */
    float getPivotY();

    /**
     * Current map position.
     */
    Position getPosition();

    /**
     * Get position by bounding box.
     */
    Position getPositionByBounds(double[] box);

    /**
     * Get position by bounding box.
     */
    Position getPositionByBounds(double[] box, boolean fit);

    /**
     * Primary unit for scale bar.
     */
    ScaleBarUnit getScaleBarPrimaryUnit();

    /**
     * Marker symbol scale.
     */
    float getSymbolScale();

    /**
     * Get text size scale.
     */
    float getTextScale();

    /**
     * Current zoom level.
     */
    double getZoom();

    /**
     * Current zoom level.
     */
    int getZoomLevel();

    /**
     * Maximum zoom level.
     */
    int getZoomLevelMax();

    /**
     * Minimum zoom level.
     */
    int getZoomLevelMin();

    /**
     * If map file is used.
     */
    boolean hasMapFileTileSource();

    /**
     * If render theme contains menu.
     */
    boolean hasRenderThemeStyleMenu();

    /**
     * If vector map tile is used.
     */
    boolean hasVectorTileSource();

    /**
     * If hillshade is enabled.
     */
    boolean isHillshadeEnabled();

    /**
     * Map language local.
     */
    boolean isMapLanguageLocalEnabled();

    /**
     * If nautical marks map is enabled.
     */
    boolean isOpenSeaMapEnabled();

    /**
     * Map content contains location.
     */
    boolean mapContains(double latitude, double longitude);

    /**
     * Map content intersects box.
     */
    boolean mapIntersects(double[] box);

    /**
     * Reload map source.
     */
    MapSourceResult reloadMapSource(boolean sourceChanged);

    /**
     * This overload takes no arguments and, unlike reloadMapSource(boolean), returns no
     * MapSourceResult.
     */
    void reloadMapSource();

    /**
     * Render map.
     */
    void render();

    /**
     * Color filter.
     */
    IDefaultMapController setColorFilter(ColorFilter colorFilter);

    /**
     * Pairs with getDebugSettings and returns the controller so further setters can be chained.
     */
    IDefaultMapController setDebugSettings(DebugSettings debugSettings);

    /**
     * Enable or disable hillshade.
     */
    IDefaultMapController setHillshadeEnabled(boolean hillshadeEnabled);

    /**
     * Set hillshade type.
     */
    IDefaultMapController setHillshadeType(HillshadeType hillshadeType);

    /**
     * Set map bearing.
     */
    IDefaultMapController setMapBearing(float bearing);

    /**
     * Set map center.
     */
    IDefaultMapController setMapCenter(double latitude, double longitude);

    /**
     * Map language local.
     */
    IDefaultMapController setMapLanguageLocalEnabled(boolean enabled);

    /**
     * Set map scale.
     */
    IDefaultMapController setMapScale(double scale);

    /**
     * Set map tilt.
     */
    IDefaultMapController setMapTilt(float tilt);

    /**
     * Set map tilt maximum.
     */
    IDefaultMapController setMapTiltMax(float tiltMax);

    /**
     * Set vertical center position.
     */
    IDefaultMapController setMapViewCenterY(float y);

    /**
     * Show or hide nautical marks layer.
     */
    IDefaultMapController setOpenSeaMapEnabled(boolean openSeaMapEnabled);

    /**
     * Pairs with getPosition and returns the controller for chaining.
     */
    IDefaultMapController setPosition(Position pos);

    /**
     * Set position by bounding box.
     */
    IDefaultMapController setPositionByBounds(double[] box);

    /**
     * Set position by bounding box.
     */
    IDefaultMapController setPositionByBounds(double[] box, boolean fit);

    /**
     * Set primary unit for scale bar.
     */
    IDefaultMapController setScaleBarPrimaryUnit(ScaleBarUnit scaleBarPrimaryUnit);

    /**
     * Marker symbol scale.
     */
    IDefaultMapController setSymbolScale(float scale);

    /**
     * Set text size scale.
     */
    IDefaultMapController setTextScale(float scale);

    /**
     * Set zoom level.
     */
    IDefaultMapController setZoom(double zoom);

    /**
     * Set zoom level.
     */
    IDefaultMapController setZoomLevel(int zoomLevel);

    /**
     * Open location in Google Maps.
     */
    void showOnGoogleMaps(double latitude, double longitude);

    /**
     * Open location in OpenStreetMap.
     */
    void showOnOpenStreetMap(double latitude, double longitude);

    /**
     * Convert location into view pixels.
     */
    double[] toPixels(double latitude, double longitude);

    /**
     * Convert location into view pixels.
     */
    double[] toPixels(double latitude, double longitude, boolean clip);

    /**
     * Returns nothing, unlike the setters, which return the controller.
     */
    void updateMap();
}
