/*
 * Runs the main map screen. It applies the stored locale and theme, builds an AppManager around a
 * NavigationLayout, restores the map source, position, routing graph and POI file from Prefs, and
 * wires the side drawer whose entries open dialogs and pickers. Pickers pass a RequestCode ordinal
 * as their request code, and onActivityResult turns it back into the enum constant to send
 * returned URIs or paths to bookmarks, GPX/GeoJSON parsing, graph or POI loading, routing,
 * screenshots or tracks. onPause writes the map source, theme, position and loaded data locations
 * back to Prefs, and the next onCreate reads them. While touchBlockEnabled is set from the tools
 * drawer, dispatchTouchEvent swallows every touch until the notification action's broadcast
 * reaches TouchReceiver and clears the flag.
 */
package gr.cydetro.cruiser;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import gr.cydetro.core.AppHandler;
import gr.cydetro.core.CoreConstants;
import gr.cydetro.core.CoreUtils;
import gr.cydetro.core.DefaultCoreUtils;
import gr.cydetro.core.Extension;
import gr.cydetro.core.FileUtils;
import gr.cydetro.core.RequestCode;
import gr.cydetro.map.ColorFilter;
import gr.cydetro.map.RendererType;
import gr.cydetro.map.ScreenOrientation;
import gr.cydetro.map.TileSourceFactory;
import gr.cydetro.map.ZipRenderThemeImpl;
import gr.cydetro.map.api.MapSourceResult;
import gr.cydetro.map.api.PositionAdapter;
import gr.cydetro.map.model.RasterMapSource;
import gr.cydetro.map.model.VectorMapSource;
import gr.cydetro.navigation.NavigationLayout;
import gr.cydetro.navigation.NavigationStatus;
import gr.cydetro.navigation.model.NavigationMode;
import gr.cydetro.tool.DrawerAdapter;
import gr.cydetro.tool.DrawerItem;
import gr.cydetro.tool.FullscreenMode;
import gr.cydetro.tool.ResourceProxy;
import gr.cydetro.tool.ScreenOrientationMode;
import gr.cydetro.tool.Theme;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipInputStream;

import org.mapsforge.core.model.BoundingBox;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.MapPosition;
import org.mapsforge.map.rendertheme.InternalRenderTheme;
import org.mapsforge.map.rendertheme.ZipXmlThemeResourceProvider;

public class MapActivity extends Activity {
    /**
     * Each exception caught in this activity is logged here at SEVERE with its stack trace and
     * then dropped, so the surrounding callback carries on.
     */
    private static final Logger LOGGER = Logger.getLogger("Cruiser");
    /**
     * Assigned in onCreate and used by nearly every callback. The null checks in
     * onConfigurationChanged, onNewIntent, onPause, onResume, onStart, onStop,
     * onWindowFocusChanged and onDestroy cover calls that arrive while it is unassigned.
     */
    private AppManager appManager;
    /**
     * Set to true only by the tools drawer's touch entry and reset only by TouchReceiver. While it
     * is true, onResume re-posts notification 3 so the user keeps a way to turn the block off.
     */
    private boolean touchBlockEnabled;
    /**
     * Built lazily the first time the touch block is switched on, then reused each time the block
     * is switched on and on each resume while the block is active. It is always posted and
     * cancelled with id 3.
     */
    private Notification notificationTouch;
    /**
     * Created in onCreate but registered only in onResume and unregistered in onPause, so the
     * unblock broadcast is handled only while the activity is in the foreground.
     */
    private BroadcastReceiver receiver;

    @Override
    protected void attachBaseContext(final Context context) {
        // The locale built from the stored language, region and variant is applied to the base
        // context before anything else runs, so every string and resource the activity resolves
        // later uses the chosen locale, not the system one.
        super.attachBaseContext(CoreUtils.createConfigurationContext(
                context,
                Prefs.getLanguage(context),
                Prefs.getRegion(context),
                Prefs.getLocaleVariant(context)
        ));
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        // Returning true marks the touch as consumed without passing it to any view, so the map,
        // drawer and navigation layout see nothing. Key events are not affected and still reach
        // onKeyDown and onKeyUp.
        if (touchBlockEnabled) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Pickers are started with RequestCode.X.ordinal() as the request code, so the int indexes
        // straight back into values(). For example, the routing import entry passes
        // ROUTING_DOCUMENT_OPEN.ordinal() and arrives in that case here. This ties the enum's
        // constant order to every launch site.
        switch (RequestCode.values()[requestCode]) {
            case BOOKMARK_DOCUMENT_CREATE:
                // Each document case first requires RESULT_OK and a non-null URI, so a cancelled
                // picker falls through to break with no effect.
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    final Uri uri = data.getData();
                    appManager.bookmarks.exportBookmarks(uri);
                }
                break;
            case BOOKMARK_DOCUMENT_OPEN:
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    final Uri uri = data.getData();
                    try {
                        // If the stream cannot be opened or the import throws, the error is only
                        // logged and the bookmarks stay unchanged.
                        final InputStream in = getContentResolver().openInputStream(uri);
                        final String name = CoreUtils.getFileNameFromUri(this, uri);
                        appManager.bookmarks.importBookmarks(in, name);
                    } catch (final Exception ex) {
                        LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
                    }
                }
                break;
            case DATA_DOCUMENT_OPEN:
                // A single pick arrives in getData, and a multi-select arrives in getClipData.
                // getData is checked first, so a result carrying both is treated as one file.
                if (resultCode == Activity.RESULT_OK && data != null && (data.getData() != null || data.getClipData() != null)) {
                    final Uri[] uris;
                    if (data.getData() != null) {
                        uris = new Uri[]{data.getData()};
                    } else {
                        final int count = data.getClipData().getItemCount();
                        uris = new Uri[count];
                        for (int i = 0; i < count; i++) {
                            uris[i] = data.getClipData().getItemAt(i).getUri();
                        }
                    }
                    // The first file's extension picks the format for the whole batch. Every other
                    // file must end with the same extension, matched without regard to case.
                    final String name = CoreUtils.getFileNameFromUri(this, uris[0]);
                    final String extension = FileUtils.getExtension(name).toLowerCase(Locale.ROOT);
                    final boolean geojson = extension.equals(Extension.GEOJSON.rawName);
                    final boolean gpx = extension.equals(Extension.GPX.rawName);
                    // Only gpx and geojson are accepted. Anything else stops the whole import with
                    // an invalid-file toast before any stream is opened.
                    if (!geojson && !gpx) {
                        CoreUtils.showToastOnUiThread(this, getString(R.string.message_file_invalid), Toast.LENGTH_LONG);
                        return;
                    }
                    final List<InputStream> ins = new ArrayList<>(uris.length);
                    final List<String> names = new ArrayList<>(uris.length);
                    for (final Uri uri : uris) {
                        final String uriName = CoreUtils.getFileNameFromUri(this, uri);
                        // A mixed selection aborts the batch at the first mismatching file. For
                        // example, [a.gpx, B.GPX] passes, while [a.gpx, b.geojson] shows
                        // message_files at b and hands nothing to a parser.
                        if (!uriName.toLowerCase(Locale.ROOT).endsWith("." + extension)) {
                            CoreUtils.showToastOnUiThread(this, getString(R.string.message_files), Toast.LENGTH_LONG);
                            return;
                        }
                        // ins and names are filled together, so index i in both lists refers to
                        // the same file. A file whose stream fails to open is logged and left out
                        // of both lists, keeping them aligned.
                        try {
                            final InputStream in = getContentResolver().openInputStream(uri);
                            ins.add(in);
                            names.add(uriName);
                        } catch (final Exception ex) {
                            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
                        }
                    }
                    // This is reached when every stream failed to open. The invalid-file toast is
                    // reused.
                    if (ins.isEmpty()) {
                        CoreUtils.showToastOnUiThread(this, getString(R.string.message_file_invalid), Toast.LENGTH_LONG);
                        return;
                    }
                    if (geojson) {
                        appManager.geojson.parseGeojson(ins, names);
                    } else {
                        appManager.gpx.parseGpx(ins, names);
                    }
                }
                break;
            case GRAPH_DIRECTORY:
                // The app's own file picker returns a plain path in the "selectedFile" extra
                // rather than a content URI.
                if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("selectedFile") != null) {
                    final String path = data.getStringExtra("selectedFile");
                    // Graph loading runs on a new thread so the UI thread is not blocked. The
                    // failure toast goes through showToastOnUiThread because it is raised from
                    // that worker.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (!appManager.graph.loadGraph(path)) {
                                CoreUtils.showToastOnUiThread(MapActivity.this, getString(R.string.message_graph_error), Toast.LENGTH_LONG);
                            }
                        }
                    }).start();
                }
                break;
            case MAP_DOCUMENT_ADD:
            case MAP_DOCUMENT_OPEN:
            case THEME_DOCUMENT_OPEN:
                // These three codes are passed on unchanged with the raw int, and mapFiles checks
                // the result code and data itself.
                appManager.mapFiles.onActivityResult(requestCode, resultCode, data);
                break;
            case POI_FILE_OPEN:
                if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("selectedFile") != null) {
                    final String path = data.getStringExtra("selectedFile");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (!appManager.poi.loadPoi(path)) {
                                CoreUtils.showToastOnUiThread(MapActivity.this, getString(R.string.message_poi_error), Toast.LENGTH_LONG);
                            }
                        }
                    }).start();
                }
                break;
            case ROUTING_DOCUMENT_CREATE:
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    final Uri uri = data.getData();
                    // The created document URI is the export target. The first argument is passed
                    // as null for this picker path.
                    appManager.routing.dialogExportRoute(null, uri);
                }
                break;
            case ROUTING_DOCUMENT_OPEN:
                if (resultCode == Activity.RESULT_OK && data != null && (data.getData() != null || data.getClipData() != null)) {
                    final Uri[] uris;
                    if (data.getData() != null) {
                        uris = new Uri[]{data.getData()};
                    } else {
                        final int count = data.getClipData().getItemCount();
                        uris = new Uri[count];
                        for (int i = 0; i < count; i++) {
                            uris[i] = data.getClipData().getItemAt(i).getUri();
                        }
                    }
                    final List<InputStream> ins = new ArrayList<>(uris.length);
                    final List<String> names = new ArrayList<>(uris.length);
                    for (final Uri uri : uris) {
                        final String uriName = CoreUtils.getFileNameFromUri(this, uri);
                        // Unlike the data import, files that are not GPX are skipped silently
                        // instead of aborting the batch. For example, [r.gpx, notes.txt] imports
                        // only r.gpx, and a selection with no GPX file does nothing.
                        if (!uriName.toLowerCase(Locale.ROOT).endsWith("." + Extension.GPX.rawName)) {
                            continue;
                        }
                        try {
                            final InputStream in = getContentResolver().openInputStream(uri);
                            ins.add(in);
                            names.add(uriName);
                        } catch (final Exception ex) {
                            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
                        }
                    }
                    if (ins.isEmpty()) {
                        return;
                    }
                    appManager.routing.dialogImportRoute(ins, names);
                }
                break;
            case SCREENSHOT_DOCUMENT_CREATE:
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    final Uri uri = data.getData();
                    // This completes the screenshot flow started in the tools drawer, which called
                    // screenshotSave() before launching this picker.
                    appManager.overlay.screenshotSave(uri);
                }
                break;
            case TRACK_DOCUMENT_CREATE:
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    final Uri uri = data.getData();
                    appManager.track.dialogSave(uri);
                }
                break;
            case TRACK_DOCUMENT_OPEN:
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    final Uri uri = data.getData();
                    try {
                        final InputStream in = getContentResolver().openInputStream(uri);
                        final String name = CoreUtils.getFileNameFromUri(this, uri);
                        appManager.track.importTrack(in, name);
                    } catch (final Exception ex) {
                        LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Each press undoes one layer, in this order: open drawer, active navigation, location
        // follow, then exit. For example, during real-time navigation with the drawer open, the
        // first press closes the drawer and the second pauses navigation. The third press reaches
        // the follow check, because the status is then PAUSE rather than ON.
        final DrawerLayout drawerLayout = findViewById(R.id.drawer);
        final View drawerContent = findViewById(R.id.layout);
        if (drawerLayout.isDrawerVisible(drawerContent)) {
            drawerLayout.closeDrawer(drawerContent);
            return;
        }
        if (appManager.navigation.getNavigationStatus() == NavigationStatus.ON) {
            // Real-time navigation is only paused so it can resume later. Every other mode is
            // switched off.
            appManager.navigation.setNavigationStatus(appManager.navigation.getNavigationMode() == NavigationMode.REAL_TIME ? NavigationStatus.PAUSE : NavigationStatus.OFF);
            return;
        }
        if (appManager.map.isMyLocationFollowEnabled()) {
            appManager.map.setMyLocationFollowEnabled(false);
            return;
        }
        // super.onBackPressed is never called. The activity finishes only when exitHandler agrees,
        // and background mode is turned off first; otherwise the press is simply consumed.
        if (appManager.exitHandler.exitApplication()) {
            appManager.lifecycle.setBackgroundEnabled(false);
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change can bring back the system locale, so the stored language, region
        // and variant are applied again before the components are told about the change.
        CoreUtils.updateConfiguration(
                this,
                Prefs.getLanguage(this),
                Prefs.getRegion(this),
                Prefs.getLocaleVariant(this)
        );
        if (appManager == null) {
            return;
        }
        appManager.navigation.onConfigurationChanged();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Theme resources must be chosen before super.onCreate and setContentView so that the
        // inflated layout picks them up. The && binds tighter than ||, so SYSTEM counts as light
        // only when the system default is light.
        final Theme theme = Prefs.getThemePreference(this);
        final boolean light = theme == Theme.LIGHT || theme == Theme.SYSTEM && CoreUtils.isLightSystemDefaultTheme(this);
        setTheme(light ? R.style.AppThemeLightNoActionBar : R.style.AppThemeDarkNoActionBar);
        // These static values are read by other code, for example drawer() tints its icons based
        // on THEME_LIGHT, so they must be set before drawer() runs.
        CoreConstants.THEME_LIGHT = light;
        CoreConstants.THEME_RESID = light ? R.style.AppThemeLight : R.style.AppThemeDark;
        CoreConstants.PRIMARY_COLOR = getResources().getColor(R.color.colorPrimary);
        // On API 28 and later, a fresh LayoutParams with cutout mode NEVER is applied, which keeps
        // the window out of the display cutout area.
        if (Build.VERSION.SDK_INT >= 28) {
            final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            getWindow().setAttributes(params);
        }
        super.onCreate(savedInstanceState);
        // With readAgain false, the XML defaults are written only the first time and never
        // overwrite values the user already set.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
        setContentView(R.layout.main);
        // The navigation layout is created in code and placed in the frame before AppManager is
        // built around it. drawer() runs after that because it reads appManager.
        final NavigationLayout navigationView = new NavigationLayout(this);
        ((FrameLayout) findViewById(R.id.navigation)).addView(navigationView);
        appManager = new AppManager(this, navigationView);
        drawer();
        // Language, sea-map overlay, scales, color filter and renderer are pushed into the map
        // before the stored source is processed below.
        final boolean local = Prefs.isMapLanguageLocalEnabled(this);
        appManager.map.setMapLanguageLocalEnabled(local);
        final boolean openSeaMap = Prefs.isOpenSeaMapEnabled(this);
        appManager.map.setOpenSeaMapEnabled(openSeaMap);
        final float textScale = Prefs.getTextScale(this);
        appManager.map.setTextScale(textScale);
        final float symbolScale = Prefs.getSymbolScale(this);
        appManager.map.setSymbolScale(symbolScale);
        final ColorFilter colorFilter = Prefs.getColorFilter(this);
        appManager.map.setColorFilter(colorFilter);
        final RendererType rendererType = Prefs.getRendererType(this);
        appManager.map.setRendererType(rendererType);
        final String[] maps = Prefs.getMapSources(this);
        if (maps != null) {
            // The first stored entry decides the source type. A name ending in .map makes a vector
            // source built from all stored entries; any other name is treated as a single raster
            // tile source.
            if (CoreUtils.getFileName(this, maps[0]).toLowerCase(Locale.ROOT).endsWith("." + Extension.MAP.rawName)) {
                final String language = Prefs.getMapLanguage(this);
                final String theme2 = Prefs.getThemeFile(this);
                final String zipEntry = Prefs.getThemeZipEntry(this);
                final String style = Prefs.getThemeStyle(this);
                final String[] overlays = Prefs.getOverlays(this);
                final VectorMapSource mapSource = new VectorMapSource();
                mapSource.sources = maps;
                mapSource.language = language;
                // Both values are present only for a theme inside a zip, which onPause stores as a
                // URI plus an entry name. The zip is reopened through the content resolver.
                if (theme2 != null && zipEntry != null) {
                    try {
                        final Uri uri = Uri.parse(theme2);
                        final ZipInputStream theme1Zip = new ZipInputStream(new BufferedInputStream(getContentResolver().openInputStream(uri)));
                        final ZipXmlThemeResourceProvider resourceProvider = new ZipXmlThemeResourceProvider(theme1Zip);
                        final ZipRenderThemeImpl renderTheme = new ZipRenderThemeImpl(theme2, zipEntry, resourceProvider);
                        mapSource.renderTheme = renderTheme;
                        mapSource.style = style;
                        mapSource.overlays = overlays;
                    } catch (final Exception ex) {
                        LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
                        mapSource.theme = InternalRenderTheme.DEFAULT.name();
                    }
                } else {
                    // For a theme stored without a zip entry, the stored value, possibly null, is
                    // used directly as the theme.
                    mapSource.theme = theme2;
                    mapSource.style = style;
                    mapSource.overlays = overlays;
                }
                // The vector path passes true and shows the returned error. The raster path below
                // uses the one-argument overload and ignores its result.
                final MapSourceResult result = appManager.map.processMapSource(mapSource, true);
                if (!result.isSuccess()) {
                    CoreUtils.showToastOnUiThread(this, result.getErrorMessage(), Toast.LENGTH_LONG);
                }
            } else {
                final Uri uri = Uri.parse(maps[0]);
                // A stored name that is not .map but has a file or content scheme is a local file
                // of the wrong kind. Only a toast is shown, and the fallback below runs if no
                // source was set.
                if ("file".equals(uri.getScheme()) || "content".equals(uri.getScheme())) {
                    CoreUtils.showToastOnUiThread(this, getString(R.string.message_map_invalid), Toast.LENGTH_LONG);
                } else {
                    // Stored names equal to OPENSTREETMAP, "Standard", OPENMAPSURFER or WIKIMEDIA
                    // all load OpenStreetMap. Any other name goes through getTileSource.
                    final RasterMapSource mapSource = maps[0].equals(TileSourceFactory.OPENSTREETMAP.getName()) || maps[0].equals("Standard") || maps[0].equals(TileSourceFactory.OPENMAPSURFER.getName()) || maps[0].equals(TileSourceFactory.WIKIMEDIA.getName()) ?
                            new RasterMapSource(TileSourceFactory.OPENSTREETMAP) : new RasterMapSource(TileSourceFactory.getTileSource(maps[0]));
                    appManager.map.processMapSource(mapSource);
                }
            }
        }
        // This runs when nothing was stored or nothing was accepted above, so the map always ends
        // onCreate with a source.
        if (appManager.map.getMapSource() == null) {
            final RasterMapSource mapSource = new RasterMapSource(TileSourceFactory.OPENSTREETMAP);
            appManager.map.processMapSource(mapSource);
        }
        final double latitude = Prefs.getMapLatitude(this);
        final double longitude = Prefs.getMapLongitude(this);
        final byte zoom = Prefs.getMapZoom(this);
        // -128 marks a zoom level that was never stored
        if (DefaultCoreUtils.isNotSet(latitude, longitude) || zoom == -128) {
            // If the position is unset, the map opens at 0,0 with zoom 0, which shows the whole
            // world.
            appManager.map.setMapPosition(new MapPosition(new LatLong(0.0d, 0.0d), (byte) 0));
        } else {
            appManager.map.setMapPosition(new MapPosition(new LatLong(latitude, longitude), zoom));
        }
        // The stored graph folder and POI file are reloaded on worker threads. Unlike the picker
        // paths in onActivityResult, a failure here shows no toast.
        final String graphFolder = Prefs.getGraphFolder(this);
        if (graphFolder != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    appManager.graph.loadGraph(graphFolder);
                }
            }).start();
        }
        final String poiFile = Prefs.getPoiFile(this);
        if (poiFile != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    appManager.poi.loadPoi(poiFile);
                }
            }).start();
        }
        final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only on API 26 and later. The touch channel id must match the one given
        // to the NotificationCompat builder in the tools drawer.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel("gr.cydetro.cruiser.navigation", "Navigation", NotificationManager.IMPORTANCE_LOW));
            notificationManager.createNotificationChannel(new NotificationChannel("gr.cydetro.cruiser.touch", "Touch", NotificationManager.IMPORTANCE_LOW));
        }
        receiver = new TouchReceiver();
        // The saved state file is loaded first. Then onNewIntent(getIntent()) handles a launch
        // VIEW intent now that appManager is set, and restoreState runs last.
        final File stateFile = AppStorage.getStateFile(this);
        if (stateFile.exists()) {
            appManager.loadFile(stateFile.getAbsolutePath());
        }
        onNewIntent(getIntent());
        AppStorage.restoreState(this);
        // An exception from reportFullyDrawn is logged so it cannot abort onCreate.
        try {
            reportFullyDrawn();
        } catch (final Exception ign) {
            LOGGER.log(Level.SEVERE, ign.getMessage(), ign);
        }
    }

    @Override
    protected void onDestroy() {
        // Components are shut down in a fixed order that ends with the map. Notification 2 is
        // cancelled even when appManager was never created.
        if (appManager != null) {
            appManager.services.onDestroy();
            appManager.poi.onDestroy();
            appManager.navigation.onDestroy();
            appManager.routing.onDestroy();
            appManager.graph.onDestroy();
            appManager.storage.onDestroy();
            appManager.track.onDestroy();
            appManager.lifecycle.onDestroy();
            appManager.map.onDestroy();
        }
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(2);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The map gets the first chance at a key press, and anything it does not handle goes to
        // the default handling.
        if (appManager.map.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        // Key releases pass through bookmarks, navigation, map and keys in that order, and the
        // first one returning true consumes the event. Reordering these changes which component
        // wins a key they share.
        if (appManager.bookmarks.onKeyUp(keyCode, event)) {
            return true;
        }
        if (appManager.navigation.onKeyUp(keyCode, event)) {
            return true;
        }
        if (appManager.map.onKeyUp(keyCode, event)) {
            return true;
        }
        if (appManager.keys.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        // Only a VIEW intent with data is handled. The guard on appManager also covers the direct
        // call from onCreate, which happens after appManager is assigned.
        if (appManager == null) {
            return;
        }
        if (intent == null) {
            return;
        }
        if (!Intent.ACTION_VIEW.equals(intent.getAction())) {
            return;
        }
        if (intent.getData() == null) {
            return;
        }
        // Ignore intents replayed when relaunching from recents
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
            return;
        }
        // setIntent makes getIntent return this intent. Loaded data is cleared and navigation
        // stopped before any import, even when the file turns out not to be GPX.
        setIntent(intent);
        appManager.geojson.clear();
        appManager.gpx.clear();
        appManager.poi.clear();
        appManager.navigation.setNavigationStatus(NavigationStatus.OFF);
        final Uri uri = intent.getData();
        final String scheme = intent.getScheme();
        // A file URI is passed on as a path string, and a content URI as an opened stream plus
        // display name. Both are accepted only when the name ends in .gpx, matched without regard
        // to case. Any other scheme goes whole to routing.processIntent.
        if ("file".equals(scheme)) {
            final String path = uri.getPath();
            if (path.toLowerCase(Locale.ROOT).endsWith("." + Extension.GPX.rawName)) {
                appManager.routing.dialogImportRoute(Collections.singletonList(path));
            }
        } else if ("content".equals(scheme)) {
            try {
                final InputStream in = getContentResolver().openInputStream(uri);
                final String name = CoreUtils.getNameFromContentUri(this, uri);
                if (name.toLowerCase(Locale.ROOT).endsWith("." + Extension.GPX.rawName)) {
                    appManager.routing.dialogImportRoute(Collections.singletonList(in), Collections.singletonList(name));
                }
            } catch (final Exception ex) {
                LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            }
        } else {
            appManager.routing.processIntent(intent);
        }
    }

    @Override
    protected void onPause() {
        if (appManager != null) {
            // Only the active source type is saved. A vector source keeps its sources, language,
            // theme, style and overlays; a raster source keeps just its tile source name, which
            // onCreate feeds back to getTileSource.
            if (appManager.map.getMapSource() instanceof VectorMapSource) {
                final VectorMapSource mapSource = (VectorMapSource) appManager.map.getMapSource();
                Prefs.saveMapSources(this, mapSource.sources);
                Prefs.saveMapLanguage(this, mapSource.language);
                if (mapSource.renderTheme instanceof ZipRenderThemeImpl) {
                    final ZipRenderThemeImpl zipRenderTheme = (ZipRenderThemeImpl) mapSource.renderTheme;
                    // A zip theme is stored as zip URI plus entry. A plain theme stores a null
                    // entry, so the next onCreate takes the non-zip branch.
                    Prefs.saveThemeFile(this, zipRenderTheme.getZipFile());
                    Prefs.saveThemeZipEntry(this, zipRenderTheme.getZipEntry());
                } else {
                    Prefs.saveThemeFile(this, mapSource.theme);
                    Prefs.saveThemeZipEntry(this, null);
                }
                Prefs.saveThemeStyle(this, mapSource.style);
                Prefs.saveOverlays(this, mapSource.overlays);
            } else if (appManager.map.getMapSource() instanceof RasterMapSource) {
                final RasterMapSource mapSource = (RasterMapSource) appManager.map.getMapSource();
                Prefs.saveMapSources(this, new String[]{mapSource.onlineTileSource.getName()});
            }
            // The map position and its scale are written only when a position exists.
            Prefs.saveMapLanguageLocal(this, appManager.map.isMapLanguageLocalEnabled());
            final MapPosition mapPosition = appManager.map.getMapPosition();
            if (mapPosition != null) {
                Prefs.saveMapLatitude(this, mapPosition.latLong.latitude);
                Prefs.saveMapLongitude(this, mapPosition.latLong.longitude);
                Prefs.saveMapZoom(this, mapPosition.zoomLevel);
                // The scale is stored as 2 raised to the zoom level; for example, zoom 12 gives 1
                // << 12 = 4096.
                Prefs.saveMapScale(this, 1 << mapPosition.zoomLevel);
            }
            // The graph folder and POI file are saved, possibly as null, so onCreate reloads
            // exactly what is loaded now.
            Prefs.saveGraphFolder(this, appManager.graph.getGraphFolder());
            Prefs.savePoiFile(this, appManager.poi.getPoiFile());
            appManager.services.onPause();

            // Notification 3 is taken down while the activity is paused, and onResume posts it
            // again if the block is still active.
            appManager.keys.onPause();
            appManager.navigation.onPause();
            appManager.map.onPause();
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(3);
            try {
                // unregisterReceiver throws if the receiver is not registered. That case is logged
                // and ignored so onPause still reaches super.onPause.
                unregisterReceiver(receiver);
            } catch (final Exception ex) {
                LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            }
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Location permission request
        if (requestCode == 0) {
            // Only the first result is checked. An empty result array is treated the same as a
            // denial and leads to the location permission dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                appManager.lifecycle.requestLocationUpdates();
            } else {
                appManager.map.dialogPermissionLocation();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (appManager == null) {
            return;
        }
        // ALWAYS applies the stored orientation, and NAVIGATION applies it only while following
        // location or with navigation ON. Every other case uses DEVICE. setRequestedOrientation is
        // called only when the value actually changes.
        final ScreenOrientationMode mode = Prefs.getScreenOrientationMode(this);
        final ScreenOrientation orientation = mode == ScreenOrientationMode.ALWAYS ||
                (mode == ScreenOrientationMode.NAVIGATION && (appManager.map.isMyLocationFollowEnabled() || appManager.navigation.getNavigationStatus() == NavigationStatus.ON)) ?
                Prefs.getScreenOrientation(this) : ScreenOrientation.DEVICE;
        if (orientation.orientation != getRequestedOrientation()) {
            setRequestedOrientation(orientation.orientation);
        }
        // The components are refreshed and resumed before the compass is enabled. onStop disables
        // the compass again once AppHandler reports the app inactive.
        appManager.refresh();
        appManager.map.onResume();
        appManager.navigation.onResume();
        appManager.keys.onResume();
        appManager.services.onResume();
        appManager.map.enableCompass();
        if (touchBlockEnabled) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(3, notificationTouch);
        }
        try {
            // A failed registration is only logged. The unblock action then has no effect until a
            // later resume registers the receiver.
            registerReceiver(receiver, new IntentFilter("gr.cydetro.cruiser.broadcast"));
        } catch (final Exception ignore) {
            LOGGER.log(Level.SEVERE, ignore.getMessage(), ignore);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // AppHandler is told about the start before the lifecycle component. onStop tells
        // AppHandler first, so isActive there already reflects this stop.
        AppHandler.onStart();
        if (appManager != null) {
            appManager.lifecycle.onStart();
        }
    }

    @Override
    protected void onStop() {
        AppHandler.onStop();
        if (appManager != null) {
            // Once AppHandler reports nothing active, location updates are removed unless
            // background mode is on, and the compass is always disabled.
            if (!AppHandler.isActive()) {
                if (!appManager.lifecycle.isBackgroundEnabled()) {
                    appManager.lifecycle.removeLocationUpdates();
                }
                appManager.map.disableCompass();
            }
            appManager.lifecycle.onStop();
        }
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        if (appManager == null) {
            return;
        }
        final FullscreenMode mode = Prefs.getFullscreenMode(this);
        // Fullscreen uses a looser test than orientation in onResume. In NAVIGATION mode any
        // status other than OFF counts, so a paused navigation keeps fullscreen but does not keep
        // the locked orientation.
        CoreUtils.fullscreen(this, mode == FullscreenMode.ALWAYS || (mode == FullscreenMode.NAVIGATION && (appManager.map.isMyLocationFollowEnabled() || appManager.navigation.getNavigationStatus() != NavigationStatus.OFF)));
    }

    private void drawer() {
        // The drawer items are added in group order 0 to 6. Their list positions are the
        // groupPosition values the click listeners switch on, and each string array's order gives
        // the childPosition values.
        findViewById(R.id.layout).getLayoutParams().width = CoreUtils.drawerWidth(this);
        final List<DrawerItem> items = new ArrayList<>();
        // Drawer group icons are tinted with 0xCC444444
        items.add(new DrawerItem(
                appManager.resources.getDrawable(ResourceProxy.svg.tool_ic_map, 0xCC444444, !CoreConstants.THEME_LIGHT),
                getString(R.string.drawer_map),
                Arrays.asList(getResources().getStringArray(R.array.drawer_map))
        ));
        items.add(new DrawerItem(
                appManager.resources.getDrawable(ResourceProxy.svg.tool_ic_directions, 0xCC444444, !CoreConstants.THEME_LIGHT),
                getString(R.string.drawer_routing),
                Arrays.asList(getResources().getStringArray(R.array.drawer_routing))
        ));
        items.add(new DrawerItem(
                appManager.resources.getDrawable(ResourceProxy.svg.tool_ic_search, 0xCC444444, !CoreConstants.THEME_LIGHT),
                getString(R.string.drawer_data),
                Arrays.asList(getResources().getStringArray(R.array.drawer_data))
        ));
        items.add(new DrawerItem(
                appManager.resources.getDrawable(ResourceProxy.svg.tool_ic_place, 0xCC444444, !CoreConstants.THEME_LIGHT),
                getString(R.string.drawer_bookmarks),
                Arrays.asList(getResources().getStringArray(R.array.drawer_bookmarks))
        ));
        items.add(new DrawerItem(
                appManager.resources.getDrawable(ResourceProxy.svg.tool_ic_extension, 0xCC444444, !CoreConstants.THEME_LIGHT),
                getString(R.string.drawer_tools),
                Arrays.asList(getResources().getStringArray(R.array.drawer_tools))
        ));
        items.add(new DrawerItem(
                appManager.resources.getDrawable(ResourceProxy.svg.tool_ic_share, 0xCC444444, !CoreConstants.THEME_LIGHT),
                getString(R.string.drawer_share),
                Arrays.asList(getResources().getStringArray(R.array.drawer_share))
        ));
        // The preferences group has no child list. Clicks on it are handled by the group click
        // listener, which opens the preferences screen.
        items.add(new DrawerItem(
                appManager.resources.getDrawable(ResourceProxy.svg.tool_ic_settings, 0xCC444444, !CoreConstants.THEME_LIGHT),
                getString(R.string.drawer_preferences)
        ).setDividerEnabled(true));
        final DrawerLayout layout = findViewById(R.id.drawer);
        final ExpandableListView list = findViewById(R.id.list);
        final DrawerAdapter adapter = new DrawerAdapter(items);
        list.setAdapter(adapter);
        layout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(final View drawerView) {
                // Theme related map entries only apply to vector maps
                ((DrawerItem) adapter.getGroup(0)).setEnabled(Arrays.asList(
                        true,
                        true,
                        true,
                        appManager.map.getMapSource() instanceof VectorMapSource,
                        appManager.map.getMapSource() instanceof VectorMapSource,
                        appManager.map.getMapSource() instanceof VectorMapSource && appManager.map.getRenderThemeStyleMenu() != null,
                        appManager.map.getMapSource() instanceof VectorMapSource
                ));
                adapter.notifyDataSetChanged();
            }
        });
        list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(final ExpandableListView parent, final View v, final int groupPosition, final int childPosition, final long id) {
                // Each handled branch falls through to closing the drawer and returning true.
                // Branches that return false early leave the drawer open and the click unconsumed.
                switch (groupPosition) {
                    case 0:
                        switch (childPosition) {
                            case 0:
                                appManager.downloads.downloadMaps();
                                break;
                            case 1:
                                // setChangingConfiguration(true) is set before each action here
                                // that starts another activity or picker.
                                appManager.lifecycle.setChangingConfiguration(true);
                                appManager.mapFiles.startFilePickerMap();
                                break;
                            case 2:
                                appManager.mapFiles.dialogOnlineMap();
                                break;
                            case 3:
                                if (!(appManager.map.getMapSource() instanceof VectorMapSource)) {
                                    return false;
                                }
                                appManager.lifecycle.setChangingConfiguration(true);
                                appManager.mapFiles.startFilePickerTheme();
                                break;
                            case 4:
                                if (!(appManager.map.getMapSource() instanceof VectorMapSource)) {
                                    return false;
                                }
                                appManager.mapFiles.dialogMapLanguage();
                                break;
                            case 5:
                                if (!(appManager.map.getMapSource() instanceof VectorMapSource) || appManager.map.getRenderThemeStyleMenu() == null) {
                                    return false;
                                }
                                appManager.mapFiles.dialogStyle();
                                break;
                            case 6:
                                if (!(appManager.map.getMapSource() instanceof VectorMapSource)) {
                                    return false;
                                }
                                appManager.mapFiles.dialogTheme();
                                break;
                            default:
                                break;
                        }
                        break;
                    case 1:
                        switch (childPosition) {
                            case 0:
                                appManager.lifecycle.setChangingConfiguration(true);
                                appManager.filePicker.startFilePicker(RequestCode.GRAPH_DIRECTORY.ordinal(), 1, false, null, false, null);
                                break;
                            case 1:
                                appManager.lifecycle.setChangingConfiguration(true);
                                CoreUtils.startDocumentOpenPicker(MapActivity.this, RequestCode.ROUTING_DOCUMENT_OPEN.ordinal(), true, Extension.GPX.rawName);
                                break;
                            case 2:
                                // Export starts only when routeExists(true) reports a route.
                                // Otherwise the drawer just closes.
                                if (!appManager.routing.routeExists(true)) {
                                    break;
                                }
                                appManager.lifecycle.setChangingConfiguration(true);
                                CoreUtils.startDocumentCreatePicker(MapActivity.this, RequestCode.ROUTING_DOCUMENT_CREATE.ordinal(), "." + Extension.GPX.rawName);
                                break;
                            case 3:
                                appManager.routing.dialogWaypoints();
                                break;
                            case 4:
                                // Calling runOnUiThread from a worker thread posts the dialog to
                                // the main queue, so it opens after this click handler returns and
                                // the drawer has started closing.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                appManager.routing.dialogRoute();
                                            }
                                        });
                                    }
                                }).start();
                                break;
                            case 5:
                                appManager.routing.dialogHistory();
                                break;
                            case 6:
                                appManager.routing.dialogClear();
                                break;
                            default:
                                break;
                        }
                        break;
                    case 2:
                        switch (childPosition) {
                            case 0:
                                appManager.downloads.downloadPoi();
                                break;
                            case 1:
                                appManager.lifecycle.setChangingConfiguration(true);
                                // A chosen POI file comes back as POI_FILE_OPEN and is loaded on a
                                // worker thread in onActivityResult.
                                appManager.filePicker.startFilePicker(RequestCode.POI_FILE_OPEN.ordinal(), false, Extension.POI.rawName);
                                break;
                            case 2:
                                appManager.poi.dialogSearch();
                                break;
                            case 3:
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                appManager.poi.dialogPoi();
                                            }
                                        });
                                    }
                                }).start();
                                break;
                            case 4:
                                appManager.lifecycle.setChangingConfiguration(true);
                                // Multi-select is allowed and both GPX and GeoJSON are offered.
                                // onActivityResult then requires that all chosen files share one
                                // extension.
                                CoreUtils.startDocumentOpenPicker(MapActivity.this, RequestCode.DATA_DOCUMENT_OPEN.ordinal(), true, Extension.GPX.rawName, Extension.GEOJSON.rawName);
                                break;
                            case 5:
                                // The same three data sets are cleared here as in onNewIntent.
                                appManager.geojson.clear();
                                appManager.gpx.clear();
                                appManager.poi.clear();
                                break;
                            default:
                                break;
                        }
                        break;
                    case 3:
                        switch (childPosition) {
                            case 0:
                                // The position dialog starts at the current map center, and the
                                // chosen coordinates become the new bookmark's location.
                                final LatLong mapCenter = appManager.map.getMapCenter();
                                appManager.map.dialogPositionButtons(mapCenter.latitude, mapCenter.longitude, new PositionAdapter() {
                                    @Override
                                    public void onPositionSelected(final double latitude, final double longitude) {
                                        appManager.bookmarks.dialogAddBookmark(null, latitude, longitude);
                                    }
                                });
                                break;
                            case 1:
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                appManager.bookmarks.dialogManageBookmarks();
                                            }
                                        });
                                    }
                                }).start();
                                break;
                            case 2:
                                appManager.lifecycle.setChangingConfiguration(true);
                                CoreUtils.startDocumentOpenPicker(MapActivity.this, RequestCode.BOOKMARK_DOCUMENT_OPEN.ordinal(), false, Extension.GPX.rawName);
                                break;
                            case 3:
                                // With no bookmarks, only a toast is shown and no document picker
                                // is started.
                                if (appManager.bookmarks.getBookmarks().isEmpty()) {
                                    CoreUtils.showToastOnUiThread(MapActivity.this, getString(R.string.message_no_bookmarks), Toast.LENGTH_LONG);
                                    break;
                                }
                                appManager.lifecycle.setChangingConfiguration(true);
                                CoreUtils.startDocumentCreatePicker(MapActivity.this, RequestCode.BOOKMARK_DOCUMENT_CREATE.ordinal(), "." + Extension.GPX.rawName);
                                break;
                            case 4:
                                appManager.bookmarks.dialogClear();
                                break;
                            default:
                                break;
                        }
                        break;
                    case 4:
                        switch (childPosition) {
                            case 0:
                                appManager.track.dialogTrack();
                                break;
                            case 1:
                                appManager.overlay.dialogCoordinates();
                                break;
                            case 2:
                                // When measuring is switched on, both ends are placed on the
                                // center's latitude, a quarter of the visible longitude span to
                                // each side. For example, center longitude 10 with span 2 gives
                                // ends at 9.5 and 10.5, covering the middle half. Switching it off
                                // leaves the ends unchanged.
                                if (!appManager.overlay.isMeasureEnabled()) {
                                    final BoundingBox boundingBox = appManager.map.getBoundingBox();
                                    final LatLong center = boundingBox.getCenterPoint();
                                    appManager.overlay.setMeasureStart(new LatLong(center.latitude, center.longitude - boundingBox.getLongitudeSpan() / 4));
                                    appManager.overlay.setMeasureEnd(new LatLong(center.latitude, center.longitude + boundingBox.getLongitudeSpan() / 4));
                                }
                                appManager.overlay.setMeasureEnabled(!appManager.overlay.isMeasureEnabled());
                                break;
                            case 3:
                                // screenshotSave() runs before the picker opens, and the chosen
                                // URI later goes to screenshotSave(uri) in onActivityResult.
                                appManager.overlay.screenshotSave();
                                appManager.lifecycle.setChangingConfiguration(true);
                                CoreUtils.startDocumentCreatePicker(MapActivity.this, RequestCode.SCREENSHOT_DOCUMENT_CREATE.ordinal(), "." + Extension.PNG.rawName);
                                break;
                            case 4:
                                // Once the flag is set, every touch on the activity is swallowed.
                                // Only the notification action, which lives outside the activity,
                                // can lift the block.
                                CoreUtils.showToastOnUiThread(MapActivity.this, getString(R.string.message_touch), Toast.LENGTH_LONG);
                                final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                if (notificationTouch == null) {
                                    // The action sends a broadcast that TouchReceiver listens for.
                                    // On API 23 and later it is made immutable; earlier versions
                                    // pass no flags.
                                    notificationTouch = new NotificationCompat.Builder(MapActivity.this, "gr.cydetro.cruiser.touch")
                                            .addAction(R.drawable.ic_touch_app, getString(R.string.notification_touch), PendingIntent.getBroadcast(
                                                    MapActivity.this,
                                                    0,
                                                    new Intent("gr.cydetro.cruiser.broadcast"),
                                                    Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0
                                            ))
                                            .setContentTitle(getString(getApplicationInfo().labelRes))
                                            .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
                                            .setOngoing(true)
                                            .setOnlyAlertOnce(true)
                                            .setPriority(NotificationCompat.PRIORITY_LOW)
                                            .setShowWhen(false)
                                            .setSilent(true)
                                            .setSmallIcon(R.drawable.ic_touch_app)
                                            .build();
                                }
                                notificationManager.notify(3, notificationTouch);
                                touchBlockEnabled = true;
                                break;
                            case 5:
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The map source is reloaded on a worker thread, and any
                                        // error is posted back as a toast.
                                        final MapSourceResult result = appManager.map.reloadMapSource(true);
                                        if (!result.isSuccess()) {
                                            CoreUtils.showToastOnUiThread(MapActivity.this, result.getErrorMessage(), Toast.LENGTH_LONG);
                                        }
                                    }
                                }).start();
                                break;
                            default:
                                break;
                        }
                        break;
                    case 5:
                        // Only the first share entry has an action; other children just close the
                        // drawer.
                        if (childPosition == 0) {
                            appManager.routing.shareLocation();
                        }
                        break;
                    default:
                        break;
                }
                layout.closeDrawer(findViewById(R.id.layout));
                return true;
            }
        });
        list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(final ExpandableListView parent, final View v, final int groupPosition, final long id) {
                switch (groupPosition) {
                    case 6:
                        // The preferences group closes the drawer and starts the preferences
                        // activity. Returning true stops the list from trying to expand this
                        // childless group, and every other group returns false, keeping the
                        // default expand and collapse.
                        layout.closeDrawer(findViewById(R.id.layout));
                        appManager.lifecycle.setChangingConfiguration(true);
                        startActivity(new Intent(MapActivity.this, PreferenceActivityImpl.class));
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
        // The menu button inside the navigation layout is the on-screen way to open this drawer.
        appManager.navigation.setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                layout.openDrawer(findViewById(R.id.layout));
            }
        });
    }

    private class TouchReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The action is checked again because the same receiver object could receive other
            // intents. Cancelling notification 3 and clearing the flag lifts the touch block
            // immediately.
            if ("gr.cydetro.cruiser.broadcast".equals(intent.getAction())) {
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(3);
                touchBlockEnabled = false;
            }
        }
    }
}
