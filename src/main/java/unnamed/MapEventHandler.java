/*
 * Map-library callbacks for several owners are served by one class. Each callback switches on the
 * type field, casts target to that type's owner and acts on it. Any callback a type does not
 * handle goes to the MapAdapter default. Types 0 and 1 do largely the same work for two map
 * libraries: they save map settings and tie the location mode and track recording to follow mode.
 * Type 2 drives the navigation HUD, type 3 the route overlay and elevation chart, and type 4
 * filters location fixes before writing them to a track.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.view.View;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.cruiser.AppController;
import com.daltelin.cruiser.AppPrefs;
import com.daltelin.cruiser.MainActivity;
import com.daltelin.cruiser.PreferenceApplier;
import com.daltelin.cruiser.PreferenceApplier2;
import com.daltelin.cruiser.R;
import com.daltelin.location.LocationProvider;
import com.daltelin.map.api.IMapController;
import com.daltelin.map.api.LocationType;
import com.daltelin.map.api.MapAdapter;
import com.daltelin.map.api.MapOrientation;
import com.daltelin.map.mapsforge.MapLibrary;
import com.daltelin.map.mapsforge.RasterMapSource;
import com.daltelin.map.mapsforge.VectorMapSource;
import com.daltelin.map.mapsforge.ZipRenderThemeImpl;
import com.daltelin.map.vtm.MapSource;
import com.daltelin.navigation.NavigationStatus;
import com.daltelin.navigation.model.NavigationType;
import com.daltelin.routing.RouteController;

import java.lang.ref.Reference;
import java.util.logging.Level;

/**
 * Routes map callbacks by type to one target: 0 to PreferenceApplier, 1 to PreferenceApplier2, 2
 * to NavigationManager, 3 to RouteController and 4 to TrackController. Any other type or event falls
 * through to MapAdapter.
 */
public final class MapEventHandler extends MapAdapter {
    /**
     * Picks the switch case in every callback. A value outside 0 to 4 sends every callback to the
     * MapAdapter default.
     */
    public final int type;
    /**
     * Cast on each handled callback to the class that matches type. A mismatched pair only fails,
     * with ClassCastException, when a callback that handles that type is first called.
     */
    public final Object target;

    public MapEventHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * For type 2, only the unblocked case acts: it zeroes the HUD's lastUpdateTime and restores
     * the left panel from chartEnabled. A true value does nothing for type 2 and does not reach
     * the default.
     */
    @Override
    public void autoCenterBlocked(boolean blocked) {
        switch(type) {
        case 2:
            if (!blocked) {
                NavigationManager navigationState = (NavigationManager) target;
                navigationState.statsManager.lastUpdateTime = 0L;
                navigationState.statsManager.setLeftPanelVisible(navigationState.chartEnabled);
            }
            break;
        default:
            super.autoCenterBlocked(blocked);
            break;
        }
    }

    @Override
    public void compassAccuracyChanged(int calibrationMode) {
        switch(type) {
        case 2:
            NavigationManager navigationState = (NavigationManager) target;
            NavigationHud navigationHud = navigationState.statsManager;
            // Accuracy is shown as a level out of 3
            if (calibrationMode == 1 || calibrationMode == 2 || calibrationMode == 3) {
                navigationHud.hudBindingHolder.compassWidget.setText(calibrationMode + "/3");
            } else {
                navigationHud.hudBindingHolder.compassWidget.setText("0/3");
            }
            break;
        default:
            super.compassAccuracyChanged(calibrationMode);
            break;
        }
    }

    /**
     * Types 0 and 1 both start a new thread running CruiserTask with action 0. The cast means the
     * target for these types must also be an AppController.
     */
    @Override
    public void favoriteAdded() {
        switch(type) {
        case 0:
            new Thread(new CruiserTask((AppController) target, 0)).start();
            break;
        case 1:
            new Thread(new CruiserTask((AppController) target, 0)).start();
            break;
        default:
            super.favoriteAdded();
            break;
        }
    }

    /**
     * For type 2, nothing happens until the map controller has a valid last location. After that,
     * every fix refreshes altitude, accuracy, speed, both odometers and both travel times (indices
     * 0 and 1). Route processing and the turn indicator then follow only while navigation is on or
     * the map follows the location.
     */
    @Override
    public void locationChanged(Location location) {
        switch(type) {
        case 2:
            NavigationManager navigationState = (NavigationManager) target;
            NavigationEventHandler navigationEventHandler = navigationState.navigationEventHandler;
            IMapController mapController = navigationEventHandler.navState.mapController;
            NavigationHud statsManager = navigationEventHandler.navState.statsManager;
            if (!mapController.hasLastValidLocation()) {
                return;
            }
            statsManager.updateAltitude();
            statsManager.updateAccuracy();
            statsManager.updateSpeedDisplay();
            statsManager.updateOdometer(0);
            statsManager.updateOdometer(1);
            statsManager.updateTravelTime(0);
            statsManager.updateTravelTime(1);
            // A fix that arrives with navigation off and follow mode off only refreshes the HUD
            // figures above.
            if (!(navigationEventHandler.navState.navigationStatus == NavigationStatus.On
                            || mapController.isLocationFollowEnabled())) {
                return;
            }
            // While navigating, processLocation takes the fix, and the early return skips the
            // turn-indicator refresh below.
            if (navigationEventHandler.navState.isNavigating()) {
                navigationEventHandler.processLocation(location);
                return;
            }
            if (mapController.isLocationFollowEnabled()) {
                statsManager.updateTurnIndicator();
            }
            break;
        // For type 4, fixes are dropped while track recording is off or the location is null. The
        // four filters below each clear validLocation, so a fix is written only if it passes all
        // of them.
        case 4:
            TrackController trackController = (TrackController) target;
            TrackDatabase trackProcessor = trackController.trackProcessor;
            TrackController trackingHost = trackProcessor.mapHost;
            boolean validLocation = true;
            if (!trackingHost.trackEnabled) {
                return;
            }
            if (location == null) {
                return;
            }
            // Skip points too close in time, too inaccurate, too slow or too near the last one
            if (trackProcessor.lastLocation != null && (location.getTime() - trackProcessor.lastLocation.getTime() <= trackingHost.strokeWidth * 1000L)) {
                validLocation = false;
            }
            // A pointLimit of 0 or less turns this test off. With pointLimit 20, a fix with
            // accuracy 25 is rejected, and so is one that reports no accuracy at all.
            if (trackingHost.pointLimit > 0 && (!location.hasAccuracy() || location.getAccuracy() > trackingHost.pointLimit)) {
                validLocation = false;
            }
            // An offset of 0 or less turns this test off. With offset 1, a fix reporting speed 0.5
            // is rejected, and so is one with no speed.
            if (trackingHost.offset > 0 && (!location.hasSpeed() || location.getSpeed() < trackingHost.offset)) {
                validLocation = false;
            }
            // The distance is only computed for a fix that is still valid and has a previous
            // point. With updateInterval 10, a fix 7 units (as calcDist measures) from the last
            // one is rejected.
            if (validLocation && trackingHost.updateInterval > 0 && trackProcessor.lastLocation != null) {
                double distance = BaseCoreConstants.DISTANCE_CALC.calcDist(trackProcessor.lastLocation.getLatitude(), trackProcessor.lastLocation.getLongitude(), location.getLatitude(), location.getLongitude());
                if (distance < trackingHost.updateInterval) {
                    validLocation = false;
                }
            }
            if (!validLocation) {
                return;
            }
            // Only the newest fix's write is kept in writeTask. An earlier one that is still
            // queued or running is cancelled, with interruption allowed.
            if (trackProcessor.writeTask != null) {
                trackProcessor.writeTask.cancel(true);
            }
            // If submit throws, the error is logged as severe and writeTask still holds the
            // earlier, cancelled task.
            try {
                trackProcessor.writeTask = trackProcessor.executor.submit(new TaskRunnable2(14, trackProcessor, location, false));
            } catch (Exception e) {
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            }
            break;
        default:
            super.locationChanged(location);
            break;
        }
    }

    /**
     * For type 0, the location service is set from the current mode. Because && binds tighter than
     * ||, Kalman filtering and a GPS-only provider apply when real-time navigation is on or the
     * map follows the location; otherwise all providers are used. The arrow icon needs only
     * navigation on, of any type, or follow mode; otherwise a marker is shown.
     */
    @Override
    public void locationFollowEnabled() {
        switch(type) {
        case 0:
            PreferenceApplier helper = (PreferenceApplier) target;
            MapLibrary mapLibrary = helper.mapLibrary;

            helper.locationService.setBackgroundEnabled(helper.isBackgroundActive());
            helper.locationService.setKalmanLocationEnabled(helper.navigationLibrary.getNavigationStatus() == NavigationStatus.On
                            && helper.navigationLibrary.getNavigationType() == NavigationType.RealTime
                            || mapLibrary.isLocationFollowEnabled());
            helper.locationService.setLocationProvider(helper.navigationLibrary.getNavigationStatus() == NavigationStatus.On
                            && helper.navigationLibrary.getNavigationType() == NavigationType.RealTime
                            || mapLibrary.isLocationFollowEnabled() ? LocationProvider.GPS : LocationProvider.All);
            mapLibrary.setLocationType(helper.navigationLibrary.getNavigationStatus() == NavigationStatus.On
                            || mapLibrary.isLocationFollowEnabled() ? LocationType.Arrow : LocationType.Marker);

            // Redraws the map after the location type change so the new icon appears.
            mapLibrary.render();

            // Track recording follows follow mode only when the track-record preference is set.
            // Otherwise the track library is left as it is.
            if (AppPrefs.isTrackRecord((Context) helper.activityRef.get())) {
                if (mapLibrary.isLocationFollowEnabled()) {
                    helper.trackLibrary.start();
                } else {
                    helper.trackLibrary.stop();
                }
            }
            break;
        // Type 1 repeats the type 0 steps against the vtm map library and PreferenceApplier2.
        case 1:
            PreferenceApplier2 helper2 = (PreferenceApplier2) target;
            com.daltelin.map.vtm.MapLibrary mapLibrary2 = helper2.mapLibrary;

            helper2.locationService.setBackgroundEnabled(helper2.isBackgroundActive());
            helper2.locationService.setKalmanLocationEnabled(helper2.navigationLibrary.getNavigationStatus() == NavigationStatus.On
                            && helper2.navigationLibrary.getNavigationType() == NavigationType.RealTime
                            || mapLibrary2.isLocationFollowEnabled());
            helper2.locationService.setLocationProvider(helper2.navigationLibrary.getNavigationStatus() == NavigationStatus.On
                            && helper2.navigationLibrary.getNavigationType() == NavigationType.RealTime
                            || mapLibrary2.isLocationFollowEnabled() ? LocationProvider.GPS : LocationProvider.All);
            mapLibrary2.setLocationType(helper2.navigationLibrary.getNavigationStatus() == NavigationStatus.On
                            || mapLibrary2.isLocationFollowEnabled() ? LocationType.Arrow : LocationType.Marker);

            mapLibrary2.render();

            if (AppPrefs.isTrackRecord((Context) helper2.activityRef.get())) {
                if (mapLibrary2.isLocationFollowEnabled()) {
                    helper2.trackLibrary.start();
                } else {
                    helper2.trackLibrary.stop();
                }
            }
            break;
        // For type 2, the follow state is read once and passed, with action 4, to a
        // VisibilityRunnable run on the activity's UI thread. When following, the routing history
        // buttons are closed and the turn indicator is refreshed.
        case 2:
            NavigationManager navigationState = (NavigationManager) target;
            NavigationEventHandler navigationEventHandler = navigationState.navigationEventHandler;
            boolean locationFollowEnabled3 = navigationState.mapController.isLocationFollowEnabled();
            NavigationHud navigationHud = navigationEventHandler.navState.statsManager;
            ((Activity) navigationHud.state.activityRef.get()).runOnUiThread(new VisibilityRunnable(navigationHud, locationFollowEnabled3,
                            4));

            if (locationFollowEnabled3) {
                navigationEventHandler.navState.routingLibrary.closeHistoryButtons(true);
                navigationHud.updateTurnIndicator();
            }
            break;
        // For type 3, any displayed routes and stopovers are cleared and the layers redrawn. The
        // elevation chart is shown only when chartEnabled is set and the map is not following;
        // otherwise it is set to GONE.
        case 3:
            RouteController routeController = (RouteController) target;
            RouteOverlayController routePlanner = routeController.routePlanner;
            if (routePlanner.hasRoutes()) {
                routePlanner.clearRoutes(false);
                routePlanner.updateStopovers(false);
                routePlanner.routeController.mapController.redrawLayers();
            }

            if (routeController.chartEnabled && !routeController.mapController.isLocationFollowEnabled()) {
                routeController.updateElevationChart();
            } else {
                routeController.chart.setVisibility(View.GONE);
            }
            break;
        default:
            super.locationFollowEnabled();
            break;
        }
    }

    /**
     * Saves the orientation as its enum name. Type 0 uses the 2D key and type 1 the separate 3D
     * key, so the two maps keep their own settings.
     */
    @Override
    public void mapOrientationChanged() {
        switch(type) {
        case 0:
            PreferenceApplier helper = (PreferenceApplier) target;
            Context context = (Context) helper.activityRef.get();
            MapLibrary mapLibrary = helper.mapLibrary;
            MapOrientation mapOrientation = mapLibrary.getMapOrientation();
            AppPrefs.getPrefsEditor(context).putString(context.getString(R.string.pref_map_orientation_key), mapOrientation.name()).apply();
            break;
        case 1:
            PreferenceApplier2 helper2 = (PreferenceApplier2) target;
            Context context2 = (Context) helper2.activityRef.get();
            com.daltelin.map.vtm.MapLibrary mapLibrary2 = helper2.mapLibrary;
            MapOrientation mapOrientation2 = mapLibrary2.getMapOrientation();
            AppPrefs.getPrefsEditor(context2).putString(context2.getString(R.string.pref_map_orientation_3d_key), mapOrientation2.name()).apply();
            break;
        default:
            super.mapOrientationChanged();
            break;
        }
    }

    /**
     * For type 0, the download library is first told which maps are active: the tile sources and
     * zip theme file, or nulls when there is no map file source. The map source is then saved:
     * tile source list and language for vector sources, or the single online tile source name for
     * raster ones. The theme, style and overlays are saved for vector sources only.
     */
    @Override
    public void mapSourceChanged() {
        switch(type) {
        case 0:
            PreferenceApplier helper = (PreferenceApplier) target;
            final Reference activityRef = helper.activityRef;
            MapLibrary mapLibrary = helper.mapLibrary;

            if (mapLibrary.hasMapFileTileSource()) {
                final VectorMapSource mapSource = (VectorMapSource) mapLibrary.getMapSource();
                String zipFile = (mapSource.themeFile instanceof ZipRenderThemeImpl ? ((ZipRenderThemeImpl) mapSource.themeFile).getZipFile() : null);
                helper.downloadLibrary.setActiveMaps(mapSource.tileSources, zipFile);
            } else {
                helper.downloadLibrary.setActiveMaps(null, null);
            }
            if (mapLibrary.hasVectorTileSource()) {
                final VectorMapSource mapSource = (VectorMapSource) mapLibrary.getMapSource();
                AppPrefs.setMapSource((Context) activityRef.get(), mapSource.tileSources);
                AppPrefs.getPrefsEditor((Context) activityRef.get()).putString("mapLanguage", mapSource.language).apply();
            } else {
                // A source that is not a vector tile source is cast to RasterMapSource here, so
                // any other kind would throw.
                final RasterMapSource mapSource = (RasterMapSource) mapLibrary.getMapSource();
                AppPrefs.setMapSource((Context) activityRef.get(), new String[]{mapSource.onlineTileSource.getName()});
            }
            if (mapLibrary.hasVectorTileSource()) {
                final VectorMapSource mapSource = (VectorMapSource) mapLibrary.getMapSource();
                if (mapSource.themeFile instanceof ZipRenderThemeImpl) {
                    final ZipRenderThemeImpl zipTheme = (ZipRenderThemeImpl) mapSource.themeFile;
                    AppPrefs.getPrefsEditor((Context) activityRef.get()).putString("renderTheme", zipTheme.getZipFile()).apply();
                    AppPrefs.getPrefsEditor((Context) activityRef.get()).putString("xmlTheme", zipTheme.getZipEntry()).apply();
                } else {
                    AppPrefs.getPrefsEditor((Context) activityRef.get()).putString("renderTheme", mapSource.theme).apply();
                    // A null value for putString removes the key, so a plain theme clears any
                    // saved zip entry.
                    AppPrefs.getPrefsEditor((Context) activityRef.get()).putString("xmlTheme", null).apply();
                }
                AppPrefs.getPrefsEditor((Context) activityRef.get()).putString("style", mapSource.style).apply();
                AppPrefs.setOverlays((Context) activityRef.get(), mapSource.overlays);
            }
            break;
        // Type 1 has no raster branch. It re-reads the map source and always saves the language,
        // theme, style and overlays.
        case 1:
            PreferenceApplier2 helper2 = (PreferenceApplier2) target;
            Reference activityRef2 = helper2.activityRef;
            com.daltelin.map.vtm.MapLibrary mapLibrary2 = helper2.mapLibrary;
            MapSource mapSource;

            if (mapLibrary2.hasMapFileTileSource()) {
                mapSource = mapLibrary2.getMapSource();
                String zipFile2 = (mapSource.themeFile instanceof com.daltelin.map.vtm.ZipRenderThemeImpl ? ((com.daltelin.map.vtm.ZipRenderThemeImpl) mapSource.themeFile).getZipFile() : null);
                helper2.downloadLibrary.setActiveMaps(mapSource.getTileSourceNames(), zipFile2);
            } else {
                helper2.downloadLibrary.setActiveMaps(null, null);
            }
            mapSource = mapLibrary2.getMapSource();
            AppPrefs.setMapSource((Context) activityRef2.get(), mapSource.getTileSourceNames());
            AppPrefs.getPrefsEditor((Context) activityRef2.get()).putString("mapLanguage", mapSource.language).apply();
            mapSource = mapLibrary2.getMapSource();
            if (mapSource.themeFile instanceof com.daltelin.map.vtm.ZipRenderThemeImpl) {
                final com.daltelin.map.vtm.ZipRenderThemeImpl zipTheme = (com.daltelin.map.vtm.ZipRenderThemeImpl) mapSource.themeFile;
                AppPrefs.getPrefsEditor((Context) activityRef2.get()).putString("renderTheme", zipTheme.getZipFile()).apply();
                AppPrefs.getPrefsEditor((Context) activityRef2.get()).putString("xmlTheme", zipTheme.getZipEntry()).apply();
            } else {
                AppPrefs.getPrefsEditor((Context) activityRef2.get()).putString("renderTheme", mapSource.theme).apply();
                AppPrefs.getPrefsEditor((Context) activityRef2.get()).putString("xmlTheme", null).apply();
            }
            AppPrefs.getPrefsEditor((Context) activityRef2.get()).putString("style", mapSource.style).apply();
            AppPrefs.setOverlays((Context) activityRef2.get(), mapSource.overlays);
            break;
        default:
            super.mapSourceChanged();
            break;
        }
    }

    /**
     * For type 2, a MessageRunnable with action 6 that carries this handler is posted to the
     * navigation activity's UI thread.
     */
    @Override
    public void mapSourceLoaded() {
        switch(type) {
        case 2:
            NavigationManager navigationState = (NavigationManager) target;
            ((Activity) navigationState.activityRef.get()).runOnUiThread(new MessageRunnable(6,
                            this));
            break;
        default:
            super.mapSourceLoaded();
            break;
        }
    }

    /**
     * The activity reference for types 0 and 1 must hold a MainActivity, whose map dialog menu is
     * opened.
     */
    @Override
    public void onBackPressed() {
        switch(type) {
        case 0:
            PreferenceApplier helper = (PreferenceApplier) target;
            ((MainActivity) helper.activityRef.get()).dialogMenuMap();
            break;
        case 1:
            PreferenceApplier2 helper2 = (PreferenceApplier2) target;
            ((MainActivity) helper2.activityRef.get()).dialogMenuMap();
            break;
        default:
            super.onBackPressed();
            break;
        }
    }

    /**
     * For type 2, a map touch hides the screen saver only while navigation is on or the map
     * follows the location.
     */
    @Override
    public void onTouchEvent() {
        switch(type) {
        case 2:
            NavigationManager navigationState = (NavigationManager) target;
            if (navigationState.navigationStatus == NavigationStatus.On || navigationState.mapController.isLocationFollowEnabled()) {
                navigationState.statsManager.hideScreenSaver(true);
            }
            break;
        default:
            super.onTouchEvent();
            break;
        }
    }

    /**
     * For type 2, nothing happens unless controls auto-hide. Otherwise the fade view, navigation
     * controls and zoom controls are shown, and message 0 is queued on each one's handler after
     * that view's own delay constant.
     */
    @Override
    public void onZoomPressed() {
        switch(type) {
        case 2:
            NavigationManager navigationState = (NavigationManager) target;
            NavigationHud statsManager = navigationState.statsManager;
            if (navigationState.mapController.isAutoHideControls()) {
                FadeHideView fadeHideView = statsManager.hudBindingHolder.fadeHideView;
                fadeHideView.show();
                fadeHideView.handler.sendEmptyMessageDelayed(0, FadeHideView.hideDelay);
                NavigationControlsView controlsView = statsManager.hudBindingHolder.navigationButton;
                controlsView.showControls();
                controlsView.hideHandler.sendEmptyMessageDelayed(0, NavigationControlsView.HIDE_DELAY);
                ZoomControls zoomControls = statsManager.hudBindingHolder.zoomControls;
                zoomControls.show();
                zoomControls.hideHandler.sendEmptyMessageDelayed(0, ZoomControls.zoomControlsTimeout);
            }
            break;
        default:
            super.onZoomPressed();
            break;
        }
    }

    /**
     * Types 0 and 1 mark the screen as locked on their owner. There is no matching unlock path in
     * this handler.
     */
    @Override
    public void screenLocked() {
        switch(type) {
        case 0:
            PreferenceApplier helper = (PreferenceApplier) target;
            helper.setScreenLocked(true);
            break;
        case 1:
            PreferenceApplier2 helper2 = (PreferenceApplier2) target;
            helper2.setScreenLocked(true);
            break;
        default:
            super.screenLocked();
            break;
        }
    }
}
