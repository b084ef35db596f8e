/*
 * Looks up offline points of interest near a coordinate and reports the result to the user. It
 * queries the host's offline manager only when that data covers the current map bounding box. The
 * number of results is limited to the host's maxSuggestions. An empty result shows an error toast.
 * Otherwise a toast shows the count, and the list is handed to a SortTask that runs on the
 * activity's UI thread.
 */
package unnamed;

import android.app.Activity;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.StringUtils;
import com.daltelin.rest.DSManager;
import com.daltelin.rest.model.Address;

import java.util.ArrayList;
import java.util.List;

public final class PoiSearchTask2 implements Runnable {

    public final AddressMarkerLayer layer;
    public final double latitude;
    public final double longitude;

    public PoiSearchTask2(AddressMarkerLayer addressMarkerLayer, double latitude, double longitude) {
        this.layer = addressMarkerLayer;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ArrayList arrayList = new ArrayList();
        SearchController searchController = this.layer.host;
        DSManager dSManager = searchController.offlinePoiManager;
        // The second argument to isPresent is passed as true; with no manager, or no data for the
        // visible area, the list stays empty.
        if (dSManager != null && dSManager.isPresent(searchController.mapController.getBoundingBox(), true)) {
            List<Address> fromLocation = searchController.offlinePoiManager.getFromLocation(this.latitude, this.longitude, searchController.maxSuggestions);
            if (BaseCoreConstants.DEBUG) {
                BaseCoreConstants.LOGGER.info("Offline POI: " + (fromLocation != null ? fromLocation.size() : 0));
            }
            // A null result is counted as zero in the debug log and is treated the same as no
            // matches.
            if (fromLocation != null) {
                arrayList.addAll(fromLocation);
            }
        }
        if (arrayList.isEmpty()) {
            CoreUtils.showToast((Activity) searchController.activityRef.get(), searchController.resourceProxy.getString(BaseProxy.string.search_error));
            return;
        }
        // The toast reads as the localized points-of-interest caption, a colon, and the number
        // found, such as a count of 12.
        CoreUtils.showToast((Activity) searchController.activityRef.get(), StringUtils.mergeText(searchController.resourceProxy.getString(BaseProxy.string.points_of_interest), ": ", String.valueOf(arrayList.size())));
        ((Activity) searchController.activityRef.get()).runOnUiThread(new SortTask(7, this, arrayList));
    }
}
