/*
 * Reacts to changes in the map view. Moving the center turns the crosshair off unless the map
 * controller reports it as blocked. Zooming in across level 8 without a map file tile source shows
 * a toast asking for a map download. The static AppController.debugMode flag is used so that this
 * toast is shown only once.
 */
package unnamed;

import android.app.Activity;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.cruiser.AppController;
import com.daltelin.map.api.IMapController;
import com.daltelin.map.api.MapPositionAdapter;

public final class CruiserMapPositionListener extends MapPositionAdapter {
    public final AppController cruiser;

    public CruiserMapPositionListener(AppController appController) {
        this.cruiser = appController;
    }

    @Override
    public final void mapCenterChanged(double lat, double lon) {
        AppController appController = this.cruiser;
        IMapController mapLibrary = appController.mapController;
        if (!mapLibrary.isCrosshairBlocked()) {
            mapLibrary.setCrosshairEnabled(false);
        }
    }

    @Override
    public final void zoomLevelChanged(int oldZoom, int newZoom) {
        // An oldZoom of Integer.MIN_VALUE is ignored. Only a crossing from below 8 to 8 or above
        // counts: 7 to 9 triggers, 8 to 9 does not.
        if (oldZoom != Integer.MIN_VALUE && oldZoom < 8 && newZoom >= 8) {
            AppController appController = this.cruiser;
            if (!appController.mapController.hasMapFileTileSource()) {
                // The flag is static and is set before the toast, so later crossings stay silent
                // while it stays true.
                if (!AppController.debugMode) {
                    AppController.debugMode = true;
                    CoreUtils.showToast((Activity) appController.activityRef.get(), appController.resourceProxy.getString(BaseProxy.string.download_map));
                }
            }
        }
    }
}
