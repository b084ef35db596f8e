/*
 * Static helpers for intent handling that reach the geocoder, toasts and activity through one
 * SearchController. geocode turns text into an Address. showLocation wraps coordinates in an
 * Address and posts a MapPositionTask to the UI thread.
 */
package unnamed;

import android.app.Activity;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.rest.LUSManager;
import com.daltelin.rest.model.Address;
import com.daltelin.rest.model.RestStatus;

import java.util.List;

/**
 * Holds the search controller for the intent handling tasks ({@link IntentHandler},
 * {@link MapPositionTask}).
 */
public final class IntentProcessor {
    public final SearchController searchController;

    public IntentProcessor(SearchController searchController) {
        this.searchController = searchController;
    }

    /**
     * The first address the geocoder finds for the text (near the point, if given), or null; a
     * failed search is reported by a toast.
     */
    public static Address geocode(IntentProcessor owner, String text, double[] near) {
        SearchController controller = owner.searchController;
        LUSManager geocoder = controller.restLibrary.getLUSManager();
        // A missing geocoder is treated like an empty result, and null is passed as the third
        // search argument.
        List<Address> addresses = geocoder != null ? geocoder.getFromLocationName(text, near, null) : null;
        // Only the first result is checked; if its status is not Ok, later results are not tried.
        if (addresses != null && !addresses.isEmpty() && addresses.get(0).status == RestStatus.Ok) {
            return addresses.get(0);
        }
        // Null, empty and failed results all reach this toast, so callers only need to test for
        // null.
        CoreUtils.showToast((Activity) controller.activityRef.get(), controller.resourceProxy.getString(BaseProxy.string.address_error));
        return null;
    }

    /**
     * Shows the point as the search result and moves the map there (zoom -1 keeps the zoom).
     */
    public static void showLocation(IntentProcessor owner, double latitude, double longitude, String name, int zoom) {
        Address address = new Address(latitude, longitude);
        address.name = name;
        // postProcess runs before the address is posted, so the task receives it already
        // processed.
        address.postProcess();
        ((Activity) owner.searchController.activityRef.get()).runOnUiThread(new MapPositionTask(owner, address, zoom, latitude, longitude));
    }
}
