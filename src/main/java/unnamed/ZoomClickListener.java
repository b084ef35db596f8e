/*
 * Click handler for a zoom button: action 0 zooms in and any other value zooms out. Before
 * zooming, each branch shows the location button and zoom panel and notifies map listeners when
 * following is enabled, and shows the extra zoom controls when rotation is enabled. Each control
 * shown has an empty message 0 posted to its handler, delayed by that control's timeout constant.
 */
package unnamed;

import android.view.View;

import com.daltelin.map.api.MapListener;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ZoomClickListener implements View.OnClickListener {
    public final int action;
    public final ZoomButtonPanel zoomPanel;
    public final MapScreen mapController;


    public ZoomClickListener(ZoomButtonPanel zoomPanel, MapScreen mapController, int index) {
        this.action = index;
        this.zoomPanel = zoomPanel;
        this.mapController = mapController;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0x0: {
                // followingEnabled gates the location button, the zoom panel and the onZoomPressed
                // notifications; with it off, none of these happen.
                if (this.mapController.followingEnabled) {
                    LocationButtonView locationButton = this.mapController.locationTracker.locationButton;
                    locationButton.show();
                    // The message is posted after show, so the control appears at once and its
                    // handler gets message 0 after LocationButtonView.ZOOM_CONTROLS_TIMEOUT; the
                    // zoom panel uses its own class's constant.
                    locationButton.handler.sendEmptyMessageDelayed(0x0, LocationButtonView.ZOOM_CONTROLS_TIMEOUT);
                    this.zoomPanel.showControls();
                    this.zoomPanel.handler.sendEmptyMessageDelayed(0x0, ZoomButtonPanel.ZOOM_CONTROLS_TIMEOUT);
                    for (MapListener listener : (CopyOnWriteArrayList<MapListener>) this.mapController.mapListeners) {
                        listener.onZoomPressed();
                    }
                }
                // rotateEnabled separately gates the MapZoomControls2 reached through
                // scaleBar.invalidateTarget, so both groups may show together.
                if (this.mapController.rotateEnabled) {
                    MapZoomControls2 zoomControls = this.mapController.scaleBar.invalidateTarget;
                    zoomControls.show();
                    zoomControls.hideHandler.sendEmptyMessageDelayed(0x0, MapZoomControls2.HIDE_DELAY);
                }
                // zoomIn is passed true when the map is not centred on the location and false when
                // it is.
                this.mapController.mapController.zoomIn(!this.mapController.isLocationCentered());
                return;
            }
            default: {
                // Repeats case 0 step for step except for the final zoomOut, so a change to either
                // branch usually belongs in both.
                if (this.mapController.followingEnabled) {
                    LocationButtonView locationButton2 = this.mapController.locationTracker.locationButton;
                    locationButton2.show();
                    locationButton2.handler.sendEmptyMessageDelayed(0x0, LocationButtonView.ZOOM_CONTROLS_TIMEOUT);
                    this.zoomPanel.showControls();
                    this.zoomPanel.handler.sendEmptyMessageDelayed(0x0, ZoomButtonPanel.ZOOM_CONTROLS_TIMEOUT);
                    for (MapListener listener2 : (CopyOnWriteArrayList<MapListener>) this.mapController.mapListeners) {
                        listener2.onZoomPressed();
                    }
                }
                if (this.mapController.rotateEnabled) {
                    MapZoomControls2 zoomControls2 = this.mapController.scaleBar.invalidateTarget;
                    zoomControls2.show();
                    zoomControls2.hideHandler.sendEmptyMessageDelayed(0x0, MapZoomControls2.HIDE_DELAY);
                }
                this.mapController.mapController.zoomOut(!this.mapController.isLocationCentered());
                return;
            }
        }
    }
}
