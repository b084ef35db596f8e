/*
 * Table from each Waypoint.Type ordinal to case numbers 1, 2 and 3 for Start, Via and End; every
 * other ordinal keeps 0.
 */
package unnamed;

import com.daltelin.rest.model.Waypoint;

// Ordinal lookup table for switches over Waypoint.Type; missing constants are skipped.
public abstract class WaypointTypeSwitchMap {
  /**
   * Sized from values() when the class loads, so it has one slot for each constant.
   */
  public static final int[] $SwitchMap$com$daltelin$rest$model$Waypoint$Type = new int[Waypoint.Type.values().length];

  static {
    try {
      $SwitchMap$com$daltelin$rest$model$Waypoint$Type[Waypoint.Type.Start.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      $SwitchMap$com$daltelin$rest$model$Waypoint$Type[Waypoint.Type.Via.ordinal()] = 2;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      $SwitchMap$com$daltelin$rest$model$Waypoint$Type[Waypoint.Type.End.ordinal()] = 3;
    } catch (NoSuchFieldError ignored) {
    }
  }
}
