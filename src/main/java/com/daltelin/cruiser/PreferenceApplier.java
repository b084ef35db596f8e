/*
 * Builds every feature library of the app in one constructor: units, map, location, overlays,
 * tracks, routing back ends, favourites, navigation, search, downloads, profiles and simulation.
 * It wires them to each other and registers one listener object per event source. Each overridden
 * callback then reads one group of stored preferences through AppPrefs and pushes the values into
 * those libraries or into the shared singletons ProfileOptions, BRouterOptions and CoreConstants.
 * Stored enum names that do not parse fall back to a hard-coded constant. Most setters run only
 * when the stored value differs from the current one, and a change raises inherited flags such as
 * trackingRunning or routingRunning.
 */
package com.daltelin.cruiser;

import android.content.Context;
import android.net.Uri;

import com.daltelin.chart.ChartLibrary;
import com.daltelin.core.AutoHideType;
import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.ColorUtils;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CoreConstants;
import com.daltelin.core.CorePreferences;
import com.daltelin.core.DisplayUtils;
import com.daltelin.core.DurationType;
import com.daltelin.core.Extension;
import com.daltelin.core.ExternalInput;
import com.daltelin.core.HudPanel;
import com.daltelin.core.HudTopPanel;
import com.daltelin.core.NearbySide;
import com.daltelin.core.PoiType;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.core.TravelMode;
import com.daltelin.core.UriUtils;
import com.daltelin.download.DownloadLibrary;
import com.daltelin.download.NetworkType;
import com.daltelin.favorite.FavoriteLibrary;
import com.daltelin.favorite.route.FavoriteRouteLibrary;
import com.daltelin.favorite.track.FavoriteTrackLibrary;
import com.daltelin.location.LocationLibrary;
import com.daltelin.location.LocationService;
import com.daltelin.location.service.LocationServiceLibrary;
import com.daltelin.map.api.DebugSettings;
import com.daltelin.map.api.LocationCircleType;
import com.daltelin.map.api.LocationOrientation;
import com.daltelin.map.api.MapOrientation;
import com.daltelin.map.mapsforge.MapLibrary;
import com.daltelin.map.mapsforge.RasterMapSource;
import com.daltelin.map.mapsforge.RotatedContainer;
import com.daltelin.map.mapsforge.TileSourceFactory;
import com.daltelin.map.mapsforge.VectorMapSource;
import com.daltelin.map.mapsforge.ZipRenderThemeImpl;
import com.daltelin.map.tool.MapToolLibrary;
import com.daltelin.mock.MockLibrary;
import com.daltelin.navigation.AutoZoomOffType;
import com.daltelin.navigation.AutoZoomType;
import com.daltelin.navigation.DisplaySpeedLimit;
import com.daltelin.navigation.FollowType;
import com.daltelin.navigation.HudPosition;
import com.daltelin.navigation.NavigationLayout;
import com.daltelin.navigation.NavigationLibrary;
import com.daltelin.navigation.SharedOperation;
import com.daltelin.navigation.StreamType;
import com.daltelin.navigation.model.AnnouncementTime;
import com.daltelin.navigation.model.StrictNavigationType;
import com.daltelin.navigation.model.VoiceStreetType;
import com.daltelin.overlay.mapsforge.OverlayLibrary;
import com.daltelin.poi.PoiLibrary;
import com.daltelin.profile.ProfileLibrary;
import com.daltelin.rest.BRouterOptions;
import com.daltelin.rest.RS;
import com.daltelin.rest.RestLibrary;
import com.daltelin.rest.SAC;
import com.daltelin.rest.brouter.offline.RestBRouterOfflineLibrary;
import com.daltelin.rest.graphhopper.RestGraphHopperLibrary;
import com.daltelin.rest.osrm.RestOsrmLibrary;
import com.daltelin.routing.RoutingLibrary;
import com.daltelin.search.SearchLibrary;
import com.daltelin.tool.ScreenMargin;
import com.daltelin.tool.ToolLibrary;
import com.daltelin.track.TrackLibrary;
import com.daltelin.unit.UnitLibrary;
import com.daltelin.unit.UnitSystem;
import com.daltelin.unit.UnitUtils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.zip.ZipInputStream;

import org.mapsforge.map.rendertheme.ZipXmlThemeResourceProvider;

import unnamed.ActionClickListener4;
import unnamed.BillingManager;
import unnamed.CruiserMapPositionListener;
import unnamed.CruiserTrackAdapter;
import unnamed.FavoriteAdapterCallbacks;
import unnamed.FavoriteBackupAdapter;
import unnamed.FavoriteRoutingListener;
import unnamed.FavoriteTrackAdapter;
import unnamed.LongPressDispatcher;
import unnamed.MainRouteListener;
import unnamed.MainScreenRouteAdapter;
import unnamed.MapEventHandler;
import unnamed.MapMenus;
import unnamed.MapToolListener2;
import unnamed.ModeRoutingAdapter;
import unnamed.OverlayMapEventListener;
import unnamed.PoiCallbacks;
import unnamed.ProfileMenuAdapter;
import com.daltelin.cruiser.ProfileValueHelper;
import unnamed.ProgressProcessAdapter;
import unnamed.ReceiveListener2;
import unnamed.SearchResultAdapter;
import unnamed.WakeLockServiceListener;
import unnamed.ChartEventAdapter;

/**
 * Extends AppController, which supplies activityRef, the flag fields and every library field
 * assigned in the constructor except the two declared here. None of the overrides below calls the
 * superclass version, so each one fully defines what its callback does. Every method reads the
 * activity through activityRef.get() many times, so the reference must still hold the activity
 * whenever a callback runs.
 */
public final class PreferenceApplier extends AppController {
    /**
     * Built once in the constructor and also stored in the inherited mapController field. Almost
     * every other library receives this same instance, so a setting applied to it here is seen by
     * tracks, routing, navigation, search, POI and tools alike.
     */
    public final MapLibrary mapLibrary;
    /**
     * The single overlay library shared by the map tools, tracks, favourites, routing, POI,
     * navigation and search libraries. Its marker and text scales are set at construction and
     * later compared against preferences, raising recordingRunning and trackingRunning when they
     * change.
     */
    public final OverlayLibrary overlayLibrary;

    /**
     * The order of construction is fixed by the arguments each constructor takes. The unit library
     * comes first, then the map, then the overlay library, charts and tracks. The REST back ends
     * must exist before routing, favourites before routing, and routing before favourite routes
     * and navigation. POI comes before navigation and search because both take its offline data
     * source. Reordering these statements would hand a library a field that is still null.
     */
    public PreferenceApplier(MainActivity activity) {
        // AppController is initialised first, because every later statement reads or assigns state
        // it holds. The unit library created next takes the stored altitude, length and speed unit
        // systems with a second argument of false; onStart later passes true when it finds a
        // changed unit. Every library built afterwards receives this same unitLibrary instance.
        super(activity);

        // Unit
        unitLibrary = new UnitLibrary().setUnitSystemAltitude(AppPrefs.getAltitudeUnits(activity), false)
                .setUnitSystemLength(AppPrefs.getLengthUnits(activity), false)
                .setUnitSystemSpeed(AppPrefs.getSpeedUnits(activity), false);

        // Map
        TileSourceFactory.setUserAgent(TileSourceFactory.OPENSTREETMAP.getName(), activity.getString(activity.getApplicationInfo().labelRes));
        // The OpenStreetMap tile source gets the app label as its user agent before the map
        // library exists, so the registration is already in place when the map is created. The map
        // library itself is created with rotation, persistent cache and scale bar switched on. Its
        // location listener, position listener and layers are used throughout this class.
        mapLibrary = new MapLibrary(activity, unitLibrary).setMapRotationEnabled(true).setPersistentCacheEnabled(true).setScaleBarEnabled(true);
        // mapController is an AppController field. Pointing it at the same MapLibrary means code
        // that goes through mapController and code that uses mapLibrary act on one object.
        mapController = mapLibrary;

        // Location service
        LocationService locationServiceType;
        // The stored service name is parsed with Enum.valueOf. That call throws when the text is
        // null or is not exactly a constant name, for example a value saved by a build with
        // different constants. The catch turns any such failure into LocationService.Google, so
        // construction never stops on a bad preference.
        try {
            locationServiceType = LocationService.valueOf(AppPrefs.getStringPref(activity,
                    activity.getString(R.string.pref_location_service_key), activity.getString(R.string.pref_location_service_default)));
        } catch (Exception e) {
            locationServiceType = LocationService.Google;
        }
        // The fused-location feature is a static switch on LocationLibrary, on only for the Google
        // service. It is set before LocationServiceLibrary is constructed, and the mock library
        // further down copies this value. Moving this line after either of them would leave them
        // reading the earlier state.
        LocationLibrary.setFeatureFusedLocation(locationServiceType == LocationService.Google);
        // The Kalman switch is static in the same way. Its default comes from a boolean resource
        // when nothing is stored, and it is likewise set before the location service is created.
        LocationLibrary.setFeatureKalmanLocation(AppPrefs.getBooleanPref(activity, activity.getString(R.string.pref_location_kalman_key), activity.getResources().getBoolean(R.bool.pref_location_kalman_default)));
        // The location service gets a MainNotificationBuilder bound to the activity. Its location
        // listener list then receives the map library's listener.
        locationService = new LocationServiceLibrary(activity).setNotificationBuilder(new MainNotificationBuilder(activity));
        // Only when the debug constant is set, the GPS minimum update time on the service is
        // lowered to 200L. Release builds keep whatever default the service uses.
        if (BaseCoreConstants.DEBUG) {
            locationService.setLocationUpdateMinTimeGps(200L);
        }
        // Registers the map's listener on the service, so fixes produced by the location service
        // reach the map library. Without this call the map never sees the device position from
        // this service.
        locationService.addLocationListener(mapLibrary.getLocationListener());

        // Overlay
        overlayLibrary = new OverlayLibrary(activity, mapLibrary).setMarkerScale(AppPrefs.getMapDisplayScaleMarkers(activity))
                .setTextScale(AppPrefs.getMapFontScaleMarkers(activity));

        // Map tools
        mapToolLibrary = new MapToolLibrary(activity, mapLibrary, overlayLibrary, unitLibrary);

        // Charts
        chartLibrary = new ChartLibrary(activity, unitLibrary);

        // Tracks
        trackLibrary = new TrackLibrary(activity, mapLibrary, overlayLibrary, chartLibrary, unitLibrary)
                .setTrackDashesEnabled(AppPrefs.isTrackDashes(activity))
                .setTrackWidth(AppPrefs.getTrackWidth(activity))
                .initialize();

        // REST routing offline
        brouterOfflineLibrary = new RestBRouterOfflineLibrary(activity.getApplicationContext());
        // REST routing online
        osrmLibrary = new RestOsrmLibrary().setUserAgent(activity.getString(activity.getApplicationInfo().labelRes));
        // The GraphHopper library is configured through setApiKey. Both its LUS manager and its RS
        // manager are handed to the REST library in the next statement.
        graphHopperLibrary = new RestGraphHopperLibrary().setApiKey("YOUR_GRAPHHOPPER_API_KEY");
        // Starting REST configuration: GraphHopper provides the LUS manager, and the RS manager is
        // the offline BRouter one with GraphHopper added after it. The OSRM library is built above
        // but not registered here; it is attached only when onCreate finds OSRM stored. onCreate
        // replaces this pairing according to the stored preference.
        restLibrary = new RestLibrary()
                .setLUSManager(graphHopperLibrary.getLUSManager())
                .setRSManager(brouterOfflineLibrary.getRSManager())
                .addRSManager(graphHopperLibrary.getRSManager());

        // Routing
        favoriteLibrary = new FavoriteLibrary(activity, mapLibrary, overlayLibrary, unitLibrary).initialize();
        // The favourite library is initialised before this line because the routing constructor
        // takes it. Routing also receives the REST library, the chart library and the shared map
        // and overlay instances.
        routingLibrary = new RoutingLibrary(activity, mapLibrary, overlayLibrary, restLibrary, chartLibrary, favoriteLibrary, unitLibrary);
        // Needs routingLibrary, so it must follow it. Line width and dash style come from the
        // routing track preferences and are applied before initialize(). onCreate compares against
        // these same two preferences, so the first comparison there normally finds no change.
        favoriteRouteLibrary = new FavoriteRouteLibrary(activity, mapLibrary, overlayLibrary, routingLibrary, chartLibrary, unitLibrary)
                .setTrkDashesEnabled(AppPrefs.isRoutingTrkDashes(activity))
                .setTrkWidth(AppPrefs.getRoutingTrkWidth(activity))
                .initialize();
        // Takes the same pair of routing track preferences as favourite routes, so both libraries
        // start with one style. onCreate updates both from that one pair.
        favoriteTrackLibrary = new FavoriteTrackLibrary(activity, mapLibrary, overlayLibrary, chartLibrary, unitLibrary)
                .setTrkDashesEnabled(AppPrefs.isRoutingTrkDashes(activity))
                .setTrkWidth(AppPrefs.getRoutingTrkWidth(activity))
                .initialize();

        // POI
        poiLibrary = new PoiLibrary(activity, mapLibrary, overlayLibrary);

        // Navigation
        navigationLibrary = new NavigationLibrary(activity, (NavigationLayout) activity.findViewById(R.id.navigation), mapLibrary, overlayLibrary, restLibrary, routingLibrary, unitLibrary)
                .setDSFavorite(favoriteLibrary.getDSManager())
                .setDSPoiOffline(poiLibrary.getDSPoiOffline())
                .setTrackDistanceButton(trackLibrary.getTrackDistanceButton())
                .setTrackTimeButton(trackLibrary.getTrackTimeButton())
                .initialize();

        // Search
        searchLibrary = new SearchLibrary(activity, mapLibrary, overlayLibrary, restLibrary, poiLibrary, unitLibrary)
                .setDSFavorite(favoriteLibrary.getDSManager())
                .setDSFavoriteRoute(favoriteRouteLibrary.getDSManager())
                .setDSFavoriteTrack(favoriteTrackLibrary.getDSManager())
                .setDSPoiOffline(poiLibrary.getDSPoiOffline());

        // Download
        downloadLibrary = new DownloadLibrary(activity, mapLibrary);

        // Profile
        profileLibrary = new ProfileLibrary(activity)
                .setGlobalKeys(preferenceKeys)
                .initialize();

        // Tools
        toolLibrary = new ToolLibrary(activity);

        // Simulate
        MockLibrary.setFeatureFusedLocation(LocationLibrary.isFeatureFusedLocation());
        // The mock library's fused-location switch is copied from LocationLibrary, whose value was
        // set from the stored location service earlier in this constructor. That earlier
        // assignment must stay above this line for the copy to match.
        mockLibrary = new MockLibrary(activity, mapLibrary);

        // Resource
        resourceProxy = new ResourceProxyImpl(ResourceProxy.class, activityRef.get());
        // The resource manager wraps the proxy. The proxy is built from the ResourceProxy
        // interface and the activity held by activityRef, which AppController filled when super
        // ran.
        resourceManager = new ResourceManager(resourceProxy);

        // Listeners
        billingDialog = new BillingManager(this);
        // billingDialog and routeLoader are inherited fields; both objects receive this controller
        // so they can reach its libraries.
        routeLoader = new MapMenus(this);
        // From here on, each library gets adapter objects that hold a reference back to this
        // controller. Several adapter classes are constructed more than once with a different
        // integer argument per registration, for example LongPressDispatcher with 0 to 5 and
        // ProgressProcessAdapter with 0 and 1. Each event source keeps its own number.
        chartLibrary.addChartListener(new ChartEventAdapter(0, this));
        downloadLibrary.addDownloadListener(new MainDownloadAdapter(this));
        downloadLibrary.addReceiveListener(new ReceiveListener2(this, 0));
        favoriteLibrary.addFavoriteListener(new FavoriteAdapterCallbacks(this, 0));
        favoriteLibrary.addRoutingListener(new FavoriteRoutingListener(this));
        // The favourite library gets two dispatchers, numbered 4 and 5, for its block events and
        // favourite events. POI, GPX, waypoint and geocode events below take the numbers 0 to 3.
        favoriteLibrary.setBlockEventListener(new LongPressDispatcher(this, 4));
        favoriteLibrary.setFavoriteEventListener(new LongPressDispatcher(this, 5));
        favoriteRouteLibrary.addFavoriteRouteListener(new MainScreenRouteAdapter(this, 0));
        favoriteTrackLibrary.addFavoriteTrackListener(new FavoriteTrackAdapter(this, 0));
        // The location service gets its service listener only here, after the notification builder
        // and the map listener were attached above.
        locationService.setServiceListener(new WakeLockServiceListener(this));
        mapLibrary.addMapListener(new MapEventHandler(0, this));
        mapLibrary.addMapPositionListener(new CruiserMapPositionListener(this));
        mapLibrary.setMapEventListener(new OverlayMapEventListener(this, 0));
        mapToolLibrary.addMapToolListener(new MapToolListener2(this, 0));
        navigationLibrary.addNavigationListener(new MainNavigationAdapter(this));
        // The navigation menu click and search click listeners are the same class, told apart by 0
        // and 1.
        navigationLibrary.setMenuClickListener(new ActionClickListener4(this, 0));
        navigationLibrary.setSearchClickListener(new ActionClickListener4(this, 1));
        poiLibrary.addPoiListener(new PoiCallbacks(this, 0));
        poiLibrary.setPoiEventListener(new LongPressDispatcher(this, 0));
        profileLibrary.addBackupListener(new FavoriteBackupAdapter(this, 0));
        profileLibrary.addProfileListener(new ProfileMenuAdapter(this, 0));
        profileLibrary.setProcessListener(new ProgressProcessAdapter(this, 0));
        // The REST library's process listener is the ProgressProcessAdapter numbered 1. The
        // profile library's process listener is numbered 0.
        restLibrary.setRSProcessListener(new ProgressProcessAdapter(this, 1));
        routingLibrary.addRoutingListener(new ModeRoutingAdapter(0, this));
        routingLibrary.setGpxEventListener(new LongPressDispatcher(this, 1));
        routingLibrary.setRouteListener(new MainRouteListener(this, 0));
        routingLibrary.setWaypointEventListener(new LongPressDispatcher(this, 2));
        searchLibrary.addSearchListener(new SearchResultAdapter(this));
        searchLibrary.setGeocodeEventListener(new LongPressDispatcher(this, 3));
        trackLibrary.addTrackListener(new CruiserTrackAdapter(this, 0));
    }

    /**
     * Rebuilds map appearance and the map source from stored preferences. Hillshading, symbol,
     * text and line scales and colour saturation are applied here without comparing against
     * current values, unlike onPause. defaultProfile is only forwarded to processMapSource in the
     * vector branch.
     */
    @Override
    public final void onBackgroundChanged(boolean defaultProfile) {
        // Hillshading
        mapLibrary.setHillshadingEnabled(AppPrefs.isMapHillshading(activityRef.get()));
        mapLibrary.setHillshadingMagnitude(AppPrefs.getMapHillshadingMagnitude(activityRef.get()));

        // Display layers
        mapLibrary.setSymbolScale(AppPrefs.getMapDisplayScale(activityRef.get()));

        // Font layer
        mapLibrary.setTextScale(AppPrefs.getMapFontScale(activityRef.get()));

        // Line layer
        mapLibrary.setLineScale(AppPrefs.getMapLineScale(activityRef.get()));

        // Colors
        mapLibrary.setColorSaturateEnabled(AppPrefs.isMapColorSaturate(activityRef.get()));

        // tileSources stays null when the set named mapSource is absent or when reading it throws.
        // The empty catch makes a read failure look the same as no stored source. In that case no
        // branch changes the source, and only the OpenStreetMap fallback at the end can act.
        String[] tileSources = null;
        try {
            Set<String> set = AppPrefs.getStringSetPref(activityRef.get(), "mapSource", null);
            if (set != null) {
                // The set becomes an array, so tileSources[0] is whichever element the set yields
                // first. That entry alone decides between the vector and the raster branch.
                tileSources = set.toArray(new String[0]);
            }
        } catch (Exception e) {
        }
        // Branch choice: the file name of the first source is lower-cased with Locale.ROOT and
        // tested for a dot followed by Extension.map.name(). Since name() returns the constant
        // identifier, "Alps.MAP" becomes "alps.map" and takes the vector branch. Any other name
        // goes to the raster branch as a tile source name. Locale.ROOT keeps the lower-casing
        // independent of the device language.
        if (tileSources == null) {
            // Do nothing
        } else if (UriUtils.getFileName(activityRef.get(), tileSources[0]).toLowerCase(Locale.ROOT).endsWith("." + Extension.map.name())) {
            // MAP files
            String mapLanguage = AppPrefs.getStringPref(activityRef.get(), "mapLanguage", null);
            // Three string preferences, each null when unset: the theme location, the relative
            // path handed to ZipRenderThemeImpl together with that location, and a style id.
            // Together with the language above they describe the vector theme.
            String themeUri = AppPrefs.getStringPref(activityRef.get(), "renderTheme", null);
            String themeRelativePath = AppPrefs.getStringPref(activityRef.get(), "xmlTheme", null);
            String styleId = AppPrefs.getStringPref(activityRef.get(), "style", null);
            // Overlays follow the same pattern as the tile sources: the array stays null if the
            // overlays2 set is absent or reading it throws.
            String[] overlays = null;
            try {
                Set<String> set = AppPrefs.getStringSetPref(activityRef.get(), "overlays2", null);
                if (set != null) {
                    overlays = set.toArray(new String[0]);
                }
            } catch (Exception e) {
            }

            // A VectorMapSource carries every selected source file and the language. Theme, style
            // and overlays are filled in by one of the two branches below.
            VectorMapSource vms = new VectorMapSource();
            vms.tileSources = tileSources;
            vms.language = mapLanguage;
            // Without both a theme location and a relative path, no archive is opened. The raw
            // location string, possibly null, goes into vms.theme together with the style and
            // overlays. For example, a stored renderTheme with no xmlTheme takes this branch.
            if (themeUri == null || themeRelativePath == null) {
                vms.theme = themeUri;
                vms.style = styleId;
                vms.overlays = overlays;
            } else {
                try {
                    // With both values present, the location is opened as an archive. A content
                    // scheme is read through the activity's ContentResolver. Any other string,
                    // including a plain path with no scheme, is opened as a file path.
                    Uri uri = Uri.parse(themeUri);
                    InputStream themeInputStream;
                    if ("content".equals(uri.getScheme())) {
                        themeInputStream = activityRef.get().getContentResolver().openInputStream(uri);
                    } else {
                        themeInputStream = new FileInputStream(themeUri);
                    }
                    // The stream is buffered and read as a zip. The mapsforge resource provider
                    // can then serve the theme's files from inside the archive, and it becomes the
                    // resource source of the ZipRenderThemeImpl built next.
                    ZipXmlThemeResourceProvider resourceProvider = new ZipXmlThemeResourceProvider(new ZipInputStream(new BufferedInputStream(themeInputStream)));
                    vms.themeFile = new ZipRenderThemeImpl(themeUri, themeRelativePath, resourceProvider);
                    // Style and overlays are assigned only after the theme object is built. If
                    // opening the stream or building the theme throws, they stay unset, and the
                    // catch leaves only the default theme name.
                    vms.style = styleId;
                    vms.overlays = overlays;
                } catch (Exception e) {
                    // Any failure, such as a missing file, a revoked content permission or a bad
                    // archive, is logged at SEVERE. The source then falls back to the map
                    // library's default theme, by enum name, so the vector map still gets a theme.
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                    // Start with default theme
                    vms.theme = mapLibrary.getDefaultTheme().name();
                }
            }

            // The vector source is applied with false as the second argument and the caller's
            // defaultProfile. The layers are redrawn at once so the new theme and the scale
            // settings above show on screen.
            mapLibrary.processMapSource(vms, false, defaultProfile);
            mapLibrary.redrawLayers();
        } else {
            // Raster case: the first entry is looked up by name through TileSourceFactory and
            // applied with the one-argument processMapSource. The remaining entries of the array
            // are not used on this path.
            RasterMapSource rms = new RasterMapSource(TileSourceFactory.getTileSource(tileSources[0]));
            mapLibrary.processMapSource(rms);
            mapLibrary.redrawLayers();
        }

        // Runs after either branch and also when nothing was stored. If the map library still
        // reports no map source, the OpenStreetMap raster source is applied and the layers
        // redrawn.
        if (mapLibrary.getMapSource() == null) {
            // Fallback to OSM
            RasterMapSource rms = new RasterMapSource(TileSourceFactory.getTileSource(TileSourceFactory.OPENSTREETMAP.getName()));
            mapLibrary.processMapSource(rms);
            mapLibrary.redrawLayers();
        }
    }

    /**
     * Applies unit systems, coordinate format, clock format, external input mapping and the
     * download network policy. Unit setters here pass true, unlike the constructor, and flags are
     * raised only when a stored unit differs from the library's current one.
     */
    @Override
    public final void onStart() {
        // Units
        UnitSystem unitSystem = AppPrefs.getLengthUnits(activityRef.get());
        // A length change raises both trackingRunning and routingRunning. An altitude change
        // raises only trackingRunning, and a speed change raises no flag. For example, changing
        // only the stored length unit raises both flags once; a second call with the same stored
        // unit raises nothing.
        if (unitSystem != unitLibrary.getUnitSystemLength()) {
            unitLibrary.setUnitSystemLength(unitSystem, true);
            trackingRunning = true;
            routingRunning = true;
        }
        unitSystem = AppPrefs.getAltitudeUnits(activityRef.get());
        if (unitSystem != unitLibrary.getUnitSystemAltitude()) {
            unitLibrary.setUnitSystemAltitude(unitSystem, true);
            trackingRunning = true;
        }
        unitSystem = AppPrefs.getSpeedUnits(activityRef.get());
        if (unitSystem != unitLibrary.getUnitSystemSpeed()) {
            unitLibrary.setUnitSystemSpeed(unitSystem, true);
        }
        // Coordinate format and the 24-hour setting are applied on every call without a
        // comparison, so they raise no flag.
        unitLibrary.setCoordinateFormat(AppPrefs.getCoordinateFormat(activityRef.get()));

        navigationLibrary.setHour24Enabled(AppPrefs.isHour24(activityRef.get()));

        // External input
        ExternalInput externalInput = CorePreferences.getExternalInput(activityRef.get());
        // The chosen input goes to the map library. Then every ExternalInput constant, not only
        // the chosen one, gets its key actions from preferences, so choosing another input later
        // finds its actions already loaded. The actions are stored on the enum constants
        // themselves and are therefore shared by the whole process.
        mapLibrary.setExternalInput(externalInput);
        for (ExternalInput input : ExternalInput.values()) {
            input.setActions(CorePreferences.getExternalInputKeys(activityRef.get(), input));
        }
        // The continuous external-input switch reads a stored boolean, with a boolean resource as
        // its default.
        mapLibrary.setExternalInputContinuousEnabled(AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_app_external_input_continuous_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_app_external_input_continuous_default)));

        // Downloads
        NetworkType networkType;
        // The stored network type is parsed like the other enums. A missing or unknown name
        // becomes NetworkType.All, which allows metered downloads.
        try {
            networkType = NetworkType.valueOf(AppPrefs.getStringPref(activityRef.get(),
                    activityRef.get().getString(R.string.pref_app_network_type_key), activityRef.get().getString(R.string.pref_app_network_type_default)));
        } catch (Exception e) {
            networkType = NetworkType.All;
        }
        // Metered downloads are enabled only for NetworkType.All; any other parsed constant
        // disables them.
        downloadLibrary.setMeteredEnabled(networkType == NetworkType.All);
    }

    /**
     * Copies every BRouter preference into the BRouterOptions singleton: the profile for the
     * current travel type, four car weightings with identical fields, bike and foot options, and
     * general options. Nothing is compared first, so after this returns the singleton mirrors the
     * stored preferences.
     */
    @Override
    public final void onStop() {
        // BRouter profiles
        boolean brouterFootShortest = AppPrefs.isBrouterFootShortest(activityRef.get());
        // The profile is derived by RoutingHelper from the travel type currently held in
        // ProfileOptions and the foot-shortest switch. ProfileOptions must already hold the wanted
        // travel type; otherwise the profile follows the previous one.
        BRouterOptions.getInstance().profile = RoutingHelper.getRoutingProfile(ProfileOptions.getInstance().travelType, brouterFootShortest);
        BRouterOptions.getInstance().car_route_type = AppPrefs.getBrouterCarRouteType(activityRef.get());
        // Car fastest
        BRouterOptions.getInstance().car_fastest_avoid_toll = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_toll_fastest_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_toll_fastest_default));
        // Each car weighting group reads the same sixteen booleans followed by one integer vmax.
        // The key and default resource names differ only by the weighting suffix: fastest,
        // curvaturefastest, curvature and curvaturebooster. A new option therefore needs a field,
        // a key and a default for each of the four groups.
        BRouterOptions.getInstance().car_fastest_avoid_ferries = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_ferries_fastest_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_ferries_fastest_default));
        BRouterOptions.getInstance().car_fastest_avoid_motorways = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_motorways_fastest_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_motorways_fastest_default));
        BRouterOptions.getInstance().car_fastest_avoid_trunk = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_trunk_fastest_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_trunk_fastest_default));
        BRouterOptions.getInstance().car_fastest_avoid_primary = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_primary_fastest_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_primary_fastest_default));
        BRouterOptions.getInstance().car_fastest_avoid_secondary = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_secondary_fastest_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_secondary_fastest_default));
        BRouterOptions.getInstance().car_fastest_avoid_tertiary = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_tertiary_fastest_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_tertiary_fastest_default));
        BRouterOptions.getInstance().car_fastest_avoid_unclassified = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_unclassified_fastest_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_unclassified_fastest_default));
        BRouterOptions.getInstance().car_fastest_avoid_residential = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_residential_fastest_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_residential_fastest_default));
        BRouterOptions.getInstance().car_fastest_avoid_unpaved = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_unpaved_fastest_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_unpaved_fastest_default));
        // Not every option in a group is an avoidance: use_offroad, ignore_barrier and
        // continueStraight also read booleans but describe permissions and behaviour. They use the
        // same key pattern with the weighting suffix.
        BRouterOptions.getInstance().car_fastest_use_offroad = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_use_offroad_fastest_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_use_offroad_fastest_default));
        BRouterOptions.getInstance().car_fastest_ignore_barrier = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_ignore_barrier_fastest_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_ignore_barrier_fastest_default));
        BRouterOptions.getInstance().car_fastest_continueStraight = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_continue_straight_fastest_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_continue_straight_fastest_default));
        // The three consider options of a group are independent booleans. Each has its own default
        // resource per weighting, so the same option can default differently for fastest and for
        // curvature.
        BRouterOptions.getInstance().car_fastest_consider_town = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_consider_town_fastest_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_consider_town_fastest_default));
        BRouterOptions.getInstance().car_fastest_consider_forest = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_consider_forest_fastest_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_consider_forest_fastest_default));
        BRouterOptions.getInstance().car_fastest_consider_river = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_consider_river_fastest_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_consider_river_fastest_default));
        // vmax is read as an integer with an integer resource default. Each weighting keeps its
        // own value, so setting one group's vmax leaves the others as stored.
        BRouterOptions.getInstance().car_fastest_vmax = AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_vmax_fastest_key),
                activityRef.get().getResources().getInteger(R.integer.pref_routing_brouter_car_vmax_fastest_default));
        // Car curvature fastest
        BRouterOptions.getInstance().car_curvaturefastest_avoid_toll = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_toll_curvaturefastest_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_toll_curvaturefastest_default));
        // Second group, suffix curvaturefastest. Its name matches one of the weight colour keys
        // that onCreate compares, tying these options to the colour used for that weighting.
        BRouterOptions.getInstance().car_curvaturefastest_avoid_ferries = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_ferries_curvaturefastest_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_ferries_curvaturefastest_default));
        BRouterOptions.getInstance().car_curvaturefastest_avoid_motorways = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_motorways_curvaturefastest_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_motorways_curvaturefastest_default));
        BRouterOptions.getInstance().car_curvaturefastest_avoid_trunk = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_trunk_curvaturefastest_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_trunk_curvaturefastest_default));
        BRouterOptions.getInstance().car_curvaturefastest_avoid_primary = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_primary_curvaturefastest_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_primary_curvaturefastest_default));
        BRouterOptions.getInstance().car_curvaturefastest_avoid_secondary = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_secondary_curvaturefastest_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_secondary_curvaturefastest_default));
        BRouterOptions.getInstance().car_curvaturefastest_avoid_tertiary = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_tertiary_curvaturefastest_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_tertiary_curvaturefastest_default));
        BRouterOptions.getInstance().car_curvaturefastest_avoid_unclassified = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_unclassified_curvaturefastest_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_unclassified_curvaturefastest_default));
        BRouterOptions.getInstance().car_curvaturefastest_avoid_residential = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_residential_curvaturefastest_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_residential_curvaturefastest_default));
        BRouterOptions.getInstance().car_curvaturefastest_avoid_unpaved = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_unpaved_curvaturefastest_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_unpaved_curvaturefastest_default));
        BRouterOptions.getInstance().car_curvaturefastest_use_offroad = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_use_offroad_curvaturefastest_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_use_offroad_curvaturefastest_default));
        BRouterOptions.getInstance().car_curvaturefastest_ignore_barrier = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_ignore_barrier_curvaturefastest_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_ignore_barrier_curvaturefastest_default));
        BRouterOptions.getInstance().car_curvaturefastest_continueStraight = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_continue_straight_curvaturefastest_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_continue_straight_curvaturefastest_default));
        BRouterOptions.getInstance().car_curvaturefastest_consider_town = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_consider_town_curvaturefastest_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_consider_town_curvaturefastest_default));
        BRouterOptions.getInstance().car_curvaturefastest_consider_forest = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_consider_forest_curvaturefastest_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_consider_forest_curvaturefastest_default));
        BRouterOptions.getInstance().car_curvaturefastest_consider_river = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_consider_river_curvaturefastest_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_consider_river_curvaturefastest_default));
        // The curvaturefastest vmax ends this group. The curvature group that follows repeats the
        // same sixteen booleans and integer.
        BRouterOptions.getInstance().car_curvaturefastest_vmax = AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_vmax_curvaturefastest_key),
                activityRef.get().getResources().getInteger(R.integer.pref_routing_brouter_car_vmax_curvaturefastest_default));
        // Car curvature
        BRouterOptions.getInstance().car_curvature_avoid_toll = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_toll_curvature_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_toll_curvature_default));
        // Third group, suffix curvature, also a weight colour key in onCreate. Apart from the
        // suffix it repeats the fastest group field for field.
        BRouterOptions.getInstance().car_curvature_avoid_ferries = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_ferries_curvature_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_ferries_curvature_default));
        BRouterOptions.getInstance().car_curvature_avoid_motorways = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_motorways_curvature_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_motorways_curvature_default));
        BRouterOptions.getInstance().car_curvature_avoid_trunk = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_trunk_curvature_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_trunk_curvature_default));
        BRouterOptions.getInstance().car_curvature_avoid_primary = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_primary_curvature_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_primary_curvature_default));
        BRouterOptions.getInstance().car_curvature_avoid_secondary = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_secondary_curvature_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_secondary_curvature_default));
        BRouterOptions.getInstance().car_curvature_avoid_tertiary = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_tertiary_curvature_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_tertiary_curvature_default));
        BRouterOptions.getInstance().car_curvature_avoid_unclassified = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_unclassified_curvature_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_unclassified_curvature_default));
        BRouterOptions.getInstance().car_curvature_avoid_residential = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_residential_curvature_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_residential_curvature_default));
        BRouterOptions.getInstance().car_curvature_avoid_unpaved = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_unpaved_curvature_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_unpaved_curvature_default));
        BRouterOptions.getInstance().car_curvature_use_offroad = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_use_offroad_curvature_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_use_offroad_curvature_default));
        BRouterOptions.getInstance().car_curvature_ignore_barrier = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_ignore_barrier_curvature_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_ignore_barrier_curvature_default));
        BRouterOptions.getInstance().car_curvature_continueStraight = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_continue_straight_curvature_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_continue_straight_curvature_default));
        BRouterOptions.getInstance().car_curvature_consider_town = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_consider_town_curvature_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_consider_town_curvature_default));
        BRouterOptions.getInstance().car_curvature_consider_forest = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_consider_forest_curvature_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_consider_forest_curvature_default));
        BRouterOptions.getInstance().car_curvature_consider_river = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_consider_river_curvature_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_consider_river_curvature_default));
        BRouterOptions.getInstance().car_curvature_vmax = AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_vmax_curvature_key),
                activityRef.get().getResources().getInteger(R.integer.pref_routing_brouter_car_vmax_curvature_default));
        // Car curvature booster
        BRouterOptions.getInstance().car_curvaturebooster_avoid_toll = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_toll_curvaturebooster_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_toll_curvaturebooster_default));
        // Fourth group, suffix curvaturebooster, the last car weighting. It too matches a weight
        // colour key in onCreate.
        BRouterOptions.getInstance().car_curvaturebooster_avoid_ferries = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_ferries_curvaturebooster_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_ferries_curvaturebooster_default));
        BRouterOptions.getInstance().car_curvaturebooster_avoid_motorways = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_motorways_curvaturebooster_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_motorways_curvaturebooster_default));
        BRouterOptions.getInstance().car_curvaturebooster_avoid_trunk = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_trunk_curvaturebooster_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_trunk_curvaturebooster_default));
        BRouterOptions.getInstance().car_curvaturebooster_avoid_primary = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_primary_curvaturebooster_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_primary_curvaturebooster_default));
        BRouterOptions.getInstance().car_curvaturebooster_avoid_secondary = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_secondary_curvaturebooster_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_secondary_curvaturebooster_default));
        BRouterOptions.getInstance().car_curvaturebooster_avoid_tertiary = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_tertiary_curvaturebooster_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_tertiary_curvaturebooster_default));
        BRouterOptions.getInstance().car_curvaturebooster_avoid_unclassified = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_unclassified_curvaturebooster_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_unclassified_curvaturebooster_default));
        BRouterOptions.getInstance().car_curvaturebooster_avoid_residential = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_residential_curvaturebooster_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_residential_curvaturebooster_default));
        BRouterOptions.getInstance().car_curvaturebooster_avoid_unpaved = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_unpaved_curvaturebooster_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_unpaved_curvaturebooster_default));
        BRouterOptions.getInstance().car_curvaturebooster_use_offroad = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_use_offroad_curvaturebooster_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_use_offroad_curvaturebooster_default));
        BRouterOptions.getInstance().car_curvaturebooster_ignore_barrier = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_ignore_barrier_curvaturebooster_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_ignore_barrier_curvaturebooster_default));
        BRouterOptions.getInstance().car_curvaturebooster_continueStraight = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_continue_straight_curvaturebooster_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_continue_straight_curvaturebooster_default));
        BRouterOptions.getInstance().car_curvaturebooster_consider_town = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_consider_town_curvaturebooster_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_consider_town_curvaturebooster_default));
        BRouterOptions.getInstance().car_curvaturebooster_consider_forest = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_consider_forest_curvaturebooster_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_consider_forest_curvaturebooster_default));
        BRouterOptions.getInstance().car_curvaturebooster_consider_river = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_consider_river_curvaturebooster_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_consider_river_curvaturebooster_default));
        // Last car value. The bike section below reads eleven booleans with no vmax.
        BRouterOptions.getInstance().car_curvaturebooster_vmax = AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_car_vmax_curvaturebooster_key),
                activityRef.get().getResources().getInteger(R.integer.pref_routing_brouter_car_vmax_curvaturebooster_default));
        // Bike
        BRouterOptions.getInstance().bike_allow_steps = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_bike_allow_steps_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_bike_allow_steps_default));
        BRouterOptions.getInstance().bike_allow_ferries = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_bike_allow_ferries_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_bike_allow_ferries_default));
        // ignore_cycleroutes and stick_to_cycleroutes are read independently; nothing in this
        // method checks how the two stored values relate to each other.
        BRouterOptions.getInstance().bike_ignore_cycleroutes = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_bike_ignore_cycleroutes_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_bike_ignore_cycleroutes_default));
        BRouterOptions.getInstance().bike_stick_to_cycleroutes = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_bike_stick_to_cycleroutes_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_bike_stick_to_cycleroutes_default));
        BRouterOptions.getInstance().bike_avoid_unsafe = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_bike_avoid_unsafe_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_bike_avoid_unsafe_default));
        BRouterOptions.getInstance().bike_consider_noise = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_bike_consider_noise_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_bike_consider_noise_default));
        BRouterOptions.getInstance().bike_consider_river = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_bike_consider_river_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_bike_consider_river_default));
        BRouterOptions.getInstance().bike_consider_forest = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_bike_consider_forest_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_bike_consider_forest_default));
        BRouterOptions.getInstance().bike_consider_town = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_bike_consider_town_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_bike_consider_town_default));
        BRouterOptions.getInstance().bike_consider_traffic = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_bike_consider_traffic_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_bike_consider_traffic_default));
        // The bike elevation option is a plain boolean. The foot section starts with its own
        // elevation switch under a separate key.
        BRouterOptions.getInstance().bike_consider_elevation = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_bike_consider_elevation_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_bike_consider_elevation_default));
        // Foot
        BRouterOptions.getInstance().foot_consider_elevation = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_foot_consider_elevation_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_foot_consider_elevation_default));
        // Foot options repeat the noise, river, forest and town switches with foot-specific keys,
        // then add iswet and a hiking route preference read through a dedicated getter.
        BRouterOptions.getInstance().foot_consider_noise = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_foot_consider_noise_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_foot_consider_noise_default));
        BRouterOptions.getInstance().foot_consider_river = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_foot_consider_river_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_foot_consider_river_default));
        BRouterOptions.getInstance().foot_consider_forest = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_foot_consider_forest_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_foot_consider_forest_default));
        BRouterOptions.getInstance().foot_consider_town = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_foot_consider_town_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_foot_consider_town_default));
        BRouterOptions.getInstance().foot_iswet = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_foot_iswet_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_foot_iswet_default));
        // Unlike the surrounding booleans, the hiking route preference comes from a dedicated
        // AppPrefs getter rather than a key and resource pair read here.
        BRouterOptions.getInstance().foot_hiking_routes_preference = AppPrefs.getBrouterFootHikingRoutesPreference(activityRef.get());
        SAC footSacLimit;
        try {
            // A stored name is parsed into SAC; a missing or unknown name becomes SAC.T3 for the
            // limit.
            footSacLimit = SAC.valueOf(AppPrefs.getStringPref(activityRef.get(),
                    activityRef.get().getString(R.string.pref_routing_brouter_foot_sac_scale_limit_key), activityRef.get().getString(R.string.pref_routing_brouter_foot_sac_scale_limit_default)));
        } catch (Exception e) {
            footSacLimit = SAC.T3;
        }
        BRouterOptions.getInstance().foot_SAC_scale_limit = footSacLimit;
        SAC footSacPreference;
        try {
            // The preferred value is parsed the same way but falls back to SAC.T1, a different
            // constant from the limit's fallback.
            footSacPreference = SAC.valueOf(AppPrefs.getStringPref(activityRef.get(),
                    activityRef.get().getString(R.string.pref_routing_brouter_foot_sac_scale_preferred_key), activityRef.get().getString(R.string.pref_routing_brouter_foot_sac_scale_preferred_default)));
        } catch (Exception e) {
            footSacPreference = SAC.T1;
        }
        BRouterOptions.getInstance().foot_SAC_scale_preferred = footSacPreference;
        BRouterOptions.getInstance().foot_allow_steps = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_foot_allow_steps_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_foot_allow_steps_default));
        BRouterOptions.getInstance().foot_allow_ferries = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_foot_allow_ferries_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_foot_allow_ferries_default));
        // Options
        BRouterOptions.getInstance().correctMisplacedViaPointsDistance =
                AppPrefs.getIntPref(activityRef.get(),
                        activityRef.get().getString(R.string.pref_routing_brouter_correct_misplaced_via_points_distance_key),
                        activityRef.get().getResources().getInteger(R.integer.pref_routing_brouter_correct_misplaced_via_points_distance_default));
        // The boolean is derived from the distance just read, not stored itself: the flag is on
        // for any distance above -1. For example, -1 gives false, 0 gives true and 100 gives true,
        // so a stored -1 turns correction off while the distance field keeps -1.
        BRouterOptions.getInstance().correctMisplacedViaPoints =
                BRouterOptions.getInstance().correctMisplacedViaPointsDistance > -1;
        BRouterOptions.getInstance().continueStraight = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_continue_straight_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_continue_straight_default));
        BRouterOptions.getInstance().add_beeline = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_add_beeline_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_add_beeline_default));
        // The alternative route count is an integer with an integer resource default, copied as
        // read.
        BRouterOptions.getInstance().alternativeRoutes = AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_brouter_alternative_routes_key),
                activityRef.get().getResources().getInteger(R.integer.pref_routing_brouter_alternative_routes_default));
    }

    /**
     * Applies location marker appearance, auto-centre and auto-zoom delays, and per-mode location
     * speed thresholds. The marker settings raise locationChanged, which ends up true on every
     * call.
     */
    @Override
    public final void onResume() {
        // Location
        boolean locationAnimation = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_location_animation_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_location_animation_default));
        // One stored switch drives location animation in both the map and the navigation library,
        // so the two stay in step.
        mapLibrary.setLocationAnimationEnabled(locationAnimation);
        navigationLibrary.setLocationAnimationEnabled(locationAnimation);

        boolean tipEnabled = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_location_tip_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_location_tip_default));
        // The tip setting is applied and raises locationChanged only when it differs from the
        // map's current value.
        if (tipEnabled != mapLibrary.isLocationTipEnabled()) {
            mapLibrary.setLocationTipEnabled(tipEnabled);
            locationChanged = true;
        }

        LocationOrientation orientationType;
        try {
            // A missing or unknown orientation name falls back to LocationOrientation.GPS.
            orientationType = LocationOrientation.valueOf(AppPrefs.getStringPref(activityRef.get(),
                    activityRef.get().getString(R.string.pref_location_orientation_key), activityRef.get().getString(R.string.pref_location_orientation_default)));
        } catch (Exception e) {
            orientationType = LocationOrientation.GPS;
        }
        mapLibrary.setLocationOrientation(orientationType);

        // The location colour is set without a comparison, and locationChanged is raised right
        // after. The flag is therefore true on every pass, whatever the change checks around it
        // find.
        mapLibrary.setLocationColor(AppPrefs.getLocationColor(activityRef.get()));
        locationChanged = true;

        int scalePercent = AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_location_scale_key),
                activityRef.get().getResources().getInteger(R.integer.pref_location_scale_default));
        // The percent value is turned into a factor: 150 gives 1.5f and 100 gives 1.0f. It is
        // compared exactly with the map's current scale, so a stored 150 matching a current 1.5f
        // raises nothing.
        float scale = scalePercent / 100f;
        if (scale != mapLibrary.getLocationScale()) {
            mapLibrary.setLocationScale(scale);
            locationChanged = true;
        }
        LocationCircleType type;
        try {
            // A missing or unknown circle type falls back to LocationCircleType.Normal. As with
            // the scale, it is applied and flagged only on change.
            type = LocationCircleType.valueOf(AppPrefs.getStringPref(activityRef.get(),
                    activityRef.get().getString(R.string.pref_location_circle_type_key), activityRef.get().getString(R.string.pref_location_circle_type_default)));
        } catch (Exception e) {
            type = LocationCircleType.Normal;
        }
        if (type != mapLibrary.getLocationCircleType()) {
            mapLibrary.setLocationCircleType(type);
            locationChanged = true;
        }
        // Location center and zoom
        int autoCenterDelay = AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_location_auto_center_delay_key),
                activityRef.get().getResources().getInteger(R.integer.pref_location_auto_center_delay_default));
        // One delay value drives the map's auto-centre delay, its auto-zoom delay and the
        // navigation chart centre delay.
        mapLibrary.setAutoCenterDelay(autoCenterDelay);
        mapLibrary.setAutoZoomDelay(autoCenterDelay);
        navigationLibrary.setChartCenterDelay(autoCenterDelay);

        // Speed thresholds per travel mode
        int locationSpeedThreshold = AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_location_speed_threshold_car_key),
                activityRef.get().getResources().getInteger(R.integer.pref_location_speed_threshold_car_default));
        // The driving threshold is read as an integer and passed to ProfileValueHelper.putSpeed
        // with the shared speedThresholds map and TravelMode.Driving. The result is cast to
        // Context and used for the next preference read, so each step of the chain depends on the
        // one before it.
        Context context = (Context) ProfileValueHelper.putSpeed(locationSpeedThreshold, ProfileOptions.getInstance().speedThresholds,
                TravelMode.Driving, activityRef);
        context = (Context) ProfileValueHelper.putSpeed(AppPrefs.getLocationSpeedThresholdBike(context), ProfileOptions.getInstance().speedThresholds,
                TravelMode.Cycling, activityRef);
        // The walking threshold bypasses the helper. It is read as a float, converted with
        // UnitUtils.kilometersPerHour2MetersPerSec and put straight into speedThresholds under
        // TravelMode.Walking.
        float locationSpeedThresholdFoot = AppPrefs.getLocationSpeedThresholdFoot(context);
        float locationSpeedThresholdMs = UnitUtils.kilometersPerHour2MetersPerSec(locationSpeedThresholdFoot);
        ProfileOptions.getInstance().speedThresholds.put(TravelMode.Walking, locationSpeedThresholdMs);
    }

    /**
     * Applies compass, volume zoom, map orientation, hillshading, debug grid, map and overlay
     * scales and colour saturation. Whether the map has a vector tile source decides which changes
     * raise routingRunning.
     */
    @Override
    public final void onPause() {
        // Map

        // Compass
        boolean compassBearingEnabled = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_map_compass_bearing_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_map_compass_bearing_default));
        // Compass bearing display and the magnetic sensor are separate preferences. The sensor is
        // switched on or off explicitly on every call.
        mapLibrary.setCompassBearingEnabled(compassBearingEnabled);
        boolean magneticSensorEnabled = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_map_magnetic_sensor_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_map_magnetic_sensor_default));
        if (magneticSensorEnabled) {
            mapLibrary.enableCompass();
        } else {
            mapLibrary.disableCompass();
        }

        mapLibrary.setVolumeZoom(AppPrefs.isMapVolumeZoom(activityRef.get()));

        MapOrientation orientationType;
        try {
            // A missing or unknown map orientation falls back to MapOrientation.GPS.
            orientationType = MapOrientation.valueOf(AppPrefs.getStringPref(activityRef.get(),
                    activityRef.get().getString(R.string.pref_map_orientation_key), activityRef.get().getString(R.string.pref_map_orientation_default)));
        } catch (Exception e) {
            orientationType = MapOrientation.GPS;
        }
        mapLibrary.setMapOrientation(orientationType);

        // Hillshading
        boolean hillshading = AppPrefs.isMapHillshading(activityRef.get());
        // The comparison runs before the setter, so it sees the old value. A change raises
        // routingRunning only when the map has a vector tile source. For example, turning
        // hillshading on over a raster map applies the setting but raises no flag.
        if (hillshading != mapLibrary.isHillshadingEnabled() && mapLibrary.hasVectorTileSource()) {
            routingRunning = true;
        }
        mapLibrary.setHillshadingEnabled(hillshading);
        int hillshadingMagnitude = AppPrefs.getMapHillshadingMagnitude(activityRef.get());
        // The magnitude is set only on change. The flag then also needs hillshading enabled, which
        // already reflects the new stored value, and a vector source. Changing the magnitude while
        // hillshading is off raises nothing.
        if (hillshadingMagnitude != mapLibrary.getHillshadingMagnitude()) {
            mapLibrary.setHillshadingMagnitude(hillshadingMagnitude);
            if (mapLibrary.isHillshadingEnabled() && mapLibrary.hasVectorTileSource()) {
                routingRunning = true;
            }
        }

        // Debug
        boolean tileGrid = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_map_tile_grid_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_map_tile_grid_default));
        // The single tile-grid switch is passed as both DebugSettings arguments, so the two debug
        // options turn on and off together.
        mapLibrary.setDebugSettings(new DebugSettings(tileGrid, tileGrid));

        // Display layers
        float tempF = AppPrefs.getMapDisplayScale(activityRef.get());
        // tempF is reused for the symbol, text and line scales. Each is compared exactly with the
        // map's current value, applied on change, and raises routingRunning only for vector
        // sources.
        if (tempF != mapLibrary.getSymbolScale()) {
            mapLibrary.setSymbolScale(tempF);
            if (mapLibrary.hasVectorTileSource()) {
                routingRunning = true;
            }
        }

        // Font layer
        tempF = AppPrefs.getMapFontScale(activityRef.get());
        if (tempF != mapLibrary.getTextScale()) {
            mapLibrary.setTextScale(tempF);
            if (mapLibrary.hasVectorTileSource()) {
                routingRunning = true;
            }
        }

        // Line layer
        tempF = AppPrefs.getMapLineScale(activityRef.get());
        if (tempF != mapLibrary.getLineScale()) {
            mapLibrary.setLineScale(tempF);
            if (mapLibrary.hasVectorTileSource()) {
                routingRunning = true;
            }
        }

        // Overlay

        tempF = AppPrefs.getMapDisplayScaleMarkers(activityRef.get());
        // Marker and text scales of the overlay library raise recordingRunning and trackingRunning
        // on change, whatever the map source type.
        if (tempF != overlayLibrary.getMarkerScale()) {
            overlayLibrary.setMarkerScale(tempF);
            recordingRunning = true;
            trackingRunning = true;
        }

        tempF = AppPrefs.getMapFontScaleMarkers(activityRef.get());
        if (tempF != overlayLibrary.getTextScale()) {
            overlayLibrary.setTextScale(tempF);
            recordingRunning = true;
            trackingRunning = true;
        }

        // Colors
        boolean colorSaturate = AppPrefs.isMapColorSaturate(activityRef.get());
        // A colour saturation change raises routingRunning without the vector-source condition
        // used for the scales above.
        if (colorSaturate != mapLibrary.isColorSaturateEnabled()) {
            mapLibrary.setColorSaturateEnabled(colorSaturate);
            routingRunning = true;
        }
    }

    /**
     * Applies navigation behaviour: rerouting, auto zoom, screen saver, strict navigation, follow
     * type, nearby POI and favourite settings, speed limit display, HUD toggles, zoom levels,
     * speed bounds, snapping, rotated containers and off-route distances. Nothing is compared
     * first, so every value is reapplied on each call.
     */
    @Override
    public final void onDestroy() {
        // Navigation
        boolean reroutingEnabled = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_navigation_rerouting_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_navigation_rerouting_default));
        navigationLibrary.setReroutingEnabled(reroutingEnabled);
        boolean autoZoomEnabled = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_navigation_auto_zoom_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_navigation_auto_zoom_default));
        // One stored switch enables auto zoom on both the map and the navigation library.
        mapLibrary.setAutoZoomEnabled(autoZoomEnabled);
        navigationLibrary.setAutoZoomEnabled(autoZoomEnabled);
        int screenSaverTimeout = AppPrefs.getScreenSaverTimeout(activityRef.get());
        navigationLibrary.setScreenSaverTimeout(screenSaverTimeout);
        StrictNavigationType strictNavigationType;
        try {
            // A missing or unknown strict navigation name falls back to StrictNavigationType.Off.
            strictNavigationType = StrictNavigationType.valueOf(AppPrefs.getStringPref(activityRef.get(),
                    activityRef.get().getString(R.string.pref_navigation_strict_navigation_type_key), activityRef.get().getString(R.string.pref_navigation_strict_navigation_type_default)));
        } catch (Exception e) {
            strictNavigationType = StrictNavigationType.Off;
        }
        navigationLibrary.setStrictNavigationType(strictNavigationType);
        boolean activeRoute = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_navigation_route_active_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_navigation_route_active_default));
        navigationLibrary.setRouteActiveEnabled(activeRoute);
        FollowType followType;
        try {
            // A missing or unknown follow type falls back to FollowType.UserRotation.
            followType = FollowType.valueOf(AppPrefs.getStringPref(activityRef.get(),
                    activityRef.get().getString(R.string.pref_navigation_follow_type_key), activityRef.get().getString(R.string.pref_navigation_follow_type_default)));
        } catch (Exception e) {
            followType = FollowType.UserRotation;
        }
        navigationLibrary.setFollowType(followType);
        // A fresh map is built on every call with one count for each of eight POI types, each read
        // as an integer with an integer resource default.
        Map<PoiType, Integer> nearbyPoiNumbers = new HashMap<>();
        nearbyPoiNumbers.put(PoiType.Accommodation, AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_navigation_poi_accommodation_key),
                activityRef.get().getResources().getInteger(R.integer.pref_navigation_poi_accommodation_default)));
        nearbyPoiNumbers.put(PoiType.ChargingStation, AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_navigation_poi_charging_station_key),
                activityRef.get().getResources().getInteger(R.integer.pref_navigation_poi_charging_station_default)));
        nearbyPoiNumbers.put(PoiType.Food, AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_navigation_poi_food_key),
                activityRef.get().getResources().getInteger(R.integer.pref_navigation_poi_food_default)));
        // Fuel
        if (ProfileOptions.getInstance().travelType.mode() == TravelMode.Driving) {
            // Only the Fuel count depends on travel mode: Driving reads the car-specific key,
            // every other mode reads the general one. ProfileOptions must hold the current travel
            // type before this runs.
            nearbyPoiNumbers.put(PoiType.Fuel, AppPrefs.getIntPref(activityRef.get(),
                    activityRef.get().getString(R.string.pref_navigation_poi_fuel_car_key),
                    activityRef.get().getResources().getInteger(R.integer.pref_navigation_poi_fuel_car_default)));
        } else {
            nearbyPoiNumbers.put(PoiType.Fuel, AppPrefs.getIntPref(activityRef.get(),
                    activityRef.get().getString(R.string.pref_navigation_poi_fuel_key),
                    activityRef.get().getResources().getInteger(R.integer.pref_navigation_poi_fuel_default)));
        }
        nearbyPoiNumbers.put(PoiType.Market, AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_navigation_poi_market_key),
                activityRef.get().getResources().getInteger(R.integer.pref_navigation_poi_market_default)));
        nearbyPoiNumbers.put(PoiType.Parking, AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_navigation_poi_parking_key),
                activityRef.get().getResources().getInteger(R.integer.pref_navigation_poi_parking_default)));
        nearbyPoiNumbers.put(PoiType.SpeedCamera, AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_navigation_poi_speed_camera_key),
                activityRef.get().getResources().getInteger(R.integer.pref_navigation_poi_speed_camera_default)));
        nearbyPoiNumbers.put(PoiType.Water, AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_navigation_poi_water_key),
                activityRef.get().getResources().getInteger(R.integer.pref_navigation_poi_water_default)));
        // The completed count map goes to navigation in a single call.
        navigationLibrary.setNearbyPoiNumbers(nearbyPoiNumbers);
        HudPosition hudPoiPosition;
        try {
            // A missing or unknown nearby POI position falls back to HudPosition.Right.
            hudPoiPosition = HudPosition.valueOf(AppPrefs.getStringPref(activityRef.get(),
                    activityRef.get().getString(R.string.pref_navigation_nearby_poi_position_key), activityRef.get().getString(R.string.pref_navigation_nearby_poi_position_default)));
        } catch (Exception e) {
            hudPoiPosition = HudPosition.Right;
        }
        navigationLibrary.setNearbyPoiPosition(hudPoiPosition);
        int nearbyPoiDistance = AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_navigation_nearby_poi_display_car_key),
                activityRef.get().getResources().getInteger(R.integer.pref_navigation_nearby_poi_display_car_default));
        // A stored value equal to the resource integer that marks off is replaced by
        // Integer.MAX_VALUE before it is passed on; any other value passes unchanged. The same
        // rule is repeated for the bike and foot POI distances and for all three favourite
        // distances.
        if (nearbyPoiDistance == activityRef.get().getResources().getInteger(R.integer.pref_navigation_nearby_poi_display_car_off)) {
            nearbyPoiDistance = Integer.MAX_VALUE;
        }
        // The driving POI distance goes to ProfileValueHelper.putDistance with
        // distancesDisplayPoi. The returned object, cast to Context, supplies the key and default
        // for the bike read that follows.
        Context context = (Context) ProfileValueHelper.putDistance(nearbyPoiDistance, ProfileOptions.getInstance().distancesDisplayPoi,
                TravelMode.Driving, activityRef);
        nearbyPoiDistance = AppPrefs.getIntPref(context,
                context.getString(R.string.pref_navigation_nearby_poi_display_bike_key),
                context.getResources().getInteger(R.integer.pref_navigation_nearby_poi_display_bike_default));
        // The off comparison reads its resource from the activity, while the value itself was read
        // through the returned context. Both must refer to the same resources for the comparison
        // to match.
        if (nearbyPoiDistance == activityRef.get().getResources().getInteger(R.integer.pref_navigation_nearby_poi_display_bike_off)) {
            nearbyPoiDistance = Integer.MAX_VALUE;
        }
        context = (Context) ProfileValueHelper.putDistance(nearbyPoiDistance, ProfileOptions.getInstance().distancesDisplayPoi,
                TravelMode.Cycling, activityRef);
        nearbyPoiDistance = AppPrefs.getIntPref(context,
                context.getString(R.string.pref_navigation_nearby_poi_display_foot_key),
                context.getResources().getInteger(R.integer.pref_navigation_nearby_poi_display_foot_default));
        if (nearbyPoiDistance == activityRef.get().getResources().getInteger(R.integer.pref_navigation_nearby_poi_display_foot_off)) {
            nearbyPoiDistance = Integer.MAX_VALUE;
        }
        context = (Context) ProfileValueHelper.putDistance(nearbyPoiDistance, ProfileOptions.getInstance().distancesDisplayPoi,
                TravelMode.Walking, activityRef);

        // The nearby favourite count is read through the context returned by the last POI distance
        // call and applied directly to navigation.
        navigationLibrary.setNearbyFavoriteNumber(AppPrefs.getIntPref(context,
                context.getString(R.string.pref_navigation_nearby_favorite_number_key),
                context.getResources().getInteger(R.integer.pref_navigation_nearby_favorite_number_default)));
        HudPosition nearbyFavoritePosition;
        try {
            // A missing or unknown favourite position falls back to HudPosition.Right, the same as
            // for POIs.
            nearbyFavoritePosition = HudPosition.valueOf(AppPrefs.getStringPref(activityRef.get(),
                    activityRef.get().getString(R.string.pref_navigation_nearby_favorite_position_key), activityRef.get().getString(R.string.pref_navigation_nearby_favorite_position_default)));
        } catch (Exception e) {
            nearbyFavoritePosition = HudPosition.Right;
        }
        navigationLibrary.setNearbyFavoritePosition(nearbyFavoritePosition);
        int nearbyFavoriteDistance = AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_navigation_nearby_favorite_display_car_key),
                activityRef.get().getResources().getInteger(R.integer.pref_navigation_nearby_favorite_display_car_default));
        if (nearbyFavoriteDistance == activityRef.get().getResources().getInteger(R.integer.pref_navigation_nearby_favorite_display_car_off)) {
            nearbyFavoriteDistance = Integer.MAX_VALUE;
        }
        // The favourite distances for driving and cycling go through
        // ProfileValueHelper.putDistance into distancesDisplayFavorite, with the same
        // off-to-Integer.MAX_VALUE rule as the POI distances.
        context = (Context) ProfileValueHelper.putDistance(nearbyFavoriteDistance, ProfileOptions.getInstance().distancesDisplayFavorite,
                TravelMode.Driving, activityRef);
        nearbyFavoriteDistance = AppPrefs.getIntPref(context,
                context.getString(R.string.pref_navigation_nearby_favorite_display_bike_key),
                context.getResources().getInteger(R.integer.pref_navigation_nearby_favorite_display_bike_default));
        if (nearbyFavoriteDistance == activityRef.get().getResources().getInteger(R.integer.pref_navigation_nearby_favorite_display_bike_off)) {
            nearbyFavoriteDistance = Integer.MAX_VALUE;
        }
        context = (Context) ProfileValueHelper.putDistance(nearbyFavoriteDistance, ProfileOptions.getInstance().distancesDisplayFavorite,
                TravelMode.Cycling, activityRef);
        nearbyFavoriteDistance = AppPrefs.getIntPref(context,
                context.getString(R.string.pref_navigation_nearby_favorite_display_foot_key),
                context.getResources().getInteger(R.integer.pref_navigation_nearby_favorite_display_foot_default));
        if (nearbyFavoriteDistance == activityRef.get().getResources().getInteger(R.integer.pref_navigation_nearby_favorite_display_foot_off)) {
            nearbyFavoriteDistance = Integer.MAX_VALUE;
        }
        // Unlike the five other display distances in this method, the walking favourite distance
        // is put straight into distancesDisplayFavorite without the helper call.
        ProfileOptions.getInstance().distancesDisplayFavorite.put(TravelMode.Walking, nearbyFavoriteDistance);
        DisplaySpeedLimit displaySpeedLimit;
        // Driving reads the car key and falls back to DisplaySpeedLimit.Display. Every other mode
        // reads the general key and falls back to DisplaySpeedLimit.Off.
        if (ProfileOptions.getInstance().travelType.mode() == TravelMode.Driving) {
            try {
                displaySpeedLimit = DisplaySpeedLimit.valueOf(AppPrefs.getStringPref(activityRef.get(),
                        activityRef.get().getString(R.string.pref_navigation_display_speed_limit_car_key), activityRef.get().getString(R.string.pref_navigation_display_speed_limit_car_default)));
            } catch (Exception e) {
                displaySpeedLimit = DisplaySpeedLimit.Display;
            }
        } else {
            try {
                displaySpeedLimit = DisplaySpeedLimit.valueOf(AppPrefs.getStringPref(activityRef.get(),
                        activityRef.get().getString(R.string.pref_navigation_display_speed_limit_key), activityRef.get().getString(R.string.pref_navigation_display_speed_limit_default)));
            } catch (Exception e) {
                displaySpeedLimit = DisplaySpeedLimit.Off;
            }
        }
        navigationLibrary.setDisplaySpeedLimit(displaySpeedLimit);
        boolean waypointEnd = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_navigation_waypoint_end_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_navigation_waypoint_end_default));
        navigationLibrary.setWaypointEndEnabled(waypointEnd);
        boolean etaBar = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_navigation_time_eta_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_navigation_time_eta_default));
        navigationLibrary.setTimeEtaEnabled(etaBar);
        boolean displayUpperNextAction = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_navigation_display_upper_next_action_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_navigation_display_upper_next_action_default));
        navigationLibrary.setDisplayUpperNextActionEnabled(displayUpperNextAction);
        boolean displayWaypoint = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_navigation_display_waypoint_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_navigation_display_waypoint_default));
        navigationLibrary.setDisplayWaypointEnabled(displayWaypoint);
        boolean displayTurnDescription = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_navigation_display_turn_description_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_navigation_display_turn_description_default));
        navigationLibrary.setDisplayTurnDescriptionEnabled(displayTurnDescription);
        boolean displayChart = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_navigation_display_chart_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_navigation_display_chart_default));
        navigationLibrary.setDisplayChartEnabled(displayChart);
        // The HUD top panels are read as a list through a dedicated getter and handed to
        // navigation in that order.
        List<HudTopPanel> hudTopPanels = AppPrefs.getTopPanels(activityRef.get());
        navigationLibrary.setHudTopPanels(hudTopPanels);
        // Auto zoom
        int autoZoomLevel = AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_navigation_auto_zoom_level_min_key),
                activityRef.get().getResources().getInteger(R.integer.pref_navigation_auto_zoom_level_min_default));
        // The minimum and maximum zoom levels go to both the map and navigation. The off level,
        // read next, goes to navigation only.
        mapLibrary.setAutoZoomLevelMin(autoZoomLevel);
        navigationLibrary.setAutoZoomMin(autoZoomLevel);
        autoZoomLevel = AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_navigation_auto_zoom_level_max_key),
                activityRef.get().getResources().getInteger(R.integer.pref_navigation_auto_zoom_level_max_default));
        mapLibrary.setAutoZoomLevelMax(autoZoomLevel);
        navigationLibrary.setAutoZoomMax(autoZoomLevel);
        autoZoomLevel = AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_navigation_auto_zoom_level_off_key),
                activityRef.get().getResources().getInteger(R.integer.pref_navigation_auto_zoom_level_off_default));
        navigationLibrary.setAutoZoomOff(autoZoomLevel);
        AutoZoomType autoZoomType;
        try {
            // Both zoom types fall back to their Speed constants when the stored name is missing
            // or unknown.
            autoZoomType = AutoZoomType.valueOf(AppPrefs.getStringPref(activityRef.get(),
                    activityRef.get().getString(R.string.pref_navigation_auto_zoom_type_key), activityRef.get().getString(R.string.pref_navigation_auto_zoom_type_default)));
        } catch (Exception e) {
            autoZoomType = AutoZoomType.Speed;
        }
        navigationLibrary.setAutoZoomType(autoZoomType);
        AutoZoomOffType autoZoomOffType;
        try {
            autoZoomOffType = AutoZoomOffType.valueOf(AppPrefs.getStringPref(activityRef.get(),
                    activityRef.get().getString(R.string.pref_navigation_auto_zoom_off_type_key), activityRef.get().getString(R.string.pref_navigation_auto_zoom_off_type_default)));
        } catch (Exception e) {
            autoZoomOffType = AutoZoomOffType.Speed;
        }
        navigationLibrary.setAutoZoomOffType(autoZoomOffType);
        // Minimum and maximum speeds per travel mode
        context = (Context) ProfileValueHelper.putSpeed(AppPrefs.getNavigationSpeedCarMin(activityRef.get()), ProfileOptions.getInstance().speedsMin,
                TravelMode.Driving, activityRef);
        // Speed bounds chain in a fixed order: driving minimum, driving maximum, cycling minimum
        // and maximum, walking minimum and maximum. Each call's returned Context is used to read
        // the next preference, and minimums go into speedsMin while maximums go into speedsMax.
        context = (Context) ProfileValueHelper.putSpeed(AppPrefs.getNavigationSpeedCarMax(context), ProfileOptions.getInstance().speedsMax,
                TravelMode.Driving, activityRef);
        context = (Context) ProfileValueHelper.putSpeed(AppPrefs.getNavigationSpeedBikeMin(context), ProfileOptions.getInstance().speedsMin,
                TravelMode.Cycling, activityRef);
        context = (Context) ProfileValueHelper.putSpeed(AppPrefs.getNavigationSpeedBikeMax(context), ProfileOptions.getInstance().speedsMax,
                TravelMode.Cycling, activityRef);
        context = (Context) ProfileValueHelper.putSpeed(AppPrefs.getNavigationSpeedFootMin(context), ProfileOptions.getInstance().speedsMin,
                TravelMode.Walking, activityRef);
        context = (Context) ProfileValueHelper.putSpeed(AppPrefs.getNavigationSpeedFootMax(context), ProfileOptions.getInstance().speedsMax,
                TravelMode.Walking, activityRef);
        // Post follow is read through the context returned by the last speed call; the settings
        // after it go back to reading through the activity.
        boolean postFollow = AppPrefs.getBooleanPref(context,
                context.getString(R.string.pref_navigation_post_follow_key),
                context.getResources().getBoolean(R.bool.pref_navigation_post_follow_default));
        navigationLibrary.setPostFollowEnabled(postFollow);
        boolean snapToRoute = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_navigation_snap_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_navigation_snap_default));
        navigationLibrary.setSnapToRouteEnabled(snapToRoute);
        boolean displayNotification = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_navigation_display_notification_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_navigation_display_notification_default));
        navigationLibrary.setNotificationEnabled(displayNotification);

        int speedLimitTolerance = AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_navigation_speed_limit_tolerance_key),
                activityRef.get().getResources().getInteger(R.integer.pref_navigation_speed_limit_tolerance_default));
        // The speed limit tolerance is an integer with an integer resource default, passed to
        // navigation unchanged.
        navigationLibrary.setSpeedLimitTolerance(speedLimitTolerance);
        // Starts empty. The default is the string array resource, used when nothing is stored.
        // Each string is parsed on its own, so an unknown name is skipped and the rest are kept.
        // If reading the set throws, the map receives the empty set rather than the resource
        // default.
        Set<RotatedContainer> rotatedContainers = new HashSet<>();
        try {
            Set<String> set = AppPrefs.getStringSetPref(activityRef.get(),
                    activityRef.get().getString(R.string.pref_navigation_rotated_container_key),
                    new HashSet<>(Arrays.asList(activityRef.get().getResources().getStringArray(R.array.pref_navigation_rotated_container_default))));
            for (String item : set) {
                try {
                    rotatedContainers.add(RotatedContainer.valueOf(item));
                } catch (Exception ignored) {
                }
            }
        } catch (Exception ignored) {
        }
        mapLibrary.setRotatedContainers(rotatedContainers);

        // The variable holds an off-route distance per travel mode. Driving, cycling and walking
        // go through ProfileValueHelper.putDistance into offRouteDistances in that order, each
        // read using the previous call's returned Context.
        int velocityOffTrail = AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_navigation_off_route_distance_car_key),
                activityRef.get().getResources().getInteger(R.integer.pref_navigation_off_route_distance_car_default));
        context = (Context) ProfileValueHelper.putDistance(velocityOffTrail, ProfileOptions.getInstance().offRouteDistances,
                TravelMode.Driving, activityRef);
        velocityOffTrail = AppPrefs.getIntPref(context,
                context.getString(R.string.pref_navigation_off_route_distance_bike_key),
                context.getResources().getInteger(R.integer.pref_navigation_off_route_distance_bike_default));
        context = (Context) ProfileValueHelper.putDistance(velocityOffTrail, ProfileOptions.getInstance().offRouteDistances,
                TravelMode.Cycling, activityRef);
        velocityOffTrail = AppPrefs.getIntPref(context,
                context.getString(R.string.pref_navigation_off_route_distance_foot_key),
                context.getResources().getInteger(R.integer.pref_navigation_off_route_distance_foot_default));
        context = (Context) ProfileValueHelper.putDistance(velocityOffTrail, ProfileOptions.getInstance().offRouteDistances,
                TravelMode.Walking, activityRef);
        // Reverse direction is read through the context returned by the last off-route distance
        // call.
        boolean reverseDirection = AppPrefs.getBooleanPref(context,
                context.getString(R.string.pref_navigation_reverse_direction_key),
                context.getResources().getBoolean(R.bool.pref_navigation_reverse_direction_default));
        navigationLibrary.setReverseDirectionEnabled(reverseDirection);
    }

    /**
     * Applies route drawing options, weight colours, favourite route and track line style, the
     * duration type, per-mode routing speeds, and the RS manager the REST library uses. Drawing
     * changes mostly raise trackingRunning.
     */
    @Override
    public final void onCreate() {
        boolean chart = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_chart_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_chart_default));
        routingLibrary.setChartEnabled(chart);

        boolean routeArrows = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_route_arrows_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_route_arrows_default));
        // The route arrow setting is applied and raises trackingRunning only when it differs from
        // the routing library's current state.
        if (routeArrows != routingLibrary.isRouteArrowsEnabled()) {
            routingLibrary.setRouteArrowsEnabled(routeArrows);
            trackingRunning = true;
        }
        int routingStrokeWidth = AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_route_width_key),
                activityRef.get().getResources().getInteger(R.integer.pref_routing_route_width_default));
        // The route width is applied and raises trackingRunning only on change.
        if (routingStrokeWidth != routingLibrary.getRouteWidth()) {
            routingLibrary.setRouteWidth(routingStrokeWidth);
            trackingRunning = true;
        }
        routingStrokeWidth = AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_route_nav_width_key),
                activityRef.get().getResources().getInteger(R.integer.pref_routing_route_nav_width_default));
        // The navigation route width is stored in the routing library first.
        // navigationLibrary.setRouteWidth() takes no argument and is called only after the routing
        // library holds the new width.
        if (routingStrokeWidth != routingLibrary.getRouteNavWidth()) {
            routingLibrary.setRouteNavWidth(routingStrokeWidth);
            navigationLibrary.setRouteWidth();
            trackingRunning = true;
        }

        int routePrimaryColor = AppPrefs.getRoutingRouteColor(activityRef.get());
        // On a primary colour change, the alternate colour is recomputed with ColorUtils.setA from
        // its current value and ColorUtils.a of the new primary. It is touched only in this
        // branch. Navigation receives the same primary colour.
        if (routePrimaryColor != routingLibrary.getRouteColor()) {
            routingLibrary.setRouteColor(routePrimaryColor);
            routingLibrary.setRouteAltColor(ColorUtils.setA(routingLibrary.getRouteAltColor(), ColorUtils.a(routePrimaryColor)));
            navigationLibrary.setRouteColor(routePrimaryColor);
            trackingRunning = true;
        }
        int routeColor = AppPrefs.getRoutingRouteInfoColor(activityRef.get());
        // The route info colour goes to both the routing and the navigation library on change.
        if (routeColor != routingLibrary.getRouteInfoColor()) {
            routingLibrary.setRouteInfoColor(routeColor);
            navigationLibrary.setRouteInfoColor(routeColor);
            trackingRunning = true;
        }

        int weightBeelineColor = AppPrefs.getRoutingWeightBeelineColor(activityRef.get());
        // Weight colours are keyed by the strings beeline, fastest, curvaturefastest, curvature
        // and curvaturebooster. The last four match the suffixes of the car option groups in
        // BRouterOptions. Each change raises trackingRunning.
        if (weightBeelineColor != routingLibrary.getWeightColor("beeline")) {
            routingLibrary.setWeightColor("beeline", weightBeelineColor);
            trackingRunning = true;
        }
        int weightFastestColor = AppPrefs.getRoutingFastestColor(activityRef.get());
        if (weightFastestColor != routingLibrary.getWeightColor("fastest")) {
            routingLibrary.setWeightColor("fastest", weightFastestColor);
            trackingRunning = true;
        }
        int weightFastestCurvatureColor = AppPrefs.getRoutingWeightCurvatureFastestColor(activityRef.get());
        if (weightFastestCurvatureColor != routingLibrary.getWeightColor("curvaturefastest")) {
            routingLibrary.setWeightColor("curvaturefastest", weightFastestCurvatureColor);
            trackingRunning = true;
        }
        int weightShortestCurvatureColor = AppPrefs.getRoutingWeightCurvatureColor(activityRef.get());
        if (weightShortestCurvatureColor != routingLibrary.getWeightColor("curvature")) {
            routingLibrary.setWeightColor("curvature", weightShortestCurvatureColor);
            trackingRunning = true;
        }
        int weightBendyColor = AppPrefs.getRoutingWeightCurvatureBoosterColor(activityRef.get());
        if (weightBendyColor != routingLibrary.getWeightColor("curvaturebooster")) {
            routingLibrary.setWeightColor("curvaturebooster", weightBendyColor);
            trackingRunning = true;
        }

        // One stored width drives three libraries. A favourite route change raises searchRunning,
        // a favourite track change raises favoriteTracksChanged, and the routing library is set on
        // every call without a comparison.
        int favoriteRouteStrokeWidth = AppPrefs.getRoutingTrkWidth(activityRef.get());
        if (favoriteRouteStrokeWidth != favoriteRouteLibrary.getTrkWidth()) {
            favoriteRouteLibrary.setTrkWidth(favoriteRouteStrokeWidth);
            searchRunning = true;
        }
        if (favoriteRouteStrokeWidth != favoriteTrackLibrary.getTrkWidth()) {
            favoriteTrackLibrary.setTrkWidth(favoriteRouteStrokeWidth);
            favoriteTracksChanged = true;
        }
        routingLibrary.setTrkWidth(favoriteRouteStrokeWidth);

        // The dash switch follows the same pattern as the width: each favourite library raises its
        // own flag on change, and routing is set unconditionally.
        boolean drawDashedLine = AppPrefs.isRoutingTrkDashes(activityRef.get());
        if (drawDashedLine != favoriteRouteLibrary.isTrkDashesEnabled()) {
            favoriteRouteLibrary.setTrkDashesEnabled(drawDashedLine);
            searchRunning = true;
        }
        if (drawDashedLine != favoriteTrackLibrary.isTrkDashesEnabled()) {
            favoriteTrackLibrary.setTrkDashesEnabled(drawDashedLine);
            favoriteTracksChanged = true;
        }
        routingLibrary.setTrkDashesEnabled(drawDashedLine);

        boolean routingInfoEnabled = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_route_info_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_route_info_default));
        // Route info, small shaping points and route node zoom each raise trackingRunning on
        // change.
        if (routingInfoEnabled != routingLibrary.isRouteInfoEnabled()) {
            routingLibrary.setRouteInfoEnabled(routingInfoEnabled);
            trackingRunning = true;
        }

        boolean shapingPointSmallEnabled = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_shaping_point_small_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_routing_shaping_point_small_default));
        if (shapingPointSmallEnabled != routingLibrary.isShapingPointSmallEnabled()) {
            routingLibrary.setShapingPointSmallEnabled(shapingPointSmallEnabled);
            trackingRunning = true;
        }
        int shapingPointZoom = AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_shaping_point_zoom_key),
                activityRef.get().getResources().getInteger(R.integer.pref_routing_shaping_point_zoom_default));
        // The shaping point zoom is applied on change but raises no flag.
        if (shapingPointZoom != routingLibrary.getShapingPointZoom()) {
            routingLibrary.setShapingPointZoom(shapingPointZoom);
        }
        int routingRouteNodeZoom = AppPrefs.getRoutingRouteNodeZoom(activityRef.get());
        if (routingRouteNodeZoom != routingLibrary.getRouteNodeZoom()) {
            routingLibrary.setRouteNodeZoom(routingRouteNodeZoom);
            trackingRunning = true;
        }

        DurationType durationType;
        // Driving reads the car key and falls back to DurationType.SpeedAverage. Other modes read
        // the general key and fall back to DurationType.Route. The result is stored in the
        // ProfileOptions singleton.
        if (ProfileOptions.getInstance().travelType.mode() == TravelMode.Driving) {
            try {
                durationType = DurationType.valueOf(AppPrefs.getStringPref(activityRef.get(),
                        activityRef.get().getString(R.string.pref_routing_duration_type_car_key), activityRef.get().getString(R.string.pref_routing_duration_type_car_default)));
            } catch (Exception e) {
                durationType = DurationType.SpeedAverage;
            }
        } else {
            try {
                durationType = DurationType.valueOf(AppPrefs.getStringPref(activityRef.get(),
                        activityRef.get().getString(R.string.pref_routing_duration_type_key), activityRef.get().getString(R.string.pref_routing_duration_type_default)));
            } catch (Exception e) {
                durationType = DurationType.Route;
            }
        }
        ProfileOptions.getInstance().durationType = durationType;

        // Routing speeds per travel mode
        int routingSpeed = AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_routing_speed_car_key),
                activityRef.get().getResources().getInteger(R.integer.pref_routing_speed_car_default));
        // Routing speeds for driving, cycling and walking go into ProfileOptions.speeds in that
        // order. Each read after the first uses the Context returned by the previous
        // ProfileValueHelper.putSpeed call.
        Context context = (Context) ProfileValueHelper.putSpeed(routingSpeed, ProfileOptions.getInstance().speeds, TravelMode.Driving, activityRef);
        context = (Context) ProfileValueHelper.putSpeed(AppPrefs.getRoutingSpeedBike(context), ProfileOptions.getInstance().speeds, TravelMode.Cycling, activityRef);
        context = (Context) ProfileValueHelper.putSpeed(AppPrefs.getRoutingSpeedFoot(context), ProfileOptions.getInstance().speeds, TravelMode.Walking, activityRef);
        RS rs;
        try {
            // A missing or unknown name becomes RS.BRouterOffline, so a bad value ends in the
            // offline branch of the switch below.
            rs = RS.valueOf(AppPrefs.getStringPref(context,
                    context.getString(R.string.pref_routing_rs_key), context.getString(R.string.pref_routing_rs_default)));
        } catch (Exception e) {
            rs = RS.BRouterOffline;
        }

        // BRouterOffline sets the offline manager and adds GraphHopper when no BRouter data is
        // present. GraphHopper and OSRM each set one manager. The default case leaves the previous
        // configuration, which at first is BRouter plus GraphHopper from the constructor. For
        // example, a stored OSRM means only the OSRM manager is set.
        switch (rs) {
            case BRouterOffline:
                restLibrary.setRSManager(brouterOfflineLibrary.getRSManager());
                // hasBRouterData is checked on every call. Once data is present, the next call
                // sets the offline manager alone, without adding GraphHopper.
                if (!downloadLibrary.hasBRouterData()) {
                    // Fallback to GraphHopper
                    restLibrary.addRSManager(graphHopperLibrary.getRSManager());
                }
                break;
            case GraphHopper:
                restLibrary.setRSManager(graphHopperLibrary.getRSManager());
                break;
            case OSRM:
                restLibrary.setRSManager(osrmLibrary.getRSManager());
                break;
            default:
                break;
        }
    }

    /**
     * Builds HUD panel visibility, switches satellite reporting, and applies HUD colours, menu,
     * HUD and button scales, auto-hide, wake options and screen margins.
     */
    @Override
    public final void onRestore() {
        // One entry per panel. The operation variable is reused, but each put stores the enum
        // value it holds at that moment. Every parse failure falls back to SharedOperation.Off
        // unless noted otherwise.
        Map<HudPanel, SharedOperation> displayPanels = new HashMap<>();

        SharedOperation operation;
        try {
            operation = SharedOperation.valueOf(AppPrefs.getStringPref(activityRef.get(),
                    activityRef.get().getString(R.string.pref_navigation_display_altitude_key), activityRef.get().getString(R.string.pref_navigation_display_altitude_default)));
        } catch (Exception e) {
            operation = SharedOperation.Off;
        }
        displayPanels.put(HudPanel.Altitude, operation);

        try {
            operation = SharedOperation.valueOf(AppPrefs.getStringPref(activityRef.get(),
                    activityRef.get().getString(R.string.pref_navigation_display_battery_level_key), activityRef.get().getString(R.string.pref_navigation_display_battery_level_default)));
        } catch (Exception e) {
            operation = SharedOperation.Off;
        }
        displayPanels.put(HudPanel.BatteryLevel, operation);

        try {
            operation = SharedOperation.valueOf(AppPrefs.getStringPref(activityRef.get(),
                    activityRef.get().getString(R.string.pref_navigation_display_compass_key), activityRef.get().getString(R.string.pref_navigation_display_compass_default)));
        } catch (Exception e) {
            operation = SharedOperation.Off;
        }
        displayPanels.put(HudPanel.Compass, operation);

        try {
            operation = SharedOperation.valueOf(AppPrefs.getStringPref(activityRef.get(),
                    activityRef.get().getString(R.string.pref_navigation_display_current_time_key), activityRef.get().getString(R.string.pref_navigation_display_current_time_default)));
        } catch (Exception e) {
            operation = SharedOperation.Off;
        }
        displayPanels.put(HudPanel.CurrentTime, operation);

        try {
            operation = SharedOperation.valueOf(AppPrefs.getStringPref(activityRef.get(),
                    activityRef.get().getString(R.string.pref_navigation_display_gps_key), activityRef.get().getString(R.string.pref_navigation_display_gps_default)));
        } catch (Exception e) {
            operation = SharedOperation.Off;
        }
        displayPanels.put(HudPanel.GPS, operation);

        // The satellite panel takes its operation from a dedicated getter rather than valueOf. The
        // same getter is called again below to switch the location service.
        operation = AppPrefs.getSatelliteOperation(activityRef.get());

        displayPanels.put(HudPanel.Satellite, operation);

        // The speed panel depends on travel mode: driving reads the car key and falls back to
        // SharedOperation.Navigation, other modes read the general key and fall back to Off.
        if (ProfileOptions.getInstance().travelType.mode() == TravelMode.Driving) {
            try {
                operation = SharedOperation.valueOf(AppPrefs.getStringPref(activityRef.get(),
                        activityRef.get().getString(R.string.pref_navigation_display_speed_car_key), activityRef.get().getString(R.string.pref_navigation_display_speed_car_default)));
            } catch (Exception e) {
                operation = SharedOperation.Navigation;
            }
        } else {
            try {
                operation = SharedOperation.valueOf(AppPrefs.getStringPref(activityRef.get(),
                        activityRef.get().getString(R.string.pref_navigation_display_speed_key), activityRef.get().getString(R.string.pref_navigation_display_speed_default)));
            } catch (Exception e) {
                operation = SharedOperation.Off;
            }
        }
        displayPanels.put(HudPanel.Speed, operation);

        try {
            operation = SharedOperation.valueOf(AppPrefs.getStringPref(activityRef.get(),
                    activityRef.get().getString(R.string.pref_navigation_display_speed_average_key), activityRef.get().getString(R.string.pref_navigation_display_speed_average_default)));
        } catch (Exception e) {
            operation = SharedOperation.Off;
        }
        displayPanels.put(HudPanel.SpeedAverage, operation);

        try {
            operation = SharedOperation.valueOf(AppPrefs.getStringPref(activityRef.get(),
                    activityRef.get().getString(R.string.pref_navigation_display_travel_distance1_key), activityRef.get().getString(R.string.pref_navigation_display_travel_distance1_default)));
        } catch (Exception e) {
            operation = SharedOperation.Off;
        }
        displayPanels.put(HudPanel.TravelDistance1, operation);

        try {
            operation = SharedOperation.valueOf(AppPrefs.getStringPref(activityRef.get(),
                    activityRef.get().getString(R.string.pref_navigation_display_travel_distance2_key), activityRef.get().getString(R.string.pref_navigation_display_travel_distance2_default)));
        } catch (Exception e) {
            operation = SharedOperation.Off;
        }
        displayPanels.put(HudPanel.TravelDistance2, operation);

        try {
            operation = SharedOperation.valueOf(AppPrefs.getStringPref(activityRef.get(),
                    activityRef.get().getString(R.string.pref_navigation_display_travel_time1_key), activityRef.get().getString(R.string.pref_navigation_display_travel_time1_default)));
        } catch (Exception e) {
            operation = SharedOperation.Off;
        }
        displayPanels.put(HudPanel.TravelTime1, operation);

        try {
            operation = SharedOperation.valueOf(AppPrefs.getStringPref(activityRef.get(),
                    activityRef.get().getString(R.string.pref_navigation_display_travel_time2_key), activityRef.get().getString(R.string.pref_navigation_display_travel_time2_default)));
        } catch (Exception e) {
            operation = SharedOperation.Off;
        }
        displayPanels.put(HudPanel.TravelTime2, operation);

        try {
            operation = SharedOperation.valueOf(AppPrefs.getStringPref(activityRef.get(),
                    activityRef.get().getString(R.string.pref_navigation_display_track_distance_key), activityRef.get().getString(R.string.pref_navigation_display_track_distance_default)));
        } catch (Exception e) {
            operation = SharedOperation.Off;
        }
        displayPanels.put(HudPanel.TrackDistance, operation);

        try {
            operation = SharedOperation.valueOf(AppPrefs.getStringPref(activityRef.get(),
                    activityRef.get().getString(R.string.pref_navigation_display_track_time_key), activityRef.get().getString(R.string.pref_navigation_display_track_time_default)));
        } catch (Exception e) {
            operation = SharedOperation.Off;
        }
        displayPanels.put(HudPanel.TrackTime, operation);

        // The completed map goes to navigation, and the track library's controls are refreshed
        // afterwards.
        navigationLibrary.setDisplayPanels(displayPanels);
        trackLibrary.updateControls();

        SharedOperation gpsOperation = AppPrefs.getSatelliteOperation(activityRef.get());
        // Satellite reporting is enabled for any operation other than Off. Navigation's GNSS
        // callback is passed along with the switch.
        locationService.setSatelliteEnabled(gpsOperation != SharedOperation.Off,
                navigationLibrary.getGnssCallback());

        List<HudPanel> hudPanels = AppPrefs.getHudPanels(activityRef.get());
        navigationLibrary.setHudPanels(hudPanels);

        int tempColor;
        int displayColorBackground = AppPrefs.getDisplayColorBackground(activityRef.get());
        // The background colour reaches navigation and tracks only when it differs from
        // navigation's current value. The derived colours below are recomputed on every call from
        // the stored background.
        if (displayColorBackground != navigationLibrary.getDisplayColorBackground()) {
            navigationLibrary.setDisplayColorBackground(displayColorBackground);
            trackLibrary.setDisplayColorBackground(displayColorBackground);
        }
        // Chart, direction, icon and text colours are derived from the background through
        // DisplayUtils. The same icon colour is used for ordinary icons and POI icons.
        navigationLibrary.setDisplayColorChart(DisplayUtils.getDisplayColorChart(displayColorBackground));
        navigationLibrary.setDisplayColorDirection(DisplayUtils.getDisplayColorDirection(displayColorBackground));
        navigationLibrary.setDisplayColorIcon(DisplayUtils.getDisplayColorIcon(displayColorBackground));
        navigationLibrary.setDisplayColorIconPoi(DisplayUtils.getDisplayColorIcon(displayColorBackground));
        trackLibrary.setDisplayColorIcon(DisplayUtils.getDisplayColorIcon(displayColorBackground));
        // The outline is enabled on both libraries when ColorUtils.a of the background is 64 or
        // less; for example 64 enables it and 65 disables it.
        boolean displayColorOutline = ColorUtils.a(displayColorBackground) <= 64;
        navigationLibrary.setDisplayColorOutlineEnabled(displayColorOutline);
        trackLibrary.setDisplayColorOutlineEnabled(displayColorOutline);
        navigationLibrary.setDisplayColorText(DisplayUtils.getDisplayColorText(displayColorBackground));
        trackLibrary.setDisplayColorText(DisplayUtils.getDisplayColorText(displayColorBackground));

        // Runs after the derived direction colour was applied, so a stored colour that differs
        // from the derived one replaces it. Swapping the order would let the derived colour win.
        // The chart colour below follows the same rule.
        tempColor = AppPrefs.getDisplayColorDirection(activityRef.get());
        if (tempColor != navigationLibrary.getDisplayColorDirection()) {
            navigationLibrary.setDisplayColorDirection(tempColor);
        }
        tempColor = AppPrefs.getDisplayColorChart(activityRef.get());
        if (tempColor != navigationLibrary.getDisplayColorChart()) {
            navigationLibrary.setDisplayColorChart(tempColor);
        }

        // Display panels
        Map<HudPanel, Integer> displayColorPanels = new HashMap<>();
        // Seventeen panel colours are collected through ProfileValueHelper.putPanelColor, given
        // the activity twice, a key resource id, the shared map and the panel. The list includes
        // Distance, Eta and Time, which have no visibility entry above.
        ProfileValueHelper.putPanelColor(activityRef.get(), R.string.pref_app_display_color_panel_altitude_key, activityRef.get(), displayColorPanels, HudPanel.Altitude);
        ProfileValueHelper.putPanelColor(activityRef.get(), R.string.pref_app_display_color_panel_battery_level_key, activityRef.get(), displayColorPanels, HudPanel.BatteryLevel);
        ProfileValueHelper.putPanelColor(activityRef.get(), R.string.pref_app_display_color_panel_compass_key, activityRef.get(), displayColorPanels, HudPanel.Compass);
        ProfileValueHelper.putPanelColor(activityRef.get(), R.string.pref_app_display_color_panel_current_time_key, activityRef.get(), displayColorPanels, HudPanel.CurrentTime);
        ProfileValueHelper.putPanelColor(activityRef.get(), R.string.pref_app_display_color_panel_distance_key, activityRef.get(), displayColorPanels, HudPanel.Distance);
        ProfileValueHelper.putPanelColor(activityRef.get(), R.string.pref_app_display_color_panel_eta_key, activityRef.get(), displayColorPanels, HudPanel.Eta);
        ProfileValueHelper.putPanelColor(activityRef.get(), R.string.pref_app_display_color_panel_gps_key, activityRef.get(), displayColorPanels, HudPanel.GPS);
        ProfileValueHelper.putPanelColor(activityRef.get(), R.string.pref_app_display_color_panel_satellite_key, activityRef.get(), displayColorPanels, HudPanel.Satellite);
        ProfileValueHelper.putPanelColor(activityRef.get(), R.string.pref_app_display_color_panel_speed_key, activityRef.get(), displayColorPanels, HudPanel.Speed);
        ProfileValueHelper.putPanelColor(activityRef.get(), R.string.pref_app_display_color_panel_speed_average_key, activityRef.get(), displayColorPanels, HudPanel.SpeedAverage);
        ProfileValueHelper.putPanelColor(activityRef.get(), R.string.pref_app_display_color_panel_time_key, activityRef.get(), displayColorPanels, HudPanel.Time);
        ProfileValueHelper.putPanelColor(activityRef.get(), R.string.pref_app_display_color_panel_track_distance_key, activityRef.get(), displayColorPanels, HudPanel.TrackDistance);
        ProfileValueHelper.putPanelColor(activityRef.get(), R.string.pref_app_display_color_panel_track_time_key, activityRef.get(), displayColorPanels, HudPanel.TrackTime);
        ProfileValueHelper.putPanelColor(activityRef.get(), R.string.pref_app_display_color_panel_travel_distance1_key, activityRef.get(), displayColorPanels, HudPanel.TravelDistance1);
        ProfileValueHelper.putPanelColor(activityRef.get(), R.string.pref_app_display_color_panel_travel_distance2_key, activityRef.get(), displayColorPanels, HudPanel.TravelDistance2);
        ProfileValueHelper.putPanelColor(activityRef.get(), R.string.pref_app_display_color_panel_travel_time1_key, activityRef.get(), displayColorPanels, HudPanel.TravelTime1);
        ProfileValueHelper.putPanelColor(activityRef.get(), R.string.pref_app_display_color_panel_travel_time2_key, activityRef.get(), displayColorPanels, HudPanel.TravelTime2);
        navigationLibrary.setDisplayColorPanels(displayColorPanels);

        // The track icon colours are read from the same keys as the track distance and track time
        // panel colours, through getIntPrefOrNull.
        trackLibrary.setDisplayColorIconDistance(AppPrefs.getIntPrefOrNull(activityRef.get(),
                activityRef.get().getString(R.string.pref_app_display_color_panel_track_distance_key)));
        trackLibrary.setDisplayColorIconTime(AppPrefs.getIntPrefOrNull(activityRef.get(),
                activityRef.get().getString(R.string.pref_app_display_color_panel_track_time_key)));

        // Display POIs
        Map<PoiType, Integer> displayColorPoi = new HashMap<>();
        // One map of eight POI colours is built and the same object is passed to both navigation
        // and the POI library.
        displayColorPoi.put(PoiType.Accommodation, AppPrefs.getIntPrefOrNull(activityRef.get(),
                activityRef.get().getString(R.string.pref_app_display_color_poi_accommodation_key)));
        displayColorPoi.put(PoiType.ChargingStation, AppPrefs.getIntPrefOrNull(activityRef.get(),
                activityRef.get().getString(R.string.pref_app_display_color_poi_charging_station_key)));
        displayColorPoi.put(PoiType.Food, AppPrefs.getIntPrefOrNull(activityRef.get(),
                activityRef.get().getString(R.string.pref_app_display_color_poi_food_key)));
        displayColorPoi.put(PoiType.Fuel, AppPrefs.getIntPrefOrNull(activityRef.get(),
                activityRef.get().getString(R.string.pref_app_display_color_poi_fuel_key)));
        displayColorPoi.put(PoiType.Market, AppPrefs.getIntPrefOrNull(activityRef.get(),
                activityRef.get().getString(R.string.pref_app_display_color_poi_market_key)));
        displayColorPoi.put(PoiType.Parking, AppPrefs.getIntPrefOrNull(activityRef.get(),
                activityRef.get().getString(R.string.pref_app_display_color_poi_parking_key)));
        displayColorPoi.put(PoiType.SpeedCamera, AppPrefs.getIntPrefOrNull(activityRef.get(),
                activityRef.get().getString(R.string.pref_app_display_color_poi_speed_camera_key)));
        displayColorPoi.put(PoiType.Water, AppPrefs.getIntPrefOrNull(activityRef.get(),
                activityRef.get().getString(R.string.pref_app_display_color_poi_water_key)));
        navigationLibrary.setDisplayColorPoi(displayColorPoi);
        poiLibrary.setDisplayColorPoi(displayColorPoi);

        // Display scales
        CoreConstants.MENU_SCALE = AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_app_display_scale_menu_key), activityRef.get().getResources().getInteger(R.integer.pref_app_display_scale_menu_default)) / 100f;
        // MENU_SCALE is a static fraction from the stored percent, and ACTION_SIZE rounds it times
        // 96. For example, 100 gives 96, 125 gives 120 and 110 gives 106. MENU_SCALE must be
        // assigned first because ACTION_SIZE is computed from it.
        CoreConstants.ACTION_SIZE = Math.round(CoreConstants.MENU_SCALE * 96f);
        float displayScale = AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_app_display_scale_hud_key), activityRef.get().getResources().getInteger(R.integer.pref_app_display_scale_hud_default)) / 100f;
        // The HUD scale is compared with navigation's value and, on change, applied to navigation
        // and tracks.
        if (displayScale != navigationLibrary.getDisplayScale()) {
            navigationLibrary.setDisplayScale(displayScale);
            trackLibrary.setDisplayScale(displayScale);
        }
        float scaleMainButtons = AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_app_display_scale_buttons_key), activityRef.get().getResources().getInteger(R.integer.pref_app_display_scale_buttons_default)) / 100f;
        // The button scale is compared only with navigation's value but applied to the map,
        // navigation and routing libraries together.
        if (scaleMainButtons != navigationLibrary.getDisplayScaleButtons()) {
            mapLibrary.setDisplayScaleButtons(scaleMainButtons);
            navigationLibrary.setDisplayScaleButtons(scaleMainButtons);
            routingLibrary.setDisplayScaleButtons(scaleMainButtons);
        }
        // Each map control auto-hides when its type is in the stored set. The Controls entry also
        // drives navigation's own controls.
        Set<AutoHideType> autoHideTypes = AppPrefs.getAutoHideTypes(activityRef.get());
        mapLibrary.setAutoHideCompass(autoHideTypes.contains(AutoHideType.Compass));
        mapLibrary.setAutoHideControls(autoHideTypes.contains(AutoHideType.Controls));
        mapLibrary.setAutoHideScaleBar(autoHideTypes.contains(AutoHideType.ScaleBar));
        navigationLibrary.setAutoHideControls(autoHideTypes.contains(AutoHideType.Controls));

        // Wake options
        boolean wakeLock = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_app_wake_lock_key), activityRef.get().getResources().getBoolean(R.bool.pref_app_wake_lock_default));
        // The wake lock is applied through ContextUtils on every call. The screen wake switch
        // after it goes only to navigation.
        ContextUtils.wakeLock(activityRef.get(), wakeLock);
        boolean wakeScreen = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_app_wake_screen_key), activityRef.get().getResources().getBoolean(R.bool.pref_app_wake_screen_default));
        navigationLibrary.setScreenWakeEnabled(wakeScreen);
        // Screen margins
        int[] screenMargin = new int[4];
        // The four margins are stored in the order left, top, right, bottom, at indices 0 to 3.
        screenMargin[0] = AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_app_screen_margin_left_key), activityRef.get().getResources().getInteger(R.integer.pref_app_screen_margin_left_default));
        screenMargin[1] = AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_app_screen_margin_top_key), activityRef.get().getResources().getInteger(R.integer.pref_app_screen_margin_top_default));
        screenMargin[2] = AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_app_screen_margin_right_key), activityRef.get().getResources().getInteger(R.integer.pref_app_screen_margin_right_default));
        screenMargin[3] = AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_app_screen_margin_bottom_key), activityRef.get().getResources().getInteger(R.integer.pref_app_screen_margin_bottom_default));
        navigationLibrary.setScreenMargin(screenMargin);
        // Whether buttons and panels respect the margins depends on membership of
        // ScreenMargin.Buttons and ScreenMargin.Panels in the stored set.
        Set<ScreenMargin> appScreenMarginTypes = AppPrefs.getScreenMargins(activityRef.get());
        navigationLibrary.setScreenMarginButtonsEnabled(appScreenMarginTypes.contains(ScreenMargin.Buttons));
        navigationLibrary.setScreenMarginPanelsEnabled(appScreenMarginTypes.contains(ScreenMargin.Panels));
    }

    /**
     * Applies search radius settings. The POI distance and the side go to navigation, POI and
     * search alike, while the favourite distance goes only to navigation.
     */
    @Override
    public final void onSave() {
        int nearbyPoiDistance = AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_search_nearby_poi_distance_key),
                activityRef.get().getResources().getInteger(R.integer.pref_search_nearby_poi_distance_default));
        navigationLibrary.setNearbyPoiDistance(nearbyPoiDistance);
        poiLibrary.setNearbyPoiDistance(nearbyPoiDistance);
        searchLibrary.setNearbyPoiDistance(nearbyPoiDistance);
        int nearbyFavoriteDistance = AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_search_nearby_favorite_distance_key),
                activityRef.get().getResources().getInteger(R.integer.pref_search_nearby_favorite_distance_default));
        navigationLibrary.setNearbyFavoriteDistance(nearbyFavoriteDistance);

        NearbySide nearbySide;
        try {
            // A missing or unknown side falls back to NearbySide.Both, and the parsed value goes
            // to all three libraries.
            nearbySide = NearbySide.valueOf(AppPrefs.getStringPref(activityRef.get(),
                    activityRef.get().getString(R.string.pref_search_nearby_side_key), activityRef.get().getString(R.string.pref_search_nearby_side_default)));
        } catch (Exception e) {
            nearbySide = NearbySide.Both;
        }
        navigationLibrary.setNearbySide(nearbySide);
        poiLibrary.setNearbySide(nearbySide);
        searchLibrary.setNearbySide(nearbySide);
    }

    /**
     * Applies track drawing style and recording filters. Any style change asks for one redraw at
     * the end; filters are reapplied on every call.
     */
    @Override
    public final void onPreferenceChanged() {
        // Works as a flag: 0 means no drawing change. Each changed style setting sets it to 1, and
        // several changes still cause a single redraw.
        int redraw = 0;
        // Tracks
        boolean overlayTracks = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_track_overlay_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_track_overlay_default));
        // Overlay, colour, width and dashes are each compared with the track library's current
        // value and set the redraw flag only on change.
        if (overlayTracks != trackLibrary.isTrackOverlayEnabled()) {
            redraw = 1;
            trackLibrary.setTrackOverlayEnabled(overlayTracks);
        }

        int color = AppPrefs.getTrackColor(activityRef.get());
        if (color != trackLibrary.getTrackColor()) {
            redraw = 1;
            trackLibrary.setTrackColor(color);
        }

        int strokeWidth = AppPrefs.getTrackWidth(activityRef.get());
        if (strokeWidth != trackLibrary.getTrackWidth()) {
            redraw = 1;
            trackLibrary.setTrackWidth(strokeWidth);
        }

        boolean drawDashedLine = AppPrefs.isTrackDashes(activityRef.get());
        if (drawDashedLine != trackLibrary.isTrackDashesEnabled()) {
            redraw = 1;
            trackLibrary.setTrackDashesEnabled(drawDashedLine);
        }
        int filterTime = AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_track_filter_time_key),
                activityRef.get().getResources().getInteger(R.integer.pref_track_filter_time_default));
        // Every filter goes to both the track library and navigation on every call, so recording
        // and navigation always use the same filter values.
        trackLibrary.setFilterTime(filterTime);
        navigationLibrary.setFilterTime(filterTime);
        int filterDistance = AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_track_filter_distance_key),
                activityRef.get().getResources().getInteger(R.integer.pref_track_filter_distance_default));
        trackLibrary.setFilterDistance(filterDistance);
        navigationLibrary.setFilterDistance(filterDistance);
        int filterAccuracy = AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_track_filter_accuracy_key),
                activityRef.get().getResources().getInteger(R.integer.pref_track_filter_accuracy_default));
        trackLibrary.setFilterAccuracy(filterAccuracy);
        navigationLibrary.setFilterAccuracy(filterAccuracy);
        int filterSpeed = AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_track_filter_speed_key),
                activityRef.get().getResources().getInteger(R.integer.pref_track_filter_speed_default));
        // The speed filter is read as an integer and converted with
        // UnitUtils.kilometersPerHour2MetersPerSec before both libraries receive it.
        float filterSpeedMs = UnitUtils.kilometersPerHour2MetersPerSec(filterSpeed);
        trackLibrary.setFilterSpeed(filterSpeedMs);
        navigationLibrary.setFilterSpeed(filterSpeedMs);

        // Update track
        if (redraw == 1) {
            // One redraw covers any combination of style changes made above.
            trackLibrary.redrawTrack();
        }
    }

    /**
     * Applies voice guidance, language, volume, audio routing, announcements and alerts, and fills
     * the per-mode voice distance maps in ProfileOptions.
     */
    @Override
    public final void onMapReady() {
        // Navigation
        boolean voiceGuidance = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_voice_guidance_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_voice_guidance_default));
        navigationLibrary.setVoiceGuidanceEnabled(voiceGuidance);
        String voiceLanguage = AppPrefs.getVoiceLanguage(activityRef.get());
        // The voice language is set on a Locale.Builder with no region or script, so only the
        // language part reaches navigation.
        navigationLibrary.setVoiceLanguage(new Locale.Builder().setLanguage(voiceLanguage).build());
        int voiceVolume = AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_voice_volume_key),
                activityRef.get().getResources().getInteger(R.integer.pref_voice_volume_default));
        navigationLibrary.setVoiceVolume(voiceVolume);
        int voiceAmplification = AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_voice_amplification_key),
                activityRef.get().getResources().getInteger(R.integer.pref_voice_amplification_default));
        navigationLibrary.setAmplification(voiceAmplification);
        StreamType streamType;
        try {
            // A missing or unknown stream type falls back to StreamType.Music.
            streamType = StreamType.valueOf(AppPrefs.getStringPref(activityRef.get(),
                    activityRef.get().getString(R.string.pref_voice_stream_type_key), activityRef.get().getString(R.string.pref_voice_stream_type_default)));
        } catch (Exception e) {
            streamType = StreamType.Music;
        }
        navigationLibrary.setStreamType(streamType);
        // The delay is stored as an integer and widened to long for the setter.
        long btScoDelay = AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_voice_bt_sco_delay_key),
                activityRef.get().getResources().getInteger(R.integer.pref_voice_bt_sco_delay_default));
        navigationLibrary.setBtScoDelay(btScoDelay);

        // Announcement times come from a dedicated getter as a set and are passed to navigation as
        // is.
        Set<AnnouncementTime> announcementTimes = AppPrefs.getAnnouncementTimes(activityRef.get());
        navigationLibrary.setAnnouncementTimes(announcementTimes);
        boolean voiceRepeat = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_voice_repeat_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_voice_repeat_default));
        navigationLibrary.setVoiceRepeatEnabled(voiceRepeat);
        boolean nearbyPoiMessage = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_voice_nearby_poi_message_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_voice_nearby_poi_message_default));
        navigationLibrary.setNearbyPoiMessageEnabled(nearbyPoiMessage);
        boolean nearbyFavoriteMessage = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_voice_nearby_favorite_message_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_voice_nearby_favorite_message_default));
        navigationLibrary.setNearbyFavoriteMessageEnabled(nearbyFavoriteMessage);
        boolean nearbySpeedCameraMessage = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_voice_nearby_speed_camera_message_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_voice_nearby_speed_camera_message_default));
        navigationLibrary.setNearbySpeedCameraMessageEnabled(nearbySpeedCameraMessage);
        boolean speedLimit = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_voice_speed_limit_message_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_voice_speed_limit_message_default));
        navigationLibrary.setSpeedLimitMessageEnabled(speedLimit);
        VoiceStreetType voiceStreetType;
        try {
            // A missing or unknown street type falls back to VoiceStreetType.Off.
            voiceStreetType = VoiceStreetType.valueOf(AppPrefs.getStringPref(activityRef.get(),
                    activityRef.get().getString(R.string.pref_voice_street_type_key), activityRef.get().getString(R.string.pref_voice_street_type_default)));
        } catch (Exception e) {
            voiceStreetType = VoiceStreetType.Off;
        }
        navigationLibrary.setVoiceStreetType(voiceStreetType);
        // Voice distances per travel mode
        int distancePreviewTurn = AppPrefs.getIntPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_voice_distance_car_arrive_key),
                activityRef.get().getResources().getInteger(R.integer.pref_voice_distance_car_arrive_default));
        // For each mode, eight distance maps are filled in the order arrive, turn now, turn in,
        // prepare to turn, long prepare to turn, go ahead, POI alarm and favourite alarm. That is
        // 24 ProfileValueHelper.putDistance calls, each returning the Context used for the next
        // read.
        Context context = (Context) ProfileValueHelper.putDistance(distancePreviewTurn, ProfileOptions.getInstance().distancesArrive,
                TravelMode.Driving, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getVoiceCarTurnNowDistance(context), ProfileOptions.getInstance().distancesTurnNow,
                TravelMode.Driving, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getVoiceCarTurnInDistance(context), ProfileOptions.getInstance().distancesTurnIn,
                TravelMode.Driving, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getVoiceCarPrepareToTurnInDistance(context), ProfileOptions.getInstance().distancesPrepareToTurnIn,
                TravelMode.Driving, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getVoiceCarLongPrepareToTurnInDistance(context), ProfileOptions.getInstance().distancesLongPrepareToTurnIn,
                TravelMode.Driving, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getVoiceCarGoAheadDistance(context), ProfileOptions.getInstance().distancesGoAhead,
                TravelMode.Driving, activityRef);
        // The POI and favourite alarm distances are read with a key and an integer default, while
        // the turn distances use dedicated AppPrefs getters.
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getIntPref(context,
                context.getString(R.string.pref_voice_distance_car_alarm_poi_key),
                context.getResources().getInteger(R.integer.pref_voice_distance_car_alarm_poi_default)), ProfileOptions.getInstance().distancesAlarmPoi,
                TravelMode.Driving, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getIntPref(context,
                context.getString(R.string.pref_voice_distance_car_alarm_favorite_key),
                context.getResources().getInteger(R.integer.pref_voice_distance_car_alarm_favorite_default)), ProfileOptions.getInstance().distancesAlarmFavorite,
                TravelMode.Driving, activityRef);
        // The bike section starts by reading its arrive distance through the context returned by
        // the last driving call.
        distancePreviewTurn = AppPrefs.getIntPref(context,
                context.getString(R.string.pref_voice_distance_bike_arrive_key),
                context.getResources().getInteger(R.integer.pref_voice_distance_bike_arrive_default));
        context = (Context) ProfileValueHelper.putDistance(distancePreviewTurn, ProfileOptions.getInstance().distancesArrive,
                TravelMode.Cycling, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getVoiceBikeTurnNowDistance(context), ProfileOptions.getInstance().distancesTurnNow,
                TravelMode.Cycling, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getVoiceBikeTurnInDistance(context), ProfileOptions.getInstance().distancesTurnIn,
                TravelMode.Cycling, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getVoiceBikePrepareToTurnInDistance(context), ProfileOptions.getInstance().distancesPrepareToTurnIn,
                TravelMode.Cycling, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getVoiceBikeLongPrepareToTurnInDistance(context), ProfileOptions.getInstance().distancesLongPrepareToTurnIn,
                TravelMode.Cycling, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getVoiceBikeGoAheadDistance(context), ProfileOptions.getInstance().distancesGoAhead,
                TravelMode.Cycling, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getIntPref(context,
                context.getString(R.string.pref_voice_distance_bike_alarm_poi_key),
                context.getResources().getInteger(R.integer.pref_voice_distance_bike_alarm_poi_default)), ProfileOptions.getInstance().distancesAlarmPoi,
                TravelMode.Cycling, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getIntPref(context,
                context.getString(R.string.pref_voice_distance_bike_alarm_favorite_key),
                context.getResources().getInteger(R.integer.pref_voice_distance_bike_alarm_favorite_default)), ProfileOptions.getInstance().distancesAlarmFavorite,
                TravelMode.Cycling, activityRef);
        // The foot section starts the same way, with the context returned by the last bike call.
        distancePreviewTurn = AppPrefs.getIntPref(context,
                context.getString(R.string.pref_voice_distance_foot_arrive_key),
                context.getResources().getInteger(R.integer.pref_voice_distance_foot_arrive_default));
        context = (Context) ProfileValueHelper.putDistance(distancePreviewTurn, ProfileOptions.getInstance().distancesArrive,
                TravelMode.Walking, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getVoiceFootTurnNowDistance(context), ProfileOptions.getInstance().distancesTurnNow,
                TravelMode.Walking, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getVoiceFootTurnInDistance(context), ProfileOptions.getInstance().distancesTurnIn,
                TravelMode.Walking, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getVoiceFootPrepareToTurnInDistance(context), ProfileOptions.getInstance().distancesPrepareToTurnIn,
                TravelMode.Walking, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getVoiceFootLongPrepareToTurnInDistance(context), ProfileOptions.getInstance().distancesLongPrepareToTurnIn,
                TravelMode.Walking, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getVoiceFootGoAheadDistance(context), ProfileOptions.getInstance().distancesGoAhead,
                TravelMode.Walking, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getIntPref(context,
                context.getString(R.string.pref_voice_distance_foot_alarm_poi_key),
                context.getResources().getInteger(R.integer.pref_voice_distance_foot_alarm_poi_default)), ProfileOptions.getInstance().distancesAlarmPoi,
                TravelMode.Walking, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getIntPref(context,
                context.getString(R.string.pref_voice_distance_foot_alarm_favorite_key),
                context.getResources().getInteger(R.integer.pref_voice_distance_foot_alarm_favorite_default)), ProfileOptions.getInstance().distancesAlarmFavorite,
                TravelMode.Walking, activityRef);
        // The two-commands switch is read through the context returned by the final foot distance
        // call; the remaining switches read through the activity.
        boolean distancePreviewTwoCommands = AppPrefs.getBooleanPref(context,
                context.getString(R.string.pref_voice_two_commands_key),
                context.getResources().getBoolean(R.bool.pref_voice_two_commands_default));
        navigationLibrary.setTwoCommandsAtOnceEnabled(distancePreviewTwoCommands);
        // Audio pause, audio channel, beep, vibration, off-route alert and advanced text-to-speech
        // are each read as booleans with resource defaults and applied to navigation at once.
        boolean alertPause = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_voice_audio_pause_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_voice_audio_pause_default));
        navigationLibrary.setAudioPauseEnabled(alertPause);
        boolean alertChannel = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_voice_audio_channel_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_voice_audio_channel_default));
        navigationLibrary.setAudioChannelEnabled(alertChannel);
        boolean beepAlert = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_voice_beep_alert_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_voice_beep_alert_default));
        navigationLibrary.setBeepAlertEnabled(beepAlert);
        boolean vibrationAlert = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_voice_vibration_alert_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_voice_vibration_alert_default));
        navigationLibrary.setVibrationAlertEnabled(vibrationAlert);
        boolean offRouteAlert = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_voice_off_route_alert_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_voice_off_route_alert_default));
        navigationLibrary.setOffRouteAlertEnabled(offRouteAlert);
        boolean textToSpeechAdvanced = AppPrefs.getBooleanPref(activityRef.get(),
                activityRef.get().getString(R.string.pref_voice_text_to_speech_advanced_key),
                activityRef.get().getResources().getBoolean(R.bool.pref_voice_text_to_speech_advanced_default));
        navigationLibrary.setTextToSpeechAdvancedEnabled(textToSpeechAdvanced);
    }
}
