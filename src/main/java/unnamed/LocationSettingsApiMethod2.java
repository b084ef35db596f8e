/*
 * Abstract base for Google API calls whose result is a LocationSettingsResult, built with the API
 * and client it runs against.
 */
package unnamed;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.location.LocationSettingsResult;

public abstract class LocationSettingsApiMethod2 extends BaseImplementation.ApiMethodImpl {
    @Override
    public final Result createFailedResult(Status status) {
        // A failed call gives a result that holds only the status, with null settings states.
        return new LocationSettingsResult(status, null);
    }

    @Override
    public final void setResult(Object result) {
        // Any object is accepted and cast to Result, so a non-Result argument fails with
        // ClassCastException.
        super.setResult((Result) result);
    }

    public LocationSettingsApiMethod2(Api api, GoogleApiClient client) {
        super(api, client);
    }
}
