/*
 * Base class for Play services location calls whose result is a plain Status. It binds to the
 * zzcg.zzb Api and passes a failure Status back unchanged as the failed result.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.internal.location.zzcg;

public abstract class AbstractStatusApiMethod extends BaseImplementation.ApiMethodImpl {
    public AbstractStatusApiMethod(GoogleApiClient googleApiClient) {
        super(zzcg.zzb, googleApiClient);
    }

    @Override
    public final Result createFailedResult(Status status) {
        // A Status is itself a Result, so a failure needs no wrapper object.
        return status;
    }

    @Override
    public final void setResult(Object obj) {
        // Casts an untyped result to Result and forwards it to the typed overload.
        setResult((Result) obj);
    }
}
