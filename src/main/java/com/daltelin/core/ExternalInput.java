/*
 * Defines the external input sources and, for each one, a map from ActionType to the keycodes that
 * trigger it. The map is built lazily on the first getActions call. setActions can replace it, and
 * reset clears every source's map so the defaults are rebuilt on the next access. copyActions
 * hands out a deep copy that callers can change without touching the shared per-constant map.
 */
package com.daltelin.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Device1, Device2 and None have no case in getActions, so their default map is empty rather than
 * null.
 */
public enum ExternalInput {
    CarpeIter,
    Daytona,
    Parrot,
    Wunderlinq,
    Keyboard,
    Device1,
    Device2,
    None;

    /**
     * Sets each constant's map to null, which discards any custom mapping stored through
     * setActions; the next getActions for that constant rebuilds its defaults.
     */
    public static void reset() {
        for (ExternalInput type : ExternalInput.values()) {
            type.setActions(null);
        }
    }

    /**
     * Null means not built yet; the enum constants are singletons, so this map is shared by every
     * user of a constant.
     */
    private Map<ActionType, List<Integer>> actions;

    /**
     * Goes through getActions, so it builds the defaults if needed; each list is copied into a new
     * ArrayList because the default lists from singletonList and Arrays.asList cannot change size.
     */
    public Map<ActionType, List<Integer>> copyActions() {
        Map<ActionType, List<Integer>> result = new HashMap<>();
        for (Map.Entry<ActionType, List<Integer>> entry : getActions().entrySet()) {
            result.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        return result;
    }

    /**
     * Map: Action - Keycode(s).
     */
    public Map<ActionType, List<Integer>> getActions() {
        // The defaults are built only while the field is null, that is, on first use, after reset,
        // or after setActions(null).
        if (actions == null) {
            actions = new HashMap<>();
            switch (this) {
                case CarpeIter:
                    actions.put(ActionType.MoveUp, Collections.singletonList(19));
                    actions.put(ActionType.MoveDown, Collections.singletonList(20));
                    actions.put(ActionType.MoveLeft, Collections.singletonList(21));
                    actions.put(ActionType.MoveRight, Collections.singletonList(22));
                    // An action may list several keycodes; this list is fixed-size, so edit a copy
                    // from copyActions instead.
                    actions.put(ActionType.ZoomIn, Arrays.asList(81, 70, 157, 29));
                    actions.put(ActionType.ZoomOut, Arrays.asList(69, 156, 111));
                    actions.put(ActionType.CenterLocation, Collections.singletonList(66));
                    actions.put(ActionType.AddFavorite, Collections.singletonList(31));
                    actions.put(ActionType.Navigation, Collections.singletonList(30));
                    break;
                case Daytona:
                    actions.put(ActionType.ZoomIn, Collections.singletonList(19));
                    actions.put(ActionType.ZoomOut, Collections.singletonList(20));
                    break;
                case Parrot:
                    actions.put(ActionType.ZoomIn, Collections.singletonList(22));
                    actions.put(ActionType.ZoomOut, Collections.singletonList(21));
                    break;
                case Wunderlinq:
                    actions.put(ActionType.ZoomIn, Collections.singletonList(19));
                    actions.put(ActionType.ZoomOut, Collections.singletonList(20));
                    actions.put(ActionType.FollowLocation, Collections.singletonList(66));
                    actions.put(ActionType.Navigation, Collections.singletonList(22));
                    actions.put(ActionType.RouteOverview, Collections.singletonList(21));
                    break;
                case Keyboard:
                    actions.put(ActionType.MoveUp, Collections.singletonList(19));
                    actions.put(ActionType.MoveDown, Collections.singletonList(20));
                    actions.put(ActionType.MoveLeft, Collections.singletonList(21));
                    actions.put(ActionType.MoveRight, Collections.singletonList(22));
                    actions.put(ActionType.ZoomIn, Arrays.asList(81, 70, 157));
                    actions.put(ActionType.ZoomOut, Arrays.asList(69, 156));
                    actions.put(ActionType.CenterLocation, Collections.singletonList(31));
                    actions.put(ActionType.FollowLocation, Collections.singletonList(34));
                    actions.put(ActionType.AddFavorite, Collections.singletonList(30));
                    actions.put(ActionType.Navigation, Collections.singletonList(42));
                    actions.put(ActionType.RouteOverview, Collections.singletonList(43));
                    actions.put(ActionType.SkipWaypoint, Collections.singletonList(47));
                    actions.put(ActionType.SpeakTurn, Collections.singletonList(46));
                    // The choice between MapOrientation and MapOrientation3D for the same keycode
                    // is read from MapLib when the map is built and stays fixed until reset.
                    if (MapLib.isMapsforge()) actions.put(ActionType.MapOrientation, Collections.singletonList(41));
                    else actions.put(ActionType.MapOrientation3D, Collections.singletonList(41));
                    actions.put(ActionType.ScreenLock, Collections.singletonList(40));
                    break;
            }
        }
        return actions;
    }

    /**
     * Stores the given map itself, not a copy, so later changes by the caller show through
     * getActions; null restores the defaults on next access.
     */
    public void setActions(Map<ActionType, List<Integer>> actions) {
        this.actions = actions;
    }
}
