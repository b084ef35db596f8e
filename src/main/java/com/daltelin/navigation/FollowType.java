package com.daltelin.navigation;

/**
 * <b>Destination</b> - the map view is centered on the route destination.<br>
 * <b>NextTurn</b> - the map view is centered on the next turn.<br>
 */
public enum FollowType {
    /**
     * The Javadoc covers only the first two constants; the three User constants split the user
     * case that CenterType holds as one.
     */
    Destination, NextTurn, UserNone, UserRotation, UserRotation3D
}
