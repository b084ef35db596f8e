/*
 * Dialog item handler that maps the chosen orientation label back to a map orientation by
 * comparing it with localized resource strings. If the location is visible, it then re-applies the
 * current location.
 */
package unnamed;

import android.content.DialogInterface;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.ResourceProxyImpl;
import com.daltelin.map.api.MapOrientation;

public final class OrientationChoiceListener implements DialogInterface.OnClickListener {
    public final MapActionDialog host;
    public final String[] options;
    public OrientationChoiceListener(MapActionDialog host, String[] options) {
        this.host = host;
        this.options = options;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int selected) {
        dialogInterface.dismiss();
        final String selectedItem = options[selected];
        MapScreen screen = host.host;
        ResourceProxyImpl usedResources = screen.resourceProxy;
        // Each 3D variant is tested before its plain label. A label matching none of the five
        // leaves the orientation unchanged, yet the location step below still runs.
        if (UiUtils.isMergedTextEqual(screen.resourceProxy, BaseProxy.string.movement_direction, " ", "3D", selectedItem))
            screen.setMapOrientation(MapOrientation.GPS3D);
        else if (selectedItem.equals(usedResources.getString(BaseProxy.string.movement_direction)))
            screen.setMapOrientation(MapOrientation.GPS);
        else if (UiUtils.isMergedTextEqual(screen.resourceProxy, BaseProxy.string.compass_direction, " ", "3D", selectedItem))
            screen.setMapOrientation(MapOrientation.Compass3D);
        else if (selectedItem.equals(usedResources.getString(BaseProxy.string.compass_direction)))
            screen.setMapOrientation(MapOrientation.Compass);
        else if (selectedItem.equals(usedResources.getString(BaseProxy.string.north_is_up)))
            screen.setMapOrientation(MapOrientation.None);
        if (screen.isLocationVisible()) {
            // Feeds the tracker's last location back in after the change, but only while the
            // location is visible.
            screen.locationTracker.updateLocation(screen.locationTracker.location, false);
        }
    }
}
