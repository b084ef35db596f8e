/*
 * Front end over one PoiSearchManager, created from the activity, map controller and overlay
 * controller and then reached only through its fields. Loading and unloading POI database files
 * closes the manager, stores or clears its paths and reports the outcome to the registered
 * PoiListeners. Searches turn coordinate arrays and query strings into mapsforge LatLong,
 * BoundingBox and tag lists and hand them to the manager's route, box and nearby searches. The
 * chained setters write display and search settings straight into manager fields, and the getters
 * read the same fields back.
 */
package com.daltelin.poi;

import android.app.Activity;
import android.content.Context;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.NearbySide;
import com.daltelin.core.PoiType;
import com.daltelin.map.api.IMapController;
import com.daltelin.overlay.api.IBaseOverlayController;
import com.daltelin.overlay.api.IOverlayController;
import com.daltelin.overlay.api.OverlayEventListener;
import com.daltelin.rest.DSManager;
import com.daltelin.rest.model.Address;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.mapsforge.core.model.BoundingBox;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.Tag;
import org.mapsforge.poi.storage.PoiCategory;

import unnamed.ActionClickListener;
import unnamed.DialogClickListener5;
import unnamed.PoiSearchManager;
import unnamed.PoiUtils;
import unnamed.ReferenceHolder;
import unnamed.SearchFilterView;
import unnamed.SortComparator;

public final class PoiLibrary {

    /**
     * Holds all POI state; every method of this class reads or writes this manager's fields
     * directly.
     */
    private final PoiSearchManager poiManager;

    public PoiLibrary(Activity activity, IMapController mapController, IOverlayController overlayController) {
        poiManager = new PoiSearchManager(activity, mapController, overlayController);
    }

    /**
     * Add POI listener.
     *
     * @param listener POI listener
     */
    public void addPoiListener(PoiListener listener) {
        // The list is copy-on-write, so listeners can be added or removed while the manager
        // iterates over it to notify them.
        CopyOnWriteArrayList<PoiListener> listeners = poiManager.listeners;
        // Null and an already registered listener are ignored, so each listener is notified at
        // most once per event.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    /**
     * Clear POI search.
     */
    public void clear() {
        // lastUpdate and lastRefresh hold overlay identifiers, with Long.MIN_VALUE meaning that no
        // overlay of that kind is on the map.
        IBaseOverlayController overlayController = poiManager.overlayController;
        if (poiManager.lastUpdate != Long.MIN_VALUE) {
            overlayController.removeOverlays(poiManager.lastUpdate);
            // Resetting to the sentinel keeps a second clear() from removing the same overlays
            // again.
            poiManager.lastUpdate = Long.MIN_VALUE;
        }
        if (poiManager.lastRefresh != Long.MIN_VALUE) {
            overlayController.removeOverlays(poiManager.lastRefresh);
            poiManager.lastRefresh = Long.MIN_VALUE;
        }
        // Redraw after both removals so the map shows neither overlay set.
        poiManager.mapController.redrawLayers();
        // activeFilters is static, so this resets the filters of every SearchFilterView, not only
        // those belonging to this library.
        SearchFilterView.activeFilters.clear();
    }

    /**
     * Open dialog to search POI categories.
     */
    public void dialogSearch(List<double[]> boundaries) {
        // The dialog works on the manager found through spatialHelper's target rather than on
        // poiManager, and that holder is also handed to the button listeners below.
        ReferenceHolder holder = poiManager.spatialHelper;
        PoiSearchManager manager = holder.target;
        Reference<?> activityRef = manager.activityRef;
        // Nothing is shown unless the activity behind the manager's reference passes
        // ContextUtils.isActivityValid.
        if (!ContextUtils.isActivityValid((Activity) activityRef.get())) {
            return;
        }

        // Root categories of all loaded POI files
        PoiCategory[] categories = null;
        // One root category is read per database path; if reading any file throws, the error is
        // logged and the whole array is dropped, so the dialog is not shown.
        if (manager.checkDatabases(false, manager.databasePaths)) {
            try {
                categories = new PoiCategory[manager.databasePaths.length];
                for (int i = 0; i < manager.databasePaths.length; i++) {
                    categories[i] = manager.getPersistenceManager(manager.databasePaths[i]).getCategoryManager().getRootCategory();
                }
            } catch (Exception e) {
                BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                categories = null;
            }
        }
        // An empty path array leaves a zero-length array, which also ends the method without a
        // dialog.
        if (categories == null || categories.length == 0) {
            return;
        }

        // Leaf categories only, unique by title
        Map<String, PoiCategory> leaves = new HashMap<>();
        for (PoiCategory root : categories) {
            Collection<PoiCategory> children = root.deepChildren();
            // Within one file titles are compared after trimming and removing no-break spaces, so
            // two categories whose titles differ only that way collapse to whichever comes last.
            Map<String, PoiCategory> byTitle = new HashMap<>();
            for (PoiCategory category : children) {
                byTitle.put(category.getTitle().trim().replace("\u00a0", ""), category);
            }
            for (PoiCategory category : byTitle.values()) {
                // Only categories with no children are offered; a parent such as a group heading
                // is skipped even when it is the only one with that title.
                if (category.getChildren() != null && !category.getChildren().isEmpty()) {
                    continue;
                }
                // Across files the map is keyed by the raw title, so a leaf titled "Fuel" in two
                // files appears once, taken from the later file.
                leaves.put(category.getTitle(), category);
            }
        }
        // The leaves are copied into a list before sorting because the map's value view has no
        // order of its own.
        ArrayList<PoiCategory> sorted = new ArrayList<>(leaves.values());
        BaseCoreUtils.sort(sorted, new SortComparator(4));

        AlertDialogBuilder builder = new AlertDialogBuilder((Context) activityRef.get());
        builder.setCustomTitle(DialogUtils.dialogTitle((Context) activityRef.get(),
                manager.resourceProxy.getString(BaseProxy.string.points_of_interest)));
        SearchFilterView view = new SearchFilterView(manager, boundaries, sorted);
        builder.setView(view);
        builder.setLayout(AlertDialogBuilder.Layout.FillHorizontal);
        builder.setPositiveButton(new ActionClickListener(holder, view, boundaries, 3));
        // A null negative listener still adds the button; clicking it only dismisses the dialog.
        builder.setNegativeButton(null);
        builder.setNeutralButton(new DialogClickListener5(10, holder));
        builder.show();
    }

    /**
     * Route search with a text query; searchLimit is read as {latitude, longitude} and null is
     * passed on as null.
     */
    public List<Address> findInRect(List<double[]> routeCoords, String archivedName, boolean pro, double[] searchLimit, int routingType, boolean travelMode, Integer... toInclude) {
        return poiManager.findPoisAlongRoute(routeCoords, PoiUtils.wildcardTagList(archivedName), pro, searchLimit != null ? new LatLong(searchLimit[0], searchLimit[1]) : null, routingType, travelMode, toInclude);
    }

    public List<Address> findInRect(List<double[]> routeCoords, List<Tag> tagList, boolean pro, LatLong searchLimit, int routingType, boolean travelMode, Integer... toInclude) {
        return poiManager.findPoisAlongRoute(routeCoords, tagList, pro, searchLimit, routingType, travelMode, toInclude);
    }

    /**
     * Box search that takes the mapsforge types as they are, so the caller supplies the tags and
     * the limit position directly.
     */
    public List<Address> findInRect(BoundingBox box, List<Tag> tagList, boolean pro, LatLong searchLimit, int routingType, boolean travelMode, Integer... toInclude) {
        return poiManager.findPoisInBox(box, tagList, pro, searchLimit, routingType, travelMode, toInclude);
    }

    /**
     * boundaries goes through PoiUtils.boundingBox and querySearch through
     * PoiUtils.wildcardTagList before the box search; lastPosition is read as {latitude,
     * longitude} or passed as null.
     */
    public List<Address> findInRect(double[] boundaries, String querySearch, boolean pro, double[] lastPosition, int routingType, boolean travelMode, Integer... toInclude) {
        return poiManager.findPoisInBox(PoiUtils.boundingBox(boundaries), PoiUtils.wildcardTagList(querySearch), pro, lastPosition != null ? new LatLong(lastPosition[0], lastPosition[1]) : null, routingType, travelMode, toInclude);
    }

    /**
     * Nearby search around the given point; the query string becomes a tag list and lastLatLong a
     * LatLong, or null when the array is null.
     */
    public List<Address> findNearPosition(double latitude, double longitude, int lastRouting, String searchFor, boolean pro, double[] lastLatLong, int routingType, boolean travelMode, Integer... toInclude) {
        return poiManager.findPoisNearby(latitude, longitude, lastRouting, PoiUtils.wildcardTagList(searchFor), pro, lastLatLong != null ? new LatLong(lastLatLong[0], lastLatLong[1]) : null, routingType, travelMode, toInclude);
    }

    public List<Address> findNearPosition(double latitude, double longitude, int lastRouting, List<Tag> searchFor, boolean pro, LatLong lastLocation, int routingType, boolean travelMode, Integer... toInclude) {
        return poiManager.findPoisNearby(latitude, longitude, lastRouting, searchFor, pro, lastLocation, routingType, travelMode, toInclude);
    }

    /**
     * Return cluster zoom.
     *
     * @return Cluster zoom
     */
    public int getClusterZoom() {
        return poiManager.defaultZoom;
    }

    public DSManager getDSPoiOffline() {
        return poiManager.dataLoader;
    }

    /**
     * Return POI colors.
     *
     * @return POI colors
     */
    public Map<PoiType, Integer> getDisplayColorPoi() {
        // Returns the manager's own map, so changes made through it affect POI display directly.
        return poiManager.displayColorPoi;
    }

    /**
     * Get nearby POI distance.
     *
     * @return Nearby POI distance
     */
    public int getNearbyPoiDistance() {
        return poiManager.searchRadius;
    }

    /**
     * Get nearby side.
     *
     * @return Nearby side
     */
    public NearbySide getNearbySide() {
        return poiManager.nearbySide;
    }

    /**
     * Return current POI color.
     *
     * @return Current POI color
     */
    public int getPoiColor() {
        return poiManager.highlightColor;
    }

    /**
     * Return POI database files.
     *
     * @return POI database files
     */
    public String[] getPoiFiles() {
        // Returns the stored array itself; it is null after a failed load or reload.
        return poiManager.databasePaths;
    }

    /**
     * Validates the currently stored paths with the check flag set to false.
     */
    public boolean hasValidPoi() {
        return poiManager.checkDatabases(false, poiManager.databasePaths);
    }

    public boolean isValidPoi(String... paths) {
        return poiManager.checkDatabases(false, paths);
    }

    /**
     * Passes the check flag through to checkDatabases unchanged, unlike the other validity
     * methods, which always pass false.
     */
    public boolean isValidPoi(boolean check, String... paths) {
        return poiManager.checkDatabases(check, paths);
    }

    /**
     * Load POI database files.
     *
     * @param paths POI database files
     */
    public boolean loadPoi(String... paths) {
        // Whatever is open is closed before validation, so a failed load also leaves the previous
        // databases closed.
        poiManager.close();
        // On failure the paths are cleared and listeners get poiLoaded(null); on success they get
        // the same array that was stored.
        if (!poiManager.checkDatabases(false, paths)) {
            poiManager.databasePaths = null;
            poiManager.notifyPoiLoaded(null);
            return false;
        }
        poiManager.databasePaths = paths;
        poiManager.notifyPoiLoaded(paths);
        return true;
    }

    public void onDestroy() {
        poiManager.close();
    }

    /**
     * Runs the load steps again on the stored paths and returns false at once when none are
     * stored.
     */
    public boolean reloadPoi() {
        String[] paths = poiManager.databasePaths;
        if (paths == null) {
            return false;
        }
        poiManager.close();
        poiManager.close();
        if (!poiManager.checkDatabases(false, paths)) {
            poiManager.databasePaths = null;
            poiManager.notifyPoiLoaded(null);
            return false;
        }
        poiManager.databasePaths = paths;
        poiManager.notifyPoiLoaded(paths);
        return true;
    }

    /**
     * Remove POI listener.
     *
     * @param listener POI listener
     */
    public void removePoiListener(PoiListener listener) {
        CopyOnWriteArrayList<PoiListener> listeners = poiManager.listeners;
        // Unknown or null listeners are ignored.
        if (listener == null || !listeners.contains(listener)) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * Each setter writes one manager field and returns this, so calls can be chained.
     */
    public PoiLibrary setClusterZoom(int clusterZoom) {
        poiManager.defaultZoom = clusterZoom;
        return this;
    }

    /**
     * The entries are copied into the existing map instead of replacing it, so a map obtained
     * earlier from getDisplayColorPoi stays current; a null argument makes putAll throw.
     */
    public PoiLibrary setDisplayColorPoi(Map<PoiType, Integer> poiColor) {
        Map<PoiType, Integer> displayColorPoi = poiManager.displayColorPoi;
        displayColorPoi.clear();
        displayColorPoi.putAll(poiColor);
        return this;
    }

    public PoiLibrary setNearbyPoiDistance(int poiDistance) {
        poiManager.searchRadius = poiDistance;
        return this;
    }

    public PoiLibrary setNearbySide(NearbySide side) {
        poiManager.nearbySide = side;
        return this;
    }

    public PoiLibrary setPoiColor(int poiColor) {
        poiManager.highlightColor = poiColor;
        return this;
    }

    public PoiLibrary setPoiEventListener(OverlayEventListener poiEventListener) {
        poiManager.overlayEventListener = poiEventListener;
        return this;
    }

    /**
     * Closes the databases and sends poiLoaded(null) without clearing the stored paths in this
     * method.
     */
    public void unloadPoi() {
        poiManager.close();
        poiManager.notifyPoiLoaded(null);
    }
}
