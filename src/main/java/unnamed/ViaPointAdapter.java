package unnamed;

import com.daltelin.map.api.PositionAdapter;
import com.daltelin.rest.model.Waypoint;

/**
 * Handles a picked map position according to mode. Mode 0 adds a via waypoint at viaIndex, and
 * mode 1 does the same with a waypoint built with the extra true flag. Any other mode moves
 * road block viaIndex there.
 */
public final class ViaPointAdapter extends PositionAdapter {
    public final int mode;
    public final Object mapOverlayContext;
    public final int viaIndex;

    /**
     * For modes 0 and 1 the target must be a RoadMenuClickListener, and for any other mode an
     * ActivityContext. Otherwise the cast fails.
     */
    public ViaPointAdapter(int index, int mode, Object target) {
        this.mode = mode;
        mapOverlayContext = target;
        viaIndex = index;
    }

    @Override
    public final void onPositionSelected(double latitude, double longitude) {
        switch (mode) {
            case 0:
                ((RoadMenuClickListener) mapOverlayContext).host.state.routingLibrary.addViaPoint(new Waypoint(latitude, longitude), viaIndex);
                break;
            case 1:
                ((RoadMenuClickListener) mapOverlayContext).host.state.routingLibrary.addViaPoint(new Waypoint(latitude, longitude, true), viaIndex);
                break;
            default:
                ((ActivityContext) mapOverlayContext).routeController.routePlanner.setNogoPosition(viaIndex, latitude, longitude);
                break;
        }
    }
}
