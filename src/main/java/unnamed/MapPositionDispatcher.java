/*
 * Routes map zoom events to one of six owner objects chosen by kind, so one adapter class serves
 * them all. Each override handles only the kinds it knows and passes every other kind to the base
 * adapter. target is cast to the type its kind implies, so a mismatched pair fails with
 * ClassCastException on the first event that kind handles.
 */
package unnamed;

import com.daltelin.core.CoreUtils;
import com.daltelin.map.api.MapPositionAdapter;

public final class MapPositionDispatcher extends MapPositionAdapter {
    public final int kind;
    /**
     * Runtime type must match kind: 0 FavoritesManager, 1 RouteManager, 2 the track
     * FavoriteManager, 3 ActionButtonsLayout, 4 ConfirmButtonsView, 5 RouteOverlayController.
     */
    public final Object target;

    public MapPositionDispatcher(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // com.daltelin.map.api.MapPositionAdapter
    public void zoomChanged(double d) {
        switch (this.kind) {
            case 3:
                // The clear button is invalidated only while doubleValue is non-null; otherwise
                // the event is ignored.
                if (((ActionButtonsLayout) this.target).doubleValue != null) {
                    CoreUtils.invalidate(((ActionButtonsLayout) this.target).clearButton);
                }
                break;
            default:
                super.zoomChanged(d);
                break;
        }
    }

    @Override // com.daltelin.map.api.MapPositionAdapter
    public void zoomLevelChanged(int newZoom) {
        switch (this.kind) {
            case 4:
                // As in zoomChanged, the clear button is invalidated only while pendingScale is
                // non-null.
                if (((ConfirmButtonsView) this.target).pendingScale != null) {
                    CoreUtils.invalidate(((ConfirmButtonsView) this.target).clearButton);
                }
                break;
            default:
                super.zoomLevelChanged(newZoom);
                break;
        }
    }

    @Override // com.daltelin.map.api.MapPositionAdapter
    public void zoomLevelChanged(int oldZoom, int newChange) {
        switch (this.kind) {
            // Every kind handled here ignores calls whose first argument is Integer.MIN_VALUE.
            case 0:
                if (oldZoom != Integer.MIN_VALUE) {
                    com.daltelin.favorite.FavoritesManager.updateOverlaysVisibility((com.daltelin.favorite.FavoritesManager) this.target);
                }
                break;
            case 1:
                if (oldZoom != Integer.MIN_VALUE) {
                    com.daltelin.favorite.route.RouteManager.onZoomLevelChanged((com.daltelin.favorite.route.RouteManager) this.target);
                }
                break;
            case 2:
                if (oldZoom != Integer.MIN_VALUE) {
                    com.daltelin.favorite.track.FavoriteManager.onZoomLevelChanged((com.daltelin.favorite.track.FavoriteManager) this.target);
                }
                break;
            case 5:
                RouteOverlayController controller = (RouteOverlayController) this.target;
                com.daltelin.routing.RouteController routeController = controller.routeController;
                if (oldZoom != Integer.MIN_VALUE) {
                    // Each flag compares the second argument with a threshold on the route
                    // controller. With routeNodeZoom 12, shapingPointZoom 15 and 14, the first flag
                    // is true and the second false.
                    controller.setViaVisible(newChange >= routeController.routeNodeZoom);
                    controller.setShapingVisible(newChange >= routeController.shapingPointZoom);
                }
                break;
            default:
                super.zoomLevelChanged(oldZoom, newChange);
                break;
        }
    }
}
