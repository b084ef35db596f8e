/*
 * Lists re-routing modes and converts them both ways to StrictNavigationType, pairing Via with
 * StrictVia and All with StrictAll.
 */
package com.daltelin.navigation;

import com.daltelin.navigation.model.StrictNavigationType;

/**
 * Re-routing type when navigating out of route
 */
@SuppressWarnings("unused")
public enum ReroutingType {
    NearestPoint,
    NearestWaypoint,
    NextWaypoint,
    StrictAll,
    StrictVia;

    /**
     * Any other type, including Off, falls back to NextWaypoint. A null type throws
     * NullPointerException, as any enum switch does.
     */
    public static ReroutingType fromStrictNavigationType(StrictNavigationType type) {
        switch (type) {
            case Via:
                return StrictVia;
            case All:
                return StrictAll;
            default:
                return NextWaypoint;
        }
    }

    /**
     * NearestPoint, NearestWaypoint and NextWaypoint all map to Off, so only StrictVia and
     * StrictAll survive a round trip through both methods.
     */
    public StrictNavigationType getStrictNavigationType() {
        switch (this) {
            case StrictVia:
                return StrictNavigationType.Via;
            case StrictAll:
                return StrictNavigationType.All;
            default:
                return StrictNavigationType.Off;
        }
    }
}
