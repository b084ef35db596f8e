/*
 * Handles a tap on an entry of the address suggestion list, using the view's input field,
 * suggestion adapter and search controller. History and category entries keep the dialog open and
 * re-run filtering, while every other entry closes it first. An action entry collects the
 * adapter's geocode and POI results and shows them together on the map, through the offline POI
 * manager when one exists and otherwise through the marker layer. Route, track and favorite
 * entries go straight to the controller. Other addresses outside the map are refused with a toast,
 * and those inside go to a background task.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.DelayAutoCompleteTextView;
import com.daltelin.core.PoiType;
import com.daltelin.rest.DSManager;
import com.daltelin.rest.model.Address;

import java.util.ArrayList;

public final class AddressItemClickListener implements AdapterView.OnItemClickListener {
    public final AddressSearchView controller;

    public AddressItemClickListener(AddressSearchView addressSearchView) {
        this.controller = addressSearchView;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        AddressSearchView searchView = this.controller;
        DelayAutoCompleteTextView delayAutoCompleteTextView = searchView.input;
        PoiSuggestionAdapter poiSuggestionAdapter = searchView.adapter;
        SearchController searchController = searchView.options;
        Address address = (Address) adapterView.getItemAtPosition(i);
        // A tap that yields no address just closes the dialog.
        if (address == null) {
            searchView.dialog.dismiss();
            return;
        }
        Address.Origin origin = address.origin;
        if (origin == Address.Origin.History) {
            delayAutoCompleteTextView.performFiltering(address.name);
        } else if (origin == Address.Origin.Category) {
            // The category's related type is stored on the adapter before filtering, so the new
            // filter pass uses it.
            poiSuggestionAdapter.poiType = (PoiType) address.relatedType;
            delayAutoCompleteTextView.performFiltering("");
        } else {
            searchView.dialog.dismiss();
            Address.Origin origin2 = address.origin;
            if (origin2 == Address.Origin.Action) {
                // Show all geocode and POI results on the map
                ArrayList arrayList = new ArrayList();
                // Starts at index 1, so the entry at index 0 is never added. Only geocode and POI
                // entries are kept, and each POI entry gets its icon looked up first.
                for (int i2 = 1; i2 < poiSuggestionAdapter.results.size(); i2++) {
                    Address result = (Address) poiSuggestionAdapter.results.get(i2);
                    Address.Origin origin3 = result.origin;
                    if (origin3 == Address.Origin.Geocode || origin3 == Address.Origin.POI) {
                        if (origin3 == Address.Origin.POI) {
                            searchController.getClass();
                            result.relatedIcon = SearchController.findPoiIcon(result);
                        }
                        arrayList.add(result);
                    }
                }
                // With no matching results nothing is drawn, but the dialog has already been
                // closed.
                if (!arrayList.isEmpty()) {
                    DSManager dsManager = searchController.offlinePoiManager;
                    if (dsManager != null) {
                        dsManager.removeOverlays();
                        searchController.offlinePoiManager.overlay(arrayList);
                    } else {
                        AddressMarkerLayer markerLayers = searchController.rootHandler;
                        long j2 = markerLayers.lastOverlayId;
                        // Long.MIN_VALUE marks that no overlay is shown. The previous overlay is
                        // removed only when one exists, and the marker is reset afterwards.
                        if (j2 != Long.MIN_VALUE) {
                            markerLayers.host.overlayController.removeOverlays(j2);
                            markerLayers.lastOverlayId = Long.MIN_VALUE;
                        }
                        searchController.mapController.redrawLayers();
                        searchController.rootHandler.showAddresses(arrayList);
                    }
                    searchController.mapController.redrawLayers();
                    return;
                }
                return;
            }
            if (origin2 == Address.Origin.Route || origin2 == Address.Origin.Track) {
                searchController.notifyResultSelected(address, false);
            } else if (!searchController.mapController.mapContains(address.latitude, address.longitude)) {
                CoreUtils.showToast((Activity) searchController.activityRef.get(), searchController.resourceProxy.getString(BaseProxy.string.location_outside));
            } else if (address.origin == Address.Origin.Favorite) {
                searchController.notifyResultSelected(address, false);
            } else {
                // Remaining addresses are handed to a task on a new thread, so that work does not
                // run inside the click handler.
                new Thread(new TaskRunnable2(10, this, address, false)).start();
            }
        }
    }
}
