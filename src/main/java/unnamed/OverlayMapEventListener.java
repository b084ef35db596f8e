/*
 * Map gesture listener that lets overlay layers claim taps and long presses before the app handles
 * them. Mode 0 casts the target to PreferenceApplier and uses its mapsforge-package overlay
 * library. Any other mode casts to PreferenceApplier2 and uses its vtm-package library, so the
 * mode must match the target's real type or the cast throws ClassCastException. A long press that
 * no overlay takes opens the coordinate menu at the pressed point.
 */
package unnamed;

import com.daltelin.cruiser.AppController;
import com.daltelin.cruiser.PreferenceApplier;
import com.daltelin.cruiser.PreferenceApplier2;
import com.daltelin.map.api.MapEventAdapter;

public final class OverlayMapEventListener extends MapEventAdapter {

    public final AppController target;

    public final int mode;

    public OverlayMapEventListener(AppController target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onLongPress(double lat, double lng) {
        switch (mode) {
            case 0: {
                final PreferenceApplier applier = (PreferenceApplier) target;
                final com.daltelin.overlay.mapsforge.OverlayLibrary library = applier.overlayLibrary;
                // When the overlay has events, the result of dialogLayers decides whether the
                // press counts as consumed, and the coordinate menu is not shown.
                if (library.hasEvents()) {
                    return library.dialogLayers();
                }
                applier.routeLoader.showCoordinateMenu(lat, lng, false);
                // Returning true marks the long press as consumed once the menu has been opened.
                return true;
            }
            default: {
                final PreferenceApplier2 applier = (PreferenceApplier2) target;
                final com.daltelin.overlay.vtm.OverlayLibrary library = applier.overlayLibrary;
                if (library.hasEvents()) {
                    return library.dialogLayers();
                }
                applier.routeLoader.showCoordinateMenu(lat, lng, false);
                return true;
            }
        }
    }

    @Override
    public final boolean onTap(double lat, double lng) {
        switch (mode) {
            case 0: {
                final com.daltelin.overlay.mapsforge.OverlayLibrary library = ((PreferenceApplier) target).overlayLibrary;
                // A tap is consumed only when the overlay has events and dialogLayers reports
                // true; otherwise false is returned.
                return library.hasEvents() && library.dialogLayers();
            }
            default: {
                final com.daltelin.overlay.vtm.OverlayLibrary library = ((PreferenceApplier2) target).overlayLibrary;
                return library.hasEvents() && library.dialogLayers();
            }
        }
    }
}
