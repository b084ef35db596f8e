/*
 * Handles a one-time location request. The first call to onLocationChanged, or a provider being
 * disabled, claims the done flag under a lock; the winning call hands the callback to the
 * executor, unregisters from the LocationManager and cancels any pending timeoutTask on the
 * main-thread handler. Any later call returns at once, so each listener reports at most one
 * result. timeoutTask is set from outside; this code only removes it.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

// Delivers a single location (null when the provider is disabled) and then unregisters itself.
public final class SingleLocationListener implements LocationListener {
    public Consumer callback;
    public boolean done;
    public final Executor executor;
    public final Handler mainHandler;
    public final LocationManager locationManager;
    public TaskRunnable4 timeoutTask;

    public SingleLocationListener(LocationManager locationManager, Executor executor, Consumer consumer) {
        this.locationManager = locationManager;
        this.executor = executor;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.callback = consumer;
    }

    @Override // android.location.LocationListener
    public final void onLocationChanged(Location location) {
        // Only the test-and-set of done is locked, so when two callbacks race, exactly one of them
        // goes past this block.
        synchronized (this) {
            if (this.done) {
                return;
            }
            this.done = true;
        }
        // The consumer is read into a local before the field is cleared, so the runnable keeps its
        // reference after callback becomes null.
        Consumer consumer = this.callback;
        this.executor.execute(new LocationCallbackRunnable(consumer, location, 1));
        this.callback = null;
        // Unregistering after delivery stops further fixes from arriving, though any that were
        // already queued are stopped by the done flag.
        this.locationManager.removeUpdates(this);
        TaskRunnable4 taskRunnable4 = this.timeoutTask;
        if (taskRunnable4 != null) {
            this.mainHandler.removeCallbacks(taskRunnable4);
            this.timeoutTask = null;
        }
    }

    @Override // android.location.LocationListener
    public final void onProviderDisabled(String str) {
        // Going through onLocationChanged gives the disabled case the same once-only guard and the
        // same cleanup, so the consumer must accept a null location.
        onLocationChanged((Location) null);
    }

    @Override // android.location.LocationListener
    public final void onProviderEnabled(String str) {
    }

    @Override // android.location.LocationListener
    public final void onStatusChanged(String str, int i, Bundle bundle) {
    }
}
