/*
 * Looks up an address for one coordinate pair off the UI thread and hands the result to the UI.
 * The lookup only runs when the REST library has an LUS manager. It falls back to an address built
 * from the raw coordinates, and it adds an Open Location Code when nearby display is on. The
 * result is posted to the UI thread as a SortTask. When the result carries errors or a non-Ok
 * status, a toast then reports the problem.
 */
package unnamed;

import android.app.Activity;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.rest.LUSManager;
import com.daltelin.rest.model.Address;
import com.daltelin.rest.model.RestStatus;
import com.google.openlocationcode.OpenLocationCode;

import java.util.List;
import java.util.logging.Level;

public final class ReverseGeocodeTask implements Runnable {

    public final double latitude;
    public final double longitude;
    public final AddressMarkerLayer owner;

    public ReverseGeocodeTask(AddressMarkerLayer owner, double latitude, double longitude) {
        this.owner = owner;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void run() {
        AddressMarkerLayer owner = this.owner;
        SearchController host = owner.host;
        Address address;
        // Without a manager nothing happens: no lookup, no posted result and no error toast.
        if (host.restLibrary.getLUSManager() != null) {
            LUSManager lusManager = host.restLibrary.getLUSManager();
            List<Address> addresses = lusManager.getFromLocation(this.latitude, this.longitude);

            // Only the first match is used; a null or empty result falls back to an address built
            // from the requested coordinates.
            if (addresses != null && !addresses.isEmpty()) {
                address = addresses.get(0);
            } else {
                Address fallback = new Address(this.latitude, this.longitude);
                address = fallback.postProcess();
            }

            // An encoding failure is only logged, and the address is still delivered without a
            // location code.
            if (host.showNearby) {
                try {
                    address.openlocationcode = OpenLocationCode.encode(address.latitude, address.longitude);
                } catch (Exception ex) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(ex), ex);
                }
            }

            ((Activity) host.activityRef.get()).runOnUiThread(new SortTask(6, this, address));
            // The address has already been posted to the UI by this point, so the toast
            // accompanies the delivered result rather than replacing it.
            if (address.hasErrors() || address.status != RestStatus.Ok) {
                String message;
                if (address.hasErrors()) {
                    // The first recorded error's message is preferred; the generic address_error
                    // string is used only when the status alone signals failure.
                    message = ((Throwable) address.getErrors().get(0)).getMessage();
                } else {
                    message = host.resourceProxy.getString(BaseProxy.string.address_error);
                }

                Activity activity = (Activity) host.activityRef.get();
                CoreUtils.showToast(activity, message);
            }
        }
    }
}
