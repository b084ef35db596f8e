/*
 * Handles a long click on a HUD widget while navigating: if auto-centring is blocked, the block is
 * lifted and the click is consumed.
 */
package unnamed;

import android.view.View;

/**
 * Long click on a HUD widget (kind 0: current maneuver, 1: distance) during navigation: releases
 * the auto-centering that showNextWaypoint/showPoi blocked ("disabled until long click").
 */
public final class HudLongClickListener implements View.OnLongClickListener {
    public final NavigationHud hud;
    public final int kind;

    public HudLongClickListener(NavigationHud hud, int kind) {
        this.hud = hud;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        NavigationManager state = hud.state;
        // Returns false when not navigating or when nothing is blocked, so the long click is not
        // consumed and other handling goes on.
        if (!state.isNavigating() || !state.mapController.isAutoCenterBlocked()) {
            return false;
        }
        state.mapController.setAutoCenterBlocked(false);
        return true;
    }
}
