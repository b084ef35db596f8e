package com.daltelin.core;

/**
 * Menu actions.
 */
public enum ActionType {

    /**
     * Reordering changes ordinal() and values() order for any code relying on them.
     */
    MoveUp,
    MoveDown,
    MoveLeft,
    MoveRight,
    ZoomIn,
    ZoomOut,
    CenterLocation,
    FollowLocation,
    AddFavorite,
    Navigation,
    RouteOverview,
    SkipWaypoint,
    SpeakTurn,
    MapOrientation3D,
    MapOrientation,
    ScreenLock,
    TravelDistance1,
    TravelTime1,
    TravelDistance2,
    TravelTime2

}
