package com.daltelin.map.api;

import java.io.FileInputStream;
import java.util.List;

/**
 * Base map controller.
 * <p>Defines all map control methods.</p>
 */
public interface IBaseMapController {

    /**
     * Add map position listener.
     *
     * @param listener Listener to add
     */
    void addMapPositionListener(MapPositionListener listener);

    /**
     * Animate map to latitude/longitude.
     *
     * @param latitude  Latitude
     * @param longitude Longitude
     */
    void animateTo(double latitude, double longitude);

    /**
     * Animate map to latitude/longitude.
     *
     * @param animationDuration Animation duration in milliseconds
     * @param latitude          Latitude
     * @param longitude         Longitude
     */
    void animateTo(long animationDuration, double latitude, double longitude);

    /**
     * Animate map to position.
     *
     * @param animationDuration Animation duration in milliseconds
     * @param position          Position
     */
    void animateTo(long animationDuration, Position position);

    /**
     * Animate map to position.
     *
     * @param position Position
     */
    void animateTo(Position position);

    /**
     * Clear all layers.
     */
    void clearMap();

    /**
     * Copy coordinates to clipboard.
     *
     * @param latitude  Latitude
     * @param longitude Longitude
     */
    void copyCoordinates(double latitude, double longitude);

    /**
     * Convert screen point to latitude/longitude.
     *
     * @param x X
     * @param y Y
     * @return Latitude/Longitude array
     */
    double[] fromPixels(double x, double y);

    /**
     * Get current map bounding box.
     *
     * @return Bounding box
     */
    double[] getBoundingBox();

    /**
     * Get debug settings.
     *
     * @return Debug settings
     */
    DebugSettings getDebugSettings();

    /**
     * Retrieve the elevation at position.
     *
     * @param latitude  Latitude
     * @param longitude Longitude
     * @return Elevation
     */
    double getElevation(double latitude, double longitude);

    /**
     * Retrieve the elevation for the points.
     *
     * @param points List of points
     * @return Array of elevations
     */
    double[] getElevation(List<double[]> points);

    /**
     * Get hillshading folder.
     *
     * @return Hillshading folder
     */
    String getHillshadingFolder();

    /**
     * Get hillshading magnitude.
     *
     * @return Hillshading magnitude
     */
    int getHillshadingMagnitude();

    /**
     * Get line scale.
     *
     * @return Line scale
     */
    float getLineScale();

    /**
     * Get map bearing.
     *
     * @return Bearing in degrees (0..360)
     */
    float getMapBearing();

    /**
     * Get bounding box from .map file stream.
     *
     * @param mapStream Map stream
     * @return Bounding box
     */
    double[] getMapBoundingBox(FileInputStream mapStream);

    /**
     * Get bounding box from .map file path.
     *
     * @param mapPath Map path
     * @return Bounding box
     */
    double[] getMapBoundingBox(String mapPath);

    /**
     * Get map center.
     *
     * @return Latitude/Longitude array
     */
    double[] getMapCenter();

    /**
     * Get map scale.
     *
     * @return Map scale
     */
    double getMapScale();

    /**
     * Get map tilt.
     *
     * @return Tilt in degrees (0..90)
     */
    float getMapTilt();

    /**
     * Get map tilt max.
     *
     * @return Tilt max in degrees (0..90)
     */
    float getMapTiltMax();

    /**
     * Get map view center X.
     *
     * @return Map view center X (0..1)
     */
    float getMapViewCenterX();

    /**
     * Get map view center Y.
     *
     * @return Map view center Y (0..1)
     */
    float getMapViewCenterY();

    /**
     * Get pivot Y.
     *
     * @return Screen Y position when map is rotated/tilted (0..1)
     */
    float getPivotY();

    /**
     * Get default pivot Y.
     *
     * @return Screen Y position when map is rotated/tilted (0..1)
     */
    float getPivotYDefault();

    /**
     * Get map position.
     *
     * @return Map position
     */
    Position getPosition();

    /**
     * Get map position from bounds.
     *
     * @param boundingBox Bounding box
     * @return Map position
     */
    Position getPositionByBounds(double[] boundingBox);

    /**
     * Get map position from bounds.
     *
     * @param boundingBox Bounding box
     * @param adjustZoom  Adjust zoom
     * @return Map position
     */
    Position getPositionByBounds(double[] boundingBox, boolean adjustZoom);

    /**
     * Get primary scale bar unit.
     *
     * @return Primary scale bar unit
     */
    ScaleBarUnit getScaleBarPrimaryUnit();

    /**
     * Get symbol scale.
     *
     * @return Symbol scale
     */
    float getSymbolScale();

    /**
     * Get text scale.
     *
     * @return Text scale
     */
    float getTextScale();

    /**
     * Get zoom level.
     *
     * @return Zoom level (1 = 2x)
     */
    double getZoom();

    /**
     * Get zoom level.
     *
     * @return Zoom level (1 = 2x)
     */
    int getZoomLevel();

    /**
     * Get max zoom level.
     *
     * @return Max zoom level (1 = 2x)
     */
    int getZoomLevelMax();

    /**
     * Get min zoom level.
     *
     * @return Min zoom level (1 = 2x)
     */
    int getZoomLevelMin();

    /**
     * Has a traditional map (*.map)?
     *
     * @return True if map file is present
     */
    boolean hasMapFileTileSource();

    /**
     * Has current render theme a style menu?
     *
     * @return True if theme has a style menu
     */
    boolean hasRenderThemeStyleMenu();

    /**
     * Has a vectorial tile source?
     *
     * @return True if vectorial tile source is present
     */
    boolean hasVectorTileSource();

    /**
     * Is color dark enabled?
     *
     * @return True if color dark is enabled
     */
    boolean isColorDarkEnabled();

    /**
     * Is color saturated enabled?
     *
     * @return True if colors are saturated
     */
    boolean isColorSaturateEnabled();

    /**
     * Is dark theme?
     *
     * @return True if dark theme is active
     */
    boolean isDarkTheme();

    /**
     * Is hillshading enabled?
     *
     * @return True if hillshading is enabled
     */
    boolean isHillshadingEnabled();

    /**
     * Is map language local enabled?
     *
     * @return True if map language local is enabled
     */
    boolean isMapLanguageLocalEnabled();

    /**
     * Is map rotation enabled?
     *
     * @return True if map rotation is enabled
     */
    boolean isMapRotationEnabled();

    /**
     * Is map tilt enabled?
     *
     * @return True if map tilt is enabled
     */
    boolean isMapTiltEnabled();

    /**
     * Is OpenSeaMap enabled?
     *
     * @return True if OpenSeaMap is enabled
     */
    boolean isOpenSeaMapEnabled();

    /**
     * Does the map contain the specified latitude/longitude?
     *
     * @param latitude  Latitude
     * @param longitude Longitude
     * @return True if map contains the specified latitude/longitude
     */
    boolean mapContains(double latitude, double longitude);

    /**
     * Does the map intersect the specified bounding box?
     *
     * @param boundingBox Bounding box
     * @return True if map intersect the specified bounding box
     */
    boolean mapIntersects(double[] boundingBox);

    /**
     * Redraw visible layers.
     */
    void redrawLayers();

    /**
     * Reload map source.
     *
     * @param preserveCenterAndZoom Preserve center and zoom when reloading map
     * @return Result of the load
     */
    MapSourceResult reloadMapSource(boolean preserveCenterAndZoom);

    /**
     * Reload map source.
     */
    void reloadMapSource();

    /**
     * Render map.
     */
    void render();

    /**
     * Reset map position.
     */
    void resetMapPosition();

    /**
     * Set is color dark enabled?
     *
     * @param enable True to enable color dark
     * @return This controller for call chaining
     */
    IBaseMapController setColorDarkEnabled(boolean enable);

    /**
     * Set color saturated enabled?
     *
     * @param enable True if colors are saturated
     * @return This controller for call chaining
     */
    IBaseMapController setColorSaturateEnabled(boolean enable);

    /**
     * Set debug settings.
     *
     * @param debugSettings Debug settings
     * @return This controller for call chaining
     */
    IBaseMapController setDebugSettings(DebugSettings debugSettings);

    /**
     * Set hillshading base folder.
     *
     * @param hillshadingFolder Hillshading folder
     * @return This controller for call chaining
     */
    IBaseMapController setHillshadingFolder(String hillshadingFolder);

    /**
     * Set hillshading magnitude.
     *
     * @param hillshadingMagnitude Hillshading magnitude
     * @return This controller for call chaining
     */
    IBaseMapController setHillshadingMagnitude(int hillshadingMagnitude);

    /**
     * Set line scale.
     *
     * @param lineScale Line scale
     * @return This controller for call chaining
     */
    IBaseMapController setLineScale(float lineScale);

    /**
     * Set map bearing.
     *
     * @param bearing Bearing in degrees (0..360)
     * @return This controller for call chaining
     */
    IBaseMapController setMapBearing(float bearing);

    /**
     * Set map center.
     *
     * @param latitude  Latitude
     * @param longitude Longitude
     * @return This controller for call chaining
     */
    IBaseMapController setMapCenter(double latitude, double longitude);

    /**
     * Set is map language local enabled?
     *
     * @param enable True to enable local map language
     * @return This controller for call chaining
     */
    IBaseMapController setMapLanguageLocalEnabled(boolean enable);

    /**
     * Set is map rotation enabled?
     *
     * @param enable True to enable map rotation
     * @return This controller for call chaining
     */
    IBaseMapController setMapRotationEnabled(boolean enable);

    /**
     * Set map scale.
     *
     * @param scale Map scale
     * @return This controller for call chaining
     */
    IBaseMapController setMapScale(double scale);

    /**
     * Set map tilt.
     *
     * @param tilt Tilt in degrees (0..90)
     * @return This controller for call chaining
     */
    IBaseMapController setMapTilt(float tilt);

    /**
     * Set is map tilt enabled?
     *
     * @param enable True to enable map tilt
     * @return This controller for call chaining
     */
    IBaseMapController setMapTiltEnabled(boolean enable);

    /**
     * Set map tilt max.
     *
     * @param tiltMax Tilt max in degrees (0..90)
     * @return This controller for call chaining
     */
    IBaseMapController setMapTiltMax(float tiltMax);

    /**
     * Set map view center X.
     *
     * @param mapViewCenterX Map view center X (0..1)
     * @return This controller for call chaining
     */
    IBaseMapController setMapViewCenterX(float mapViewCenterX);

    /**
     * Set map view center Y.
     *
     * @param mapViewCenterY Map view center Y (0..1)
     * @return This controller for call chaining
     */
    IBaseMapController setMapViewCenterY(float mapViewCenterY);

    /**
     * Set is OpenSeaMap enabled?
     *
     * @param enable True to enable OpenSeaMap
     * @return This controller for call chaining
     */
    IBaseMapController setOpenSeaMapEnabled(boolean enable);

    /**
     * Set map position.
     *
     * @param position Map position
     * @return This controller for call chaining
     */
    IBaseMapController setPosition(Position position);

    /**
     * Set map position from bounds.
     *
     * @param boundingBox Bounding box
     * @return This controller for call chaining
     */
    IBaseMapController setPositionByBounds(double[] boundingBox);

    /**
     * Set map position from bounds.
     *
     * @param boundingBox Bounding box
     * @param animate     Enable animation to position
     * @return This controller for call chaining
     */
    IBaseMapController setPositionByBounds(double[] boundingBox, boolean animate);

    /**
     * Set primary scale bar unit.
     *
     * @param scaleBarPrimaryUnit Primary scale bar unit
     * @return This controller for call chaining
     */
    IBaseMapController setScaleBarPrimaryUnit(ScaleBarUnit scaleBarPrimaryUnit);

    /**
     * Set symbol scale.
     *
     * @param symbolScale Symbol scale
     * @return This controller for call chaining
     */
    IBaseMapController setSymbolScale(float symbolScale);

    /**
     * Set text scale.
     *
     * @param textScale Text scale
     * @return This controller for call chaining
     */
    IBaseMapController setTextScale(float textScale);

    /**
     * Set zoom level.
     *
     * @param zoomLevel Zoom level (1 = 2x)
     * @return This controller for call chaining
     */
    IBaseMapController setZoom(double zoomLevel);

    /**
     * Set zoom level.
     *
     * @param zoomLevel Zoom level (1 = 2x)
     * @param clamp     Clamp zoom level
     * @return This controller for call chaining
     */
    IBaseMapController setZoom(double zoomLevel, boolean clamp);

    /**
     * Set zoom level.
     *
     * @param zoomLevel Zoom level (1 = 2x)
     * @return This controller for call chaining
     */
    IBaseMapController setZoomLevel(int zoomLevel);

    /**
     * Set zoom level.
     *
     * @param zoomLevel Zoom level (1 = 2x)
     * @param clamp     Clamp zoom level
     * @return This controller for call chaining
     */
    IBaseMapController setZoomLevel(int zoomLevel, boolean clamp);

    /**
     * Show location on Google Maps.
     *
     * @param latitude  Latitude
     * @param longitude Longitude
     */
    void showOnGoogleMaps(double latitude, double longitude);

    /**
     * Show location on Mapillary.
     *
     * @param latitude  Latitude
     * @param longitude Longitude
     */
    void showOnMapillary(double latitude, double longitude);

    /**
     * Show location on OpenStreetMap.
     *
     * @param latitude  Latitude
     * @param longitude Longitude
     */
    void showOnOpenStreetMap(double latitude, double longitude);

    /**
     * Convert latitude/longitude to screen point.
     *
     * @param latitude  Latitude
     * @param longitude Longitude
     * @return X/Y array
     */
    double[] toPixels(double latitude, double longitude);

    /**
     * Convert latitude/longitude to screen point.
     *
     * @param latitude  Latitude
     * @param longitude Longitude
     * @param polar     Force polar projection
     * @return X/Y array
     */
    double[] toPixels(double latitude, double longitude, boolean polar);

    /**
     * Update elevation API.
     */
    void updateElevationAPI();

    /**
     * Update map.
     */
    void updateMap();
}
