/*
 * Binds a BasePendingResult to a GoogleApiClient and makes createFailedResult always throw
 * UnsupportedOperationException, so any path that needs a failed result ends in that exception.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultNoFailure extends BasePendingResult {
    @Override
    public final Result createFailedResult(Status status) {
        throw new UnsupportedOperationException("Creating failed results is not supported");
    }

    public PendingResultNoFailure(GoogleApiClient client) {
        super(client);
    }
}
