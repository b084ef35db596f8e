/*
 * Carries the non-null throwable that a future failed with, and FAILURE is a shared instance whose
 * exception has a fixed message.
 */
package unnamed;

import androidx.work.impl.utils.futures.AbstractFuture;

public final class FailedFuture {
    public static final FailedFuture FAILURE;
    public final Throwable exception;

    static {
        FailedFuture failedFuture = new FailedFuture(new FavoriteTrackGroupExportTask("Failure occurred while trying to finish a future.", 0));
        FAILURE = failedFuture;
    }

    public FailedFuture(Throwable throwable) {
        // checkNotNull rejects a null throwable, so exception is never null.
        exception = AbstractFuture.checkNotNull(throwable);
    }
}
