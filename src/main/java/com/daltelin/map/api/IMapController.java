package com.daltelin.map.api;

import android.content.Intent;
import android.location.Location;
import android.view.KeyEvent;
import android.view.View;

import com.daltelin.core.ExternalInput;

/**
 * Map controller, to customize and interact with the map.
 * <p>Extends {@link IBaseMapController}.</p>
 */
public interface IMapController extends IBaseMapController {

    /**
     * Add map listener.
     *
     * @param listener Map listener
     */
    void addMapListener(MapListener listener);

    /**
     * Add position listener.
     *
     * @param positionListener Position listener
     */
    void addPositionListener(PositionListener positionListener);

    /**
     * Add touch listener over the map.
     *
     * @param listener Touch listener
     */
    void addTouchListener(View.OnTouchListener listener);

    /**
     * Animate map to latitude/longitude.
     *
     * @param animationDuration Animation duration in milliseconds
     * @param latitude          Latitude
     * @param longitude         Longitude
     * @param keepScale         Maintain current scale
     */
    void animateTo(long animationDuration, double latitude, double longitude, boolean keepScale);

    /**
     * Animate map to position.
     *
     * @param animationDuration Animation duration in milliseconds
     * @param position          Position
     * @param keepScale         Maintain current scale
     */
    void animateTo(long animationDuration, Position position, boolean keepScale);

    /**
     * Apply window insets.
     */
    void applyWindowInsets();

    /**
     * Close position buttons.
     */
    void closePositionButtons();

    /**
     * Convert latitude to string.
     *
     * @param latitude         Latitude
     * @param coordinatesScale Coordinates scale
     * @return Formatted latitude
     */
    String convertLatitude(double latitude, int coordinatesScale);

    /**
     * Convert longitude to string.
     *
     * @param longitude        Longitude
     * @param coordinatesScale Coordinates scale
     * @return Formatted longitude
     */
    String convertLongitude(double longitude, int coordinatesScale);

    /**
     * Show action dialog.
     */
    void dialogActions();

    /**
     * Show map language dialog.
     */
    void dialogMapLanguage();

    /**
     * Show on-line map dialog.
     */
    void dialogOnlineMap();

    /**
     * Show position buttons dialog.
     *
     * @param latitude         Latitude
     * @param longitude        Longitude
     * @param elevation        Elevation
     * @param title            Title or null
     * @param positionListener Listener of selected event
     */
    void dialogPositionButtons(double latitude, double longitude, double elevation, Integer title, PositionListener positionListener);

    /**
     * Show position buttons dialog.
     *
     * @param latitude         Latitude
     * @param longitude        Longitude
     * @param positionListener Listener of selected event
     */
    void dialogPositionButtons(double latitude, double longitude, PositionListener positionListener);

    /**
     * Show render theme style menu dialog.
     */
    void dialogStyle();

    /**
     * Show theme dialog.
     */
    void dialogTheme();

    /**
     * Disable compass.
     */
    void disableCompass();

    /**
     * Enable compass.
     */
    void enableCompass();

    /**
     * View with source values.
     *
     * @return Map attribution view
     */
    View getAttributionView();

    /**
     * Get compass type.
     *
     * @return Compass type
     */
    CompassType getCompassType();

    /**
     * View with compass.
     *
     * @return Map compass view
     */
    View getCompassView();

    /**
     * Get external input.
     *
     * @return External input
     */
    ExternalInput getExternalInput();

    /**
     * Get last location.
     *
     * @return Last location info
     */
    Location getLocation();

    /**
     * Get location animation duration in milliseconds.
     *
     * @return Location animation duration in milliseconds
     */
    long getLocationAnimationDuration();

    /**
     * View with location button.
     *
     * @return Map location button view
     */
    View getLocationButton();

    /**
     * Get map layout.
     *
     * @return Map layout
     */
    View getMapLayout();

    /**
     * Get map orientation.
     *
     * @return Map orientation
     */
    MapOrientation getMapOrientation();

    /**
     * Get mock location.
     *
     * @return Mock location
     */
    Location getMockLocation();

    /**
     * View with position buttons.
     *
     * @return Map position buttons view
     */
    View getPositionButtons();

    /**
     * View with scale bar.
     *
     * @return Map scale bar view
     */
    View getScaleBarView();

    /**
     * Get snapped point.
     *
     * @return Snapped point
     */
    double[] getSnappedPoint();

    /**
     * View with zoom buttons.
     *
     * @return Map zoom buttons view
     */
    View getZoomButtons();

    /**
     * Last valid location?
     *
     * @return True if last valid location is available
     */
    boolean hasLastValidLocation();

    /**
     * Is auto-center blocked?
     *
     * @return True if auto-center is blocked
     */
    boolean isAutoCenterBlocked();

    /**
     * Is compass auto-hide enabled?
     *
     * @return True if compass auto-hide is enabled
     */
    boolean isAutoHideCompass();

    /**
     * Is controls auto-hide enabled?
     *
     * @return True if controls auto-hide is enabled
     */
    boolean isAutoHideControls();

    /**
     * Is scale bar auto-hide enabled?
     *
     * @return True if scale bar auto-hide is enabled
     */
    boolean isAutoHideScaleBar();

    /**
     * Is auto-zoom blocked?
     *
     * @return True if auto-zoom is blocked
     */
    boolean isAutoZoomBlocked();

    /**
     * Is crosshair blocked?
     *
     * @return True if crosshair is blocked
     */
    boolean isCrosshairBlocked();

    /**
     * Is color outline enabled on display?
     *
     * @return True if color outline is enabled
     */
    boolean isDisplayColorOutlineEnabled();

    /**
     * Is fade-in/fade-out animation enabled?
     *
     * @return True if fade-in/fade-out animation is enabled
     */
    boolean isFadeAnimationEnabled();

    /**
     * Is location animation enabled?
     *
     * @return True if location animation is enabled
     */
    boolean isLocationAnimationEnabled();

    /**
     * Is location center enabled?
     *
     * @return True if location center is enabled
     */
    boolean isLocationCenterEnabled();

    /**
     * Is location follow enabled?
     *
     * @return True if location follow is enabled
     */
    boolean isLocationFollowEnabled();

    /**
     * Is navigation enabled?
     *
     * @return True if navigation is enabled
     */
    boolean isNavigationEnabled();

    /**
     * Derive the current API onActivityResult().
     *
     * @param requestCode Int request code
     * @param resultCode  Int result code
     * @param intent      Current intent
     */
    void onActivityResult(int requestCode, int resultCode, Intent intent);

    /**
     * When activity configuration changed.
     */
    void onConfigurationChanged();

    /**
     * Called on activity/fragment destroy.
     */
    void onDestroy();

    /**
     * Called on activity/fragment key down.
     *
     * @param keyCode Code of keys
     * @param event   Key event
     * @return True if handled
     */
    boolean onKeyDown(int keyCode, KeyEvent event);

    /**
     * Called on activity/fragment key up.
     *
     * @param keyCode Code of keys
     * @param event   Key event
     * @return True if handled
     */
    boolean onKeyUp(int keyCode, KeyEvent event);

    /**
     * Called on activity/fragment pause.
     */
    void onPause();

    /**
     * Called on activity/fragment resume.
     */
    void onResume();

    /**
     * Queue event.
     *
     * @param runnable Runnable to queue
     */
    void queueEvent(Runnable runnable);

    /**
     * Set is auto-center blocked?
     *
     * @param blocked True to block auto-center
     * @return This controller for call chaining
     */
    IMapController setAutoCenterBlocked(boolean blocked);

    /**
     * Set is auto-zoom blocked?
     *
     * @param blocked True to block auto-zoom
     * @return This controller for call chaining
     */
    IMapController setAutoZoomBlocked(boolean blocked);

    /**
     * Set compass click listener.
     *
     * @param listener Click listener
     * @return This controller for call chaining
     */
    IMapController setCompassClickListener(View.OnClickListener listener);

    /**
     * Block crosshair?
     *
     * @param blocked True to block crosshair
     * @return This controller for call chaining
     */
    IMapController setCrosshairBlocked(boolean blocked);

    /**
     * Enable crosshair.
     *
     * @param enable True to enable crosshair
     * @return This controller for call chaining
     */
    IMapController setCrosshairEnabled(boolean enable);

    /**
     * Set is color outline enabled on display?
     *
     * @param enable True to enable color outline on display
     * @return This controller for call chaining
     */
    IMapController setDisplayColorOutlineEnabled(boolean enable);

    /**
     * Set is location animation enabled?
     *
     * @param enable True to enable location animation
     * @return This controller for call chaining
     */
    IMapController setLocationAnimationEnabled(boolean enable);

    /**
     * Set is location center enabled?
     *
     * @param enable True to enable location center
     * @return This controller for call chaining
     */
    IMapController setLocationCenterEnabled(boolean enable);

    /**
     * Set is location follow enabled?
     *
     * @param enable True to enable location follow
     * @return This controller for call chaining
     */
    IMapController setLocationFollowEnabled(boolean enable);

    /**
     * Set map center.
     *
     * @param latitude  Latitude
     * @param longitude Longitude
     * @param clamp     Clamp zoom level
     * @return This controller for call chaining
     */
    IMapController setMapCenter(double latitude, double longitude, boolean clamp);

    /**
     * Set map event listener.
     *
     * @param eventListener EventListener
     * @return This controller for call chaining
     */
    IMapController setMapEventListener(MapEventListener eventListener);

    /**
     * Set map orientation.
     *
     * @param mapOrientation Map orientation
     * @return This controller for call chaining
     */
    IMapController setMapOrientation(MapOrientation mapOrientation);

    IMapController setAutoZoomEnabled(boolean enabled);

    IMapController setBackgroundEnabled(boolean enabled);

    IMapController setLocationType(LocationType locationType);

    /**
     * Set mock location.
     *
     * @param mockLocation Mock location
     * @return This controller for call chaining
     */
    IMapController setMockLocation(Location mockLocation);

    /**
     * Set is navigation enabled?
     *
     * @param enable True to enable navigation
     * @return This controller for call chaining
     */
    IMapController setNavigationEnabled(boolean enable);

    /**
     * Set map position.
     *
     * @param position Map position
     * @param clamp    Clamp zoom level
     * @return This controller for call chaining
     */
    IMapController setPosition(Position position, boolean clamp);

    /**
     * Set snapped point.
     *
     * @param snappedPoint Snapped point
     * @return This controller for call chaining
     */
    IMapController setSnappedPoint(double[] snappedPoint);

    /**
     * Share geo coordinates.
     *
     * @param latitude  Latitude
     * @param longitude Longitude
     */
    void shareGeo(double latitude, double longitude);

    /**
     * Share location coordinates and details.
     *
     * @param details   Location details
     * @param latitude  Latitude
     * @param longitude Longitude
     */
    void shareLocation(String details, double latitude, double longitude);

    /**
     * Start file picker for map selection.
     *
     * @see IMapController#onActivityResult(int, int, Intent)
     */
    void startFilePickerMap();

    /**
     * Start file picker for theme selection.
     */
    void startFilePickerTheme();

    /**
     * Zoom level from location speed.
     *
     * @param location Location
     * @param zoomIn   Zoom in
     * @return Zoom level
     */
    double zoomFromSpeed(Location location, boolean zoomIn);
}
