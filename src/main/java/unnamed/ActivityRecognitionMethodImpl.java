/*
 * Base for API calls sent through the ActivityRecognition API on a given GoogleApiClient, where a
 * failure is reported as its Status.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.location.ActivityRecognition;

public abstract class ActivityRecognitionMethodImpl extends BaseImplementation.ApiMethodImpl {
    public ActivityRecognitionMethodImpl(GoogleApiClient googleApiClient) {
        super(ActivityRecognition.API, googleApiClient);
    }

    @Override
    public final Result createFailedResult(Status status) {
        // Status implements Result, so the failing status itself serves as the failed result.
        return status;
    }

    @Override
    public final void setResult(Object result) {
        // Casts to Result to reach the typed overload; any other argument throws
        // ClassCastException.
        setResult((Result) result);
    }
}
