/*
 * The vias parameter is a raw List, so its element type is not checked at compile time.
 */
package com.daltelin.navigation.model;

import java.util.List;

/**
 * Told when a via point is passed and when the destination is reached.
 */
public interface WayPointListener {
    void onTargetReached();

    /**
     * @param vias the via points not passed yet
     */
    void onWaypointPassed(List vias);
}
