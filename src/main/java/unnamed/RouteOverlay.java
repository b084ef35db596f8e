/*
 * Draws the active route on the map as up to four line overlays: the route, unpaved stretches,
 * direction arrows and, while navigating, the remainder after the current section. It keeps each
 * overlay's id so the overlay can be removed later. The constructor builds the four styles from
 * routing library settings scaled by screen density. refresh clears all overlays and redraws them:
 * with the HUD off, drawRoute draws the whole route; with it on, updateNavigationOverlays draws
 * only the stretch between the previous and next waypoints. Later section changes go to a single
 * background thread. Long.MIN_VALUE marks an overlay that is not drawn, and inNavigation records
 * which mode was drawn last.
 */
package unnamed;

import android.graphics.PathDashPathEffect;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.ColorUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.MapLib;
import com.daltelin.core.ProfileOptions;
import com.daltelin.core.ResourceProxy;
import com.daltelin.map.api.Group;
import com.daltelin.navigation.model.NavigatorController;
import com.daltelin.navigation.model.Route;
import com.daltelin.navigation.model.RouteDetail;
import com.daltelin.overlay.api.OverlayStyle;
import com.daltelin.routing.RoutingLibrary;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.logging.Level;

public final class RouteOverlay {
    public final NavigationManager navState;

    public final OverlayStyle routeStyle;
    public final OverlayStyle arrowStyle;
    public final OverlayStyle unpavedStyle;
    public final OverlayStyle remainderStyle;

    /**
     * Long.MIN_VALUE means no overlay exists; clearOverlays resets to it, and routeOverlayId at
     * this value tells updateNavigationOverlays to do a first draw.
     */
    public long arrowOverlayId = Long.MIN_VALUE, unpavedOverlayId = Long.MIN_VALUE, routeOverlayId = Long.MIN_VALUE, remainderOverlayId = Long.MIN_VALUE;
    /**
     * Bounds of the section drawn last; a difference from freshly computed bounds triggers a
     * background redraw.
     */
    public int prevWaypointIndex = Integer.MIN_VALUE, nextWaypointIndex = Integer.MIN_VALUE;
    /**
     * Three states: null means nothing has been drawn since the last clear, so the next update
     * clears and chooses a mode again.
     */
    public Boolean inNavigation;
    public boolean needsRedraw;
    /**
     * The last submitted background redraw, kept so that a newer section change can cancel it
     * first.
     */
    public Future pendingTask;

    /**
     * One worker thread, so background section redraws run one at a time in the order they were
     * submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public RouteOverlay(final NavigationManager navState) {
        this.navState = navState;

        // Density turns dp values into pixels; for example, at density 2 the 8 dp arrow stroke
        // below becomes 16 px. This needs the activity reference to still hold an activity.
        final float density = UiUtils.getDisplayMetrics2(navState.activityRef.get()).density;
        final RoutingLibrary routingLibrary = navState.routingLibrary;

        // Style for route
        routeStyle = createStyle(routingLibrary.getRouteColor(), true);
        // Style for arrows
        final OverlayStyle style = new OverlayStyle();
        // The arrow color comes from the route color through ColorUtils.invertGW and is set for
        // every map library.
        style.color = ColorUtils.invertGW(routingLibrary.getRouteColor());
        // Mapsforge gets the arrow path effect and then falls through to also get the VTM dash,
        // stroke and texture; any other library keeps only the color.
        switch (MapLib.lib) {
            case Mapsforge:
                // Stamps an 8 by 8 dp convex arrow every 128 dp with zero phase; ROTATE turns each
                // stamp to follow the line's direction.
                style.shape = new PathDashPathEffect(CoreUtils.makeConvexArrow(8 * density, 8 * density), 128 * density, 0 * density, PathDashPathEffect.Style.ROTATE);
                // falls through to the VTM settings
            case VTM:
                style.dash = 256 * density;
                style.strokeWidth = 8 * density;
                style.texture = CoreUtils.drawableToBitmap(navState.activityRef.get().getApplicationContext().getResources(),
                        navState.iconFactory.getDrawable(ResourceProxy.svg.icon_pike));
                break;
            default:
                break;
        }
        arrowStyle = style;
        // Style for unpaved section
        unpavedStyle = createStyle(routingLibrary.getRouteInfoColor(), true);
        // Style for remainder
        remainderStyle = createStyle(routingLibrary.getRouteColor(), false);
        // The remainder is built undashed, then given a dash of one full nav width and a stroke of
        // half a nav width. For example, nav width 10, scale 1 and density 2 give halfWidth 5, a
        // dash of 20 px and a stroke of 10 px, half the main route stroke.
        remainderStyle.dash = 2 * getHalfRouteWidth() * routingLibrary.getRouteScale() * density;
        remainderStyle.strokeWidth = getHalfRouteWidth() * routingLibrary.getRouteScale() * density;
    }

    /**
     * Stroke width is navWidth × scale × density, and a dash of twice that is set only when
     * dashing is requested and enabled. For example, width 6, scale 1.5 and density 2 give an 18
     * px stroke and a 36 px dash.
     */
    public final OverlayStyle createStyle(final int color, final boolean dashed) {
        final float density = UiUtils.getDisplayMetrics2(navState.activityRef.get()).density;
        final RoutingLibrary routingLibrary = navState.routingLibrary;
        final OverlayStyle style = new OverlayStyle();
        style.color = color;
        if (dashed && routingLibrary.isRouteDashesEnabled()) {
            style.dash = getDashLength() * routingLibrary.getRouteScale() * density;
        }
        style.strokeWidth = routingLibrary.getRouteNavWidth() * routingLibrary.getRouteScale() * density;
        return style;
    }

    /**
     * Half of the nav width as a float, used only for the remainder style's stroke and dash.
     */
    public final float getHalfRouteWidth() {
        return 0.5f * navState.routingLibrary.getRouteNavWidth();
    }

    /**
     * Twice the nav width in unscaled units; createStyle applies scale and density.
     */
    public final int getDashLength() {
        return 2 * navState.routingLibrary.getRouteNavWidth();
    }

    /**
     * Removes each overlay that exists and resets its id. Resetting inNavigation to null makes the
     * next updateNavigationOverlays behave as a first draw.
     */
    public final void clearOverlays() {
        if (routeOverlayId != Long.MIN_VALUE) {
            navState.overlayController.removeOverlays(routeOverlayId);
            routeOverlayId = Long.MIN_VALUE;
        }
        if (remainderOverlayId != Long.MIN_VALUE) {
            navState.overlayController.removeOverlays(remainderOverlayId);
            remainderOverlayId = Long.MIN_VALUE;
        }
        if (arrowOverlayId != Long.MIN_VALUE) {
            navState.overlayController.removeOverlays(arrowOverlayId);
            arrowOverlayId = Long.MIN_VALUE;
        }
        if (unpavedOverlayId != Long.MIN_VALUE) {
            navState.overlayController.removeOverlays(unpavedOverlayId);
            unpavedOverlayId = Long.MIN_VALUE;
        }
        inNavigation = null;
    }

    /**
     * Draws the whole route polyline, plus unpaved stretches and arrows when enabled. Each
     * overlayLine call gets the field's current id and stores the id it returns.
     */
    public final void drawRoute() {
        if (!navState.isNavigating()) {
            return;
        }

        final Route route = navState.modelLibrary.getRoute();
        routeOverlayId = navState.overlayController.overlayLine(Collections.singletonList(route.getPolyline()), routeStyle, Group.Routing.order(), routeOverlayId);

        // Unpaved overlay
        if (navState.routingLibrary.isRouteInfoEnabled()) {
            // route_information may be absent from the details map, and then no unpaved overlay is
            // drawn.
            final List<RouteDetail> routeInformation = route.getDetails().get("route_information");
            if (routeInformation != null) {
                for (RouteDetail detail : routeInformation) {
                    if ("unpaved".equals(detail.getValue())) {
                        // subList's end is exclusive, hence last + 1; for example, first 10 and
                        // last 14 take points 10 to 14. Each unpaved detail reuses
                        // unpavedOverlayId, and the field keeps the id returned last.
                        final List points = route.getPolyline().subList(detail.getFirst(), detail.getLast() + 1);
                        unpavedOverlayId = navState.overlayController.overlayLine(Collections.singletonList(points), unpavedStyle, Group.Routing.order(), unpavedOverlayId);
                    }
                }
            }
        }

        // Arrows overlay
        if (navState.routingLibrary.isRouteArrowsEnabled()) {
            arrowOverlayId = navState.overlayController.overlayLine(Collections.singletonList(route.getPolyline()), arrowStyle, Group.Routing.order(), arrowOverlayId);
        }
    }

    /**
     * Clearing first leaves inNavigation null and every id at Long.MIN_VALUE, so the redraw that
     * follows starts from scratch. redrawLayers then refreshes the map.
     */
    public final void refresh() {
        if (!navState.isNavigating()) {
            return;
        }
        this.clearOverlays();
        if (navState.hudEnabled) {
            updateNavigationOverlays();
        } else {
            drawRoute();
        }
        navState.mapController.redrawLayers();
    }

    /**
     * Called with the HUD enabled. It picks full-route or section mode, does the first section
     * draw itself and hands later section changes to the executor. Any exception is logged and the
     * method returns.
     */
    public final void updateNavigationOverlays() {
        try {
            // Dismiss if not in navigation
            if (!navState.isNavigating()) {
                return;
            }

            final Route route = navState.modelLibrary.getRoute();
            final NavigatorController navigatorController = navState.modelLibrary.getNavigatorController();
            // Section mode needs routeMode 2 and a known next route point; Integer.MIN_VALUE means
            // there is none.
            final boolean nowInNavigation = navState.navigationEventHandler.routeMode == 2 && navigatorController.getNextRoutePointIndex() != Integer.MIN_VALUE;

            // Remove previous navigation state overlays
            if (inNavigation == null || inNavigation != nowInNavigation) {
                clearOverlays();
                inNavigation = nowInNavigation;
                // Draw complete route now if not in navigation
                if (!inNavigation) {
                    // Full-route mode draws everything once and returns; later calls skip to the
                    // end while the mode stays the same.
                    drawRoute();
                    return;
                }
            }

            // While navigating, draw only the current route section
            if (nowInNavigation) {
                // Distance below which the section extends to the following waypoint
                int extra = ProfileOptions.getInstance().distancesLongPrepareToTurnIn.get(ProfileOptions.getInstance().travelType.mode());
                // Rendering limits
                int prev = navigatorController.getPrevWaypointIndexInRoute(true);
                // When the next waypoint is closer than the profile's prepare distance, the
                // section stretches to the waypoint after it. For example, extra 300, distance 250
                // and next 40 make next the waypoint found searching from 41.
                int next = navigatorController.getNextWaypointIndexInRoute(true);
                if (navigatorController.getDistanceToNextWaypoint(true) < extra) {
                    next = navigatorController.getNextWaypointIndexInRoute(true, next + 1);
                }

                // First draw, or redraw when the route section changed
                if (routeOverlayId == Long.MIN_VALUE) {
                    // Remember section indexes
                    prevWaypointIndex = prev;
                    // Recorded before drawing so the next call compares against this section.
                    nextWaypointIndex = next;

                    if (!navState.routingLibrary.isRouteDashesEnabled()) {
                        // Remainder overlay, drawn only without route dashes
                        remainderOverlayId = navState.overlayController.overlayLine(Collections.singletonList(route.getPolyline().subList(next, route.getPolyline().size())), remainderStyle, Group.Routing.order());
                    }
                    // Line overlay
                    final List points = route.getPolyline().subList(prev, next + 1);
                    // Unlike drawRoute, no previous id is passed here, because clearing has just
                    // reset these ids.
                    routeOverlayId = navState.overlayController.overlayLine(Collections.singletonList(points), routeStyle, Group.Routing.order());

                    if (navState.routingLibrary.isRouteInfoEnabled()) {
                        // Unpaved overlay
                        final List<RouteDetail> routeInformation = route.getDetails().get("route_information");
                        if (routeInformation != null) {
                            for (RouteDetail detail : routeInformation) {
                                // A detail is drawn when its index range overlaps
                                // prev..next.
                                if ("unpaved".equals(detail.getValue()) && detail.getFirst() <= next && detail.getLast() >= prev) {
                                    // Find range
                                    int first = Math.min(Math.max(prev, detail.getFirst()), next);
                                    // Clamps the detail to the section. With prev 20 and next 50,
                                    // detail 10..30 gives 20..30, and detail 45..70 gives 45..50.
                                    int last = Math.min(Math.max(prev, detail.getLast()), next);
                                    final List points2 = route.getPolyline().subList(first, last + 1);
                                    unpavedOverlayId = navState.overlayController.overlayLine(Collections.singletonList(points2), unpavedStyle, Group.Routing.order(), unpavedOverlayId);
                                }
                            }
                        }
                    }

                    // Arrows overlay
                    if (navState.routingLibrary.isRouteArrowsEnabled()) {
                        // Arrows cover only the current section's points, not the whole route.
                        arrowOverlayId = navState.overlayController.overlayLine(Collections.singletonList(points), arrowStyle, Group.Routing.order(), arrowOverlayId);
                    }
                } else if (prevWaypointIndex != prev || nextWaypointIndex != next) {
                    // Remember section indexes
                    prevWaypointIndex = prev;
                    // Section bounds are updated before submitting, so a repeat call with the same
                    // bounds does not resubmit.
                    nextWaypointIndex = next;

                    // Redraw in background, cancelling any pending task
                    if (pendingTask != null) {
                        // cancel(true) may interrupt a redraw that is running, so only the newest
                        // section is rendered.
                        pendingTask.cancel(true);
                    }
                    // The renderer receives next before prev in its argument order.
                    pendingTask = executor.submit(new RouteSegmentRenderer(this, route, next, prev));
                }
            }
        } catch (Exception e) {
            // Exceptions are logged at SEVERE and not rethrown, so a failure mid-draw leaves
            // whichever overlays were already created.
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }
}
