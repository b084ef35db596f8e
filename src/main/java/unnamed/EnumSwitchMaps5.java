/*
 * Lookup tables that map enum ordinals to case numbers starting at 1, for four enums: travel mode,
 * road node type, export extension and route type. A switch can index a table by ordinal(); any
 * slot that is never set stays 0. Each assignment has its own try, so a constant that is missing
 * at run time throws NoSuchFieldError, which is swallowed. That slot then keeps 0 while the
 * remaining slots still fill. Every table is sized from values().length, so every ordinal is in
 * range.
 */
package unnamed;

import com.daltelin.core.Extension;
import com.daltelin.core.TravelMode;
import com.daltelin.rest.BRouterRouteType;
import com.daltelin.rest.model.RoadNode;

public abstract class EnumSwitchMaps5 {
    /**
     * Only this table is created at its declaration; the other three are created inside the static
     * block, just before they are filled.
     */
    public static final int[] $SwitchMap$com$daltelin$core$TravelMode = new int[TravelMode.values().length];
    public static final int[] $SwitchMap$com$daltelin$rest$model$RoadNode$Type;
    public static final int[] $SwitchMap$com$daltelin$core$Extension;
    public static final int[] $SwitchMap$com$daltelin$rest$BRouterRouteType;

    static {
        try {
            // Driving, Cycling and Walking map to 1, 2 and 3. For example, if Driving has ordinal
            // 0, then slot 0 holds 1.
            $SwitchMap$com$daltelin$core$TravelMode[TravelMode.Driving.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$TravelMode[TravelMode.Cycling.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$TravelMode[TravelMode.Walking.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Start, Via and End map to 1, 2 and 3.
        $SwitchMap$com$daltelin$rest$model$RoadNode$Type = new int[RoadNode.Type.values().length];
        try {
            $SwitchMap$com$daltelin$rest$model$RoadNode$Type[RoadNode.Type.Start.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$RoadNode$Type[RoadNode.Type.Via.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$model$RoadNode$Type[RoadNode.Type.End.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // The eight extensions map to 1 through 8 in this order: gpx, json, kurviger, geojson,
        // gpz, itn, kml, kmz.
        $SwitchMap$com$daltelin$core$Extension = new int[Extension.values().length];
        try {
            $SwitchMap$com$daltelin$core$Extension[Extension.gpx.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$Extension[Extension.json.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$Extension[Extension.kurviger.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$Extension[Extension.geojson.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$Extension[Extension.gpz.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$Extension[Extension.itn.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$Extension[Extension.kml.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$core$Extension[Extension.kmz.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        // The five route types map to 1 through 5 in the order listed below.
        $SwitchMap$com$daltelin$rest$BRouterRouteType = new int[BRouterRouteType.values().length];
        try {
            $SwitchMap$com$daltelin$rest$BRouterRouteType[BRouterRouteType.beeline.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$BRouterRouteType[BRouterRouteType.fastest.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$BRouterRouteType[BRouterRouteType.curvaturefastest.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$BRouterRouteType[BRouterRouteType.curvature.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$BRouterRouteType[BRouterRouteType.curvaturebooster.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
