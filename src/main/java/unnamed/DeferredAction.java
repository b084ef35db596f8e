/*
 * Runnable that performs one of several UI updates chosen by an action code, applying a boolean to
 * the object passed as its target. The target's runtime type must match the action code, because
 * each case casts it directly. Codes 2 to 4 and 6 show or hide progress bars, 0 restarts an
 * activity, 1 switches a tab, 5 refreshes a history list, and any other code rebuilds a route
 * overlay after a route update.
 */
package unnamed;

import android.app.Activity;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.RequestCode;
import com.daltelin.favorite.FavoritesManager;
import com.daltelin.favorite.route.RouteManager;
import com.daltelin.favorite.track.FavoriteManager;
import com.daltelin.profile.ProfileManager;
import com.daltelin.routing.RouteController;

import java.util.logging.Level;

public final class DeferredAction implements Runnable
{
    public final int action;
    public final Object target;
    public final boolean visible;

    public DeferredAction(boolean visible, int action, Object target)
    {
        this.action = action;
        this.target = target;
        this.visible = visible;
    }

    @Override
    public final void run()
    {
        int i = this.action;
        // The boolean becomes 1 or 0 so that it can serve as a tab index in case 1 and as a
        // show/hide test elsewhere.
        int flag = this.visible ? 1 : 0;
        Object obj = this.target;
        switch (i)
        {
            case 0:
                Activity activity = (Activity) obj;
                try {
                    // recreate() keeps the same Intent, so the action is cleared first to stop the
                    // new instance from handling it again, and the Restart extra carries the flag
                    // for that instance to read.
                    activity.getIntent().setAction(null);
                    activity.getIntent().putExtra(RequestCode.Restart.name(), flag != 0);
                    activity.recreate();
                    return;
                } catch (Exception e) {
                    BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
                    return;
                }
            case 1:
                ((DownloadTabHost) ((TaskRunnable) obj).third).setCurrentTab(flag);
                return;
            case 2:
                FavoritesManager favoritesManager = (FavoritesManager) obj;
                // Visibility 0 is View.VISIBLE and 8 is View.GONE, so false removes the bars from
                // layout instead of leaving blank space.
                favoritesManager.progressBar.setVisibility(flag != 0 ? 0 : 8);
                favoritesManager.secondaryProgressBar.setVisibility(flag != 0 ? 0 : 8);
                return;
            case 3:
                RouteManager routeManager = (RouteManager) obj;
                routeManager.progressBar.setVisibility(flag != 0 ? 0 : 8);
                routeManager.secondaryProgressBar.setVisibility(flag != 0 ? 0 : 8);
                return;
            case 4:
                FavoriteManager favoriteManager = (FavoriteManager) obj;
                favoriteManager.progressBar.setVisibility(flag != 0 ? 0 : 8);
                favoriteManager.secondaryProgressBar.setVisibility(flag != 0 ? 0 : 8);
                return;
            case 5:
                HistoryManager historyManager = (HistoryManager) obj;
                // Only false changes the active flag; true leaves it as it is and just refreshes.
                if (flag == 0) {
                    historyManager.active = false;
                }
                historyManager.refresh();
                return;
            case 6:
                ((ProfileManager) obj).progressBar.setVisibility(flag != 0 ? 0 : 8);
                return;
            default:
                RouteUpdateTask routeUpdateTask = (RouteUpdateTask) obj;
                RouteOverlayController routeOverlayController = routeUpdateTask.routeState;
                // With the flag set, the elevation chart is updated before the overlay is rebuilt,
                // and after the redraw the change is pushed to history and the road of the
                // selected alternative is reported through fireRoadChanged.
                if (flag != 0) {
                    routeOverlayController.routeController.updateElevationChart();
                }
                routeOverlayController.clearRoutes(false);
                routeOverlayController.updateStopovers(true);
                routeOverlayController.routeController.mapController.redrawLayers();
                if (flag != 0)
                {
                    routeOverlayController.routeController.pushHistory();
                    routeOverlayController.routeController.fireRoadChanged(routeOverlayController.getRoad(routeOverlayController.alternative));
                }
                // The map is moved to fit the route only when the route controller is not busy,
                // location following is off, and the road's bounding box passes mapIntersects;
                // otherwise the view stays where it is.
                if (routeUpdateTask.reverseRoute)
                {
                    RouteController routeController = routeOverlayController.routeController;
                    if (!routeController.busy && !routeController.mapController.isLocationFollowEnabled())
                    {
                        double[] boundingBox = routeOverlayController.getRoad(routeOverlayController.alternative).getBoundingBox();
                        if (routeOverlayController.routeController.mapController.mapIntersects(boundingBox)) {
                            routeOverlayController.routeController.mapController.setPositionByBounds(boundingBox);
                        }
                    }
                }
        }
    }
}
