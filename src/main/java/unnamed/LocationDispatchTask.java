/*
 * Runnable that delivers one stored Location to the userListener of the provider's owner when it
 * runs.
 */
package unnamed;

import android.location.Location;

import com.daltelin.location.kalman.ProviderLocationListener;

/**
 * {@link Location} dispatch task.
 */
public final class LocationDispatchTask implements Runnable {
	public final Location location;
	public final ProviderLocationListener provider;
	public final int mode;

	public LocationDispatchTask(ProviderLocationListener provider, Location location, int mode) {
		this.mode = mode;
		this.provider = provider;
		this.location = location;
	}

	@Override
	public void run() {
			// Mode 0 and every other mode value end in the same onLocationChanged call.
			switch (mode) {
				case 0:
					provider.owner.userListener.onLocationChanged(location);
					break;
				default:
					provider.owner.userListener.onLocationChanged(location);
					break;
			}
	}
}
