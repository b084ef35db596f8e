/*
 * Holds the shared state of map search: the activity behind a weak reference, the map and overlay
 * controllers, the REST, POI and unit libraries, a localized resource proxy, the registered search
 * listeners and the settings, whose defaults are set in the constructor. Three helper objects
 * receive this controller once the resource proxy exists. One category Address is built for each
 * PoiType, and the search history is restored from shared preferences and trimmed to historySize.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

import com.daltelin.core.BasePoiTypeUtils;
import com.daltelin.core.NearbySide;
import com.daltelin.core.PoiType;
import com.daltelin.core.PoiTypeUtils;
import com.daltelin.core.ResourceManager;
import com.daltelin.core.ResourceProxy;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.map.api.IMapController;
import com.daltelin.overlay.api.IOverlayController;
import com.daltelin.overlay.api.OverlayEventListener;
import com.daltelin.poi.PoiLibrary;
import com.daltelin.rest.DSManager;
import com.daltelin.rest.RestLibrary;
import com.daltelin.rest.model.Address;
import com.daltelin.search.SearchListener;
import com.daltelin.unit.UnitLibrary;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

public final class SearchController {

    public final WeakReference activityRef;
    public final IOverlayController overlayController;
    public final IMapController mapController;
    public final RestLibrary restLibrary;
    public final PoiLibrary poiLibrary;
    public final UnitLibrary unitLibrary;
    public final ResourceManager resourceManager;
    public final ResourceProxyImpl resourceProxy;
    /**
     * A copy-on-write list, so listeners can be added or removed while a notification loop runs
     * over its snapshot.
     */
    public final CopyOnWriteArrayList searchListeners;
    public final ArrayList categoryAddresses;
    public final ArrayList searchHistory;
    public int historySize;
    public int maxResults;
    public NearbySide nearbySide;
    public boolean showNearby;
    public int highlightColor;
    public boolean searchCoordinates;
    public boolean searchFavorites;
    public boolean searchGeocode;
    public boolean searchOpenLocationCode;
    public boolean searchPoi;
    public boolean searchRoutes;
    public boolean searchTracks;
    public int maxSuggestions;
    public DSManager offlinePoiManager;
    public DSManager favoriteManager;
    public DSManager favoriteRouteManager;
    public DSManager favoriteTrackManager;
    public final ValueHolder resultHandler;
    public final AddressMarkerLayer rootHandler;
    public final IntentProcessor clickHandler;
    public OverlayEventListener overlayListener;
    public boolean searchInProgress;

    public SearchController(final Activity mapView, final IMapController mapController, final IOverlayController overlayController, final RestLibrary restLibrary, final PoiLibrary poiLibrary, final UnitLibrary unitLibrary) {
        this.searchListeners = new CopyOnWriteArrayList();
        this.categoryAddresses = new ArrayList();
        this.searchHistory = new ArrayList();
        // This limit of 3 also governs the trim at the end of the constructor.
        this.historySize = 3;
        this.maxResults = 100;
        this.nearbySide = NearbySide.Both;
        this.showNearby = true;
        this.highlightColor = -5490260;
        this.searchCoordinates = true;
        this.searchFavorites = true;
        this.searchGeocode = true;
        this.searchOpenLocationCode = true;
        this.searchPoi = true;
        this.searchRoutes = true;
        this.searchTracks = true;
        this.maxSuggestions = 100;
        // Set before everything below, since the resource proxy and the preference lookup both
        // take their context back from this reference.
        this.activityRef = new WeakReference(mapView);
        this.mapController = mapController;
        this.overlayController = overlayController;
        this.restLibrary = restLibrary;
        this.poiLibrary = poiLibrary;
        this.unitLibrary = unitLibrary;
        this.resourceProxy = new ResourceProxyImpl(ResourceProxy.class, (Context) this.activityRef.get());
        this.resourceManager = new ResourceManager(this.resourceProxy);
        // The helpers are created only after the resource proxy and manager exist.
        this.resultHandler = new ValueHolder(this);
        this.rootHandler = new AddressMarkerLayer(this);
        this.clickHandler = new IntentProcessor(this);
        for (final PoiType poiType : PoiType.values()) {
            // Each category entry is named with the localized name of its POI type and carries
            // that type's icon; postProcess runs after these fields are set.
            final Address address = new Address(this.resourceProxy.getString(BasePoiTypeUtils.poiName(poiType)));
            address.origin = Address.Origin.Category;
            address.relatedIcon = PoiTypeUtils.poiIcon(poiType);
            address.relatedType = poiType;
            address.postProcess();
            this.categoryAddresses.add(address);
        }
        final Context context = (Context) this.activityRef.get();
        List history;
        // Restore the stored search history; any read or parse failure yields an empty list
        try {
            String json = null;
            try {
                // The preferences handle is a lazily filled static on PreferenceStore, shared with
                // any other code that reads it.
                if (PreferenceStore.preferences == null) {
                    PreferenceStore.preferences = PreferenceManager.getDefaultSharedPreferences(context);
                }
                json = PreferenceStore.preferences.getString("searchHistory", null);
            } catch (final Exception e) {
            }
            // json stays null when the key is missing or reading fails, and both give an empty
            // history.
            if (json != null) {
                // The stored value is a JSON array of strings; a parse error falls through to the
                // outer catch and an empty history.
                final JSONArray array = new JSONArray(json);
                final ArrayList entries = new ArrayList();
                for (int i = 0; i < array.length(); i++) {
                    entries.add(array.getString(i));
                }
                history = entries;
            } else {
                history = Collections.EMPTY_LIST;
            }
        } catch (final Exception e) {
            history = Collections.EMPTY_LIST;
        }
        this.searchHistory.addAll(history);
        // Only the last historySize entries are kept: with 5 stored and a limit of 3, the first 2
        // are removed.
        if (this.searchHistory.size() > this.historySize) {
            this.searchHistory.subList(0, this.searchHistory.size() - this.historySize).clear();
        }
    }

    /**
     * Scans PoiType in declaration order and returns the first icon matched against the address's
     * tags; null when there are no tags or no type matches.
     */
    public static ResourceProxy.svg findPoiIcon(final Address address) {
        if (address.relatedTags != null && !address.relatedTags.isEmpty()) {
            for (final PoiType poiType : PoiType.values()) {
                final ResourceProxy.svg poiIcon = PoiTypeUtils.poiIcon(poiType, address.relatedTags);
                if (poiIcon != null) {
                    return poiIcon;
                }
            }
        }
        return null;
    }

    public final void notifyResultSelected(final Address address, final boolean selected) {
        // Iterates a snapshot, so listener changes during the loop take effect only from the next
        // notification.
        for (final SearchListener listener : (CopyOnWriteArrayList<SearchListener>) this.searchListeners) {
            listener.onResultSelect(address, selected);
        }
    }

    /**
     * Only the offline POI manager is checked, against the current map bounding box; false while
     * it is unset.
     */
    public final boolean hasOfflineData() {
        final DSManager manager = this.offlinePoiManager;
        return manager != null && manager.isPresent(this.mapController.getBoundingBox(), true);
    }

}
