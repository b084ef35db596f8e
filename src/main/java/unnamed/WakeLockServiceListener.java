/*
 * Switches the app controller between its own wake lock and the location updates service. On bind,
 * the controller's wake lock is released and background mode is turned off for the map and
 * navigation. On unbind, background mode is turned back on and a new wake lock is created and
 * acquired. Wake lock errors are only logged, so the background switches always run.
 */
package unnamed;

import android.app.Activity;
import android.os.PowerManager;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.cruiser.AppController;
import com.daltelin.location.service.LocationUpdatesService;

import java.util.logging.Level;

public final class WakeLockServiceListener extends LocationUpdatesService.ServiceListener {
    public final AppController activity;

    public WakeLockServiceListener(AppController preferenceActivity) {
        this.activity = preferenceActivity;
    }

    @Override // com.daltelin.location.service.LocationUpdatesService.ServiceListener
    public final void onBind() {
        AppController preferenceActivity = this.activity;
        try {
            BaseCoreConstants.LOGGER.fine("Releasing activity wake lock");
            // Any exception here, for example from a lock that was never created, is logged.
            // Background mode is still switched off below.
            preferenceActivity.wakeLock.release();
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
        preferenceActivity.mapController.setBackgroundEnabled(false);
        preferenceActivity.navigationLibrary.setBackgroundEnabled(false);
    }

    @Override // com.daltelin.location.service.LocationUpdatesService.ServiceListener
    public final void onUnbind() {
        AppController preferenceActivity = this.activity;
        // Background mode is enabled before the lock is taken, so it stays on even if acquiring
        // the lock fails.
        preferenceActivity.mapController.setBackgroundEnabled(true);
        preferenceActivity.navigationLibrary.setBackgroundEnabled(true);
        try {
            BaseCoreConstants.LOGGER.fine("Acquiring activity wake lock");
            // Each unbind stores a fresh lock in the field, so the next onBind releases the lock
            // acquired here. A null activityRef target throws inside the try and is only logged.
            preferenceActivity.wakeLock = ((PowerManager) ((Activity) preferenceActivity.activityRef.get()).getSystemService("power")).newWakeLock(1, "MainActivity");
            // acquire() with no timeout holds the lock until it is released.
            preferenceActivity.wakeLock.acquire();
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }
}
