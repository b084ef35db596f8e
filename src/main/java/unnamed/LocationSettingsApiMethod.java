/*
 * Base for Google Play services API calls made through a GoogleApiClient against the API key
 * zzcg.zzb. A failure result is the Status itself, and setResult(Object) passes the value on to
 * the typed Result overload.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.internal.location.zzcg;

public abstract class LocationSettingsApiMethod extends BaseImplementation.ApiMethodImpl {
    public LocationSettingsApiMethod(GoogleApiClient googleApiClient) {
        super(zzcg.zzb, googleApiClient);
    }

    @Override
    public final Result createFailedResult(Status status) {
        return status;
    }

    @Override
    public final void setResult(Object obj) {
        // The cast throws ClassCastException for any value that is not a Result.
        setResult((Result) obj);
    }
}
