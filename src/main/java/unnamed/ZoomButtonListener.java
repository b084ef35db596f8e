/*
 * Handles zoom button clicks: mode 0 zooms in and any other mode zooms out. With auto-hide on, it
 * first reveals the location button and zoom buttons, posts their delayed messages and tells each
 * map listener a zoom was pressed. With center enabled, it also shows the scale bar's controls
 * with their own delay. It then sets the follow timer and zooms the map position.
 */
package unnamed;

import android.view.View;

import com.daltelin.map.api.MapListener;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ZoomButtonListener implements View.OnClickListener {

    public final int mode;
    public final ZoomControlsController owner;
    public final MapController2 mapView;

    public ZoomButtonListener(ZoomControlsController controller, MapController2 mapController2, int mode) {

        this.mode = mode;
        this.owner = controller;
        this.mapView = mapController2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        ZoomControlsController zoomControlsController = this.owner;
        MapController2 mapController2 = this.mapView;
        switch (i) {
            case 0:
                if (mapController2.autoHideControls) {
                    LocationButton locationButton = mapController2.locationHandler.button;
                    locationButton.show();
                    // Each control posts message 0 on its own handler with its own timeout
                    // constant, so the two delays can differ.
                    locationButton.handler.sendEmptyMessageDelayed(0, LocationButton.zoomTimeout);
                    zoomControlsController.showButtons();
                    zoomControlsController.handler.sendEmptyMessageDelayed(0, ZoomControlsController.zoomControlsTimeout);
                    // The copy-on-write list lets listeners unregister inside onZoomPressed
                    // without disturbing this loop.
                    for (MapListener listener : (CopyOnWriteArrayList<MapListener>) mapController2.mapListeners) {
                        listener.onZoomPressed();
                    }
                }

                // Independent of auto-hide: both blocks can run on one click.
                if (mapController2.isCenterEnabled) {
                    ZoomControlsView zoomControlsView = mapController2.scaleBar.view;
                    zoomControlsView.showControls();
                    zoomControlsView.hideHandler.sendEmptyMessageDelayed(0, ZoomControlsView.zoomControlsTimeout);
                }
                // The zoom animates only when the map is not centered on the location.
                boolean animated = !mapController2.isCenteredOnLocation();
                com.daltelin.map.mapsforge.MapController mapStateHolder = mapController2.mapHolder;
                // The follow timer is set before zooming, on the same map holder.
                mapStateHolder.settings.setFollowTimer(true);
                mapStateHolder.mapView.getModel().mapViewPosition.zoomIn(animated);

                return;
            default:
                // Mirrors case 0 except for zoomOut, so a change to one branch must be made to the
                // other.
                if (mapController2.autoHideControls) {
                    LocationButton locationButton2 = mapController2.locationHandler.button;
                    locationButton2.show();
                    locationButton2.handler.sendEmptyMessageDelayed(0, LocationButton.zoomTimeout);
                    zoomControlsController.showButtons();
                    zoomControlsController.handler.sendEmptyMessageDelayed(0, ZoomControlsController.zoomControlsTimeout);
                    for (MapListener listener : (CopyOnWriteArrayList<MapListener>) mapController2.mapListeners) {
                        listener.onZoomPressed();
                    }
                }


                if (mapController2.isCenterEnabled) {
                    ZoomControlsView zoomControlsView2 = mapController2.scaleBar.view;
                    zoomControlsView2.showControls();
                    zoomControlsView2.hideHandler.sendEmptyMessageDelayed(0, ZoomControlsView.zoomControlsTimeout);
                }
                // Same animation rule as zooming in: a map centered on the location zooms without
                // animation.
                boolean animated2 = !mapController2.isCenteredOnLocation();
                com.daltelin.map.mapsforge.MapController mapStateHolder2 = mapController2.mapHolder;
                mapStateHolder2.settings.setFollowTimer(true);
                mapStateHolder2.mapView.getModel().mapViewPosition.zoomOut(animated2);

        }
    }
}
