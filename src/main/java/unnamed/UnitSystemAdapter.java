/*
 * Forwards unit-system change events to one screen or controller object, refreshing what shows
 * lengths, altitudes or speeds there. Each instance serves a single target, and the kind code
 * picks both the cast and the refresh done for each event. For altitude and speed, kinds without
 * their own branch fall back to the UnitAdapter behaviour.
 */
package unnamed;

import com.daltelin.map.api.ScaleBarUnit;
import com.daltelin.routing.RouteController;
import com.daltelin.unit.UnitAdapter;

/**
 * `kind` decides which type `target` is cast to, so the two must match or a ClassCastException
 * follows. 0 is MapScreen, 1 MapController2, 2 MapOverlayContext, 3 NavigationManager, 4
 * RouteController, and any other value TrackController.
 */
public final class UnitSystemAdapter extends UnitAdapter {
    public final int kind;
    public final Object target;


    public UnitSystemAdapter(int type, Object context) {
        super();
        this.kind = type;
        this.target = context;
    }

    @Override
    public void unitSystemAltitudeChanged() {
        // Only NavigationManager and RouteController react to altitude units; other kinds defer to
        // the base class.
        switch (this.kind) {
            case 0x3:
                ((NavigationManager) this.target).statsManager.updateAltitude();
                return;
            case 0x4:
                ((RouteController) this.target).updateElevationChart();
                return;
            default:
                super.unitSystemAltitudeChanged();
                return;
        }
    }

    @Override
    public final void unitSystemLengthChanged() {
        switch (this.kind) {
            case 0x0: {
                MapScreen screen = (MapScreen) this.target;
                // The length unit is read again from the target's units object and mapped to the
                // ScaleBarUnit of the same name; any other value leaves the scale bar as it was.
                switch (screen.units.getUnitSystemLength()) {
                    case Imperial:
                        screen.setScaleBarUnit(ScaleBarUnit.Imperial);
                        break;
                    case Metric:
                        screen.setScaleBarUnit(ScaleBarUnit.Metric);
                        break;
                    case Nautical:
                        screen.setScaleBarUnit(ScaleBarUnit.Nautical);
                        break;
                    default:
                        break;
                }
                return;
            }
            case 0x1: {
                MapController2 panel = (MapController2) this.target;
                // Same mapping as kind 0, read from unitLibrary instead.
                switch (panel.unitLibrary.getUnitSystemLength()) {
                    case Imperial:
                        panel.setScaleBarUnit(ScaleBarUnit.Imperial);
                        break;
                    case Metric:
                        panel.setScaleBarUnit(ScaleBarUnit.Metric);
                        break;
                    case Nautical:
                        panel.setScaleBarUnit(ScaleBarUnit.Nautical);
                        break;
                    default:
                        break;
                }
                return;
            }
            case 0x2:
                ((MapOverlayContext) this.target).markerManager.updateMarkers();
                return;
            case 0x3:
                NavigationManager navigation = (NavigationManager) this.target;
                NavigationHud hud = navigation.statsManager;
                // While navigating, the current road from routingLibrary is handed to
                // onRouteFetched again; when not navigating this step is skipped and only the HUD
                // fields below are refreshed.
                if (navigation.isNavigating()) {
                    navigation.navigationEventHandler.onRouteFetched(navigation.routingLibrary.getRoad());
                }
                hud.updateAccuracy();
                // Odometer and travel time are each refreshed for both indices, 0 and 1.
                hud.updateOdometer(0x0);
                hud.updateOdometer(0x1);
                hud.updateTravelTime(0x0);
                hud.updateTravelTime(0x1);
                return;
            case 0x4:
                ((RouteController) this.target).updateElevationChart();
                return;
            default:
                ((TrackController) this.target).trackProcessor.refreshView();
                return;
        }
    }

    @Override
    public void unitSystemSpeedChanged() {
        switch (this.kind) {
            // Only NavigationManager reacts to speed units; every other kind defers to the base
            // class.
            case 0x3:
                ((NavigationManager) this.target).statsManager.updateSpeedDisplay();
                return;
            default:
                super.unitSystemSpeedChanged();
                return;
        }
    }
}
