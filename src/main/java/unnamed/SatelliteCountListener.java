/*
 * On each satellite status update, writes "used/total" to the HUD satellite widget, counting as
 * used each satellite whose usedInFix is true. For example, 12 satellites with 7 used shows
 * "7/12".
 */
package unnamed;

import android.location.GnssStatus;

public final class SatelliteCountListener extends GnssStatus.Callback {
    public final NavigationHud hud;

    public SatelliteCountListener(NavigationHud navigationHud) {
        this.hud = navigationHud;
    }

    @Override
    public final void onSatelliteStatusChanged(GnssStatus gnssStatus) {
        int satelliteCount = gnssStatus.getSatelliteCount();
        int usedCount = 0;
        for (int i = 0; i < satelliteCount; i++) {
            if (gnssStatus.usedInFix(i)) {
                usedCount++;
            }
        }
        this.hud.hudBindingHolder.satelliteWidget.setText(usedCount + "/" + satelliteCount);
    }
}
