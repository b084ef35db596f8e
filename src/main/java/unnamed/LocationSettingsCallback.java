/*
 * Bridges a location-settings callback to a pending result by handing the LocationSettingsResult
 * to the task. The ApiMetadata argument is ignored.
 */
package unnamed;

import com.google.android.gms.common.api.ApiMetadata;
import com.google.android.gms.internal.location.zzz;
import com.google.android.gms.location.LocationSettingsResult;

public final class LocationSettingsCallback extends zzz {

    public final LocationSettingsTask pendingResult;

    public LocationSettingsCallback(LocationSettingsTask locationSettingsTask) {

        pendingResult = locationSettingsTask;
    }

    public final void zzb(LocationSettingsResult locationSettingsResult, ApiMetadata apiMetadata) {

        pendingResult.setResult(locationSettingsResult);
    }
}
