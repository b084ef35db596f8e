/*
 * Builds three ordinal-indexed lookup tables, for Waypoint.Type, FollowType and NavigationStatus,
 * each numbering its listed constants from 1 upward in listing order and leaving other slots at 0.
 * All three are filled in one static initializer, and each entry catches NoSuchFieldError on its
 * own, so one missing constant does not stop the rest.
 */
package unnamed;

import com.daltelin.navigation.FollowType;
import com.daltelin.navigation.NavigationStatus;
import com.daltelin.rest.model.Waypoint;

public abstract class NavigationSwitchMap {
    /**
     * Only Via (1) and End (2) are mapped; any other Waypoint.Type keeps 0.
     */
    public static final int[] $SwitchMap$com$daltelin$rest$model$Waypoint$Type = new int[Waypoint.Type.values().length];
    public static final int[] $SwitchMap$com$daltelin$navigation$FollowType;
    public static final int[] $SwitchMap$com$daltelin$navigation$NavigationStatus;

    static {
        try {
            $SwitchMap$com$daltelin$rest$model$Waypoint$Type[Waypoint.Type.Via.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Waypoint$Type[Waypoint.Type.End.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // The other two final arrays are assigned here in the initializer, each sized from its
        // enum's values().
        $SwitchMap$com$daltelin$navigation$FollowType = new int[FollowType.values().length];
        try {
            $SwitchMap$com$daltelin$navigation$FollowType[FollowType.UserRotation3D.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$navigation$FollowType[FollowType.UserRotation.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$navigation$FollowType[FollowType.UserNone.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$daltelin$navigation$NavigationStatus = new int[NavigationStatus.values().length];
        try {
            $SwitchMap$com$daltelin$navigation$NavigationStatus[NavigationStatus.On.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$navigation$NavigationStatus[NavigationStatus.Pause.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$navigation$NavigationStatus[NavigationStatus.Off.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
