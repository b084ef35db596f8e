/*
 * Holds the app's libraries in public fields and coordinates them. applyPreferences sets the
 * travel type, runs the eleven abstract hooks in a fixed order and, at start, loads stored data on
 * background threads. It ends with consumeFlags, which turns the boolean flags the hooks raised
 * into redraws of routes, layers, favorites and map source. The other methods combine libraries
 * for single actions: start at the current location, the background-location test, screen lock and
 * navigation switching. The activity is held weakly, so activityRef.get() may give null once it is
 * gone.
 */
package com.daltelin.cruiser;

import android.content.Context;
import android.location.Location;
import android.os.PowerManager;

import com.daltelin.chart.ChartLibrary;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.download.DownloadLibrary;
import com.daltelin.favorite.FavoriteLibrary;
import com.daltelin.favorite.route.FavoriteRouteLibrary;
import com.daltelin.favorite.track.FavoriteTrackLibrary;
import com.daltelin.location.service.LocationServiceLibrary;
import com.daltelin.map.api.IMapController;
import com.daltelin.map.tool.MapToolLibrary;
import com.daltelin.mock.MockLibrary;
import com.daltelin.navigation.NavigationLibrary;
import com.daltelin.navigation.NavigationStatus;
import com.daltelin.poi.PoiLibrary;
import com.daltelin.profile.ProfileLibrary;
import com.daltelin.rest.RestLibrary;
import com.daltelin.rest.brouter.offline.RestBRouterOfflineLibrary;
import com.daltelin.rest.graphhopper.RestGraphHopperLibrary;
import com.daltelin.rest.osrm.RestOsrmLibrary;
import com.daltelin.routing.RoutingLibrary;
import com.daltelin.search.SearchLibrary;
import com.daltelin.tool.ToolLibrary;
import com.daltelin.track.TrackLibrary;
import com.daltelin.unit.UnitLibrary;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import unnamed.BillingManager;
import unnamed.MapMenus;
import unnamed.ProfileLoadRunnable;
import unnamed.RoadsCallback;

/**
 * Base of the two map managers (PreferenceApplier for mapsforge, PreferenceApplier2 for VTM). The
 * subclass constructors build the libraries into these fields; applyPreferences drives the eleven
 * preference hooks and then redraws what their flags ask for.
 */
public abstract class AppController {
    /**
     * True while MainActivity is resumed.
     */
    public static boolean active;
    /**
     * Once set, the "download map" hint is not shown again.
     */
    public static boolean debugMode;

    /**
     * Weak, so the controller does not keep the activity reachable; get() returns null after it is
     * collected.
     */
    public final Reference<MainActivity> activityRef;
    /**
     * Preference keys that keep their value when another profile is applied.
     */
    public final List<String> preferenceKeys = Arrays.asList("mapSource", "mapLanguage", "renderTheme", "xmlTheme", "style", "overlays2", "poiFiles",
            "brouterProfile", "brouterProfileFastest", "brouterProfileCurvaturefastest", "brouterProfileCurvature", "brouterProfileCurvaturebooster");

    /**
     * All start null and must be set before applyPreferences, consumeFlags or the action methods
     * run, or these throw NullPointerException.
     */
    public UnitLibrary unitLibrary;
    public IMapController mapController;
    public LocationServiceLibrary locationService;
    public MapToolLibrary mapToolLibrary;
    public ChartLibrary chartLibrary;
    public TrackLibrary trackLibrary;
    public RestBRouterOfflineLibrary brouterOfflineLibrary;
    public RestOsrmLibrary osrmLibrary;
    public RestGraphHopperLibrary graphHopperLibrary;
    public RestLibrary restLibrary;
    public FavoriteLibrary favoriteLibrary;
    public RoutingLibrary routingLibrary;
    public FavoriteRouteLibrary favoriteRouteLibrary;
    public FavoriteTrackLibrary favoriteTrackLibrary;
    public PoiLibrary poiLibrary;
    public NavigationLibrary navigationLibrary;
    public SearchLibrary searchLibrary;
    public DownloadLibrary downloadLibrary;
    public ProfileLibrary profileLibrary;
    public ToolLibrary toolLibrary;
    public MockLibrary mockLibrary;
    public ResourceProxyImpl resourceProxy;
    public ResourceManager resourceManager;
    public BillingManager billingDialog;
    public MapMenus routeLoader;

    public PowerManager.WakeLock wakeLock;
    public boolean screenLocked;

    // Raised by the hooks, consumed by consumeFlags.
    public boolean trackingRunning;
    public boolean routingRunning;
    public boolean searchRunning;
    public boolean recordingRunning;
    public boolean locationChanged;
    public boolean favoriteTracksChanged;
    public boolean backgroundEnabled;
    public boolean navigationRunning;

    /**
     * Only subclasses construct it; the library fields are still null when this returns.
     */
    protected AppController(MainActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public abstract void onBackgroundChanged(boolean defaultProfile);

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();

    public abstract void onCreate();

    public abstract void onRestore();

    public abstract void onSave();

    public abstract void onPreferenceChanged();

    public abstract void onMapReady();

    /**
     * Pushes every stored preference into the libraries, the map source first (init: at start).
     * At start the stored BRouter profiles and POI files are loaded too; last the raised flags are
     * consumed.
     */
    public void applyPreferences(boolean init) {
        Context context = activityRef.get();
        // Read before any hook runs, so every hook sees the stored travel type in ProfileOptions.
        ProfileOptions.getInstance().travelType = CorePreferences.getTravelType(context);
        onBackgroundChanged(init);
        // Each hook may raise flags, but nothing is redrawn until consumeFlags, so a flag raised
        // by several hooks is acted on once.
        onStart();
        onStop();
        onResume();
        onPause();
        onDestroy();
        onCreate();
        onRestore();
        onSave();
        onPreferenceChanged();
        onMapReady();
        if (init) {
            // loadStoredData only starts threads, so their work may finish after consumeFlags has
            // run.
            loadStoredData();
        }
        consumeFlags();
    }

    /**
     * Redraws what the raised flags ask for and lowers every flag.
     */
    public void consumeFlags() {
        // Each flag maps to fixed redraws; e.g. locationChanged with backgroundEnabled redraws
        // layers twice and favorite routes, favorites and favorite tracks once each.
        if (trackingRunning) {
            routingLibrary.redrawRoute(true);
        }
        if (routingRunning) {
            mapController.reloadMapSource();
        }
        if (locationChanged || searchRunning) {
            mapController.redrawLayers();
            favoriteRouteLibrary.redrawFavoriteRoutes();
        }
        if (recordingRunning || backgroundEnabled) {
            favoriteLibrary.redrawFavorites();
            favoriteTrackLibrary.redrawFavoriteTracks();
            mapController.redrawLayers();
        }
        if (favoriteTracksChanged) {
            favoriteTrackLibrary.redrawFavoriteTracks();
        }
        if (navigationRunning) {
            favoriteRouteLibrary.redrawFavoriteRoutes();
        }
        // Every flag is lowered only after all redraws, so a second call right after, or one with
        // no flag raised, redraws nothing.
        trackingRunning = routingRunning = searchRunning = recordingRunning = false;
        locationChanged = favoriteTracksChanged = backgroundEnabled = navigationRunning = false;
    }

    /**
     * Loads the stored remote BRouter profiles and POI files, checks for download updates and
     * restores the route kept from the last run.
     */
    public void loadStoredData() {
        Context context = activityRef.get();
        String[] keys = {"brouterProfile", "brouterProfileFastest", "brouterProfileCurvaturefastest", "brouterProfileCurvature", "brouterProfileCurvaturebooster"};
        for (int k = 0; k < keys.length; k++) {
            String uri = AppPrefs.getStringPref(context, keys[k], null);
            // A key with no stored value is skipped.
            if (uri != null) {
                // Each URI loads on its own thread with index k − 1: brouterProfile passes -1,
                // brouterProfileCurvaturebooster 3.
                new Thread(new ProfileLoadRunnable(this, uri, k - 1)).start();
            }
        }
        Set<String> poi = AppPrefs.getStringSetPref(context, "poiFiles", null);
        if (poi != null && !poi.isEmpty()) {
            // toArray copies the names, so the thread does not read the set returned by AppPrefs.
            final String[] files = poi.toArray(new String[0]);
            new Thread(() -> {
                poiLibrary.loadPoi(files);
                // Called only after loadPoi returns on the same thread.
                downloadLibrary.setActivePoi(files);
            }).start();
        }
        // Called on the caller's thread, while the profile, POI and RoadsCallback threads run in
        // parallel with no order among them.
        downloadLibrary.checkUpdates();
        new Thread(new RoadsCallback(this, 1)).start();
    }

    /**
     * Sets the current location, when known, as the start of the route.
     */
    public void useCurrentLocationAsStart() {
        Location location = mapController.getLocation();
        // With no known location the start point is left unchanged.
        if (location != null) {
            routingLibrary.setStartPoint(RoutingHelper.createWaypoint(location.getLatitude(), location.getLongitude(),
                    resourceProxy.getString(BaseProxy.string.location), null, false));
        }
    }

    /**
     * Location updates must go on in the background while navigating, following or recording.
     */
    public boolean isBackgroundActive() {
        // Any one of the three suffices; the checks short-circuit in this order.
        return navigationLibrary.getNavigationStatus() == NavigationStatus.On || mapController.isLocationFollowEnabled() || trackLibrary.isTrackEnabled();
    }

    /**
     * While locked, MainActivity swallows every touch.
     */
    public void setScreenLocked(boolean locked) {
        screenLocked = locked;
        // The toast text follows the new state.
        CoreUtils.showToast(activityRef.get(), resourceProxy.getString(locked ? BaseProxy.string.screen_lock : BaseProxy.string.screen_unlock));
    }

    public void setNavigationEnabled(boolean enabled) {
        // Applied to map, routing and search in this order; the controller keeps no copy of the
        // state.
        mapController.setNavigationEnabled(enabled);
        routingLibrary.setNavigationEnabled(enabled);
        searchLibrary.setNavigationEnabled(enabled);
    }
}
