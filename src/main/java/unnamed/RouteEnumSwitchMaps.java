/*
 * Three static tables from enum ordinals to case numbers for switch statements. RS maps
 * BRouterOffline, GraphHopper and OSRM to 1, 2 and 3. Address.Origin maps Favorite, Route and
 * Track to 1, 2 and 3. Waypoint.Type maps Start, Via and End to 1, 2 and 3. Each table is sized
 * from values().length, so every ordinal has a slot, and any constant not listed stays 0.
 */
package unnamed;

import com.daltelin.rest.RS;
import com.daltelin.rest.model.Address;
import com.daltelin.rest.model.Waypoint;

public abstract class RouteEnumSwitchMaps {
    // Map enum ordinals to switch case indices.
    public static final int[] $SwitchMap$com$daltelin$rest$RS = new int[RS.values().length];
    /**
     * Assigned in the static block below, once its enum's size is known.
     */
    public static final int[] $SwitchMap$com$daltelin$rest$model$Address$Origin;
    public static final int[] $SwitchMap$com$daltelin$rest$model$Waypoint$Type;

    static {
        // Each write is guarded, so a constant missing at run time leaves its slot 0 instead of
        // failing class initialisation.
        try {
            $SwitchMap$com$daltelin$rest$RS[RS.BRouterOffline.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$RS[RS.GraphHopper.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$RS[RS.OSRM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$daltelin$rest$model$Address$Origin = new int[Address.Origin.values().length];
        try {
            $SwitchMap$com$daltelin$rest$model$Address$Origin[Address.Origin.Favorite.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Address$Origin[Address.Origin.Route.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$Address$Origin[Address.Origin.Track.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // For example Waypoint.Type.Via's ordinal slot receives 2, so a switch on this table
        // branches to its second case.
        $SwitchMap$com$daltelin$rest$model$Waypoint$Type = new int[Waypoint.Type.values().length];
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
