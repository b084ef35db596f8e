/*
 * Runnable that refreshes the map in one of two ways. Mode 0 invalidates the map container through
 * CoreUtils, and any other mode calls redrawLayers2 on the controller.
 */
package unnamed;

import com.daltelin.core.CoreUtils;

public final class UiRefreshRunnable implements Runnable {
    public final int mode;
    public final MapController2 controller;

    public UiRefreshRunnable(MapController2 controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                CoreUtils.invalidate(this.controller.mapContainer);
                return;
            default:
                this.controller.redrawLayers2();
                return;
        }
    }
}
