/*
 * Passes the three colour picker events to the route controller, always for the one waypoint given
 * at construction. kind is stored, but none of the handlers reads it.
 */
package com.daltelin.routing;

import com.daltelin.colorpicker.ColorListener;

import unnamed.ActivityContext;

/**
 * Colour picker listener of the via colour dialog (kind 10): the chosen colour goes to the
 * waypoint, reset gives it back the Waypoint default colour; back returns to routing.
 */
public final class ColorClickListener implements ColorListener {
    public final int kind;
    public final ActivityContext context;
    public final com.daltelin.rest.model.Waypoint waypoint;

    public ColorClickListener(int kind, ActivityContext context, com.daltelin.rest.model.Waypoint waypoint) {
        this.kind = kind;
        this.context = context;
        this.waypoint = waypoint;
    }

    @Override
    public void onBackPressed() {
        // Uses the same back call, with false, as the routing dialogs' neutral buttons.
        context.routeController.fireBackPressed(false);
    }

    @Override
    public void onColorSelected(int color) {
        context.routeController.setWaypointColor(waypoint, color);
    }

    @Override
    public void onReset() {
        // Reset goes through the same setter as a pick, but passes a fixed colour value instead of
        // a chosen one.
        context.routeController.setWaypointColor(waypoint, -256);
    }
}
