/*
 * When OK is pressed, reads the two change flags of the waypoints view and chooses between a full
 * reroute and an in-place update.
 */
package com.daltelin.routing;

import android.content.DialogInterface;

import java.util.ArrayList;

import unnamed.ActivityContext;
import unnamed.RouteWaypointView;

/**
 * OK button of the waypoints dialog: a reordered or edited list is routed again as a whole; shaping
 * toggles alone are written into the current roads.
 */
public final class WaypointsClickListener implements DialogInterface.OnClickListener {
    public final ActivityContext context;
    public final RouteWaypointView view;

    public WaypointsClickListener(ActivityContext context, RouteWaypointView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RouteController controller = context.routeController;
        // listChanged wins when both flags are set, and with neither set OK changes nothing. The
        // in-place update gets a shallow copy of the adapter's list, so later changes to that
        // list's membership do not reach it.
        if (view.listChanged)
            controller.routeWaypoints(view.adapter.waypoints, null, null, false, true);
        else if (view.shapeChanged)
            controller.routePlanner.updateWaypoints(new ArrayList<>(view.adapter.waypoints));
    }
}
