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
import com.daltelin.map.tool.MapToolLibrary;
import com.daltelin.map.vtm.ExtrusionType;
import com.daltelin.map.vtm.MapLibrary;
import com.daltelin.map.vtm.MapSource;
import com.daltelin.map.vtm.RenderType;
import com.daltelin.map.vtm.TileSourceFactory;
import com.daltelin.map.vtm.ZipRenderThemeImpl;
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
import com.daltelin.overlay.vtm.OverlayLibrary;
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
import com.daltelin.unit.CoordinateFormat;
import com.daltelin.unit.UnitLibrary;
import com.daltelin.unit.UnitSystem;
import com.daltelin.unit.UnitUtils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.zip.ZipInputStream;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import org.oscim.theme.ZipXmlThemeResourceProvider;
import org.oscim.tiling.source.OkHttpEngine;
import org.oscim.tiling.source.mapfile.MapFileTileSource;

import unnamed.ReceiveListener2;
import unnamed.FavoriteAdapterCallbacks;
import unnamed.MainScreenRouteAdapter;
import unnamed.WakeLockServiceListener;
import unnamed.FavoriteTrackAdapter;
import unnamed.CruiserMapPositionListener;
import unnamed.MapEventHandler;
import unnamed.MenuClickListener;
import unnamed.OverlayActionListener;
import unnamed.MapMenus;
import unnamed.OverlayMapEventListener;
import unnamed.ProgressAdapter;
import unnamed.MapToolListener2;
import unnamed.SearchResultAdapter;
import unnamed.PoiCallbacks;
import unnamed.RoutingCallbacks;
import unnamed.FavoriteBackupAdapter;
import unnamed.ProfileMenuAdapter;
import unnamed.ModeRoutingAdapter;
import unnamed.MainRouteListener;
import unnamed.BillingManager;
import unnamed.ChartEventAdapter;
import unnamed.CruiserTrackAdapter;

/**
 * Subclass of AppController that assigns the inherited library fields, mapController and the
 * flags. Only the map and overlay libraries are declared in this class itself; every other library
 * field it sets, and activityRef, comes from the parent.
 */
public final class PreferenceApplier2 extends AppController {

    /**
     * Kept with its concrete MapLibrary type so the callbacks can reach map-specific setters such
     * as hillshading, extrusion, render type, location marker and compass; the same object is also
     * stored in the inherited mapController.
     */
    public final MapLibrary mapLibrary;
    /**
     * One overlay library is shared by the map tool, track, favorite, favorite route, favorite
     * track, routing, POI, navigation and search libraries, each of which takes it in its
     * constructor. Its marker and text scales are set here from preferences and compared again in
     * onPause.
     */
    public final OverlayLibrary overlayLibrary;

    /**
     * Every statement depends on the ones before it: a library is built only after each library
     * passed to its constructor exists, and the listeners at the end are created only after every
     * field is set. Moving a line upward past one of its arguments would hand a null field to that
     * constructor.
     */
    public PreferenceApplier2(MainActivity activity) {
        super(activity);

        // Units are read straight from preferences, and each setter is passed false. onStart calls
        // the same setters with true, and it does so only when a stored unit differs from the
        // library's current one. The unit library comes first because the map, map tool, chart,
        // track, favorite, routing, navigation and search libraries all take it.
        unitLibrary = new UnitLibrary().setUnitSystemAltitude(AppPrefs.getAltitudeUnits(activity), false)
                .setUnitSystemLength(AppPrefs.getLengthUnits(activity), false)
                .setUnitSystemSpeed(AppPrefs.getSpeedUnits(activity), false);

        // The HTTP client for map tiles caches responses in the map library's tile cache
        // directory, with a limit of 100 * 1024 * 1024 = 104,857,600 bytes. A request waits up to
        // 60 seconds to connect and up to 60 seconds between reads before it fails.
        final OkHttpClient.Builder builder = new OkHttpClient.Builder().cache(new Cache(MapLibrary.getTileCacheDir(activity), 100 * 1024 * 1024))
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);

        // The OpenStreetMap tile source sends the app's label, read through the application info
        // label resource, as its user agent. This is set before the map library exists, so it is
        // already in place for the OpenStreetMap fallback in onBackgroundChanged.
        TileSourceFactory.setUserAgent(TileSourceFactory.OPENSTREETMAP.getName(), activity.getString(activity.getApplicationInfo().labelRes));
        // Tiles are fetched through the OkHttp client above. The location marker animates only
        // when BaseCoreConstants.DEBUG is false, and the scale bar is always on.
        mapLibrary = new MapLibrary(activity, unitLibrary).setHttpEngine(new OkHttpEngine.OkHttpFactory(builder))
                .setLocationAnimateEnabled(!BaseCoreConstants.DEBUG)
                .setScaleBarEnabled(true);
        // mapController and mapLibrary now name the same object, so a setting applied through one
        // is seen through the other.
        mapController = mapLibrary;

        LocationService locationService;
        try {
            // Enum.valueOf throws IllegalArgumentException for an unknown name and
            // NullPointerException for a null one. Catching Exception turns both cases into the
            // Google service, so a stored value that no longer matches any constant still leaves a
            // valid LocationService.
            locationService = LocationService.valueOf(AppPrefs.getStringPref(activity, activity.getString(R.string.pref_location_service_key), activity.getString(R.string.pref_location_service_default)));
        } catch (Exception e) {
            locationService = LocationService.Google;
        }
        // Fused location is switched on only for the Google service; every other LocationService
        // constant runs without it. This static switch is set before LocationServiceLibrary is
        // created, and further down its value is copied to MockLibrary.
        LocationLibrary.setFeatureFusedLocation(locationService == LocationService.Google);
        // The Kalman switch is a second static feature flag, read with its boolean resource
        // default. Like the fused flag, it is set before the service library below is built, and
        // it is read back a few lines later to tune the map animation.
        LocationLibrary.setFeatureKalmanLocation(AppPrefs.getBooleanPref(activity, activity.getString(R.string.pref_location_kalman_key), activity.getResources().getBoolean(R.bool.pref_location_kalman_default)));
        // The location service library takes the activity and is given the app's notification
        // builder at creation. The map receives fixes only through the listener added below.
        this.locationService = new LocationServiceLibrary(activity).setNotificationBuilder(new MainNotificationBuilder(activity));
        // In debug builds the minimum GPS update time is lowered to 200, in whatever unit this
        // library uses for that setting. Release builds keep the library's own default.
        if (BaseCoreConstants.DEBUG) {
            this.locationService.setLocationUpdateMinTimeGps(200);
        }
        // The map library's location listener receives every fix from the service, which is why
        // mapLibrary must exist before this point.
        this.locationService.addLocationListener(mapLibrary.getLocationListener());
        // With the Kalman flag on, the map's marker animation duration is set equal to the
        // service's minimum filter time. With the flag off, the map keeps whatever duration it
        // already has.
        if (LocationLibrary.isFeatureKalmanLocation()) {
            mapLibrary.setLocationAnimationDuration(this.locationService.getLocationUpdateMinTimeFilter());
        }

        // Marker and text scales come from the marker preferences, not from the map symbol and
        // font scales that onBackgroundChanged applies to the map itself. onPause compares the
        // same two preferences with getMarkerScale and getTextScale.
        overlayLibrary = new OverlayLibrary(activity, mapLibrary).setMarkerScale(AppPrefs.getMapDisplayScaleMarkers(activity))
                .setTextScale(AppPrefs.getMapFontScaleMarkers(activity));
        // The map tool library takes the map, overlay and unit libraries, so it has to follow all
        // three.
        mapToolLibrary = new MapToolLibrary(activity, mapLibrary, overlayLibrary, unitLibrary);

        // The chart library is built before the track, favorite route, favorite track and routing
        // libraries, because each of them takes it as an argument.
        chartLibrary = new ChartLibrary(activity, unitLibrary);
        // initialize is called after the dash and width setters, so the track starts with the
        // stored values. onPreferenceChanged later compares the overlay switch, color, width and
        // dashes again and redraws once if any of them changed.
        trackLibrary = new TrackLibrary(activity, mapLibrary, overlayLibrary, chartLibrary, unitLibrary)
                .setTrackDashesEnabled(AppPrefs.isTrackDashes(activity))
                .setTrackWidth(AppPrefs.getTrackWidth(activity))
                .initialize();

        // The offline BRouter library takes the application context rather than the activity. Its
        // routing manager is the first one placed in restLibrary below and the one onCreate
        // selects for BRouterOffline.
        brouterOfflineLibrary = new RestBRouterOfflineLibrary(activity.getApplicationContext());

        // OSRM requests carry the app's label as user agent. This library's routing manager is
        // handed to restLibrary only when onCreate reads the OSRM choice.
        osrmLibrary = new RestOsrmLibrary().setUserAgent(activity.getString(activity.getApplicationInfo().labelRes));

        // The GraphHopper library has two roles below: its LUS manager is handed to restLibrary,
        // and its routing manager is added after the BRouter one.
        graphHopperLibrary = new RestGraphHopperLibrary().setApiKey("YOUR_GRAPHHOPPER_API_KEY");

        // The starting order of routing managers is offline BRouter, then GraphHopper. onCreate
        // calls setRSManager again according to the stored RS preference, and for BRouterOffline
        // it adds GraphHopper only when no BRouter data has been downloaded.
        restLibrary = new RestLibrary().setLUSManager(graphHopperLibrary.getLUSManager())
                // Routing services
                .setRSManager(brouterOfflineLibrary.getRSManager())
                .addRSManager(graphHopperLibrary.getRSManager());

        // Favorites are initialized before routing, which takes favoriteLibrary itself, and before
        // navigation and search, which take its DS manager.
        favoriteLibrary = new FavoriteLibrary(activity, mapLibrary, overlayLibrary, unitLibrary).initialize();
        // routingLibrary needs the map, overlay, rest, chart, favorite and unit libraries, so it
        // cannot be created any earlier than this point.
        routingLibrary = new RoutingLibrary(activity, mapLibrary, overlayLibrary, restLibrary, chartLibrary, favoriteLibrary, unitLibrary);
        // Favorite routes and favorite tracks both read the routing track preferences for dashes
        // and width. onCreate keeps these two libraries and routingLibrary in step with those same
        // two values, and a change sets a different flag for each library.
        favoriteRouteLibrary = new FavoriteRouteLibrary(activity, mapLibrary, overlayLibrary, routingLibrary, chartLibrary, unitLibrary)
                .setTrkDashesEnabled(AppPrefs.isRoutingTrkDashes(activity))
                .setTrkWidth(AppPrefs.getRoutingTrkWidth(activity))
                .initialize();
        favoriteTrackLibrary = new FavoriteTrackLibrary(activity, mapLibrary, overlayLibrary, chartLibrary, unitLibrary)
                .setTrkDashesEnabled(AppPrefs.isRoutingTrkDashes(activity))
                .setTrkWidth(AppPrefs.getRoutingTrkWidth(activity))
                .initialize();
        // The POI library is created before navigation and search, since both take its offline DS
        // source.
        poiLibrary = new PoiLibrary(activity, mapLibrary, overlayLibrary);
        // findViewById returns null when the activity's view hierarchy has no view with the
        // navigation id, so the activity's layout has to be set before this controller is built.
        // Navigation also takes the track library's distance and time buttons, which is why
        // trackLibrary is created earlier.
        navigationLibrary = new NavigationLibrary(activity, (NavigationLayout) activity.findViewById(R.id.navigation), mapLibrary, overlayLibrary, restLibrary, routingLibrary, unitLibrary)
                .setDSFavorite(favoriteLibrary.getDSManager())
                .setDSPoiOffline(poiLibrary.getDSPoiOffline())
                .setTrackDistanceButton(trackLibrary.getTrackDistanceButton())
                .setTrackTimeButton(trackLibrary.getTrackTimeButton())
                .initialize();

        // Search receives the DS managers of favorites, favorite routes and favorite tracks, plus
        // the offline POI source, so all four of those libraries must be built above.
        searchLibrary = new SearchLibrary(activity, mapLibrary, overlayLibrary, restLibrary, poiLibrary, unitLibrary)
                .setDSFavorite(favoriteLibrary.getDSManager())
                .setDSFavoriteRoute(favoriteRouteLibrary.getDSManager())
                .setDSFavoriteTrack(favoriteTrackLibrary.getDSManager())
                .setDSPoiOffline(poiLibrary.getDSPoiOffline());
        // The download library is asked in onCreate whether BRouter data exists, and that answer
        // decides whether GraphHopper is added as a second routing manager.
        downloadLibrary = new DownloadLibrary(activity, mapLibrary);

        // preferenceKeys, an inherited field, becomes the profile library's global key set before
        // initialize runs.
        profileLibrary = new ProfileLibrary(activity).setGlobalKeys(preferenceKeys).initialize();

        toolLibrary = new ToolLibrary(activity);

        // MockLibrary receives the fused-location flag chosen from the stored LocationService, and
        // this copy is made before the mock library instance is created.
        MockLibrary.setFeatureFusedLocation(LocationLibrary.isFeatureFusedLocation());
        mockLibrary = new MockLibrary(activity, mapLibrary);

        // The resource proxy is built from the activity read through activityRef and serves as the
        // source for the resource manager on the next line.
        resourceProxy = new ResourceProxyImpl(ResourceProxy.class, activityRef.get());
        resourceManager = new ResourceManager(resourceProxy);

        // Managers
        billingDialog = new BillingManager(this);
        // routeLoader holds a MapMenus built with this controller. Like the billing manager before
        // it, it is created after every library field has been assigned.
        routeLoader = new MapMenus(this);

        // Listeners
        chartLibrary.addChartListener(new ChartEventAdapter(1, this));
        // Listener classes that are registered more than once are told apart only by their integer
        // argument. OverlayActionListener gets 0 for POI, 1 for GPX, 2 for waypoint, 3 for
        // geocode, 4 for block and 5 for favorite events. MenuClickListener gets 0 for menu clicks
        // and 1 for search clicks, and ProgressAdapter gets 0 for the profile library and 1 for
        // the rest library.
        downloadLibrary.addDownloadListener(new DownloadListener2(this));
        downloadLibrary.addReceiveListener(new ReceiveListener2(this, 1));
        favoriteLibrary.addFavoriteListener(new FavoriteAdapterCallbacks(this, 1));
        // favoriteLibrary receives a RoutingCallbacks listener as well as its favorite listener,
        // so it reports two kinds of events to this controller.
        favoriteLibrary.addRoutingListener(new RoutingCallbacks(this));
        favoriteLibrary.setBlockEventListener(new OverlayActionListener(this, 4));
        favoriteLibrary.setFavoriteEventListener(new OverlayActionListener(this, 5));
        favoriteRouteLibrary.addFavoriteRouteListener(new MainScreenRouteAdapter(this, 1));
        favoriteTrackLibrary.addFavoriteTrackListener(new FavoriteTrackAdapter(this, 1));
        // Only the location service gets a WakeLockServiceListener. It is attached here rather
        // than where the service was created, so every library is available to it.
        this.locationService.setServiceListener(new WakeLockServiceListener(this));
        // The map gets three listeners from this controller: map events, map position changes and
        // overlay map events.
        mapLibrary.addMapListener(new MapEventHandler(1, this));
        mapLibrary.addMapPositionListener(new CruiserMapPositionListener(this));
        mapLibrary.setMapEventListener(new OverlayMapEventListener(this, 1));
        mapToolLibrary.addMapToolListener(new MapToolListener2(this, 1));
        navigationLibrary.addNavigationListener(new MainNavigationAdapter(this));
        navigationLibrary.setMenuClickListener(new MenuClickListener(this, 0));
        navigationLibrary.setSearchClickListener(new MenuClickListener(this, 1));
        poiLibrary.addPoiListener(new PoiCallbacks(this, 1));
        poiLibrary.setPoiEventListener(new OverlayActionListener(this, 0));
        profileLibrary.addBackupListener(new FavoriteBackupAdapter(this, 1));
        profileLibrary.addProfileListener(new ProfileMenuAdapter(this, 1));
        profileLibrary.setProcessListener(new ProgressAdapter(this, 0));
        // The rest library's routing progress is reported through a ProgressAdapter built with 1.
        // The profile library's progress uses the adapter built with 0 on the line above.
        restLibrary.setRSProcessListener(new ProgressAdapter(this, 1));
        routingLibrary.addRoutingListener(new ModeRoutingAdapter(1, this));
        routingLibrary.setGpxEventListener(new OverlayActionListener(this, 1));
        routingLibrary.setRouteListener(new MainRouteListener(this, 1));
        routingLibrary.setWaypointEventListener(new OverlayActionListener(this, 2));
        searchLibrary.addSearchListener(new SearchResultAdapter(this));
        searchLibrary.setGeocodeEventListener(new OverlayActionListener(this, 3));
        // The track listener is the last registration. Every library field and listener is
        // therefore set before any callback method below can run.
        trackLibrary.addTrackListener(new CruiserTrackAdapter(this, 1));
    }

    /**
     * Applies every map rendering setting without any comparison and then restores the saved map
     * source. It differs from onPause, which changes only the values that differ and sets
     * routingRunning.
     */
    @Override
    public final void onBackgroundChanged(boolean preferredOnly) {
        // Hillshading state and magnitude, extrusion, scales, saturation and render type are all
        // applied before processMapSource is called below.
        mapLibrary.setHillshadingEnabled(AppPrefs.isMapHillshading(activityRef.get()));
        mapLibrary.setHillshadingMagnitude(AppPrefs.getMapHillshadingMagnitude(activityRef.get()));
        // A missing or unknown extrusion name becomes Off, the same fallback onPause uses, so both
        // callbacks agree on what a bad value means.
        ExtrusionType extrusionType;
        try {
            extrusionType = ExtrusionType.valueOf(AppPrefs.getStringPref(activityRef.get(), activityRef.get().getString(R.string.pref_map_extrusions_key), activityRef.get().getString(R.string.pref_map_extrusions_default)));
        } catch (Exception e) {
            extrusionType = ExtrusionType.Off;
        }
        mapLibrary.setExtrusionType(extrusionType);
        // Symbol, text and line scales come from the map preferences. The separate marker scales
        // belong to overlayLibrary and are not touched here.
        mapLibrary.setSymbolScale(AppPrefs.getMapDisplayScale(activityRef.get()));
        mapLibrary.setTextScale(AppPrefs.getMapFontScale(activityRef.get()));
        mapLibrary.setLineScale(AppPrefs.getMapLineScale(activityRef.get()));
        mapLibrary.setColorSaturateEnabled(AppPrefs.isMapColorSaturate(activityRef.get()));
        // A bad render type name becomes Performance, which matches the fallback in onPause.
        RenderType renderType;
        try {
            renderType = RenderType.valueOf(AppPrefs.getStringPref(activityRef.get(), activityRef.get().getString(R.string.pref_map_render_type_key), activityRef.get().getString(R.string.pref_map_render_type_default)));
        } catch (Exception e) {
            renderType = RenderType.Performance;
        }
        mapLibrary.setRenderType(renderType);

        // Restore map
        String[] maps = null;
        // The saved source list is a string set stored under mapSource. Any failure while reading
        // it is swallowed, leaving maps null, so the whole restore is skipped. toArray with an
        // empty array allocates a new array of the set's size.
        try {
            Set<String> set = AppPrefs.getStringSetPref(activityRef.get(), "mapSource", null);
            if (set != null)
                maps = set.toArray(new String[]{});
        } catch (Exception e) {
            // Ignore
        }
        if (maps != null) {
            // The first entry decides the kind of source. Its file name is lowercased with
            // Locale.ROOT and checked for a dot followed by Extension.map.name(), which is the
            // enum constant's name, map. A name such as Alps.MAP becomes alps.map and matches; any
            // other name is looked up as an online tile source.
            if (UriUtils.getFileName(activityRef.get(), maps[0]).toLowerCase(Locale.ROOT).endsWith("." + Extension.map.name())) {
                // Language, render theme, XML theme, style and the overlays2 set are read only in
                // the map-file branch, and each has a null default.
                String language = AppPrefs.getStringPref(activityRef.get(), "mapLanguage", null);
                String theme = AppPrefs.getStringPref(activityRef.get(), "renderTheme", null);
                String xmlThemes = AppPrefs.getStringPref(activityRef.get(), "xmlTheme", null);
                String themeStyle = AppPrefs.getStringPref(activityRef.get(), "style", null);
                String[] overlays = null;
                try {
                    // The overlays set is read the same way as mapSource, and a failure leaves
                    // overlays null. It is applied only through the two theme branches below.
                    Set<String> set = AppPrefs.getStringSetPref(activityRef.get(), "overlays2", null);
                    if (set != null)
                        overlays = set.toArray(new String[]{});
                } catch (Exception e) {
                    // Ignore
                }
                // One MapFileTileSource is added for each stored path, in the order that the set's
                // toArray returns them, so several map files go into a single MapSource.
                MapSource source = new MapSource();
                for (String map : maps) {
                    MapFileTileSource tileSource = new MapFileTileSource();
                    tileSource.setMapFile(map);
                    source.tileSources.add(tileSource);
                }
                source.language = language;
                // An archived theme is loaded only when both the theme location and the XML theme
                // name are stored. If either one is missing, the theme string, which may be null,
                // is used as a theme name instead.
                if (theme != null && xmlThemes != null) {
                    try {
                        Uri uri = Uri.parse(theme);
                        // A content scheme URI is opened through the content resolver. Anything
                        // else, including a plain path for which Uri.parse gives a null scheme, is
                        // opened as a file from the original string.
                        InputStream inputStream = "content".equals(uri.getScheme()) ? activityRef.get().getContentResolver().openInputStream(uri) : new FileInputStream(theme);
                        // The stream is buffered and read as a zip by ZipXmlThemeResourceProvider,
                        // and the theme is identified by the archive location together with the
                        // XML theme name inside it.
                        ZipRenderThemeImpl xmlRenderTheme = new ZipRenderThemeImpl(theme, xmlThemes, new ZipXmlThemeResourceProvider(new ZipInputStream(new BufferedInputStream(inputStream))));
                        source.themeFile = xmlRenderTheme;
                        source.style = themeStyle;
                        source.overlays = overlays;
                    } catch (Exception e) {
                        BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                        source.theme = mapLibrary.getDefaultTheme().name();
                    }
                } else {
                    // Without an archive, the stored theme string, style and overlays are copied
                    // onto the source as they are.
                    source.theme = theme;
                    source.style = themeStyle;
                    source.overlays = overlays;
                }
                // clearMap is called right after processMapSource in each of the three places that
                // install a source.
                mapLibrary.processMapSource(source);
                mapLibrary.clearMap();
            } else {
                // In the online branch, TileSourceFactory resolves the first stored name and the
                // map library builds a tile source from it. Entries after maps[0] are not used.
                MapSource source = new MapSource();
                source.tileSources.add(mapLibrary.buildTileSource(TileSourceFactory.getTileSource(maps[0])));
                mapLibrary.processMapSource(source);
                mapLibrary.clearMap();
            }
        }
        // OpenStreetMap is installed only if the map has no source after the restore attempt. That
        // covers no saved set, a failed read, or a restore that left nothing. If a source was
        // already active before this call, the check sees it and leaves it in place.
        if (mapLibrary.getMapSource() == null) {
            MapSource source = new MapSource();
            source.tileSources.add(mapLibrary.buildTileSource(TileSourceFactory.OPENSTREETMAP));
            mapLibrary.processMapSource(source);
            mapLibrary.clearMap();
        }
    }

    /**
     * Applies the unit systems, coordinate format, 24-hour clock, external input keys and the
     * network type for downloads.
     */
    @Override
    public final void onStart() {
        UnitSystem unitSystemLength = AppPrefs.getLengthUnits(activityRef.get());
        // Unit setters here pass true, unlike the constructor's false. A length change sets both
        // trackingRunning and routingRunning, an altitude change sets only trackingRunning, and a
        // speed change sets no flag. Calling onStart again without any change sets none.
        if (unitSystemLength != unitLibrary.getUnitSystemLength()) {
            unitLibrary.setUnitSystemLength(unitSystemLength, true);
            trackingRunning = true;
            routingRunning = true;
        }
        UnitSystem unitSystemAltitude = AppPrefs.getAltitudeUnits(activityRef.get());
        if (unitSystemAltitude != unitLibrary.getUnitSystemAltitude()) {
            unitLibrary.setUnitSystemAltitude(unitSystemAltitude, true);
            trackingRunning = true;
        }
        UnitSystem unitSystemSpeed = AppPrefs.getSpeedUnits(activityRef.get());
        if (unitSystemSpeed != unitLibrary.getUnitSystemSpeed()) {
            unitLibrary.setUnitSystemSpeed(unitSystemSpeed, true);
        }
        // The coordinate format and the 24-hour clock are applied on every call without comparing
        // them to the current values.
        CoordinateFormat coordinateFormat = AppPrefs.getCoordinateFormat(activityRef.get());
        unitLibrary.setCoordinateFormat(coordinateFormat);

        boolean is24Hour = AppPrefs.isHour24(activityRef.get());
        navigationLibrary.setHour24Enabled(is24Hour);

        // External input
        ExternalInput externalInput = CorePreferences.getExternalInput(activityRef.get());
        // Only the selected input type goes to the map. The key actions, however, are stored on
        // every ExternalInput constant, and since enum constants exist once per process, each one
        // keeps its action list until the next call.
        mapLibrary.setExternalInput(externalInput);
        for (ExternalInput input : ExternalInput.values()) {
            input.setActions(CorePreferences.getExternalInputKeys(activityRef.get(), input));
        }
        // Continuous external input is a separate boolean switch with its own resource default.
        mapLibrary.setExternalInputContinuousEnabled(AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_app_external_input_continuous_key), activityRef.get().getResources().getBoolean(R.bool.pref_app_external_input_continuous_default)));

        // A bad network type name becomes All. Metered downloads are allowed only when the type is
        // All, so a broken stored value also allows them.
        NetworkType networkType;
        try {
            networkType = NetworkType.valueOf(AppPrefs.getStringPref(activityRef.get(), activityRef.get().getString(R.string.pref_app_network_type_key), activityRef.get().getString(R.string.pref_app_network_type_default)));
        } catch (Exception e) {
            networkType = NetworkType.All;
        }
        downloadLibrary.setMeteredEnabled(networkType == NetworkType.All);
    }

    /**
     * Writes every BRouter option onto the object returned by BRouterOptions.getInstance(): the
     * profile, four groups of car options, bike options, foot options and general options. Nothing
     * is compared first, so every field is rewritten on every call.
     */
    @Override
    public final void onStop() {
        {
            // The profile depends on the current ProfileOptions travel type and the foot-shortest
            // switch, so travelType has to be set before this runs.
            boolean footShortest = AppPrefs.isBrouterFootShortest(activityRef.get());
            BRouterOptions.getInstance().profile = RoutingHelper.getRoutingProfile(ProfileOptions.getInstance().travelType, footShortest);
            // After the car route type, four car groups follow: fastest, curvaturefastest,
            // curvature and curvaturebooster. Each gets the same seventeen fields with its own key
            // and resource default: ten avoid switches, offroad, ignore barrier, continue
            // straight, three consider switches and an integer vmax.
            BRouterOptions.getInstance().car_route_type = AppPrefs.getBrouterCarRouteType(activityRef.get());
            BRouterOptions.getInstance().car_fastest_avoid_toll = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_toll_fastest_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_toll_fastest_default));
            BRouterOptions.getInstance().car_fastest_avoid_ferries = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_ferries_fastest_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_ferries_fastest_default));
            BRouterOptions.getInstance().car_fastest_avoid_motorways = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_motorways_fastest_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_motorways_fastest_default));
            BRouterOptions.getInstance().car_fastest_avoid_trunk = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_trunk_fastest_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_trunk_fastest_default));
            BRouterOptions.getInstance().car_fastest_avoid_primary = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_primary_fastest_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_primary_fastest_default));
            BRouterOptions.getInstance().car_fastest_avoid_secondary = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_secondary_fastest_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_secondary_fastest_default));
            BRouterOptions.getInstance().car_fastest_avoid_tertiary = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_tertiary_fastest_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_tertiary_fastest_default));
            BRouterOptions.getInstance().car_fastest_avoid_unclassified = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_unclassified_fastest_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_unclassified_fastest_default));
            BRouterOptions.getInstance().car_fastest_avoid_residential = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_residential_fastest_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_residential_fastest_default));
            BRouterOptions.getInstance().car_fastest_avoid_unpaved = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_unpaved_fastest_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_unpaved_fastest_default));
            BRouterOptions.getInstance().car_fastest_use_offroad = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_use_offroad_fastest_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_use_offroad_fastest_default));
            BRouterOptions.getInstance().car_fastest_ignore_barrier = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_ignore_barrier_fastest_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_ignore_barrier_fastest_default));
            BRouterOptions.getInstance().car_fastest_continueStraight = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_continue_straight_fastest_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_continue_straight_fastest_default));
            BRouterOptions.getInstance().car_fastest_consider_town = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_consider_town_fastest_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_consider_town_fastest_default));
            BRouterOptions.getInstance().car_fastest_consider_forest = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_consider_forest_fastest_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_consider_forest_fastest_default));
            BRouterOptions.getInstance().car_fastest_consider_river = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_consider_river_fastest_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_consider_river_fastest_default));
            // vmax is read with getIntPref and an integer resource default, unlike the sixteen
            // boolean fields of the same group before it.
            BRouterOptions.getInstance().car_fastest_vmax = AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_vmax_fastest_key), activityRef.get().getResources().getInteger(R.integer.pref_routing_brouter_car_vmax_fastest_default));
            // The curvaturefastest group repeats the seventeen fastest fields under its own keys.
            // Adding or renaming a field means editing all four groups and their resources.
            BRouterOptions.getInstance().car_curvaturefastest_avoid_toll = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_toll_curvaturefastest_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_toll_curvaturefastest_default));
            BRouterOptions.getInstance().car_curvaturefastest_avoid_ferries = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_ferries_curvaturefastest_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_ferries_curvaturefastest_default));
            BRouterOptions.getInstance().car_curvaturefastest_avoid_motorways = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_motorways_curvaturefastest_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_motorways_curvaturefastest_default));
            BRouterOptions.getInstance().car_curvaturefastest_avoid_trunk = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_trunk_curvaturefastest_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_trunk_curvaturefastest_default));
            BRouterOptions.getInstance().car_curvaturefastest_avoid_primary = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_primary_curvaturefastest_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_primary_curvaturefastest_default));
            BRouterOptions.getInstance().car_curvaturefastest_avoid_secondary = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_secondary_curvaturefastest_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_secondary_curvaturefastest_default));
            BRouterOptions.getInstance().car_curvaturefastest_avoid_tertiary = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_tertiary_curvaturefastest_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_tertiary_curvaturefastest_default));
            BRouterOptions.getInstance().car_curvaturefastest_avoid_unclassified = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_unclassified_curvaturefastest_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_unclassified_curvaturefastest_default));
            BRouterOptions.getInstance().car_curvaturefastest_avoid_residential = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_residential_curvaturefastest_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_residential_curvaturefastest_default));
            BRouterOptions.getInstance().car_curvaturefastest_avoid_unpaved = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_unpaved_curvaturefastest_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_unpaved_curvaturefastest_default));
            BRouterOptions.getInstance().car_curvaturefastest_use_offroad = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_use_offroad_curvaturefastest_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_use_offroad_curvaturefastest_default));
            BRouterOptions.getInstance().car_curvaturefastest_ignore_barrier = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_ignore_barrier_curvaturefastest_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_ignore_barrier_curvaturefastest_default));
            BRouterOptions.getInstance().car_curvaturefastest_continueStraight = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_continue_straight_curvaturefastest_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_continue_straight_curvaturefastest_default));
            BRouterOptions.getInstance().car_curvaturefastest_consider_town = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_consider_town_curvaturefastest_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_consider_town_curvaturefastest_default));
            BRouterOptions.getInstance().car_curvaturefastest_consider_forest = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_consider_forest_curvaturefastest_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_consider_forest_curvaturefastest_default));
            BRouterOptions.getInstance().car_curvaturefastest_consider_river = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_consider_river_curvaturefastest_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_consider_river_curvaturefastest_default));
            BRouterOptions.getInstance().car_curvaturefastest_vmax = AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_vmax_curvaturefastest_key), activityRef.get().getResources().getInteger(R.integer.pref_routing_brouter_car_vmax_curvaturefastest_default));
            // The curvature group repeats the same seventeen fields under curvature keys.
            BRouterOptions.getInstance().car_curvature_avoid_toll = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_toll_curvature_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_toll_curvature_default));
            BRouterOptions.getInstance().car_curvature_avoid_ferries = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_ferries_curvature_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_ferries_curvature_default));
            BRouterOptions.getInstance().car_curvature_avoid_motorways = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_motorways_curvature_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_motorways_curvature_default));
            BRouterOptions.getInstance().car_curvature_avoid_trunk = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_trunk_curvature_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_trunk_curvature_default));
            BRouterOptions.getInstance().car_curvature_avoid_primary = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_primary_curvature_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_primary_curvature_default));
            BRouterOptions.getInstance().car_curvature_avoid_secondary = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_secondary_curvature_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_secondary_curvature_default));
            BRouterOptions.getInstance().car_curvature_avoid_tertiary = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_tertiary_curvature_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_tertiary_curvature_default));
            BRouterOptions.getInstance().car_curvature_avoid_unclassified = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_unclassified_curvature_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_unclassified_curvature_default));
            BRouterOptions.getInstance().car_curvature_avoid_residential = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_residential_curvature_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_residential_curvature_default));
            BRouterOptions.getInstance().car_curvature_avoid_unpaved = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_unpaved_curvature_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_unpaved_curvature_default));
            BRouterOptions.getInstance().car_curvature_use_offroad = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_use_offroad_curvature_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_use_offroad_curvature_default));
            BRouterOptions.getInstance().car_curvature_ignore_barrier = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_ignore_barrier_curvature_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_ignore_barrier_curvature_default));
            BRouterOptions.getInstance().car_curvature_continueStraight = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_continue_straight_curvature_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_continue_straight_curvature_default));
            BRouterOptions.getInstance().car_curvature_consider_town = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_consider_town_curvature_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_consider_town_curvature_default));
            BRouterOptions.getInstance().car_curvature_consider_forest = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_consider_forest_curvature_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_consider_forest_curvature_default));
            BRouterOptions.getInstance().car_curvature_consider_river = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_consider_river_curvature_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_consider_river_curvature_default));
            BRouterOptions.getInstance().car_curvature_vmax = AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_vmax_curvature_key), activityRef.get().getResources().getInteger(R.integer.pref_routing_brouter_car_vmax_curvature_default));
            // The curvaturebooster group repeats the same seventeen fields under curvaturebooster
            // keys, ending with its vmax.
            BRouterOptions.getInstance().car_curvaturebooster_avoid_toll = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_toll_curvaturebooster_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_toll_curvaturebooster_default));
            BRouterOptions.getInstance().car_curvaturebooster_avoid_ferries = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_ferries_curvaturebooster_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_ferries_curvaturebooster_default));
            BRouterOptions.getInstance().car_curvaturebooster_avoid_motorways = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_motorways_curvaturebooster_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_motorways_curvaturebooster_default));
            BRouterOptions.getInstance().car_curvaturebooster_avoid_trunk = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_trunk_curvaturebooster_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_trunk_curvaturebooster_default));
            BRouterOptions.getInstance().car_curvaturebooster_avoid_primary = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_primary_curvaturebooster_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_primary_curvaturebooster_default));
            BRouterOptions.getInstance().car_curvaturebooster_avoid_secondary = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_secondary_curvaturebooster_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_secondary_curvaturebooster_default));
            BRouterOptions.getInstance().car_curvaturebooster_avoid_tertiary = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_tertiary_curvaturebooster_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_tertiary_curvaturebooster_default));
            BRouterOptions.getInstance().car_curvaturebooster_avoid_unclassified = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_unclassified_curvaturebooster_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_unclassified_curvaturebooster_default));
            BRouterOptions.getInstance().car_curvaturebooster_avoid_residential = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_residential_curvaturebooster_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_residential_curvaturebooster_default));
            BRouterOptions.getInstance().car_curvaturebooster_avoid_unpaved = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_avoid_unpaved_curvaturebooster_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_avoid_unpaved_curvaturebooster_default));
            BRouterOptions.getInstance().car_curvaturebooster_use_offroad = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_use_offroad_curvaturebooster_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_use_offroad_curvaturebooster_default));
            BRouterOptions.getInstance().car_curvaturebooster_ignore_barrier = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_ignore_barrier_curvaturebooster_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_ignore_barrier_curvaturebooster_default));
            BRouterOptions.getInstance().car_curvaturebooster_continueStraight = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_continue_straight_curvaturebooster_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_continue_straight_curvaturebooster_default));
            BRouterOptions.getInstance().car_curvaturebooster_consider_town = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_consider_town_curvaturebooster_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_consider_town_curvaturebooster_default));
            BRouterOptions.getInstance().car_curvaturebooster_consider_forest = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_consider_forest_curvaturebooster_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_consider_forest_curvaturebooster_default));
            BRouterOptions.getInstance().car_curvaturebooster_consider_river = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_consider_river_curvaturebooster_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_car_consider_river_curvaturebooster_default));
            // This vmax closes the car options, and the routing weight colors set in onCreate use
            // the same four group names.
            BRouterOptions.getInstance().car_curvaturebooster_vmax = AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_car_vmax_curvaturebooster_key), activityRef.get().getResources().getInteger(R.integer.pref_routing_brouter_car_vmax_curvaturebooster_default));

            // Bike options are a single group of eleven boolean switches and are not split by
            // weighting as the car options are.
            BRouterOptions.getInstance().bike_allow_steps = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_bike_allow_steps_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_bike_allow_steps_default));
            BRouterOptions.getInstance().bike_allow_ferries = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_bike_allow_ferries_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_bike_allow_ferries_default));
            BRouterOptions.getInstance().bike_ignore_cycleroutes = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_bike_ignore_cycleroutes_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_bike_ignore_cycleroutes_default));
            BRouterOptions.getInstance().bike_stick_to_cycleroutes = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_bike_stick_to_cycleroutes_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_bike_stick_to_cycleroutes_default));
            BRouterOptions.getInstance().bike_avoid_unsafe = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_bike_avoid_unsafe_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_bike_avoid_unsafe_default));
            BRouterOptions.getInstance().bike_consider_noise = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_bike_consider_noise_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_bike_consider_noise_default));
            BRouterOptions.getInstance().bike_consider_river = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_bike_consider_river_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_bike_consider_river_default));
            BRouterOptions.getInstance().bike_consider_forest = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_bike_consider_forest_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_bike_consider_forest_default));
            BRouterOptions.getInstance().bike_consider_town = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_bike_consider_town_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_bike_consider_town_default));
            BRouterOptions.getInstance().bike_consider_traffic = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_bike_consider_traffic_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_bike_consider_traffic_default));
            BRouterOptions.getInstance().bike_consider_elevation = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_bike_consider_elevation_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_bike_consider_elevation_default));

            // Foot options mix six booleans, a hiking-routes preference read through its own
            // AppPrefs helper, two SAC values and two more booleans for steps and ferries.
            BRouterOptions.getInstance().foot_consider_elevation = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_foot_consider_elevation_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_foot_consider_elevation_default));
            BRouterOptions.getInstance().foot_consider_noise = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_foot_consider_noise_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_foot_consider_noise_default));
            BRouterOptions.getInstance().foot_consider_river = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_foot_consider_river_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_foot_consider_river_default));
            BRouterOptions.getInstance().foot_consider_forest = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_foot_consider_forest_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_foot_consider_forest_default));
            BRouterOptions.getInstance().foot_consider_town = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_foot_consider_town_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_foot_consider_town_default));
            BRouterOptions.getInstance().foot_iswet = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_foot_iswet_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_foot_iswet_default));
            BRouterOptions.getInstance().foot_hiking_routes_preference = AppPrefs.getBrouterFootHikingRoutesPreference(activityRef.get());
            // footSAC is parsed twice. A bad stored limit becomes T3, and a bad preferred value
            // becomes T1. The limit is stored before the variable is reused, so the second parse
            // cannot overwrite it.
            SAC footSAC;
            try {
                footSAC = SAC.valueOf(AppPrefs.getStringPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_foot_sac_scale_limit_key), activityRef.get().getString(R.string.pref_routing_brouter_foot_sac_scale_limit_default)));
            } catch (Exception e) {
                footSAC = SAC.T3;
            }
            BRouterOptions.getInstance().foot_SAC_scale_limit = footSAC;
            try {
                footSAC = SAC.valueOf(AppPrefs.getStringPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_foot_sac_scale_preferred_key), activityRef.get().getString(R.string.pref_routing_brouter_foot_sac_scale_preferred_default)));
            } catch (Exception e) {
                footSAC = SAC.T1;
            }
            BRouterOptions.getInstance().foot_SAC_scale_preferred = footSAC;
            BRouterOptions.getInstance().foot_allow_steps = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_foot_allow_steps_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_foot_allow_steps_default));
            BRouterOptions.getInstance().foot_allow_ferries = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_foot_allow_ferries_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_foot_allow_ferries_default));

            // The via-point distance also acts as an on/off switch. Any value above -1 turns
            // correction on, so a stored -1 gives false with distance -1, while 0 or 50 gives true
            // with that distance.
            BRouterOptions.getInstance().correctMisplacedViaPointsDistance = AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_correct_misplaced_via_points_distance_key), activityRef.get().getResources().getInteger(R.integer.pref_routing_brouter_correct_misplaced_via_points_distance_default));
            BRouterOptions.getInstance().correctMisplacedViaPoints = BRouterOptions.getInstance().correctMisplacedViaPointsDistance > -1;
            // Continue straight, beeline and the number of alternative routes are general options
            // applied to every profile; the alternative count is a plain integer with a resource
            // default.
            BRouterOptions.getInstance().continueStraight = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_continue_straight_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_continue_straight_default));
            BRouterOptions.getInstance().add_beeline = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_add_beeline_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_brouter_add_beeline_default));
            BRouterOptions.getInstance().alternativeRoutes = AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_brouter_alternative_routes_key), activityRef.get().getResources().getInteger(R.integer.pref_routing_brouter_alternative_routes_default));
        }
    }

    /**
     * Applies location marker settings, the auto-center delay and the per-mode speed thresholds.
     */
    @Override
    public final void onResume() {
        // One animation switch is given to both the map and navigation libraries, so the two
        // cannot be set apart from preferences.
        boolean locationAnimation = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_location_animation_key), activityRef.get().getResources().getBoolean(R.bool.pref_location_animation_default));
        mapLibrary.setLocationAnimationEnabled(locationAnimation);
        navigationLibrary.setLocationAnimationEnabled(locationAnimation);
        // The location tip is changed only when it differs from the map's current state, and a
        // change sets searchRunning.
        boolean tip = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_location_tip_key), activityRef.get().getResources().getBoolean(R.bool.pref_location_tip_default));
        if (tip != mapLibrary.isLocationTipEnabled()) {
            mapLibrary.setLocationTipEnabled(tip);
            searchRunning = true;
        }
        // A bad orientation name becomes GPS.
        LocationOrientation locationOrientation;
        try {
            locationOrientation = LocationOrientation.valueOf(AppPrefs.getStringPref(activityRef.get(), activityRef.get().getString(R.string.pref_location_orientation_key), activityRef.get().getString(R.string.pref_location_orientation_default)));
        } catch (Exception e) {
            locationOrientation = LocationOrientation.GPS;
        }
        mapLibrary.setLocationOrientation(locationOrientation);
        mapLibrary.setLocationColor(AppPrefs.getLocationColor(activityRef.get()));
        searchRunning = true;
        // The stored scale is a whole percentage divided by 100f, so 150 becomes 1.5 and 100
        // becomes 1.0. It is compared as a float with the map's current scale and set only when it
        // differs.
        float locationScale = AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_location_scale_key), activityRef.get().getResources().getInteger(R.integer.pref_location_scale_default)) / 100f;
        if (locationScale != mapLibrary.getLocationScale()) {
            mapLibrary.setLocationScale(locationScale);
            searchRunning = true;
        }
        // A bad circle type becomes Normal. Like the tip and the scale, it is applied and flagged
        // only on change.
        LocationCircleType locationCircleType;
        try {
            locationCircleType = LocationCircleType.valueOf(AppPrefs.getStringPref(activityRef.get(), activityRef.get().getString(R.string.pref_location_circle_type_key), activityRef.get().getString(R.string.pref_location_circle_type_default)));
        } catch (Exception e) {
            locationCircleType = LocationCircleType.Normal;
        }
        if (locationCircleType != mapLibrary.getLocationCircleType()) {
            mapLibrary.setLocationCircleType(locationCircleType);
            searchRunning = true;
        }

        // One delay value is used three times: the map's auto-center delay, its auto-zoom delay
        // and the navigation chart center delay.
        int locationAutoCenterDelay = AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_location_auto_center_delay_key), activityRef.get().getResources().getInteger(R.integer.pref_location_auto_center_delay_default));
        mapLibrary.setAutoCenterDelay(locationAutoCenterDelay);
        mapLibrary.setAutoZoomDelay(locationAutoCenterDelay);
        navigationLibrary.setChartCenterDelay(locationAutoCenterDelay);

        // Each helper call stores the speed for one travel mode and hands back the context for the next read
        int locationSpeedThresholdCar = AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_location_speed_threshold_car_key), activityRef.get().getResources().getInteger(R.integer.pref_location_speed_threshold_car_default));
        // The calls run from the innermost outward. The car threshold is stored for Driving, the
        // bike threshold is read from the returned object and stored for Cycling, and the foot
        // threshold is read last. The foot value does not go through putSpeed; it is converted on
        // the next line instead.
        float locationSpeedThresholdFoot = AppPrefs.getLocationSpeedThresholdFoot((Context) ProfileValueHelper.putSpeed(AppPrefs.getLocationSpeedThresholdBike((Context) ProfileValueHelper.putSpeed(locationSpeedThresholdCar, ProfileOptions.getInstance().speedThresholds, TravelMode.Driving, activityRef)), ProfileOptions.getInstance().speedThresholds, TravelMode.Cycling, activityRef));
        // Walking goes into speedThresholds in meters per second: a stored 5 km/h becomes 5 / 3.6,
        // about 1.39.
        ProfileOptions.getInstance().speedThresholds.put(TravelMode.Walking, UnitUtils.kilometersPerHour2MetersPerSec(locationSpeedThresholdFoot));
    }

    /**
     * Applies the compass, volume zoom, map orientation and map rendering settings, each only when
     * it differs. Most rendering changes set routingRunning only when the map has a vector tile
     * source.
     */
    @Override
    public final void onPause() {
        // Compass bearing is its own switch. The magnetic sensor switch then turns the compass on
        // or off on every call, with no comparison to its current state.
        mapLibrary.setCompassBearingEnabled(AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_map_compass_bearing_key), activityRef.get().getResources().getBoolean(R.bool.pref_map_compass_bearing_default)));
        boolean enableCompass = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_map_magnetic_sensor_key), activityRef.get().getResources().getBoolean(R.bool.pref_map_magnetic_sensor_default));
        if (enableCompass)
            mapLibrary.enableCompass();
        else
            mapLibrary.disableCompass();
        mapLibrary.setVolumeZoom(AppPrefs.isMapVolumeZoom(activityRef.get()));
        // A bad 3D orientation name becomes GPS3D.
        MapOrientation mapOrientation;
        try {
            mapOrientation = MapOrientation.valueOf(AppPrefs.getStringPref(activityRef.get(), activityRef.get().getString(R.string.pref_map_orientation_3d_key), activityRef.get().getString(R.string.pref_map_orientation_3d_default)));
        } catch (Exception e) {
            mapOrientation = MapOrientation.GPS3D;
        }
        mapLibrary.setMapOrientation(mapOrientation);
        // The comparison runs before setHillshadingEnabled, so it sees the previous state. If the
        // setter moved above it, the check would never be true. The flag also requires a vector
        // tile source.
        boolean hillshading = AppPrefs.isMapHillshading(activityRef.get());
        if (hillshading != mapLibrary.isHillshadingEnabled() && mapLibrary.hasVectorTileSource()) {
            routingRunning = true;
        }
        mapLibrary.setHillshadingEnabled(hillshading);
        // The magnitude is compared first. The flag inside checks isHillshadingEnabled, which
        // already holds the value set just above, so a magnitude change with hillshading off sets
        // no flag.
        int hillshadingMagnitude = AppPrefs.getMapHillshadingMagnitude(activityRef.get());
        if (hillshadingMagnitude != mapLibrary.getHillshadingMagnitude()) {
            mapLibrary.setHillshadingMagnitude(hillshadingMagnitude);
            if (mapLibrary.isHillshadingEnabled() && mapLibrary.hasVectorTileSource()) {
                routingRunning = true;
            }
        }
        // This uses the same Off fallback as onBackgroundChanged. An extrusion change is applied
        // for any source but sets routingRunning only with a vector tile source.
        ExtrusionType extrusionType;
        try {
            extrusionType = ExtrusionType.valueOf(AppPrefs.getStringPref(activityRef.get(), activityRef.get().getString(R.string.pref_map_extrusions_key), activityRef.get().getString(R.string.pref_map_extrusions_default)));
        } catch (Exception e) {
            extrusionType = ExtrusionType.Off;
        }
        if (extrusionType != mapLibrary.getExtrusionType()) {
            mapLibrary.setExtrusionType(extrusionType);
            if (mapLibrary.hasVectorTileSource()) {
                routingRunning = true;
            }
        }
        // The single tile grid switch is passed twice to DebugSettings, so both of its flags are
        // always on or off together.
        boolean tileGrid = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_map_tile_grid_key), activityRef.get().getResources().getBoolean(R.bool.pref_map_tile_grid_default));
        mapLibrary.setDebugSettings(new DebugSettings(tileGrid, tileGrid));
        // Symbol, font and line scales follow one pattern: set on change, and set the flag only
        // with a vector tile source. Floats are compared with !=, so only an exact difference
        // counts as a change.
        float mapDisplayScale = AppPrefs.getMapDisplayScale(activityRef.get());
        if (mapDisplayScale != mapLibrary.getSymbolScale()) {
            mapLibrary.setSymbolScale(mapDisplayScale);
            if (mapLibrary.hasVectorTileSource()) {
                routingRunning = true;
            }
        }
        float mapFontScale = AppPrefs.getMapFontScale(activityRef.get());
        if (mapFontScale != mapLibrary.getTextScale()) {
            mapLibrary.setTextScale(mapFontScale);
            if (mapLibrary.hasVectorTileSource()) {
                routingRunning = true;
            }
        }
        float mapLineScale = AppPrefs.getMapLineScale(activityRef.get());
        if (mapLineScale != mapLibrary.getLineScale()) {
            mapLibrary.setLineScale(mapLineScale);
            if (mapLibrary.hasVectorTileSource()) {
                routingRunning = true;
            }
        }
        // Marker scale and marker font changes go to overlayLibrary and set both backgroundEnabled
        // and trackingRunning, whatever kind of tile source the map has.
        float mapDisplayScaleMarkers = AppPrefs.getMapDisplayScaleMarkers(activityRef.get());
        if (mapDisplayScaleMarkers != overlayLibrary.getMarkerScale()) {
            overlayLibrary.setMarkerScale(mapDisplayScaleMarkers);
            backgroundEnabled = true;
            trackingRunning = true;
        }
        float mapFontScaleMarkers = AppPrefs.getMapFontScaleMarkers(activityRef.get());
        if (mapFontScaleMarkers != overlayLibrary.getTextScale()) {
            overlayLibrary.setTextScale(mapFontScaleMarkers);
            backgroundEnabled = true;
            trackingRunning = true;
        }
        // A color saturation change sets routingRunning without the vector-source check that the
        // other rendering settings here use.
        boolean colorSaturate = AppPrefs.isMapColorSaturate(activityRef.get());
        if (colorSaturate != mapLibrary.isColorSaturateEnabled()) {
            mapLibrary.setColorSaturateEnabled(colorSaturate);
            routingRunning = true;
        }
        // A bad render type name becomes Performance, matching onBackgroundChanged, and a change
        // sets the flag only with a vector tile source.
        RenderType renderType;
        try {
            renderType = RenderType.valueOf(AppPrefs.getStringPref(activityRef.get(), activityRef.get().getString(R.string.pref_map_render_type_key), activityRef.get().getString(R.string.pref_map_render_type_default)));
        } catch (Exception e) {
            renderType = RenderType.Performance;
        }
        if (renderType != mapLibrary.getRenderType()) {
            mapLibrary.setRenderType(renderType);
            if (mapLibrary.hasVectorTileSource()) {
                routingRunning = true;
            }
        }
    }

    /**
     * Applies the navigation settings: rerouting, auto zoom, screen saver, strict mode, follow
     * type, nearby POI and favorite counts, positions and display distances, speed limit display,
     * panel switches, auto zoom bounds and type, per-mode speeds and off-route distances.
     */
    @Override
    public final void onDestroy() {
        boolean reroutingEnabled = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_rerouting_key), activityRef.get().getResources().getBoolean(R.bool.pref_navigation_rerouting_default));
        navigationLibrary.setReroutingEnabled(reroutingEnabled);
        // The auto zoom switch, like the min and max further down, is given to both the map and
        // navigation libraries with the same value.
        boolean autoZoomEnabled = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_auto_zoom_key), activityRef.get().getResources().getBoolean(R.bool.pref_navigation_auto_zoom_default));
        mapLibrary.setAutoZoomEnabled(autoZoomEnabled);
        navigationLibrary.setAutoZoomEnabled(autoZoomEnabled);
        int screenSaverTimeout = AppPrefs.getScreenSaverTimeout(activityRef.get());
        navigationLibrary.setScreenSaverTimeout(screenSaverTimeout);
        // A bad strict navigation name becomes Off.
        StrictNavigationType strictType;
        try {
            strictType = StrictNavigationType.valueOf(AppPrefs.getStringPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_strict_navigation_type_key), activityRef.get().getString(R.string.pref_navigation_strict_navigation_type_default)));
        } catch (Exception e) {
            strictType = StrictNavigationType.Off;
        }
        navigationLibrary.setStrictNavigationType(strictType);
        boolean routeActiveEnabled = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_route_active_key), activityRef.get().getResources().getBoolean(R.bool.pref_navigation_route_active_default));
        navigationLibrary.setRouteActiveEnabled(routeActiveEnabled);
        // A bad follow type name becomes UserRotation3D.
        FollowType followType;
        try {
            followType = FollowType.valueOf(AppPrefs.getStringPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_follow_type_3d_key), activityRef.get().getString(R.string.pref_navigation_follow_type_3d_default)));
        } catch (Exception e) {
            followType = FollowType.UserRotation3D;
        }
        navigationLibrary.setFollowType(followType);
        // The map holds one nearby count for each of eight POI types. The fuel count comes from a
        // car-specific key only when the current travel mode is Driving, so
        // ProfileOptions.travelType must be current before this runs.
        Map<PoiType, Integer> nearbyPoiNumber = new HashMap<>();
        nearbyPoiNumber.put(PoiType.Accommodation, AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_poi_accommodation_key), activityRef.get().getResources().getInteger(R.integer.pref_navigation_poi_accommodation_default)));
        nearbyPoiNumber.put(PoiType.ChargingStation, AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_poi_charging_station_key), activityRef.get().getResources().getInteger(R.integer.pref_navigation_poi_charging_station_default)));
        nearbyPoiNumber.put(PoiType.Food, AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_poi_food_key), activityRef.get().getResources().getInteger(R.integer.pref_navigation_poi_food_default)));
        if (ProfileOptions.getInstance().travelType.mode() == TravelMode.Driving)
            nearbyPoiNumber.put(PoiType.Fuel, AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_poi_fuel_car_key), activityRef.get().getResources().getInteger(R.integer.pref_navigation_poi_fuel_car_default)));
        else
            nearbyPoiNumber.put(PoiType.Fuel, AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_poi_fuel_key), activityRef.get().getResources().getInteger(R.integer.pref_navigation_poi_fuel_default)));
        nearbyPoiNumber.put(PoiType.Market, AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_poi_market_key), activityRef.get().getResources().getInteger(R.integer.pref_navigation_poi_market_default)));
        nearbyPoiNumber.put(PoiType.Parking, AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_poi_parking_key), activityRef.get().getResources().getInteger(R.integer.pref_navigation_poi_parking_default)));
        nearbyPoiNumber.put(PoiType.SpeedCamera, AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_poi_speed_camera_key), activityRef.get().getResources().getInteger(R.integer.pref_navigation_poi_speed_camera_default)));
        nearbyPoiNumber.put(PoiType.Water, AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_poi_water_key), activityRef.get().getResources().getInteger(R.integer.pref_navigation_poi_water_default)));
        navigationLibrary.setNearbyPoiNumbers(nearbyPoiNumber);
        // A bad nearby POI position becomes Right.
        HudPosition nearbyPoiPosition;
        try {
            nearbyPoiPosition = HudPosition.valueOf(AppPrefs.getStringPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_nearby_poi_position_key), activityRef.get().getString(R.string.pref_navigation_nearby_poi_position_default)));
        } catch (Exception e) {
            nearbyPoiPosition = HudPosition.Right;
        }
        navigationLibrary.setNearbyPoiPosition(nearbyPoiPosition);
        // Per-mode POI display distances are chained through putDistance. A stored value equal to
        // the mode's off resource integer becomes Integer.MAX_VALUE, and any other value is passed
        // on as read. The off values are always read through activityRef, while each next
        // preference is read from the object putDistance returned.
        int nearbyPoiDisplay = AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_nearby_poi_display_car_key), activityRef.get().getResources().getInteger(R.integer.pref_navigation_nearby_poi_display_car_default));
        Context context = (Context) ProfileValueHelper.putDistance(nearbyPoiDisplay == activityRef.get().getResources().getInteger(R.integer.pref_navigation_nearby_poi_display_car_off) ? Integer.MAX_VALUE : nearbyPoiDisplay, ProfileOptions.getInstance().distancesDisplayPoi, TravelMode.Driving, activityRef);
        nearbyPoiDisplay = AppPrefs.getIntPref(context, context.getString(R.string.pref_navigation_nearby_poi_display_bike_key), context.getResources().getInteger(R.integer.pref_navigation_nearby_poi_display_bike_default));
        context = (Context) ProfileValueHelper.putDistance(nearbyPoiDisplay == activityRef.get().getResources().getInteger(R.integer.pref_navigation_nearby_poi_display_bike_off) ? Integer.MAX_VALUE : nearbyPoiDisplay, ProfileOptions.getInstance().distancesDisplayPoi, TravelMode.Cycling, activityRef);
        nearbyPoiDisplay = AppPrefs.getIntPref(context, context.getString(R.string.pref_navigation_nearby_poi_display_foot_key), context.getResources().getInteger(R.integer.pref_navigation_nearby_poi_display_foot_default));
        context = (Context) ProfileValueHelper.putDistance(nearbyPoiDisplay == activityRef.get().getResources().getInteger(R.integer.pref_navigation_nearby_poi_display_foot_off) ? Integer.MAX_VALUE : nearbyPoiDisplay, ProfileOptions.getInstance().distancesDisplayPoi, TravelMode.Walking, activityRef);
        // The nearby favorite count is read from the object returned by the foot POI distance
        // call, so this read depends on that call's result.
        int nearbyFavoriteNumber = AppPrefs.getIntPref(context, context.getString(R.string.pref_navigation_nearby_favorite_number_key), context.getResources().getInteger(R.integer.pref_navigation_nearby_favorite_number_default));
        navigationLibrary.setNearbyFavoriteNumber(nearbyFavoriteNumber);
        // A bad nearby favorite position becomes Right.
        HudPosition nearbyFavoritePosition;
        try {
            nearbyFavoritePosition = HudPosition.valueOf(AppPrefs.getStringPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_nearby_favorite_position_key), activityRef.get().getString(R.string.pref_navigation_nearby_favorite_position_default)));
        } catch (Exception e) {
            nearbyFavoritePosition = HudPosition.Right;
        }
        navigationLibrary.setNearbyFavoritePosition(nearbyFavoritePosition);
        // Favorite display distances reuse nearbyPoiDisplay as a scratch variable. Car and bike go
        // through putDistance with the same off-to-Integer.MAX_VALUE rule as the POI distances.
        nearbyPoiDisplay = AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_nearby_favorite_display_car_key), activityRef.get().getResources().getInteger(R.integer.pref_navigation_nearby_favorite_display_car_default));
        context = (Context) ProfileValueHelper.putDistance(nearbyPoiDisplay == activityRef.get().getResources().getInteger(R.integer.pref_navigation_nearby_favorite_display_car_off) ? Integer.MAX_VALUE : nearbyPoiDisplay, ProfileOptions.getInstance().distancesDisplayFavorite, TravelMode.Driving, activityRef);
        nearbyPoiDisplay = AppPrefs.getIntPref(context, context.getString(R.string.pref_navigation_nearby_favorite_display_bike_key), context.getResources().getInteger(R.integer.pref_navigation_nearby_favorite_display_bike_default));
        context = (Context) ProfileValueHelper.putDistance(nearbyPoiDisplay == activityRef.get().getResources().getInteger(R.integer.pref_navigation_nearby_favorite_display_bike_off) ? Integer.MAX_VALUE : nearbyPoiDisplay, ProfileOptions.getInstance().distancesDisplayFavorite, TravelMode.Cycling, activityRef);
        nearbyPoiDisplay = AppPrefs.getIntPref(context, context.getString(R.string.pref_navigation_nearby_favorite_display_foot_key), context.getResources().getInteger(R.integer.pref_navigation_nearby_favorite_display_foot_default));
        // The foot favorite distance is put straight into distancesDisplayFavorite instead of
        // going through putDistance, but with the same off-to-Integer.MAX_VALUE rule.
        ProfileOptions.getInstance().distancesDisplayFavorite.put(TravelMode.Walking, nearbyPoiDisplay == activityRef.get().getResources().getInteger(R.integer.pref_navigation_nearby_favorite_display_foot_off) ? Integer.MAX_VALUE : nearbyPoiDisplay);

        // The speed limit display key depends on the travel mode. Driving uses the car key and
        // falls back to Display; every other mode uses the general key and falls back to Off.
        DisplaySpeedLimit displaySpeedLimit;
        if (ProfileOptions.getInstance().travelType.mode() == TravelMode.Driving) {
            try {
                displaySpeedLimit = DisplaySpeedLimit.valueOf(AppPrefs.getStringPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_display_speed_limit_car_key), activityRef.get().getString(R.string.pref_navigation_display_speed_limit_car_default)));
            } catch (Exception e) {
                displaySpeedLimit = DisplaySpeedLimit.Display;
            }
        } else {
            try {
                displaySpeedLimit = DisplaySpeedLimit.valueOf(AppPrefs.getStringPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_display_speed_limit_key), activityRef.get().getString(R.string.pref_navigation_display_speed_limit_default)));
            } catch (Exception e) {
                displaySpeedLimit = DisplaySpeedLimit.Off;
            }
        }
        navigationLibrary.setDisplaySpeedLimit(displaySpeedLimit);
        // Waypoint end, ETA, upper next action, waypoint, turn description and chart are plain
        // switches applied on every call without comparison.
        boolean waypointEndEnabled = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_waypoint_end_key), activityRef.get().getResources().getBoolean(R.bool.pref_navigation_waypoint_end_default));
        navigationLibrary.setWaypointEndEnabled(waypointEndEnabled);
        boolean timeEtaEnabled = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_time_eta_key), activityRef.get().getResources().getBoolean(R.bool.pref_navigation_time_eta_default));
        navigationLibrary.setTimeEtaEnabled(timeEtaEnabled);
        boolean upperNextActionEnabled = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_display_upper_next_action_key), activityRef.get().getResources().getBoolean(R.bool.pref_navigation_display_upper_next_action_default));
        navigationLibrary.setDisplayUpperNextActionEnabled(upperNextActionEnabled);
        boolean displayWaypointEnabled = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_display_waypoint_key), activityRef.get().getResources().getBoolean(R.bool.pref_navigation_display_waypoint_default));
        navigationLibrary.setDisplayWaypointEnabled(displayWaypointEnabled);
        boolean displayTurnDescriptionEnabled = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_display_turn_description_key), activityRef.get().getResources().getBoolean(R.bool.pref_navigation_display_turn_description_default));
        navigationLibrary.setDisplayTurnDescriptionEnabled(displayTurnDescriptionEnabled);
        boolean chartEnabled = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_display_chart_key), activityRef.get().getResources().getBoolean(R.bool.pref_navigation_display_chart_default));
        navigationLibrary.setDisplayChartEnabled(chartEnabled);

        // The HUD top panel list is read from AppPrefs and handed to navigation as it is.
        List<HudTopPanel> panels = AppPrefs.getTopPanels(activityRef.get());
        navigationLibrary.setHudTopPanels(panels);

        // Auto zoom min and max are doubles, and each goes to both the map and navigation
        // libraries.
        double autoZoomMin = AppPrefs.getNavigationAutoZoomMin(activityRef.get());
        mapLibrary.setAutoZoomMin(autoZoomMin);
        navigationLibrary.setAutoZoomMin(autoZoomMin);
        double autoZoomMax = AppPrefs.getNavigationAutoZoomMax(activityRef.get());
        mapLibrary.setAutoZoomMax(autoZoomMax);
        navigationLibrary.setAutoZoomMax(autoZoomMax);
        {
            // The stored integer is divided by a resource divisor to give a ratio. With a divisor
            // of 100, a stored 30 gives 0.3. The cast to double keeps the fraction that integer
            // division would drop.
            int autoZoomOff = AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_auto_zoom_off_key), activityRef.get().getResources().getInteger(R.integer.pref_navigation_auto_zoom_off_default));
            double autoZoomOffRatio = autoZoomOff / (double) activityRef.get().getResources().getInteger(R.integer.pref_navigation_auto_zoom_off_div);
            navigationLibrary.setAutoZoomOff(autoZoomOffRatio);
        }
        // Both auto zoom type settings fall back to Speed when the stored name is bad.
        AutoZoomType autoZoomType;
        try {
            autoZoomType = AutoZoomType.valueOf(AppPrefs.getStringPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_auto_zoom_type_key), activityRef.get().getString(R.string.pref_navigation_auto_zoom_type_default)));
        } catch (Exception e) {
            autoZoomType = AutoZoomType.Speed;
        }
        navigationLibrary.setAutoZoomType(autoZoomType);
        AutoZoomOffType autoZoomOffType;
        try {
            autoZoomOffType = AutoZoomOffType.valueOf(AppPrefs.getStringPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_auto_zoom_off_type_key), activityRef.get().getString(R.string.pref_navigation_auto_zoom_off_type_default)));
        } catch (Exception e) {
            autoZoomOffType = AutoZoomOffType.Speed;
        }
        navigationLibrary.setAutoZoomOffType(autoZoomOffType);

        // Six putSpeed calls chain min then max for car, bike and foot into speedsMin and
        // speedsMax. Every reader after the first takes the object the previous call returned, and
        // the post-follow switch is read from the last one.
        context = (Context) ProfileValueHelper.putSpeed(AppPrefs.getNavigationSpeedCarMin(activityRef.get()), ProfileOptions.getInstance().speedsMin, TravelMode.Driving, activityRef);
        context = (Context) ProfileValueHelper.putSpeed(AppPrefs.getNavigationSpeedCarMax(context), ProfileOptions.getInstance().speedsMax, TravelMode.Driving, activityRef);
        context = (Context) ProfileValueHelper.putSpeed(AppPrefs.getNavigationSpeedBikeMin(context), ProfileOptions.getInstance().speedsMin, TravelMode.Cycling, activityRef);
        context = (Context) ProfileValueHelper.putSpeed(AppPrefs.getNavigationSpeedBikeMax(context), ProfileOptions.getInstance().speedsMax, TravelMode.Cycling, activityRef);
        context = (Context) ProfileValueHelper.putSpeed(AppPrefs.getNavigationSpeedFootMin(context), ProfileOptions.getInstance().speedsMin, TravelMode.Walking, activityRef);
        context = (Context) ProfileValueHelper.putSpeed(AppPrefs.getNavigationSpeedFootMax(context), ProfileOptions.getInstance().speedsMax, TravelMode.Walking, activityRef);
        boolean postFollowEnabled = AppPrefs.getBooleanPref(context, context.getString(R.string.pref_navigation_post_follow_key), context.getResources().getBoolean(R.bool.pref_navigation_post_follow_default));
        navigationLibrary.setPostFollowEnabled(postFollowEnabled);
        // Snap to route, notification and speed limit tolerance are read directly through
        // activityRef and are not part of any chain.
        boolean snapToRouteEnabled = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_snap_key), activityRef.get().getResources().getBoolean(R.bool.pref_navigation_snap_default));
        navigationLibrary.setSnapToRouteEnabled(snapToRouteEnabled);
        boolean notificationEnabled = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_display_notification_key), activityRef.get().getResources().getBoolean(R.bool.pref_navigation_display_notification_default));
        navigationLibrary.setNotificationEnabled(notificationEnabled);
        int speedLimitTolerance = AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_speed_limit_tolerance_key), activityRef.get().getResources().getInteger(R.integer.pref_navigation_speed_limit_tolerance_default));
        navigationLibrary.setSpeedLimitTolerance(speedLimitTolerance);

        // Off-route distances chain in the same way for Driving, Cycling and Walking, and the
        // reverse-direction switch is read from the last returned object.
        int offRouteDistanceCar = AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_off_route_distance_car_key), activityRef.get().getResources().getInteger(R.integer.pref_navigation_off_route_distance_car_default));
        context = (Context) ProfileValueHelper.putDistance(offRouteDistanceCar, ProfileOptions.getInstance().offRouteDistances, TravelMode.Driving, activityRef);
        int offRouteDistanceBike = AppPrefs.getIntPref(context, context.getString(R.string.pref_navigation_off_route_distance_bike_key), context.getResources().getInteger(R.integer.pref_navigation_off_route_distance_bike_default));
        context = (Context) ProfileValueHelper.putDistance(offRouteDistanceBike, ProfileOptions.getInstance().offRouteDistances, TravelMode.Cycling, activityRef);
        int offRouteDistanceFoot = AppPrefs.getIntPref(context, context.getString(R.string.pref_navigation_off_route_distance_foot_key), context.getResources().getInteger(R.integer.pref_navigation_off_route_distance_foot_default));
        context = (Context) ProfileValueHelper.putDistance(offRouteDistanceFoot, ProfileOptions.getInstance().offRouteDistances, TravelMode.Walking, activityRef);
        boolean reverseDirectionEnabled = AppPrefs.getBooleanPref(context, context.getString(R.string.pref_navigation_reverse_direction_key), context.getResources().getBoolean(R.bool.pref_navigation_reverse_direction_default));
        navigationLibrary.setReverseDirectionEnabled(reverseDirectionEnabled);
    }

    /**
     * Applies route drawing settings, route and track widths and dashes, the duration type,
     * routing speeds and the routing service choice. Most drawing changes set trackingRunning only
     * when a value differs.
     */
    @Override
    public final void onCreate() {
        // The routing chart switch is applied on every call without comparison.
        boolean chartEnabled = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_chart_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_chart_default));
        routingLibrary.setChartEnabled(chartEnabled);
        // Route arrows, route width and nav width each set trackingRunning only when they differ
        // from routingLibrary's current value.
        boolean arrows = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_route_arrows_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_route_arrows_default));
        if (arrows != routingLibrary.isRouteArrowsEnabled()) {
            routingLibrary.setRouteArrowsEnabled(arrows);
            trackingRunning = true;
        }
        int routeWidth = AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_route_width_key), activityRef.get().getResources().getInteger(R.integer.pref_routing_route_width_default));
        if (routeWidth != routingLibrary.getRouteWidth()) {
            routingLibrary.setRouteWidth(routeWidth);
            trackingRunning = true;
        }
        // A nav width change also calls navigation's setRouteWidth without arguments, after
        // routingLibrary already holds the new width.
        int routeNavWidth = AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_route_nav_width_key), activityRef.get().getResources().getInteger(R.integer.pref_routing_route_nav_width_default));
        if (routeNavWidth != routingLibrary.getRouteNavWidth()) {
            routingLibrary.setRouteNavWidth(routeNavWidth);
            navigationLibrary.setRouteWidth();
            trackingRunning = true;
        }
        // A route color change stores the new color, then rewrites the alternative color with
        // ColorUtils.setA, using ColorUtils.a of the new color, and passes the route color to
        // navigation. The alternative color is changed nowhere else in this code.
        int routeColor = AppPrefs.getRoutingRouteColor(activityRef.get());
        if (routeColor != routingLibrary.getRouteColor()) {
            routingLibrary.setRouteColor(routeColor);
            routingLibrary.setRouteAltColor(ColorUtils.setA(routingLibrary.getRouteAltColor(), ColorUtils.a(routeColor)));
            navigationLibrary.setRouteColor(routeColor);
            trackingRunning = true;
        }
        // The route info color goes to both routing and navigation on change.
        int routeInfoColor = AppPrefs.getRoutingRouteInfoColor(activityRef.get());
        if (routeInfoColor != routingLibrary.getRouteInfoColor()) {
            routingLibrary.setRouteInfoColor(routeInfoColor);
            navigationLibrary.setRouteInfoColor(routeInfoColor);
            trackingRunning = true;
        }
        // Weight colors are keyed by the strings beeline, fastest, curvaturefastest, curvature and
        // curvaturebooster; the last four match the car groups filled in onStop. weightColor is
        // reused for each key, and each change sets trackingRunning.
        int weightColor = AppPrefs.getRoutingWeightBeelineColor(activityRef.get());
        if (weightColor != routingLibrary.getWeightColor("beeline")) {
            routingLibrary.setWeightColor("beeline", weightColor);
            trackingRunning = true;
        }
        weightColor = AppPrefs.getRoutingFastestColor(activityRef.get());
        if (weightColor != routingLibrary.getWeightColor("fastest")) {
            routingLibrary.setWeightColor("fastest", weightColor);
            trackingRunning = true;
        }
        weightColor = AppPrefs.getRoutingWeightCurvatureFastestColor(activityRef.get());
        if (weightColor != routingLibrary.getWeightColor("curvaturefastest")) {
            routingLibrary.setWeightColor("curvaturefastest", weightColor);
            trackingRunning = true;
        }
        weightColor = AppPrefs.getRoutingWeightCurvatureColor(activityRef.get());
        if (weightColor != routingLibrary.getWeightColor("curvature")) {
            routingLibrary.setWeightColor("curvature", weightColor);
            trackingRunning = true;
        }
        weightColor = AppPrefs.getRoutingWeightCurvatureBoosterColor(activityRef.get());
        if (weightColor != routingLibrary.getWeightColor("curvaturebooster")) {
            routingLibrary.setWeightColor("curvaturebooster", weightColor);
            trackingRunning = true;
        }
        // One width preference drives three libraries. A favorite route change sets
        // navigationRunning, a favorite track change sets recordingRunning, and routingLibrary is
        // set on every call. The two checks are independent, so both flags can be set in one call.
        int trkWidth = AppPrefs.getRoutingTrkWidth(activityRef.get());
        if (trkWidth != favoriteRouteLibrary.getTrkWidth()) {
            favoriteRouteLibrary.setTrkWidth(trkWidth);
            navigationRunning = true;
        }
        if (trkWidth != favoriteTrackLibrary.getTrkWidth()) {
            favoriteTrackLibrary.setTrkWidth(trkWidth);
            recordingRunning = true;
        }
        routingLibrary.setTrkWidth(trkWidth);
        // Dashes follow the same three-way pattern as the width, with the same two flags.
        boolean trkDashes = AppPrefs.isRoutingTrkDashes(activityRef.get());
        if (trkDashes != favoriteRouteLibrary.isTrkDashesEnabled()) {
            favoriteRouteLibrary.setTrkDashesEnabled(trkDashes);
            navigationRunning = true;
        }
        if (trkDashes != favoriteTrackLibrary.isTrkDashesEnabled()) {
            favoriteTrackLibrary.setTrkDashesEnabled(trkDashes);
            recordingRunning = true;
        }
        routingLibrary.setTrkDashesEnabled(trkDashes);
        // Route info and small shaping points set trackingRunning on change.
        boolean infoEnabled = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_route_info_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_route_info_default));
        if (infoEnabled != routingLibrary.isRouteInfoEnabled()) {
            routingLibrary.setRouteInfoEnabled(infoEnabled);
            trackingRunning = true;
        }
        boolean shapingPointSmallEnabled = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_shaping_point_small_key), activityRef.get().getResources().getBoolean(R.bool.pref_routing_shaping_point_small_default));
        if (shapingPointSmallEnabled != routingLibrary.isShapingPointSmallEnabled()) {
            routingLibrary.setShapingPointSmallEnabled(shapingPointSmallEnabled);
            trackingRunning = true;
        }
        // A shaping point zoom change is applied without setting any flag, unlike the route node
        // zoom that follows.
        int shapingPointZoom = AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_shaping_point_zoom_key), activityRef.get().getResources().getInteger(R.integer.pref_routing_shaping_point_zoom_default));
        if (shapingPointZoom != routingLibrary.getShapingPointZoom()) {
            routingLibrary.setShapingPointZoom(shapingPointZoom);
        }
        int routeNodeZoom = AppPrefs.getRoutingRouteNodeZoom(activityRef.get());
        if (routeNodeZoom != routingLibrary.getRouteNodeZoom()) {
            routingLibrary.setRouteNodeZoom(routeNodeZoom);
            trackingRunning = true;
        }

        // The duration type key depends on the travel mode. Driving falls back to SpeedAverage and
        // other modes to Route. The result is stored on ProfileOptions, not on a library.
        DurationType durationType;
        if (ProfileOptions.getInstance().travelType.mode() == TravelMode.Driving) {
            try {
                durationType = DurationType.valueOf(AppPrefs.getStringPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_duration_type_car_key), activityRef.get().getString(R.string.pref_routing_duration_type_car_default)));
            } catch (Exception e) {
                durationType = DurationType.SpeedAverage;
            }
        } else {
            try {
                durationType = DurationType.valueOf(AppPrefs.getStringPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_duration_type_key), activityRef.get().getString(R.string.pref_routing_duration_type_default)));
            } catch (Exception e) {
                durationType = DurationType.Route;
            }
        }
        ProfileOptions.getInstance().durationType = durationType;
        // Routing speeds chain through putSpeed for car, bike and foot into ProfileOptions.speeds.
        // The routing service name is read from the last returned object.
        int routingSpeedCar = AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_routing_speed_car_key), activityRef.get().getResources().getInteger(R.integer.pref_routing_speed_car_default));
        Context context = (Context) ProfileValueHelper.putSpeed(routingSpeedCar, ProfileOptions.getInstance().speeds, TravelMode.Driving, activityRef);
        context = (Context) ProfileValueHelper.putSpeed(AppPrefs.getRoutingSpeedBike(context), ProfileOptions.getInstance().speeds, TravelMode.Cycling, activityRef);
        context = (Context) ProfileValueHelper.putSpeed(AppPrefs.getRoutingSpeedFoot(context), ProfileOptions.getInstance().speeds, TravelMode.Walking, activityRef);
        // A bad RS name becomes BRouterOffline.
        RS rs;
        try {
            rs = RS.valueOf(AppPrefs.getStringPref(context, context.getString(R.string.pref_routing_rs_key), context.getString(R.string.pref_routing_rs_default)));
        } catch (Exception e) {
            rs = RS.BRouterOffline;
        }
        // Each case calls setRSManager with one library's manager; only BRouterOffline can add
        // GraphHopper as a second one. The switch has no default branch, so an RS constant not
        // listed here leaves restLibrary unchanged.
        switch (rs) {
            case BRouterOffline:
                restLibrary.setRSManager(brouterOfflineLibrary.getRSManager());
                // hasBRouterData is checked on every call, so GraphHopper is added again each time
                // onCreate runs while the data is still absent.
                if (!downloadLibrary.hasBRouterData()) {
                    // Use GraphHopper if no BRouter data
                    restLibrary.addRSManager(graphHopperLibrary.getRSManager());
                }
                break;
            case GraphHopper:
                restLibrary.setRSManager(graphHopperLibrary.getRSManager());
                break;
            case OSRM:
                restLibrary.setRSManager(osrmLibrary.getRSManager());
                break;
        }
    }

    /**
     * Applies HUD panel visibility and colors, POI colors, menu, HUD and button scales, auto hide,
     * wake settings and screen margins.
     */
    @Override
    public final void onRestore() {
        // Each HudPanel maps to a SharedOperation read from its own key. A bad name becomes Off
        // for every panel except Speed under Driving, which becomes Navigation. sharedOperation is
        // reassigned in each try before its put, so no value carries over from one panel to the
        // next.
        Map<HudPanel, SharedOperation> displayPanels = new HashMap<>();
        SharedOperation sharedOperation;
        try {
            sharedOperation = SharedOperation.valueOf(AppPrefs.getStringPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_display_altitude_key), activityRef.get().getString(R.string.pref_navigation_display_altitude_default)));
        } catch (Exception e) {
            sharedOperation = SharedOperation.Off;
        }
        displayPanels.put(HudPanel.Altitude, sharedOperation);
        try {
            sharedOperation = SharedOperation.valueOf(AppPrefs.getStringPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_display_battery_level_key), activityRef.get().getString(R.string.pref_navigation_display_battery_level_default)));
        } catch (Exception e) {
            sharedOperation = SharedOperation.Off;
        }
        displayPanels.put(HudPanel.BatteryLevel, sharedOperation);
        try {
            sharedOperation = SharedOperation.valueOf(AppPrefs.getStringPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_display_compass_key), activityRef.get().getString(R.string.pref_navigation_display_compass_default)));
        } catch (Exception e) {
            sharedOperation = SharedOperation.Off;
        }
        displayPanels.put(HudPanel.Compass, sharedOperation);
        try {
            sharedOperation = SharedOperation.valueOf(AppPrefs.getStringPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_display_current_time_key), activityRef.get().getString(R.string.pref_navigation_display_current_time_default)));
        } catch (Exception e) {
            sharedOperation = SharedOperation.Off;
        }
        displayPanels.put(HudPanel.CurrentTime, sharedOperation);
        try {
            sharedOperation = SharedOperation.valueOf(AppPrefs.getStringPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_display_gps_key), activityRef.get().getString(R.string.pref_navigation_display_gps_default)));
        } catch (Exception e) {
            sharedOperation = SharedOperation.Off;
        }
        displayPanels.put(HudPanel.GPS, sharedOperation);
        // Satellite uses AppPrefs.getSatelliteOperation instead of a local parse. The same value,
        // read again further down, decides whether the location service enables satellites.
        displayPanels.put(HudPanel.Satellite, AppPrefs.getSatelliteOperation(activityRef.get()));
        // The speed panel key depends on the travel mode, just as the speed limit display does in
        // onDestroy.
        if (ProfileOptions.getInstance().travelType.mode() == TravelMode.Driving) {
            try {
                sharedOperation = SharedOperation.valueOf(AppPrefs.getStringPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_display_speed_car_key), activityRef.get().getString(R.string.pref_navigation_display_speed_car_default)));
            } catch (Exception e) {
                sharedOperation = SharedOperation.Navigation;
            }
        } else {
            try {
                sharedOperation = SharedOperation.valueOf(AppPrefs.getStringPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_display_speed_key), activityRef.get().getString(R.string.pref_navigation_display_speed_default)));
            } catch (Exception e) {
                sharedOperation = SharedOperation.Off;
            }
        }
        displayPanels.put(HudPanel.Speed, sharedOperation);
        try {
            sharedOperation = SharedOperation.valueOf(AppPrefs.getStringPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_display_speed_average_key), activityRef.get().getString(R.string.pref_navigation_display_speed_average_default)));
        } catch (Exception e) {
            sharedOperation = SharedOperation.Off;
        }
        displayPanels.put(HudPanel.SpeedAverage, sharedOperation);
        try {
            sharedOperation = SharedOperation.valueOf(AppPrefs.getStringPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_display_travel_distance1_key), activityRef.get().getString(R.string.pref_navigation_display_travel_distance1_default)));
        } catch (Exception e) {
            sharedOperation = SharedOperation.Off;
        }
        displayPanels.put(HudPanel.TravelDistance1, sharedOperation);
        try {
            sharedOperation = SharedOperation.valueOf(AppPrefs.getStringPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_display_travel_distance2_key), activityRef.get().getString(R.string.pref_navigation_display_travel_distance2_default)));
        } catch (Exception e) {
            sharedOperation = SharedOperation.Off;
        }
        displayPanels.put(HudPanel.TravelDistance2, sharedOperation);
        try {
            sharedOperation = SharedOperation.valueOf(AppPrefs.getStringPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_display_travel_time1_key), activityRef.get().getString(R.string.pref_navigation_display_travel_time1_default)));
        } catch (Exception e) {
            sharedOperation = SharedOperation.Off;
        }
        displayPanels.put(HudPanel.TravelTime1, sharedOperation);
        try {
            sharedOperation = SharedOperation.valueOf(AppPrefs.getStringPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_display_travel_time2_key), activityRef.get().getString(R.string.pref_navigation_display_travel_time2_default)));
        } catch (Exception e) {
            sharedOperation = SharedOperation.Off;
        }
        displayPanels.put(HudPanel.TravelTime2, sharedOperation);
        try {
            sharedOperation = SharedOperation.valueOf(AppPrefs.getStringPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_display_track_distance_key), activityRef.get().getString(R.string.pref_navigation_display_track_distance_default)));
        } catch (Exception e) {
            sharedOperation = SharedOperation.Off;
        }
        displayPanels.put(HudPanel.TrackDistance, sharedOperation);
        try {
            sharedOperation = SharedOperation.valueOf(AppPrefs.getStringPref(activityRef.get(), activityRef.get().getString(R.string.pref_navigation_display_track_time_key), activityRef.get().getString(R.string.pref_navigation_display_track_time_default)));
        } catch (Exception e) {
            sharedOperation = SharedOperation.Off;
        }
        displayPanels.put(HudPanel.TrackTime, sharedOperation);
        // The panel map is handed over complete, and only then does the track library refresh its
        // controls.
        navigationLibrary.setDisplayPanels(displayPanels);
        trackLibrary.updateControls();

        // Satellite data is turned on for any SharedOperation other than Off, and navigation's
        // GNSS callback is passed along with it.
        SharedOperation satellite = AppPrefs.getSatelliteOperation(activityRef.get());
        locationService.setSatelliteEnabled(satellite != SharedOperation.Off, navigationLibrary.getGnssCallback());

        // The HUD panel list is a separate setting from the visibility map above.
        List<HudPanel> panels = AppPrefs.getHudPanels(activityRef.get());
        navigationLibrary.setHudPanels(panels);

        // Display colors
        int colorBackground = AppPrefs.getDisplayColorBackground(activityRef.get());
        // The background color goes to navigation and track only when it differs from navigation's
        // current value. The chart, direction, icon, POI icon, outline and text colors below are
        // derived from it and set on every call.
        if (colorBackground != navigationLibrary.getDisplayColorBackground()) {
            navigationLibrary.setDisplayColorBackground(colorBackground);
            trackLibrary.setDisplayColorBackground(colorBackground);
        }
        navigationLibrary.setDisplayColorChart(DisplayUtils.getDisplayColorChart(colorBackground));
        navigationLibrary.setDisplayColorDirection(DisplayUtils.getDisplayColorDirection(colorBackground));
        navigationLibrary.setDisplayColorIcon(DisplayUtils.getDisplayColorIcon(colorBackground));
        navigationLibrary.setDisplayColorIconPoi(DisplayUtils.getDisplayColorIcon(colorBackground));
        trackLibrary.setDisplayColorIcon(DisplayUtils.getDisplayColorIcon(colorBackground));
        // Outlines are enabled when ColorUtils.a of the background is 64 or less, so a value of 64
        // turns them on and 65 turns them off, for both libraries.
        navigationLibrary.setDisplayColorOutlineEnabled(ColorUtils.a(colorBackground) <= 64);
        trackLibrary.setDisplayColorOutlineEnabled(ColorUtils.a(colorBackground) <= 64);
        navigationLibrary.setDisplayColorText(DisplayUtils.getDisplayColorText(colorBackground));
        trackLibrary.setDisplayColorText(DisplayUtils.getDisplayColorText(colorBackground));

        // The direction color derived from the background above is then compared with the stored
        // direction color and replaced when the two differ, so the stored color wins. The chart
        // color follows the same rule.
        int color = AppPrefs.getDisplayColorDirection(activityRef.get());
        if (color != navigationLibrary.getDisplayColorDirection()) {
            navigationLibrary.setDisplayColorDirection(color);
        }
        color = AppPrefs.getDisplayColorChart(activityRef.get());
        if (color != navigationLibrary.getDisplayColorChart()) {
            navigationLibrary.setDisplayColorChart(color);
        }

        // Panel colors
        HashMap<HudPanel, Integer> colorPanels = new HashMap<>();
        // Each panel color is added to colorPanels by ProfileValueHelper.putPanelColor under its
        // HudPanel.
        ProfileValueHelper.putPanelColor(activityRef.get(), R.string.pref_app_display_color_panel_altitude_key, activityRef.get(), colorPanels, HudPanel.Altitude);
        // Seventeen panels are filled here, including Distance, Eta and Time, which have no
        // visibility entry in displayPanels above.
        ProfileValueHelper.putPanelColor(activityRef.get(), R.string.pref_app_display_color_panel_battery_level_key, activityRef.get(), colorPanels, HudPanel.BatteryLevel);
        ProfileValueHelper.putPanelColor(activityRef.get(), R.string.pref_app_display_color_panel_compass_key, activityRef.get(), colorPanels, HudPanel.Compass);
        ProfileValueHelper.putPanelColor(activityRef.get(), R.string.pref_app_display_color_panel_current_time_key, activityRef.get(), colorPanels, HudPanel.CurrentTime);
        ProfileValueHelper.putPanelColor(activityRef.get(), R.string.pref_app_display_color_panel_distance_key, activityRef.get(), colorPanels, HudPanel.Distance);
        ProfileValueHelper.putPanelColor(activityRef.get(), R.string.pref_app_display_color_panel_eta_key, activityRef.get(), colorPanels, HudPanel.Eta);
        ProfileValueHelper.putPanelColor(activityRef.get(), R.string.pref_app_display_color_panel_gps_key, activityRef.get(), colorPanels, HudPanel.GPS);
        ProfileValueHelper.putPanelColor(activityRef.get(), R.string.pref_app_display_color_panel_satellite_key, activityRef.get(), colorPanels, HudPanel.Satellite);
        ProfileValueHelper.putPanelColor(activityRef.get(), R.string.pref_app_display_color_panel_speed_key, activityRef.get(), colorPanels, HudPanel.Speed);
        ProfileValueHelper.putPanelColor(activityRef.get(), R.string.pref_app_display_color_panel_speed_average_key, activityRef.get(), colorPanels, HudPanel.SpeedAverage);
        ProfileValueHelper.putPanelColor(activityRef.get(), R.string.pref_app_display_color_panel_time_key, activityRef.get(), colorPanels, HudPanel.Time);
        ProfileValueHelper.putPanelColor(activityRef.get(), R.string.pref_app_display_color_panel_track_distance_key, activityRef.get(), colorPanels, HudPanel.TrackDistance);
        ProfileValueHelper.putPanelColor(activityRef.get(), R.string.pref_app_display_color_panel_track_time_key, activityRef.get(), colorPanels, HudPanel.TrackTime);
        ProfileValueHelper.putPanelColor(activityRef.get(), R.string.pref_app_display_color_panel_travel_distance1_key, activityRef.get(), colorPanels, HudPanel.TravelDistance1);
        ProfileValueHelper.putPanelColor(activityRef.get(), R.string.pref_app_display_color_panel_travel_distance2_key, activityRef.get(), colorPanels, HudPanel.TravelDistance2);
        ProfileValueHelper.putPanelColor(activityRef.get(), R.string.pref_app_display_color_panel_travel_time1_key, activityRef.get(), colorPanels, HudPanel.TravelTime1);
        ProfileValueHelper.putPanelColor(activityRef.get(), R.string.pref_app_display_color_panel_travel_time2_key, activityRef.get(), colorPanels, HudPanel.TravelTime2);
        // The filled map goes to navigation. The track library takes its distance and time icon
        // colors from the same two keys used for the TrackDistance and TrackTime panels.
        navigationLibrary.setDisplayColorPanels(colorPanels);
        trackLibrary.setDisplayColorIconDistance(AppPrefs.getIntPrefOrNull(activityRef.get(), activityRef.get().getString(R.string.pref_app_display_color_panel_track_distance_key)));
        trackLibrary.setDisplayColorIconTime(AppPrefs.getIntPrefOrNull(activityRef.get(), activityRef.get().getString(R.string.pref_app_display_color_panel_track_time_key)));

        // POI colors
        Map<PoiType, Integer> colorPois = new HashMap<>();
        // colorPois gets an entry for each of eight POI types whatever getIntPrefOrNull returns,
        // because HashMap accepts null values. The same map is given to both the navigation and
        // POI libraries.
        colorPois.put(PoiType.Accommodation, AppPrefs.getIntPrefOrNull(activityRef.get(), activityRef.get().getString(R.string.pref_app_display_color_poi_accommodation_key)));
        colorPois.put(PoiType.ChargingStation, AppPrefs.getIntPrefOrNull(activityRef.get(), activityRef.get().getString(R.string.pref_app_display_color_poi_charging_station_key)));
        colorPois.put(PoiType.Food, AppPrefs.getIntPrefOrNull(activityRef.get(), activityRef.get().getString(R.string.pref_app_display_color_poi_food_key)));
        colorPois.put(PoiType.Fuel, AppPrefs.getIntPrefOrNull(activityRef.get(), activityRef.get().getString(R.string.pref_app_display_color_poi_fuel_key)));
        colorPois.put(PoiType.Market, AppPrefs.getIntPrefOrNull(activityRef.get(), activityRef.get().getString(R.string.pref_app_display_color_poi_market_key)));
        colorPois.put(PoiType.Parking, AppPrefs.getIntPrefOrNull(activityRef.get(), activityRef.get().getString(R.string.pref_app_display_color_poi_parking_key)));
        colorPois.put(PoiType.SpeedCamera, AppPrefs.getIntPrefOrNull(activityRef.get(), activityRef.get().getString(R.string.pref_app_display_color_poi_speed_camera_key)));
        colorPois.put(PoiType.Water, AppPrefs.getIntPrefOrNull(activityRef.get(), activityRef.get().getString(R.string.pref_app_display_color_poi_water_key)));
        navigationLibrary.setDisplayColorPoi(colorPois);
        poiLibrary.setDisplayColorPoi(colorPois);

        // Menu size
        CoreConstants.MENU_SCALE = AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_app_display_scale_menu_key), activityRef.get().getResources().getInteger(R.integer.pref_app_display_scale_menu_default)) / 100f;
        // The action size is 96 times MENU_SCALE, rounded. A stored 125 gives 1.25 and 120; 110
        // gives about 105.6, which rounds to 106. Both values are static fields, so they are
        // shared across the whole process.
        CoreConstants.ACTION_SIZE = Math.round(96 * CoreConstants.MENU_SCALE);
        // Navigation panel size
        float scale = AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_app_display_scale_hud_key), activityRef.get().getResources().getInteger(R.integer.pref_app_display_scale_hud_default)) / 100f;
        // The HUD scale is a percentage divided by 100, and a change goes to both the navigation
        // and track libraries.
        if (scale != navigationLibrary.getDisplayScale()) {
            navigationLibrary.setDisplayScale(scale);
            trackLibrary.setDisplayScale(scale);
        }
        // Zoom buttons size
        scale = AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_app_display_scale_buttons_key), activityRef.get().getResources().getInteger(R.integer.pref_app_display_scale_buttons_default)) / 100f;
        // The button scale is compared only with navigation's current value, and a change is given
        // to the map, navigation and routing libraries together.
        if (scale != navigationLibrary.getDisplayScaleButtons()) {
            mapLibrary.setDisplayScaleButtons(scale);
            navigationLibrary.setDisplayScaleButtons(scale);
            routingLibrary.setDisplayScaleButtons(scale);
        }

        // The auto-hide set drives three map switches. Navigation takes only the Controls switch.
        Set<AutoHideType> autoHide = AppPrefs.getAutoHideTypes(activityRef.get());
        mapLibrary.setAutoHideCompass(autoHide.contains(AutoHideType.Compass));
        mapLibrary.setAutoHideControls(autoHide.contains(AutoHideType.Controls));
        mapLibrary.setAutoHideScaleBar(autoHide.contains(AutoHideType.ScaleBar));
        navigationLibrary.setAutoHideControls(autoHide.contains(AutoHideType.Controls));

        // The wake lock is applied through ContextUtils on the activity on every call; the screen
        // wake switch goes to navigation.
        boolean wakeLock = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_app_wake_lock_key), activityRef.get().getResources().getBoolean(R.bool.pref_app_wake_lock_default));
        ContextUtils.wakeLock(activityRef.get(), wakeLock);
        boolean wakeScreen = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_app_wake_screen_key), activityRef.get().getResources().getBoolean(R.bool.pref_app_wake_screen_default));
        navigationLibrary.setScreenWakeEnabled(wakeScreen);

        // Margins are stored in the order left, top, right, bottom, at indexes 0 to 3.
        int[] screenMargin = new int[4];
        screenMargin[0] = AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_app_screen_margin_left_key), activityRef.get().getResources().getInteger(R.integer.pref_app_screen_margin_left_default));
        screenMargin[1] = AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_app_screen_margin_top_key), activityRef.get().getResources().getInteger(R.integer.pref_app_screen_margin_top_default));
        screenMargin[2] = AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_app_screen_margin_right_key), activityRef.get().getResources().getInteger(R.integer.pref_app_screen_margin_right_default));
        screenMargin[3] = AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_app_screen_margin_bottom_key), activityRef.get().getResources().getInteger(R.integer.pref_app_screen_margin_bottom_default));
        navigationLibrary.setScreenMargin(screenMargin);
        // A separate set decides whether buttons and panels use those margins, one switch each.
        Set<ScreenMargin> margins = AppPrefs.getScreenMargins(activityRef.get());
        navigationLibrary.setScreenMarginButtonsEnabled(margins.contains(ScreenMargin.Buttons));
        navigationLibrary.setScreenMarginPanelsEnabled(margins.contains(ScreenMargin.Panels));
    }

    /**
     * Applies nearby search settings. The POI distance and the side go to the navigation, POI and
     * search libraries; the favorite distance goes only to navigation.
     */
    @Override
    public final void onSave() {
        int nearbyPoiDistance = AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_search_nearby_poi_distance_key), activityRef.get().getResources().getInteger(R.integer.pref_search_nearby_poi_distance_default));
        navigationLibrary.setNearbyPoiDistance(nearbyPoiDistance);
        poiLibrary.setNearbyPoiDistance(nearbyPoiDistance);
        searchLibrary.setNearbyPoiDistance(nearbyPoiDistance);
        int nearbyFavoriteDistance = AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_search_nearby_favorite_distance_key), activityRef.get().getResources().getInteger(R.integer.pref_search_nearby_favorite_distance_default));
        navigationLibrary.setNearbyFavoriteDistance(nearbyFavoriteDistance);
        // A bad side name becomes Both.
        NearbySide nearbySide;
        try {
            nearbySide = NearbySide.valueOf(AppPrefs.getStringPref(activityRef.get(), activityRef.get().getString(R.string.pref_search_nearby_side_key), activityRef.get().getString(R.string.pref_search_nearby_side_default)));
        } catch (Exception e) {
            nearbySide = NearbySide.Both;
        }
        navigationLibrary.setNearbySide(nearbySide);
        poiLibrary.setNearbySide(nearbySide);
        searchLibrary.setNearbySide(nearbySide);
    }

    /**
     * Applies track drawing and filter settings. The drawing settings are changed only when they
     * differ and share one redraw flag, so any number of changes leads to at most one redrawTrack
     * call. The filters go to both the track and navigation libraries on every call.
     */
    @Override
    public final void onPreferenceChanged() {
        boolean redraw = false;
        // redraw is set before each setter it guards; all four drawing checks follow this same
        // order.
        boolean overlayEnabled = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_track_overlay_key), activityRef.get().getResources().getBoolean(R.bool.pref_track_overlay_default));
        if (overlayEnabled != trackLibrary.isTrackOverlayEnabled()) {
            redraw = true;
            trackLibrary.setTrackOverlayEnabled(overlayEnabled);
        }
        int color = AppPrefs.getTrackColor(activityRef.get());
        if (color != trackLibrary.getTrackColor()) {
            redraw = true;
            trackLibrary.setTrackColor(color);
        }
        int width = AppPrefs.getTrackWidth(activityRef.get());
        if (width != trackLibrary.getTrackWidth()) {
            redraw = true;
            trackLibrary.setTrackWidth(width);
        }
        boolean dashes = AppPrefs.isTrackDashes(activityRef.get());
        if (dashes != trackLibrary.isTrackDashesEnabled()) {
            redraw = true;
            trackLibrary.setTrackDashesEnabled(dashes);
        }
        // Filter time, distance and accuracy are passed on unchanged.
        int trackFilterTime = AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_track_filter_time_key), activityRef.get().getResources().getInteger(R.integer.pref_track_filter_time_default));
        trackLibrary.setFilterTime(trackFilterTime);
        navigationLibrary.setFilterTime(trackFilterTime);
        int trackFilterDistance = AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_track_filter_distance_key), activityRef.get().getResources().getInteger(R.integer.pref_track_filter_distance_default));
        trackLibrary.setFilterDistance(trackFilterDistance);
        navigationLibrary.setFilterDistance(trackFilterDistance);
        int trackFilterAccuracy = AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_track_filter_accuracy_key), activityRef.get().getResources().getInteger(R.integer.pref_track_filter_accuracy_default));
        trackLibrary.setFilterAccuracy(trackFilterAccuracy);
        navigationLibrary.setFilterAccuracy(trackFilterAccuracy);
        // The filter speed is stored in km/h and converted, so 10 becomes about 2.78 m/s for both
        // libraries.
        int trackFilterSpeed = AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_track_filter_speed_key), activityRef.get().getResources().getInteger(R.integer.pref_track_filter_speed_default));
        trackLibrary.setFilterSpeed(UnitUtils.kilometersPerHour2MetersPerSec(trackFilterSpeed));
        navigationLibrary.setFilterSpeed(UnitUtils.kilometersPerHour2MetersPerSec(trackFilterSpeed));
        // redrawTrack runs after all four drawing setters, so it uses the final values.
        if (redraw)
            trackLibrary.redrawTrack();
    }

    /**
     * Applies voice guidance settings: switches, language, volume, stream, per-mode announcement
     * distances and alert switches.
     */
    @Override
    public final void onMapReady() {
        boolean voiceGuidanceEnabled = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_voice_guidance_key), activityRef.get().getResources().getBoolean(R.bool.pref_voice_guidance_default));
        navigationLibrary.setVoiceGuidanceEnabled(voiceGuidanceEnabled);
        // Locale.Builder checks the code: setLanguage accepts two to eight ASCII letters, such as
        // de, and throws IllformedLocaleException for other forms.
        String language = AppPrefs.getVoiceLanguage(activityRef.get());
        navigationLibrary.setVoiceLanguage(new Locale.Builder().setLanguage(language).build());
        int volume = AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_voice_volume_key), activityRef.get().getResources().getInteger(R.integer.pref_voice_volume_default));
        navigationLibrary.setVoiceVolume(volume);
        int amplification = AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_voice_amplification_key), activityRef.get().getResources().getInteger(R.integer.pref_voice_amplification_default));
        navigationLibrary.setAmplification(amplification);
        // A bad stream type name becomes Music.
        StreamType streamType;
        try {
            streamType = StreamType.valueOf(AppPrefs.getStringPref(activityRef.get(), activityRef.get().getString(R.string.pref_voice_stream_type_key), activityRef.get().getString(R.string.pref_voice_stream_type_default)));
        } catch (Exception e) {
            streamType = StreamType.Music;
        }
        navigationLibrary.setStreamType(streamType);
        // The Bluetooth SCO delay and the announcement time set are handed to navigation as read.
        int btScoDelay = AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_voice_bt_sco_delay_key), activityRef.get().getResources().getInteger(R.integer.pref_voice_bt_sco_delay_default));
        navigationLibrary.setBtScoDelay(btScoDelay);
        Set<AnnouncementTime> announcements = AppPrefs.getAnnouncementTimes(activityRef.get());
        navigationLibrary.setAnnouncementTimes(announcements);
        boolean repeatEnabled = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_voice_repeat_key), activityRef.get().getResources().getBoolean(R.bool.pref_voice_repeat_default));
        navigationLibrary.setVoiceRepeatEnabled(repeatEnabled);

        // The nearby POI, favorite and speed camera messages and the speed limit message are four
        // separate switches.
        boolean nearbyPoiMessage = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_voice_nearby_poi_message_key), activityRef.get().getResources().getBoolean(R.bool.pref_voice_nearby_poi_message_default));
        navigationLibrary.setNearbyPoiMessageEnabled(nearbyPoiMessage);
        boolean nearbyFavoriteMessage = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_voice_nearby_favorite_message_key), activityRef.get().getResources().getBoolean(R.bool.pref_voice_nearby_favorite_message_default));
        navigationLibrary.setNearbyFavoriteMessageEnabled(nearbyFavoriteMessage);

        boolean nearbySpeedCameraMessage = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_voice_nearby_speed_camera_message_key), activityRef.get().getResources().getBoolean(R.bool.pref_voice_nearby_speed_camera_message_default));
        navigationLibrary.setNearbySpeedCameraMessageEnabled(nearbySpeedCameraMessage);
        boolean speedLimitMessage = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_voice_speed_limit_message_key), activityRef.get().getResources().getBoolean(R.bool.pref_voice_speed_limit_message_default));
        navigationLibrary.setSpeedLimitMessageEnabled(speedLimitMessage);

        // A bad voice street type name becomes Off.
        VoiceStreetType voiceStreetType;
        try {
            voiceStreetType = VoiceStreetType.valueOf(AppPrefs.getStringPref(activityRef.get(), activityRef.get().getString(R.string.pref_voice_street_type_key), activityRef.get().getString(R.string.pref_voice_street_type_default)));
        } catch (Exception e) {
            voiceStreetType = VoiceStreetType.Off;
        }
        navigationLibrary.setVoiceStreetType(voiceStreetType);

        // Eight distances per mode go into their ProfileOptions maps through putDistance: arrive,
        // turn now, turn in, prepare, long prepare, go ahead, POI alarm and favorite alarm. Only
        // the first car value is read through activityRef; every later read uses the object the
        // previous call returned.
        int voiceCarArrive = AppPrefs.getIntPref(activityRef.get(), activityRef.get().getString(R.string.pref_voice_distance_car_arrive_key), activityRef.get().getResources().getInteger(R.integer.pref_voice_distance_car_arrive_default));
        Context context = (Context) ProfileValueHelper.putDistance(voiceCarArrive, ProfileOptions.getInstance().distancesArrive, TravelMode.Driving, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getVoiceCarTurnNowDistance(context), ProfileOptions.getInstance().distancesTurnNow, TravelMode.Driving, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getVoiceCarTurnInDistance(context), ProfileOptions.getInstance().distancesTurnIn, TravelMode.Driving, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getVoiceCarPrepareToTurnInDistance(context), ProfileOptions.getInstance().distancesPrepareToTurnIn, TravelMode.Driving, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getVoiceCarLongPrepareToTurnInDistance(context), ProfileOptions.getInstance().distancesLongPrepareToTurnIn, TravelMode.Driving, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getVoiceCarGoAheadDistance(context), ProfileOptions.getInstance().distancesGoAhead, TravelMode.Driving, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getIntPref(context, context.getString(R.string.pref_voice_distance_car_alarm_poi_key), context.getResources().getInteger(R.integer.pref_voice_distance_car_alarm_poi_default)), ProfileOptions.getInstance().distancesAlarmPoi, TravelMode.Driving, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getIntPref(context, context.getString(R.string.pref_voice_distance_car_alarm_favorite_key), context.getResources().getInteger(R.integer.pref_voice_distance_car_alarm_favorite_default)), ProfileOptions.getInstance().distancesAlarmFavorite, TravelMode.Driving, activityRef);

        // The bike distances continue the same chain, reading the bike arrive value from the last
        // car result.
        int voiceBikeArrive = AppPrefs.getIntPref(context, context.getString(R.string.pref_voice_distance_bike_arrive_key), context.getResources().getInteger(R.integer.pref_voice_distance_bike_arrive_default));
        context = (Context) ProfileValueHelper.putDistance(voiceBikeArrive, ProfileOptions.getInstance().distancesArrive, TravelMode.Cycling, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getVoiceBikeTurnNowDistance(context), ProfileOptions.getInstance().distancesTurnNow, TravelMode.Cycling, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getVoiceBikeTurnInDistance(context), ProfileOptions.getInstance().distancesTurnIn, TravelMode.Cycling, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getVoiceBikePrepareToTurnInDistance(context), ProfileOptions.getInstance().distancesPrepareToTurnIn, TravelMode.Cycling, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getVoiceBikeLongPrepareToTurnInDistance(context), ProfileOptions.getInstance().distancesLongPrepareToTurnIn, TravelMode.Cycling, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getVoiceBikeGoAheadDistance(context), ProfileOptions.getInstance().distancesGoAhead, TravelMode.Cycling, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getIntPref(context, context.getString(R.string.pref_voice_distance_bike_alarm_poi_key), context.getResources().getInteger(R.integer.pref_voice_distance_bike_alarm_poi_default)), ProfileOptions.getInstance().distancesAlarmPoi, TravelMode.Cycling, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getIntPref(context, context.getString(R.string.pref_voice_distance_bike_alarm_favorite_key), context.getResources().getInteger(R.integer.pref_voice_distance_bike_alarm_favorite_default)), ProfileOptions.getInstance().distancesAlarmFavorite, TravelMode.Cycling, activityRef);

        // The foot distances close the chain, reading the foot arrive value from the last bike
        // result.
        int voiceFootArrive = AppPrefs.getIntPref(context, context.getString(R.string.pref_voice_distance_foot_arrive_key), context.getResources().getInteger(R.integer.pref_voice_distance_foot_arrive_default));
        context = (Context) ProfileValueHelper.putDistance(voiceFootArrive, ProfileOptions.getInstance().distancesArrive, TravelMode.Walking, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getVoiceFootTurnNowDistance(context), ProfileOptions.getInstance().distancesTurnNow, TravelMode.Walking, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getVoiceFootTurnInDistance(context), ProfileOptions.getInstance().distancesTurnIn, TravelMode.Walking, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getVoiceFootPrepareToTurnInDistance(context), ProfileOptions.getInstance().distancesPrepareToTurnIn, TravelMode.Walking, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getVoiceFootLongPrepareToTurnInDistance(context), ProfileOptions.getInstance().distancesLongPrepareToTurnIn, TravelMode.Walking, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getVoiceFootGoAheadDistance(context), ProfileOptions.getInstance().distancesGoAhead, TravelMode.Walking, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getIntPref(context, context.getString(R.string.pref_voice_distance_foot_alarm_poi_key), context.getResources().getInteger(R.integer.pref_voice_distance_foot_alarm_poi_default)), ProfileOptions.getInstance().distancesAlarmPoi, TravelMode.Walking, activityRef);
        context = (Context) ProfileValueHelper.putDistance(AppPrefs.getIntPref(context, context.getString(R.string.pref_voice_distance_foot_alarm_favorite_key), context.getResources().getInteger(R.integer.pref_voice_distance_foot_alarm_favorite_default)), ProfileOptions.getInstance().distancesAlarmFavorite, TravelMode.Walking, activityRef);

        // The two-commands switch is read from the final object of the chain; the audio and alert
        // switches after it are read through activityRef.
        boolean twoCommandsAtOnce = AppPrefs.getBooleanPref(context, context.getString(R.string.pref_voice_two_commands_key), context.getResources().getBoolean(R.bool.pref_voice_two_commands_default));
        navigationLibrary.setTwoCommandsAtOnceEnabled(twoCommandsAtOnce);
        boolean audioPause = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_voice_audio_pause_key), activityRef.get().getResources().getBoolean(R.bool.pref_voice_audio_pause_default));
        navigationLibrary.setAudioPauseEnabled(audioPause);
        boolean audioChannel = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_voice_audio_channel_key), activityRef.get().getResources().getBoolean(R.bool.pref_voice_audio_channel_default));
        navigationLibrary.setAudioChannelEnabled(audioChannel);
        boolean beepAlert = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_voice_beep_alert_key), activityRef.get().getResources().getBoolean(R.bool.pref_voice_beep_alert_default));
        navigationLibrary.setBeepAlertEnabled(beepAlert);
        boolean vibrationAlert = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_voice_vibration_alert_key), activityRef.get().getResources().getBoolean(R.bool.pref_voice_vibration_alert_default));
        navigationLibrary.setVibrationAlertEnabled(vibrationAlert);
        boolean offRouteAlert = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_voice_off_route_alert_key), activityRef.get().getResources().getBoolean(R.bool.pref_voice_off_route_alert_default));
        navigationLibrary.setOffRouteAlertEnabled(offRouteAlert);
        boolean ttsAdvanced = AppPrefs.getBooleanPref(activityRef.get(), activityRef.get().getString(R.string.pref_voice_text_to_speech_advanced_key), activityRef.get().getResources().getBoolean(R.bool.pref_voice_text_to_speech_advanced_default));
        navigationLibrary.setTextToSpeechAdvancedEnabled(ttsAdvanced);
    }
}
