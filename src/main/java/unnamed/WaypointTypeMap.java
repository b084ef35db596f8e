/*
 * Maps Waypoint.Type ordinals to switch case numbers: Start 1, Via 2, End 3, and 0 for any other
 * type. A constant missing at runtime raises NoSuchFieldError, which is caught so that its entry
 * stays 0.
 */
package unnamed;

import com.daltelin.rest.model.Waypoint;

public abstract class WaypointTypeMap {
    public static final int[] $SwitchMap$com$daltelin$rest$model$Waypoint$Type = new int[Waypoint.Type.values().length];

    static {
        try {
            $SwitchMap$com$daltelin$rest$model$Waypoint$Type[Waypoint.Type.Start.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Waypoint$Type[Waypoint.Type.Via.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Waypoint$Type[Waypoint.Type.End.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
