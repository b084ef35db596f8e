/*
 * Pending result that wraps a Result that is already available, created either on the main looper
 * (mode 0) or on a GoogleApiClient (mode 1). The mode set by the constructor decides how
 * createFailedResult answers.
 */
package unnamed;

public final class ResultWrapper extends com.google.android.gms.common.api.internal.BasePendingResult {

    public final com.google.android.gms.common.api.Result result;

    public final int mode;

    public ResultWrapper(com.google.android.gms.common.api.Result result) {
        super(android.os.Looper.getMainLooper());
        this.mode = 0;
        this.result = result;
    }

    public ResultWrapper(com.google.android.gms.common.api.Result result, com.google.android.gms.common.api.GoogleApiClient googleApiClient) {
        super(googleApiClient);
        this.mode = 1;
        this.result = result;
    }

    @Override
    public com.google.android.gms.common.api.Result createFailedResult(com.google.android.gms.common.api.Status status) {
        // In mode 0 the wrapped result is returned only when the failure's status code equals its
        // own; e.g. wrapped code 16 with failure code 16 returns it, while failure code 8 calls
        // AppConstants.fail and then returns null.
        switch (mode) {
            case 0:
                final com.google.android.gms.common.api.Status expected = result.getStatus();
                if (status.getStatusCode() == expected.getStatusCode()) {
                    return result;
                } else {
                    AppConstants.fail("Creating failed results is not supported");
                    return null;
                }
            default:
                // Mode 1 returns the wrapped result for any failure status.
                return result;
        }
    }
}
