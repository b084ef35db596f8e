/*
 * Hosts the map screen. It applies the stored theme and locale before the layout exists, then
 * builds an AppManager that holds the map, navigation, routing, data and tool components, and
 * restores the last map source, position, graph folder and POI file from Preferences; onPause
 * writes the same values back, in the form onCreate reads them. A side drawer of seven groups
 * sends the user's choices to those components, and several entries start file or document pickers
 * whose results return through onActivityResult, keyed by RequestCode ordinal. VIEW intents with
 * GPX content, or with other schemes, go to the route component after the data layers are cleared.
 * A touch lock swallows every touch event until the ongoing notification's action sends a
 * broadcast to TouchReceiver, which is registered only between onResume and onPause. Lifecycle
 * callbacks that can run before onCreate has built appManager check it for null first.
 */
package gr.cydetro.cruiser;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import gr.cydetro.core.AppHandler;
import gr.cydetro.core.CoreConstants;
import gr.cydetro.core.CoreUtils;
import gr.cydetro.core.DefaultCoreUtils;
import gr.cydetro.core.Extension;
import gr.cydetro.core.FileUtils;
import gr.cydetro.core.RequestCode;
import gr.cydetro.map.api.MapSourceResult;
import gr.cydetro.map.api.PositionAdapter;
import gr.cydetro.map.gl.ColorFilter;
import gr.cydetro.map.gl.ExtrusionMode;
import gr.cydetro.map.gl.RenderMode;
import gr.cydetro.map.gl.ScreenOrientation;
import gr.cydetro.map.gl.TileSourceFactory;
import gr.cydetro.map.gl.ZipRenderThemeImpl;
import gr.cydetro.map.gl.model.MapSource;
import gr.cydetro.navigation.gl.NavigationLayout;
import gr.cydetro.navigation.gl.NavigationStatus;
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

import org.oscim.core.BoundingBox;
import org.oscim.core.GeoPoint;
import org.oscim.core.MapPosition;
import org.oscim.theme.VtmThemes;
import org.oscim.theme.ZipXmlThemeResourceProvider;
import org.oscim.tiling.source.mapfile.MapFileTileSource;

public class GLMapActivity extends Activity {

  /**
   * Exceptions from stream opening, theme loading, receiver registration and reportFullyDrawn are
   * logged here, and the activity then goes on without the failed step.
   */
  private static final Logger LOGGER = Logger.getLogger("Cruiser");

  /**
   * Holder of the application components.
   */
  private AppManager appManager;
  /**
   * Receiver for the action that unblocks touch input.
   */
  private BroadcastReceiver receiver;
  /**
   * True while touch input is blocked.
   */
  private boolean touchBlockEnabled;
  /**
   * Ongoing notification that allows the user to unblock touch input.
   */
  private Notification notificationTouch;

  @Override
  protected void attachBaseContext(Context newBase) {
    // Wraps the base context in a configuration built from the stored language, font scale and
    // display scale, so that resource lookups, including the theme chosen in onCreate, already see
    // these settings.
    super.attachBaseContext(CoreUtils.createConfigurationContext(newBase, Preferences.getLanguage(newBase),
        Preferences.getFontScale(newBase), Preferences.getDisplayScale(newBase)));
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // While the lock is on, this returns true without calling super, so neither the map nor the
    // drawer gets the event. Only TouchReceiver clears the flag.
    return touchBlockEnabled || super.dispatchTouchEvent(ev);
  }

  /**
   * Receives every picker result started from the drawer and hands the data to the component that
   * owns it. Each case acts only on RESULT_OK with non-null data; any other result falls through
   * with nothing done.
   */
  @Override
  protected void onActivityResult(final int requestCode, final int resultCode,
      @Nullable final Intent data) {
    // The pickers are started with RequestCode.X.ordinal() as the request code, so the enum
    // constant is found by index into values(). Any new picker must pass an ordinal in the same
    // way.
    switch (RequestCode.values()[requestCode]) {
      case BOOKMARK_DOCUMENT_CREATE:
        // Target URI from the create-document picker started by Bookmarks child 3, which only
        // starts when at least one bookmark exists.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
          Uri file = data.getData();
          appManager.bookmarks.exportBookmarks(file);
        }
        break;
      case BOOKMARK_DOCUMENT_OPEN:
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
          Uri file = data.getData();
          try {
            // If opening the stream or reading the name throws, the exception is logged and the
            // import is skipped with no toast.
            InputStream inputStream = getContentResolver().openInputStream(file);
            String fileName = CoreUtils.getFileNameFromUri(this, file);
            appManager.bookmarks.importBookmarks(inputStream, fileName);
          } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.getMessage(), e);
          }
        }
        break;
      case DATA_DOCUMENT_OPEN:
        // A single selection comes back in getData and a multiple selection in ClipData. When
        // getData is set, only that URI is used and any ClipData is ignored.
        if (resultCode == RESULT_OK && data != null
            && (data.getData() != null || data.getClipData() != null)) {
          Uri[] fileUris;
          if (data.getData() != null) {
            fileUris = new Uri[]{data.getData()};
          } else {
            int itemCount = data.getClipData().getItemCount();
            fileUris = new Uri[itemCount];
            for (int i = 0; i < itemCount; i++) {
              fileUris[i] = data.getClipData().getItemAt(i).getUri();
            }
          }
          // If first file has an invalid type, stop
          String fileName = CoreUtils.getFileNameFromUri(this, fileUris[0]);
          // The first file's extension decides the type of the whole batch. It is lower-cased with
          // Locale.ROOT so the match depends neither on the name's case nor on the device locale.
          String fileExtension =
              FileUtils.getExtension(fileName).toLowerCase(Locale.ROOT);
          boolean isGeoJson = fileExtension.equals(Extension.GEOJSON.rawName);
          boolean isGpx = fileExtension.equals(Extension.GPX.rawName);
          // Any type other than GeoJSON or GPX stops here, before a single stream has been opened.
          if (!isGeoJson && !isGpx) {
            CoreUtils.showToastOnUiThread(this, getString(R.string.message_file_invalid),
                Toast.LENGTH_LONG);
            return;
          }
          List<InputStream> inputStreamList = new ArrayList<>(fileUris.length);
          List<String> fileNameList = new ArrayList<>(fileUris.length);
          // Every file must end in the first file's extension. For example, a.gpx followed by
          // b.geojson stops at b with the mixed-files toast, and nothing is parsed. A file whose
          // stream cannot be opened is logged and left out of both lists together, so names and
          // streams stay paired by index.
          for (Uri fileUri : fileUris) {
            fileName = CoreUtils.getFileNameFromUri(this, fileUri);
            if (!fileName.toLowerCase(Locale.ROOT).endsWith("." + fileExtension)) {
              CoreUtils.showToastOnUiThread(this, getString(R.string.message_files),
                  Toast.LENGTH_LONG);
              return;
            }
            try {
              InputStream inputStream = getContentResolver().openInputStream(fileUri);
              inputStreamList.add(inputStream);
              fileNameList.add(fileName);
            } catch (Exception e) {
              LOGGER.log(Level.SEVERE, e.getMessage(), e);
            }
          }
          // If no file could be opened, stop
          if (inputStreamList.isEmpty()) {
            // Reached only when every stream in the batch failed to open.
            CoreUtils.showToastOnUiThread(this, getString(R.string.message_file_invalid),
                Toast.LENGTH_LONG);
            return;
          }
          // Exactly one of the two flags is true at this point, since the extension matched one of
          // them. The streams reach the parser in the order they were picked.
          if (isGeoJson) {
            appManager.geoJson.parseGeojson(inputStreamList, fileNameList);
          } else if (isGpx) {
            appManager.gpx.parseGpx(inputStreamList, fileNameList);
          }
        }
        break;
      case GRAPH_DIRECTORY:
        // This code comes from the app's own file picker, which returns a path in the selectedFile
        // extra rather than a content URI.
        if (resultCode == RESULT_OK && data != null && data.getStringExtra("selectedFile") != null) {
          final String path = data.getStringExtra("selectedFile");
          // The graph loads on a new worker thread. Its failure toast goes through
          // showToastOnUiThread because it is raised from that thread.
          new Thread(new Runnable() {
            @Override
            public void run() {
              if (!appManager.graph.loadGraph(path)) {
                CoreUtils.showToastOnUiThread(GLMapActivity.this,
                    getString(R.string.message_graph_error), Toast.LENGTH_LONG);
              }
            }
          }).start();
        }
        break;
      // The three map-source codes are passed on with the raw int request code, so the map-sources
      // component does its own result and data checks.
      case MAP_DOCUMENT_ADD:
      case MAP_DOCUMENT_OPEN:
      case THEME_DOCUMENT_OPEN:
        appManager.mapSources.onActivityResult(requestCode, resultCode, data);
        break;
      case POI_FILE_OPEN:
        // Same pattern as the graph: a path extra from the app picker, loading on a worker thread,
        // and a toast when loadPoi returns false.
        if (resultCode == RESULT_OK && data != null && data.getStringExtra("selectedFile") != null) {
          final String path = data.getStringExtra("selectedFile");
          new Thread(new Runnable() {
            @Override
            public void run() {
              if (!appManager.poi.loadPoi(path)) {
                CoreUtils.showToastOnUiThread(GLMapActivity.this,
                    getString(R.string.message_poi_error), Toast.LENGTH_LONG);
              }
            }
          }).start();
        }
        break;
      case ROUTING_DOCUMENT_CREATE:
        // Export target from the create-document picker that Routing child 2 starts only when
        // routeExists(true) holds.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
          Uri file = data.getData();
          appManager.route.dialogExportRoute(null, file);
        }
        break;
      case ROUTING_DOCUMENT_OPEN:
        // Unlike the data import, entries that are not GPX are skipped one by one instead of
        // stopping the batch, so a mixed selection imports only its GPX files. When none is left,
        // nothing happens and no toast is shown.
        if (resultCode == RESULT_OK && data != null
            && (data.getData() != null || data.getClipData() != null)) {
          Uri[] fileUris;
          if (data.getData() != null) {
            fileUris = new Uri[]{data.getData()};
          } else {
            int itemCount = data.getClipData().getItemCount();
            fileUris = new Uri[itemCount];
            for (int i = 0; i < itemCount; i++) {
              fileUris[i] = data.getClipData().getItemAt(i).getUri();
            }
          }
          List<InputStream> inputStreamList = new ArrayList<>(fileUris.length);
          List<String> fileNameList = new ArrayList<>(fileUris.length);
          for (Uri fileUri : fileUris) {
            String fileName = CoreUtils.getFileNameFromUri(this, fileUri);
            if (!fileName.toLowerCase(Locale.ROOT).endsWith("." + Extension.GPX.rawName)) {
              continue;
            }
            try {
              InputStream inputStream = getContentResolver().openInputStream(fileUri);
              inputStreamList.add(inputStream);
              fileNameList.add(fileName);
            } catch (Exception e) {
              LOGGER.log(Level.SEVERE, e.getMessage(), e);
            }
          }
          // If no file can be loaded, stop
          if (inputStreamList.isEmpty()) {
            return;
          }
          appManager.route.dialogImportRoute(inputStreamList, fileNameList);
        }
        break;
      case SCREENSHOT_DOCUMENT_CREATE:
        // Tools child 3 calls screenshotSave() before starting this picker. The chosen URI then
        // goes to the screenshotSave(Uri) overload.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
          Uri file = data.getData();
          appManager.measure.screenshotSave(file);
        }
        break;
      case TRACK_DOCUMENT_CREATE:
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
          // Save target for the track, chosen in a create-document picker.
          Uri file = data.getData();
          appManager.track.dialogSave(file);
        }
        break;
      case TRACK_DOCUMENT_OPEN:
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
          // Track import takes one file. An open failure is logged and not shown to the user.
          Uri file = data.getData();
          try {
            InputStream inputStream = getContentResolver().openInputStream(file);
            String fileName = CoreUtils.getFileNameFromUri(this, file);
            appManager.track.importTrack(inputStream, fileName);
          } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.getMessage(), e);
          }
        }
    }
  }

  /**
   * Intercept back to manage drawer. If drawer is visible, close it. Otherwise stop navigation,
   * disable location follow or exit, in that order.
   */
  @Override
  public void onBackPressed() {
    DrawerLayout drawer = findViewById(R.id.drawer);
    View doc = findViewById(R.id.layout);
    if (drawer.isDrawerVisible(doc)) {
      drawer.closeDrawer(doc);
    } else if (appManager.navigation.getNavigationStatus() == NavigationStatus.ON) {
      // In REAL_TIME mode, back only pauses navigation; in any other mode it turns navigation off.
      // A later back press sees a status other than ON and moves on to the follow and exit
      // branches.
      appManager.navigation.setNavigationStatus(
          appManager.navigation.getNavigationMode() == NavigationMode.REAL_TIME
              ? NavigationStatus.PAUSE
              : NavigationStatus.OFF);
    } else if (appManager.map.isMyLocationFollowEnabled()) {
      appManager.map.setMyLocationFollowEnabled(false);
    } else if (appManager.app.exitApplication()) {
      // Only when exitApplication returns true is background location turned off and the activity
      // finished; otherwise back does nothing at this step.
      appManager.location.setBackgroundEnabled(false);
      finish();
    }
  }

  @Override
  public void onConfigurationChanged(@NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Applies the stored language and scales again on top of the new system configuration, so they
    // stay in force after a rotation or a system locale change.
    CoreUtils.updateConfiguration(this, Preferences.getLanguage(this), Preferences.getFontScale(this),
        Preferences.getDisplayScale(this));
    if (appManager == null) {
      return; // Only if appManager initialized throughout Activity lifecycle
    }
    appManager.navigation.onConfigurationChanged();
  }

  @Override
  protected void onCreate(@Nullable final Bundle savedInstanceState) {
    // Preset theme
    Theme appTheme = Preferences.getAppTheme(this);
    // SYSTEM follows the device default through isLightSystemDefaultTheme. Every other case, DARK
    // or SYSTEM on a dark device, gives the dark theme.
    boolean isLightTheme = appTheme == Theme.LIGHT || (appTheme == Theme.SYSTEM && CoreUtils.isLightSystemDefaultTheme(this));
    // setTheme has to run before super.onCreate and setContentView for the window and the inflated
    // views to use it.
    setTheme(isLightTheme ? R.style.AppThemeLightNoActionBar : R.style.AppThemeDarkNoActionBar);
    // These global constants carry the theme choice to other components. The drawer icons below,
    // for example, are tinted using !THEME_LIGHT.
    CoreConstants.THEME_LIGHT = isLightTheme;
    CoreConstants.THEME_RESID =
        isLightTheme ? R.style.AppThemeLight : R.style.AppThemeDark;
    CoreConstants.PRIMARY_COLOR = getResources().getColor(R.color.colorPrimary);
    // On API 28 and later the window never lays out into the display cutout area.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
      lp.layoutInDisplayCutoutMode =
          WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
      getWindow().setAttributes(lp);
    }

    super.onCreate(savedInstanceState);

    // Set default preference values
    PreferenceManager.setDefaultValues(this, R.xml.preferences_gl, false);

    // The layout has to be set before findViewById can reach the navigation frame and the drawer
    // views.
    setContentView(R.layout.main);

    // Create navigation layout
    NavigationLayout navigationView = new NavigationLayout(this);
    FrameLayout navigationLayout = findViewById(R.id.navigation);
    navigationLayout.addView(navigationView);

    // AppManager takes the navigation view, so it is built after that view is attached. drawer()
    // uses appManager.resourceProxy, so it must come after this line.
    appManager = new AppManager(this, navigationView);

    // Init drawer
    drawer();

    // ###################################
    // Reload map resources if previous map exists
    // Reload parameters map
    boolean localizeMap = Preferences.isMapLanguageLocalEnabled(this);
    // These map settings are applied before any map source is processed, so the first render of
    // the restored map already uses them.
    appManager.map.setMapLanguageLocalEnabled(localizeMap);

    ExtrusionMode extrusionMode = Preferences.getExtrusionMode(this);
    appManager.map.setExtrusionMode(extrusionMode);

    boolean seaMapEnabled = Preferences.isOpenSeaMapEnabled(this);
    appManager.map.setOpenSeaMapEnabled(seaMapEnabled);

    float textScale = Preferences.getTextScale(this);
    appManager.map.setTextScale(textScale);

    float symbolScale = Preferences.getSymbolScale(this);
    appManager.map.setSymbolScale(symbolScale);

    ColorFilter colorFilter = Preferences.getColorFilter(this);
    appManager.map.setColorFilter(colorFilter);

    RenderMode renderMode = Preferences.getRenderMode(this);
    appManager.map.setRenderMode(renderMode);

    // A null array skips straight to the OpenStreetMap fallback below. The first entry decides how
    // the whole array is read: a map-file extension means offline vector files, and anything else
    // is either a stored file or content URI or an online source name.
    String[] mapFiles = Preferences.getMapFiles(this);
    if (mapFiles != null) {
      // With the .map extension, every entry becomes its own MapFileTileSource. For example, two
      // stored map URIs give one MapSource with two tile sources.
      String fileName = CoreUtils.getFileName(this, mapFiles[0]).toLowerCase(Locale.ROOT);
      if (fileName.endsWith("." + Extension.MAP.rawName)) {
        // Process map
        String language = Preferences.getMapLanguage(this);
        String themePath = Preferences.getMapTheme(this);
        String themeName = Preferences.getMapThemeEntry(this);
        String style = Preferences.getMapStyle(this);
        String[] overlays = Preferences.getMapOverlays(this);
        MapSource mapSource = new MapSource();
        for (String mapFile : mapFiles) {
          MapFileTileSource mapFileTileSource = new MapFileTileSource();
          mapFileTileSource.setMapFile(mapFile);
          mapSource.tileSources.add(mapFileTileSource);
        }
        mapSource.language = language;
        // A zip theme is stored as the zip URI plus the entry name, which is how onPause saves it.
        // Failing to open or read the zip falls back to the name of VtmThemes.DEFAULT, and then
        // style and overlays are not restored.
        if (themePath != null && themeName != null) {
          try {
            Uri file = Uri.parse(themePath);
            InputStream inputStream = getContentResolver().openInputStream(file);
            inputStream = new BufferedInputStream(inputStream);
            ZipXmlThemeResourceProvider resources = new ZipXmlThemeResourceProvider(
                new ZipInputStream(inputStream));
            mapSource.themeFile = new ZipRenderThemeImpl(themePath, themeName, resources);
            mapSource.style = style;
            mapSource.overlays = overlays;
          } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.getMessage(), e);
            // Theme file cannot be processed. Use default instead
            mapSource.theme = VtmThemes.DEFAULT.name();
          }
        } else {
          // Without a zip entry, themePath holds a theme name or null and is used directly as the
          // theme.
          mapSource.theme = themePath;
          mapSource.style = style;
          mapSource.overlays = overlays;
        }
        // On failure the error message is shown as a toast. If no map source has been set, the
        // fallback below still loads OpenStreetMap.
        MapSourceResult result = appManager.map.processMapSource(mapSource, true);
        if (result.isSuccess()) {
          appManager.map.clearMap();
        } else {
          CoreUtils.showToastOnUiThread(this, result.getErrorMessage(), Toast.LENGTH_LONG);
        }
      } else {
        Uri uri = Uri.parse(mapFiles[0]);
        // A file or content URI without the map extension cannot be used as a source, so only the
        // invalid-map toast is shown and the fallback takes over.
        if ("file".equals(uri.getScheme()) || "content".equals(uri.getScheme())) {
          CoreUtils.showToastOnUiThread(this, getString(R.string.message_map_invalid),
              Toast.LENGTH_LONG);
        } else {
          // Process online map source
          MapSource mapSource = new MapSource();
          // The OpenStreetMap, Standard, OpenMapSurfer and Wikimedia names all load the
          // OpenStreetMap tile source. Any other name is looked up through
          // TileSourceFactory.getTileSource.
          if (mapFiles[0].equals(TileSourceFactory.OPENSTREETMAP.getName()) || mapFiles[0].equals("Standard") || mapFiles[0]
              .equals(TileSourceFactory.OPENMAPSURFER.getName()) || mapFiles[0].equals(TileSourceFactory.WIKIMEDIA.getName())) {
            mapSource.tileSources.add(appManager.map.buildTileSource(TileSourceFactory.OPENSTREETMAP));
          } else {
            mapSource.tileSources.add(appManager.map.buildTileSource(TileSourceFactory.getTileSource(mapFiles[0])));
          }
          appManager.map.processMapSource(mapSource);
          appManager.map.clearMap();
        }
      }
    }
    // If no map could be loaded, fallback to OpenStreetMap
    if (appManager.map.getMapSource() == null) {
      // Covers a null mapFiles array, an invalid stored file and a failed map-file load, so the
      // map always has a source after this point.
      MapSource mapSource = new MapSource();
      mapSource.tileSources.add(appManager.map.buildTileSource(TileSourceFactory.OPENSTREETMAP));
      appManager.map.processMapSource(mapSource);
      appManager.map.clearMap();
    }

    // ###################################
    // Reload last position
    double latitude = Preferences.getLatitude(this);
    double longitude = Preferences.getLongitude(this);
    double scale = Preferences.getScale(this);
    // An unset stored position gives a default MapPosition. Otherwise latitude, longitude and
    // scale are restored, and bearing and tilt only when they were stored as non-NaN values.
    if (DefaultCoreUtils.isNotSet(latitude, longitude, scale)) {
      MapPosition mapPosition = new MapPosition();
      appManager.map.setMapPosition(mapPosition);
    } else {
      float bearing = Preferences.getBearing(this);
      float tilt = Preferences.getTilt(this);
      MapPosition mapPosition = new MapPosition(latitude, longitude, scale);
      if (!Float.isNaN(bearing)) {
        mapPosition.setBearing(bearing);
      }
      if (!Float.isNaN(tilt)) {
        mapPosition.setTilt(tilt);
      }
      appManager.map.setMapPosition(mapPosition);
    }

    // ###################################
    // Reload graph resources
    String graphFolder = Preferences.getGraphFolder(this);
    // The graph and the POI file reload on worker threads. Their boolean results are ignored here,
    // so a failed reload shows no toast, unlike the picker path in onActivityResult.
    if (graphFolder != null) {
      new Thread(new Runnable() {
        @Override
        public void run() {
          appManager.graph.loadGraph(graphFolder);
        }
      }).start();
    }

    // Reload points of interest layer
    String poiFile = Preferences.getPoiFile(this);
    if (poiFile != null) {
      new Thread(new Runnable() {
        @Override
        public void run() {
          appManager.poi.loadPoi(poiFile);
        }
      }).start();
    }

    NotificationManager notificationManager =
        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

    // Create notification channels
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Notification channels must exist on API 26 and later before notifications are posted to
      // them. The touch channel is the one the touch-lock notification builder names.
      notificationManager.createNotificationChannel(
          new NotificationChannel("gr.cydetro.cruiser.navigation",
              "Navigation", NotificationManager.IMPORTANCE_LOW));
      notificationManager.createNotificationChannel(
          new NotificationChannel("gr.cydetro.cruiser.touch", "Touch",
              NotificationManager.IMPORTANCE_LOW));
    }

    // Init touch receiver
    receiver = new TouchReceiver();

    // Load stored file if it exists
    File file = AppFiles.getFile(this);
    // The stored file is loaded before the launch intent is handled. A VIEW intent therefore
    // clears the geoJson, gpx and POI layers after this load, inside onNewIntent.
    if (file.exists()) {
      appManager.loadFile(file.getAbsolutePath());
    }

    // If activity is started by intent, load it
    onNewIntent(getIntent());

    AppFiles.process(this);

    try {
      // reportFullyDrawn is wrapped so that any exception from it is only logged and onCreate
      // still completes.
      reportFullyDrawn();
    } catch (Exception e) {
      LOGGER.log(Level.SEVERE, e.getMessage(), e);
    }
  }

  @Override
  protected void onDestroy() {
    // appManager is null when onCreate stopped before building it. Components are torn down in
    // this fixed order, with the map last.
    if (appManager != null) {
      appManager.ui.onDestroy();
      appManager.poi.onDestroy();
      appManager.navigation.onDestroy();
      appManager.route.onDestroy();
      appManager.graph.onDestroy();
      appManager.handler.onDestroy();
      appManager.track.onDestroy();
      appManager.location.onDestroy();
      appManager.map.onDestroy();
    }

    // Remove navigation notification
    NotificationManager notificationManager =
        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    notificationManager.cancel(2);

    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Key-down events go only to the map. Key-up events are offered to bookmarks, navigation, map
    // and keys in that order, and the first one that returns true consumes the event.
    if (appManager.map.onKeyDown(keyCode, event)) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyUp(final int keyCode, final KeyEvent event) {
    if (appManager.bookmarks.onKeyUp(keyCode, event)) {
      return true;
    } else if (appManager.navigation.onKeyUp(keyCode, event)) {
      return true;
    } else if (appManager.map.onKeyUp(keyCode, event)) {
      return true;
    } else if (appManager.keys.onKeyUp(keyCode, event)) {
      return true;
    }
    return super.onKeyUp(keyCode, event);
  }

  @Override
  protected void onNewIntent(final Intent intent) {
    if (appManager == null) {
      return; // Only if appManager initialized throughout Activity lifecycle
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
    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)
        == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
      return; // Ignore intents relaunched from history
    }
    // setIntent makes getIntent return this newest VIEW intent from now on.
    setIntent(intent);
    // Clear all existing data layers
    appManager.geoJson.clear();
    appManager.gpx.clear();
    appManager.poi.clear();
    // Navigation is turned off and the map redrawn with the cleared layers before any new data is
    // read. A file or content view that is not GPX therefore leaves the map empty.
    appManager.navigation.setNavigationStatus(NavigationStatus.OFF);
    appManager.map.updateMap();
    // Process by scheme
    Uri uri = intent.getData();
    String uriScheme = intent.getScheme();
    // A file URI passes its path string to the route import. A content URI opens a stream and
    // takes the display name from the content URI. Any other scheme goes whole to
    // route.processIntent.
    if ("file".equals(uriScheme)) {
      String uriPath = uri.getPath();
      if (uriPath.toLowerCase(Locale.ROOT).endsWith("." + Extension.GPX.rawName)) {
        appManager.route.dialogImportRoute(Collections.singletonList(uriPath));
      }
    } else if ("content".equals(uriScheme)) {
      try {
        InputStream inputStream = getContentResolver().openInputStream(uri);
        String fileName = CoreUtils.getNameFromContentUri(this, uri);
        if (fileName.toLowerCase(Locale.ROOT).endsWith("." + Extension.GPX.rawName)) {
          appManager.route.dialogImportRoute(Collections.singletonList(inputStream),
              Collections.singletonList(fileName));
        }
      } catch (Exception e) {
        LOGGER.log(Level.SEVERE, e.getMessage(), e);
      }
    } else {
      appManager.route.processIntent(intent);
    }
  }

  @Override
  protected void onPause() {
    // Saves everything onCreate reads back: the tile source names become mapFiles, so a vector map
    // is stored as its file URIs and an online map as its source name.
    if (appManager != null) {
      // Always save current map source
      String[] mapFiles = appManager.map.getMapSource().getTileSourceNames();
      Preferences.setMapFiles(this, mapFiles);

      // Save current language
      String language = appManager.map.getMapSource().language;
      Preferences.setMapLanguage(this, language);

      // Save current theme & overlays
      if (appManager.map.getMapSource().themeFile instanceof ZipRenderThemeImpl) {
        // A zip theme is split into the zip path and the entry name, which makes onCreate open the
        // zip again. Any other theme stores its name with a null entry, which sends onCreate to
        // the name branch.
        ZipRenderThemeImpl zipRenderTheme =
            (ZipRenderThemeImpl) appManager.map.getMapSource().themeFile;
        Preferences.setMapTheme(this, zipRenderTheme.getZipFile());
        Preferences.setMapThemeEntry(this, zipRenderTheme.getZipEntry());
      } else {
        Preferences.setMapTheme(this, appManager.map.getMapSource().theme);
        Preferences.setMapThemeEntry(this, null);
      }
      Preferences.setMapStyle(this, appManager.map.getMapSource().style);
      Preferences.setMapOverlays(this, appManager.map.getMapSource().overlays);

      // Local map setting
      Preferences.setMapLanguageLocalEnabled(this, appManager.map.isMapLanguageLocalEnabled());

      // Save last map position
      MapPosition mapPosition = appManager.map.getMapPosition();
      // The position is saved only when the map reports one. The zoom level is narrowed to a byte
      // for storage.
      if (mapPosition != null) {
        Preferences.setLatitude(this, mapPosition.getLatitude());
        Preferences.setLongitude(this, mapPosition.getLongitude());
        Preferences.setScale(this, mapPosition.getScale());
        Preferences.setZoomLevel(this, (byte) mapPosition.getZoomLevel());
        Preferences.setBearing(this, mapPosition.getBearing());
        Preferences.setTilt(this, mapPosition.getTilt());
      }
      // Save graph
      Preferences.setGraphFolder(this, appManager.graph.getGraphFolder());

      // Save POI file path
      Preferences.setPoiFile(this, appManager.poi.getPoiFile());

      // Pause components
      appManager.ui.onPause();
      appManager.keys.onPause();
      appManager.navigation.onPause();
      appManager.map.onPause();

      NotificationManager notificationManager =
          (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
      // The touch-lock notification is removed while paused. onResume posts it again if the lock
      // is still on, so the lock and its way out both survive a pause.
      notificationManager.cancel(3);

      // Unregister receiver
      try {
        // Unregistering is wrapped because it throws when the receiver is not registered, for
        // example when registration failed in onResume.
        unregisterReceiver(receiver);
      } catch (Exception e) {
        LOGGER.log(Level.SEVERE, e.getMessage(), e);
      }
    }
    super.onPause();
  }

  @Override
  public void onRequestPermissionsResult(final int requestCode,
      @androidx.annotation.NonNull final String[] permissions,
      @androidx.annotation.NonNull final int[] grantResults) {
    // Request code 0 is the location request. Only the first grant result is checked; a denial or
    // an empty result opens the location permission dialog.
    if (requestCode == 0) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        appManager.location.requestLocationUpdates();
      } else {
        appManager.map.dialogPermissionLocation();
      }
    }
  }

  @SuppressLint("SourceLockedOrientationActivity")
  @Override
  protected void onResume() {
    super.onResume();
    if (appManager == null) {
      return; // Only if appManager initialized throughout Activity lifecycle
    }

    ScreenOrientationMode screenOrientationMode = Preferences.getScreenOrientationMode(this);
    // ALWAYS uses the stored orientation. NAVIGATION uses it only while the location is followed
    // or navigation is ON, and otherwise the device orientation applies. For example, NAVIGATION
    // with navigation paused and follow off gives DEVICE.
    ScreenOrientation screenOrientation =
        (screenOrientationMode == ScreenOrientationMode.ALWAYS || (screenOrientationMode == ScreenOrientationMode.NAVIGATION && (
            appManager.map.isMyLocationFollowEnabled() || appManager.navigation.getNavigationStatus()
                == NavigationStatus.ON))
            ? Preferences.getScreenOrientation(this)
            : ScreenOrientation.DEVICE);
    // The orientation is requested only when it differs from the current request, so an unchanged
    // setting causes no new request.
    if (screenOrientation.orientation != getRequestedOrientation()) {
      setRequestedOrientation(screenOrientation.orientation);
    }

    // Preferences are applied before the components resume, so settings changed in the preferences
    // activity take effect as soon as the map comes back.
    appManager.applyPreferences();
    appManager.map.onResume();
    appManager.navigation.onResume();
    appManager.keys.onResume();
    appManager.ui.onResume();

    // Enable compass
    appManager.map.enableCompass();

    // Restore block touch if needed
    if (touchBlockEnabled) {
      NotificationManager notificationManager =
          (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
      // The notification object is the one built the first time the lock was turned on, posted
      // again under the same id 3.
      notificationManager.notify(3, notificationTouch);
    }

    // Register receiver
    try {
      // The filter action is the same one TouchReceiver checks and the touch notification's
      // PendingIntent sends.
      registerReceiver(receiver, new IntentFilter("gr.cydetro.cruiser.broadcast"));
    } catch (Exception e) {
      LOGGER.log(Level.SEVERE, e.getMessage(), e);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();

    // Register activity for handler
    AppHandler.onStart();

    // AppHandler.onStart has already registered this activity, so location.onStart runs with the
    // activity counted as active.
    if (appManager != null) {
      appManager.location.onStart();
    }
  }

  @Override
  protected void onStop() {
    // Deregister activity for handler
    AppHandler.onStop();
    if (appManager != null) {
      // If no activity is active, stop location updates and compass
      if (!AppHandler.isActive()) {
        // isActive is checked after this activity has been deregistered. Location updates stop
        // only when no activity is active and background location is off; the compass stops
        // whenever no activity is active.
        if (!appManager.location.isBackgroundEnabled()) {
          appManager.location.removeLocationUpdates();
        }
        appManager.map.disableCompass();
      }

      appManager.location.onStop();
    }
    super.onStop();
  }

  @Override
  public void onWindowFocusChanged(final boolean hasFocus) {
    if (appManager == null) {
      return; // Only if appManager initialized throughout Activity lifecycle
    }
    FullscreenMode mode = Preferences.getFullscreenMode(this);
    // Unlike screen orientation, fullscreen in NAVIGATION mode also applies while navigation is
    // paused, because the test is for any status other than OFF.
    boolean fullscreen = (mode == FullscreenMode.ALWAYS || (mode == FullscreenMode.NAVIGATION && (appManager.map.isMyLocationFollowEnabled()
        || appManager.navigation.getNavigationStatus() != NavigationStatus.OFF)));
    CoreUtils.fullscreen(this, fullscreen);
  }

  private void drawer() {
    View layout = findViewById(R.id.layout);
    // The drawer panel width is set in code from CoreUtils.drawerWidth, overriding the layout's
    // value.
    layout.getLayoutParams().width = CoreUtils.drawerWidth(this);
    List<DrawerItem> items = new ArrayList<>();
    // The order in which groups are added fixes groupPosition 0 to 6 in the click listeners below:
    // map, routing, data, bookmarks, tools, share, preferences. Child indexes follow the order of
    // the string-array resources, so changing either means changing the switch cases too.
    DrawerItem mapItem =
        new DrawerItem(appManager.resourceProxy.getDrawable(ResourceProxy.svg.tool_ic_map, 0xCC444444, !CoreConstants.THEME_LIGHT),
            getString(R.string.drawer_map),
            Arrays.asList(getResources().getStringArray(R.array.drawer_map)));
    items.add(mapItem);
    DrawerItem navigationItem =
        new DrawerItem(appManager.resourceProxy.getDrawable(ResourceProxy.svg.tool_ic_directions, 0xCC444444, !CoreConstants.THEME_LIGHT),
            getString(R.string.drawer_routing),
            Arrays.asList(getResources().getStringArray(R.array.drawer_routing)));
    items.add(navigationItem);
    DrawerItem dataItem =
        new DrawerItem(appManager.resourceProxy.getDrawable(ResourceProxy.svg.tool_ic_search, 0xCC444444, !CoreConstants.THEME_LIGHT),
            getString(R.string.drawer_data),
            Arrays.asList(getResources().getStringArray(R.array.drawer_data)));
    items.add(dataItem);
    DrawerItem bookmarksItem =
        new DrawerItem(appManager.resourceProxy.getDrawable(ResourceProxy.svg.tool_ic_place, 0xCC444444, !CoreConstants.THEME_LIGHT),
            getString(R.string.drawer_bookmarks),
            Arrays.asList(getResources().getStringArray(R.array.drawer_bookmarks)));
    items.add(bookmarksItem);
    DrawerItem toolsItem =
        new DrawerItem(appManager.resourceProxy.getDrawable(ResourceProxy.svg.tool_ic_extension, 0xCC444444, !CoreConstants.THEME_LIGHT),
            getString(R.string.drawer_tools),
            Arrays.asList(getResources().getStringArray(R.array.drawer_tools)));
    items.add(toolsItem);
    DrawerItem shareItem =
        new DrawerItem(appManager.resourceProxy.getDrawable(ResourceProxy.svg.tool_ic_share, 0xCC444444, !CoreConstants.THEME_LIGHT),
            getString(R.string.drawer_share),
            Arrays.asList(getResources().getStringArray(R.array.drawer_share)));
    items.add(shareItem);
    DrawerItem preferencesItem =
        new DrawerItem(appManager.resourceProxy.getDrawable(ResourceProxy.svg.tool_ic_settings, 0xCC444444, !CoreConstants.THEME_LIGHT),
            getString(R.string.drawer_preferences)).setDividerEnabled(true);
    // The preferences group has no child list, so it is handled by the group click listener and
    // not the child listener.
    items.add(preferencesItem);
    final DrawerLayout drawer = findViewById(R.id.drawer);
    ExpandableListView list = findViewById(R.id.list);
    final DrawerAdapter adapter = new DrawerAdapter(items);
    list.setAdapter(adapter);
    drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {

      @Override
      public void onDrawerOpened(View drawerView) {
        // Enable map entries according to the current map source
        DrawerItem group = (DrawerItem) adapter.getGroup(0);
        // Each time the drawer opens, the map group's seven children are enabled again: the first
        // three always; the theme picker and the theme dialog with a vector source; the language
        // dialog with a map file; and the style dialog when a style menu also exists. The child
        // click handler checks the same conditions again.
        group.setEnabled(Arrays.asList(true, true, true,
            appManager.map.hasVectorTileSource(), appManager.map.hasMapFileTileSource(),
            appManager.map.hasVectorTileSource()
                && appManager.map.getRenderThemeStyleMenu() != null,
            appManager.map.hasVectorTileSource()));
        adapter.notifyDataSetChanged();
      }
    });
    list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

      @Override
      public boolean onChildClick(final ExpandableListView parent, final View v,
          final int groupPosition, final int childPosition, final long id) {
        switch (groupPosition) {
          case 0:
            switch (childPosition) {
              case 0:
                appManager.menu.dialogMap();
                break;
              case 1:
                // setChangingConfiguration(true) is called before each launch of an external
                // picker or of the preferences activity.
                appManager.location.setChangingConfiguration(true);
                appManager.mapSources.startFilePickerMap();
                break;
              case 2:
                appManager.mapSources.dialogOnlineMap();
                break;
              case 3:
                if (!appManager.map.hasVectorTileSource()) {
                  return false;
                }
                appManager.location.setChangingConfiguration(true);
                appManager.mapSources.startFilePickerTheme();
                break;
              case 4:
                if (!appManager.map.hasMapFileTileSource()) {
                  return false;
                }
                appManager.mapSources.dialogMapLanguage();
                break;
              case 5:
                if (!appManager.map.hasVectorTileSource()
                    || appManager.map.getRenderThemeStyleMenu() == null) {
                  return false;
                }
                appManager.mapSources.dialogStyle();
                break;
              case 6:
                if (!appManager.map.hasVectorTileSource()) {
                  return false;
                }
                appManager.mapSources.dialogTheme();
                break;
            }
            break;
          case 1:
            switch (childPosition) {
              case 0:
                appManager.location.setChangingConfiguration(true);
                // The request code is the enum ordinal, which onActivityResult turns back into
                // RequestCode.GRAPH_DIRECTORY.
                appManager.files.startFilePicker(RequestCode.GRAPH_DIRECTORY.ordinal(),
                    1, false, null, false, null);
                break;
              case 1:
                appManager.location.setChangingConfiguration(true);
                CoreUtils.startDocumentOpenPicker(GLMapActivity.this,
                    RequestCode.ROUTING_DOCUMENT_OPEN.ordinal(), true, Extension.GPX.rawName);
                break;
              case 2:
                if (appManager.route.routeExists(true)) {
                  appManager.location.setChangingConfiguration(true);
                  CoreUtils.startDocumentCreatePicker(GLMapActivity.this,
                      RequestCode.ROUTING_DOCUMENT_CREATE.ordinal(), "." + Extension.GPX.rawName);
                }
                break;
              case 3:
                appManager.route.dialogWaypoints();
                break;
              case 4:
                // The worker thread only posts back to the UI thread, so the dialog opens on the
                // UI thread once this click has finished and the drawer has closed. The same
                // pattern is used for the POI and bookmark dialogs.
                new Thread(new Runnable() {
                  @Override
                  public void run() {
                    runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                        appManager.route.dialogRoute();
                      }
                    });
                  }
                }).start();
                break;
              case 5:
                appManager.route.dialogHistory();
                break;
              case 6:
                appManager.route.dialogClear();
                break;
            }
            break;
          case 2:
            switch (childPosition) {
              case 0:
                appManager.menu.dialogData();
                break;
              case 1:
                appManager.location.setChangingConfiguration(true);
                appManager.files.startFilePicker(RequestCode.POI_FILE_OPEN.ordinal(),
                    false, Extension.POI.rawName);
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
                appManager.location.setChangingConfiguration(true);
                CoreUtils.startDocumentOpenPicker(GLMapActivity.this,
                    RequestCode.DATA_DOCUMENT_OPEN.ordinal(), true,
                    Extension.GPX.rawName, Extension.GEOJSON.rawName);
                break;
              case 5:
                appManager.geoJson.clear();
                appManager.gpx.clear();
                appManager.poi.clear();
                appManager.map.updateMap();
                break;
            }
            break;
          case 3:
            switch (childPosition) {
              case 0:
                GeoPoint mapCenter = appManager.map.getMapCenter();
                appManager.map.dialogPositionButtons(mapCenter.getLatitude(),
                    mapCenter.getLongitude(), new PositionAdapter(){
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
                appManager.location.setChangingConfiguration(true);
                CoreUtils.startDocumentOpenPicker(GLMapActivity.this,
                    RequestCode.BOOKMARK_DOCUMENT_OPEN.ordinal(), false, Extension.GPX.rawName);
                break;
              case 3:
                if (appManager.bookmarks.getBookmarks().isEmpty()) {
                  CoreUtils.showToastOnUiThread(GLMapActivity.this,
                      getString(R.string.message_no_bookmarks), Toast.LENGTH_LONG);
                } else {
                  appManager.location.setChangingConfiguration(true);
                  CoreUtils.startDocumentCreatePicker(GLMapActivity.this,
                      RequestCode.BOOKMARK_DOCUMENT_CREATE.ordinal(), "." + Extension.GPX.rawName);
                }
                break;
              case 4:
                appManager.bookmarks.dialogClear();
            }
            break;
          case 4:
            switch (childPosition) {
              case 0:
                appManager.track.dialogTrack();
                break;
              case 1:
                appManager.measure.dialogCoordinates();
                break;
              case 2:
                // Bearing and tilt are reset first so the bounding box lines up with north. The
                // line then spans the middle half of the visible width: with longitudes 20 to 24
                // the center is 22, a quarter of the span is 1, so the line runs from 21 to 23 at
                // the center latitude.
                if (!appManager.measure.isMeasureEnabled()) {
                  // Place the measure line horizontally across the middle half of the map
                  appManager.map.setMapBearing(0f);
                  appManager.map.setMapTilt(0f);
                  // Start and end are set only when measuring is about to be turned on. Turning it
                  // off keeps the last endpoints.
                  BoundingBox boundingBox = appManager.map.getBoundingBox();
                  GeoPoint centerPoint = boundingBox.getCenterPoint();
                  GeoPoint start = new GeoPoint(centerPoint.getLatitude(),
                      centerPoint.getLongitude()
                          - (boundingBox.getMaxLongitude() - boundingBox.getMinLongitude()) / 4.0);
                  GeoPoint end = new GeoPoint(centerPoint.getLatitude(),
                      centerPoint.getLongitude()
                          + (boundingBox.getMaxLongitude() - boundingBox.getMinLongitude()) / 4.0);
                  appManager.measure.setMeasureStart(start);
                  appManager.measure.setMeasureEnd(end);
                }
                // The flag is flipped after the endpoints have been placed, so the measure line
                // appears with valid points.
                appManager.measure.setMeasureEnabled(!appManager.measure.isMeasureEnabled());
                break;
              case 3:
                // screenshotSave() runs before the create-document picker starts. The picked URI
                // then returns through SCREENSHOT_DOCUMENT_CREATE.
                appManager.measure.screenshotSave();
                appManager.location.setChangingConfiguration(true);
                CoreUtils.startDocumentCreatePicker(GLMapActivity.this,
                    RequestCode.SCREENSHOT_DOCUMENT_CREATE.ordinal(), "." + Extension.PNG.rawName);
                break;
              case 4:
                CoreUtils.showToastOnUiThread(GLMapActivity.this,
                    getString(R.string.message_touch), Toast.LENGTH_LONG);
                NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // The notification is built once and reused on every later lock and by onResume.
                // Its single action sends the broadcast that TouchReceiver listens for.
                if (notificationTouch == null) {
                  Intent intent = new Intent("gr.cydetro.cruiser.broadcast");
                  // FLAG_IMMUTABLE is only passed on API 23 and later, where it exists; older
                  // versions get no flags.
                  int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                      ? PendingIntent.FLAG_IMMUTABLE
                      : 0;
                  PendingIntent pendingIntent =
                      PendingIntent.getBroadcast(GLMapActivity.this, 0, intent, flag);
                  NotificationCompat.Builder builder =
                      new NotificationCompat.Builder(GLMapActivity.this,
                          "gr.cydetro.cruiser.touch")
                          .addAction(R.drawable.ic_touch_app,
                              getString(R.string.notification_touch), pendingIntent);
                  builder.setContentTitle(getString(getApplicationInfo().labelRes))
                      .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
                      .setOngoing(true)
                      .setOnlyAlertOnce(true)
                      .setPriority(NotificationCompat.PRIORITY_LOW)
                      .setShowWhen(false)
                      .setSilent(true)
                      .setSmallIcon(R.drawable.ic_touch_app);
                  notificationTouch = builder.build();
                }
                notificationManager.notify(3, notificationTouch);
                // The lock is set only after the notification carrying the unlock action has been
                // posted, so touches are never blocked without that notification showing.
                touchBlockEnabled = true;
                break;
              case 5:
                new Thread(new Runnable() {
                  @Override
                  public void run() {
                    // The map source reloads on a worker thread. A failure shows its error message
                    // through showToastOnUiThread.
                    MapSourceResult result = appManager.map.reloadMapSource(true);
                    if (result.isSuccess()) {
                      appManager.map.clearMap();
                    } else {
                      CoreUtils.showToastOnUiThread(GLMapActivity.this,
                          result.getErrorMessage(), Toast.LENGTH_LONG);
                    }
                  }
                }).start();
                break;
            }
            break;
          case 5:
            switch (childPosition) {
              case 0:
                appManager.route.shareLocation();
                break;
            }
            break;
        }

        // Each handled child click closes the drawer and reports the click as consumed. Disabled
        // entries return false earlier and leave the drawer open.
        drawer.closeDrawer(findViewById(R.id.layout));
        return true;
      }
    });
    list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

      @Override
      public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Preferences group has no children, open preferences directly
        if (groupPosition == 6) {
          // Index 6 is the preferences item, the last group added. It opens the preferences
          // activity directly because the group has no children to expand.
          drawer.closeDrawer(findViewById(R.id.layout));
          appManager.location.setChangingConfiguration(true);
          startActivity(new Intent(GLMapActivity.this, GLPreferenceActivityImpl.class));
          return true;
        }
        return false;
      }
    });

    // The navigation layout's menu button opens the same drawer panel that the click handlers
    // close.
    appManager.navigation.setMenuClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        drawer.openDrawer(findViewById(R.id.layout));
      }
    });
  }

  /**
   * Inner class, so it can clear the activity's touchBlockEnabled flag directly. It receives
   * broadcasts only while registered, from onResume to onPause.
   */
  private class TouchReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      // The action is checked again before anything is done. A match removes the touch
      // notification (id 3) and turns the touch lock off.
      if ("gr.cydetro.cruiser.broadcast".equals(intent.getAction())) {
        NotificationManager notificationManager =
            (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(3);
        touchBlockEnabled = false;
      }
    }
  }
}
