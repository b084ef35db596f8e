/*
 * Drives a VTM map view for one map screen. Construction registers every layer group and adds a
 * disabled location overlay. setMapSource validates map files and loads a render theme, falling
 * back to the screen's default theme. It then swaps out the previous source's tile, building and
 * label layers, adds bitmap, vector, hillshading and sea-map layers into their groups, and derives
 * zoom limits from the combined bounds of the map files. Camera helpers move, zoom and animate the
 * shared map position, and the helpers that take a centered flag pass it to the location overlay
 * first. The language list is cached per source and cleared on each source change.
 */
package unnamed;

import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.WindowManager;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.FileUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.core.UriUtils;
import com.daltelin.map.api.DebugSettings;
import com.daltelin.map.api.Group;
import com.daltelin.map.api.MapEventListener;
import com.daltelin.map.api.MapListener;
import com.daltelin.map.api.MapSourceResult;
import com.daltelin.map.vtm.AttributionUpdater;
import com.daltelin.map.vtm.LocationOverlay;
import com.daltelin.map.vtm.MapSource;
import com.daltelin.map.vtm.MapUtils;
import com.daltelin.map.vtm.TileSourceFactory;
import com.daltelin.map.vtm.ZipRenderThemeImpl;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.zip.ZipInputStream;

import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.layer.hills.AdaptiveClasyHillShading;
import org.mapsforge.map.layer.hills.DemFolderFS;
import org.oscim.android.cache.TileCache;
import org.oscim.backend.CanvasAdapter;
import org.oscim.backend.canvas.Paint;
import org.oscim.core.BoundingBox;
import org.oscim.core.GeoPoint;
import org.oscim.core.MapPosition;
import org.oscim.core.Tile;
import org.oscim.layers.Layer;
import org.oscim.layers.TileGridLayer;
import org.oscim.layers.tile.TileLayer;
import org.oscim.layers.tile.bitmap.BitmapTileLayer;
import org.oscim.layers.tile.buildings.BuildingLayer;
import org.oscim.layers.tile.buildings.S3DBLayer;
import org.oscim.layers.tile.vector.OsmTileLayer;
import org.oscim.layers.tile.vector.VectorTileLayer;
import org.oscim.layers.tile.vector.labeling.LabelLayer;
import org.oscim.map.Layers;
import org.oscim.renderer.MapRenderer;
import org.oscim.theme.ExternalRenderTheme;
import org.oscim.theme.IRenderTheme;
import org.oscim.theme.ThemeFile;
import org.oscim.theme.ThemeLoader;
import org.oscim.theme.ZipXmlThemeResourceProvider;
import org.oscim.theme.internal.VtmThemes;
import org.oscim.theme.styles.TextStyle;
import org.oscim.tiling.ITileCache;
import org.oscim.tiling.TileSource;
import org.oscim.tiling.source.bitmap.BitmapTileSource;
import org.oscim.tiling.source.hills.HillshadingTileSource;
import org.oscim.tiling.source.mapfile.MapFileTileSource;
import org.oscim.tiling.source.mapfile.MapInfo;
import org.oscim.tiling.source.mapfile.MultiMapFileTileSource;

/**
 * mapSource stays null until the first setMapSource call reaches its assignment, so the has*Source
 * checks return false before then.
 */
public final class MapController {
    public final MapScreen contextHolder;
    public long lastUpdateTime = 0L;
    public long lastEventTime = 0L;
    public final LocationOverlay locationOverlay;
    public MapSource mapSource;
    public final MapViewWrapper mapView;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * Every Group order is registered before the overlay is added, so the Location group exists
     * when it is used. Max tilt is read from the display once, here, and is not recomputed on
     * rotation by this class.
     */
    public MapController(MapScreen mapScreen) {
        this.contextHolder = mapScreen;
        this.mapView = new MapViewWrapper(this);
        float maxTiltf = getMaxTilt();
        this.mapView.map().viewport().setMaxTilt(maxTiltf);

        for (Group group : Group.values()) {
            this.mapView.map().layers().addGroup(group.order());
        }

        this.locationOverlay = new LocationOverlay(this);
        this.locationOverlay.setEnabled(false);
        this.mapView.map().layers().add(this.locationOverlay, Group.Location.order());

        this.inputHandler = new SortTask(21, this, mapScreen);
        this.themeResourceProvider = new ImperialThemeCallback(this);
    }

    /**
     * With b set, the box is fitted into a reduced target area. If the view center is shifted, the
     * box uses the full width and a height scaled by ratio*0.5+0.5: a map-view center Y of 0.25
     * gives ratio 0.5 and factor 0.75, so a 1000 px tall view fits the box into 750 px. If the
     * center is not shifted, it uses half the width and half the height. Without b, the whole view
     * is used. The result is applied with the overlay not centered.
     */
    public final void moveToBox(BoundingBox box, boolean b) {
        MapPosition mapPosition = new MapPosition();
        if (b) {
            if (this.getCenterYRatio() != 0.0f) {
                mapPosition.setByBoundingBox(box,
                        this.mapView.map().getWidth(),
                        (int) (this.mapView.map().getHeight() * (this.getCenterYRatio() * 0.5 + 0.5)));
            } else {
                mapPosition.setByBoundingBox(box,
                        this.mapView.map().getWidth() / 2,
                        this.mapView.map().getHeight() / 2);
            }
        } else {
            mapPosition.setByBoundingBox(box,
                    this.mapView.map().getWidth(),
                    this.mapView.map().getHeight());
        }

        this.setMapPosition2(mapPosition, false);
    }

    public final SortTask inputHandler;
    public TileGridLayer gridLayer;
    public MapEventListener eventListener;

    /**
     * The viewport limit is written before the check, so it changes even when the path layer's
     * range is rejected. The path layer's max is only set to values not below its current min;
     * otherwise DispatchAdapter.throwIllegalArgument is called.
     */
    public final void setMaxZoom(int maxZoom) {
        this.mapView.map().viewport().setMaxZoomLevel(maxZoom);
        if (maxZoom >= this.contextHolder.pathLayer.minZoomLevel) {
            this.contextHolder.pathLayer.maxZoomLevel = maxZoom;
            return;
        }
        DispatchAdapter.throwIllegalArgument();
    }

    /**
     * Mirror of setMaxZoom: the viewport min is set first, and the path layer's min is only
     * accepted when it does not exceed the path layer's current max.
     */
    public final void setMinZoom(int minZoom) {
        this.mapView.map().viewport().setMinZoomLevel(minZoom);
        if (minZoom <= this.contextHolder.pathLayer.maxZoomLevel) {
            this.contextHolder.pathLayer.minZoomLevel = minZoom;
            return;
        }
        DispatchAdapter.throwIllegalArgument();
    }

    /**
     * The animated branch multiplies the scale by 2 over 500 ms with pivot offset 0,0, which is
     * one zoom level in. The instant branch adds exactly one level to the current position. Both
     * branches first call setRotateDelay(true) on the screen.
     */
    public final void zoomIn(boolean bl) {
        this.contextHolder.setRotateDelay(true);
        if (bl) {
            this.mapView.map().animator().animateZoom(500L, 2.0, 0.0f, 0.0f);
        } else {
            double newZoom = getZoom2() + 1.0;
            MapPosition position = this.getMapPosition2();
            position.setZoom(newZoom);
            this.mapView.map().setMapPosition(position);
        }
    }

    /**
     * Same as zoomIn with scale factor 0.5, which halves the scale; the instant branch subtracts
     * one level.
     */
    public final void zoomOut(boolean bl) {
        this.contextHolder.setRotateDelay(true);
        if (bl) {
            this.mapView.map().animator().animateZoom(500L, 0.5, 0.0f, 0.0f);
        } else {
            double newZoom = getZoom2() - 1.0;
            MapPosition position = this.getMapPosition2();
            position.setZoom(newZoom);
            this.mapView.map().setMapPosition(position);
        }
    }

    public final void animateToLatLon(long duration, double lat, double lon, boolean locationCentered) {
        this.setLocationCentered(locationCentered);
        this.mapView.map().animator().animateTo(duration, new GeoPoint(lat, lon));
    }

    public final void animateToPosition(long duration, MapPosition mapPosition, boolean locationCentered) {
        this.setLocationCentered(locationCentered);
        this.mapView.map().animator().animateTo(duration, mapPosition);
    }

    public TileCache tileCache;

    /**
     * Created on first use in a "vtm" folder under the activity's cache directory, then reused. In
     * this class only the hillshading source is given this cache.
     */
    public final ITileCache getTileCache() {
        if (this.tileCache == null) {
            this.tileCache = new TileCache(
                    this.contextHolder.activityRef.get(),
                    new File(this.contextHolder.activityRef.get().getCacheDir(), "vtm").getAbsolutePath(),
                    "hillshading"
            );
        }
        return this.tileCache;
    }

    public final Layers getLayers() {
        return this.mapView.map().layers();
    }

    public final double[] getCenterLatLon() {
        MapPosition mapPosition = this.getMapPosition2();
        return new double[]{mapPosition.getLatitude(), mapPosition.getLongitude()};
    }

    /**
     * Filled lazily by getLanguages; setMapSource clears it so the new source's files are read
     * again.
     */
    public final ArrayList languages = new ArrayList();

    /**
     * Returns null when no map-file source is set. Otherwise it collects the union of all map
     * files' language preferences once, and later calls return the cached list unchanged.
     */
    public final ArrayList getLanguages() {
        if (!this.hasMapFileSource()) return null;
        ArrayList arrayList = this.languages;
        if (arrayList.isEmpty()) {
            HashSet hashSet = new HashSet();
            String string;
            for (TileSource tileSource : this.mapSource.tileSources) {
                if (!(tileSource instanceof MapFileTileSource)) continue;
                MapInfo mapInfo = ((MapFileTileSource) tileSource).getMapInfo();
                // When a source has no MapInfo yet, a temporary source is opened on the same file
                // only to read its header, then closed. A string that is not an existing file path
                // is opened as a content Uri.
                if (mapInfo == null) {
                    MapFileTileSource mapFileTileSource = new MapFileTileSource();
                    String string2 = tileSource.getOption("file");
                    mapFileTileSource.setMapFile(string2);
                    if (!FileUtils.fileExists(string2)) {
                        Uri uri = Uri.parse(string2);
                        try {
                            InputStream inputStream = this.contextHolder.activityRef.get()
                                    .getContentResolver()
                                    .openInputStream(uri);
                            mapFileTileSource.setMapFileInputStream((FileInputStream) inputStream);
                        } catch (Exception exception) {
                            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(exception), exception);
                        }
                    }
                    mapFileTileSource.open();
                    mapInfo = mapFileTileSource.getMapInfo();
                    mapFileTileSource.close();
                }
                if (mapInfo == null) continue;

                string = mapInfo.languagesPreference;
                if (string == null) {
                    hashSet.add("");
                    continue;
                }
                // For example, "en,de" adds "", "en" and "de", while a single "fr" adds only "fr".
                // A file with no preference adds only "".
                String[] stringArray = string.split(",");
                if (stringArray.length > 1) {
                    hashSet.add("");
                }
                Collections.addAll(hashSet, stringArray);
            }
            // A HashSet has no defined order. When several entries exist and English is among
            // them, it is moved to index 1, and index 0 keeps whichever entry came first from the
            // set.
            arrayList.addAll(hashSet);
            if (arrayList.size() > 1) {
                Locale locale = Locale.ENGLISH;
                if (arrayList.contains(locale.getLanguage())) {
                    arrayList.remove(locale.getLanguage());
                    arrayList.add(1, locale.getLanguage());
                }
            }
        }
        return arrayList;
    }

    /**
     * Merges the bounds of every map-file source by repeated extension; bitmap and other sources
     * do not contribute. It returns null if any map file has no MapInfo, or if there are no map
     * files.
     */
    public final BoundingBox getBoundingBox() {
        BoundingBox boundingBox = null;
        for (TileSource tileSource : this.mapSource.tileSources) {
            if (!(tileSource instanceof MapFileTileSource)) continue;
            MapInfo mapInfo = ((MapFileTileSource) tileSource).getMapInfo();
            if (mapInfo == null) {
                return null;
            }
            if (boundingBox == null) {
                boundingBox = mapInfo.boundingBox;
                continue;
            }
            boundingBox = boundingBox.extendBoundingBox(mapInfo.boundingBox);
        }
        return boundingBox;
    }

    public final MapPosition getMapPosition2() {
        return this.mapView.map().getMapPosition();
    }

    /**
     * Uses the same fitting rules as moveToBox, but only returns the position: it neither applies
     * it nor touches the location overlay.
     */
    public final MapPosition getPositionForBox(BoundingBox boundingBox, boolean bl) {
        MapPosition mapPosition = new MapPosition();
        if (bl) {
            if (this.getCenterYRatio() != 0.0f) {
                mapPosition.setByBoundingBox(boundingBox,
                        this.mapView.map().getWidth(),
                        (int) (this.mapView.map().getHeight() * (this.getCenterYRatio() * 0.5 + 0.5)));
            } else {
                mapPosition.setByBoundingBox(boundingBox, this.mapView.map().getWidth() / 2, this.mapView.map().getHeight() / 2);
            }
        } else {
            mapPosition.setByBoundingBox(boundingBox,
                    this.mapView.map().getWidth(),
                    this.mapView.map().getHeight());
        }
        return mapPosition;
    }

    public final double getScale2() {
        return this.getMapPosition2().getScale();
    }

    /**
     * Returns 70 in landscape. In portrait it returns 55 when the real display height exceeds 1920
     * px and 60 otherwise; for example, a 1080×2400 display gives 55.
     */
    public final float getMaxTilt() {
        MapScreen mapScreen = this.contextHolder;
        Display display = ((WindowManager) mapScreen.activityRef.get().getSystemService("window"))
                .getDefaultDisplay();

        Point point = new Point();
        display.getRealSize(point);
        if (ContextUtils.isOrientationLandscape(mapScreen.activityRef.get())) {
            return 70.0f;
        }
        if (point.y > 1920) {
            return 55.0f;
        }
        return 60.0f;
    }

    /**
     * Twice the map-view center Y; 0 means the center is not shifted, which moveToBox and
     * getPositionForBox test for.
     */
    public final float getCenterYRatio() {
        return 2.0f * this.mapView.map().viewport().getMapViewCenterY();
    }

    /**
     * A themeFile already set on the source takes priority. Otherwise, a theme name ending in
     * ".xml" in any case becomes an external theme file, and any other name is looked up among the
     * built-in VtmThemes. An unknown built-in name resets the source and uses the screen's default
     * theme. Every path clears styleMenu and installs a menu callback bound to this source.
     */
    public final ThemeFile getThemeFile(MapSource mapSource) {
        ThemeFile thematicFile = mapSource.themeFile;
        if (thematicFile != null) {
            mapSource.styleMenu = null;
            thematicFile.setMenuCallback(new ActionHolder(11, mapSource));
            return mapSource.themeFile;
        }
        boolean isExternalTheme = mapSource.theme.toLowerCase(Locale.ROOT).endsWith("." + Extension.xml.name());
        String string = mapSource.theme;
        if (!isExternalTheme) {
            try {
                thematicFile = VtmThemes.valueOf(string);
            } catch (Exception exception) {
                this.resetTheme(mapSource);
                thematicFile = this.contextHolder.defaultTheme;
            }
        } else {
            thematicFile = new ExternalRenderTheme(string);
        }
        mapSource.styleMenu = null;
        thematicFile.setMenuCallback(new ActionHolder(11, mapSource));
        return thematicFile;
    }

    public final double getZoom2() {
        return this.getMapPosition2().getZoom();
    }

    public final int getZoomLevel2() {
        return this.getMapPosition2().getZoomLevel();
    }

    public final boolean hasMapFileSource() {
        MapSource mapSource = this.mapSource;
        return mapSource != null && mapSource.hasMapFileTileSource();
    }

    public final boolean hasVectorSource() {
        MapSource mapSource = this.mapSource;
        return mapSource != null && mapSource.hasVectorTileSource();
    }


    public final ImperialThemeCallback themeResourceProvider;


    public final MapSourceResult setMapSource(MapSource mapSource, boolean bl) {
        ImperialThemeCallback menuProcessor = this.themeResourceProvider;
        List tileSources = mapSource.tileSources;
        // A null or empty list is rejected before any state or layer changes.
        if (tileSources == null || tileSources.isEmpty()) {
            return new MapSourceResult("Map source is null");
        }
        MapScreen mapScreen = this.contextHolder;
        // With bl set, every map file is validated and all error messages are joined by newlines.
        // Any failure returns before the theme, the current source or the layers change.
        if (bl) {
            StringBuilder stringBuilder = new StringBuilder();
            for (TileSource tileSource : mapSource.tileSources) {
                if (!(tileSource instanceof MapFileTileSource)) continue;
                String string = tileSource.getOption("file");
                MapSourceResult mapSourceResult = MapUtils.validMapFile(mapScreen.activityRef.get(), string);
                if (mapSourceResult.isSuccess()) continue;
                if (stringBuilder.length() > 0) {
                    stringBuilder.append("\n");
                }
                stringBuilder.append(mapSourceResult.getErrorMessage());
            }
            if (stringBuilder.length() > 0) {
                return new MapSourceResult(stringBuilder.toString());
            }
        }
        IRenderTheme theme;
        if (mapSource.hasVectorTileSource()) {
            // getThemeFile reads theme when themeFile is null, so the defaults are filled in
            // first.
            if (mapSource.themeFile == null && mapSource.theme == null) {
                this.resetTheme(mapSource);
            }

            // The old render theme is disposed only after the new one has loaded. If loading
            // fails, the source is reset to the default theme, that theme is loaded instead, and
            // the old one is disposed.
            try {
                theme = ThemeLoader.load(this.getThemeFile(mapSource), menuProcessor);
                IRenderTheme oldTheme = mapSource.renderTheme;
                if (oldTheme != null) {
                    oldTheme.dispose();
                }
            } catch (Exception exception) {
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(exception), exception);
                this.resetTheme(mapSource);
                theme = ThemeLoader.load(mapScreen.defaultTheme, menuProcessor);
                IRenderTheme iRenderTheme = mapSource.renderTheme;
                if (iRenderTheme != null) {
                    iRenderTheme.dispose();
                }
            }
            mapSource.renderTheme = theme;
        }
        // The previous source decides whether listeners get mapSourceLoaded (first source) or a
        // tile-size comparison, and whether old layers must be removed.
        MapSource mapSource2 = this.mapSource;
        this.mapSource = mapSource;
        this.languages.clear();
        if (mapSource2 != null) {
            this.clearLayers(false);
            // The range is reset to 2..20 before the new limits arrive. setMinZoom and setMaxZoom
            // each check against the other's current path-layer value, so a stale range from the
            // previous source could otherwise reject them.
            this.setMinZoom(2);
            this.setMaxZoom(20);
        }
        // The new source's files are read here. A stored language that they do not offer is
        // cleared. A null list (no map files) leaves the language as it was.
        ArrayList arrayList = this.getLanguages();
        if (arrayList != null && !arrayList.contains(mapSource.language)) {
            mapSource.language = null;
        }
        IRenderTheme theme2 = mapSource.renderTheme;
        // Without a render theme a fixed colour is used. colorDarkEnabled also forces a fixed colour
        // instead of the theme background.
        MapRenderer.setBackgroundColor(theme2 != null ? (mapScreen.colorDarkEnabled ? -14540254 : theme2.getMapBackground()) : -3355444);
        // Stored so that the next setMapSource can compare tile sizes with this source.
        mapSource.tileSize = Tile.SIZE;
        MultiMapFileTileSource multiMapFileTileSource = new MultiMapFileTileSource();
        // n2 tracks the highest zoom any added layer supports. It starts at Integer.MIN_VALUE;
        // bitmap sources contribute their own maximum, and each vector layer raises it to at least
        // 20.
        int n2 = Integer.MIN_VALUE;
        for (TileSource tileSource : mapSource.tileSources) {
            if (tileSource instanceof BitmapTileSource) {
                BitmapTileLayer bitmapTileLayer = new BitmapTileLayer(this.mapView.map(), tileSource);
                this.getLayers().add(bitmapTileLayer, Group.Map.order());
                n2 = Math.max(n2, tileSource.getZoomLevelMax());
                continue;
            }
            if (tileSource instanceof MapFileTileSource) {
                String string;
                MapFileTileSource mapFileTileSource = (MapFileTileSource) tileSource;
                string = tileSource.getOption("file");
                // The served vtm has no map file priority, so a world.map is merged like the others.
                if (!FileUtils.fileExists(string)) {
                    Uri uri = Uri.parse(string);
                    try {
                        InputStream inputStream = mapScreen.activityRef.get().getContentResolver().openInputStream(uri);
                        mapFileTileSource.setMapFileInputStream((FileInputStream) inputStream);
                    } catch (Exception exception) {
                        BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(exception), exception);
                    }
                }
                // With several map files, all of them go into one MultiMapFileTileSource that gets
                // a single layer after the loop. A lone file gets its own layer here.
                if (mapSource.hasMultipleMapFileTileSources()) {
                    multiMapFileTileSource.add(mapFileTileSource);
                    continue;
                }
                // this.mapSource was already switched above, so this reads the new source's
                // language, which may have been cleared.
                mapFileTileSource.setPreferredLanguage(this.mapSource.language);
                mapFileTileSource.setCallback(new LocalizedNameCallback(this));
                n2 = this.addTileLayer(mapFileTileSource, mapSource.renderTheme, n2);
                continue;
            }
            // Any other source type also gets a full vector layer stack.
            n2 = this.addTileLayer(tileSource, mapSource.renderTheme, n2);
        }
        if (mapSource.hasMultipleMapFileTileSources()) {
            multiMapFileTileSource.setPreferredLanguage(this.mapSource.language);
            multiMapFileTileSource.setCallback(new LocalizedNameCallback(this));
            n2 = this.addTileLayer(multiMapFileTileSource, mapSource.renderTheme, n2);
        }
        boolean bl2 = mapScreen.hillshadingEnabled;
        CopyOnWriteArrayList<MapListener> mapEventListeners = mapScreen.mapListeners;
        // Hillshading is added only when enabled, for vector sources, when the hgt folder exists
        // and is not empty.
        if (bl2 && this.hasVectorSource() && !StringUtils.isEmpty(mapScreen.hgtFolder)) {
            File file = new File(mapScreen.hgtFolder);
            if (FileUtils.dirExists(file) && file.list().length > 0) {
                // The hillshading source covers zooms 2 to 20 and uses the screen's magnitude
                // setting and the shared tile cache from getTileCache.
                HillshadingTileSource tileSource = new HillshadingTileSource(2, 20, new DemFolderFS(file), new AdaptiveClasyHillShading(false), mapScreen.hillshadingMagnitude, -16777216, AndroidGraphicFactory.INSTANCE);
                tileSource.setCache(this.getTileCache());
                BitmapTileLayer bitmapTileLayer = new BitmapTileLayer(this.mapView.map(), tileSource, 150);
                this.getLayers().add(bitmapTileLayer, Group.Hillshading.order());
            }
        }
        if (mapScreen.openSeaMapEnabled) {
            TileSource seaMapSource = MapSource.buildTileSource(TileSourceFactory.OPENSEAMAP, mapScreen.httpFactory);
            BitmapTileLayer bitmapTileLayer = new BitmapTileLayer(this.mapView.map(), seaMapSource);
            this.getLayers().add(bitmapTileLayer, Group.OpenSeaMap.order());
        }
        // Read after the tile layers are added. If no bounds are available, the map limit covers
        // the full 0..1 map coordinate range and the min zoom is 2.
        BoundingBox boundingBox = this.getBoundingBox();
        if (boundingBox != null) {
            this.mapView.map().viewport().setMapLimit(boundingBox);
            MapPosition mapPosition = new MapPosition();
            // The min zoom is the level at which the whole bounds fit a square four tiles wide,
            // one level further out and never below 2. For example, bounds that fit at level 8
            // give a min zoom of 7.
            int n3 = Tile.SIZE * 4;
            mapPosition.setByBoundingBox(boundingBox, n3, n3);
            this.setMinZoom(Math.max(2, mapPosition.getZoomLevel() - 1));
        } else {
            this.mapView.map().viewport().setMapLimit(0.0, 0.0, 1.0, 1.0);
            this.setMinZoom(2);
        }
        this.setMaxZoom(n2);
        // The attribution update is posted to the UI thread, while the listeners below are called
        // on the current thread.
        this.contextHolder.activityRef.get().runOnUiThread(new AttributionUpdater(this, mapSource));
        this.contextHolder.scaleBar.redrawScaleBar();
        for (MapListener mapListener : mapEventListeners) {
            mapListener.mapSourceChanged();
        }
        if (mapSource2 == null) {
            for (MapListener mapListener : mapEventListeners) {
                mapListener.mapSourceLoaded();
            }
        } else if (mapSource.tileSize != mapSource2.tileSize) {
            DebugSettings debugSettings = mapScreen.debugSettings;
            if (debugSettings.isDrawTileCoordinates() || debugSettings.isDrawTileFrames()) {
                this.updateDebugGrid(new DebugSettings(false, false));
                this.updateDebugGrid(debugSettings);
            }
            for (MapListener mapListener : mapEventListeners) {
                mapListener.tileSizeChanged();
            }
        }
        return MapSourceResult.SUCCESS;
    }

    /**
     * Builds one vector stack on the given source: a tile layer in the Map group, an optional
     * extrusion layer and a label layer, all sharing that tile layer. RoadTagHook is added only
     * when a map file is present and tunnels are enabled. It returns at least 20: currentMax 18
     * gives 20, and 22 stays 22.
     */
    public final int addTileLayer(TileSource tileSource, IRenderTheme iRenderTheme, int currentMax) {
        VectorTileLayer tileLayer = new OsmTileLayer(this.mapView.map());

        if (this.hasMapFileSource() && this.contextHolder.tunnelsEnabled) {
            tileLayer.addHook(new RoadTagHook());
        }
        tileLayer.setTileSource(tileSource);
        tileLayer.setTheme(iRenderTheme);
        this.getLayers().add(tileLayer, Group.Map.order());

        if (this.contextHolder.extrusionsEnabled) {
            // S3DB buildings are used when enabled, except for the OpenScienceMap source. Every
            // other case with extrusions on gets a plain building layer.
            if (this.contextHolder.s3dbEnabled &&
                    !TileSourceFactory.OPENSCIENCEMAP.getName().equals(tileSource.getName())) {
                S3DBLayer s3dbLayer = new S3DBLayer(this.mapView.map(), tileLayer, this.contextHolder.extrusionShadowsEnabled);
                this.getLayers().add(s3dbLayer, Group.Extrusions.order());
            } else {
                BuildingLayer buildingLayer = new BuildingLayer(this.mapView.map(), tileLayer, false, this.contextHolder.extrusionShadowsEnabled);
                this.getLayers().add(buildingLayer, Group.Extrusions.order());
            }
        }

        LabelLayer labelLayer = new LabelLayer(this.mapView.map(), tileLayer);
        this.getLayers().add(labelLayer, Group.Labels.order());

        return Math.max(currentMax, 20);
    }

    /**
     * A zip-based theme is rebuilt with a fresh resource provider that reads the zip from its
     * start, and then the current source is set again. If rebuilding fails, the old theme file is
     * kept and the reload still proceeds.
     */
    public final MapSourceResult reloadMapSource(boolean bl) {
        MapSource mapSource = this.mapSource;
        if (mapSource == null) {
            return new MapSourceResult("Map source is null");
        }
        ThemeFile thematicFile = mapSource.themeFile;
        if (thematicFile instanceof ZipRenderThemeImpl) {
            ZipRenderThemeImpl zipRenderThemeImpl = (ZipRenderThemeImpl) thematicFile;
            try {
                mapSource.themeFile = new ZipRenderThemeImpl(
                        zipRenderThemeImpl.getZipFile(),
                        zipRenderThemeImpl.getZipEntry(),
                        new ZipXmlThemeResourceProvider(new ZipInputStream(new BufferedInputStream(new FileInputStream(zipRenderThemeImpl.getZipFile()))))
                );
            } catch (Exception exception) {
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(exception), exception);
            }
        }
        return this.setMapSource(this.mapSource, bl);
    }

    /**
     * Walks from the top index down, so each removal does not shift indexes still to be visited.
     * With bl set every layer is removed; without it only tile, building and label layers are
     * removed. Each layer is disabled before removal. An exception stops the loop and is logged,
     * leaving the remaining layers in place.
     */
    public final void clearLayers(boolean bl) {
        try {
            Layers layers = this.getLayers();

            for (int i = layers.size() - 1; i >= 0; i--) {
                Layer layer = layers.get(i);

                if (!bl && !(layer instanceof TileLayer) && !(layer instanceof BuildingLayer) && !(layer instanceof LabelLayer)) {
                    continue;
                }
                layer.setEnabled(false);
                layers.remove(i);
            }
        } catch (Exception exception) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(exception), exception);
        }
    }

    /**
     * Always removes the current grid first, then adds a new one only if frames or coordinates are
     * requested. The frame colour is 0 when frames are off, the caption style is null when
     * coordinates are off, and sizes scale with device density.
     */
    public final void updateDebugGrid(DebugSettings debugSettings) {
        Layers layers = this.getLayers();

        if (this.gridLayer != null) {
            this.gridLayer.setEnabled(false);
            layers.remove(this.gridLayer);
            this.gridLayer = null;
        }

        if (debugSettings.isDrawTileCoordinates() || debugSettings.isDrawTileFrames()) {
            this.gridLayer = new TileGridLayer(this.mapView.map(),
                    debugSettings.isDrawTileFrames() ? -0x10000 : 0,
                    1.2f * CanvasAdapter.getDeviceScale(),
                    debugSettings.isDrawTileCoordinates() ? TextStyle.builder()
                            .isCaption(true)
                            .color(-0x10000)
                            .fontSize(12.0f * CanvasAdapter.getDeviceScale())
                            .fontStyle(Paint.FontStyle.BOLD)
                            .strokeColor(-0x33000001)
                            .strokeWidth(2.0f * CanvasAdapter.getDeviceScale())
                            .build() : null,
                    1
            );

            layers.add(this.gridLayer, Group.Grid.order());
        }
    }


    /**
     * Restores the screen's defaults: the default theme name, no theme file or style, and the
     * screen's theme names as overlays. renderTheme is left for the caller to reload.
     */
    public final void resetTheme(MapSource mapSource) {
        MapScreen mapScreen = this.contextHolder;
        mapSource.theme = mapScreen.defaultTheme.name();
        mapSource.themeFile = null;
        mapSource.style = null;
        mapSource.overlays = mapScreen.themeNames;
    }

    public final void setLocationCentered(boolean bl) {
        this.locationOverlay.setCenter(bl);
    }

    /**
     * Only the center of the current position is changed; zoom and the other fields are taken from
     * the current map position.
     */
    public final void setPositionLatLon(double latitude, double longitude, boolean centered) {
        this.setLocationCentered(centered);
        MapPosition position = this.getMapPosition2();
        position.setPosition(latitude, longitude);
        this.mapView.map().setMapPosition(position);
    }

    public final void setMapPosition2(MapPosition mapPosition, boolean centered) {
        this.setLocationCentered(centered);
        this.mapView.map().setMapPosition(mapPosition);
    }
}
