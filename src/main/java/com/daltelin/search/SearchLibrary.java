/*
 * Exposes map search to the host app by delegating to one SearchController built in the
 * constructor. The getters and fluent setters read and write that controller's fields directly, so
 * a change takes effect the next time the controller uses the field. Overlay calls go to the
 * controller's marker layer on the calling thread, while reverse geocode, what-is-here, location
 * sharing and intent handling run on new background threads. The dialog methods build dialogs
 * whose click handlers receive the controller's result holder. Search history is kept in memory
 * and written out on clearHistory and onPause.
 */
package com.daltelin.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;

import com.daltelin.core.AlertDialogBuilder;
import com.daltelin.core.ArrayAdapterImpl;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.ContextUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.DialogUtils;
import com.daltelin.core.NearbySide;
import com.daltelin.core.OsmUtils;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.core.StringUtils;
import com.daltelin.map.api.IMapController;
import com.daltelin.overlay.api.IOverlayController;
import com.daltelin.overlay.api.OverlayEventListener;
import com.daltelin.poi.PoiLibrary;
import com.daltelin.rest.DSManager;
import com.daltelin.rest.RestLibrary;
import com.daltelin.rest.model.Address;
import com.daltelin.unit.UnitLibrary;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AddressMarkerLayer;
import unnamed.HistoryUtils;
import unnamed.IntentHandler;
import unnamed.IntentProcessor;
import unnamed.DialogClickListener3;
import unnamed.ReverseGeocodeTask;
import unnamed.SearchController;
import unnamed.SearchDialogClickListener;
import unnamed.LocationActionTask;
import unnamed.UiUtils;
import unnamed.ValueHolder;
import unnamed.PoiSearchTask2;

/**
 * Holds no settings of its own; each getter and setter maps onto a controller field, and some of
 * those field names differ from the method names.
 */
public final class SearchLibrary {

    /**
     * The single source of state: listeners, history, settings, data sources and the activity
     * reference are all reached through this controller.
     */
    private final SearchController searchManager;

    public SearchLibrary(Activity activity, IMapController mapController, IOverlayController overlayController, RestLibrary restLibrary, PoiLibrary poiLibrary, UnitLibrary unitLibrary) {
        // Passes every collaborator straight through without null checks.
        searchManager = new SearchController(activity, mapController, overlayController, restLibrary, poiLibrary, unitLibrary);
    }

    /**
     * Add search listener.
     */
    public void addSearchListener(SearchListener listener) {
        CopyOnWriteArrayList<SearchListener> searchListeners = searchManager.searchListeners;
        // Ignores null and skips a listener already in the list, as judged by equals, so adding
        // the same listener twice does not cause double notifications.
        if (listener != null && !searchListeners.contains(listener)) {
            // A CopyOnWriteArrayList lets listeners be added or removed while another thread
            // iterates it, without ConcurrentModificationException.
            searchListeners.add(listener);
        }
    }

    /**
     * Clear search overlays.
     */
    public void clear() {
        AddressMarkerLayer rootHandler = searchManager.rootHandler;
        long overlayId = rootHandler.lastOverlayId;
        // Long.MIN_VALUE marks that no search overlay is shown, so removal runs only when an id
        // was recorded.
        if (overlayId != Long.MIN_VALUE) {
            rootHandler.host.overlayController.removeOverlays(overlayId);
            // Resets to the marker value so a second clear does not remove the same overlay id
            // again.
            rootHandler.lastOverlayId = Long.MIN_VALUE;
        }
        // Redraws even when nothing was removed.
        searchManager.mapController.redrawLayers();
    }

    /**
     * Clear history
     */
    public void clearHistory() {
        searchManager.searchHistory.clear();
        // Saves immediately so the emptied history also replaces the stored copy, instead of
        // waiting for onPause.
        HistoryUtils.saveHistory((Activity) searchManager.activityRef.get(), searchManager.searchHistory);
    }

    /**
     * Dialog to delete selected search result
     *
     * @param address Search result
     */
    public void dialogDelete(Address address) {
        ValueHolder resultHandler = searchManager.resultHandler;
        // Reaches the controller through the result holder, which is also the object passed to the
        // click listeners below.
        SearchController controller = resultHandler.value;
        Reference<Activity> activityRef = controller.activityRef;
        // Returns without a dialog when ContextUtils reports the activity as invalid.
        if (!ContextUtils.isActivityValid(activityRef.get())) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activityRef.get());
        builder.setCustomTitle(DialogUtils.dialogTitle(activityRef.get(), controller.resourceProxy.getString(BaseProxy.string.delete)));
        // The address supplies only the message text; the click listeners get the holder and an
        // index, not the address.
        builder.setMessage(address.getTitle());
        // Positive and neutral buttons share one listener class and are told apart by the index: 0
        // for positive, 1 for neutral.
        builder.setPositiveButton(new DialogClickListener3(resultHandler, 0));
        builder.setNegativeButton(null);
        builder.setNeutralButton(new DialogClickListener3(resultHandler, 1));
        builder.show();
    }

    /**
     * Dialog for search options
     *
     * @param coordinates Coordinates
     */
    public void dialogGeocode(final List<double[]> coordinates) {
        ValueHolder resultHandler = searchManager.resultHandler;
        SearchController controller = resultHandler.value;
        Reference<Activity> activityRef = controller.activityRef;
        ResourceManager resourceManager = controller.resourceManager;
        ResourceProxyImpl resourceProxy = controller.resourceProxy;
        if (!ContextUtils.isActivityValid(activityRef.get())) {
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activityRef.get());
        Context context = activityRef.get();
        // The helper sets the dialog title and returns the list that the options below are
        // appended to.
        ArrayList<String> items = UiUtils.setTitleAndCreateList(resourceProxy, BaseProxy.string.search, context, builder);
        ArrayList<Drawable> icons = new ArrayList<>();
        // The points-of-interest entry appears only when offline POI data exists, which shifts
        // every later entry by one position.
        if (controller.hasOfflineData()) {
            items.add(resourceProxy.getString(BaseProxy.string.points_of_interest));
            icons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_place));
        }
        // Labels and icons are appended in pairs so the adapter shows each label with its matching
        // icon.
        items.add(resourceProxy.getString(BaseProxy.string.favorites));
        icons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_star));
        items.add(resourceProxy.getString(BaseProxy.string.routes));
        icons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_directions));
        items.add(resourceProxy.getString(BaseProxy.string.tracks));
        icons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_route));
        items.add(resourceProxy.getString(BaseProxy.string.coordinates));
        icons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_language));
        items.add(resourceProxy.getString(BaseProxy.string.plus_code));
        icons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_api));
        items.add(resourceProxy.getString(BaseProxy.string.search_more));
        icons.add(CoreUtils.getContextListDrawable(resourceManager, ResourceProxy.svg.ic_search));
        // The click listener receives the same items list that is shown, plus the coordinates, so
        // it sees exactly the entries displayed, including whether the POI entry was added.
        builder.setAdapter(new ArrayAdapterImpl(activityRef.get(), items, icons), new SearchDialogClickListener(resultHandler, items, coordinates));
        builder.setNegativeButton(null);
        builder.show();
    }

    /**
     * Get search history size.
     */
    public int getHistorySize() {
        return searchManager.historySize;
    }

    /**
     * Get maximum distance to search POI (meters).
     */
    public int getNearbyPoiDistance() {
        // Reads maxResults, the field that setNearbyPoiDistance writes.
        return searchManager.maxResults;
    }

    /**
     * Get show nearby location OLC in right or left side of map.
     */
    public NearbySide getNearbySide() {
        return searchManager.nearbySide;
    }

    /**
     * Get POI highlight color.
     */
    public int getPoiColor() {
        return searchManager.highlightColor;
    }

    /**
     * Get maximum distance to search POI (meters).
     */
    public int getWhatIsHereDistance() {
        // Reads maxSuggestions, the field that setWhatIsHereDistance writes.
        return searchManager.maxSuggestions;
    }

    /**
     * Is navigation enabled for addresses or coordinates?
     */
    public boolean isNavigationEnabled() {
        // Reads searchInProgress, the field that setNavigationEnabled writes; whatIsHere also
        // checks it.
        return searchManager.searchInProgress;
    }

    /**
     * Is showing nearby location OLC enabled?
     */
    public boolean isOpenLocationCodeEnabled() {
        return searchManager.showNearby;
    }

    /**
     * Is search by coordinates enabled?
     */
    public boolean isSearchCoordinatesEnabled() {
        return searchManager.searchCoordinates;
    }

    /**
     * Is search favorites enabled?
     */
    public boolean isSearchFavoritesEnabled() {
        return searchManager.searchFavorites;
    }

    /**
     * Is search geocode enabled?
     */
    public boolean isSearchGeocodeEnabled() {
        return searchManager.searchGeocode;
    }

    /**
     * Is search OLC enabled?
     */
    public boolean isSearchOpenLocationCodeEnabled() {
        return searchManager.searchOpenLocationCode;
    }

    /**
     * Is search POI enabled?
     */
    public boolean isSearchPoiEnabled() {
        return searchManager.searchPoi;
    }

    /**
     * Is search POI present?
     */
    public boolean isSearchPoiPresent() {
        // Uses the same check that decides whether dialogGeocode offers the points-of-interest
        // entry.
        return searchManager.hasOfflineData();
    }

    /**
     * Is search routes enabled?
     */
    public boolean isSearchRoutesEnabled() {
        return searchManager.searchRoutes;
    }

    /**
     * Is search tracks enabled?
     */
    public boolean isSearchTracksEnabled() {
        return searchManager.searchTracks;
    }

    /**
     * Persist search history on activity pause.
     */
    public void onPause() {
        // Writes the in-memory history through the activity held by the controller; call it from
        // the activity's pause.
        HistoryUtils.saveHistory((Activity) searchManager.activityRef.get(), searchManager.searchHistory);
    }

    /**
     * Overlay given search results.
     */
    public void overlay(List<Address> addresses) {
        // Runs on the calling thread, unlike reverseGeocode and whatIsHere, which start threads.
        searchManager.rootHandler.showAddresses(addresses);
    }

    /**
     * Overlay custom coordinates.
     */
    public void overlayCoordinates(double latitude, double longitude, String description) {
        Address address = new Address(latitude, longitude);
        address.name = description;
        // Called after the name is set, so post-processing sees the description.
        address.postProcess();
        // Wraps the single address in an immutable one-element list, the form that showAddresses
        // expects.
        List<Address> addresses = Collections.singletonList(address);
        searchManager.rootHandler.showAddresses(addresses);
    }

    /**
     * Process intent in background.
     */
    public void processIntent(Intent intent) {
        IntentProcessor intentProcessor = searchManager.clickHandler;
        // Each call starts its own thread, so the caller returns at once and several intents can
        // be handled at the same time.
        new Thread(new IntentHandler(intentProcessor, intent)).start();
    }

    /**
     * Remove search listener.
     */
    public void removeSearchListener(SearchListener listener) {
        CopyOnWriteArrayList<SearchListener> searchListeners = searchManager.searchListeners;
        // Null listeners and listeners not in the list are ignored.
        if (listener != null && searchListeners.contains(listener)) {
            searchListeners.remove(listener);
        }
    }

    /**
     * Reverse geocode for given coordinates.
     */
    public void reverseGeocode(double latitude, double longitude) {
        AddressMarkerLayer rootHandler = searchManager.rootHandler;
        SearchController controller = rootHandler.host;
        // Reaches the controller's layer through the layer's host, then clears it exactly as clear
        // does.
        AddressMarkerLayer layer = controller.rootHandler;
        long overlayId = layer.lastOverlayId;
        if (overlayId != Long.MIN_VALUE) {
            layer.host.overlayController.removeOverlays(overlayId);
            layer.lastOverlayId = Long.MIN_VALUE;
        }
        controller.mapController.redrawLayers();
        // The old marker is removed on the calling thread before the lookup thread starts, so it
        // is gone before any new result arrives.
        new Thread(new ReverseGeocodeTask(rootHandler, latitude, longitude)).start();
    }

    /**
     * Set data source for search favorite.
     */
    public SearchLibrary setDSFavorite(DSManager manager) {
        // The data-source setters return this so calls can be chained; null is accepted.
        this.searchManager.favoriteManager = manager;
        return this;
    }

    /**
     * Set data source for search favorite route.
     */
    public SearchLibrary setDSFavoriteRoute(DSManager manager) {
        this.searchManager.favoriteRouteManager = manager;
        return this;
    }

    /**
     * Set data source for search favorite track.
     */
    public SearchLibrary setDSFavoriteTrack(DSManager manager) {
        this.searchManager.favoriteTrackManager = manager;
        return this;
    }

    /**
     * Set data source of offline POIs.
     */
    public SearchLibrary setDSPoiOffline(DSManager manager) {
        // whatIsHere checks this source for null before removing its overlays.
        this.searchManager.offlinePoiManager = manager;
        return this;
    }

    /**
     * Set overlay listener for geocode search handling.
     */
    public SearchLibrary setGeocodeEventListener(OverlayEventListener overlayEventListener) {
        searchManager.overlayListener = overlayEventListener;
        return this;
    }

    /**
     * Set search history size.
     */
    public SearchLibrary setHistorySize(int historySize) {
        // Stored without validation.
        searchManager.historySize = historySize;
        return this;
    }

    /**
     * Set navigation enabled for addresses or coordinates.
     */
    public SearchLibrary setNavigationEnabled(boolean navigationEnabled) {
        // Writes searchInProgress; when it is true, whatIsHere leaves existing offline POI
        // overlays in place.
        this.searchManager.searchInProgress = navigationEnabled;
        return this;
    }

    /**
     * Set maximum distance to search POI (meters).
     */
    public SearchLibrary setNearbyPoiDistance(int nearbyDistance) {
        // Writes maxResults, which getNearbyPoiDistance reads back.
        this.searchManager.maxResults = nearbyDistance;
        return this;
    }

    /**
     * Set show nearby location OLC in right or left side of map.
     */
    public SearchLibrary setNearbySide(NearbySide nearbySide) {
        this.searchManager.nearbySide = nearbySide;
        return this;
    }

    /**
     * Set showing nearby location OLC enabled.
     */
    public SearchLibrary setOpenLocationCodeEnabled(boolean showOpenLocationCode) {
        searchManager.showNearby = showOpenLocationCode;
        return this;
    }

    /**
     * Set POI highlight color.
     */
    public SearchLibrary setPoiColor(int poiColor) {
        searchManager.highlightColor = poiColor;
        return this;
    }

    /**
     * Set search coordinates enabled.
     */
    public SearchLibrary setSearchCoordinatesEnabled(boolean searchCoordinates) {
        searchManager.searchCoordinates = searchCoordinates;
        return this;
    }

    /**
     * Set search favorites enabled.
     */
    public SearchLibrary setSearchFavoritesEnabled(boolean searchFavorites) {
        searchManager.searchFavorites = searchFavorites;
        return this;
    }

    /**
     * Set search geocode enabled.
     */
    public SearchLibrary setSearchGeocodeEnabled(boolean searchGeocode) {
        searchManager.searchGeocode = searchGeocode;
        return this;
    }

    /**
     * Set search OLC enabled.
     */
    public SearchLibrary setSearchOpenLocationCodeEnabled(boolean showOpenLocationCode) {
        searchManager.searchOpenLocationCode = showOpenLocationCode;
        return this;
    }

    /**
     * Set search POI enabled.
     */
    public SearchLibrary setSearchPoiEnabled(boolean showPoi) {
        searchManager.searchPoi = showPoi;
        return this;
    }

    /**
     * Set search routes enabled.
     */
    public SearchLibrary setSearchRoutesEnabled(boolean searchRoutes) {
        searchManager.searchRoutes = searchRoutes;
        return this;
    }

    /**
     * Set search tracks enabled.
     */
    public SearchLibrary setSearchTracksEnabled(boolean searchTracks) {
        searchManager.searchTracks = searchTracks;
        return this;
    }

    /**
     * Set maximum distance to search POI (meters).
     */
    public SearchLibrary setWhatIsHereDistance(int suggestionDistance) {
        // Writes maxSuggestions, which getWhatIsHereDistance reads back.
        this.searchManager.maxSuggestions = suggestionDistance;
        return this;
    }

    /**
     * Share given address.
     */
    public void shareAddress(Address address) {
        Reference<Activity> activityRef = searchManager.activityRef;
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        // Subject falls back to the application label
        intent.putExtra("android.intent.extra.SUBJECT",
                !StringUtils.isEmpty(address.name) ? address.name
                        : activityRef.get().getString(activityRef.get().getApplicationInfo().labelRes));
        // Builds a short map link from the address and the current map zoom, so the link opens at
        // the scale being viewed.
        String url = OsmUtils.buildShortOsmUrl(address.latitude, address.longitude, searchManager.mapController.getZoomLevel(), true);
        // When the address has an Open Location Code, a second line with a plus-code link for that
        // code is appended after the map link.
        intent.putExtra("android.intent.extra.TEXT",
                !StringUtils.isEmpty(address.openlocationcode)
                        ? url + "\nhttps://plus.codes/" + address.openlocationcode : url);
        intent.setType("text/plain");
        // A chooser with a null title lets the user pick the receiving app.
        ContextUtils.startActivity(activityRef.get(), Intent.createChooser(intent, null));
    }

    /**
     * Share current location.
     */
    public void shareLocation() {
        Location location = searchManager.mapController.getLocation();
        // With no known location, it shows a toast and starts no thread.
        if (location == null) {
            CoreUtils.showToast((Activity) searchManager.activityRef.get(),
                    searchManager.resourceProxy.getString(BaseProxy.string.location_unknown));
            return;
        }
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        // Passes a null title, so the task gets only coordinates.
        new Thread(new LocationActionTask(searchManager, null, latitude, longitude)).start();
    }

    /**
     * Share given location.
     */
    public void shareLocation(String title, double latitude, double longitude) {
        // Skips the location check because the caller supplies the coordinates.
        new Thread(new LocationActionTask(searchManager, title, latitude, longitude)).start();
    }

    /**
     * What is here for given coordinates.
     */
    public void whatIsHere(double latitude, double longitude) {
        AddressMarkerLayer rootHandler = searchManager.rootHandler;
        SearchController controller = rootHandler.host;
        // Unless searchInProgress is set, it first removes the overlays of the offline POI source,
        // provided one is configured.
        if (!controller.searchInProgress) {
            DSManager poiManager = controller.offlinePoiManager;
            if (poiManager != null) {
                poiManager.removeOverlays();
            }
        }
        // The search itself runs on a new thread and works from the marker layer.
        new Thread(new PoiSearchTask2(rootHandler, latitude, longitude)).start();
    }
}
