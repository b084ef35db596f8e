/*
 * Position callback for a picked map point: it shows a copy-to-clipboard toast using the host
 * presenter's resources, then hands the latitude and longitude to the map controller for copying.
 */
package unnamed;

import android.app.Activity;

import com.daltelin.core.BaseProxy;
import com.daltelin.core.CoreUtils;
import com.daltelin.map.api.PositionAdapter;

public final class CoordinateSelectionListener extends PositionAdapter {
    public final PositionMenuClickListener host;
    public CoordinateSelectionListener(PositionMenuClickListener host) {
        super();
        this.host = host;
    }
    @Override
    public final void onPositionSelected(double latitude, double longitude) {
        MapMenus presenter = host.presenter;
        CoreUtils.showToast((Activity) presenter.state.activityRef.get(), presenter.state.resourceProxy.getString(BaseProxy.string.copy_to_clipboard));
        presenter.state.mapController.copyCoordinates(latitude, longitude);
    }
}
