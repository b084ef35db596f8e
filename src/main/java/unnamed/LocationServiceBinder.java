/*
 * Binder that holds a LocationUpdatesService reference, so whoever receives the binder can reach
 * the service object directly.
 */
package unnamed;

import android.os.Binder;

import com.daltelin.location.service.LocationUpdatesService;

public final class LocationServiceBinder extends Binder {
	public final LocationUpdatesService service;

	public LocationServiceBinder(LocationUpdatesService service) {
		this.service = service;
	}
}
