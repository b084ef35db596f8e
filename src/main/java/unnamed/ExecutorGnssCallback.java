/*
 * Forwards GNSS measurement and status callbacks to a delegate by posting each one to an executor.
 * The executor field is volatile and is read afresh for each callback, so once it is set to null,
 * later callbacks are dropped.
 */
package unnamed;

import android.location.GnssMeasurementsEvent;

import java.util.concurrent.Executor;

public final class ExecutorGnssCallback extends GnssMeasurementsEvent.Callback {
    public final GnssMeasurementsEvent.Callback delegate;
    public volatile Executor executor;

    public ExecutorGnssCallback(GnssMeasurementsEvent.Callback delegate, Executor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public void onGnssMeasurementsReceived(GnssMeasurementsEvent eventArgs) {
        // Copied to a local so the null check and the execute call use the same executor even if
        // the field changes at that moment.
        Executor executor = this.executor;
        if (executor == null) return;
        executor.execute(new DispatchRunnable2(this, executor, eventArgs, 1));
    }

    @Override
    public void onStatusChanged(int status) {
        Executor executor = this.executor;
        if (executor == null) return;
        executor.execute(new DispatchRunnable(this, executor, status, 3));
    }
}
