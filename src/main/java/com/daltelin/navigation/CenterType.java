package com.daltelin.navigation;

/**
 * <b>Destination</b> - the map view is centered on the route destination.<br>
 * <b>NextTurn</b> - the map view is centered on the next turn.<br>
 * <b>User</b> - the map view is centered on the users {@link android.location.Location}<br>
 */
public enum CenterType {
    /**
     * Declaration order sets ordinal values, so keep it when adding constants.
     */
    Destination, NextTurn, User
}
