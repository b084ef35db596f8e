/*
 * Builds lookup tables that turn BRouterProfile and BRouterRouteType constants into small case
 * numbers for switch statements, each array indexed by a constant's ordinal(). Constants that are
 * not listed keep the array default of 0, so a switch reading them falls to its default branch.
 */
package unnamed;

import com.daltelin.rest.BRouterProfile;
import com.daltelin.rest.BRouterRouteType;

public abstract class BRouterSwitchMap {
    public static final int[] $SwitchMap$com$daltelin$rest$BRouterProfile = new int[BRouterProfile.values().length];
    public static final int[] $SwitchMap$com$daltelin$rest$BRouterRouteType;

    static {
        // Each assignment is guarded so that a constant absent from the enum at run time raises
        // NoSuchFieldError only for that entry, and the rest of the table is still filled.
        try {
            $SwitchMap$com$daltelin$rest$BRouterProfile[BRouterProfile.car_fast.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$BRouterProfile[BRouterProfile.trekking.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$BRouterProfile[BRouterProfile.hiking_mountain.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$daltelin$rest$BRouterRouteType = new int[BRouterRouteType.values().length];
        try {
            $SwitchMap$com$daltelin$rest$BRouterRouteType[BRouterRouteType.fastest.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$BRouterRouteType[BRouterRouteType.curvaturefastest.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$BRouterRouteType[BRouterRouteType.curvature.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$daltelin$rest$BRouterRouteType[BRouterRouteType.curvaturebooster.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
