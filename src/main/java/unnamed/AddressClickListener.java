/*
 * Reacts to a tap on an address suggestion. A history entry is removed from the saved search
 * history and from the adapter's list. Any other entry closes the suggestion dialog. It is then
 * reported as the selected result only if its coordinates lie inside the map; otherwise a toast is
 * shown.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.rest.model.Address;

public final class AddressClickListener implements View.OnClickListener {
    public final PoiSuggestionAdapter adapter;
    public final Address address;

    public AddressClickListener(PoiSuggestionAdapter poiSuggestionAdapter, Address address) {
        this.adapter = poiSuggestionAdapter;
        this.address = address;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Address address = this.address;
        Address.Origin origin = address.origin;
        Address.Origin origin2 = Address.Origin.History;
        PoiSuggestionAdapter poiSuggestionAdapter = this.adapter;
        SearchController searchController = poiSuggestionAdapter.mapContext;
        // History rows act as delete actions. Both removals keep the list and the stored history
        // in step. The early return means the dialog stays open.
        if (origin == origin2) {
            searchController.searchHistory.remove(address.name);
            poiSuggestionAdapter.results.remove(address);
            poiSuggestionAdapter.notifyDataSetChanged();
            return;
        }
        poiSuggestionAdapter.adapterConfig.dialog.dismiss();
        if (searchController.mapController.mapContains(address.latitude, address.longitude)) {
            searchController.notifyResultSelected(address, true);
        } else {
            CoreUtils.showToast((Activity) searchController.activityRef.get(), searchController.resourceProxy.getString(BaseProxy.string.location_outside));
        }
    }
}
