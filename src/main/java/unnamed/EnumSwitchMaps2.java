/*
 * Lookup tables that turn enum constants into small case numbers for switch statements elsewhere.
 * Each array is indexed by a constant's ordinal() and holds 1, 2, 3 and so on in the order listed,
 * with 0 for any constant not listed. Both tables are filled once in the static initializer.
 */
package unnamed;

import com.daltelin.core.TravelType;
import com.daltelin.rest.BRouterRouteType;

public abstract class EnumSwitchMaps2 {
  /**
   * Sized from values().length at class load, so every ordinal of the route-type enum is a valid
   * index.
   */
  public static final int[] $SwitchMap$com$daltelin$rest$BRouterRouteType = new int[BRouterRouteType.values().length];
  public static final int[] $SwitchMap$com$daltelin$core$TravelType;

  static {
    // Each entry has its own try, so a constant missing from the enum at run time
    // (NoSuchFieldError) leaves only that slot at 0 while the other entries still load.
    try {
      $SwitchMap$com$daltelin$rest$BRouterRouteType[BRouterRouteType.fastest.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) {}
    try {
      $SwitchMap$com$daltelin$rest$BRouterRouteType[BRouterRouteType.curvaturefastest.ordinal()] = 2;
    } catch (NoSuchFieldError ignored) {}
    try {
      $SwitchMap$com$daltelin$rest$BRouterRouteType[BRouterRouteType.curvature.ordinal()] = 3;
    } catch (NoSuchFieldError ignored) {}
    try {
      $SwitchMap$com$daltelin$rest$BRouterRouteType[BRouterRouteType.curvaturebooster.ordinal()] = 4;
    } catch (NoSuchFieldError ignored) {}
    // TravelType table: for example, Bike maps to 3 and Hike to 7, whatever their ordinals are.
    $SwitchMap$com$daltelin$core$TravelType = new int[TravelType.values().length];
    try {
      $SwitchMap$com$daltelin$core$TravelType[TravelType.Car.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) {}
    try {
      $SwitchMap$com$daltelin$core$TravelType[TravelType.Motorcycle.ordinal()] = 2;
    } catch (NoSuchFieldError ignored) {}
    try {
      $SwitchMap$com$daltelin$core$TravelType[TravelType.Bike.ordinal()] = 3;
    } catch (NoSuchFieldError ignored) {}
    try {
      $SwitchMap$com$daltelin$core$TravelType[TravelType.MountainBike.ordinal()] = 4;
    } catch (NoSuchFieldError ignored) {}
    try {
      $SwitchMap$com$daltelin$core$TravelType[TravelType.Foot.ordinal()] = 5;
    } catch (NoSuchFieldError ignored) {}
    try {
      $SwitchMap$com$daltelin$core$TravelType[TravelType.Run.ordinal()] = 6;
    } catch (NoSuchFieldError ignored) {}
    try {
      $SwitchMap$com$daltelin$core$TravelType[TravelType.Hike.ordinal()] = 7;
    } catch (NoSuchFieldError ignored) {}
  }
}
