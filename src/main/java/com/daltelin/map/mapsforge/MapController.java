/*
 * Drives a mapsforge map view: it builds the view with one empty layer group per Group value, then
 * swaps map sources in and out of it. applyMapSource hands a vector source (map files drawn with
 * an XML theme) or a raster source (online tiles) to its own apply method. Each apply method
 * stores the new source in mapSource, removes the old tile and label layers through clearLayers
 * and sets the zoom range. It then adds layers built by createTileCache, createTileLayer and
 * createMapDataStore and notifies settings.mapListeners. mapSource, dataStore and the languages
 * cache are shared state, and languages is emptied on each vector switch so getLanguages reads the
 * new files.
 */
package com.daltelin.map.mapsforge;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.Extension;
import com.daltelin.core.FileUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.core.UriUtils;
import com.daltelin.map.api.Group;
import com.daltelin.map.api.MapEventListener;
import com.daltelin.map.api.MapListener;
import com.daltelin.map.api.MapSourceResult;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.zip.ZipInputStream;

import org.mapsforge.core.model.BoundingBox;
import org.mapsforge.core.model.Dimension;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.MapPosition;
import org.mapsforge.core.util.LatLongUtils;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.android.util.AndroidUtil;
import org.mapsforge.map.datastore.MapDataStore;
import org.mapsforge.map.datastore.MultiMapDataStore;
import org.mapsforge.map.layer.Layer;
import org.mapsforge.map.layer.Layers;
import org.mapsforge.map.layer.TileLayer;
import org.mapsforge.map.layer.debug.TileCoordinatesLayer;
import org.mapsforge.map.layer.debug.TileGridLayer;
import org.mapsforge.map.layer.download.TileDownloadLayer;
import org.mapsforge.map.layer.download.tilesource.OnlineTileSource;
import org.mapsforge.map.layer.hills.AdaptiveClasyHillShading;
import org.mapsforge.map.layer.hills.DemFolderFS;
import org.mapsforge.map.layer.hills.HillsRenderConfig;
import org.mapsforge.map.layer.hills.MemoryCachingHgtReaderTileSource;
import org.mapsforge.map.layer.labels.LabelLayer;
import org.mapsforge.map.layer.labels.LabelStore;
import org.mapsforge.map.layer.labels.MapDataStoreLabelStore;
import org.mapsforge.map.layer.renderer.TileRendererLayer;
import org.mapsforge.map.model.DisplayModel;
import org.mapsforge.map.model.FrameBufferModel;
import org.mapsforge.map.model.MapViewPosition;
import org.mapsforge.map.reader.MapFile;
import org.mapsforge.map.reader.header.MapFileInfo;
import org.mapsforge.map.rendertheme.ExternalRenderTheme;
import org.mapsforge.map.rendertheme.XmlRenderTheme;
import org.mapsforge.map.rendertheme.ZipXmlThemeResourceProvider;
import org.mapsforge.map.rendertheme.internal.MapsforgeThemes;
import org.mapsforge.map.rendertheme.rule.RenderThemeHandler;
import org.oscim.android.cache.TileCache;

import unnamed.ZoomControlsController;
import unnamed.DispatchAdapter;
import unnamed.ImperialAltitudeThemeCallback;
import unnamed.MapController2;
import unnamed.FilteredLabelLayer;
import unnamed.MapFileLabelLayer;
import unnamed.SortTask;
import unnamed.ActionHolder;
import unnamed.LocalizedMapFile;
import unnamed.TouchInterceptMapView;
import unnamed.MapTileDownloadLayer;
import unnamed.MapTileRendererLayer;

/**
 * Each instance owns one map view; the settings object given to the constructor supplies the
 * activity reference, feature flags, theme defaults, zoom controls and listeners that most methods
 * read.
 */
public final class MapController {

    /**
     * Never reassigned; the activity it references must still be available whenever a method here
     * resolves a cache folder or a content URI.
     */
    public final MapController2 settings;

    public final TouchInterceptMapView mapView;

    /**
     * Lazily filled by getLanguages and cleared by applyVectorSource, so an empty list means the
     * languages of the current files have not been read yet.
     */
    public final ArrayList languages = new ArrayList();

    public long lastEventTime = 0;
    public TileCache tileCache;

    public long lastUpdateTime = 0;
    /**
     * Data store of the active vector source, set by applyVectorSource; it is null when that
     * source could not be opened, and raster switches leave it unchanged.
     */
    public MapDataStore dataStore;
    /**
     * Bound to the main looper so work can be posted to the UI thread from any thread.
     */
    public final Handler mainHandler;
    public final LocationOverlay locationOverlay;
    public MapEventListener eventListener;
    public final SortTask mapUpdater;

    public TileGridLayer tileGridLayer;

    public TileCoordinatesLayer tileCoordinatesLayer;
    /**
     * Null until the first apply call; the apply methods use that to tell a first load
     * (mapSourceLoaded) from a switch (old layers cleared, tileSizeChanged checked).
     */
    public MapSource mapSource;

    public MapController(MapController2 mapController2) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.settings = mapController2;
        mapView = new TouchInterceptMapView(this);
        mapView.setBuiltInZoomControls(false);
        mapView.getMapScaleBar().setVisible(false);
        FrameBufferModel frameBufferModel = mapView.getModel().frameBufferModel;
        // The overdraw factor is raised to at least 1.5 but never lowered: a default of 1.2
        // becomes 1.5, while 2.0 stays 2.0.
        frameBufferModel.setOverdrawFactor(Math.max(mapView.getModel().frameBufferModel.getOverdrawFactor(), 1.5));
        if (BaseCoreConstants.DEBUG) {
            BaseCoreConstants.LOGGER.fine("Tile size: " + mapView.getModel().displayModel.getTileSize());
        }
        // SVG symbols are cached under cache/mapsforge/svg; mkdirs does nothing when the folder
        // already exists.
        File file = new File(getCacheDirectory(), "mapsforge" + File.separator + "svg");
        file.mkdirs();
        AndroidGraphicFactory.INSTANCE.setSvgCacheDir(file);
        // The groups must exist before any layer is added with a Group order, which the location
        // overlay below and every later tile and label layer rely on.
        for (Group group : Group.values()) {
            mapView.getLayerManager().getLayers().addGroup(group.order());
        }
        locationOverlay = new LocationOverlay(this);
        // The overlay is added now but starts hidden.
        locationOverlay.setVisible(false);
        mapView.getLayerManager().getLayers().add(locationOverlay, Group.Location.order());
        this.mapUpdater = new SortTask(22, this, mapController2);
        ImperialAltitudeThemeCallback imperialAltitudeThemeCallback = new ImperialAltitudeThemeCallback(this);
        DisplayModel displayModel = mapView.getModel().displayModel;
        // The callback is set on the shared display model, so it applies to every render theme
        // loaded afterwards.
        displayModel.setThemeCallback(imperialAltitudeThemeCallback);
    }

    /**
     * Falls back to the default theme from settings. theme receives the enum name so that
     * loadRenderTheme resolves it again through MapsforgeThemes.valueOf, the theme file and style
     * are dropped, and overlays are taken from settings.directionNames.
     */
    public final void resetTheme(VectorMapSource vectorMapSource) {
        vectorMapSource.theme = settings.mapTheme.name();
        vectorMapSource.themeFile = null;
        vectorMapSource.style = null;
        vectorMapSource.overlays = settings.directionNames;
    }

    /**
     * Deletes only the persistent tile folder; the hillshading folder and the random per-cache
     * folders made by createTileCache are left in place.
     */
    public final void clearTileCache() {
        FileUtils.deleteDir(new File(getCacheDirectory(), "mapsforge" + File.separator + "tiles"));
    }

    public final File getCacheDirectory() {
        // Returns the app's internal cache directory, taken from the activity held in
        // settings.activityRef.
        return ((Activity) settings.activityRef.get()).getCacheDir();
    }

    public final double[] getCenter() {
        LatLong center = this.mapView.getModel().mapViewPosition.getCenter();
        return new double[]{center.latitude, center.longitude};
    }

    /**
     * Returns null for raster sources and the cached list when it is non-empty. Otherwise it opens
     * each tile source, as a file path when that file exists and as a content URI if not, reads
     * the language preference from the header and closes the file again. Codes go through a set,
     * so a language shared by several files appears once.
     */
    public final ArrayList getLanguages() {
        Locale locale;
        if (!(this.mapSource instanceof VectorMapSource)) {
            return null;
        }
        ArrayList arrayList = this.languages;
        if (!arrayList.isEmpty()) {
            return arrayList;
        }
        try {
            HashSet hashSet = new HashSet();
            for (String tileSource : ((VectorMapSource) this.mapSource).tileSources) {
                MapFile mapFile = null;
                if (FileUtils.fileExists(tileSource)) {
                    mapFile = new MapFile(tileSource);
                } else {
                    FileInputStream inputStream = (FileInputStream) ((Activity) settings.activityRef.get()).getContentResolver().openInputStream(Uri.parse(tileSource));
                    mapFile = new MapFile(inputStream);
                }
                MapFileInfo info = mapFile.getMapFileInfo();
                mapFile.close();
                if (info != null) {
                    // An empty entry stands for the map's default language
                    if (info.languagesPreference == null) {
                        hashSet.add("");
                    } else {
                        // Example: "de,en,fr" adds "", "de", "en" and "fr", while a single "de"
                        // adds only "de", because a one-language map offers no choice.
                        String[] split = info.languagesPreference.split(",");
                        if (split.length > 1) {
                            hashSet.add("");
                        }
                        Collections.addAll(hashSet, split);
                    }
                }
            }
            // The list is filled only after every file was read. If any file fails, the catch
            // below leaves the list empty and the next call tries again.
            arrayList.addAll(hashSet);
            // English goes right after the default language
            if (arrayList.size() > 1 && arrayList.contains((locale = Locale.ENGLISH).getLanguage())) {
                arrayList.remove((Object) locale.getLanguage());
                arrayList.add(1, locale.getLanguage());
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        return arrayList;
    }

    public final BoundingBox getMapLimit() {
        return this.mapView.getModel().mapViewPosition.getMapLimit();
    }

    public final MapPosition getMapPosition() {
        return this.mapView.getModel().mapViewPosition.getMapPosition();
    }

    /**
     * Resolution order: a preloaded themeFile wins. Otherwise a theme string ending in .xml, in
     * any case, is read as an external file, and any other string is looked up as a built-in
     * MapsforgeThemes name. Every branch clears styleMenu and installs a fresh menu callback bound
     * to this source.
     */
    public final XmlRenderTheme loadRenderTheme(VectorMapSource vectorMapSource) throws FileNotFoundException {
        XmlRenderTheme xmlRenderTheme;
        if (vectorMapSource.themeFile != null) {
            vectorMapSource.styleMenu = null;
            vectorMapSource.themeFile.setMenuCallback(new ActionHolder(12, vectorMapSource));
            return vectorMapSource.themeFile;
        } else if (vectorMapSource.theme.toLowerCase(Locale.ROOT).endsWith("." + Extension.xml.name())) {
            // A missing file raises FileNotFoundException here, which goes to the caller
            // unhandled.
            xmlRenderTheme = new ExternalRenderTheme(vectorMapSource.theme);
        } else {
            try {
                // An unknown or null name throws; the catch then resets the source to the default
                // theme and uses settings.mapTheme.
                xmlRenderTheme = MapsforgeThemes.valueOf(vectorMapSource.theme);
            } catch (Exception e) {
                resetTheme(vectorMapSource);
                xmlRenderTheme = settings.mapTheme;
            }
        }
        vectorMapSource.styleMenu = null;
        xmlRenderTheme.setMenuCallback(new ActionHolder(12, vectorMapSource));
        return xmlRenderTheme;
    }

    public final int getZoomLevel() {
        return this.mapView.getModel().mapViewPosition.getZoomLevel();
    }

    /**
     * Any source that is not a VectorMapSource must be a RasterMapSource, since it is cast without
     * a check.
     */
    public final MapSourceResult applyMapSource(MapSource source, boolean validate, boolean clearCache) {
        if (source instanceof VectorMapSource) {
            return applyVectorSource((VectorMapSource) source, validate, clearCache);
        }
        return applyRasterSource((RasterMapSource) source);
    }

    /**
     * Switches to an online tile source. It never validates and always returns SUCCESS.
     */
    public final MapSourceResult applyRasterSource(RasterMapSource rasterMapSource) {
        MapSource previousSource = this.mapSource;
        this.mapSource = rasterMapSource;
        boolean cacheEnabled = settings.isCompassVisible;
        CopyOnWriteArrayList listeners = settings.mapListeners;
        // With persistent caching on (settings.isCompassVisible), the disk tile folder is wiped on
        // every raster switch.
        if (cacheEnabled) {
            clearTileCache();
        }
        if (previousSource != null) {
            // Old layers are removed only when a source was shown before; passing true purges
            // every persistent renderer cache too.
            clearLayers(false, true);
        }
        TouchInterceptMapView mapView2 = mapView;
        // Recorded before the switch so that listeners can be told if the tile size changed.
        int tileSize = mapView2.getModel().displayModel.getTileSize();
        // Online tiles are not bounded to one map, so any limit from a previous vector source is
        // removed.
        mapView2.getModel().mapViewPosition.setMapLimit(null);
        // The minimum is floored at 2: a source allowing zoom 0 gives 2, and one starting at 5
        // keeps 5. The minimum is set first and is checked against the previous maximum of the
        // zoom controls.
        setZoomLevelMin(Math.max(2, rasterMapSource.onlineTileSource.getZoomLevelMin()));
        setZoomLevelMax(rasterMapSource.onlineTileSource.getZoomLevelMax());
        // The download layer gets a non-persistent cache in its own random folder.
        MapTileDownloadLayer createTileLayer = createTileLayer(createTileCache(false, false), mapView2.getModel().mapViewPosition, rasterMapSource.onlineTileSource);
        mapView2.getLayerManager().getLayers().add(createTileLayer, Group.Map.order());
        // The layer is started only after it is in the layer list.
        createTileLayer.start();
        // settings.isSimulated adds an OpenSeaMap download layer in its own group on top of the
        // base tiles.
        if (settings.isSimulated) {
            MapTileDownloadLayer createTileLayer2 = createTileLayer(createTileCache(false, false), mapView2.getModel().mapViewPosition, TileSourceFactory.OPENSEAMAP);
            mapView2.getLayerManager().getLayers().add(createTileLayer2, Group.OpenSeaMap.order());
            createTileLayer2.start();
        }
        ((Activity) settings.activityRef.get()).runOnUiThread(new AttributionRunnable(this, rasterMapSource));
        mapView2.getMapScaleBar().redrawScaleBar();
        // Every listener gets mapSourceChanged. After that, either mapSourceLoaded on the very
        // first source, or tileSizeChanged when the tile size now differs from the recorded one.
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((MapListener) it.next()).mapSourceChanged();
        }
        if (previousSource == null) {
            Iterator it2 = listeners.iterator();
            while (it2.hasNext()) {
                ((MapListener) it2.next()).mapSourceLoaded();
            }
        } else if (mapView2.getModel().displayModel.getTileSize() != tileSize) {
            Iterator it3 = listeners.iterator();
            while (it3.hasNext()) {
                ((MapListener) it3.next()).tileSizeChanged();
            }
        }
        return MapSourceResult.SUCCESS;
    }

    /**
     * Returns an error without touching the current map when there are no tile sources, or when
     * validate is set and a file fails; the messages of all failing files are joined with
     * newlines. Theme problems never fail the call, they only reset the theme to the default.
     */
    public final MapSourceResult applyVectorSource(VectorMapSource vectorMapSource, boolean validate, boolean clearCache) {
        XmlRenderTheme renderTheme;
        VectorMapSource vectorMapSource2 = vectorMapSource;
        String[] tileSources = vectorMapSource2.tileSources;
        if (tileSources == null || tileSources.length == 0) {
            return new MapSourceResult("Map source is null");
        }
        if (validate) {
            StringBuilder sb = new StringBuilder();
            for (String tileSource : vectorMapSource2.tileSources) {
                // Every file is checked, so one message can list all bad files.
                MapSourceResult result = MapUtils.validMapFile((Context) settings.activityRef.get(), tileSource);
                if (!result.isSuccess()) {
                    if (sb.length() > 0) {
                        sb.append("\n");
                    }
                    sb.append(result.getErrorMessage());
                }
            }
            if (sb.length() > 0) {
                String message = sb.toString();
                return new MapSourceResult(message);
            }
        }
        // A source with neither a theme file nor a theme name gets the defaults even without
        // validate.
        if (vectorMapSource2.themeFile == null && vectorMapSource2.theme == null) {
            resetTheme(vectorMapSource);
        } else if (validate) {
            try {
                // Loading the theme here also installs its menu callback; it is loaded again
                // further down for the actual layer.
                MapSourceResult validRenderTheme = MapUtils.validRenderTheme(loadRenderTheme(vectorMapSource2));
                if (!validRenderTheme.isSuccess()) {
                    BaseCoreConstants.LOGGER.severe(validRenderTheme.getErrorMessage());
                    resetTheme(vectorMapSource);
                }
            } catch (Exception e) {
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                resetTheme(vectorMapSource);
            }
        }
        // From here on state changes: mapSource is switched and the language cache emptied, so
        // getLanguages reads the new files.
        MapSource previousSource = this.mapSource;
        this.mapSource = vectorMapSource2;
        this.languages.clear();
        boolean cacheEnabled = settings.isCompassVisible;
        CopyOnWriteArrayList listeners = settings.mapListeners;
        // Unlike the raster path, the disk cache is wiped only when clearCache is also set, so a
        // caller can reapply a vector source and keep its rendered tiles.
        if (cacheEnabled && clearCache) {
            clearTileCache();
        }
        if (previousSource != null) {
            clearLayers(false, clearCache);
        }
        // getLanguages cannot return null here, because mapSource is already this vector source. A
        // language found in no file is set to null before the data store is created; if reading
        // the languages failed, the list is empty and the language is dropped as well.
        boolean contains = getLanguages().contains(vectorMapSource2.language);
        if (!contains) {
            vectorMapSource2.language = null;
        }
        MapDataStore store = createMapDataStore(vectorMapSource2);
        this.dataStore = store;
        // When the store cannot be opened, the old layers are already gone and mapSource already
        // points at the new source when the error is returned.
        if (store == null) {
            return new MapSourceResult("Map source is null");
        }
        TouchInterceptMapView mapView2 = mapView;
        int tileSize = mapView2.getModel().displayModel.getTileSize();
        // Panning is limited to the bounding box of the data store, which for several files covers
        // all of them.
        mapView2.getModel().mapViewPosition.setMapLimit(this.dataStore.boundingBox());
        int tileSize2 = mapView2.getModel().displayModel.getTileSize();
        // The minimum is the zoom at which the map bounds fit a 4 by 4 tile viewport, minus one,
        // floored at 2. With 256 px tiles the viewport is 1024 by 1024 px, and if the bounds fit
        // at zoom 8 the minimum becomes 7.
        setZoomLevelMin(Math.max(2, LatLongUtils.zoomForBounds(new Dimension(tileSize2 * 4, 4 * tileSize2), getMapLimit(), tileSize2) - 1));
        setZoomLevelMax(20);
        // A theme that fails to load here falls back to settings.mapTheme without changing the
        // fields of the source.
        try {
            renderTheme = loadRenderTheme(vectorMapSource2);
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            renderTheme = settings.mapTheme;
        }
        // Persistent only when the settings flag is on, in the shared tiles folder.
        org.mapsforge.map.layer.cache.TileCache cache = createTileCache(true, false);
        MapDataStore mapDataStore = this.dataStore;
        MapViewPosition mapViewPosition = mapView2.getModel().mapViewPosition;
        RendererType mapRendererType = settings.rendererType;
        // The renderer type is passed as two flags, one for Renderer1 and one for Renderer2; the
        // fourth argument is false here and true for the hillshading layer.
        MapTileRendererLayer rendererLayer = new MapTileRendererLayer(cache, mapDataStore, mapViewPosition, false, mapRendererType == RendererType.Renderer1, mapRendererType == RendererType.Renderer2, null, this);
        // settings.isSoundEnabled makes the layer also cache tiles one zoom level below and one
        // above the current level.
        if (settings.isSoundEnabled) {
            rendererLayer.setCacheZoomMinus(1);
            rendererLayer.setCacheZoomPlus(1);
        }
        rendererLayer.setXmlRenderTheme(renderTheme);
        mapView2.getLayerManager().getLayers().add(rendererLayer, Group.Map.order());
        // settings.isAutoZoom adds a second renderer layer over the same data store, drawn with
        // the built-in HILLSHADING theme in its own group and with its own cache folder.
        if (settings.isAutoZoom) {
            org.mapsforge.map.layer.cache.TileCache hillshadingCache = createTileCache(true, true);
            MapDataStore mapDataStore2 = this.dataStore;
            MapViewPosition mapViewPosition2 = mapView2.getModel().mapViewPosition;
            String hgtFolder = settings.hgtFolder;
            HillsRenderConfig hillsRenderConfig = null;
            // Height data is used only when hgtFolder names an existing directory with at least
            // one entry; otherwise hillsRenderConfig stays null.
            if (!(!settings.isAutoZoom || StringUtils.isEmpty(hgtFolder))) {
                File file = new File(hgtFolder);
                if (FileUtils.dirExists(file) && file.list().length != 0) {
                    // The magnitude is a static field on RenderThemeHandler, so it holds for every
                    // theme parsed afterwards, not only for this layer.
                    RenderThemeHandler.HILLSHADING_MAGNITUDE = (short) settings.hillshadingMagnitude;
                    DemFolderFS demFolderFS = new DemFolderFS(file);
                    AdaptiveClasyHillShading adaptiveClasyHillShading = new AdaptiveClasyHillShading(false);
                    AndroidGraphicFactory instance = AndroidGraphicFactory.INSTANCE;
                    MemoryCachingHgtReaderTileSource memoryCachingHgtReaderTileSource = new MemoryCachingHgtReaderTileSource(demFolderFS, adaptiveClasyHillShading, instance);
                    hillsRenderConfig = new HillsRenderConfig(memoryCachingHgtReaderTileSource);
                    hillsRenderConfig.setExternal(true);
                    // The height files are indexed on a background thread, so the switch does not
                    // wait for them.
                    hillsRenderConfig.indexOnThread();
                }
            }
            TileRendererLayer hillshadingLayer = new MapTileRendererLayer(hillshadingCache, mapDataStore2, mapViewPosition2, true, false, false, hillsRenderConfig, this);
            hillshadingLayer.setXmlRenderTheme(MapsforgeThemes.HILLSHADING);
            mapView2.getLayerManager().getLayers().add(hillshadingLayer, Group.Hillshading.order());
        }
        if (settings.isSimulated) {
            MapTileDownloadLayer createTileLayer = createTileLayer(createTileCache(false, false), mapView2.getModel().mapViewPosition, TileSourceFactory.OPENSEAMAP);
            mapView2.getLayerManager().getLayers().add(createTileLayer, Group.OpenSeaMap.order());
            createTileLayer.start();
        }
        RendererType labelRendererType = settings.rendererType;
        // The first renderer draws labels on the tiles, the others use a separate label layer
        if (labelRendererType != RendererType.Renderer1) {
            LabelLayer labelLayer;
            switch (labelRendererType) {
                case Renderer2:
                    // Renderer2 draws labels from the label store of the main renderer layer.
                    labelLayer = new MapFileLabelLayer(rendererLayer.getLabelStore(), this);
                    break;
                case Renderer3:
                    // Renderer3 opens a second data store on the same files for labels, sharing
                    // the theme future, text scale and display model with the renderer layer.
                    MapDataStoreLabelStore mapDataStoreLabelStore = new MapDataStoreLabelStore(createMapDataStore(vectorMapSource2), rendererLayer.getRenderThemeFuture(), rendererLayer.getTextScale(), rendererLayer.getDisplayModel(), AndroidGraphicFactory.INSTANCE);
                    labelLayer = new FilteredLabelLayer(mapDataStoreLabelStore, this);
                    break;
                default:
                    labelLayer = null;
                    break;
            }
            mapView2.getLayerManager().getLayers().add(labelLayer, Group.Labels.order());
        }
        ((Activity) settings.activityRef.get()).runOnUiThread(new SortTask(23, this, vectorMapSource2));
        mapView2.getMapScaleBar().redrawScaleBar();
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((MapListener) it.next()).mapSourceChanged();
        }
        if (previousSource == null) {
            Iterator it2 = listeners.iterator();
            while (it2.hasNext()) {
                ((MapListener) it2.next()).mapSourceLoaded();
            }
        } else if (mapView2.getModel().displayModel.getTileSize() != tileSize) {
            Iterator it3 = listeners.iterator();
            while (it3.hasNext()) {
                ((MapListener) it3.next()).tileSizeChanged();
            }
        }
        return MapSourceResult.SUCCESS;
    }

    /**
     * Reapplies the current source. Vector sources always pass clearCache true here, so the disk
     * tile folder and persistent renderer caches are cleared as well.
     */
    public final MapSourceResult reloadMapSource(boolean validate) {
        MapSource source = this.mapSource;
        if (source == null) {
            return new MapSourceResult("Map source is null");
        }
        if (source instanceof VectorMapSource) {
            VectorMapSource vectorMapSource = (VectorMapSource) source;
            XmlRenderTheme xmlRenderTheme = vectorMapSource.themeFile;
            // Zip themes need a fresh resource provider, the old stream is consumed
            if (xmlRenderTheme instanceof ZipRenderThemeImpl) {
                ZipRenderThemeImpl zipRenderThemeImpl = (ZipRenderThemeImpl) xmlRenderTheme;
                try {
                    vectorMapSource.themeFile = new ZipRenderThemeImpl(zipRenderThemeImpl.getZipFile(), zipRenderThemeImpl.getZipEntry(), new ZipXmlThemeResourceProvider(new ZipInputStream(new BufferedInputStream(new FileInputStream(zipRenderThemeImpl.getZipFile())))));
                } catch (Exception e) {
                    // If the zip file cannot be reopened, the error is logged and the old theme
                    // object is kept.
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                }
            }
            return applyVectorSource(vectorMapSource, validate, true);
        }
        return applyRasterSource((RasterMapSource) source);
    }

    /**
     * With all false, only tile and label layers are removed, so the location overlay and any
     * debug grid layers stay; with all true every layer goes. Each removed layer is destroyed, and
     * download caches are always purged. Renderer caches are purged only when not persistent or
     * when purgeCache is set, and renderer label stores are cleared.
     */
    public final void clearLayers(boolean all, boolean purgeCache) {
        try {
            Layers layers = mapView.getLayerManager().getLayers();
            for (Layer layer : layers.getLayers()) {
                if (all || (layer instanceof TileLayer) || (layer instanceof LabelLayer)) {
                    layers.remove(layer);
                    layer.onDestroy();
                    if (layer instanceof TileDownloadLayer) {
                        ((TileDownloadLayer) layer).getTileCache().purge();
                    } else if (layer instanceof TileRendererLayer) {
                        TileRendererLayer tileRendererLayer = (TileRendererLayer) layer;
                        if (!settings.isCompassVisible || purgeCache) {
                            tileRendererLayer.getTileCache().purge();
                        }
                        LabelStore labelStore = tileRendererLayer.getLabelStore();
                        if (labelStore != null) {
                            labelStore.clear();
                        }
                    }
                }
            }
            // The bitmap memory cache is always cleared; the resource file cache only on partial
            // clears, the kind used between source switches.
            AndroidGraphicFactory.clearResourceMemoryCache();
            if (!all) {
                AndroidGraphicFactory.clearResourceFileCache();
            }
        } catch (Exception e) {
            // Errors are logged and not rethrown, so a failure part way leaves the remaining
            // layers in place.
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    /**
     * The centered argument goes only to the overlay. Pinch zoom, double tap and frame-buffer
     * scaling follow settings.isCenteredOnLocation(), and all three are off while it is true.
     */
    public final void setCentered(boolean centered) {
        this.locationOverlay.setCenter(centered);
        FrameBufferModel frameBufferModel = this.mapView.getModel().frameBufferModel;
        frameBufferModel.setScaleEnabled(!settings.isCenteredOnLocation());
        this.mapView.getTouchGestureHandler().setDoubleTapEnabled(!settings.isCenteredOnLocation());
        this.mapView.getTouchGestureHandler().setScaleEnabled(!settings.isCenteredOnLocation());
    }

    public final void setCenter(double latitude, double longitude, boolean centered) {
        // The centering mode is applied before the view moves.
        setCentered(centered);
        this.mapView.getModel().mapViewPosition.setCenter(new LatLong(latitude, longitude));
    }

    public final void setMapPosition(MapPosition mapPosition, boolean centered) {
        setCentered(centered);
        this.mapView.getModel().mapViewPosition.setMapPosition(mapPosition);
    }

    /**
     * The view's limit is set first, then the maximum of the zoom controls. A value below the
     * controls' current minimum goes to DispatchAdapter.throwIllegalArgument after the view was
     * already changed; the byte cast needs values up to 127.
     */
    public final void setZoomLevelMax(int zoomLevel) {
        this.mapView.getModel().mapViewPosition.setZoomLevelMax((byte) zoomLevel);
        ZoomControlsController zoomControlsController = settings.zoomHandler;
        if (zoomLevel >= zoomControlsController.minZoom) {
            zoomControlsController.maxZoom = zoomLevel;
        } else {
            DispatchAdapter.throwIllegalArgument();
        }
    }

    /**
     * Mirror of setZoomLevelMax: a minimum above the controls' current maximum reaches
     * DispatchAdapter.throwIllegalArgument once the view's minimum is already set.
     */
    public final void setZoomLevelMin(int zoomLevel) {
        this.mapView.getModel().mapViewPosition.setZoomLevelMin((byte) zoomLevel);
        ZoomControlsController zoomControlsController = settings.zoomHandler;
        if (zoomLevel <= zoomControlsController.maxZoom) {
            zoomControlsController.minZoom = zoomLevel;
        } else {
            DispatchAdapter.throwIllegalArgument();
        }
    }

    /**
     * One source gives a single LocalizedMapFile, or null when its URI cannot be opened. Several
     * give a deduplicating MultiMapDataStore that logs and skips each file that fails, so it is
     * never null but may hold no maps.
     */
    public final MapDataStore createMapDataStore(VectorMapSource vectorMapSource) {
        if (vectorMapSource.tileSources.length == 1) {
            if (FileUtils.fileExists(vectorMapSource.tileSources[0])) {
                return new LocalizedMapFile(vectorMapSource.tileSources[0], vectorMapSource.language, this);
            }
            Uri uri = Uri.parse(vectorMapSource.tileSources[0]);
            try {
                FileInputStream inputStream = (FileInputStream) ((Activity) settings.activityRef.get()).getContentResolver().openInputStream(uri);
                return new LocalizedMapFile(inputStream, vectorMapSource.language, this);
            } catch (Exception e) {
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                return null;
            }
        } else {
            // DEDUPLICATE drops duplicate ways and points of interest where the maps overlap.
            MultiMapDataStore multiMapDataStore = new MultiMapDataStore(MultiMapDataStore.DataPolicy.DEDUPLICATE);
            for (String tileSource : vectorMapSource.tileSources) {
                if (FileUtils.fileExists(tileSource)) {
                    try {
                        LocalizedMapFile mapFile = new LocalizedMapFile(tileSource, vectorMapSource.language, this);
                        // The world map only fills gaps left by the other maps
                        if ("world.map".equalsIgnoreCase(FileUtils.getFileName(tileSource))) {
                            mapFile.setPriority(-1);
                        }
                        // The two false flags keep the start zoom level and start position of this
                        // file from being used for the combined store.
                        multiMapDataStore.addMapDataStore(mapFile, false, false);
                    } catch (Exception e) {
                        BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                    }
                } else {
                    Uri uri = Uri.parse(tileSource);
                    try {
                        FileInputStream inputStream = (FileInputStream) ((Activity) settings.activityRef.get()).getContentResolver().openInputStream(uri);
                        LocalizedMapFile mapFile = new LocalizedMapFile(inputStream, vectorMapSource.language, this);
                        // For content URIs the name comes from the resolver, since the URI string
                        // is not a file path.
                        if ("world.map".equalsIgnoreCase(UriUtils.getFileNameFromUri((Context) settings.activityRef.get(), uri))) {
                            mapFile.setPriority(-1);
                        }
                        multiMapDataStore.addMapDataStore(mapFile, false, false);
                    } catch (Exception e) {
                        BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                    }
                }
            }
            return multiMapDataStore;
        }
    }

    /**
     * Returns a disk cache that persists only when the settings flag and useCache are both true.
     * Then hillshading true uses mapsforge/hillshading and false uses mapsforge/tiles; in all
     * other cases a random UUID folder gives each call a cache of its own. The cache is sized from
     * the current tile size and overdraw factor.
     */
    public final org.mapsforge.map.layer.cache.TileCache createTileCache(boolean useCache, boolean hillshading) {
        boolean persistent = settings.isCompassVisible && useCache;
        Context context = (Context) settings.activityRef.get();
        File cacheDirectory = getCacheDirectory();
        String path = "mapsforge" + File.separator;
        // Non-persistent caches get a unique folder
        if (persistent) {
            path = path + (hillshading ? "hillshading" : "tiles");
        } else {
            path = path + UUID.randomUUID().toString();
        }
        TouchInterceptMapView touchInterceptMapView = this.mapView;
        return AndroidUtil.createTileCache(context, cacheDirectory, path, touchInterceptMapView.getModel().displayModel.getTileSize(), 2.0f, touchInterceptMapView.getModel().frameBufferModel.getOverdrawFactor(), persistent);
    }

    /**
     * The key name and key value (entries 0 and 1) and the user agent are looked up by source name
     * before the layer is built. A source with no key entry keeps its own key settings, while the
     * user agent is always overwritten with whatever the lookup returns.
     */
    public final MapTileDownloadLayer createTileLayer(org.mapsforge.map.layer.cache.TileCache cache, MapViewPosition mapViewPosition, OnlineTileSource onlineTileSource) {
        String[] apiKey = TileSourceFactory.apiKeys.get(onlineTileSource.getName());
        if (apiKey != null) {
            onlineTileSource.setKeyName(apiKey[0]);
            onlineTileSource.setApiKey(apiKey[1]);
        }
        onlineTileSource.setUserAgent(TileSourceFactory.userAgents.get(onlineTileSource.getName()));
        MapTileDownloadLayer tileLayer = new MapTileDownloadLayer(cache, mapViewPosition, onlineTileSource, this);
        // As with the renderer layer, settings.isSoundEnabled adds caching one zoom level below
        // and above; the layer is returned unstarted, and callers start it after adding it.
        if (settings.isSoundEnabled) {
            tileLayer.setCacheZoomMinus(1);
            tileLayer.setCacheZoomPlus(1);
        }
        return tileLayer;
    }
}
