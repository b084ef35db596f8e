/*
 * Holds the Throwable that caused a future to fail; the static block builds one instance from a
 * fixed message and discards it.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzo;

public final class FailedFuture2 {
    public final Throwable cause;

    public FailedFuture2(Throwable cause) {
        int ignored = zzo.zzf;
        this.cause = cause;
    }

    static {
        new FailedFuture2(new FavoriteTrackGroupExportTask("Failure occurred while trying to finish a future.", 3));
    }
}
